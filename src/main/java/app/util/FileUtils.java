/*
 * Handles the file system for the rest of the app: directories under the app's files dir,
 * recursive deletes, stream copies, bitmap and text writes, a background image download reported
 * to a Handler, and a two-file rolling log. Most names are aliases of one core method each.
 * Failures are logged and returned as false, an empty string or a failure message rather than
 * thrown. appDir builds every app-owned location, and writeLog is synchronized so that rotation
 * and appends from different threads don't interleave.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers: directories, copies, bitmaps, downloads and the app's own log file.
 */
public class FileUtils {
    /** Message what sent to a downloadImage handler when the image is saved (obj = local path). */
    public static final int DOWNLOAD_SUCCESS = 101;
    /** Message what sent to a downloadImage handler when the download fails. */
    public static final int DOWNLOAD_FAILED = 102;
    /**
     * 512 * 1024 = 524288 bytes; the current log is rotated once it is larger than this.
     */
    private static final long LOG_LIMIT = 512 * 1024;

    private static File appDir(String name) {
        // External files storage is used when the device offers it, otherwise internal storage;
        // the named sub-directory is made on each call.
        File dir = new File(AppContext.getContext().getExternalFilesDir(null) != null
                ? AppContext.getContext().getExternalFilesDir(null) : AppContext.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    // ---- directories

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when the directory already exists or was made; false when the path names a regular
        // file or can't be created.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDirectory(String path) {
        return createDir(path);
    }

    public static boolean ensureDirectory(String path) {
        return createDir(path);
    }

    public static File createFile(String path) {
        File file = new File(path);
        // Parents are made first because createNewFile fails when the directory is missing.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            // An existing file is left as it is and not emptied. An IOException is logged and the
            // File is still returned, possibly without existing.
            file.createNewFile();
        } catch (IOException e) {
            Logger.error("FileUtils", e);
        }
        return file;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    // ---- deleting

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; listFiles gives
        // null for a plain file, so a file skips the loop.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    /** Empties a directory, keeping the directory itself. */
    public static void clearDirectory(File dir) {
        // A null, missing or non-directory dir gives no children, so nothing happens.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    public static void clearDirectory(String path) {
        if (path != null) {
            clearDirectory(new File(path));
        }
    }

    public static void clearFolder(File dir) {
        clearDirectory(dir);
    }

    public static void clearFolder(String path) {
        clearDirectory(path);
    }

    public static void deleteFiles(String path) {
        clearDirectory(path);
    }

    /** Empties the app's cache directories (internal and external). */
    public static void clearData(Context context) {
        clearDirectory(context.getCacheDir());
        clearDirectory(context.getExternalCacheDir());
    }

    // ---- copying and writing

    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        // Only a regular file is copied; a missing source or a directory returns false before the
        // target is made.
        if (!src.isFile()) {
            return false;
        }
        // createFile makes the target's parents, and the output stream then truncates any old
        // content.
        File dest = createFile(to);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils", e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, writing only the n bytes actually read.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, false);
    }

    /** Writes the bitmap as JPEG (or PNG when {@code png}) and recycles nothing. */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean png) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(createFile(path))) {
            // Quality 100 is the highest JPEG quality; PNG ignores it because it is lossless.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Logger.error("FileUtils", e);
            return false;
        }
    }

    /** Writes text to dir/fileName, replacing what was there. */
    public static boolean writeFile(String content, String dir, String fileName) {
        // The result of createDir is not checked: a missing directory shows up as an IOException
        // and false.
        createDir(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils", e);
            return false;
        }
    }

    public static boolean saveToFile(String content, String dir, String fileName) {
        return writeFile(content, dir, fileName);
    }

    /** Downloads an image on a background thread into the cache dir and tells the handler. */
    public static void downloadImage(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One Message carries either outcome and is sent from this background thread; the
                // handler's looper runs the reply, and the handler must not be null.
                Message msg = Message.obtain();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The name is the MD5 of the url plus .jpg, so fetching the same url again
                    // overwrites the same file in the download directory.
                    File file = new File(appDir("download"), CryptoUtils.digest(url) + ".jpg");
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    } finally {
                        conn.disconnect();
                    }
                    msg.what = DOWNLOAD_SUCCESS;
                    msg.obj = file.getAbsolutePath();
                } catch (Exception e) {
                    msg.what = DOWNLOAD_FAILED;
                    // On failure obj holds the exception's message, which may be null.
                    msg.obj = e.getMessage();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    // ---- videos

    /** The directory downloaded videos go to, ending in a separator. */
    public static String getVideoDir() {
        // The trailing separator lets callers append a file name directly.
        return appDir("video").getAbsolutePath() + File.separator;
    }

    public static String getVideoCachePath() {
        return appDir("video_cache").getAbsolutePath() + File.separator;
    }

    // ---- the app's log file: current.log, moved to history.log when it grows too large

    public static String getLogPath() {
        return new File(appDir("log"), "current.log").getAbsolutePath();
    }

    private static File historyLog() {
        return new File(appDir("log"), "history.log");
    }

    public static File createLogFile(String path) {
        File file = new File(path);
        // An existing log is kept and appended to; only a missing one is created.
        return file.exists() ? file : createFile(path);
    }

    /** Appends a dated entry to the current log. */
    public static synchronized void writeLog(String text) {
        File log = createLogFile(getLogPath());
        // The size is checked before writing, so the file may pass the limit by one entry. For
        // example, at 524300 bytes current.log replaces history.log and a new empty current.log
        // takes the entry, so the log stays at about two limits in all.
        if (log.length() > LOG_LIMIT) {
            historyLog().delete();
            log.renameTo(historyLog());
            log = createLogFile(getLogPath());
        }
        // Each entry is the time, the text and a blank line.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (OutputStream out = new FileOutputStream(log, true)) {
            out.write((time + "\n" + text + "\n\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is logged to logcat and the entry is lost.
            android.util.Log.e("FileUtils", "writeLog", e);
        }
    }

    public static String readCurrentLog() {
        return read(new File(getLogPath()));
    }

    public static String readHistoryLog() {
        return read(historyLog());
    }

    private static String read(File file) {
        // A missing log, or a directory at the path, reads as an empty string, and so does any
        // read error.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            // The whole file is read into memory and decoded as UTF-8, matching how writeLog
            // encodes it.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
