/*
 * Gets the holder and action state at pick-up, and ACTION_STATE_IDLE once DragRecyclerView clears
 * the gesture's view.
 */
package com.wangjing.recyclerview_drag;

import androidx.recyclerview.widget.RecyclerView;

/** Told when an item starts or stops being dragged or swiped (ItemTouchHelper action states). */
public interface OnItemStateChangedListener {
    void onItemStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
