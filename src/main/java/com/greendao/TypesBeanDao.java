/*
 * Maps TypesBean objects to rows of the SQLite table TYPES_BEAN for greenDAO's AbstractDao, which
 * calls these hooks on insert, update and query. Each Properties ordinal is the column's position
 * in createTable and its cursor offset in readEntity. The same ordinal plus one is the statement
 * parameter in bindValues, so all three must stay in step. Inserting with a null id lets SQLite
 * assign the row id, and updateKeyAfterInsert writes that id back so getKey and hasKey see it.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.TypesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "TYPES_BEAN". */
public class TypesBeanDao extends AbstractDao<TypesBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TYPES_BEAN";

    /** Properties of entity TypesBean: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only key and maps to the column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Fid = new Property(2, String.class, "fid", false, "FID");
        public static final Property Pid = new Property(3, String.class, "pid", false, "PID");
        public static final Property Typeid = new Property(4, int.class, "typeid", false, "TYPEID");
        public static final Property Typename = new Property(5, String.class, "typename", false, "TYPENAME");
        public static final Property Required = new Property(6, int.class, "required", false, "REQUIRED");
        /**
         * SELECT is an SQL keyword; createTable wraps the column name in double quotes, and any
         * hand-written SQL that names this column needs the quotes as well.
         */
        public static final Property Select = new Property(7, boolean.class, "select", false, "SELECT");
    }

    public TypesBeanDao(DaoConfig config) {
        super(config);
    }

    public TypesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "TYPES_BEAN", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals; primitive fields get NOT NULL and
        // object fields stay nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPES_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"FID\" TEXT," +
                "\"PID\" TEXT," +
                "\"TYPEID\" INTEGER NOT NULL," +
                "\"TYPENAME\" TEXT," +
                "\"REQUIRED\" INTEGER NOT NULL," +
                "\"SELECT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPES_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement in column order, so parameter n holds the property
     * with ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TypesBean entity) {
        // Null fields are skipped rather than bound, so without this clear a value left from the
        // previous entity would be written in their place.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving the id unbound inserts NULL into the INTEGER PRIMARY KEY, and SQLite then picks
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
        stmt.bindLong(5, entity.getTypeid());
        String typename = entity.getTypename();
        if (typename != null) {
            stmt.bindString(6, typename);
        }
        stmt.bindLong(7, entity.getRequired());
        // The boolean is stored as 1 for true and 0 for false; readEntity treats any non-zero
        // value as true.
        stmt.bindLong(8, entity.isSelect() ? 1L : 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for the raw Android statement
     * type; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TypesBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(4, pid);
        }
        stmt.bindLong(5, entity.getTypeid());
        String typename = entity.getTypename();
        if (typename != null) {
            stmt.bindString(6, typename);
        }
        stmt.bindLong(7, entity.getRequired());
        stmt.bindLong(8, entity.isSelect() ? 1L : 0L);
    }

    /**
     * offset is the cursor index of this entity's first column; it is non-zero when the query
     * selects other columns first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity and fills it through the three-argument readEntity.
     */
    @Override
    public TypesBean readEntity(Cursor cursor, int offset) {
        TypesBean entity = new TypesBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads each column at offset plus ordinal; nullable columns check isNull first so that a NULL
     * column becomes null.
     */
    @Override
    public void readEntity(Cursor cursor, TypesBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // TYPEID and REQUIRED are NOT NULL, so they are read directly as int with no null check.
        entity.setTypeid(cursor.getInt(offset + 4));
        entity.setTypename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRequired(cursor.getInt(offset + 6));
        entity.setSelect(cursor.getShort(offset + 7) != 0);
    }

    /**
     * Receives the row id SQLite assigned on insert, stores it in the entity and returns it as the
     * key; the first row inserted into an empty table gets id 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(TypesBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that was never inserted.
     */
    @Override
    public Long getKey(TypesBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this requires a non-null entity.
     */
    @Override
    public boolean hasKey(TypesBean entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that entities of this type may be modified, as updateKeyAfterInsert and
     * the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
