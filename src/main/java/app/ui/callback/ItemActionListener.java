/*
 * Callback for item clicks and long clicks, given position, tag, group and child positions.
 */
package app.ui.callback;

public interface ItemActionListener {
    void onItemClicked(int position, String tag, int groupPosition, int childPosition);

    void onItemLongClicked(int position, String tag, int groupPosition, int childPosition);
}
