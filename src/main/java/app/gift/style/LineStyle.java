/*
 * Describes one side's line: its colour, width, corner radius, padding and whether it is drawn;
 * values are stored as given, with no checks or unit conversion.
 */
package app.gift.style;

import androidx.annotation.ColorInt;

public class LineStyle {

    public int color;
    public int width;
    public int radius;
    public int padding;
    public boolean visible = false;

    public LineStyle(int color, int width, int radius, int padding) {
        // The four-argument form always makes the line visible; only the five-argument constructor
        // can create a hidden one.
        this(true, color, width, radius, padding);
    }

    public int getColor() {
        return color;
    }

    public int getPadding() {
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public LineStyle(boolean visible, @ColorInt int color, int width, int radius, int padding) {
        super();
        this.visible = visible;
        this.color = color;
        this.width = width;
        this.radius = radius;
        this.padding = padding;
    }

    /**
     * The only mutator; on a LineStyle shared by several sides, as StyleSetBuilder.build does for
     * defaults, changing the width changes it for all of them.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
