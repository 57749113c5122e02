/*
 * Holds a deserialized friends-list response as plain public fields with getters and setters. The
 * layout follows the sample in the class comment: ext gives the selected tab id and the tabs on
 * offer, feed is a list of rows that each wrap one user's data, and head and top are lists whose
 * element types declare no fields. No method computes anything; each getter returns its field as
 * stored and each setter replaces it, so a list stays null when the response leaves it out.
 */
package net.duohuo.magapp.binyangba.entity;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class MyFriendsEntity {


    /**
     * ext : {"tab_id":1,"tabs":[{"tab_id":1,"tab_name":"互相关注"},{"tab_id":2,"tab_name":"我的关注"}]}
     * head : []
     * top : []
     */

    public ExtBean ext;
    /**
     * Rows are kept in the order the response gives them; the row's own type and line are stored
     * untouched, and its data carries the user fields.
     */
    public List<FeedBean> feed;
    /**
     * HeadBean declares no members, so these elements keep none of their JSON content and the list
     * can only tell how many entries arrived.
     */
    public List<HeadBean> head;
    /**
     * TopBean is also empty, so only the element count of this list carries any information.
     */
    public List<TopBean> top;

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public List<FeedBean> getFeed() {
        return feed;
    }

    public void setFeed(List<FeedBean> feed) {
        this.feed = feed;
    }

    public List<HeadBean> getHead() {
        return head;
    }

    public void setHead(List<HeadBean> head) {
        this.head = head;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public void setTop(List<TopBean> top) {
        this.top = top;
    }

    /**
     * Nothing here checks that tab_id matches one of the entries in tabs; in the sample, tab_id 1
     * matches the first of its two tabs.
     */
    public static class ExtBean {
        /**
         * tab_id : 1
         * tabs : [{"tab_id":1,"tab_name":"互相关注"},{"tab_id":2,"tab_name":"我的关注"}]
         */

        public int tab_id;
        public List<TabBean> tabs;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public List<TabBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabBean> tabs) {
            this.tabs = tabs;
        }
    }

    /**
     * One selectable tab, tied to ExtBean through the same tab_id value.
     */
    public static class TabBean {
        /**
         * tab_id : 1
         * tab_name : 互相关注
         */

        public int tab_id;
        public String tab_name;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
        }

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }
    }

    public static class FeedBean {
        /**
         * type : 0
         * line : 2
         */

        public DataBean data;
        public int type;
        public int line;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }
    }

    /**
     * uid and user_id are separate strings, both 6 in the sample. is_followed, gender and is_vip
     * are ints rather than booleans, so a key missing from the response reads as 0, the same as
     * the sample's gender and is_vip.
     */
    public static class DataBean {
        /**
         * badges : []
         * direct : goto_personal_page
         * uid : 6
         * user_id : 6
         * is_followed : 1
         * signature :
         * gender : 0
         * is_vip : 0
         * tags : {}
         */

        public String avatar;
        public String direct;
        public String uid;
        public String user_id;
        public String username;
        public int is_followed;
        public String show_name;
        public String signature;
        public int gender;
        public int is_vip;
        /**
         * Declared as an object type, while the sample shows tags as an empty object.
         */
        public UserTagEntity tags;
        /**
         * Badge strings, stored as given; the sample has an empty list.
         */
        public List<String> badges;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public UserTagEntity getTags() {
            return tags;
        }

        public void setTags(UserTagEntity tags) {
            this.tags = tags;
        }

        public List<String> getBadges() {
            return badges;
        }

        public void setBadges(List<String> badges) {
            this.badges = badges;
        }
    }

    public static class HeadBean {
    }

    public static class TopBean {
    }
}
