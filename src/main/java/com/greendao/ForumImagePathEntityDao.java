package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ForumImagePathEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "FORUM_IMAGE_PATH_ENTITY". */
public class ForumImagePathEntityDao extends AbstractDao<ForumImagePathEntity, Long> {

    public static final String TABLENAME = "FORUM_IMAGE_PATH_ENTITY";

    /** Properties of entity ForumImagePathEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both value columns are Strings with no NOT NULL constraint, so either may be missing in
         * a stored row.
         */
        public static final Property ForumPublish = new Property(1, String.class, "forumPublish", false, "FORUM_PUBLISH");
        public static final Property LocalImagePath = new Property(2, String.class, "localImagePath", false, "LOCAL_IMAGE_PATH");
    }

    public ForumImagePathEntityDao(DaoConfig config) {
        super(config);
    }

    public ForumImagePathEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key has a constraint; FORUM_PUBLISH and LOCAL_IMAGE_PATH accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_IMAGE_PATH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"FORUM_PUBLISH\" TEXT," +
                "\"LOCAL_IMAGE_PATH\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_IMAGE_PATH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumImagePathEntity entity) {
        // Resets the reused statement so a null forumPublish or localImagePath is stored as NULL
        // rather than the previous entity's text.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // If id is null the key stays unbound and SQLite generates one on insert.
            stmt.bindLong(1, id);
        }
        String forumPublish = entity.getForumPublish();
        if (forumPublish != null) {
            stmt.bindString(2, forumPublish);
        }
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            // localImagePath has ordinal 2 and binds to parameter 3.
            stmt.bindString(3, localImagePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumImagePathEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String forumPublish = entity.getForumPublish();
        if (forumPublish != null) {
            stmt.bindString(2, forumPublish);
        }
        String localImagePath = entity.getLocalImagePath();
        if (localImagePath != null) {
            stmt.bindString(3, localImagePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor, giving null
        // for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumImagePathEntity readEntity(Cursor cursor, int offset) {
        ForumImagePathEntity entity = new ForumImagePathEntity();
        // The offset lets this entity be read from a cursor whose columns start at a later
        // position.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumImagePathEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL columns come back as null fields rather than empty strings.
        entity.setForumPublish(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumImagePathEntity entity, long rowId) {
        // Records the new row id on the entity, so hasKey returns true afterward.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumImagePathEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ForumImagePathEntity entity) {
        // Throws on a null entity, since it calls getId without the null check that getKey has.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
