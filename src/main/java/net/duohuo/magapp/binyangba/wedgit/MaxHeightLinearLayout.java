/*
 * LinearLayout that ignores its parent's height limit and measures itself to the full height of
 * its content.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MaxHeightLinearLayout extends LinearLayout {

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with AT_MOST and the largest size a MeasureSpec can hold
        // (the top two bits store the mode), so children are measured as tall as they need. This
        // lets the layout show every child inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
