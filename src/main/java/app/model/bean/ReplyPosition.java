/*
 * Pairs an int position with a PaiReplyEntity reference set by the constructor; getReply returns
 * that same reference, not a copy.
 */
package app.model.bean;

import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;

public class ReplyPosition {

    public int position;
    public PaiReplyEntity reply;

    public ReplyPosition(int position, PaiReplyEntity reply) {
        this.position = position;
        this.reply = reply;
    }

    public PaiReplyEntity getReply() {
        return reply;
    }

    public int getPosition() {
        return position;
    }
}
