/*
 * Base part of the configuration, filled by JSON parsing through its setters. Login and guide
 * images start as objects, so a config without them still yields non-null children. The string
 * fields stay null until set.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Base settings: main colour, login page, start page. */
public class Base_setting {
    /**
     * Read by ConfigHelper.getColorMain, which falls back to the app's accent colour when this is
     * null or empty.
     */
    private String color_main;
    private Login login = new Login();
    private String app_start_ad_logo_bottom;
    private App_guide_img app_guide_img = new App_guide_img();

    public String getColor_main() {
        return color_main;
    }

    public void setColor_main(String color_main) {
        this.color_main = color_main;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public String getApp_start_ad_logo_bottom() {
        return app_start_ad_logo_bottom;
    }

    public void setApp_start_ad_logo_bottom(String app_start_ad_logo_bottom) {
        this.app_start_ad_logo_bottom = app_start_ad_logo_bottom;
    }

    public App_guide_img getApp_guide_img() {
        return app_guide_img;
    }

    public void setApp_guide_img(App_guide_img app_guide_img) {
        this.app_guide_img = app_guide_img;
    }
}
