/*
 * Works on image url strings: checks for GIFs by extension, builds still-frame urls by appending a
 * server conversion parameter, and normalises protocol-relative and local paths; the other public
 * names are aliases.
 */
package app.util;

/**
 * Image url helpers: GIF detection, a still-frame url for a GIF (the image server's format
 * conversion), and normalising urls for the image loader.
 */
public class ImageTypes {
    private static final String STILL_FRAME = "imageMogr2/format/jpg";

    /** True when the url (without its query) names a .gif file. */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int q = url.indexOf('?');
        // The query is cut off first, so "a.GIF?w=1" checks "a.GIF", which counts as a GIF once
        // lower-cased.
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.toLowerCase().endsWith(".gif");
    }

    /** The url of a GIF's first frame as a still image; other urls stay as they are. */
    public static String toStaticUrl(String url) {
        // The contains check stops a second append, so repeated calls give the same url; null
        // returns null.
        if (!isGif(url) || url.contains(STILL_FRAME)) {
            return url;
        }
        // "h/a.gif" gets "?imageMogr2/format/jpg", while "h/a.gif?w=1" gets
        // "&imageMogr2/format/jpg".
        return url + (url.contains("?") ? "&" : "?") + STILL_FRAME;
    }

    public static String resolveGifUrl(String url) {
        return toStaticUrl(url);
    }

    public static String convertGifUrl(String url) {
        return toStaticUrl(url);
    }

    public static String toThumbnailUrl(String url) {
        return toStaticUrl(url);
    }

    /** True for urls the loader can't take as they are: protocol-relative or local paths. */
    public static boolean isConvertible(String url) {
        return url != null && (url.startsWith("//") || url.startsWith("/"));
    }

    /** "//host/x" becomes "http://host/x", "/sdcard/x" becomes "file:///sdcard/x"; null becomes "". */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }

    public static String convert(String url) {
        return normalizeUrl(url);
    }

    public static String format(String url) {
        return normalizeUrl(url);
    }

    public static String formatUrl(String url) {
        return normalizeUrl(url);
    }
}
