/*
 * A vertical container that caps its text at six lines behind a tap-to-toggle label. findViews
 * binds the text and toggle views lazily, using inflated children with the known ids or creating
 * new ones, and every public method calls it first, so those methods work whether or not the view
 * came from XML. Each setText call or toggle ends in applyState, which lifts the cap and then, in
 * a posted task, counts the lines and sets the cap, the toggle's visibility and its label. In a
 * list, the three-argument setText reads and the click writes the caller's SparseBooleanArray at
 * this row's position, so a recycled row gets back its own state.
 */
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

/**
 * A text that shows at most {@link #MAX_COLLAPSED_LINES} lines until its toggle ("展开"/"收起") is
 * tapped. In a list the rows share one {@link SparseBooleanArray} of collapsed states by position.
 * The inner views are the children with ids {@code expandable_text} and {@code expand_collapse}
 * when the layout holds them, else they are made here.
 */
public class ExpandableTextview extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 6;

    private TextView mTv;
    private TextView mExpandTv;
    private boolean mCollapsed = true;
    private boolean mShowCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextview(Context context) {
        this(context, null);
    }

    public ExpandableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        // Binding happens once; later calls return immediately, so views created here are never
        // added twice.
        if (mTv != null) {
            return;
        }
        View text = findViewById(R.id.expandable_text);
        // A child with this id that is not a TextView is ignored, and a new TextView with the same
        // id is added instead.
        if (text instanceof TextView) {
            mTv = (TextView) text;
        } else {
            mTv = new TextView(getContext());
            mTv.setId(R.id.expandable_text);
            addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View toggle = findViewById(R.id.expand_collapse);
        if (toggle instanceof TextView) {
            mExpandTv = (TextView) toggle;
        } else {
            mExpandTv = new TextView(getContext());
            mExpandTv.setId(R.id.expand_collapse);
            addView(mExpandTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mExpandTv.setOnClickListener(this);
        // Hidden until a posted measurement shows the text is longer than six lines.
        mExpandTv.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // Saved under this row's position so rebinding that position keeps the user's choice;
        // after the plain setText the array is null and the toggle stays local.
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
    }

    private void applyState() {
        // With collapsing turned off, the cap is removed and the toggle hidden at once, without
        // measuring.
        if (!mShowCollapsed) {
            mTv.setMaxLines(Integer.MAX_VALUE);
            mExpandTv.setVisibility(GONE);
            return;
        }
        mTv.setMaxLines(Integer.MAX_VALUE);
        mTv.post(new Runnable() {
            @Override
            public void run() {
                // For example, 8 lines collapsed gives cap 6 and a visible toggle with the expand
                // label; 8 lines expanded gives no cap and the collapse label; 4 lines gives no
                // cap and a hidden toggle.
                boolean longer = mTv.getLineCount() > MAX_COLLAPSED_LINES;
                mTv.setMaxLines(mCollapsed && longer ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
                mExpandTv.setVisibility(longer ? VISIBLE : GONE);
                mExpandTv.setText(mCollapsed ? R.string.plate_expand : R.string.take_up_all);
            }
        });
    }

    public void setText(CharSequence text) {
        findViews();
        // Dropping the array here leaves mCollapsed at whatever the last use set, rather than
        // resetting it to true.
        mCollapsedStatus = null;
        mTv.setText(text);
        applyState();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        findViews();
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions never stored default to collapsed.
        mCollapsed = collapsedStatus.get(position, true);
        mTv.setText(text);
        applyState();
    }

    public CharSequence getText() {
        findViews();
        return mTv.getText();
    }

    /** false shows the whole text with no toggle. */
    public void setShowCollapsed(boolean showCollapsed) {
        findViews();
        mShowCollapsed = showCollapsed;
        applyState();
    }

    public TextView getmTv() {
        findViews();
        return mTv;
    }

    public TextView getmExpandTv() {
        findViews();
        return mExpandTv;
    }
}
