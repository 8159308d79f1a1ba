// Stand-in for the push SDK's platform table (not served).
package com.tencent.tpns.baseapi.core.platform;

public class PlatformConfig {
    public enum PlatformTag {
        PRIMARY("primary", "1"), SECONDARY("secondary", "2");

        private final String keyword;
        private final String channelId;

        PlatformTag(String keyword, String channelId) {
            this.keyword = keyword;
            this.channelId = channelId;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
