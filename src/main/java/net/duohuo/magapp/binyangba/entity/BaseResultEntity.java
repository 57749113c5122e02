/*
 * Minimal outcome record with an int ret code and a text message.
 */
package net.duohuo.magapp.binyangba.entity;

public class BaseResultEntity {
    public int ret;
    public String text;

    public int getRet() {
        return ret;
    }

    /**
     * Never returns null: a missing text yields an empty string, so callers can use it directly.
     */
    public String getText() {
        if (text != null) {
            return text;
        }
        return "";
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
