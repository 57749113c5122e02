/*
 * Holds one footer text string, and its setter returns the same instance so calls can be chained.
 */
package net.duohuo.magapp.binyangba.entity.my;

public class AboutUsEntity {
    /**
     * 底部文案
     */
    public String bottom_text;

    public String getBottom_text() {
        return bottom_text;
    }

    public AboutUsEntity setBottom_text(String bottom_text) {
        this.bottom_text = bottom_text;
        return this;
    }
}
