/*
 * Holds one user record, read through getters: user_id, user_name, user_icon, user_vip, num_str, a
 * tag object and a list of image strings.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class InfoFlowFriendRecommendEntity implements Serializable {
    public List<String> img;
    public int is_followed;
    /**
     * num_str is kept as text, so no number formatting happens in this class.
     */
    public String num_str;
    public UserTagEntity tags;
    public String user_icon;
    public int user_id;
    public String user_name;
    public int user_vip;

    public List<String> getImg() {
        return img;
    }

    public int getIs_followed() {
        return is_followed;
    }

    /**
     * is_followed is the only value with a setter, so it is updated in place on the same object
     * that other holders share.
     */
    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getNum_str() {
        return num_str;
    }

    public UserTagEntity getTags() {
        return tags;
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

    public int getUser_vip() {
        return user_vip;
    }
}
