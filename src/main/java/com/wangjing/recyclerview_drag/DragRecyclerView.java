/*
 * A RecyclerView that creates and attaches its own ItemTouchHelper at construction and routes
 * every callback to optional listeners held in fields. Because the callback reads those fields at
 * each event, listeners can be set or replaced at any time. Allowed directions come from
 * OnItemMovementListener when one is set, otherwise from the layout manager with swiping off. Each
 * drag step and each swipe goes to OnItemMoveListener, and pick-up and drop go to
 * OnItemStateChangedListener. Long-press dragging and swiping both stay off until their setters
 * enable them.
 */
package com.wangjing.recyclerview_drag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List whose items can be dragged to reorder them (after a long press when enabled, or from
 * a(holder)) and swiped away, through an ItemTouchHelper; the listeners decide the allowed
 * directions and carry out each move.
 */
public class DragRecyclerView extends RecyclerView {
    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;
    private OnItemMovementListener onItemMovementListener;
    private boolean longPressDragEnabled;
    private boolean itemViewSwipeEnabled;
    private final ItemTouchHelper touchHelper;

    public DragRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DragRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // When this listener is set it fully replaces the defaults below, swipe flags
                // included.
                if (onItemMovementListener != null) {
                    return makeMovementFlags(onItemMovementListener.getDragFlags(recyclerView, viewHolder),
                            onItemMovementListener.getSwipeFlags(recyclerView, viewHolder));
                }
                LayoutManager manager = recyclerView.getLayoutManager();
                int drag;
                // GridLayoutManager is tested first because it extends LinearLayoutManager; in the
                // opposite order a horizontal grid would get only left and right.
                if (manager instanceof GridLayoutManager) {
                    drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == HORIZONTAL) {
                    drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    // Vertical lists, any other layout manager and no layout manager at all fall
                    // back to up and down.
                    drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                // Swipe flags are 0, so without a movement listener items are never swiped, even
                // when itemViewSwipeEnabled is true.
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
                // Without a move listener every move is refused; returning true tells
                // ItemTouchHelper the adapter took the move and the drag continues from the target
                // position.
                return onItemMoveListener != null
                        && onItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
                if (onItemMoveListener != null) {
                    // Only the position is passed on; changing the data and notifying the adapter
                    // happen in the listener, not here.
                    onItemMoveListener.onItemRemove(viewHolder.getAdapterPosition());
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return itemViewSwipeEnabled;
            }

            @Override
            public void onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // ItemTouchHelper also calls this with a null holder when a gesture ends; that
                // call is skipped here and the end is reported from clearView instead.
                if (onItemStateChangedListener != null && viewHolder != null) {
                    onItemStateChangedListener.onItemStateChanged(viewHolder, actionState);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                // Runs once the drop or swipe animation is over, so the listener gets
                // ACTION_STATE_IDLE once per gesture, with the holder that moved.
                super.clearView(recyclerView, viewHolder);
                if (onItemStateChangedListener != null) {
                    onItemStateChangedListener.onItemStateChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
                }
            }
        });
        // Attached only after the callback exists, which ties the helper's touch handling to this
        // list.
        touchHelper.attachToRecyclerView(this);
    }

    /** Starts dragging this item. */
    public void a(ViewHolder viewHolder) {
        // Drags by hand even when long-press dragging is off, but only if the movement flags allow
        // dragging this holder.
        touchHelper.startDrag(viewHolder);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        this.itemViewSwipeEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public void setOnItemMovementListener(OnItemMovementListener listener) {
        this.onItemMovementListener = listener;
    }
}
