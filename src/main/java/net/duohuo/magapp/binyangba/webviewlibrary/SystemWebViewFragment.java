/*
 * Hosts a web page in a NestedScrollWebView and connects it to native features: login cookies,
 * sharing, file and photo picking, location, payment and upload results, and toolbar control.
 * initData must run readArguments, initViews and initWebView in that order, because each step uses
 * the context, tag, views or share dialog set up by the one before; the last step ends by calling
 * loadPage. A load first makes sure app settings and tokens are present (loadWithBaseSettings),
 * then loadCurrentUrl syncs cookies and loads the URL or inline HTML. Most bus handlers drop
 * events whose tag differs from webViewTag, and they answer the page through
 * FunctionCallback.callBack with a status number, a JSON string and a callback name taken from the
 * event. The share fields are set by page events, filled with defaults by prepareShareData, and
 * read by the share dialog and ShareHelper.
 */
package net.duohuo.magapp.binyangba.webviewlibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.androidwebview.CustomWebVideoChromeClient;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.OnScrollChangedCallBack;
import com.wangjing.androidwebview.ShouldInterceptRequestInterface;
import com.wangjing.androidwebview.ShouldOverrideUrlLoadingInterface;
import com.wangjing.androidwebview.WebviewCallBack;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import app.api2.HomeApi;
import app.util.StatusListener;
import app.event.CaptureEvent;
import app.event.EndMarkerItem;
import app.event.LoginEvent;
import app.event.WebviewLoginEvent;
import app.floatentry.FloatEntranceHolder;
import app.floatentry.FloatPlaceholder;
import app.gift.model.GiftItem;
import app.core.common.lib.event.js.BindMobileEvent;
import app.jsevent.ButtonListEvent;
import app.jsevent.CodeEvent;
import app.jsevent.DurationEvent;
import app.jsevent.EmptyEvent;
import app.core.common.lib.event.js.ForumCallbackEvent;
import app.jsevent.GenericJsEvent;
import app.jsevent.IndexEvent;
import app.jsevent.IndexedTextEvent;
import app.jsevent.JsUploadEditVideoEvent;
import app.jsevent.MessageEvent;
import app.jsevent.PaiCallbackEvent;
import app.jsevent.PrefixedCountEvent;
import app.jsevent.ProgressEvent;
import app.jsevent.RangeEvent;
import app.core.common.lib.event.js.RefreshPageEvent;
import app.jsevent.ReplyConfigEvent;
import app.jsevent.ShareWordEvent;
import app.jsevent.UrlEvent;
import app.jsevent.WxShareEvent;
import app.jsevent.stub.UnsupportedActionEvent;
import app.jsevent.stub.UnsupportedEvent;
import app.event.PayResultEvent;
import app.profile.RedPacketPayload;
import app.model.pai.PaiDetailItem;
import app.event.upload.StateEvent;
import app.event.upload.CounterEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.core.common.lib.event.upload.UploadPublishForumSuccessEvent;
import app.localdb.LocationHelper;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.core.common.lib.util.BindTypeHelper;
import app.util.FileUris;
import app.util.BitmapFileUtils;
import app.util.PermissionHelper;
import app.util.ShareHelper;
import app.util.UploadHelper;
import app.util.UserAgentUtils;
import app.ui.dialog.SaveImageDialog;
import app.ui.dialog.ShareDialog;
import app.floatbutton.FloatButtonHelper;
import app.ui.share.ShareActionListener;
import app.gift.callback.OnCenterDoubleClickListener;
import app.core.common.lib.widget.toolbar.ShareClickListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.JsFullCommentActivity;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.EveryButtonData;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.JsReplyData;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.cmd.UpdateUserInfoEvent;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.reward.AddressCancelEvent;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.js.AndroidJsUtil;
import net.duohuo.magapp.binyangba.js.FunctionCallback;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.NestedScrollWebView;
import net.duohuo.magapp.binyangba.wedgit.custom.BottomReplayComponent;
import net.duohuo.magapp.binyangba.wedgit.custom.JsReplyView;
import net.duohuo.magapp.binyangba.wedgit.custom.ReplyConfig;
import net.duohuo.magapp.binyangba.wedgit.dialog.PhotoDialog;

