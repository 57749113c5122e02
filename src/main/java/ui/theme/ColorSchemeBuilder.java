/*
 * Collects up to four ColorState values and builds a ColorScheme, filling any missing one with a
 * default. Only disabled and selected have with-methods, so normal and pressed can only be set
 * through the public fields.
 */
package ui.theme;

import androidx.annotation.ColorInt;

public class ColorSchemeBuilder
{
    public ColorState colorNormal;
    public ColorState colorPressed;
    public ColorState colorSelected;
    public ColorState colorDisabled;

    public ColorSchemeBuilder withDisabled(@ColorInt int color, int width, int height, int radius)
    {
        colorDisabled = new ColorState(color, width, height, radius);

        return this;
    }

    public ColorSchemeBuilder withSelected(@ColorInt int color, int width, int height, int radius)
    {
        colorSelected = new ColorState(color, width, height, radius);

        return this;
    }


    public ColorScheme build()
    {
        // A single default instance, not enabled, with color 0xFF666666 and zero sizes, fills
        // every missing slot and is written back into the builder. Calling setColor on one
        // defaulted state therefore changes all of them.
        ColorState defaultColor = new ColorState(false, 0xFF666666, 0, 0, 0);

        if (colorNormal == null)
            colorNormal = defaultColor;

        if (colorPressed == null)
            colorPressed = defaultColor;

        if (colorSelected == null)
            colorSelected = defaultColor;

        if (colorDisabled == null)
            colorDisabled = defaultColor;

        return new ColorScheme(colorNormal, colorPressed, colorSelected, colorDisabled);
    }
}
