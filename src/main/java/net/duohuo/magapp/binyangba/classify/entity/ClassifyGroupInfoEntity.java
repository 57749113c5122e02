/*
 * Response wrapper whose data is a list of GroupInfoEntity, with the ret code and text message.
 */
package net.duohuo.magapp.binyangba.classify.entity;

import java.util.List;

public class ClassifyGroupInfoEntity {

    public int ret;
    public String text;
    public List<GroupInfoEntity> data;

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

    public List<GroupInfoEntity> getData() {
        return data;
    }

    public void setData(List<GroupInfoEntity> data) {
        this.data = data;
    }

}
