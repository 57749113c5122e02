/*
 * Builds three edge-style sets for a grid and picks one per cell by its column, zeroing the bottom
 * spacing on the last row. The sets are shared, and getDivider rewrites their bottom width on
 * every call, so a returned set holds the right width only until the next call; the base class
 * uses each result at once.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import androidx.annotation.Nullable;

import app.gift.style.LineStyle;
import app.gift.style.StyleSet;
import app.gift.style.StyleSetBuilder;

public class CustomGridDivider extends DividerItemDecoration {

    public StyleSet middleDecoration;
    public StyleSet firstColumnDecoration;
    public StyleSet lastColumnDecoration;

    public int spanCount;
    public int spacing;

    public CustomGridDivider(int color, int diameter, int spanCount) {
        this.spanCount = spanCount;
        this.spacing = diameter;
        // Side lines use half the spacing and never less than one: diameter 5 gives 2, and
        // diameter 1 gives 1.
        int size = diameter / 2;
        size = size == 0 ? 1 : size;
        StyleSetBuilder middleBuilder = new StyleSetBuilder();
        middleBuilder.setLeft(color, size, 0, 0);
        middleBuilder.setBottom(color, diameter, 0, 0);
        middleDecoration = middleBuilder.build();

        StyleSetBuilder firstBuilder = new StyleSetBuilder();
        firstBuilder.right = new LineStyle(color, size, 0, 0);
        firstBuilder.setBottom(color, diameter, 0, 0);
        firstColumnDecoration = firstBuilder.build();

        StyleSetBuilder lastBuilder = new StyleSetBuilder();
        lastBuilder.setLeft(color, size, 0, 0);
        lastBuilder.setBottom(color, diameter, 0, 0);
        lastColumnDecoration = lastBuilder.build();
    }

    @Nullable
    @Override
    public StyleSet getDivider(int itemCount, int position) {

        // With 3 spans and 7 items the last row is (7-1)/3 = 2, so position 6 gets no bottom width
        // while positions 0 to 5 get the full spacing.
        if (position / spanCount == (itemCount - 1) / spanCount) {
            middleDecoration.bottom.setWidth(0);
            firstColumnDecoration.bottom.setWidth(0);
            lastColumnDecoration.bottom.setWidth(0);
        } else {
            middleDecoration.bottom.setWidth(spacing);
            firstColumnDecoration.bottom.setWidth(spacing);
            lastColumnDecoration.bottom.setWidth(spacing);
        }
        // The last-column test runs first, so with a single span every cell gets
        // lastColumnDecoration.
        if (position % spanCount == spanCount - 1) {
            return lastColumnDecoration;
        }
        if (position % spanCount == 0) {
           return firstColumnDecoration;
        }
        return middleDecoration;
    }

}
