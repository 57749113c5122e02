/*
 * Callbacks a video editing screen gives its presenter: progress display, cover and filter bottom
 * sheets, gesture setup, and the GLSurfaceView the editor draws into.
 */
package app.video.contract;

import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public interface VideoView {
    void showProgress(String msg);

    void showCoverBottomSheet(String path, long duration, long position);

    void showFilterBottomSheet(PLBuiltinFilter[] builtinFilterList, String filterName);

    void detectFilterGesture();

    void dispatchTouchEvent();

    void showFilterDesc(String name);

    void dismissProgress();

    GLSurfaceView getSurface();

}
