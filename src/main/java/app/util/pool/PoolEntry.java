package app.util.pool;

/**
 * The pool state a {@link FactoryPools.Poolable} hands out through getHolder().
 */
public abstract class PoolEntry {

    /**
     * The entry FactoryPool uses: inPool is set on release and cleared on acquire.
     */
    public static class DefaultEntry extends PoolEntry {
        /**
         * False on a new entry.
         */
        public boolean inPool;
    }
}
