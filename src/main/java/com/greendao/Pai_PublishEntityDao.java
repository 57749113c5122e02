/*
 * Maps Pai_PublishEntity objects to rows of PAI_PUBLISH_ENTITY for the greenDAO base class, which
 * calls bindValues to write rows and readEntity to rebuild them. Most fields map one to one, but
 * the MarkerInfo list has no column type of its own. It is turned into a single JSON text value
 * with fastjson on the way in and parsed back on the way out. Property ordinals, statement slots
 * (ordinal + 1), cursor columns (offset + ordinal) and the CREATE TABLE order must all line up.
 * This DAO also keeps the DaoSession it was built with and hands it to every entity the base class
 * attaches.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import app.marker.MarkerInfo;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "PAI_PUBLISH_ENTITY". */
public class Pai_PublishEntityDao extends AbstractDao<Pai_PublishEntity, Long> {

    public static final String TABLENAME = "PAI_PUBLISH_ENTITY";

    /** Properties of entity Pai_PublishEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public static final Property AtContent = new Property(3, String.class, "atContent", false, "AT_CONTENT");
        public static final Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public static final Property Latitude = new Property(5, String.class, "latitude", false, "LATITUDE");
        public static final Property Longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        /**
         * State and FromEdit are primitive ints, so their columns are INTEGER NOT NULL; the
         * reference-typed properties (Uid through Longitude, Video, AtUsersArray) map to nullable
         * columns.
         */
        public static final Property State = new Property(7, int.class, "state", false, "STATE");
        public static final Property FromEdit = new Property(8, int.class, "fromEdit", false, "FROM_EDIT");
        /**
         * Video is a nullable Long, unlike the primitive columns, so VIDEO is declared without NOT
         * NULL and is null-checked when bound and read.
         */
        public static final Property Video = new Property(9, Long.class, "video", false, "VIDEO");
        /**
         * The Java type here is String because the column holds JSON text; the entity itself works
         * with a List of MarkerInfo.
         */
        public static final Property AtUsersArray = new Property(10, String.class, "atUsersArray", false, "AT_USERS_ARRAY");
    }

    /**
     * Leaves the daoSession field null, so attachEntity will pass null to every entity attached
     * through a DAO built this way.
     */
    public Pai_PublishEntityDao(DaoConfig config) {
        super(config);
    }

    public Pai_PublishEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored separately from the base class copy so attachEntity can hand it to entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAI_PUBLISH_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"AT_CONTENT\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LATITUDE\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"STATE\" INTEGER NOT NULL," +
                "\"FROM_EDIT\" INTEGER NOT NULL," +
                "\"VIDEO\" INTEGER," +
                "\"AT_USERS_ARRAY\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAI_PUBLISH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pai_PublishEntity entity) {
        // Clearing first means any null field below is left as NULL rather than carrying over a
        // value bound for an earlier entity on the same reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(4, atContent);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
        // The two int fields are bound unconditionally and widened to long, matching their NOT
        // NULL columns.
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getFromEdit());
        Long video = entity.getVideo();
        if (video != null) {
            stmt.bindLong(10, video);
        }
        // The whole list becomes one TEXT value in slot 11: a null list leaves the column NULL,
        // and an empty list is stored as "[]", so the two stay distinguishable after a round trip.
        List<MarkerInfo> atUsersArray = entity.getAtUsersArray();
        if (atUsersArray != null) {
            stmt.bindString(11, JSON.toJSONString(atUsersArray));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pai_PublishEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(4, atContent);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getFromEdit());
        Long video = entity.getVideo();
        if (video != null) {
            stmt.bindLong(10, video);
        }
        List<MarkerInfo> atUsersArray = entity.getAtUsersArray();
        if (atUsersArray != null) {
            stmt.bindString(11, JSON.toJSONString(atUsersArray));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Pai_PublishEntity readEntity(Cursor cursor, int offset) {
        Pai_PublishEntity entity = new Pai_PublishEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Pai_PublishEntity entity, int offset) {
        // Columns are read at offset + ordinal, so with offset 0 id is column 0 and atUsersArray
        // is column 10; with a joined query placing this table at offset 5, atUsersArray would be
        // column 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAtContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without null checks because STATE and FROM_EDIT are NOT NULL.
        entity.setState(cursor.getInt(offset + 7));
        entity.setFromEdit(cursor.getInt(offset + 8));
        entity.setVideo(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // The anonymous TypeReference subclass keeps the generic List of MarkerInfo type at
        // runtime so fastjson builds MarkerInfo elements; a NULL column gives a null list and "[]"
        // gives an empty one.
        entity.setAtUsersArray(cursor.isNull(offset + 10) ? null : JSON.parseObject(cursor.getString(offset + 10), new TypeReference<List<MarkerInfo>>() {}));
    }

    @Override
    protected final Long updateKeyAfterInsert(Pai_PublishEntity entity, long rowId) {
        // Writes SQLite's assigned row id into an entity inserted with a null id and returns it as
        // the key, e.g. row 7 becomes id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Pai_PublishEntity entity) {
        // Tolerates a null entity by returning null, whereas hasKey below requires a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Pai_PublishEntity entity) {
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
    protected final void attachEntity(Pai_PublishEntity entity) {
        // The base class's own attach step runs first, then the entity receives this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
