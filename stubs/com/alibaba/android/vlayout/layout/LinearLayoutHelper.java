// Stand-in for vlayout (com.alibaba.android:vlayout): full-width rows one under another.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    @Override
    public int getLanes() {
        return 1;
    }
}
