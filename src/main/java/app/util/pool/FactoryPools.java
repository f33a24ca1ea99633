package app.util.pool;

import androidx.core.util.Pools;

import java.util.List;

/**
 * 实例创建工厂池
 */
public final class FactoryPools {


    /**
     * Shared resetter that leaves objects untouched; wrapPoolable casts it to any Resetter<T>,
     * which is sound only because reset ignores its argument.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            //no op
        }
    };

    /**
     * Creates new instances for the pool.
     */
    public interface Factory<T> {
        /**
         * Returns the created item.
         */
        T create();
    }

    /**
     * A callback to reset an object before it is returned to the pool.
     */
    public interface Resetter<T> {
        /**
         * Reset the given object before it goes to the pool.
         */
        void reset(T object);
    }

    /**
     * 使用{@link FactoryPools#createPool(Pools.Pool, Factory, Resetter)}来创建实例
     *
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * Backing store for released objects; acquire() on it returning null means the store is empty,
         * and a new instance is created.
         */
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * Returns a pooled object or a freshly created one. Poolable items get their holder's
         * inPool flag cleared, which assumes getHolder() returns a PoolEntry.DefaultEntry; any
         * other holder type throws ClassCastException.
         */
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
            }
            if (result instanceof Poolable) {
                ((PoolEntry.DefaultEntry) ((Poolable) result).getHolder()).inPool = false;
            }
            return result;
        }

        /**
         * The inPool flag is set and the object is reset before it is handed to the backing pool.
         * The result of the backing pool's release(instance) is returned unchanged.
         */
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolEntry.DefaultEntry) ((Poolable) instance).getHolder()).inPool = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * 用来标记实体可以进行复用.
     */
    public interface Poolable {
        /**
         * Returns the State associated with the instance.
         */
        PoolEntry getHolder();
    }

    /**
     * 创建一个包含了T类型数据的池子
     */
    public static <T> Pools.Pool<T> createPool(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    /**
     * Returns a new pool using {@link Pools.SimplePool} as its internal pool, with no limit
     * on the number of the objects that can be created.
     */
    public static <T extends Poolable> Pools.Pool<T> createPoolable(int maxSize, Factory<T> factory) {
        // maxSize goes to the backing store only. Calls to acquire() beyond the stored count fall back
        // to factory.create(), so the number of created objects is unbounded.
        return wrapPoolable(new Pools.SimplePool<T>(maxSize), factory);
    }

    /**
     * Returns a new pool using {@link Pools.SynchronizedPool} as its internal pool, with no limit
     * on the number of the objects that can be created.
     */
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPoolable(int maxSize,
                                                                                         Factory<T> factory) {
        // Same as createPoolable but backed by Pools.SynchronizedPool.
        return wrapPoolable(new Pools.SynchronizedPool<T>(maxSize), factory);
    }

    /**
     * Returns a {@link Poolable} pool using the given pool as its internal pool.
     */
    public static <T extends Poolable> Pools.Pool<T> wrapPoolable(
            Pools.Pool<T> pool, Factory<T> factory) {
        return new FactoryPool<T>(pool, factory, (Resetter<T>) (Resetter) noOpResetter);
    }

    /**
     * 产生一个List池
     */
    public static <T> Pools.Pool<List<T>> createListPool() {
        // Lists come back from the pool already cleared by ListResetter; 20 is passed as the size
        // of the Pools.SynchronizedPool store.
        return createPool(new Pools.SynchronizedPool(20), new ArrayListFactory(), new ListResetter());
    }


}
