/*
 * Base list item holding the view type used to pick layouts.
 */
package app.ui.list;

public abstract class ItemHolder {
    public int viewType; // 数据类型

    public int getViewType() {
        return viewType;
    }
}
