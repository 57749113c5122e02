/*
 * Describes an image upload for a forum reply: the reply entity, the local path of the compressed
 * image, and the image's place among the reply's image paths as a map key plus a zero-based list
 * index.
 */
package net.duohuo.magapp.binyangba.entity.service;

import net.duohuo.magapp.binyangba.entity.forum.ForumReplyEntity;

/**
 * 回复和楼中楼
 *
 */
public class ForumReplyUploadFileEntity {

    /**
     *  帖子回复按正常数据上传
     */
    public ForumReplyEntity forumReplyEntity;

    /**图片路径的地址
     * 输出压缩的图片路径
     */
    public String localCompressionPath;
    /**
     * 图片路径 Map 的键
     */
    public  Long  forumReplyPathMapKey;
    /**
     * 压缩了图片的位置索引  从0开始
     */
    public int forumReplyPathListIndex;

    public ForumReplyEntity  getForumReplyEntity() {
        return forumReplyEntity;
    }

    public void setForumReplyEntity(ForumReplyEntity forumReplyEntity) {
        this.forumReplyEntity = forumReplyEntity;
    }


    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }

    /**
     * As in the post upload entity, the key is a nullable Long, so comparing two keys with ==
     * tests identity rather than value, and unboxing a null throws; the int index defaults to 0.
     */
    public Long getForumReplyPathMapKey() {
        return forumReplyPathMapKey;
    }

    public void setForumReplyPathMapKey(Long forumReplyPathMapKey) {
        this.forumReplyPathMapKey = forumReplyPathMapKey;
    }

    public int getForumReplyPathListIndex() {
        return forumReplyPathListIndex;
    }

    public void setForumReplyPathListIndex(int forumReplyPathListIndex) {
        this.forumReplyPathListIndex = forumReplyPathListIndex;
    }
}
