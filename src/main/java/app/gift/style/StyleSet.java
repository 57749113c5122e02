/*
 * Groups the line styles for the four sides of a box, one per side, as handed over by
 * StyleSetBuilder.build, which fills every side it was not given.
 */
package app.gift.style;

public class StyleSet {
    public LineStyle left;
    public LineStyle right;
    public LineStyle top;
    public LineStyle bottom;

    public StyleSet(LineStyle left, LineStyle right, LineStyle top, LineStyle bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public LineStyle getBottom() {
        return bottom;
    }

    public LineStyle getLeft() {
        return left;
    }

    public LineStyle getTop() {
        return top;
    }

    public LineStyle getRight() {
        return right;
    }
}
