/*
 * Turns a per-position style set into item spacing and painted lines. Subclasses answer getDivider
 * with up to four edge styles for a position and item count. getItemOffsets reserves each visible
 * edge's width around the item, and onDraw asks again for each visible child and fills a rectangle
 * of that width on each visible edge. Both passes ask with the layout position and the adapter's
 * item count, which is zero when no adapter is attached, so getDivider must give the same answer
 * for the same pair each time or lines won't match their gaps.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.style.StyleSet;

public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This one paint is shared by every draw call; each draw method sets its colour just before
     * filling, so one edge's colour never carries over to the next.
     */
    public Paint paint;

    public DividerItemDecoration() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the edges to space and draw for one position, or null for neither.
     */
    @Nullable
    public abstract StyleSet getDivider(int itemCount, int position);

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Uses the position the view was last laid out at, the same value onDraw reads.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

        StyleSet decoration = getDivider(itemCount, position);

        // Null leaves the rect as RecyclerView passed it in, so the item gets no extra space.
        if (decoration == null) {
            return;
        }

        // A hidden edge takes no space, even if it carries a width.
        outRect.set(decoration.getLeft().isVisible() ? decoration.getLeft().getWidth() : 0,
                decoration.getTop().isVisible() ? decoration.getTop().getWidth() : 0,
                decoration.getRight().isVisible() ? decoration.getRight().getWidth() : 0,
                decoration.getBottom().isVisible() ? decoration.getBottom().getWidth() : 0);
    }

    /**
     * Runs before the items are drawn, so the lines sit under the children and show in the gaps
     * reserved by getItemOffsets.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            //获得child
            View view = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;

            StyleSet decoration = getDivider(itemCount, position);
            if (decoration == null) {
                continue;
            }

            // For each edge, the radius serves as the start gap and the padding as the end gap.
            if (decoration.getLeft().isVisible()) {
                int thickness = decoration.getLeft().getWidth();
                int leftGap = decoration.getLeft().getRadius();
                int rightGap = decoration.getLeft().getPadding();
                drawLeftDivider(view, canvas, parent, decoration.getLeft().getColor(), thickness, leftGap, rightGap);
            }

            if (decoration.getTop().isVisible()) {
                int thickness = decoration.getTop().getWidth();
                int leftGap = decoration.getTop().getRadius();
                int rightGap = decoration.getTop().getPadding();
                drawTopDivider(view, canvas, parent, decoration.top.getColor(), thickness, leftGap, rightGap);
            }

            if (decoration.getRight().isVisible()) {
                int thickness = decoration.getRight().getWidth();
                int leftGap = decoration.getRight().getRadius();
                int rightGap = decoration.getRight().getPadding();
                drawRightDivider(view, canvas, parent, decoration.getRight().getColor(), thickness, leftGap, rightGap);
            }

            if (decoration.getBottom().isVisible()) {
                int thickness = decoration.getBottom().getWidth();
                int leftGap = decoration.getBottom().getRadius();
                int rightGap = decoration.getBottom().getPadding();
                drawBottomDivider(view, canvas, parent, decoration.getBottom().getColor(), thickness, leftGap, rightGap);
            }

        }
    }

    public final void drawLeftDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int thickness, int startGap, int endGap) {
        // A gap of zero or less extends the line past the child's edge by its thickness, while a
        // positive gap insets it. With thickness 2 and both gaps 0, a left line runs from 2 px
        // above the child's top margin to 2 px below its bottom margin, so it meets neighbouring
        // horizontal lines at the corners.
        startGap = startGap <= 0 ? -thickness : startGap;
        endGap = endGap <= 0 ? thickness : -endGap;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int parentTop = child.getTop() - params.topMargin + startGap;
        int parentBottom = child.getBottom() + params.bottomMargin + endGap;
        // The line fills the thickness just left of the child's left margin.
        int childLeft = child.getLeft() - params.leftMargin;
        paint.setColor(color);
        canvas.drawRect(childLeft - thickness, parentTop, childLeft, parentBottom, paint);
    }

    public final void drawRightDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int thickness, int startGap, int endGap) {
        startGap = startGap <= 0 ? -thickness : startGap;
        endGap = endGap <= 0 ? thickness : -endGap;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int parentTop = child.getTop() - params.topMargin + startGap;
        int parentBottom = child.getBottom() + params.bottomMargin + endGap;
        // Here childLeft holds the child's right edge plus its right margin, where the line
        // starts.
        int childLeft = child.getRight() + params.rightMargin;
        paint.setColor(color);
        canvas.drawRect(childLeft, parentTop, childLeft + thickness, parentBottom, paint);
    }

    public final void drawTopDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int thickness, int startGap, int endGap) {
        startGap = startGap <= 0 ? -thickness : startGap;
        endGap = endGap <= 0 ? thickness : -endGap;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int parentLeft = child.getLeft() - params.leftMargin + startGap;
        int parentRight = child.getRight() + params.rightMargin + endGap;
        // The line fills the thickness directly above the child's top margin.
        int childTop = child.getTop() - params.topMargin;
        paint.setColor(color);
        canvas.drawRect(parentLeft, childTop - thickness, parentRight, childTop, paint);
    }

    public final void drawBottomDivider(View child, Canvas canvas, RecyclerView parent, @ColorInt int color, int thickness, int startGap, int endGap) {
        startGap = startGap <= 0 ? -thickness : startGap;
        endGap = endGap <= 0 ? thickness : -endGap;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int parentLeft = child.getLeft() - params.leftMargin + startGap;
        int parentRight = child.getRight() + params.rightMargin + endGap;
        // childTop holds the child's bottom edge below its margin, and the line is filled downward
        // from it.
        int childTop = child.getBottom() + params.bottomMargin;
        paint.setColor(color);
        canvas.drawRect(parentLeft, childTop, parentRight, childTop + thickness, paint);
    }

}
