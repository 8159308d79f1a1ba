/*
 * Gates a caller's action behind real-name verification. runIfRealNameVerified fetches the wallet
 * account from WalletRepository. If the account is verified it runs the action; otherwise it shows
 * a dialog that can open RealNameActivity. Verification rests only on realname_status matching one
 * fixed value. The activity is rechecked inside the callback, because it may have started
 * finishing before the account came back.
 */
package com.chat.uikit.wallet;

import android.app.Activity;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

import app.cache.remote.ApiCallback;
import app.wallet2.WalletRepository;

import com.chat.base.utils.DialogUtils;
import com.chat.base.utils.ToastUtil;
import com.chat.uikit.realname.RealNameActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import resources.StringRes;

public abstract class RealNameGuard {
    static void promptRealName(Activity activity) {
        showRealNameDialog(activity);
    }

    /**
     * Comparing from the constant's side makes a null account or null realname_status return false
     * rather than throw.
     */
    public static boolean isRealNameVerified(WalletAccount account) {
        return account != null && StringDecoder._se_v1("").intern().equals(account.realname_status);
    }

    public static void runIfRealNameVerified(Activity activity, RealNameAction action) {
        // With no live activity, no request is made, since nothing could show a dialog or toast.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WalletRepository.instance().getAccount(new ApiCallback() {
            public void onAccountLoaded(WalletAccount account) {
                if (activity.isFinishing()) {
                    return;
                }
                // An unverified account prompts instead of running, and a verified one with a null
                // action does nothing.
                if (!isRealNameVerified(account)) {
                    promptRealName(activity);
                } else if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (!activity.isFinishing()) {
                    ToastUtil.getInstance().showError(message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                onAccountLoaded((WalletAccount) result);
            }
        });
    }

    private static void showRealNameDialog(Activity activity) {
        DialogUtils.getInstance().showDialog(activity, null,
                activity.getString(StringRes.realname_required_tip),
                true,
                activity.getString(StringRes.realname_dialog_left_button),
                activity.getString(StringRes.realname_dialog_right_button),
                0, 0,
                position -> {
                    // Only the button at position 1 opens the verification screen; any other
                    // position does nothing here.
                    if (position == 1) {
                        activity.startActivity(new Intent(activity, RealNameActivity.class));
                    }
                });
    }

    public interface RealNameAction {
        void run();
    }
}
