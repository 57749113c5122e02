/*
 * Describes one recent chat partner keyed by uid, with a name, an avatar, an optional index
 * letter, a selection flag and a chat type. It implements Serializable so it can travel in Java
 * serialization streams. Every String getter turns a null field into an empty string.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.io.Serializable;

/**
 * 类的用途：最近聊天的实体类
 */
public class ChatRecentlyEntity implements Serializable {

    public String userName;
    public String userAvatar;
    public String uid;
    public String letter;
    /**
     * Stored as an int, not a boolean, and starts at 0; it means only what callers put in it.
     */
    public int isChoose;
    public int chatType;

    /**
     * Leaves chatType at 0 and letter null; use the four-argument form when the type matters.
     */
    public ChatRecentlyEntity(String uid, String userName, String userAvatar) {
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.uid = uid;
    }

    public ChatRecentlyEntity(String uid, String userName, String userAvatar, int chatType) {
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.uid = uid;
        this.chatType = chatType;
    }

    public int getChatType() {
        return chatType;
    }

    public int getIsChoose() {
        return isChoose;
    }

    public String getLetter() {
        return letter != null ? letter : "";
    }

    public String getUid() {
        return uid != null ? uid : "";
    }

    public String getUserAvatar() {
        return userAvatar != null ? userAvatar : "";
    }

    public String getUserName() {
        return userName != null ? userName : "";
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setIsChoose(int isChoose) {
        this.isChoose = isChoose;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
