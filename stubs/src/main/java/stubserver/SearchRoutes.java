// Part of the API server stand-in (see StubServer): the global message search. Messages live in the IM SDK,
// not on this server, so the search finds none.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class SearchRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        router.post("search/global", req -> {
            req.user();
            return JSONObject.of("messages", new JSONArray());
        });
    }
}
