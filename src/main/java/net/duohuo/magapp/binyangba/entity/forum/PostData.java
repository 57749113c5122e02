/*
 * Holds a post's title, its author as a CommonUserEntity and reply_num as an int, in a
 * Serializable bean with getters only.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;

import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;

public class PostData implements Serializable {
    public String title;
    public CommonUserEntity author;
    /**
     * reply_num reads 0 when the reply leaves it out.
     */
    public int reply_num;

    public String getTitle() {
        return title;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public int getReply_num() {
        return reply_num;
    }
}
