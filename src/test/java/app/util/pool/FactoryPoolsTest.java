/*
 * Checks the two pool kinds FactoryPools makes. The list pool hands a released list back emptied.
 * The Poolable pool flags each object's PoolEntry as in the pool on release and clears the flag on
 * acquire.
 */
package app.util.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * A minimal Poolable whose holder is a DefaultEntry the test can read, so inPool can be
     * checked directly.
     */
    static class Item implements FactoryPools.Poolable {
        final PoolEntry.DefaultEntry entry = new PoolEntry.DefaultEntry();

        @Override
        public PoolEntry getHolder() {
            return entry;
        }
    }

    @Test
    public void releasedListComesBackEmpty() {
        Pools.Pool<List<String>> pool = FactoryPools.createListPool();
        List<String> list = pool.acquire();
        list.add("song");
        pool.release(list);
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void poolableIsMarkedOnReleaseAndClearedOnAcquire() {
        // Nothing has been released yet, so the first acquire gets a new Item from Item::new.
        Pools.Pool<Item> pool = FactoryPools.createPoolable(2, Item::new);
        Item item = pool.acquire();
        assertFalse(item.entry.inPool);
        pool.release(item);
        assertTrue(item.entry.inPool);
        assertSame(item, pool.acquire());
        assertFalse(item.entry.inPool);
    }
}
