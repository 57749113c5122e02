/*
 * Wraps greenDAO access to the app's local tables in static methods. Each method gets a DAO from
 * DaoManager and builds a QueryBuilder whose where conditions all apply together, then lists rows,
 * loads one with unique(), inserts, or deletes. Drafts are tied to images by storing the draft id
 * in each image's Pid, so the draft deletion methods remove both. Classify publish rows are tied
 * by Cid to hidden data, field infos and photos, and deleteClassifyPublish removes them together.
 * The only shared mutable state is newReadCleaned, which gates the one-time purge in
 * recordNewRead; the draft lists and search history take the current user id from UserSession.
 */
package app.localdb;

import com.greendao.AddImgTextEntityDao;
import com.greendao.CityInfoEntityDao;
import com.greendao.ClassifyHiddenDataEntityDao;
import com.greendao.ClassifyPhotoEntityDao;
import com.greendao.ClassifyPublishTableEntityDao;
import com.greendao.ClassifySearchHistoryEntityDao;
import com.greendao.ColumnEditEntityDao;
import com.greendao.DiscoverViewStateEntityDao;
import com.greendao.FieldsInfoEntityDao;
import com.greendao.ForumQiNiuKeyEntityDao;
import com.greendao.ForumViewStateEntityDao;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.ImageEntityDao;
import com.greendao.MyDraftEntityDao;
import com.greendao.NewReadEntifyDao;
import com.greendao.TempVideoEntityDao;
import com.greendao.TypesBeanDao;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.CityInfoEntity;
import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;
import com.wangjing.dbhelper.model.ClassifyPhotoEntity;
import com.wangjing.dbhelper.model.ClassifyPublishTableEntity;
import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;
import com.wangjing.dbhelper.model.FieldsInfoEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;
import com.wangjing.dbhelper.model.ForumViewStateEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.ImageEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.wangjing.dbhelper.model.NewReadEntify;
import com.wangjing.dbhelper.model.TempVideoEntity;
import com.wangjing.dbhelper.model.TypesBean;

import app.account.UserSession;
import app.marker.MarkerInfo;

import app.database.DaoManager;

import java.util.Date;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;

import org.greenrobot.greendao.query.QueryBuilder;

public class LocalDbHelper {
    /**
     * Starts false and is set by recordNewRead after its first purge, so the purge runs again only
     * if something resets this public flag.
     */
    public static boolean newReadCleaned = false;

    /**
     * Reports whether any NewReadEntify row carries exactly this tag; recordNewRead relies on it
     * to avoid inserting the same tag twice.
     */
    public static boolean hasReadTag(String tag) {
        QueryBuilder<NewReadEntify> qb = DaoManager.getNewReadDao().queryBuilder();
        qb.where(NewReadEntifyDao.Properties.Tag.eq(tag));
        List<NewReadEntify> cache = qb.list();
        return cache.size() > 0;
    }

    public static void recordNewRead(String tag) {
        // Once per process, purge read tags older than three days
        if (!newReadCleaned) {
            QueryBuilder<NewReadEntify> qb = DaoManager.getNewReadDao().queryBuilder();
            // The cutoff is now minus 259,200,000 ms (3 × 24 × 3600 × 1000), a product that still
            // fits in int before it is subtracted from the long timestamp; only rows strictly
            // older are loaded and deleted.
            qb.where(NewReadEntifyDao.Properties.Time.lt(new Date().getTime() - 3 * 24 * 3600 * 1000));
            List<NewReadEntify> cache = qb.list();
            DaoManager.getNewReadDao().deleteAll(cache);
            newReadCleaned = true;
        }
        // A tag already present returns early, so its row keeps its original time and can still
        // age out of the purge even if the tag is recorded again.
        if (hasReadTag(tag)) {
            return;
        }
        // New rows are stamped with the current time in milliseconds, the same unit the purge
        // cutoff uses.
        NewReadEntify newReadEntify = new NewReadEntify();
        newReadEntify.setTag(tag);
        newReadEntify.setTime(new Date().getTime());
        DaoManager.getNewReadDao().insert(newReadEntify);
    }

    public static void init() {
    }

