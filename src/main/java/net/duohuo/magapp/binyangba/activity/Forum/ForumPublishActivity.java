/*
 * Runs the screen for composing a forum post: a title, an optional theme tag, server-defined
 * classify fields, and a list of body items that each hold text plus images or videos. initData
 * reads the intent extras and may restore a saved draft or a failed post from the local greenDAO
 * tables. It then builds the theme row and the classify fields. User actions and results from
 * helper screens arrive through onActivityResult, the onEvent overloads on the application bus and
 * the shared handler; all of them change imageItems, classifyInfos and the theme state.
 * submitPublish validates the post, writes a Forum_PublishEntity and a draft row, and passes the
 * post id to UpLoadService, while leaving the screen goes through showExitDialog, which can save a
 * draft. Videos are transcoded on a worker thread and the result is written back into imageItems
 * through the handler.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.greendao.ForumImagePathEntityDao;
import com.greendao.Forum_PublishEntityDao;
import com.greendao.MyDraftEntityDao;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.MyDraftEntity;
import com.wangjing.dbhelper.model.TypesBean;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import base.util.RegexUtils;
import app.util.StringUtils;
import app.util.PreferenceStore;

import app.api2.ForumApi;
import app.common.listener.KeyboardListener;
import app.network.AppConstants;
import app.localdb.LocalDbHelper;
import app.emoji.helper.EmojiInputHelper;
import app.label.CodeLabel;
import app.event.BannerItem;
import app.event.HeaderItem;
import app.profile.ContactLabel;
import app.forum.post.ForumBoard;
import app.forum.post.PageInfo;
import app.forum.post.PostDraft;
import app.forum.post.SelectionCallback;
import app.jsevent.SingleValueEvent;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.FileUtils;
import app.util.LocationHelper;
import app.util.SnackbarBuilder;
import app.util.VideoFileUtils;
import app.widget.BaseSettingLoader;
import app.home.factory.ConfirmDialog;
import app.widget.dialog.PostTipsDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.AddImgTextAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.ImageSelectAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.NewPublishEmojiAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.ThemeClassifyAdapter;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;
import net.duohuo.magapp.binyangba.entity.forum.CheckAnonymous;
import net.duohuo.magapp.binyangba.entity.forum.ClassifyInfoEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumInitEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortInfoEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortTypeEntity;
import net.duohuo.magapp.binyangba.entity.forum.ThemeTypeEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.MyScrollView;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;
import net.duohuo.magapp.binyangba.wedgit.RecycleViewDivider;
import net.duohuo.magapp.binyangba.wedgit.labelLayout.SingleLabelTextView;

/**
 * Implements BaseSettingLoader.Listener so that onBaseSettingReceived can re-enable publishing
 * once base settings load. Implements KeyboardListener so that onKeyboardShown can scroll the
 * focused body item above the keyboard. Most state is held in public fields that the handler, the
 * bus events and the dialogs all read and write.
 */
@SuppressWarnings("unchecked")
public class ForumPublishActivity extends BaseActivity implements BaseSettingLoader.Listener, KeyboardListener {
    /**
     * URL of the placeholder entry that can end an item's media list as the add-more cell. Code
     * that collects real media either skips entries with this URL or removes the placeholder when
     * it is the last entry.
     */
    public static final String ADD = "add";
    /**
     * Intent extra keys. They carry the field definition to MultipleSelectActivity, the list of
     * titles already chosen, the definition to MultiLevelSelectActivity and the definition to
     * SingleSelectActivity, in that order.
     */
    public static final String MU_SELECT = "MU_SELECT";
    public static final String SELECTED = "SELECTED";
    public static final String MU_LEV_SELECT = "MU_LEV_SELECT";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    /**
     * Request codes checked in onActivityResult. Codes 519, 520, 522 and 523 all go to
     * updateImageSelection for one body item, and 521 goes to a classify image field.
     */
    public static final int REUQEST_CODE_GET_PHOTO_OR_VIDEO = 519;
    /**
     * Message codes for the handler: 100 starts a compression, 101 applies its result, 102 hides
     * the keyboard, and 103 refreshes the one body item whose index is in arg1.
     */
    public static final int MSG_COMPRESS_ING = 100;
    public static final int MSG_COMPRESS_SUCCESS = 101;
    public static final int MSG_HIDE_KEYBROAD = 102;
    public static final int MSG_REFRESH_IMAG = 103;
    /**
     * Result extra keys. BACK_POSITION is the body item index for media results, and BACK_OPTIONID
     * is the kindid of a classify image field. A value of -1 is read as "not present".
     */
    public static final String BACK_POSITION = "BACK_POSITION";
    public static final String BACK_OPTIONID = "BACK_OPTIONID";
    /**
     * Of these codes, 521 is the only one routed to a classify image field; the other three share
     * the body-item branch with 519.
     */
    public static final int REQUEST_CODE_PHOTO = 520;
    public static final int REQUEST_CODE_CLASSIFY_PHOTO = 521;
    public static final int REQUEST_CODE_ADD_PHOTO = 522;
    public static final int REQUEST_CODE_TAKE_PHOTO = 523;

    @BindView(R.id.sv_root)
    public MyScrollView sv_root;

    /**
     * Target forum id and name. initData fills them from the intent or from the AppSettingsManager
     * defaults, and a loaded draft, failed post or board switch overwrites them. submitPublish
     * parses fid with Integer.valueOf, so it must hold digits by then.
     */
    public String fid = "";
    public String fname = "";
    @BindView(R.id.sv_input_content)
    public MyScrollView sv_input_content;
    /**
     * Title loaded from a draft or a failed post. setupViews puts it in the title box, and
     * hasUnsavedChanges compares the current title against it, treating null as an empty string.
     */
    public String draftTitle = "";

    /**
     * Values taken from the intent. closePublish posts them back in a SingleValueEvent when a post
     * started from a webview is left without publishing.
     */
    public String tag = "";
    public String functionName = "";

    /**
     * Set from the webview_publish_forum extra. When true, submitPublish skips the
     * ForumPlateActivity jump and closePublish can post the SingleValueEvent.
     */
    public boolean fromWebviewPublish = false;
    /**
     * Set by submitPublish just before it calls finish(). While it is true, finish() closes at
     * once instead of going through the draft prompt.
     */
    public boolean published = false;
    /**
     * Titles chosen in the last multiple-selection result (the mu_commite event). addCheckboxField
     * passes them back to MultipleSelectActivity under SELECTED.
     */
    public ArrayList<String> selectedImagePaths = new ArrayList<String>();
    /**
     * Type id of the selected theme, or 0 when none is selected. submitPublish requires it to be
     * non-zero when themeRequired is 1, and stores it as the post's typeid.
     */
    public int themeId = 0;
    public boolean isEditingDraft = false;//用于判断是否编辑的是草稿箱
    public MyDraftEntity draftEntity = new MyDraftEntity();//编辑草稿箱时，选中的草稿数据
    /**
     * Stays -1 until setupClassifyFields reads the theme's required flag. Only the value 1 blocks
     * publishing when no theme is selected.
     */
    public int themeRequired = -1;
    public boolean isEditingFailedPublish = false; // 用于判断是否编辑的是失败贴子
    /**
     * Layout manager of rv_add_content. onKeyboardShown reads its first and last visible
     * positions.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Body items in display order. Each holds the input text, @-mention data and a media list
     * whose last entry may be the ADD placeholder. The list is passed to imageAdapter, and the
     * code notifies the adapter after it changes the list. initAddContentList starts it with one
     * empty item.
     */
    public ArrayList<AddImgTextEntity> imageItems;
    /**
     * Filled together with imageItems only when a failed post is loaded. hasUnsavedChanges
     * compares the two lists index by index.
     */
    public ArrayList<AddImgTextEntity> originalImageItems; //用于编辑失败贴子时，判断内容是否有改变
    public AddImgTextAdapter imageAdapter;
    /**
     * Body EditText that last reported focus through a type_focus or TYPE_FIRST_ITEM event. Emoji
     * input, the @ button's cursor position and showInputKeyboard all act on it.
     */
    public PasteEditText focusedEditText;
    /**
     * For a failed post it is read from the publish record and set to "-1" when empty;
     * showExitDialog parses it with Long.valueOf when saving a draft.
     */
    public String cid; //草稿id
    public int sortId; //分类ID
    /**
     * String id of the failed Forum_PublishEntity being edited, from the edit_item_database_id
     * extra. submitPublish uses it to find the old rows and delete them.
     */
    public String editItemDB_id = "";

    //发帖进度
    public ProgressDialog progressDialog;

    /**
     * Set when a failed post is loaded. showExitDialog deletes this row before saving a changed
     * failed post as a draft.
     */
    public Long publishDbId; //Forum_PublishEntity 数据库id
    /**
     * Read from the intent and passed to UpLoadService unchanged as publish_item_sending_index.
     */
    public int sendingIndex = 0;
    /**
     * Index of the body item that holds focus, or -1 when the title or a classify field has it.
     * The @ button sends it as a string to the contact picker, and onEvent(ContactLabel) parses it
     * back to find the item.
     */
    public int focusedItemIndex = -1;
    /**
     * 1 when the video is taller than it is wide, 2 otherwise, as set by setOrientationFromRatio;
     * it is also read from the orientation result extra. computeVideoSize puts 960 on the height
     * for 1 and on the width for 2.
     */
    public int orientation = 1;
    /**
     * Target video size. It is written on video media entries in updateImageSelection and again
     * after compression. computeVideoSize or setOrientationFromRatio computes it.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * MSG_COMPRESS_SUCCESS changes imageItems only when this is not -1, and then uses it as the
     * item index.
     */
    public int compressPosition = -1; //要被压缩的选中的位置
    /**
     * Suffix built from a timestamp plus comp.mp4, chosen by compressVideo. The success handler
     * rebuilds each candidate file name with the same suffix to find the media entry that was
     * compressed.
     */
    public String compressedVideoName;
    /**
     * Draft row written in submitPublish. The qiniu_image_fail event uses it to set that draft's
     * type back to 0.
     */
    public Long draftId;
    /**
     * Id of the Forum_PublishEntity saved by submitPublish. It is passed to UpLoadService, and
     * saveDraftNew stores it as failId on a published draft's items.
     */
    public Long postId;

    /**
     * Built on the first tap of the tip bar in setupTipsBar and reused after that.
     */
    public PostTipsDialog tipsDialog;

    //地理位置
    public LocationHelper locationHelper;
    /**
     * Started in requestLocation; onDestroy stops it and sets it to null.
     */
    public LocationClient locationClient;
    /**
     * Stay null unless the location callback reports code 61 or 161. submitPublish forwards them
     * to UpLoadService in either case.
     */
    public Double latitude;
    public Double longitude;

    /**
     * Forum setup data from the PUBLISH_DATA extra or from a board switch; its sort and type lists
     * drive setupClassifyFields. When it is null, the theme comes only from themeType.
     */
    public ForumInitEntity.DataEntity publishData;
    /**
     * Classify definition whose data list builds the classify fields. It is saved to the
     * classify_json preference when leaving or publishing, and restored from there when a draft or
     * failed post is loaded.
     */
    public SortTypeEntity sortType;
    //根据 sort types 数组获取相应的 position
    public int typePosition;

    /**
     * Current values of the classify fields, one entity per field kindid. The add*Field methods
     * create the entities, and updateClassifyValue, the date picker and the selection events
     * update them. validateClassifyFields checks the list and submitPublish stores it as
     * classify_list_json.
     */
    public List<ClassifyInfoEntity> classifyInfos;
    /**
     * Set in buildClassifyFields before any add*Field call uses it.
     */
    public LayoutInflater inflater;
    /**
     * Copied from the IS_DELETE message data. When true, the source video file is deleted after a
     * successful transcode.
     */
    public boolean deleteSourceVideo = false;
    /**
     * Maps a classify field's kindid to its value view: a TextView for select-style and date
     * fields, a RecyclerView for image fields. Selection events and onActivityResult look views up
     * by that id.
     */
    public SparseArray<View> classifyViews;
    /**
     * From the isGoToMain extra. When it is true and the AppContext run mode is 1, closePublish
     * starts MainTabActivity in a new task; it is also forwarded to ForumPlateActivity after
     * publishing.
     */
    public boolean goToMain = false;
    /**
     * Tab index, from the tag_tab extra, that is posted in a SelectionCallback after a failed post
     * has been handled from the exit dialog.
     */
    public int tagTab;
    /**
     * Set by a PageInfo event and cleared by media results in onActivityResult. While it is true,
     * computeVideoSize keeps the size that setOrientationFromRatio computed.
     */
    public boolean keyboardEventPending = false;
    /**
     * checkAnonymous resets it to 0 each time it runs, and the tv_niming toggle flips it between 0
     * and 1.
     */
    public int anonymous = 0; //1匿名，0非匿名

    /**
     * Created in setupViews. showExitDialog configures it and closePublish dismisses it, so both
     * rely on setupViews having run.
     */
    public ConfirmDialog confirmDialog;

    //主题
    public ThemeTypeEntity themeType;
    /**
     * Separate copy of the theme types made when a failed post is loaded. hasUnsavedChanges
     * compares the current selection flags against it.
     */
    public ThemeTypeEntity themeTypeCopy;
    /**
     * Backing list of themeAdapter. It is cleared on a board switch and refilled in
     * setupClassifyFields.
     */
    public List<TypesBean> themeTypes;

    /**
     * Loader created in initData with this activity attached as its listener; onDestroy dismisses
     * it.
     */
    public BaseSettingLoader sendHelper;

