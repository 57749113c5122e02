/*
 * One entrance item, used by Publish, FloatEntrance and the top bar's Right part. The setters for
 * icon, text and direct return the entrance for chaining, while those for iconUrl and tintColor
 * return nothing. All fields are strings and start null.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** An entrance icon with its text and target. */
public class Entrance {
    private String icon;
    private String text;
    private String direct;
    private String iconUrl;
    private String tintColor;

    public String getIcon() {
        return icon;
    }

    public Entrance setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getText() {
        return text;
    }

    public Entrance setText(String text) {
        this.text = text;
        return this;
    }

    public String getDirect() {
        return direct;
    }

    public Entrance setDirect(String direct) {
        this.direct = direct;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }
}
