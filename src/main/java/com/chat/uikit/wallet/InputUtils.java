package com.chat.uikit.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.HapticFeedbackConstants;

/** Feedback on wallet input: a send sound and a light vibration. */
public abstract class InputUtils {

    public static void playSend(Context context) {
        SoundEffects.playSend(context);
    }

    public static void hapticFeedback(Activity activity) {
        activity.getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
