// Part of the API server stand-in (see StubServer): the global message search over the messages the server holds.
// The request names its filters by hidden keys (all ""), so the stand-in answers with every message it holds.
package stubserver;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

public class SearchRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        router.post("search/global", req -> {
            req.user();
            synchronized (state.messages) {
                return JSONObject.of("messages", new JSONArray(state.messages));
            }
        });
    }
}
