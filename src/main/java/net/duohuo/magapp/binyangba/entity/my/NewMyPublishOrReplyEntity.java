/*
 * Nests three levels: the entity holds a feed list, each FeedEntity wraps one DataEntity, and
 * DataEntity holds one item. The item has an id, username, content, dateline, direct, imgstr, a
 * single image, an images list, a VideoEntity and TopicEntity.DataEntity tags. Reading an item
 * goes through feed.get(i).getData(), and any level may be null. content, dateline, images and the
 * FeedEntity's data have setters, so those are the parts callers can replace after loading.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;

/**
 * The user's own pai posts or replies (user/my-sides), one feed item each.
 */
public class NewMyPublishOrReplyEntity {
    public List<FeedEntity> feed;

    public List<FeedEntity> getFeed() {
        return feed;
    }

    public static class DataEntity {
        public String id;
        public String username;
        public String content;
        public String dateline;
        public String direct;
        /**
         * imgstr, image and images are three separate fields; nothing here keeps them consistent,
         * so a reader has to decide which one to use.
         */
        public String imgstr;
        public PaiImageEntity image;
        public List<PaiImageEntity> images;
        public VideoEntity video;
        public List<TopicEntity.DataEntity> tags;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getDirect() {
            return direct;
        }

        public String getImgstr() {
            return imgstr;
        }

        public PaiImageEntity getImage() {
            return image;
        }

        public List<PaiImageEntity> getImages() {
            return images;
        }

        public void setImages(List<PaiImageEntity> images) {
            this.images = images;
        }

        public VideoEntity getVideo() {
            return video;
        }

        public List<TopicEntity.DataEntity> getTags() {
            return tags;
        }

        /**
         * Holds only url and width, with no height, so an aspect ratio cannot be derived from this
         * object alone.
         */
        public static class VideoEntity {
            public String url;
            public int width;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

        }
    }

    public static class FeedEntity {
        public DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

    }
}
