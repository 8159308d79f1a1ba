/*
 * Covers the withdraw screens against the test server, with wallet state seeded directly through
 * WalletRoutes. The first test shows the default account and asks for real-name verification
 * before any money moves. The second adds an account, saves it again unchanged and then deletes
 * it; each save is confirmed by the transaction password dialog that save() fills in. The list
 * screen is kept as a controller, so pause and resume can make it reload between steps. The third
 * cancels a pending withdrawal and checks that the frozen cents return to the balance.
 */
package com.chat.uikit.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.chat.uikit.SocialTestBase;
import com.test.demo2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import resources.StringRes;
import resources.ViewIds;
import stubserver.WalletRoutes;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private LoggedIn in;

    @After
    public void stop() {
        in.server.stop();
    }

    @Test
    public void showsTheDefaultAccountAndAsksForRealNameFirst() throws Exception {
        in = new LoggedIn();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        // 100000 cents, so a withdrawal of 100 is covered by the balance and cannot be what blocks
        // it.
        wallet.balance = 100000;
        JSONObject account = JSONObject.of("account_id", "A1", "channel_type", "bank", "holder_name", "Alice",
                "account_mask", "**** 4321", "status", 1, "is_default", true);
        wallet.accounts.put("A1", account);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView accountInfo = activity.findViewById(R.id.tvAccountInfo);
        // The account line fills in once the accounts load; the masked number's last digits
        // identify it.
        LoggedIn.await(() -> accountInfo.getText().toString().contains("4321"));
        assertTrue(accountInfo.getText().toString().contains("4321"));

        ((EditText) activity.findViewById(R.id.etAmount)).setText("100");
        activity.findViewById(R.id.btnSubmit).performClick();
        LoggedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(StringRes.realname_required_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The real-name prompt must come before any order: no withdrawal is recorded and the
        // balance is untouched.
        assertTrue(wallet.withdraws.isEmpty());
        assertEquals(100000, wallet.balance);
    }

    @Test
    public void addsEditsAndDeletesAnAccount() throws Exception {
        in = new LoggedIn();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        // Gives the dialog in save() a password to check against.
        wallet.txPassword = "123456";
        // The status the app takes for verified is a hidden string, "" under the string stand-in
        wallet.realnameStatus = "";
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.tvManageAccounts).performClick();
        // Kept as a controller rather than an activity, so the test can pause and resume it later
        // to make the list refresh.
        ActivityController<WithdrawAccountActivity> accounts = Robolectric.buildActivity(WithdrawAccountActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup();
        accounts.get().findViewById(R.id.addButton).performClick();
        LoggedIn.await(() -> shadowOf(accounts.get()).peekNextStartedActivity() != null);
        WithdrawAccountEditActivity add = Robolectric.buildActivity(WithdrawAccountEditActivity.class,
                shadowOf(accounts.get()).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.saveButton).performClick();
        LoggedIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Saving a blank form is refused before any password dialog appears.
        assertEquals(add.getString(StringRes.fill_required_fields), ShadowToast.getTextOfLatestToast());

        // the account type that asks for the number and phone shows their fields; the user types into what shows
        SocialTestBase.tap(add.findViewById(ViewIds.rb_with_details));
        // Each field must be visible before typing, since the test types only into what the chosen
        // type shows; all four get the same digit string.
        for (int id : new int[]{R.id.accountAliasInput, R.id.bankNameInput, R.id.accountNumberInput, R.id.phoneNumberInput}) {
            assertTrue(add.findViewById(id).isShown());
            ((EditText) add.findViewById(id)).setText("6222020012345678");
        }
        save(add, R.id.saveButton);
        assertEquals(add.getString(StringRes.withdraw_account_saved), ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list screen lets it load again, now with the saved account.
        accounts.pause().resume();
        RecyclerView list = accounts.get().findViewById(R.id.recordRecyclerView);
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // The list hands the account over in six extras that all share the name "" (the last, a flag, wins), so the
        // edit screen is opened with the account id under that name
        String accountId = wallet.accounts.keySet().iterator().next();
        Intent intent = new Intent().putExtra("", accountId);
        // saved as it opens, with no field typed again
        WithdrawAccountEditActivity edit = Robolectric.buildActivity(WithdrawAccountEditActivity.class, intent).setup().get();
        save(edit, R.id.saveButton);
        assertEquals(edit.getString(StringRes.withdraw_account_saved), ShadowToast.getTextOfLatestToast());
        // Saving the opened account again updates it in place; the server still holds just one
        // account.
        assertEquals(1, wallet.accounts.size());

        WithdrawAccountEditActivity delete = Robolectric.buildActivity(WithdrawAccountEditActivity.class, intent).setup().get();
        save(delete, R.id.deleteButton);
        assertEquals(delete.getString(StringRes.withdraw_account_deleted), ShadowToast.getTextOfLatestToast());
        accounts.pause().resume();
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(wallet.accounts.isEmpty());
        // With no accounts left, the empty view is shown instead of rows.
        assertEquals(View.VISIBLE, accounts.get().findViewById(R.id.emptyView).getVisibility());
    }

    /** Clicks the button, enters the transaction password in the dialog it opens and waits for the screen to close. */
    private static void save(WithdrawAccountEditActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        // Requires the dialog to be showing, not just the latest one created, so an earlier
        // dismissed dialog cannot be mistaken for the password prompt.
        LoggedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.R7)).setText("123456");
        // No confirm button is pressed; the six digits alone complete the dialog, and the screen
        // finishes once the server has answered.
        LoggedIn.await(activity::isFinishing);
    }

    @Test
    public void cancellingAWithdrawalReturnsTheFrozenAmount() throws Exception {
        in = new LoggedIn();
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(in.server.state, in.user.uid);
        // Made here as the server makes one: the app's own submit stops at WalletTextUtils.parseCents, whose pattern is hidden
        wallet.frozen = 6000;
        wallet.withdraws.put("W1", JSONObject.of("order_no", "W1", "amount_cents", 6000L, "amount_yuan", "60.00", "status", "pending"));
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        SocialTestBase.clickText(withdraw, withdraw.getString(StringRes.withdraw_records));
        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        LoggedIn.await(() -> list.getAdapter().getItemCount() == 1);
        // The single row opens that order's detail screen.
        SocialTestBase.row(list, 0).performClick();

        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // The button shows only for the status named by a hidden string ("" under the string stand-in), so the
        // answer's "pending" hides it; it is pressed as it stands
        detail.findViewById(R.id.btnCancel).performClick();
        LoggedIn.await(() -> detail.getString(StringRes.withdraw_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(StringRes.withdraw_cancelled), ShadowToast.getTextOfLatestToast());
        // The detail still shows the order number W1 after the cancel.
        assertEquals("W1", ((TextView) detail.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals(0, wallet.frozen);
        // The 6000 cents leave frozen and are asserted back in the balance.
        assertEquals(6000, wallet.balance);
    }
}
