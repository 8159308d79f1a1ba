/*
 * Shows the wallet summary and sends each tapped area to its screen. onResume reloads the account
 * from WalletRepository on each return, storing the snapshot in account and filling in balance,
 * frozen and income amounts, password status and verification status. The stored snapshot decides
 * which action extra the password screen receives. Transfer and red packet both open the contact
 * picker with different request codes, and onActivityResult reads the chosen uid and opens the
 * matching screen.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.realname.RealNameActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import app.cache.remote.ApiCallback;
import app.ui.binding.DetailBinding;
import app.wallet2.WalletRepository;
import resources.StringRes;

public class WalletActivity extends WKBaseActivity<DetailBinding> {
    /**
     * Latest snapshot from loadAccount; while it is null the password screen gets the same action
     * as for an account without a transaction password.
     */
    private WalletAccount account;

    @Override
    protected DetailBinding getViewBinding() {
        return DetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.l6);
    }

    @Override
    protected void initView() {
        wkVBinding.primaryButton.setOnClickListener(this::onRechargeClick);

        wkVBinding.footerButton.setOnClickListener(this::onWithdrawClick);
        wkVBinding.tertiaryButton.setOnClickListener(this::onTransferClick);
        wkVBinding.secondaryButton.setOnClickListener(this::onRedPacketClick);
        wkVBinding.valueLayout.setOnClickListener(this::onRecordClick);
        wkVBinding.headerLayout.setOnClickListener(this::onWithdrawAccountClick);
        wkVBinding.footerLayout.setOnClickListener(this::onPasswordClick);
        wkVBinding.noteLayout.setOnClickListener(this::onRealNameClick);
    }

    private void onRechargeClick(View view) {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    private void onWithdrawClick(View view) {
        // openWithdraw is handed to RealNameGuard instead of being called directly.
        RealNameGuard.runIfRealNameVerified(this, this::openWithdraw);
    }

    private void openWithdraw() {
        Intent intent = new Intent(this, WithdrawActivity.class);
        startActivity(intent);
    }

    private void onTransferClick(View view) {
        // Request codes 1001 and 1002 are matched in onActivityResult to pick the transfer or red
        // packet screen.
        pickContact(1001);
    }

    private void onRedPacketClick(View view) {
        pickContact(1002);
    }

    private void onRecordClick(View view) {
        Intent intent = new Intent(this, TransactionRecordActivity.class);
        startActivity(intent);
    }

    private void onWithdrawAccountClick(View view) {
        Intent intent = new Intent(this, WithdrawAccountActivity.class);
        startActivity(intent);
    }

    private void onPasswordClick(View view) {
        Intent intent = new Intent(this, TxPasswordActivity.class);
        // The action depends on has_tx_password from the last loaded snapshot, so a stale or
        // missing snapshot picks the second value.
        String action = account != null && account.has_tx_password
                ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern();
        intent.putExtra(StringDecoder._se_v1("").intern(), action);
        startActivity(intent);
    }

    private void onRealNameClick(View view) {
        Intent intent = new Intent(this, RealNameActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccount();
    }

    private void loadAccount() {
        WalletRepository.instance().getAccount(new ApiCallback() {
            public void showAccount(WalletAccount snapshot) {
                account = snapshot;
                // Balance uses the yuan string when present and otherwise formats the cent amount.
                wkVBinding.titleText.setText(snapshot.balance_yuan == null
                        ? WalletTextUtils.formatCents(snapshot.balance_cents)
                        : snapshot.balance_yuan);
                // Joins a labelled frozen amount, with the same yuan-or-cents fallback, and a
                // labelled total income that is always formatted from cents.
                wkVBinding.valueText.setText(getString(StringRes.Nb) + StringDecoder._se_v1("").intern()
                        + (snapshot.frozen_yuan == null ? WalletTextUtils.formatCents(snapshot.frozen_cents)
                        : snapshot.frozen_yuan) + StringDecoder._se_v1("").intern() + getString(StringRes.Bc)
                        + StringDecoder._se_v1("").intern()
                        + WalletTextUtils.formatCents(snapshot.total_income_cents));
                wkVBinding.statusText.setText(StringRes.fd);
                wkVBinding.footerText.setText(snapshot.has_tx_password ? StringRes.dd : StringRes.ad);
                // A null status is replaced by a fixed value before comparison; three matching
                // values each pick their own note text and anything else gets a fourth.
                String realnameStatus = snapshot.realname_status == null ? StringDecoder._se_v1("").intern() : snapshot.realname_status;
                if (realnameStatus.equals(StringDecoder._se_v1("").intern())) {
                    wkVBinding.noteText.setText(StringRes.o8);
                } else if (realnameStatus.equals(StringDecoder._se_v1("").intern())) {
                    wkVBinding.noteText.setText(StringRes.p8);
                } else if (realnameStatus.equals(StringDecoder._se_v1("").intern())) {
                    wkVBinding.noteText.setText(StringRes.q8);
                } else {
                    wkVBinding.noteText.setText(StringRes.r8);
                }
                // The title area is made visible only after a snapshot arrives.
                wkVBinding.titleLayout.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(Object o) {
                showAccount((WalletAccount) o);
            }
        });
    }

    private void pickContact(int requestCode) {
        Intent intent = new Intent(this, ChooseContactsActivity.class);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        intent.putExtra(StringDecoder._se_v1("").intern(), true);
        // The result comes back to onActivityResult under the given request code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or missing data end here, and a missing or empty uid ends below.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String uid = data.getStringExtra(StringDecoder._se_v1("").intern());
        if (uid == null || uid.isEmpty()) {
            return;
        }
        String uidKey = StringDecoder._se_v1("").intern();
        // 1001 opens the transfer screen with the uid; 1002 opens the red packet screen with one
        // extra fixed pair plus the uid; any other code is ignored.
        if (requestCode == 1001) {
            Intent intent = new Intent(this, TransferActivity.class);
            intent.putExtra(uidKey, uid);
            startActivity(intent);
        } else if (requestCode == 1002) {
            Intent intent = new Intent(this, RedPacketSendActivity.class);
            intent.putExtra(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            intent.putExtra(uidKey, uid);
            startActivity(intent);
        }
    }
}
