/*
 * Holds a posted image's attachment id as a String plus width and height, which read 0 until set.
 * Its fields match ForumReplyEntity.FlashAttEntity, though the two types are unrelated.
 */
package net.duohuo.magapp.binyangba.entity.forum;

/**
 * @ClassName 论坛详情回复图片实体类，多一个aid
 */
public class ForumPublishEntity {
    public String aid;
    public int width = 0;
    public int height = 0;

    public String getAid() {
        return aid;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
