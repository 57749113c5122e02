/*
 * Contract for swipe handling on RecyclerView items. It receives the selected item with its
 * position, the direction while swiping, drawing offsets, and the clear at the end.
 */
package recycler.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSwipeCallback {

    void onChildDraw(Canvas c, RecyclerView.ViewHolder viewHolder,
                     float dX, float dY, boolean isCurrentlyActive);

    void onItemSwiping(RecyclerView.ViewHolder viewHolder, int direction);

    void onItemSelected(RecyclerView.ViewHolder viewHolder, int position);

    void onItemClear(RecyclerView.ViewHolder holder, int position);

}
