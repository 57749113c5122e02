/*
 * Maps ImageEntity objects to the five-column IMAGE_ENTITY table through greenDAO. bindValues
 * copies the key, Pid, the two URL strings and Type into a statement, and readEntity rebuilds an
 * object from a cursor row starting at a given offset. The column order in Properties,
 * createTable, the bind indices and the cursor offsets must match, because each part addresses
 * columns by position only. After an insert, updateKeyAfterInsert stores the new row id in the
 * object.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ImageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "IMAGE_ENTITY". */
public class ImageEntityDao extends AbstractDao<ImageEntity, Long> {

    public static final String TABLENAME = "IMAGE_ENTITY";

    /** Properties of entity ImageEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Pid is a nullable Long kept in a plain INTEGER column; nothing in this class ties it to
         * another table.
         */
        public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public static final Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property ThumbUrl = new Property(3, String.class, "thumbUrl", false, "THUMB_URL");
        public static final Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public ImageEntityDao(DaoConfig config) {
        super(config);
    }

    public ImageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only TYPE is NOT NULL, because it is the one primitive field; PID and both URL columns
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"PID\" INTEGER," +
                "\"IMAGE_URL\" TEXT," +
                "\"THUMB_URL\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageEntity entity) {
        // Clearing bindings first means any null field skipped below is stored as NULL rather than
        // keeping a value bound for an earlier entity; a null id lets AUTOINCREMENT choose the
        // key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
        // Type is bound unconditionally at index 5, matching its ordinal of 4, because the getter
        // returns a primitive int.
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageEntity entity) {
        // Same bindings as the DatabaseStatement overload for the Android SQLiteStatement type;
        // both must be edited together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String thumbUrl = entity.getThumbUrl();
        if (thumbUrl != null) {
            stmt.bindString(4, thumbUrl);
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageEntity readEntity(Cursor cursor, int offset) {
        ImageEntity entity = new ImageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Nullable columns are tested with isNull so a missing Pid or URL comes back as null; with
        // offset 5, Pid is read from column 6 and Type from column 9.
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageEntity entity, long rowId) {
        // The id SQLite assigned is written back into the object, so an entity saved with a null
        // id holds its real key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ImageEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