    @BindView(R.id.tv_niming)
    public RTextView tv_niming;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    //分类相关布局
    @BindView(R.id.tv_select_theme)
    public TextView tv_select_theme;
    @BindView(R.id.ll_select_theme)
    public LinearLayout ll_select_theme;
    @BindView(R.id.rv_themes)
    public RecyclerView rv_themes;
    /**
     * Adapter of the horizontal theme row; setupClassifyFields installs its click listener.
     */
    public ThemeClassifyAdapter themeAdapter;
    @BindView(R.id.v_divider)
    public View v_divider;
    @BindView(R.id.v_classify_divider)
    public View v_classify_divider;

    //标题
    @BindView(R.id.edit_forumPublishTitle)
    public EditText edit_forumPublishTitle;

    @BindView(R.id.ll_classify_info)
    public LinearLayout ll_classify_info;

    //文本内容
    @BindView(R.id.rv_add_content)
    public CustomRecyclerView rv_add_content;

    @BindView(R.id.activity_publish)
    public FrameLayout activity_publish;

    // 表情
    public NewPublishEmojiAdapter emojiAdapter;

    @BindView(R.id.emojiViewpager)
    public ViewPager emojiViewpager;
    @BindView(R.id.circleIndicator)
    public CircleIndicator circleIndicator;

    @BindView(R.id.publish_forum_title)
    public TextView publish_forum_title;

    //发布按钮
    @BindView(R.id.tv_forum_publish)
    public TextView tv_forum_publish;
    @BindView(R.id.iv_fun_splash)
    public ImageView iv_fun_splash;

    //底部按钮
    @BindView(R.id.linFace)
    public LinearLayout linFace;
    @BindView(R.id.imgFace)
    public ImageView imgFace;
    @BindView(R.id.imgPhoto)
    public ImageView imgPhoto;
    @BindView(R.id.img_at)
    public ImageView img_at;

    @BindView(R.id.linBottom)
    public LinearLayout linBottom;

    //温馨提示
    @BindView(R.id.rl_tips)
    public RelativeLayout rl_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;

    @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;

