/*
 * Callback contract through which swipe and drag gestures on RecyclerView items report a swiped
 * item, a move from one position to another, and the start of a drag, each with positions.
 */
package recycler.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemActionListener {
    /**
     * 当左划删除是触发
     *
     * @param viewHolder 左划的viewHolder
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * 当有list里面的item从fromPosition往toPosition推移时触发
     */
    void onItemMoved(RecyclerView.ViewHolder fromViewHolder, int fromPosition, RecyclerView.ViewHolder toViewHolder, int toPosition);

    /**
     * 当拖动排序的时候触发
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);
}
