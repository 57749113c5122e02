/*
 * Maps ViewHistoryItemEntity objects to the SQLite table VIEW_HISTORY_ITEM_ENTITY through
 * greenDAO's AbstractDao, which calls createTable at setup and the bind and read hooks on each
 * write and load. The nine Properties ordinals fix the column order and the cursor offsets, and
 * the same ordinals plus one are the statement parameter numbers. When an entity is inserted with
 * a null id, SQLite assigns the key and updateKeyAfterInsert copies it back. The int fields live
 * in NOT NULL columns; content, time and user_name are nullable text.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "VIEW_HISTORY_ITEM_ENTITY". */
public class ViewHistoryItemEntityDao extends AbstractDao<ViewHistoryItemEntity, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "VIEW_HISTORY_ITEM_ENTITY";

    /** Properties of entity ViewHistoryItemEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is a key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, int.class, "uid", false, "UID");
        public static final Property Side_id = new Property(2, int.class, "side_id", false, "SIDE_ID");
        public static final Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public static final Property Num_like = new Property(4, int.class, "num_like", false, "NUM_LIKE");
        public static final Property Num_replay = new Property(5, int.class, "num_replay", false, "NUM_REPLAY");
        /**
         * time is plain TEXT; this DAO stores and returns the string unchanged, without parsing
         * it.
         */
        public static final Property Time = new Property(6, String.class, "time", false, "TIME");
        public static final Property Type = new Property(7, int.class, "type", false, "TYPE");
        public static final Property User_name = new Property(8, String.class, "user_name", false, "USER_NAME");
    }

    public ViewHistoryItemEntityDao(DaoConfig config) {
        super(config);
    }

    public ViewHistoryItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds "IF NOT EXISTS ", so setup can run again without failing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_HISTORY_ITEM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" INTEGER NOT NULL," +
                "\"SIDE_ID\" INTEGER NOT NULL," +
                "\"CONTENT\" TEXT," +
                "\"NUM_LIKE\" INTEGER NOT NULL," +
                "\"NUM_REPLAY\" INTEGER NOT NULL," +
                "\"TIME\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"USER_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // true adds "IF EXISTS ", so dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_HISTORY_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter numbers run from 1 to 9 in column order; NUM_REPLAY, with ordinal 5, is parameter
     * 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewHistoryItemEntity entity) {
        // Null text fields are skipped, so without this clear stale values from a previous entity
        // would remain bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so the insert lets SQLite assign it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getSide_id());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getNum_like());
        stmt.bindLong(6, entity.getNum_replay());
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getType());
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewHistoryItemEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getSide_id());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getNum_like());
        stmt.bindLong(6, entity.getNum_replay());
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
        stmt.bindLong(8, entity.getType());
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(9, user_name);
        }
    }

    /**
     * Reads the key at the entity's first column, offset; a NULL there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity and delegates the column reading.
     */
    @Override
    public ViewHistoryItemEntity readEntity(Cursor cursor, int offset) {
        ViewHistoryItemEntity entity = new ViewHistoryItemEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Each setter takes the column at offset plus ordinal; with offset 0, TYPE is read from column
     * 7, and the int columns need no isNull guard because they are NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, ViewHistoryItemEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setSide_id(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNum_like(cursor.getInt(offset + 4));
        entity.setNum_replay(cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setUser_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Stores the row id from the insert in the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ViewHistoryItemEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity or for one not yet inserted.
     */
    @Override
    public Long getKey(ViewHistoryItemEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Requires a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(ViewHistoryItemEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Marks these entities as modifiable for AbstractDao, which the setters called in readEntity
     * and updateKeyAfterInsert depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
