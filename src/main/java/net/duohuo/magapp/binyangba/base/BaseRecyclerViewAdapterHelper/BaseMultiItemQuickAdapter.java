/*
 * Picks each row's layout from its item's view type through a table filled by addItemType. Every
 * type the items report must be registered before the first row of that type is created.
 */
package net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper;

import android.util.SparseIntArray;

import java.util.List;

import app.ui.list.ItemHolder;

/**
 * A list adapter whose items say their own view type; each type has its own row layout.
 */
public abstract class BaseMultiItemQuickAdapter<T extends ItemHolder> extends BaseQuickAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter() {
        super();
    }

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getDefItemViewType(int position) {
        // Receives the data position, with the header count already taken off by the base adapter.
        return mData.get(position).getViewType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // An unregistered type gets 0 from the SparseIntArray.
        return layouts.get(viewType);
    }
}
