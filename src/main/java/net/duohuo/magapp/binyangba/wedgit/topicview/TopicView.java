/*
 * Builds one TextView chip per topic in setTopic and places them left to right, starting a new row
 * when a chip would pass the content width. onMeasure and onLayout run the same walk, so the
 * measured height and the laid-out positions agree. A chip's child index equals its index in
 * topics, and toggle uses it to find both the chip and the entity it posts. A chip's checked state
 * is held only in its selected flag.
 */
package net.duohuo.magapp.binyangba.wedgit.topicview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.model.bean.TopicSelection;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

/**
 * The topics a post can carry, as "#name#" chips that wrap onto new rows. Tapping a chip checks
 * or unchecks it and posts a {@link TopicSelection} on the app bus; no more than the maximum
 * number of topics (counting those already in the text) can be checked.
 */
public class TopicView extends ViewGroup {

    private final List<TopicEntity.DataEntity> topics = new ArrayList<>();
    /**
     * 8dp in pixels, so 16 at density 2. It is the padding inside chips and the gap between chips
     * and between rows.
     */
    private final int spacing;
    /**
     * Unbounded until setMaxSize is called, so no check is refused before then.
     */
    private int maxSize = Integer.MAX_VALUE;
    /**
     * Compared with maxSize on each check. Only setmCurrentTopicSize changes it, so checks and
     * unchecks made here leave it as it was.
     */
    private int mCurrentTopicSize;

    public TopicView(Context context) {
        this(context, null);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTopic(List<TopicEntity.DataEntity> data) {
        // Both are cleared before the null test, so null leaves the view empty rather than keeping
        // the old chips.
        topics.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        topics.addAll(data);
        for (int i = 0; i < topics.size(); i++) {
            // Chips are only appended here or all removed at once, so this index stays the chip's
            // position for as long as the listener lives.
            final int index = i;
            TextView chip = new TextView(getContext());
            chip.setText("#" + topics.get(i).getName() + "#");
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            addView(chip);
            showChecked(chip, false);
        }
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /** The number of topics the text holds now. */
    public void setmCurrentTopicSize(int currentTopicSize) {
        mCurrentTopicSize = currentTopicSize;
    }

    /** Shows the topic at index checked or not, without posting; an index out of the list is ignored. */
    public void setTopicChecked(int index, boolean checked) {
        if (index >= 0 && index < getChildCount()) {
            showChecked(getChildAt(index), checked);
        }
    }

    private void toggle(int index) {
        View chip = getChildAt(index);
        boolean checked = !chip.isSelected();
        // Only a new check is limited. With maxSize 3 and a count of 3, a check shows the toast
        // and changes nothing, while an uncheck always goes through.
        if (checked && mCurrentTopicSize >= maxSize) {
            Toast.makeText(getContext(), "最多选择" + maxSize + "个话题", Toast.LENGTH_SHORT).show();
            return;
        }
        showChecked(chip, checked);
        TopicSelection selection = new TopicSelection();
        selection.setData(topics.get(index));
        selection.setChecked(checked);
        MyApplication.getBus().post(selection);
    }

    private void showChecked(View chip, boolean checked) {
        chip.setSelected(checked);
        ((TextView) chip).setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.color_4ca2ff : R.color.color_666666));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // x > 0 keeps a row's first chip on that row even when it alone is too wide. Example
            // with width 300, spacing 8 and chips 120 wide: after two chips x is 256, and 256 +
            // 120 > 300 moves the third to a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // A row's height is added only when the next chip wraps, so the last row is added here.
        // With no children the height is the padding alone.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must repeat onMeasure's wrap test with the same widths and spacing, or chips land
            // outside the measured height.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
