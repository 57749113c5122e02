/*
 * SwipeRefreshLayout that lets a caller decide whether its child can still scroll up, which sets
 * when a pull starts a refresh.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 通过回调判断子View（如WebView）能否继续上滑，避免与下拉刷新抢夺滑动事件
 */
public class WebSwipeRereshLayout extends SwipeRefreshLayout {

    public WebSwipeRereshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // With no callback set, the superclass's own check applies; the field is read on every
        // call, so the callback can be replaced at any time.
        if (canChildScrollUpCallback != null) {
            return canChildScrollUpCallback.canScrollUp();
        }
        return super.canChildScrollUp();
    }

    public CanChildScrollUpCallback canChildScrollUpCallback;

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.canChildScrollUpCallback = canChildScrollUpCallback;
    }

    public interface CanChildScrollUpCallback {

        boolean canScrollUp();
    }
}
