/*
 * Keeps one picture's file and url in fields between calls, so load must run before start, because
 * save reads both. The menu choice runs save on the main thread, so the file copy, the
 * media-scanner broadcast and the result toast all happen there.
 */
package app.base.core.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.AppConstants;

/**
 * The long-press menu of a big picture: load() names the picture's cached file and its url,
 * start() offers to save it, and saving copies the file into the app's pictures folder and tells
 * the gallery.
 */
public class ImageLoader {
    /**
     * Used for the dialog, the toasts and the broadcast, so it must be a context that can show a
     * dialog.
     */
    public Context context;
    public File file;
    public String url;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Only stores the two values; nothing is read or checked until save runs.
     */
    public void load(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public void start() {
        // A list dialog with one item, and tapping it (which is always 0) calls save.
        new AlertDialog.Builder(context)
                .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save();
                    }
                })
                .show();
    }

    public final void save() {
        // A null url is treated as empty, so the suffix falls back to .jpg.
        String lower = url == null ? "" : url.toLowerCase();
        String suffix = lower.endsWith(".gif") ? ".gif" : lower.endsWith(".png") ? ".png" : ".jpg";
        // The name is the current time in milliseconds plus the suffix, so each save writes a new
        // file instead of overwriting an earlier one.
        File target = new File(AppConstants.IMAGE_SAVE_PATH + System.currentTimeMillis() + suffix);
        // Creates the pictures folder on first use, because FileOutputStream does not create
        // missing parent directories.
        target.getParentFile().mkdirs();
        // Try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of file, writing only the bytes
            // actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // Returns before the broadcast, so a failed or partial copy is never announced to the
            // gallery.
            return;
        }
        // The media-scanner broadcast for the new file is what makes it show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
    }
}
