// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: fills a row's menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {

    /** Called when a row of this view type starts to slide; add items to either menu. */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
