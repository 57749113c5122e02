/*
 * Draws a single bottom line under each list item except the last, using one style set built in
 * the constructor.
 */
package net.duohuo.magapp.binyangba.wedgit.divider;

import androidx.annotation.Nullable;

import app.gift.style.StyleSet;
import app.gift.style.StyleSetBuilder;

public class SimpleDivider extends DividerItemDecoration {

    public StyleSet decoration;

    public SimpleDivider(int size, int color, int style, int diameter) {
        StyleSetBuilder setBuilder = new StyleSetBuilder();
        setBuilder.setBottom(size, color, style, diameter);
        decoration = setBuilder.build();
    }

    @Nullable
    @Override
    public StyleSet getDivider(int itemCount, int position) {
        // With 5 items, positions 0 to 3 get the line, and an empty list gets none.
        if (position < itemCount - 1) {
            return decoration;
        }
        return null;
    }

}
