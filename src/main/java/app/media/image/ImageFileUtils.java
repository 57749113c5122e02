/*
 * Reads only the image header through a bounds-only decode, so no pixels are loaded.
 */
package app.media.image;

import android.graphics.BitmapFactory;

/** Decides whether a picture is sent as it is: GIFs and small pictures are not compressed. */
public class ImageFileUtils {
    private static final int MAX_SIDE = 1280;

    public static boolean shouldSendOriginal(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if ("image/gif".equals(options.outMimeType)) {
            return true;
        }
        // A failed decode leaves no positive width and gives false. For example, 1280x720 gives
        // true and 1281x720 gives false.
        return options.outWidth > 0 && Math.max(options.outWidth, options.outHeight) <= MAX_SIDE;
    }
}
