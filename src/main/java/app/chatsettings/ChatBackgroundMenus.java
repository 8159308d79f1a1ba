/*
 * Adds a chat-background row to the conversation settings screen and paints the chosen background
 * on the conversation, through two endpoint callbacks installed by register. The row shows the
 * label of the stored choice and opens a single-choice dialog, which writes the matching entry of
 * choiceValues under a key built from the channel ID and updates the row text. When the
 * conversation asks for its background, the channel value is read; if it is empty or equals one
 * constant, a value stored under a separate key replaces it. The result then either clears the
 * image or is parsed as a color.
 */
package app.chatsettings;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatBgItemMenu;
import com.chat.base.endpoint.entity.SetChatBgMenu;

import resources.ColorRes;
import resources.StringRes;

/**
 * كلاس الخلفيات - يسجل endpoints لإظهار خيار تغيير الخلفية في إعدادات المحادثة
 * ولتطبيق الخلفية المختارة على المحادثة.
 */
public abstract class ChatBackgroundMenus {

    private static void addChatBgItem(ChatBgItemMenu cls) {
        AppCompatActivity context = cls.getActivity();
        ViewGroup parentView = cls.getParentView();
        // Skips a missing or finishing activity, and a parent that already has children, so
        // repeated endpoint calls never add a second row.
        if (context == null || parentView == null || context.isFinishing()) return;
        if (parentView.getChildCount() > 0) return;

        android.widget.LinearLayout line = new android.widget.LinearLayout(context);
        line.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        int p15 = dpToPx(context, 15);
        line.setPadding(p15, p15, p15, p15);
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
        // resource exists, and then plain white is used.
        int bg = context.getResources().getIdentifier(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), context.getPackageName());
        if (bg != 0) {
            line.setBackground(ContextCompat.getDrawable(context, bg));
        } else {
            line.setBackgroundColor(Color.WHITE);
        }
        line.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText(StringRes.chat_background);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(ContextCompat.getColor(context, ColorRes.primary_text));
        // Title and value each get weight 1 with zero width, so they split the space left after
        // the fixed-size icon.
        title.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                1f));

        TextView value = new TextView(context);
        // Shows the label for the saved value; an unknown or missing value shows the first label.
        value.setText(labelFor(getSavedValue(cls.getChannelID())));
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        value.setTextColor(ContextCompat.getColor(context, ColorRes.secondary_text));
        value.setGravity(Gravity.END);
        android.widget.LinearLayout.LayoutParams valueParams = new android.widget.LinearLayout.LayoutParams(
                0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                1f);
        valueParams.setMarginEnd(dpToPx(context, 10));
        value.setLayoutParams(valueParams);

        AppCompatImageView icon = new AppCompatImageView(context);
        // Same runtime lookup; with no match the icon stays empty but still takes its 14dp square.
        int iconName = context.getResources().getIdentifier(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), context.getPackageName());
        if (iconName != 0) icon.setImageResource(iconName);
        int iconSize = dpToPx(context, 14);
        icon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(iconSize, iconSize));

        line.addView(title);
        line.addView(value);
        line.addView(icon);

        // The channel ID and the value view are captured so the dialog writes the same key this
        // row reads and can refresh the row text.
        final String channelID = cls.getChannelID();
        line.setOnClickListener(v -> showBgPicker(context, channelID, value));

        parentView.addView(line);
    }

    private static int dpToPx(AppCompatActivity context, float dp) {
        // Scales by screen density and truncates toward zero; 15dp at density 2.0 gives 30 px, and
        // 10.5 px would become 10.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    private static String getSavedValue(String channelID) {
        // The second argument is the default returned when nothing is stored under the key.
        return WKSharedPreferencesUtil.getInstance().getSP(prefKeyFor(channelID), StringDecoder._se_v1("").intern());
    }

    private static String prefKeyFor(String channelID) {
        // A null or empty channel ID maps to one fixed key; otherwise the channel ID is appended
        // to a prefix, giving one key per channel.
        return TextUtils.isEmpty(channelID) ? StringDecoder._se_v1("").intern()
                : StringDecoder._se_v1("").intern() + channelID;
    }

    /**
     * Dialog labels; choiceLabels[i] describes choiceValues[i], so both arrays must keep the same
     * length and order.
     */
    private static final String[] choiceLabels = new String[]{
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()
    };

    /**
     * applyChatBackground parses every value but one constant with Color.parseColor, so other
     * entries must be in a form it accepts or the background is cleared.
     */
    private static final String[] choiceValues = new String[]{
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern()
    };

    private static String labelFor(String value) {
        // The first label is the fallback when no stored value matches.
        for (int i = 0; i < choiceValues.length; i++) {
            if (choiceValues[i].equals(value)) return choiceLabels[i];
        }
        return choiceLabels[0];
    }

    private static void showBgPicker(AppCompatActivity context, String channelID, TextView valueView) {
        String current = getSavedValue(channelID);
        int checked = 0;
        // There is no break, so if a value appears twice the last index wins; with no match the
        // first entry is preselected.
        for (int i = 0; i < choiceValues.length; i++) {
            if (choiceValues[i].equals(current)) checked = i;
        }
        // A one-element array lets the click lambda change the selection, because captured locals
        // must be effectively final.
        int[] selected = {checked};
        new AlertDialog.Builder(context)
                .setTitle(StringRes.chat_background)
                .setSingleChoiceItems(choiceLabels, checked, (dialog, which) -> selected[0] = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only OK saves; cancel leaves both the preference and the row unchanged.
                    // Pressing OK without touching the list writes the preselected entry again.
                    WKSharedPreferencesUtil.getInstance().putSP(prefKeyFor(channelID), choiceValues[selected[0]]);
                    valueView.setText(choiceLabels[selected[0]]);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static String getChannelBgValue(String channelID) {
        String channelValue = getSavedValue(channelID);
        // The fallback key is read only for a non-empty channel ID, and its value is used only if
        // it is non-empty.
        if (TextUtils.isEmpty(channelValue) || StringDecoder._se_v1("").intern().equals(channelValue)) {
            if (!TextUtils.isEmpty(channelID)) {
                String fallbackValue = WKSharedPreferencesUtil.getInstance().getSP(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                if (!TextUtils.isEmpty(fallbackValue)) {
                    return fallbackValue;
                }
            }
        }
        // Otherwise an empty channel value becomes a fixed constant and any other value is
        // returned as stored.
        return TextUtils.isEmpty(channelValue) ? StringDecoder._se_v1("").intern() : channelValue;
    }

    private static void applyChatBackground(SetChatBgMenu cls) {
        android.widget.ImageView backGroundIV = cls.getBackGroundIV();
        if (backGroundIV == null) return;

        String value = getChannelBgValue(cls.getChannelID());
        // This constant means no image; anything else is parsed as a color, and a parse failure
        // also clears the image.
        if (StringDecoder._se_v1("").intern().equals(value)) {
            backGroundIV.setImageDrawable(null);
        } else {
            try {
                backGroundIV.setImageDrawable(new ColorDrawable(Color.parseColor(value)));
            } catch (Exception e) {
                backGroundIV.setImageDrawable(null);
            }
        }
        // The image view is shown and the blur view hidden in every case, even when no image is
        // set.
        backGroundIV.setVisibility(View.VISIBLE);
        if (cls.getBlurView() != null) cls.getBlurView().setVisibility(View.GONE);
    }

    /**
     * يسجل الـ endpoints الخاصة بخلفية المحادثة
     */
    public static void register() {
        // عنصر اختيار الخلفية في إعدادات المحادثة
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), (obj) -> {
            // Objects of any other type are ignored; the callback returns null either way.
            if (obj instanceof ChatBgItemMenu) {
                ChatBgItemMenu cls = (ChatBgItemMenu) obj;
                addChatBgItem(cls);
            }
            return null;
        });

        // خلفية المحادثة نفسها
        EndpointManager.getInstance().setMethod(StringDecoder._se_v1("").intern(), (obj) -> {
            // Paints the background for this conversation; other types are ignored and null is
            // returned.
            if (obj instanceof SetChatBgMenu) {
                SetChatBgMenu cls = (SetChatBgMenu) obj;
                applyChatBackground(cls);
            }
            return null;
        });
    }
}
