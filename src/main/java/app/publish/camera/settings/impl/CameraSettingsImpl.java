/*
 * Stores camera preferences in PreferenceStore under fixed keys, with defaults when nothing is
 * saved: hint shown, beauty on, no filter and front camera. The maximum duration is the exception:
 * it lives in a field set through setMaxDuration, and otherwise falls back to the app-wide
 * configured video time. The album cover compares the newest gallery image and video and returns a
 * bitmap for whichever changed last.
 */
package app.publish.camera.settings.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.qiniu.pili.droid.shortvideo.PLCameraSetting;

import app.publish.camera.settings.CameraSettings;
import app.util.AppSettingsManager;
import app.util.BitmapFileUtils;
import app.util.MediaQueryHelper;
import app.util.VideoFileUtils;

import app.util.StringUtils;
import app.util.PreferenceStore;

public class CameraSettingsImpl implements CameraSettings {
    @Override
    public void setCameraFacing(PLCameraSetting.CAMERA_FACING_ID id) {
        // Facing is saved as 0 for front and 1 for back. getCameraFacing reads 0 by default, so a
        // fresh install starts on the front camera.
        PreferenceStore.getInstance().putInt("camera_facing", id == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT ? 0 : 1);
    }

    @Override
    public boolean shouldShowHint() {
        return PreferenceStore.getInstance().getBoolean("show_camera_hint", true);
    }

    @Override
    public PLCameraSetting.CAMERA_FACING_ID getCameraFacing() {
        int facing = PreferenceStore.getInstance().getInt("camera_facing", 0);
        return facing == 0 ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    @Override
    public void markHintShown() {
        PreferenceStore.getInstance().putBoolean("show_camera_hint", false);
    }

    @Override
    public boolean isBeautyEnabled() {
        return PreferenceStore.getInstance().getBoolean("camera_open_beauty", true);
    }

    @Override
    public String getFilter() {
        return PreferenceStore.getInstance().getString("camera_filter", "0_none");
    }

    @Override
    public void setBeautyEnabled(boolean enabled) {
        PreferenceStore.getInstance().putBoolean("camera_open_beauty", enabled);
    }

    @Override
    public void setFilter(String filter) {
        PreferenceStore.getInstance().putString("camera_filter",filter);
    }

    @Override
    public int getMaxDuration() {
        // A positive value set through setMaxDuration wins; it is kept in memory only, not
        // persisted.
        if (maxDuration > 0) {
            return maxDuration;
        }
        // The app setting is multiplied by 1000, so a configured 15 gives 15000; zero or a
        // negative value falls back to 10000.
        int cofig = AppSettingsManager.getInstance().getVideoTimeMax() * 1000;
        if (cofig <= 0) {
            return 10000;
        }
        return cofig;
    }

    @Override
    public Bitmap getAlbumCover(Context activity) {

        MediaQueryHelper.ImageInfo imageInfo = MediaQueryHelper.getLatestImage(activity);
        MediaQueryHelper.VideoInfo videoInfo = MediaQueryHelper.getLatestVideo(activity);

        // Returns null when neither the latest image nor the latest video has a path.
        if (StringUtils.isEmpty(imageInfo.getPath()) && StringUtils.isEmpty(videoInfo.getPath())) {
            return null;
        }

        // Picks whichever was modified later; on equal times the video thumbnail is used.
        if (imageInfo.getLastModified() > videoInfo.getLastModified()) {
            return BitmapFileUtils.decodeSampledBitmap(activity, imageInfo.getPath());
        } else {
            return VideoFileUtils.getVideoThumbnail(activity.getContentResolver(), videoInfo.getId());
        }
    }

    @Override
    public void setMaxDuration(int cofig) {
        maxDuration = cofig;
    }

    public int maxDuration;
}
