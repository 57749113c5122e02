/*
 * Maps FieldsInfoEntity objects to the FIELDS_INFO_ENTITY table through greenDAO's AbstractDao,
 * keyed by a Long row id. Most attributes are stored as plain TEXT or INTEGER columns, but the
 * choices list is serialized to a JSON string with fastjson on write and parsed back into a
 * List<String> on read. Column order comes from the Properties ordinals 0 to 16 and is shared by
 * createTable, bindValues (ordinal plus one) and readEntity (offset plus ordinal). After an
 * insert, updateKeyAfterInsert writes the generated id back into the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "FIELDS_INFO_ENTITY". */
public class FieldsInfoEntityDao extends AbstractDao<FieldsInfoEntity, Long> {

    public static final String TABLENAME = "FIELDS_INFO_ENTITY";

    /** Properties of entity FieldsInfoEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Cid is a Long object, so its column may be NULL, unlike the primitive Field_id and Index
         * columns.
         */
        public static final Property Cid = new Property(1, Long.class, "cid", false, "CID");
        public static final Property Field_id = new Property(2, int.class, "field_id", false, "FIELD_ID");
        /**
         * The column name is the SQL keyword INDEX; createTable and greenDAO's generated SQL quote
         * it, which lets SQLite accept it as an identifier.
         */
        public static final Property Index = new Property(3, int.class, "index", false, "INDEX");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property Type = new Property(5, String.class, "type", false, "TYPE");
        public static final Property Value = new Property(6, String.class, "value", false, "VALUE");
        public static final Property MaxValue = new Property(7, String.class, "maxValue", false, "MAX_VALUE");
        public static final Property MinValue = new Property(8, String.class, "minValue", false, "MIN_VALUE");
        /**
         * Require, Max_choice and Max_length are kept as strings, so no numeric check happens when
         * they are written.
         */
        public static final Property Require = new Property(9, String.class, "require", false, "REQUIRE");
        public static final Property Max_choice = new Property(10, String.class, "max_choice", false, "MAX_CHOICE");
        public static final Property Max_length = new Property(11, String.class, "max_length", false, "MAX_LENGTH");
        public static final Property Unit = new Property(12, String.class, "unit", false, "UNIT");
        public static final Property Hint = new Property(13, String.class, "hint", false, "HINT");
        public static final Property Placeholder = new Property(14, String.class, "placeholder", false, "PLACEHOLDER");
        public static final Property Line_bottom = new Property(15, int.class, "line_bottom", false, "LINE_BOTTOM");
        /**
         * The property type is String because the column holds JSON text, while the entity field
         * itself is a List<String>.
         */
        public static final Property Choices = new Property(16, String.class, "choices", false, "CHOICES");
    }

    public FieldsInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public FieldsInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, which is what lets the INDEX column exist; the only
        // NOT NULL columns are the three backed by Java ints.
        db.execSQL("CREATE TABLE " + constraint + "\"FIELDS_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"CID\" INTEGER," +
                "\"FIELD_ID\" INTEGER NOT NULL," +
                "\"INDEX\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"VALUE\" TEXT," +
                "\"MAX_VALUE\" TEXT," +
                "\"MIN_VALUE\" TEXT," +
                "\"REQUIRE\" TEXT," +
                "\"MAX_CHOICE\" TEXT," +
                "\"MAX_LENGTH\" TEXT," +
                "\"UNIT\" TEXT," +
                "\"HINT\" TEXT," +
                "\"PLACEHOLDER\" TEXT," +
                "\"LINE_BOTTOM\" INTEGER NOT NULL," +
                "\"CHOICES\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELDS_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FieldsInfoEntity entity) {
        // Clearing matters here because many columns are optional: each null field below stays
        // unbound and must go in as NULL, not as a value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key NULL, so SQLite assigns a new row id.
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            // A null cid is stored as NULL, and readEntity turns it back into null.
            stmt.bindLong(2, cid);
        }
        stmt.bindLong(3, entity.getField_id());
        // Index has ordinal 3 and binds to parameter 4.
        stmt.bindLong(4, entity.getIndex());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        String maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindString(8, maxValue);
        }
        String minValue = entity.getMinValue();
        if (minValue != null) {
            stmt.bindString(9, minValue);
        }
        String require = entity.getRequire();
        if (require != null) {
            stmt.bindString(10, require);
        }
        String max_choice = entity.getMax_choice();
        if (max_choice != null) {
            stmt.bindString(11, max_choice);
        }
        String max_length = entity.getMax_length();
        if (max_length != null) {
            stmt.bindString(12, max_length);
        }
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(13, unit);
        }
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(14, hint);
        }
        String placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(15, placeholder);
        }
        // line_bottom is an int and is always bound, so its NOT NULL column always gets a value.
        stmt.bindLong(16, entity.getLine_bottom());
        List<String> choices = entity.getChoices();
        if (choices != null) {
            // The list is stored as a JSON array string; an empty list becomes [] and reads back
            // as an empty list, while a null list stays NULL.
            stmt.bindString(17, JSON.toJSONString(choices));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FieldsInfoEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(2, cid);
        }
        stmt.bindLong(3, entity.getField_id());
        stmt.bindLong(4, entity.getIndex());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(7, value);
        }
        String maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindString(8, maxValue);
        }
        String minValue = entity.getMinValue();
        if (minValue != null) {
            stmt.bindString(9, minValue);
        }
        String require = entity.getRequire();
        if (require != null) {
            stmt.bindString(10, require);
        }
        String max_choice = entity.getMax_choice();
        if (max_choice != null) {
            stmt.bindString(11, max_choice);
        }
        String max_length = entity.getMax_length();
        if (max_length != null) {
            stmt.bindString(12, max_length);
        }
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(13, unit);
        }
        String hint = entity.getHint();
        if (hint != null) {
            stmt.bindString(14, hint);
        }
        String placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(15, placeholder);
        }
        stmt.bindLong(16, entity.getLine_bottom());
        List<String> choices = entity.getChoices();
        if (choices != null) {
            stmt.bindString(17, JSON.toJSONString(choices));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FieldsInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the three-argument readEntity, so the column
        // mapping exists in one place.
        FieldsInfoEntity entity = new FieldsInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FieldsInfoEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The isNull check keeps a missing CID as null instead of letting getLong return 0.
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setField_id(cursor.getInt(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMaxValue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMinValue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRequire(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMax_choice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMax_length(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnit(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHint(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPlaceholder(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLine_bottom(cursor.getInt(offset + 15));
        // The anonymous TypeReference keeps the generic List<String> type for fastjson, so the
        // JSON array is parsed into strings; a NULL column gives a null list.
        entity.setChoices(cursor.isNull(offset + 16) ? null : JSON.parseObject(cursor.getString(offset + 16), new TypeReference<List<String>>() {}));
    }

    @Override
    protected final Long updateKeyAfterInsert(FieldsInfoEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so later update or delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FieldsInfoEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FieldsInfoEntity entity) {
        // Dereferences entity directly, so a null entity throws, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update existing rows of this table.
        return true;
    }
}
