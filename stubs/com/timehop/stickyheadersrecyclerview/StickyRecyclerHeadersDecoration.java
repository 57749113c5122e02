// Stand-in for timehop stickyheadersrecyclerview, built on AndroidX RecyclerView: draws the headers.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes room above the first row of each group and draws its header there; the header of the
 * group at the top of a vertical list is pinned there, pushed up by the next group's header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    /** Where headers were last drawn, topmost last, with the adapter position each belongs to. */
    private final List<Rect> drawnRects = new ArrayList<>();
    private final List<Integer> drawnPositions = new ArrayList<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    long headerId(int position) {
        return adapter.getHeaderId(position);
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /** The header view for position's group, bound to position and laid out to the list width. */
    @SuppressWarnings("unchecked")
    View headerView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private int headerHeight(View header) {
        return header.getVisibility() == View.GONE ? 0 : header.getHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a top offset is set here, so only vertical lists get header room, whereas the
        // timehop library also places headers for horizontal and reversed layouts.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position)) {
            outRect.top = headerHeight(headerView(parent, position));
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawnRects.clear();
        drawnPositions.clear();
        int firstIndex = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
                continue;
            }
            if (firstIndex < 0) {
                firstIndex = i;
            } else if (startsGroup(position)) {
                View header = headerView(parent, position);
                draw(canvas, parent, header, position, (int) child.getY() - headerHeight(header));
            }
        }
        if (firstIndex < 0) {
            return;
        }
        // The pinned header of the top group, drawn last so it covers rows scrolling under it.
        View first = parent.getChildAt(firstIndex);
        int position = parent.getChildAdapterPosition(first);
        View header = headerView(parent, position);
        int height = headerHeight(header);
        int top = Math.max(parent.getPaddingTop(), (int) first.getY() - height);
        for (int i = firstIndex + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int next = parent.getChildAdapterPosition(child);
            if (next != RecyclerView.NO_POSITION && next < adapter.getItemCount() && startsGroup(next)) {
                int nextTop = (int) child.getY() - headerHeight(headerView(parent, next));
                top = Math.min(top, nextTop - height);
                break;
            }
        }
        draw(canvas, parent, headerView(parent, position), position, top);
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int position, int top) {
        if (header.getVisibility() == View.GONE) {
            return;
        }
        int left = parent.getPaddingLeft();
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        drawnRects.add(new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        drawnPositions.add(position);
    }

    /** The adapter position whose header was last drawn under (x, y), or -1. */
    int findHeaderPositionUnder(int x, int y) {
        for (int i = drawnRects.size() - 1; i >= 0; i--) {
            if (drawnRects.get(i).contains(x, y)) {
                return drawnPositions.get(i);
            }
        }
        return -1;
    }
}
