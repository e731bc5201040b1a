// Stand-in for the SuperNova-Emoji library (hani.momanii:supernova-emoji-library): one emoji character string.
package hani.momanii.supernova_emoji_library.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) { this.emoji = emoji; }
    public static Emojicon fromCodePoint(int codePoint) { return new Emojicon(new String(Character.toChars(codePoint))); }
    public String getEmoji() { return emoji; }
    @Override public String toString() { return emoji; }
}
