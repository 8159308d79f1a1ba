package notify;

import android.text.TextUtils;

import com.chat.uikit.contacts.FriendUIEntity;

import java.util.Collections;
import java.util.List;

/** Sorting keys of the contact list: a pinyin key starts with a letter, with a digit, or with something else. */
public final class EventBase {
    private static final EventBase INSTANCE = new EventBase();

    private EventBase() {
    }

    public static EventBase getInstance() {
        return INSTANCE;
    }

    /** True when the text starts with a Latin letter. */
    public boolean isLetter(String text) {
        if (TextUtils.isEmpty(text)) return false;
        char c = Character.toUpperCase(text.charAt(0));
        return c >= 'A' && c <= 'Z';
    }

    /** True when the text starts with a digit. */
    public boolean isSpecial(String text) {
        return !TextUtils.isEmpty(text) && Character.isDigit(text.charAt(0));
    }

    /** Sorts friends by their pinyin key, ignoring case. */
    public void sort(List<FriendUIEntity> list) {
        Collections.sort(list, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.pying, b.pying));
    }
}
