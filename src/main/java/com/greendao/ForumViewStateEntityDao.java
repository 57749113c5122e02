/*
 * Maps ForumViewStateEntity objects to rows of a four-column SQLite table through greenDAO.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into an insert
 * or update statement, and readKey and readEntity turn a cursor row back into an object. Column
 * order is shared by Properties, the CREATE TABLE text, the bind indices and the cursor offsets,
 * so all four must change together. After an insert the base class calls updateKeyAfterInsert so
 * the object carries its new row id.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.ForumViewStateEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "FORUM_VIEW_STATE_ENTITY". */
public class ForumViewStateEntityDao extends AbstractDao<ForumViewStateEntity, Long> {

    public static final String TABLENAME = "FORUM_VIEW_STATE_ENTITY";

    /** Properties of entity ForumViewStateEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 is column 0 in a cursor row and bind index 1 in a statement, and every later
         * property follows the same plus-one rule, so Page at ordinal 3 binds at index 4.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Tid = new Property(1, int.class, "tid", false, "TID");
        public static final Property ScrollY = new Property(2, int.class, "scrollY", false, "SCROLL_Y");
        public static final Property Page = new Property(3, int.class, "page", false, "PAGE");
    }

    public ForumViewStateEntityDao(DaoConfig config) {
        super(config);
    }

    public ForumViewStateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id may be NULL on insert; the other three columns are NOT NULL, matching the
        // primitive getters, which can never yield null.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_VIEW_STATE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TID\" INTEGER NOT NULL," +
                "\"SCROLL_Y\" INTEGER NOT NULL," +
                "\"PAGE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_VIEW_STATE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumViewStateEntity entity) {
        // Clearing first stops an id bound for an earlier row from leaking into this one; an
        // unbound _id reaches SQLite as NULL and AUTOINCREMENT then assigns the next row id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
        stmt.bindLong(3, entity.getScrollY());
        stmt.bindLong(4, entity.getPage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumViewStateEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTid());
        stmt.bindLong(3, entity.getScrollY());
        stmt.bindLong(4, entity.getPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity start partway through a wider cursor row; with offset 4 the
        // key is read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumViewStateEntity readEntity(Cursor cursor, int offset) {
        ForumViewStateEntity entity = new ForumViewStateEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumViewStateEntity entity, int offset) {
        // Tid, ScrollY and Page skip the null check because their columns are NOT NULL; with
        // offset 2 they come from columns 3, 4 and 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.getInt(offset + 1));
        entity.setScrollY(cursor.getInt(offset + 2));
        entity.setPage(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumViewStateEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumViewStateEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ForumViewStateEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
