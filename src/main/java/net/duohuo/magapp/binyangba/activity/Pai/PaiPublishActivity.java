/*
 * Implements the screen for composing a short post of text with up to nine images or one video,
 * plus topics, @-mentions and a chosen place, then either queues it for upload or saves it as a
 * local draft. Setup is two-stage: initData binds views and reads the launch extras, and once
 * settings arrive onBaseSettingReceived(true) runs the rest of the setup chain and opens the photo
 * picker. Selected images live in the app-wide MyApplication list, which the grid, publish, draft
 * and change checks all read. Topics are kept in step between the text, matched by TextLinkifier,
 * and TopicView through selectedTopics, currentTopics and the one-shot topicInsertPending flag.
 * Publishing writes a Pai_PublishEntity with its image and video rows to greenDAO, then hands an
 * UpLoadService intent on. Leaving with content offers to save or discard a draft.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.greendao.ImagePathEntityDao;
import com.greendao.Pai_PublishEntityDao;
import com.greendao.PublishVideoEntityDao;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.wangjing.dbhelper.model.ImageEntity;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import app.database.DaoManager;
import app.marker.MarkerInfo;
import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.network.AppConstants;
import app.localdb.LocalDbHelper;
import app.event.BannerItem;
import app.profile.ContactLabel;
import app.profile.EmptyBadge;
import app.model.bean.IntListener;
import app.model.bean.PlaceholderBean;
import app.model.bean.TopicSelection;
import app.util.StatusListener;
import app.ui.photo.PhotoGridAdapter;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.LocationHelper;
import app.util.PublishPermissionHelper;
import app.util.TextLinkifier;
import app.util.VideoFileUtils;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.CustomDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_Publish_EmojiPagerAdapter;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.SeeSelectedPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.PublishViewVideoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.PublishMatchTopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.MyScrollView;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.SquareGridView;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;
import net.duohuo.magapp.binyangba.wedgit.topicview.TopicView;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;

/**
 * 发布界面
 *
 */

public class PaiPublishActivity extends BaseActivity implements OnClickListener, StatusListener {

    @BindView(R.id.btn_back)
    public Button btnBack;
    @BindView(R.id.btn_publish)
    public Button btnPublish;
    @BindView(R.id.pasteEditText)
    public PasteEditText paiPublishEtInput; // 输入文字
    @BindView(R.id.tv_topic)
    public TextView tvTopic; // 设置话题
    @BindView(R.id.photo_grid)
    public SquareGridView photoGrid; // gridview 图片
    /**
     * Backing list shared with the grid adapter: the selected image paths first, then an "add"
     * sentinel cell, which is left out when nine images are selected.
     */
    public List<String> photoPaths = new ArrayList<>();

