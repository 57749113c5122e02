/*
 * Resolves a username to an EaseUser through the provider read once from AppChatManager at class
 * load, returning null when there is no provider.
 */
package app.chat.util;

import app.chat.AppChatManager;

import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;

public class UserLookup {
    public static AppChatManager.UserProvider userProvider = AppChatManager.getInstance().getUserProvider();

    public static EaseUser findUser(String username) {
        if (userProvider != null)
            return userProvider.getUser(username);
        return null;
    }
}
