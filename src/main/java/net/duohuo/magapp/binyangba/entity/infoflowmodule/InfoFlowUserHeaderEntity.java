/*
 * Holds the header data for one user: avatar, username, signature, a list of badge strings, a
 * UserTagEntity and a direct string. All are public fields with getters. Only signature also has a
 * setter, so it is the one value the accessor API lets callers replace.
 */
package net.duohuo.magapp.binyangba.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;
import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

public class InfoFlowUserHeaderEntity implements Serializable {
    public String avatar;
    public List<String> badges;
    public String direct;
    public String signature;
    /**
     * When tags is non-null, serializing this object also serializes it, so UserTagEntity must be
     * Serializable or the write throws NotSerializableException.
     */
    public UserTagEntity tags;
    public String username;

    public String getAvatar() {
        return avatar;
    }

    public List<String> getBadges() {
        return badges;
    }

    public String getDirect() {
        return direct;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public String getUsername() {
        return username;
    }
}
