package com.chat.uikit.contacts;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.chat.uikit.contacts.service.FriendModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendModelTest extends SocialTestBase {

    @Test
    public void agreesToARequestAndSyncsTheNewFriend() throws Exception {
        call("POST", "friend/apply", b, JSONObject.of("to_uid", a.getString("uid")));
        int[] agreed = {0};
        FriendModel.getInstance().agreeApply(b.getString("uid"), (code, msg) -> agreed[0] = code);
        waitFor(() -> agreed[0] == 200);
        FriendModel.getInstance().sync(null);
        waitFor(() -> {
            WKChannel friend = WKIM.getInstance().getChannelManager().getChannel(b.getString("uid"), (byte) 1);
            return friend != null && "Bob".equals(friend.channelName) && friend.follow == 1;
        });
        assertEquals(1, WKIM.getInstance().getChannelManager().getChannel(b.getString("uid"), (byte) 1).follow);
    }
}
