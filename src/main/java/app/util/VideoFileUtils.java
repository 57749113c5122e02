/*
 * Static helpers for local video: thumbnails come from MediaStore, and first frames and durations
 * are read with MediaMetadataRetriever. The remaining helpers compute a capped bitrate and a
 * scaled frame size. No state is kept between calls, and each retriever is created per call and
 * released in a finally block.
 */
package app.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.File;

import app.util.Logger;

public class VideoFileUtils {
    /**
     * RGB_565 without dithering halves memory per pixel compared with ARGB_8888. Returns null when
     * no thumbnail exists.
     */
    public static Bitmap getVideoThumbnail(ContentResolver contentResolver, long videoId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // MINI_KIND selects MediaStore's mini thumbnail rather than the micro one, and the options
        // make the decode use RGB_565.
        Bitmap videoThumb = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, MediaStore.Images.Thumbnails.MINI_KIND, options);
        if (videoThumb != null) {
            Logger.info("thumnnail size width===>" + videoThumb.getWidth() + "height====>" + videoThumb.getHeight());
        }
        return videoThumb;
    }

    /**
     * Returns the frame at 1 microsecond, which is effectively the first frame. An invalid path
     * gives null, and the retriever is released afterwards.
     */
    public static Bitmap extractVideoFrame(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            return mediaMetadataRetriever.getFrameAtTime(1L);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs after the frame or null has been chosen, so the retriever is
            // released on every path, including exceptions not caught here.
            releaseQuietly(mediaMetadataRetriever);
        }
    }

    /**
     * Any exception from release is printed and dropped, so a failing release never replaces the
     * value the caller is about to return.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Caps the bitrate at 3,000,000.
    public static int clampBitrate(int currentBitrate) {
        // Example: 4,500,000 gives 3,000,000, while 2,000,000 and any negative value pass through
        // unchanged.
        return currentBitrate > 3000000 ? 3000000 : currentBitrate;
    }

    // Scales the longer side to 960, keeping the aspect ratio; returns (width, height).
    public static Pair<Integer, Integer> computeScaledSize(int width, int height) {
        int scaledHeight = 960;
        int scaledWidth;
        if (width > height) {
            // Landscape: 1920x1080 gives height 960 × 1080/1920 = 540, so (960, 540), and the cast
            // drops any fraction.
            scaledHeight = (int) (((float) 960) * (((float) height) / ((float) width)));
            scaledWidth = 960;
        } else {
            // Portrait and square sizes land here: 720x1280 gives (540, 960) and 500x500 gives
            // (960, 960), and smaller inputs are scaled up. 0x0 divides to NaN, which casts to 0,
            // giving (0, 960).
            scaledWidth = (int) (((float) 960) * (((float) width) / ((float) height)));
        }
        return new Pair(Integer.valueOf(scaledWidth), Integer.valueOf(scaledHeight));
    }

    /**
     * The extension check ignores case, and an empty or null path gives false.
     */
    public static synchronized boolean isMp4File(String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".mp4");
    }

    /**
     * A missing file returns 0. Key 9 is the duration in milliseconds; an unreadable file or
     * absent metadata also returns 0.
     */
    public static int getVideoDuration(String path) {
        if (!new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            // A null or non-numeric duration makes parseInt throw NumberFormatException, a
            // RuntimeException, so it falls into the catch and returns 0.
            return Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            releaseQuietly(mediaMetadataRetriever);
        }
    }
}
