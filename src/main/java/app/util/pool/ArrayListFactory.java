/*
 * Supplies a new empty ArrayList when the list pool has none stored.
 */
package app.util.pool;

import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public Object create() {
        return new ArrayList();
    }
}
