/*
 * Response wrapper for a list of blocked users: ret and text sit beside a list of BadMan entries.
 * Each entry carries an avatar, a nickname and a long user id, plus an isRemove flag that starts
 * false and changes only through setRemove.
 */
package net.duohuo.magapp.binyangba.entity.my;

import java.util.List;

public class BlackListEntity {

    /**
     * avatar : 被拉黑人的头像
     * nickname : 被拉黑人的昵称
     * user_id : 被拉黑人的user_id
     */

    public List<BadMan> data;
    public int ret;
    public String text;

    public List<BadMan> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(List<BadMan> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class BadMan {
        public String avatar;
        public String nickname;
        /**
         * Held as a long, while several other entities in this package keep user_id as an int.
         */
        public long user_id;
        /**
         * False on every new entry; setRemove is the only method here that changes it.
         */
        public boolean isRemove = false;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUser_id() {
            return user_id;
        }

        public boolean isRemove() {
            return isRemove;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }


        public void setRemove(boolean remove) {
            isRemove = remove;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }
    }


}
