/*
 * A FrameLayout that, between showMask and hideMask, paints a half-transparent black foreground
 * over its children and swallows every touch, so nothing under the mask reacts; the masked flag is
 * the only state both touch methods read.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layout that can lay a translucent dark mask over its content (while a popup is open); the
 * mask takes the touches meant for the content.
 */
public class AlphaMaskLayout extends FrameLayout {
    private boolean masked;

    public AlphaMaskLayout(Context context) {
        super(context);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showMask() {
        masked = true;
        setForeground(new android.graphics.drawable.ColorDrawable(0x80000000));
    }

    public void hideMask() {
        masked = false;
        setForeground(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the whole gesture away from the children, down event included, and
        // onTouchEvent then consumes it so it does not reach the parent either.
        return masked || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return masked || super.onTouchEvent(event);
    }
}
