/*
 * Persists ClassifyPhotoEntity records in CLASSIFY_PHOTO_ENTITY via greenDAO. Each row has an
 * auto-assigned id, an optional long CID, three optional text columns, and three required ints for
 * width, height and sort. bindValues writes the fields to statement parameters 1 to 8 in Property
 * order, and readEntity reads them back from offset plus the same ordinals. updateKeyAfterInsert
 * copies a new row id into the entity. Whenever a column changes, both bindValues overloads and
 * readEntity must be edited together with createTable.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ClassifyPhotoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "CLASSIFY_PHOTO_ENTITY". */
public class ClassifyPhotoEntityDao extends AbstractDao<ClassifyPhotoEntity, Long> {

    public static final String TABLENAME = "CLASSIFY_PHOTO_ENTITY";

    /** Properties of entity ClassifyPhotoEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Cid = new Property(1, Long.class, "cid", false, "CID");
        public static final Property TypeId = new Property(2, String.class, "typeId", false, "TYPE_ID");
        /**
         * Key maps to the ordinary text column KEY; it is unrelated to the entity's primary key,
         * which is Id and is what getKey returns.
         */
        public static final Property Key = new Property(3, String.class, "key", false, "KEY");
        public static final Property Url = new Property(4, String.class, "url", false, "URL");
        /**
         * Width, Height and Sort are primitive ints, which matches their NOT NULL columns.
         */
        public static final Property Width = new Property(5, int.class, "width", false, "WIDTH");
        public static final Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public static final Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }

    public ClassifyPhotoEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassifyPhotoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CID is a nullable INTEGER, while WIDTH, HEIGHT and SORT are NOT NULL; bindValues always
        // supplies those three, so inserts through this DAO satisfy the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_PHOTO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CID\" INTEGER," +
                "\"TYPE_ID\" TEXT," +
                "\"KEY\" TEXT," +
                "\"URL\" TEXT," +
                "\"WIDTH\" INTEGER NOT NULL," +
                "\"HEIGHT\" INTEGER NOT NULL," +
                "\"SORT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_PHOTO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassifyPhotoEntity entity) {
        // Resets every parameter to NULL first, so nullable fields skipped below don't carry over
        // values bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind index is ordinal plus one throughout; for example, Url has ordinal 4 and binds
            // to parameter 5, and Sort has ordinal 7 and binds to parameter 8.
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        // The primitive columns are bound unconditionally, so a width of 0 is stored as 0, not
        // NULL.
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassifyPhotoEntity entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // must write the same parameter for each field.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassifyPhotoEntity readEntity(Cursor cursor, int offset) {
        ClassifyPhotoEntity entity = new ClassifyPhotoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassifyPhotoEntity entity, int offset) {
        // Each column is read at offset plus its ordinal, and nullable ones are checked with
        // isNull so SQL NULL becomes Java null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Width, height and sort are read without isNull because their columns are NOT NULL; Sort,
        // at ordinal 7, is read from offset plus 7.
        entity.setWidth(cursor.getInt(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassifyPhotoEntity entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassifyPhotoEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClassifyPhotoEntity entity) {
        // Expects a non-null entity; false means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
