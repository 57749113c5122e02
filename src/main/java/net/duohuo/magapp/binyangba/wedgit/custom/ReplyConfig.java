/*
 * Holds a web page's reply-box request as plain fields, filled from the page's JSON, plus the
 * callback name the reply returns to. The int flags are read only through the is getters, each of
 * which compares against 1. The class is Serializable, so a config can be passed whole between
 * screens.
 */
package net.duohuo.magapp.binyangba.wedgit.custom;

import java.io.Serializable;

import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;

/**
 * How a web page wants its reply box: parsed from the page's JSON (flags are 1 for on), plus the
 * callback and web view that the reply goes back to.
 */
public class ReplyConfig implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized configs readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public String pageTitle;
    public String warning;
    public String warningUrl;
    public String titlePlaceholder;
    public String contentPlaceholder;
    public int filter_type;
    public String attach_type;
    /**
     * full and the need flags stay as the raw ints. Every is getter treats only 1 as on, so 0, 2
     * or a missing value (0) all read as off.
     */
    public int full;
    public int needTitle;
    public int needPosition;
    public int needHideUser;
    public int needEmoticon;
    public int needAt;
    public int needAttach;
    public int needFilter_type;
    public int needLogin;
    public String forbid_type;
    public JsUploadOptions options;
    public String callBackName;
    public String webViewTag;

    /** Whether the reply is written on a full screen rather than in the bottom box. */
    public boolean isFull() {
        return full == 1;
    }

    public boolean isNeedTitle() {
        return needTitle == 1;
    }

    public boolean isNeedPosition() {
        return needPosition == 1;
    }

    public boolean isNeedHideUser() {
        return needHideUser == 1;
    }

    public boolean isNeedEmoticon() {
        return needEmoticon == 1;
    }

    public boolean isNeedAt() {
        return needAt == 1;
    }

    public boolean isNeedAttach() {
        return needAttach == 1;
    }

    public boolean isNeedFilter_type() {
        return needFilter_type == 1;
    }

    public boolean isNeedLogin() {
        return needLogin == 1;
    }

    /** What the user must not be forbidden from to reply (the server's forbid check). */
    public String getForbid_type() {
        return forbid_type;
    }

    /**
     * The options object is created on the first call and stored. This method therefore never
     * returns null, later calls share the same object, and that object is serialized with the
     * config from then on.
     */
    public JsUploadOptions getOptions() {
        if (options == null) {
            options = new JsUploadOptions();
        }
        return options;
    }

    @Override
    public String toString() {
        // Lists only the title, the full flag and the callback name.
        return "ReplyConfig{pageTitle='" + pageTitle + "', full=" + full + ", callBackName='" + callBackName + "'}";
    }
}