    /**
     * Posted with a 300 ms delay after the topic or @ picker returns, so that showInputKeyboard
     * reopens the keyboard on focusedEditText.
     */
    public Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            showInputKeyboard();
        }
    };

    //Handler处理
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built with the no-argument constructor in a field initializer, so its
            // messages run on the main thread's looper. compressVideo's worker thread sends to it,
            // and it is also handed to imageAdapter in initAddContentList.
            switch (msg.what) {
                // The message data supplies the video path, the body item index and the
                // delete-source flag. The snackbar is shown first, then scheduleCompress sizes the
                // video and starts the work.
                case MSG_COMPRESS_ING: {
                    SnackbarBuilder compressionBuilder = SnackbarBuilder.create(activity_publish);
                    compressionBuilder.setMessage("视频正在处理...");
                    // The snackbar stays up until compression succeeds or fails and dismissCurrent is called.
                    compressionBuilder.setDuration(-2);
                    compressionBuilder.show();
                    String path = msg.getData().getString("video_path");
                    compressPosition = msg.getData().getInt("ADD_POSITION");
                    deleteSourceVideo = msg.getData().getBoolean("IS_DELETE");
                    scheduleCompress(path);
                    break;
                }
                case MSG_COMPRESS_SUCCESS:
                    try {
                        SnackbarBuilder.dismissCurrent();
                        MyApplication.setComressing(false);
                        if (compressPosition != -1) { //如果不等于-1,说明压缩正常
                            String path = msg.getData().getString("COMPRESS_VIDEO_PATH");
                            String name = msg.getData().getString("COMPRESS_VIDEO_NAME");
                            // compressPosition must still be a valid index into imageItems. Any
                            // exception here is logged and leaves the item unchanged.
                            AddImgTextEntity valueItem = imageItems.get(compressPosition);

                            List<ForumQiNiuKeyEntity> valueImg = valueItem.getImagePath();
                            for (int i = 0; i < valueImg.size(); i++) {
                                ForumQiNiuKeyEntity valueKey = valueImg.get(i);
                                String valueUrl = valueKey.getUrl();
                                if (!ADD.equals(valueUrl)) {
                                    String compountName = valueUrl.substring(valueUrl.lastIndexOf("/") + 1).replace(".mp4", compressedVideoName);
                                    if (compountName.equals(name)) {
                                        valueKey.setUrl(path);
                                        valueKey.setWidth(videoWidth);
                                        valueKey.setHeight(videoHeight);
                                        valueKey.setType(1); //1为视频
                                    }
                                }
                            }
                            // Rebinds only the item whose media changed.
                            imageAdapter.notifyItemChanged(compressPosition, 0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_HIDE_KEYBROAD:
                    hideSoftKeyboard();
                    break;
                case MSG_REFRESH_IMAG:
                    // arg1 carries the body item index that updateImageSelection put in the
                    // message.
                    imageAdapter.refreshItem(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Overridden so that leaving the screen goes through the draft prompt. Only closePublish calls
     * super.finish(): directly when published is true, and otherwise through the dialog or when
     * nothing needs saving. The global compression flag is cleared and the keyboard hidden in both
     * cases.
     */
    @Override
    public void finish() {
        if (published) {
            closePublish();
        } else {
            showExitDialog();
        }
        MyApplication.setComressing(false);
        hideSoftKeyboard();
    }

    public final void initListener() {
        // Publishing is refused while a video compression is running, because MSG_COMPRESS_SUCCESS
        // writes the compressed path into imageItems afterwards.
        tv_forum_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isComressing()) {
                    Toast.makeText(context, "视频正在处理中", Toast.LENGTH_LONG).show();
                    return;
                }
                hideSoftKeyboard();
                submitPublish();
            }
        });
    }

    /**
     * The order of steps matters. Views are bound first. initAddContentList creates imageItems and
     * imageAdapter before loadEditDraft fills them. setupClassifyFields then reads the theme and
     * the sortType that loading may have set. setupViews shows fname and draftTitle and creates
     * confirmDialog, which showExitDialog needs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);

        //实例化百度地图
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(AppContext.getContext());

        // A missing extras bundle throws here; the exception is caught and fid is left empty, so
        // the default below applies.
        try {
            fid = getIntent().getExtras().getString("fid", "");
        } catch (Exception e) {
            fid = "";
        }

        try {
            fname = getIntent().getExtras().getString("fname", "");
        } catch (Exception e) {
            fname = "";
        }

        // An empty fid or fname falls back to the app-wide defaults from AppSettingsManager.
        try {
            if (StringUtils.isEmpty(fid)) {
                fid = "" + AppSettingsManager.getInstance().getDefaultFid();
            }
        } catch (Exception e) {
            fid = "";
        }

        try {
            if (StringUtils.isEmpty(fname)) {
                fname = "" + AppSettingsManager.getInstance().getDefaultFname();
            }
        } catch (Exception e) {
            fname = "";
        }

        if (getIntent() != null) {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
        }

        // A theme passed in the intent gets its required flag and the current fid copied onto each
        // of its types.
        themeType = (ThemeTypeEntity) getIntent().getSerializableExtra("ftheme");
        if (themeType != null) {
            List<TypesBean> currTypes = themeType.getTypes();
            if (currTypes != null) {
                for (int i = 0; i < currTypes.size(); i++) {
                    currTypes.get(i).setRequired(themeType.getRequired());
                    currTypes.get(i).setFid(fid);
                }
            }

        }
        // Index passed on to UpLoadService, tab index for the failed-post callback, server forum
        // data and the sort type position, all taken from the intent.
        sendingIndex = getIntent().getIntExtra("publish_item_sending_index", 0);
        tagTab = getIntent().getIntExtra("tag_tab", 0);
        publishData = (ForumInitEntity.DataEntity) getIntent().getSerializableExtra("PUBLISH_DATA");

        typePosition = getIntent().getIntExtra("type_position", 0);

        // Spinner dialog that the back key and outside touches cannot dismiss. It is dismissed
        // when a qiniu_image_fail event arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
        progressDialog.setMessage(getResources().getString(R.string.forum_publish));// 设置提示框的提示信息
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Field views are registered here by kindid as the classify fields are built.
        classifyViews = new SparseArray<>();
        fromWebviewPublish = getIntent().getBooleanExtra("webview_publish_forum", false);
        tag = getIntent().getStringExtra("tag");
        functionName = getIntent().getStringExtra("functionName");

        emojiAdapter = new NewPublishEmojiAdapter(getSupportFragmentManager());

        themeTypes = new ArrayList<>();
        // The theme row is horizontal and not focusable, so it does not take focus from the text
        // fields.
        LinearLayoutManager themesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_themes.setFocusable(false);
        rv_themes.setLayoutManager(themesLayoutManager);
        themeAdapter = new ThemeClassifyAdapter(this, themeTypes);
        rv_themes.setAdapter(themeAdapter);
        rv_themes.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL
        ));

        setupTipsBar();

        // When the title is mandatory, the title gets the required hint and the bottom bar starts
        // hidden; otherwise the bar is shown.
        if (AppSettingsManager.getInstance().getTitleMust() == 1) {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint));
            setBottomBarVisible(false);
        } else {
            edit_forumPublishTitle.setHint(getResources().getString(R.string.forum_title_hint_no));
            setBottomBarVisible(true);
        }

        initAddContentList();

        loadEditDraft();

        // Errors while building the classify fields are logged so that the rest of setup still
        // runs.
        try {
            setupClassifyFields();
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestLocation();
        setupViews();
        initListener();

        //基础设置未获取时，禁用发布按钮
        if (!AppSettingsManager.getInstance().isSessionValid()) {
            tv_forum_publish.setEnabled(false);
            // Registers for the base-settings callback; onBaseSettingReceived re-enables the
            // button.
            AppSettingsManager.getInstance().attach(this);
        }

        // Scrolls back to the top; any failure is ignored.
        try {
            sv_root.smoothScrollTo(0, 0);
        } catch (Exception e) {
        }

        sendHelper = new BaseSettingLoader(this);
        sendHelper.attach(this);

        // Touching the title makes it focusable and focused, marks no body item as focused (-1)
        // and hides the bottom bar. Returning false lets the EditText still handle the touch
        // itself.
        edit_forumPublishTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();
                        focusedItemIndex = -1;
                        setBottomBarVisible(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // A view keeps a single focus listener, so this replaces the one bindFocusHideEmoji set on
        // the title in initFaceButton.
        edit_forumPublishTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setBottomBarVisible(false);
                }
            }
        });
    }


    /**
     * The emoji panel starts closed. The face button toggles it, tinting the icon with the main
     * color while the panel is open and grey while it is closed, and hides the keyboard either
     * way.
     */
    public final void initFaceButton() {
        linFace.setVisibility(View.GONE);
        imgFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linFace.getVisibility() == View.VISIBLE) {
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    linFace.setVisibility(View.GONE);
                } else {
                    imgFace.setColorFilter(ConfigHelper.getColorMainInt(context));
                    linFace.setVisibility(View.VISIBLE);
                }
                hideSoftKeyboard();
            }
        });

        bindFocusHideEmoji(edit_forumPublishTitle);
    }


    /**
     * Starts one location request. Only error codes 61 and 161 store the coordinates; any other
     * code leaves them as they were, and exceptions in the callback are logged.
     */
    public final void requestLocation() {
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                try {

                    if ((baiduEntity.getErrorCode() == 61) || (baiduEntity.getErrorCode() == 161)) {
                        latitude = baiduEntity.getLatitude();
                        longitude = baiduEntity.getLongitude();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Restores either a failed post (editPublishFailedForum) or a draft (edit_draft_forum) into
     * the screen state. Any exception stops the rest of the loading silently and keeps whatever
     * was already set.
     */
    public final void loadEditDraft() {
        try {
            Intent intent = getIntent();
            isEditingFailedPublish = intent.getBooleanExtra("editPublishFailedForum", false);
            if (isEditingFailedPublish) {
                //获取编辑失败帖子的content和图片数据
                editItemDB_id = getIntent().getStringExtra("edit_item_database_id");
                // The failed publish row is found by its id string. Its cid holds the draft id,
                // which is used with fid to look up the saved theme types.
                QueryBuilder<Forum_PublishEntity> builder = DaoManager.forumPublishDao().queryBuilder();
                builder.where(Forum_PublishEntityDao.Properties.Id.eq(editItemDB_id));
                Forum_PublishEntity typeEntity = builder.unique();

                draftTitle = typeEntity.getForumTitle();
                fid = String.valueOf(typeEntity.getFid());
                fname = String.valueOf(typeEntity.getFname());
                publishDbId = typeEntity.getId();
                cid = typeEntity.getCid();
                sortId = typeEntity.getSortid(); //分类ID

                if (StringUtils.isEmpty(cid)) {
                    cid = "-1";
                }

                List<TypesBean> typesBeans = LocalDbHelper.getTypesByFidAndPid(cid, fid);
                if (typesBeans != null && typesBeans.size() > 0) {
                    if (themeType == null) {
                        themeType = new ThemeTypeEntity();
                    }
                    themeType.setRequired(typesBeans.get(0).getRequired());
                    themeType.setTypes(typesBeans);

                    // Copies each type field by field into new objects, so later selection changes
                    // on themeType's types do not reach themeTypeCopy and hasUnsavedChanges can
                    // see them.
                    themeTypeCopy = new ThemeTypeEntity();
                    if (themeType.getTypes() != null && themeType.getTypes().size() > 0) {
                        int typesSize = themeType.getTypes().size();
                        List<TypesBean> typesBeanList = new ArrayList<TypesBean>();
                        for (int j = 0; j < typesSize; j++) {
                            TypesBean types = themeType.getTypes().get(j);
                            TypesBean typesCopy = new TypesBean();
                            typesCopy.setRequired(types.getRequired());
                            typesCopy.setSelect(types.isSelect());
                            typesCopy.setTypeid(types.getTypeid());
                            typesCopy.setFid(types.getFid());
                            typesCopy.setUid(types.getUid());
                            typesCopy.setPid(types.getPid());
                            typesCopy.setTypename(types.getTypename());
                            typesBeanList.add(typesCopy);
                        }
                        themeTypeCopy.setTypes(typesBeanList);
                        themeTypeCopy.setRequired(themeType.getRequired());
                    }
                }

                // Each failed item gets its media list from getForumQiNiuKeys by item id. It is
                // then added twice: once to imageItems and once as a separate entity to
                // originalImageItems for later comparison.
                List<AddImgTextEntity> forumPublishItems = LocalDbHelper.getFailedImgTexts(typeEntity.getId());

                if (forumPublishItems != null && forumPublishItems.size() > 0) {
                    imageItems.clear();
                    for (int i = 0; i < forumPublishItems.size(); i++) {
                        AddImgTextEntity item = new AddImgTextEntity();
                        AddImgTextEntity itemCopy = new AddImgTextEntity();
                        AddImgTextEntity itemTemp = forumPublishItems.get(i);
                        itemTemp.setImagePath(LocalDbHelper.getForumQiNiuKeys(itemTemp.getId()));
                        item.setPosition(itemTemp.getPosition());
                        item.setDraftId(itemTemp.getDraftId());
                        item.setImagePath(itemTemp.getImagePath());
                        item.setInputContent(itemTemp.getInputContent());
                        item.setHintName(itemTemp.getHintName());
                        item.setUid(itemTemp.getUid());
                        item.setFailId(itemTemp.getFailId());
                        item.setAtUids(itemTemp.getAtUids());
                        item.setAtUidsInt(itemTemp.getAtUidsInt());
                        item.setAtContent(itemTemp.getAtContent());
                        imageItems.add(item);

                        itemCopy.setPosition(itemTemp.getPosition());
                        itemCopy.setDraftId(itemTemp.getDraftId());
                        itemCopy.setImagePath(itemTemp.getImagePath());
                        itemCopy.setInputContent(itemTemp.getInputContent());
                        itemCopy.setHintName(itemTemp.getHintName());
                        itemCopy.setUid(itemTemp.getUid());
                        itemCopy.setFailId(itemTemp.getFailId());
                        itemCopy.setAtUids(itemTemp.getAtUids());
                        itemCopy.setAtUidsInt(itemTemp.getAtUidsInt());
                        itemCopy.setAtContent(itemTemp.getAtContent());
                        originalImageItems.add(itemCopy);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                // Restores the classify definition that an earlier exit or publish saved.
                String classifyJSON = PreferenceStore.getInstance().getString("classify_json", "");
                if (!StringUtils.isEmpty(classifyJSON)) {
                    sortType = JSON.parseObject(classifyJSON, SortTypeEntity.class);
                }
            }


            isEditingDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
            if (isEditingDraft) {
                //获取编辑草稿的content和图片数据
                Long editDraftId = getIntent().getLongExtra("edit_draft_database_id", 0L);
                draftEntity = LocalDbHelper.getDraftById(editDraftId);
                if (draftEntity != null) {
                    draftTitle = draftEntity.getTitle();
                    fid = draftEntity.getTypeId();
                    fname = draftEntity.getTypeString();
                    // Draft theme types are stored with their pid set to the draft id, so the
                    // lookup passes the draft id together with fid.
                    List<TypesBean> typesBeans = LocalDbHelper.getTypesByFidAndPid(String.valueOf(editDraftId), fid);
                    if (typesBeans != null && typesBeans.size() > 0) {
                        if (themeType == null) {
                            themeType = new ThemeTypeEntity();
                        }
                        themeType.setRequired(typesBeans.get(0).getRequired());
                        themeType.setTypes(typesBeans);
                    }
                }

                if (draftEntity != null) {
                    // Draft items are used as loaded, with their media lists attached, and replace
                    // the default empty item.
                    List<AddImgTextEntity> forumPublishItems = LocalDbHelper.getImgTextsByDraftId(draftEntity.getId());

                    if (forumPublishItems != null && forumPublishItems.size() > 0) {
                        for (int i = 0; i < forumPublishItems.size(); i++) {
                            AddImgTextEntity item = forumPublishItems.get(i);
                            item.setImagePath(LocalDbHelper.getForumQiNiuKeys(item.getId()));
                        }

                        imageItems.clear();
                        imageItems.addAll(forumPublishItems);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                String classifyJSON = PreferenceStore.getInstance().getString("classify_json", "");
                if (!StringUtils.isEmpty(classifyJSON)) {
                    sortType = JSON.parseObject(classifyJSON, SortTypeEntity.class);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the theme row and the classify fields for the current forum and sets the first focus.
     * With publishData, the server data decides both. Without it, the theme comes from themeType,
     * and classify fields appear only for a restored draft or failed post whose sortType was
     * loaded. The method ends by installing the theme click listener and checking whether
     * anonymous posting is allowed.
     */
    public final void setupClassifyFields() {
        List<SortTypeEntity> sortTypes = null;
        if (publishData != null) {
            // sortId is taken from the sort type at typePosition.
            SortInfoEntity sort = publishData.getSort();
            if (sort != null && sort.getTypes().size() > 0) {
                SortTypeEntity sortTypeEntity = sort.getTypes().get(typePosition);
                sortId = sortTypeEntity.getSortid();
            }
            if (publishData.getType() != null && publishData.getType().getTypes() != null && publishData.getType().getTypes().size() > 0) {
                tv_select_theme.setVisibility(View.VISIBLE);
                ll_select_theme.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);

                themeType = publishData.getType();
                themeRequired = themeType.getRequired();
                List<TypesBean> types = themeType.getTypes();
                if (types != null && types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        types.get(i).setRequired(themeRequired);
                        types.get(i).setFid(fid);
                    }
                    // A required theme with exactly one option is preselected and its id stored,
                    // so the theme check in submitPublish already passes.
                    if (types.size() == 1 && themeRequired == 1) {
                        types.get(0).setSelect(true);
                        themeId = types.get(0).getTypeid();
                    }
                    themeTypes.addAll(types);
                    themeAdapter.notifyDataSetChanged();
                } else {
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            } else {
                if (themeType != null) {
                    themeRequired = themeType.getRequired();
                }
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }

            ll_classify_info.setVisibility(View.VISIBLE);
            v_classify_divider.setVisibility(View.VISIBLE);
            // With classify fields present, the keyboard starts hidden and the window resizes when
            // it appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            classifyInfos = new ArrayList<>();
            if (sort != null) {
                sortTypes = sort.getTypes();
            }
            if (sortTypes != null && sortTypes.size() > 0) { //有分类
                sortType = sortTypes.get(typePosition);
                buildClassifyFields();
            } else if (AppSettingsManager.getInstance().getTitleMust() == 1) {
                edit_forumPublishTitle.setFocusable(true);
                imageAdapter.setFocusFirstItem(false);
                setBottomBarVisible(false);
            } else {
                imageAdapter.setFocusFirstItem(true);
                setBottomBarVisible(true);
            }
        } else {
            if (themeType != null) {
                tv_select_theme.setVisibility(View.VISIBLE);
                ll_select_theme.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                themeRequired = themeType.getRequired();
                List<TypesBean> types = themeType.getTypes();
                if (types != null && types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        types.get(i).setRequired(themeRequired);
                        types.get(i).setFid(fid);
                    }
                    if (types.size() == 1 && themeRequired == 1) {
                        types.get(0).setSelect(true);
                        themeId = types.get(0).getTypeid();
                    }
                    themeTypes.addAll(types);
                    themeAdapter.notifyDataSetChanged();
                } else {
                    tv_select_theme.setVisibility(View.GONE);
                    ll_select_theme.setVisibility(View.GONE);
                    v_divider.setVisibility(View.GONE);
                }
            } else {
                tv_select_theme.setVisibility(View.GONE);
                ll_select_theme.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }
            // && binds tighter than ||, so the classify area is hidden when neither a draft nor a
            // failed post is being edited, or when no sortType was restored. Example: editing a
            // draft whose classify_json was saved keeps sortType and takes the else branch.
            if (!isEditingDraft && !isEditingFailedPublish || sortType == null) {
                sortType = null;
                ll_classify_info.setVisibility(View.GONE);
                v_classify_divider.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                if (AppSettingsManager.getInstance().getTitleMust() == 1) {
                    edit_forumPublishTitle.setFocusable(true);
                    imageAdapter.setFocusFirstItem(false);
                    setBottomBarVisible(false);

                } else {
                    imageAdapter.setFocusFirstItem(true);
                    setBottomBarVisible(true);
                }
            } else {
                v_classify_divider.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                classifyInfos = new ArrayList<>();
                buildClassifyFields();
            }
        }


        // Tapping a theme toggles it and clears every other selection. themeId follows the tapped
        // type, or returns to 0 when that type is deselected. The clicked view is recolored at
        // once, and then the whole adapter is rebound.
        themeAdapter.setItemClickListener(new ThemeClassifyAdapter.ThemeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextView labelTextView = (SingleLabelTextView) view;
                for (int i = 0; i < themeTypes.size(); i++) {
                    TypesBean types = themeTypes.get(i);
                    if (i == position) {
                        if (!types.isSelect()) {
                            labelTextView.setTextColor(ConfigHelper.getColorMainInt(context));
                            labelTextView.setBackgroundResource(R.drawable.label_selected_themecolor);
                            types.setSelect(true);
                            themeId = types.getTypeid();
                        } else {
                            labelTextView.setTextColor(ContextCompat.getColor(ForumPublishActivity.this, R.color.label_unselected));
                            labelTextView.setBackgroundResource(R.drawable.label_unselected);
                            types.setSelect(false);
                            themeId = 0;
                        }
                    } else {
                        types.setSelect(false);
                    }
                }
                themeAdapter.notifyDataSetChanged();
            }
        });

        checkAnonymous(fid);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    /**
     * Shows or hides the bottom tool bar and sets the scroll view's bottom margin to 40 dp or 0 to
     * match.
     */
    public final void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            linBottom.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) sv_root.getLayoutParams()).bottomMargin = AppUtils.dpToPx(this, 40.0F);
        } else {
            linBottom.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) sv_root.getLayoutParams()).bottomMargin = AppUtils.dpToPx(this, 0.0F);
        }
    }

    /**
     * Resets the anonymous choice to off, then asks the server whether fid allows anonymous posts.
     * The toggle is shown only on a successful reply whose anonymous value is 1; it is hidden on
     * failure or any other return code.
     */
    public final void checkAnonymous(String fid) {
        anonymous = 0;
        if (anonymous == 0) {
            tv_niming.setSelected(false);
        } else {
            tv_niming.setSelected(true);
        }
        ForumApi forumApi = ApiClient.create(ForumApi.class);
        Map params = new HashMap<>();
        params.put("fid", fid);
        forumApi.checkAnonymous(params).enqueue(new QfCallback<BaseEntity<CheckAnonymous>>() {
            @Override
            public void onFail(Call<BaseEntity<CheckAnonymous>> call, Throwable t, int errCode) {
                tv_niming.setVisibility(View.GONE);
            }

            @Override
            public void onOtherRet(BaseEntity<CheckAnonymous> data, int errCode) {
                tv_niming.setVisibility(View.GONE);
            }

            @Override
            public void onSuc(BaseEntity<CheckAnonymous> data) {
                if (data.getData().anonymous == 1) {
                    tv_niming.setVisibility(View.VISIBLE);
                } else {
                    tv_niming.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the emoji panel was open, the keyboard is hidden through a handler message, which
        // runs after the current resume work.
        if (linFace.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessage(MSG_HIDE_KEYBROAD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Media results reset keyboardEventPending so that the next compression recomputes the
        // video size from the screen. They then copy the global selection into the item at
        // BACK_POSITION.
        switch (requestCode) {
            case REUQEST_CODE_GET_PHOTO_OR_VIDEO:
            case REQUEST_CODE_PHOTO:
            case REQUEST_CODE_ADD_PHOTO:
            case REQUEST_CODE_TAKE_PHOTO:
                if (data != null) {
                    keyboardEventPending = false;
                    int backPosition = data.getIntExtra(BACK_POSITION, -1);
                    int cursorIndex = data.getIntExtra("CURSOR_INDEX", 0);
                    orientation = data.getIntExtra("orientation", 1);
                    updateImageSelection(backPosition, cursorIndex);
                }
                break;

            // Classify image result: the RecyclerView registered under the kindid receives the
            // global selection. The first path is read before the global list is cleared, and
            // UpLoadService (type 10) is started to upload that image for the field.
            case REQUEST_CODE_CLASSIFY_PHOTO:
                if (data != null) {
                    int backOptionId = data.getIntExtra(BACK_OPTIONID, -1);
                    if (backOptionId != -1) {
                        RecyclerView recyclerView = (RecyclerView) classifyViews.get(backOptionId);
                        if (recyclerView != null) {
                            ImageSelectAdapter adapter = (ImageSelectAdapter) recyclerView.getAdapter();
                            if (adapter != null) {
                                String firstImagePath = MyApplication.getmSeletedImg().get(0);
                                adapter.replacePaths(MyApplication.getmSeletedImg());

                                MyApplication.getmSeletedImg().clear();

                                Intent intent = new Intent(context, UpLoadService.class);
                                intent.putExtra("type", 10);
                                intent.putExtra("option_id", backOptionId);
                                intent.putExtra("classify_image", firstImagePath);
                                startService(intent);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }


    public final void deleteCompressedVideos() {
        try {
            List<String> compPath = new ArrayList<>();
            for (int i = 0; i < imageItems.size(); i++) {
                AddImgTextEntity item = imageItems.get(i);
                List<ForumQiNiuKeyEntity> imgs = item.getImagePath();
                for (int j = 0; j < imgs.size(); j++) {
                    ForumQiNiuKeyEntity img = imgs.get(j);
                    if (img.getType() == 1 && img.getUrl().endsWith("comp.mp4")) {
                        compPath.add(img.getUrl());
                    }
                }
            }
            for (int i = 0; i < compPath.size(); i++) {
                String path = compPath.get(i).replace("file://", "");
                FileUtils.deleteFile(path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({
            R.id.img_at,
            R.id.ll_add_imgtxt,
            R.id.publish_forum_title,
            R.id.rl_finish,
            R.id.tv_niming
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the contact picker with the focused item index and the cursor position of
            // focusedEditText, which a focus event must have set. The choice comes back as a
            // ContactLabel event.
            case R.id.img_at://@
                hideSoftKeyboard();
                ActivityLauncher.openContactPickerWithIndex(context, String.valueOf(focusedItemIndex), focusedEditText.getSelectionStart());
                break;
            case R.id.ll_add_imgtxt:
                if (linFace.getVisibility() == View.VISIBLE) {
                    linFace.setVisibility(View.GONE);
                    imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                }
                // A post may have at most 9 body items. The scroll to the bottom is posted so that
                // it runs after the new row has been laid out.
                if (imageItems.size() >= 9) {
                    Toast.makeText(this, getResources().getString(R.string.forum_image_max), Toast.LENGTH_LONG).show();
                } else {
                    AddImgTextEntity itemAdd = new AddImgTextEntity();
                    imageAdapter.addItem(itemAdd);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sv_root.fullScroll(View.FOCUS_DOWN);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                hideSoftKeyboard();
                break;
            case R.id.publish_forum_title:
                //获取分类后跳转的地址
                Intent choiceIntent = new Intent(context, ForumPublishSelectActivity.class);
                choiceIntent.putExtra("fid", fid);
                // has_classify is 1 only when a sortType with a non-zero sortid is set.
                choiceIntent.putExtra("has_classify", sortType == null || sortType.getSortid() == 0 ? 0 : 1);
                startActivity(choiceIntent);
                break;
            case R.id.rl_finish:
                // Goes through the overridden finish(), so the draft prompt still applies.
                finish();
                break;
            case R.id.tv_niming:
                // Flips the anonymous flag and the toggle's selected state together.
                if (anonymous == 0) {
                    tv_niming.setSelected(true);
                    anonymous = 1;

                } else {
                    tv_niming.setSelected(false);
                    anonymous = 0;
                }
                break;
            default:
                break;
        }
    }


    /**
     * The exit dialog is shown only when there is something to lose. Any exception closes the page
     * through closePublish().
     */
    public final void showExitDialog() {
        try {
            String content = null;
            boolean hasImage = false;
            // content takes the text of the first item that has any. hasImage is set when any
            // item's media list has more than one entry.
            if (imageItems != null && imageItems.size() > 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    AddImgTextEntity item = imageItems.get(i);
                    String inputContent = item.getInputContent();
                    if (!StringUtils.isEmpty(inputContent)) { //内容不为空
                        content = inputContent;
                        break;
                    }
                }

                // A single item with a single media entry clears the global selected-image list.
                if (imageItems.size() == 1) {
                    List<ForumQiNiuKeyEntity> imagePath = imageItems.get(0).getImagePath();
                    if (imagePath.size() == 1) {
                        MyApplication.getmSeletedImg().clear();
                    }
                }
                for (int i = 0; i < imageItems.size(); i++) {
                    AddImgTextEntity item = imageItems.get(i);
                    int imageCount = item.getImagePath().size();
                    if (imageCount > 1) { //只要有一个item包含有图片，就设为true
                        hasImage = true;
                        break;
                    }
                }
            }

            if (StringUtils.isEmpty(content) && !hasImage) {
                closePublish();
            } else {
                // Example: one item with the text "hi" gives content "hi", so the dialog is
                // configured; one empty item whose only media entry is the placeholder closes at
                // once.
                confirmDialog.setContent(context.getString(R.string.publish_finish_remind_draft),
                        context.getString(R.string.ok),
                        context.getString(R.string.cancel));
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When a failed post is being edited, nothing is written unless
                        // hasUnsavedChanges reports a difference. Then the failed publish row is
                        // deleted, along with its draft (found by parsing cid) and the draft's
                        // media keys, items and types, and any publish row the draft points to.
                        // After that a fresh draft is saved with pid -1.
                        if (isEditingFailedPublish) {
                            if (hasUnsavedChanges()) {
                                //保存草稿时，先将原先失败草稿删除
                                LocalDbHelper.deleteForumPublish(publishDbId);
                                List<AddImgTextEntity> forumPublishItems = LocalDbHelper.getImgTextsByDraftId(Long.valueOf(cid));
                                if (forumPublishItems != null && forumPublishItems.size() > 0) {
                                    for (AddImgTextEntity item : forumPublishItems) {
                                        LocalDbHelper.deleteForumQiNiuKey(item.getId());
                                    }
                                }
                                MyDraftEntity myDraftEntity = LocalDbHelper.getDraftById(Long.valueOf(cid));
                                if (myDraftEntity.getPid().longValue() != -1L) {
                                    QueryBuilder<Forum_PublishEntity> publishQuery = DaoManager.forumPublishDao().queryBuilder();
                                    publishQuery.where(Forum_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId()))
                                            , Forum_PublishEntityDao.Properties.Id.eq(myDraftEntity.getPid()));
                                    publishQuery.buildDelete().executeDeleteWithoutDetachingEntities();
                                }

                                LocalDbHelper.deleteImgTextByDraftId(Long.valueOf(cid));
                                LocalDbHelper.deleteDraftById(Long.valueOf(cid));
                                LocalDbHelper.deleteTypesByFidPid(fid, String.valueOf(myDraftEntity.getId()));
                                saveDraftNew(-1L, 0);
                            }
                        } else {
                            saveDraftNew(-1L, 0);
                        }
                        // The classify definition is kept so that reopening the draft can rebuild
                        // the fields.
                        if (sortType != null) { //把分类存储到本地
                            String sortTypeJSON = JSON.toJSONString(sortType);
                            PreferenceStore.getInstance().putString("classify_json", sortTypeJSON);
                        }
                        closePublish();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        // Posts tagTab in a SelectionCallback after a failed post has been
                        // handled.
                        if (isEditingFailedPublish) {
                            SelectionCallback selectionCallback = new SelectionCallback();
                            selectionCallback.onSelected(tagTab);
                            MyApplication.getBus().post(selectionCallback);
                        }
                    }
                });
                // Discard path: removes the draft being edited, clears the saved classify
                // definition unless a failed post is open, deletes the compressed video files and
                // closes.
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteDraftRecords();
                        if (!isEditingFailedPublish) {
                            PreferenceStore.getInstance().putString("classify_json", "");
                        }
                        deleteCompressedVideos();
                        closePublish();
                    }
                });

            }
        } catch (Exception e) {
            closePublish();
        }

    }


    /**
     * Deletes the draft being edited and what is tied to it: the media keys of its items, a
     * publish row it points to through pid together with its theme types, its items and the draft
     * row itself. Does nothing when no draft is being edited or draftEntity has no id.
     */
    public final void deleteDraftRecords() {
        if (!isEditingDraft || draftEntity.getId() == null) {
            return;
        }
        List<AddImgTextEntity> imageItemList = LocalDbHelper.getImgTextsByDraftId(draftEntity.getId());

        if (imageItemList != null && imageItemList.size() > 0) {

            for (AddImgTextEntity item : imageItemList) {
                LocalDbHelper.deleteForumQiNiuKey(item.getId());
            }
        }
        MyDraftEntity myDraftEntity = LocalDbHelper.getDraftById(draftEntity.getId());
        if (myDraftEntity != null && myDraftEntity.getPid().longValue() != -1L) {
            QueryBuilder<Forum_PublishEntity> publishQuery = DaoManager.forumPublishDao().queryBuilder();
            publishQuery.where(Forum_PublishEntityDao.Properties.Uid.eq(Integer.valueOf(UserSession.getInstance().getUserId()))
                    , Forum_PublishEntityDao.Properties.Id.eq(myDraftEntity.getPid()));
            publishQuery.buildDelete().executeDeleteWithoutDetachingEntities();

            LocalDbHelper.deleteTypesByFidPid(fid, String.valueOf(myDraftEntity.getId()));
        }

        //删除相应的草稿
        LocalDbHelper.deleteImgTextByDraftId(draftEntity.getId());
        LocalDbHelper.deleteDraftById(draftEntity.getId());
    }


    /**
     * The real exit path. It dismisses the dialog, clears the global compression flag, may reopen
     * MainTabActivity, and then calls super.finish() directly so that the overridden finish() is
     * bypassed.
     */
    public final void closePublish() {
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        MyApplication.setComressing(false);

        if (goToMain && AppContext.getRunMode() == 1) {
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.finish();
        // Posted only when a post started from a webview was not published.
        if (fromWebviewPublish && !published) {
            MyApplication.getBus().post(new SingleValueEvent("" + tag, functionName));
        }
    }

    /**
     * getTotal() and getSize() are used as the video width and height. keyboardEventPending stops
     * computeVideoSize from overwriting them, and getPage() is then used as the body item index
     * for the global selection.
     */
    public void onEvent(PageInfo page) {
        keyboardEventPending = true;
        setOrientationFromRatio(page.getTotal(), page.getSize());
        updateImageSelection(page.getPage(), 0);
    }

    //添加话题返回回调
    public void onEvent(BannerItem bannerItem) {
        // Runs through showInputRunnable, which does nothing when no body field has reported
        // focus.
        handler.postDelayed(showInputRunnable, 300L);
    }

    //添加@用户返回回调
    public void onEvent(ContactLabel contactLabel) {
        // The label is the body item index that the @ button sent; an empty label means item 0. An
        // item whose whole text is "@" is cleared and the cursor set to 0; otherwise the mention
        // is inserted at the returned cursor index.
        try {
            int cursorIndex = contactLabel.getIndex();
            String position = contactLabel.getLabel();
            ContactsDetailEntity contactsDetailEntity = contactLabel.getDetail();
            int viewId;
            if (!StringUtils.isEmpty(position)) {
                viewId = Integer.valueOf(position);
            } else {
                viewId = 0;
            }
            AddImgTextEntity item = imageItems.get(viewId);
            if ("@".equals(item.getInputContent())) {
                item.setInputContent("");
                cursorIndex = 0;
            }

            imageAdapter.setAtInfo(contactsDetailEntity.getNickname(), contactsDetailEntity.getUser_id(), cursorIndex);
            imageAdapter.notifyItemChanged(viewId, 0);
            handler.postDelayed(showInputRunnable, 300L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换版块时，相应的更改分类信息
    public void onEvent(ForumBoard forumBoard) {
        // Handles a board switch: getName() becomes fid, getSummary() becomes fname, getIndex()
        // becomes typePosition and getForum() becomes publishData. Old classify views and theme
        // entries are removed first so that setupClassifyFields does not append to them.
        try {
            rv_themes.setFocusable(false);
            fid = forumBoard.getName();
            fname = forumBoard.getSummary();
            themeType = forumBoard.getTheme();
            if (themeType != null) {
                List<TypesBean> types = themeType.getTypes();
                if (types != null) {
                    for (int i = 0; i < types.size(); i++) {
                        types.get(i).setRequired(themeType.getRequired());
                        types.get(i).setFid(fid);
                    }
                }
            }
            typePosition = forumBoard.getIndex();
            if (!StringUtils.isEmpty(fname)) {
                publish_forum_title.setText(fname);
            }
            publishData = forumBoard.getForum();
            ll_classify_info.removeAllViews();
            themeTypes.clear();
            setupClassifyFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on getImageUrl(), which carries a string tag naming the kind of event. For the
     * selection tags, getImageCount() carries the kindid of the classify field to update.
     */
    public void onEvent(PostDraft postDraft) {
        ll_classify_info.setFocusable(true);
        if ("mu_commite".equals(postDraft.getImageUrl())) {
            // Example: titles [A, B] with tags [1, 2] show "A,B" in the field and store "1,2" as
            // its value. The titles are also kept in selectedImagePaths for the next time the
            // picker opens.
            List<String> titles = postDraft.getImagePaths();
            List<String> tags = postDraft.getTags();
            selectedImagePaths.clear();
            selectedImagePaths.addAll(titles);
            TextView tvInfoView = (TextView) classifyViews.get(postDraft.getImageCount());
            StringBuilder titleBuilder = new StringBuilder();
            StringBuilder tagsBuilder = new StringBuilder();
            int count = titles.size();
            for (int i = 0; i < count; i++) {
                if (i == titles.size() - 1) {
                    titleBuilder.append(titles.get(i));
                    tagsBuilder.append(tags.get(i));

                } else {
                    titleBuilder.append(titles.get(i)).append(",");
                    tagsBuilder.append(tags.get(i)).append(",");
                }
            }
            tvInfoView.setText(titleBuilder.toString());
            updateClassifyValue(tagsBuilder.toString(), postDraft.getSortType());

        } else if ("single_select".equals(postDraft.getImageUrl())) { //单选
            TextView tvInfoView = (TextView) classifyViews.get(postDraft.getImageCount());
            tvInfoView.setText(postDraft.getTitle());
            updateClassifyValue(postDraft.getSummary(), postDraft.getSortType());

        } else if ("mu_lev_select".equals(postDraft.getImageUrl())) { //多级选择
            TextView tvInfoView = (TextView) classifyViews.get(postDraft.getImageCount());
            tvInfoView.setText(postDraft.getTitle());
            updateClassifyValue(postDraft.getSummary(), postDraft.getSortType());

        } else if ("type_focus".equals(postDraft.getImageUrl())) { //焦点
            // Body item focus: when checked, the bottom bar is shown and the emoji panel closed;
            // when unchecked, the bar is hidden. The focused EditText and its index are kept for
            // emoji input, the @ button and the keyboard.
            try {
                if (postDraft.isChecked()) {
                    setBottomBarVisible(true);

                    if (linFace.getVisibility() == View.VISIBLE) {
                        linFace.setVisibility(View.GONE);
                        imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                    }
                } else {
                    setBottomBarVisible(false);
                }
                //获取EditText焦点
                focusedEditText = (PasteEditText) postDraft.getItemView();
                focusedItemIndex = postDraft.getIndex();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("type_emoji".equals(postDraft.getImageUrl())) { //表情
            // The last cell of the emoji page deletes. Example: with 21 attachments, index 20
            // deletes, and indexes 0 to 19 insert their CodeLabel at the focused field.
            if (focusedEditText != null) {
                if (postDraft.getIndex() + 1 != postDraft.getAttachments().size()) {
                    EmojiInputHelper.insert(focusedEditText, (CodeLabel) postDraft.getAdapterView().getAdapter().getItem(postDraft.getIndex()));

                } else {
                    EmojiInputHelper.deleteEmoji(focusedEditText);
                }
            }
        } else if ("classify_qiniu_image_key".equals(postDraft.getImageUrl())) { //七牛图片
            // An uploaded classify image is matched to its field through the key's position, which
            // holds the kindid. validateClassifyFields later checks that the required image fields
            // have this data.
            ForumQiNiuKeyEntity qiNiuKey = postDraft.getUploadKey();
            int classifySize = classifyInfos.size();
            for (int i = 0; i < classifySize; i++) {
                ClassifyInfoEntity classifyInfo = classifyInfos.get(i);
                if (classifyInfo.getKindid() == qiNiuKey.getPosition()) {
                    ClassifyInfoEntity.ImageData imageData = new ClassifyInfoEntity.ImageData();
                    imageData.setUrl(qiNiuKey.getUrl());
                    imageData.setWidth(qiNiuKey.getWidth());
                    imageData.setHeight(qiNiuKey.getHeight());
                    classifyInfo.setImage(imageData);
                }
            }
        } else if ("type_hide_emoji".equals(postDraft.getImageUrl())) { //隐藏表情
            linFace.setVisibility(View.GONE);
            imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
        } else if ("qiniu_image_fail".equals(postDraft.getImageUrl())) { //发帖失败
            // Upload failure: the draft saved by submitPublish is set back to type 0, a toast is
            // shown, and the progress dialog is closed if it is open.
            LocalDbHelper.updateDraftTypeById(0, draftId);
            Toast.makeText(getApplicationContext(), "发布帖子失败", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if ("TYPE_FIRST_ITEM".equals(postDraft.getImageUrl())) {
            focusedEditText = (PasteEditText) postDraft.getItemView();
            focusedItemIndex = 0;
        }

    }


    /**
     * Runs when the base settings load. On success it sets the search flag, posting HeaderItem
     * after 2.5 s when a search URL text exists, and fills a missing fid or fname from the
     * defaults and re-checks anonymity. The publish button is re-enabled whether or not loading
     * succeeded.
     */
    @Override
    public void onBaseSettingReceived(boolean success) {
        if (success) {
            if (StringUtils.isEmpty(AppSettingsManager.getInstance().getSearchUrlText())) {
                MyApplication.setIsHasSearch(0);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyApplication.getBus().post(new HeaderItem());
                        MyApplication.setIsHasSearch(1);
                    }
                }, 2500L);
            }
            if (StringUtils.isEmpty(fid) || StringUtils.isEmpty(fname)) {
                fid = AppSettingsManager.getInstance().getDefaultFid();
                fname = AppSettingsManager.getInstance().getDefaultFname();
                checkAnonymous(fid);
                publish_forum_title.setText(fname);
            }
        }
        // 获取基础设置后，重新启用发布按钮
        tv_forum_publish.setEnabled(true);
    }


    /**
     * Builds one view per entry in sortType's data list. focusedPosition records the kindid of the
     * first text-entry field (email, number, range, text, textarea or url), and only that field
     * requests focus. Types not listed map to -1 and are skipped. Example: radio kind 3, then text
     * kind 7, then number kind 9 gives focusedPosition 7. Errors are logged and stop the build.
     */
    public final void buildClassifyFields() {
        try {
            List<SortTypeEntity.DataBean> data = sortType.getData();
            inflater = LayoutInflater.from(this);
            int focusedPosition = -1;
            int dataSize = data.size();
            if (dataSize > 0) {
                for (int i = 0; i < dataSize; i++) {
                    SortTypeEntity.DataBean dataBean = data.get(i);
                    String type = dataBean.getType();
                    int typeFlag = -1;
                    switch (type) {
                        case "calendar":
                            typeFlag = 0;
                            break;
                        case "checkbox":
                            typeFlag = 1;
                            break;
                        case "email":
                            typeFlag = 2;
                            break;
                        case "image":
                            typeFlag = 3;
                            break;
                        case "number":
                            typeFlag = 4;
                            break;
                        case "radio":
                            typeFlag = 5;
                            break;
                        case "range":
                            typeFlag = 6;
                            break;
                        case "select":
                            typeFlag = 7;
                            break;
                        case "text":
                            typeFlag = 8;
                            break;
                        case "textarea":
                            typeFlag = 9;
                            break;
                        case "url":
                            typeFlag = 10;
                            break;
                    }
                    switch (typeFlag) {
                        case 0://日历 calendar，数据处理成 yyyy-MM-dd
                            addDateField(dataBean);
                            break;
                        case 1://复选框 checkbox
                            addCheckboxField(dataBean);
                            break;
                        case 2://输入框 email，提交前验证邮箱地址是否有效
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addEmailField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        case 3://图片 image
                            addImageField(dataBean);
                            break;
                        case 4://数字 number
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addNumberField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        case 5://单选 radio
                            addRadioField(dataBean);
                            break;
                        case 6://范围 range
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addRangeField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        case 7://下拉菜单 select
                            addMultiLevelField(dataBean);
                            break;
                        case 8://普通文本 text
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addPlainTextField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        case 9://多行文本 textarea
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addTextAreaField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        case 10://url 地址，提交之前验证 URL 是否有效
                            if (focusedPosition == -1) {
                                focusedPosition = dataBean.getKindid();
                            }
                            addUrlField(dataBean, focusedPosition, dataBean.getKindid());
                            break;
                        default:
                            break;
                    }
                }

                //获取焦点
                if (focusedPosition == -1) {
                    if (AppSettingsManager.getInstance().getTitleMust() == 1) {
                        edit_forumPublishTitle.setFocusable(true);
                        edit_forumPublishTitle.setFocusableInTouchMode(true);
                        edit_forumPublishTitle.requestFocus();
                        edit_forumPublishTitle.findFocus();
                        imageAdapter.setFocusFirstItem(false);
                        setBottomBarVisible(false);
                    } else {
                        edit_forumPublishTitle.setFocusable(false);
                        imageAdapter.setFocusFirstItem(true);
                        setBottomBarVisible(true);
                    }
                } else {
                    edit_forumPublishTitle.setFocusable(false);
                    imageAdapter.setFocusFirstItem(false);
                    setBottomBarVisible(false);
                }
                imageAdapter.notifyDataSetChanged();
                // If no field produced a view, the divider is hidden and the keyboard opens at
                // start.
                if (ll_classify_info.getChildCount() == 0) {
                    v_classify_divider.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    return;
                }
                v_classify_divider.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a single-line text input (input type 1, the plain text class) with the field's name,
     * hint and required mark, registers a ClassifyInfoEntity for it, and mirrors every edit into
     * classifyInfos. When the field loses focus, it warns if a required field is empty or the
     * length exceeds a numeric maxlength. When it gains focus, it clears focusedItemIndex and
     * hides the bottom bar.
     */
    public final void addTextAreaField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setInputType(1);
        editText.setHint(dataBean.getDesc());
        // Only the field chosen in buildClassifyFields requests focus.
        if (focusedPosition == index) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());

        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);

        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    int length = editText.getText().length();
                    if (dataBean.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!StringUtils.isEmpty(dataBean.getMaxlength())) {
                        int maxLength = Integer.valueOf(dataBean.getMaxlength());
                        if (length > maxLength) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedItemIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });
        enableFocusOnClick(editText);
    }

    /**
     * Same layout, input type, registration and text mirroring as addTextAreaField. The empty
     * check on blur uses StringUtils.isEmpty on the text instead of its length.
     */
    public final void addPlainTextField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setInputType(1);
        editText.setHint(dataBean.getDesc());
        if (index == focusedPosition) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (dataBean.getRequired() == 1 && StringUtils.isEmpty(editText.getText().toString())) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int length = editText.getText().length();
                    if (!StringUtils.isEmpty(dataBean.getMaxlength())) {
                        int maxLength = Integer.valueOf(dataBean.getMaxlength());
                        if (length > maxLength) {
                            Toast.makeText(ForumPublishActivity.this, "最大不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    focusedItemIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });
        enableFocusOnClick(editText);
    }

    /**
     * Makes the field focusable and focuses it on click. It replaces any click listener set
     * earlier on the same view.
     */
    public final void enableFocusOnClick(final EditText editText) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();
            }
        });
    }


    public final void compressVideo(final String path) {
        new Thread() {
            @Override
            public void run() {
                String imgPath = "";
                if (path.startsWith("file://")) {
                    imgPath = path.replace("file://", "");
                }
                final File sourceVideo = new File(imgPath);

                if (!sourceVideo.exists()) {
                    //视频文件不存在
                    Logger.error("没有找到原视频文件");
                    return;
                }
                final String sourceVideoName = sourceVideo.getName();
                // Example: a source clip.mp4 with the suffix 123comp.mp4 gives clip123comp.mp4.
                // The suffix is stored in a field because the handler rebuilds the same name to
                // find the entry.
                compressedVideoName = System.currentTimeMillis() + "comp.mp4";
                final String destVideoName = sourceVideoName.replace(".mp4", compressedVideoName);
                final String compVideoPath = AppConstants.COMPRESS_VIDEO_DIR + destVideoName;
                final File desVideo = new File(compVideoPath);
                final File desDir = new File(AppConstants.COMPRESS_VIDEO_DIR);
                if (!desDir.exists()) {
                    try {
                        desDir.mkdirs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AppUtils.createNoMediaFile(AppConstants.COMPRESS_VIDEO_DIR);

                try {
                    final PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(getApplicationContext(), sourceVideo.getCanonicalPath(), desVideo.getCanonicalPath());
                    final PLMediaFile mediaFile = new PLMediaFile(sourceVideo.getCanonicalPath());
                    // Bitrate and output size come from VideoFileUtils, based on the source's own
                    // bitrate and dimensions.
                    int bitrate = VideoFileUtils.clampBitrate(mediaFile.getVideoBitrate());
                    Pair dimension = VideoFileUtils.computeScaledSize(
                            mediaFile.getVideoWidth(), mediaFile.getVideoHeight());
                    transcoder.transcode(((Integer) dimension.first).intValue(), ((Integer) dimension.second).intValue(), bitrate, new PLVideoSaveListener() {
                        @Override
                        public void onSaveVideoFailed(final int i) {
                            // Failure work is moved to the UI thread with runOnUiThread: the
                            // snackbar is dismissed, the compression flag cleared and a toast
                            // shown.
                            ForumPublishActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SnackbarBuilder.dismissCurrent();
                                    MyApplication.setComressing(false);
                                    Toast.makeText(context, "视频压缩失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onSaveVideoSuccess(String savedPath) {
                            if (deleteSourceVideo) {
                                sourceVideo.delete();
                            }
                            Message message = new Message();
                            message.what = MSG_COMPRESS_SUCCESS;
                            Bundle bundle = new Bundle();
                            bundle.putString("COMPRESS_VIDEO_PATH", "file://" + desVideo.getPath());
                            bundle.putString("COMPRESS_VIDEO_NAME", destVideoName);
                            message.setData(bundle);
                            handler.sendMessage(message);
                            Logger.info("压缩成功的地址:" + desVideo.getPath());
                        }

                        @Override
                        public void onProgressUpdate(float v) {
                        }

                        @Override
                        public void onSaveVideoCanceled() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Numeric input (input type 2, the number class), registered and mirrored like
     * addTextAreaField. Blur checks go through checkRangeOnFocusChange, which reads maxlength as a
     * min,max pair.
     */
    public final void addNumberField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setInputType(2);
        editText.setHint(dataBean.getDesc());
        if (index == focusedPosition) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                checkRangeOnFocusChange(dataBean, editText, hasFocus);
            }
        });
        enableFocusOnClick(editText);
    }

    // 数字、范围输入框失去焦点时，按 "最小值,最大值" 校验内容
    private void checkRangeOnFocusChange(SortTypeEntity.DataBean dataBean, EditText editText, boolean hasFocus) {
        try {
            if (hasFocus) {
                focusedItemIndex = -1;
                setBottomBarVisible(false);
                return;
            }
            // Examples of maxlength parsing: "10,100" gives min 10 and max 100. "50" sets min to
            // 50, then reading the missing second part throws and is caught, so max becomes "0".
            // ",100" leaves min empty, so it becomes "0".
            String range = dataBean.getMaxlength();
            String min = "";
            String max = "";
            if (!StringUtils.isEmpty(range)) {
                try {
                    String[] ranges = range.split(",");
                    min = ranges[0];
                    max = ranges[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils.isEmpty(min)) {
                min = "0";
            }
            if (StringUtils.isEmpty(max)) {
                max = "0";
            }

            String content = editText.getText().toString();

            if (dataBean.getRequired() == 1 && StringUtils.isEmpty(content)) {
                Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                return;
            }
            // With min "0", only the maximum is checked; with max "0", only the minimum; with both
            // non-zero, the value must pass isGreaterThan against min and fail it against max.
            // Both "0" means no check. The toast only warns and the text is kept.
            if (!StringUtils.isEmpty(content)) {
                if ("0".equals(min) && !"0".equals(max)) {
                    if (StringUtils.isGreaterThan(content, max)) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_range_max) + max, Toast.LENGTH_SHORT).show();
                    }
                } else if (!"0".equals(min) && "0".equals(max)) {
                    if (!StringUtils.isGreaterThan(content, min)) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_range_min) + min, Toast.LENGTH_SHORT).show();
                    }
                } else if (!"0".equals(min) && !StringUtils.isEmpty(content)
                        && (!StringUtils.isGreaterThan(content, min) || StringUtils.isGreaterThan(content, max))) {
                    Toast.makeText(ForumPublishActivity.this, dataBean.getName() + "必须在最小值" + min + ",最大值" + max + "之间", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text input registered and mirrored like addTextAreaField. On blur, a required empty field
     * warns; otherwise text that RegexUtils.Validator.isUrl rejects gets the URL warning.
     */
    public final void addUrlField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setInputType(1);
        editText.setHint(dataBean.getDesc());
        if (index == focusedPosition) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int length = editText.getText().length();
                    if (dataBean.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isUrl = RegexUtils.Validator.isUrl(editText.getText().toString());
                    if (!isUrl) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    focusedItemIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });
        enableFocusOnClick(editText);
    }

    /**
     * Image field: no text input, only a horizontal ImageSelectAdapter list for this kindid. It is
     * registered in classifyViews so the REQUEST_CODE_CLASSIFY_PHOTO result can find it. Its value
     * is the image data set by the classify_qiniu_image_key event.
     */
    public final void addImageField(SortTypeEntity.DataBean dataBean) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_image, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_image);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        RecyclerView recyclerView = inflate.findViewById(R.id.rv_add_image);
        recyclerView.setFocusable(false);
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        ll_classify_info.addView(inflate);
        classifyViews.put(dataBean.getKindid(), recyclerView);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        ImageSelectAdapter adapter = new ImageSelectAdapter(this, dataBean.getKindid());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Select-menu field: tapping opens MultiLevelSelectActivity with the field definition. The
     * onEvent(PostDraft) mu_lev_select branch writes the result into the TextView registered here
     * under the kindid.
     */
    public final void addMultiLevelField(final SortTypeEntity.DataBean dataBean) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = inflate.findViewById(R.id.tv_select);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        tvSelect.setText(dataBean.getName());
        RelativeLayout llSelect = inflate.findViewById(R.id.ll_select);
        TextView tvInfo = inflate.findViewById(R.id.tv_select_content);
        tvInfo.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        ll_classify_info.addView(inflate);
        classifyViews.put(dataBean.getKindid(), tvInfo);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForumPublishActivity.this, MultiLevelSelectActivity.class);
                intent.putExtra(MU_LEV_SELECT, dataBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Radio field: tapping opens SingleSelectActivity with the field definition. The single_select
     * branch of onEvent(PostDraft) fills the TextView registered here and stores the chosen value.
     */
    public final void addRadioField(final SortTypeEntity.DataBean dataBean) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = inflate.findViewById(R.id.tv_select);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        RelativeLayout llSelect = inflate.findViewById(R.id.ll_select);
        TextView tvInfo = inflate.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tvInfo.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        ll_classify_info.addView(inflate);
        classifyViews.put(dataBean.getKindid(), tvInfo);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);

        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForumPublishActivity.this, SingleSelectActivity.class);
                intent.putExtra(SINGLE_SELECT, dataBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Identical to addNumberField in layout, input type, mirroring and blur validation; only the
     * type string copied from dataBean differs.
     */
    public final void addRangeField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setInputType(2);
        editText.setHint(dataBean.getDesc());
        if (index == focusedPosition) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                checkRangeOnFocusChange(dataBean, editText, hasFocus);
            }
        });
        enableFocusOnClick(editText);
    }

    /**
     * Input type 32 is the email-address text variation. On blur, a required empty field warns;
     * otherwise text that RegexUtils.Validator.isEmail rejects gets the email warning as a long
     * toast.
     */
    public final void addEmailField(final SortTypeEntity.DataBean dataBean, int focusedPosition, int index) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_text, ll_classify_info, false);
        TextView tvInfo = inflate.findViewById(R.id.tv_num);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final EditText editText = inflate.findViewById(R.id.et_num_content);
        editText.setHint(dataBean.getDesc());
        editText.setInputType(32);
        if (index == focusedPosition) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
        tvInfo.setText(dataBean.getName());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        bindFocusHideEmoji(editText);
        ll_classify_info.addView(inflate);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                updateClassifyValue(content, dataBean);
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int length = editText.getText().length();
                    if (dataBean.getRequired() == 1 && length == 0) {
                        Toast.makeText(ForumPublishActivity.this, dataBean.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isEmail = RegexUtils.Validator.isEmail(editText.getText().toString());
                    if (!isEmail) {
                        Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                    }
                } else {
                    focusedItemIndex = -1;
                    setBottomBarVisible(false);
                }
            }
        });
        enableFocusOnClick(editText);
    }

    /**
     * Date field: the value TextView opens a date picker seeded from its current text. The picked
     * date is written in yyyy-MM-dd form both to the view and to the ClassifyInfoEntity with the
     * same kindid.
     */
    public final void addDateField(final SortTypeEntity.DataBean dataBean) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = inflate.findViewById(R.id.tv_select);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        final TextView tvInfo = inflate.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tvInfo.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }

        ll_classify_info.addView(inflate);
        classifyViews.put(dataBean.getKindid(), tvInfo);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // Applied only while the picker is shown. Months arrive 0-based and are
                        // shifted by one, and month and day are zero-padded: month 2 and day 5
                        // give the suffix -03-05.
                        if (picker.isShown()) {
                            try {
                                String mouseStr, dateStr;
                                mouseStr = year + "-"
                                        + ((month + 1) < 10 ? "0" + (month + 1) + "-" : (month + 1) + "-");
                                dateStr = mouseStr
                                        + ((dayOfMonth < 10) ? "0" + dayOfMonth : (dayOfMonth + ""));
                                tvInfo.setText(dateStr);
                                for (int i = 0; i < classifyInfos.size(); i++) {
                                    if (classifyInfos.get(i).getKindid() == dataBean.getKindid()) {
                                        classifyInfos.get(i).setSelect(dateStr);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, tvInfo);
            }
        });
    }

    // 截取日期部分，如 1992-02-02T00:00:00.000+0800 取 1992-02-02
    public static String stripTime(String date) {
        try {
            if (date.contains("T")) {
                return date.substring(0, date.indexOf("T"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Replaces the media list of the body item at backPosition with the global selection, then
     * refreshes that item and rebuilds the global list of all images. A backPosition of -1 does
     * nothing.
     */
    public final void updateImageSelection(int backPosition, int cursorIndex) {
        if (backPosition != -1) {
            // When the global selection has reached the upload limit from the settings, the item's
            // trailing ADD placeholder is removed.
            if (MyApplication.getmSeletedImg().size() == AppSettingsManager.getInstance().getBbsUploadNum()) {
                List<ForumQiNiuKeyEntity> valueImg = imageItems.get(backPosition).getImagePath();
                ForumQiNiuKeyEntity item = valueImg.get(valueImg.size() - 1);
                if (item.getUrl().equals(ADD)) {
                    valueImg.remove(item);
                }
            }
            // Each selected path becomes a key. Paths ending in .mp4 are videos (type 1) with the
            // current videoWidth and videoHeight; all others are images (type 0).
            List<ForumQiNiuKeyEntity> url = new ArrayList<>();
            for (int i = 0; i < MyApplication.getmSeletedImg().size(); i++) {
                ForumQiNiuKeyEntity key = new ForumQiNiuKeyEntity();
                String path = MyApplication.getmSeletedImg().get(i);
                if (path.endsWith(".mp4")) { //如果是视频
                    key.setWidth(videoWidth);
                    key.setHeight(videoHeight);
                    key.setType(1);
                } else {
                    key.setType(0);
                }
                key.setUrl(path);
                url.add(key);
            }
            imageItems.get(backPosition).setImagePath(url);
            imageAdapter.setAtInfo("", 0, cursorIndex);

            // The refresh goes through the handler as MSG_REFRESH_IMAG with the item index.
            Message message = new Message();
            message.what = MSG_REFRESH_IMAG;
            message.arg1 = backPosition;
            handler.sendMessage(message);

            // The global all-image list is rebuilt from every non-placeholder URL in all items.
            MyApplication.getAllImageList().clear();
            for (int i = 0; i < imageItems.size(); i++) {
                AddImgTextEntity item = imageItems.get(i);
                List<ForumQiNiuKeyEntity> imagePath = item.getImagePath();
                for (int j = 0; j < imagePath.size(); j++) {
                    if (!imagePath.get(j).getUrl().equals(ADD)) {
                        MyApplication.getAllImageList().add(imagePath.get(j).getUrl());
                    }
                }
            }
        }
    }

    /**
     * Closes the emoji panel on click or on any focus change. A view keeps a single click listener
     * and a single focus listener, so a later setOnClickListener or setOnFocusChangeListener on
     * the same field replaces these.
     */
    public final void bindFocusHideEmoji(EditText editText) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                linFace.setVisibility(View.GONE);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
            }
        });
    }

    /**
     * Seeds the picker from the field text in yyyy-MM-dd form, or from today when the text is
     * empty. A year of 1970 becomes the current year minus 23. The month is turned into the
     * picker's 0-based index, so "07" becomes 6. Text not in that form makes substring or parseInt
     * throw; the exception is logged and no picker opens.
     */
    public final void showDatePicker(DatePickerDialog.OnDateSetListener dateListener, TextView tv) {
        String time = tv.getText().toString();
        try {
            String nowDate = stripTime(time);
            if (TextUtils.isEmpty(nowDate)) {
                nowDate = formatDate(new Date());
            }
            String year = nowDate.substring(0, 4);
            if (year.equals("1970")) {
                year = "" + (DateTimeUtil.getCurrentYear() - 23);
            }
            String month = nowDate.substring(5, 7);
            String day = nowDate.substring(8, 10);
            showDatePickerDialog(tv, dateListener, Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats as yyyy-MM-dd with a new SimpleDateFormat on each call; returns "" if formatting
     * throws.
     */
    public static String formatDate(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public final void showDatePickerDialog(TextView tv, DatePickerDialog.OnDateSetListener dateListener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Writes content into the first entity with the field's kindid. If none exists, it appends a
     * new entity built from dataBean. When several entities share a kindid, only the first is ever
     * updated.
     */
    public final void updateClassifyValue(String content, SortTypeEntity.DataBean dataBean) {
        boolean isExist = false;
        int kindId = dataBean.getKindid();
        for (int i = 0; i < classifyInfos.size(); i++) {
            ClassifyInfoEntity classify = classifyInfos.get(i);
            if (classify.getKindid() == kindId) {
                classify.setSelect(content);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            ClassifyInfoEntity newInfo = new ClassifyInfoEntity();
            newInfo.setSelect(content);
            newInfo.setType(dataBean.getType());
            newInfo.setKindid(dataBean.getKindid());
            newInfo.setIdentifier(dataBean.getIdentifier());
            newInfo.setName(dataBean.getName());
            newInfo.setMaxlength(dataBean.getMaxlength());
            newInfo.setRequired(dataBean.getRequired());
            classifyInfos.add(newInfo);
        }
    }

    /**
     * Checkbox field: tapping opens MultipleSelectActivity with the definition and the titles
     * chosen before. The mu_commite branch of onEvent(PostDraft) fills the registered TextView and
     * stores the joined values.
     */
    public final void addCheckboxField(final SortTypeEntity.DataBean dataBean) {
        View inflate = inflater.inflate(R.layout.layout_classify_info_select, ll_classify_info, false);
        TextView tvSelect = inflate.findViewById(R.id.tv_select);
        TextView tvRequired = inflate.findViewById(R.id.tv_not_null);
        RelativeLayout llSelect = inflate.findViewById(R.id.ll_select);
        TextView tvInfo = inflate.findViewById(R.id.tv_select_content);
        tvSelect.setText(dataBean.getName());
        tvInfo.setHint(dataBean.getDesc());
        if (dataBean.getRequired() == 1) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }
        ll_classify_info.addView(inflate);
        classifyViews.put(dataBean.getKindid(), tvInfo);
        ClassifyInfoEntity entity = new ClassifyInfoEntity();
        entity.setType(dataBean.getType());
        entity.setKindid(dataBean.getKindid());
        entity.setIdentifier(dataBean.getIdentifier());
        entity.setName(dataBean.getName());
        entity.setMaxlength(dataBean.getMaxlength());
        entity.setRequired(dataBean.getRequired());
        classifyInfos.add(entity);
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForumPublishActivity.this, MultipleSelectActivity.class);
                intent.putExtra(MU_SELECT, dataBean);
                intent.putStringArrayListExtra(SELECTED, selectedImagePaths);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews() {
    }

    /**
     * With more than one body item, scrolls the root by the keyboard height when the focused item
     * is the last visible one, and by 180 px when it sits exactly in the middle of the visible
     * range. Example: visible items 2 to 6 with item 4 focused scrolls by 180. Errors are ignored.
     */
    @Override
    public void onKeyboardShown(int height) {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        try {
            if (imageItems.size() != 1) {
                if (layoutManager.findLastVisibleItemPosition() == focusedItemIndex) {
                    sv_root.smoothScrollBy(0, height); //上滑获取焦点位置
                }

                if ((first + last) % 2 == 0 && focusedItemIndex == (first + last) / 2) {
                    sv_root.smoothScrollBy(0, 180); //上滑获取焦点位置
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onKeyboardClosed() {
    }

    /**
     * Creates the body list with one empty item and binds imageAdapter with the shared handler and
     * stable ids. Dragging the list clears the current focus.
     */
    public final void initAddContentList() {
        imageItems = new ArrayList<>();
        originalImageItems = new ArrayList<>();
        AddImgTextEntity item = new AddImgTextEntity();
        imageItems.add(item);
        layoutManager = new LinearLayoutManager(this);
        rv_add_content.setLayoutManager(layoutManager);

        imageAdapter = new AddImgTextAdapter(this, imageItems, 1, handler);
        imageAdapter.setHasStableIds(true);
        rv_add_content.setAdapter(imageAdapter);

        //拖动时清除焦点
        rv_add_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 显示软键盘
     */
    public final void showInputKeyboard() {
        // Does nothing until a body field has reported focus. Otherwise it forces the keyboard
        // open on that field and closes the emoji panel.
        try {
            if (focusedEditText != null) {
                focusedEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(focusedEditText, InputMethodManager.SHOW_FORCED);
                imgFace.setColorFilter(ContextCompat.getColor(context, R.color.color_999999));
                linFace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates confirmDialog, wires the face button, shows fname and draftTitle, and connects the
     * emoji pager to its indicator.
     */
    public final void setupViews() {
        confirmDialog = new ConfirmDialog(context);
        initFaceButton();
        publish_forum_title.setText(fname);
        edit_forumPublishTitle.setText(draftTitle);
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiViewpager.setAdapter(emojiAdapter);
        circleIndicator.setViewPager(emojiViewpager);
    }

    /**
     * Validates and then queues the post. Checks run in this order: login, required theme,
     * required title, classify fields, and at least one non-empty body text; each failure stops
     * with a toast. It then writes the publish row and a type-1 draft, saves media paths and
     * classify data, starts UpLoadService (type 9) and closes through finish(). An empty
     * imageItems passes the checks and does nothing.
     */
    public final void submitPublish() {
        //没有登录，跳转到登录页面
        if (!UserSession.getInstance().isLoggedIn()) {
            Toast.makeText(this, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT).show();
            tv_forum_publish.setClickable(true);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        //是否选择主题
        if (themeRequired == 1 && themeId == 0) {
            Toast.makeText(this, getResources().getString(R.string.forum_message_theme), Toast.LENGTH_SHORT).show();
            return;
        }
        //标题是否必填
        if (AppSettingsManager.getInstance().getTitleMust() == 1) {
            String trim = edit_forumPublishTitle.getText().toString().trim();
            if (StringUtils.isEmpty(trim)) {
                Toast.makeText(this, getResources().getString(R.string.forum_title_msg), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //校验分类信息
        if (!validateClassifyFields()) {
            return;
        }

        if (imageItems.size() > 0) {
            boolean hasPostContent = false;
            for (int i = 0; i < imageItems.size(); i++) {
                String inputContent = imageItems.get(i).getInputContent();
                if (!StringUtils.isEmpty(inputContent)) {
                    hasPostContent = true;
                    break;
                }
            }
            if (!hasPostContent) {
                Toast.makeText(this, "帖子内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            // ForumPTList is refilled with copies of the items after each item's trailing ADD
            // placeholder is removed. All real media URLs are collected in mSelected.
            MyApplication.getForumPTList().clear();
            List<String> mSelected = new ArrayList<>();
            for (int i = 0; i < imageItems.size(); i++) {
                AddImgTextEntity item = imageItems.get(i);
                List<ForumQiNiuKeyEntity> imgs = item.getImagePath();
                if (imgs.size() >= 1) {
                    ForumQiNiuKeyEntity last = imgs.get(imgs.size() - 1);
                    if (last.getUrl().equals(ADD)) {
                        imgs.remove(last);
                    }
                }
                for (int j = 0; j < imgs.size(); j++) {
                    mSelected.add(imgs.get(j).getUrl());
                }

                AddImgTextEntity addImgTextEntity = new AddImgTextEntity();
                addImgTextEntity.setFailId(item.getFailId());
                addImgTextEntity.setHintName(item.getHintName());
                addImgTextEntity.setInputContent(item.getInputContent());
                addImgTextEntity.setImagePath(item.getImagePath());
                addImgTextEntity.setDraftId(item.getDraftId());
                addImgTextEntity.setPosition(item.getPosition());
                addImgTextEntity.setAtUids(item.getAtUids());
                addImgTextEntity.setAtUidsInt(item.getAtUidsInt());
                addImgTextEntity.setAtContent(item.getAtContent());
                MyApplication.getForumPTList().add(addImgTextEntity);
            }

            //提交数据，存至数据库中，由服务发送至服务器
            String photoTitle = edit_forumPublishTitle.getText().toString();

            Forum_PublishEntity typess = new Forum_PublishEntity();
            try {
                // Re-publishing a failed post reuses its publish row. First it deletes the row's
                // image paths, the linked draft of type 0 with that draft's items and keys, and
                // the post's theme types.
                if (isEditingFailedPublish) {
                    QueryBuilder<MyDraftEntity> build = DaoManager.myDraftDao().queryBuilder();
                    build.where(MyDraftEntityDao.Properties.Pid.eq(editItemDB_id)
                            , MyDraftEntityDao.Properties.Type.eq(Integer.valueOf(0)));
                    MyDraftEntity myDraftEntity = build.unique();

                    QueryBuilder<Forum_PublishEntity> builder = DaoManager.forumPublishDao().queryBuilder();
                    builder.where(Forum_PublishEntityDao.Properties.Id.eq(editItemDB_id));
                    typess = builder.unique();

                    QueryBuilder<ForumImagePathEntity> imagePathQuery = DaoManager.forumImagePathDao().queryBuilder();
                    imagePathQuery.where(ForumImagePathEntityDao.Properties.ForumPublish.eq(editItemDB_id));
                    imagePathQuery.buildDelete().executeDeleteWithoutDetachingEntities();

                    List<AddImgTextEntity> forumPublishItems = LocalDbHelper.getImgTextsByDraftId(myDraftEntity.getId());
                    int size = forumPublishItems.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            LocalDbHelper.deleteForumQiNiuKey(forumPublishItems.get(i).getId());
                        }
                    }
                    LocalDbHelper.deleteImgTextByDraftId(myDraftEntity.getId());
                    LocalDbHelper.deleteDraftsByPidAndType(0, Long.valueOf(Long.parseLong(editItemDB_id)));
                    LocalDbHelper.deleteTypesByFidPid(fid, editItemDB_id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            typess.setUid("" + UserSession.getInstance().getUserId());
            typess.setFid(Integer.valueOf(fid));
            typess.setFname("" + fname);
            typess.setForumTitle("" + photoTitle);
            typess.setAnonymous(anonymous);
            // The stored content is the first item's text, cut to its first 25 characters.
            String forumContent = MyApplication.getForumPTList().get(0).getInputContent();
            String forumContentTruncated = forumContent;
            boolean isNotEmpty = !StringUtils.isEmpty(forumContent);
            if (isNotEmpty && forumContent.length() > 25) {
                forumContentTruncated = forumContent.substring(0, 25);
            }
            typess.setForumContent(forumContentTruncated);
            typess.setSortid(sortId);
            typess.setTypeid(themeId);
            //插入数据库
            DaoManager.forumPublishDao().save(typess);
            // save assigns the row id, which is read here as postId; saveTitleSnippet and
            // saveDraftNew both run after it.
            postId = typess.getId();
            saveTitleSnippet(typess);

            // The draft copy is type 1 and points at postId. Its id is kept for the
            // qiniu_image_fail event.
            draftId = saveDraftNew(postId, 1);

            for (String key : mSelected) {
                ForumImagePathEntity forumImagePathEntity = new ForumImagePathEntity();
                forumImagePathEntity.setForumPublish(typess.toString());
                if (key.startsWith("file://")) {
                    key = key.replace("file://", "");
                }
                forumImagePathEntity.setLocalImagePath(key);
                DaoManager.forumImagePathDao().save(forumImagePathEntity);
            }
            //分类
            if (sortType != null) {
                String sortTypeJSON = JSON.toJSONString(sortType);
                PreferenceStore.getInstance().putString("classify_json", sortTypeJSON);
            }
            String classifyListJSON = JSON.toJSONString(classifyInfos);
            PreferenceStore.getInstance().putString("classify_list_json", classifyListJSON);

            // UpLoadService receives only ids and coordinates; it reads the post from the database
            // rows written above.
            Intent intent = new Intent(context, UpLoadService.class);
            intent.putExtra("type", 9);
            intent.putExtra("postid", postId);
            intent.putExtra("publish_item_sending_index", sendingIndex);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            startService(intent);

            //跳转的地址
            if (!fromWebviewPublish) {
                Intent plateIntent = new Intent(context, ForumPlateActivity.class);
                plateIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                plateIntent.putExtra("fid", "" + fid);
                plateIntent.putExtra("FNAME", "" + fname);
                plateIntent.putExtra("enter_after_publish_forum", true);
                plateIntent.putExtra("post_in_db_id", postId);
                plateIntent.putExtra("isGoToMain", goToMain);
                startActivity(plateIntent);
            }
            // published must be set before finish() so that the overridden finish() closes
            // directly.
            published = true;
            finish();
        }
    }

    /**
     * Returns true when there are no classify fields. A required non-image field with no value
     * stops at once with a toast. Otherwise each field is checked by its type and each failure
     * shows its own toast, so several may appear; the result is false if any check failed. An
     * exception shows a generic failure toast and returns false.
     */
    public final boolean validateClassifyFields() {
        try {
            if (classifyInfos == null || classifyInfos.size() <= 0) {
                return true;
            }
            boolean bNoEmpty = true;
            int size = classifyInfos.size();
            for (int i = 0; i < size; i++) {
                ClassifyInfoEntity entity = classifyInfos.get(i);
                int required = entity.getRequired();
                String select = entity.getSelect();

                if (required == 1 && StringUtils.isEmpty(select) && !"image".equals(entity.getType())) {
                    Toast.makeText(ForumPublishActivity.this, entity.getName() + getResources().getString(R.string.forum_message_not_null), Toast.LENGTH_LONG).show();
                    return false;
                }
                boolean bIsValid = true;
                switch (entity.getType()) {
                    case "email":
                        if (!StringUtils.isEmpty(select) && !RegexUtils.Validator.isEmail(select)) {
                            Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_email), Toast.LENGTH_LONG).show();
                            bIsValid = false;
                        }
                        break;
                    case "range":
                    // Same min,max parsing and branches as checkRangeOnFocusChange, but here a
                    // failure makes validation fail instead of only warning.
                    case "number":
                        try {
                            String range = entity.getMaxlength();
                            String min = "";
                            String max = "";
                            if (!StringUtils.isEmpty(range)) {
                                try {
                                    String[] ranges = range.split(",");
                                    min = ranges[0];
                                    max = ranges[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (StringUtils.isEmpty(min)) {
                                min = "0";
                            }
                            if (StringUtils.isEmpty(max)) {
                                max = "0";
                            }
                            if (!StringUtils.isEmpty(select)) {
                                if ("0".equals(min) && !"0".equals(max)) {
                                    if (StringUtils.isGreaterThan(select, max)) {
                                        bIsValid = false;
                                        Toast.makeText(ForumPublishActivity.this, entity.getName() + getResources().getString(R.string.forum_message_range_max) + max, Toast.LENGTH_SHORT).show();
                                    }
                                } else if (!"0".equals(min) && "0".equals(max)) {
                                    if (!StringUtils.isGreaterThan(select, min)) {
                                        bIsValid = false;
                                        Toast.makeText(ForumPublishActivity.this, entity.getName() + getResources().getString(R.string.forum_message_range_min) + min, Toast.LENGTH_SHORT).show();
                                    }
                                } else if (!"0".equals(min)
                                        && (!StringUtils.isGreaterThan(select, min) || StringUtils.isGreaterThan(select, max))) {
                                    bIsValid = false;
                                    Toast.makeText(ForumPublishActivity.this, entity.getName() + "必须在最小值" + min + ",最大值" + max + "之间", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Length limits apply only when maxlength is set, and its value must parse as
                    // an int.
                    case "text":
                        if (!StringUtils.isEmpty(entity.getSelect())) {
                            int length = entity.getSelect().length();
                            if (!StringUtils.isEmpty(entity.getMaxlength())) {
                                int maxLength = Integer.valueOf(entity.getMaxlength());
                                if (length > maxLength) {
                                    Toast.makeText(ForumPublishActivity.this, entity.getName() + "最大不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                                    bIsValid = false;
                                }
                            }
                        }
                        break;
                    case "textarea":
                        if (!StringUtils.isEmpty(entity.getSelect())) {
                            int length = entity.getSelect().length();
                            if (!StringUtils.isEmpty(entity.getMaxlength())) {
                                int maxLength = Integer.valueOf(entity.getMaxlength());
                                if (length > maxLength) {
                                    Toast.makeText(ForumPublishActivity.this, entity.getName() + "最大不能超过" + maxLength + "个字符", Toast.LENGTH_SHORT).show();
                                    bIsValid = false;
                                }
                            }
                        }
                        break;
                    case "url":
                        if (!StringUtils.isEmpty(select) && !RegexUtils.Validator.isUrl(select)) {
                            Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_url), Toast.LENGTH_SHORT).show();
                            bIsValid = false;
                        }
                        break;
                    case "image":
                        // A required image field passes only after an upload has set its image
                        // data.
                        if (required == 1 && entity.getImage() == null) {
                            bIsValid = false;
                            Toast.makeText(ForumPublishActivity.this, getResources().getString(R.string.forum_message_image_not_null), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
                if (!bIsValid) {
                    bNoEmpty = false;
                }
            }
            return bNoEmpty;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.forum_message_publish_fail), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Used for failed posts. It compares, in order: theme selection flags against themeTypeCopy by
     * index, the title against draftTitle, the item count, and then each item's text, media count
     * and each media URL against originalImageItems. It returns true at the first difference.
     */
    public final boolean hasUnsavedChanges() {
        if (themeTypes != null && themeTypes.size() > 0) {//比较主题选择是否有变化
            for (int i = 0; i < themeTypes.size(); i++) {
                TypesBean typesBeanNew = themeTypes.get(i);
                TypesBean typesBeanOld = themeTypeCopy.getTypes().get(i);
                int compareType = Boolean.valueOf(typesBeanNew.isSelect()).compareTo(Boolean.valueOf(typesBeanOld.isSelect()));
                if (compareType != 0) {
                    return true;
                }
            }
        }
        String newTitle = edit_forumPublishTitle.getText().toString();
        if (draftTitle == null) {
            draftTitle = "";
        }
        if (!newTitle.equals(draftTitle)) {
            return true;
        }

        if (originalImageItems.size() != imageItems.size()) {
            return true;
        }

        for (int i = 0; i < imageItems.size(); i++) {
            AddImgTextEntity imageItemNew = imageItems.get(i);
            AddImgTextEntity imageItemOld = originalImageItems.get(i);
            String newInputContent = imageItemNew.getInputContent();
            String oldInputContent = imageItemOld.getInputContent();
            if (!newInputContent.equals(oldInputContent)) {
                return true;
            }
            if (imageItemNew.getImagePath().size() != imageItemOld.getImagePath().size()) {
                return true;
            }
            for (int j = 0; j < imageItemNew.getImagePath().size(); j++) {
                ForumQiNiuKeyEntity newUrlEntity = imageItemNew.getImagePath().get(j);
                ForumQiNiuKeyEntity oldUrlEntity = imageItemOld.getImagePath().get(j);
                String newUrl = newUrlEntity.getUrl();
                String oldUrl = oldUrlEntity.getUrl();
                if (!newUrl.equals(oldUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases listeners and shared state: dismisses sendHelper, clears the global selected-image
     * and all-image lists, unregisters from the bus and stops location updates.
     */
    @Override
    public void onDestroy() {
        if (sendHelper != null) {
            sendHelper.dismiss();
        }
        hideSoftKeyboard();
        super.onDestroy();
        MyApplication.removemSeletedImg();
        MyApplication.getBus().unregister(this);
        MyApplication.getAllImageList().clear();

        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }

    }

    /**
     * Any view's window token can be used to hide the keyboard; the toolbar's is used here.
     */
    public final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    /**
     * 保存草稿
     *
     * @param pid 被发布的贴子id
     * @param type 0为草稿,1为已发布
     * @return 草稿id
     */
    public final Long saveDraftNew(Long pid, int type) {
        // Copies each item of imageItems field by field, then deletes the draft being edited so
        // the new row replaces it instead of adding a second one.
        List<AddImgTextEntity> list = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            AddImgTextEntity item = new AddImgTextEntity();
            AddImgTextEntity itemTmp = imageItems.get(i);
            item.setPosition(itemTmp.getPosition());
            item.setDraftId(itemTmp.getDraftId());
            item.setImagePath(itemTmp.getImagePath());
            item.setInputContent(itemTmp.getInputContent());
            item.setHintName(itemTmp.getHintName());
            item.setUid(itemTmp.getUid());
            item.setFailId(itemTmp.getFailId());
            item.setAtUids(itemTmp.getAtUids());
            item.setAtUidsInt(itemTmp.getAtUidsInt());
            item.setAtContent(itemTmp.getAtContent());
            list.add(item);
        }
        deleteDraftRecords();
        String Url = "";
        int imageType = 0;
        String content = "";
        String atContent = "";
        if (list.size() > 0) {
            // The first item's first real media becomes the draft thumbnail. An ".mp4" URL marks
            // it as a video (imageType = 1).
            if (list.get(0).getImagePath().size() > 0
                    && list.get(0).getImagePath().get(0) != null
                    && !ADD.equals(list.get(0).getImagePath().get(0).getUrl())) {
                Url = list.get(0).getImagePath().get(0).getUrl();
                if (Url.endsWith(".mp4")) {
                    imageType = 1;
                }
            }

            content = list.get(0).getInputContent();
            atContent = list.get(0).getAtContent();
        }
        String foruTitle = edit_forumPublishTitle.getText().toString().trim();
        //保存至草稿箱
        Long draft_id = LocalDbHelper.insertDraft(String.valueOf(UserSession.getInstance().getUserId())
                , foruTitle, content, atContent, 0, fid, fname, Url, imageType,
                type, pid, 0, "", "", "", false, false, null, anonymous);
        // For a published copy, the publish row's cid is pointed at the new draft id.
        if (pid.longValue() != -1L) {
            QueryBuilder<Forum_PublishEntity> publishQuery = DaoManager.forumPublishDao().queryBuilder();
            publishQuery.where(Forum_PublishEntityDao.Properties.Id.eq(pid));
            Forum_PublishEntity forum_publishEntity = publishQuery.unique();
            if (forum_publishEntity != null) {
                forum_publishEntity.setCid("" + draft_id);
            }
            DaoManager.forumPublishDao().save(forum_publishEntity);
        }

        // Theme types are saved as new rows with pid set to the draft id, which is how
        // loadEditDraft finds them again.
        if (themeType != null) {
            List<TypesBean> typesBeans = themeType.getTypes();
            if (typesBeans != null && typesBeans.size() > 0) {

                for (int i = 0; i < typesBeans.size(); i++) {
                    TypesBean item = typesBeans.get(i);
                    TypesBean itemTmp = new TypesBean();
                    itemTmp.setRequired(item.getRequired());
                    itemTmp.setSelect(item.isSelect());
                    itemTmp.setFid(item.getFid());
                    itemTmp.setPid(String.valueOf(draft_id));
                    itemTmp.setTypeid(item.getTypeid());
                    itemTmp.setTypename(item.getTypename());
                    itemTmp.setUid(String.valueOf(UserSession.getInstance().getUserId()));
                    DaoManager.typesDao().save(itemTmp);
                }
            }
        }

        // Each item gets a new row tied to the draft. failId is postId for a published copy and -1
        // for a plain draft. After save, the row's id links the item's media keys.
        for (int i = 0, size = list.size(); i < size; i++) {
            AddImgTextEntity item = list.get(i);
            AddImgTextEntity it = new AddImgTextEntity();
            it.setDraftId(draft_id);
            if (type == 1) {
                it.setFailId(postId);
            } else {
                it.setFailId(-1L);
            }
            it.setUid(String.valueOf(UserSession.getInstance().getUserId()));
            it.setInputContent(item.getInputContent());
            it.setAtContent(item.getAtContent());
            DaoManager.imgTextDao().save(it);
            List<ForumQiNiuKeyEntity> imagePath = item.getImagePath();

            // The trailing ADD placeholder is removed from the item's own media list before its
            // entries are copied.
            if (imagePath != null && imagePath.size() > 0) {
                ForumQiNiuKeyEntity p = imagePath.get(imagePath.size() - 1);
                if (ADD.equals(p.getUrl())) {
                    imagePath.remove(p);
                }
                for (int j = 0, lenPath = imagePath.size(); j < lenPath; j++) {
                    ForumQiNiuKeyEntity pat = imagePath.get(j);
                    ForumQiNiuKeyEntity path = new ForumQiNiuKeyEntity();
                    path.setItemId(it.getId());
                    path.setPosition(pat.getPosition());
                    path.setUrl(pat.getUrl());
                    path.setHeight(pat.getHeight());
                    path.setWidth(pat.getWidth());
                    path.setType(pat.getType());
                    path.setUid(String.valueOf(UserSession.getInstance().getUserId()));
                    DaoManager.forumQiNiuKeyDao().save(path);
                }
            }
        }

        return draft_id;
    }

    //保存发布时作为标题显示的文本
    public final void saveTitleSnippet(Forum_PublishEntity forum_publishEntity) {
        // A title has its [s:N] emoji tokens removed and is cut to 16 characters plus "..."; for
        // example "[s:3]Hello" becomes "Hello". With no title, the stripped body text decides:
        // under 5 characters gives the from-user fallback, 5 to 16 uses the stored content as is,
        // and longer content takes its first 16 characters plus "...". The result goes to the
        // save_post_title preference.
        try {
            String title = "" + forum_publishEntity.getForumTitle();
            String emojiTokenRegex = "\\[s:[0-9]+\\]";
            if (!StringUtils.isEmpty(title.trim())) {
                Pattern emojiPattern = Pattern.compile(emojiTokenRegex);
                Matcher emojiMatcher = emojiPattern.matcher(title);
                while (emojiMatcher.find()) {
                    String emojiToken = emojiMatcher.group();
                    title = title.replace(emojiToken, "");
                }
                String trim = title.trim();
                String substring = trim;
                if (trim.length() > 16) {
                    substring = trim.substring(0, 16) + "...";
                }
                title = substring;
            } else {
                String content = forum_publishEntity.getForumContent();
                Pattern emojiPattern = Pattern.compile(emojiTokenRegex);
                Matcher emojiMatcher = emojiPattern.matcher(content);
                while (emojiMatcher.find()) {
                    String emojiToken = emojiMatcher.group();
                    content = content.replace(emojiToken, "");
                }

                if (!StringUtils.isEmpty(content)) {
                    if (content.length() < 5) {
                        title = "来自" + UserSession.getInstance().getUsername() + "的帖子";
                    } else if (content.length() >= 5 && content.length() <= 16) {
                        title = "" + forum_publishEntity.getForumContent();
                    } else {
                        title = forum_publishEntity.getForumContent().substring(0, 16) + "...";
                    }
                }
            }
            if (StringUtils.isEmpty(title)) {
                title = "来自" + UserSession.getInstance().getUsername() + "的帖子";
            }
            PreferenceStore.getInstance().putString("save_post_title", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the post tip from the settings on one line. The line count is checked in a posted
     * runnable, after layout has wrapped the text, and more than one line shows the arrow. A tap
     * while the arrow is shown builds tipsDialog on first use and calls show() on it after that.
     */
    public final void setupTipsBar() {
        final String tips = AppSettingsManager.getInstance().getBbsPostTip();

        if (StringUtils.isEmpty(tips)) {
            rl_tips.setVisibility(View.GONE);
        } else {
            rl_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(tips);
            tv_tips.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_tips.getLineCount() > 1) {
                        tv_tips.setMaxLines(1);
                        iv_arrow.setVisibility(View.VISIBLE);
                    } else {
                        tv_tips.setMaxLines(1);
                        iv_arrow.setVisibility(View.GONE);
                    }
                }
            });

            rl_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iv_arrow.getVisibility() == View.VISIBLE) {
                        if (tipsDialog == null) {
                            PostTipsDialog.Builder builder = new PostTipsDialog.Builder(context);
                            builder.setLayout(R.layout.dialog_post_tips);
                            builder.setCancelable(true);
                            builder.setText(R.id.tv_content, tips);
                            builder.setButton(R.id.tv_ok, "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog = builder.build();
                        } else {
                            tipsDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Computes the target video size now and starts the compression 200 ms later through the
     * handler.
     */
    public final void scheduleCompress(final String path) {
        computeVideoSize();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compressVideo(path);
            }
        }, 200L);
    }

    // 按屏幕宽高比计算视频宽高
    public final void computeVideoSize() {
        // Skipped while keyboardEventPending holds a size from setOrientationFromRatio. Example: a
        // 1080 x 2340 screen with orientation 1 gives a height of 960 and a width of 1080 / 2340 *
        // 960 = 443; orientation 2 swaps the two.
        if (!keyboardEventPending) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= 17) {
                getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            } else {
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (orientation == 1) {
                videoHeight = 960;
                videoWidth = (int) ((float) width / height * 960.0F);
            } else {
                videoWidth = 960;
                videoHeight = (int) ((float) width / height * 960.0F);
            }
        }
    }

    // 按宽高比计算视频宽高并确定方向
    public final void setOrientationFromRatio(int width, int height) {
        // The height is always 960 and the width follows the ratio. Example: 1920 x 1080 gives a
        // width of 1706, wider than 960, so orientation 2; 720 x 1280 gives 540 and orientation 1.
        videoHeight = 960;
        float aspectRatio = (float) width / height;
        videoWidth = (int) (aspectRatio * 960.0F);
        if (videoHeight > videoWidth) {
            orientation = 1;
        } else {
            orientation = 2;
        }
    }
}
