/*
 * Response wrapper that pairs a ret code and text message with a list of category trees.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

public class AllCategoryEntity {

    public int ret;
    public String text;
    /**
     * Each element can carry nested child categories.
     */
    public List<CategoryDetailEntity> data;

    public List<CategoryDetailEntity> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<CategoryDetailEntity> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }


}
