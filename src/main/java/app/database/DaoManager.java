/*
 * Keeps one greenDAO session in static state: init fills it and every other method reads it, so
 * init must run before any DAO or query is requested. The static getters wrap that session in a
 * new BaseDao subclass on every call, and many names are aliases that return the same kind of DAO.
 * The instance methods use the session directly, for class-routed writes, login accounts sorted by
 * login time, the one-row-per-user data table, search history and statistics. The getInstance
 * singleton holds no state; it only gives those instance methods a receiver.
 */
package app.database;

import android.content.Context;

import com.greendao.CityInfoEntityDao;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.Pai_PublishEntityDao;
import com.greendao.SearchHistoryItemEntityDao;
import com.greendao.UserDataEntityDao;
import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.SearchHistoryItemEntity;
import com.wangjing.dbhelper.model.StatisticsEntity;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import app.common.db.BaseDao;
import app.dao.AddImgTextDao;
import app.dao.CityInfoDao;
import app.dao.ClassifyHiddenDataDao;
import app.dao.ClassifyPhotoDao;
import app.dao.ClassifyPublishTableDao;
import app.dao.ClassifySearchHistoryDao;
import app.dao.ColumnEditDao;
import app.dao.DiscoverViewStateDao;
import app.dao.FieldsInfoDao;
import app.dao.ForumImagePathDao;
import app.dao.ForumPublishDao;
import app.dao.ForumQiNiuKeyDao;
import app.dao.ForumViewStateDao;
import app.dao.ImageDao;
import app.dao.ImagePathDao;
import app.dao.MyDraftDao;
import app.dao.NewReadDao;
import app.dao.PaiPublishDao;
import app.dao.PublishVideoDao;
import app.dao.StatisticsDao;
import app.dao.TempVideoDao;
import app.dao.TypesDao;
import app.dao.UserDataDao;
import app.dao.UserLoginDao;
import app.dao.ViewHistoryItemDao;

/**
 * The app's local database: opens it once ({@link #init(Context)}), holds the session and hands
 * out the per-table DAOs, plus the account, history and statistics queries the screens share.
 */
public class DaoManager {
    /**
     * The file name handed to DatabaseOpenHelper; changing it opens a different database file from
     * the one already on the device.
     */
    public static final String DB_NAME = "app_local.db";
    private static DaoManager instance;
    /**
     * Null until init runs. Being static, it is shared by the singleton and by every static
     * getter.
     */
    private static DaoSession daoSession;

    private DaoManager() {
    }

