/*
 * Opens the asset stream, decodes it with BitmapFactory and closes it through try-with-resources.
 * A failed open gives null, and data that BitmapFactory cannot decode also comes back as null.
 */
package app.module.common.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Bitmaps kept in the app's assets. */
public class BitmapUtils {

    /** The decoded asset at path, or null when it can't be read. */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
