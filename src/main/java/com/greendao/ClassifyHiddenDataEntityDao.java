/*
 * Stores ClassifyHiddenDataEntity objects in CLASSIFY_HIDDEN_DATA_ENTITY through greenDAO. Each
 * row is an auto-keyed record with an optional long CID, a required int FIELD_ID and an optional
 * text VALUE. Writes flow from entity through bindValues to a statement, reads flow from cursor
 * through readEntity, and inserts hand the SQLite row id back to the entity through
 * updateKeyAfterInsert. Column order, Property ordinals, bind indexes and cursor offsets must all
 * agree.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "CLASSIFY_HIDDEN_DATA_ENTITY". */
public class ClassifyHiddenDataEntityDao extends AbstractDao<ClassifyHiddenDataEntity, Long> {

    public static final String TABLENAME = "CLASSIFY_HIDDEN_DATA_ENTITY";

    /** Properties of entity ClassifyHiddenDataEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Cid = new Property(1, Long.class, "cid", false, "CID");
        /**
         * This is declared as a primitive int, which is why the column is NOT NULL and the DAO
         * never binds or reads a null for it.
         */
        public static final Property Field_id = new Property(2, int.class, "field_id", false, "FIELD_ID");
        public static final Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    public ClassifyHiddenDataEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassifyHiddenDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FIELD_ID is the only NOT NULL data column; _id receives an AUTOINCREMENT value when a
        // row is inserted with NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_HIDDEN_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CID\" INTEGER," +
                "\"FIELD_ID\" INTEGER NOT NULL," +
                "\"VALUE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_HIDDEN_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassifyHiddenDataEntity entity) {
        // Resets all parameters to NULL so that skipped null fields don't inherit values bound for
        // a previous entity on this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
        // Always bound with no null check, because a primitive int can't be null; its value, 0
        // included, is written as is.
        stmt.bindLong(3, entity.getField_id());
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassifyHiddenDataEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step,
        // with FIELD_ID at parameter 3.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
        stmt.bindLong(3, entity.getField_id());
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassifyHiddenDataEntity readEntity(Cursor cursor, int offset) {
        ClassifyHiddenDataEntity entity = new ClassifyHiddenDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassifyHiddenDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // CID is a nullable Long, so a NULL in the column reads back as null instead of 0.
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // No isNull check is needed because FIELD_ID is NOT NULL; getInt reads the stored value
        // straight into the primitive.
        entity.setField_id(cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassifyHiddenDataEntity entity, long rowId) {
        // Writes the generated row id into the entity so that later updates and deletes target the
        // row that was just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassifyHiddenDataEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClassifyHiddenDataEntity entity) {
        // Expects a non-null entity; false means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
