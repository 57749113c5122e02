/*
 * Presenter actions for a photo preview: delete the photo or confirm it, plus destroy.
 */
package app.photo.contract;

import android.app.Activity;

import app.lifecycle.DestroyListener;

public interface PhotoContract extends DestroyListener {
    void deletePhoto();

    void confirm(Activity activity);
}
