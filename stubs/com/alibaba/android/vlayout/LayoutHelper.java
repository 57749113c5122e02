// Stand-in for vlayout (com.alibaba.android:vlayout): how one sub-adapter's rows are laid out.
package com.alibaba.android.vlayout;

/** Lays out a run of rows [start, start + itemCount) in a number of lanes (columns). */
public abstract class LayoutHelper {

    int start;
    int itemCount;

    /** Columns of this run; each row of the run takes 1/lanes of the width. */
    public abstract int getLanes();

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
