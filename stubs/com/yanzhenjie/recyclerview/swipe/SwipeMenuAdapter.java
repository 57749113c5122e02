// Stand-in for yanzhenjie recyclerview-swipe, built on AndroidX RecyclerView: split row inflation.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that inflates a row's content view and wraps it in a holder in two steps. The menus
 * themselves are drawn by {@link SwipeMenuRecyclerView}, so this works in a plain RecyclerView too.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    /**
     * Holds the bare content view, where the library's adapter wraps it in a layout that holds the
     * menus.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
