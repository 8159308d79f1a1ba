/*
 * The base URL of the local stub server is installed first, so both saveLogin and the app's API
 * calls reach it. Each launch pumps the main looper, and launches chain through whatever each
 * activity starts until one starts nothing more. putExtra turns the typed -D extras into intent
 * extras. saveLogin registers the user and then logs in with one shared body. printTexts walks the
 * final view tree, and that same tree is drawn to the PNG.
 */
package com.test.demo2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import stubserver.StubServer;

/**
 * The program's start under Robolectric (run by start.sh, not by the normal test run): starts the server
 * stand-in, launches the activity as the launcher would (MainActivity, or -Dstart.activity with -Dstart.extras
 * "[int:|byte:|bool:]name=value,..."), lets it run, follows each activity it starts, then prints the screen shown
 * (activity and visible texts) and writes it as a PNG (-Dstart.png). -Dstart.login=user:password first registers
 * and logs in that user, leaving the saved login the app's login leaves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // This must run before any activity is built, or the app's requests would go to its
        // configured server instead of the stub.
        WKApiConfig.initBaseURL(server.baseUrl());
        String login = System.getProperty("start.login", "");
        // The split limit of 2 keeps further colons in the password: bob:a:b gives user bob and
        // password a:b. A value with no colon gives a one-element array, and login[1] in saveLogin
        // then throws.
        if (!login.isEmpty()) saveLogin(server.baseUrl(), login.split(":", 2));

        Intent intent = new Intent();
        intent.setClassName("com.test.demo2", System.getProperty("start.activity", MainActivity.class.getName()));
        // An unset property splits into one empty string, which has no '=' and is skipped, like
        // any other entry without one. Values can't contain commas because entries are split on
        // them.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) putExtra(intent, extra);
        }
        Activity activity = launch(intent);
        // Each started intent is built as a new activity while the earlier ones stay created. The
        // loop stops at the first activity that starts nothing, and that activity becomes the
        // screen that is printed and drawn.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + next.getComponent().getClassName());
            activity = launch(next);
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size is the decor view's laid-out size after setup. A width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component, so every intent must name an explicit
        // component. An implicit intent has a null component and would throw here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Thirty rounds give 3 s of simulated looper time and about 0.9 s of real time. The real
        // sleeps let background threads post their results back to the main looper between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        return activity;
    }

    private static void putExtra(Intent intent, String extra) {
        // Example: int:count=3 gives type int, name count and value 3. title=a=b has no prefix and
        // splits at the first '=', giving name title and value a=b. An int or byte value that
        // won't parse throws, and bool gives true only for "true", in any case.
        String type = extra.matches("^(int|byte|bool):.*") ? extra.substring(0, extra.indexOf(':')) : "";
        String pair = type.isEmpty() ? extra : extra.substring(type.length() + 1);
        String name = pair.substring(0, pair.indexOf('='));
        String value = pair.substring(pair.indexOf('=') + 1);
        if (type.equals("int")) intent.putExtra(name, Integer.parseInt(value));
        else if (type.equals("byte")) intent.putExtra(name, Byte.parseByte(value));
        else if (type.equals("bool")) intent.putExtra(name, Boolean.parseBoolean(value));
        else intent.putExtra(name, value);
    }

    private static void saveLogin(String baseUrl, String[] login) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // One body serves both the register and the login call, with the user name also used as
        // the display name.
        String body = JSONObject.of("username", login[0], "password", login[1], "name", login[0]).toJSONString();
        // Register must come before login. The register answer is read and discarded, and only the
        // login answer is parsed into the saved UserInfoEntity.
        for (String path : new String[]{"user/register", "user/login"}) {
            String answer = client.newCall(new okhttp3.Request.Builder().url(baseUrl + path)
                    .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().body().string();
            if (path.equals("user/login")) WKConfig.getInstance().saveUserInfo(JSON.parseObject(answer, UserInfoEntity.class));
        }
        // This runs after the loop so that the uid and IM token are read from WKConfig once the
        // login answer has been saved there.
        WKIM.getInstance().setLoginInfo(WKConfig.getInstance().getUid(), WKConfig.getInstance().getImToken());
        WKIM.getInstance().getConnectionManager().connection();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint, so an empty input field prints its placeholder.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) System.out.println("text: " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
