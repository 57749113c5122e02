/*
 * Serializable bean for one user entry: id, name, icon, sign message, a list of badge strings and
 * a UserTagEntity. All are public fields read back through getters.
 */
package net.duohuo.magapp.binyangba.entity.pai;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class PaiParticipateActivityEntity implements Serializable {
    public UserTagEntity tags;
    /**
     * The list is null until set, and getUser_badges hands out the same list object.
     */
    public List<String> user_badges;
    public String user_icon;
    public int user_id;
    public String user_name;
    public String user_sign_message;

    public UserTagEntity getTags() {
        return tags;
    }

    public List<String> getUser_badges() {
        return user_badges;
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

    public String getUser_sign_message() {
        return user_sign_message;
    }
}
