/*
 * Turns live-room server calls into parsed model objects for callers. Each instance method builds
 * a call from LiveService and hands it to the inherited request together with an inner callback.
 * That callback converts the JSON reply into a LiveRoom, a list, an int or nothing before passing
 * it to the caller's ApiCallback, while failures pass their code and message through unchanged.
 * The static parse methods do the field-by-field mapping and return null for null input, which
 * lets the list methods skip empty entries.
 */
package live;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.live.entity.LiveMessage;
import com.chat.uikit.live.entity.LiveRoom;
import com.chat.uikit.live.service.LiveService;

import java.util.ArrayList;
import java.util.List;

import app.cache.remote.ApiCallback;

/**
 * Live room requests and JSON parsing on top of {@link LiveService}.
 */
public class LiveRepository extends WKBaseModel {

    /**
     * The static field is built when this holder class is first initialized, on the first
     * instance() call. Class initialization runs once, so every caller shares the same repository.
     */
    private static abstract class InstanceHolder {
        private static final LiveRepository instance = new LiveRepository();
        static LiveRepository get() {
            return instance;
        }
    }

    public static LiveRepository instance() {
        return InstanceHolder.get();
    }

    /**
     * Asks the inherited createService for a LiveService each time a request is built; nothing is
     * stored in this class.
     */
    private LiveService liveService() {
        return createService(LiveService.class);
    }

