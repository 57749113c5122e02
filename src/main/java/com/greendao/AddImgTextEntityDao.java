/*
 * Maps AddImgTextEntity to the ADD_IMG_TEXT_ENTITY SQLite table for greenDAO. Properties gives
 * each field's column index and name, and createTable makes the columns in that same order.
 * bindValues writes a row through 1-based statement parameters, and readEntity reads it back from
 * cursor positions counted from an offset. AbstractDao calls these for inserts, updates and
 * queries, and updateKeyAfterInsert copies the new row id into the entity.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.AddImgTextEntity;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "ADD_IMG_TEXT_ENTITY". */
public class AddImgTextEntityDao extends AbstractDao<AddImgTextEntity, Long> {

    public static final String TABLENAME = "ADD_IMG_TEXT_ENTITY";

    /** Properties of entity AddImgTextEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The first Property argument is the column's position in the table and in every cursor
         * read here; the fourth marks the primary key, stored in "_id".
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property DraftId = new Property(2, Long.class, "draftId", false, "DRAFT_ID");
        public static final Property FailId = new Property(3, Long.class, "failId", false, "FAIL_ID");
        /**
         * Position is a primitive int, so its column is NOT NULL and it is written and read
         * without a null check.
         */
        public static final Property Position = new Property(4, int.class, "position", false, "POSITION");
        public static final Property HintName = new Property(5, String.class, "hintName", false, "HINT_NAME");
        public static final Property InputContent = new Property(6, String.class, "inputContent", false, "INPUT_CONTENT");
        public static final Property AtContent = new Property(7, String.class, "atContent", false, "AT_CONTENT");
        public static final Property AtUids = new Property(8, String.class, "atUids", false, "AT_UIDS");
        public static final Property AtUidsInt = new Property(9, String.class, "atUidsInt", false, "AT_UIDS_INT");
    }

    public AddImgTextEntityDao(DaoConfig config) {
        super(config);
    }

    public AddImgTextEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call does nothing when the table already exists instead of
        // raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must stay in step with the Properties indexes and the bind and
        // read positions below; a new column means changing all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_IMG_TEXT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" TEXT," +
                "\"DRAFT_ID\" INTEGER," +
                "\"FAIL_ID\" INTEGER," +
                "\"POSITION\" INTEGER NOT NULL," +
                "\"HINT_NAME\" TEXT," +
                "\"INPUT_CONTENT\" TEXT," +
                "\"AT_CONTENT\" TEXT," +
                "\"AT_UIDS\" TEXT," +
                "\"AT_UIDS_INT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_IMG_TEXT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddImgTextEntity entity) {
        // Clearing first matters because a null field simply skips its bind, and only a cleared
        // parameter is then written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the Property index plus 1, as SQLite parameters start at 1. A null
            // id leaves _id NULL, so AUTOINCREMENT assigns the key on insert.
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long draftId = entity.getDraftId();
        if (draftId != null) {
            stmt.bindLong(3, draftId);
        }
        Long failId = entity.getFailId();
        if (failId != null) {
            stmt.bindLong(4, failId);
        }
        // Always bound, matching the NOT NULL column.
        stmt.bindLong(5, entity.getPosition());
        String hintName = entity.getHintName();
        if (hintName != null) {
            stmt.bindString(6, hintName);
        }
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(7, inputContent);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(8, atContent);
        }
        String atUids = entity.getAtUids();
        if (atUids != null) {
            stmt.bindString(9, atUids);
        }
        String atUidsInt = entity.getAtUidsInt();
        if (atUidsInt != null) {
            stmt.bindString(10, atUidsInt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddImgTextEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        Long draftId = entity.getDraftId();
        if (draftId != null) {
            stmt.bindLong(3, draftId);
        }
        Long failId = entity.getFailId();
        if (failId != null) {
            stmt.bindLong(4, failId);
        }
        stmt.bindLong(5, entity.getPosition());
        String hintName = entity.getHintName();
        if (hintName != null) {
            stmt.bindString(6, hintName);
        }
        String inputContent = entity.getInputContent();
        if (inputContent != null) {
            stmt.bindString(7, inputContent);
        }
        String atContent = entity.getAtContent();
        if (atContent != null) {
            stmt.bindString(8, atContent);
        }
        String atUids = entity.getAtUids();
        if (atUids != null) {
            stmt.bindString(9, atUids);
        }
        String atUidsInt = entity.getAtUidsInt();
        if (atUidsInt != null) {
            stmt.bindString(10, atUidsInt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the same code can read
        // from a wider result; index 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddImgTextEntity readEntity(Cursor cursor, int offset) {
        AddImgTextEntity entity = new AddImgTextEntity();
        // Delegates to the three-argument form, so one column mapping serves both new and existing
        // entities.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddImgTextEntity entity, int offset) {
        // Each nullable column is checked with isNull first, since getLong would turn a NULL into
        // 0; a row with DRAFT_ID NULL thus leaves draftId null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDraftId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFailId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setHintName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInputContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAtContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAtUids(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAtUidsInt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddImgTextEntity entity, long rowId) {
        // rowId is the value SQLite assigned to _id, copied back so the entity can later be
        // updated or deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddImgTextEntity entity) {
        // A null entity gives a null key; hasKey below calls getId directly and needs a non-null
        // entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AddImgTextEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO refill an existing entity through the three-argument
        // readEntity.
        return true;
    }
}
