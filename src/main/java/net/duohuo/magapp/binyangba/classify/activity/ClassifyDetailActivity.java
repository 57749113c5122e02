package net.duohuo.magapp.binyangba.classify.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.androidwebview.CustomWebVideoChromeClient;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.ShouldInterceptRequestInterface;
import com.wangjing.androidwebview.ShouldOverrideUrlLoadingInterface;
import com.wangjing.androidwebview.WebviewCallBack;

import app.api.ClassifyApi;
import app.dialog.model.CategoryInfo;
import app.dialog.model.PlaceholderModel;
import app.event.CaptureEvent;
import app.event.ClassifyDetailEvent;
import app.event.ScrollOffsetHolder;
import app.event.SectionItem;
import app.event.WebviewLoginEvent;
import app.main.core.base.event.classify.ClassifyCallbackEvent;
import app.gift.model.GiftItem;
import app.main.core.base.event.js.AddressSelectEvent;
import app.jsevent.CodeEvent;
import app.jsevent.DurationEvent;
import app.jsevent.EmptyEvent;
import app.jsevent.GenericJsEvent;
import app.jsevent.IndexEvent;
import app.jsevent.JsUploadEditVideoEvent;
import app.jsevent.MessageEvent;
import app.jsevent.PathEvent;
import app.jsevent.PlaceholderEvent;
import app.jsevent.ProgressEvent;
import app.jsevent.RangeEvent;
import app.main.core.base.event.js.RefreshVisibilityEvent;
import app.main.core.base.event.js.SetUploadForumCallbackEvent;
import app.main.core.base.event.js.SetUploadPaiCallbackEvent;
import app.main.core.base.event.js.ShareInfoEvent;
import app.jsevent.ShareWordEvent;
import app.jsevent.SingleValueEvent;
import app.jsevent.TextEvent;
import app.jsevent.TextValue;
import app.jsevent.ToggleEvent;
import app.jsevent.UrlEvent;
import app.main.core.base.event.js.location.GetLocationEvent;
import app.main.core.base.event.js.location.OpenLocationEvent;
import app.event.PayResultEvent;
import app.profile.RedPacketPayload;
import app.model.pai.PaiDetailItem;
import app.event.upload.CounterEvent;
import app.event.upload.PostUpdatedEvent;
import app.event.upload.StateEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.base.ChatConnectionManager;
import app.localdb.LocationHelper;
import app.network.ApiCallback;
import app.network.host.ShareSiteConfig;
import app.api2.HomeApi;
import app.util.StatusListener;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppStats;
import app.util.AppUtils;
import app.util.FileUris;
import app.util.BitmapFileUtils;
import app.util.PermissionHelper;
import app.util.ShareHelper;
import app.util.UploadHelper;
import app.util.UserAgentUtils;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.SaveImageDialog;
import app.ui.dialog.ShareDialog;
import app.main.core.base.widget.share.ShareDialogCallback;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.util.PreferenceStore;

import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.classify.dialog.ClassifyBottomSheetDialog;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomDataEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyInfoStatus;
import net.duohuo.magapp.binyangba.classify.entity.MyClassifyResultEntity;
import net.duohuo.magapp.binyangba.entity.BaseStringEntity;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.reward.AddressCancelEvent;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.WebviewTitleEntity;
import net.duohuo.magapp.binyangba.js.AndroidJsUtil;
import net.duohuo.magapp.binyangba.js.FunctionCallback;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.dialog.PhotoDialog;

/**
 * State lives in public mutable fields so the anonymous listeners, bus handlers and network
 * callbacks can read and write it; the view fields below are filled by ButterKnife.bind in
 * initData and are null before that call.
 */
public class ClassifyDetailActivity extends BaseActivity {