    /**
     * Arguments map by position onto insertDraft: Type fills the cura_mode slot, empty strings
     * fill filePath, title and subtitle, filePath goes to play, title to hb and cura_mode to sex,
     * and zero, null, empty or false fill the rest. Returns the new draft's id.
     */
    public static Long createDraft(int Type, String Uid, String Url, String filePath, String title, int cura_mode) {
        return insertDraft(Uid, Url, "", "", Type, "", filePath, title, cura_mode, 0, 0l, 0, null, "", "", false, false, null, 0);
    }

    /**
     * Appends every column from the topped, recommend and others lists, in that order, and removes
     * no earlier rows; clearTopColumns is what empties the table. Each of the three lists must be
     * non-null.
     */
    public static void saveHomeColumns(HomeColumnsEntity homeColumnsEntity) {
        List<ColumnEditEntity> topped = homeColumnsEntity.getTopped();
        List<ColumnEditEntity> recommend = homeColumnsEntity.getRecommend();
        List<ColumnEditEntity> others = homeColumnsEntity.getOthers();
        for (int i = 0; i < topped.size(); i++) {
            ColumnEditEntity toppedColumn = topped.get(i);
            // A new entity receives only the eight copied fields rather than reusing the source
            // object, so any key the source carries is not written. The same copy is repeated for
            // the other two lists.
            ColumnEditEntity columnEditEntity = new ColumnEditEntity();
            columnEditEntity.setIs_top(toppedColumn.getIs_top());
            columnEditEntity.setIs_delete(toppedColumn.is_delete());
            columnEditEntity.setIs_recommend(toppedColumn.getIs_recommend());
            columnEditEntity.setCol_type(toppedColumn.getCol_type());
            columnEditEntity.setCol_sort(toppedColumn.getCol_sort());
            columnEditEntity.setCol_name(toppedColumn.getCol_name());
            columnEditEntity.setCol_id(toppedColumn.getCol_id());
            columnEditEntity.setCol_extra(toppedColumn.getCol_extra());
            DaoManager.getColumnEditDao().insert(columnEditEntity);
        }
        for (int i = 0; i < recommend.size(); i++) {
            ColumnEditEntity recommendColumn = recommend.get(i);
            ColumnEditEntity columnEditEntity = new ColumnEditEntity();
            columnEditEntity.setIs_top(recommendColumn.getIs_top());
            columnEditEntity.setIs_delete(recommendColumn.is_delete());
            columnEditEntity.setIs_recommend(recommendColumn.getIs_recommend());
            columnEditEntity.setCol_type(recommendColumn.getCol_type());
            columnEditEntity.setCol_sort(recommendColumn.getCol_sort());
            columnEditEntity.setCol_name(recommendColumn.getCol_name());
            columnEditEntity.setCol_id(recommendColumn.getCol_id());
            columnEditEntity.setCol_extra(recommendColumn.getCol_extra());
            DaoManager.getColumnEditDao().insert(columnEditEntity);
        }
        for (int i = 0; i < others.size(); i++) {
            ColumnEditEntity otherColumn = others.get(i);
            ColumnEditEntity columnEditEntity = new ColumnEditEntity();
            columnEditEntity.setIs_top(otherColumn.getIs_top());
            columnEditEntity.setIs_delete(otherColumn.is_delete());
            columnEditEntity.setIs_recommend(otherColumn.getIs_recommend());
            columnEditEntity.setCol_type(otherColumn.getCol_type());
            columnEditEntity.setCol_sort(otherColumn.getCol_sort());
            columnEditEntity.setCol_name(otherColumn.getCol_name());
            columnEditEntity.setCol_id(otherColumn.getCol_id());
            columnEditEntity.setCol_extra(otherColumn.getCol_extra());
            DaoManager.getColumnEditDao().insert(columnEditEntity);
        }

    }

    /**
     * Returns every stored column row, with no filter or ordering.
     */
    public static List<ColumnEditEntity> getColumnEdits() {
        return DaoManager.getColumnEditDao().loadAll();
    }

    /**
     * Both conditions must hold: rows with Is_recommend 0 and Is_top 0.
     */
    public static List<ColumnEditEntity> getRecommendColumns() {
        QueryBuilder<ColumnEditEntity> qb = DaoManager.getColumnEditDao().queryBuilder();
        qb.where(ColumnEditEntityDao.Properties.Is_recommend.eq(0));
        qb.where(ColumnEditEntityDao.Properties.Is_top.eq(0));
        return qb.list();
    }

