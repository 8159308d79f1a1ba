/*
 * Implements a push channel that takes its token from ChannelUtils.getYYBToken and its
 * availability from ChannelUtils.isYYBROM. register and unregister only clear the cached token, so
 * getToken fetches it again on the next call.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.base.util.ChannelUtils;

public class YybChannelSource extends PushChannel {

    /**
     * Filled lazily by getToken; null after register or unregister.
     */
    private String cachedToken = null;
    private String cachedChannel = null;

    public YybChannelSource() {
        String tag = StringDecoder._se_v1("").intern();
        TLogger.dd(tag, tag);
    }

    @Override
    public String getName() {
        // Fixed name, not looked up from any source.
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public void register(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        // Nothing is fetched here; clearing the field makes the next getToken call ask
        // ChannelUtils again.
        cachedToken = null;
        try {
            TLogger.ii(tag, StringDecoder._se_v1("").intern());
        } catch (Throwable e) {
            TLogger.ee(tag, StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public void handleMessage(String token) {
    }

    @Override
    public void unregister(Context context) {
        try {
            cachedToken = null;
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), e);
        }
    }

    @Override
    public String getToken(Context context) {
        if ( CommonUtils.isEmpty(cachedToken) ) {
            // An empty result is not cached as final, so each call retries until a non-empty token
            // arrives.
            cachedToken = ChannelUtils.getYYBToken();
        }
        return cachedToken;
    }

    @Override
    public boolean isAvailable(Context context) {
        // Checked on every call with no caching.
        return ChannelUtils.isYYBROM();
    }

    @Override
    public int getState(Context context) {
        // Fixed state value independent of the context.
        return 10;
    }

    @Override
    public String getInfo(Context context) {
        return "";
    }


}
