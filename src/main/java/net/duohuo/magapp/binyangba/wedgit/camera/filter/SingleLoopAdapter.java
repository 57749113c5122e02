/*
 * Maps an endless run of adapter positions onto a finite item list; subclasses supply the real
 * count and bind by the wrapped index.
 */
package net.duohuo.magapp.binyangba.wedgit.camera.filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items repeat without end: adapter position p shows item p % real count.
 */
public abstract class SingleLoopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getRealItemCount();

    /**
     * @param position     the item shown, 0 .. real count - 1
     * @param realPosition the adapter position
     */
    public abstract void onBindLoopViewHolder(@NonNull VH holder, int position, int realPosition);

    @Override
    public int getItemCount() {
        // An empty list reports 0, so onBindViewHolder never takes a modulo by zero.
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // With 5 real items, position 12 binds item 2.
        onBindLoopViewHolder(holder, position % getRealItemCount(), position);
    }
}
