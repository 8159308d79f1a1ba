/*
 * Checks that the app lock setup refuses a passcode shorter than four digits. The test opens the
 * setup dialog, types the same three digits into both fields and confirms, then expects the
 * invalid-passcode toast.
 */
package com.chat.uikit.setting;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chat.uikit.R;
import com.chat.uikit.SocialTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest extends SocialTestBase {

    @Test
    public void rejectsAPasscodeShorterThanFourDigits() throws Exception {
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        activity.findViewById(R.id.app_lock_enable).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is a LinearLayout whose first two children are the passcode and
        // its confirmation; both get "123", so only the length rule can reject the entry.
        LinearLayout inputs = (LinearLayout) Shadows.shadowOf(dialog).getView();
        ((EditText) inputs.getChildAt(0)).setText("123");
        ((EditText) inputs.getChildAt(1)).setText("123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast may come after the click returns, so the test waits for one before reading its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("app_lock_invalid_passcode", ShadowToast.getTextOfLatestToast());
    }
}