public class SystemWebViewFragment extends BaseColumnFragment
{
    public boolean needsReload = false;
    /**
     * Location source whose stopLocation is called as soon as locationListener accepts a fix; it
     * is null-checked before that call.
     */
    public LocationHelper progressDialog;
    /**
     * Reset to false at the start of every loadWithBaseSettings and set true in onPageFinished;
     * shareCurrentPage refuses to open the share dialog while it is false.
     */
    public boolean pageLoaded = false;
    public boolean showBack = false;
    /**
     * Title shown in the bar; onReceivedTitle may replace it with the page's own title, and
     * ProgressEvent sharing uses it as the share title.
     */
    public String title = "";
    public String url = "";
    /**
     * Copy of the argument title kept so onReceivedTitle can fall back to it when the page offers
     * no usable title.
     */
    public String originalTitle = "";
    /**
     * Per-instance key built in readArguments from the current millisecond count plus the title;
     * it is set as the WebView's tag, and most event handlers compare an event field against it so
     * that only the page that asked gets the answer.
     */
    public String webViewTag = "";
    public boolean showToolbar;
    /**
     * Chrome client built in initWebView; it handles fullscreen video and both file chooser entry
     * points.
     */
    public FileChooserChromeClient videoChromeClient;
    public boolean isInChannel;
    public int tabId;
    public int channelId;
    public ShareDialog shareDialog;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareLink;
    public String shareCallbackName;
    public Bitmap shareBitmap;
    public String userAgent;
    public String forumCallbackName;
    public String paiCallbackName;
    /**
     * Order id, cash and description stashed by a PaiDetailItem event, so that a matching
     * PayResultEvent can report them back; they are cleared after that one use.
     */
    public int pendingOrderId;
    public float pendingCash;
    public String pendingDesc;
    /**
     * Name of a function on the page's QF object that receives the location JSON; while it is
     * null, a received fix is not sent to the page.
     */
    public String locationCallbackName;
    public AlertDialog hijackDialog;
    public String shareCurrentUrl;
    /**
     * Gates the share success and failure callbacks in the CodeEvent and UrlEvent handlers; it is
     * set at construction by setShareEnabled and later by WxShareEvent.
     */
    public boolean shareCallbackEnabled = false;
    /**
     * Source code passed both to the ShareDialog builder and to every ShareEntity built by the
     * share methods.
     */
    public int shareSource = 3;
    public int shareSubType;
    public WxParams wxParams;
    public UrlChangeListener urlChangeListener;
    /**
     * Raised before loads started by a refresh or by a new channel link, and lowered again in
     * onPageFinished.
     */
    public boolean reloadPending = false;
    public String shareWordCallbackName;
    public String shareWord;
    public SaveImageDialog imageMenu;

    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;
    @BindView(R.id.rel_novideo)
    public RelativeLayout rel_novideo;
    @BindView(R.id.rel_root)
    public RelativeLayout rel_root;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.video_fullView)
    public FrameLayout video_fullView;
    @BindView(R.id.webView)
    public NestedScrollWebView webView;

    /**
     * Runs on the main looper because WebView calls must happen on the UI thread. A message with
     * what 3 carries a ready-made javascript: URL from locationListener and loads it.
     * PayResultEvent also posts delayed work here.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                String locationUrl = (String) msg.obj;
                Logger.debug("location_handler", "locationUrl; " + locationUrl);
                webView.loadUrl(locationUrl);
                Logger.log(url + "===>webview.loadUrl");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Clears every share field before loading, so that share data set by the previous page does
     * not carry over to the new one. The inputs are then split: a URL starting with http or file
     * goes through loadUrlWithReferer, and any other non-empty string is treated as HTML markup.
     * For example, "<p>hi</p>" is passed to loadData after a 300 ms delay.
     */
    public final void loadCurrentUrl(){
        if (!StringUtils.isEmpty(url)) {
            shareLink = "";
            shareTitle = "";
            shareContent = "";
            shareImageUrl = "";
            shareBitmap = null;
            shareCurrentUrl = "";
            shareSubType = 1;
            wxParams = null;
            //同步登录凭证
            SystemCookieUtil.syncBBSCookie(getActivity(), url + "", webView);
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
                loadUrlWithReferer(url + "");
            } else {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadData(url, "text/html; charset=UTF-8", null);
                    }
                }, 300);
            }
        }
    }
    public final void loadPage() {
        loadWithBaseSettings(false);
    }

    /**
     * When the third-party token, the wap token or the allowed-domain list is missing, the load
     * waits for AppSettingsManager to deliver settings. On success, reload true calls
     * webView.reload() on whatever page is showing, while false loads the url field. On failure,
     * the loading view shows its failed state with code 9999, and tapping it retries through
     * loadPage. When all three values are already present, the page loads at once and any running
     * pull-to-refresh spinner is stopped.
     */
    public final void loadWithBaseSettings(final boolean reload) {
        pageLoaded = false;
        if (TextUtils.isEmpty(AppSettingsManager.getInstance().getThirdAppToken()) || TextUtils.isEmpty(AppSettingsManager.getInstance().getWapToken()) || SystemCookieUtil.getAllowdomainsIsEmpty()) {
            AppSettingsManager.getInstance().attach(new StatusListener() {
                @Override
                public void onBaseSettingReceived(boolean result) {
                    if (result) {
                    	try {
                    		if (loadingView != null)
                                loadingView.hideAll();
                    		// webView.reload() replays the current page as it is, without going
                    		// back through loadCurrentUrl's cookie sync and share reset.
                    		if (reload == true) {
                        		//重新加载
                                webView.reload();
                        	} else {
                        		loadCurrentUrl();
                        	}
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
                                	loadPage();
                                }
                            });
                        }
                    }
                }
            });
        } else {
            loadCurrentUrl();
            // Only the immediate path stops the spinner here; on the settings-wait path,
            // onPageFinished and other code never touch it.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    @BindView(R.id.bottomReplayComponent)
    public BottomReplayComponent bottomReplayComponent;
    /**
     * Null-checked because the scroll callback and initData can call it; it enables or disables
     * pull-to-refresh as a whole.
     */
    public final void setRefreshEnabled(boolean isEnabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isEnabled);
        }
    }

    /**
     * Defaults: toolbar shown, back button shown, share callbacks off.
     */
    public static final SystemWebViewFragment newInstance(String url, String title) {
        return newInstance(url, title, true, true, false);
    }

    /**
     * Toolbar always shown and share callbacks off; only the back button is chosen by the caller.
     */
    public static final SystemWebViewFragment newInstance(String url, String title, boolean showBack) {
        return newInstance(url, title, true, showBack, false);
    }

    /**
     * Back button always hidden; the caller chooses the toolbar and the share flag.
     */
    public static final SystemWebViewFragment newInstance(String url, String title, boolean showHeader, boolean share) {
        return newInstance(url, title, showHeader, false, share);
    }

    /**
     * The share flag is set directly on the new instance instead of in the arguments bundle, so
     * readArguments never sees it.
     */
    public static final SystemWebViewFragment newInstance(String url, String title, boolean showHeader, boolean showBack, boolean share) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putBoolean("show_toolbar", showHeader);
        args.putBoolean("show_back", showBack);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(args);
        fragment.setShareEnabled(share);
        return fragment;
    }

    /**
     * Builds a channel page without a url argument; initData sees is_in_channel and calls
     * loadFloatEntrance, which fetches the link for tab_id and channel_id and then loads it.
     */
    public static final SystemWebViewFragment newChannelInstance(int tab_id, String title, int channel_id, boolean is_in_channel, boolean showHeader, boolean showBack, boolean share) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tab_id);
        args.putString("title", title);
        args.putInt("channel_id", channel_id);
        args.putBoolean("is_in_channel", is_in_channel);
        args.putBoolean("show_toolbar", showHeader);
        args.putBoolean("show_back", showBack);
        SystemWebViewFragment fragment = new SystemWebViewFragment();
        fragment.setArguments(args);
        fragment.setShareEnabled(share);
        return fragment;
    }

    /** The share flag the page was opened with; the page's share callbacks run only when it is set. */
    public void setShareEnabled(boolean share) {
        this.shareCallbackEnabled = share;
    }

    /**
     * Null-checked because bus events such as EndMarkerItem and UpdateUserInfoEvent may arrive
     * when the bar is not bound.
     */
    public final void refreshTabBar(){
        if (mainTabBar != null)
        {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * Remembers which page function should receive local-post results. UploadPaiSuccessEvent and
     * StateEvent check only that this name is set, not the tag.
     */
    public void onEvent(PaiCallbackEvent paiCallbackEvent) {
        if (!webViewTag.equals(paiCallbackEvent.getTag())) return;
        paiCallbackName = paiCallbackEvent.getCallbackName();
    }

    /**
     * The message becomes both the share title and the bar title. The try block also catches a
     * null tag on the event or an unbound bar.
     */
    public void onEvent(MessageEvent messageEvent) {
        try {
            if (!messageEvent.getTag().equals(webViewTag)) {
                return;
            }
            shareTitle = messageEvent.getMessage() + "";
            mainTabBar.setTitle(shareTitle + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress value is used as a platform selector: 1 to 5 call the matching ShareHelper
     * method, 6 opens the recent-chat picker with a ShareEntity, and any other value does nothing.
     * prepareShareData fills in missing fields first. A screenshot of rel_root is used when the
     * page set no bitmap.
     */
    public void onEvent(ProgressEvent progressEvent) {
        if (!progressEvent.getTag().equals(webViewTag)) {
            return;
        }

        Logger.debug("webviewActivity", "QfH5_OpenShareEvent===>platform: " + progressEvent.getProgress());
        prepareShareData();
        // This path passes the fragment's title and source 3, while shareCurrentPage passes
        // shareTitle and shareSource.
        ShareHelper shareHelper = new ShareHelper(context, "0", title + "", shareLink + "", shareContent + "", shareImageUrl + "", 3, shareSubType, wxParams, shareWord);
        if (shareBitmap == null) {
            shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
        }
        shareHelper.setShareBitmap(shareBitmap);
        final int platform = progressEvent.getProgress();
        switch (platform) {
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
                ShareEntity shareEntity = new ShareEntity("0", title + "", shareLink + "", shareContent + "", shareImageUrl + "", 3, shareSubType, shareCurrentUrl);
                ActivityLauncher.openChatRecently(context, shareEntity);
                break;
            default:
                break;
        }

    }

    /**
     * Chrome client that also answers file inputs in the page. The single-Uri openFileChooser path
     * opens the system content picker with request code 1. onShowFileChooser instead shows
     * PhotoDialog, whose album and camera choices return with request codes 2 and 3. All of these
     * results are delivered in onActivityResult.
     */
    public class FileChooserChromeClient extends CustomWebVideoChromeClient {

        public FileChooserChromeClient(View loadingView, ViewGroup content, View videoLoadingProgressView, CustomWebview webView) {
            super(loadingView, content, videoLoadingProgressView, webView);
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }


        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            // Only one single-Uri request can be pending at a time; a second request that arrives
            // before onActivityResult answers the first is dropped.
            if (fileCallbackUri != null) {
                return;
            }
            fileCallbackUri = uploadFile;
            Logger.debug("openFileChooser==>", "执行了");
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "choose files"), 1);
        }

        //For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug("onShowFileChooser==>", "执行了");
            // A new request first answers any pending one with null, because each callback must be
            // completed before the WebView will open another chooser.
            if (fileCallbackUris != null) {
                fileCallbackUris.onReceiveValue(null);
            }
            fileCallbackUris = filePathCallback;
            // True means that if the dialog closes without a choice, its dismiss listener answers
            // the callback with null; the album and camera buttons set it to false first, so the
            // callback stays open for onActivityResult.
            needToSetNull = true;
            if (photoDialog == null) {
                createPhotoDialog();
            }
            photoDialog.show();
            needToSetNull = true;
            // Empties the app-wide selection so that the album result for request code 2 holds
            // only the images picked this time.
            MyApplication.getmSeletedImg().clear();
            // Returning true tells the WebView the app has taken over the request and will answer
            // filePathCallback.
            return true;
        }
    }

    public PhotoDialog photoDialog;

    /**
     * Built lazily on the first onShowFileChooser. Each button sets needToSetNull to false before
     * it calls dismiss, and that order decides what the dismiss listener does. Closing the dialog
     * with back or an outside tap leaves the flag true, so the page gets null.
     */
    public final void createPhotoDialog() {
        photoDialog = new PhotoDialog(getContext());
        photoDialog.setListener(new PhotoDialog.PhotoDialogListener() {
            @Override
            public void onAlbumClick(View v) {
                needToSetNull = false;

                Intent intent = new Intent(getContext(), PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                // Opens the in-app photo picker with the camera tile hidden and a PHOTO_NUM extra
                // of 9; the chosen paths are read from MyApplication's selection list when request
                // code 2 returns.
                intent.putExtra("PHOTO_NUM", 9);
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCameraClick(View v) {
                needToSetNull = false;
                // The camera is opened through the host activity with request code 3;
                // onActivityResult reads the photo_path extra for that code.
                ActivityLauncher.openCameraForResult(getActivity(), CameraConfig.CAMERA_USE_MODE.PHOTO, 3);
                photoDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                // Cancel answers the page with null right away and clears the field, so the
                // dismiss listener that runs next finds nothing to answer.
                needToSetNull = false;
                if (fileCallbackUris != null) {
                    fileCallbackUris.onReceiveValue(null);
                    fileCallbackUris = null;
                }
                photoDialog.dismiss();
            }
        });

        // The final safety net: an open callback with the flag still true gets null, so the page's
        // file input is never left waiting.
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String response = "isNeedToSetNull:" + needToSetNull;
                if (fileCallbackUris != null && needToSetNull) {
                    fileCallbackUris.onReceiveValue(null);
                    fileCallbackUris = null;
                }
            }
        });
    }

    /**
     * Handles a location fix. It ignores a null fix or a server error, stops the location source,
     * and builds a JSON result. A longitude of 0 or Double.MIN_VALUE counts as failure: the page
     * gets ret "0" with empty data, and a toast is shown. Otherwise, ret "1" carries lat, lon and
     * address as strings. With locationCallbackName "onLoc", for example, the handler receives
     * "javascript:QF.onLoc({...})" 300 ms later and loads it.
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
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

                if (progressDialog != null)
                    progressDialog.stopLocation();
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonResult = new JSONObject();
                // Both sentinel longitudes mean no usable fix was produced, so no coordinates are
                // sent.
                if (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == 0) {
                    jsonResult.put("data", jsonObject);
                    jsonResult.put("ret", "0");
                    Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                } else {
                    String covert = "latitude==>" + location.getLatitude() + "\nlongitude==>" + location.getLongitude();
                    jsonObject.put("lat", location.getLatitude() + "");
                    jsonObject.put("lon", location.getLongitude() + "");
                    jsonObject.put("address", location.getAddress() + "");
                    jsonResult.put("data", jsonObject);
                    jsonResult.put("ret", "1");
                }
                if (locationCallbackName != null) {
                    String locationUrl = "javascript:QF." + locationCallbackName + "(" + jsonResult.toString() + ")";
                    Logger.debug("webview_getLocation", "location url: " + locationUrl);
                    // Delivered through messageHandler rather than loaded here, so that the
                    // WebView call happens on the main looper after a short delay.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = locationUrl;
                    messageHandler.sendMessageDelayed(message, 300);
                }
            }
        }

    };

    /**
     * Order matters: readArguments sets context, url and webViewTag, initViews registers on the
     * bus and tags the WebView, and initWebView configures the WebView and starts the first load.
     * Channel pages then fetch their link and float entrance; their pull-to-refresh starts off,
     * and the scroll callback can turn it on again.
     */
    @Override
    public void initData() {
        readArguments();
        initViews();
        initWebView();
        if (isInChannel) {
            loadFloatEntrance();
            setRefreshEnabled(false);
        }
    }
    /**
     * Requests the channel's tab data, using the saved "select_name" preference as the token. On
     * ret 0 with data, the returned link becomes url. Then any open share dialog closes, the page
     * loads, and the float entrance is created. Inside a channel, the entrance is posted on the
     * bus as a FloatEntranceHolder; otherwise it is added to the fragment's root view, which is
     * cast to FrameLayout. Failure callbacks do nothing, and exceptions in onSuc are printed and
     * swallowed.
     */
    public final void loadFloatEntrance() {
        String token = PreferenceStore.getInstance().getString("select_name", "");
        ApiClient.create(HomeApi.class).getTabDataByChannel(tabId, channelId, 1, 0, token).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    if (data.getRet() == 0 && data.getData() != null) {
                        url = data.getData().getExt().getLink() + "";
                        if (!TextUtils.isEmpty(url)) {
                            // Marks the load as a replacement of the current page; onPageFinished
                            // clears the flag.
                            reloadPending = true;
                            if (shareDialog != null && shareDialog.isShowing()) {
                                shareDialog.dismiss();
                            }
                            loadPage();
                            floatEntrance = FloatButtonHelper.createEntrance(data.getData().getExt().getFloat_btn(), context);
                            if (isInChannel) {
                                MyApplication.getBus().post(new FloatEntranceHolder(floatEntrance));
                            } else {
                                FloatButtonHelper.showEntrance(floatEntrance, (FrameLayout) getView());
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * getArguments must be set, which the factory methods always do. Missing keys fall back:
     * toolbar true, back false, and ints and is_in_channel false or 0. The tag makes events unique
     * per instance; for example, millis 12345 with title "News" gives "12345News".
     */
    public final void readArguments() {
        context = getActivity();
        Bundle bundle = getArguments();
        url = bundle.getString("url");
        title = bundle.getString("title");
        showToolbar = bundle.getBoolean("show_toolbar", true);
        showBack = bundle.getBoolean("show_back", false);
        originalTitle = title;
        webViewTag = System.currentTimeMillis() + title;

        tabId = bundle.getInt("tab_id");
        channelId = bundle.getInt("channel_id");
        isInChannel = bundle.getBoolean("is_in_channel");
    }

    /**
     * Bus registration and tagging sit in a try block so that a registration error does not stop
     * the view setup that follows. A double tap on the bar's center triggers the same refresh as
     * pulling down, and the long-press image menu is created here for use in initWebView.
     */
    public final void initViews() {
        try {
            MyApplication.getBus().register(this);
            // The tag set on the WebView is the same key that event handlers compare against, so
            // code holding only the WebView can tag its events.
            webView.setTag(webViewTag);
            refreshTabBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showToolbar) {
            mainTabBar.setVisibility(View.VISIBLE);
        } else {
            mainTabBar.setVisibility(View.GONE);
        }
        mainTabBar.setOnCenterDoubleClickListener(new OnCenterDoubleClickListener() {
            @Override
            public void onCenterDoubleClick() {
                refresh();
            }
        });
        imageMenu = new SaveImageDialog(getContext());
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
    }

    /**
     * Refreshes the bar's avatar when an EndMarkerItem event arrives; it is delivered on the main
     * thread.
     */
    public void onEventMainThread(EndMarkerItem endMarkerItem) {
        refreshTabBar();
    }

    /**
     * With no tab configuration, builds a default bar: center title option 2, a left back button
     * (option 100) only when showBack is set, and two right-side entrances. Their direct links are
     * the app's pinyin scheme followed by "://scan" and "://showsharedialog"; these names are the
     * ones IndexedTextEvent and RangeEvent show or hide later. The share button always calls
     * shareCurrentPage.
     */
    @Override
    public void bindModule(Module tabData) {
        if (mainTabBar != null){
            if (tabData == null) {
                Module module = new Module();
                Center center = new Center();
                center.setCenter_option(2);
                center.setTitle(title);
                module.setCenter(center);
                if (showBack){
                    Left left = new Left();
                    left.setLeft_option(100);
                    module.setLeft(left);
                    mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back first walks the WebView history and finishes the host activity
                            // only when there is none left.
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                }
                Right right = new Right();
                List<Entrance> flat_entrances = new ArrayList<>();
                Entrance scanEntrance = new Entrance();
                scanEntrance.setIcon("scan_normal");
                scanEntrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin)+"://scan");
                flat_entrances.add(scanEntrance);
                Entrance shareEntrance = new Entrance();
                shareEntrance.setIcon("icon_share_expend");
                shareEntrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://showsharedialog");
                flat_entrances.add(shareEntrance);
                right.setFlat_entrances(flat_entrances);
                module.setRight(right);
                tabData = module;
            }
            mainTabBar.bindModule(tabData);
            mainTabBar.setOnShareClickListener(new ShareClickListener() {
                @Override
                public void onShareClick() {
                    shareCurrentPage();
                }
            });
        }
    }
    @Override
    public View getScrollView() {
        return webView;
    }

    /**
     * Ignored while a refresh is already spinning. The spinner is shown at once, and the actual
     * reload runs 300 ms later through the same path as a pull gesture.
     */
    @Override
    public void refresh() {
        if (webView != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefreshRequested();
                }
            }, 300);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_system_webview;
    }

    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }

    /**
     * Reloads the address the WebView is showing now through loadPage, so cookies and share fields
     * are reset as on a fresh load. shareDialog must already exist, which initWebView guarantees
     * before any refresh can be triggered.
     */
    public final void onRefreshRequested() {
        reloadPending = true;
        shareDialog.dismiss();
        url = webView.getUrl() + "";
        loadPage();
    }


    /**
     * Returns whether the back press was consumed by WebView history, so the host can decide
     * whether to handle it itself.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Exposes the refresh layout, for example to a host that coordinates nested scrolling.
     */
    public ViewGroup getSwipeContainer() {
        return swipeRefreshLayout;
    }


    /**
     * Sends the page being left as the Referer header, which loadUrl would not otherwise add for
     * app-started loads.
     */
    public final void loadUrlWithReferer(String url) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", webView.getUrl() + "");
        webView.loadUrl(url + "", extraHeaders);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_webview;
    }

    @Override
    public void onFirstShow() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void onVisible() {
    }

    /**
     * Shared between onShowFileChooser and the photo dialog listeners; see createPhotoDialog for
     * how the order of setting it and dismissing decides whether null is sent.
     */
    public boolean needToSetNull = true;

    /**
     * Pull-to-refresh starts off until the scroll callback sees the top. The share dialog is built
     * before anything can share or refresh. The stock user agent is captured before the custom one
     * is applied, so UserAgentUtils can rebuild it for each URL. Text zoom is fixed at 100
     * percent. Two separate WebAppInterface instances are exposed as QFNew and QFH5; onDestroy
     * removes both names. Caching is off, and the method ends by starting the first load.
     */
    public final void initWebView() {
        swipeRefreshLayout.setEnabled(false);
        ShareDialog.Builder builder = new ShareDialog.Builder(context, shareSource);
        builder.setBack(true);
        builder.setRefresh(true);
        shareDialog = builder.build();

        final WebSettings webSetting = webView.getSettings();
        userAgent = webSetting.getUserAgentString();
        webSetting.setTextZoom(100);
        videoChromeClient = new FileChooserChromeClient(rel_novideo, video_fullView, null, webView);

        // 设置第三方Cookie
        SystemCookieUtil.setAcceptThirdPartyCookies(webView);
        webView.setDebug(MyApplication.isWebViewDebug())
                .setUserAgent(UserAgentUtils.buildUserAgent(url, userAgent))
                .setDefaultWebViewClient(true)
                .setDefaultWebChromeClient(false)
                .setCacheMode(WebSettings.LOAD_NO_CACHE)
                .setCustomWebVideoChromeClient(videoChromeClient)
                .addJSInterface(new WebAppInterface((BaseActivity) getActivity(), webView, true), "QFNew")
                .addJSInterface(new WebAppInterface((BaseActivity) getActivity(), webView, true), "QFH5")
                .setOnScrollChangedCallBack(new OnScrollChangedCallBack() {
                    // Pull-to-refresh is allowed only at the very top (t of 0 or 1). Scrolling to
                    // t of 240, for example, disables it, so a drag upward inside the page is not
                    // taken as a refresh.
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        Logger.debug("onScrollChanged", "l==>" + l + "\nt==>" + t + "\noldl==>" + oldl + "\noldt==>" + oldt);
                        Logger.debug("onScrollChanged", "");
                        if (t <= 1) {
                            setRefreshEnabled(true);
                        } else {
                            setRefreshEnabled(false);
                        }
                    }
                })
                .setWebiewCallBack(new WebviewCallBack() {
                    @Override
                    public void onJsAlert(WebView view, String url, final String message, final JsResult result) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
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
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        pageLoaded = true;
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
                        if (!TextUtils.isEmpty(webView.getUrl())){
                             SystemWebViewFragment.this.url = webView.getUrl();
                        }
                        if (needsReload && webView.getUrl() != null) {
                            needsReload = false;
                        }
                        if (reloadPending){
                            reloadPending = false;
                        }
                    }

                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        super.onProgressChanged(view, progress);
                        Logger.log(url + "progress===>" + progress);
                        if (progressbar != null) {
                            if (progress <= 80) {
                                progressbar.setProgress(80);
                            } else if (progress <= 90) {
                                progressbar.setProgress(90);
                            } else {
                                progressbar.setProgress(100);
                            }

                            if (progress == 100) {
                                progressbar.setVisibility(View.GONE);
                            } else {
                                progressbar.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    @Override
                    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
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
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        Logger.info("onReceivedTitle", title + "");
                        if (!StringUtils.isEmpty(title)) {
                            shareTitle = title;
                            if (urlChangeListener != null) {
                                urlChangeListener.onUrlChanged(view.getUrl());
                            }
                        }
                        if (mainTabBar != null && TextUtils.isEmpty(mainTabBar.getTitle())) {
                            if (StringUtils.isEmpty(title) || TextUtils.isEmpty(webView.getUrl()) || webView.getUrl().contains(title)) {
                                if (StringUtils.isEmpty(SystemWebViewFragment.this.title)){
                                    SystemWebViewFragment.this.title = originalTitle;
                                }
                                mainTabBar.setTitle(originalTitle);
                            }else {
                                SystemWebViewFragment.this.title = title + "";
                                mainTabBar.setTitle(SystemWebViewFragment.this.title);
                            }
                        }

                    }
                })
                .setShouldInterceptRequestInterface(new ShouldInterceptRequestInterface() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    String newUrl = request.getUrl().toString() + "";
                                    SystemCookieUtil.syncBBSCookie(context, newUrl, webView);
                                }
                            }
                        });
                        return null;
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    SystemCookieUtil.syncBBSCookie(context, url + "", webView);
                                }
                            }
                        });
                        return null;
                    }
                })
                .setShouldOverrideUrlLoadingInterface(new ShouldOverrideUrlLoadingInterface() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Logger.debug("bbbbb", url + "");
                        webView.getSettings().setUserAgentString(UserAgentUtils.buildUserAgent(url, SystemWebViewFragment.this.userAgent));
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                            AppUtils.openUri(context, url, false);
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            SystemWebViewFragment.this.url = url;
                            loadPage();
                            if (urlChangeListener != null)
                                urlChangeListener.onUrlChanged(SystemWebViewFragment.this.url);
                        } else {
                            try {
                                if (!StringUtils.isEmpty(url)) {
                                    resolveExternalUrl(url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Logger.debug("aaaa", request.getUrl().toString() + "");
                        String url = request.getUrl().toString() + "";
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                            return true;
                        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                            AppUtils.openUri(context, url, false);
                            return true;
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            SystemWebViewFragment.this.url = url;
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                loadPage();
                            }
                            if (urlChangeListener != null) {
                                urlChangeListener.onUrlChanged(SystemWebViewFragment.this.url);
                                return false;
                            }
                        } else {
                            try {
                                if (!StringUtils.isEmpty(url)) {
                                    resolveExternalUrl(url);
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
                    }
                })
                .build();

        // Downloads are handed to whatever app can view the URL; when no activity resolves, the
        // download is silently dropped.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                        long contentLength) {
                Uri uri = Uri.parse(url + "");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        // A long press on an image offers the save dialog for its URL. Returning false leaves the
        // press to the default handling as well.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String downUrl = result.getExtra();
                    imageMenu.show(downUrl);
                }
                return false;
            }
        });
        loadPage();
    }


    /**
     * Pending single-Uri chooser callback; cleared once onActivityResult answers request code 1.
     */
    public ValueCallback<Uri> fileCallbackUri;
    /**
     * Pending multi-Uri chooser callback; answered either by the photo dialog with null or by
     * onActivityResult, then cleared.
     */
    public ValueCallback<Uri[]> fileCallbackUris;

    @Override
    public void onResume() {
        if (webView != null) {
            webView.resumeTimers();
            // JavaScript is turned back on here because onStop turns it off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        }
        refreshTabBar();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // pauseTimers is process-wide, so pausing here also stops timers in every other
            // WebView of the app until a resumeTimers call.
            webView.pauseTimers(); //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
        }
        super.onPause();
    }


    /**
     * Refuses until onPageFinished has run, then opens the share dialog with whatever the page
     * set, with defaults from prepareShareData. The dialog's refresh action reloads the page
     * through onRefreshRequested.
     */
    public void shareCurrentPage() {
        if (!pageLoaded) {
            Toast.makeText(getActivity(), "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        //prepare share data
        prepareShareData();
        if (shareDialog == null) {
            return;
        }
        ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareLink, shareContent, shareImageUrl, shareSource, shareSubType, shareCurrentUrl, webView.getUrl() + "", wxParams, shareWord);
        shareDialog.showShare(shareEntity, shareBitmap);
        shareDialog.setListener(new ShareActionListener() {
            @Override
            public void onRefresh() {
                SystemWebViewFragment.this.onRefreshRequested();
            }
        });
    }


    /**
     * Request code 1 answers the single-Uri chooser. Other codes go to super unless a multi-Uri
     * callback is pending or the code is 621. Code 3 gives one camera file, and code 2 gives every
     * image selected in the app-wide list, each compressed first. Code 621 returns a picked
     * location to a page callback: the name "显示位置" means nothing was picked (status 2); otherwise,
     * status 1 carries address, latitude and lontitude. A cancelled result or code 621 leaves
     * results null, so a pending file input receives null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 1) {
            if (null == fileCallbackUri) return;
            // A cancelled pick or an empty intent gives the page null, which it treats as no file.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            fileCallbackUri.onReceiveValue(result);
            Logger.debug("onActivityResult==>", result + "");
            fileCallbackUri = null;
            return;
        }

        if (fileCallbackUris == null && requestCode != 621) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        Uri[] results = null;
        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            // 拍照
            if (requestCode == 3) {
                if (intent != null) {
                    String path = intent.getStringExtra("photo_path");
                    if (!path.equals("")) {
                        results = new Uri[]{FileUris.toUri(new File(path))};
                    }
                }
            } else if (requestCode == 2) {

                //相册
                List<String> list = new ArrayList<String>();
                // The selection is copied and then cleared at once, so a later pick does not see
                // these paths again.
                list.addAll(MyApplication.getmSeletedImg());
                MyApplication.removemSeletedImg();
                if (list.size() > 0) {
                    // The array has one slot per selected path; a slot stays null when its path is
                    // empty.
                    results = new Uri[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        String path = list.get(i);
                        if (!StringUtils.isEmpty(path)) {
                            results[i] = FileUris.toUri(new File(BitmapFileUtils.compressImage(path)));
                        }

                    }

                }
            } else if (requestCode == 621 && intent != null) {
                String address = intent.getExtras().getString("poi_name");
                String latitude = intent.getExtras().getString("latitude", "");
                String lontitude = intent.getExtras().getString("lontitude", "");

                String jsCallbackName = intent.getExtras().getString("jsCallbackName", "");
                if (!TextUtils.isEmpty(jsCallbackName)) {
                    if (address.equals("显示位置")) {  //没选择位置
                        JSONObject object = new JSONObject();
                        object.put("error", "未选择位置");
                        FunctionCallback.callBack(webView, 2, object.toString(), jsCallbackName);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("address", address);
                        object.put("latitude", latitude);
                        object.put("lontitude", lontitude);
                        FunctionCallback.callBack(webView, 1, object.toString(), jsCallbackName);
                    }
                }
            }


        }
        // Answered last and cleared, so a later chooser is not blocked by this one.
        if (fileCallbackUris != null) {
            fileCallbackUris.onReceiveValue(results);
            fileCallbackUris = null;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * JavaScript is switched off while the fragment is stopped, and onResume switches it back on.
     */
    @Override
    public void onStop() {
        if (webView != null) {
            //停用javascript
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
        super.onStop();
    }

    /**
     * Unregisters from the bus first so that no event reaches a destroyed WebView. The JS
     * interfaces and child views are removed before destroy, and errors are swallowed so that
     * super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().unregister(this);
            }
            if (webView != null) {
                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 125 opens the scanner activity with type 0 only if the first permission was
        // granted; otherwise the user gets a toast.
        if (requestCode == 125) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The page asked to reload itself; this goes through loadPage, so settings and cookies are
     * checked again.
     */
    public void onEvent(RefreshPageEvent refreshPageEvent) {
        if (!webViewTag.equals(refreshPageEvent.getTag())) {
            return;
        }
        Logger.debug("onEvent", "收到QfH5_RefreshEvent");
        loadPage();
    }

    /**
     * When the event's order id equals the pending one from PaiDetailItem, result code 9000
     * reports order_id, the stashed cash and desc, and gold 0. Any other code passes that code as
     * the status with an error message. The pending values are then cleared. Note that an order id
     * of 0 matches when nothing is pending. Other orders get order_id alone after 200 ms on code
     * 9000, or the error at once otherwise.
     */
    public void onEvent(final PayResultEvent payResultEvent) {
        if (!webViewTag.equals(payResultEvent.getTag())) {
            return;
        }
        if (pendingOrderId == payResultEvent.getOrderId()) {
            if (payResultEvent.getResultCode() == 9000) {
                JSONObject object = new JSONObject();
                object.put("order_id", payResultEvent.getOrderId());
                object.put("cash", pendingCash);
                object.put("gold", 0);
                object.put("desc", pendingDesc);
                FunctionCallback.callBack(webView, 1, object.toString(), payResultEvent.getCallbackName());
            } else {
                JSONObject object = new JSONObject();
                object.put("error", payResultEvent.getErrorMessage());
                FunctionCallback.callBack(webView, payResultEvent.getResultCode(), object.toString(), payResultEvent.getCallbackName());
            }
            pendingOrderId = 0;
            pendingDesc = "";
            pendingCash = 0.0f;
            return;
        }
        if (payResultEvent.getResultCode() == 9000) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    object.put("order_id", payResultEvent.getOrderId());
                    FunctionCallback.callBack(webView, 1, object.toString(), payResultEvent.getCallbackName());
                }
            }, 200);
        } else {
            JSONObject object = new JSONObject();
            object.put("error", payResultEvent.getErrorMessage());
            FunctionCallback.callBack(webView, payResultEvent.getResultCode(), object.toString(), payResultEvent.getCallbackName());
        }
    }

    /**
     * Logs before the tag check, so the log line appears for every instance. One fixed marker
     * content means the scan was cancelled (status 2); any other content is returned as the scan
     * result (status 1).
     */
    public void onEvent(CaptureEvent captureEvent) {
        Logger.debug("onCaptureEvent", "收到了onCaptureEvent" + captureEvent.getContent());
        if (!webViewTag.equals(captureEvent.getTag())) {
            return;
        }
        if (!captureEvent.getContent().equals("quadalio##1024")) {
            JSONObject object = new JSONObject();
            object.put("content", captureEvent.getContent());
            FunctionCallback.callBack(webView, 1, object.toString(), captureEvent.getCallbackName());
        } else {
            JSONObject object = new JSONObject();
            object.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, object.toString(), captureEvent.getCallbackName());
        }
    }

    /**
     * On success, returns uid, name, avatar, device id and phone with status 1, then reloads the
     * page so it picks up the new session. On failure, returns status 0, and the message depends
     * on whether BindTypeHelper reports type 0 or another bind type.
     */
    public void onEvent(BindMobileEvent bindMobileEvent) {
        if (!webViewTag.equals(bindMobileEvent.getTag())) {
            return;
        }
        JSONObject object = new JSONObject();
        if (bindMobileEvent.isSuccess()) {
            Logger.debug("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UserSession.getInstance().getUserId() + "";
            String userName = UserSession.getInstance().getUserName() + "";
            String face = UserSession.getInstance().getFaceUrl() + "";
            String deviceId = AppUtils.getDeviceId() + "";
            String phone = UserSession.getInstance().getPhone() + "";
            object.put("uid", uid);
            object.put("etUserName", userName);
            object.put("face", face);
            object.put("deviceid", deviceId);
            object.put("phone", phone);
            FunctionCallback.callBack(webView, 1, object.toString(), bindMobileEvent.getCallbackName());
            loadPage();
        } else {
            if (BindTypeHelper.getBindType() == 0) {
                object.put("error", "绑定手机失败");
            } else {
                object.put("error", String.format("绑定%s失败", getString(R.string.verify_mail)));
            }
            FunctionCallback.callBack(webView, 0, object.toString(), bindMobileEvent.getCallbackName());
            Logger.debug("QfH5_JumpBindMobileEvent", "bind fail");
        }
    }

    /**
     * Fields of this item carry a page request: name is the tag, title is the callback name, and
     * commentCount must be 3. With shareCount 1, viewCount 4 returns rating as rewardstep, while
     * viewCount 3 stashes status, rating and cover as the pending order for PayResultEvent.
     * shareCount 2 returns content as an error with status 2.
     */
    public void onEvent(PaiDetailItem paiDetailItem) {
        if (!paiDetailItem.getName().equals(webViewTag)) {
            return;
        }
        if (paiDetailItem.getCommentCount() == 3) {
            if (paiDetailItem.getShareCount() == 1) {
                if (paiDetailItem.getViewCount() == 4) {
                    JSONObject object = new JSONObject();
                    object.put("rewardstep", paiDetailItem.getRating());
                    FunctionCallback.callBack(webView, 1, object.toString(), paiDetailItem.getTitle());
                } else if (paiDetailItem.getViewCount() == 3) {
                    pendingOrderId = paiDetailItem.getStatus();
                    pendingCash = paiDetailItem.getRating();
                    pendingDesc = paiDetailItem.getCover();
                }
            } else if (paiDetailItem.getShareCount() == 2) {
                JSONObject object = new JSONObject();
                object.put("error", paiDetailItem.getContent() + "");
                FunctionCallback.callBack(webView, 2, object.toString(), paiDetailItem.getTitle());
            }
        }
    }

    /**
     * prefix holds the tag and suffix the callback name; count is returned as id with status 1.
     */
    public void onEvent(PrefixedCountEvent prefixedCountEvent) {
        if (!webViewTag.equals(prefixedCountEvent.getPrefix())) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("id", prefixedCountEvent.getCount());
        FunctionCallback.callBack(webView, 1, object.toString(), prefixedCountEvent.getSuffix());
    }

    /**
     * Reports only failure: when no user is logged in and the event names a callback, it is called
     * as name(0, {"error": ...}). The success path is handled by LoginEvent, which reloads the
     * page.
     */
    public void onEvent(WebviewLoginEvent loginEvent) {
        if (!loginEvent.getTag().equals(webViewTag)
                ) {
            return;
        }
        Logger.debug("onEvent", "收到WebviewLoginEvent");
        if (webView != null) {
            UserSession session = UserSession.getInstance();
            if (!session.isLoggedIn() && !TextUtils.isEmpty(loginEvent.getCallbackName())) {
                JSONObject object = new JSONObject();
                object.put("error", "登录失败");
                String url = "javascript:" + loginEvent.getCallbackName() + "(0," + object.toString() + ");";
                webView.loadUrl(url);
            }
        }
    }

    /**
     * The address picker was closed without a choice; the page gets status 0 and id 0.
     */
    public void onEvent(AddressCancelEvent addressCancelEvent) {
        if (!webViewTag.equals(addressCancelEvent.getTag())) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("id", 0);
        FunctionCallback.callBack(webView, 0, object.toString(), addressCancelEvent.getFunctionName());
    }

    public void onEvent(UnsupportedEvent unsupportedEvent) {
        try {
            if (!unsupportedEvent.getTag().equals(webViewTag)) {
                return;
            }
            unsupportedEvent.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    public void onEvent(UpdateUserInfoEvent updateUserInfoEvent) {
        refreshTabBar();
    }

    /**
     * Not filtered by tag, so every live instance answers; the payload's title is used as the
     * callback name, and the packet list is serialized to JSON with status 0.
     */
    public void onEvent(RedPacketPayload redPacketJsEntity) {
        try {
            List<RedPacketJsEntity> packets = redPacketJsEntity.getPackets();
            FunctionCallback.callBack(webView, 0, JSON.toJSON(packets).toString(), redPacketJsEntity.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEvent(UnsupportedActionEvent actionEvent) {
        if (!actionEvent.getTag().equals(webViewTag)) {
            return;
        }
        if (PermissionHelper.checkGpsPermission(getActivity())) {
            try {
                actionEvent.getDescription();
            } catch (Exception e) {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            throw null;
        }
    }

    /**
     * Same as shareCurrentPage but started by the page, and without the check for a finished load.
     */
    public void onEvent(EmptyEvent emptyEvent) {
        if (!emptyEvent.getTag().equals(webViewTag)) {
            return;
        }
        try {
            prepareShareData();
            if (shareDialog == null) {
                return;
            }
            ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareLink, shareContent, shareImageUrl, shareSource, shareSubType, shareCurrentUrl, webView.getUrl() + "", wxParams, shareWord);
            shareDialog.showShare(shareEntity, shareBitmap);
            shareDialog.setListener(new ShareActionListener() {
                @Override
                public void onRefresh() {
                    SystemWebViewFragment.this.onRefreshRequested();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not filtered by tag, so every live instance reloads after a login. url is first synced to
     * the page showing now, and true makes the settings-wait path call webView.reload().
     */
    public void onEvent(LoginEvent loginEvent) {
        Logger.debug("onEvent", "收到LoginEvent");
        if (webView != null) {
            if (!StringUtils.isEmpty(webView.getUrl()))
                url = webView.getUrl();
            loadWithBaseSettings(true);
        }
    }

    /**
     * Duration 1 turns the share dialog's picture mode on, and any other value turns it off.
     */
    public void onEvent(DurationEvent durationEvent) {
        if (!durationEvent.getTag().equals(webViewTag)) {
            return;
        }

        Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + durationEvent.getDuration());
        if (durationEvent.getDuration() == 1) {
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
     * Index 1 turns the share dialog's link mode on, and any other value turns it off.
     */
    public void onEvent(IndexEvent indexEvent) {
        if (!indexEvent.getTag().equals(webViewTag)) {
            return;
        }

        Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>hide:" + indexEvent.getIndex());
        if (indexEvent.getIndex() == 1) {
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
     * Share success report. It is not filtered by tag but needs a callback name from WxShareEvent,
     * and it only reaches the page when shareCallbackEnabled is set. It is delayed 500 ms and
     * carries the event code as type with status 1.
     */
    public void onEvent(final CodeEvent codeEvent) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        Logger.debug("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + codeEvent.getCode());
                        JSONObject object = new JSONObject();
                        object.put("type", codeEvent.getCode());
                        if (shareCallbackEnabled) {
                            FunctionCallback.callBack(webView, 1, object.toString(), shareCallbackName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Share failure counterpart of the CodeEvent handler; the event's url value is sent as the
     * error text with status 0 after 500 ms.
     */
    public void onEvent(final UrlEvent urlEvent) {
        if (StringUtils.isEmpty(shareCallbackName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + urlEvent.getUrl());
                    JSONObject object = new JSONObject();
                    object.put("error", urlEvent.getUrl() + "");
                    if (shareCallbackEnabled) {
                        FunctionCallback.callBack(webView, 0, object.toString(), shareCallbackName);
                    }
                }
            }, 500);
        }
    }

    /**
     * subtitle holds the tag, title the callback name, and description the ready JSON payload sent
     * with the event's status. An empty payload sends nothing.
     */
    public void onEvent(GenericJsEvent genericEvent) {
        if (!genericEvent.getSubtitle().equals(webViewTag)) {
            return;
        }

        Logger.debug("webview", "收到JsUploadEvent==》" + genericEvent.getTitle());
        if (!TextUtils.isEmpty(genericEvent.getDescription())) {
            FunctionCallback.callBack(webView, genericEvent.getStatus(), genericEvent.getDescription(), genericEvent.getTitle());
        }
    }

    /**
     * Fills only missing share fields: link from the current URL, title "详情", content copied from
     * the title, and a screenshot of rel_root. shareCurrentUrl is also replaced when the page sent
     * the string "undefined". For example, with only a title "A" set, content becomes "A" and the
     * link becomes the page URL.
     */
    public final void prepareShareData() {
        if (StringUtils.isEmpty(shareLink)) {
            shareLink = webView.getUrl();
        }
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = "详情";
        }
        if (StringUtils.isEmpty(shareContent)) {
            shareContent = shareTitle + "";
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }
        if (shareBitmap == null) {
            shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
        }
        if (StringUtils.isEmpty(shareCurrentUrl) || shareCurrentUrl == null ||
                shareCurrentUrl.equals("undefined")) {
            shareCurrentUrl = webView.getUrl() + "";
        }

    }

    /**
     * 发布本地圈子成功或失败
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        // Does nothing unless a page registered a callback through PaiCallbackEvent; success
        // returns the new post id as sid together with the current uid.
        if (TextUtils.isEmpty(paiCallbackName)) return;
        String sid = event.getId() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject object = new JSONObject();
        object.put("sid", sid);
        object.put("uid", uid);
        FunctionCallback.callBack(webView, 1, object.toString(), paiCallbackName);
        Logger.debug("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * Failure counterpart; the message starts with the configured name for local posts from
     * ConfigHelper, and the status is 0.
     */
    public void onEvent(StateEvent event) {
        if (TextUtils.isEmpty(paiCallbackName)) return;
        JSONObject object = new JSONObject();
        String message = ConfigHelper.getPaiName(context) + "发布失败";
        object.put("error", message + "");
        FunctionCallback.callBack(webView, 0, object.toJSONString(), paiCallbackName);
        Logger.debug("UploadPaiFailedEvent", "本地圈发布失败");
    }

    /**
     * 发布贴子成功或失败
     */
    public void onEvent(UploadPublishForumSuccessEvent event) {
        // Needs a callback name from ForumCallbackEvent; returns tid, fid, title and the current
        // uid with status 1.
        if (TextUtils.isEmpty(forumCallbackName)) return;
        String tid = event.getTid() + "";
        String fid = event.getFid() + "";
        String title = event.getTitle() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject object = new JSONObject();
        object.put("tid", tid);
        object.put("fid", fid);
        object.put("title", title);
        object.put("uid", uid);
        FunctionCallback.callBack(webView, 1, object.toString(), forumCallbackName);
        Logger.debug("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    public void onEvent(CounterEvent event) {
        // Forum post failure; reported with status 2, not the 0 used for local-post failures.
        if (TextUtils.isEmpty(forumCallbackName)) return;
        JSONObject object = new JSONObject();
        object.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, object.toString(), forumCallbackName);
        Logger.debug("UploadForumFailedlEvent", "帖子发布失败");
    }


    /**
     * 赠送礼物成功或失败
     */
    public void onEvent(GiftItem giftItem) {
        // Position 1 means the gift was sent: count is returned as order_id, together with the
        // gift's name and number, with status 1. Any other position returns an empty object with
        // status 0. label holds the callback name.
        if (!webViewTag.equals(giftItem.getTag())) {
            return;
        }

        JSONObject object = new JSONObject();


        if (giftItem.getPosition() == 1) {
            object.put("order_id", giftItem.getCount());
            object.put("name", giftItem.getDisplay().getGiftName());
            object.put("num", giftItem.getDisplay().getGiftCount());
            FunctionCallback.callBack(webView, 1, object.toString(), giftItem.getLabel());
            Logger.debug("赠送礼物成功");
        } else {
            FunctionCallback.callBack(webView, 0, object.toString(), giftItem.getLabel());
            Logger.debug("赠送礼物失败");
        }

    }

    /**
     * text holds the tag; index 0 hides the bar's scan entrance, and any other index shows it,
     * using the name given in bindModule.
     */
    public void onEvent(IndexedTextEvent indexedTextEvent) {
        if (!indexedTextEvent.getText().equals(webViewTag)) {
            return;
        }
        if (indexedTextEvent.getIndex() == 0) {
            mainTabBar.getRightView().hideEntrance("scan");
        } else {
            mainTabBar.getRightView().showEntrance("scan");
        }
    }

    /**
     * Hands the page's video upload to the upload service; the extras carry the page tag, callback
     * name and options, so the results can be routed back to this page.
     */
    public void onEvent(JsUploadEditVideoEvent event) {
        if (!event.getTag().equals(webViewTag)) {
            return;
        }
        Logger.debug("SystemWebViewFragment", "收到JsUploadEditVideoEvent");
        Intent intent = new Intent();
        intent.putExtra("JSTYPE", event.getJsType());
        intent.putExtra("JSCALLBACKNAME", event.getFunctionName() + "");
        intent.putExtra("JsUploadOptions", event.getJsUploadOptions());
        intent.putExtra("WEBVIEW_TAG", event.getTag());
        intent.putExtra("VIDEOPATH", event.getVideoPath());
        intent.putExtra("ISFROMJS", true);
        UploadHelper.startUploadService(getActivity(), intent);
    }

    /**
     * Acts only when endIndex is 1; then startIndex 1 shows the bar's share entrance and any other
     * value hides it.
     */
    public void onEvent(RangeEvent rangeEvent) {
        if (!rangeEvent.getTag().equals(webViewTag)) {
            return;
        }
        Logger.debug("webview", "hideMenuEvent===>>hideMenu_value: " + rangeEvent.getStartIndex());
        if (rangeEvent.getEndIndex() == 1) {
            if (rangeEvent.getStartIndex() == 1) {
                mainTabBar.getRightView().showEntrance("showsharedialog");
            } else {
                mainTabBar.getRightView().hideEntrance("showsharedialog");
            }

        }
    }

    /**
     * Stores the callback name that the forum upload handlers answer.
     */
    public void onEvent(ForumCallbackEvent event) {

        if (!webViewTag.equals(event.getTag())) {
            return;
        }

        forumCallbackName = event.getCallbackName();
    }

    /**
     * Passes the page's button list and the WebView to the bottom reply bar, which handles those
     * buttons.
     */
    public void onEvent(ButtonListEvent event) {
        if (!event.getTag().equals(webViewTag)) {
            return;
        }
        List<EveryButtonData> mData = event.getButtonList();
        bottomReplayComponent.setData(mData, webView);
    }

    /**
     * Stamps this page's tag on the reply config before use. Full mode opens the comment activity
     * and returns its result with status 1 through callBackJsComment; otherwise, a reply sheet
     * opens in the child fragment manager.
     */
    public void onEvent(ReplyConfigEvent replyConfigEvent) {
        if (!replyConfigEvent.getTag().equals(webViewTag)) {
            return;
        }
        final ReplyConfig config = replyConfigEvent.getReplyConfig();
        config.webViewTag = webViewTag;
        if (config.isFull()) {
            JsFullCommentActivity.naveToActivity(getActivity(), config, new JsFullCommentActivity.JsCommentResultListener() {
                @Override
                public void onCommentResult(JsReplyData mDataBean) {
                    FunctionCallback.callBackJsComment(webView, 1, mDataBean, config.callBackName);
                }
            });
        } else {
            // 显示评论弹框
            new JsReplyView().showReply(getChildFragmentManager(), config, webView);
        }
    }

    /**
     * Another part of the app asks for the float entrance again, so the channel data is fetched
     * and loaded anew.
     */
    public void onEvent(FloatPlaceholder floatPlaceholder) {
        loadFloatEntrance();
    }

    /**
     * Decides what to do with a link whose scheme the WebView does not handle. The list of known
     * hosts comes from app settings; if it is empty, init data is fetched, stored, and checked
     * again. A failed or rejected fetch goes straight to the warning dialog.
     */
    public final void resolveExternalUrl(final String url) {
        final List<String> hijackHosts = AppSettingsManager.getInstance().getHijackHosts();
        if (hijackHosts == null || hijackHosts.isEmpty()) {
            ApiClient.create(HomeApi.class).getInitIndex().enqueue(new QfCallback<BaseEntity<InitIndexEntity>>() {
                @Override
                public void onFail(Call<BaseEntity<InitIndexEntity>> call, Throwable t, int code) {
                    SystemWebViewFragment.this.showHijackWarning(url);
                }

                @Override
                public void onOtherRet(BaseEntity<InitIndexEntity> data, int ret) {
                    SystemWebViewFragment.this.showHijackWarning(url);
                }

                @Override
                public void onSuc(BaseEntity<InitIndexEntity> data) {
                    try {
                        AppSettingsManager.getInstance().setInitIndex(data.getData());
                        SystemWebViewFragment.this.openExternalIfMatched(AppSettingsManager.getInstance().getHijackHosts(), url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                }
            });
        } else {
            openExternalIfMatched(hijackHosts, url);
        }
    }

    public final void openExternalIfMatched(List<String> hijackKeys, String link) {
        if (hijackKeys == null || hijackKeys.isEmpty()) return;
        for (int i = 0; i < hijackKeys.size(); i++) {
            if (!link.contains(hijackKeys.get(i))) continue;
            try {
                if (!TextUtils.isEmpty(link)) {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (PreferenceStore.getInstance().getBoolean("isShowHijack", true)) {
            showHijackWarning(link);
        }

    }

    /**
     * Checks the preference again because resolveExternalUrl's failure paths call this directly.
     * Any open warning is closed first, so at most one is on screen. "不再提醒" stores false under
     * isShowHijack, which stops all later warnings; the positive button opens the link externally.
     */
    public final void showHijackWarning(final String link) {
        if (!PreferenceStore.getInstance().getBoolean("isShowHijack", true)) {
            return;
        }
        if (hijackDialog != null && hijackDialog.isShowing()) {
            hijackDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("疑似发现网页被劫持链接");
        builder.setMessage("是否跳转到对应链接地址\n" + link);
        builder.setCancelable(true);
        builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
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
                    if (!TextUtils.isEmpty(link)) {
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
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
     * The listener is told about new addresses from onReceivedTitle and from both link-routing
     * handlers.
     */
    public void setUrlChangeListener(UrlChangeListener urlChangeListener) {
        this.urlChangeListener = urlChangeListener;
    }

    /**
     * The event's fields carry the page's share settings: nonceStr is the title, prepayId the
     * image URL, partnerId the link, sign the content, enabled the callback gate, appId the
     * callback name, packageName the current URL and timestamp the sub type. Values set here win
     * over prepareShareData defaults until the next loadCurrentUrl clears them.
     */
    public void onEvent(WxShareEvent event) {
        if (!event.getTag().equals(webViewTag)) return;
        shareTitle = event.getNonceStr() + "";
        shareImageUrl = event.getPrepayId() + "";
        shareLink = event.getPartnerId() + "";
        shareContent = event.getSign() + "";
        shareCallbackEnabled = event.getEnabled();
        shareCallbackName = event.getAppId();
        shareCurrentUrl = event.getPackageName();
        shareSubType = event.getTimestamp();
        wxParams = event.getWxParams();


        Logger.debug("QfH5_SetShareInfoEvent", "title: " + shareTitle + "; shareImageUrl: " + shareImageUrl + "; shareLink: " + shareLink + "; content: " + shareContent);
    }

    /**
     * Stores the share word that ShareHelper and ShareEntity carry. A non-empty word is confirmed
     * with status 1; an empty one is rejected with status 2, but it still replaces the stored
     * word.
     */
    public void onEvent(ShareWordEvent event) {
        if (!event.getTag().equals(webViewTag)) {
            return;
        }
        Logger.debug("webview", "收到QfH5_SetShareWordEvent==》" + event.getWord() + "\nJsCallbackName==>" + event.getCallbackName());
        shareWord = event.getWord();
        shareWordCallbackName = event.getCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            FunctionCallback.callBack(webView, 1, "", shareWordCallbackName);
        } else {
            JSONObject object = new JSONObject();
            object.put("error", "口令不能为空哦");
            FunctionCallback.callBack(webView, 2, object.toString(), shareWordCallbackName);
        }
    }

    /**
     * Callback for address changes, set by the host through setUrlChangeListener; it receives the
     * new URL string.
     */
    public interface UrlChangeListener {
        void onUrlChanged(String newUrl);
    }
}
