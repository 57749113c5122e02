/*
 * Relative layout that passes every event reaching onInterceptTouchEvent to an optional
 * TouchListener, then intercepts exactly as the base class does.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class QfRelativeLayout extends RelativeLayout {

    public TouchListener touchListener;

    public interface TouchListener{
        public abstract void onTouch(MotionEvent ev);
    }
    public QfRelativeLayout(Context context) {
        super(context);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if(touchListener != null){
                touchListener.onTouch(ev);
            }
            // An IllegalArgumentException from the base interception is printed and swallowed, and
            // the event is then not intercepted.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public QfRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
