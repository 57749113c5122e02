/*
 * Static helpers over Android's BitmapFactory and Bitmap. Some read only an image's header, for
 * its type or size, without allocating pixels. Others decode, scale, crop or snapshot into new
 * bitmaps and write them as JPEG or PNG files into folders they create on demand. compressAndSave
 * chains these steps: a header read, a subsampled decode, an exact resize, then a write in the
 * source's format.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.network.AppConstants;

/**
 * Bitmap and image-file helpers: decoding, scaling, cropping, saving as JPEG, the type and size of
 * an image file, and snapshots of views.
 */
public class BitmapFileUtils {
    /**
     * Return codes of getImageType.
     */
    public static final int TYPE_GIF = 1;
    public static final int TYPE_JPEG = 2;
    public static final int TYPE_PNG = 3;
    public static final int TYPE_OTHER = 0;

    /** Width and height of an image file, read from its header. */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** The type of the file by its MIME type: 1 GIF, 2 JPEG, 3 PNG, 0 other or unreadable. */
    public static int getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns null but fills outMimeType, which stays null when the file
        // is missing or is not an image.
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        if (mime == null) {
            return TYPE_OTHER;
        }
        // Matched by the suffix of the MIME type, so image/gif gives 1.
        if (mime.endsWith("gif")) {
            return TYPE_GIF;
        }
        if (mime.endsWith("jpeg") || mime.endsWith("jpg")) {
            return TYPE_JPEG;
        }
        if (mime.endsWith("png")) {
            return TYPE_PNG;
        }
        return TYPE_OTHER;
    }

    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a file that cannot be decoded, BitmapFactory sets both fields to -1, so the size is
        // -1 x -1.
        return new ImageSize(options.outWidth, options.outHeight);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes the file no larger than the screen, as a preview for the activity. */
    public static Bitmap decodeSampledBitmap(Context activity, String path) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The screen size in pixels bounds the decode; ImageUtils decides how it samples.
        return ImageUtils.decodeSampledBitmap(path, width, height);
    }

    /** Scales the bitmap by the factor, keeping its aspect; null for a null bitmap. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // width and height select the source region from 0,0, not the output size. For a 400x300
        // bitmap, scale 0.5 with 400 and 300 gives 200x150; a region larger than the bitmap
        // throws.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /** Scales the bitmap to cover width x height and cuts out the centre. */
    public static Bitmap centerCrop(int width, int height, Bitmap source) {
        // Example: a 100x100 target from 400x200 gives scale = max(0.25, 0.5) = 0.5, so the bitmap
        // is scaled to 200x100. Then x = 50 and y = 0 cut out the 100x100 middle.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int scaledWidth = Math.round(source.getWidth() * scale);
        int scaledHeight = Math.round(source.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        int x = Math.max(0, (scaledWidth - width) / 2);
        int y = Math.max(0, (scaledHeight - height) / 2);
        // min covers rounding that leaves a scaled side a pixel short of the target.
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
    }

    public static void saveJpeg(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality runs from 0 to 100, and the stream is closed in finally even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** Saves the bitmap as a JPEG named fileName in dir; false when it could not be written. */
    public static boolean saveBitmapToDir(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not read. A folder that could not be made shows up as the
            // IOException below, and the method then returns false.
            folder.mkdirs();
        }
        try {
            saveJpeg(bitmap, new File(folder, fileName), 100);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes a copy of the image resized to width x height into destDir and returns its path; the
     * original path when it can't be read or written.
     */
    public static String compressAndSave(String original, String destDir, float width, float height, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original, options);
        // Subsampling chosen by ImageUtils from the header size keeps the decoded bitmap near the
        // target before the exact resize.
        options.inSampleSize = ImageUtils.calcSampleSize(options.outWidth, options.outHeight, (int) width, (int) height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(original, options);
        if (bitmap == null) {
            return original;
        }
        // Resizes to exactly the target size, ignoring the source's aspect ratio. max(1, ...)
        // keeps a side from being 0, so a width of 0.5f becomes 1.
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
        File folder = new File(destDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is the current time in milliseconds plus the extension ImageScaler derives from
        // the original.
        File out = new File(folder, System.currentTimeMillis() + ImageScaler.getExtension(original));
        try {
            FileOutputStream stream = new FileOutputStream(out);
            try {
                // PNG sources stay PNG. Everything else, GIF included, is written as JPEG, where
                // quality applies.
                Bitmap.CompressFormat format = getImageType(original) == TYPE_PNG
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                resized.compress(format, quality, stream);
            } finally {
                stream.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return original;
        } finally {
            // createScaledBitmap can return the same bitmap when the size already matches, so this
            // check keeps it from being recycled twice.
            if (resized != bitmap) {
                resized.recycle();
            }
            bitmap.recycle();
        }
    }

    /** A copy of the picked image small enough to upload, in the app's image cache; its path. */
    public static String compressImage(String path) {
        // Writes into AppConstants.imagesDir; ImageScaler applies the quality and size arguments.
        return ImageScaler.scaleImage(path, AppConstants.imagesDir, 80, 1280);
    }

    /** The file path behind a content or file URI (null if the provider has none). */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI already carries the path. Other URIs are looked up in the content resolver's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // When the resolver gives no cursor, the URI's own path is returned.
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // An empty result gives null.
            return null;
        } finally {
            cursor.close();
        }
    }

    /** A snapshot of the view as it is drawn now; null for a view not laid out yet. */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // RGB_565 has no alpha, so transparent parts of the view come out black.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
