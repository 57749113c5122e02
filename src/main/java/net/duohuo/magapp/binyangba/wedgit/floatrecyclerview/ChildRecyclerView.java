/*
 * A plain RecyclerView whose type lets ParentRecyclerView find it, by an instanceof search of its
 * last row, and hand drags and flings on to it; it adds no behaviour of its own, so touching it
 * directly works as for any RecyclerView.
 */
package net.duohuo.magapp.binyangba.wedgit.floatrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list on a tab inside the last row of a {@link ParentRecyclerView}: once the parent has
 * scrolled to its end, the parent hands its scrolling on to the shown ChildRecyclerView.
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
