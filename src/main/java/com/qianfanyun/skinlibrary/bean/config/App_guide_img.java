/*
 * Holds the image names for the first-start guide. The empty-array default means no images, rather
 * than null, when the JSON gives none.
 */
package com.qianfanyun.skinlibrary.bean.config;

/** Guide images shown at first start. */
public class App_guide_img {
    private String[] start_guide_normal = new String[0];

    public String[] getStart_guide_normal() {
        return start_guide_normal;
    }

    public void setStart_guide_normal(String[] start_guide_normal) {
        this.start_guide_normal = start_guide_normal;
    }
}
