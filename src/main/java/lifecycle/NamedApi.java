package lifecycle;

import apkmanager.stringen.v1.StringDecoder;

public abstract class NamedApi extends com.google.android.gms.common.api.GoogleApiClient {
        private final String apiName = StringDecoder._se_v1("").intern();

        // The given name is not stored; apiName is always the fixed value.
        public NamedApi(String name) {
        }
}
