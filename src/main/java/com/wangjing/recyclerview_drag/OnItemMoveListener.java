/*
 * Receives adapter positions for each drag step and each swiped-away item from DragRecyclerView.
 */
package com.wangjing.recyclerview_drag;

/** Told when a dragged item moves (return whether the move is taken) or a swiped one leaves. */
public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemRemove(int position);
}
