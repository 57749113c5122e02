/*
 * Maps each item's getItemType to a layout resource through a sparse table, overriding the base
 * adapter's single-layout hooks for view type and layout id.
 */
package com.qianfanyun.qfui.recycleview.adapter;

import android.util.SparseIntArray;

import com.qianfanyun.qfui.recycleview.adapter.entity.MultiItemEntity;

import java.util.List;

/** Quick adapter whose items pick their layout by type: a(type, layoutResId) registers one. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    public void a(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        // The data index has the header row already removed. Item types must differ from the base
        // adapter's header and footer types.
        return mData.get(dataPosition).getItemType();
    }

    @Override
    public int getLayoutId(int viewType) {
        // SparseIntArray returns 0 for an unregistered type, so every type in the data must be
        // registered with a before views are created.
        return layouts.get(viewType);
    }
}
