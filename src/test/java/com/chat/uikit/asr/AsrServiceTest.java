/*
 * Checks the speech-to-text service end to end against a local stub server. The test points the
 * API base URL at the server and logs in a user the server just created. It then uploads a silent
 * raw clip as the multipart field "file", with the resolved language as a plain-text part. Finally
 * it reads back the detected language and the transcribed text.
 */
package com.chat.uikit.asr;

import static org.junit.Assert.assertEquals;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AsrServiceTest {
    @Test
    public void transcribeSendsTheClipAndReadsTheText() throws Exception {
        // Port 0 lets the stub server take any free port, so the base URL is only known from
        // baseUrl() after start.
        StubServer server = StubServer.start(0);
        try {
            WKApiConfig.initBaseURL(server.baseUrl());
            WKConfig.getInstance().setToken(server.state.newToken(server.state.addUser("0086", "a", "pw", "A")));
            // 3200 zero bytes give a silent clip of known length.
            RequestBody pcm = RequestBody.create(new byte[3200], MediaType.get("application/octet-stream"));
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", "clip.pcm", pcm);
            AsrResult result = WKBaseModel.createService(AsrService.class)
                    .transcribe(file, RequestBody.create(AsrLanguage.INSTANCE.resolve(), MediaType.get("text/plain")))
                    .blockingFirst();
            assertEquals("en", result.getLanguage());
            assertEquals(true, result.getText().startsWith("audio of "));
        } finally {
            // Stopping in finally frees the port even when an assertion or the call throws.
            server.stop();
        }
    }
}
