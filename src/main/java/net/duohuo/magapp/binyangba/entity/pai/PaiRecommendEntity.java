/*
 * Groups three serializable beans under DataEntity. BarEntity holds a content item with author,
 * cover and text. TopAdEntity holds an entry that links by tag id, thread id or url. TopicsEntity
 * holds a topic with a banner, an icon and count strings. Neither the outer class nor DataEntity
 * has fields; both only act as namespaces, so code creates and reads the innermost classes
 * directly.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;

public class PaiRecommendEntity implements Serializable {
    /**
     * Static nested classes need no enclosing instance, so a BarEntity can be made with new
     * PaiRecommendEntity.DataEntity.BarEntity() on its own.
     */
    public static class DataEntity implements Serializable {
        public static class BarEntity implements Serializable {
            public String avatar;
            public String content;
            public String cover;
            public int id;
            public String nickname;
            public int user_id;

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public int getUser_id() {
                return user_id;
            }
        }

        /**
         * Every int defaults to 0 when not set, so ad_type, bbs_tid, is_ad and tag_id read as 0
         * rather than as missing.
         */
        public static class TopAdEntity implements Serializable {
            public int ad_type;
            public int bbs_tid;
            public int is_ad;
            public int tag_id;
            public String tag_img;
            public String tag_name;
            public String url;

            public int getAd_type() {
                return ad_type;
            }

            public int getBbs_tid() {
                return bbs_tid;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public int getTag_id() {
                return tag_id;
            }

            public String getTag_img() {
                return tag_img;
            }

            public String getTag_name() {
                return tag_name;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * The count comes as two prepared strings, num_str and num_str_short. Nothing here derives
         * one from the other or parses either into a number.
         */
        public static class TopicsEntity implements Serializable {
            public String banner;
            public String icon;
            public int id;
            public String name;
            public String num_str;
            public String num_str_short;

            public String getBanner() {
                return banner;
            }

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNum_str() {
                return num_str;
            }

            public String getNum_str_short() {
                return num_str_short;
            }
        }
    }
}
