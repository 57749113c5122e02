/*
 * Response wrapper holding a ret code, a text message and an AuthInfoEntity payload, all public
 * and set through accessors with no checks.
 */
package net.duohuo.magapp.binyangba.entity.my;

public class AuthEntity {
    /**
     * Not created by this class, so it stays null until set.
     */
    public AuthInfoEntity data;
    public int ret;
    public String text;

    public AuthInfoEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(AuthInfoEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
