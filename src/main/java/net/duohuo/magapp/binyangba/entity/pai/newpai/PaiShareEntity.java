/*
 * Serializable share payload: title, content, image, url, a direct string and a WxParams value,
 * all read through getters with no checks.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import java.io.Serializable;
import net.duohuo.magapp.binyangba.entity.WxParams;

public class PaiShareEntity implements Serializable {
    public String content;
    public String direct;
    public String image;
    public String title;
    public String url;
    /**
     * Null when not set, so callers must check it before reading any WxParams values.
     */
    public WxParams wxMiniProgram;

    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public WxParams getWxMiniProgram() {
        return wxMiniProgram;
    }
}
