package app.chat.receipt;

import static com.chat.login.ui.WKLoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.flagship.FlagshipModel;
import app.settings.SettingsCache;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LikeCallbackTest {
    @Test
    public void likeIsToggledOnTheServerAndKept() throws Exception {
        StubServer server = StubServer.start(0);
        WKApiConfig.initBaseURL(server.baseUrl());
        State.User user = server.state.addUser("0086", "13800000006", "secret6", "Fay");
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        info.token = server.state.newToken(user);
        WKConfig.getInstance().saveUserInfo(info);
        FlagshipModel.getInstance().toggleLike("m1", "u2", 1, new LikeCallback(SettingsCache.getInstance(), "m1"));
        await(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsCache.getInstance().getFlag("m1"));
        assertEquals(1, SettingsCache.getInstance().getLong("m1", 0));
        server.stop();
    }
}
