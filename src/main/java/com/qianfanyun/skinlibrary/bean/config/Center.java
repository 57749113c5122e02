package com.qianfanyun.skinlibrary.bean.config;

/** Top bar center part. */
public class Center {
    private String title;
    private String title_color;
    private int center_option;
    private int[] tabTextColors;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getCenter_option() {
        return center_option;
    }

    public void setCenter_option(int center_option) {
        this.center_option = center_option;
    }

    public int[] getTabTextColors() {
        return tabTextColors;
    }

    public void setTabTextColors(int[] tabTextColors) {
        this.tabTextColors = tabTextColors;
    }
}
