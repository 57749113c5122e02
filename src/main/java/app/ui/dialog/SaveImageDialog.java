/*
 * Offers a one-item dialog and, when that item is picked, saves an image into
 * AppConstants.SAVE_IMAGE_DIR. setImage or show(url) sets the source. The click prefers an
 * existing local file; otherwise it downloads the url through FileUtils, whose main-thread Handler
 * passes the downloaded path to saveFile. saveFile names the copy after the url or path, copies
 * it, asks the media scanner to index it and shows a toast with the result.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import app.network.AppConstants;
import app.util.FileUtils;

/**
 * The "save image" choice offered on a long press on an image: copies the image's local file, or
 * downloads it from its url first, into the app's pictures folder and adds it to the gallery.
 */
public class SaveImageDialog {

    public final Context context;
    public File file;
    /**
     * Used for the saved file's name even when a local file is copied.
     */
    public String url;
    public DialogInterface.OnDismissListener onDismissListener;

    public SaveImageDialog(Context context) {
        this.context = context;
    }

    public void setImage(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Offers to save the image of this url (a web page's image). */
    public void show(String url) {
        // Clears any file set earlier, so the click takes the url download path.
        setImage(null, url);
        showDialog();
    }

    public void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A file that was set but no longer exists falls back to the url. If there
                        // is no url either, saveImage returns without any feedback.
                        if (file != null && file.exists()) {
                            saveFile(file.getAbsolutePath(), url);
                        } else {
                            saveImage(url);
                        }
                    }
                }).create();
        // Read on every show, so a listener set after showDialog applies only to the next dialog.
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /** Downloads the image of this url and saves it to the gallery. */
    public void saveImage(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // The Handler is bound to the main looper, so saveFile and the toasts run on the UI thread
        // whatever thread delivers the result.
        FileUtils.downloadImage(url, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == FileUtils.DOWNLOAD_SUCCESS) {
                    saveFile((String) msg.obj, url);
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void saveFile(String path, String url) {
        // The url's last segment wins over the file's name. For a url ending in pics/cat?size=2,
        // getName gives cat?size=2, the query cut leaves cat, and with no dot it becomes cat.jpg.
        String name = new File(url != null && url.length() > 0 ? url : path).getName();
        int query = name.indexOf('?');
        // Uses > 0 rather than >= 0, so a name that starts with '?' is kept whole.
        if (query > 0) {
            name = name.substring(0, query);
        }
        if (name.indexOf('.') < 0) {
            name = name + ".jpg";
        }
        FileUtils.createDir(AppConstants.SAVE_IMAGE_DIR);
        // The millisecond prefix keeps repeated saves of the same image from sharing a name.
        File target = new File(AppConstants.SAVE_IMAGE_DIR, System.currentTimeMillis() + "_" + name);
        if (FileUtils.copyFile(path, target.getAbsolutePath())) {
            // Scanning the new file makes it appear in the gallery without waiting for a full
            // media rescan.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
            Toast.makeText(context, "图片已保存至" + target.getParent(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
