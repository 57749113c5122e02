/*
 * Holds one comment on a post: text, time, an int type, the writing user, an optional addressed
 * user and a gift attachment. Each accessor only reads or writes its own field.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

/**
 * 拍评论实体类
 */
public class PaiReplyEntity {

    public String content;
    /**
     * Reuses CommonAttachEntity, the same type used for post attachments.
     */
    public CommonAttachEntity gift;
    public int id;
    /**
     * A String, not a number, so it is shown or parsed as given; nothing here converts it.
     */
    public String time;
    /**
     * Null when never set, so code showing a reply-to name must check it before use.
     */
    public CommonUserEntity to_user;
    public int type;
    public CommonUserEntity user;

    public String getContent() {
        return content;
    }

    public CommonAttachEntity getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public CommonUserEntity getTo_user() {
        return to_user;
    }

    public int getType() {
        return type;
    }

    public CommonUserEntity getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGift(CommonAttachEntity gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_user(CommonUserEntity to_user) {
        this.to_user = to_user;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(CommonUserEntity user) {
        this.user = user;
    }




}
