/*
 * Pairs a reply id with the PaiReplyResultEntity that describes that reply; both fields pass
 * straight through their getters and setters.
 */
package net.duohuo.magapp.binyangba.entity.pai.newpai;

/**
 * 评论回调实体类
 */
public class PaiReplyCallBackEntity {
    public int id; //评论id
    public PaiReplyResultEntity reply; //评论结果


    public int getId() {
        return id;
    }

    public PaiReplyResultEntity getReply() {
        return reply;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReply(PaiReplyResultEntity reply) {
        this.reply = reply;
    }
}
