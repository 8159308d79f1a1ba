package com.chat.login.ui;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chat.base.common.AppConfigModel;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKAPPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import chatentry.IdRes;
import res.ViewIds;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WKWebLoginActivityTest {
    @Test
    public void webLoginShowsTheConfiguredUrlAndTheScannedCodeIsGranted() throws Exception {
        StubServer server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        State.User user = server.state.addUser("0086", "13800000005", "secret5", "Eve");
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        info.token = server.state.newToken(user);
        WKConfig.getInstance().saveUserInfo(info);
        WKAPPConfig[] config = new WKAPPConfig[1];
        AppConfigModel.getInstance().fetchAppConfig((code, msg, appConfig) -> config[0] = appConfig);
        await(() -> config[0]);

        Activity web = Robolectric.buildActivity(WKWebLoginActivity.class).setup().get();
        assertEquals(config[0].web_url, ((TextView) web.findViewById(IdRes.detailText)).getText().toString());

        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), WKWebLoginConfirmActivity.class).putExtra("", "code1");
        Activity confirm = Robolectric.buildActivity(WKWebLoginConfirmActivity.class, scanned).setup().get();
        confirm.findViewById(ViewIds.firstButton).performClick();
        await(() -> confirm.isFinishing() ? Boolean.TRUE : null);
        assertEquals("web_login_granted", ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
