/*
 * Turns on auto-measure, so a RecyclerView with a wrap_content height sizes itself from its
 * laid-out rows, and refuses vertical scrolling, so an enclosing scrolling parent gets vertical
 * gestures.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Linear manager for lists nested in a scrolling parent: the list measures all its rows. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
