package app.emoji;

/** One emoji: its text code, its name and the asset path of its image. */
public class EmojiInfo {
    private final String text;
    private final String name;
    private final String assetPath;

    public EmojiInfo(String text, String name, String assetPath) {
        this.text = text;
        this.name = name;
        this.assetPath = assetPath;
    }

    public String getName() {
        return name;
    }
}
