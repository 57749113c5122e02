/*
 * Overrides only the upgrade step of greenDAO's development helper: every upgrade, whatever
 * oldVersion and newVersion are, drops all tables and rebuilds the schema through onCreate, so no
 * stored rows survive.
 */
package app.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the local database: creates every table on first open; on a schema upgrade the tables are
 * dropped and made again (the local data is a cache of drafts, history and accounts).
 */
public class DatabaseOpenHelper extends DaoMaster.DevOpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Passing true drops each table with IF EXISTS, so a table missing from the old schema
        // does not abort the upgrade.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
