/*
 * Both checks return false for null and trim the text before matching; the patterns are compiled
 * once.
 */
package base.util;

import java.util.regex.Pattern;

/**
 * Checks of what a user typed into a form field.
 */
public class RegexUtils {

    public static class Validator {
        private static final Pattern URL = Pattern.compile(
                "^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/[\\w\\-./?%&=#+~:@!$,;]*)?$", Pattern.CASE_INSENSITIVE);
        private static final Pattern EMAIL = Pattern.compile(
                "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

        /** A web address, with or without http(s)://. */
        public static boolean isUrl(String text) {
            return text != null && URL.matcher(text.trim()).matches();
        }

        public static boolean isEmail(String text) {
            return text != null && EMAIL.matcher(text.trim()).matches();
        }
    }
}
