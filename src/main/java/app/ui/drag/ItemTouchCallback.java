/*
 * Callbacks for RecyclerView item drag: move, selection and release.
 */
package app.ui.drag;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchCallback {

    // 当Item被拖动的时候进行回调
    void onItemMoved(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    // 当Item空闲时进行回调
    void onItemCleared(RecyclerView.ViewHolder itemHolder);

    // 当Item被选中时进行回调
    void onItemSelected(RecyclerView.ViewHolder itemHolder);
}
