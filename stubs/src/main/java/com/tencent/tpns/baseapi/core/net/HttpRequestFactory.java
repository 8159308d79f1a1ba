// Stand-in for the push SDK's HTTP client (not served): posts JSON to the given URL.
package com.tencent.tpns.baseapi.core.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestFactory {
    private static final HttpRequestFactory INSTANCE = new HttpRequestFactory();

    public static String computeSignature(String guid) {
        return Integer.toHexString(String.valueOf(guid).hashCode());
    }

    public static HttpRequestFactory getInstance(Context context) {
        return INSTANCE;
    }

    public String send(String url, String guid, String signature, String body,
                       HttpRequestCallback callback, boolean retry) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            String response = buf.toString("UTF-8");
            if (callback != null) {
                callback.onSuccess(response);
            }
            return response;
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, String.valueOf(e));
            }
            return null;
        }
    }
}
