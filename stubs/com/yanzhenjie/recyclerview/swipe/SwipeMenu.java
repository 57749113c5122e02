// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: one side's menu items.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /** Sum of the item widths in pixels: how far the row slides to show the whole menu. */
    int width() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.measuredWidth();
        }
        return width;
    }
}
