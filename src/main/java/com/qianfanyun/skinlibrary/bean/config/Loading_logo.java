/*
 * Two image names for the loading animation, both null until the configuration provides them.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Logos of the loading animation. */
public class Loading_logo {
    private String logo1;
    private String logo2;

    public String getLogo1() {
        return logo1;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }
}
