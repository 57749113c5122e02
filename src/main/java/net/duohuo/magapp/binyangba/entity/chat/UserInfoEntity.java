/*
 * Holds a reply with ret and text at the top level and a DataEntity carrying username and avatar.
 * Every class has getters and no setters, so values are written only through the public fields.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * A user's name and avatar, as the call screens show them.
 */
public class UserInfoEntity {
    public int ret;
    public String text;
    public DataEntity data;

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public String username;
        public String avatar;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

    }
}
