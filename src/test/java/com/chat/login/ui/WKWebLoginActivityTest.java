/*
 * Tests web login against the StubServer that SocialTestBase starts. The app config is fetched
 * first, so the web-login screen can show the server address. A code issued by the server's
 * authcode route is then confirmed through WKWebLoginConfirmActivity. The authstatus route is
 * queried directly twice: once to see the code granted, and again after the PC-login screen's
 * button is clicked, to see it answer 404. A second test confirms a code the server never issued
 * and waits for the refusal toast.
 */
package com.chat.login.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chat.base.common.AppConfigModel;
import com.chat.base.entity.WKAPPConfig;
import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import chatentry.IdRes;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class WKWebLoginActivityTest extends SocialTestBase {
    /** Opens the confirm screen for a scanned code and confirms it. */
    private Activity grant(String code) {
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WKWebLoginConfirmActivity.class).putExtra("", code);
        Activity confirm = Robolectric.buildActivity(WKWebLoginConfirmActivity.class, scanned).setup().get();
        confirm.findViewById(ViewIds.firstButton).performClick();
        return confirm;
    }

    @Test
    public void webLoginShowsThisServerTheWebPagesCodeIsGrantedAndThePcQuits() throws Exception {
        WKAPPConfig[] config = new WKAPPConfig[1];
        AppConfigModel.getInstance().fetchAppConfig((code, msg, appConfig) -> config[0] = appConfig);
        // fetchAppConfig answers on another thread, so waitFor idles the main looper until the
        // callback has filled the one-element array that the lambda writes into.
        waitFor(() -> config[0] != null);
        Activity web = Robolectric.buildActivity(WKWebLoginActivity.class).setup().get();
        assertEquals("http://localhost:" + server.port() + "/", ((TextView) web.findViewById(IdRes.detailText)).getText().toString());

        // the web page asks for a code and shows it as a QR code, which the app scans
        String code = call("GET", "user/weblogin/authcode", null, null).getString("authcode");
        Activity confirm = grant(code);
        // The click only starts the request, and the confirm screen finishes once the answer is
        // handled, so the test polls isFinishing.
        waitFor(confirm::isFinishing);
        assertEquals("web_login_granted", ShadowToast.getTextOfLatestToast());
        String status = "user/weblogin/authstatus?authcode=" + code;
        assertEquals(1, call("GET", status, null, null).getIntValue("status"));

        Activity pc = Robolectric.buildActivity(PCLoginViewActivity.class).setup().get();
        pc.findViewById(ViewIds.firstButton).performClick();
        waitFor(pc::isFinishing);
        // Once the PC session is quit, the same code's status query answers 404.
        assertEquals(404, call("GET", status, null, null).getIntValue("status"));
    }

    @Test
    public void aCodeNoWebPageAskedForIsRefused() throws Exception {
        grant("code1");
        waitFor(() -> "no such auth code".equals(ShadowToast.getTextOfLatestToast()));
    }
}
