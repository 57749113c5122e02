/*
 * Acts as a path-only SaveImageDialog: setPath sets the file with no url, and a missing file makes
 * the choice do nothing.
 */
package app.ui.dialog;

import android.content.Context;

import java.io.File;

/** The save-image choice of a photo page once its image file is on disk. */
public class ResourceChecker extends SaveImageDialog {

    public ResourceChecker(Context context) {
        super(context);
    }

    public void setPath(String path) {
        setImage(new File(path), null);
    }

    public void show() {
        showDialog();
    }
}
