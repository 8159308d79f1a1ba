/*
 * Wraps a CameraX Config as a c2_2 implementation, with a nested builder that copies options from
 * an existing Config into a fresh mutable config. A caller runs ConfigBuilder.create, may edit the
 * mutable config returned by a(), and then calls build to get a new CameraConfig from that config.
 */
package app.camera;

import androidx.camera.core.a0_2;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.p1_2;
import androidx.camera.core.impl.q1_2;
import androidx.camera.core.impl.v1_2;

import apkmanager.stringen.v1.StringDecoder;

public class CameraConfig implements c2_2 {

    /**
     * The wrapped options, fixed at construction and returned as they are by getConfig.
     */
    private final Config config;

    /**
     * Creates a new configuration.
     */
    public CameraConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    /** Builder for generating a {@link CameraConfig}. */
    public static final class ConfigBuilder implements a0_2 {
        /**
         * Each builder owns its own mutable config, started from q1_2.h0(); create fills it and
         * build reads it.
         */
        private final q1_2 mutableConfig = q1_2.h0();

        public static ConfigBuilder create(Config config) {
            ConfigBuilder builder = new ConfigBuilder();

            // Copies every option of the given config into the new mutable config.
            Config.OptionMatcher builderConfigConsumer = option -> {
                builder.a()
                        .p(
                                option,
                                config.i(option),
                                config.a(option));
                return true;
            };

            // findOptions visits the options picked by the search string and calls the matcher for
            // each one. The matcher returns true so that the search goes on after each copy.
            config.findOptions(StringDecoder._se_v1("").intern(), builderConfigConsumer);

            return builder;
        }

        @Override
        public p1_2 a() {
            return mutableConfig;
        }

        public CameraConfig build() {
            return new CameraConfig(v1_2.g0(mutableConfig));
        }
    }
}
