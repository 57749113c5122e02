/*
 * Item decoration that draws the theme's list divider drawable after each laid-out child of a
 * vertical or horizontal list, and reserves room for it through item offsets. The drawable is read
 * once in the constructor. The orientation, set there or through setOrientation, picks both the
 * drawing path and the offset rule.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {
        public static final int[] ATTRS = new int[]{ android.R.attr.listDivider };
        public Drawable divider;
        public int orientation;
        public RecycleViewDivider(Context context, int orientation) {
            // Reads android.R.attr.listDivider from the context's theme; the TypedArray is
            // recycled right after the drawable is taken.
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }
        public void setOrientation(int orientation) {
            // Only the LinearLayoutManager orientation constants are accepted; anything else
            // throws before the field changes.
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
        }
        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }
        /**
         * Each divider spans the parent's width inside its padding and starts just below the
         * child's bottom margin. For example, a child bottom at 200 with an 8 px margin and a 2 px
         * drawable gives bounds from 208 to 210.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++){
                final View child = parent.getChildAt(i);
                RecyclerView v = new RecyclerView(parent.getContext());
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        /**
         * Each divider spans the parent's height inside its padding and starts just right of the
         * child's right margin.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight()- parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                if(itemPosition ==0) {
                    //添加第一个item左侧间距
                    outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), 0);
                }else{
                    outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
                }
            }
        }
    }
