/*
 * Holds one nearby user as public fields with getters only. The name, avatar and signature each
 * appear under two field names: user_name and username, user_icon and avatar, user_sign_message
 * and signature. Each name is filled only from its own key, so one of a pair can be null while the
 * other is set.
 */
package net.duohuo.magapp.binyangba.entity.chat;

import java.util.List;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

/**
 * A user near by (radar and the nearby people module).
 */
public class InfoFlowNearByPeople {
    public int user_id;
    public String user_name;
    public String username;
    public String user_icon;
    public String avatar;
    public String user_gender;
    public String user_sign_message;
    public String signature;
    public List<String> badges;
    public UserTagEntity tags;
    /**
     * near_last_time and near_distance are kept as the strings sent; nothing here parses them into
     * a time or a distance.
     */
    public String near_last_time;
    public String near_distance;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getUser_sign_message() {
        return user_sign_message;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getBadges() {
        return badges;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public String getNear_last_time() {
        return near_last_time;
    }

    public String getNear_distance() {
        return near_distance;
    }

}
