/*
 * Wraps a list of MyForumEntity together with ret and text; the accessors pass values through
 * unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.ArrayList;
import java.util.List;

public class ResultMyForumEntity {

    public int ret;
    public String text;
    /**
     * Starts as an empty ArrayList, so getData is non-null on a fresh object; setData(null) still
     * makes it null.
     */
    public List<MyForumEntity> data = new ArrayList<>();

    public List<MyForumEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<MyForumEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
