/*
 * Maps CityInfoEntity objects to rows of the CITY_INFO_ENTITY SQLite table for greenDAO. Each row
 * has an auto-assigned long key and five optional text columns. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes in bindValues and the cursor offsets in
 * readEntity all describe the same layout, so adding or moving a column means changing all four
 * together. Writes go from entity through bindValues into a statement, and reads go from cursor
 * through readEntity back into an entity. After an insert, updateKeyAfterInsert copies the new row
 * id back into the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.CityInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "CITY_INFO_ENTITY". */
public class CityInfoEntityDao extends AbstractDao<CityInfoEntity, Long> {

    /**
     * This matches the quoted table name in createTable and dropTable, but those SQL strings don't
     * use the constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "CITY_INFO_ENTITY";

    /** Properties of entity CityInfoEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 plus the primary-key flag make this the key column; it maps to _id rather than
         * ID, so queries should use this Property instead of a hand-written column name.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property City_id = new Property(1, String.class, "city_id", false, "CITY_ID");
        public static final Property City_name = new Property(2, String.class, "city_name", false, "CITY_NAME");
        public static final Property Province = new Property(3, String.class, "province", false, "PROVINCE");
        public static final Property Prov = new Property(4, String.class, "prov", false, "PROV");
        public static final Property Area_name = new Property(5, String.class, "area_name", false, "AREA_NAME");
    }

    public CityInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public CityInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with NULL there gets a fresh
        // id that is not reused after deletes; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CITY_ID\" TEXT," +
                "\"CITY_NAME\" TEXT," +
                "\"PROVINCE\" TEXT," +
                "\"PROV\" TEXT," +
                "\"AREA_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table along with all its rows; with ifExists false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityInfoEntity entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is written as NULL instead of keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();
        // Bind index is ordinal plus one: Id has ordinal 0 and goes to parameter 1. A null id is
        // left unbound so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(2, city_id);
        }
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(3, city_name);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
        String prov = entity.getProv();
        if (prov != null) {
            stmt.bindString(5, prov);
        }
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(6, area_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityInfoEntity entity) {
        // Performs the same bindings as the DatabaseStatement overload, but for Android's own
        // SQLiteStatement; the two must stay identical or rows would differ depending on which
        // path wrote them.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindString(2, city_id);
        }
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(3, city_name);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
        String prov = entity.getProv();
        if (prov != null) {
            stmt.bindString(5, prov);
        }
        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(6, area_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it sits at offset itself; offset
        // lets a cursor row carry other columns before this entity's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityInfoEntity readEntity(Cursor cursor, int offset) {
        CityInfoEntity entity = new CityInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityInfoEntity entity, int offset) {
        // Each column is read at offset plus its ordinal and checked with isNull first, so an SQL
        // NULL becomes a Java null rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProv(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArea_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityInfoEntity entity, long rowId) {
        // Copies the id SQLite assigned into the entity; for example, the first insert into an
        // empty table gets rowId 1 and the entity's id becomes 1, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityInfoEntity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CityInfoEntity entity) {
        // Unlike getKey, this expects a non-null entity; false means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as modifiable in place, which updateKeyAfterInsert
        // relies on when it sets the id.
        return true;
    }
}
