// Stand-in for the app's API server, which can't be had: a small HTTP server on localhost with in-memory state,
// serving under /v1/ the endpoints the app's retrofit services call. Each area of the API is one class
// implementing Area (e.g. UserRoutes) that registers its routes with the Router; AREAS names them.
// Answers are JSON (fastjson2); errors are {"status": code, "msg": text} with that HTTP status.
package stubserver;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** The areas of the API, one class each. */
    static final List<Area> AREAS = Arrays.asList(
            new UserRoutes(),
            new CommonRoutes(),
            new PushRoutes(),
            new LoginRoutes(),
            new FlagshipRoutes(),
            new WalletRoutes(),
            new CheckinRoutes(),
            new TeamInviteRoutes(),
            new WorkplaceRoutes(),
            new FriendRoutes(),
            new GroupRoutes(),
            new LabelRoutes(),
            new FavoriteRoutes(),
            new RobotRoutes(),
            new StickerRoutes(),
            new LiveRoutes(),
            new CustomerServiceRoutes(),
            new SearchRoutes(),
            new MomentRoutes(),
            new RtcRoutes(),
            new AsrRoutes(),
            new FileRoutes()
    );

    public final State state = new State();
    private final Router router = new Router();
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        for (Area area : AREAS) area.register(router, state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The API base URL the app should use (its "wk.api.url" setting). */
    public String baseUrl() {
        return "http://localhost:" + port() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().substring("/v1/".length());
            Map<String, String> params = new HashMap<>();
            Router.Handler handler = router.find(exchange.getRequestMethod(), path, params);
            if (handler == null) throw new ApiError(404, "not found: " + exchange.getRequestMethod() + " " + path);
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            byte[] body = exchange.getRequestBody().readAllBytes();
            answer = handler.handle(new Request(exchange.getRequestMethod(), path, params,
                    query(exchange.getRequestURI().getRawQuery()), headers, body, state));
            if (answer == null) answer = JSONObject.of("status", 200);
        } catch (ApiError e) {
            status = e.status;
            answer = JSONObject.of("status", e.status, "msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = JSONObject.of("status", 500, "msg", String.valueOf(e));
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : JSON.toJSONBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Runs the server: java stubserver.StubServer [port] (default 8090). */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("server stand-in at " + server.baseUrl());
    }
}
