/*
 * Floating entrance button of a module: a single icon and target, or a list of entrances, together
 * with its background colours. Only JSON parsing or callers fill it. Every field starts zero or
 * null, including entrance_list, so readers check the list before iterating it.
 */
package com.qianfanyun.skinlibrary.bean.config;

import java.util.List;

/** Floating entrance button. */
public class FloatEntrance {
    private int type;
    private String icon;
    private String iconUrl;
    private String direct;
    private String bg_color;
    private int bg_color_type;
    private String aggregation_bg_color;
    /**
     * Null when the JSON has no list; an empty JSON array gives an empty list.
     */
    private List<Entrance> entrance_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getBg_color_type() {
        return bg_color_type;
    }

    public void setBg_color_type(int bg_color_type) {
        this.bg_color_type = bg_color_type;
    }

    public String getAggregation_bg_color() {
        return aggregation_bg_color;
    }

    public void setAggregation_bg_color(String aggregation_bg_color) {
        this.aggregation_bg_color = aggregation_bg_color;
    }

    public List<Entrance> getEntrance_list() {
        return entrance_list;
    }

    public void setEntrance_list(List<Entrance> entrance_list) {
        this.entrance_list = entrance_list;
    }
}
