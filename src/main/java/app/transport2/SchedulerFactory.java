/*
 * Supplies the scheduler object from TransportModule.scheduler(), typed as TransportBackend, as a
 * singleton injection Factory. The instance method get() and the static provideScheduler() share
 * one null-checked path.
 */
package app.transport2;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class SchedulerFactory implements Factory {

    // Holds the lazily created shared instance
    private abstract static class SchedulerFactoryHolder {
        private static final SchedulerFactory instance = new SchedulerFactory();
    }

    public static SchedulerFactory getInstance() {
        return SchedulerFactoryHolder.instance;
    }


    /**
     * A null from the module raises an exception carrying the decoded message rather than being
     * returned.
     */
    public static TransportBackend provideScheduler() {
        return Preconditions.checkNotNull(TransportModule.scheduler(), StringDecoder._se_v1("").intern());
    }

    @Override
    public TransportBackend get() {
        return provideScheduler();
    }
}
