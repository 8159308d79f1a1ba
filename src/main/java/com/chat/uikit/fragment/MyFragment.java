package com.chat.uikit.fragment;

import com.chat.base.base.WKBaseFragment;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;

import app.ui.binding.AvatarItemBinding;

/** The user's own page: name and short number. */
public class MyFragment extends WKBaseFragment<AvatarItemBinding> {

    @Override
    protected AvatarItemBinding getViewBinding() {
        return AvatarItemBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        UserInfoEntity userInfo = WKConfig.getInstance().getUserInfo();
        wkVBinding.titleText.setText(userInfo.name);
        wkVBinding.subtitleText.setText(userInfo.short_no);
        wkVBinding.avatar.showAvatar(WKConfig.getInstance().getUid(), (byte) 1);
    }
}
