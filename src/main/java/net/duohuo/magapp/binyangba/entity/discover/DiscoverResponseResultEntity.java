/*
 * Wraps a discover response as an int ret, a text string and data, the list of DiscoverItemEntity
 * groups that each hold DiscoverDetailEntity entries; data stays null until set.
 */
package net.duohuo.magapp.binyangba.entity.discover;

import java.util.List;

/**
 * @ClassName DiscoverResponseResultEntity
 */
public class DiscoverResponseResultEntity {

    public List<DiscoverItemEntity> data;
    public int ret;
    public String text;
    public List<DiscoverItemEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }


    public void setData(List<DiscoverItemEntity> data) {
        this.data = data;
    }


    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

}
