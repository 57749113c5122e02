/*
 * setLabels builds one padded TextView child per string in list order, so a child's index always
 * equals its label position, which select, the listeners and the getters rely on. A tap reports
 * onLabelClick first, then goes through toggle, which applies the select type and the maximum
 * before calling select. select keeps the selected list, the child's selected state and
 * onLabelSelectChange in step. onMeasure and onLayout share one wrapping rule, with a gap of 8 dp
 * between labels and between rows.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in rows that wrap. With a select type other than NONE a tap selects or
 * unselects a label (SINGLE keeps one, MULTI up to the maximum); listeners hear taps and changes.
 */
public class FlowTagLayout extends ViewGroup {

    public enum SelectType {
        NONE, SINGLE, MULTI
    }

    /**
     * Copy of the last data given; index i matches child i.
     */
    private final List<String> labels = new ArrayList<>();
    /**
     * Selected positions in selection order; duplicates never enter because every caller checks
     * contains before adding.
     */
    private final List<Integer> selected = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    /**
     * No limit by default; toggle's MULTI branch and setSelects check it, while SINGLE keeps one
     * selection regardless.
     */
    private int maxSelect = Integer.MAX_VALUE;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;
    private OnLabelClickListener onLabelClickListener;
    /**
     * 8 dp in pixels; it spaces labels and rows and also sets the label padding.
     */
    private final int gap;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setLabels(List<String> data) {
        labels.clear();
        // Selections are reset together with the labels, because old positions would point at the
        // new children.
        selected.clear();
        removeAllViews();
        // Null data leaves the layout empty, with nothing selected.
        if (data == null) {
            return;
        }
        labels.addAll(data);
        for (int i = 0; i < labels.size(); i++) {
            // Final copy of the index for the click listener to capture.
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            // 1.5 gaps on the sides and half a gap above and below, in integer pixels (with a 24
            // px gap: 36 and 12).
            label.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onLabelClick(label, labels.get(position), position);
                    }
                    // The click listener runs before toggle, so it sees the selection as it was
                    // before this tap.
                    toggle(position);
                }
            });
            addView(label);
        }
    }

    /** Selects the labels at these positions (positions outside the labels are skipped). */
    public void setSelects(List<Integer> positions) {
        for (Integer p : positions) {
            // Skips nulls, positions out of range and positions already selected, and stops
            // accepting once maxSelect is reached; each accepted position fires
            // onLabelSelectChange.
            if (p != null && p >= 0 && p < labels.size() && !selected.contains(p) && selected.size() < maxSelect) {
                select(p, true);
            }
        }
    }

    private void toggle(int position) {
        // With NONE, taps only report clicks.
        if (selectType == SelectType.NONE) {
            return;
        }
        // In every type, tapping a selected label unselects it.
        if (selected.contains(position)) {
            select(position, false);
        } else if (selectType == SelectType.SINGLE) {
            // In SINGLE the previous choice is unselected first, so the listener hears the
            // unselect before the select.
            if (!selected.isEmpty()) {
                select(selected.get(0), false);
            }
            select(position, true);
        } else if (selected.size() < maxSelect) {
            select(position, true);
        }
    }

    private void select(int position, boolean isSelect) {
        if (isSelect) {
            selected.add(position);
        } else {
            // Integer.valueOf makes this remove(Object), which drops the value; remove(int) would
            // drop the element at that index.
            selected.remove(Integer.valueOf(position));
        }
        // Relies on child index equalling label position, which setLabels guarantees.
        TextView view = (TextView) getChildAt(position);
        view.setSelected(isSelect);
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(view, labels.get(position), isSelect, position);
        }
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        // A copy, so callers cannot change the internal list.
        return new ArrayList<>(selected);
    }

    /** The selected labels, in the order they were selected. */
    public List<String> getSelectLabelDatas() {
        List<String> result = new ArrayList<>();
        for (Integer p : selected) {
            result.add(labels.get(p));
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Under an UNSPECIFIED width there is no limit, so all labels stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A label wraps only when it would pass the width and is not first in its row, so a
            // label wider than the row gets a row to itself; with width 300 and gap 16, labels of
            // 120 and 150 share a row (x = 136, 136 + 150 = 286), and a third of 100 starts a new
            // row because x is then 302.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            x += w + gap;
            // Subtracting the gap drops the trailing gap after the row's last label.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        // resolveSize fits the wanted size into what the parent's spec allows.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrapping rule as onMeasure, applied to the width actually given; the two must stay
        // alike or rows will not fit the measured height.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + gap;
                x = 0;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView view, Object data, boolean isSelect, int position);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView view, Object data, int position);
    }
}