    @BindView(R.id.icon_share)
    public RelativeLayout icon_share;
    @BindView(R.id.imv_close)
    public ImageButton imv_close;
    @BindView(R.id.imv_collect)
    public ImageView imv_collect;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.rel_root)
    public RelativeLayout rel_root;
    @BindView(R.id.rel_novideo)
    public RelativeLayout rel_novideo;
    @BindView(R.id.video_fullView)
    public FrameLayout video_fullView;
    @BindView(R.id.rel_top_refresh)
    public RelativeLayout rel_top_refresh;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_collect)
    public RelativeLayout rl_collect;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    /**
     * Request code checked in onRequestPermissionsResult; a grant then opens CaptureActivity with
     * type 1, while a denial or an empty result shows a toast.
     */
    private static final int CAMERA_REQUEST_CODE = 125;
    /**
     * Address used by the next loadUrl; link handling, the refresh button, onPageLoaded and
     * several events overwrite it with the page's current address, so a refresh reloads where the
     * user is rather than where the activity started.
     */
    public String url = null;
    /**
     * Read from the type_find_password extra; when true, initLayout hides the share icon.
     */
    public boolean findPasswordMode = false;

    /**
     * True when a deep-link launch is the root of its task or the isGoToMain extra is set; back
     * and close then call goToMainTab instead of finish.
     */
    public boolean goToMain = false;
    /**
     * Set by both back paths and cleared by onPageLoaded once the page reports an address.
     */
    public boolean backPressed = false;
    /**
     * Tells the photo dialog's dismiss listener whether it still has to answer fileCallbacks with
     * null; the dialog buttons clear it before dismissing because the cancel, album or camera path
     * answers the callback itself.
     */
    public boolean needResetCallback = true;
    /**
     * Set true only when loadBottomData succeeds and set false at the start of each reloadPage;
     * the share icon refuses to open the share dialog while it is false.
     */
    public boolean shouldReload = false;
    /**
     * Raised by the refresh button and lowered by onPageLoaded; nothing else in this class reads
     * it.
     */
    public boolean titlePending = false;
    /**
     * Copied from ShareInfoEvent; the share success and failure handlers report to the page only
     * when it is true.
     */
    public boolean fromNewJs = false;
    /**
     * userId through editable are copied from ClassifyDetailEvent; userId is compared with the
     * session user to choose owner options, infoId keys the ClassifyApi requests, and areaId and
     * cityId go to listByCategoryGroup.
     */
    public int userId;
    public int infoId;
    public int collectStatus;
    public int shareCount;
    public int areaId;
    public int cityId;
    public int typeId;
    public int editable;
    /**
     * orderId, orderCash and orderDesc hold a pending order stored by a PaiDetailItem event; a
     * PayResultEvent with the same orderId consumes them and resets them to 0, empty text and 0.
     */
    public int orderId;
    public float orderCash;
    public String orderDesc;
    /**
     * Time of the last accepted refresh-button tap, used to ignore taps that come within 1000 ms
     * of it.
     */
    public long lastRefreshTime;

    public ShareDialog shareDialog;
    public Toolbar toolbar;
    public CustomWebview webView;
    /**
     * Handles fullscreen video and file choosing; onBackPressed asks it to leave fullscreen before
     * anything else.
     */
    public FileChooserChromeClient videoChromeClient;
    public PhotoDialog photoDialog;
    public String title;
    public String jsTitle;
    public String closeFunctionName;
    /**
     * fileCallback answers the older single-file chooser through request code 1; fileCallbacks
     * answers onShowFileChooser through the photo dialog, the album (request 2) or the camera
     * (request 3). Each is set back to null once answered so the next chooser can be served.
     */
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbacks;
    /**
     * Creation time in milliseconds followed by url, also set as the webview's tag; events whose
     * tag differs are ignored, which keeps two open instances apart even on the same address.
     */
    public String webviewTag;
    public String shareWord;
    /**
     * Page callback for share success and failure, set by ShareInfoEvent.
     */
    public String shareFunctionName;
    /**
     * Page callback waiting for index and detail data; callBackIfReady will not fire while it is
     * null, empty or the text undefined.
     */
    public String jsCallbackName = null;
    /**
     * indexLoaded with indexJson and detailInfoLoaded with viewInfo record the two fetches started
     * by loadInitData; callBackIfReady needs all four set.
     */
    public boolean indexLoaded = false;
    public boolean detailInfoLoaded = false;
    public String indexJson = null;
    public String viewInfo = null;
    public Bitmap shareBitmap;
    public ProgressDialog loadingDialog;
    /**
     * infoid query parameter of an accepted deep link, passed to getInfoDetail; only the deep-link
     * branch of initData assigns it.
     */
    public String infoIdFromUrl;
    public String userAgent;
    public String uploadPaiCallbackName;
    public String uploadForumCallbackName;
    public SaveImageDialog imageSaver;
    public String shareTitle;
    public String shareLink;
    public String shareDesc;
    public String shareImageUrl;
    public String directUrl;
    public int shareType;
    public WxParams wxParams;
    public String locationCallbackName;


    /**
     * Titles keyed by exact page address; onPageLoaded and the title event add entries and nothing
     * in this class removes them.
     */
    public List<WebviewTitleEntity> titleEntities = new ArrayList<WebviewTitleEntity>();
    public LocationHelper locationClient;

    /**
     * Runs on the main thread; what 3 comes from the location listener 300 ms after a fix. The
     * message's JavaScript text is only logged, then loadUrlWithReferer loads the current url
     * field.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                String locationUrl = (String) msg.obj;
                Logger.debug("location_handler", "locationUrl; " + locationUrl);
                loadUrlWithReferer();
            }
            super.handleMessage(msg);
        }
    };
    public AlertDialog hijackDialog;
    /**
     * Scene value that share passes into LocalShareEntity, ShareEntity and ShareHelper.
     */
    public int shareScene = 7;
    public ConfirmDialog refreshDialog;
    public BindPhoneDialog confirmDialog;
    /**
     * These request objects are created on first use and then reused; toggleCollect instead builds
     * a fresh request on each call.
     */
    public ClassifyApi<String> detailRequest;
    public ClassifyApi<ClassifyBottomDataEntity> classifyBottomRequest;
    public ClassifyApi<ClassifyBottomDataEntity> bottomSheetRequest;
    public ClassifyBottomSheetDialog bottomSheetDialog;
    public ClassifyApi<BaseStringEntity> stringRequest;
    public ClassifyApi<MyClassifyResultEntity> classifyResultRequest;
    public ClassifyBottomEntity bottomEntity;
    public ClassifyApi<ClassifyInfoStatus> infoStatusRequest;

    /**
     * Passes only the url extra, so the launched page has goToMain false and no infoIdFromUrl.
     */
    public static void start(Context context, String url) {
        Intent mIntent = new Intent(context, ClassifyDetailActivity.class);
        mIntent.putExtra("url", url);
        context.startActivity(mIntent);
    }

    /**
     * Builds the photo dialog that onShowFileChooser shows. Every button first clears
     * needResetCallback, because dismiss runs the dismiss listener, which would otherwise answer
     * the pending callback with null before the album or camera result arrives. Dismissal by any
     * other route, such as the back key or a touch outside, leaves the flag true, so the page gets
     * null and its file input can be used again.
     */
    public void initFileChooseDialog() {
        photoDialog = new PhotoDialog(context);
        photoDialog.setListener(new PhotoDialog.PhotoDialogListener() {

            @Override
            public void onCancelClick(View v) {
                // Cancel answers the page with null itself, so the dismiss listener must not
                // answer a second time.
                needResetCallback = false;
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View v) {
                // The album pick is limited to one photo and hides the take-photo entry; the
                // result returns as request code 2 and is read from the application's
                // selected-image list.
                needResetCallback = false;
                Intent intent = new Intent(ClassifyDetailActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 1);
                ClassifyDetailActivity.this.startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCameraClick(View v) {
                // The camera result returns as request code 3 with a photo_path extra.
                needResetCallback = false;
                ActivityLauncher.openCameraForResult(ClassifyDetailActivity.this, CameraConfig.CAMERA_USE_MODE.PHOTO,
                        3);
                photoDialog.dismiss();
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                String content = "isNeedToSetNull:" + needResetCallback;
                // Only dismissals that did not hand the callback to the cancel, album or camera
                // path reach this answer.
                if (fileCallbacks != null && needResetCallback) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
            }
        });
    }

    /**
     * Window setup for the translucent page with no title bar; the keyboard starts hidden and
     * resizes the layout when shown. requestWindowFeature takes effect only before setContentView,
     * which initData calls.
     */
    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out url in three ways. For a VIEW intent with data, only links of the form
     * <app_name_pinyin>://classifydetail?url= are accepted, taking url and infoid from the query;
     * any other link sets url to null and ends on the empty view. A VIEW intent without data, and
     * any other launch, reads the url extra. The "" + prefix turns a missing value into the text
     * null, so a link without infoid gives infoIdFromUrl equal to "null".
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classifydetail);
        ButterKnife.bind(this);
        setSlideBack();
        Intent intent = getIntent();
        String action = intent.getAction();

        imageSaver = new SaveImageDialog(context);

        if (Intent.ACTION_VIEW.equals(action)) {
            // 从外站打开
            try {
                Uri data = intent.getData();
                if (data != null) {
                    Logger.debug("init", "" + data.toString());
                    if (data.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://classifydetail?url=")) {
                        // 从本app协议打开
                        url = "" + data.getQueryParameter("url");
                        infoIdFromUrl = "" + data.getQueryParameter("infoid");

                    } else {
                        url = null;
                    }
                    // A deep-link page that is the root of its task leaves through the main tab
                    // instead of finishing.
                    if (isTaskRoot()) {
                        goToMain = true;
                    }
                } else {
                    url = "" + intent.getStringExtra("url");
                }
            } catch (Exception e) {
                url = "";
                e.printStackTrace();
            }
        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = "" + getIntent().getStringExtra("url");
        }

        findPasswordMode = intent.getBooleanExtra("type_find_password", false);
        closeFunctionName = intent.getStringExtra("newFunctionName");

        // Without a url the webview is never configured, bus registration is skipped and the
        // loading view shows its empty state.
        if (!StringUtils.isEmpty(url)) {

            initLayout();

            initWebView();
        } else {
            loadingView.showEmptyCentered(false);
        }
    }

    /**
     * Binds the webview and toolbar, registers for bus events and sets the first toolbar state.
     * The registration check avoids registering twice; onDestroy unregisters.
     */
    public final void initLayout() {
        webView = (CustomWebview) findViewById(R.id.webview);

        toolbar = (Toolbar) findViewById(R.id.webview_tool_bar);
        setSupportActionBar(toolbar);
        rel_root.setFitsSystemWindows(true);

        toolbar.setContentInsetsAbsolute(0, 0);

        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // title is normally still null here, so the toolbar starts blank until the page reports a
        // title.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText("" + title);
        } else {
            tv_title.setText("");
        }

        // Close stays hidden until the user steps back inside the webview history.
        imv_close.setVisibility(View.GONE);


        if (findPasswordMode) {
            icon_share.setVisibility(View.GONE);
        } else {
            icon_share.setVisibility(View.VISIBLE);
        }

        initListeners();
    }

    /**
     * Wires the toolbar buttons. Close, the back arrow and onBackPressed share the same leave
     * logic: go to the main tab when goToMain is set, otherwise post PathEvent with
     * closeFunctionName when one was given, then finish.
     */
    public final void initListeners() {
        // Collect stays disabled until ClassifyDetailEvent supplies infoId and enables it.
        imv_collect.setEnabled(false);
        imv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Adding a collection first checks the item's status with option 3, so expired or
                // removed items are refused; removing one goes straight to toggleCollect.
                if (collectStatus != 1) {
                    checkInfoStatus(3);
                } else {
                    toggleCollect(infoId);
                }

            }
        });

        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shouldReload turns true only after the bottom data loads, which is also where
                // the bottomEntity used by the edit option comes from.
                if (shouldReload) {
                    share(true, 0);
                } else {
                    Toast.makeText(context, "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToMain) {
                    goToMainTab();
                } else {
                    if (!StringUtils.isEmpty(closeFunctionName)) {
                        MyApplication.getBus().post(new PathEvent(closeFunctionName));
                    }
                    finish();
                }
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed = true;
                // A step back inside the history reveals the close button so the user can still
                // leave in one tap, and posts SectionItem.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();

                    imv_close.setVisibility(View.VISIBLE);
                    MyApplication.getBus().post(new SectionItem());
                } else {
                    if (goToMain) {
                        goToMainTab();
                    } else {
                        if (!StringUtils.isEmpty(closeFunctionName)) {
                            MyApplication.getBus().post(new PathEvent(closeFunctionName));
                        }
                        finish();
                    }
                }
            }
        });
        rel_top_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms after the last accepted one are ignored: taps at 0 ms and
                // 600 ms refresh once, and a third at 1200 ms refreshes again. The current webview
                // address replaces url so the visible page, not the launch address, is reloaded.
                if (System.currentTimeMillis() - lastRefreshTime > 1000L) {
                    lastRefreshTime = System.currentTimeMillis();
                    titlePending = true;
                    url = "" + webView.getUrl();
                    refreshPage();
                }
            }
        });
    }

    /**
     * 刷新页面
     */
    public final void refreshPage() {
        // Reloads by loading url afresh through loadUrl rather than webView.reload, so the share
        // fields reset and cookies are synced again.
        reloadPage(false);
    }

    /**
     * Configures the webview once per activity: tag, settings, fullscreen handling, cookies, user
     * agent, the two bridge objects, load callbacks, link and request hooks, downloads and long
     * press. It ends by starting the index and detail fetches and the first page load, which run
     * independently of each other.
     */
    public final void initWebView() {
        // Timestamp plus url keeps the tag unique even when two instances open the same address.
        webviewTag = System.currentTimeMillis() + url;
        webView.setTag(webviewTag);
        WebSettings webSetting = webView.getSettings();
        // The default user agent is read before any override so buildUserAgent extends the
        // original text rather than an already changed one.
        userAgent = webSetting.getUserAgentString(); //获取系统默认的User-Agent

        // Fixed at 100 percent so the system font size does not rescale the page.
        webSetting.setTextZoom(100); //设置文字缩放比例

        videoChromeClient = new FileChooserChromeClient(rel_novideo, video_fullView, null, webView);
        videoChromeClient.setOnToggledFullscreen(new CustomWebVideoChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Fullscreen video forces landscape and sets the fullscreen window flag; leaving
                // it restores portrait and clears the flag.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        SystemCookieUtil.setAcceptThirdPartyCookies(webView);
        // The same WebAppInterface class is exposed under two names, each as its own instance;
        // onDestroy removes both names again.
        webView.setDebug(MyApplication.isWebViewDebug())
                .setShowSSLDialog(AppStats.shouldShowSslDialog())
                .setUserAgent(UserAgentUtils.buildUserAgent(url, userAgent))
                .setDefaultWebViewClient(true)
                .setDefaultWebChromeClient(false)
                .setCustomWebVideoChromeClient(videoChromeClient)
                .addJSInterface(new WebAppInterface(this, webView, true), "QFNew")
                .addJSInterface(new WebAppInterface(this, webView, true), "QFH5")
                .setWebiewCallBack(new WebviewCallBack() {

                    // The three web callbacks call their super first and then route progress to
                    // updateProgress, page finish to onPageLoaded and the document title to
                    // updateTitle.
                    @Override
                    public void onProgressChanged(WebView webView, int progress) {
                        super.onProgressChanged(webView, progress);
                        updateProgress(progress);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        onPageLoaded(view);
                    }

                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        super.onReceivedTitle(webView, title);
                        updateTitle(webView, title);
                    }
                }).setShouldOverrideUrlLoadingInterface(new ShouldOverrideUrlLoadingInterface() {
            // Legacy overload; handleUrl returns true for every address, so on this path the
            // webview never follows a link by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return handleUrl(url);
            }

            // Newer overload. tel links open the dialer and links with the app scheme go to
            // AppUtils.openUri, both consumed. For http and https the address is stored in url;
            // below API 26 the activity reloads it itself through refreshPage and returns true,
            // from API 26 it returns false and lets the webview follow the link. Any other scheme
            // goes to handleExternalUrl and is consumed.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.debug("aaaa", "" + request.getUrl().toString());
                String url = "" + request.getUrl().toString();
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    // 跳转到拨号界面，同时传递电话号码
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(dialIntent);
                    return true;
                } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    AppUtils.openUri(context, url, false);
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    ClassifyDetailActivity.this.url = url;
                    if (Build.VERSION.SDK_INT < 26) {
                        refreshPage();
                    }
                } else {
                    try {
                        if (!StringUtils.isEmpty(url)) {
                            handleExternalUrl(url);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached by http and https links and by a failure in the external branch: true
                // below API 26, where the page was already reloaded, false from API 26.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
            }

        }).setShouldInterceptRequestInterface(new ShouldInterceptRequestInterface() {
            // The webview calls these hooks off the main thread, so cookie syncing is posted to
            // the UI thread; returning null lets each request load normally. The string form syncs
            // only below Lollipop through syncCookie, the request form only from Lollipop.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        syncCookie(url);
                    }
                });
                return null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                ClassifyDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String url = "" + request.getUrl().toString();
                            SystemCookieUtil.syncBBSCookie(ClassifyDetailActivity.this, url, webView);
                        }
                    }
                });

                return null;
            }
        }).build();

        // Downloads are handed to another app through ACTION_VIEW.
        webView.setDownloadListener(new CustomDownloadListener());
        // Long press on an image passes its address to SaveImageDialog; returning false leaves the
        // default long-press handling in place.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                Logger.verbose("长按事件触发,type=====>" + hitTestResult.getType() + "extra=====>" + hitTestResult.getExtra());
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imageSaver.saveImage(hitTestResult.getExtra());
                }

                return false;
            }
        });

        // Index and detail data are fetched alongside the page load; callBackIfReady joins them
        // later.
        loadInitData();
        refreshPage();
    }

    /**
     * 处理外链打开，不在允许列表中的链接先提示用户
     *
     * @param url
     */
    public final void handleExternalUrl(final String url) {
        // Uses the cached host list when present. When it is empty the init index is fetched again
        // and stored first; a failed or rejected fetch goes straight to the warning, which still
        // honours the isShowHijack preference.
        List<String> hijackHosts = AppSettingsManager.getInstance().getHijackHosts();
        if (hijackHosts != null && !hijackHosts.isEmpty()) {
            checkHijack(hijackHosts, url);
        } else {
            // 重新获取appinit
            ApiClient.create(HomeApi.class).getInitIndex().enqueue(new QfCallback<BaseEntity<InitIndexEntity>>() {
                @Override
                public void onFail(retrofit2.Call<BaseEntity<InitIndexEntity>> call, Throwable t, int wt) {
                    showHijackWarning(url);
                }

                @Override
                public void onSuc(BaseEntity<InitIndexEntity> bbsEntityBaseEntity) {
                    try {
                        AppSettingsManager.getInstance().setInitIndex(bbsEntityBaseEntity.getData());
                        List<String> hijackHosts = AppSettingsManager.getInstance().getHijackHosts();
                        checkHijack(hijackHosts, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOtherRet(BaseEntity<InitIndexEntity> t, int wt) {
                    showHijackWarning(url);
                }

                @Override
                public void onAfter() {

                }

            });
        }
    }

    public final void checkHijack(List<String> hijackHosts, String url) {
        // A null or empty list does nothing, which is why handleExternalUrl refetches the list
        // before calling here.
        if (hijackHosts == null || hijackHosts.isEmpty()) {
            return;
        }
        boolean isInBlackList = false;
        for (int i = 0; i < hijackHosts.size(); i++) {
            if (url.contains(hijackHosts.get(i))) {
                isInBlackList = true;
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri webUri = Uri.parse(url);
                        Intent intentWeb = new Intent(Intent.ACTION_VIEW, webUri);
                        if (intentWeb.resolveActivity(getPackageManager()) != null) {
                            startActivity(intentWeb);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (!isInBlackList && PreferenceStore.getInstance().getBoolean("isShowHijack", true)) {
            showHijackWarning(url);
        }
    }

    /**
     * 劫持提醒，中间跳转页面
     *
     * @param url
     */
    public final void showHijackWarning(final String url) {
        // Asks before opening an external address, offering go, cancel and a never-again option
        // that stores isShowHijack false for every later address.
        if (!PreferenceStore.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }
        // An open warning is replaced so two never stack.
        if (hijackDialog != null && hijackDialog.isShowing()) {
            hijackDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ClassifyDetailActivity.this);
        builder.setTitle("疑似发现网页被劫持链接");
        builder.setMessage("是否跳转到对应链接地址\n" + url);
        builder.setCancelable(true);
        builder.setNeutralButton("不在提醒", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceStore.getInstance().putBoolean("isShowHijack", false);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(url)) {
                        Uri webUri = Uri.parse(url);
                        Intent intentWeb = new Intent(Intent.ACTION_VIEW, webUri);
                        // resolveActivity keeps the intent from starting when no installed app
                        // handles it, which would otherwise throw.
                        if (intentWeb.resolveActivity(getPackageManager()) != null) {
                            startActivity(intentWeb);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        hijackDialog = builder.create();
        hijackDialog.show();
    }

    /**
     * 同步WebView的Cookie
     */
    public final void syncCookie(String url) {
        // From Lollipop on, the request-form intercept hook syncs instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SystemCookieUtil.syncBBSCookie(this, "" + url, webView);
        }
    }

    /**
     * Link handling for the legacy override. It returns true in every case, so http and https
     * links are reloaded through refreshPage and loadUrl, which resets the share fields and syncs
     * cookies before loading.
     */
    public final boolean handleUrl(String url) {
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            // 跳转到拨号界面，同时传递电话号码
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(dialIntent);
            return true;
        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
            AppUtils.openUri(context, url, false);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            ClassifyDetailActivity.this.url = url;
            refreshPage();
        } else {
            try {
                if (!StringUtils.isEmpty(url)) {
                    handleExternalUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Runs when a page finishes. It injects the bridge script and then calls QFH5ready if the page
     * defines it; from API 19 the second script waits for the first one's result so the ready call
     * follows the bridge, and below 19 both are loaded back to back. It then records the current
     * address in url and applies any pending jsTitle.
     */
    public final void onPageLoaded(final WebView webView) {
        Logger.info("onReceivedTitle", "" + webView.getTitle());
        Logger.debug("onPageFinished", "onPageFinished");
        if (Build.VERSION.SDK_INT >= 19) {
            FunctionCallback.loadJavaScript(webView, AndroidJsUtil.getAndroidJs(context), new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    FunctionCallback.loadJavaScript(webView, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                }
            });
        } else {
            FunctionCallback.loadJavaScript(webView, AndroidJsUtil.getAndroidJs(context));
            FunctionCallback.loadJavaScript(webView, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
        }

        // Keeps url on the page actually shown, including redirects and in-page navigation, so
        // later refreshes reload that page.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            url = webView.getUrl();
        }
        if (backPressed && webView.getUrl() != null) {
            backPressed = false;
        }
        if (titlePending) {
            titlePending = false;
        }
        Logger.info("onReceivedTitle2", "jsTitle==>" + jsTitle + "   url==>" + webView.getUrl());
        // A title set by the page before loading ended is cached for this address unless an entry
        // already exists, then shown and consumed.
        if (!StringUtils.isEmpty(jsTitle)) {
            int i = indexOfUrl("" + webView.getUrl());
            if (i < 0) {
                WebviewTitleEntity entity = new WebviewTitleEntity();
                entity.setJsTitle(jsTitle);
                entity.setTitle(jsTitle);
                entity.setUrl("" + webView.getUrl());
                titleEntities.add(entity);
            }
            tv_title.setText("" + jsTitle);
            jsTitle = "";
        }

    }

    public final void updateTitle(WebView webView, String title) {

        Logger.info("onReceivedTitle", "" + title);
        try {
            int i = indexOfUrl("" + webView.getUrl());
            if (i >= 0 && !StringUtils.isEmpty(titleEntities.get(i).getJsTitle())) {
                this.title = "" + titleEntities.get(i).getJsTitle();
                tv_title.setText("" + this.title);
                Logger.debug("onReceivedTitle", "收到onReceivedTitle i>=0");
            } else {
                Logger.debug("onReceivedTitle", "收到onReceivedTitle i<0 或者jstitle为空=>" + i);
                if (StringUtils.isEmpty(title) || tv_title == null || webView.getUrl().contains(title)) {
                    if (StringUtils.isEmpty(title)) {
                        this.title = "详情";
                    }
                    tv_title.setText("");
                } else {
                    this.title = "" + title;
                    tv_title.setText(this.title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by exact string equality; returns -1 when the address has no entry.
     */
    public final int indexOfUrl(String url) {
        for (int i = 0; i < titleEntities.size(); i++) {
            if (url.equals(titleEntities.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads url after clearing all share data from the previous page, so share falls back to page
     * values until the new page sends ShareInfoEvent; shareType returns to 1 and cookies are
     * synced first. Addresses starting with http or file load with a Referer; anything else is
     * treated as HTML text and loaded with loadData after 300 ms.
     */
    public final void loadUrl() {
        shareLink = "";
        shareTitle = "";
        shareDesc = "";
        shareImageUrl = "";
        shareBitmap = null;
        directUrl = "";
        shareType = 1;
        wxParams = null;

        SystemCookieUtil.syncBBSCookie(context, url, webView);

        Logger.debug("loadUrl", "url==>" + url);
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
            loadUrlWithReferer();
        } else {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadData(url, "text/html; charset=UTF-8", null);
                }
            }, 300);
        }
    }

    /**
     * 带上Referer加载当前url
     */
    public final void loadUrlWithReferer() {
        // The Referer is the address currently shown; before the first load the webview has none
        // and the header carries the text null.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", ("" + webView.getUrl()));
        webView.loadUrl("" + url, extraHeaders);
    }

    // 处理全屏视频和网页选择文件
    public class FileChooserChromeClient extends CustomWebVideoChromeClient {

        /**
         * Passes the no-video layout, the fullscreen container and the webview to
         * CustomWebVideoChromeClient, with null for the third view.
         */
        public FileChooserChromeClient(View foVN, ViewGroup foVGN, View vpVN, CustomWebview webview) {
            super(foVN, foVGN, vpVN, webview);
        }

        /**
         * The openFileChooser overloads serve older WebView versions that call them instead of
         * onShowFileChooser; all of them end in the two-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // While an earlier request waits for its result, a new one returns without opening a
            // chooser. The picked content URI comes back in onActivityResult under request code 1.
            if (fileCallback != null) {
                return;
            }
            fileCallback = uploadMsg;
            Logger.debug("openFileChooser==>", "执行了");
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "choose files"), 1);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Newer file-chooser entry. A callback left from a previous request is answered with null
         * before being replaced, the photo dialog is built on first use, and the application's
         * selected-image list is cleared so an album result reads only this pick. Returning true
         * tells the webview that the app will answer fileCallbacks.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug("onShowFileChooser==>", "执行了");
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(null);
            }
            fileCallbacks = uploadMsg;
            needResetCallback = true;
            if (photoDialog == null) {
                initFileChooseDialog();
            }
            photoDialog.show();
            needResetCallback = true;
            MyApplication.getmSeletedImg().clear();
            return true;
        }
    }

    /**
     * Sends a download to whichever app handles its address; if none does, nothing happens.
     */
    private class CustomDownloadListener implements DownloadListener {
        public CustomDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse("" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Routes every activity result. 6321 starts the upload service with the returned intent, 1
     * answers the single-file chooser and 621 reports a location pick to the page. Any other code
     * is treated as the photo dialog's: with no pending fileCallbacks it goes to super; otherwise
     * the pending callback is answered, with null when the result was not OK or no path came back,
     * and then cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 6321) {
            UploadHelper.startUploadService(this, intent);
        } else if (requestCode == 1) {

            if (null == fileCallback) return;
            // A cancelled or empty result answers null, which still releases the page's file
            // input.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            fileCallback.onReceiveValue(result);
            Logger.debug("onActivityResult==>", "" + result);

            // By setting the uploadFile to null, we allow
            // other uploads after this one
            fileCallback = null;

        } else if (requestCode == 621) {
            // Location picker result. The placeholder name 显示位置 means nothing was chosen and the
            // page gets code 2 with an error; a real choice gets code 1 with address, latitude and
            // lontitude under those exact keys. Without a callback name nothing is sent.
            if (intent != null) {
                String address = intent.getExtras().getString("poi_name");
                String latitude = intent.getExtras().getString("latitude", "");
                String lontitude = intent.getExtras().getString("lontitude", "");
                String jsCallbackName = intent.getExtras().getString("jsCallbackName", "");

                String responseString;
                if (!TextUtils.isEmpty(jsCallbackName)) {
                    if (address.equals("显示位置")) {
                        //未选择位置，返回
                        JSONObject result = new JSONObject();
                        result.put("error", "未选择位置");
                        responseString = result.toString();
                        FunctionCallback.callBack(webView, 2, responseString, jsCallbackName);
                    } else {
                        JSONObject result = new JSONObject();
                        result.put("address", address);
                        result.put("latitude", latitude);
                        result.put("lontitude", lontitude);
                        responseString = result.toString();
                        FunctionCallback.callBack(webView, 1, responseString, jsCallbackName);
                    }
                }
            }
        } else {
            if (null == fileCallbacks) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                // Camera result: the photo_path extra names the file, which FileUris turns into a
                // URI.
                if (requestCode == 3) {
                    if (intent != null) {
                        String path = intent.getStringExtra("photo_path");
                        if (!path.equals("")) {
                            File file = new File(path);
                            results = new Uri[]{FileUris.toUri(file)};
                        }
                    }
                } else if (requestCode == 2) {
                    // Album result: the first selected image is compressed and the compressed file
                    // is sent; an empty selection leaves results null.
                    if (MyApplication.getmSeletedImg().size() > 0) {
                        String path = MyApplication.getmSeletedImg().get(0);
                        if (!path.equals("")) {
                            String temp = BitmapFileUtils.compressImage(path);
                            File file = new File(temp);
                            results = new Uri[]{FileUris.toUri(file)};
                        }
                    }
                }
            }
            // The page is answered even when results is null, so it can choose again.
            fileCallbacks.onReceiveValue(results);
            fileCallbacks = null;
        }
    }

    /**
     * Back first leaves fullscreen video, then steps back through the webview history, and only
     * then leaves the activity like the close button. If any step throws, the activity still
     * finishes, after posting PathEvent when closeFunctionName is set.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.isVideoFullscreen()) {
            videoChromeClient.onHideCustomView();
            return;
        }

        backPressed = true;

        try {

            if (webView != null && webView.canGoBack()) {
                webView.goBack();

                imv_close.setVisibility(View.VISIBLE);
                MyApplication.getBus().post(new SectionItem());
            } else {
                if (goToMain) {
                    goToMainTab();
                } else {
                    if (!StringUtils.isEmpty(closeFunctionName)) {
                        MyApplication.getBus().post(new PathEvent(closeFunctionName));
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!StringUtils.isEmpty(closeFunctionName)) {
                MyApplication.getBus().post(new PathEvent(closeFunctionName));
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tears the webview down after super: the decor views are removed, the bus registration
     * dropped, both bridge names removed, and the webview detached from rel_root and destroyed.
     * Errors are only printed so teardown does not crash the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            MyApplication.getBus().unregister(this);
            if (rel_root != null && webView != null) {
                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.setVisibility(View.GONE);
                rel_root.removeView(webView); //移除webview
            }
            if (webView != null) {
                webView.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page-requested reload, acted on by the matching instance only.
     */
    public void onEvent(PlaceholderEvent event) {
        Logger.debug("onEvent", "收到QfH5_RefreshEvent");
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        refreshPage();
    }

    /**
     * Value 1 hides the toolbar refresh button; any other value shows it.
     */
    public void onEvent(RefreshVisibilityEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        if (rel_top_refresh != null) {
            if (event.getValue() == 1) {
                rel_top_refresh.setVisibility(View.GONE);
            } else {
                rel_top_refresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * pauseTimers acts on every WebView in the process, not only this one, so onResume resumes
     * them before super.onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.pauseTimers(); //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here; an empty grant array, as for a cancelled
        // request, counts as a denial.
        if (CAMERA_REQUEST_CODE == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(ClassifyDetailActivity.this, CaptureActivity.class);
                //Activity选择的标志
                intent.putExtra("type", 1);
                startActivity(intent);

            } else {
                Toast.makeText(ClassifyDetailActivity.this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        if (null != webView) {
            webView.resumeTimers();
        }
        super.onResume();
    }

    /**
     * Stops location updates and removes the listener once the page is no longer visible.
     */
    @Override
    public void onStop() {
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stopLocation();
        }
        super.onStop();
    }

    /**
     * Answers a location request from the page. Results typed as server errors are ignored
     * outright; after any other result the location client is stopped, so one request yields one
     * answer.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                sb.append(location.getTime());
                sb.append("\nlocType : "); // 定位类型

                sb.append(location.getLocType());
                sb.append("\nlocType description : "); // *****对应的定位类型说明*****

                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : "); // 纬度

                sb.append(location.getLatitude());
                sb.append("\nlontitude : "); // 经度

                sb.append(location.getLongitude());
                sb.append("\nradius : "); // 半径

                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码

                sb.append(location.getCountryCode());
                sb.append("\nCountry : "); // 国家名称

                sb.append(location.getCountry());
                sb.append("\ncitycode : "); // 城市编码

                sb.append(location.getCityCode());
                sb.append("\ncity : "); // 城市

                sb.append(location.getCity());
                sb.append("\nDistrict : "); // 区

                sb.append(location.getDistrict());
                sb.append("\nStreet : "); // 街道

                sb.append(location.getStreet());
                sb.append("\naddr : "); // 地址信息

                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: "); // *****返回用户室内外判断结果*****

                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向

                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息

                sb.append("\nPoi: "); // POI信息

                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        com.baidu.location.Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }

                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");

                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");

                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");

                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息

                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");

                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");

                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");

                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");

                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");

                }

                if (null != locationClient) {
                    locationClient.stopLocation();
                }

                // Longitude Double.MIN_VALUE or 0 counts as no fix: ret 0 with empty data and a
                // toast. Otherwise ret 1 with lat, lon and address as strings, for example
                // {"data":{"lat":"1.5","lon":"2.5","address":"..."},"ret":"1"}.
                JSONObject dataJson = new JSONObject();
                JSONObject resultJson = new JSONObject();
                if (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == 0) {
                    resultJson.put("data", dataJson);
                    resultJson.put("ret", "0");
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                } else {
                    String log = "latitude==>" + location.getLatitude() + "\nlongitude==>" + location.getLongitude();
                    dataJson.put("lat", "" + location.getLatitude());
                    dataJson.put("lon", "" + location.getLongitude());
                    dataJson.put("address", "" + location.getAddress());
                    resultJson.put("data", dataJson);
                    resultJson.put("ret", "1");

                }
                // With a callback name the result becomes javascript:QF.<name>(<json>) and is
                // posted to handler as what 3 after 300 ms.
                if (locationCallbackName != null) {
                    final String locationUrl = "javascript:QF." + locationCallbackName + "(" + resultJson.toString() + ")";
                    Logger.debug("webview_getLocation", "location url: " + locationUrl);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = locationUrl;
                    handler.sendMessageDelayed(msg, 300);
                }

            }
        }
    };

    /**
     * Opens the management sheet with a loading dialog.
     */
    public final void showBottomSheet() {
        showBottomSheetDialog(true);
    }

    /**
     * Stores the callback that PostUpdatedEvent, CounterEvent and SingleValueEvent report to.
     */
    public void onEvent(SetUploadForumCallbackEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        uploadForumCallbackName = event.getCallbackName();
    }

    /**
     * Receives the item's ids and permissions from the page, enables collect, tints the icon for
     * the current state and then loads the bottom data that unlocks sharing and the edit option.
     */
    public void onEvent(ClassifyDetailEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("webview", "ClassifyDetailEvent==》");
        this.userId = event.getUserId();
        this.infoId = event.getInfoId();
        this.collectStatus = event.getCollectStatus();
        this.shareCount = event.getShareCount();
        this.areaId = event.getAreaId();
        this.cityId = event.getCityId();
        this.typeId = event.getTypeId();
        this.editable = event.getEditable();
        imv_collect.setEnabled(true);
        if (collectStatus == 1) {
            imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                    ConfigHelper.getColorMainInt(context)));
        } else {
            imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                    ContextCompat.getColor(context, R.color.color_666666)));
        }

        loadBottomData();
    }

    /**
     * The tag travels in the text field; a match hides the loading view.
     */
    public void onEvent(TextValue event) {
        if (!event.getText().equals(webviewTag)) {
            return;
        }
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    /**
     * Management choices from the bottom sheet. This handler has no tag check, so every open
     * instance reacts. Category 1 confirms using one refresh, 2 marks the item sold, 3 takes it
     * off the shelf and 4 shows a refresh-done notice; other ids do nothing. The dialogs are
     * reused and their buttons rebound on each event, so the latest event's group id is the one
     * used.
     */
    public void onEvent(final CategoryInfo event) {
        if (event != null) {
            switch (event.getCategoryId()) {
                case 1:
                    if (refreshDialog == null) {
                        refreshDialog = new ConfirmDialog(this);
                    }
                    refreshDialog.setContentAndOk("确定要使用1次刷新？", "确定", "取消");
                    refreshDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshDialog.dismiss();
                            refreshInfo(event.getGroupId(), event.getUserStatus(), false);

                        }
                    });
                    refreshDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    if (confirmDialog == null) {
                        confirmDialog = new BindPhoneDialog(this);
                    }
                    confirmDialog.showContent("确定此信息已成交？", "成交后，内容状态" +
                            "将被更新，其他用户仍然可见", "确定", "取消");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            markSold(event.getGroupId(), event.getUserStatus());

                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    break;
                case 3:
                    if (confirmDialog == null) {
                        confirmDialog = new BindPhoneDialog(this);
                    }
                    confirmDialog.showContent("确定要下架信息？", "一旦下架，该内" +
                            "容将不再显示在此分类下，所有用户均不可见且不允许再次上架", "确定", "取消");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            offShelf(event.getGroupId(), event.getUserStatus());
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    break;
                case 4:
                    if (confirmDialog == null) {
                        confirmDialog = new BindPhoneDialog(this);
                    }
                    confirmDialog.showNotice("刷新成功", "内容已移至“显示中”", "知道了");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * Stores the page's callback for index and detail data and sends them at once if both have
     * already arrived.
     */
    public void onEvent(ClassifyCallbackEvent event) {
        if (event != null && !event.getTag().equals(webviewTag)) {
            return;
        }
        jsCallbackName = event.getCallbackName();
        callBackIfReady();
    }

    /**
     * Takes the item off the shelf through reportInfo; ret 0 shows a toast. loadingDialog is
     * shared with the other management calls and the bottom sheet, and both outcomes dismiss it.
     */
    public final void offShelf(int groupId, int userStatus) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (classifyResultRequest == null) {
            classifyResultRequest = new ClassifyApi<>();
        }
        classifyResultRequest.reportInfo(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity s) {
                super.onSuccess(s);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (s.getRet() == 0) {
                    Toast.makeText(context, "已下架", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Marks the item sold through cancelTop; ret 0 shows a toast.
     */
    public final void markSold(int groupId, int userStatus) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (classifyResultRequest == null) {
            classifyResultRequest = new ClassifyApi<>();
        }
        classifyResultRequest.cancelTop(groupId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity s) {
                super.onSuccess(s);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (s.getRet() == 0) {
                    Toast.makeText(context, "已成交", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses one refresh through showInfo; only id is sent, and ret 0 shows a toast.
     */
    public final void refreshInfo(int id, int position, boolean isTop) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (stringRequest == null) {
            stringRequest = new ClassifyApi<>();
        }
        stringRequest.showInfo(id, new ApiCallback<BaseStringEntity>() {
            @Override
            public void onSuccess(BaseStringEntity s) {
                super.onSuccess(s);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (s.getRet() == 0) {
                    Toast.makeText(context, "刷新成功", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Checks the item before an owner or collect action. Status -1 (expired) or -2 (taken down)
     * shows the formatted refusal message; any other status runs option 1 edit confirm, 2
     * management sheet or 3 collect toggle. A non-zero ret, missing data or a request error does
     * nothing.
     */
    public final void checkInfoStatus(final int option) {
        if (infoStatusRequest == null) {
            infoStatusRequest = new ClassifyApi<>();
        }
        infoStatusRequest.getInfoStatus(infoId, new ApiCallback<ClassifyInfoStatus>() {
            @Override
            public void onSuccess(ClassifyInfoStatus s) {
                super.onSuccess(s);
                if (s.getRet() == 0 && s.getData() != null) {
                    int status = s.getData().getStatus();
                    if (status == -1 || status == -2) {
                        String statusString;
                        if (status == -1) {
                            statusString = "已过期";
                        } else {
                            statusString = "已下架";
                        }
                        Toast.makeText(context, context.getResources().getString(R.string.content_out_time_msg,
                                statusString), Toast.LENGTH_LONG).show();
                    } else {
                        if (option == 1) {  // 编辑
                            showEditConfirm(infoId);
                        } else if (option == 2) {   // 成交下架
                            showBottomSheet();
                        } else if (option == 3) {     //收藏
                            toggleCollect(infoId);
                        }

                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
            }
        });
    }

    /**
     * Asks before editing, then opens ClassifyPublishActivity with INFO_ID and from_edit 2.
     */
    public final void showEditConfirm(final int infoId) {
        if (confirmDialog == null) {
            confirmDialog = new BindPhoneDialog(this.context);
        }
        confirmDialog.showContent("确定要重新编辑？", "编辑后，内容可能需要重新审核，" +
                "其他用户暂时不可见，请慎重操作", "确定", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassifyPublishActivity.class);
                intent.putExtra("INFO_ID", infoId);
                intent.putExtra("from_edit", 2);
                context.startActivity(intent);
                confirmDialog.dismiss();

            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Sends collect for the item and, only when ret is 0, flips the local state: 0 becomes 1 and
     * any other value becomes 0, so 1 becomes 0 and the toast reports the removal. The icon
     * follows the new state.
     */
    public final void toggleCollect(int id) {
        ClassifyApi<MyClassifyResultEntity> request = new ClassifyApi<>();
        request.collect(id, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity s) {
                super.onSuccess(s);
                if (s.getRet() == 0) {
                    if (collectStatus == 0) {
                        collectStatus = 1;
                    } else {
                        collectStatus = 0;
                    }
                    if (collectStatus == 1) {
                        imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                                ConfigHelper.getColorMainInt(context)));
                    } else {
                        imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                                ContextCompat.getColor(context, R.color.color_666666)));
                    }
                    String collectStatusString = collectStatus == 1 ? "收藏成功" : "取消收藏成功";
                    Toast.makeText(context, "" + collectStatusString, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
            }
        });
    }

    /**
     * Fills blank share data from the page and builds a new share dialog on each call. A blank
     * link takes the current address, blank title and description take the toolbar text, and a
     * missing bitmap becomes a snapshot of rel_root. Refresh needs a logged-in owner with editable
     * above 0 and paying turned on; edit needs a logged-in owner and bottom data allowing
     * modification, so it stays hidden until loadBottomData succeeds; manage needs a logged-in
     * owner; share count shows above 0; report shows only to non-owners.
     */
    public final void refreshDialogState() {
        if (StringUtils.isEmpty(shareLink)) {
            shareLink = webView.getUrl();
        }
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "" + tv_title.getText().toString();
        }
        if (StringUtils.isEmpty(shareDesc)) {
            shareDesc = "" + tv_title.getText().toString();
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }
        if (shareBitmap == null) {
            shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
        }
        if (!StringUtils.isEmpty(directUrl)) {
            String direct = directUrl;
            if (direct != null) {
                direct.equals("undefined");
            }
        }
        ShareDialog.Builder builder = new ShareDialog.Builder(context, 7);
        boolean loggedIn = UserSession.getInstance().isLoggedIn();
        boolean notOwner = true;
        builder.setRefreshShow(loggedIn && editable > 0 && UserSession.getInstance().getUserId() == userId
                && AppSettingsManager.getInstance().getOpenPay() == 1);
        boolean editAllowed;
        if (UserSession.getInstance().isLoggedIn() && userId == UserSession.getInstance().getUserId()
                && bottomEntity != null && bottomEntity.getAllow_info_modify() == 1) {
            editAllowed = true;
        } else {
            editAllowed = false;
        }
        builder.setEditShow(editAllowed);
        builder.setManageShow(UserSession.getInstance().isLoggedIn() && userId == UserSession.getInstance().getUserId());
        builder.setShareCountShow(shareCount > 0);
        builder.setCopyLinkShow(true);
        builder.setReportShow(userId == UserSession.getInstance().getUserId() ? false : notOwner);
        builder.setWebRefreshShow(false);
        shareDialog = builder.build();
        shareDialog.setCallback(new ShareDialogCallback() {
            // Keeps the toolbar icon in step with a collect done from the dialog.
            @Override
            public void onCollect(int status) {
                super.onCollect(status);
                collectStatus = status;
                if (status == 1) {
                    imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_selected),
                            ConfigHelper.getColorMainInt(context)));
                } else {
                    imv_collect.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_collection_unselected),
                            ContextCompat.getColor(context, R.color.color_666666)));
                }
            }

            // Edit is refused for a forbidden user and otherwise goes through the status check
            // with option 1; manage goes through option 2.
            @Override
            public void onEdit() {
                super.onEdit();
                Logger.debug("OnShareDialogCallBack", "onEdit");
                if (AppSettingsManager.getInstance().getIsForbid() == 1) {
                    Toast.makeText(context, "您已被禁言，无法编辑", Toast.LENGTH_LONG).show();
                    return;
                }
                checkInfoStatus(1);
            }

            @Override
            public void onManager() {
                super.onManager();
                Logger.debug("OnShareDialogCallBack", "onManager");
                checkInfoStatus(2);
            }
        });
    }

    /**
     * Reward and order results for the page, with the tag carried in the name field. With status
     * 3: shareCount 1 and viewCount 4 sends code 1 with rewardstep taken from rating; shareCount 1
     * and viewCount 3 stores the order for PayResultEvent; shareCount 2 sends code 2 with the
     * content as error. Other combinations are ignored.
     */
    public void onEvent(PaiDetailItem event) {
        if (!event.getName().equals(webviewTag)) {
            return;
        }
        if (event.getStatus() == 3) {
            if (event.getShareCount() == 1) {
                if (event.getViewCount() == 4) {
                    JSONObject result = new JSONObject();
                    result.put("rewardstep", event.getRating());
                    FunctionCallback.callBack(webView, 1, result.toString(), event.getTitle());
                } else if (event.getViewCount() == 3) {
                    orderId = event.getOrderId();
                    orderCash = event.getRating();
                    orderDesc = event.getCover();
                }
            } else if (event.getShareCount() == 2) {
                JSONObject result = new JSONObject();
                result.put("error", "" + event.getContent());
                FunctionCallback.callBack(webView, 2, result.toString(), event.getTitle());
            }
        }
    }

    /**
     * Payment outcome. A result for the stored order gets the full answer, code 1 with order_id,
     * cash, gold 0 and desc on code 9000, else the event's code with its error, and the stored
     * order is then cleared. Any other order gets code 1 with only order_id 200 ms later on 9000,
     * or the error at once. Since a cleared order id is 0, an event with order id 0 also takes the
     * first branch.
     */
    public void onEvent(final PayResultEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        if (orderId == event.getOrderId()) {
            if (event.getCode() == 9000) {
                JSONObject result = new JSONObject();
                result.put("order_id", event.getOrderId());
                result.put("cash", orderCash);
                result.put("gold", 0);
                result.put("desc", orderDesc);
                FunctionCallback.callBack(webView, 1, result.toString(), event.getCallbackName());
            } else {
                JSONObject result = new JSONObject();
                result.put("error", event.getErrorMessage());
                FunctionCallback.callBack(webView, event.getCode(), result.toString(), event.getCallbackName());
            }
            orderId = 0;
            orderDesc = "";
            orderCash = 0.0f;
            return;
        }
        if (event.getCode() == 9000) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject result = new JSONObject();
                    result.put("order_id", event.getOrderId());
                    FunctionCallback.callBack(webView, 1, result.toString(), event.getCallbackName());
                }
            }, 200L);
        } else {
            JSONObject result = new JSONObject();
            result.put("error", event.getErrorMessage());
            FunctionCallback.callBack(webView, event.getCode(), result.toString(), event.getCallbackName());
        }
    }

    /**
     * Upload failure for the upload callback set by SetUploadPaiCallbackEvent; there is no tag
     * check, so every instance with that callback set answers, with code 0 and an error built from
     * the configured name.
     */
    public void onEvent(StateEvent event) {
        if (TextUtils.isEmpty(uploadPaiCallbackName)) {
            return;
        }
        JSONObject result = new JSONObject();
        String error = ConfigHelper.getPaiName(context) + "发布失败";
        result.put("error", "" + error);

        FunctionCallback.callBack(webView, 0, result.toJSONString(), uploadPaiCallbackName);
        Logger.debug("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Upload success: code 1 with the new id as sid and the session user as uid, both as strings.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(uploadPaiCallbackName)) {
            return;
        }

        String ret = "" + event.getId();
        String uid = "" + UserSession.getInstance().getUserId();
        JSONObject result = new JSONObject();
        result.put("sid", ret);
        result.put("uid", uid);

        FunctionCallback.callBack(webView, 1, result.toString(), uploadPaiCallbackName);

        Logger.debug("UploadPaiSuccessEvent", "webview本地圈发布成功");

    }

    /**
     * Stores the callback that StateEvent and UploadPaiSuccessEvent report to.
     */
    public void onEvent(SetUploadPaiCallbackEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        uploadPaiCallbackName = event.getCallbackName();
    }

    /**
     * Forum post success: code 1 with tid, fid, title and uid, all as strings.
     */
    public void onEvent(PostUpdatedEvent event) {
        if (TextUtils.isEmpty(uploadForumCallbackName)) {
            return;
        }
        String tid = "" + event.getTid();
        String fid = "" + event.getFid();
        String title = "" + event.getTitle();
        String uid = "" + UserSession.getInstance().getUserId();
        JSONObject result = new JSONObject();
        result.put("tid", tid);
        result.put("fid", fid);
        result.put("title", title);
        result.put("uid", uid);
        FunctionCallback.callBack(webView, 1, result.toString(), uploadForumCallbackName);

        Logger.debug("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Forum post failure: code 2 with a fixed error text.
     */
    public void onEvent(CounterEvent event) {
        if (TextUtils.isEmpty(uploadForumCallbackName)) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, result.toString(), uploadForumCallbackName);

        Logger.debug("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * Gift result: position 1 is success and sends order_id from count plus the gift name and
     * number; anything else sends code 0 with an empty object.
     */
    public void onEvent(GiftItem event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();

        if (event.getPosition() == 1) {
            result.put("order_id", event.getCount());
            result.put("name", event.getDisplay().getGiftName());
            result.put("num", event.getDisplay().getGiftCount());
            FunctionCallback.callBack(webView, 1, result.toString(), event.getLabel());
            Logger.print("赠送礼物成功");
        } else {
            FunctionCallback.callBack(webView, 0, result.toString(), event.getLabel());
            Logger.print("赠送礼物失败");
        }
    }

    /**
     * Phone-binding result, with the tag carried in value. Success sends the session user's id,
     * name, avatar, encrypted device id and phone, then reloads the page at its current address;
     * failure sends code 0 with an error.
     */
    public void onEvent(ToggleEvent event) {
        if (!webviewTag.equals(event.getValue())) {
            return;
        }
        if (event.getSelected()) {
            Logger.debug("QfH5_JumpBindMobileEvent", "bind success");
            String ret = "" + UserSession.getInstance().getUserId();
            String etUserName = "" + UserSession.getInstance().getUsername();
            String face = "" + UserSession.getInstance().getAvatar();
            String deviceId = "" + AppUtils.getEncryptedDeviceId();
            String phone = "" + UserSession.getInstance().getPhone();
            JSONObject result = new JSONObject();
            result.put("uid", ret);
            result.put("etUserName", etUserName);
            result.put("face", face);
            result.put("deviceid", deviceId);
            result.put("phone", phone);
            FunctionCallback.callBack(webView, 1, result.toString(), event.getLabel());
            if (!StringUtils.isEmpty(webView.getUrl())) {
                url = webView.getUrl();
            }
            refreshPage();
        } else {
            JSONObject result = new JSONObject();
            result.put("error", "绑定手机失败");
            FunctionCallback.callBack(webView, 0, result.toString(), event.getLabel());
            Logger.debug("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Login result: only a failure is reported here, as code 0, when the user is still logged out
     * and the page gave a callback name.
     */
    public void onEvent(WebviewLoginEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("onEvent", "收到WebviewLoginEvent");
        if (webView != null && !UserSession.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(event.getCallbackName())) {
                JSONObject result = new JSONObject();
                result.put("error", "登录失败");
                FunctionCallback.callBack(webView, 0, result.toString(), "" + event.getCallbackName());
            }

        }
    }

    /**
     * Scan result. Content equal to the fixed cancel marker gives code 2 with an error; any other
     * content is returned as code 1. Logging happens before the tag check, so other instances'
     * results are logged too.
     */
    public void onEvent(CaptureEvent event) {
        Logger.debug("onCaptureEvent", "收到了onCaptureEvent" + event.getContent());
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        if (!event.getContent().equals("quadalio##1024")) {
            JSONObject result = new JSONObject();
            result.put("content", event.getContent());
            FunctionCallback.callBack(webView, 1, result.toString(), event.getCallbackName());
        } else {
            JSONObject result = new JSONObject();
            result.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, result.toString(), event.getCallbackName());
        }
    }

    /**
     * Joins the two fetches with the page's request: it sends code 1 with index and view_info only
     * when both payloads, both flags and a usable callback name exist, so whichever arrives last
     * triggers it. For example, index arrives, then detail while no callback is known, so nothing
     * is sent; the later ClassifyCallbackEvent sends both. The values go in as strings, so the
     * page receives their JSON as quoted text.
     */
    public final synchronized void callBackIfReady() {
        if (!TextUtils.isEmpty(indexJson) && !TextUtils.isEmpty(viewInfo) &&
                indexLoaded && detailInfoLoaded && !TextUtils.isEmpty(jsCallbackName) && !jsCallbackName.equals("undefined")) {
            JSONObject result = new JSONObject();
            result.put("index", indexJson);
            result.put("view_info", viewInfo);
            FunctionCallback.callBack(webView, 1, "" + result.toString(), jsCallbackName);
            Logger.debug("callBackClassify", "接口执行完成");
        } else {
            Logger.debug("callBackClassify", "接口请求未完成");
        }
    }

    /**
     * Address selection cancelled: code 0 with id 0, sent to the event's function name.
     */
    public void onEvent(AddressCancelEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("id", 0);
        FunctionCallback.callBack(webView, 0, result.toString(), event.getFunctionName());
    }

    /**
     * Address selected: code 1 with the chosen id.
     */
    public void onEvent(AddressSelectEvent event) {
        if (!webviewTag.equals(event.getTag())) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("id", event.getId());
        FunctionCallback.callBack(webView, 1, result.toString(), event.getCallbackName());
    }

    /**
     * Red packet list for the page, serialized by fastjson and sent with code 0; there is no tag
     * check.
     */
    public void onEvent(RedPacketPayload event) {
        try {
            List<RedPacketJsEntity> packets = event.getPackets();
            FunctionCallback.callBack(webView, 0, JSON.toJSON(packets).toString(), event.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forum post cancelled: needs a stored forum callback but answers the name carried in the
     * event, with code 0.
     */
    public void onEvent(SingleValueEvent event) {
        try {
            if (TextUtils.isEmpty(uploadForumCallbackName)) {
                return;
            }
            JSONObject result = new JSONObject();
            result.put("error", "取消发布帖子");
            FunctionCallback.callBack(webView, 0, result.toString(), event.getValue());

            Logger.debug("QfH5_JumpPostThread_CancelEvent", "取消发布帖子");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Share success, reported 500 ms later as code 1 with the share type, and only to pages whose
     * share info set fromNewJs.
     */
    public void onEvent(final CodeEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.debug("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getCode());
                        JSONObject result = new JSONObject();
                        result.put("type", event.getCode());
                        if (fromNewJs)
                            FunctionCallback.callBack(webView, 1, result.toString(), shareFunctionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 500);
        }
    }

    /**
     * Share failure: code 0 with the reason, under the same delay and conditions as success.
     */
    public void onEvent(final UrlEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getUrl());
                    JSONObject result = new JSONObject();
                    result.put("error", "" + event.getUrl());
                    if (fromNewJs)
                        FunctionCallback.callBack(webView, 0, result.toString(), shareFunctionName);
                }
            }, 500);
        }
    }

    public void onEvent(OpenLocationEvent event) {
        try {
            if (!event.getTag().equals(webviewTag)) {
                return;
            }
            event.getParams();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    public void onEvent(GetLocationEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        if (PermissionHelper.checkGpsPermission(this)) {
            try {
                event.getParams();
            } catch (Exception e) {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            throw null;
        }
    }

    /**
     * Starts the upload service for a video chosen by the page; the extras carry the type,
     * callback name, upload options, video path and this instance's tag.
     */
    public void onEvent(JsUploadEditVideoEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Intent in = new Intent();
        in.putExtra("JSTYPE", event.getJsType());
        in.putExtra("JSCALLBACKNAME", "" + event.getFunctionName());
        in.putExtra("JsUploadOptions", event.getJsUploadOptions());
        in.putExtra("WEBVIEW_TAG", event.getTag());
        in.putExtra("VIDEOPATH", event.getVideoPath());
        in.putExtra("ISFROMJS", true);
        UploadHelper.startUploadService(this, in);
    }

    /**
     * Generic result from the page bridge: status, payload and callback name come straight from
     * the event, with the tag carried in subtitle.
     */
    public void onEvent(GenericJsEvent event) {
        if (!event.getSubtitle().equals(webviewTag)) {
            return;
        }
        Logger.debug("webview", "收到JsUploadEvent==》" + event.getTitle());
        FunctionCallback.callBack(webView, event.getStatus(), event.getDescription(), event.getTitle());
    }

    /**
     * Page asks to close: same as the close button, except it never goes to the main tab.
     */
    public void onEvent(final TextEvent event) {
        if (!webviewTag.equals(event.getText())) {
            return;
        }
        if (!StringUtils.isEmpty(closeFunctionName)) {
            MyApplication.getBus().post(new PathEvent(closeFunctionName));
        }
        finish();
    }

    /**
     * Stores share data supplied by the page; loadUrl clears it again on the next load. Each value
     * is prefixed with "" so a missing one becomes the text null. A direct address that is empty,
     * null or undefined falls back to the launching intent's data address.
     */
    public void onEvent(ShareInfoEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        shareTitle = "" + event.getTitle();
        shareImageUrl = "" + event.getImageUrl();
        shareLink = "" + event.getLink();
        shareDesc = "" + event.getDesc();
        fromNewJs = event.isFromNewJs();
        shareFunctionName = event.getFunctionName();
        if (!TextUtils.isEmpty(event.getDirect()) && !event.getDirect().equals("null") && !event.getDirect().equals("undefined")) {
            directUrl = event.getDirect();
        } else {
            directUrl = getIntent().getData().toString();
        }
        shareType = event.getShareType();
        wxParams = event.getWxParams();
        Logger.debug("QfH5_SetShareInfoEvent",
                "shareTitle: " + shareTitle + "; shareImageUrl: " + shareImageUrl + "; shareLink: " + shareLink + "; fromNewJs: " + fromNewJs
                        + "; shareFunctionName: " + shareFunctionName + "; \ndirect: " + directUrl + "; \nshareType: " + shareType + "; \nwxParams: " + wxParams);
    }

    /**
     * Stores the share password text; a non-empty word is acknowledged with code 1 and an empty
     * payload, an empty one is refused with code 2.
     */
    public void onEvent(ShareWordEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("webview", "收到QfH5_SetShareWordEvent==》" + event.getShareWord() + "\nJsCallbackName==>" + event.getCallbackName());
        shareWord = event.getShareWord();
        String callbackName = event.getCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            FunctionCallback.callBack(webView, 1, "", callbackName);
        } else {
            JSONObject result = new JSONObject();
            result.put("error", "口令不能为空哦");
            FunctionCallback.callBack(webView, 2, result.toString(), callbackName);
        }
    }

    /**
     * Page asks to share to one platform; the progress value is the platform index handed to
     * share.
     */
    public void onEvent(ProgressEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        final int platformIndex = event.getProgress();
        Logger.debug("webviewActivity", "QfH5_OpenShareEvent===>platform: " + platformIndex);
        share(false, platformIndex);
    }

    /**
     * Shares the current page. refreshDialogState runs first because it fills blank share data and
     * builds shareDialog. With isDialog the dialog shows both entities and the snapshot; otherwise
     * ShareHelper shares at once: indices 1 to 5 each call one platform method, 6 opens the
     * recent-chat picker with a reduced ShareEntity, and other indices do nothing.
     */
    public final void share(boolean isDialog, int platformIndex) {
        refreshDialogState();
        LocalShareEntity shareEntity = new LocalShareEntity("" + infoId, "" + shareLink, shareScene, 0,
                typeId, shareCount, "", collectStatus, userId, false, false, shareWord);
        shareEntity.setReportType(1);
        shareEntity.setReportBelongId(infoId);
        shareEntity.setReportUid(userId);
        ShareEntity entity = new ShareEntity("" + infoId, shareTitle, shareLink, shareDesc, shareImageUrl,
                shareScene, typeId, shareCount, shareType, directUrl, webView.getUrl(), shareWord, wxParams);
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (isDialog) {
            shareDialog.showShareContent(entity, shareEntity, shareBitmap);
        } else {
            ShareHelper shareHelper = new ShareHelper(context, "" + infoId, "" + shareTitle, "" + shareLink, "" + shareDesc, "" + shareImageUrl,
                    shareScene, shareType, wxParams, shareWord);
            if (shareBitmap == null) {
                shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
            }
            shareHelper.setShareBitmap(shareBitmap);
            switch (platformIndex) {
                case 1:
                    shareHelper.shareToWechatMoments();
                    break;
                case 2:
                    shareHelper.shareToWechat();
                    break;
                case 3:
                    shareHelper.shareToWeibo();
                    break;
                case 4:
                    shareHelper.shareToQQ();
                    break;
                case 5:
                    shareHelper.shareToQZone();
                    break;
                case 6:
                    ShareEntity chatShareEntity = new ShareEntity("" + infoId, "" + shareTitle, "" + shareLink, "" + shareDesc, "" + shareImageUrl,
                            shareScene, shareType, directUrl);
                    ActivityLauncher.openChatRecently(context, chatShareEntity);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Title set by the page. For an address with no cache entry the message is shown and cached at
     * once. For a cached address the cached title is shown; a message equal to the cached page
     * title is dropped, while a different one stays in jsTitle and is shown by the next
     * onPageLoaded without replacing the cache entry.
     */
    public void onEvent(MessageEvent event) {
        Logger.debug("onReceivedTitle", "收到QfH5_SetTitleEvent==》" + event.getMessage());
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        try {
            int i = indexOfUrl("" + webView.getUrl());
            if (i < 0) {
                Logger.debug("onReceivedTitle", "当前url未存储相关数据");
                try {
                    this.jsTitle = "" + event.getMessage();
                    this.title = this.jsTitle;
                    tv_title.setText("" + this.jsTitle);
                    WebviewTitleEntity entity = new WebviewTitleEntity();
                    entity.setJsTitle(jsTitle);
                    entity.setTitle(title);
                    entity.setUrl("" + webView.getUrl());
                    titleEntities.add(entity);
                    jsTitle = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                jsTitle = "" + event.getMessage();
                WebviewTitleEntity entity = titleEntities.get(i);
                Logger.debug("onReceivedTitle", "当前ur已经存储了相关数据==>url==>" + webView.getUrl().toString() + "  jstitle==>" + entity.getTitle());
                if (jsTitle.equals("" + entity.getJsTitle())) {
                    jsTitle = "";
                }
                if (entity != null && !StringUtils.isEmpty(entity.getJsTitle())) {
                    if (tv_title != null) {
                        title = "" + entity.getJsTitle();
                        tv_title.setText("" + title);
                    }
                } else {
                    if (entity != null && !StringUtils.isEmpty(entity.getTitle())) {
                        this.title = "" + entity.getTitle();
                        tv_title.setText("" + entity.getTitle());
                    } else {
                        this.title = "详情";
                        tv_title.setText("详情");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only endIndex 1 is acted on; startIndex 1 then hides the share icon and any other value
     * shows it.
     */
    public void onEvent(RangeEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("webview", "hideMenuEvent===>>hideMenu_value: " + event.getStartIndex());
        if (event.getEndIndex() == 1) {
            if (event.getStartIndex() == 1) {
                icon_share.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Index 1 puts the existing share dialog into link mode and other values take it out; with no
     * dialog yet the request is ignored.
     */
    public void onEvent(IndexEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getIndex());
        if (event.getIndex() == 1) {
            Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareDialog != null) {
                shareDialog.setLinkMode(true);
            }
        } else {
            Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareDialog != null) {
                shareDialog.setLinkMode(false);
            }
        }
    }

    /**
     * Duration 1 turns picture mode on for the existing share dialog and other values turn it off;
     * with no dialog yet nothing changes.
     */
    public void onEvent(DurationEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getDuration());
        if (event.getDuration() == 1) {
            Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareDialog != null) {

                shareDialog.setPictureMode(true);
            }
        } else {
            Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareDialog != null) {
                shareDialog.setPictureMode(false);
            }
        }
    }

    /**
     * Page asks for the share dialog; failures are only printed.
     */
    public void onEvent(EmptyEvent event) {
        if (!event.getTag().equals(webviewTag)) {
            return;
        }
        try {
            share(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress 100 hides the bar; any other value shows it with the new progress.
     */
    public final void updateProgress(int progress) {
        try {
            if (progressbar != null) {
                progressbar.setProgress(progress);
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two fetches run in parallel; each one's success checks the other's flag before calling
     * callBackIfReady.
     */
    public final void loadInitData() {
        fetchIndex();
        loadDetailInfo();
    }

    /**
     * Fetches the public index JSON; an empty body or an error shows the failure view. On success
     * it calls callBackIfReady only if detail data is already in.
     */
    public final void fetchIndex() {
        String url = ShareSiteConfig.BASE_URL + "wap_api/public/index";
        ChatConnectionManager.get(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    indexJson = response;
                    indexLoaded = true;
                    if (detailInfoLoaded) {
                        callBackIfReady();
                    }
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                showLoadFailed();
            }
        });
    }

    /**
     * Loads the bottom data for the item; success with ret 0 stores bottomEntity and enables
     * sharing, while any failure leaves both unchanged.
     */
    public final void loadBottomData() {
        if (classifyBottomRequest == null) {
            classifyBottomRequest = new ClassifyApi<>();
        }
        classifyBottomRequest.listByCategoryGroup(areaId, cityId, infoId, new ApiCallback<ClassifyBottomDataEntity>() {
            @Override
            public void onSuccess(ClassifyBottomDataEntity s) {
                super.onSuccess(s);
                if (s.getRet() == 0 && s.getData() != null) {
                    bottomEntity = s.getData();
                    shouldReload = true;
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
            }
        });
    }

    /**
     * Fetches detail text for infoIdFromUrl in the same way as fetchIndex: an empty or failed
     * result shows the failure view, success stores it and calls callBackIfReady when the index is
     * in.
     */
    public final void loadDetailInfo() {
        if (detailRequest == null) {
            detailRequest = new ClassifyApi<>();
        }
        detailRequest.getInfoDetail(infoIdFromUrl, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!TextUtils.isEmpty(s)) {
                    viewInfo = s;
                    detailInfoLoaded = true;
                    if (indexLoaded) {
                        callBackIfReady();
                    }
                } else {
                    showLoadFailed();
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                showLoadFailed();
            }
        });
    }

    /**
     * Shared failure state for both fetches.
     */
    public final void showLoadFailed() {
        if (loadingView != null) {
            loadingView.showFailedText(true, "接口请求失败");
        }
    }

    /**
     * Loads bottom data and shows it in ClassifyBottomSheetDialog. With show true a loading dialog
     * appears and the sheet opens through show; with false no loading dialog appears and
     * showRefresh is used. The sheet is attached to the top activity's fragment manager and the
     * data gets infoId first. Nothing appears if ret is not 0, data is missing or there is no top
     * activity.
     */
    public final void showBottomSheetDialog(final boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this.context);
            }
            loadingDialog.setMessage("正在加载中");
            loadingDialog.show();
        }
        if (bottomSheetRequest == null) {
            bottomSheetRequest = new ClassifyApi<>();
        }
        bottomSheetRequest.listByCategoryGroup(areaId, cityId, infoId, new ApiCallback<ClassifyBottomDataEntity>() {
            @Override
            public void onSuccess(ClassifyBottomDataEntity s) {
                super.onSuccess(s);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (s.getRet() == 0 && s.getData() != null) {
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new ClassifyBottomSheetDialog();
                    }
                    if (AppContext.getTopActivity() != null) {
                        s.getData().setInfo_id(infoId);
                        if (show) {
                            bottomSheetDialog.show(((FragmentActivity) AppContext.getTopActivity()).getSupportFragmentManager(), s.getData());
                        } else {
                            bottomSheetDialog.showRefresh(((FragmentActivity) AppContext.getTopActivity()).getSupportFragmentManager(), s.getData());
                        }

                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                super.onError(request, e, statusCode);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Detail reload request, without a tag check. Clearing detailInfoLoaded and jsCallbackName
     * means the page's next callback request, not the old one, receives the fresh detail.
     */
    public void onEvent(PlaceholderModel placeholderModel) {
        Logger.debug("onEvent", "收到RefreshDetailEvent");
        detailInfoLoaded = false;
        jsCallbackName = null;
        loadDetailInfo();
        if (webView != null) {
            if (!StringUtils.isEmpty(webView.getUrl())) {
                url = webView.getUrl();
            }
            refreshPage();

        }
    }

    /**
     * Reload request logged as a login event; reloadPage(true) makes the waiting path use
     * webView.reload instead of loadUrl.
     */
    public void onEvent(ScrollOffsetHolder event) {
        Logger.debug("onEvent", "收到LoginEvent");
        if (webView != null) {
            if (!StringUtils.isEmpty(webView.getUrl())) {
                url = webView.getUrl();
            }
            reloadPage(true);
        }
    }

    /**
     * Loads the page once app settings are ready. When the third-party token, the wap token and
     * the allowed cookie domains all exist, loadUrl runs at once whatever reload says. Otherwise
     * it waits for AppSettingsManager: success runs webView.reload when reload is true, else
     * loadUrl; failure shows the failure view with code 9999 and a retry that calls refreshPage.
     * shouldReload is cleared first, so sharing stays locked until bottom data loads again.
     */
    public final void reloadPage(final boolean reload) {
        shouldReload = false;
        if (!TextUtils.isEmpty(AppSettingsManager.getInstance().getThirdAppToken().trim()) && !TextUtils.isEmpty(AppSettingsManager.getInstance().getWapToken().trim()) && !SystemCookieUtil.getAllowdomainsIsEmpty()) {
            // 如果已经有数据
            loadUrl();
        } else {
            // 等待后台接口返回接口内容
            AppSettingsManager.getInstance().attach(new StatusListener() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    if (success) {
                        try {
                            if (reload) {
                                webView.reload();
                            } else
                                loadUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (loadingView != null) {
                            loadingView.hideAll();
                            loadingView.showFailedByCode(9999);
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshPage();
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
