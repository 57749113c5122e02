/*
 * Holds a tags response: status ret, message text and a list of TagsData entries; the sample shows
 * each entry as a purpose string with an int id, and the ids there are not in sorted order.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class TagsEntity {

    /**
     * ret : 1
     * text : 成功
     * data : [{"purpose":"回家","id":12},{"purpose":"二手房","id":10},{"purpose":"别墅","id":11},{"purpose":"门面","id":9},{"purpose":"新房","id":8}]
     */

    public int ret;
    public String text;
    public List<TagsData> data;

    public List<TagsData> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<TagsData> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }


}
