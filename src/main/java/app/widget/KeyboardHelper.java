/*
 * One global layout listener on the decor view compares the visible frame with the root height and
 * reports only changes of state to the single listener. The constructor registers it at once, and
 * release must be called to remove it.
 */
package app.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part shrinks by more than a
 * quarter of the screen the keyboard is open (its height is the difference), else closed.
 */
public class KeyboardHelper {

    public interface KeyboardListener extends app.common.listener.KeyboardListener {
    }

    private final View rootView;
    private app.common.listener.KeyboardListener listener;
    /**
     * Last reported state. It starts false, so layouts with the keyboard closed report nothing
     * until the keyboard has first been shown.
     */
    private boolean shown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visible.bottom;
            // Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above
            // 500, so the keyboard is shown with height 800. A 100-pixel difference stays under
            // the quarter.
            boolean nowShown = keyboardHeight > screenHeight / 4;
            // With no listener, shown is not updated, so a listener set later gets the first
            // change measured from the last reported state.
            if (listener == null || nowShown == shown) {
                return;
            }
            shown = nowShown;
            if (nowShown) {
                listener.onKeyboardShown(keyboardHeight);
            } else {
                listener.onKeyboardClosed();
            }
        }
    };

    public KeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardListener(app.common.listener.KeyboardListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
