/*
 * Builds object pools on top of androidx SynchronizedPool, adding a Factory that makes an object
 * when the pool is empty and a Resetter run on every release. PoolImpl wraps the source pool:
 * acquire takes an idle object or creates one, and release resets the object before handing it
 * back. Poolable objects have their StateTracker flag cleared on acquire and set on release, so
 * they can check they are not used while pooled. create uses a no-op resetter, createListPool
 * clears lists on release, and createDefault is a list pool of 20 slots.
 */
package app.pool;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {

    /**
     * One stateless instance shared by every pool made through create.
     */
    private static final Resetter noopResetter =
            new Resetter() {
                @Override
                public void reset(Object object) {}
            };

    private static androidx.core.util.Pools.Pool wrapWithDefaults(androidx.core.util.Pools.Pool pool, Factory factory) {
        return wrap(pool, factory, getNoopResetter());
    }

    private static androidx.core.util.Pools.Pool wrap(
            androidx.core.util.Pools.Pool pool, Factory factory, Resetter resetter) {
        return new PoolImpl(pool, factory, resetter);
    }

    private static Resetter getNoopResetter() {
        return noopResetter;
    }

    public static androidx.core.util.Pools.Pool create(int size, Factory factory) {
        // SynchronizedPool keeps at most size idle objects and rejects a size of zero or less with
        // IllegalArgumentException.
        androidx.core.util.Pools.Pool pool = new androidx.core.util.Pools.SynchronizedPool(size);
        return wrapWithDefaults(pool, factory);
    }

    public static androidx.core.util.Pools.Pool createDefault() {
        return createListPool(20);
    }

    public static androidx.core.util.Pools.Pool createListPool(int poolSize) {
        androidx.core.util.Pools.Pool pool = new androidx.core.util.Pools.SynchronizedPool(poolSize);
        Factory factory =
                new Factory() {
                    @Override
                    public List create() {
                        return new ArrayList<>();
                    }
                };

        Resetter resetter =
                new Resetter() {
                    @Override
                    public void reset(Object object) {
                        // Clearing on release means every list taken from this pool starts empty.
                        clearList((List) object);
                    }

                    public void clearList(List list) {
                        list.clear();
                    }
                };

        return wrap(pool, factory, resetter);
    }

    public interface Poolable {
        StateTracker getTracker();
    }

    public interface Factory {
        Object create();
    }

    public interface Resetter {
        void reset(Object object);
    }

    private static final class PoolImpl implements androidx.core.util.Pools.Pool {

        private final androidx.core.util.Pools.Pool source;

        private final Factory factory;

        private final Resetter resetter;

        PoolImpl(androidx.core.util.Pools.Pool source, Factory factory, Resetter resetter) {
            this.source = source;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            // The source pool returns null when it holds no idle object.
            Object o = source.acquire();

            if (o == null) {
                o = factory.create();
                String tag = StringDecoder._se_v1("").intern();
                // The message is built only when verbose logging is enabled for the tag.
                if (Log.isLoggable(tag, Log.VERBOSE)) {
                    Log.v(
                            tag,
                            StringDecoder._se_v1(""
                                    ).intern()
                                    + o.getClass());
                }
            }
            // Clearing the flag lets checkNotInPool pass while the caller holds the object.
            if (o instanceof Pools.Poolable) {
                ((Pools.Poolable) o).getTracker().setInPool(false);
            }
            return o;
        }

        @Override
        public boolean release(Object element) {
            if (element instanceof Pools.Poolable) {
                ((Pools.Poolable) element).getTracker().setInPool(true);
            }
            // Reset runs before the source pool decides; if the pool is full, source.release
            // returns false and the reset object is simply dropped.
            resetter.reset(element);
            return source.release(element);
        }
    }
}
