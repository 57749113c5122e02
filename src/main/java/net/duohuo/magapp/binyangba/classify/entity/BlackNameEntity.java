/*
 * Response wrapper whose data payload is a single int, alongside the ret code and text message.
 */
package net.duohuo.magapp.binyangba.classify.entity;

public class BlackNameEntity {

    public int ret;
    public String text;
    public int data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
