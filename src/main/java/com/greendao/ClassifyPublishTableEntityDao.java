/*
 * Maps ClassifyPublishTableEntity to CLASSIFY_PUBLISH_TABLE_ENTITY for greenDAO, keyed by CID
 * rather than by a separate _id. Most fields are plain scalar columns, but the field_ids list is
 * serialized to a JSON text column with fastjson on write and parsed back into a List of String on
 * read. That makes bindValues and readEntity the only places that know this format. Column order
 * in createTable, Property ordinals, bind indexes 1 to 14 and cursor offsets 0 to 13 all describe
 * one layout and must change together. After an insert, updateKeyAfterInsert stores the row id in
 * the entity's cid.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wangjing.dbhelper.model.ClassifyPublishTableEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "CLASSIFY_PUBLISH_TABLE_ENTITY". */
public class ClassifyPublishTableEntityDao extends AbstractDao<ClassifyPublishTableEntity, Long> {

    public static final String TABLENAME = "CLASSIFY_PUBLISH_TABLE_ENTITY";

    /** Properties of entity ClassifyPublishTableEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Cid is both an entity field and the primary key column CID, so a row can be inserted
         * with a chosen cid, while a null cid lets SQLite pick one.
         */
        public static final Property Cid = new Property(0, Long.class, "cid", true, "CID");
        public static final Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
        public static final Property GroupId = new Property(2, int.class, "groupId", false, "GROUP_ID");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property Allow_top = new Property(4, int.class, "allow_top", false, "ALLOW_TOP");
        public static final Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        /**
         * A double field maps to a REAL column; it is bound with bindDouble and read with
         * getDouble.
         */
        public static final Property Publish_cost = new Property(6, double.class, "publish_cost", false, "PUBLISH_COST");
        public static final Property Publish_payment = new Property(7, int.class, "publish_payment", false, "PUBLISH_PAYMENT");
        public static final Property Sep = new Property(8, String.class, "sep", false, "SEP");
        /**
         * Declared as String.class because the column holds the JSON text, while the entity field
         * is a List of String; a query on this Property therefore compares against the serialized
         * form, such as ["3","7"], not against individual list elements.
         */
        public static final Property Field_ids = new Property(9, String.class, "field_ids", false, "FIELD_IDS");
        public static final Property Cost = new Property(10, String.class, "cost", false, "COST");
        public static final Property Days = new Property(11, String.class, "days", false, "DAYS");
        public static final Property Notice = new Property(12, String.class, "notice", false, "NOTICE");
        public static final Property Tips = new Property(13, String.class, "tips", false, "TIPS");
    }

    public ClassifyPublishTableEntityDao(DaoConfig config) {
        super(config);
    }

    public ClassifyPublishTableEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CID is INTEGER PRIMARY KEY without AUTOINCREMENT: a NULL insert still gets an automatic
        // id, but SQLite may reuse the id of a deleted highest row. Int and double fields are NOT
        // NULL, and text columns, FIELD_IDS included, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASSIFY_PUBLISH_TABLE_ENTITY\" (" +
                "\"CID\" INTEGER PRIMARY KEY," +
                "\"CATEGORY_ID\" INTEGER NOT NULL," +
                "\"GROUP_ID\" INTEGER NOT NULL," +
                "\"TITLE\" TEXT," +
                "\"ALLOW_TOP\" INTEGER NOT NULL," +
                "\"MOBILE\" TEXT," +
                "\"PUBLISH_COST\" REAL NOT NULL," +
                "\"PUBLISH_PAYMENT\" INTEGER NOT NULL," +
                "\"SEP\" TEXT," +
                "\"FIELD_IDS\" TEXT," +
                "\"COST\" TEXT," +
                "\"DAYS\" TEXT," +
                "\"NOTICE\" TEXT," +
                "\"TIPS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASSIFY_PUBLISH_TABLE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassifyPublishTableEntity entity) {
        // Resets all fourteen parameters to NULL, so any nullable field skipped below is written
        // as NULL rather than keeping a value from an earlier entity on this statement.
        stmt.clearBindings();
        // cid is bound only when it is set; leaving parameter 1 NULL lets SQLite choose the key on
        // insert.
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getGroupId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getAllow_top());
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        // Bound as a double to match the REAL column; ordinal 6 maps to parameter 7.
        stmt.bindDouble(7, entity.getPublish_cost());
        stmt.bindLong(8, entity.getPublish_payment());
        String sep = entity.getSep();
        if (sep != null) {
            stmt.bindString(9, sep);
        }
        // A null list leaves FIELD_IDS NULL, while an empty list is stored as the text [] and
        // reads back as an empty list, so the two cases stay distinct.
        List<String> field_ids = entity.getField_ids();
        if (field_ids != null) {
            // fastjson turns the list into a JSON array string; for example, a list of "3" and "7"
            // becomes ["3","7"].
            stmt.bindString(10, JSON.toJSONString(field_ids));
        }
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(11, cost);
        }
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(12, days);
        }
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(13, notice);
        }
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(14, tips);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassifyPublishTableEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, including the JSON
        // encoding of field_ids at parameter 10; change both together.
        stmt.clearBindings();
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        stmt.bindLong(2, entity.getCategoryId());
        stmt.bindLong(3, entity.getGroupId());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getAllow_top());
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        stmt.bindDouble(7, entity.getPublish_cost());
        stmt.bindLong(8, entity.getPublish_payment());
        String sep = entity.getSep();
        if (sep != null) {
            stmt.bindString(9, sep);
        }
        List<String> field_ids = entity.getField_ids();
        if (field_ids != null) {
            stmt.bindString(10, JSON.toJSONString(field_ids));
        }
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(11, cost);
        }
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(12, days);
        }
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(13, notice);
        }
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(14, tips);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // CID is the first column of this entity's block, so the key is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClassifyPublishTableEntity readEntity(Cursor cursor, int offset) {
        ClassifyPublishTableEntity entity = new ClassifyPublishTableEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassifyPublishTableEntity entity, int offset) {
        // Every column is read at offset plus its ordinal; nullable columns are checked with
        // isNull first, while the NOT NULL ints and the double are read directly.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setGroupId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAllow_top(cursor.getInt(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPublish_cost(cursor.getDouble(offset + 6));
        entity.setPublish_payment(cursor.getInt(offset + 7));
        entity.setSep(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The anonymous TypeReference keeps the List of String type at run time, so fastjson
        // builds a list of strings rather than generic JSON values; malformed JSON text in the
        // column makes parseObject throw here.
        entity.setField_ids(cursor.isNull(offset + 9) ? null : JSON.parseObject(cursor.getString(offset + 9), new TypeReference<List<String>>() {}));
        entity.setCost(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDays(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNotice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTips(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClassifyPublishTableEntity entity, long rowId) {
        // Writes the new row id into cid, the key field; for example, an insert with a null cid
        // that SQLite assigned rowId 42 sets cid to 42.
        entity.setCid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassifyPublishTableEntity entity) {
        // Returns null for a null entity and for an entity whose cid is not set.
        return entity != null ? entity.getCid() : null;
    }

    @Override
    public boolean hasKey(ClassifyPublishTableEntity entity) {
        // Expects a non-null entity; false means no cid is set yet.
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
