/*
 * Center part of a module's top bar. Every setter except the one for the tab text colours returns
 * the object, so values can be chained. All fields start null or zero.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Top bar center part. */
public class Center {
    private String title;
    private String title_color;
    private int center_option;
    /**
     * Colours held as ints, unlike title_color, which is kept as a string.
     */
    private int[] tabTextColors;

    public String getTitle() {
        return title;
    }

    public Center setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle_color() {
        return title_color;
    }

    public Center setTitle_color(String title_color) {
        this.title_color = title_color;
        return this;
    }

    public int getCenter_option() {
        return center_option;
    }

    public Center setCenter_option(int center_option) {
        this.center_option = center_option;
        return this;
    }

    public int[] getTabTextColors() {
        return tabTextColors;
    }

    public void setTabTextColors(int[] tabTextColors) {
        this.tabTextColors = tabTextColors;
    }
}
