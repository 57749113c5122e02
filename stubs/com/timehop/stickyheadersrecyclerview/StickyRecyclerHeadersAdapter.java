// Stand-in for timehop stickyheadersrecyclerview, built on AndroidX RecyclerView: header source.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows with the same header id form a group; a header is shown above each group's first row and
 * stays pinned at the top while the group scrolls.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