    @BindView(R.id.tv_address)
    public TextView tvAddress; // 获取地址

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.topicView)
    public TopicView topicView;

    @BindView(R.id.ll_topic)
    public LinearLayout llTopic;

    @BindView(R.id.tv_hot_recommend)
    public TextView tvHotTopic;

    @BindView(R.id.cirvleIndicator)
    public CircleIndicator circleIndicator;
    @BindView(R.id.emojiViewPage)
    public ViewPager emojiViewPager;
    @BindView(R.id.imv_face)
    public ImageView imvFace;
    @BindView(R.id.ll_face)
    public LinearLayout llFace;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.imv_del_address)
    public ImageView imvDelAddress;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.scrollView)
    public MyScrollView scrollView;

    @BindView(R.id.ll_hide_keyboard)
    public LinearLayout llHideKeyBoard;

    @BindView(R.id.ll_at)
    public LinearLayout llAt;


    @BindView(R.id.rl_video)
    public RelativeLayout rlVideo;
    @BindView(R.id.sdv_video_cover)
    public SimpleDraweeView sdvCover;
    @BindView(R.id.imv_play)
    public ImageView imvPlay;

    /**
     * Built on the first publish that is blocked for having no topic, then reused by later blocked
     * attempts.
     */
    public CustomDialog topicRequiredDialog;


    public LocationHelper locationHelper;
    public LocationClient locationClient;

    /**
     * Created in onBaseSettingReceived, so delayed UI work posted through it can only run after
     * setup has completed.
     */
    public PublishHandler messageHandler;

    /**
     * Topics the user has selected; allocated in onBaseSettingReceived and compared against the
     * topics found in the text on each sync.
     */
    public List<TopicEntity.DataEntity> selectedTopics; // 选中的话题
    public PhotoGridAdapter photoAdapter;

    /**
     * GPS coordinates from the location callback; they stay null until a fix with an accepted code
     * arrives, and are passed as-is to the upload intent.
     */
    public Double longitude, latitude;// 经纬度

    /**
     * True only when the place picker returned both coordinates; buildPublishEntity writes an
     * address only when this is set.
     */
    public boolean hasAddress = false; // 地址是否获取成功

    public boolean fromWebview = false;
    /**
     * When set, text-only posts are allowed without images, and the keyboard is opened shortly
     * after setup.
     */
    public boolean longClickPublish = false;

    /**
     * Set when the loaded draft points at an existing publish record (pid > 0); buildPublishEntity
     * then rewrites that record instead of creating a new one.
     */
    public boolean isEditing = false;

    public Pai_PublishEntity publishEntity;

    /**
     * Controls whether the photo picker opens 300 ms after setup; shared images turn it off.
     */
    public boolean needStartPhotoSelect = true; // 需要启动图片选择

    public boolean isEditDraft = false; // 是否是编辑草稿


    /**
     * Set just before this class inserts topic text itself; the next topic sync in the watcher or
     * in requestTopics is skipped and the flag is cleared.
     */
    public boolean topicInsertPending = false; // 已插入话题文字，跳过一次话题同步

    public boolean isFromShare = false; // 是否是从分享过来的

    public int videoWidth = 0, videoHeight = 0;
    /**
     * Coordinates of the chosen place, kept as strings and separate from the GPS
     * latitude/longitude; empty means no place.
     */
    public String poiLatitude = "", poiLongitude = "";

    public String initialContent = "";  // 从编辑过来的内容

    public String videoPath = ""; // 视频地址

    public String coverPath = ""; // 视频封面地址

    public String mEditItemDbId = "";  // 本地数据库中拍的id

    public MyDraftEntity draftEntity = new MyDraftEntity(); // 草稿

    /**
     * Full topic list from the server; null until the request returns, and indexes into it match
     * TopicView item positions.
     */
    public List<TopicEntity.DataEntity> allTopics; // 接口返回的话题
    public List<TopicEntity.DataEntity> currentTopics = new ArrayList<>(); //当前输入框的话题集合
    public List<TopicEntity.DataEntity> lastTopics; // 上一次输入框匹配到的话题
    public int currentTopicCount = 0; // 当前的话题个数
    /**
     * Stays unlimited until the server sends a positive tag limit in requestTopics.
     */
    public int maxTopicCount = Integer.MAX_VALUE; //话题最多个数



    /**
     * When false, the upload intent marks the video as not needing compression before upload.
     */
    public boolean compressVideo = true; // 是否需要压缩视频

    public String sharedText;// 分享的文字
    public List<String> sharedImagePaths; //  分享的图片
    public boolean goToMain = false;
    /**
     * When present, stored on the video entity as its key so the upload can use the shared video.
     */
    public String shareVideoKey;



    @Override
    public void initViews() {
    }

    /**
     * The bus is registered before the login check, so the unregister in onDestroy always has a
     * matching register, even when the screen closes at once.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paipublish);
        // Sliding back goes through onBackPressed, so it shows the same save-draft prompt as the
        // back key.
        setSlideBack(new SwipePanel.SlideBackListener() {
            @Override
            public void onPanelSlide(SwipePanel panel, int state) {
                panel.setSlideBackEnabled(true);
                PaiPublishActivity.this.onBackPressed();
            }
        });
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        // Without a login the screen opens login and closes; none of the later setup runs.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        initIntentData();
        checkLoginAndLoadSetting();
    }


    /**
     * 初始化参数
     */
    public final void initIntentData() {
        // Missing extras leave strings null and numbers 0; later code tests them with null-safe
        // empty checks.
        if (getIntent() != null) {
            initialContent = getIntent().getStringExtra("content");
            fromWebview = getIntent().getBooleanExtra("webview_publish_pai", false);
            shareVideoKey = getIntent().getStringExtra("share_video_key");
            longClickPublish = getIntent().getBooleanExtra("long_click_publish_text", false);
            videoPath = getIntent().getStringExtra("VIDEO_PATH");
            videoWidth = getIntent().getIntExtra("width", 0);
            videoHeight = getIntent().getIntExtra("height", 0);
            compressVideo = getIntent().getBooleanExtra("compress", true);
            sharedImagePaths = getIntent().getStringArrayListExtra("share_img_list");
            isEditDraft = getIntent().getBooleanExtra("edit_draft_pai", false);
            needStartPhotoSelect = getIntent().getBooleanExtra("need_start_photo_select_activity", true);
            sharedText = getIntent().getStringExtra("share_text");
            coverPath = getIntent().getStringExtra("COVER_PATH");
            isFromShare = getIntent().getBooleanExtra("share_from", false);
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            // For a view-action launch the isGoToMain extra is replaced: closing goes to the main
            // tab only when this screen is the root of its task.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                goToMain = isTaskRoot();
            }
        }
    }


    /**
     * 检查登录状态并加载基础配置
     */
    public final void checkLoginAndLoadSetting() {
        // The login check only runs when a loading view exists; otherwise settings are requested
        // straight away.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);

            // 检查登录状态，判断是否显示登录提示
            if (!UserSession.getInstance().isLoggedIn()) {
                // The failure state offers a tap to log in and returns without requesting
                // settings; onResume retries once the user is logged in.
                loadingView.showFailedByCode(1122);
                loadingView.setOnFailedClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }

        // The settings result is delivered to onBaseSettingReceived, the StatusListener callback
        // this class implements.
        AppSettingsManager.getInstance().attach(this);
    }

    /**
     * 上传服务未运行时，重置未完成的发布数据状态
     */
    public final void resetPublishStates() {
        // Runs only when no upload service is running. Any of this user's records still at state 1
        // or 2 is moved to state 4; records in other states are left alone.
        if (!AppUtils.isServiceRunning(this, UpLoadService.class.getName())) {
            QueryBuilder<Pai_PublishEntity> queryBuilder = DaoManager.getPaiPublishDao().queryBuilder();
            queryBuilder.where(Pai_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId())), new WhereCondition[0]);
            queryBuilder.orderDesc(new Property[]{Pai_PublishEntityDao.Properties.Id});
            List<Pai_PublishEntity> publishEntityList = queryBuilder.list();
            if (publishEntityList != null) {
                for (Pai_PublishEntity publishEntity : publishEntityList) {
                    if (publishEntity.getState() == 1 || publishEntity.getState() == 2) {
                        publishEntity.setState(4);
                        DaoManager.getPaiPublishDao().save(publishEntity);
                    }
                }
            }
        }
    }


    // 每次打开都尝试获取地理位置
    public final void startLocation() {
        // Helper and client are created once and reused; onDestroy stops and clears the client.
        if (locationHelper == null)
            locationHelper = new LocationHelper();
        if (locationClient == null)
            locationClient = new LocationClient(this);
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {

            @Override
            public void response(BaiduEntity baiDuEntity) {
                try {
                    // Only codes 61 and 161 update the coordinates; any other code keeps the
                    // previous values, which are null on the first fix.
                    if (baiDuEntity.getErrorCode() == 61 || baiDuEntity.getErrorCode() == 161) {
                        latitude = baiDuEntity.getLatitude();
                        longitude = baiDuEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the topic list; on success it fills TopicView, shows or hides the topic row, applies
     * the limit, then restyles the current text and resyncs the checked topics.
     */
    public final void requestTopics() {

        ApiClient.create(TopicSideApi.class).fetchPublishTags().enqueue(new QfCallback<BaseEntity<List<TopicEntity.DataEntity>>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<List<TopicEntity.DataEntity>>> call, Throwable t, int what) {
            }

            @Override
            public void onSuc(BaseEntity<List<TopicEntity.DataEntity>> data) {
                if (allTopics == null) {
                    allTopics = new ArrayList<>();
                }
                // Only a positive limit is applied, so 0 or a negative value keeps the previous
                // maximum.
                int maxTopic = AppSettingsManager.getInstance().getTagLimit();
                allTopics = data.getData();
                if (allTopics != null && allTopics.size() != 0) {
                    llTopic.setVisibility(View.VISIBLE);
                } else {
                    llTopic.setVisibility(View.GONE);
                }
                topicView.setTopic(allTopics);
                if (maxTopic > 0) {
                    topicView.setMaxSize(maxTopic);
                    maxTopicCount = maxTopic;
                }
                // The watcher is detached around setText so restyling the text does not run the
                // sync, cursor and '@' logic in onTextChanged.
                paiPublishEtInput.removeTextChangedListener(inputWatcher);
                PublishMatchTopicEntity topicEntity = TextLinkifier.matchTopics(context, paiPublishEtInput, "" + paiPublishEtInput.getText());
                paiPublishEtInput.setText(topicEntity.getSpannableString());
                paiPublishEtInput.setSelection(topicEntity.getSpannableString().length());
                paiPublishEtInput.addTextChangedListener(inputWatcher);
                List<TopicEntity.DataEntity> topics = topicEntity.getTopics();
                // A topic insert by this class consumes the flag here and skips one sync.
                if (!topicInsertPending) {
                    // 设置已经选中的话题
                    updateTopicSelection(topics);
                } else {
                    topicInsertPending = false;
                }
            }

            // A non-success reply leaves the list empty rather than null, so later
            // indexOf/contains calls have a list to search.
            @Override
            public void onOtherRet(BaseEntity<List<TopicEntity.DataEntity>> baseEntity, int what) {
                if (allTopics == null) {
                    allTopics = new ArrayList<>();
                }
            }
        });
    }

    /**
     * Two passes. Topics in the text that are not yet selected go through selectTopic, and the
     * returned id (0 if unknown) is written onto the text's entity. Selected topics no longer in
     * the text are unchecked in TopicView and dropped. Example: selected [A, B] with text holding
     * [B, C] marks C, unchecks and removes A, and leaves B alone. Matching uses the entity's
     * equals.
     */
    public final void updateTopicSelection(List<TopicEntity.DataEntity> topics) {
        for (int i = 0; i < topics.size(); i++) {
            TopicEntity.DataEntity topic = topics.get(i);
            if (!selectedTopics.contains(topic)) {
                topic.setId(selectTopic(topic));
            }
        }

        // Removals are gathered first and applied after the loop, so selectedTopics is not changed
        // while it is being iterated.
        List<TopicEntity.DataEntity> removes = new ArrayList<>();
        for (int i = 0; i < selectedTopics.size(); i++) {
            TopicEntity.DataEntity topic = selectedTopics.get(i);
            if (!topics.contains(topic)) {
                removes.add(topic);
                final int match = allTopics.indexOf(topic);
                topicView.setTopicChecked(match, false);
            }
        }
        selectedTopics.removeAll(removes);
    }

    // 在话题列表中选中话题，返回话题id
    public final int selectTopic(TopicEntity.DataEntity topic) {
        if (allTopics == null) {
            allTopics = new ArrayList<>();
        }
        if (allTopics.contains(topic)) {
            int index = allTopics.indexOf(topic);
            // When the text already holds more topics than the limit, the topic goes through
            // addSelectedTopic instead of being checked in TopicView.
            if (currentTopicCount > maxTopicCount) {
                addSelectedTopic(topic);
            } else {
                topicView.setTopicChecked(index, true);
            }
            return allTopics.get(index).getId();
        }
        return 0;
    }

    // 添加话题
    public final void addSelectedTopic(TopicEntity.DataEntity topic) {
        String content = paiPublishEtInput.getText().toString();
        if (!selectedTopics.contains(topic)) {
            selectedTopics.add(topic);
            if (!paiPublishEtInput.getText().toString().contains("#" + topic.getName() + "#")) {
                // Set before setText so the watcher call that setText triggers skips its sync.
                topicInsertPending = true;
                paiPublishEtInput.setText(content + "#" + topic.getName() + "#");
            }
        }
    }

    // 删除话题
    public final void removeTopic(TopicEntity.DataEntity topic) {
        String content = paiPublishEtInput.getText().toString();
        String key = "#" + topic.getName() + "#";
        while (content.contains(key)) {
            int start = content.indexOf(key);
            Logger.debug("start position:" + start);
            content = content.substring(0, start) + content.substring(start + key.length(), content.length());
        }
        selectedTopics.remove(topic);
        paiPublishEtInput.setText(TextLinkifier.matchTopics(this, paiPublishEtInput, content).getSpannableString());
    }

    /**
     * 事件处理
     */
    public final void initListeners() {
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Nothing to save means trimmed text empty, no selected images and no video; in
                // that case the screen just closes.
                if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                        && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)
                        && TextUtils.isEmpty(videoPath)) {
                    finishActivity();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setContent(context.getString(R.string.publish_finish_remind_draft), context.getString(R.string.ok),
                            context.getString(R.string.cancel));
                    dialog.getOkButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            saveDraft();
                            finishActivity();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Discarding also removes a compressed video ending in "comp.mp4", its
                            // ".jpg" cover beside it, and the parent folder when the file name
                            // contains the folder name. Example: ".../v1/v1comp.mp4" deletes that
                            // file, ".../v1/v1comp.jpg" and ".../v1".
                            deleteDrafts();
                            if (!StringUtils.isEmpty(videoPath) && videoPath.endsWith("comp.mp4")) {
                                FileUtils.deleteFile(videoPath);
                                FileUtils.createDirectory(AppConstants.VIDEO_DIR);
                                FileUtils.deleteFile(videoPath.replace(".mp4", ".jpg"));
                                File file = new File(videoPath);
                                String videoId = file.getParentFile().getName();
                                if (file.getName().contains(videoId)) {
                                    FileUtils.deleteFile(file.getParentFile().getPath());
                                }
                            }
                            dialog.dismiss();
                            finishActivity();
                        }
                    });
                }
            }
        });

        // Checks run in this order: logged in, topic limit, non-empty content, images required
        // unless text-only or video, topic required by settings. The first failure shows a message
        // and stops.
        btnPublish.setOnClickListener(new OnClickListener() {//发布按钮点击事件
            @Override
            public void onClick(View v) {
                try {    //需要进行条件判断
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }

                    if (exceedsTopicLimit()) {
                        Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim()) && MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().isEmpty() && TextUtils.isEmpty(videoPath)) {
                        Toast.makeText(context, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Unless launched for a text-only post or carrying a video, at least one image
                    // is required.
                    if (!longClickPublish && StringUtils.isEmpty(videoPath)) {
                        Logger.d("PaiPublishActivity", "Publish_Operate_longClickPublishText: " + longClickPublish);
                        if (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0) {
                            Toast.makeText(PaiPublishActivity.this, "请选择需要上传的图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // When settings require a topic, either a selected topic or a topic found in
                    // the text satisfies the rule.
                    if (AppSettingsManager.getInstance().getCreateSideNeedTag() == 1 && selectedTopics.size() <= 0 && currentTopics.size() <= 0) {

                        if (topicRequiredDialog == null) {
                            String topicName = ConfigProvider.getInstance(PaiPublishActivity.this).getConfig().getOther_setting().getCopywriting().getTopic_name();
                            CustomDialog.Builder builder = new CustomDialog.Builder(context);
                            builder.setContentView(R.layout.dialog_custom_one_button);
                            builder.setCanceledOnTouchOutside(true);
                            builder.setText(R.id.title, "注意");
                            builder.setText(R.id.content, "请至少选择一个" + topicName + "才可发布");
                            builder.setTextWithClick(R.id.ok, "知道了", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    topicRequiredDialog.dismiss();
                                }
                            });
                            topicRequiredDialog = builder.create();
                        }
                        topicRequiredDialog.show();
                        return;
                    }
                    hideSoftInput();
                    // 发布操作的所有数据全部存到SqlLite
                    Pai_PublishEntity paiPublish = buildPublishEntity();

                    // Also records the post as a draft linked to the record, with resource type 1;
                    // saveDraft uses 0.
                    saveDraftRecord(paiPublish.getId(), 1);

                    // Each selected image becomes one ImagePathEntity row pointing at the record
                    // id.
                    for (String path : MyApplication.getmSeletedImg()) {
                        ImagePathEntity entity = new ImagePathEntity();
                        if (path.startsWith("file://")) {
                            path.replace("file://", "");
                        }
                        entity.setPath(path);
                        entity.setPaiPublish(paiPublish.getId());
                        DaoManager.getImagePathDao().save(entity);
                    }
                    long entityId = paiPublish.getId();

                    // 当前发送在uploadservice中的index
                    QueryBuilder<Pai_PublishEntity> builder = DaoManager.getPaiPublishDao().queryBuilder();
                    builder.where(Pai_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId())), new WhereCondition[0]);
                    builder.orderDesc(new Property[]{Pai_PublishEntityDao.Properties.Id});
                    List<Pai_PublishEntity> pai_publishEntities = builder.list();
                    int currentSendingPosition = 0;
                    for (int i = 0; i < pai_publishEntities.size(); i++) {
                        if (pai_publishEntities.get(i).getId().equals(paiPublish.getId())) {
                            currentSendingPosition = i;
                            break;
                        }
                    }
                    Logger.debug("currentSendingPosition====>" + currentSendingPosition);
                    int position = PaiPublishActivity.this.getIntent().getIntExtra("publish_item_sending_index", currentSendingPosition);

                    // Service intent of type 3 carrying the record id, index, video path, share
                    // flag and GPS coordinates.
                    Intent intent = new Intent(PaiPublishActivity.this, UpLoadService.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("upload_entity_id", entityId);
                    intent.putExtra("publish_item_sending_index", position);
                    intent.putExtra("upload_video_path", videoPath);
                    intent.putExtra("is_from_info_edit", isFromShare);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);

                    // Compression is skipped when the path contains "comp", "edit" or "camera", or
                    // when compressVideo is false; the extra is absent when there is no video.
                    if (!StringUtils.isEmpty(videoPath)) {
                        if (videoPath.contains("comp") || videoPath.contains("edit") || videoPath.contains("camera")
                                || !compressVideo) {
                            intent.putExtra("upload_after_comp", false);
                        } else {
                            intent.putExtra("upload_after_comp", true);
                        }
                    }
                    // Normally the detail screen is opened with the service intent as an extra;
                    // from a web view the service is started here directly.
                    if (!fromWebview) {
                        Intent detailIntent = new Intent(PaiPublishActivity.this, PaiDetailActivity.class);
                        detailIntent.putExtra("upload_entity_id", entityId);
                        detailIntent.putExtra("serviceIntent", intent);
                        startActivity(detailIntent);
                    } else {
                        startService(intent);
                    }
                    MyApplication.getBus().post(new PlaceholderBean());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        photoGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput();
                try {
                    // The "add" cell opens the picker. Video is offered only while the list holds
                    // just the sentinel: ["add"] has size 1 and allows video, while ["a.jpg",
                    // "add"] turns it off.
                    if (photoPaths.get(position) != null && photoPaths.get(position).equals("add")) {
                        Bundle bundle = new Bundle();
                        if (photoPaths.size() > 1) {
                            bundle.putBoolean("show_video", false);
                        }
                        ActivityLauncher.openPhotoPicker(PaiPublishActivity.this, bundle);
                    } else {
                        // Any other cell opens the selected-photo viewer at that position; its
                        // result comes back under 520.
                        Intent intent = new Intent(PaiPublishActivity.this, SeeSelectedPhotoActivity.class);
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 520);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        tvTopic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                Intent intent = new Intent(PaiPublishActivity.this, Pai_Publish_ChooseTopicActivity.class);
                // The chosen topic returns under request code 1314.
                startActivityForResult(intent, 1314);
            }
        });
        llFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the emoji panel and the keyboard. The panel is shown 100 ms
                // after the keyboard hide request.
                if (emojiViewPager.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                    showKeyboard();
                } else {
                    hideSoftInput();
                    messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiPanel();

                        }
                    }, 100);
                }
            }
        });
        paiPublishEtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("selection position===>" + paiPublishEtInput.getSelectionStart());
                int selectPosition = paiPublishEtInput.getSelectionStart();

                for (TopicEntity.DataEntity dataEntity : currentTopics) {
                    if (selectPosition > dataEntity.getStartPosition() && selectPosition < dataEntity.getEndPosition()) {
                        break;
                    }
                }
                hideEmojiPanel();
                showKeyboard();
            }
        });

        tvAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiPublishActivity.this, PaiPublishChoosePoiActivity.class);
                // The chosen place returns under request code 521.
                startActivityForResult(intent, 521);
            }
        });
        // This is the only place the watcher is first attached; other code detaches and reattaches
        // it around its own setText calls.
        paiPublishEtInput.addTextChangedListener(inputWatcher);
        llHideKeyBoard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEmojiPanel();
                hideSoftInput();
            }
        });
        // A growing bottom with the emoji panel hidden hides the keyboard-dismiss bar, and a
        // shrinking bottom shows it. Example: bottom going from 1800 to 1000 shows the bar.
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Logger.debug("oldBottom----->" + oldBottom + "bottom------->" + bottom);
                if (oldBottom < bottom && emojiViewPager.getVisibility() == View.GONE) {
                    llHideKeyBoard.setVisibility(View.GONE);
                } else if (oldBottom > bottom) {
                    llHideKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });

        llAt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class name is passed as a label; the chosen contact returns as a
                // ContactLabel event that is matched against it.
                ActivityLauncher.openContactPicker(PaiPublishActivity.this, PaiPublishActivity.this.getClass().getName());
            }
        });
    }


    /**
     * 设置图片 Path
     */
    public final void initPhotoGrid() {
        // The adapter holds the same list object, so later edits to photoPaths are what the grid
        // reads.
        photoPaths.add("add");
        photoAdapter = new PhotoGridAdapter(this, photoPaths);
        photoAdapter.setListener(new PhotoGridAdapter.OnPhotosEmptyListener() {
            @Override
            public void onEmpty() {
            }
        });
        photoGrid.setAdapter(photoAdapter);
        // refreshSelectedPhotos clears the list first, so calling it twice here does no harm.
        if (isFromShare) {
            refreshSelectedPhotos();
        }
        if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
            refreshSelectedPhotos();
        }
    }

    /**
     * 展示视频封面
     */
    public final void showVideoCover() {
        // With a video the grid is hidden and the cover shown. Without a cover path, frame 0 is
        // saved on a background thread next to the video, "x/v.mp4" becoming "x/v.jpg", and loaded
        // on the UI thread.
        if (!StringUtils.isEmpty(videoPath)) {
            sdvCover.setOnClickListener(this);
            rlVideo.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
            final PLMediaFile mediaFile = new PLMediaFile(videoPath);
            if (StringUtils.isEmpty(coverPath)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String cover = videoPath.replace(".mp4", ".jpg");
                        PLVideoFrame videoFrame = mediaFile.getVideoFrameByIndex(0, false);
                        if (videoFrame != null) {
                            FileUtils.saveBitmap(videoFrame.toBitmap(), cover);
                            coverPath = cover;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader.loadResizedImageCustom(
                                            sdvCover,
                                            "file://" + coverPath, 200, 200);
                                }
                            });
                        }
                    }
                }).start();
            } else {
                if (coverPath.contains("http://") || coverPath.contains("https://")) {
                    ImageLoader.loadResizedImageCustom(
                            sdvCover,
                            coverPath, 200, 200);
                } else {
                    ImageLoader.loadResizedImageCustom(
                            sdvCover,
                            "file://" + coverPath, 200, 200);
                }
            }
            // Dimensions are read from the file only when the launch extras gave none.
            if (videoWidth <= 0 || videoHeight <= 0) {
                videoWidth = mediaFile.getVideoWidth();
                videoHeight = mediaFile.getVideoHeight();
            }
        } else {
            photoGrid.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化基础信息
     */
    public final void initView() {
        toolbar.setContentInsetsAbsolute(0, 0);
        // Both topic labels use the topic name from the app's copywriting config.
        String topicName = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tvHotTopic.setText("热门" + topicName);
        tvTopic.setText("更多" + topicName);

        // 清除位置
        imvDelAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the place restores the unpressed icon and default label and empties the
                // place coordinates, so buildPublishEntity writes no address.
                imvDelAddress.setVisibility(View.GONE);
                final Drawable addressIcon = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address_unpress);
                addressIcon.setBounds(0, 0, addressIcon.getMinimumWidth(), addressIcon.getMinimumHeight());
                tvAddress.setCompoundDrawables(addressIcon, null, null, null);
                tvAddress.setText("显示位置");
                hasAddress = false;
                poiLatitude = "";
                poiLongitude = "";
            }
        });
        // Must come after share and draft loading, since the grid is filled from the global image
        // list those steps set.
        initPhotoGrid();

        showVideoCover();
        if (!StringUtils.isEmpty(initialContent)) {
            paiPublishEtInput.setText(TextLinkifier.matchTopics(this, paiPublishEtInput, initialContent).getSpannableString());
            paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
        }
        paiPublishEtInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a touch is in progress the parent is told not to intercept, so the text
                // box can scroll its own content; this is released on the up event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
    }

    /**
     * When editing, the old draft links, image rows and video row of the record are deleted and
     * the same entity is reused, so it keeps its id. Otherwise a new entity is filled. Either way
     * the filled entity is saved and returned.
     */
    public final Pai_PublishEntity buildPublishEntity() {
        Pai_PublishEntity paiPublish = new Pai_PublishEntity();
        if (isEditing && publishEntity != null) {
            LocalDbHelper.deleteDraftsByPidAndType(1, publishEntity.getId());
            QueryBuilder<ImagePathEntity> imagePathBuilder = DaoManager.getImagePathDao().queryBuilder();
            imagePathBuilder.where(ImagePathEntityDao.Properties.PaiPublish.eq(publishEntity.getId()), new WhereCondition[0]);
            imagePathBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            QueryBuilder<PublishVideoEntity> videoBuilder = DaoManager.getPublishVideoDao().queryBuilder();
            videoBuilder.where(PublishVideoEntityDao.Properties.Id.eq(publishEntity.getVideo()), new WhereCondition[0]);
            videoBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            paiPublish = publishEntity;
        }
        // Two forms of the text are stored: the abbreviated content and the raw text with mention
        // markers, together with the mentioned users.
        paiPublish.setContent("" + paiPublishEtInput.getAbbContent());
        paiPublish.setAtContent("" + paiPublishEtInput.getText().toString());
        paiPublish.setAtUsersArray(paiPublishEtInput.getObjects());
        paiPublish.setUid("" + UserSession.getInstance().getUserId());
        if (hasAddress) {
            paiPublish.setLatitude("" + poiLatitude);
            paiPublish.setLongitude("" + poiLongitude);
            paiPublish.setAddress("" + tvAddress.getText().toString());
        } else {
            paiPublish.setLatitude("");
            paiPublish.setLongitude("");
            paiPublish.setAddress("");
        }
        // The video row is saved before being attached, so it has an id when the post links to it.
        // Duration is read only for local paths.
        PublishVideoEntity videoEntity = new PublishVideoEntity();
        if (!TextUtils.isEmpty(videoPath)) {
            videoEntity.setUrl(videoPath);
            videoEntity.setW(videoWidth);
            videoEntity.setH(videoHeight);
            videoEntity.setCover(coverPath);
            if (!StringUtils.isEmpty(shareVideoKey)) {
                videoEntity.setQiNiukey(shareVideoKey);
            }
            if (!videoPath.startsWith("http")) {
                videoEntity.setTime_length(VideoFileUtils.getVideoDuration(videoPath));
            }
            DaoManager.getPublishVideoDao().save(videoEntity);
            paiPublish.setPublishVideoEntity(videoEntity);
        }
        if (isFromShare) {
            paiPublish.setFromEdit(1);
        } else {
            paiPublish.setFromEdit(0);
        }
        // State 3 when there is no video or the path contains "comp", otherwise state 1.
        if (StringUtils.isEmpty(videoPath) || videoPath.contains("comp")) {
            paiPublish.setState(3);
        } else {
            paiPublish.setState(1);
        }

        DaoManager.getPaiPublishDao().save(paiPublish);
        return paiPublish;
    }

    /**
     * 刷新选择的图片
     */
    public final void refreshSelectedPhotos() {
        // Rebuilds the paths: selected images in order, then "add" unless exactly nine are chosen.
        // Three images give [a, b, c, "add"]. The global list must be non-null.
        photoPaths.clear();
        photoAdapter.clear();
        if (MyApplication.getmSeletedImg().size() == 9) {
            photoPaths.addAll(0, MyApplication.getmSeletedImg());
        } else {
            photoPaths.add("add");
            photoPaths.addAll(0, MyApplication.getmSeletedImg());
        }
    }

    /**
     * Kept as one instance so delayed posts from several places reuse the same runnable.
     */
    public Runnable showKeyboardRunnable = new Runnable() {

        @Override
        public void run() {
            showKeyboard();
        }
    };

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs the topic sync on every edit. The watcher is detached for the whole body and
        // reattached at the end, so its own setText calls do not re-enter it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.d("onTextChanged", "start=>" + start + "==before==>" + before + "==count==>" + count);
            paiPublishEtInput.removeTextChangedListener(inputWatcher);
            PublishMatchTopicEntity topicEntity = TextLinkifier.matchTopics(context, paiPublishEtInput, "" + s.toString());
            List<TopicEntity.DataEntity> topics = topicEntity.getTopics();
            currentTopicCount = topics.size();
            currentTopics = topics;
            topicView.setmCurrentTopicSize(currentTopicCount);
            boolean itemChanged = false;
            // The first call has no previous match and counts as unchanged. After that, a change
            // means a different set or a different count, so [A, B] followed by [B, A] is
            // unchanged.
            if (lastTopics != null) {
                itemChanged = true;
                if (lastTopics.containsAll(topics) && lastTopics.size() == topics.size()) {
                    itemChanged = false;
                }
            }


            // The styled text is put back when the topics changed or the text ends with "]".
            boolean isEndWithAt = s.toString().endsWith("]");
            if (itemChanged || isEndWithAt) {
                paiPublishEtInput.setText(topicEntity.getSpannableString());
            }
            if (itemChanged && topics.size() > maxTopicCount) {
                Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();
            }
            lastTopics = topics;

            if (!topicInsertPending) {
                // 设置已经选中的话题
                updateTopicSelection(topics);
            } else {

                topicInsertPending = false;
            }
            // 光标移到本次输入之后，超出文字长度时放到末尾
            int actualPosition = start + count;
            Logger.debug("start+count:" + (actualPosition));
            Logger.debug("length:" + paiPublishEtInput.getText().length());
            if (actualPosition > paiPublishEtInput.getText().length()) {
                paiPublishEtInput.setSelection(paiPublishEtInput.length());
            } else {
                paiPublishEtInput.setSelection(actualPosition);
            }

            String changedString = s.toString();
            // A single '@' typed at the edit position opens the contact picker. For example,
            // typing '@' at index 3 with count 1 reads charAt(3) as '@'.
            if (!StringUtils.isEmpty(changedString) && start >= 0 && start < paiPublishEtInput.getText().length()) {
                char editChar = changedString.charAt(start);
                if (editChar == '@' && count == 1) {
                    ActivityLauncher.openContactPicker(context, PaiPublishActivity.this.getClass().getName());
                }
            }

            paiPublishEtInput.addTextChangedListener(inputWatcher);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public final void initEmoji() {
        // The emoji pages use this activity's fragment manager; the indicator follows the pager.
        Pai_Publish_EmojiPagerAdapter facePagerAdapter = new Pai_Publish_EmojiPagerAdapter(getSupportFragmentManager());
        emojiViewPager.setAdapter(facePagerAdapter);
        circleIndicator.setViewPager(emojiViewPager);
    }

    //显示表情面板
    public final void showEmojiPanel() {
        emojiViewPager.setVisibility(View.VISIBLE);
        imvFace.setImageResource(R.mipmap.ic_text_on);
        circleIndicator.setVisibility(View.VISIBLE);
    }

    //显示键盘
    public final void showKeyboard() {
        //弹出键盘
        paiPublishEtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the forced keyboard attaches to the text box.
        imm.showSoftInput(paiPublishEtInput, InputMethodManager.SHOW_FORCED);
    }


    //隐藏表情面板
    public final void hideEmojiPanel() {
        emojiViewPager.setVisibility(View.GONE);
        imvFace.setImageResource(R.mipmap.ic_posting_expression);
        circleIndicator.setVisibility(View.GONE);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the video fields are replaced from the new intent; the rest keep the values read at
        // launch.
        videoPath = intent.getStringExtra("VIDEO_PATH");
        coverPath = intent.getStringExtra("COVER_PATH");
        videoWidth = intent.getIntExtra("width", 0);
        videoHeight = intent.getIntExtra("height", 0);
        compressVideo = intent.getBooleanExtra("compress", true);

        // With no video in the new intent the grid is rebuilt from the global image list.
        if (!StringUtils.isEmpty(videoPath)) {
            showVideoCover();
        } else {
            refreshSelectedPhotos();
        }


    }


    @Override
    public void onPause() {
        this.hideSoftInput();
        super.onPause();
    }

    @Override
    public void onStop() {
        this.hideSoftInput();
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            Logger.d("PaiPublishActivity", "resultCode!=RESULT_OK");
            return;
        }
        switch (requestCode) {
            case 520:
                Logger.d("PaiPublishActivity", "requestCode==520");
                // After the viewer returns, the grid is rebuilt and the keyboard shown 200 ms
                // later.
                refreshSelectedPhotos();
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
                break;
            case 521:
                String address = data.getExtras().getString("poi_name");
                poiLatitude = data.getExtras().getString("latitude", "");
                poiLongitude = data.getExtras().getString("lontitude", "");
                // The returned name is compared with the default label that clearing the place
                // sets; for that label the delete button stays hidden.
                if (address.equals("显示位置")) {
                    imvDelAddress.setVisibility(View.GONE);
                    final Drawable addressIcon = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address);
                    addressIcon.setBounds(0, 0, addressIcon.getMinimumWidth(), addressIcon.getMinimumHeight());
                    tvAddress.setCompoundDrawables(addressIcon, null, null, null);
                    tvAddress.setText("" + address);
                } else {
                    imvDelAddress.setVisibility(View.VISIBLE);
                    final Drawable addressIcon = ContextCompat.getDrawable(PaiPublishActivity.this, R.mipmap.icon_address);
                    addressIcon.setBounds(0, 0, addressIcon.getMinimumWidth(), addressIcon.getMinimumHeight());
                    tvAddress.setCompoundDrawables(addressIcon, null, null, null);
                    tvAddress.setText("" + address);
                }
                // A place counts only when both coordinates are non-empty.
                if (!StringUtils.isEmpty(poiLatitude) && !StringUtils.isEmpty(poiLongitude)) {
                    hasAddress = true;
                } else {
                    hasAddress = false;
                }

                break;
            case 1314:
                Logger.d("PaiPublishActivity", "requestCode==1314");
                try {
                    String topicName = data.getExtras().getString("pai_name");
                    TopicEntity.DataEntity topicEntity = new TopicEntity.DataEntity();
                    // The '#' signs are stripped from the name used for comparison, while the raw
                    // name, signs included, is what gets appended to the text.
                    topicEntity.setName(topicName.replace("#", ""));
                    if (currentTopicCount > maxTopicCount) {
                        Toast.makeText(context, "最多可添加" + maxTopicCount + "个话题", Toast.LENGTH_SHORT).show();

                    } else {
                        if (selectedTopics.contains(topicEntity)) {
                            Toast.makeText(context, "已添加", Toast.LENGTH_SHORT).show();
                        } else {
                            // The appended text is restyled and the cursor moved to the end; the
                            // attached watcher then syncs the new topic.
                            paiPublishEtInput.setText(TextLinkifier.matchTopics(this, paiPublishEtInput, paiPublishEtInput.getText().toString() + topicName)
                                    .getSpannableString());
                            paiPublishEtInput.setSelection(paiPublishEtInput.getText().toString().length());
                            paiPublishEtInput.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 522:
                // The video preview returns the path it removed; only a match with the current
                // video clears it and brings the grid back.
                String delId = data.getStringExtra("video_path");
                if (videoPath != null && videoPath.equals(delId)) {
                    videoPath = "";
                    coverPath = "";
                    photoGrid.setVisibility(View.VISIBLE);
                    rlVideo.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    public class PublishHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1012 shows a saved toast and closes the screen; other messages are ignored.
            switch (msg.what) {
                case 1012:
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same empty test as the back button. Here discarding deletes the draft records only, not
        // compressed video files.
        if (StringUtils.isEmpty(paiPublishEtInput.getText().toString().trim())
                && (MyApplication.getmSeletedImg() == null || MyApplication.getmSeletedImg().size() == 0)
                && TextUtils.isEmpty(videoPath)) {
            finishActivity();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContent(context.getString(R.string.publish_finish_remind_draft), "保存",
                    "不保存");
            dialog.getOkButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    saveDraft();
                    finishActivity();
                }
            });
            dialog.getCancelButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteDrafts();
                    dialog.dismiss();
                    finishActivity();
                }
            });
        }
    }

    public final void finishActivity() {
        // With goToMain set, closing opens the main tab instead of just finishing.
        if (goToMain) {
            goToMainTab();
        } else {
            finish();
        }
    }


    /**
     * 处理分享过来的图片和文字
     */
    public final void initShareData() {
        // Shared images replace whatever was selected globally and stop the photo picker from
        // opening.
        if (sharedImagePaths != null) {
            isFromShare = true;
            MyApplication.removemSeletedImg(); //删除图片列表中的图片
            MyApplication.setmSeletedImg(sharedImagePaths);//添加分享过来的图片
            needStartPhotoSelect = false;
        }
        if (sharedText != null && !TextUtils.isEmpty(sharedText)) {
            paiPublishEtInput.setText(sharedText);
        }
    }

    /**
     * 编辑草稿时载入草稿内容
     */
    public final void initDraftData() {
        // Loads the draft whose id is in the launch extras (default 0) and restores its text, its
        // images into the cleared global list, its share flag and its mentioned users.
        if (isEditDraft) {
            MyDraftEntity draft = LocalDbHelper.getDraftById(Long.valueOf(getIntent().getLongExtra("edit_draft_database_id", 0L)));
            draftEntity = draft;
            if (draft != null) {
                initialContent = draft.getAtContent();
                paiPublishEtInput.setText(TextLinkifier.matchTopics(this, paiPublishEtInput, initialContent).getSpannableString());
                paiPublishEtInput.setSelection(paiPublishEtInput.getText().length());
                MyApplication.getmSeletedImg().clear();
                for (ImageEntity image : LocalDbHelper.getImagesByPid(draftEntity.getId())) {
                    MyApplication.getmSeletedImg().add(image.getImageUrl());
                }
                // A positive pid links the draft to an existing publish record, which is loaded
                // and put into edit mode.
                if (draftEntity.getPid() > 0L) {
                    mEditItemDbId = String.valueOf(draftEntity.getPid());
                    QueryBuilder<Pai_PublishEntity> builder = DaoManager.getPaiPublishDao().queryBuilder();
                    builder.where(Pai_PublishEntityDao.Properties.Id.eq(mEditItemDbId), new WhereCondition[0]);
                    publishEntity = builder.unique();
                    isEditing = true;
                }
                isFromShare = draftEntity.isJoinMeet();
                for (MarkerInfo atUser : draftEntity.getAtUsersList()) {
                    paiPublishEtInput.setObject(atUser);
                }
            }
        }
    }

    /**
     * Removes the draft being edited. In edit mode it also removes the linked record with its
     * draft links, image rows and video row, then posts an IntListener carrying the record id.
     */
    public final void deleteDrafts() {
        if (isEditDraft && (draftEntity != null) && (draftEntity.getId() != null)) {
            deleteDraftById(draftEntity.getId());
        }

        if (isEditing && (publishEntity != null) && (publishEntity.getId() != null)) {
            deletePublishById(publishEntity.getId());
            QueryBuilder<Pai_PublishEntity> builder = DaoManager.getPaiPublishDao().queryBuilder();
            builder.where(Pai_PublishEntityDao.Properties.Id.eq(publishEntity.getId()), new WhereCondition[0]);
            List<Pai_PublishEntity> pai_publishEntities = builder.list();
            if (pai_publishEntities != null && !pai_publishEntities.isEmpty()) {
                for (int i = 0; i < pai_publishEntities.size(); i++) {
                    //删除图片 视频及发布列表
                    QueryBuilder<ImagePathEntity> imagePathEntityQueryBuilder = DaoManager.getImagePathDao().queryBuilder();
                    imagePathEntityQueryBuilder.where(ImagePathEntityDao.Properties.PaiPublish.eq(pai_publishEntities.get(i).getId()), new WhereCondition[0]);
                    imagePathEntityQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

                    QueryBuilder<PublishVideoEntity> videoQueryBuilder = DaoManager.getPublishVideoDao().queryBuilder();
                    videoQueryBuilder.where(PublishVideoEntityDao.Properties.Id.eq(pai_publishEntities.get(i).getVideo()), new WhereCondition[0]);
                    videoQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

                    DaoManager.getPaiPublishDao().delete(pai_publishEntities.get(i));
                }
            }
            IntListener indexEvent = new IntListener();
            indexEvent.setIndex(Integer.parseInt(String.valueOf(publishEntity.getId())));
            MyApplication.getBus().post(indexEvent);
        }
    }

    public final void deleteDraftById(long draftId) {
        // Removes the draft's images, then the draft itself.
        LocalDbHelper.deleteImagesByPid(Long.valueOf(draftId));
        LocalDbHelper.deleteDraftAndImages(Long.valueOf(draftId));
    }

    public final void deletePublishById(long pid) {
        // Removes the images and type-1 draft links stored against a publish record id.
        LocalDbHelper.deleteImagesByPid(Long.valueOf(pid));
        LocalDbHelper.deleteDraftsByPidAndType(1, Long.valueOf(pid));
    }

    public final void saveDraft() {
        // In edit mode nothing happens, not even a toast, unless the text or photos differ from
        // the record. When they differ, a type-0 draft is saved against the record id, then the
        // record and its image and video rows are deleted.
        if (isEditing && publishEntity != null) {
            if (isContentChanged()) {
                deletePublishById(publishEntity.getId());
                boolean saved = saveDraftRecord(publishEntity.getId(), 0);
                QueryBuilder<Pai_PublishEntity> builder = DaoManager.getPaiPublishDao().queryBuilder();
                builder.where(Pai_PublishEntityDao.Properties.Id.eq(publishEntity.getId()), new WhereCondition[0]);
                List<Pai_PublishEntity> pai_publishEntities = builder.list();
                if (pai_publishEntities != null && !pai_publishEntities.isEmpty()) {
                    for (int i = 0; i < pai_publishEntities.size(); i++) {
                        //删除所有图片列表
                        QueryBuilder<ImagePathEntity> imagePathEntityQueryBuilder = DaoManager.getImagePathDao().queryBuilder();
                        imagePathEntityQueryBuilder.where(ImagePathEntityDao.Properties.PaiPublish.eq(pai_publishEntities.get(i).getId()), new WhereCondition[0]);
                        imagePathEntityQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                        //删除所有视频
                        QueryBuilder<PublishVideoEntity> videoQueryBuilder = DaoManager.getPublishVideoDao().queryBuilder();
                        videoQueryBuilder.where(PublishVideoEntityDao.Properties.Id.eq(pai_publishEntities.get(i).getVideo()), new WhereCondition[0]);
                        videoQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

                        DaoManager.getPaiPublishDao().delete(pai_publishEntities.get(i));
                    }
                }

                IntListener indexEvent = new IntListener();
                indexEvent.setIndex(Integer.parseInt(String.valueOf(publishEntity.getId())));
                MyApplication.getBus().post(indexEvent);
                Toast.makeText(context, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A pid of -1 saves a draft with no linked publish record.
            boolean saved = saveDraftRecord(Long.valueOf(Long.parseLong("-1")), 0);
            Toast.makeText(context, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        }

    }

    // 判断内容是否修改过
    public final boolean isContentChanged() {
        // No record to compare with counts as changed; otherwise only the raw text and the photo
        // set are compared.
        if (publishEntity == null) {
            return true;
        }
        if (!publishEntity.getAtContent().equals(paiPublishEtInput.getText().toString())) {
            return true;
        }
        if (isPhotosChanged()) {
            return true;
        }
        return false;
    }

    // 判断选择的图片是否有变化
    public final boolean isPhotosChanged() {
        // Compares both ways as sets, ignoring order: stored [a, b] against selected [b, a] is
        // unchanged, while selected [a] is changed.
        List<ImagePathEntity> list = publishEntity.getImagePath();
        List<String> selected = MyApplication.getmSeletedImg();
        for (ImagePathEntity entity : list
                ) {
            if (!selected.contains(entity.getPath())) {
                return true;
            }
        }
        for (String path : selected) {
            boolean contains = false;
            for (ImagePathEntity entity : list
                    ) {
                if (entity.getPath().equals(path)) {
                    contains = true;
                }
            }
            if (!contains) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存到草稿箱; returns false when the draft could not be stored
     */
    public final boolean saveDraftRecord(Long pid, int resType) {
        try {
            Logger.d("insertIntoMyDraft", "pid==>" + pid);
            // 删除掉原有的草稿图片
            if (isEditDraft && (draftEntity.getId() != null)) {
                LocalDbHelper.deleteImagesByPid(draftEntity.getId());
                LocalDbHelper.deleteDraftAndImages(draftEntity.getId());
            }

            String coverImage = "";
            // The cover is the first selected image, or for a video the video cover, with type 1
            // marking a video draft.
            if (MyApplication.getmSeletedImg().size() > 0) {
                coverImage = MyApplication.getmSeletedImg().get(0);
                if (coverImage.startsWith("file://")) {
                    coverImage.replace("file://", "");
                }
            }
            int type = 0;
            if (!TextUtils.isEmpty(videoPath)) {
                coverImage = coverPath;
                type = 1;
                if (!new File(coverImage).exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.saveBitmap(VideoFileUtils.extractVideoFrame(videoPath), videoPath.replace("mp4", "jpg"));
                        }
                    }).start();
                }
            }
            int fromEdit = 0;
            if (isFromShare) {
                fromEdit = 1;
            }
            // Stores the user id, both text forms, the place and its coordinates, the text-only
            // and share flags and the mentioned users, and returns the new draft id.
            Long id = LocalDbHelper.insertDraft(String.valueOf(UserSession.getInstance().getUserId()), "", paiPublishEtInput.getAbbContent(), paiPublishEtInput.getText().toString(), 1,
                    "", ConfigHelper.getPaiName(context), coverImage, type, resType, pid, 0, tvAddress.getText().toString(), poiLongitude, poiLatitude,
                    longClickPublish, fromEdit == 1 ? true : false, paiPublishEtInput.getObjects(), 0);

            // Each selected image is saved against the new draft id.
            for (String photoPath : MyApplication.getmSeletedImg()) {
                if (photoPath.startsWith("file://")) {
                    photoPath.replace("file://", "");
                }
                LocalDbHelper.saveImage(photoPath, id);
            }

            EmptyBadge emptyEvent = new EmptyBadge();
            MyApplication.getBus().post(emptyEvent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is logged and reported as false, which saveDraft turns into a failure
            // toast.
            return false;
        }
    }


    @Override
    public void setActivityTheme() {
    }


    /**
     * Hides the emoji panel and shows the keyboard 300 ms later.
     */
    public void onEvent(BannerItem b) {
        hideEmojiPanel();
        messageHandler.postDelayed(showKeyboardRunnable, 300);
    }


    /**
     * Checking a topic in TopicView appends it to the text, and unchecking removes every copy of
     * it.
     */
    public void onEvent(TopicSelection event) {
        if (event.isChecked()) {
            addSelectedTopic(event.getData());
        } else {
            removeTopic(event.getData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StringUtils.isEmpty(paiPublishEtInput.getText().toString()) && MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().isEmpty() && (videoPath != null && !StringUtils.isEmpty(videoPath))) {

        }
        // Retries the settings request when the failure view is up and the user has since logged
        // in, such as on return from login.
        if (loadingView != null && loadingView.isFailedShown()
                && UserSession.getInstance().isLoggedIn()) {
            loadingView.showLoadingWithTitle(false);
            AppSettingsManager.getInstance().attach(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the global image selection so the next compose screen starts empty, then stops
        // the location client.
        MyApplication.removemSeletedImg();
        MyApplication.getBus().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBaseSettingReceived(boolean manualRefresh) {
        // True runs the setup; false shows a failure view whose tap requests settings again.
        if (manualRefresh) {
            resetPublishStates();
            startLocation();
            // Handler and topic list are created before the steps that use them. Shared data is
            // applied before draft data, which comes before initView reads the images for the
            // grid.
            messageHandler = new PublishHandler();
            selectedTopics = new ArrayList<>();

            initShareData(); // 分享过来的数据
            initDraftData();
            initView();
            initEmoji();
            initListeners();
            requestTopics();

            if (longClickPublish) {
                messageHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
            }

            // Opens the picker after 300 ms when still logged in and allowed. Video is offered
            // only when no image is selected and isCameraForbidden returns true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (needStartPhotoSelect) {
                            Intent intent = new Intent(PaiPublishActivity.this, PhotoActivity.class);
                            intent.putExtra("show_take_photo", false);
                            intent.putExtra("from_type", CameraConfig.CAMERA_USE_MODE.PAI);
                            if (MyApplication.getmSeletedImg() != null && MyApplication.getmSeletedImg().size() > 0) {
                                intent.putExtra("SHOW_VIDEO", false);
                            } else {
                                if (PublishPermissionHelper.isCameraForbidden(CameraConfig.CAMERA_USE_MODE.PAI)) {
                                    intent.putExtra("SHOW_VIDEO", true);
                                } else {
                                    intent.putExtra("SHOW_VIDEO", false);
                                }
                            }
                            startActivityForResult(intent, 520);
                        }
                    }
                }
            }, 300);
            if (loadingView != null) {
                loadingView.hideAll();
            }
        } else {
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                loadingView.setOnFailedClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppSettingsManager.getInstance().attach(PaiPublishActivity.this);
                    }
                });
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the video cover registers this listener; it opens the preview, whose result returns
        // under 522.
        switch (view.getId()){
            case R.id.sdv_video_cover:{
                Intent intent = new Intent(PaiPublishActivity.this,PublishViewVideoActivity.class);
                intent.putExtra("video_path",videoPath);
                intent.putExtra("cover_url",coverPath);
                startActivityForResult(intent, 522);
            }
        }
    }

    public void onEvent(ContactLabel event) {
        // The event's label must be a suffix of this class's full name; the picker was opened with
        // the full name as label.
        if (PaiPublishActivity.class.getName().endsWith(event.getLabel()) && event.getDetail() != null) {
            int cursorPosition = paiPublishEtInput.getSelectionStart();
            int cursorIndex = cursorPosition - 1;
            String text = paiPublishEtInput.getText().toString();
            // The '@' just before the cursor is deleted because the inserted marker brings its own
            // "@". Example: "hi @" with cursor 4 checks index 3, finds '@' and leaves "hi ".
            if (cursorIndex >= 0 && cursorIndex < text.length() && text.charAt(cursorIndex) == '@') {
                paiPublishEtInput.getText().delete(cursorIndex, cursorIndex + 1);
            }

            final MarkerInfo userIdBean = new MarkerInfo();
            userIdBean.setMarker("@");
            userIdBean.setLabel(event.getDetail().getNickname());
            userIdBean.setCount(event.getDetail().getUser_id());
            paiPublishEtInput.setObject(userIdBean);
        }
        // The emoji panel is hidden and the keyboard shown after 300 ms, even when the label does
        // not match.
        hideEmojiPanel();
        messageHandler.postDelayed(showKeyboardRunnable, 300);
    }

    /**
     * Re-matches the whole text and reports whether the topic count is above the limit; with a
     * limit of 3, four topics give true. With the default unlimited maximum it is never true.
     */
    public final boolean exceedsTopicLimit() {
        PublishMatchTopicEntity publishMatchTopicEntity = TextLinkifier.matchTopics(context, paiPublishEtInput, "" + paiPublishEtInput.getText().toString());
        List<TopicEntity.DataEntity> topicEntities = publishMatchTopicEntity.getTopics();
        return topicEntities.size() > maxTopicCount;
    }

}
