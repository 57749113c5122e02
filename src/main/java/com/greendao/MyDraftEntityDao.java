/*
 * Maps MyDraftEntity objects to the seventeen-column MY_DRAFT_ENTITY table through greenDAO,
 * converting the types SQLite lacks along the way. A Date is stored as epoch milliseconds in an
 * INTEGER column, booleans as 1 or 0, and the list of MarkerInfo objects as one JSON text written
 * and parsed with fastjson. bindValues does the conversions on the way in and readEntity reverses
 * them on the way out, using the same column positions that Properties and createTable declare.
 * After an insert, updateKeyAfterInsert copies the new row id into the object.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wangjing.dbhelper.model.MyDraftEntity;
import app.marker.MarkerInfo;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "MY_DRAFT_ENTITY". */
public class MyDraftEntityDao extends AbstractDao<MyDraftEntity, Long> {

    public static final String TABLENAME = "MY_DRAFT_ENTITY";

    /** Properties of entity MyDraftEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Pid = new Property(2, Long.class, "pid", false, "PID");
        public static final Property Type = new Property(3, int.class, "type", false, "TYPE");
        public static final Property Status = new Property(4, int.class, "status", false, "STATUS");
        public static final Property Isread = new Property(5, int.class, "isread", false, "ISREAD");
        public static final Property Title = new Property(6, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public static final Property AtContent = new Property(8, String.class, "atContent", false, "AT_CONTENT");
        public static final Property ImageUrl = new Property(9, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property ImageType = new Property(10, int.class, "imageType", false, "IMAGE_TYPE");
        /**
         * Time is typed as java.util.Date here but stored in an INTEGER column, so query
         * conditions on this property compare millisecond values.
         */
        public static final Property Time = new Property(11, java.util.Date.class, "time", false, "TIME");
        public static final Property TypeId = new Property(12, String.class, "typeId", false, "TYPE_ID");
        public static final Property TypeString = new Property(13, String.class, "typeString", false, "TYPE_STRING");
        /**
         * JoinMeet and LongClickPublishText are primitive booleans, each kept in a NOT NULL
         * INTEGER column as 1 or 0.
         */
        public static final Property JoinMeet = new Property(14, boolean.class, "joinMeet", false, "JOIN_MEET");
        public static final Property LongClickPublishText = new Property(15, boolean.class, "longClickPublishText", false, "LONG_CLICK_PUBLISH_TEXT");
        /**
         * Declared as String because the column holds the JSON text; the entity itself exposes a
         * List of MarkerInfo, converted in bindValues and readEntity.
         */
        public static final Property AtUsersList = new Property(16, String.class, "atUsersList", false, "AT_USERS_LIST");
    }

    public MyDraftEntityDao(DaoConfig config) {
        super(config);
    }

    public MyDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL is set on the six primitive-backed columns (TYPE, STATUS, ISREAD, IMAGE_TYPE
        // and both booleans); every object-typed field, TIME and AT_USERS_LIST included, may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DRAFT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"PID\" INTEGER," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"ISREAD\" INTEGER NOT NULL," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"AT_CONTENT\" TEXT," +
                "\"IMAGE_URL\" TEXT," +
                "\"IMAGE_TYPE\" INTEGER NOT NULL," +
                "\"TIME\" INTEGER," +
                "\"TYPE_ID\" TEXT," +
                "\"TYPE_STRING\" TEXT," +
                "\"JOIN_MEET\" INTEGER NOT NULL," +
                "\"LONG_CLICK_PUBLISH_TEXT\" INTEGER NOT NULL," +
                "\"AT_USERS_LIST\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_DRAFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDraftEntity entity) {
        // Clearing first means each null field skipped below is stored as NULL instead of a value
        // bound for an earlier draft, and a null id lets AUTOINCREMENT assign the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
        // Type, Status and Isread are primitives bound at indices 4 to 6 with no null check,
        // matching their NOT NULL columns.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getIsread());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(9, atContent);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(10, imageUrl);
        }
        stmt.bindLong(11, entity.getImageType());
        java.util.Date time = entity.getTime();
        if (time != null) {
            // The Date is stored as epoch milliseconds, so a Date built from 1500 is bound as 1500
            // and read back as new Date(1500).
            stmt.bindLong(12, time.getTime());
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(13, typeId);
        }
        String typeString = entity.getTypeString();
        if (typeString != null) {
            stmt.bindString(14, typeString);
        }
        // Booleans become 1 or 0, so true is stored as 1; readEntity maps any non-zero value back
        // to true.
        stmt.bindLong(15, entity.isJoinMeet() ? 1L : 0L);
        stmt.bindLong(16, entity.isLongClickPublishText() ? 1L : 0L);
        List<MarkerInfo> atUsersList = entity.getAtUsersList();
        if (atUsersList != null) {
            // The whole list is serialized to one JSON string; a null list leaves the column NULL,
            // while an empty list is not null and so is still bound as JSON text.
            stmt.bindString(17, JSON.toJSONString(atUsersList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDraftEntity entity) {
        // Same bindings and conversions as the DatabaseStatement overload, for the Android
        // SQLiteStatement type; both must change together whenever a column or conversion changes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getIsread());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(9, atContent);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(10, imageUrl);
        }
        stmt.bindLong(11, entity.getImageType());
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(12, time.getTime());
        }
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(13, typeId);
        }
        String typeString = entity.getTypeString();
        if (typeString != null) {
            stmt.bindString(14, typeString);
        }
        stmt.bindLong(15, entity.isJoinMeet() ? 1L : 0L);
        stmt.bindLong(16, entity.isLongClickPublishText() ? 1L : 0L);
        List<MarkerInfo> atUsersList = entity.getAtUsersList();
        if (atUsersList != null) {
            stmt.bindString(17, JSON.toJSONString(atUsersList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyDraftEntity readEntity(Cursor cursor, int offset) {
        MyDraftEntity entity = new MyDraftEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDraftEntity entity, int offset) {
        // Each nullable column is tested with isNull first, so NULL comes back as null; with
        // offset 0, column 11 holds Time and column 16 holds the JSON list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setIsread(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAtContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageType(cursor.getInt(offset + 10));
        // Rebuilds the Date from the stored millisecond count, the reverse of time.getTime() in
        // bindValues.
        entity.setTime(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setTypeId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTypeString(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Reads the 0 or 1 back as a short and compares it with zero, so only 0 gives false.
        entity.setJoinMeet(cursor.getShort(offset + 14) != 0);
        entity.setLongClickPublishText(cursor.getShort(offset + 15) != 0);
        // The anonymous TypeReference subclass keeps the generic List<MarkerInfo> type available
        // at run time, so fastjson builds MarkerInfo elements instead of plain JSON objects; a
        // NULL column yields a null list.
        entity.setAtUsersList(cursor.isNull(offset + 16) ? null : JSON.parseObject(cursor.getString(offset + 16), new TypeReference<List<MarkerInfo>>() {}));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDraftEntity entity, long rowId) {
        // The id SQLite assigned is written into the draft, so a draft first saved with a null id
        // can later be updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDraftEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MyDraftEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
