/*
 * Wraps a list of MyReplyPaiEntity together with ret and text; the accessors pass values through
 * unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.ArrayList;
import java.util.List;

public class ResultMyReplyPaiEntity {

    public int ret;
    public String text;
    /**
     * Starts as an empty ArrayList, so getData is non-null on a fresh object; setData(null) still
     * makes it null.
     */
    public List<MyReplyPaiEntity> data = new ArrayList<>();

    public List<MyReplyPaiEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<MyReplyPaiEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
