/*
 * Response wrapper whose payload is a single string; unlike BaseResultEntity, getText here may
 * return null.
 */
package net.duohuo.magapp.binyangba.entity;

public class BaseStringEntity {

    public int ret;
    public String text;
    public String data;

    public String getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
