package com.chat.uikit;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Starts the server stand-in with two users, "a" (logged in on the app) and "b", and waits for answers. */
public abstract class SocialTestBase {
    protected StubServer server;
    protected JSONObject a;
    protected JSONObject b;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        a = call("POST", "user/register", null, JSONObject.of("zone", "0086", "username", "100", "password", "secret1", "name", "Alice"));
        b = call("POST", "user/register", null, JSONObject.of("zone", "0086", "username", "200", "password", "secret2", "name", "Bob"));
        WKConfig.getInstance().saveUserInfo(JSON.parseObject(a.toJSONString(), UserInfoEntity.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Calls the server directly, as another client would (test set-up and checks). */
    protected JSONObject call(String method, String path, JSONObject user, JSONObject body) throws Exception {
        Request.Builder builder = new Request.Builder().url(server.baseUrl() + path);
        if (user != null) builder.header("token", user.getString("token"));
        RequestBody requestBody = body == null ? null : RequestBody.create(body.toJSONString(), MediaType.get("application/json"));
        builder.method(method, requestBody == null && !method.equals("GET") ? RequestBody.create(new byte[0]) : requestBody);
        try (okhttp3.Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            Object value = JSON.parse(response.body().string());
            return value instanceof JSONObject ? (JSONObject) value : JSONObject.of("list", value);
        }
    }

    /** Lays the list out so that its rows exist, and gives the row of an adapter position. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + ": " + list.getChildCount() + " children, "
                + list.getAdapter().getItemCount() + " items, size " + list.getWidth() + "x" + list.getHeight());
        return holder.itemView;
    }

    /** Taps a view as a user would: it must be shown and laid out at a size a finger reaches. */
    public static void tap(android.view.View view) {
        ShadowLooper.idleMainLooper();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("can't tap " + view + ": shown " + view.isShown() + ", size " + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
    }

    /** Clicks the last text view (e.g. a title bar action) that shows the text. */
    public static void clickText(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** Answers the gallery that the activity opened with a picture, and its crop request with the crop screen's answer. */
    public static void pickAndCrop(android.app.Activity activity) throws Exception {
        java.io.File picture = java.io.File.createTempFile("picture", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        android.content.Intent crop = shadow.getNextStartedActivity();
        org.robolectric.shadows.ShadowActivity cropper = org.robolectric.Shadows.shadowOf(
                org.robolectric.Robolectric.buildActivity(com.chat.base.act.WKCropImageActivity.class, crop).create().get());
        shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads), for up to 5 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
