/*
 * Sets up the greenDAO schema for the app's local SQLite database. One fixed list of DAO classes
 * appears in four places that must stay in step: table creation, table dropping, DAO registration
 * in the constructor, and the per-class lookups in DaoSession. The constructor registers each DAO
 * class, which fills the inherited daoConfigMap; newSession then hands that map to a DaoSession,
 * which copies each entry. DevOpenHelper ties the schema version to Android's open-helper
 * lifecycle and creates every table when the database is first made. A DaoMaster must be built on
 * an opened database before newSession is called.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.greendao.AddImgTextEntityDao;
import com.greendao.CityInfoEntityDao;
import com.greendao.ClassifyHiddenDataEntityDao;
import com.greendao.ClassifyPhotoEntityDao;
import com.greendao.ClassifyPublishTableEntityDao;
import com.greendao.ClassifySearchHistoryEntityDao;
import com.greendao.ColumnEditEntityDao;
import com.greendao.DiscoverViewStateEntityDao;
import com.greendao.DraftTopicDao;
import com.greendao.FieldsInfoEntityDao;
import com.greendao.ForumImagePathEntityDao;
import com.greendao.ForumQiNiuKeyEntityDao;
import com.greendao.ForumViewStateEntityDao;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.ImageEntityDao;
import com.greendao.ImagePathEntityDao;
import com.greendao.MyDraftEntityDao;
import com.greendao.NewReadEntifyDao;
import com.greendao.Pai_PublishEntityDao;
import com.greendao.PublishVideoEntityDao;
import com.greendao.SearchHistoryItemEntityDao;
import com.greendao.StatisticsEntityDao;
import com.greendao.StudentDemoDao;
import com.greendao.TempVideoEntityDao;
import com.greendao.TypesBeanDao;
import com.greendao.UserDataEntityDao;
import com.greendao.UserLoginEntityDao;
import com.greendao.ViewHistoryItemEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster. Android's SQLiteOpenHelper compares
     * it with the version stored in the database file: it calls onCreate for a new file and
     * onUpgrade when the stored number is lower. Raising this value is therefore how a schema
     * change reaches existing installs.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each generated DAO issues its own CREATE TABLE. With ifNotExists true, tables that
        // already exist are skipped; with false, an existing table makes the call fail. This
        // method opens no transaction, so unless the caller wraps it, a failure partway leaves the
        // earlier tables already created.
        AddImgTextEntityDao.createTable(db, ifNotExists);
        CityInfoEntityDao.createTable(db, ifNotExists);
        ClassifyHiddenDataEntityDao.createTable(db, ifNotExists);
        ClassifyPhotoEntityDao.createTable(db, ifNotExists);
        ClassifyPublishTableEntityDao.createTable(db, ifNotExists);
        ClassifySearchHistoryEntityDao.createTable(db, ifNotExists);
        ColumnEditEntityDao.createTable(db, ifNotExists);
        DiscoverViewStateEntityDao.createTable(db, ifNotExists);
        DraftTopicDao.createTable(db, ifNotExists);
        FieldsInfoEntityDao.createTable(db, ifNotExists);
        ForumImagePathEntityDao.createTable(db, ifNotExists);
        ForumQiNiuKeyEntityDao.createTable(db, ifNotExists);
        ForumViewStateEntityDao.createTable(db, ifNotExists);
        Forum_PublishEntityDao.createTable(db, ifNotExists);
        ImageEntityDao.createTable(db, ifNotExists);
        ImagePathEntityDao.createTable(db, ifNotExists);
        MyDraftEntityDao.createTable(db, ifNotExists);
        NewReadEntifyDao.createTable(db, ifNotExists);
        Pai_PublishEntityDao.createTable(db, ifNotExists);
        PublishVideoEntityDao.createTable(db, ifNotExists);
        SearchHistoryItemEntityDao.createTable(db, ifNotExists);
        StatisticsEntityDao.createTable(db, ifNotExists);
        StudentDemoDao.createTable(db, ifNotExists);
        TempVideoEntityDao.createTable(db, ifNotExists);
        TypesBeanDao.createTable(db, ifNotExists);
        UserDataEntityDao.createTable(db, ifNotExists);
        UserLoginEntityDao.createTable(db, ifNotExists);
        ViewHistoryItemEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Covers the same tables as createAllTables, one drop per DAO. With ifExists false, an
        // absent table makes the call fail. Dropping discards every row in these tables, so any
        // data that must survive has to be copied out first.
        AddImgTextEntityDao.dropTable(db, ifExists);
        CityInfoEntityDao.dropTable(db, ifExists);
        ClassifyHiddenDataEntityDao.dropTable(db, ifExists);
        ClassifyPhotoEntityDao.dropTable(db, ifExists);
        ClassifyPublishTableEntityDao.dropTable(db, ifExists);
        ClassifySearchHistoryEntityDao.dropTable(db, ifExists);
        ColumnEditEntityDao.dropTable(db, ifExists);
        DiscoverViewStateEntityDao.dropTable(db, ifExists);
        DraftTopicDao.dropTable(db, ifExists);
        FieldsInfoEntityDao.dropTable(db, ifExists);
        ForumImagePathEntityDao.dropTable(db, ifExists);
        ForumQiNiuKeyEntityDao.dropTable(db, ifExists);
        ForumViewStateEntityDao.dropTable(db, ifExists);
        Forum_PublishEntityDao.dropTable(db, ifExists);
        ImageEntityDao.dropTable(db, ifExists);
        ImagePathEntityDao.dropTable(db, ifExists);
        MyDraftEntityDao.dropTable(db, ifExists);
        NewReadEntifyDao.dropTable(db, ifExists);
        Pai_PublishEntityDao.dropTable(db, ifExists);
        PublishVideoEntityDao.dropTable(db, ifExists);
        SearchHistoryItemEntityDao.dropTable(db, ifExists);
        StatisticsEntityDao.dropTable(db, ifExists);
        StudentDemoDao.dropTable(db, ifExists);
        TempVideoEntityDao.dropTable(db, ifExists);
        TypesBeanDao.dropTable(db, ifExists);
        UserDataEntityDao.dropTable(db, ifExists);
        UserLoginEntityDao.dropTable(db, ifExists);
        ViewHistoryItemEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Declared abstract, so only a subclass can be instantiated. It fixes the version at
     * SCHEMA_VERSION and supplies only the first-creation step.
     */
    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs when the database is newly created, so none of these tables can exist
            // yet. A plain CREATE without IF NOT EXISTS is expected to succeed here.
            createAllTables(db, false);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase adapter so both constructors
        // share the registration path below.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call builds a DaoConfig for that DAO class and stores it in
        // daoConfigMap, keyed by the class. DaoSession's constructor fetches entries by class and
        // calls clone on them, so a DAO left out here makes session creation fail with a
        // NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddImgTextEntityDao.class);
        registerDaoClass(CityInfoEntityDao.class);
        registerDaoClass(ClassifyHiddenDataEntityDao.class);
        registerDaoClass(ClassifyPhotoEntityDao.class);
        registerDaoClass(ClassifyPublishTableEntityDao.class);
        registerDaoClass(ClassifySearchHistoryEntityDao.class);
        registerDaoClass(ColumnEditEntityDao.class);
        registerDaoClass(DiscoverViewStateEntityDao.class);
        registerDaoClass(DraftTopicDao.class);
        registerDaoClass(FieldsInfoEntityDao.class);
        registerDaoClass(ForumImagePathEntityDao.class);
        registerDaoClass(ForumQiNiuKeyEntityDao.class);
        registerDaoClass(ForumViewStateEntityDao.class);
        registerDaoClass(Forum_PublishEntityDao.class);
        registerDaoClass(ImageEntityDao.class);
        registerDaoClass(ImagePathEntityDao.class);
        registerDaoClass(MyDraftEntityDao.class);
        registerDaoClass(NewReadEntifyDao.class);
        registerDaoClass(Pai_PublishEntityDao.class);
        registerDaoClass(PublishVideoEntityDao.class);
        registerDaoClass(SearchHistoryItemEntityDao.class);
        registerDaoClass(StatisticsEntityDao.class);
        registerDaoClass(StudentDemoDao.class);
        registerDaoClass(TempVideoEntityDao.class);
        registerDaoClass(TypesBeanDao.class);
        registerDaoClass(UserDataEntityDao.class);
        registerDaoClass(UserLoginEntityDao.class);
        registerDaoClass(ViewHistoryItemEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope makes the new session keep loaded entities by primary key. Loading the
        // same row twice through that session therefore returns the same object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a
        // fresh object on every load. The same shared map is passed either way, because DaoSession
        // copies each config before changing it.
        return new DaoSession(db, type, daoConfigMap);
    }

}
