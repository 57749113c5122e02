/*
 * Bundles the data for replying to or forwarding a thread: the fid and tid, the reply pid, the
 * quoted and target user ids, the thread title, the text, and two image lists. ReplyImageEntity
 * tracks an image by path and binary plus an aid, while FlashAttEntity holds an attachment aid
 * with its size; setFlashAttEntity copies the aid from the second into the first. The whole graph
 * is Serializable, so any element placed in either list must serialize as well.
 */
package net.duohuo.magapp.binyangba.entity.forum;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName 帖子详情回复/转发帖子传递实体类
 */
public class ForumReplyEntity implements Serializable {
    /**
     * Fixed version id; changing it makes copies serialized earlier fail to deserialize.
     */
    public static final long serialVersionUID = -3394998628602038027L;

    /**
     * Ids in this class are Strings, while ForumListActivityEntity keeps fid and tid as ints, so
     * moving a value between them needs Integer.parseInt or String.valueOf.
     */
    public String fid;

    public String content;

    public String pid;

    public String quoteuid;

    public String threadtitle;

    public String touid;

    public String tid;

    /**
     * Null until set; the list is stored and returned as given, without copying.
     */
    public List<ReplyImageEntity> replyImageList;

    /**
     * Kept apart from replyImageList; setFlashAttEntity is the one link between the two element
     * types in this class.
     */
    public List<FlashAttEntity> flashatt;

    public String getContent() {
        return content;
    }

    public String getFid() {
        return fid;
    }

    public List<FlashAttEntity> getFlashatt() {
        return flashatt;
    }

    public String getPid() {
        return pid;
    }

    public String getQuoteuid() {
        return quoteuid;
    }

    public List<ReplyImageEntity> getReplyImageList() {
        return replyImageList;
    }

    public String getThreadtitle() {
        return threadtitle;
    }

    public String getTid() {
        return tid;
    }

    public String getTouid() {
        return touid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlashatt(List<FlashAttEntity> flashatt) {
        this.flashatt = flashatt;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuoteuid(String quoteuid) {
        this.quoteuid = quoteuid;
    }

    public void setReplyImageList(List<ReplyImageEntity> replyImageList) {
        this.replyImageList = replyImageList;
    }

    public void setThreadtitle(String threadtitle) {
        this.threadtitle = threadtitle;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    /**
     * One reply image; width and height start at 0 and aid stays null until setAid or
     * setFlashAttEntity fills it.
     */
    public static class ReplyImageEntity implements Serializable {

        public String path;

        public String binary;

        public String aid;

        public int width = 0;
        public int height = 0;

        public String getAid() {
            return aid;
        }

        public String getBinary() {
            return binary;
        }

        public int getHeight() {
            return height;
        }

        public String getPath() {
            return path;
        }

        public int getWidth() {
            return width;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setBinary(String binary) {
            this.binary = binary;
        }

        /**
         * Copies the aid alone: given an entry with aid "12" and width 800, this image gets aid
         * "12" and keeps its own width and height. A null argument throws NullPointerException.
         */
        public void setFlashAttEntity(FlashAttEntity flashAttEntity) {

            this.aid = flashAttEntity.getAid();

        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Attachment record with a String aid and pixel size starting at 0; same fields as
     * ForumPublishEntity, but Serializable with its own version id.
     */
    public static class FlashAttEntity implements Serializable {

        public static final long serialVersionUID = -6901763164914002248L;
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

}
