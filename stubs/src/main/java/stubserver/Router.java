// Part of the API server stand-in (see StubServer): the routes, by method and path pattern with {params}.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Router {
    public interface Handler {
        /** The answer: an object sent as JSON, byte[] sent as a PNG, or null for {"status":200}. */
        Object handle(Request request);
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    public void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    public void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    public void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    /** The handler for a method and path (without the /v1/ prefix); fills params. Null when none matches. */
    Handler find(String method, String path, Map<String, String> params) {
        String[] parts = path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(method) || route.parts.length != parts.length) continue;
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (route.parts[i].startsWith("{")) values.put(route.parts[i].substring(1, route.parts[i].length() - 1), parts[i]);
                else match = route.parts[i].equals(parts[i]);
            }
            if (match) {
                params.putAll(values);
                return route.handler;
            }
        }
        return null;
    }
}
