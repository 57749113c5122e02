/*
 * A SQLiteOpenHelper over its own database with two tables: the invitation rows and a one-row
 * table holding the unread count. saveInvite inserts a row and writes the new row id back onto the
 * message as its flag. getAllInvites reads rows back and rebuilds each status from its stored
 * ordinal. Deletes go by sender, by group, or by group and sender together, and clear empties the
 * invitations while resetting the counter.
 */
package app.module.shared.core.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.easemob.domain.InviteMessage;

/**
 * Friend and group invitations received over IM, kept in "chat_invites.db"; an invite's flag is
 * its row id. The count of unread invitations is kept beside them.
 */
public class InviteDao extends SQLiteOpenHelper {

    public static final String DB_NAME = "chat_invites.db";
    public static final String TABLE = "invites";
    public static final String TABLE_UNREAD = "unread";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FROM = "username";
    public static final String COLUMN_GROUP_ID = "groupid";
    public static final String COLUMN_GROUP_NAME = "groupname";
    public static final String COLUMN_GROUP_INVITER = "groupinviter";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_COUNT = "count";

    public InviteDao(Context context) {
        // Passing 1 as the version means onCreate runs once, when the database file is first
        // created.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_FROM + " TEXT, " + COLUMN_GROUP_ID + " TEXT, " + COLUMN_GROUP_NAME + " TEXT, "
                + COLUMN_GROUP_INVITER + " TEXT, " + COLUMN_TIME + " INTEGER, " + COLUMN_REASON + " TEXT, "
                + COLUMN_STATUS + " INTEGER)");
        // The unread table is seeded with exactly one row holding 0. getUnreadCount reads its
        // first row, while incrementUnread and clear update every row, so both rely on there being
        // exactly one.
        db.execSQL("CREATE TABLE " + TABLE_UNREAD + " (" + COLUMN_COUNT + " INTEGER)");
        db.execSQL("INSERT INTO " + TABLE_UNREAD + " (" + COLUMN_COUNT + ") VALUES (0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long saveInvite(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FROM, message.getFrom());
        values.put(COLUMN_GROUP_ID, message.getGroupId());
        values.put(COLUMN_GROUP_NAME, message.getGroupName());
        values.put(COLUMN_GROUP_INVITER, message.getGroupInviter());
        values.put(COLUMN_TIME, message.getTime());
        values.put(COLUMN_REASON, message.getReason());
        // Status is stored as the enum ordinal. A null status is written as 0, which getAllInvites
        // maps back to the first constant.
        values.put(COLUMN_STATUS, message.getStatus() == null ? 0 : message.getStatus().ordinal());
        // insert returns the new row id, or -1 on failure, and the id is cast to int before it is
        // set as the flag.
        long id = getWritableDatabase().insert(TABLE, null, values);
        message.setFlag((int) id);
        return id;
    }

    public List<InviteMessage> getAllInvites() {
        List<InviteMessage> list = new ArrayList<>();
        InviteMessage.InviteMessageStatus[] statuses = InviteMessage.InviteMessageStatus.values();
        // Rows are ordered by the time column descending, so the newest invitation comes first.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{COLUMN_ID, COLUMN_FROM, COLUMN_GROUP_ID,
                COLUMN_GROUP_NAME, COLUMN_GROUP_INVITER, COLUMN_TIME, COLUMN_REASON, COLUMN_STATUS},
                null, null, null, null, COLUMN_TIME + " DESC")) {
            while (c.moveToNext()) {
                InviteMessage m = new InviteMessage();
                m.setFlag(c.getInt(0));
                m.setFrom(c.getString(1));
                m.setGroupId(c.getString(2));
                m.setGroupName(c.getString(3));
                m.setGroupInviter(c.getString(4));
                m.setTime(c.getLong(5));
                m.setReason(c.getString(6));
                int status = c.getInt(7);
                // An ordinal outside the current enum range, for example 5 when there are only 4
                // constants, gives a null status instead of an exception.
                m.setStatus(status >= 0 && status < statuses.length ? statuses[status] : null);
                list.add(m);
            }
        }
        return list;
    }

    public void updateInvite(int id, ContentValues values) {
        // id is the flag that saveInvite assigned, and values may hold any subset of the column
        // names above.
        getWritableDatabase().update(TABLE, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /** The invitations from one user (friend requests) go. */
    public void deleteInvite(String from) {
        // Matches on the sender column alone, so group rows from the same user are removed as
        // well.
        getWritableDatabase().delete(TABLE, COLUMN_FROM + " = ?", new String[]{from});
    }

    public void deleteByGroupId(String groupId) {
        getWritableDatabase().delete(TABLE, COLUMN_GROUP_ID + " = ?", new String[]{groupId});
    }

    /** A user's application to a group was answered (on another device): its pending row goes. */
    public void updateGroupInvite(String groupId, String from) {
        getWritableDatabase().delete(TABLE, COLUMN_GROUP_ID + " = ? AND " + COLUMN_FROM + " = ?",
                new String[]{groupId, from});
    }

    public int getUnreadCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMN_COUNT + " FROM " + TABLE_UNREAD, null)) {
            // With no row in the table, the count reads as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void incrementUnread(int by) {
        // by is bound as an argument, so a negative value lowers the count; for example, 3 plus -1
        // gives 2.
        getWritableDatabase().execSQL("UPDATE " + TABLE_UNREAD + " SET " + COLUMN_COUNT + " = " + COLUMN_COUNT + " + ?",
                new Object[]{by});
    }

    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, null, null);
        // The counter row is kept and reset to 0 rather than deleted, so later reads and
        // increments still find it.
        db.execSQL("UPDATE " + TABLE_UNREAD + " SET " + COLUMN_COUNT + " = 0");
    }
}
