/*
 * Null-tolerant text checks built on isEmpty, which also treats the literal text "null" as empty,
 * plus a numeric comparison and password rules.
 */
package app.util;

/**
 * Small string checks used across the app.
 */
public class StringUtils {

    /** True for null, "" and the text "null" (what "" + null gives). */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean a(String s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True when the text is empty or holds only whitespace. */
    public static boolean isBlank(String s) {
        // isEmpty runs first, so trim is never called on null; "   " gives true.
        return isEmpty(s) || s.trim().length() == 0;
    }

    /** True when the text is longer than {@code length} characters. */
    public static boolean isGreaterThan(String s, int length) {
        // Counts UTF-16 units, so an emoji may count as two; null gives false.
        return s != null && s.length() > length;
    }

    /** Compares two numbers written as text; false when either is not a number. */
    public static boolean isGreaterThan(String value, String bound) {
        try {
            // BigDecimal compares by value, so "10.50" against "10.5" gives false; a null or
            // non-numeric side throws inside the try and yields false.
            return new java.math.BigDecimal(value.trim()).compareTo(new java.math.BigDecimal(bound.trim())) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A password holds 6 to 20 characters. */
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /** A password is 6 to 20 letters, digits or ASCII punctuation, without spaces. */
    public static boolean isValidPassword(String password) {
        // Example: "abc 1234" fails because of its space, while "abc!1234" passes.
        return isPasswordLengthValid(password) && password.matches("[\\x21-\\x7E]+");
    }
}
