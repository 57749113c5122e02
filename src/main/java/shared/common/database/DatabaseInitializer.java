/*
 * Passes the context straight to DaoManager.init and keeps no state of its own.
 */
package shared.common.database;

import android.content.Context;

import app.database.DaoManager;

/**
 * Opens the app's local database at start-up, before anything reads it.
 */
public class DatabaseInitializer {

    public static void init(Context context) {
        DaoManager.init(context);
    }
}
