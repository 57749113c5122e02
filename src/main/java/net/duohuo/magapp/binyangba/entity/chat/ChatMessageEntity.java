/*
 * Wraps ret, text and a list of ChatMessageData records. Each record describes one message: sender
 * name, icon, gender and badges, content, an optional image with its text, a reply id, a like
 * string, a read flag and source fields. All accessors pass values through unchanged, and nothing
 * substitutes empty lists or strings, so data, user_badges and any string field may be null.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;

public class ChatMessageEntity {

    public int ret;
    public String text;
    public List<ChatMessageData> data;

    /**
     * Unlike ChatFriendEntity.getData, this returns null when no list was set, so guard before
     * iterating.
     */
    public List<ChatMessageData> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<ChatMessageData> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Every field is public, so code may bypass these accessors, and no setter validates its
     * input.
     */
    public static class ChatMessageData {
        public int id;  //群聊消息的唯一id
        public String user_name; //群聊消息中的用户名字
        public String content;  //消息的返回数据
        public String user_icon; //发送聊天群消息的用户头像链接
        public String direct;   /*本接口没有使用,直接在下一个接口详情中*/
        /**
         * from_id and user_id are separate ints, so one message carries both a source id and a
         * sender id.
         */
        public int from_id;    //群所属的id
        public int user_id;    //群聊消息中的用户id
        /**
         * Kept as a raw string, with no date parsing or format check.
         */
        public String created_at;  //消息创建的时间
        public int from_type;  /*from_type 0.来自系统通知，1.申请审核不通过，2.申请审核通过*/

        public String img; //图片消息的图片地址  如果有需要一定要返回一个 "" 不然复用数据容易出问题
        /**
         * Defaults to 0 when never set, and the code does not check that it names an existing
         * message.
         */
        public int reply_id;   /*群聊消息回复的id*/
        public String img_text;    //图片消息的图片描述
        public String like_str; /*点赞的字符串*/
        /**
         * Defaults to 0, which by the note reads as unread.
         */
        public int is_read;  //消息是否已阅读   0未阅读、1已阅读
        /**
         * setUser_badges stores the caller's list by reference without copying it, so later
         * changes to that list show through here.
         */
        public List<String> user_badges;  //用户徽章

        /**
         * Defaults to 0 when never set, which matches the documented not-filled value.
         */
        public int user_gender; //发消息用户的性别,0表示未填,1表示男,2表示女
        public String user_vip; //vip图标，没有则为空


        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDirect() {
            return direct;
        }

        public int getFrom_id() {
            return from_id;
        }

        /**
         * Returns the raw int; mapping it to the cases noted on the field is left to callers.
         */
        public int getFrom_type() {
            return from_type;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getImg_text() {
            return img_text;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getLike_str() {
            return like_str;
        }

        public int getReply_id() {
            return reply_id;
        }

        public List<String> getUser_badges() {
            return user_badges;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_vip() {
            return user_vip;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setFrom_id(int from_id) {
            this.from_id = from_id;
        }

        public void setFrom_type(int from_type) {
            this.from_type = from_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImg_text(String img_text) {
            this.img_text = img_text;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setLike_str(String like_str) {
            this.like_str = like_str;
        }

        public void setReply_id(int reply_id) {
            this.reply_id = reply_id;
        }

        public void setUser_badges(List<String> user_badges) {
            this.user_badges = user_badges;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_vip(String user_vip) {
            this.user_vip = user_vip;
        }
    }
}
