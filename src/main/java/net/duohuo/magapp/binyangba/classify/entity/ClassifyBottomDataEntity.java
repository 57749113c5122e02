/*
 * Response wrapper that carries one ClassifyBottomEntity as its data, with the ret code and text
 * message.
 */
package net.duohuo.magapp.binyangba.classify.entity;

public class ClassifyBottomDataEntity {
    public int ret;
    public String text;
    public ClassifyBottomEntity data;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setData(ClassifyBottomEntity data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public ClassifyBottomEntity getData() {
        return data;
    }
}
