// Part of the API server stand-in (see StubServer): speech to text. There is no recogniser: the "transcript" of
// an upload says how much audio came (its byte count), so a caller can tell its own upload's answer.
package stubserver;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AsrRoutes implements Area {
    private final Map<String, JSONObject> jobs = new ConcurrentHashMap<>();
    private final AtomicInteger nextJob = new AtomicInteger(1);

    @Override
    public void register(Router router, State state) {
        router.get("asr/health", req -> JSONObject.of("status", 200, "ok", true));
        router.post("asr/transcribe", req -> {
            req.user();
            return result(req.body.length);
        });
        router.post("asr/transcribe-message", req -> {
            req.user();
            return result(req.json().toString().length());
        });
        router.post("asr/jobs", req -> {
            req.user();
            String id = "j" + nextJob.getAndIncrement();
            JSONObject job = JSONObject.of("id", id, "status", "done", "result", result(req.body.length));
            jobs.put(id, job);
            return job;
        });
        router.get("asr/jobs/{id}", req -> {
            req.user();
            JSONObject job = jobs.get(req.param("id"));
            if (job == null) throw new ApiError(404, "no such job");
            return job;
        });
    }

    private static JSONObject result(int bytes) {
        return JSONObject.of("text", "audio of " + bytes + " bytes", "language", "en", "duration", bytes / 32000.0);
    }
}
