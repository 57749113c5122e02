/*
 * Reads the newest image or video row from the shared media store into a small holder. Both public
 * getters create an empty holder and pass it to query with the matching content URI, which fills
 * it from the first row of a newest-first query. With no row, a null cursor or a
 * SecurityException, the holder keeps id 0, a null path and lastModified 0.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the newest image and the newest video in the device's media store (the album button's
 * cover); an empty info (no path) when there is none or it can't be read.
 */
public class MediaQueryHelper {

    public static class ImageInfo {
        public long id;
        public String path;
        public long lastModified;

        public long getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public long getLastModified() {
            return lastModified;
        }
    }

    /**
     * Adds nothing, so video rows fill the same three fields through query.
     */
    public static class VideoInfo extends ImageInfo {
    }

    public static ImageInfo getLatestImage(Context context) {
        ImageInfo info = new ImageInfo();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, info);
        return info;
    }

    public static VideoInfo getLatestVideo(Context context) {
        VideoInfo info = new VideoInfo();
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, info);
        return info;
    }

    static void query(Context context, Uri uri, ImageInfo info) {
        // The cursor is read by position, so the order here fixes indexes 0, 1 and 2 below.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        // Sorted newest first by modification time, so moveToFirst lands on the latest item;
        // try-with-resources closes the cursor, and a null cursor is allowed there.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                info.id = cursor.getLong(0);
                info.path = cursor.getString(1);
                info.lastModified = cursor.getLong(2);
            }
        } catch (SecurityException e) {
            Logger.error("MediaQueryHelper", e.getMessage());
        }
    }
}
