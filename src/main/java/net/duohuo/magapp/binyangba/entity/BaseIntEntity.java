/*
 * Response wrapper whose payload is a single int: ret and text describe the outcome and data
 * carries the number, which is 0 when never set.
 */
package net.duohuo.magapp.binyangba.entity;

public class BaseIntEntity {
    public int ret;
    public String text;
    public int data;

    public int getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
