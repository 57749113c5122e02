// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: menu item taps.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
