// Stand-in for vlayout (com.alibaba.android:vlayout): rows in `lanes` columns (laid out row by row).
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StaggeredGridLayoutHelper extends LayoutHelper {

    private final int lanes;

    /** gap (pixels between lanes) is not drawn by this stand-in. */
    public StaggeredGridLayoutHelper(int lanes, int gap) {
        this.lanes = Math.max(1, lanes);
    }

    @Override
    public int getLanes() {
        return lanes;
    }
}
