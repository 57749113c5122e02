/*
 * Maps PublishVideoEntity objects to rows of PUBLISH_VIDEO_ENTITY for the greenDAO base class,
 * which calls bindValues when writing and readEntity when loading. The key is a nullable Long id.
 * A null id lets SQLite assign the row id, and updateKeyAfterInsert copies it back. The String
 * fields may be NULL, while the three int fields are always written and read as NOT NULL integers.
 * Each Properties ordinal fixes the bind slot (ordinal + 1), the cursor column (offset + ordinal)
 * and the CREATE TABLE position, so all of these must move together.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.PublishVideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "PUBLISH_VIDEO_ENTITY". */
public class PublishVideoEntityDao extends AbstractDao<PublishVideoEntity, Long> {

    public static final String TABLENAME = "PUBLISH_VIDEO_ENTITY";

    /** Properties of entity PublishVideoEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
        public static final Property Cover = new Property(2, String.class, "cover", false, "COVER");
        /**
         * W, H and Time_length are primitive ints, so their columns are INTEGER NOT NULL and they
         * are bound and read without null checks.
         */
        public static final Property W = new Property(3, int.class, "w", false, "W");
        public static final Property H = new Property(4, int.class, "h", false, "H");
        public static final Property Time_length = new Property(5, int.class, "time_length", false, "TIME_LENGTH");
        /**
         * Java field qiNiukey maps to column QI_NIUKEY; it is a nullable String stored as TEXT.
         */
        public static final Property QiNiukey = new Property(6, String.class, "qiNiukey", false, "QI_NIUKEY");
    }

    public PublishVideoEntityDao(DaoConfig config) {
        super(config);
    }

    public PublishVideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLISH_VIDEO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"URL\" TEXT," +
                "\"COVER\" TEXT," +
                "\"W\" INTEGER NOT NULL," +
                "\"H\" INTEGER NOT NULL," +
                "\"TIME_LENGTH\" INTEGER NOT NULL," +
                "\"QI_NIUKEY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLISH_VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublishVideoEntity entity) {
        // Reset before binding so that a null url, cover or qiNiukey leaves its slot NULL instead
        // of reusing a value from an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        // Slots 4 to 6 are the three int properties, ordinals 3 to 5 plus one, each widened to
        // long.
        stmt.bindLong(4, entity.getW());
        stmt.bindLong(5, entity.getH());
        stmt.bindLong(6, entity.getTime_length());
        // Last slot, 7, belongs to ordinal 6; it is left NULL when the value is null.
        String qiNiukey = entity.getQiNiukey();
        if (qiNiukey != null) {
            stmt.bindString(7, qiNiukey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublishVideoEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }
        stmt.bindLong(4, entity.getW());
        stmt.bindLong(5, entity.getH());
        stmt.bindLong(6, entity.getTime_length());
        String qiNiukey = entity.getQiNiukey();
        if (qiNiukey != null) {
            stmt.bindString(7, qiNiukey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PublishVideoEntity readEntity(Cursor cursor, int offset) {
        PublishVideoEntity entity = new PublishVideoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublishVideoEntity entity, int offset) {
        // With offset 0, id comes from column 0, url from 1 and so on up to qiNiukey at 6; a
        // nonzero offset shifts every read by the same amount.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getInt is used without isNull because these three columns are NOT NULL.
        entity.setW(cursor.getInt(offset + 3));
        entity.setH(cursor.getInt(offset + 4));
        entity.setTime_length(cursor.getInt(offset + 5));
        entity.setQiNiukey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PublishVideoEntity entity, long rowId) {
        // After an insert that let SQLite pick the id, the new row id (say 40) is stored into the
        // entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PublishVideoEntity entity) {
        // Returns null both for a null entity and for one not yet inserted with a key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PublishVideoEntity entity) {
        // Requires a non-null entity; false means an insert will let SQLite assign the id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