    /**
     * Rows with Is_recommend 1 and Is_top 0, the counterpart of getRecommendColumns.
     */
    public static List<ColumnEditEntity> getUntoppedRecommendColumns() {
        QueryBuilder<ColumnEditEntity> qb = DaoManager.getColumnEditDao().queryBuilder();
        qb.where(ColumnEditEntityDao.Properties.Is_recommend.eq(1));
        qb.where(ColumnEditEntityDao.Properties.Is_top.eq(0));
        return qb.list();
    }

    /**
     * Deletes every ColumnEditEntity row, topped or not, leaving an empty table for
     * saveHomeColumns to refill.
     */
    public static void clearTopColumns() {
        DaoManager.getColumnEditDao().deleteAll();
    }

    /**
     * Matches Is_top 1 regardless of Is_recommend.
     */
    public static List<ColumnEditEntity> getTopColumns() {
        QueryBuilder<ColumnEditEntity> qb = DaoManager.getColumnEditDao().queryBuilder();
        qb.where(ColumnEditEntityDao.Properties.Is_top.eq(1));
        return qb.list();
    }

    /**
     * Logged-out searches are stored with uid 0. Each call inserts a new row, so repeating a
     * keyword leaves duplicate entries.
     */
    public static void saveSearchHistory(int categoryId, String keyword) {
        int uid = 0;
        if (UserSession.getInstance().isLoggedIn()) {
            uid = UserSession.getInstance().getUserId();
        }
        ClassifySearchHistoryEntity entity = new ClassifySearchHistoryEntity();
        entity.setKeyword(keyword);
        entity.setTimestamp(System.currentTimeMillis());
        entity.setUid(uid);
        entity.setCategoryId(categoryId);
        DaoManager.getClassifySearchHistoryDao().insert(entity);
    }

    /**
     * Filters by category only, not by uid, so entries saved under any user, including uid 0, come
     * back together.
     */
    public static List<ClassifySearchHistoryEntity> getRecentSearches(int categoryId) {
        QueryBuilder<ClassifySearchHistoryEntity> qb = DaoManager.getClassifySearchHistoryDao().queryBuilder();
        qb.where(ClassifySearchHistoryEntityDao.Properties.CategoryId.eq(categoryId));
        // The timestamp set in saveSearchHistory is the ordering key, newest first, and the result
        // is capped at 10 rows per category.
        qb.orderDesc(ClassifySearchHistoryEntityDao.Properties.Timestamp);
        qb.limit(10);
        return qb.list();
    }

    /**
     * Loads the matching rows and deletes them as entities; an empty result skips the delete call.
     */
    public static void deleteSearchHistoryByCategory(int categoryId) {
        QueryBuilder<ClassifySearchHistoryEntity> qb = DaoManager.getClassifySearchHistoryDao().queryBuilder();
        qb.where(ClassifySearchHistoryEntityDao.Properties.CategoryId.eq(categoryId));
        List<ClassifySearchHistoryEntity> historyEntities = qb.list();
        if (historyEntities != null && historyEntities.size() > 0) {
            DaoManager.getClassifySearchHistoryDao().deleteAll(historyEntities);
        }
    }

    /**
     * Appends the given rows as they are, without replacing earlier rows for the same cid;
     * deleteClassifyPublish is what removes them per cid.
     */
    public static void saveFieldsInfos(List<FieldsInfoEntity> fieldsInfoEntities) {
        DaoManager.getFieldsInfoDao().insertAll(fieldsInfoEntities);
    }

    public static List<FieldsInfoEntity> getFieldsInfos(long cid) {
        QueryBuilder<FieldsInfoEntity> qb = DaoManager.getFieldsInfoDao().queryBuilder();
        qb.where(FieldsInfoEntityDao.Properties.Cid.eq(cid));
        return qb.list();
    }

    /**
     * Appends rows; deleteClassifyPublish removes them per cid.
     */
    public static void saveClassifyHiddenData(List<ClassifyHiddenDataEntity> classifyHiddenDataEntityList) {
        DaoManager.getClassifyHiddenDataDao().insertAll(classifyHiddenDataEntityList);
    }

