// Stand-in for the device's media store (the host here has none): a ContentProvider for
// MediaStore's images and video, listing the pictures and videos of one folder, as a device's
// store lists its gallery. The start command and the tests register it under the "media" authority.
package device.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The images and videos of a folder, and the files scanned into the store since, each with its own id. */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DURATION};

    private File folder;
    /** Every file the store knows, by id - 1: the folder's as they are found, then those scanned in. */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The folder whose pictures and videos the store holds. */
    public void setFolder(File folder) {
        this.folder = folder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : COLUMNS;
        boolean video = uri.getPath() != null && uri.getPath().contains("/video/");
        List<File> rows = new ArrayList<>();
        for (File f : known()) {
            if (isVideo(f) == video && matches(f, selection, args)) rows.add(f);
        }
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            long id = ContentUris.parseId(uri);
            rows.removeIf(f -> files.indexOf(f) + 1 != id);
        }
        // Only a DATE_MODIFIED order is honoured; any other order clause sorts by file name, where
        // MediaStore applies the order as SQL.
        if (order != null && order.startsWith(MediaStore.MediaColumns.DATE_MODIFIED)) {
            rows.sort(Comparator.comparingLong(File::lastModified));
        } else {
            rows.sort(Comparator.comparing(File::getName));
        }
        if (order != null && order.endsWith("DESC")) java.util.Collections.reverse(rows);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File f : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) row[i] = value(f, columns[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    /** A file scanned into the store (the path given to the camera is), and its content address handed back. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        File file = new File(arg);
        known();
        if (!files.contains(file)) files.add(file);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(isVideo(file)
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.indexOf(file) + 1));
        return out;
    }

    /** The folder's pictures and videos as they are now, each keeping the id it was first given. */
    private List<File> known() {
        File[] found = folder != null ? folder.listFiles() : null;
        if (found != null) {
            Arrays.sort(found);
            for (File f : found) {
                if ((isVideo(f) || isImage(f)) && !files.contains(f)) files.add(f);
            }
        }
        List<File> present = new ArrayList<>();
        for (File f : files) {
            if (f.exists()) present.add(f);
        }
        return present;
    }

    private Object value(File f, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return files.indexOf(f) + 1;
            case MediaStore.MediaColumns.DATA:
                return f.getPath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return f.getName();
            case MediaStore.MediaColumns.TITLE:
                return f.getName().replaceFirst("\\.[^.]*$", "");
            case MediaStore.MediaColumns.SIZE:
                return f.length();
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return f.lastModified() / 1000;
            case MediaStore.MediaColumns.MIME_TYPE:
                return (isVideo(f) ? "video/" : "image/") + extension(f).replace("jpg", "jpeg");
            case MediaStore.MediaColumns.DURATION:
                try {
                    return isVideo(f) ? new Mp4Header(java.nio.file.Files.readAllBytes(f.toPath())).durationMs : null; // as its header gives it
                } catch (java.io.IOException e) {
                    return null;
                }
            default:
                return null; // the sizes of a picture are read by decoding, which the store doesn't do
        }
    }

    /** A selection of "column>?", "column<?" or "column=?" terms joined by AND, on the numbers of the store. */
    private boolean matches(File f, String selection, String[] args) {
        if (selection == null) return true;
        String[] terms = selection.split("(?i)\\s+and\\s+");
        for (int i = 0; i < terms.length; i++) {
            String[] p = terms[i].trim().split("\\s*(?=[<>=])|(?<=[<>=])\\s*");
            Object v = value(f, p[0]);
            // A term that can't be split into column, sign and value, or whose column isn't
            // numeric here, is skipped and so matches every file; MediaStore runs the whole
            // selection as SQL.
            if (p.length < 3 || !(v instanceof Number) || args == null || i >= args.length) continue;
            int c = Long.compare(((Number) v).longValue(), Long.parseLong(args[i]));
            if (p[1].equals(">") ? c <= 0 : p[1].equals("<") ? c >= 0 : c != 0) return false;
        }
        return true;
    }

    private static String extension(File f) {
        String name = f.getName().toLowerCase();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static boolean isImage(File f) {
        return Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp").contains(extension(f));
    }

    private static boolean isVideo(File f) {
        return Arrays.asList("mp4", "3gp", "mkv", "webm", "mov").contains(extension(f));
    }

    /**
     * Null for every Uri, where MediaStore gives a MIME type for its image and video Uris.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is stored and null is returned, where MediaStore adds a row and returns its content
     * Uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Nothing is removed and 0 is reported, where MediaStore deletes the matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /**
     * Nothing changes and 0 is reported, where MediaStore updates the matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
