/*
 * Counts how many caches hold the drawable. The count goes up by one on setCached(true) and down
 * by one on setCached(false), and the bitmap is recycled when it falls to zero.
 */
package app.base.lib.util.image.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable held by the memory cache; its bitmap is recycled once no cache holds it.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    /**
     * Starts at 0, so a drawable that has never been cached is not recycled until something calls
     * setCached.
     */
    private int cacheRefCount = 0;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Synchronized so that concurrent adds and removes cannot lose a count. Calls must pair: each
     * true needs exactly one matching false.
     */
    public synchronized void setCached(boolean isCached) {
        cacheRefCount += isCached ? 1 : -1;
        Bitmap bitmap = getBitmap();
        // Example: two caches add it (count 2), and one removes it (count 1, kept). The other
        // removes it (count 0) and the bitmap is recycled. Any later drawing of this drawable then
        // uses a recycled bitmap.
        if (cacheRefCount <= 0 && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
