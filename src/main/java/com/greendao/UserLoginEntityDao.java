/*
 * Maps UserLoginEntity objects to rows of the SQLite table USER_LOGIN_ENTITY for greenDAO's
 * AbstractDao. Each Properties ordinal is the column position used by createTable and readEntity,
 * and the same ordinal plus one is the statement parameter used by bindValues. Inserting an entity
 * with a null id lets SQLite choose the key, which updateKeyAfterInsert writes back. The two time
 * fields are stored in 64-bit INTEGER columns and the isWrong flag as 0 or 1.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.UserLoginEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "USER_LOGIN_ENTITY". */
public class UserLoginEntityDao extends AbstractDao<UserLoginEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_LOGIN_ENTITY";

    /** Properties of entity UserLoginEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key; ordinals 1 to 12 follow the column list in createTable in the
         * same order.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Uid = new Property(1, int.class, "uid", false, "UID");
        public static final Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public static final Property UserPassword = new Property(3, String.class, "userPassword", false, "USER_PASSWORD");
        public static final Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public static final Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public static final Property OpenId = new Property(6, String.class, "openId", false, "OPEN_ID");
        public static final Property UnionId = new Property(7, String.class, "unionId", false, "UNION_ID");
        public static final Property ThirdLoginType = new Property(8, String.class, "thirdLoginType", false, "THIRD_LOGIN_TYPE");
        public static final Property LoginType = new Property(9, int.class, "loginType", false, "LOGIN_TYPE");
        /**
         * LoginTime and LogoutTime are long, so bindLong and getLong carry them without
         * truncation.
         */
        public static final Property LoginTime = new Property(10, long.class, "loginTime", false, "LOGIN_TIME");
        public static final Property LogoutTime = new Property(11, long.class, "logoutTime", false, "LOGOUT_TIME");
        /**
         * isWrong is a boolean kept in an INTEGER NOT NULL column.
         */
        public static final Property IsWrong = new Property(12, boolean.class, "isWrong", false, "IS_WRONG");
    }

    public UserLoginEntityDao(DaoConfig config) {
        super(config);
    }

    public UserLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional "IF NOT EXISTS " goes between CREATE TABLE and the quoted name, so an
        // existing table is left as it is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the primitive fields uid, loginType, loginTime, logoutTime and isWrong get NOT
        // NULL; the text fields accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOGIN_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"UID\" INTEGER NOT NULL," +
                "\"USER_NAME\" TEXT," +
                "\"USER_PASSWORD\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"OPEN_ID\" TEXT," +
                "\"UNION_ID\" TEXT," +
                "\"THIRD_LOGIN_TYPE\" TEXT," +
                "\"LOGIN_TYPE\" INTEGER NOT NULL," +
                "\"LOGIN_TIME\" INTEGER NOT NULL," +
                "\"LOGOUT_TIME\" INTEGER NOT NULL," +
                "\"IS_WRONG\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds in column order: parameter 1 is _id and 2 is UID. USER_NAME through THIRD_LOGIN_TYPE
     * take parameters 3 to 9, and the four primitive fields take 10 to 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginEntity entity) {
        // Null fields are skipped below; this clear is what makes them NULL instead of a value
        // from the statement's previous use.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unset id goes in as NULL, so SQLite generates it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(7, openId);
        }
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(8, unionId);
        }
        String thirdLoginType = entity.getThirdLoginType();
        if (thirdLoginType != null) {
            stmt.bindString(9, thirdLoginType);
        }
        // Primitive fields are always bound because they cannot be null, which their NOT NULL
        // columns require.
        stmt.bindLong(10, entity.getLoginType());
        stmt.bindLong(11, entity.getLoginTime());
        stmt.bindLong(12, entity.getLogoutTime());
        // true is stored as 1 and false as 0.
        stmt.bindLong(13, entity.getIsWrong() ? 1L : 0L);
    }

    /**
     * Platform-statement counterpart of the overload above; the two must bind the same parameters
     * in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String userPassword = entity.getUserPassword();
        if (userPassword != null) {
            stmt.bindString(4, userPassword);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(7, openId);
        }
        String unionId = entity.getUnionId();
        if (unionId != null) {
            stmt.bindString(8, unionId);
        }
        String thirdLoginType = entity.getThirdLoginType();
        if (thirdLoginType != null) {
            stmt.bindString(9, thirdLoginType);
        }
        stmt.bindLong(10, entity.getLoginType());
        stmt.bindLong(11, entity.getLoginTime());
        stmt.bindLong(12, entity.getLogoutTime());
        stmt.bindLong(13, entity.getIsWrong() ? 1L : 0L);
    }

    /**
     * Reads the key from the column at offset, which allows for other columns ahead of this entity
     * in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an empty entity and fills it through the overload below.
     */
    @Override
    public UserLoginEntity readEntity(Cursor cursor, int offset) {
        UserLoginEntity entity = new UserLoginEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Each setter reads the column at offset plus ordinal; with offset 2, LOGIN_TYPE (ordinal 9)
     * comes from cursor column 11.
     */
    @Override
    public void readEntity(Cursor cursor, UserLoginEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // UID is NOT NULL, so it is read with getInt and no isNull guard, as are the other
        // primitive fields below.
        entity.setUid(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpenId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnionId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThirdLoginType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLoginType(cursor.getInt(offset + 9));
        entity.setLoginTime(cursor.getLong(offset + 10));
        entity.setLogoutTime(cursor.getLong(offset + 11));
        // Any non-zero stored value reads back as true and 0 as false.
        entity.setIsWrong(cursor.getShort(offset + 12) != 0);
    }

    /**
     * Copies the row id SQLite assigned on insert into the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserLoginEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe: gives null for a null entity or for one with no id yet.
     */
    @Override
    public Long getKey(UserLoginEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity directly, so it must not be null.
     */
    @Override
    public boolean hasKey(UserLoginEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Reports to AbstractDao that these entities may be written to, as updateKeyAfterInsert does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
