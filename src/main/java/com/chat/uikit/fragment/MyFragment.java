/*
 * Fills the user's own page from the stored user info and adds one tappable text row per screen
 * into the binding's container. Rows appear in the order initView adds them. Each row's click
 * starts its screen class with a plain intent that carries no extras.
 */
package com.chat.uikit.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.chat.base.base.WKBaseFragment;
import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.customerservice.CustomerServiceActivity;
import com.chat.uikit.setting.AccountSwitchActivity;
import com.chat.uikit.setting.AppLockActivity;
import com.chat.uikit.setting.BlacklistActivity;
import com.chat.uikit.wallet.WalletActivity;

import app.ui.binding.AvatarItemBinding;
import resources.StringRes;

/** The user's own page: name and short number, and a row for each of the user's own screens. */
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
        addRow(StringRes.l6, WalletActivity.class);
        addRow(StringRes.customer_service, CustomerServiceActivity.class);
        addRow(StringRes.blacklist, BlacklistActivity.class);
        addRow(StringRes.app_lock, AppLockActivity.class);
        addRow(StringRes.switch_account, AccountSwitchActivity.class);
    }

    /**
     * Rows are built in code rather than inflated; setPadding takes pixels, so the 24 above and
     * below does not scale with screen density.
     */
    private void addRow(int title, Class<?> screen) {
        TextView row = new TextView(getContext());
        row.setText(title);
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        wkVBinding.container.addView(row);
    }
}
