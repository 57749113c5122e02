/*
 * Maps ImagePathEntity objects to the three-column IMAGE_PATH_ENTITY table through greenDAO.
 * bindValues writes the id, PaiPublish and Path into a statement, and readEntity reads them back
 * from a cursor row starting at a given offset. All three fields are boxed or object types, so
 * every column is nullable and every field is bound or read only after a null check. Positions are
 * shared by Properties, createTable, the bind indices and the cursor offsets, and
 * updateKeyAfterInsert copies the new row id into the object after an insert.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ImagePathEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "IMAGE_PATH_ENTITY". */
public class ImagePathEntityDao extends AbstractDao<ImagePathEntity, Long> {

    public static final String TABLENAME = "IMAGE_PATH_ENTITY";

    /** Properties of entity ImagePathEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means cursor column 1 and bind index 2; PaiPublish is a nullable Long stored
         * as a plain INTEGER.
         */
        public static final Property PaiPublish = new Property(1, Long.class, "paiPublish", false, "PAI_PUBLISH");
        public static final Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    public ImagePathEntityDao(DaoConfig config) {
        super(config);
    }

    public ImagePathEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column besides the key has a NOT NULL rule, so an entity with a null paiPublish and a
        // null path is stored as a row holding only its _id.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_PATH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PAI_PUBLISH\" INTEGER," +
                "\"PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_PATH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImagePathEntity entity) {
        // Because every field is optional, clearing bindings first is what turns each skipped
        // field into NULL instead of a value left over from an earlier row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long paiPublish = entity.getPaiPublish();
        if (paiPublish != null) {
            stmt.bindLong(2, paiPublish);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImagePathEntity entity) {
        // Same three conditional bindings as the DatabaseStatement overload, for the Android
        // SQLiteStatement type; keep them identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long paiPublish = entity.getPaiPublish();
        if (paiPublish != null) {
            stmt.bindLong(2, paiPublish);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImagePathEntity readEntity(Cursor cursor, int offset) {
        ImagePathEntity entity = new ImagePathEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImagePathEntity entity, int offset) {
        // All three columns go through isNull, so NULL stays null; with offset 3 the fields come
        // from columns 3, 4 and 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaiPublish(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImagePathEntity entity, long rowId) {
        // Records the row id SQLite assigned, so an entity inserted with a null id ends up holding
        // its real key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImagePathEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImagePathEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
