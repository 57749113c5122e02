/*
 * A single static forward to ChatUtils.addToBlacklist; the uid passes through unchecked.
 */
package app.core.base.common.util;

import app.util.ChatUtils;

/** The user's blacklist, kept in the IM client. */
public class BlacklistUtils {

    /** Stops messages from the user. */
    public static void addToBlacklist(String uid) {
        ChatUtils.addToBlacklist(uid);
    }
}
