/*
 * Makes the text scroll inside the view. While there is content to scroll in either direction, it
 * asks the parent to stop intercepting touches for the whole gesture, and hands control back on UP
 * or CANCEL.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/** Text that scrolls inside its own bounds; while it can scroll, its parent does not take the drag. */
public class ScrollableTextView extends AppCompatTextView {

    public ScrollableTextView(Context context) {
        this(context, null);
    }

    public ScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // The argument is true for every event except the end of the gesture, so the parent
            // can intercept again once the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
