/*
 * Maps ColumnEditEntity objects to rows of the COLUMN_EDIT_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals set the column order in three
 * places. createTable writes the columns in that order, bindValues binds them at ordinal plus one
 * because statement parameters are 1-based, and readEntity reads them at offset plus ordinal. All
 * three must change together. Writes go from the entity through bindValues into a statement; after
 * an insert, updateKeyAfterInsert copies the new row id back into the entity, and reads go from a
 * cursor through readEntity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "COLUMN_EDIT_ENTITY". */
public class ColumnEditEntityDao extends AbstractDao<ColumnEditEntity, Long> {

    public static final String TABLENAME = "COLUMN_EDIT_ENTITY";

    /** Properties of entity ColumnEditEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, stored in the _id column rather than a
         * column named after the property.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Col_id = new Property(1, int.class, "col_id", false, "COL_ID");
        public static final Property Col_name = new Property(2, String.class, "col_name", false, "COL_NAME");
        public static final Property Col_type = new Property(3, int.class, "col_type", false, "COL_TYPE");
        public static final Property Col_sort = new Property(4, int.class, "col_sort", false, "COL_SORT");
        public static final Property Col_extra = new Property(5, String.class, "col_extra", false, "COL_EXTRA");
        public static final Property Is_top = new Property(6, int.class, "is_top", false, "IS_TOP");
        public static final Property Is_recommend = new Property(7, int.class, "is_recommend", false, "IS_RECOMMEND");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0; bindValues and readEntity do
         * the conversion.
         */
        public static final Property Is_delete = new Property(8, boolean.class, "is_delete", false, "IS_DELETE");
    }

    public ColumnEditEntityDao(DaoConfig config) {
        super(config);
    }

    public ColumnEditEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives are NOT NULL, while the String columns and the Long
        // key may hold NULL; the order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN_EDIT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"COL_ID\" INTEGER NOT NULL," +
                "\"COL_NAME\" TEXT," +
                "\"COL_TYPE\" INTEGER NOT NULL," +
                "\"COL_SORT\" INTEGER NOT NULL," +
                "\"COL_EXTRA\" TEXT," +
                "\"IS_TOP\" INTEGER NOT NULL," +
                "\"IS_RECOMMEND\" INTEGER NOT NULL," +
                "\"IS_DELETE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN_EDIT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColumnEditEntity entity) {
        // The statement is reused across entities and null fields below are simply not bound, so
        // clearing first makes them go in as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, and SQLite then assigns a fresh row id to the
            // AUTOINCREMENT primary key.
            stmt.bindLong(1, id);
        }
        // Parameter index is ordinal plus one; for example, Col_id has ordinal 1 and binds to
        // parameter 2.
        stmt.bindLong(2, entity.getCol_id());
        String col_name = entity.getCol_name();
        if (col_name != null) {
            stmt.bindString(3, col_name);
        }
        stmt.bindLong(4, entity.getCol_type());
        stmt.bindLong(5, entity.getCol_sort());
        String col_extra = entity.getCol_extra();
        if (col_extra != null) {
            stmt.bindString(6, col_extra);
        }
        stmt.bindLong(7, entity.getIs_top());
        stmt.bindLong(8, entity.getIs_recommend());
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.is_delete() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColumnEditEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCol_id());
        String col_name = entity.getCol_name();
        if (col_name != null) {
            stmt.bindString(3, col_name);
        }
        stmt.bindLong(4, entity.getCol_type());
        stmt.bindLong(5, entity.getCol_sort());
        String col_extra = entity.getCol_extra();
        if (col_extra != null) {
            stmt.bindString(6, col_extra);
        }
        stmt.bindLong(7, entity.getIs_top());
        stmt.bindLong(8, entity.getIs_recommend());
        stmt.bindLong(9, entity.is_delete() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ColumnEditEntity readEntity(Cursor cursor, int offset) {
        ColumnEditEntity entity = new ColumnEditEntity();
        // The offset lets this entity's columns start anywhere in the cursor, for example after
        // another entity's columns in a joined query.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColumnEditEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCol_id(cursor.getInt(offset + 1));
        entity.setCol_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCol_type(cursor.getInt(offset + 3));
        entity.setCol_sort(cursor.getInt(offset + 4));
        entity.setCol_extra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_top(cursor.getInt(offset + 6));
        entity.setIs_recommend(cursor.getInt(offset + 7));
        // Any nonzero stored value reads back as true, so both 1 and 2 give is_delete true.
        entity.setIs_delete(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ColumnEditEntity entity, long rowId) {
        // Writes the row id that SQLite assigned into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColumnEditEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ColumnEditEntity entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements on existing rows of this table.
        return true;
    }
}
