// Stand-in for the Qiniu PLDroid short video SDK: a captured camera frame.
package com.qiniu.pili.droid.shortvideo;

public interface PLCaptureFrameListener {
    void onFrameCaptured(PLVideoFrame frame);
}
