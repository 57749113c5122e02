/*
 * Login page look. ConfigHelper.getLoginBgId resolves bg_img as a mipmap name, and
 * isLoginStatusWhite treats status_bar_white as true only when it equals 1.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Login page look. */
public class Login {
    private String bg_img;
    private int status_bar_white;
    private String style;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public int getStatus_bar_white() {
        return status_bar_white;
    }

    public void setStatus_bar_white(int status_bar_white) {
        this.status_bar_white = status_bar_white;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
