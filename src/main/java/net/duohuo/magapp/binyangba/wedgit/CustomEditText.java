/*
 * EditText that drops its focus on each touch-down and then handles the touch as usual.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * @Description : 自定义编辑框 按下时先清除焦点
 */
public class CustomEditText extends EditText{


    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is cleared before the superclass sees the down event, so normal touch handling
        // starts from an unfocused view.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            clearFocus();
        }
        return super.onTouchEvent(event);
    }
}
