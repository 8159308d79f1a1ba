/*
 * Turns emoji names inside text into inline image spans. Each helper finds names with a regex,
 * gets a drawable through createEmojiDrawable, which asks EmojiManager and scales the bounds, and
 * sets an AlignImageSpan over the match with SPAN_EXCLUSIVE_EXCLUSIVE flags (33). Names with no
 * drawable stay as text. insertEmoji and applyEmojiSpans work on editable input, while
 * setEmojiText and buildEmojiText produce spannables for display.
 */
package app.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AlignImageSpan;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EmojiSpans {
    private static final Pattern EMOJI_PATTERN = Pattern.compile(StringDecoder._se_v1("").intern());

    public static void insertEmoji(EditText editText, String emojiCode, Context context) {
        StringBuilder emojiBuilder = new StringBuilder();
        emojiBuilder.append(emojiCode);
        // Inserts the code at the cursor, which leaves the selection end just past it, so the span
        // range is counted back from there.
        Objects.requireNonNull(editText.getText()).insert(editText.getSelectionStart(), emojiBuilder.toString());
        SpannableString spannableString = new SpannableString(editText.getText());
        int start = editText.getSelectionEnd() - emojiBuilder.toString().length();
        int end = editText.getSelectionEnd();
        Drawable emojiDrawable = createEmojiDrawable(context, emojiCode, 0.4f);
        if (emojiDrawable != null) {
            spannableString.setSpan(new AlignImageSpan(emojiDrawable, 4) {
            }, start, end, 33);
        }
        // Replacing the whole text resets the cursor, so it is put back after the inserted emoji.
        editText.setText(spannableString);
        editText.setSelection(end);
    }

    public static Drawable createEmojiDrawable(Context context, String code, float scale) {
        Drawable drawable = EmojiManager.getInstance().getDrawable(context, code);
        if (drawable != null) {
            // Bounds are the intrinsic size times scale, truncated; a 120 x 120 drawable at 0.4
            // gets 48 x 48.
            drawable.setBounds(0, 0, (int) (((float) drawable.getIntrinsicWidth()) * scale), (int) (((float) drawable.getIntrinsicHeight()) * scale));
        }
        return drawable;
    }

    public static SpannableString buildEmojiText(Context context, EditText editText, String text) {
        SpannableString spannableString = new SpannableString(text);
        // Compiles its own pattern on every call rather than using the manager's pattern.
        Matcher matcher = Pattern.compile(StringDecoder._se_v1("").intern()).matcher(spannableString);
        while (matcher.find()) {
            String emojiName = matcher.group();
            int start = matcher.start();
            Drawable emojiDrawable = createEmojiDrawable(context, emojiName, 0.4f);
            if (emojiDrawable != null) {
                spannableString.setSpan(new AlignImageSpan(emojiDrawable, 4) {
                }, start, emojiName.length() + start, 33);
            }
        }
        return spannableString;
    }

    public static void setEmojiText(Context context, View view, String text, float scale) {
        setTextToView(view, spanEmojis(context, text, scale));
    }

    private static SpannableString spanEmojis(Context context, String text, float scale) {
        // Null or empty input becomes an empty string, so the matcher never sees null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = EmojiManager.getInstance().getPattern().matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String emojiName = text.substring(start, end);
            String infix = StringDecoder._se_v1("").intern();
            String message = emojiName + infix + start + infix + end + infix + text.length();
            // Logs each match's name, start, end and the text length at error level.
            Log.e(StringDecoder._se_v1("").intern(), message);
            Drawable emojiDrawable = createEmojiDrawable(context, emojiName, scale);
            if (emojiDrawable != null) {
                spannableString.setSpan(new AlignImageSpan(emojiDrawable, 4) {
                }, start, end, 33);
            }
        }
        return spannableString;
    }

    public static void applyEmojiSpans(Context context, Editable editable, int start, int count) {
        // Scans only the changed range, start to start+count, and skips empty changes and ranges
        // that run past the end.
        if (count > 0 && editable.length() >= start + count) {
            Matcher matcher = EmojiManager.getInstance().getPattern().matcher(editable.subSequence(start, count + start));
            while (matcher.find()) {
                // Match offsets are relative to the slice, so start is added back; with start 5, a
                // match at 0..3 spans 5..8. A name that crosses the slice edge is not found.
                int emojiStart = matcher.start() + start;
                int emojiEnd = matcher.end() + start;
                Drawable emojiDrawable = createEmojiDrawable(context, editable.subSequence(emojiStart, emojiEnd).toString(), 0.4f);
                if (emojiDrawable != null) {
                    editable.setSpan(new AlignImageSpan(emojiDrawable, 0) {
                    }, emojiStart, emojiEnd, 33);
                }
            }
        }
    }

    private static void setTextToView(View view, CharSequence text) {
        // Sets text on any TextView, EditText included; other views are left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        }
    }
}
