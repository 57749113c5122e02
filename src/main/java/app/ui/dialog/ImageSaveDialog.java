/*
 * Adapts SaveImageDialog for photo views: save only stores the file and url, and nothing is
 * written until the user picks the choice that show opens.
 */
package app.ui.dialog;

import android.content.Context;

import java.io.File;

/** The save-image choice of a photo view: the image file and its url are given, then shown. */
public class ImageSaveDialog extends SaveImageDialog {

    public ImageSaveDialog(Context context) {
        super(context);
    }

    public void save(File file, String url) {
        setImage(file, url);
    }

    public void show() {
        showDialog();
    }
}
