/*
 * Maps UserDataEntity objects to the eighteen-column SQLite table USER_DATA_ENTITY for greenDAO's
 * AbstractDao, which drives the hooks below on insert, update and load. The Properties ordinals 0
 * to 17 set the column order in createTable and the cursor offsets in readEntity. bindValues binds
 * each property to parameter ordinal plus one. The id is the AUTOINCREMENT primary key: an entity
 * with a null id is inserted with NULL there, SQLite assigns the row id, and updateKeyAfterInsert
 * copies it into the entity. Besides id, only user_id, uid and gender are integers; every other
 * field is nullable text.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wangjing.dbhelper.model.UserDataEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.DaoSession;

/** DAO for table "USER_DATA_ENTITY". */
public class UserDataEntityDao extends AbstractDao<UserDataEntity, Long> {

    /**
     * Same name as the one quoted in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "USER_DATA_ENTITY";

    /** Properties of entity UserDataEntity: can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name;
         * camel-case field names such as bbsCookieName become upper-case column names with
         * underscores, like BBS_COOKIE_NAME.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * user_id and uid are primitive ints, so their columns are NOT NULL and bindValues always
         * binds them.
         */
        public static final Property User_id = new Property(1, int.class, "user_id", false, "USER_ID");
        public static final Property Uid = new Property(2, int.class, "uid", false, "UID");
        public static final Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public static final Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * gender is Integer rather than int, so its column has no NOT NULL and a null value
         * survives a round trip.
         */
        public static final Property Gender = new Property(5, Integer.class, "gender", false, "GENDER");
        public static final Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public static final Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public static final Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Sign = new Property(9, String.class, "sign", false, "SIGN");
        public static final Property Bearer_token = new Property(10, String.class, "bearer_token", false, "BEARER_TOKEN");
        public static final Property Token = new Property(11, String.class, "token", false, "TOKEN");
        public static final Property Country = new Property(12, String.class, "country", false, "COUNTRY");
        public static final Property Intelcode = new Property(13, String.class, "intelcode", false, "INTELCODE");
        public static final Property Rename_card = new Property(14, String.class, "rename_card", false, "RENAME_CARD");
        public static final Property Easemob = new Property(15, String.class, "easemob", false, "EASEMOB");
        public static final Property BbsCookieName = new Property(16, String.class, "bbsCookieName", false, "BBS_COOKIE_NAME");
        public static final Property BbsCookieValue = new Property(17, String.class, "bbsCookieValue", false, "BBS_COOKIE_VALUE");
    }

    public UserDataEntityDao(DaoConfig config) {
        super(config);
    }

    public UserDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if USER_DATA_ENTITY already
        // exists; "IF NOT EXISTS " turns that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"USER_ID\" INTEGER NOT NULL," +
                "\"UID\" INTEGER NOT NULL," +
                "\"USERNAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"GENDER\" INTEGER," +
                "\"PHONE\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"BIRTHDAY\" TEXT," +
                "\"SIGN\" TEXT," +
                "\"BEARER_TOKEN\" TEXT," +
                "\"TOKEN\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"INTELCODE\" TEXT," +
                "\"RENAME_CARD\" TEXT," +
                "\"EASEMOB\" TEXT," +
                "\"BBS_COOKIE_NAME\" TEXT," +
                "\"BBS_COOKIE_VALUE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into the shared statement at parameter ordinal plus one, so USERNAME,
     * with ordinal 3, goes to parameter 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataEntity entity) {
        // Null strings are skipped below, so without this clear they would keep whatever the
        // previous entity bound in those slots.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert passes NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int values are widened to long for bindLong; they need no null check because primitives
        // cannot be null.
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getUid());
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        Integer gender = entity.getGender();
        // The Integer is unboxed only inside this check, so a null gender never throws here and is
        // stored as NULL.
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
        // Text fields from PHONE through BBS_COOKIE_VALUE all follow one rule: bind the value when
        // it is non-null, otherwise leave NULL from clearBindings.
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(10, sign);
        }
        String bearer_token = entity.getBearer_token();
        if (bearer_token != null) {
            stmt.bindString(11, bearer_token);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(13, country);
        }
        String intelcode = entity.getIntelcode();
        if (intelcode != null) {
            stmt.bindString(14, intelcode);
        }
        String rename_card = entity.getRename_card();
        if (rename_card != null) {
            stmt.bindString(15, rename_card);
        }
        String easemob = entity.getEasemob();
        if (easemob != null) {
            stmt.bindString(16, easemob);
        }
        String bbsCookieName = entity.getBbsCookieName();
        if (bbsCookieName != null) {
            stmt.bindString(17, bbsCookieName);
        }
        String bbsCookieValue = entity.getBbsCookieValue();
        if (bbsCookieValue != null) {
            stmt.bindString(18, bbsCookieValue);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; parameter numbers
     * and null handling must match it exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataEntity entity) {
        // Clears values left by the last entity, for the same reason as in the other overload.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getUid());
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(10, sign);
        }
        String bearer_token = entity.getBearer_token();
        if (bearer_token != null) {
            stmt.bindString(11, bearer_token);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(13, country);
        }
        String intelcode = entity.getIntelcode();
        if (intelcode != null) {
            stmt.bindString(14, intelcode);
        }
        String rename_card = entity.getRename_card();
        if (rename_card != null) {
            stmt.bindString(15, rename_card);
        }
        String easemob = entity.getEasemob();
        if (easemob != null) {
            stmt.bindString(16, easemob);
        }
        String bbsCookieName = entity.getBbsCookieName();
        if (bbsCookieName != null) {
            stmt.bindString(17, bbsCookieName);
        }
        String bbsCookieValue = entity.getBbsCookieValue();
        if (bbsCookieValue != null) {
            stmt.bindString(18, bbsCookieValue);
        }
    }

    /**
     * Reads only the _id column at the entity's starting offset; a NULL there yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Allocates a new entity for each row and delegates all column reading to the overload below.
     */
    @Override
    public UserDataEntity readEntity(Cursor cursor, int offset) {
        UserDataEntity entity = new UserDataEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Can also refill an existing entity; each setter gets the column at offset plus ordinal, so
     * with offset 0 EMAIL is read from column 7.
     */
    @Override
    public void readEntity(Cursor cursor, UserDataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // USER_ID and UID are NOT NULL, so they are read with getInt and no isNull guard.
        entity.setUser_id(cursor.getInt(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The isNull guard keeps a NULL gender as null instead of turning it into a number.
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSign(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBearer_token(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCountry(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntelcode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRename_card(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEasemob(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBbsCookieName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBbsCookieValue(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    /**
     * rowId is the id SQLite assigned on insert; storing it in the entity means getKey and hasKey
     * report the stored key from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserDataEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity and an entity that was never inserted both give null.
     */
    @Override
    public Long getKey(UserDataEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Dereferences entity without a check, so callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(UserDataEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Declares the entity mutable to AbstractDao, matching the setters that readEntity and
     * updateKeyAfterInsert call.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
