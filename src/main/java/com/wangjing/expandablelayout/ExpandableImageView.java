/*
 * Builds, in code, a vertical pair of views: a full-width TextView and a centred arrow ImageView.
 * A click on either one toggles the text between three lines and its full length. setText resets
 * the state to collapsed and calls applyState. applyState lifts the line cap and then, in a posted
 * task, measures the real line count, caps the text only when it is collapsed and longer, and
 * shows the arrow only when the text is longer.
 */
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most {@link #MAX_COLLAPSED_LINES} lines, with an arrow under it that
 * expands or collapses it; the arrow shows only when the text is longer.
 */
public class ExpandableImageView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    private final TextView mTv;
    private final ImageView mArrow;
    private boolean mCollapsed = true;

    public ExpandableImageView(Context context) {
        this(context, null);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mArrow = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        addView(mArrow, lp);
        // Hidden until the first measurement shows the text runs past three lines.
        mArrow.setVisibility(GONE);
        mArrow.setOnClickListener(this);
        mTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the arrow is hidden, meaning the text fits or has not been
        // measured yet, so short texts never toggle.
        if (mArrow.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        applyState();
    }

    private void applyState() {
        // The cap is lifted first so the posted task measures the text with no limit; the cap is
        // then set again from that count.
        mTv.setMaxLines(Integer.MAX_VALUE);
        mArrow.setImageResource(mCollapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        mTv.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. For example, 5 lines while collapsed gives maxLines 3 and a
                // visible arrow, while 2 lines gives no cap and a hidden arrow.
                boolean longer = mTv.getLineCount() > MAX_COLLAPSED_LINES;
                mTv.setMaxLines(mCollapsed && longer ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
                mArrow.setVisibility(longer ? VISIBLE : GONE);
            }
        });
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, whatever the previous text's state was.
        mCollapsed = true;
        mTv.setText(text);
        applyState();
    }
}
