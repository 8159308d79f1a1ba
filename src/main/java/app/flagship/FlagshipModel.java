/*
 * A singleton model that builds JSON request bodies and sends them through FlagshipService
 * endpoints using the inherited request helper, with each result delivered to the caller's
 * ApiCallback. fetchCounts, fetchFlags and markRead copy the given id lists into a JSON array and
 * drop null and empty entries first. Single ids pass through orEmpty, so a null id is sent as an
 * empty string. The class keeps no state apart from the one shared instance.
 */
package app.flagship;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.flagship.service.FlagshipService;

import java.util.List;

import app.cache.remote.ApiCallback;

public class FlagshipModel extends WKBaseModel {

    private FlagshipModel() {
    }

    /**
     * The nested holder creates INSTANCE when it is first used, which happens on the first
     * getInstance call. The JVM's class initialisation makes that creation happen only once, even
     * across threads.
     */
    private abstract static class Holder {
        private static final FlagshipModel INSTANCE = new FlagshipModel();

        static FlagshipModel get() {
            return INSTANCE;
        }
    }

    public static FlagshipModel getInstance() {
        return Holder.get();
    }

    /**
     * Turns null into "" so that body values and readDetail arguments are never null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public void fetchCounts(List<String> ids, ApiCallback callback) {
        JSONObject body = new JSONObject();
        JSONArray keys = new JSONArray();
        // A null list is sent as an empty array. For example, ["a", null, "", "b"] becomes ["a",
        // "b"].
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !id.isEmpty()) {
                    keys.add(id);
                }
            }
        }
        body.put(StringDecoder._se_v1("").intern(), keys);
        request(createService(FlagshipService.class).likeCounts(body), callback);
    }

    public void toggleLike(String id, String secondaryId, int value, ApiCallback callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), orEmpty(id));
        body.put(StringDecoder._se_v1("").intern(), orEmpty(secondaryId));
        // The int is boxed so the JSON body holds a number, not a string.
        body.put(StringDecoder._se_v1("").intern(), Integer.valueOf(value));
        request(createService(FlagshipService.class).toggleLike(body), callback);
    }

    public void fetchFlags(List<String> ids, ApiCallback callback) {
        JSONObject body = new JSONObject();
        JSONArray keys = new JSONArray();
        if (ids != null) {
            for (String id : ids) {
                if (id != null && !id.isEmpty()) {
                    keys.add(id);
                }
            }
        }
        body.put(StringDecoder._se_v1("").intern(), keys);
        request(createService(FlagshipService.class).readCounts(body), callback);
    }

    public void requestReadDetail(String id, String secondaryId, int value, ApiCallback callback) {
        // Unlike the other calls, this one builds no JSON body and passes the values straight to
        // the service method.
        request(createService(FlagshipService.class).readDetail(orEmpty(id), orEmpty(secondaryId), value), callback);
    }

    public void markRead(String id, int value, List<String> ids, ApiCallback callback) {
        JSONObject body = new JSONObject();
        body.put(StringDecoder._se_v1("").intern(), orEmpty(id));
        body.put(StringDecoder._se_v1("").intern(), Integer.valueOf(value));
        // The same filtering as in fetchCounts, applied to the list of item ids sent with the
        // report.
        JSONArray keys = new JSONArray();
        if (ids != null) {
            for (String itemId : ids) {
                if (itemId != null && !itemId.isEmpty()) {
                    keys.add(itemId);
                }
            }
        }
        body.put(StringDecoder._se_v1("").intern(), keys);
        request(createService(FlagshipService.class).reportRead(body), callback);
    }
}
