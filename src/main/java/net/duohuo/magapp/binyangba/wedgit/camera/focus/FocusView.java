/*
 * Shows a focus mark where a single-finger tap lands on the camera preview, and reports the point.
 * The preview forwards its touches to handleTouchEvent, which tracks the gesture in the tap flag.
 * On lift, focusAt moves the mark, plays a shrink animation, hides the mark again and passes the
 * point with the parent's size to the listener.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.focus;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The focus mark: a tap on the preview moves it there, shows it shrinking a moment and asks the
 * listener to focus at that point of the preview.
 */
public class FocusView extends AppCompatImageView {

    public interface FocusListener {
        void onFocus(int x, int y, int surfaceWidth, int surfaceHeight);
    }

    private FocusListener listener;
    private float downX;
    private float downY;
    private boolean tap;

    public FocusView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public void setListener(FocusListener listener) {
        this.listener = listener;
    }

    /** Takes the preview's touches; a single-finger tap focuses. */
    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any second finger cancels the tap for the rest of the gesture.
                tap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 dp on either axis from the down point turns the gesture into
                // a drag; a cancel never focuses.
                float slop = 10 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    tap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tap) {
                    focusAt((int) event.getX(), (int) event.getY());
                }
                break;
        }
    }

    private void focusAt(int x, int y) {
        View parent = (View) getParent();
        // The event coordinates are taken to be in the parent's space. Subtracting the layout
        // offset and half the size centres the mark on the point: with width 80 and left 0, a tap
        // at x 200 gives translationX 160.
        setTranslationX(x - getWidth() / 2f - getLeft());
        setTranslationY(y - getHeight() / 2f - getTop());
        setVisibility(VISIBLE);
        setScaleX(1.5f);
        setScaleY(1.5f);
        // Starts at 1.5 times its size, shrinks to normal size over 300 ms, then hides 500 ms
        // later.
        animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(INVISIBLE);
                    }
                }, 500);
            }
        }).start();
        if (listener != null && parent != null) {
            listener.onFocus(x, y, parent.getWidth(), parent.getHeight());
        }
    }
}
