// Stand-in for vlayout (com.alibaba.android:vlayout): a grid whose span sizes follow each run's LayoutHelper.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Spans per row = least common multiple of the helpers' lanes; a row of a helper with L lanes takes
 * spans / L. Rows outside every helper's run (a footer) take the whole width.
 */
public class VirtualLayoutManager extends GridLayoutManager {

    private List<LayoutHelper> helpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LayoutHelper helper = findLayoutHelperByPosition(position);
                return helper == null ? getSpanCount() : getSpanCount() / helper.getLanes();
            }
        });
    }

    public void setLayoutHelpers(List<LayoutHelper> layoutHelpers) {
        helpers = layoutHelpers == null ? new ArrayList<LayoutHelper>() : new ArrayList<>(layoutHelpers);
        int spans = 1;
        for (LayoutHelper helper : helpers) {
            spans = lcm(spans, Math.max(1, helper.getLanes()));
        }
        getSpanSizeLookup().invalidateSpanIndexCache();
        setSpanCount(spans);
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return helpers;
    }

    public LayoutHelper findLayoutHelperByPosition(int position) {
        for (LayoutHelper helper : helpers) {
            if (position >= helper.start && position < helper.start + helper.itemCount) {
                return helper;
            }
        }
        return null;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
