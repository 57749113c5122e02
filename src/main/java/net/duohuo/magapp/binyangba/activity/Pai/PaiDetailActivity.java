/*
 * Shows the detail of one post, choosing a video or an image fragment and placing it in
 * fl_content. The data comes from one of two places. The first is a locally saved publish row
 * (upload_entity_id >= 0), which buildDetailEntity turns into a one-item feed. The second is a
 * network fetch by sid, and the response's ext type chooses the fragment. DetailCallback keeps the
 * activity and the saved-state bundle, so the retry listeners can call loadDetail again with the
 * same bundle. The loading view is shared by all of these steps and is hidden by the fragment's
 * load-finish callback. onSaveInstanceState stores the fragment under fragmentTag so that
 * showDetailFragment can reuse it after recreation.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.greendao.Pai_PublishEntityDao;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.pai.click.ActionCallback;
import app.util.ImageUtils;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.WebViewHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity.DataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailImageFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailVideoFragment;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

/**
 * 动态详情，根据类型显示视频或图片详情
 */

public class PaiDetailActivity extends BaseActivity {

    public static final String SOURCE_FROM_HOT_FRAGMENT = "source_from_hot_fragment";
    public static final String POSITION = "position";
    public static final String RECOMMEND_VIDEO = "recommend";
    public static final String ID = "id";
    public final static String Reply_id = "reply_id";
    public static final String TO_REPLY_ID = "to_replay_id";
    public static final String REPLY_ID = "replay_id";
    public static final String USER_NAME = "user_name";
    public static final String DEFAULT_USERNAME = "我也说一句...";
    public static final int RELAY_ONCLICK = 2;
    public static final int TRYAGAIN = 1;

    public static final int REQUEST_CODE_SUPPORT = 0x234;
    /**
     * Reply id parsed from the reply_id value. It stays 0 when the value is empty, and parse
     * failures reset it to 0. It is sent with the fetch and to both fragments.
     */
    public int replyId;
    public boolean isTaskRootEntry = false; // 为true时返回键回到主页
    /**
     * Set only by showDetailFragment. fragmentTag is "video_detail" or "image_detail" and is the
     * key used to save and restore this fragment.
     */
    public BaseFragment contentFragment;
    public String fragmentTag;
    public boolean fromRecommend, fromHotFragment = false;
    /**
     * -1 means the post is not a local upload. Any value >= 0 selects the local path, and
     * fragments receive it only as the boolean uploadEntityId >= 0.
     */
    public long uploadEntityId;
    /**
     * Launch position, passed on only to the image fragment; -1 when the extra is absent.
     */
    public int position = -1;
    /**
     * Post id used for the fetch. It stays null on the local-upload path, and an empty value shows
     * the empty view instead of fetching.
     */
    public String sid = null, scenario = "";

