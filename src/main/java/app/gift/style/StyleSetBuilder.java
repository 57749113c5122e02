/*
 * Collects per-side line styles through chained setters and turns them into a StyleSet, giving
 * each missing side a hidden grey line with zero width, radius and padding.
 */
package app.gift.style;

import androidx.annotation.ColorInt;

public class StyleSetBuilder {
    public LineStyle left;
    public LineStyle right;
    public LineStyle top;
    public LineStyle bottom;

    public StyleSetBuilder setBottom(@ColorInt int color, int weight, int roundRadius, int padding) {
        this.bottom = new LineStyle(color, weight, roundRadius, padding);
        return this;
    }

    public StyleSetBuilder setLeft(@ColorInt int color, int weight, int roundRadius, int padding) {
        this.left = new LineStyle(color, weight, roundRadius, padding);
        return this;
    }

    public StyleSetBuilder setTop(@ColorInt int color, int weight, int roundRadius, int padding) {
        this.top = new LineStyle(color, weight, roundRadius, padding);
        return this;
    }

    public StyleSet build() {
        // One default instance is shared by every unset side, so with only setTop called, left,
        // right and bottom all point to the same object.
        LineStyle defLineStyle = new LineStyle(false, 0xff666666, 0, 0, 0);
        if (left == null) {
            left = defLineStyle;
        }
        // right has no setter here, so it is set only by assigning the public field before build.
        if (right == null) {
            right = defLineStyle;
        }
        if (top == null) {
            top = defLineStyle;
        }
        if (bottom == null) {
            bottom = defLineStyle;
        }
        // build writes the defaults into the builder's own fields, so a second build reuses them
        // unless a setter replaces them.
        return new StyleSet(left, right, top, bottom);
    }
}
