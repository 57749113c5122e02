/*
 * Holds one post inside a topic module: its author, text content, time, counters, like state and a
 * list of media attachments. The author carries profile data plus a tags object whose groups give
 * pairs of label text and background colour. Every class here is a plain holder with public fields
 * and pass-through getters and setters. None of them implements Serializable, unlike the feed
 * entities beside them.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.util.List;

/**
 * 话题模块内部数据实体类
 */

public class TopicItemEntity {

    /**
     * Null until set, so any read of the poster's name or avatar must check it first.
     */
    public AuthorEntity author;
    public String direct;
    public int from;
    public int id;
    public int reply_num;
    public String time;
    public String content;
    /**
     * The like count is text while reply_num is an int. A caller that bumps likes after a tap must
     * parse it first, turning "12" into 12, then store 13 back as "13".
     */
    public String like_num;
    /**
     * An int flag rather than a boolean. It defaults to 0 until set, and nothing here keeps it in
     * step with like_num.
     */
    public int is_liked;
    public int show_ad;
    public String video_time;
    public List<AttachesEntity> attaches;

    public AuthorEntity getAuthor() {
        return author;
    }

    public String getDirect() {
        return direct;
    }

    public int getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public int getReply_num() {
        return reply_num;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getLike_num() {
        return like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public String getVideo_time() {
        return video_time;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    /**
     * Profile of the poster. It has both uid and user_id as separate int fields with separate
     * accessors, so setting one leaves the other at its old value.
     */
    public static class AuthorEntity {

        public int is_vip;
        public String signature;
        public String direct;
        public String username;
        public int uid;
        public int gender;
        public String avatar;
        public int is_followed;
        public int user_id;
        /**
         * Null until set; the label groups are reached only through it, so a missing tags object
         * means there are no labels to show.
         */
        public TagsEntity tags;

        public int getIs_vip() {
            return is_vip;
        }

        public String getSignature() {
            return signature;
        }

        public String getDirect() {
            return direct;
        }

        public String getUsername() {
            return username;
        }

        public int getUid() {
            return uid;
        }

        public int getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public int getUser_id() {
            return user_id;
        }

        public TagsEntity getTags() {
            return tags;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setTags(TagsEntity tags) {
            this.tags = tags;
        }

        /**
         * GroupsEntity mirrors the objects in the sample's groups list field for field.
         * is_join_meet is a plain int flag that defaults to 0.
         */
        public static class TagsEntity {
            /**
             * is_join_meet : 0
             * groups : [{"text":"管理者","bgcolor":"#7baff6"}]
             */

            public int is_join_meet;
            public List<GroupsEntity> groups;

            public int getIs_join_meet() {
                return is_join_meet;
            }

            public List<GroupsEntity> getGroups() {
                return groups;
            }

            public void setIs_join_meet(int is_join_meet) {
                this.is_join_meet = is_join_meet;
            }

            public void setGroups(List<GroupsEntity> groups) {
                this.groups = groups;
            }

            public static class GroupsEntity {
                /**
                 * text : 管理者
                 * bgcolor : #7baff6
                 */

                public String text;
                /**
                 * Kept as a string like the sample's colour code. Nothing here parses or checks
                 * it, so a malformed value passes through unchanged to whoever turns it into a
                 * colour.
                 */
                public String bgcolor;

                public String getText() {
                    return text;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }
            }
        }
    }

    /**
     * One media attachment: a type code, a duration, three address fields and a pixel size. type
     * is an int whose values are not defined here. time_length, width and height all default to 0,
     * so callers cannot assume a positive duration or size.
     */
    public static class AttachesEntity {

        public int time_length;
        public int type;
        public String url;
        public String down_url;
        public int width;
        public int height;
        /**
         * A third, independent address. The setters for url, down_url and origin_url never fill
         * one from another, so any of them can be null while the others are set.
         */
        public String origin_url;

        public int getTime_length() {
            return time_length;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getDown_url() {
            return down_url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getOrigin_url() {
            return origin_url;
        }

        public void setTime_length(int time_length) {
            this.time_length = time_length;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setOrigin_url(String origin_url) {
            this.origin_url = origin_url;
        }
    }
}
