/*
 * Mutable color with a width, height and corner radius for one view state, plus an enabled flag
 * that only the constructors set. Setters change each value in place, so every holder of the same
 * instance sees the change.
 */
package ui.theme;

import androidx.annotation.ColorInt;

public class ColorState
{
    public int color;
    public int radius;
    public int width;
    public int height;

    /**
     * Every constructor overwrites this initializer and no setter exists, so enabled is fixed once
     * the object is built.
     */
    public boolean enabled = false;

    /**
     * Builds an enabled state. For a state that is not enabled, pass false to the five-argument
     * constructor.
     */
    public ColorState(int color, int width, int height, int radius)
    {
        this(true, color, width, height, radius);
    }

    public int getColor()
    {
        return color;
    }

    public int getRadius()
    {
        return radius;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public ColorState(boolean enabled, @ColorInt int color, int width, int height, int radius)
    {
        this.enabled = enabled;
        this.color = color;
        this.width = width;
        this.height = height;
        this.radius = radius;

    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }
}
