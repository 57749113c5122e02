// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: a tapped menu item.
package com.yanzhenjie.recyclerview.swipe;

public final class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int adapterPosition, int position) {
        this.recyclerView = recyclerView;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    /** The adapter position of the row whose menu was tapped. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** The index of the tapped item in its menu, in the order the creator added them. */
    public int getPosition() {
        return position;
    }

    /**
     * Snaps the row shut at once, where the library's bridge slides it closed.
     */
    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
