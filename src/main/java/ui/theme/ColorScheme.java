/*
 * Groups four ColorState values for the normal, pressed, selected and disabled looks of a view.
 * The constructor stores the given references without copying or null checks, and
 * ColorSchemeBuilder fills any missing state before calling it.
 */
package ui.theme;

public class ColorScheme
{
    public ColorState colorNormal;
    public ColorState colorPressed;
    public ColorState colorSelected;
    public ColorState colorDisabled;

    public ColorScheme(ColorState colorNormal, ColorState colorPressed, ColorState colorSelected, ColorState colorDisabled)
    {
        this.colorNormal = colorNormal;
        this.colorPressed = colorPressed;
        this.colorSelected = colorSelected;
        this.colorDisabled = colorDisabled;
    }

    public ColorState getColorDisabled()
    {
        return colorDisabled;
    }

    public ColorState getColorNormal()
    {
        return colorNormal;
    }

    public ColorState getColorSelected()
    {
        return colorSelected;
    }

    public ColorState getColorPressed()
    {
        return colorPressed;
    }
}