    public static List<ClassifyHiddenDataEntity> getClassifyHiddenData(long cid) {
        QueryBuilder<ClassifyHiddenDataEntity> qb = DaoManager.getClassifyHiddenDataDao().queryBuilder();
        qb.where(ClassifyHiddenDataEntityDao.Properties.Cid.eq(cid));
        return qb.list();
    }

    /**
     * Appends photos; getClassifyPhotos finds them later by TypeId and Cid.
     */
    public static void saveClassifyPhotos(List<ClassifyPhotoEntity> photoEntityList) {
        DaoManager.getClassifyPhotoDao().insertAll(photoEntityList);
    }

    /**
     * Both conditions must match. deleteClassifyPublish calls this with a field's id converted to
     * a string as typeId.
     */
    public static List<ClassifyPhotoEntity> getClassifyPhotos(String typeId, long cid) {
        QueryBuilder<ClassifyPhotoEntity> qb = DaoManager.getClassifyPhotoDao().queryBuilder();
        qb.where(ClassifyPhotoEntityDao.Properties.TypeId.eq(typeId), ClassifyPhotoEntityDao.Properties.Cid.eq(cid));
        return qb.list();
    }

    /**
     * Inserts a new row on every call rather than updating the row for tid. getForumViewState
     * reads it back with unique(), which returns null when nothing matches and expects at most one
     * row.
     */
    public static void saveForumViewState(int tid, int scrollY, int page) {
        ForumViewStateEntity forumViewStateEntity = new ForumViewStateEntity();
        forumViewStateEntity.setTid(tid);
        forumViewStateEntity.setScrollY(scrollY);
        forumViewStateEntity.setPage(page);
        DaoManager.getForumViewStateDao().insert(forumViewStateEntity);
    }

    /**
     * Same pattern keyed by url, read back with unique() in getDiscoverViewState.
     */
    public static void saveDiscoverViewState(String url, int scrollY, int page) {
        DiscoverViewStateEntity discoverViewStateEntity = new DiscoverViewStateEntity();
        discoverViewStateEntity.setUrl(url);
        discoverViewStateEntity.setScrollY(scrollY);
        discoverViewStateEntity.setPage(page);
        DaoManager.getDiscoverViewStateDao().insert(discoverViewStateEntity);
    }

    public static ForumViewStateEntity getForumViewState(int tid) {
        QueryBuilder<ForumViewStateEntity> qb = DaoManager.getForumViewStateDao().queryBuilder();
        qb.where(ForumViewStateEntityDao.Properties.Tid.eq(tid));
        return qb.unique();
    }

    public static DiscoverViewStateEntity getDiscoverViewState(String url) {
        QueryBuilder<DiscoverViewStateEntity> qb = DaoManager.getDiscoverViewStateDao().queryBuilder();
        qb.where(DiscoverViewStateEntityDao.Properties.Url.eq(url));
        return qb.unique();
    }

    /**
     * The image is linked to its owner through pid, which the draft methods match against a draft
     * id; the two remaining constructor values are an empty string and 0.
     */
    public static void saveImage(String filePath, Long pid) {
        ImageEntity imageEntity = new ImageEntity(pid, filePath, "", 0);
        DaoManager.getImageDao().insert(imageEntity);
    }

