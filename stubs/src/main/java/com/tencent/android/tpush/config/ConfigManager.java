// Stand-in for the push SDK's ConfigManager (not served): only the members its pieces call.
package com.tencent.android.tpush.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public final CloudConfig cloudConfig = new CloudConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static class CloudConfig {
        public void reset(Object config) {
        }
    }
}
