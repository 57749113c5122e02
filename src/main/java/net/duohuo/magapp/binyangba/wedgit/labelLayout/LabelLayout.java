/*
 * Flows tag labels left to right and wraps them onto a new row when the next one would pass the
 * measured width. setLabels turns each TagsData into a LabelTextView, keeping it both in labels
 * and as a child. onMeasure measures the children, stores the width it got in layoutWidth and sums
 * the row heights. onLayout then places the labels using that same layoutWidth and the same wrap
 * test. Spacing and text size come from XML attributes read once in the constructor, and a
 * selection listener may be set before or after setLabels.
 */
package net.duohuo.magapp.binyangba.wedgit.labelLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;
import app.ui.callback.ItemActionListener;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.TagsData;

public class LabelLayout extends ViewGroup {

    /**
     * 垂直间距
     */
    public int verticalSpacing;
    /**
     * 水平间距
     */
    public int horizontalSpacing = DensityUtils.dp2px(getContext(), 8);
    /**
     * 文本大小
     */
    public float textSize;

    /**
     * 标签的列表
     */
    public List<LabelTextView> labels;
    /**
     * Handed to each label built by setLabels after it is set;
     * setOnLabelSelectedStateChangedListener also pushes it onto labels already built, so either
     * call order works.
     */
    public ItemActionListener listener;
    /**
     * Holds MATCH_PARENT (-1) until onMeasure replaces it with the measured width. onLayout's wrap
     * test relies on that, which the normal measure-then-layout order provides.
     */
    public int layoutWidth = LayoutParams.MATCH_PARENT;
    public Context context;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.labels = new ArrayList<>();
        // Runs after labels exists, and replaces the 8dp initializer of horizontalSpacing with the
        // attribute value or the same default.
        this.readAttributes(attrs);
    }

    /**
     * Rebuilds the whole set: old children and labels entries are dropped first, so calling it
     * again doesn't duplicate labels. Tag ids become label positions, which LabelTextView uses
     * modulo 4 to pick its selected color. An empty list leaves the layout empty.
     */
    public void setLabels(List<TagsData> selectedTags, boolean clickable) {
        removeAllViews();
        labels.clear();
        for (int i = 0; i < selectedTags.size(); i++) {
            TagsData tagsData = selectedTags.get(i);
            String title = tagsData.getName();
            final LabelTextView labelTextView = new LabelTextView(context);
            // textSize is in pixels, and this replaces the 12sp default that LabelTextView sets on
            // itself.
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            labelTextView.setText(title);
            labelTextView.setClickable(clickable);
            labelTextView.setPosition(tagsData.getId());
            // A non-zero text color resource marks the tag as already selected. setSelectedState
            // only records the flag, so the color here comes from the tag rather than from the
            // position palette.
            if (tagsData.getTextColor() != 0) {
                labelTextView.setSelectedState(true);
                labelTextView.setTextColor(getResources().getColor(tagsData.getTextColor()));
            } else {
                labelTextView.setSelectedState(false);
            }
            // With a zero background the label keeps its default unselected drawable.
            if (tagsData.getBackground() != 0) {
                labelTextView.setBackgroundResource(tagsData.getBackground());
            }
            if (listener != null) {
                labelTextView.setOnLabelSelectedStateChangedListener(listener);
            }

            labels.add(labelTextView);
            this.addView(labelTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        requestLayout();
    }


    /**
     * Reads indices of the LabelLayout styleable: 0 is text size, default 14 px; 1 is vertical
     * spacing, default 10dp; 2 is horizontal spacing, default 8dp. Each value is returned as whole
     * pixels.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LabelLayout);

        // vertical spacing
        this.verticalSpacing = typedArray.getDimensionPixelSize(
                1,
                DensityUtils.dp2px(getContext(), 10));

        // horizontal spacing
        this.horizontalSpacing = typedArray.getDimensionPixelSize(
                2,
                DensityUtils.dp2px(getContext(), 8));

        // text size
        this.textSize = typedArray.getDimensionPixelSize(0, 14);

        // Recycled after the last read; the TypedArray must not be read from after this.
        typedArray.recycle();

    }

    /**
     * Places each entry of labels at its measured size, without using the l, t, r, b bounds passed
     * in. Example with layoutWidth 300, no padding, horizontalSpacing 8, verticalSpacing 10, and
     * labels 120 wide and 40 high: the first goes at left 0. The second goes at 128 (128+120=248
     * fits). The third would end at 376, so it wraps to left 0 and top 10+10+40=60.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starts at the left padding, and the first row sits one verticalSpacing below the top.
        int lastLeft = getPaddingLeft();
        int lastTop = verticalSpacing;
        String layout = "layoutWidth:" + layoutWidth;
        if (labels != null && labels.size() > 0) {
            for (LabelTextView labelTextView : labels) {
                if (labelTextView.getMeasuredWidth() + lastLeft > layoutWidth) {
                    lastLeft = getPaddingLeft();
                    // The next row's top advances by the height of the label that wraps, not by
                    // the tallest label of the row just finished.
                    lastTop = lastTop + verticalSpacing + labelTextView.getMeasuredHeight();
                }
                String position = "left:" + lastLeft + " top:" + lastTop + " right:" + (lastLeft + labelTextView.getMeasuredWidth()) + " bottom:" + (lastTop + labelTextView.getMeasuredHeight());
                labelTextView.layout(lastLeft, lastTop, lastLeft + labelTextView.getMeasuredWidth(), lastTop + labelTextView.getMeasuredHeight());
                lastLeft = lastLeft + labelTextView.getMeasuredWidth() + horizontalSpacing;
            }
        }
    }

    /**
     * One is built for each child in onMeasure and set as that child's view tag.
     */
    public class LayoutBounds {
        public LayoutBounds(int left, int top, int right, int bottom) {

        }
    }

    /**
     * Width is the widest row, counting each child with its trailing horizontalSpacing, plus
     * horizontal padding. Height is the sum of row heights, where each row is its tallest child
     * plus verticalSpacing, plus vertical padding. An EXACTLY spec overrides either one.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure sets a size from the spec so getMeasuredWidth has a value to read;
        // setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This width includes the padding, and both wrap tests compare against it rather than
        // against the width left after padding.
        layoutWidth = getMeasuredWidth();
        int width = 0;
        int height = 0;
        int right = 0;
        int bottom = 0;
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int top;
        // As in onLayout, horizontal gaps add horizontalSpacing to width and vertical gaps add
        // verticalSpacing to height.
        int verticalPadding = verticalSpacing;
        int horizontalPadding = horizontalSpacing;

        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;

        int left = getPaddingLeft();
        int childAvailableWidth = parentWidth - getPaddingLeft() - getPaddingRight();
        top = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and neither start nor end a row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            child.getLayoutParams();

            int childTotaltlWidth = child.getMeasuredWidth() + horizontalPadding;
            int childTotalHeight = child.getMeasuredHeight() + verticalPadding;

            // Wrapping uses the same test as onLayout, so both passes break rows at the same
            // labels.
            if (left + lineWidth + child.getMeasuredWidth() > layoutWidth) {
                // the child does not fit on the current line: start a new one
                width = Math.max(width, lineWidth);
                // Closes the previous row by folding in its width and height before this child
                // starts the next one. If the first visible child already overflows, lineHeight is
                // still 0, so no empty row is added.
                height += lineHeight;
                int mL = left;
                int mT = top + height;
                int mR = mL + childTotaltlWidth - horizontalPadding;
                int mB = mT + child.getMeasuredHeight();
                // setTag replaces whatever tag the child carried, so child tags can't hold other
                // data inside this layout.
                child.setTag(new LayoutBounds(mL, mT, mR, mB));

                lineWidth = childTotaltlWidth;
                lineHeight = childTotalHeight;
            } else {
                int mL = lineWidth + left;
                int mT = top + height;


                int mR = lineWidth + childTotaltlWidth - horizontalPadding + left;
                int mB = top + height + child.getMeasuredHeight();

                child.setTag(new LayoutBounds(mL, mT, mR, mB));
                // Example with layoutWidth 300, no padding, spacing 8 and children 120 wide:
                // lineWidth goes to 128, then 256. The third child gives 0+256+120=376 > 300, so
                // width becomes 256 and the new row's lineWidth is 128.
                lineWidth = lineWidth + childTotaltlWidth;
                lineHeight = Math.max(lineHeight, childTotalHeight);
            }
        }

        // The trailing horizontalSpacing of a row's last child is included; in the example above
        // the width is 256 plus padding.
        right = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        // height covers the finished rows and lineHeight the open row, each already including one
        // verticalSpacing.
        bottom = height + lineHeight + (getPaddingTop() + getPaddingBottom());

        if (modeWidth == MeasureSpec.EXACTLY) {
            right = parentWidth;
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            // An exact height is used as given.
            bottom = parentHeight;
        } else {
            // Without an exact height, a further 14 pixels are added below the computed rows.
            bottom += 14;
        }

        setMeasuredDimension(right, bottom);
    }


    /**
     * Stores the listener for later setLabels calls and sets it on each label already built;
     * passing null clears it from all of them.
     */
    public void setOnLabelSelectedStateChangedListener(ItemActionListener listener) {
        this.listener = listener;
        if (labels != null && labels.size() > 0) {
            for (int i = 0; i < labels.size(); i++) {
                labels.get(i).setOnLabelSelectedStateChangedListener(listener);
            }
        }
    }
}
