/*
 * Wraps a list of MyPublishPaiEntity together with ret and text; the accessors pass values through
 * unchanged.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.ArrayList;
import java.util.List;

public class ResultMyPublishPaiEntity {

    public int ret;
    public String text;
    /**
     * Starts as an empty ArrayList, so getData is non-null on a fresh object; setData(null) still
     * makes it null.
     */
    public List<MyPublishPaiEntity> data = new ArrayList<>();

    public List<MyPublishPaiEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<MyPublishPaiEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
