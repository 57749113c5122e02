/*
 * Lists a forum section's posts like the hot fragment, but adds a filter and puts a card for the
 * user's stored post draft at the top of the first page. When refreshing is set and the page is 1,
 * a response skips the recycler's setData. Its feed is kept in feedItems, the adapter is cleared,
 * and rebuildList merges that feed with a card built by loadFailedThread from the database draft
 * whose id is stored in preferences. Other pages and reloads go straight to setData.
 * Publish-result events rebuild the cached first page with a success or failure label, and the
 * fragment stays registered on the bus until onDestroy.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.greendao.Forum_PublishEntityDao;
import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import app.api2.ForumApi;
import app.event.upload.CounterEvent;
import app.event.upload.PostUpdatedEvent;
import app.forum.post.ItemList;
import app.forum.post.CountBox;
import app.forum.post.ValueBox;
import app.forum.post.LevelHolder;
import app.forum.post.OffsetBox;
import app.forum.post.SortItem;
import app.util.AdBannerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseLazyFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ForumListActivityEntity;
import net.duohuo.magapp.binyangba.entity.home.InfoFlowEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowListEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class ForumPlatePublishFragment extends BaseLazyFragment {
    @BindView(R.id.rv_content)
    public QfPullRefreshRecycleView rv_content;
    public ForumPlateDelegateAdapter delegateAdapter;
    public ForumApi forumApi = ApiClient.create(ForumApi.class);
    public String forumId;
    public int typeId = -1;
    public int tabId = -1;
    public int filterType = 0;
    public String filter;

    /**
     * This is the last first-page feed. It is kept so that publish events can rebuild the list
     * without a new request.
     */
    public List<ModuleItemEntity> feedItems;
    /**
     * Null when no matching draft exists; CountBox reloads clear it.
     */
    public ForumListActivityEntity.DataEntity.ThreadEntity failedThread;
    /**
     * rebuildList reads this from preferences, and loadFailedThread queries by this field, so it
     * must be set before that call.
     */
    public long failedPostId;

    public static final int PUBLISH_STATUS_NONE = 0;
    public static final int PUBLISH_STATUS_SUCCESS = 1;
    public static final int PUBLISH_STATUS_FAILED = 2;

    /**
     * Picks the card label: NONE shows the draft's replies text, SUCCESS shows an empty label and
     * FAILED shows the failure text. Each first-page reload sets it back to NONE.
     */
    public int publishState = PUBLISH_STATUS_NONE;

    /**
     * Decides in onSuc between rebuilding locally and calling setData; rebuildList clears it.
     */
    public boolean refreshing;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_plate_reply;
    }

    @Override
    public void initData() {
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        Bundle bundle = getArguments();
        forumId = bundle.getString("fid");
        typeId = bundle.getInt("typeid", -1);
        tabId = bundle.getInt("tabid", -1);
        initRecycler();
    }

    @Override
    public void onFirstShow() {
        // Set before the first request so its page-1 response goes through rebuildList.
        refreshing = true;
        loadingView.showLoading(false);
        requestPage();
    }

    public final void requestPage() {
        // filterType and filter start at 0 and null until a confirmed SortItem changes them.
        forumApi.getForumSectionIndex(rv_content.getmPage(), typeId, forumId, tabId, filterType, filter).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                loadingView.dismissLoadingView();
                // For example, onFirstShow sets refreshing on page 1, so the local rebuild runs.
                // Page 2, or a reload from CountBox, SortItem or LevelHolder that leaves
                // refreshing false, goes through setData.
                if (!refreshing || rv_content.getmPage() != 1) {
                    rv_content.setData(entity);
                } else {
                    feedItems = entity.getData().getFeed();
                    // Clearing first stops the new feed being appended to the old page.
                    delegateAdapter.clearModules();
                    publishState = PUBLISH_STATUS_NONE;
                    rebuildList(0);
                }
                ItemList itemList = new ItemList();
                MyApplication.getBus().post(itemList);

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorType) {
                // A failure only installs a retry click handler, which sends the same page again
                // with refreshing unchanged.
                loadingView.setOnFailedClickListener(v -> {
                    requestPage();
                });
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                // Non-success return codes set footer state 3 and still post ItemList.
                delegateAdapter.setFooterState(3);
                ItemList itemList = new ItemList();
                MyApplication.getBus().post(itemList);

            }

            @Override
            public void onAfter() {

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleGdtViews(delegateAdapter);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(ValueBox valueBox) {
        if (valueBox.getValue() == 1) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        // Unlike the hot fragment, pausing and stopping keep the bus registration, so events still
        // arrive here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initRecycler() {
        delegateAdapter = new ForumPlateDelegateAdapter(context, rv_content.getRecycleView().getRecycledViewPool(), rv_content.getmLayoutManager());
        delegateAdapter.setTopStyle(1);
        rv_content.setLoadingView(loadingView);
        rv_content.setRefreshEnabled(false);
        rv_content.setAdapter(delegateAdapter);
        rv_content.setLoadingView(loadingView);
        rv_content.setLoadListener(page -> requestPage());
    }

    public void refreshList() {
        if (rv_content == null)
            return;
        rv_content.startRefresh();
    }

    public void onEvent(CountBox countBox) {
        // refreshing is left unchanged, so this reload normally goes through setData and shows no
        // draft card.
        if (countBox.getCount() == tabId) {
            recycleGdtViews(delegateAdapter);
            rv_content.resetPage();
            failedThread = null;
            requestPage();
        }
    }

    /**
     * The caller must clear the adapter first. The method fills it from feedItems and, when a
     * matching draft exists, adds one card for it, then reports the item count to rv_content.
     * itemId becomes the card id: 0 for first loads and failures, the new tid after a successful
     * publish.
     */
    public final void rebuildList(int itemId) {
        //重置标识位为用过一次后设置为false
        failedPostId = PreferenceStore.getInstance().getLong("fail_post_id", -1L);
        // Assigns the field as a side effect; without a draft, feedItems is added unchanged.
        if ((failedThread = loadFailedThread(failedPostId)) != null) {
            List<ModuleItemEntity> backupItems = new ArrayList<>();
            List<ModuleItemEntity> topItems = new ArrayList<>();
            // When a draft exists but feedItems is null, nothing is added to the adapter.
            if (feedItems != null) {
                for (int i = 0; i < feedItems.size(); i++) {
                    ModuleItemEntity item = feedItems.get(i);
                    // Type 116 items stay ahead of the card; all other items follow it in feed
                    // order.
                    if (item.getType() == 116) {//类型116的条目保持在最前
                        topItems.add(item);
                    } else {
                        backupItems.add(item);
                    }
                }

                InfoFlowListEntity itemData = new InfoFlowListEntity();
                itemData.setTitle(failedThread.getSubject());
                itemData.setTime_text(failedThread.getPostdate());
                itemData.setDesc(failedThread.getAuthor());
                // attnum always holds a decimal string set by loadFailedThread, so the parse
                // succeeds.
                itemData.setAttach_num(Integer.valueOf(failedThread.getAttnum()));
                if (publishState == 0)
                    itemData.setPublishState(failedThread.getReplies());
                else if (publishState == 1)
                    itemData.setPublishState("");
                else
                    itemData.setPublishState("发送失败");
                itemData.setId(itemId);
                List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntities = failedThread.getImgs();
                List<InfoFlowEntity.AttacheEntity> attaches = new ArrayList();
                if (imgsEntities != null && imgsEntities.size() > 0) {
                    for (int i = 0; i < imgsEntities.size(); i++) {
                        ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = imgsEntities.get(i);
                        InfoFlowEntity.AttacheEntity attacheEntity = new InfoFlowEntity.AttacheEntity();
                        attacheEntity.setUrl("file://" + imgsEntity.getAttachurl());
                        attacheEntity.setHeight(imgsEntity.getHeight());
                        attacheEntity.setWidth(imgsEntity.getWidth());
                        attaches.add(attacheEntity);
                    }
                }
                itemData.setAttaches(attaches);
                Object data = JSON.toJSON(itemData);
                ModuleItemEntity item = new ModuleItemEntity();
                item.setData(data);
                item.setLine(2);


                // For example, 5 stored images give 3 attaches and type 113, one image gives 112,
                // and none gives 111.
                if (attaches.size() > 2) {
                    item.setType(113);
                } else if (attaches.size() == 0) {
                    item.setType(111);
                } else {
                    item.setType(112);
                }
                // The insert order matters: addAll at 0 puts the type-116 items before the card,
                // which sits before the rest of the feed.
                backupItems.add(0, item);
                backupItems.addAll(0, topItems);
                delegateAdapter.addItems(backupItems);
            }


        } else {
            if (feedItems != null)
                delegateAdapter.addItems(feedItems);
        }
        // Later responses use setData until an OffsetBox or onFirstShow sets refreshing again.
        refreshing = false;
        rv_content.setLoadResult(delegateAdapter.getItemCount());
    }

    /**
     * Builds a thread entity for the logged-in user's stored draft whose id and uid match, and
     * returns null when the user is logged out or no row matches. When the user is logged in, it
     * also empties the app's upload-failed list.
     */
    public final ForumListActivityEntity.DataEntity.ThreadEntity loadFailedThread(long uploadItemDBId) {

        if (!UserSession.getInstance().isLoggedIn())
            return null;

        MyApplication.getUploadFailedList().clear();
        String uid = UserSession.getInstance().getUserId() + "";
        QueryBuilder<Forum_PublishEntity> qb = DaoManager.getInstance().getPublishQueryBuilder();
        qb.where(Forum_PublishEntityDao.Properties.Id.eq(failedPostId), Forum_PublishEntityDao.Properties.Uid.eq(uid + ""));
        Forum_PublishEntity entity = qb.unique();
        // This local shadows the failedThread field; rebuildList stores the returned value into
        // the field.
        ForumListActivityEntity.DataEntity.ThreadEntity failedThread = new ForumListActivityEntity.DataEntity.ThreadEntity();
        if (entity != null) {
            List<ForumImagePathEntity> imagePathEntityList = entity.getImagePathList();
            failedThread.setUploadItemDBId(entity.getId());
            failedThread.setTid(0);
            // forumId must parse as an integer, or this line throws.
            failedThread.setFid(Integer.valueOf(forumId));
            String subjectTitle = entity.getForumTitle() + "";
            if (!StringUtils.isEmpty(subjectTitle.trim())) {
                // Example: a title of "[s:12] Hi" is stripped to "Hi". A stripped title longer
                // than 25 characters is cut to its first 25.
                String regex = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(subjectTitle);
                while (m.find()) {
                    subjectTitle = subjectTitle.replace(m.group(), "");
                }
                subjectTitle = subjectTitle.trim();
                if (subjectTitle.length() > 25)
                    subjectTitle = subjectTitle.substring(0, 25);
            } else {
                // With a blank title, the subject comes from the post content instead.
                String forumContent = entity.getForumContent();
                String regex = "\\[s:[0-9]+\\]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(forumContent);
                while (m.find()) {
                    forumContent = forumContent.replace(m.group(), "");
                }
                if (!StringUtils.isEmpty(forumContent)) {
                    // The length tests use the stripped content, but the two longer branches copy
                    // the stored content with its tokens. For example, 3 stripped characters give
                    // the username-based title, while 40 characters give the first 25 characters
                    // of the stored text.
                    if (forumContent.length() < 6) {
                        subjectTitle = "来自" + UserSession.getInstance().getUsername() + "的帖子";
                    } else if (forumContent.length() >= 6 && forumContent.length() <= 25) {
                        subjectTitle = entity.getForumContent() + "";
                    } else {
                        subjectTitle = entity.getForumContent().substring(0, 25);
                    }
                }
            }
            // An empty result, such as content that is empty after stripping, falls back to the
            // username-based title.
            failedThread.setSubject(StringUtils.isEmpty(subjectTitle) ? "来自" + UserSession.getInstance().getUsername() + "的帖子" : subjectTitle);
            failedThread.setAuthorid(UserSession.getInstance().getUserId());
            failedThread.setAuthor(UserSession.getInstance().getUsername() + "");
            failedThread.setPostdate("刚刚");
            failedThread.setHits(0);
            // This text becomes the card label while publishState is NONE.
            failedThread.setReplies("发送中...");
            failedThread.setIcon("");
            failedThread.setFname("");
            failedThread.setThreadtype(0);
            failedThread.setLastdate("");
            failedThread.setAttnum("0");//加载本地图片
            List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgsEntityArrayList = new ArrayList<>();
            if (imagePathEntityList != null && imagePathEntityList.size() > 0) {
                int selSize = imagePathEntityList.size();
                failedThread.setAttnum(selSize + "");
                Logger.log("getUploadFailItemList", "imagePathSize: " + selSize);
                int count = 0;
                // At most 3 previews are built, yet attnum keeps the full count, for example 5.
                count = selSize <= 3 ? selSize : 3;
                for (int ip = 0; ip < count; ip++) {
                    ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity imgsEntity = new ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity();
                    imgsEntity.setAttachurl(imagePathEntityList.get(ip).getLocalImagePath());
                    imgsEntityArrayList.add(imgsEntity);
                }
            }
            failedThread.setImgs(imgsEntityArrayList);
            return failedThread;
        }
        return null;
    }

    public void onEvent(SortItem sortItem) {

        // Only a confirmed filter at position 1 applies. Its count becomes filterType and its
        // title becomes the filter, then the list reloads through setData.
        if ("fliter_confirm".equals(sortItem.getKey()) && sortItem.getPosition() == 1) {
            this.filterType = sortItem.getCount();
            this.filter = sortItem.getTitle();
            rv_content.resetPage();
            requestPage();
        }
    }

    public void onEvent(LevelHolder levelHolder) {
        rv_content.resetPage();
        typeId = levelHolder.getLevel();
        requestPage();
    }


    public void onEvent(OffsetBox offsetBox) {
        // A matching offset sets refreshing, so the page-1 response is rebuilt with the draft
        // card.
        if (tabId == offsetBox.getOffset()) {
            refreshing = true;
            rv_content.resetPage();
            requestPage();
        }
    }

    /**
     * 发布成功后重建列表
     */
    public void onEvent(PostUpdatedEvent postUpdatedEvent) {
        // The cached feed is reused and the card id comes from the tid. An empty tid gives 0, and
        // a non-numeric tid throws.
        publishState = PUBLISH_STATUS_SUCCESS;
        delegateAdapter.clearModules();
        String postId = postUpdatedEvent.getTid();
        rebuildList(StringUtils.isEmpty(postId) ? 0 : Integer.valueOf(postId));
    }

    /**
     * 发布失败保留UI记录和DB草稿
     */
    public void onEvent(CounterEvent counterEvent) {
        // The cached feed is rebuilt with the failure label and card id 0.
        publishState = PUBLISH_STATUS_FAILED;
        delegateAdapter.clearModules();
        rebuildList(0);
    }

    /**
     * Same ad-container release as ForumPlateHotFragment: containers holding an ad are cleared and
     * detached from their GDT adapter items.
     */
    public void recycleGdtViews(ForumPlateDelegateAdapter delegateAdapter) {
        if (delegateAdapter != null && delegateAdapter.getAdapters() != null) {
            for (int j = 0; j < delegateAdapter.getAdapters().size(); j++) {
                if (delegateAdapter.getAdapters().get(j) instanceof InfoFlowGdtAdapter) {
                    InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) delegateAdapter.getAdapters().get(j);
                    if (infoFlowGdtAdapter != null && infoFlowGdtAdapter.getItems() != null) {
                        if (infoFlowGdtAdapter.getItems().getViewGroup() != null) {
                            ViewGroup adContainer = infoFlowGdtAdapter.getItems().getViewGroup();
                            if (adContainer != null && AdBannerHelper.hasAd(adContainer)) {
                                AdBannerHelper.clearAd(adContainer);
                                infoFlowGdtAdapter.getItems().setViewGroup(null);
                            }
                        }
                    }
                }
            }
        }
    }
}
