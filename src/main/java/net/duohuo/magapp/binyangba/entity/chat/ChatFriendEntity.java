/*
 * Wraps a list of ChatFriendData records with ret and text. getData and getText shield callers
 * from null by returning an empty list or an empty string. ChatFriendData holds one record as
 * public fields with pass-through accessors.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.ArrayList;
import java.util.List;

public class ChatFriendEntity {

    /**
     * Has no default, so it is 0 when never set.
     */
    public int ret;
    public String text;
    public List<ChatFriendData> data;


    /**
     * Returns a fresh empty ArrayList each time data is null, and that list is not stored, so
     * items added to it are lost. Use setData to keep a list.
     */
    public List<ChatFriendData> getData() {
        if (data != null) {
            return data;
        }else {
            return new ArrayList<>();
        }
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        // Turns null into an empty string, so text can be shown or compared without a null check.
        if (text != null){
            return text;
        }else {
            return "";
        }
    }


    public void setData(List<ChatFriendData> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Its accessors add no defaults, unlike the outer class, so string fields may be null and int
     * fields default to 0.
     */
    public static class ChatFriendData {
        public String content;  //需要添加的内容
        public int user_id;  //用户id
        public int id;  //id
        public String user_name;  //用户名
        public String user_icon; //用户头像链接
        public int is_read;    //是否阅读,默认是0 ,0未阅读 1已阅读
        public int user_gender; //用户的性别,1表示男,2表示女
        /**
         * Kept as a raw string, with no date parsing.
         */
        public String created_at; //收到好友请求的时间
        public String title;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getTitle() {
            return title;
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

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setTitle(String title) {
            this.title = title;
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
    }
}
