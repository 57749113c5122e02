/*
 * Carries the parameters of a share as public fields: a user name, a path, a title, a text, an
 * image URL and an int share mode, each with a plain getter and setter. Being Serializable lets
 * the object travel wherever Java serialization is used.
 */
package net.duohuo.magapp.binyangba.entity;

import java.io.Serializable;

public class WxParams implements Serializable {
    public String wxUserName;
    public String wxPath;
    public String title;
    public String text;
    public String imageUrl;
    /**
     * Defaults to 0 until set, and the setter accepts any int without a range check.
     */
    public int share_model;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShare_model() {
        return share_model;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getWxPath() {
        return wxPath;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShare_model(int share_model) {
        this.share_model = share_model;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    @Override
    public String toString() {
        // Lists every field for debugging, with string fields in single quotes, and a null field
        // prints as null.
        return "WxParams{" +
                "wxUserName='" + wxUserName + '\'' +
                ", wxPath='" + wxPath + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", share_model=" + share_model +
                '}';
    }
}
