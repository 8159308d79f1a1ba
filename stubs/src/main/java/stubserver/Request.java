// Part of the API server stand-in (see StubServer): one request as a route handler sees it.
package stubserver;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    /** Values of the route's {params}. */
    public final Map<String, String> params;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final byte[] body;
    private final State state;

    Request(String method, String path, Map<String, String> params, Map<String, String> query,
            Map<String, String> headers, byte[] body, State state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.state = state;
    }

    /** The body as a JSON object (empty when there is none). */
    public JSONObject json() {
        if (body == null || body.length == 0) return new JSONObject();
        Object value = JSON.parse(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }

    public String param(String name) {
        return params.get(name);
    }

    public int queryInt(String name, int defValue) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? defValue : Integer.parseInt(value);
    }

    /** The user whose token came in the "token" header; a 401 error when there is none. */
    public State.User user() {
        State.User user = state.userOfToken(headers.get("token"));
        if (user == null) throw new ApiError(401, "please log in");
        return user;
    }
}
