/*
 * A lazily created singleton that keeps only the application context. clearAll opens a new
 * ContactDao and InviteDao on every call and empties contacts first, then invitations, with no
 * transaction spanning both.
 */
package app.module.shared.core.chat.db;

import android.content.Context;

import app.util.AppContext;

/**
 * The chat's local tables as one store: clearAll empties contacts and invitations (on logout).
 */
public class ChatDbManager {

    public static ChatDbManager instance;

    public final Context context;

    private ChatDbManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ChatDbManager getInstance() {
        if (instance == null) {
            instance = new ChatDbManager(AppContext.getContext());
        }
        return instance;
    }

    public void clearAll() {
        new ContactDao(context).clear();
        new InviteDao(context).clear();
    }
}
