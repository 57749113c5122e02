/*
 * Flat bean for one notification message in which every field is a String, including the ids and
 * the time, and each field has a plain getter and setter with no conversion or null handling.
 */
package net.duohuo.magapp.binyangba.entity.my;

public class TipMessageEntity {
    /**
     * friend_id 好友id
     * friend_name 好友名字
     * friend_icon 好友头像
     * cover 图片
     * time 信息时间
     * title 消息描述
     * content 内容
     * reply_user_id 回复用户id
     * reply_username 回复用户名称
     */

    public String friend_id;
    public String friend_name;
    public String friend_icon;
    /**
     * Like friend_id and reply_user_id, this id is a String, so ids compare as text: "07" and "7"
     * are different values.
     */
    public String belong_id;
    /**
     * Paired with belong_id; both are stored exactly as given, and nothing here checks that one is
     * set whenever the other is.
     */
    public String belong_type;
    public String mid;
    public String cover;
    /**
     * Time is kept as an unparsed String; nothing here converts it or validates its format.
     */
    public String time;
    public String title;
    public String content;
    public String reply_user_id;
    public String reply_username;

    public String getBelong_id() {
        return belong_id;
    }

    public String getBelong_type() {
        return belong_type;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getFriend_icon() {
        return friend_icon;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public String getMid() {
        return mid;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getReply_username() {
        return reply_username;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter assigns its argument directly, so passing null clears the field and later getter
     * calls return null.
     */
    public void setBelong_id(String belong_id) {
        this.belong_id = belong_id;
    }

    public void setBelong_type(String belong_type) {
        this.belong_type = belong_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFriend_icon(String friend_icon) {
        this.friend_icon = friend_icon;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_username(String reply_username) {
        this.reply_username = reply_username;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
