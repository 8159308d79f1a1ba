// Part of the API server stand-in (see StubServer): push device tokens, badge and push receipts.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PushRoutes implements Area {
    /** What the server keeps about push, per server. */
    public static class Devices {
        /** uid -> the registered device (device_token, device_type, bundle_id). */
        public final Map<String, JSONObject> tokens = new HashMap<>();
        public final Map<String, Integer> badges = new HashMap<>();
        public final List<JSONObject> receipts = new ArrayList<>();
    }

    private static final Map<State, Devices> DEVICES = new WeakHashMap<>();

    public static synchronized Devices of(State state) {
        return DEVICES.computeIfAbsent(state, s -> new Devices());
    }

    @Override
    public void register(Router router, State state) {
        Devices devices = of(state);
        router.post("user/device_token", req -> {
            JSONObject body = req.json();
            if (body.getString("device_token") == null || body.getString("device_token").isEmpty())
                throw new ApiError(400, "device_token is required");
            synchronized (devices) {
                devices.tokens.put(req.user().uid, body);
            }
            return null;
        });
        router.delete("user/device_token", req -> {
            synchronized (devices) {
                devices.tokens.remove(req.user().uid);
            }
            return null;
        });
        router.post("user/device_badge", req -> {
            synchronized (devices) {
                devices.badges.put(req.user().uid, req.json().getIntValue("badge"));
            }
            return null;
        });
        router.post("pushcenter/receipts", req -> {
            req.user();
            synchronized (devices) {
                devices.receipts.add(req.json());
            }
            return null;
        });
    }
}
