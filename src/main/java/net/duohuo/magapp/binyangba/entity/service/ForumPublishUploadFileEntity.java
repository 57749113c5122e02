/*
 * Describes one image upload step for a forum post: the primary key of its row, a publish index,
 * the local path of the compressed image, and where that image sits among the post's image paths,
 * by map key and zero-based list index, along with the post entity itself.
 */
package net.duohuo.magapp.binyangba.entity.service;

import com.wangjing.dbhelper.model.Forum_PublishEntity;

/**
 * 帖子发送上传文件  模型数据类型
 *
 */

public class ForumPublishUploadFileEntity {

    /**
     * 主键
     */
    public long entityDBId;

    public int publish_index;

    /**图片路径的地址
     * 输出压缩的图片路径
     */
    public String localCompressionPath;
    /**
     * 图片路径 Map 的键
     */
    public  Long  forumImagePathMapKey;
    /**
     * 压缩了图片的位置索引  从0开始
     */
    public int forumImagePathListIndex;

    public Forum_PublishEntity forumPublishEntity;



    /**
     * The key is a boxed Long, so it is null until set and unboxing it to long throws
     * NullPointerException, while the int index beside it defaults to 0 and cannot show that it
     * was never set.
     */
    public Long getForumImagePathMapKey() {
        return forumImagePathMapKey;
    }

    public void setForumImagePathMapKey(Long forumImagePathMapKey) {
        this.forumImagePathMapKey = forumImagePathMapKey;
    }

    public int getForumImagePathListIndex() {
        return forumImagePathListIndex;
    }

    public void setForumImagePathListIndex(int forumImagePathListIndex) {
        this.forumImagePathListIndex = forumImagePathListIndex;
    }

    public Forum_PublishEntity getForumPublishEntity() {
        return forumPublishEntity;
    }

    public void setForumPublishEntity(Forum_PublishEntity forumPublishEntity) {
        this.forumPublishEntity = forumPublishEntity;
    }

    public String getLocalCompressionPath() {
        return localCompressionPath;
    }

    public void setLocalCompressionPath(String localCompressionPath) {
        this.localCompressionPath = localCompressionPath;
    }

    public int getPublish_index() {
        return publish_index;
    }

    public void setPublish_index(int publish_index) {
        this.publish_index = publish_index;
    }

    public long getEntityDBId() {
        return entityDBId;
    }

    public void setEntityDBId(long entityDBId) {
        this.entityDBId = entityDBId;
    }
}
