/*
 * Bundles a vlayout DelegateAdapter sub-adapter with an index and a count; all three are set by
 * the constructor and exposed both through getters and as public fields.
 */
package app.model.bean;

import com.alibaba.android.vlayout.DelegateAdapter;

public class AdapterHolder {

    //适配器
    public DelegateAdapter.Adapter adapter;
    public int count;
    public int index;

    /**
     * The arguments run index, count, adapter, which is the reverse of the order in which the
     * fields are declared.
     */
    public AdapterHolder(int index, int count, DelegateAdapter.Adapter adapter) {
        this.index = index;
        this.count = count;
        this.adapter = adapter;
    }

    public DelegateAdapter.Adapter getAdapter() {
        return adapter;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
