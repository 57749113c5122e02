/*
 * Hosts a search screen that lists the current user's saved keywords and, when a search runs,
 * hides that list and shows a web view loading the configured search URL with the keyword
 * appended. The web view gets two script bridge names, URL routing rules, per-request cookie sync,
 * a stepped progress bar and a chrome client that handles fullscreen video and file picking. Page
 * scripts reach native features through bus events; most handlers drop events whose tag differs
 * from pageTag, then answer by calling a named page callback with a status code and a JSON string.
 * Share fields are filled by events, defaulted by prepareShareData and cleared by resetAndLoad
 * before each navigation the app performs itself. A pending file request is held in a field until
 * the picker dialog or onActivityResult answers it.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.greendao.SearchHistoryItemEntityDao;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.androidwebview.CustomWebVideoChromeClient;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.ShouldInterceptRequestInterface;
import com.wangjing.androidwebview.ShouldOverrideUrlLoadingInterface;
import com.wangjing.androidwebview.WebviewCallBack;
import com.wangjing.dbhelper.model.SearchHistoryItemEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.util.Logger;
import app.util.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.LoginEvent;
import app.event.CaptureEvent;
import app.event.WebviewLoginEvent;
import app.gift.model.GiftItem;
import app.jsevent.CodeEvent;
import app.jsevent.DurationEvent;
import app.jsevent.EmptyEvent;
import app.main.core.common.event.js.FileChooseEvent;
import app.jsevent.IndexEvent;
import app.jsevent.JsUploadEditVideoEvent;
import app.main.core.common.event.js.JsUploadEvent;
import app.jsevent.MessageEvent;
import app.jsevent.PrefixedCountEvent;
import app.jsevent.ProgressEvent;
import app.main.core.common.event.js.QfH5RefreshEvent;
import app.main.core.common.event.js.QfH5StartForumInfoEvent;
import app.main.core.common.event.js.QfH5StartPaiCallBackEvent;
import app.jsevent.ToggleEvent;
import app.jsevent.UrlEvent;
import app.jsevent.VolumeEvent;
import app.jsevent.WxShareEvent;
import app.main.core.base.event.js.location.GetLocationEvent;
import app.jsevent.stub.UnsupportedEvent;
import app.profile.RedPacketPayload;
import app.profile.TagBadge;
import app.model.pai.PaiDetailItem;
import app.event.upload.CounterEvent;
import app.event.upload.PostUpdatedEvent;
import app.event.upload.StateEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.localdb.LocationHelper;
import app.chat.util.ChatMessageHelper;
import app.ui.share.ShareActionListener;
import app.ui.dialog.ShareDialog;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.StatusListener;
import app.util.AppStats;
import app.util.AppUtils;
import app.util.FileUris;
import app.util.BitmapFileUtils;
import app.util.PermissionHelper;
import app.util.ShareHelper;
import app.util.UploadHelper;
import app.util.UserAgentUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.SearchHistoryAdapter;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.reward.AddressCancelEvent;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.js.AndroidJsUtil;
import net.duohuo.magapp.binyangba.js.FunctionCallback;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.wedgit.SearchForumBar;
import net.duohuo.magapp.binyangba.wedgit.dialog.PhotoDialog;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Receives bus events through the public onEvent overloads, chosen by parameter type; registration
 * happens in initData and is undone in onDestroy.
 */