    /** Opens (creating or upgrading) the database; later calls keep the first session. */
    public static synchronized void init(Context context) {
        // The null check under the class lock makes any repeated or concurrent init call a no-op
        // after the first.
        if (daoSession == null) {
            // Uses the application context, so the helper gets the app-wide context whatever
            // context the caller passed.
            Database db = new DatabaseOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
    }

    /**
     * Lazy and synchronized. The instance has no fields, so its methods work only once init has
     * set the shared session.
     */
    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    /**
     * Returns null if init has not run yet.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    // ---- per-table DAOs

    public static PaiPublishDao getPaiPublishDao() {
        // Builds a new wrapper on each call. BaseDao's constructor looks the entity DAO up in the
        // session, so calling any of these getters before init fails on the null session.
        return new PaiPublishDao(daoSession);
    }

    public static UserLoginDao getLoginDao() {
        return new UserLoginDao(daoSession);
    }

    /**
     * An alias of getLoginDao; both build the same kind of DAO over the same session.
     */
    public static UserLoginDao getUserLoginDao() {
        return getLoginDao();
    }

    public static UserDataDao getUserDataDao() {
        return new UserDataDao(daoSession);
    }

    /**
     * An alias of getUserDataDao, as with the other short-named getters below that delegate to a
     * get-prefixed one.
     */
    public static UserDataDao getUserDao() {
        return getUserDataDao();
    }

    public static ImagePathDao getImagePathDao() {
        return new ImagePathDao(daoSession);
    }

    public static PublishVideoDao getPublishVideoDao() {
        return new PublishVideoDao(daoSession);
    }

    public static ForumPublishDao getForumPublishDao() {
        return new ForumPublishDao(daoSession);
    }

    public static ForumPublishDao forumPublishDao() {
        return getForumPublishDao();
    }

    public static ForumImagePathDao forumImagePathDao() {
        return new ForumImagePathDao(daoSession);
    }

    public static MyDraftDao getMyDraftDao() {
        return new MyDraftDao(daoSession);
    }

    public static MyDraftDao myDraftDao() {
        return getMyDraftDao();
    }

    public static TypesDao getTypesBeanDao() {
        return new TypesDao(daoSession);
    }

    public static TypesDao typesDao() {
        return getTypesBeanDao();
    }

    public static AddImgTextDao getAddImgTextDao() {
        return new AddImgTextDao(daoSession);
    }

    public static AddImgTextDao imgTextDao() {
        return getAddImgTextDao();
    }

    public static ForumQiNiuKeyDao getForumQiNiuKeyDao() {
        return new ForumQiNiuKeyDao(daoSession);
    }

    public static ForumQiNiuKeyDao forumQiNiuKeyDao() {
        return getForumQiNiuKeyDao();
    }

    public static ImageDao getImageDao() {
        return new ImageDao(daoSession);
    }

    public static DiscoverViewStateDao getDiscoverViewStateDao() {
        return new DiscoverViewStateDao(daoSession);
    }

    public static NewReadDao getNewReadDao() {
        return new NewReadDao(daoSession);
    }

    public static ColumnEditDao getColumnEditDao() {
        return new ColumnEditDao(daoSession);
    }

    public static ClassifySearchHistoryDao getClassifySearchHistoryDao() {
        return new ClassifySearchHistoryDao(daoSession);
    }

    public static FieldsInfoDao getFieldsInfoDao() {
        return new FieldsInfoDao(daoSession);
    }

    public static ClassifyHiddenDataDao getClassifyHiddenDataDao() {
        return new ClassifyHiddenDataDao(daoSession);
    }

    public static ClassifyPhotoDao getClassifyPhotoDao() {
        return new ClassifyPhotoDao(daoSession);
    }

    public static ClassifyPublishTableDao getClassifyPublishTableDao() {
        return new ClassifyPublishTableDao(daoSession);
    }

    public static ForumViewStateDao getForumViewStateDao() {
        return new ForumViewStateDao(daoSession);
    }

    public static TempVideoDao getTempVideoDao() {
        return new TempVideoDao(daoSession);
    }

    public static CityInfoDao getCityInfoDao() {
        return new CityInfoDao(daoSession);
    }

    public static ViewHistoryItemDao getViewHistoryItemDao() {
        return new ViewHistoryItemDao(daoSession);
    }

    /** The drafts' tables that clearing all drafts empties: post, forum post, video and draft list. */
    public static PaiPublishDao getPublishCacheDao() {
        return getPaiPublishDao();
    }

    public static ForumPublishDao getPublishTempDao() {
        return getForumPublishDao();
    }

    public static PublishVideoDao getPublishStateDao() {
        return getPublishVideoDao();
    }

    public static MyDraftDao getPublishRecordDao() {
        return getMyDraftDao();
    }

    /**
     * The migration's source and target (MyApplication.migrateDatabase): rows of the user data
     * table are read and written back through the same DAO.
     */
    public static BaseDao<UserDataEntity, Long> getSourceDao() {
        return getUserDataDao();
    }

    public static BaseDao<UserDataEntity, Long> getTargetDao() {
        return getUserDataDao();
    }

    // ---- entities of any table (routed by their class)

    public void insert(Object entity) {
        // The session chooses the DAO from the entity's runtime class. Unlike save, this does not
        // replace an existing row that has the same key.
        daoSession.insert(entity);
    }

    /** Inserts the row, or replaces the one with the same key. */
    public void save(Object entity) {
        daoSession.insertOrReplace(entity);
    }

    public void update(Object entity) {
        // Matches the stored row by the entity's key, so the entity needs its key set.
        daoSession.update(entity);
    }

    // ---- login accounts

    public QueryBuilder<UserLoginEntity> getUserLoginQueryBuilder() {
        // Built from the session's own UserLoginEntity DAO rather than a BaseDao wrapper;
        // getQueryBuilder and queryBuilder below are aliases of it.
        return daoSession.getUserLoginEntityDao().queryBuilder();
    }

    public QueryBuilder<UserLoginEntity> getQueryBuilder() {
        return getUserLoginQueryBuilder();
    }

    public QueryBuilder<UserLoginEntity> queryBuilder() {
        return getUserLoginQueryBuilder();
    }

    /** The accounts logged in on this device, the latest first. */
    public List<UserLoginEntity> queryAll() {
        // Sorted newest first, so an account that logged in today comes before one from yesterday.
        // getAll, getUsers and getUserList all return this same list.
        return getUserLoginQueryBuilder().orderDesc(UserLoginEntityDao.Properties.LoginTime).list();
    }

    public List<UserLoginEntity> getAll() {
        return queryAll();
    }

    public List<UserLoginEntity> getUsers() {
        return queryAll();
    }

    public List<UserLoginEntity> getUserList() {
        return queryAll();
    }

    public void deleteUserLogin(UserLoginEntity entity) {
        // Deletes by the entity's key, so the entity should come from one of the queries above.
        daoSession.getUserLoginEntityDao().delete(entity);
    }

    // ---- the logged-in user's data (one row per user id)

    public QueryBuilder<UserDataEntity> queryUserData() {
        // Returns a fresh builder on each call, so conditions one caller adds do not carry over to
        // another.
        return daoSession.getUserDataEntityDao().queryBuilder();
    }

    /** Stores the user's data, replacing the row kept for the same user id. */
    public void saveUser(UserDataEntity entity) {
        if (entity == null) {
            // A null entity is ignored rather than passed to greenDAO.
            return;
        }
        // Looks for the row already stored for this user id. limit(1) keeps unique() from failing
        // when more than one row matches.
        UserDataEntity old = queryUserData().where(UserDataEntityDao.Properties.User_id.eq(entity.getUser_id())).limit(1).unique();
        if (old != null) {
            // Example: user 42 is stored with id 5. The new entity takes id 5, so insertOrReplace
            // overwrites that row instead of adding a second row for user 42.
            entity.setId(old.getId());
        }
        // With no earlier row, the entity is written with its own id.
        daoSession.getUserDataEntityDao().insertOrReplace(entity);
    }

    /**
     * saveUserData and updateUser both take the same replace-by-user-id path, so neither ever adds
     * a second row for the same user.
     */
    public void saveUserData(UserDataEntity entity) {
        saveUser(entity);
    }

    public void updateUser(UserDataEntity entity) {
        saveUser(entity);
    }

    public void clearUserData() {
        // Removes every user's row, not only the row of the user now logged in.
        daoSession.getUserDataEntityDao().deleteAll();
    }

    // ---- other lists

    public QueryBuilder<Pai_PublishEntity> getPaiPublishQueryBuilder() {
        return daoSession.getPaiPublishEntityDao().queryBuilder();
    }

    public QueryBuilder<Forum_PublishEntity> getPublishQueryBuilder() {
        return daoSession.getForumPublishEntityDao().queryBuilder();
    }

    public QueryBuilder<CityInfoEntity> getCityInfoQueryBuilder() {
        return daoSession.getCityInfoEntityDao().queryBuilder();
    }

    public QueryBuilder<SearchHistoryItemEntity> searchHistoryQueryBuilder() {
        return daoSession.getSearchHistoryItemEntityDao().queryBuilder();
    }

    public void insertSearchHistory(SearchHistoryItemEntity entity) {
        // A plain insert; nothing here checks for an earlier entry with the same content.
        daoSession.getSearchHistoryItemEntityDao().insert(entity);
    }

    /** Empties the search history. */
    public void deleteAll() {
        daoSession.getSearchHistoryItemEntityDao().deleteAll();
    }

    public void insertStatistic(StatisticsEntity entity) {
        // Each statistics call builds a new StatisticsDao wrapper over the shared session, as the
        // static getters do.
        new StatisticsDao(daoSession).insert(entity);
    }

    public List<StatisticsEntity> queryAllStatistics() {
        return new StatisticsDao(daoSession).loadAll();
    }

    public void clearStatistics() {
        // Empties the whole statistics table, so rows from queryAllStatistics that a caller has
        // not yet handled are gone from the database.
        new StatisticsDao(daoSession).deleteAll();
    }
}
