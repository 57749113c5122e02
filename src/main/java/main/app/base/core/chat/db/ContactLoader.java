/*
 * Keeps chat contacts and robot users in one SQLite database through SQLiteOpenHelper. onCreate
 * builds two tables with the same schema. loadContacts and loadRobots each read a whole table into
 * a new map keyed by username. The helper opens the database on the first load, and each load
 * closes its own cursor.
 */
package main.app.base.core.chat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;
import net.duohuo.magapp.binyangba.easemob.domain.RobotUser;

/**
 * Reads the chat contacts and robot users kept in the local database "chat_contacts.db"
 * (tables contacts and robots: username, display name), keyed by username.
 */
public class ContactLoader extends SQLiteOpenHelper {

    public static final String DB_NAME = "chat_contacts.db";
    public static final String TABLE_CONTACTS = "contacts";
    public static final String TABLE_ROBOTS = "robots";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_NICK = "nick";

    public ContactLoader(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet, so a
        // schema change here does not reach existing databases unless this number rises.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_CONTACTS, TABLE_ROBOTS}) {
            // Username is the primary key, so each table holds at most one row per user.
            db.execSQL("CREATE TABLE " + table + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, " + COLUMN_NICK + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Map<String, EaseUser> loadContacts() {
        Map<String, EaseUser> users = new HashMap<>();
        // try-with-resources closes the cursor even if building a user throws; an empty table
        // yields an empty map.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[]{COLUMN_USERNAME, COLUMN_NICK},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order above: username, then nick.
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setDisplayName(cursor.getString(1));
                users.put(user.getUsername(), user);
            }
        }
        return users;
    }

    public Map<String, RobotUser> loadRobots() {
        Map<String, RobotUser> robots = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_ROBOTS, new String[]{COLUMN_USERNAME, COLUMN_NICK},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                RobotUser robot = new RobotUser(cursor.getString(0));
                robot.setDisplayName(cursor.getString(1));
                robots.put(robot.getUsername(), robot);
            }
        }
        return robots;
    }
}
