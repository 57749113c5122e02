/*
 * All five values are set once in the constructor and exposed only through getters, so a receiver
 * sees exactly what the sender passed. The reply is held by reference, so changes made to that
 * entity later show through getReply.
 */
package app.event.pai;

import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyEntity;

/** A reply added to the feed item at a position (page = the item's id). */
public class PaiReplyEvent {

    private int position;
    private PaiReplyEntity reply;
    private int page;
    private int count;
    private String keyword;

    public PaiReplyEvent(int position, PaiReplyEntity reply, int page, int count, String keyword) {
        this.position = position;
        this.reply = reply;
        this.page = page;
        this.count = count;
        this.keyword = keyword;
    }

    public int getPosition() {
        return position;
    }

    public PaiReplyEntity getReply() {
        return reply;
    }

    public int getPage() {
        return page;
    }

    public int getCount() {
        return count;
    }

    public String getKeyword() {
        return keyword;
    }


}
