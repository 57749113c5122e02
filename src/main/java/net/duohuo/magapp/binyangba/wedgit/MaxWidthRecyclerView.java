/*
 * Caps the width this RecyclerView can be measured at, while leaving the height spec untouched.
 * onMeasure rewrites only the width spec before passing both specs to RecyclerView. setMaxWidth
 * stores the cap and asks for a new layout.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its content up to maxWidth pixels; 0 means no cap.
 */
public class MaxWidthRecyclerView extends RecyclerView {
    /**
     * Writing this public field directly skips the requestLayout that setMaxWidth does, so the new
     * cap applies only at the next measure pass.
     */
    public int maxWidth;

    public MaxWidthRecyclerView(Context context) {
        super(context);
    }

    public MaxWidthRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxWidth > 0) {
            int size = MeasureSpec.getSize(widthSpec);
            // Example: parent gives EXACTLY 1080 and maxWidth is 600, so the spec becomes AT_MOST
            // 600 and the list may end up narrower than its parent. With UNSPECIFIED, maxWidth
            // alone is the bound.
            int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(size, maxWidth);
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
