/*
 * Adapts SaveImageDialog to a bare file path with no url, so picking the choice does nothing if
 * that file is absent.
 */
package app.ui.dialog;

import android.content.Context;

import java.io.File;

/** The save-image choice of a long press on a local media file. */
public class LongPressDialog extends SaveImageDialog {

    public LongPressDialog(Context context) {
        super(context);
    }

    public void setFilePath(String path) {
        setImage(new File(path), null);
    }

    public void show() {
        showDialog();
    }
}
