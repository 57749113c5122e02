/*
 * Supplies drag and swipe direction flags per item; DragRecyclerView combines them and then skips
 * its layout-based defaults.
 */
package com.wangjing.recyclerview_drag;

import androidx.recyclerview.widget.RecyclerView;

/** Says in which directions each item may be dragged and swiped (ItemTouchHelper flags). */
public interface OnItemMovementListener {
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
