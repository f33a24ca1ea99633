/*
 * Empties a list on release, so it comes back from the pool cleared.
 */
package app.util.pool;

import java.util.List;

public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(Object object) {
        ((List)object).clear();
    }
}
