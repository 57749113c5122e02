/*
 * Maps Forum_PublishEntity objects to the ten-column FORUM_PUBLISH_ENTITY table through greenDAO,
 * writing fields into statements in bindValues and rebuilding objects from cursor rows in
 * readEntity. Column positions are shared by Properties, the schema string, both bindValues
 * methods and readEntity, so a change to one needs the same change in all. Unlike the other DAOs
 * in this package, it keeps the DaoSession it was built with and hands that session to every
 * entity the base class attaches. Inserts leave _id to SQLite, and updateKeyAfterInsert copies the
 * new row id back into the object.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.Forum_PublishEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "FORUM_PUBLISH_ENTITY". */
public class Forum_PublishEntityDao extends AbstractDao<Forum_PublishEntity, Long> {

    public static final String TABLENAME = "FORUM_PUBLISH_ENTITY";

    /** Properties of entity Forum_PublishEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        /**
         * Fid is a boxed Integer so it can be null and maps to a nullable INTEGER column, while
         * Sortid, Typeid and Anonymous are primitive ints stored NOT NULL.
         */
        public static final Property Fid = new Property(2, Integer.class, "fid", false, "FID");
        public static final Property Fname = new Property(3, String.class, "fname", false, "FNAME");
        public static final Property Cid = new Property(4, String.class, "cid", false, "CID");
        public static final Property ForumTitle = new Property(5, String.class, "forumTitle", false, "FORUM_TITLE");
        public static final Property ForumContent = new Property(6, String.class, "forumContent", false, "FORUM_CONTENT");
        public static final Property Sortid = new Property(7, int.class, "sortid", false, "SORTID");
        public static final Property Typeid = new Property(8, int.class, "typeid", false, "TYPEID");
        public static final Property Anonymous = new Property(9, int.class, "anonymous", false, "ANONYMOUS");
    }

    public Forum_PublishEntityDao(DaoConfig config) {
        super(config);
    }

    public Forum_PublishEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is kept in this DAO's own field for attachEntity; the single-argument
        // constructor leaves that field null, so entities attached through such a DAO receive a
        // null session.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The six text and Fid columns accept NULL, while the three trailing int columns are NOT
        // NULL and so always need a bound value.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_PUBLISH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"FID\" INTEGER," +
                "\"FNAME\" TEXT," +
                "\"CID\" TEXT," +
                "\"FORUM_TITLE\" TEXT," +
                "\"FORUM_CONTENT\" TEXT," +
                "\"SORTID\" INTEGER NOT NULL," +
                "\"TYPEID\" INTEGER NOT NULL," +
                "\"ANONYMOUS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_PUBLISH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Forum_PublishEntity entity) {
        // Each nullable field is bound only when it is non-null; after clearBindings a skipped
        // index stays NULL, so a null forumTitle is stored as a NULL FORUM_TITLE and reads back as
        // null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Integer fid = entity.getFid();
        if (fid != null) {
            // The Integer is unboxed and widened to a long; a fid of 12 is stored as 12 and read
            // back with getInt.
            stmt.bindLong(3, fid);
        }
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(4, fname);
        }
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }
        String forumTitle = entity.getForumTitle();
        if (forumTitle != null) {
            stmt.bindString(6, forumTitle);
        }
        String forumContent = entity.getForumContent();
        if (forumContent != null) {
            stmt.bindString(7, forumContent);
        }
        // Ordinals 7 to 9 bind at indices 8 to 10 with no null check, because these getters return
        // primitives.
        stmt.bindLong(8, entity.getSortid());
        stmt.bindLong(9, entity.getTypeid());
        stmt.bindLong(10, entity.getAnonymous());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Forum_PublishEntity entity) {
        // Binds exactly the same indices as the DatabaseStatement overload, but for the Android
        // SQLiteStatement type; the two methods must stay identical whenever a column is added or
        // moved.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Integer fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(3, fid);
        }
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(4, fname);
        }
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }
        String forumTitle = entity.getForumTitle();
        if (forumTitle != null) {
            stmt.bindString(6, forumTitle);
        }
        String forumContent = entity.getForumContent();
        if (forumContent != null) {
            stmt.bindString(7, forumContent);
        }
        stmt.bindLong(8, entity.getSortid());
        stmt.bindLong(9, entity.getTypeid());
        stmt.bindLong(10, entity.getAnonymous());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Forum_PublishEntity readEntity(Cursor cursor, int offset) {
        Forum_PublishEntity entity = new Forum_PublishEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Forum_PublishEntity entity, int offset) {
        // Every nullable column is tested with isNull first, so a NULL value comes back as null
        // instead of whatever getInt or getString yields for it; with offset 0, fid is read from
        // column 2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setForumTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForumContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The NOT NULL int columns are read directly, at offsets 7, 8 and 9 past the start of this
        // entity's columns.
        entity.setSortid(cursor.getInt(offset + 7));
        entity.setTypeid(cursor.getInt(offset + 8));
        entity.setAnonymous(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Forum_PublishEntity entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // through this DAO can find the row by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Forum_PublishEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Forum_PublishEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Set only by the two-argument constructor and read only by attachEntity.
     */
    private DaoSession daoSession;

    @Override
    protected final void attachEntity(Forum_PublishEntity entity) {
        // The base class attach step runs first, and only then is the stored session handed to the
        // entity through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
