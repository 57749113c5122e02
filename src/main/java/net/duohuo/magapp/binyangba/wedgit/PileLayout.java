/*
 * Flow layout that places visible children left to right in rows, wrapping to a new row when the
 * next child would pass the right padding, with rows separated by verticalSpacing. Each child
 * after the first in a row is pulled left by horizontalSpacing, so neighbours overlap. onMeasure
 * sizes the view from rows computed the same way, and onLayout positions children from the
 * measured sizes left behind, so measure must run first. Children use MarginLayoutParams, whose
 * margins count in every width and height.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.magapp.binyangba.R;

public class PileLayout extends ViewGroup {

    private float verticalSpacing;
    private float horizontalSpacing;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PileLayout);
        // Styleable index 1 is read as the vertical spacing (default 4dp) and index 0 as the
        // horizontal spacing (default 10dp).
        verticalSpacing = attributes.getDimension(1, dpToPx(4f));
        horizontalSpacing = attributes.getDimension(0, dpToPx(10f));
        attributes.recycle();
    }

    public float dpToPx(float dp) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * All three overrides supply MarginLayoutParams so the casts in onMeasure and onLayout succeed
     * for children added from XML or code.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;

        int childLeft = this.getPaddingLeft();
        int childTop = this.getPaddingTop();

        int lineHeight = 0;
        int index = 0;

        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = this.getChildAt(i);
            int childWidth;
            int childHeight;
            if(childView.getVisibility()==GONE) {
                continue;
            }
                /*
                 * 获取子控件c的自身属性childView.getMeasuredXXX()只与自身与子控件c的XML布局、代码中对c的限定有关. 只有在measure操作完成后，getMeasuredXXX()方法获得的值才有效。
                 * 获取子控件c的实际属性childView.getXXX()只有在父容器对c布局操作后才有意义
                 */
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();

                /*
                 * LayoutParams为子控件的属性指定了约束规则
                 * 这里可以通过ViewGroup.MarginLayoutParams的lp 获得leftMargin等布局属性
                 */
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();

            // Wrap test: the current left edge plus the child's width with margins plus the right
            // padding must fit within the view's width, or the child starts a new row at the left
            // padding.
            int rowWidth = childLeft + childWidth + lp.leftMargin + lp.rightMargin + this.getPaddingRight();
            if (rowWidth > width) {
                // 换行
                childLeft = this.getPaddingLeft();
                // The float sum is truncated back to int by the compound assignment.
                childTop += lineHeight + verticalSpacing;
                lineHeight = 0;
                index = 0;
            }
            childView.layout(childLeft + lp.leftMargin, childTop + lp.topMargin, childLeft + lp.leftMargin + childView.getMeasuredWidth(), childTop + lp.topMargin
                    + childView.getMeasuredHeight());

            childLeft += childWidth + lp.leftMargin + lp.rightMargin;

            int childHeightWithMargins = lp.topMargin + childView.getMeasuredHeight() + lp.bottomMargin;
            // After placing a child, the next one's left edge moves back by horizontalSpacing;
            // with no padding or margins, 40px children and spacing 10 start at 0, 30 and 60.
            if(index!=childCount-1){
                childLeft=  (int)(childLeft-horizontalSpacing);
            }
            lineHeight = Math.max(lineHeight, childHeightWithMargins);
            index++;

        }

    }

    /**
     * Example: 100px available inside the padding, 40px children, spacing 10. Row widths grow 40,
     * 70, 100; the fourth child gives 140 - 10 = 130 > 100, so it starts a new row, maxLine
     * becomes 100 and height adds the first row's height plus verticalSpacing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = this.getChildCount();
        // 总高度,当前行第几个,当前行宽度,当前行高度,最大行宽度
        int height = 0, index = 0, lineW = 0, lineH = 0, maxLine = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // A gone last child must still close the final row, adding its height and width, since
            // the closing branch below is skipped.
            if (childView.getVisibility() == View.GONE) {
                if (i == childCount - 1) {
                    height += lineH;
                    maxLine = Math.max(maxLine, lineW);
                }
                continue;
            }
            //参数表示应用在子View上的空间限制，它是由父类对子View的限制以及父类本身的限制共同作用而产生的。MeasureSpec的值由两部分组成，size和mode
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // 子View占据的宽度
            int lWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 子View占用的高度
            int lHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            int newLineW = lineW + lWidth;
            // The first child of a row gets no overlap deduction, so index > 0 decides whether
            // horizontalSpacing is subtracted.
            if (newLineW - (index > 0 ? horizontalSpacing : 0) > mWidthSize - this.getPaddingLeft() - this.getPaddingRight()) {// 如果超出了父View的宽度
                maxLine = Math.max(maxLine, lineW);
                height += lineH + verticalSpacing;
                lineW = lWidth;
                lineH = lHeight;
                index = 0;
            } else {// 没有超出父View的宽度
                if (index > 0) {
                    newLineW = (int) (newLineW - horizontalSpacing);
                }
                lineH = Math.max(lineH, lHeight);
                lineW = newLineW;
            }

            // The last row is never closed by a wrap, so its height and width are added here.
            if (i == childCount - 1) {// 最后一个子View就直接比较吧
                maxLine = Math.max(lineW, maxLine);
                height += lineH;
            }
            index++;
        }

        // EXACTLY takes the given size; otherwise the widest row and the summed row heights plus
        // padding are used as computed.
        setMeasuredDimension(mWidthMode == MeasureSpec.EXACTLY ? mWidthSize : maxLine + this.getPaddingLeft() + this.getPaddingRight(), mHeightMode == MeasureSpec.EXACTLY ? mHeightSize : height
                + this.getPaddingTop() + this.getPaddingBottom());
    }


}
