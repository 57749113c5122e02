/*
 * Same ret, text and data shape as BaseEntity, with ClassifyPublishBean as data, but declared
 * separately, so it is not a BaseEntity and code that expects one will not accept it.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * Reply that carries the publish form of a category.
 */
public class ClassifyPublishEntity {
    public int ret;
    public String text;
    public ClassifyPublishBean data;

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

    public ClassifyPublishBean getData() {
        return data;
    }

    public void setData(ClassifyPublishBean data) {
        this.data = data;
    }
}
