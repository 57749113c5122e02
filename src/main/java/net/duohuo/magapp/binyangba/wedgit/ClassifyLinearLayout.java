/*
 * A horizontal LinearLayout that sets the end ellipsis on each TextView child as it is added,
 * following the ellipsizeEnd flag; other children are left alone.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of tags. With ellipsizeEnd set, a text tag that runs past the row's width ends in "…";
 * otherwise it is cut off.
 */
public class ClassifyLinearLayout extends LinearLayout {
    public boolean ellipsizeEnd;

    public ClassifyLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ClassifyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setEllipsizeEnd(boolean ellipsizeEnd) {
        this.ellipsizeEnd = ellipsizeEnd;
        // Existing children were set up under the old flag, so the flag is re-applied to each of
        // them.
        for (int i = 0; i < getChildCount(); i++) {
            onViewAdded(getChildAt(i));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A null mode turns ellipsizing off.
        if (child instanceof TextView) {
            ((TextView) child).setEllipsize(ellipsizeEnd ? TextUtils.TruncateAt.END : null);
        }
    }
}
