/*
 * Grid layout manager whose layout pass absorbs IndexOutOfBoundsException instead of letting it
 * escape from RecyclerView's layout.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Grid manager that ignores the index errors of a list whose data changed during layout. */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
