/*
 * Holds one group chat's permission settings for the current user as plain public fields with
 * matching getters and setters. Nothing here is computed or validated. Int flags default to 0 and
 * strings to null until set. Only getForbid_reason turns a null into an empty string, so callers
 * of getShow_name and getUser_forbid must handle null themselves.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * 类的用途：群聊权限
 */
public class ChatPermissionEntity {

    /**
     * Read through getForbid_reason, a null here comes back as an empty string, so it can be shown
     * without a null check. A direct read of the public field still sees null.
     */
    public String forbid_reason;
    public String user_forbid;
    public int gid;
    public int ignore_notice;
    public int is_close;
    public int is_forbid;
    public int me_relative;
    /**
     * Unlike forbid_reason, getShow_name hands back null unchanged when this was never set.
     */
    public String show_name;
    public int support_media;
    public int user_num;
    public int users_relative;

    public String getForbid_reason() {
        return forbid_reason != null ? forbid_reason : "";
    }

    public int getGid() {
        return gid;
    }

    public int getIgnore_notice() {
        return ignore_notice;
    }

    public int getIs_close() {
        return is_close;
    }

    public int getIs_forbid() {
        return is_forbid;
    }

    public int getMe_relative() {
        return me_relative;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getSupport_media() {
        return support_media;
    }

    public String getUser_forbid() {
        return user_forbid;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getUsers_relative() {
        return users_relative;
    }

    public void setForbid_reason(String forbid_reason) {
        this.forbid_reason = forbid_reason;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setIgnore_notice(int ignore_notice) {
        this.ignore_notice = ignore_notice;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public void setIs_forbid(int is_forbid) {
        this.is_forbid = is_forbid;
    }

    public void setMe_relative(int me_relative) {
        this.me_relative = me_relative;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setSupport_media(int support_media) {
        this.support_media = support_media;
    }

    public void setUser_forbid(String user_forbid) {
        this.user_forbid = user_forbid;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public void setUsers_relative(int users_relative) {
        this.users_relative = users_relative;
    }
}
