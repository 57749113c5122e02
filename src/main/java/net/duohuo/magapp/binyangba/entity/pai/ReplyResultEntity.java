/*
 * Wraps a reply result as ret, text and a PaiReplyCallBackEntity from the newpai package, with
 * plain getters and setters that store and return each field unchanged; data stays null until set.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;

/**
 * 回复评论的返回结果
 */
public class ReplyResultEntity {

    public PaiReplyCallBackEntity data;
    public int                   ret;
    public String                text;

    public PaiReplyCallBackEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(PaiReplyCallBackEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }
}
