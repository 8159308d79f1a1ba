// Part of the API server stand-in (see StubServer): multipart file uploads; the file's bytes are kept in
// State.files under the path the answer names, and served back by that path (uploads of other areas keep theirs here).
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FileRoutes implements Area {
    @Override
    public void register(Router router, State state) {
        router.post("file/upload", req -> {
            req.user();
            return JSONObject.of("path", keep(state, req));
        });
        router.get("uploads/{id}", req -> {
            byte[] content;
            synchronized (state.files) {
                content = state.files.get("uploads/" + req.param("id"));
            }
            if (content == null) throw new ApiError(404, "no such file");
            return content;
        });
    }

    /** Keeps the bytes of the multipart request's first part; returns the path that serves them. */
    static String keep(State state, Request req) {
        // the first part's content lies between its blank line and the next boundary
        String boundary = "\r\n--" + req.headers.get("content-type").replaceAll(".*boundary=", "");
        String text = new String(req.body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        byte[] content = Arrays.copyOfRange(req.body, start, text.indexOf(boundary, start));
        synchronized (state.files) {
            // not "file...": the app shows such a path as a local file
            String path = "uploads/" + (state.files.size() + 1);
            state.files.put(path, content);
            return path;
        }
    }
}
