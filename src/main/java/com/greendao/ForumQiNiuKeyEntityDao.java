/*
 * Maps ForumQiNiuKeyEntity objects to the FORUM_QI_NIU_KEY_ENTITY table through greenDAO's
 * AbstractDao, keyed by a Long row id. The entity holds two nullable strings (Uid and Url), a
 * nullable Long ItemId and six int values. The Properties ordinals 0 to 9 fix the column order
 * that createTable declares, that bindValues binds at ordinal plus one and that readEntity reads
 * at offset plus ordinal. Inserts hand the generated row id back to the entity through
 * updateKeyAfterInsert.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "FORUM_QI_NIU_KEY_ENTITY". */
public class ForumQiNiuKeyEntityDao extends AbstractDao<ForumQiNiuKeyEntity, Long> {

    public static final String TABLENAME = "FORUM_QI_NIU_KEY_ENTITY";

    /** Properties of entity ForumQiNiuKeyEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Uid is a String, so it is stored as TEXT and is bound with bindString, not bindLong.
         */
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * ItemId is a Long object, so rows may lack it; the int columns from UrlIndex to Duration
         * never do.
         */
        public static final Property ItemId = new Property(2, Long.class, "itemId", false, "ITEM_ID");
        public static final Property Url = new Property(3, String.class, "url", false, "URL");
        public static final Property UrlIndex = new Property(4, int.class, "urlIndex", false, "URL_INDEX");
        public static final Property Width = new Property(5, int.class, "width", false, "WIDTH");
        public static final Property Height = new Property(6, int.class, "height", false, "HEIGHT");
        public static final Property Position = new Property(7, int.class, "position", false, "POSITION");
        public static final Property Type = new Property(8, int.class, "type", false, "TYPE");
        public static final Property Duration = new Property(9, int.class, "duration", false, "DURATION");
    }

    public ForumQiNiuKeyEntityDao(DaoConfig config) {
        super(config);
    }

    public ForumQiNiuKeyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The six int-backed columns are NOT NULL, while UID, ITEM_ID and URL may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_QI_NIU_KEY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"ITEM_ID\" INTEGER," +
                "\"URL\" TEXT," +
                "\"URL_INDEX\" INTEGER NOT NULL," +
                "\"WIDTH\" INTEGER NOT NULL," +
                "\"HEIGHT\" INTEGER NOT NULL," +
                "\"POSITION\" INTEGER NOT NULL," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"DURATION\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_QI_NIU_KEY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumQiNiuKeyEntity entity) {
        // Clearing first is what lets unbound null uid, itemId or url go in as NULL instead of as
        // values left from an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id the key is left NULL and SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long itemId = entity.getItemId();
        if (itemId != null) {
            // A null itemId is skipped and stored as NULL; readEntity maps it back to null rather
            // than 0.
            stmt.bindLong(3, itemId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // UrlIndex has ordinal 4 and binds to parameter 5; the int fields that follow keep that
        // ordinal-plus-one pattern up to Duration at 10.
        stmt.bindLong(5, entity.getUrlIndex());
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumQiNiuKeyEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(3, itemId);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getUrlIndex());
        stmt.bindLong(6, entity.getWidth());
        stmt.bindLong(7, entity.getHeight());
        stmt.bindLong(8, entity.getPosition());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at the offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumQiNiuKeyEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument readEntity fill it, so the column
        // mapping is written once.
        ForumQiNiuKeyEntity entity = new ForumQiNiuKeyEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumQiNiuKeyEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The isNull check matters for ITEM_ID, because getLong on a NULL column gives 0, not
        // null.
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The int columns are read without null checks because createTable declares them NOT NULL.
        entity.setUrlIndex(cursor.getInt(offset + 4));
        entity.setWidth(cursor.getInt(offset + 5));
        entity.setHeight(cursor.getInt(offset + 6));
        entity.setPosition(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setDuration(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumQiNiuKeyEntity entity, long rowId) {
        // Sets the generated row id on the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumQiNiuKeyEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ForumQiNiuKeyEntity entity) {
        // Calls getId on entity directly, so a null entity throws, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table.
        return true;
    }
}
