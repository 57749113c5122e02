/*
 * Carries one user's profile data: avatar, badge list, signature, gender, follow and VIP flags, a
 * UserTagEntity, the int uid and the username, all as public fields with pass-through accessors.
 * Identity in collections is tied to uid through the overridden equals and hashCode, so changing
 * uid with setUid after an instance is put in a HashSet or used as a HashMap key leaves it filed
 * under the old hash.
 */
package net.duohuo.magapp.binyangba.entity.common;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.my.UserTagEntity;

/**
 * @ClassName CommonUserEntity
 */
public class CommonUserEntity {

    /**
     * Users are matched by uid. Both equals and hashCode are based on uid, so two users with the
     * same uid hash alike in hash-based collections.
     */
    public String avatar;
    public List<String> badges;
    public String direct;
    public int gender;
    public int is_followed;
    public int is_vip;
    public String signature;
    public UserTagEntity tags;
    public int uid;
    public String username;

    @Override
    public boolean equals(Object o) {
        // Every other field is ignored here: two instances with uid 42 but different usernames and
        // avatars compare equal.
        if (o instanceof CommonUserEntity && ((CommonUserEntity) o).getUid() == getUid())
            return true;
        // Reached when o is null, not a CommonUserEntity, or has another uid; Object.equals
        // compares references, and since the same instance would have matched above, this gives
        // false in each of those cases.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The uid is the hash itself, so uid 42 hashes to 42; users that are equal share a uid and
        // therefore a hash.
        return getUid();
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getBadges() {
        return badges;
    }

    public String getDirect() {
        return direct;
    }

    public int getGender() {
        return gender;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getSignature() {
        return signature;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
