package net.duohuo.magapp.binyangba.wedgit.divider;

import androidx.annotation.Nullable;

import app.gift.style.StyleSet;

public class SimpleGridDivider extends DividerItemDecoration {

    public StyleSet normalDecoration;
    public StyleSet lastColumnDecoration;
    public int spanCount;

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
