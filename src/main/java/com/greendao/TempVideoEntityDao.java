/*
 * Maps TempVideoEntity objects to rows of TEMP_VIDEO_ENTITY, a table of an optional Long key and a
 * nullable VIDEO_PATH text. The greenDAO base class drives every operation. It fills statements
 * through bindValues, builds objects through readEntity, and stores generated ids through
 * updateKeyAfterInsert. Property ordinals, statement slots (ordinal + 1), cursor columns (offset +
 * ordinal) and the CREATE TABLE order all have to match.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.TempVideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "TEMP_VIDEO_ENTITY". */
public class TempVideoEntityDao extends AbstractDao<TempVideoEntity, Long> {

    public static final String TABLENAME = "TEMP_VIDEO_ENTITY";

    /** Properties of entity TempVideoEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * videoPath is a nullable String, so VIDEO_PATH is declared without NOT NULL.
         */
        public static final Property VideoPath = new Property(1, String.class, "videoPath", false, "VIDEO_PATH");
    }

    public TempVideoEntityDao(DaoConfig config) {
        super(config);
    }

    public TempVideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_VIDEO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"VIDEO_PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempVideoEntity entity) {
        // Clearing the reused statement ensures a null id or path binds as NULL instead of keeping
        // an earlier entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            // Slot 2 corresponds to ordinal 1.
            stmt.bindString(2, videoPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempVideoEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TempVideoEntity readEntity(Cursor cursor, int offset) {
        TempVideoEntity entity = new TempVideoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TempVideoEntity entity, int offset) {
        // Columns are read at offset + ordinal, so with offset 0 id is column 0 and videoPath
        // column 1; NULL becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TempVideoEntity entity, long rowId) {
        // After an insert with no id, SQLite's row id (for example 3) is set on the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TempVideoEntity entity) {
        // Returns null for a null entity as well as for an entity with no id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TempVideoEntity entity) {
        // Requires a non-null entity; an entity without an id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
