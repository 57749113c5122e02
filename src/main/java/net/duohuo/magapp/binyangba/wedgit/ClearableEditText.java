/*
 * Keeps a clear icon in the end compound drawable slot only while the field is focused, enabled
 * and not empty, recomputing this on every text change and focus change. Lifting a finger over
 * that icon's area clears the text and calls the listener; all other touches get the normal
 * editing behaviour.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import net.duohuo.magapp.binyangba.R;

/**
 * Edit text with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties it and tells the OnClickClearListener.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearIcon;
    private OnClickClearListener onClickClearListener;
    private boolean focused;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_btn_delete_normal);
        if (clearIcon != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without these the icon
            // would have no size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateIcon();
    }

    public interface OnClickClearListener {
        void onClear();
    }

    public void setOnClickClearListener(OnClickClearListener listener) {
        this.onClickClearListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus is kept in a field because updateIcon also runs from text changes, where no focus
        // argument is passed.
        this.focused = focused;
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = focused && getText() != null && getText().length() > 0 && isEnabled();
        // The left, top and bottom drawables are passed back unchanged, so only the end slot
        // changes.
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area runs from the icon's left edge to the view's right edge; with width 600,
        // right padding 20 and a 48px icon, any x of 532 or more counts. setText fires the
        // watcher, which hides the icon again.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            if (onClickClearListener != null) {
                onClickClearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
