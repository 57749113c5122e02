/*
 * Declares the persisted camera preferences the record presenter reads and writes: the first-use
 * hint, the beauty toggle, the filter name, the maximum recording duration and the camera facing.
 * It also declares the gallery thumbnail shown as the album cover.
 */
package app.publish.camera.settings;

import android.content.Context;
import android.graphics.Bitmap;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

public interface CameraSettings {
    boolean shouldShowHint();

    void markHintShown();

    boolean isBeautyEnabled();

    void setBeautyEnabled(boolean enabled);

    String getFilter();

    void setFilter(String filter);

    int getMaxDuration();
    void setMaxDuration(int seconds);

    void setCameraFacing(PLCameraSetting.CAMERA_FACING_ID id);

    PLCameraSetting.CAMERA_FACING_ID getCameraFacing();

    Bitmap getAlbumCover(Context context);
}