public class ForumSearchActivity extends BaseActivity {
    
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_no_history_data)
    public RelativeLayout rl_no_history_data;
    @BindView(R.id.searchForumBar)
    public SearchForumBar searchForumBar;
    @BindView(R.id.system_webview)
    public CustomWebview system_webview;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.video_fullView)
    public FrameLayout video_fullView;
    //搜索历史集合
    public List<SearchHistoryItemEntity> historyItems;
    //搜索历史适配器
    public SearchHistoryAdapter historyAdapter;
    /**
     * Share dialog built once in initView; the share, picture-mode and link-mode events act on it
     * only when it is non-null.
     */
    public ShareDialog shareHelper;// 分享
    public String shareLink;// 分享链接
    public String shareContent;// 分享内容
    /**
     * Passed to both the dialog builder and each ShareEntity; it is read in initView before
     * anything else could change it.
     */
    public int shareChannel = 3;// 分享渠道
    public String shareTitle;// 分享标题
    public String shareImageUrl;// 分享图片
    public WxParams shareWxParams;// 微信小程序参数
    public String shareH5Url; // 分享链接 h5
    public Bitmap shareThumbnail;// 分享icon图标
    /**
     * Together with pendingOrderId and pendingCash, stores an order announced by a PaiDetailItem
     * event until the matching TagBadge event reports on it, after which all three go back to
     * empty and zero.
     */
    public String pendingDesc;
    public int pendingOrderId;
    public float pendingCash;
    /**
     * Filled from the share-info event's timestamp getter and set to 1 by resetAndLoad; it starts
     * at 0 until the first reset.
     */
    public int shareMode;
    /**
     * Decides whether share success and failure results reach the page; it is read when the
     * delayed callback runs, not when the event arrives.
     */
    public boolean shareCallbackEnabled;
    public String forumCallbackName;
    /**
     * Chrome client attached after the builder chain, replacing the default one the chain left
     * disabled.
     */
    public FileChooserChromeClient videoChromeClient;
    
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Window format and hardware acceleration are set before initView inflates the layout; the
        // version check keeps the flag away from API levels below HONEYCOMB.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Without this registration no onEvent overload is called; onDestroy removes it again.
        MyApplication.getBus().register(this);
        // initView must run first, because initListener sets a listener on historyAdapter, which
        // initView creates; the reverse order would fail with a null adapter.
        initView();
        initListener();
    }

    /**
     * 分享前准备的数据，防止未设置值而导致分享失败
     */
    public final void prepareShareData() {
        // Each empty field falls back to a value from the page, so a share that no page script
        // configured still has a link, title, content, image and thumbnail.
        if (StringUtils.isEmpty(shareLink)) {
            shareLink = system_webview.getUrl();
        }

        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "搜索";
        }
        if (StringUtils.isEmpty(shareContent)) {
            shareContent = "搜索";
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }

        if (shareThumbnail == null) {
            // The thumbnail is a bitmap taken from the web view's current content, not downloaded
            // from shareImageUrl.
            shareThumbnail = BitmapFileUtils.getViewBitmap(system_webview);
        }
        // The literal "undefined" counts as missing, as a page script may pass it; appending ""
        // makes a null current URL the text "null" rather than null.
        if (StringUtils.isEmpty(shareH5Url) || shareH5Url.equals("undefined")) {
            shareH5Url = system_webview.getUrl() + "";
        }
    }

    public final void initListener() {
        // The bar's back action steps through web history; onPageFinished shows or hides that
        // action according to canGoBack.
        searchForumBar.setOnSearchBackListener(new SearchForumBar.OnSearchBackListener() {
            @Override
            public void onBack() {
                system_webview.goBack();
            }
        });
        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {

            //取消
            @Override
            public void onCancel() {
                // Cancelling swaps back to the history list and scrolls it to the top; any
                // exception from the views is ignored so cancel never crashes.
                try {
                    system_webview.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSearch(String data) {
                // The keyboard is hidden whatever the input; a blank or whitespace-only query
                // shows a toast and neither saves nor searches. The untrimmed text is what gets
                // saved and searched, so " cat " keeps its spaces.
                hideSoftInput(recyclerView);
                //自定义搜索
                if (!data.trim().isEmpty()) {
                    saveHistory(data);
                    search(data);
                } else {
                    Toast.makeText(ForumSearchActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTextChange(String data) {

            }
        });

        //recyclerView的Item点击事件
        historyAdapter.setSelectListener(new SearchHistoryAdapter.KeywordSelectListener() {
            // Tapping a saved keyword searches it without calling saveHistory, so re-running an
            // old keyword does not add a second entry.
            @Override
            public void onKeywordSelected(SearchHistoryItemEntity data) {
                //更新输入框内容
                searchForumBar.setSearchText(data.getKeyword());
                hideSoftInput(recyclerView);
                search(data.getKeyword());
            }
        });
    }

    /**
     * The cap is checked against a fresh database query for this user; with ten or more rows the
     * adapter drops position 9, the last item of the reversed list. No duplicate check is made, so
     * the same keyword typed twice is stored twice.
     */
    public final void saveHistory(String data) {
        if (getHistoryList().size() >= 10) {
            historyAdapter.removeKeywordAt(9);
        }
        SearchHistoryItemEntity entity = new SearchHistoryItemEntity();
        entity.setKeyword(data);
        // The current user id is stored with each row; getHistoryList filters on the same id, so
        // each account sees only its own keywords.
        entity.setUid(UserSession.getInstance().getUserId());
        DaoManager.getInstance().insertSearchHistory(entity);
        historyAdapter.addKeyword(entity);
    }

    /**
     * Uses the given view's window token; flag 0 hides the keyboard whether it was shown
     * implicitly or explicitly.
     */
    public final void hideSoftInput(View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void initView() {
        // setContentView must come before ButterKnife.bind; binding first would leave every
        // @BindView field null.
        setContentView(R.layout.activity_forum_search);
        ButterKnife.bind(this);
        setSlideBack();
        ll_root.setFitsSystemWindows(true);
        ll_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        //搜索历史数据
        historyItems = getHistoryList();
        // Null and empty history are treated the same, showing the empty-state layout instead of
        // the list.
        if (historyItems == null || historyItems.size() == 0) {
            rl_no_history_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_history_data.setVisibility(View.GONE);

        }
        // The adapter receives the same list instance that was just loaded.
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        system_webview.setVisibility(View.GONE);

        // A long plus a String concatenates, so with a time of 123 and a search URL of "u" the tag
        // is "123u", and a null URL gives "123null". It must be set before initWebView, which tags
        // the view with it, and every tag-checked handler compares against it.
        pageTag = (System.currentTimeMillis() + AppSettingsManager.getInstance().getSearchUrlText());
        initWebView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);
        searchForumBar.setActivity(this);
        /**
         * 初始化分享控件
         */
        ShareDialog.Builder builder = new ShareDialog.Builder(context, shareChannel);
        builder.setBack(true);
        builder.setRefresh(true);
        shareHelper = builder.build();
        // The search box is made focusable and given focus so typing can start as soon as the
        // screen opens; a missing box is skipped.
        EditText editText = searchForumBar.getSearchEditText();
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
        }
    }

    @SuppressLint("ResourceType")
    public final void initWebView() {
        system_webview.setTag(pageTag);
        WebSettings settings = system_webview.getSettings();
        // The stock user agent is kept in a field so that each later buildUserAgent call extends
        // the original string instead of one that was already extended.
        userAgent = settings.getUserAgentString();
        // Fixes text zoom at 100 percent, so page text ignores the system font scale setting.
        settings.setTextZoom(100);
        // Downloads are not handled inside the app; the URL is passed to any app that can view it,
        // and the resolveActivity check skips startActivity when none exists, which would
        // otherwise throw.
        system_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Logger.print("download url--->" + url + " userAgent--->" + userAgent + " contentDisposition-->" + contentDisposition + " mimetype-->" + mimetype + " contentLength-->" + contentLength);
                Uri uri = Uri.parse(url + "");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        SystemCookieUtil.setAcceptThirdPartyCookies(system_webview);
        // The default chrome client is turned off here because videoChromeClient is set after
        // build; two separate WebAppInterface instances are exposed, one under each bridge name
        // the page may use.
        system_webview
                .setDebug(MyApplication.isWebViewDebug())
                .setShowSSLDialog(AppStats.shouldShowSslDialog())
                .setUserAgent(UserAgentUtils.buildUserAgent("", userAgent))
                .setDefaultWebViewClient(true)
                .setDefaultWebChromeClient(false) //设置为false，通过videoChromeClient来播放视频
                .addJSInterface(new WebAppInterface(this, system_webview, true), "QFNew")
                .addJSInterface(new WebAppInterface(this, system_webview, true), "QFH5")
                .setShouldOverrideUrlLoadingInterface(new ShouldOverrideUrlLoadingInterface() {
                    // Callback with a String URL. Dial links open the dialer, links with the app's
                    // own scheme prefix go to in-app routing, web links reload through
                    // resetAndLoad, and any other non-empty URL only shows a toast. It returns
                    // true every time, so the web view never loads a URL here on its own.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        Logger.log("bbbbb", url + "");
                        /**
                         * 点击手机号拨打手机
                         */
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        }
                        /**
                         * 这里检测andro合法链接
                         */
                        else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                            AppUtils.openUri(context, url, false);
                        }
                        /**
                         * 这里检测http开头的链接
                         */
                        else if (url.startsWith("http") || url.startsWith("https")) {
                            resetAndLoad(url);
                        } else {
                            try {
                                if (!StringUtils.isEmpty(url)) {
                                    Toast.makeText(context, "暂不支持当前Url类型==>" + url, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    // Callback with a WebResourceRequest, available from LOLLIPOP. The user agent
                    // is rebuilt for each target URL before routing. Below O, web links are
                    // reloaded through resetAndLoad and true is returned; from O on it returns
                    // false, so the web view loads them itself and the share fields are not reset.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString() + "";
                        Logger.log("aaaa", url);
                        system_webview.getSettings()
                                .setUserAgentString(
                                        UserAgentUtils.buildUserAgent(url, userAgent));
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                            return true;
                        }
                        /*
                         * 这里检测andro合法链接
                         */
                        else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                            AppUtils.openUri(context, url, false);
                            return true;
                        }
                        /*
                         * 这里检测http开头的链接
                         */
                        else if (url.startsWith("http") || url.startsWith("https")) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                resetAndLoad(url);
                            }
                            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
                        } else {
                            // Unknown schemes go to an external app only when one resolves the
                            // intent; a parse or start failure is caught, and true keeps the web
                            // view from trying to load the URL.
                            try {
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return true;
                        }
                    }
                })
                .setWebiewCallBack(new WebviewCallBack() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The bridge script is injected on every finished page; on KITKAT and
                        // above the QFH5ready call runs only in the value callback of the first
                        // script, so the page's ready hook fires after the bridge exists. Older
                        // versions send the two scripts one after another.
                        super.onPageFinished(view, url);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(context), new ValueCallback() {

                                @Override
                                public void onReceiveValue(Object arg0) {
                                    FunctionCallback.loadJavaScript(view,
                                            "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                                }
                            });

                        } else {
                            FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(context));
                            FunctionCallback.loadJavaScript(view, "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}");
                        }
                        // Keeps the bar's back action in step with web history after each page
                        // load.
                        boolean canGoBack = view.canGoBack();
                        if (searchForumBar != null)
                            searchForumBar.setSearchBack(canGoBack);
                    }

                    @Override
                    public void onJsAlert(WebView view, String url, String message, final JsResult result) {
                        // The dialog cannot be cancelled, so the only way out is the button, which
                        // confirms the result; a JsResult left unanswered would keep the page's
                        // alert() waiting.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("好", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                    }

                    @Override
                    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setMessage("SSL证书验证失败");
                        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.create().show();
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        try {
                            if (progressbar != null) {
                                // The bar jumps in three steps rather than tracking the value: 35
                                // shows 80, 85 shows 90 and 95 shows 100. Only exactly 100 hides
                                // the bar and stops the search bar's loading state; anything less
                                // keeps it visible.
                                if (newProgress <= 80) {
                                    progressbar.setProgress(80);
                                } else if (newProgress <= 90) {
                                    progressbar.setProgress(90);
                                } else {
                                    progressbar.setProgress(100);
                                }
                                if (newProgress == 100) {
                                    progressbar.setVisibility(View.GONE);
                                    searchForumBar.finishLoading();
                                } else {
                                    progressbar.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setShouldInterceptRequestInterface(new ShouldInterceptRequestInterface() {
                    // This callback runs off the main thread, so the cookie sync is posted to the
                    // UI thread; returning null lets the web view fetch the resource itself. This
                    // String variant syncs only below LOLLIPOP.
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        ForumSearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    SystemCookieUtil.syncBBSCookie(context, url + "", system_webview);
                                }
                            }
                        });
                        return null;
                    }

                    // The request variant syncs only from LOLLIPOP on, so each API level syncs a
                    // URL once across the two callbacks.
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        ForumSearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /**
                                 * 向webview同步cookie
                                 */
                                Logger.log("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    String url = request.getUrl().toString() + "";
                                    SystemCookieUtil.syncBBSCookie(context, url, system_webview);
                                }
                            }
                        });
                        return null;
                    }
                })
                .build();
        // The web view serves as the inline video layout and video_fullView as the fullscreen
        // container; no progress view is passed.
        videoChromeClient = new FileChooserChromeClient(system_webview, video_fullView, null, system_webview);
        system_webview.setWebChromeClient(videoChromeClient);
    }

    /**
     * The Referer header is the target URL itself, and appending "" turns a null URL into the text
     * "null" for both header and load.
     */
    public final void loadWithReferer(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url + "");
        system_webview.loadUrl(url + "", extraHeaders);
    }

    /**
     * A refresh request from this page reruns the search with whatever text the bar holds now, not
     * the keyword of the last load.
     */
    public void onEvent(QfH5RefreshEvent QfH5_RefreshEvent) {
        Logger.log("onEvent", "收到QfH5_RefreshEvent");
        if (!pageTag.equals(QfH5_RefreshEvent.getTag())) {
            return;
        }
        search(searchForumBar.getSearchText());
    }

    public void onEvent(FileChooseEvent FileChooseEvent) {
        if (!FileChooseEvent.getTag().equals(pageTag)) {
            return;
        }
    }

    /**
     * No tag check is made; any success reaches the page only if a publish callback name was
     * stored earlier. Both ids are sent as strings, with status 1.
     */
    public void onEvent(UploadPaiSuccessEvent UploadPaiSuccessEvent) {
        if (TextUtils.isEmpty(paiCallbackName)) {
            return;
        }
        String sid = UploadPaiSuccessEvent.getId() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject object = new JSONObject();
        object.put("sid", sid);
        object.put("uid", uid);
        FunctionCallback.callBack(system_webview, 1, object.toString(), paiCallbackName);
        Logger.log("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * Sends the new post's tid, fid, title and user id as strings, with status 1, to the callback
     * stored by the forum-info event.
     */
    public void onEvent(PostUpdatedEvent UploadPublishForumSuccessEvent) {
        if (TextUtils.isEmpty(forumCallbackName)) {
            return;
        }
        String tid = UploadPublishForumSuccessEvent.getTid() + "";
        String fid = UploadPublishForumSuccessEvent.getFid() + "";
        String title = UploadPublishForumSuccessEvent.getTitle() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject object = new JSONObject();
        object.put("tid", tid);
        object.put("fid", fid);
        object.put("title", title);
        object.put("uid", uid);

        FunctionCallback.callBack(system_webview, 1, object.toString(), forumCallbackName);
        Logger.log("UploadPublishForumSuccessEvent", "webview帖子发布成功");

    }

    /**
     * Failure of a post goes to the same callback as success, with status 2 and a fixed error
     * text.
     */
    public void onEvent(CounterEvent UploadForumFailedlEvent) {
        if (TextUtils.isEmpty(forumCallbackName)) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("error", "帖子发布失败");
        FunctionCallback.callBack(system_webview, 2, object.toString(), forumCallbackName);
        Logger.log("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * This failure uses status 0, unlike the post failure's 2, and builds its message from a
     * configured name plus a fixed suffix.
     */
    public void onEvent(StateEvent UploadPaiFailedEvent) {
        if (TextUtils.isEmpty(paiCallbackName)) {
            return;
        }
        JSONObject object = new JSONObject();
        String paiName = ConfigHelper.getPaiName(context);
        String errMsg = paiName + "发布失败";
        object.put("error", errMsg + "");
        FunctionCallback.callBack(system_webview, 0, object.toJSONString(), paiCallbackName);
        Logger.log("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * Callback name for publish results; set only by the start event whose tag matches this page.
     */
    public String paiCallbackName;

    public void onEvent(QfH5StartPaiCallBackEvent QfH5_StartPaiCallBackEvent) {
        if (!pageTag.equals(QfH5_StartPaiCallBackEvent.getTag())) {
            return;
        }
        paiCallbackName = QfH5_StartPaiCallBackEvent.getCallbackName();
    }

    public void onEvent(QfH5StartForumInfoEvent QfH5_StartForumInfo) {
        if (!pageTag.equals(QfH5_StartForumInfo.getTag())) {
            return;
        }
        // Only the latest name is kept, so a second start event replaces the first callback.
        forumCallbackName = QfH5_StartForumInfo.getCallbackName();
    }

    public void onEvent(final WxShareEvent QfH5_SetShareInfoEvent) {
        if (!QfH5_SetShareInfoEvent.getTag().equals(pageTag)) {
            return;
        }
        // The event's getters map by position, not by name: nonce string to title, prepay id to
        // image, partner id to link, sign to content, app id to callback name and timestamp to
        // mode. Appending "" turns a null getter into the text "null", which prepareShareData then
        // keeps instead of replacing.
        shareTitle = QfH5_SetShareInfoEvent.getNonceStr() + "";
        shareImageUrl = QfH5_SetShareInfoEvent.getPrepayId() + "";
        shareLink = QfH5_SetShareInfoEvent.getPartnerId() + "";
        shareContent = QfH5_SetShareInfoEvent.getSign() + "";
        shareCallbackEnabled = QfH5_SetShareInfoEvent.getEnabled();
        shareCallbackName = QfH5_SetShareInfoEvent.getAppId();
        shareMode = QfH5_SetShareInfoEvent.getTimestamp();

        // The package-name getter carries the H5 link; empty, "null" and "undefined" all fall back
        // to the current page URL.
        if (!TextUtils.isEmpty(QfH5_SetShareInfoEvent.getPackageName()) && !QfH5_SetShareInfoEvent.getPackageName().equals("null") && !QfH5_SetShareInfoEvent.getPackageName().equals("undefined")) {
            shareH5Url = QfH5_SetShareInfoEvent.getPackageName();
        } else {
            shareH5Url = system_webview.getUrl();
        }
        // Mini-program parameters are copied as given and may be null; resetAndLoad sets them back
        // to null.
        shareWxParams = QfH5_SetShareInfoEvent.getWxParams();
        Logger.log("QfH5_SetShareInfoEvent", "title: " + shareTitle + "; shareImageUrl: " + shareImageUrl +
                "; shareLink: " + shareLink + "; content: " + shareContent);
    }

    /**
     * Stock user agent saved in initWebView and used as the base for every rebuilt agent string.
     */
    public String userAgent;
    /**
     * Callback for share results; set only by the share-info event and left untouched by
     * resetAndLoad.
     */
    public String shareCallbackName;

    /**
     * The progress getter carries the platform code. Defaults are filled first, then a helper is
     * built with channel 3 and the current mode, and codes 1 to 5 go to external platforms.
     */
    public void onEvent(final ProgressEvent QfH5_OpenShareEvent) {
        if (!QfH5_OpenShareEvent.getTag().equals(pageTag)) {
            return;
        }
        Logger.log("webviewActivity", "QfH5_OpenShareEvent===>platform: " + QfH5_OpenShareEvent.getProgress());
        prepareShareData();
        String image_url = shareImageUrl + "";
        ShareHelper shareHelper = new ShareHelper(context, "0", shareTitle + "", shareLink + "", shareContent + "",
                image_url, 3, shareMode, shareWxParams, null);
        if (shareThumbnail == null) {
            shareThumbnail = BitmapFileUtils.getViewBitmap(system_webview);
        }
        shareHelper.setShareBitmap(shareThumbnail);
        switch (QfH5_OpenShareEvent.getProgress()) {
            case 1:
                // 微信朋友圈
                shareHelper.shareToWechatMoments();
                break;
            case 2:
                // 微信好友
                shareHelper.shareToWechat();
                break;
            case 3:
                // 微博
                shareHelper.shareToWeibo();
                break;
            case 4:
                // QQ
                shareHelper.shareToQQ();
                break;
            case 5:
                // QQ空间
                shareHelper.shareToQZone();
                break;
            // Code 6 shares into the in-app recent chat screen and, unlike codes 1 to 5, includes
            // the H5 link.
            case 6:
                // 站内聊天界面
                ShareEntity shareEntity = new ShareEntity("0", shareTitle + "", shareLink + "", shareContent + "",
                        image_url + "", 3, shareMode, shareH5Url);
                ActivityLauncher.openChatRecently(context, shareEntity);
                break;
            // Any other code gives status 0 with an error to the share callback, but only when a
            // callback name is set.
            default:
                if (!StringUtils.isEmpty(shareCallbackName)) {
                    JSONObject object = new JSONObject();
                    object.put("error", "" + "分享平台错误，platforum:" + 0 + "不存在");
                    FunctionCallback.callBack(system_webview, 0, object.toString(), shareCallbackName);
                }
                break;
        }
    }

    public void onEvent(EmptyEvent QfH5_StartShareEvent) {
        if (!QfH5_StartShareEvent.getTag().equals(pageTag)) {
            return;
        }
        try {
            // Defaults are filled before the entity is built, so the dialog never gets an empty
            // link or title; the current URL is passed separately beside the H5 link.
            prepareShareData();
            if (shareHelper != null) {
                ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareLink, shareContent, shareImageUrl,
                        shareChannel, shareMode, shareH5Url, system_webview.getUrl() + "", shareWxParams, null);
                shareHelper.showShare(shareEntity, shareThumbnail);
                // Choosing refresh in the dialog sets refreshPending and reruns the search with
                // the bar's current text instead of reloading the page's own URL.
                shareHelper.setListener(new ShareActionListener() {
                    @Override
                    public void onRefresh() {
                        refreshPending = true;
                        search(searchForumBar.getSearchText());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(DurationEvent QfH5_SetOutOpenEvent) {
        if (!QfH5_SetOutOpenEvent.getTag().equals(pageTag)) {
            return;
        }
        Logger.log("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + QfH5_SetOutOpenEvent.getDuration());
        // Only a value of exactly 1 turns picture mode on; every other value, 0 or 2 alike, turns
        // it off.
        if (QfH5_SetOutOpenEvent.getDuration() == 1) {
            Logger.log("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareHelper != null)
                shareHelper.setPictureMode(true);
        } else {
            Logger.log("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareHelper != null)
                shareHelper.setPictureMode(false);
        }
    }

    public void onEvent(IndexEvent QfH5_SetSharableEvent) {
        if (!QfH5_SetSharableEvent.getTag().equals(pageTag)) {
            return;
        }
        Logger.log("webviewActivity", "QfH5_SetSharableEvent===>hide:" + QfH5_SetSharableEvent.getIndex());
        // Only an index of exactly 1 turns link mode on; every other value turns it off.
        if (QfH5_SetSharableEvent.getIndex() == 1) {
            Logger.log("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareHelper != null)
                shareHelper.setLinkMode(true);
        } else {
            Logger.log("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareHelper != null)
                shareHelper.setLinkMode(false);
        }
    }

    public void onEvent(MessageEvent qFH5MessageEvent) {
        if (!qFH5MessageEvent.getTag().equals(pageTag)) {
            return;
        }
    }

    public void onEvent(UnsupportedEvent QfH5_StartLoginEvent) {
        try {
            if (!(QfH5_StartLoginEvent.getTag().equals(pageTag))) {
                return;
            }
            QfH5_StartLoginEvent.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    /**
     * Name of the page function that receives a location result; while it is null the listener
     * builds the result but sends nothing.
     */
    public String locationCallbackName;

    public void onEvent(GetLocationEvent QfH5_GetLocationEvent) {
        if (!QfH5_GetLocationEvent.getTag().equals(pageTag)) {
            return;
        }
        if (PermissionHelper.checkLocationPermission(this)) {
            try {
                QfH5_GetLocationEvent.getParams();
            } catch (Exception e) {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            throw null;
        }
    }

    /**
     * No tag check is made. The answer is posted 500 ms later on the web view and skipped if the
     * view is null; it goes out with status 1 only if sharing callbacks are enabled when the delay
     * ends.
     */
    public void onEvent(CodeEvent QfH5_ShareSuccessEvent) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (system_webview != null)
            system_webview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.log("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + QfH5_ShareSuccessEvent.getCode());
                        JSONObject callbackData = new JSONObject();
                        callbackData.put("type", QfH5_ShareSuccessEvent.getCode());
                        if (shareCallbackEnabled) {
                            FunctionCallback.callBack(system_webview, 1, callbackData.toString(), shareCallbackName);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
    }

    /**
     * The URL getter carries the failure reason, sent with status 0 after the same 500 ms delay
     * and under the same enabled check as the success path.
     */
    public void onEvent(UrlEvent QfH5_ShareFailedEvent) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (system_webview != null)
            system_webview.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Logger.log("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + QfH5_ShareFailedEvent.getUrl());
                    JSONObject callbackData = new JSONObject();
                    callbackData.put("error", QfH5_ShareFailedEvent.getUrl() + "");
                    if (shareCallbackEnabled)
                        FunctionCallback.callBack(system_webview, 0, callbackData.toString(), shareCallbackName);
                }
            }, 500);
    }

    public void onEvent(ToggleEvent WebviewPhoneBindingSuccessEvent) {
        // The tag is read from getValue and the callback name from getLabel.
        if (!pageTag.equals(WebviewPhoneBindingSuccessEvent.getValue())) {
            return;
        }
        JSONObject callbackData = new JSONObject();
        // On success the page gets the user's id, name, avatar, encrypted device id and phone as
        // strings with status 1, and the current page is then reloaded so it sees the new binding.
        if (WebviewPhoneBindingSuccessEvent.getSelected()) {
            Logger.log("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UserSession.getInstance().getUserId() + "";
            String username = UserSession.getInstance().getUsername() + "";
            String avatar = UserSession.getInstance().getAvatar() + "";
            String deviceId = AppUtils.getEncryptedDeviceId() + "";
            String phone = UserSession.getInstance().getPhone() + "";
            callbackData.put("uid", uid);
            callbackData.put("etUserName", username);
            callbackData.put("face", avatar);
            callbackData.put("deviceid", deviceId);
            callbackData.put("phone", phone);

            FunctionCallback.callBack(system_webview, 1, callbackData.toString(), WebviewPhoneBindingSuccessEvent.getLabel());
            // 重新刷新页面
            resetAndLoad(system_webview.getUrl());
        } else {
            callbackData.put("error", "绑定手机失败");
            FunctionCallback.callBack(system_webview, 0, callbackData.toString(), WebviewPhoneBindingSuccessEvent.getLabel());
            Logger.log("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * No tag check is made, so every open page receives the list; the title getter names the
     * callback and the status is always 0. Serialization errors are caught and only printed.
     */
    public void onEvent(final RedPacketPayload RedPacketRefreshEvent) {
        try {
            List<RedPacketJsEntity> redPacketJsEntities = RedPacketRefreshEvent.getPackets();
            FunctionCallback.callBack(system_webview, 0, JSON.toJSON(redPacketJsEntities).toString(), RedPacketRefreshEvent.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The name getter carries the tag, count the order id, rank the result code, description the
     * callback name and tag the error text. A rank of 9000 takes the success path and any other
     * rank is sent as the status itself.
     */
    public void onEvent(final TagBadge QfH5_RrquestFinishEvent) {
        if (!pageTag.equals(QfH5_RrquestFinishEvent.getName())) {
            return;
        }
        // With pendingOrderId 42, a count of 42 and rank 9000 sends order, cash, gold 0 and
        // description; a count of 7 sends only order_id 7 after 200 ms. Since the id starts at 0,
        // an event with count 0 matches even if nothing was recorded.
        if (pendingOrderId == QfH5_RrquestFinishEvent.getCount()) {
            if (QfH5_RrquestFinishEvent.getRank() == 9000) {
                JSONObject callbackData = new JSONObject();
                callbackData.put("order_id", QfH5_RrquestFinishEvent.getCount());
                callbackData.put("cash", pendingCash);
                callbackData.put("gold", 0);
                callbackData.put("desc", pendingDesc);
                FunctionCallback.callBack(system_webview, 1, callbackData.toString(), QfH5_RrquestFinishEvent.getDescription());
            } else {
                JSONObject callbackData = new JSONObject();
                callbackData.put("error", QfH5_RrquestFinishEvent.getTag());
                FunctionCallback.callBack(system_webview, QfH5_RrquestFinishEvent.getRank(), callbackData.toString(), QfH5_RrquestFinishEvent.getDescription());
            }
            // The stored order is cleared only on the matching branch, so an unrelated result
            // leaves it waiting.
            pendingOrderId = 0;
            pendingDesc = "";
            pendingCash = 0;
        } else {
            if (QfH5_RrquestFinishEvent.getRank() == 9000) {
                //支付成功  回调
                locationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject callbackData = new JSONObject();
                        callbackData.put("order_id", QfH5_RrquestFinishEvent.getCount());
                        FunctionCallback.callBack(system_webview, 1, callbackData.toString(), QfH5_RrquestFinishEvent.getDescription());
                    }
                }, 200L);
            } else {
                JSONObject callbackData = new JSONObject();
                callbackData.put("error", QfH5_RrquestFinishEvent.getTag());
                FunctionCallback.callBack(system_webview, QfH5_RrquestFinishEvent.getRank(), callbackData.toString(), QfH5_RrquestFinishEvent.getDescription());
            }
        }
    }

    public void onEvent(final AddressCancelEvent AddressCancelEvent) {
        if (!pageTag.equals(AddressCancelEvent.getTag())) {
            return;
        }
        JSONObject callbackData = new JSONObject();
        callbackData.put("id", 0);
        // A cancelled address choice is reported as status 0 with id 0.
        FunctionCallback.callBack(system_webview, 0, callbackData.toString(), AddressCancelEvent.getFunctionName());
    }

    public void onEvent(JsUploadEvent QfH5_UploadEvent) {
        if (!QfH5_UploadEvent.getTag().equals(pageTag)) {
            return;
        }
        Logger.log("webview", "收到JsUploadEvent==》" + QfH5_UploadEvent.getCallbackName());
        // Status, data and callback name are passed through unchanged; the data string is not
        // rebuilt here.
        FunctionCallback.callBack(system_webview, QfH5_UploadEvent.getStatus(), QfH5_UploadEvent.getData(), QfH5_UploadEvent.getCallbackName());
    }

    public void onEvent(JsUploadEditVideoEvent QfH5_StartUploadEvent) {
        if (!QfH5_StartUploadEvent.getTag().equals(pageTag)) {
            return;
        }
        // Everything the upload service needs travels in the intent extras; WEBVIEW_TAG equals
        // pageTag because of the check above, so the service's later events come back to this
        // page, and ISFROMJS marks the upload as started from a page.
        Intent intent = new Intent();
        intent.putExtra("JSTYPE", QfH5_StartUploadEvent.getJsType());
        intent.putExtra("JSCALLBACKNAME", QfH5_StartUploadEvent.getFunctionName() + "");
        intent.putExtra("JsUploadOptions", QfH5_StartUploadEvent.getJsUploadOptions());
        intent.putExtra("WEBVIEW_TAG", QfH5_StartUploadEvent.getTag());
        intent.putExtra("VIDEOPATH", QfH5_StartUploadEvent.getVideoPath());
        intent.putExtra("ISFROMJS", true);
        UploadHelper.startUploadService(this, intent);
    }

    public void onEvent(PrefixedCountEvent QfH5_SelectPhotoEvent) {
        // The prefix getter carries the tag and the suffix getter the callback name; the count is
        // sent as id with status 1.
        if (!pageTag.equals(QfH5_SelectPhotoEvent.getPrefix())) {
            return;
        }
        JSONObject callbackData = new JSONObject();
        callbackData.put("id", QfH5_SelectPhotoEvent.getCount());
        FunctionCallback.callBack(system_webview, 1, callbackData.toString(), QfH5_SelectPhotoEvent.getSuffix());
    }

    public void onEvent(CaptureEvent QfH5_CaptureEvent) {
        // The event is logged before the tag check, so captures meant for other pages are logged
        // too.
        Logger.log("onCaptureEvent", "收到了onCaptureEvent" + QfH5_CaptureEvent.getContent());
        // 只有在这个Activity里的，需要回调。
        if (!pageTag.equals(QfH5_CaptureEvent.getTag()))
            return;
        // 扫码返回的数据；如果是 quadalio##1024 说明取消了扫一扫
        if (!QfH5_CaptureEvent.getContent().equals("quadalio##1024")) {
            JSONObject callbackData = new JSONObject();
            callbackData.put("content", QfH5_CaptureEvent.getContent());
            FunctionCallback.callBack(system_webview, 1, callbackData.toString(), QfH5_CaptureEvent.getCallbackName());
        } else {
            JSONObject callbackData = new JSONObject();
            callbackData.put("error", "取消了扫一扫");
            FunctionCallback.callBack(system_webview, 2, callbackData.toString(), QfH5_CaptureEvent.getCallbackName());
        }

    }

    public void onEvent(GiftItem QfH5_SendGiftEvent) {
        if (!pageTag.equals(QfH5_SendGiftEvent.getTag()))
            return;
        JSONObject callbackData = new JSONObject();
        // Only position 1 counts as success and sends order id, gift name and count; any other
        // value sends status 0 with an empty JSON object.
        if (QfH5_SendGiftEvent.getPosition() == 1) {
            callbackData.put("order_id", QfH5_SendGiftEvent.getCount());
            callbackData.put("name", QfH5_SendGiftEvent.getDisplay().getGiftName());
            callbackData.put("num", QfH5_SendGiftEvent.getDisplay().getGiftCount());
            FunctionCallback.callBack(system_webview, 1, callbackData.toString(), QfH5_SendGiftEvent.getLabel());
            Logger.logMessage("赠送礼物成功");
        } else {
            FunctionCallback.callBack(system_webview, 0, callbackData.toString(), QfH5_SendGiftEvent.getLabel());
            Logger.logMessage("赠送礼物失败");
        }
    }

    public void onEvent(VolumeEvent QfH5_SelectVideoEvent) {
        if (!pageTag.equals(QfH5_SelectVideoEvent.getTag())) {
            return;
        }
    }

    public void onEvent(PaiDetailItem _PaiChangedEvent) {
        if (!_PaiChangedEvent.getName().equals(pageTag)) {
            return;
        }
        // Three codes select the branch: comment count 3 is required; share count 1 with view
        // count 4 sends the reward step, share count 1 with view count 3 stores an order for the
        // later TagBadge event, and share count 2 sends status 2 with an error. Any other
        // combination does nothing.
        if (_PaiChangedEvent.getCommentCount() == 3) {
            // JS打赏定制
            if (_PaiChangedEvent.getShareCount() == 1) {
                if (_PaiChangedEvent.getViewCount() == 4) {
                    JSONObject result = new JSONObject();
                    result.put("rewardstep", _PaiChangedEvent.getRating());
                    FunctionCallback.callBack(system_webview, 1, result.toString(), _PaiChangedEvent.getTitle());
                } else if (_PaiChangedEvent.getViewCount() == 3) {
                    // The status getter holds the order id, rating the cash and cover the
                    // description; TagBadge reads all three once a result with this order id
                    // arrives.
                    pendingOrderId = _PaiChangedEvent.getStatus();
                    pendingCash = _PaiChangedEvent.getRating();
                    pendingDesc = _PaiChangedEvent.getCover();
                }
            } else if (_PaiChangedEvent.getShareCount() == 2) {
                JSONObject error = new JSONObject();
                error.put("error", "" + _PaiChangedEvent.getContent());
                FunctionCallback.callBack(system_webview, 2, error.toString(), _PaiChangedEvent.getTitle());
            }
        }
    }

    /**
     * Identifies this screen across bus events, built from the creation time and the search URL in
     * initView.
     */
    public String pageTag;// 防止接收多个相同的广播
    /**
     * Set when the share dialog's refresh option is chosen.
     */
    public boolean refreshPending;
    /**
     * Decides whether closing the picker dialog answers the pending file request with null; each
     * dialog button clears it first so the answer comes from onActivityResult instead.
     */
    public boolean resetOnDismiss = true; // 是否需要重置当前选择的返回结果
    /**
     * Location client; stopped after each received fix and again, with its listener removed, in
     * onStop.
     */
    public LocationHelper locationClient;// JS定位：百度定位
    /**
     * Bound to the main looper, so work it runs, including the delayed payment callback, happens
     * on the UI thread.
     */
    public Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 3, sent by the location listener, is handled; its object is a
            // javascript: URL that goes through resetAndLoad, which also clears share fields and
            // syncs cookies.
            if (msg.what == 3) {
                String locationUrl = (String) msg.obj;
                Logger.log("location_handler", "locationUrl; " + locationUrl);
                resetAndLoad(locationUrl);
            }
            super.handleMessage(msg);
        }
    };

    public final void search(String data) {
        // Offline, the loading view shows its failure state and tapping it reruns this method with
        // the same keyword, repeating until the network is back.
        if (!ChatMessageHelper.isNetworkAvailable(this)) {
            loadingView.showFailedWithTopOffset(true, 9999);
            loadingView.setBackgroundColor(getResources().getColor(R.color.white));
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumSearchActivity.this.loadingView.showLoadingWithTitle(true);
                    loadingView.setBackgroundColor(getResources().getColor(R.color.white));
                    search(data);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            system_webview.setVisibility(View.VISIBLE);
            String url = AppSettingsManager.getInstance().getSearchUrlText();
            // The load waits until the search URL, both tokens and the cookie domain list are all
            // present; otherwise SearchInitCallback is attached and runs the search once settings
            // arrive.
            if (url == null || StringUtils.isEmpty(url) || TextUtils.isEmpty(AppSettingsManager.getInstance().getThirdAppToken())
                    || TextUtils.isEmpty(AppSettingsManager.getInstance().getWapToken()) || SystemCookieUtil.getAllowdomainsIsEmpty()) {
                AppSettingsManager.getInstance().attach(new SearchInitCallback(this, data));
            } else {
                // The keyword is joined with "&" when the URL already has a query and with "?"
                // otherwise. URLEncoder writes spaces as "+", so "a b&c" becomes keyword=a+b%26c.
                // The load is posted 100 ms later on the web view.
                if (url.contains("?")) {
                    system_webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            system_webview.loadUrl(url + "&keyword=" + URLEncoder.encode(data));
                        }
                    }, 100);
                } else {
                    system_webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            system_webview.loadUrl(url + "?keyword=" + URLEncoder.encode(data));
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Holds the keyword of a search that arrived before settings were ready; the activity argument
     * is not stored.
     */
    private class SearchInitCallback implements StatusListener {
        private String keyword;

        SearchInitCallback(ForumSearchActivity activity, String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onBaseSettingReceived(boolean isOK) {
            if (isOK) {
                onSuccess();
            } else {
                onFailure();
            }
        }

        /**
         * Rechecks the same conditions as search and silently returns if anything is still
         * missing; when complete it loads at once, without the 100 ms delay.
         */
        public void onSuccess() {
            String url = AppSettingsManager.getInstance().getSearchUrlText();
            if (url == null || StringUtils.isEmpty(url) || TextUtils.isEmpty(AppSettingsManager.getInstance().getThirdAppToken())
                    || TextUtils.isEmpty(AppSettingsManager.getInstance().getWapToken()) || SystemCookieUtil.getAllowdomainsIsEmpty()) {
                return;
            }
            try {
                if (url.contains("?")) {
                    system_webview.loadUrl(url + "&keyword=" + URLEncoder.encode(keyword));
                } else {
                    system_webview.loadUrl(url + "?keyword=" + URLEncoder.encode(keyword));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the failure view is shown; no retry listener is set on this path.
         */
        public void onFailure() {
            loadingView.showFailedWithTopOffset(true, 9999);
        }
    }

    /**
     * Rows are filtered by the current user's id and the query's order is reversed, so the last
     * rows returned come first; saveHistory's cap relies on this order.
     */
    public final List<SearchHistoryItemEntity> getHistoryList() {
        QueryBuilder<SearchHistoryItemEntity> builder = DaoManager.getInstance().searchHistoryQueryBuilder();
        builder.where(SearchHistoryItemEntityDao.Properties.Uid.eq(UserSession.getInstance().getUserId()));
        List<SearchHistoryItemEntity> items = builder.list();
        if (items != null) {
            Collections.reverse(items);
        }
        return items;
    }

    /**
     * Adds file picking to the video-capable chrome client; the modern callback goes through the
     * photo dialog, the single-file one through the system content picker.
     */
    public class FileChooserChromeClient extends CustomWebVideoChromeClient {

        public FileChooserChromeClient(View videoLayout, ViewGroup videoContainer, View videoProgessView, CustomWebview webview) {
            super(videoLayout, videoContainer, videoProgessView, webview);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         final ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Logger.log("onShowFileChooser==>", "执行了");
            // A request still pending from earlier is answered with null before the new one is
            // stored, which releases it.
            if (ForumSearchActivity.this.fileCallbacks != null)
                ForumSearchActivity.this.fileCallbacks.onReceiveValue(null);
            ForumSearchActivity.this.fileCallbacks = filePathCallback;
            resetOnDismiss = true;
            if (photoDialog == null) {
                initFileChooseDialog();
            }
            photoDialog.show();
            resetOnDismiss = true;
            // The shared selection list is cleared so that onActivityResult reads only this album
            // pick; returning true tells the web view the app will answer the callback.
            MyApplication.getmSeletedImg().clear();
            return true;
        }

        /**
         * Accept types are ignored; every request opens the picker for all file types.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType) {
            // While one single-file request is pending, a new one is dropped without an answer;
            // the field is cleared only in onActivityResult.
            if (fileCallback != null) {
                return;
            }
            fileCallback = uploadMsg;
            Logger.log("openFileChooser==>", "执行了");
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");

            // Request code 1 is handled by the first branch of onActivityResult.
            startActivityForResult(Intent.createChooser(i, "choose files"), 1);
        }
    }
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> fileCallbacks;
    public PhotoDialog photoDialog;

    public void initFileChooseDialog() {

        // Created on first use and then reused for later requests.
        photoDialog = new PhotoDialog(context);
        photoDialog.setListener(new PhotoDialog.PhotoDialogListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancel answers the pending request with null itself, so the dismiss listener
                // must not answer it again.
                resetOnDismiss = false;
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }

                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View view) {
                // The album is opened with request code 2 and a limit of 9, but onActivityResult
                // uses only the first selected path.
                resetOnDismiss = false;
                Intent intent = new Intent(ForumSearchActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("PHOTO_NUM", 9);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCameraClick(View view) {
                // The camera is opened for photos with request code 3, which onActivityResult
                // reads through the "photo_path" extra.
                resetOnDismiss = false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_video", false);
                ActivityLauncher.openCameraForResult(ForumSearchActivity.this, CameraConfig.CAMERA_USE_MODE.PHOTO, 3);
                photoDialog.dismiss();
            }
        });
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String isNeedToSetNulls = "isNeedToSetNull:" + resetOnDismiss;
                // Reached when the dialog closes by back or outside touch, where no button cleared
                // the flag; the web view then receives null instead of waiting.
                if (fileCallbacks != null && resetOnDismiss) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //注意滴话，这里的取消和确定，都要调用回调，
        if (requestCode == 1) {//掉用webview change 文件样式 的的话。。。
            if (fileCallback == null) return;
            // Cancelled or data-less results are sent as null so the web view's request is always
            // answered, and the field is cleared for the next request.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            fileCallback.onReceiveValue(result);
            Logger.log("onActivityResult==>", result + "");
            fileCallback = null;

        } else if (requestCode == 6321) {
            // Code 6321 hands the returned intent straight to the upload service.
            UploadHelper.startUploadService(ForumSearchActivity.this, data);
        } else {// 用户自定义的录像，拍照
            // With no pending web request the result belongs to the base activity.
            if (fileCallbacks == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] currentResult = null;
            // A cancelled result, a missing extra or an empty path leaves the array null; it is
            // still sent, so the page gets an answer either way.
            if (resultCode == RESULT_OK) {
                if (requestCode == 3) {// 拍照
                    if (data != null) {// 拍照的url
                        String photo_path = data.getStringExtra("photo_path");
                        if (!photo_path.equals("")) {// 拼装获取拍照的，通过intent，进行传值。
                            currentResult = new Uri[]{FileUris.toUri(new File(photo_path))};
                        }
                    }
                } else if (requestCode == 2) {// 选取图片，返回的是文件
                    // The first album path is compressed and the compressed file's path is what
                    // the page receives.
                    if (MyApplication.getmSeletedImg().size() > 0) {
                        String photo_path = MyApplication.getmSeletedImg().get(0);
                        if (!photo_path.equals("")) {
                            photo_path = BitmapFileUtils.compressImage(photo_path);
                            currentResult = new Uri[]{FileUris.toUri(new File(photo_path))};
                        }
                    }
                }
            }
            fileCallbacks.onReceiveValue(currentResult);
            fileCallbacks = null;
        }
    }

    /**
     * Back closes the screen directly instead of stepping through web history; the search bar's
     * own back action does that.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Views are removed and the bus is unregistered inside the try; the bridge interfaces
            // are removed before destroy so no page script calls into them during teardown.
            ViewGroup vg = (ViewGroup) (getWindow().getDecorView());
            vg.removeAllViews();
            MyApplication.getBus().unregister(this);
            if (system_webview != null) {
                system_webview.removeJavascriptInterface("QFNew");
                system_webview.removeJavascriptInterface("QFH5");
                system_webview.removeAllViews();
            }
            if (system_webview != null) {
                system_webview.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(final WebviewLoginEvent WebviewLoginEvent) {
        if (!WebviewLoginEvent.getTag().equals(pageTag)) {
            return;
        }
        Logger.log("onEvent", "收到WebviewLoginEvent");
        if (system_webview != null) {
            // A logged-in user reloads the current page; otherwise, with a callback name, the page
            // gets status 0 through a javascript: URL, so a name "cb" produces
            // javascript:cb(0,{"error":"登录失败"});.
            if (UserSession.getInstance().isLoggedIn()) {
                // 已经登录，则重新刷新
                resetAndLoad(system_webview.getUrl());
                Logger.log("onEvent", "执行完了刷新reload");
            } else {
                if (!TextUtils.isEmpty(WebviewLoginEvent.getCallbackName())) {
                    JSONObject error = new JSONObject();
                    error.put("error", "登录失败");
                    String url = "javascript:" + WebviewLoginEvent.getCallbackName() + "(0," + error.toString() + ");";
                    system_webview.loadUrl(url);
                }
            }

        }
    }

    /**
     * No tag check is made, so every login anywhere reruns this screen's search with the bar's
     * current text.
     */
    public void onEvent(LoginEvent loginEvent) {
        Logger.log("onEvent", "收到LoginEvent");
        if (system_webview != null) {
            search(searchForumBar.getSearchText());
            Logger.log("onEvent", "执行完了刷新reload");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (system_webview != null) {
            // pauseTimers pauses layout, parsing and JS timers for every web view in the process,
            // not only this one; onResume resumes them.
            system_webview.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        // Timers and JavaScript are switched back on before super.onResume, undoing onStop and
        // onPause.
        if (system_webview != null) {
            system_webview.resumeTimers();
            WebSettings settings = system_webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (system_webview != null) {
            WebSettings settings = system_webview.getSettings();
            // JavaScript is off while the screen is stopped; location updates also stop and the
            // listener is removed so no fix arrives in the background.
            settings.setJavaScriptEnabled(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
        }
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stopLocation();
        }
        super.onStop();
    }

    /**
     * 定位监听
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or a server error ends the callback at once, so no callback is sent and
            // the client keeps running.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());// 方向
            sb.append("\nlocationdescribe: ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            sb.append("\nPoi: ");// POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = location.getPoiList().get(i);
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
            // 定位完成之后关闭定位
            if (locationClient != null) {
                locationClient.stopLocation();
            }

            com.alibaba.fastjson.JSONObject callbackData = new com.alibaba.fastjson.JSONObject();
            com.alibaba.fastjson.JSONObject locationobj = new com.alibaba.fastjson.JSONObject();
            // 定位结果-经度纬度地址等
            if (location.getLongitude() != Double.MIN_VALUE && location.getLongitude() != 0) {
                String lcote = "latitude==>" + location.getLatitude() + "\nlongitude==>" + location.getLongitude();
                locationobj.put("lat", "" + location.getLatitude());
                locationobj.put("lon", "" + location.getLongitude());
                locationobj.put("address", "" + location.getAddress());
                callbackData.put("data", locationobj);
                callbackData.put("ret", "1");// "0" 失败，"1"成功
            } else {
                callbackData.put("data", locationobj);
                callbackData.put("ret", "0");// "0" 失败，"1"成功
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }

            // With a callback name "loc" the URL is javascript:QF.loc(...) holding the JSON; it is
            // sent as message 3 and loaded 300 ms later by locationHandler.
            if (locationCallbackName != null) {
                String locationUrl = "javascript:QF." + locationCallbackName + "("
                        + callbackData.toString() + ")";
                Logger.log("webview_getLocation", "location url: " + locationUrl);
                // 延迟300毫秒后再加载回调
                Message ms = new Message();
                ms.what = 3;
                ms.obj = locationUrl;
                locationHandler.sendMessageDelayed(ms, 300);
            }
        }

    };

    /**
     * Clears the previous page's share content, image, link, thumbnail, H5 link and mini-program
     * parameters and sets mode to 1; title, callback name and the enabled flag are kept. Cookies
     * are synced before the load so the first request carries them.
     */
    public final void resetAndLoad(String url) {
        shareContent = "";
        shareImageUrl = "";
        shareLink = "";
        shareThumbnail = null;
        shareH5Url = "";
        shareMode = 1;
        shareWxParams = null;
        SystemCookieUtil.syncBBSCookie(this, url, system_webview);
        loadWithReferer(url);
    }
}
