/*
 * Adds a bottom line under every grid cell except those in the final row. One style set is built
 * in the constructor, and the base class asks getDivider for it both when spacing and when
 * drawing.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import androidx.annotation.Nullable;

import app.gift.style.StyleSet;
import app.gift.style.StyleSetBuilder;

public class BottomGridDivider extends DividerItemDecoration {
    public StyleSet decoration;
    public int spanCount;

    public BottomGridDivider(int size, int color, int style, int diameter, int spanCount) {
        StyleSetBuilder setBuilder = new StyleSetBuilder();
        setBuilder.setBottom(size, color, style, diameter);
        decoration = setBuilder.build();
        this.spanCount = spanCount;
    }

    @Override
    @Nullable
    public StyleSet getDivider(int itemCount, int position) {
        return isLastRow(itemCount, position) ? null : decoration;
    }

    public final boolean isLastRow(int itemCount, int position) {
        // Rounds up to whole rows: with 7 items and 3 spans, rowCount is 3, so positions 6 and up
        // are the last row; with no items every position counts as last.
        int rowCount = itemCount / spanCount + ((itemCount % spanCount == 0) ? 0 : 1);
        if (position >= (rowCount - 1) * spanCount) {
            return true;
        }
        return false;
    }
}
