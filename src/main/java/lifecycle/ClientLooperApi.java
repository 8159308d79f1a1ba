package lifecycle;

import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

/**
 * Takes its {@link Looper} from the wrapped {@link com.google.android.gms.common.api.d_2}.
 */
public final class ClientLooperApi extends NamedApi {
    private final com.google.android.gms.common.api.d_2 client;

    public ClientLooperApi(com.google.android.gms.common.api.d_2 api) {
        super(StringDecoder._se_v1("").intern());
        client = api;
    }

    @Override
    public final Looper a() {
        return client.p();
    }
}