    /**
     * Runs one SQL DELETE for every image with this pid without loading them first; entities
     * already held in greenDAO's identity scope are not detached.
     */
    public static void deleteImagesByPid(Long pid) {
        QueryBuilder<ImageEntity> qb = DaoManager.getImageDao().queryBuilder();
        qb.where(ImageEntityDao.Properties.Pid.eq(pid));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Stamps the draft with the current Date, which getDraftsByUid sorts on. greenDAO assigns the
     * key during insert, so getId() returns the new row's id.
     */
    public static Long insertDraft(String Uid, String Url, String filePath, String title, int cura_mode, String subtitle, String play, String hb, int sex, int timer_switch, Long timer, int local, String youtubeKey, String videoTitle, String videoDesc, boolean isUploadTx, boolean isOnlyFeed, List<MarkerInfo> list, int liveType) {
        MyDraftEntity draftTable = new MyDraftEntity(Uid, Url, filePath, title, cura_mode, subtitle, play, new Date(), hb, sex, timer_switch, timer, local, youtubeKey, videoTitle, videoDesc, isUploadTx, isOnlyFeed, list, liveType);
        DaoManager.getMyDraftDao().insert(draftTable);
        return draftTable.getId();
    }

    /**
     * Returns null when no draft has this id.
     */
    public static MyDraftEntity getDraftById(Long id) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Id.eq(id));
        return qb.unique();
    }

    /**
     * Deletes each matching draft and then every image whose Pid equals that draft's id; nothing
     * happens when no draft matches.
     */
    public static void deleteDraftAndImages(Long id) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Id.eq(id));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && !draftTables.isEmpty()) {
            for (int i = 0; i < draftTables.size(); i++) {
                DaoManager.getMyDraftDao().delete(draftTables.get(i));
                QueryBuilder<ImageEntity> imageQB = DaoManager.getImageDao().queryBuilder();
                imageQB.where(ImageEntityDao.Properties.Pid.eq(draftTables.get(i).getId()));
                imageQB.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Selects drafts whose Pid and Type both match, then removes each one together with its
     * images, the same way deleteDraftAndImages does.
     */
    public static void deleteDraftsByPidAndType(int type, Long pid) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Pid.eq(pid), MyDraftEntityDao.Properties.Type.eq(type));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && !draftTables.isEmpty()) {
            for (int i = 0; i < draftTables.size(); i++) {
                DaoManager.getMyDraftDao().delete(draftTables.get(i));
                QueryBuilder<ImageEntity> imageQB = DaoManager.getImageDao().queryBuilder();
                imageQB.where(ImageEntityDao.Properties.Pid.eq(draftTables.get(i).getId()));
                imageQB.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Removes every draft stored under this uid string, together with its images.
     */
    public static void deleteDraftsByUid(String uid) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Uid.eq(uid));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && !draftTables.isEmpty()) {
            for (int i = 0; i < draftTables.size(); i++) {
                DaoManager.getMyDraftDao().delete(draftTables.get(i));
                QueryBuilder<ImageEntity> imageQB = DaoManager.getImageDao().queryBuilder();
                imageQB.where(ImageEntityDao.Properties.Pid.eq(draftTables.get(i).getId()));
                imageQB.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Resets Status to 0, the value getDraftsByUid, getUnreadDrafts and getPendingDrafts filter
     * on, sets the new type, and then writes the list back through insertAll. Nothing happens when
     * no draft matches.
     */
    public static void updateDraftTypeById(int type, Long draftId) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Id.eq(draftId));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && draftTables.size() > 0) {
            for (int i = 0; i < draftTables.size(); i++) {
                draftTables.get(i).setStatus(0);
                draftTables.get(i).setType(type);
            }
            DaoManager.getMyDraftDao().insertAll(draftTables);
        }
    }

    /**
     * Applies the same update to every draft whose Pid matches.
     */
    public static void updateDraftTypeByPid(int type, Long pid) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Pid.eq(pid));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && draftTables.size() > 0) {
            for (int i = 0; i < draftTables.size(); i++) {
                draftTables.get(i).setStatus(0);
                draftTables.get(i).setType(type);
            }
            DaoManager.getMyDraftDao().insertAll(draftTables);
        }
    }

    /**
     * Lists only drafts with Status 0, oldest Time first.
     */
    public static List<MyDraftEntity> getDraftsByUid(String uid) {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Uid.eq(uid), MyDraftEntityDao.Properties.Status.eq(0));
        qb.orderAsc(MyDraftEntityDao.Properties.Time);
        return qb.list();
    }

    /**
     * Uses the same Pid link that saveImage writes and the draft deletions clear.
     */
    public static List<ImageEntity> getImagesByPid(Long pid) {
        QueryBuilder<ImageEntity> qb = DaoManager.getImageDao().queryBuilder();
        qb.where(ImageEntityDao.Properties.Pid.eq(pid));
        return qb.list();
    }

    /**
     * The user id is turned into a string to match the Uid text column, so 42 becomes "42".
     * Returns drafts with Isread 1, the value markAllDraftsRead writes, and Status 0.
     */
    public static List<MyDraftEntity> getUnreadDrafts() {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Uid.eq("" + UserSession.getInstance().getUserId()), MyDraftEntityDao.Properties.Isread.eq(1), MyDraftEntityDao.Properties.Status.eq(0));
        return qb.list();
    }

    /**
     * Same filter with Isread 0, so this list and getUnreadDrafts split a user's Status 0 drafts
     * by that flag.
     */
    public static List<MyDraftEntity> getPendingDrafts() {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Uid.eq("" + UserSession.getInstance().getUserId()), MyDraftEntityDao.Properties.Isread.eq(0), MyDraftEntityDao.Properties.Status.eq(0));
        return qb.list();
    }

    /**
     * Sets Isread to 1 on every draft of the current user, whatever its Status, and writes them
     * back through insertAll.
     */
    public static void markAllDraftsRead() {
        QueryBuilder<MyDraftEntity> qb = DaoManager.getMyDraftDao().queryBuilder();
        qb.where(MyDraftEntityDao.Properties.Uid.eq("" + UserSession.getInstance().getUserId()));
        List<MyDraftEntity> draftTables = qb.list();
        if (draftTables != null && draftTables.size() > 0) {
            for (int i = 0; i < draftTables.size(); i++) {
                draftTables.get(i).setIsread(1);
            }
            DaoManager.getMyDraftDao().insertAll(draftTables);
        }
    }

    /**
     * Image-text rows linked to a draft by DraftId; deleteImgTextByDraftId removes the same set.
     */
    public static List<AddImgTextEntity> getImgTextsByDraftId(Long draftId) {
        QueryBuilder<AddImgTextEntity> qb = DaoManager.getAddImgTextDao().queryBuilder();
        qb.where(AddImgTextEntityDao.Properties.DraftId.eq(draftId));
        return qb.list();
    }

    /**
     * Looks up image-text rows by FailId instead of DraftId.
     */
    public static List<AddImgTextEntity> getFailedImgTexts(Long failId) {
        QueryBuilder<AddImgTextEntity> qb = DaoManager.getAddImgTextDao().queryBuilder();
        qb.where(AddImgTextEntityDao.Properties.FailId.eq(failId));
        return qb.list();
    }

    public static void deleteImgTextByDraftId(Long draftId) {
        QueryBuilder<AddImgTextEntity> qb = DaoManager.getAddImgTextDao().queryBuilder();
        qb.where(AddImgTextEntityDao.Properties.DraftId.eq(draftId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Matches the Id column, so pid here is the publish row's own key.
     */
    public static void deleteForumPublish(Long pid) {
        QueryBuilder<Forum_PublishEntity> qb = DaoManager.getForumPublishDao().queryBuilder();
        qb.where(Forum_PublishEntityDao.Properties.Id.eq(pid));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteForumQiNiuKey(Long pId) {
        QueryBuilder<ForumQiNiuKeyEntity> qb = DaoManager.getForumQiNiuKeyDao().queryBuilder();
        qb.where(ForumQiNiuKeyEntityDao.Properties.ItemId.eq(pId));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Rows keyed by ItemId, the same column deleteForumQiNiuKey clears.
     */
    public static List<ForumQiNiuKeyEntity> getForumQiNiuKeys(Long itemId) {
        QueryBuilder<ForumQiNiuKeyEntity> qb = DaoManager.getForumQiNiuKeyDao().queryBuilder();
        qb.where(ForumQiNiuKeyEntityDao.Properties.ItemId.eq(itemId));
        return qb.list();
    }

    /**
     * Bulk-deletes rows that match both fid and pid.
     */
    public static void deleteTypesByFidPid(String fid, String pid) {
        QueryBuilder<TypesBean> qb = DaoManager.getTypesBeanDao().queryBuilder();
        qb.where(TypesBeanDao.Properties.Fid.eq(fid), TypesBeanDao.Properties.Pid.eq(pid));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The parameter order is pid then fid, the reverse of deleteTypesByFidPid; both conditions
     * must match.
     */
    public static List<TypesBean> getTypesByFidAndPid(String pid, String fid) {
        QueryBuilder<TypesBean> qb = DaoManager.getTypesBeanDao().queryBuilder();
        qb.where(TypesBeanDao.Properties.Fid.eq(fid), TypesBeanDao.Properties.Pid.eq(pid));
        return qb.list();
    }

    /**
     * Bulk-deletes by VideoPath, so a path with no row removes nothing.
     */
    public static void deleteTempVideo(String path) {
        QueryBuilder<TempVideoEntity> qb = DaoManager.getTempVideoDao().queryBuilder();
        qb.where(TempVideoEntityDao.Properties.VideoPath.eq(path));
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * City_id is compared as a string; an empty list comes back when nothing matches.
     */
    public static List<CityInfoEntity> getCityInfosById(String city_id) {
        QueryBuilder<CityInfoEntity> qb = DaoManager.getCityInfoDao().queryBuilder();
        qb.where(CityInfoEntityDao.Properties.City_id.eq(city_id));
        return qb.list();
    }

    public static List<CityInfoEntity> getAllCityInfos() {
        return DaoManager.getCityInfoDao().loadAll();
    }

    /**
     * Returns the row id that greenDAO's insert reports for the new row.
     */
    public static long insertClassifyPublish(ClassifyPublishTableEntity classifyPublishTable) {
         return DaoManager.getClassifyPublishTableDao().insert(classifyPublishTable);
    }
    /**
     * postId is matched against Cid; returns null when no row exists.
     */
    public static ClassifyPublishTableEntity getClassifyPublish(long postId) {
        QueryBuilder<ClassifyPublishTableEntity> qb = DaoManager.getClassifyPublishTableDao().queryBuilder();
        qb.where(ClassifyPublishTableEntityDao.Properties.Cid.eq(postId));
        return qb.unique();
    }
    /**
     * Removes the publish row for cid, then every hidden-data row and field info for it, and for
     * image fields the photos stored under them. Any exception is caught and printed, so steps
     * already done stay done and the remaining ones are skipped.
     */
    public static void deleteClassifyPublish(Long cid) {
        try{
            QueryBuilder<ClassifyPublishTableEntity> qb = DaoManager.getClassifyPublishTableDao().queryBuilder();
            qb.where(ClassifyPublishTableEntityDao.Properties.Cid.eq(cid));
            ClassifyPublishTableEntity classifyPublishTable = qb.unique();
            if(classifyPublishTable!=null){
                DaoManager.getClassifyPublishTableDao().delete(classifyPublishTable);
            }
            QueryBuilder<ClassifyHiddenDataEntity> hiddenDataQuery=DaoManager.getClassifyHiddenDataDao().queryBuilder();
            hiddenDataQuery.where(ClassifyHiddenDataEntityDao.Properties.Cid.eq(cid));
            List<ClassifyHiddenDataEntity> hiddenData=hiddenDataQuery.list();
            if(hiddenData!=null&&hiddenData.size()>0){
                for (int i = 0; i < hiddenData.size(); i++) {
                    ClassifyHiddenDataEntity classifyHiddenData=hiddenData.get(i);
                    DaoManager.getClassifyHiddenDataDao().delete(classifyHiddenData);
                }
            }
            QueryBuilder<FieldsInfoEntity> fieldInfoQuery=DaoManager.getFieldsInfoDao().queryBuilder();
            fieldInfoQuery.where(FieldsInfoEntityDao.Properties.Cid.eq(cid));
            List<FieldsInfoEntity> fieldInfo=fieldInfoQuery.list();
            if(fieldInfo!=null&&fieldInfo.size()>0){
                for(int i=0;i<fieldInfo.size();i++){
                    FieldsInfoEntity fieldsInfoEntity=fieldInfo.get(i);
                    // Image fields also own stored photos that must be removed
                    if("image".equals(fieldsInfoEntity.getType())){
                        // Photos are keyed by the field's id as a string plus cid, the same filter
                        // getClassifyPhotos applies.
                        List<ClassifyPhotoEntity> classifyPhotoEntityList=getClassifyPhotos(String.valueOf(fieldsInfoEntity.getField_id()),cid);
                        if(classifyPhotoEntityList!=null&&classifyPhotoEntityList.size()>0){
                            DaoManager.getClassifyPhotoDao().deleteAll(classifyPhotoEntityList);
                        }
                    }
                    DaoManager.getFieldsInfoDao().delete(fieldsInfoEntity);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates to deleteDraftAndImages with no extra steps.
     */
    public static void deleteDraftById(Long id) {
        deleteDraftAndImages(id);
    }

    /**
     * Delegates to deleteDraftsByPidAndType with the same arguments.
     */
    public static void deleteDraftRecord(int type, Long pid) {
        deleteDraftsByPidAndType(type, pid);
    }
}
