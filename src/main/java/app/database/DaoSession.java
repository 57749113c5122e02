/*
 * Builds one ready DAO per entity type for a single session of work against the database held by
 * DaoMaster. The constructor runs in three phases whose order matters. It first copies each
 * DaoConfig from the master's map and gives the copy an identity scope of the requested type. It
 * then constructs each DAO from its copy, with this session as owner. Finally it registers each
 * DAO under its entity class, so AbstractDaoSession's generic entity methods can route an object
 * to the right DAO. The DAOs and configs are built once and exposed through public final fields
 * and getters, so all users of one session share the same DAOs and caches.
 */
package app.database;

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
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;
import com.wangjing.dbhelper.model.ClassifyPublishTableEntity;
import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;
import com.wangjing.dbhelper.model.DraftTopic;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;
import com.wangjing.dbhelper.model.ForumViewStateEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.ImageEntity;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.wangjing.dbhelper.model.NewReadEntify;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;
import com.wangjing.dbhelper.model.SearchHistoryItemEntity;
import com.wangjing.dbhelper.model.StatisticsEntity;
import com.wangjing.dbhelper.model.StudentDemo;
import com.wangjing.dbhelper.model.TempVideoEntity;
import com.wangjing.dbhelper.model.TypesBean;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity type, each with its own copy of the DAO config.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs. Each holds this session's identity scope for its
     * entity type, and the DAO of the same type is built on it.
     */
    public final DaoConfig addImgTextConfig;
    public final DaoConfig cityInfoConfig;
    public final DaoConfig classifyHiddenDataConfig;
    public final DaoConfig classifyPhotoConfig;
    public final DaoConfig classifyPublishTableConfig;
    public final DaoConfig classifySearchHistoryConfig;
    public final DaoConfig columnEditConfig;
    public final DaoConfig discoverViewStateConfig;
    public final DaoConfig draftTopicConfig;
    public final DaoConfig fieldsInfoConfig;
    public final DaoConfig forumImagePathConfig;
    public final DaoConfig forumQiNiuKeyConfig;
    public final DaoConfig forumViewStateConfig;
    public final DaoConfig forumPublishConfig;
    public final DaoConfig imageConfig;
    public final DaoConfig imagePathConfig;
    public final DaoConfig myDraftConfig;
    public final DaoConfig newReadConfig;
    public final DaoConfig paiPublishConfig;
    public final DaoConfig publishVideoConfig;
    public final DaoConfig searchHistoryItemConfig;
    public final DaoConfig statisticsConfig;
    public final DaoConfig studentDemoConfig;
    public final DaoConfig tempVideoConfig;
    public final DaoConfig typesBeanConfig;
    public final DaoConfig userDataConfig;
    public final DaoConfig userLoginConfig;
    public final DaoConfig viewHistoryItemConfig;

    /**
     * Built once in the constructor from the matching config field and final from then on. Every
     * user of this session therefore works with the same DAO object and the same entity cache.
     */
    public final AddImgTextEntityDao addImgTextEntityDao;
    public final CityInfoEntityDao cityInfoEntityDao;
    public final ClassifyHiddenDataEntityDao classifyHiddenDataEntityDao;
    public final ClassifyPhotoEntityDao classifyPhotoEntityDao;
    public final ClassifyPublishTableEntityDao classifyPublishTableEntityDao;
    public final ClassifySearchHistoryEntityDao classifySearchHistoryEntityDao;
    public final ColumnEditEntityDao columnEditEntityDao;
    public final DiscoverViewStateEntityDao discoverViewStateEntityDao;
    public final DraftTopicDao draftTopicDao;
    public final FieldsInfoEntityDao fieldsInfoEntityDao;
    public final ForumImagePathEntityDao forumImagePathEntityDao;
    public final ForumQiNiuKeyEntityDao forumQiNiuKeyEntityDao;
    public final ForumViewStateEntityDao forumViewStateEntityDao;
    public final Forum_PublishEntityDao forumPublishEntityDao;
    public final ImageEntityDao imageEntityDao;
    public final ImagePathEntityDao imagePathEntityDao;
    public final MyDraftEntityDao myDraftEntityDao;
    public final NewReadEntifyDao newReadEntifyDao;
    public final Pai_PublishEntityDao paiPublishEntityDao;
    public final PublishVideoEntityDao publishVideoEntityDao;
    public final SearchHistoryItemEntityDao searchHistoryItemEntityDao;
    public final StatisticsEntityDao statisticsEntityDao;
    public final StudentDemoDao studentDemoDao;
    public final TempVideoEntityDao tempVideoEntityDao;
    public final TypesBeanDao typesBeanDao;
    public final UserDataEntityDao userDataEntityDao;
    public final UserLoginEntityDao userLoginEntityDao;
    public final ViewHistoryItemEntityDao viewHistoryItemEntityDao;

    /**
     * type sets caching for every DAO of the session at once. map is expected to be the master's
     * daoConfigMap and must contain every DAO class looked up below.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> map) {
        // Stores the database that this session's DAOs and session-level transactions run on.
        super(db);

        // map.get returns null for a DAO class that DaoMaster did not register, and the clone call
        // then throws, so this list must match DaoMaster's registrations. Cloning keeps the scope
        // set up on the next line off the master's shared config, so two sessions opened from one
        // master never share cached entities.
        addImgTextConfig = map.get(AddImgTextEntityDao.class).clone();
        // With Session, initIdentityScope gives the config a cache keyed by primary key, using a
        // long-keyed or an object-keyed cache depending on whether the key is numeric. With None,
        // the config gets no cache and every load builds a new object.
        addImgTextConfig.initIdentityScope(type);

        // The same copy-then-scope step repeats for each type. The order among types does not
        // matter, because no step reads another type's config.
        cityInfoConfig = map.get(CityInfoEntityDao.class).clone();
        cityInfoConfig.initIdentityScope(type);

        classifyHiddenDataConfig = map.get(ClassifyHiddenDataEntityDao.class).clone();
        classifyHiddenDataConfig.initIdentityScope(type);

        classifyPhotoConfig = map.get(ClassifyPhotoEntityDao.class).clone();
        classifyPhotoConfig.initIdentityScope(type);

        classifyPublishTableConfig = map.get(ClassifyPublishTableEntityDao.class).clone();
        classifyPublishTableConfig.initIdentityScope(type);

        classifySearchHistoryConfig = map.get(ClassifySearchHistoryEntityDao.class).clone();
        classifySearchHistoryConfig.initIdentityScope(type);

        columnEditConfig = map.get(ColumnEditEntityDao.class).clone();
        columnEditConfig.initIdentityScope(type);

        discoverViewStateConfig = map.get(DiscoverViewStateEntityDao.class).clone();
        discoverViewStateConfig.initIdentityScope(type);

        draftTopicConfig = map.get(DraftTopicDao.class).clone();
        draftTopicConfig.initIdentityScope(type);

        fieldsInfoConfig = map.get(FieldsInfoEntityDao.class).clone();
        fieldsInfoConfig.initIdentityScope(type);

        forumImagePathConfig = map.get(ForumImagePathEntityDao.class).clone();
        forumImagePathConfig.initIdentityScope(type);

        forumQiNiuKeyConfig = map.get(ForumQiNiuKeyEntityDao.class).clone();
        forumQiNiuKeyConfig.initIdentityScope(type);

        forumViewStateConfig = map.get(ForumViewStateEntityDao.class).clone();
        forumViewStateConfig.initIdentityScope(type);

        forumPublishConfig = map.get(Forum_PublishEntityDao.class).clone();
        forumPublishConfig.initIdentityScope(type);

        imageConfig = map.get(ImageEntityDao.class).clone();
        imageConfig.initIdentityScope(type);

        imagePathConfig = map.get(ImagePathEntityDao.class).clone();
        imagePathConfig.initIdentityScope(type);

        myDraftConfig = map.get(MyDraftEntityDao.class).clone();
        myDraftConfig.initIdentityScope(type);

        newReadConfig = map.get(NewReadEntifyDao.class).clone();
        newReadConfig.initIdentityScope(type);

        paiPublishConfig = map.get(Pai_PublishEntityDao.class).clone();
        paiPublishConfig.initIdentityScope(type);

        publishVideoConfig = map.get(PublishVideoEntityDao.class).clone();
        publishVideoConfig.initIdentityScope(type);

        searchHistoryItemConfig = map.get(SearchHistoryItemEntityDao.class).clone();
        searchHistoryItemConfig.initIdentityScope(type);

        statisticsConfig = map.get(StatisticsEntityDao.class).clone();
        statisticsConfig.initIdentityScope(type);

        studentDemoConfig = map.get(StudentDemoDao.class).clone();
        studentDemoConfig.initIdentityScope(type);

        tempVideoConfig = map.get(TempVideoEntityDao.class).clone();
        tempVideoConfig.initIdentityScope(type);

        typesBeanConfig = map.get(TypesBeanDao.class).clone();
        typesBeanConfig.initIdentityScope(type);

        userDataConfig = map.get(UserDataEntityDao.class).clone();
        userDataConfig.initIdentityScope(type);

        userLoginConfig = map.get(UserLoginEntityDao.class).clone();
        userLoginConfig.initIdentityScope(type);

        viewHistoryItemConfig = map.get(ViewHistoryItemEntityDao.class).clone();
        // Once this line runs, every config has its own scope. Nothing below reads map again, so
        // later changes to the master's map do not reach this session.
        viewHistoryItemConfig.initIdentityScope(type);

        // DAOs are constructed only after all configs exist, because each constructor takes its
        // config. Passing this gives each DAO a reference to the session that owns it.
        addImgTextEntityDao = new AddImgTextEntityDao(addImgTextConfig, this);
        cityInfoEntityDao = new CityInfoEntityDao(cityInfoConfig, this);
        classifyHiddenDataEntityDao = new ClassifyHiddenDataEntityDao(classifyHiddenDataConfig, this);
        classifyPhotoEntityDao = new ClassifyPhotoEntityDao(classifyPhotoConfig, this);
        classifyPublishTableEntityDao = new ClassifyPublishTableEntityDao(classifyPublishTableConfig, this);
        classifySearchHistoryEntityDao = new ClassifySearchHistoryEntityDao(classifySearchHistoryConfig, this);
        columnEditEntityDao = new ColumnEditEntityDao(columnEditConfig, this);
        discoverViewStateEntityDao = new DiscoverViewStateEntityDao(discoverViewStateConfig, this);
        draftTopicDao = new DraftTopicDao(draftTopicConfig, this);
        fieldsInfoEntityDao = new FieldsInfoEntityDao(fieldsInfoConfig, this);
        forumImagePathEntityDao = new ForumImagePathEntityDao(forumImagePathConfig, this);
        forumQiNiuKeyEntityDao = new ForumQiNiuKeyEntityDao(forumQiNiuKeyConfig, this);
        forumViewStateEntityDao = new ForumViewStateEntityDao(forumViewStateConfig, this);
        // The field name drops the underscore of the class name, as paiPublishEntityDao does
        // below; search for both spellings when renaming.
        forumPublishEntityDao = new Forum_PublishEntityDao(forumPublishConfig, this);
        imageEntityDao = new ImageEntityDao(imageConfig, this);
        imagePathEntityDao = new ImagePathEntityDao(imagePathConfig, this);
        myDraftEntityDao = new MyDraftEntityDao(myDraftConfig, this);
        newReadEntifyDao = new NewReadEntifyDao(newReadConfig, this);
        paiPublishEntityDao = new Pai_PublishEntityDao(paiPublishConfig, this);
        publishVideoEntityDao = new PublishVideoEntityDao(publishVideoConfig, this);
        searchHistoryItemEntityDao = new SearchHistoryItemEntityDao(searchHistoryItemConfig, this);
        statisticsEntityDao = new StatisticsEntityDao(statisticsConfig, this);
        studentDemoDao = new StudentDemoDao(studentDemoConfig, this);
        tempVideoEntityDao = new TempVideoEntityDao(tempVideoConfig, this);
        typesBeanDao = new TypesBeanDao(typesBeanConfig, this);
        userDataEntityDao = new UserDataEntityDao(userDataConfig, this);
        userLoginEntityDao = new UserLoginEntityDao(userLoginConfig, this);
        viewHistoryItemEntityDao = new ViewHistoryItemEntityDao(viewHistoryItemConfig, this);

        // registerDao maps each entity class to its DAO, so AbstractDaoSession's generic calls
        // such as insert(entity) or load(Class, key) can find the DAO from the object's class. An
        // entity type missing here can still be reached through its DAO field, but those generic
        // calls reject it.
        registerDao(AddImgTextEntity.class, addImgTextEntityDao);
        registerDao(CityInfoEntity.class, cityInfoEntityDao);
        registerDao(ClassifyHiddenDataEntity.class, classifyHiddenDataEntityDao);
        registerDao(ClassifyPhotoEntity.class, classifyPhotoEntityDao);
        registerDao(ClassifyPublishTableEntity.class, classifyPublishTableEntityDao);
        registerDao(ClassifySearchHistoryEntity.class, classifySearchHistoryEntityDao);
        registerDao(ColumnEditEntity.class, columnEditEntityDao);
        registerDao(DiscoverViewStateEntity.class, discoverViewStateEntityDao);
        registerDao(DraftTopic.class, draftTopicDao);
        registerDao(FieldsInfoEntity.class, fieldsInfoEntityDao);
        registerDao(ForumImagePathEntity.class, forumImagePathEntityDao);
        registerDao(ForumQiNiuKeyEntity.class, forumQiNiuKeyEntityDao);
        registerDao(ForumViewStateEntity.class, forumViewStateEntityDao);
        registerDao(Forum_PublishEntity.class, forumPublishEntityDao);
        registerDao(ImageEntity.class, imageEntityDao);
        registerDao(ImagePathEntity.class, imagePathEntityDao);
        registerDao(MyDraftEntity.class, myDraftEntityDao);
        registerDao(NewReadEntify.class, newReadEntifyDao);
        registerDao(Pai_PublishEntity.class, paiPublishEntityDao);
        registerDao(PublishVideoEntity.class, publishVideoEntityDao);
        registerDao(SearchHistoryItemEntity.class, searchHistoryItemEntityDao);
        registerDao(StatisticsEntity.class, statisticsEntityDao);
        registerDao(StudentDemo.class, studentDemoDao);
        registerDao(TempVideoEntity.class, tempVideoEntityDao);
        registerDao(TypesBean.class, typesBeanDao);
        registerDao(UserDataEntity.class, userDataEntityDao);
        registerDao(UserLoginEntity.class, userLoginEntityDao);
        // Each entity class is registered once. A second registerDao for the same class would
        // replace the earlier mapping.
        registerDao(ViewHistoryItemEntity.class, viewHistoryItemEntityDao);
    }
    
    /**
     * Each getter returns the instance built in the constructor, never a new one. draftTopicDao
     * and studentDemoDao are reachable only through their public fields.
     */
    public AddImgTextEntityDao getAddImgTextEntityDao() {
        return addImgTextEntityDao;
    }

    public CityInfoEntityDao getCityInfoEntityDao() {
        return cityInfoEntityDao;
    }

    public ClassifyHiddenDataEntityDao getClassifyHiddenDataEntityDao() {
        return classifyHiddenDataEntityDao;
    }

    public ClassifyPhotoEntityDao getClassifyPhotoEntityDao() {
        return classifyPhotoEntityDao;
    }

    public ClassifyPublishTableEntityDao getClassifyPublishTableEntityDao() {
        return classifyPublishTableEntityDao;
    }

    public ClassifySearchHistoryEntityDao getClassifySearchHistoryEntityDao() {
        return classifySearchHistoryEntityDao;
    }

    public ColumnEditEntityDao getColumnEditEntityDao() {
        return columnEditEntityDao;
    }

    public DiscoverViewStateEntityDao getDiscoverViewStateEntityDao() {
        return discoverViewStateEntityDao;
    }

    public FieldsInfoEntityDao getFieldsInfoEntityDao() {
        return fieldsInfoEntityDao;
    }

    public ForumImagePathEntityDao getForumImagePathEntityDao() {
        return forumImagePathEntityDao;
    }

    public ForumQiNiuKeyEntityDao getForumQiNiuKeyEntityDao() {
        return forumQiNiuKeyEntityDao;
    }

    public ForumViewStateEntityDao getForumViewStateEntityDao() {
        return forumViewStateEntityDao;
    }

    public Forum_PublishEntityDao getForumPublishEntityDao() {
        return forumPublishEntityDao;
    }

    public ImageEntityDao getImageEntityDao() {
        return imageEntityDao;
    }

    public ImagePathEntityDao getImagePathEntityDao() {
        return imagePathEntityDao;
    }

    public MyDraftEntityDao getMyDraftEntityDao() {
        return myDraftEntityDao;
    }

    public NewReadEntifyDao getNewReadEntifyDao() {
        return newReadEntifyDao;
    }

    public Pai_PublishEntityDao getPaiPublishEntityDao() {
        return paiPublishEntityDao;
    }

    public PublishVideoEntityDao getPublishVideoEntityDao() {
        return publishVideoEntityDao;
    }

    public SearchHistoryItemEntityDao getSearchHistoryItemEntityDao() {
        return searchHistoryItemEntityDao;
    }

    public StatisticsEntityDao getStatisticsEntityDao() {
        return statisticsEntityDao;
    }

    public TempVideoEntityDao getTempVideoEntityDao() {
        return tempVideoEntityDao;
    }

    /**
     * The getter name differs from both the field typesBeanDao it returns and the DAO class name.
     */
    public TypesBeanDao getTypesBeanEntityDao() {
        return typesBeanDao;
    }

    public UserDataEntityDao getUserDataEntityDao() {
        return userDataEntityDao;
    }

    public UserLoginEntityDao getUserLoginEntityDao() {
        return userLoginEntityDao;
    }

    public ViewHistoryItemEntityDao getViewHistoryItemEntityDao() {
        return viewHistoryItemEntityDao;
    }

    /**
     * Starts a new, empty QueryBuilder on every call, so conditions added by one caller never
     * carry into another's query. With no conditions added, the built query's list() returns every
     * stored view-history row. Rows are loaded through this session's view-history DAO, so
     * entities already held in its identity scope come back as those same objects.
     */
    public org.greenrobot.greendao.query.QueryBuilder<ViewHistoryItemEntity> queryViewHistory() {
        return viewHistoryItemEntityDao.queryBuilder();
    }

}
