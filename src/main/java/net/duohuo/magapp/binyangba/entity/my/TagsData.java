/*
 * id and name have only getters, while textColor and background have setters, so the display pair
 * is the only part the API lets a caller change; a tag built without them keeps both at 0.
 */
package net.duohuo.magapp.binyangba.entity.my;

/**
 * A character tag. textColor and background are resource ids the screens set for display; 0 means unset.
 */
public class TagsData {
    public int id;
    public String name;
    public int textColor;
    public int background;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

}
