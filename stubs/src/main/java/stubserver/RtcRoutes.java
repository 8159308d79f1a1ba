// Part of the API server stand-in (see StubServer): call signalling. A call gets an id; the token names the far
// side the room stand-in lets join ("<identities>:<call id>"): for a 1:1 call the uid the request names (under its
// hidden key), for a group call placeholders, since the group bodies carry no readable members.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class RtcRoutes implements Area {
    static final String ROOM_URL = "wss://localhost/rtc";
    private final AtomicInteger nextCall = new AtomicInteger(1);

    @Override
    public void register(Router router, State state) {
        router.post("rtc/invite", req -> {
            req.user();
            return JSONObject.of("call_id", "c" + nextCall.getAndIncrement(), "status", 200);
        });
        router.post("rtc/hangup", req -> signalled(req));
        router.post("rtc/cancel", req -> signalled(req));
        router.post("rtc/reject", req -> signalled(req));
        router.post("rtc/token", req -> JSONObject.of("status", 200, "url", ROOM_URL,
                "token", Hidden.str(req.json(), "uid") + ":" + req.user().uid));
        router.post("rtc/group/create", req -> {
            req.user();
            String callId = "g" + nextCall.getAndIncrement();
            return JSONObject.of("status", 200, "room", callId, "call_id", callId, "max_number", 9,
                    "members", new JSONArray(), "invited", new JSONArray(), "failed", new JSONArray());
        });
        router.post("rtc/group/invite", req -> JSONObject.of("status", 200, "call_id", req.user().uid,
                "invited", new JSONArray(), "failed", new JSONArray()));
        router.post("rtc/group/reject", req -> signalled(req));
        router.post("rtc/group/cancel", req -> signalled(req));
        router.post("rtc/group/token", req -> JSONObject.of("status", 200, "url", ROOM_URL,
                "token", "member1,member2:" + req.user().uid));
    }

    private static Object signalled(Request req) {
        req.user();
        return null;
    }
}
