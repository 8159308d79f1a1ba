package notify;

import java.util.ArrayList;
import java.util.List;

/** The letters of the contact side bar: A to Z, then # for names that start with anything else. */
public final class SideBarLetters {
    private static final SideBarLetters INSTANCE = new SideBarLetters();
    private final List<String> letters = new ArrayList<>();

    private SideBarLetters() {
        for (char c = 'A'; c <= 'Z'; c++) letters.add(String.valueOf(c));
        letters.add("#");
    }

    public static SideBarLetters getInstance() {
        return INSTANCE;
    }

    public List<String> getLetters() {
        return letters;
    }
}
