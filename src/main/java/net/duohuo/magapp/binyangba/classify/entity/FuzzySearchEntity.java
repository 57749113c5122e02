/*
 * Reply envelope declared on its own rather than as a BaseEntity of a String list; data is null
 * when never set and is returned without a copy.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

/**
 * Reply of the fuzzy search: the matching words.
 */
public class FuzzySearchEntity {
    public int ret;
    public String text;
    public List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
