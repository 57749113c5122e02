/*
 * Turns EaseUser objects into username and display-name rows in the contacts table, always through
 * a ContactLoader's writable database.
 */
package app.module.shared.core.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import main.app.base.core.chat.db.ContactLoader;
import net.duohuo.magapp.binyangba.easemob.domain.EaseUser;

/**
 * Writes the chat contacts into the table that ContactLoader reads (username, display name).
 */
public class ContactDao {

    public final ContactLoader helper;

    public ContactDao(Context context) {
        helper = new ContactLoader(context);
    }

    public void saveContact(EaseUser user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // replace is SQLite's insert-or-replace: a row that clashes on a unique key is overwritten
        // rather than rejected.
        db.replace(ContactLoader.TABLE_CONTACTS, null, toValues(user));
    }

    public void saveContacts(List<EaseUser> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The wipe and every insert commit together. If one of them throws,
        // setTransactionSuccessful is skipped, endTransaction rolls back and the previous contacts
        // stay.
        db.beginTransaction();
        try {
            // The table is emptied first, so the list replaces the whole set, and an empty list
            // leaves no contacts.
            db.delete(ContactLoader.TABLE_CONTACTS, null, null);
            for (EaseUser user : users) {
                db.replace(ContactLoader.TABLE_CONTACTS, null, toValues(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String username) {
        // Removes every row whose username equals the argument; when no row matches, nothing is
        // deleted.
        helper.getWritableDatabase().delete(ContactLoader.TABLE_CONTACTS,
                ContactLoader.COLUMN_USERNAME + " = ?", new String[]{username});
    }

    public void clear() {
        helper.getWritableDatabase().delete(ContactLoader.TABLE_CONTACTS, null, null);
    }

    private static ContentValues toValues(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(ContactLoader.COLUMN_USERNAME, user.getUsername());
        values.put(ContactLoader.COLUMN_NICK, user.getDisplayName());
        return values;
    }
}
