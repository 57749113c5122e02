/*
 * Holds a detail entry's display fields and one replies record; it is created from a name and a
 * title and filled in through setters. Several methods are aliases that read or write the same
 * fields under other names, so a value written under one name is read back through its partner.
 */
package app.model.pai;

import net.duohuo.magapp.binyangba.entity.pai.PaiDetailsEntity;

/**
 * 派详情的item
 */
public class PaiDetailItem {

    public String name;
    public String title;
    public String cover;
    public String content;
    public int viewCount;
    public int shareCount;
    public int commentCount;
    public int status;
    public float rating;
    public PaiDetailsEntity.DataEntity.RepliesEntity reply;

    public PaiDetailItem(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public void setReply(PaiDetailsEntity.DataEntity.RepliesEntity reply) {
        this.reply = reply;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // returning null.
        return "" + title;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getStatus() {
        return status;
    }

    public PaiDetailsEntity.DataEntity.RepliesEntity getReply() {
        return reply;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getName() {
        // This uses the same concatenation as getTitle, so a null name comes back as the text
        // "null".
        return "" + name;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public float getRating() {
        return rating;
    }

    public String getCover() {
        return cover;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The reward poster's names for the fields the subscribers read. */
    public void setTargetType(int targetType) {
        // Writes commentCount, so setTargetType(2) makes getCommentCount return 2.
        setCommentCount(targetType);
    }

    public void setRewardType(int rewardType) {
        // Stores the value in viewCount, which getViewCount reads back.
        setViewCount(rewardType);
    }

    public void setAmount(float amount) {
        // The float goes into rating, so setAmount(1.5f) makes getRating return 1.5.
        setRating(amount);
    }

    public void setMessage(String message) {
        // The message ends up in content and is read back through getContent.
        setContent(message);
    }

    public void setCash(String cash) {
        // The cash string is stored in cover and is read back through getCover.
        setCover(cash);
    }

    public int getOrderId() {
        // Reads status, so after setStatus(7) the order id is 7; it is 0 if status was never set.
        return getStatus();
    }
}
