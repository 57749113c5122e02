/*
 * Reads the verify mode from PreferenceStore, defaulting to 0 when the site never stored one, and
 * decides the video choice from the camera mode alone.
 */
package app.util;

import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;

/**
 * What the site lets a user do when publishing: how the account is verified, and whether the
 * camera offers video for a publishing mode.
 */
public class PublishPermissionHelper {
    public static final String KEY_USER_VERIFY_MODE = "user_verify_mode";

    /** 0: accounts are verified by phone, 1: by e-mail. */
    public static int getUserVerifyMode() {
        return PreferenceStore.getInstance().getInt(KEY_USER_VERIFY_MODE, 0);
    }

    /**
     * Whether the camera opened for this mode offers video recording as well as photos (callers
     * pass it on as SHOW_VIDEO): posts and forum threads may carry a video, the other modes take
     * photos only.
     */
    public static boolean isCameraForbidden(CameraConfig.CAMERA_USE_MODE mode) {
        // Only PAI and FORUM give true; every other mode, null included, gives false.
        return mode == CameraConfig.CAMERA_USE_MODE.PAI || mode == CameraConfig.CAMERA_USE_MODE.FORUM;
    }
}
