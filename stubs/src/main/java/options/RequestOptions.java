/*
 * Stand-in for CameraX's Camera2ImplConfig (options.RequestOptions) and its builder (not served by any registry).
 * Only the members the app calls.
 */
package options;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.q1_2;

public class RequestOptions {
    private final Config config;

    public RequestOptions(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public static class Builder {
        private final q1_2 config = q1_2.h0();

        public Builder addRequest(c2_2 request) {
            addConfig(request.getConfig(), Config.OptionPriority.OPTIONAL);
            return this;
        }

        public Builder addConfig(Config other, Config.OptionPriority priority) {
            for (Config.a_2 option : other.f()) {
                config.p(option, priority, other.a(option));
            }
            return this;
        }

        public Config getConfig() {
            return config;
        }

        public RequestOptions build() {
            return new RequestOptions(config);
        }
    }
}
