/*
 * Shows a user's profile for the uid taken from the launch intent. initData writes the uid at
 * once, then fills in the name when the user info request answers. The buttons send a friend
 * request, add the user to the blacklist or open a chat, and each request reports through a toast.
 */
package com.chat.uikit.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatViewMenu;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.R;
import com.chat.uikit.contacts.service.FriendModel;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.user.service.UserModel;

/** A user's profile: name and uid, with add friend, blacklist and send message. */
public class UserDetailActivity extends WKBaseActivity<ViewBinding> {
    private String uid;
    private UserInfo userInfo;

    @Override
    protected ViewBinding getViewBinding() {
        View root = getLayoutInflater().inflate(R.layout.act_social_user_detail, null, false);
        return () -> root;
    }

    @Override
    protected void initView() {
        // The uid read here is used by every button and by the info request in initData.
        uid = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        // The friend request sends the vercode from the loaded info, or an empty string if the
        // info has not arrived or failed to load.
        findViewById(R.id.social_user_add_friend).setOnClickListener(v -> FriendModel.getInstance().applyAddFriend(uid, "",
                userInfo == null ? "" : userInfo.vercode, (code, msg) -> showResult(code, msg, R.string.social_apply_sent)));
        findViewById(R.id.social_user_blacklist).setOnClickListener(v -> UserModel.getInstance().addBlacklist(uid,
                (code, msg) -> showResult(code, msg, R.string.social_blacklist_added)));
        // Goes through EndpointManager, where App's CHAT_VIEW handler starts ChatActivity with
        // this uid as the channel.
        findViewById(R.id.social_user_chat).setOnClickListener(v ->
                EndpointManager.getInstance().showChatView(new ChatViewMenu(this, uid, (byte) 1, 0, false)));
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.social_user_uid)).setText(uid);
        UserModel.getInstance().getUserInfo(uid, "", (code, msg, info) -> {
            // UserModel passes null info only on failure, and msg then holds the failure message.
            if (info == null) {
                showToast(msg);
                return;
            }
            // Keeping the info lets a later friend request include its vercode; the name shown is
            // the remark when one is set, else the name.
            userInfo = info;
            ((TextView) findViewById(R.id.social_user_name)).setText(TextUtils.isEmpty(info.remark) ? info.name : info.remark);
        });
    }

    private void showResult(int code, String msg, int successText) {
        // Only code 200 counts as success; through ResultAdapter that is the response's status
        // field, or the failure code.
        if (code == 200) ToastUtil.getInstance().showWarning(getString(successText));
        else showToast(msg);
    }
}
