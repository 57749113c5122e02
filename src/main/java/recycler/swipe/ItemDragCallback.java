/*
 * Contract for a drag-and-swipe helper. The three enabled queries say which gestures are allowed,
 * and the other methods receive each stage of a gesture, from selection through moves or swipes
 * and drawing to the final clearView.
 */
package recycler.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {

    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    boolean isLongPressSwipeEnabled();

    void onMove(RecyclerView.ViewHolder viewSource, RecyclerView.ViewHolder viewTarget);

    void onSelected(RecyclerView.ViewHolder viewHolder);

    void onDragEnd(RecyclerView.ViewHolder viewHolder);

    void onSwiped(RecyclerView.ViewHolder viewHolder);

    void onSwipeStart(RecyclerView.ViewHolder viewHolder);

    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

    void clearView(RecyclerView.ViewHolder holder);
}
