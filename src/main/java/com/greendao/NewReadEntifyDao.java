/*
 * Maps NewReadEntify objects to rows of the NEW_READ_ENTIFY table for the greenDAO base class,
 * which runs inserts, loads and updates and calls back into this class for the per-column work.
 * Each Properties ordinal does three jobs. It is the statement slot minus one in bindValues, the
 * cursor column minus offset in readEntity, and the position in the CREATE TABLE text. A column
 * change therefore has to be made in all four places at once. A null id lets SQLite choose the row
 * id, and updateKeyAfterInsert then writes it back into the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.NewReadEntify;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "NEW_READ_ENTIFY". */
public class NewReadEntifyDao extends AbstractDao<NewReadEntify, Long> {

    public static final String TABLENAME = "NEW_READ_ENTIFY";

    /** Properties of entity NewReadEntify: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; "id" is the Java field name and "_id" is the
         * column the table actually declares.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public static final Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public NewReadEntifyDao(DaoConfig config) {
        super(config);
    }

    public NewReadEntifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_READ_ENTIFY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TAG\" TEXT," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_READ_ENTIFY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewReadEntify entity) {
        // A compiled statement can be reused for many entities, so bindings are cleared first;
        // without this, a null id or tag would silently keep the previous entity's value instead
        // of going in as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
        // time is a primitive long and is always bound, which fits the NOT NULL TIME column.
        stmt.bindLong(3, entity.getTime());
    }

    /**
     * Same slot layout as the DatabaseStatement overload above; the two must be kept identical or
     * rows written through each path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewReadEntify entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewReadEntify readEntity(Cursor cursor, int offset) {
        NewReadEntify entity = new NewReadEntify();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewReadEntify entity, int offset) {
        // offset is where this entity's first column sits in the cursor; with offset 3, id comes
        // from column 3, tag from 4 and time from 5, and time is read without a null check because
        // its column is NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewReadEntify entity, long rowId) {
        // Receives SQLite's new row id after an insert: an entity inserted with id null and given
        // row 12 leaves here with id 12, and 12 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewReadEntify entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NewReadEntify entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
