package app.util;

import android.net.Uri;

import java.io.File;

public class FileUris {

    /**
     * Converts a {@link File} into a {@link Uri} using the {@code file://} form.
     *
     * @param file file to represent as a {@link Uri}
     * @return the converted URI
     */
    public static Uri toUri(File file) {
        // The result uses the "file" scheme, the same prefix that scaleImage removes.
        return Uri.fromFile(file);
    }
}
