/*
 * Forwards to PublishPermissionHelper.getUserVerifyMode, so the value is read afresh on every
 * call.
 */
package app.core.common.lib.util;

import app.util.PublishPermissionHelper;

/** What an account binds to for verification. */
public class BindTypeHelper {

    /** 0: a phone number, 1: an e-mail address (the site's verify mode). */
    public static int getBindType() {
        return PublishPermissionHelper.getUserVerifyMode();
    }
}
