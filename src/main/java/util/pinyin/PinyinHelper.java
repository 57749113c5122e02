/*
 * A lazily created singleton builds the ICU transliterator once. getEntries walks the text by code
 * point and asks spell for each character, and spell transliterates only Han characters.
 */
package util.pinyin;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Spells Chinese characters in pinyin (without tones), one entry per character; other characters
 * are kept as they are. The spelling uses the system's ICU transliterator (Android 10 and later);
 * on older systems a Chinese character is kept as it is.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    /**
     * Typed Object and cast only inside a version check. It stays null below Android 10, and spell
     * then returns characters unchanged.
     */
    private Object transliterator;

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    private PinyinHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    /** One character's source text and its spelling. */
    public static class PinyinEntry {
        public final String source;
        public final String pinyin;

        public PinyinEntry(String source, String pinyin) {
            this.source = source;
            this.pinyin = pinyin;
        }
    }

    public ArrayList<PinyinEntry> getEntries(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        if (text == null) {
            return entries;
        }
        // Steps by code point, not by char. A character outside the Basic Multilingual Plane takes
        // two chars and still becomes one entry.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            entries.add(new PinyinEntry(ch, spell(ch, cp)));
            i += Character.charCount(cp);
        }
        return entries;
    }

    private String spell(String ch, int codePoint) {
        if (transliterator != null && Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Han-Latin gives toned pinyin and Latin-ASCII strips the marks, so 中 gives zhong. The
            // trim and lower-casing tidy what the transliterator returns.
            return ((Transliterator) transliterator).transliterate(ch).trim().toLowerCase(Locale.ROOT);
        }
        return ch;
    }
}
