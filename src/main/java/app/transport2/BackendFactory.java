/*
 * Supplies the transport backend from TransportModule.backend() as a singleton injection Factory.
 * get() and the static provideBackend() take the same path, and that path fails fast instead of
 * handing out null.
 */
package app.transport2;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class BackendFactory implements Factory {

    // Holds the lazily created shared instance
    private abstract static class BackendFactoryHolder {
        private static final BackendFactory instance = new BackendFactory();
    }

    public static BackendFactory getInstance() {
        return BackendFactoryHolder.instance;
    }


    /**
     * Preconditions.checkNotNull throws with the decoded message when the module returns null, so
     * a non-null backend is the only possible result.
     */
    public static TransportBackend provideBackend() {
        return Preconditions.checkNotNull(TransportModule.backend(), StringDecoder._se_v1("").intern());
    }

    @Override
    public TransportBackend get() {
        return provideBackend();
    }
}
