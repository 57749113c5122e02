/*
 * Maps StatisticsEntity objects to rows of STATISTICS_ENTITY for the greenDAO base class. Apart
 * from the nullable Long key, both columns are primitive and NOT NULL. So bindValues always binds
 * them and readEntity reads them without null checks. Properties ordinals fix the bind slots
 * (ordinal + 1), the cursor columns (offset + ordinal) and the CREATE TABLE order, and these must
 * be kept aligned.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.StatisticsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "STATISTICS_ENTITY". */
public class StatisticsEntityDao extends AbstractDao<StatisticsEntity, Long> {

    public static final String TABLENAME = "STATISTICS_ENTITY";

    /** Properties of entity StatisticsEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * item_id is an int and Timestamp a long; both map to INTEGER NOT NULL columns.
         */
        public static final Property Item_id = new Property(1, int.class, "item_id", false, "ITEM_ID");
        public static final Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }

    public StatisticsEntityDao(DaoConfig config) {
        super(config);
    }

    public StatisticsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTICS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"ITEM_ID\" INTEGER NOT NULL," +
                "\"TIMESTAMP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTICS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticsEntity entity) {
        // Clearing first keeps a null id from inheriting the previous entity's id on a reused
        // statement, so SQLite assigns a fresh one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both value columns are bound unconditionally; the int item_id is widened to long.
        stmt.bindLong(2, entity.getItem_id());
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticsEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItem_id());
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatisticsEntity readEntity(Cursor cursor, int offset) {
        StatisticsEntity entity = new StatisticsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatisticsEntity entity, int offset) {
        // Reads at offset + ordinal: with offset 0, id is column 0, item_id column 1 and timestamp
        // column 2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem_id(cursor.getInt(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatisticsEntity entity, long rowId) {
        // An entity inserted with a null id receives the row id SQLite assigned, e.g. 5, which is
        // also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatisticsEntity entity) {
        // Safe to call with null, unlike hasKey, which dereferences the entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StatisticsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
