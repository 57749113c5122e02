/*
 * Tab bar settings under Layout_setting, which creates one by default. position and style are ints
 * that default to 0. The three bottom colours are strings kept as the JSON gives them, null when
 * absent, so readers parse them and supply defaults.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Tab bar colours and style. */
public class Tab {
    private int position;
    private int style;
    /**
     * The colours are stored unparsed, so a value Color.parseColor rejects fails only where it is
     * read.
     */
    private String color_bottom_item_unselected;
    private String color_bottom_item_selected;
    private String color_bottom_bg;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getColor_bottom_item_unselected() {
        return color_bottom_item_unselected;
    }

    public void setColor_bottom_item_unselected(String color_bottom_item_unselected) {
        this.color_bottom_item_unselected = color_bottom_item_unselected;
    }

    public String getColor_bottom_item_selected() {
        return color_bottom_item_selected;
    }

    public void setColor_bottom_item_selected(String color_bottom_item_selected) {
        this.color_bottom_item_selected = color_bottom_item_selected;
    }

    public String getColor_bottom_bg() {
        return color_bottom_bg;
    }

    public void setColor_bottom_bg(String color_bottom_bg) {
        this.color_bottom_bg = color_bottom_bg;
    }
}
