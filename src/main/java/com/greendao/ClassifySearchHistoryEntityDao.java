/*
 * Keeps ClassifySearchHistoryEntity rows in CLASSIFY_SEARCH_HISTORY_ENTITY through greenDAO. Each
 * row has an auto-assigned id, required int uid and categoryId, an optional keyword and a required
 * long timestamp. bindValues writes these as statement parameters 1 to 5, readEntity reads them at
 * cursor offsets 0 to 4, and updateKeyAfterInsert hands the generated row id back to the entity.
 * All of these follow the Property ordinals and must stay aligned with createTable.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "CLASSIFY_SEARCH_HISTORY_ENTITY". */
public class ClassifySearchHistoryEntityDao extends AbstractDao<ClassifySearchHistoryEntity, Long> {

    public static final String TABLENAME = "CLASSIFY_SEARCH_HISTORY_ENTITY";

    /** Properties of entity ClassifySearchHistoryEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, int.class, "uid", false, "UID");
        public static final Property CategoryId = new Property(2, int.class, "categoryId", false, "CATEGORY_ID");
        public static final Property Keyword = new Property(3, String.class, "keyword", false, "KEYWORD");
        /**
         * A long maps to an INTEGER column; SQLite integers are 64-bit and it is bound with
         * bindLong and read with getLong, so no value is truncated.
         */
        public static final Property Timestamp = new Property(4, long.class, "timestamp", false, "TIMESTAMP");
    }

    public ClassifySearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassifySearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEYWORD is the only column that may be NULL; _id is filled automatically when a row is
        // inserted with NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_SEARCH_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" INTEGER NOT NULL," +
                "\"CATEGORY_ID\" INTEGER NOT NULL," +
                "\"KEYWORD\" TEXT," +
                "\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassifySearchHistoryEntity entity) {
        // Resets parameters to NULL first, so a null keyword doesn't inherit the keyword bound for
        // an earlier entity on this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid and categoryId are primitives and are always bound; bindLong widens each int without
        // loss.
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getCategoryId());
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        // The timestamp is bound as the full long at parameter 5, matching ordinal 4.
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassifySearchHistoryEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getCategoryId());
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        stmt.bindLong(5, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassifySearchHistoryEntity readEntity(Cursor cursor, int offset) {
        ClassifySearchHistoryEntity entity = new ClassifySearchHistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassifySearchHistoryEntity entity, int offset) {
        // Each column is read at offset plus its ordinal; only the id and keyword are checked with
        // isNull, because the other columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.getInt(offset + 2));
        entity.setKeyword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses getLong rather than getInt, so timestamps beyond the int range come back intact.
        entity.setTimestamp(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassifySearchHistoryEntity entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity so later updates or deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassifySearchHistoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClassifySearchHistoryEntity entity) {
        // Expects a non-null entity; false means the entry has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
