package net.duohuo.magapp.binyangba.wedgit.divider;

import androidx.annotation.Nullable;

import app.gift.style.LineStyle;
import app.gift.style.StyleSet;

public class SimpleGridDivider extends DividerItemDecoration {

    public StyleSet normalDecoration;
    public StyleSet lastColumnDecoration;
    public int spanCount;

    /**
     * Lines of the given colour and width below every cell, and right of each cell but those of
     * the last column.
     */
    public SimpleGridDivider(int color, int size, int spanCount) {
        this.spanCount = spanCount;
        LineStyle none = new LineStyle(false, color, 0, 0, 0);
        normalDecoration = new StyleSet(none, new LineStyle(color, size, 0, 0), none, new LineStyle(color, size, 0, 0));
        lastColumnDecoration = new StyleSet(none, none, none, new LineStyle(color, size, 0, 0));
    }

    @Nullable
    @Override
    public StyleSet getDivider(int itemCount, int position) {
        // The last column of each row gets lastColumnDecoration. spanCount must be above zero.
        if (position % spanCount != (spanCount - 1)) {
            return normalDecoration;
        }
        return lastColumnDecoration;
    }

}
