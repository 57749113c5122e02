/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper and reports moves and swipes
 * to a MoveSwipeListener. When an item is picked up, onSelectedChanged saves an original
 * background once and paints the item light gray. clearView restores alpha and the saved
 * background, then notifies the optional DragFinishListener. Drags may go in all four directions
 * but must be started by the caller, since long-press drag is off, and the swipe flags are zero.
 */
package net.duohuo.magapp.binyangba.activity.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Saved from the first item picked up, only if it had a drawable, and then restored onto every
     * item that clearView handles afterwards.
     */
    public Drawable background = null;
    // -1 表示尚未保存背景颜色
    public int backgroundColor = -1;
    public MoveSwipeListener moveSwipeListener;
    public DragFinishListener dragFinishListener;

    public MyItemTouchCallback(MoveSwipeListener moveSwipeListener) {
        super();
        this.moveSwipeListener = moveSwipeListener;
    }

    public MyItemTouchCallback setDragFinishListener(DragFinishListener dragFinishListener) {
        this.dragFinishListener = dragFinishListener;
        return this;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        // onSelectedChanged sets at most one of background and backgroundColor, so at most one of
        // these restores runs.
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (backgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(backgroundColor);
        }
        if (dragFinishListener != null) {
            dragFinishListener.onFinishDrag();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha fades linearly with swipe distance: for a 400 px wide item moved 100 px, gap =
            // 1 - 100/400 = 0.75.
            float gap = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(gap);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        moveSwipeListener.onItemMove(source, fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the idle state with a null holder, so that state is skipped;
        // drag and swipe states highlight the picked item.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (background == null && backgroundColor == -1) {
                Drawable drawable = viewHolder.itemView.getBackground();
                if (drawable == null) {
                    // When there is no drawable, a fully transparent color is remembered, so
                    // clearView has something to restore and this branch does not run again.
                    backgroundColor = 0x00000000;
                } else {
                    background = drawable;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        moveSwipeListener.onItemDismiss(position);
    }

    public interface MoveSwipeListener {

        void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public interface DragFinishListener {
        void onFinishDrag();
    }
}
