// Stand-in for the Qiniu PLDroid short video SDK: camera settings.
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    public enum CAMERA_FACING_ID { CAMERA_FACING_BACK, CAMERA_FACING_FRONT, CAMERA_FACING_3RD }
    public enum CAMERA_PREVIEW_SIZE_LEVEL { PREVIEW_SIZE_LEVEL_480P, PREVIEW_SIZE_LEVEL_720P, PREVIEW_SIZE_LEVEL_1080P }
    public enum CAMERA_PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    /**
     * Ignored here; the SDK's recorder opens the camera with these.
     */
    public PLCameraSetting setCameraId(CAMERA_FACING_ID id) { return this; }
    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) { return this; }
    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) { return this; }
}
