/*
 * Carries three strings, content, img_url and direct, as public fields with plain accessors, all
 * null until set; it is Serializable without a declared serialVersionUID, so any field change
 * alters the JVM-derived one.
 */
package net.duohuo.magapp.binyangba.entity.js;

import java.io.Serializable;

public class JsChatClassifyParams implements Serializable {
    public String content;
    public String img_url;
    public String direct;

    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
