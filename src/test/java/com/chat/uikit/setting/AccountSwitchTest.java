package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.user.service.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest extends SocialTestBase {

    @Test
    public void tappingTheOtherAccountLogsItIn() throws Exception {
        WKConfig.getInstance().saveCurrentAccount();
        WKConfig.getInstance().saveUserInfo(JSON.parseObject(b.toJSONString(), UserInfoEntity.class));
        WKConfig.getInstance().saveCurrentAccount();
        AccountSwitchActivity activity = Robolectric.buildActivity(AccountSwitchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        assertEquals(a.getString("uid"), WKConfig.getInstance().getUid());
        assertEquals(a.getString("token"), WKConfig.getInstance().getToken());
    }

    @Test
    public void aLoggedOutTokenIsRefused() throws Exception {
        int[] answer = {0};
        UserModel.getInstance().logout((code, msg) -> answer[0] = code);
        waitFor(() -> answer[0] != 0);
        assertEquals(200, answer[0]);
        assertEquals(401, call("GET", "user/info", a, null).getIntValue("status"));
    }
}
