/*
 * Implements a push channel whose channel name and token come from a content provider. getName and
 * isAvailable both go through loadChannelInfo, which reads the provider's answer at most once per
 * instance and caches the channel string. register queries the provider, passing the app's access
 * id as the selection, and stores the returned token both in a field and in PushPreferences.
 * getToken falls back on the stored value when the field is empty, and unregister clears both
 * copies.
 */
package com.tencent.android.tpush.otherpush;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.channel.PushChannel;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.PushPreferences;

import org.json.JSONObject;

public class ProviderChannelSource extends PushChannel {
    /**
     * Kept from construction because getName takes no context argument but still needs one to
     * query the provider.
     */
    private Context context;
    /**
     * Null after register starts or unregister runs; getToken refills it from preferences whenever
     * it is null or empty.
     */
    private String cachedToken = null;
    /**
     * Null means not looked up yet; once set, even to empty, it is never reset, so the lookup
     * happens at most once per instance.
     */
    private String cachedChannel = null;

    public ProviderChannelSource(Context context) {
        this.context = context;
        String tag = StringDecoder._se_v1("").intern();
        TLogger.dd(tag, tag);
    }

    // Reads the channel once; it stays empty when the provider info names this app's own package.
    private void loadChannelInfo(Context context) {
        if (cachedChannel == null) {
            // Marking the lookup done before querying means a missing provider or unparsable
            // answer leaves an empty channel rather than causing repeated queries.
            cachedChannel = "";
            JSONObject json = queryChannelJson(context);
            if (json != null) {
                if (json.optString(StringDecoder._se_v1("").intern(), "").equals(context.getPackageName())) {
                    TLogger.ii(StringDecoder._se_v1("").intern(),
                            StringDecoder._se_v1("").intern());
                    return;
                }
                // Any other package value takes the channel from a second JSON field, defaulting
                // to empty when that field is absent.
                cachedChannel = json.optString(StringDecoder._se_v1("").intern(), "");
            }
        }
    }

    // The content provider hands back its channel info as JSON through the MIME type.
    private JSONObject queryChannelJson(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        try {
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern());
            // A null type yields null here; any parse or resolver failure is caught below and also
            // yields null.
            String queryResult = context.getContentResolver().getType(uri);
            TLogger.ii(tag, StringDecoder._se_v1("").intern() + queryResult);
            if (queryResult != null) {
                return new JSONObject(queryResult);
            }
        } catch (Throwable e) {
            TLogger.ii(tag, StringDecoder._se_v1("").intern());
        }
        return null;
    }

    @Override
    public String getName() {
        loadChannelInfo(context);
        return cachedChannel;
    }

    @Override
    public void register(Context context) {
        String tag = StringDecoder._se_v1("").intern();
        // Clearing the field and the stored token first means a failed query leaves no token from
        // an earlier registration.
        cachedToken = null;
        String tokenKey = StringDecoder._se_v1("").intern();
        PushPreferences.putString(context, tokenKey, "");
        try {
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern());
            // The access id is passed as the selection string, for example 1500 becomes "1500".
            String selection = Long.toString(XGApiConfig.getAccessId(context));
            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if ( cursor != null ) {
                cursor.moveToFirst();
                // The column read shares its name with the preference key the token is stored
                // under.
                cachedToken = cursor.getString(cursor.getColumnIndex(tokenKey));
                PushPreferences.putString(context, tokenKey, cachedToken);
                cursor.close();
            }
            TLogger.ii(tag, StringDecoder._se_v1("").intern() + cachedToken);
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
            Uri uri = Uri.parse(StringDecoder._se_v1("").intern());
            String selection = Long.toString(XGApiConfig.getAccessId(context));
            // The cursor's contents are ignored; the query itself is the unregister signal, and
            // the token is cleared below whether or not it succeeds.
            Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
            if ( cursor != null ) {
                cursor.close();
            }
        } catch (Throwable e) {
            TLogger.ee(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(), e);
        }
        cachedToken = null;
        PushPreferences.putString(context, StringDecoder._se_v1("").intern(), "");

    }

    @Override
    public String getToken(Context context) {
        // After a process restart the field is null, so the token saved by the last register is
        // returned from preferences.
        if ( CommonUtils.isEmpty(cachedToken) ) {
            cachedToken = PushPreferences.getString(context, StringDecoder._se_v1("").intern(), "");
        }
        return cachedToken;
    }

    @Override
    public boolean isAvailable(Context context) {
        loadChannelInfo(context);
        // Because the channel is cached once, this result stays the same for the life of the
        // instance.
        boolean result = !CommonUtils.isEmpty(cachedChannel);
        String message = StringDecoder._se_v1("").intern() + result;
        TLogger.dd(StringDecoder._se_v1("").intern(), message);
        return result;
    }

    @Override
    public int getState(Context context) {
        // Fixed state value that does not depend on the provider.
        return 8;
    }

    @Override
    public String getInfo(Context context) {
        return "";
    }

}
