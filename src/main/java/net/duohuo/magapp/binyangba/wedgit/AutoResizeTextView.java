/*
 * Keeps the text on one line and, after each layout, picks the largest size at which the text fits
 * between the paddings, searching down from the starting size in 1px steps with 8sp as the floor.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** One-line text that shrinks its text size until the text fits its width. */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        // The size from XML or the style is the ceiling; fit starts from it on every pass, so text
        // that gets shorter can grow back to it.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit(right - left);
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        float size = maxTextSize;
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        float current = getTextSize();
        getPaint().setTextSize(size);
        while (size > min && getPaint().measureText(getText().toString()) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        getPaint().setTextSize(current);
        // Only a real change is applied, because setTextSize asks for a new layout; the next pass
        // computes the same size and so ends the cycle.
        if (size != current) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
