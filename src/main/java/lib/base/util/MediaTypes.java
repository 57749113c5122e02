/*
 * Tells media kinds apart by the text after a file name's last dot, lower-cased and compared with
 * each kind's extension list; only VIDEO is defined.
 */
package lib.base.util;

import java.util.Locale;

/**
 * Kinds of media file, told apart by the file name's extension.
 */
public enum MediaTypes {
    VIDEO("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "rmvb", "webm", "ts");

    private final String[] extensions;

    MediaTypes(String... extensions) {
        this.extensions = extensions;
    }

    /** True when the name ends in one of this kind's extensions (case ignored). */
    public boolean match(String fileName) {
        if (fileName == null) {
            return false;
        }
        // The last dot counts, so "clip.final.MP4" yields "mp4" and matches; a name with no dot is
        // rejected here.
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same under every device locale, for example no
        // dotless i under a Turkish locale.
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