    /**
     * Replies with a LiveRoom parsed from the response, or null if the response object is null. cb
     * must not be null, since both paths call it directly; the callback is raw, so onSuccess
     * receives a plain Object.
     */
    public void getRoom(long roomId, final ApiCallback cb) {
        request(liveService().getRoom(roomId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                cb.onSuccess(parseRoom(response));
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    /**
     * The only method here that checks for a null callback, so callers that ignore the outcome may
     * pass null; the raw JSON response is forwarded without parsing.
     */
    public void sendHeartbeat(long roomId, final ApiCallback cb) {
        request(liveService().heartbeat(roomId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (cb != null) cb.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                if (cb != null) cb.onFail(code, msg);
            }
        });
    }

    /**
     * Parses the reply exactly as getRoom does, so the joined room arrives as a LiveRoom or null.
     */
    public void joinRoom(long roomId, final ApiCallback cb) {
        request(liveService().joinRoom(roomId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                cb.onSuccess(parseRoom(response));
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    /**
     * Takes no callback: success and failure are both dropped, so callers cannot learn whether
     * leaving worked.
     */
    public void leaveRoom(long roomId) {
        request(liveService().leaveRoom(roomId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // ignore
            }

            @Override
            public void onFail(int code, String msg) {
                // ignore
            }
        });
    }

    public void likeRoom(long roomId, final ApiCallback cb) {
        request(liveService().likeRoom(roomId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only one integer field reaches the caller; fastjson2's getIntValue yields 0 when
                // the key is missing, so such a reply reports 0 rather than failing.
                cb.onSuccess(response.getIntValue(StringDecoder._se_v1("").intern()));
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    /**
     * afterId is passed unchanged to the service call along with roomId.
     */
    public void listMessages(long roomId, long afterId, final ApiCallback cb) {
        request(liveService().listMessages(roomId, afterId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                List<LiveMessage> messages = new ArrayList<>();
                JSONArray arr = response.getJSONArray(StringDecoder._se_v1("").intern());
                // A reply without the array gives the caller an empty list rather than a failure.
                // Entries that are JSON null make parseMessage return null and are skipped, so the
                // list holds only non-null messages.
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        LiveMessage message = parseMessage(arr.getJSONObject(i));
                        if (message != null) {
                            messages.add(message);
                        }
                    }
                }
                cb.onSuccess(messages);
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    public void listRooms(final ApiCallback cb) {
        request(liveService().listRooms(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                List<LiveRoom> rooms = new ArrayList<>();
                JSONArray arr = response.getJSONArray(StringDecoder._se_v1("").intern());
                // Same rule as the message list: a missing array gives an empty list, and null
                // entries are dropped.
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        LiveRoom room = parseRoom(arr.getJSONObject(i));
                        if (room != null) {
                            rooms.add(room);
                        }
                    }
                }
                cb.onSuccess(rooms);
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    public void sendMessage(long roomId, String content, final ApiCallback cb) {
        JSONObject body = new JSONObject();
        // The request body is a JSON object with a single field holding content as given,
        // including null.
        body.put(StringDecoder._se_v1("").intern(), content);
        request(liveService().sendMessage(roomId, body), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response body is not read; success is signalled with a null result.
                cb.onSuccess(null);
            }

            @Override
            public void onFail(int code, String msg) {
                cb.onFail(code, msg);
            }
        });
    }

    /**
     * Maps one room object field by field. Missing numeric keys become 0 through getLongValue and
     * getIntValue, and missing text keys become null, so a partial object still yields a room
     * rather than an error.
     */
    public static LiveRoom parseRoom(JSONObject item) {
        if (item == null) return null;
        LiveRoom room = new LiveRoom();
        room.id = item.getLongValue(StringDecoder._se_v1("").intern());
        room.roomNo = item.getString(StringDecoder._se_v1("").intern());
        room.hostUid = item.getString(StringDecoder._se_v1("").intern());
        room.hostName = item.getString(StringDecoder._se_v1("").intern());
        room.title = item.getString(StringDecoder._se_v1("").intern());
        room.cover = item.getString(StringDecoder._se_v1("").intern());
        room.announcement = item.getString(StringDecoder._se_v1("").intern());
        room.status = item.getString(StringDecoder._se_v1("").intern());
        room.hlsUrl = item.getString(StringDecoder._se_v1("").intern());
        room.onlineCount = item.getLongValue(StringDecoder._se_v1("").intern());
        room.peakViewers = item.getIntValue(StringDecoder._se_v1("").intern());
        room.visitCount = item.getIntValue(StringDecoder._se_v1("").intern());
        room.likeCount = item.getIntValue(StringDecoder._se_v1("").intern());
        room.startedCount = item.getIntValue(StringDecoder._se_v1("").intern());
        room.startedAt = item.getString(StringDecoder._se_v1("").intern());
        room.endedAt = item.getString(StringDecoder._se_v1("").intern());
        LiveRoom.RewardProgress progress = parseRewardProgress(item.getJSONObject(StringDecoder._se_v1("").intern()));
        // Reward data comes from a nested object. When that object is absent, or
        // parseRewardProgress caught an exception and returned null, rewardEnabled is set false;
        // otherwise the parsed progress goes to applyRewardProgress.
        if (progress != null) {
            room.applyRewardProgress(progress);
        } else {
            room.rewardEnabled = false;
        }
        return room;
    }

    public static LiveMessage parseMessage(JSONObject item) {
        if (item == null) return null;
        LiveMessage message = new LiveMessage();
        message.id = item.getLongValue(StringDecoder._se_v1("").intern());
        message.uid = item.getString(StringDecoder._se_v1("").intern());
        message.userName = item.getString(StringDecoder._se_v1("").intern());
        message.content = item.getString(StringDecoder._se_v1("").intern());
        // Flags arrive as integers and only exactly 1 counts as true, so 0, 2 or a missing key all
        // give false.
        message.isHost = item.getIntValue(StringDecoder._se_v1("").intern()) == 1;
        message.isManager = item.getIntValue(StringDecoder._se_v1("").intern()) == 1;
        message.isSystem = item.getIntValue(StringDecoder._se_v1("").intern()) == 1;
        message.isReward = item.getIntValue(StringDecoder._se_v1("").intern()) == 1;
        message.createdAt = item.getString(StringDecoder._se_v1("").intern());
        return message;
    }

    public static LiveRoom.RewardProgress parseRewardProgress(JSONObject object) {
        if (object == null) return null;
        // Any exception while reading a field, such as a value that cannot be converted to a
        // number or boolean, makes the whole result null instead of a partly filled object.
        try {
            LiveRoom.RewardProgress p = new LiveRoom.RewardProgress();
            p.watchedSeconds      = object.getLongValue(StringDecoder._se_v1("").intern());
            p.rewardMinutes       = object.getIntValue(StringDecoder._se_v1("").intern());
            p.rewardCents         = object.getLongValue(StringDecoder._se_v1("").intern());
            p.rewardedCount       = object.getIntValue(StringDecoder._se_v1("").intern());
            p.nextRewardInSeconds = object.getLongValue(StringDecoder._se_v1("").intern());
            p.enabled             = object.getBooleanValue(StringDecoder._se_v1("").intern());
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the two grant fields under the same rules: null in gives null out, and any exception
     * while reading returns null.
     */
    public static LiveRoom.RewardGrant parseRewardGrant(JSONObject object) {
        if (object == null) return null;
        try {
            LiveRoom.RewardGrant g = new LiveRoom.RewardGrant();
            g.rewardCents    = object.getLongValue(StringDecoder._se_v1("").intern());
            g.watchedMinutes = object.getIntValue(StringDecoder._se_v1("").intern());
            return g;
        } catch (Exception e) {
            return null;
        }
    }
}
