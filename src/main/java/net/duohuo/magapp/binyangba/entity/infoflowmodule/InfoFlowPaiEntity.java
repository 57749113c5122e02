/*
 * Holds one feed post as a mutable record whose public fields can be read or written directly or
 * through getters and setters that only return or assign that field. The nested Reply and Like
 * records are the element types of the replies and likes lists, and Tag is a small id-and-name
 * pair. No method validates, converts or copies anything. Int fields stay 0 and object fields stay
 * null until set, and a list passed in or returned is the very instance the post holds.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.VideoEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiShareEntity;

/**
 * Implements Serializable, so every field that is neither static nor transient is written when the
 * object is serialized, including the lists and nested objects.
 */
public class InfoFlowPaiEntity implements Serializable {

    /**
     * A fixed stream version for Java serialization: objects written earlier still read back after
     * compatible field changes, as long as this number stays the same.
     */
    public static final long serialVersionUID = -3839335954803555870L;

    public String reason;

    /**
     * A long, wider than the int ids below, so a value above 2147483647 fits here but would not
     * fit in id.
     */
    public long uploadItemDBId;

    public int id;
    public int user_id;
    public int to_id;
    public int to_type;
    public String to_url;
    public String avatar;
    public String nickname;

    public int gender;

    public int lv;

    public String lv_name;

    public String group_name;

    public String group_color;

    public String u_level;

    public String content;

    public String created_at;

    /**
     * The getter returns this list itself and the setter stores the given reference. An edit made
     * through either one changes this post. Null means no list was set, which is not the same as
     * an empty list.
     */
    public List<AttachesEntity> attaches;

    /**
     * like_num and reply_num are kept apart from the likes and replies lists: setting a count
     * never touches a list, and the reverse. A like_num of 12 can therefore sit beside a likes
     * list of 3 entries.
     */
    public int like_num;

    public int reply_num;

    public String direct;

    public List<String> badges;

    public String near_distance;

    /**
     * latitude and longitude are stored as text, not numbers. A caller must parse them before any
     * arithmetic and must handle null or unparsable strings.
     */
    public String latitude;

    public String longitude;

    public String address;

    public List<Reply> replies;

    public List<Like> likes;

    /**
     * An int flag rather than a boolean. This class has no helper like
     * InfoFlowPaiHotEntity.hasLiked, so callers compare the value themselves.
     */
    public int is_liked;

    public int reward_type;

    public int module_from;

    //上/下拉：1上拉，2下拉
    public int side_type;

    public String share_img;

    public String share_url;

    public PaiShareEntity share;

    //广告标识 1=是
    public int show_ad;
    //是否是广告 1：是
    public int is_ad;
    //是否开启 礼金
    public int redpkg;

    public VideoEntity video;

    /**
     * Holds TopicEntity.DataEntity items, not the nested Tag class declared further down.
     */
    public List<TopicEntity.DataEntity> tags;

    public int state;
    //是否是会议 0 不是 1 是
    public int is_join_meet;

    public UserTagEntity user_tags;

    public int is_top;

    /**
     * This is a non-transient field of a Serializable class, so the cached text is written and
     * restored with the rest of the object.
     */
    public String textViewContent; //用来缓存textview的content,

    public int vip;

    /**
     * Unlike every other field, this name starts with an upper-case letter. Its accessors are
     * getWxMiniProgram and setWxMiniProgram.
     */
    public WxParams WxMiniProgram;

    /**
     * Static, and returns the literal itself instead of reading serialVersionUID, so the two must
     * be edited together to stay equal.
     */
    public static long getSerialVersionUID() {
        return -3839335954803555870L;
    }

    /**
     * Static nested, so a Reply can be created with new InfoFlowPaiEntity.Reply() without any
     * enclosing post. reply_user_id and reply_nickname are fields separate from user_id and
     * nickname, and each is set on its own.
     */
    public static class Reply {
        public int id;
        public int user_id;
        public String nickname;
        public int reply_user_id;
        public String reply_nickname;
        public String content;
        public int reward_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getReply_user_id() {
            return reply_user_id;
        }

        public void setReply_user_id(int reply_user_id) {
            this.reply_user_id = reply_user_id;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }
    }


    /**
     * Static nested like Reply. One element of the likes list, holding only a user id, a username
     * and an avatar.
     */
    public static class Like {
        public int user_id;
        public String username;
        public String avatar;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Unlike Reply and Like, this is an inner, non-static class. An instance must be created from
     * an existing post, as post.new Tag(), and it keeps a hidden reference to that post.
     */
    public class Tag{
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    public String getReason() {
        return reason;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLv_name() {
        return lv_name;
    }

    public void setLv_name(String lv_name) {
        this.lv_name = lv_name;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public List<TopicEntity.DataEntity> getTags() {
        return tags;
    }

    public void setTags(List<TopicEntity.DataEntity> tags) {
        this.tags = tags;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRedpkg() {
        return redpkg;
    }

    public void setRedpkg(int redpkg) {
        this.redpkg = redpkg;
    }

    public PaiShareEntity getShare() {
        return share;
    }

    public void setShare(PaiShareEntity share) {
        this.share = share;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public long getUploadItemDBId() {
        return uploadItemDBId;
    }

    public void setUploadItemDBId(long uploadItemDBId) {
        this.uploadItemDBId = uploadItemDBId;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getModule_from() {
        return module_from;
    }

    public void setModule_from(int module_from) {
        this.module_from = module_from;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public int getTo_type() {
        return to_type;
    }

    public void setTo_type(int to_type) {
        this.to_type = to_type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<AttachesEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<AttachesEntity> attaches) {
        this.attaches = attaches;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getSide_type() {
        return side_type;
    }

    public void setSide_type(int side_type) {
        this.side_type = side_type;
    }

    public String getNear_distance() {
        return near_distance;
    }

    public void setNear_distance(String near_distance) {
        this.near_distance = near_distance;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    /**
     * Stores the list as given, null included, and does not update reply_num.
     */
    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public UserTagEntity getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(UserTagEntity user_tags) {
        this.user_tags = user_tags;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getTextViewContent() {
        return textViewContent;
    }

    public void setTextViewContent(String textViewContent) {
        this.textViewContent = textViewContent;
    }

    public WxParams getWxMiniProgram() {
        return WxMiniProgram;
    }

    /**
     * The field and the parameter differ only in the case of their first letter, so this plain
     * assignment writes the field without needing this.
     */
    public void setWxMiniProgram(WxParams wxMiniProgram) {
        WxMiniProgram = wxMiniProgram;
    }
}
