/*
 * Bundles the data for a share action (tid, title, link, content, image URL, from, share type,
 * ordering direction, red-packet state, share text and optional WxParams) into one object that can
 * be written with Java serialization. Five constructors fill overlapping subsets of fields; none
 * sets isUser, userName or userAvatar, which come only from setters. Fields are public and
 * mirrored by getters and setters. toString prints a subset of the fields, and the fixed
 * serialVersionUID ties serialized data to this class.
 */
package net.duohuo.magapp.binyangba.entity.webview;

import java.io.Serializable;

import net.duohuo.magapp.binyangba.entity.WxParams;

/**
 * {"from":1,
 * "shareType":0,
 * "content":"页面分享中标题：标题内容",
 * "title":"我是title",
 * "tid":"0",
 * "wxParams" : {"wxId": "appid",
 * "wxSecret": "appsecret",
 * "wxPath": "path"}
 * "shareWord":"这是分享的话"*/


public class ShareEntity implements Serializable{
    /**
     * Fields are public and non-transient, so each one, wxParams included, is part of the
     * serialized form.
     */
    public String tid;
    public String title;
    public String link;
    public String content;
    public String imageUrl;
    public int from;
    public String webviewUrl;
    /**
     * isUser, userName and userAvatar are set by no constructor, and toString does not show them.
     */
    public int isUser;
    public String userName;
    public String userAvatar;

    public int shareType;//0:分享到朋友圈，1：分享给好友，2：分享到朋友圈和好友，3：选择分享
    public String direct;//正序N，倒序Y
    public int pid;
    public int redPacketStatus; // 是否开始发红包 1,2
    public String shareWord;
    /**
     * When wxParams is non-null, serializing this object also serializes it, which throws
     * NotSerializableException unless WxParams implements Serializable.
     */
    public WxParams wxParams;

    public ShareEntity(){

    }

    /**
     * Sets eight fields; pid and redPacketStatus stay 0, and webviewUrl, shareWord and wxParams
     * stay null. Here from comes before shareType, and both are ints: ("0", "t", link, "c", img,
     * 1, 3, "N") gives from 1 and shareType 3.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl,
                       int from, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.from = from;
        this.direct = direct;
    }

    /**
     * Inserts pid and redPacketStatus between from and shareType, giving four ints in a row: (...,
     * 1, 0, 2, 0, "N") sets from 1, pid 0, redPacketStatus 2 and shareType 0.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl,
                       int from, int pid , int redPacketStatus, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
    }

    /**
     * Adds webviewUrl and then shareWord after direct; all three are Strings, so a swapped order
     * still compiles.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl,
                       int from, int pid , int redPacketStatus, int shareType, String direct, String webviewUrl,String shareWord) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
        this.webviewUrl = webviewUrl;
        this.shareWord = shareWord;
    }

    public ShareEntity(String tid, String title, String link, String content, String imageUrl,
                       int from, int pid , int redPacketStatus, int shareType,
                       String direct, String webviewUrl,String shareWord,WxParams wxParams) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
        this.webviewUrl = webviewUrl;
        this.shareWord = shareWord;
        this.wxParams = wxParams;
    }

    /**
     * Leaves pid and redPacketStatus at 0 and takes wxParams before shareWord, the reverse of the
     * constructor above. The two types differ, so a swap here fails to compile.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl,
                       int from, int shareType, String direct, String webviewUrl,WxParams wxParams,String shareWord) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.shareType = shareType;
        this.from = from;
        this.direct = direct;
        this.webviewUrl = webviewUrl;
        this.wxParams = wxParams;
        this.shareWord = shareWord;
    }

    public String getContent() {
        return content;
    }

    public String getDirect() {
        return direct;
    }

    public int getFrom() {
        return from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsUser() {
        return isUser;
    }

    public String getLink() {
        return link;
    }

    public int getPid() {
        return pid;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareWord() {
        return shareWord;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareWord(String shareWord) {
        this.shareWord = shareWord;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }

    /**
     * Built by concatenation, so null fields print as null. It covers eleven fields, leaves out
     * isUser, userName, userAvatar, shareWord and wxParams, and prints direct without quotes.
     */
    @Override
    public String toString() {
        return "ShareEntity{" +
                "tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", content='" + content + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", from=" + from +
                ", webviewUrl='" + webviewUrl + '\'' +
                ", pid=" + pid +
                ", redPacketStatus=" + redPacketStatus +
                ", shareType=" + shareType +
                ", direct=" + direct +
                '}';
    }
    /**
     * Java serialization compares this value with the one stored in serialized data; changing it
     * makes earlier serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -7987985944699258377L;
}