    @Override
    public void onBackPressed() {
        // True for a deep link that started a new task, or when the isGoToMain extra was set; back
        // then goes to the main tab, because there is no earlier screen in the task.
        if (isTaskRootEntry) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putFragment only works for a fragment attached to this FragmentManager, hence the
        // isAdded check. The fragment is saved before super so that it lands in the same bundle
        // that initData receives later.
        if (contentFragment != null && contentFragment.isAdded())
            getSupportFragmentManager().putFragment(outState, fragmentTag, contentFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_detail);
        // A full edge swipe closes the panel and then runs the same back logic, so a root
        // deep-link entry also goes to the main tab.
        setSlideBack(new SwipePanel.SlideBackListener() {
            @Override
            public void onFullSwipe(SwipePanel panel, int edge) {
                panel.close(true);
                onBackPressed();
            }

        });
        fromRecommend = getIntent().getBooleanExtra(RECOMMEND_VIDEO, false);
        String action = getIntent().getAction();
        position = getIntent().getIntExtra(POSITION, -1);
        fromHotFragment = getIntent().getBooleanExtra(SOURCE_FROM_HOT_FRAGMENT, false);
        uploadEntityId = getIntent().getLongExtra("upload_entity_id", -1);
        // The local path returns before any deep-link or extras parsing, so sid stays null,
        // scenario stays "" and replyId stays 0 for this post.
        if (uploadEntityId >= 0) { // 本地发布数据
            loadEntity(uploadEntityId, savedInstanceState);
            return;
        }
        try {
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = getIntent().getData();
                if (data != null) {
                    sid = data.getQueryParameter("sid");
                    scenario = data.getQueryParameter("scenario");
                    // A non-numeric reply_id throws here; the catch then clears sid as well, so
                    // the screen shows the empty view even though a sid was read.
                    replyId = Integer.parseInt((StringUtils.isEmpty(data.getQueryParameter(Reply_id)) ? "0" : data.getQueryParameter(Reply_id)));
                    if (isTaskRoot()) {    //深度连接，根据任务栈来获取是否是主Activity启动的  读取isTaskRootEntry的值
                        isTaskRootEntry = true;
                    } else {
                        isTaskRootEntry = false;
                    }
                }
            } else {
                // With no extras, getExtras() is null and this throws; the catch leaves sid empty,
                // which leads to the empty view below.
                isTaskRootEntry = getIntent().getExtras().getBoolean("isGoToMain", false);
                sid = getIntent().getExtras().getString(ID, "");
                scenario = getIntent().getExtras().getString("scenario", "");
                replyId = Integer.parseInt(StringUtils.isEmpty((getIntent().getExtras().getString(Reply_id, "")) )?"0":(getIntent().getExtras().getString(Reply_id, "")));
            }
        } catch (Exception e) {
            sid = "";
            replyId = 0;
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(sid)) {
            loadingView.showEmptyDefault();
            return;
        }
        // Turned off before loading starts, so the loading/empty overlay is not inset by system
        // window padding.
        loadingView.getLoadingRootView().setFitsSystemWindows(false);
        loadDetail(savedInstanceState);
    }

    /**
     * 加载本地发布的entity
     */
    public final void loadEntity(long entityId, Bundle bundle) {
        // The row is looked up by primary key. If no row matches, publishEntity may be null;
        // buildDetailEntity and the check below both tolerate that.
        QueryBuilder<Pai_PublishEntity> queryBuilder = DaoManager.getPaiPublishDao().queryBuilder();
        queryBuilder.where(Pai_PublishEntityDao.Properties.Id.eq(entityId));
        Pai_PublishEntity publishEntity = queryBuilder.unique();
        DataEntity dataEntity = buildDetailEntity(publishEntity);
        // A video attachment on the saved row selects the video fragment (type 1). A row with no
        // video, or no row at all, uses the image fragment.
        if (publishEntity != null && publishEntity.getPublishVideoEntity() != null) {
            showDetailFragment(1, bundle, dataEntity);
        } else {
            showDetailFragment(0, bundle, dataEntity);
        }
    }

    /**
     * 用本地发布数据和当前用户信息构建详情数据
     */
    public final DataEntity buildDetailEntity(Pai_PublishEntity publishEntity) {
        // Builds the same shape the server returns: a DataEntity whose feed holds one item of type
        // 125, with the detail stored as data. The detail has id 0 and zero counts, and its author
        // is the signed-in user marked as followed.
        DataEntity dataEntity = new DataEntity();
        ModuleItemEntity itemEntity = new ModuleItemEntity();
        itemEntity.setType(125);
        PaiNewDetailEntity detailEntity = new PaiNewDetailEntity();
        detailEntity.setId(0);
        CommonUserEntity author = new CommonUserEntity();
        author.setAvatar(UserSession.getInstance().getAvatar());
        author.setUid(UserSession.getInstance().getUid());
        author.setIs_followed(1);
        author.setGender(UserSession.getInstance().getGender());
        author.setUsername(UserSession.getInstance().getUsername());
        detailEntity.setAuthor(author);
        if (publishEntity != null) {
            detailEntity.setContent(publishEntity.getAtContent());
        }
        detailEntity.setReply_num(0);
        detailEntity.setLike_num(0);
        detailEntity.setIs_liked(0);
        detailEntity.setAddress(detailEntity.getAddress());
        List<CommonAttachEntity> attaches = new ArrayList<>();
        if (publishEntity != null) {
            // The video goes first in the attachment list. Its cover is the display url and its
            // file url is origin_url.
            PublishVideoEntity publishVideoEntity = publishEntity.getPublishVideoEntity();
            if (publishVideoEntity != null) {
                CommonAttachEntity videoAttach = new CommonAttachEntity();
                videoAttach.setUrl(publishVideoEntity.getCover());
                videoAttach.setOrigin_url(publishVideoEntity.getUrl());
                videoAttach.setWidth(publishVideoEntity.getW());
                videoAttach.setHeight(publishVideoEntity.getH());
                attaches.add(videoAttach);
            }
        }
        if (publishEntity != null && publishEntity.getImagePath() != null) {
            for (ImagePathEntity imagePathEntity : publishEntity.getImagePath()) {
                CommonAttachEntity imageAttach = new CommonAttachEntity();
                imageAttach.setOrigin_url(imagePathEntity.getPath());
                imageAttach.setUrl(imagePathEntity.getPath());
                // Each image's width and height are read from the local file at its path, and the
                // same path is used for both url fields.
                Pair size = ImageUtils.getImageSize(imagePathEntity.getPath());
                imageAttach.setWidth((Integer) size.first);
                imageAttach.setHeight((Integer) size.second);
                attaches.add(imageAttach);
            }
        }
        detailEntity.setAttaches(attaches);
        // The detail is stored as a fastjson JSON tree rather than as the object itself, matching
        // the data form that BaseQfDelegateAdapter.convertData reads in onSuc.
        itemEntity.setData(JSON.toJSON(detailEntity));
        itemEntity.setLine(1);
        List<ModuleItemEntity> feed = new ArrayList<>();
        feed.add(itemEntity);
        dataEntity.setFeed(feed);
        return dataEntity;
    }

    /**
     * 加载数据，异步请求
     */
    public final void loadDetail(Bundle savedInstanceState) {

        loadingView.showLoadingWithTitle(false);

        // The request runs asynchronously; its result comes back on DetailCallback, which also
        // carries the saved-state bundle that showDetailFragment needs on success.
        ApiClient.create(TopicSideApi.class).fetchSideDetail(sid, replyId, 0, 0, scenario).enqueue(new DetailCallback(PaiDetailActivity.this, savedInstanceState));
    }

    /**
     * Static callback holding the activity and the bundle in fields. The retry listeners read
     * those fields back to start the same fetch again.
     */
    private  static class DetailCallback extends QfCallback<BaseEntity<DataEntity>> {

        private final PaiDetailActivity activity;
        private final Bundle bundle;

        public DetailCallback(PaiDetailActivity activity, Bundle bundle) {
            this.activity = activity;
            this.bundle = bundle;
        }

        @Override
        public void onFail(Call<BaseEntity<DataEntity>> call, Throwable t, int r) {
            try {
                // On a transport failure the loading view is cleared, then the failure state for
                // code r is shown with a tap-to-retry listener. Any exception here is only
                // printed.
                if (getLoadingViewSuccess(activity).isLoadingShown()) {
                    getLoadingViewFail(activity).hideAll();
                }
                getLoadingViewRetry(activity).showFailedByCode(r);
                getErrorView(activity).setOnFailedClickListener(new RetryOnFailListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOtherRet(BaseEntity<DataEntity> dataEntityBaseEntity, int r) {
            // Codes 1202 to 1205 show the server's own text and set no retry listener. Any other
            // code shows the failure for that code and sets a retry listener.
            if (dataEntityBaseEntity.getRet() == 1202 || dataEntityBaseEntity.getRet() == 1203 || dataEntityBaseEntity.getRet() == 1204 || dataEntityBaseEntity.getRet() == 1205) {
                if (getLoadingView(activity).isLoadingShown()) {
                    getLoadingViewEmpty(activity).hideAll();
                }
                getRetryView(activity).showFailedText(false, dataEntityBaseEntity.getText());
            } else {
                if (getLoadingViewOther(activity).isLoadingShown()) {
                    getLoadingViewError(activity).hideAll();
                }
                getRetryViewOther(activity).showFailedByCode(dataEntityBaseEntity.getRet());
                getFailedView(activity).setOnFailedClickListener(new RetryOnOtherRetListener(this));
            }
        }

        @Override
        public void onAfter() {
        }

        @Override
        public void onSuc(BaseEntity<DataEntity> result) {
            // If data or ext is null nothing happens, so the loading view stays on screen.
            if (result.getData() != null) {
                DataEntity.ExtEntity ext = result.getData().getExt();
                if (ext != null) {
                    // Passed as the type of showDetailFragment, where 1 means video and any other
                    // value means image.
                    int type = ext.getType();   //解析出最外层父类type
                    openDetail(activity, type, bundle, result.getData());
                    // 浏览历史: the pai shown, one row per pai for the signed-in user
                    PaiNewDetailEntity detail = BaseQfDelegateAdapter.convertData(result.getData().getFeed().get(0).getData(), PaiNewDetailEntity.class);
                    // Reads the first feed item, so it assumes the feed has at least one entry.
                    // The row is written with first argument 0 and the detail's id, content,
                    // author name, like count and reply count.
                    DaoManager.getViewHistoryItemDao().saveRead(0, detail.getId(), detail.getContent(), detail.getAuthor().getUsername(), detail.getLike_num(), detail.getReply_num());
                }
            }

        }
    }

    /**
     * This and every getter down to getLoadingViewSuccess return the same loadingView field. They
     * differ only in name, so each call acts on one shared view.
     */
    public static LoadingView getLoadingView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewRetry(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewFail(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getErrorView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewOther(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getRetryViewOther(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewEmpty(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getEmptyView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewError(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getFailedView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getRetryView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getProgressView(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewSuccess(PaiDetailActivity activity) {
        return activity.loadingView;
    }


    /**
     * Static bridges that let the static nested classes reach the instance methods through a
     * stored activity reference.
     */
    public static void openDetail(PaiDetailActivity activity, int type, Bundle savedInstanceState, DataEntity data) {
        activity.showDetailFragment(type, savedInstanceState, data);
    }

    public static void loadDetailFor(PaiDetailActivity activity, Bundle savedInstanceState) {
        activity.loadDetail(savedInstanceState);
    }

    /**
     * Used for server error codes other than 1202 to 1205. A tap calls loadDetail again with the
     * first request's bundle, which shows loading and enqueues a new DetailCallback.
     */
    private  static class RetryOnOtherRetListener implements View.OnClickListener {
        private final DetailCallback callback;

        public RetryOnOtherRetListener(DetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            loadDetailFor(callback.activity, callback.bundle);
        }
    }

    /**
     * Used after a transport failure and behaves the same as RetryOnOtherRetListener: it fetches
     * again with the original activity and bundle.
     */
    private static class RetryOnFailListener implements View.OnClickListener {
        private final DetailCallback callback;

        public RetryOnFailListener(DetailCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            loadDetailFor(callback.activity, callback.bundle);
        }
    }


    public final void showDetailFragment(int type, Bundle savedInstanceState, DataEntity dataEntity) {
        // Only type 1 gives the video fragment; every other value, including 0 from loadEntity,
        // gives the image fragment.
        if (type == 1) { //视频
            fragmentTag = "video_detail";
            WebViewHelper.setupVideoDetail(this);
            // On recreation a saved fragment instance is reused instead of being built again,
            // and any launch-time extras are then ignored.
            if (savedInstanceState != null) {
                contentFragment = (PaiDetailVideoFragment) getSupportFragmentManager().getFragment(savedInstanceState, fragmentTag);
            }
            if (savedInstanceState == null || contentFragment == null) {
                // Launch extras give the fragment an optional service Intent and a target
                // rectangle. Each of x, y, width and height defaults to 0 when absent.
                Intent serviceIntent = getIntent().getParcelableExtra("serviceIntent");
                int x = getIntent().getIntExtra("target_x", 0);
                int y = getIntent().getIntExtra("target_y", 0);
                int w = getIntent().getIntExtra("target_width", 0);
                int h = getIntent().getIntExtra("target_height", 0);
                contentFragment = PaiDetailVideoFragment.newInstance(dataEntity, scenario, replyId,fromRecommend, uploadEntityId >= 0, serviceIntent, x, y, w, h);
            }

            PaiDetailVideoFragment videoFragment = (PaiDetailVideoFragment) contentFragment;
            // The listener is set again on every call, including on a restored fragment, and does
            // nothing when a page changes.
            if (videoFragment != null) {
                videoFragment.setPageChangeListener(new PaiDetailVideoFragment.PageChangeListener() {
                    @Override
                    public void onPageChanged(int nowPos) {
                    }
                });
            }

        } else { //图片
            fragmentTag = "image_detail";
            WebViewHelper.setupImageDetail(this);
            if (savedInstanceState != null) {
                contentFragment = (PaiDetailImageFragment) getSupportFragmentManager().getFragment(savedInstanceState, fragmentTag);
            }
            if (savedInstanceState == null || contentFragment == null) {
                Intent serviceIntent = getIntent().getParcelableExtra("serviceIntent");
                // The image fragment gets the sid, position and hot-list flag; the video fragment
                // gets scenario and the recommend flag instead.
                contentFragment = PaiDetailImageFragment.newInstance(dataEntity, sid, replyId, position, fromHotFragment, uploadEntityId >= 0, serviceIntent);
            }
        }


        // On recreation the loading view is hidden at once instead of waiting for the fragment's
        // load-finish callback.
        if (savedInstanceState != null) {
            if (loadingView != null) {
                loadingView.hideAll();
            }
        }
        // If getFragment returned null on restore, a new fragment was built above instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, contentFragment).commit();
        // commit() only schedules the transaction, so the callback is in place before the new
        // fragment's lifecycle runs.
        contentFragment.setLoadFinishCallback(new ActionCallback() {
            @Override
            public void execute() {
                Logger.debug("Fragment加载结束");
                // Both getters return the same loadingView, so this null check guards the hideAll
                // call on that same view.
                if (getEmptyView(PaiDetailActivity.this) != null) {
                    getProgressView(PaiDetailActivity.this).hideAll();
                }
            }
        });

    }


    @Override
    public void initViews() {

    }
}
