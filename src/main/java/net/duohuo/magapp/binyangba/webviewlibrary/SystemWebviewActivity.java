/*
 * Hosts a web page inside a custom WebView and bridges it to native features. initData reads the
 * target URL from a deep link or intent extras; then initPageViews binds the toolbar, and
 * setupWebView configures the view, installs the JS interface objects and starts the first load
 * through refresh, reloadPage and loadUrl. Calls from the page come back as objects on the
 * application bus, which the onEvent overloads receive. Most of them ignore any event whose tag
 * differs from this page's tag, and many answer through FunctionCallback.callBack with a status
 * code, a JSON payload and a callback name supplied by the page. Share data, pending callback
 * names and a pending order live in fields that several handlers read and reset. File uploads go
 * through a chooser dialog, a picker or a camera activity, and the results are delivered in
 * onActivityResult.
 */
package net.duohuo.magapp.binyangba.webviewlibrary;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.androidwebview.CustomWebVideoChromeClient;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.androidwebview.ShouldInterceptRequestInterface;
import com.wangjing.androidwebview.ShouldOverrideUrlLoadingInterface;
import com.wangjing.androidwebview.WebviewCallBack;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import app.database.DaoManager;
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

import app.api2.ChatGroupApi;
import app.api2.HomeApi;
import app.event.upload.CounterEvent;
import app.event.LoginEvent;
import app.event.SectionItem;
import app.event.WebviewLoginEvent;
import app.gift.model.GiftItem;
import app.core.base.common.event.js.AddressSelectedEvent;
import app.jsevent.ButtonListEvent;
import app.jsevent.CodeEvent;
import app.jsevent.DurationEvent;
import app.jsevent.EmptyEvent;
import app.jsevent.GenericJsEvent;
import app.core.base.common.event.js.HideMenuEvent;
import app.jsevent.IndexEvent;
import app.jsevent.JsUploadEditVideoEvent;
import app.jsevent.MessageEvent;
import app.jsevent.PaiCallbackEvent;
import app.jsevent.PathEvent;
import app.core.base.common.event.js.PostCallbackEvent;
import app.jsevent.ProgressEvent;
import app.core.base.common.event.js.RefreshEvent;
import app.jsevent.ReplyConfigEvent;
import app.core.base.common.event.js.SetShareInfoEvent;
import app.jsevent.ShareWordEvent;
import app.jsevent.SingleValueEvent;
import app.jsevent.TextEvent;
import app.jsevent.ToggleEvent;
import app.jsevent.UrlEvent;
import app.jsevent.VolumeEvent;
import app.jsevent.stub.UnsupportedActionEvent;
import app.jsevent.stub.UnsupportedEvent;
import app.forum.post.PageInfo;
import app.model.bean.ItemInfo;
import app.profile.RedPacketPayload;
import app.profile.TagBadge;
import app.model.pai.PaiDetailItem;
import app.event.upload.PostUpdatedEvent;
import app.event.upload.StateEvent;
import app.event.CaptureEvent;
import app.event.upload.UploadPaiSuccessEvent;
import app.localdb.LocalDbHelper;
import app.localdb.LocationHelper;
import app.api.UserApi;
import app.util.StatusListener;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.SaveImageDialog;
import app.ui.dialog.ShareDialog;
import app.ui.share.ShareCallback;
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

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.JsFullCommentActivity;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.HostManager;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishActivity;
import net.duohuo.magapp.binyangba.entity.BaseIntEntity;
import net.duohuo.magapp.binyangba.entity.EveryButtonData;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.JsReplyData;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.reward.AddressCancelEvent;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.WebviewTitleEntity;
import net.duohuo.magapp.binyangba.js.AndroidJsUtil;
import net.duohuo.magapp.binyangba.js.FunctionCallback;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.wedgit.custom.BottomReplayComponent;
import net.duohuo.magapp.binyangba.wedgit.custom.JsReplyView;
import net.duohuo.magapp.binyangba.wedgit.custom.ReplyConfig;
import net.duohuo.magapp.binyangba.wedgit.dialog.PhotoDialog;

/**
 * WebView页面 系统浏览器
 */

public class SystemWebviewActivity extends BaseActivity {


    /**
     * Address of the page shown. It is filled from the intent, replaced on each in-app navigation
     * and by handlePageFinished, and is also the key for the saved scroll state. An empty value at
     * start leaves only the empty view.
     */
    public String url = null;
    public String title;
    public boolean findPassword = false;
    /**
     * When true, leaving the last page opens the main tab instead of only finishing. A deep link
     * sets it when this activity is the task root.
     */
    public boolean goToMain = false;
    /**
     * Set on every back navigation, and cleared by handlePageFinished as soon as the view reports
     * a URL.
     */
    public boolean backPressed = false;
    public boolean firstRenzheng;
    /**
     * These ids are passed on to ClassifyPublishActivity when a TextEvent closes a page that was
     * opened with first_renzheng.
     */
    public int categoryId;
    public int groupId;
    public String jsTitle;
    public UserApi<BaseIntEntity> adapter;
    public ProgressDialog progressDialog;
    /**
     * Callback name registered by PostCallbackEvent. The post success, failure and cancel handlers
     * stay silent while it is empty.
     */
    public String postCallbackName;
    /**
     * When not empty, it is posted as a PathEvent each time the page closes, whether by back, the
     * close button or a TextEvent.
     */
    public String newFunctionName;
    public String tag;
    /**
     * Order id, description and cash stored by a PaiDetailItem event. The next TagBadge with the
     * same order id consumes them, reports them to the page and resets all three to 0, "" and 0.
     */
    public int pendingOrderId;
    public String pendingDesc;
    public float pendingCash;
    /**
     * Callback name set by PaiCallbackEvent. The upload success and failure handlers report to it,
     * and do nothing while it is empty.
     */
    public String shareCallbackName;
    public String shareWord;
    /**
     * Callback name from SetShareInfoEvent. Share result events report to it, and only when
     * fromNewJs is true.
     */
    public String shareFunctionName;
    public String shareWordCallbackName;
    public boolean fromMianzeNotice = false;
    /**
     * The share fields are set by SetShareInfoEvent, filled with page defaults by prepareShareData
     * when blank, and cleared by resetPageState whenever a new URL loads.
     */
    public String shareTitle;
    public String shareLink;
    public String shareContent;
    public String shareImageUrl;
    public Bitmap shareBitmap;
    public int shareType;
    public String shareDirectUrl;
    public String userAgent;
    public WxParams wxParams;
    public String locationCallbackName;
    /**
     * Read from the intent with "" appended, so a missing extra becomes the text "null". The value
     * "wxPay" hides the toolbar, changes how the URL is requested and closes the page once the
     * user returns.
     */
    public String comeType = "";
    /**
     * Set in onPause while comeType is "wxPay". The next onResume sees it, clears it and finishes
     * the activity.
     */
    public boolean wxPayReturned = false;
    public boolean showClearWalletNotice = false;
    /**
     * Decides whether dismissing the chooser dialog cancels the pending file request. The button
     * handlers clear it first, so the callback survives until onActivityResult answers it.
     */
    public boolean clearCallbackOnDismiss = true;
    /**
     * Source value passed to the share dialog and to the ShareEntity built from the icon or from
     * an EmptyEvent.
     */
    public int shareFrom = 3;
    /**
     * Kept so that a new hijack warning first dismisses one that is still showing.
     */
    public AlertDialog hijackDialog;
    public PhotoDialog photoDialog;
    /**
     * Time of the last accepted toolbar refresh, used to drop taps less than a second apart.
     */
    public long lastRefreshTime;
    /**
     * False from reloadPage until handlePageFinished. The share icon refuses to open while it is
     * false.
     */
    public boolean pageLoaded = false;
    /**
     * Set from SetShareInfoEvent. CodeEvent and UrlEvent report share results to the page only
     * when it is true.
     */
    public boolean fromNewJs = false;


    /**
     * One-shot flag set after login. handlePageFinished clears it and reloads once more.
     */
    public boolean reloadOnPageFinished = false;
    /**
     * Titles remembered per page URL and searched by exact URL in findTitleIndex. MessageEvent and
     * handlePageFinished add entries, and MessageEvent updates them in place.
     */
    public List<WebviewTitleEntity> titleEntities = new ArrayList<>();

    @BindView(R.id.bottom_replay_component)
    public BottomReplayComponent bottom_replay_component; //底部回复条
    //浏览器视频全屏实现
    @BindView(R.id.video_fullView)
    public FrameLayout video_fullView;

    @BindView(R.id.imv_clear_wallet_notice)
    public ImageView imvClearWalletNotice;
    /**
     * Found by id in initPageViews and installed there as the action bar.
     */
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tv_title; //标题

    @BindView(R.id.icon_share)
    public RelativeLayout icon_share;    //分享
    @BindView(R.id.rel_top_refresh)
    public RelativeLayout rel_top_refresh; //刷新按钮

    @BindView(R.id.imv_close)
    public ImageButton imv_close; //关闭按钮

    @BindView(R.id.rel_root)
    public RelativeLayout rel_root;   //activity根视图

    @BindView(R.id.progressbar)
    public ProgressBar progressbar;   //加载进度条
    @BindView(R.id.rel_novideo)
    public RelativeLayout rel_novideo; //全屏控制根视图

    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish; //左上角取消按钮
    /**
     * Looked up in initPageViews rather than bound by ButterKnife, so it stays null when initData
     * does not reach initPageViews.
     */
    public CustomWebview webView;
    public LocationHelper locationClient;
    /**
     * Built in bindListeners and null before that, which is why the share event handlers check it.
     */
    public ShareDialog shareHelper;
    /**
     * Runs on the main thread. Message 3 carries a javascript: URL from the location listener, and
     * that URL is loaded into the page here.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            //定位回调
            if (msg.what == 3) {
                String locationUrl = (String) msg.obj;
                Logger.debug("location_handler", "locationUrl; " + locationUrl);
                webView.loadUrl(locationUrl);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Created in initData and shown on a long press over the page, with the extra value of the
     * hit.
     */
    public SaveImageDialog cookieHelper;
    /**
     * Pending callback of the single-file chooser, answered under request code 1.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback of the multi-file chooser. Each path that answers it sets it back to null,
     * and a new chooser request first answers the old one with null.
     */
    public ValueCallback<Uri[]> filePathsCallback;

    /**
     * Created in setupWebView. onBackPressed also asks it to leave full-screen video.
     */
    public FileChooserVideoClient videoClient;

    /**
     * Walks every row of the external video store and compares its DATA column to path exactly.
     * The first match becomes a content URI; for example, id 42 gives the store URI with "/42"
     * appended. No match returns null.
     */
    public Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = null;
        Uri mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                mediaContentUri,
                null,
                null,
                null,
                null);

        if (cursor.getCount() > 0) {

            for (int index = 0; index < cursor.getCount(); ++index) {

                cursor.moveToPosition(index);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // An index of -1 means the provider has no DATA column, so that row is skipped.
                if (dataColumn != -1) {
                    String cusPath = cursor.getString(dataColumn);

                    if (cusPath.equals(path)) {
                        // At this point we can get the media Id.
                        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        long id = cursor.getLong(idColumn);
                        mediaUri = ContentUris.withAppendedId(mediaContentUri, id);
                        break;
                    }
                }
            }

            cursor.close();
        }
        return mediaUri;
    }

    /**
     * Built lazily by the file chooser on its first use. Each of the three buttons clears
     * clearCallbackOnDismiss before dismissing, so the dismiss listener does not answer the
     * callback a second time.
     */
    public void initFileChooseDialog() {
        photoDialog = new PhotoDialog(context);
        photoDialog.setListener(new PhotoDialog.PhotoDialogListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancel answers the page with null at once and drops the callback.
                clearCallbackOnDismiss = false;
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
                photoDialog.dismiss();
            }

            @Override
            public void onAlbumClick(View view) {
                // Album picks come back under request code 2, where the chosen paths are read from
                // the application's shared selection list.
                clearCallbackOnDismiss = false;
                Intent intent = new Intent(SystemWebviewActivity.this, PhotoActivity.class);
                intent.putExtra("show_take_photo", false);
                //默认只能选择9张图片
                intent.putExtra("PHOTO_NUM", 9);
                // The dialog's two flags pick the picker mode. Confirmed and not cancelable lists
                // videos only, confirmed and cancelable lists photos and videos, and anything else
                // lists photos only.
                if (photoDialog.isConfirmed() && !photoDialog.isCancelable()) {
                    intent.putExtra("SHOW_VIDEO_ONLY", true);
                    intent.putExtra("FROM_FORUM", "from_camera");
                } else if (photoDialog.isConfirmed() && photoDialog.isCancelable()) {
                    intent.putExtra("SHOW_VIDEO", true);
                    intent.putExtra("FROM_FORUM", "from_camera");
                } else {
                    intent.putExtra("SHOW_VIDEO", false);
                }
                startActivityForResult(intent, 2);
                photoDialog.dismiss();
            }

            @Override
            public void onCameraClick(View view) {
                clearCallbackOnDismiss = false;
                // Uses the same flag mapping as the album: a video-only camera, a photo and video
                // camera, or plain photo mode. All three return under request code 3.
                if (photoDialog.isConfirmed() && !photoDialog.isCancelable()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_photo", false);
                    bundle.putBoolean("show_video", true);
                    ActivityLauncher.openCameraDefaultMode(SystemWebviewActivity.this, bundle, 3);
                } else if (photoDialog.isConfirmed()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_photo", true);
                    bundle.putBoolean("show_video", true);
                    ActivityLauncher.openCameraDefaultMode(SystemWebviewActivity.this, bundle, 3);
                } else {
                    ActivityLauncher.openCameraForResult(SystemWebviewActivity.this, CameraConfig.CAMERA_USE_MODE.PHOTO, 3);
                }
                photoDialog.dismiss();
            }
        });
        // Runs on every dismissal. It cancels the pending request only when no button has claimed
        // it, for example after a back press or an outside tap.
        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String isNeedToSetNull = "isNeedToSetNull:" + clearCallbackOnDismiss;
                if (filePathsCallback != null && clearCallbackOnDismiss) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6321) {
            UploadHelper.startUploadService(this, data);
        } else if (requestCode == 621) {
            if (data != null) {
                String latitude = data.getExtras().getString("latitude", "");
                String lontitude = data.getExtras().getString("lontitude", "");
                String poiName = data.getExtras().getString("poi_name");
                // The callback name comes back in the result extras, so the picker must have been
                // started with it; without a name nothing is reported.
                String jsCallbackName = data.getExtras().getString("jsCallbackName", "");
                if (!TextUtils.isEmpty(jsCallbackName)) {
                    // The placeholder name "显示位置" means no place was chosen and is reported as
                    // status 2 with an error. A real place is reported as status 1 with the
                    // address and coordinates.
                    if (poiName.equals("显示位置")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", "未选择位置");
                        FunctionCallback.callBack(webView, 2, jsonObject.toString(), jsCallbackName);
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("address", poiName);
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("lontitude", lontitude);
                        FunctionCallback.callBack(webView, 1, jsonObject.toString(), jsCallbackName);
                    }
                }
            }
        } else if (requestCode == 1) {
            if (filePathCallback == null) return;
            // A canceled result or missing data answers null, which ends the page's pending
            // request.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            filePathCallback.onReceiveValue(result);
            Logger.debug("onActivityResult==>", result + "");
            filePathCallback = null;
        } else {
            // With no pending multi-file request, the result belongs to the base activity.
            if (filePathsCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // photo_path is read first and video_path second, so when both are present the
                // video URI replaces the photo URI.
                if (requestCode == 3) {
                    if (data != null) {
                        String dataString = data.getStringExtra("photo_path");
                        if (!StringUtils.isEmpty(dataString)) {
                            results = new Uri[]{FileUris.toUri(new File(dataString))};
                        }
                        String video_path = data.getStringExtra("video_path");
                        if (!StringUtils.isEmpty(video_path)) {
                            Uri mediaUri = getMediaUriFromPath(context, video_path);
                            results = new Uri[]{mediaUri};
                        }
                    }
                } else if (requestCode == 2) {
                    // The album writes its choices into a shared list, which is copied and cleared
                    // here so the next chooser starts empty. Each path is compressed before use;
                    // for example, three paths give three URIs, and an empty path leaves a null
                    // slot.
                    if (MyApplication.getmSeletedImg().size() > 0) {
                        List<String> mDatas = new ArrayList<String>();
                        mDatas.addAll(MyApplication.getmSeletedImg());
                        MyApplication.removemSeletedImg();
                        if (mDatas.size() > 0) {
                            results = new Uri[mDatas.size()];
                            for (int i = 0; i < mDatas.size(); i++) {
                                String dataString = mDatas.get(i);
                                if (!StringUtils.isEmpty(dataString)) {
                                    results[i] = FileUris.toUri(new File(BitmapFileUtils.compressImage(dataString)));

                                }
                            }
                        }

                    }
                }
            }
            // Answered even when results is null, as for a canceled pick, so the page's request is
            // closed either way.
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(results);
                filePathsCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.isVideoFullscreen()) {
            videoClient.onHideCustomView();
            return;
        }
        backPressed = true;
        try {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // The close button appears once the user has stepped back, since it leaves at once
                // instead of going back.
                imv_close.setVisibility(View.VISIBLE);
                MyApplication.getBus().post(new SectionItem());
            } else {
                if (goToMain) {
                    goToMainTab();
                } else {
                    if (!StringUtils.isEmpty(newFunctionName)) {
                        MyApplication.getBus().post(new PathEvent(newFunctionName));
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!StringUtils.isEmpty(newFunctionName)) {
                MyApplication.getBus().post(new PathEvent(newFunctionName));
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Answers a pending multi-file request with the video whose file path is the event's name. The
     * URI is null when the store has no such file.
     */
    public void onEvent(PageInfo event) {
        if (filePathsCallback != null) {
            Uri[] results = new Uri[1];
            Uri mediaUri = getMediaUriFromPath(context, event.getName());
            results[0] = mediaUri;
            filePathsCallback.onReceiveValue(results);
            filePathsCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            MyApplication.getBus().unregister(this);
            saveScrollState();
            if (rel_root != null && webView != null) {
                webView.removeJavascriptInterface("QFNew");
                webView.removeJavascriptInterface("QFH5");
                webView.setVisibility(View.GONE);
                rel_root.removeView(webView);
            }
            if (webView != null)
                webView.removeAllViews();
            if (webView != null)
                webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
        }
        // Leaving the page in wxPay mode marks the payment as started, so returning closes the
        // page.
        if (comeType.equals("wxPay")) {
            wxPayReturned = true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {

        if (webView != null) {
            webView.resumeTimers();
        }

        super.onResume();
        if (comeType.equals("wxPay")) {
            //微信支付完成，退出界面
            if (wxPayReturned) {
                wxPayReturned = false;
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stopLocation();
        }
        super.onStop();
        //微信支付返回时，关闭界面
        if (comeType.equals("wxPay")) {
            MyApplication.getBus().post("finish");
        }
    }

    /**
     * One dialog is created and reused, and only its title changes between calls.
     */
    public final void showProgressDialog(String content) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(content);
        progressDialog.show();
    }

    /**
     * Uses loadUrl rather than the view's own reload, so share data is reset and cookies are
     * synced again.
     */
    public final void refresh() {
        reloadPage(false);
    }

    /**
     * Called before each new URL so the next page does not reuse the previous page's share data.
     * shareType goes back to 1.
     */
    public final void resetPageState() {
        shareLink = "";
        shareTitle = "";
        shareContent = "";
        shareImageUrl = "";
        shareBitmap = null;
        shareDirectUrl = "";
        shareType = 1;
        wxParams = null;
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 页面点击事件监听绑定
     */
    public final void bindListeners() {
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(context, shareFrom);
        shareBuilder.setBack(true);
        shareBuilder.setRefresh(true);
        shareHelper = shareBuilder.build();

        //分享事件
        icon_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!pageLoaded) {
                    Toast.makeText(context, "数据还没加载完成，请稍后重试~", Toast.LENGTH_SHORT).show();
                    return;
                }
                prepareShareData();
                if (shareHelper != null) {
                    // The share dialog gets the current URL next to the share link. Its refresh
                    // option reloads the view in place, keeping the current page.
                    ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareLink, shareContent, shareImageUrl, shareFrom, shareType, shareDirectUrl, webView.getUrl() + "", wxParams, shareWord);
                    shareHelper.showShare(shareEntity, shareBitmap);
                    shareHelper.setListener(new ShareCallback() {

                        @Override
                        public void onRefresh() {
                            webView.reload();
                        }
                    });
                }
            }
        });

        //关闭按钮事件
        imv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close skips the history and leaves at once.
                if (goToMain) {
                    goToMainTab();
                } else {
                    if (!StringUtils.isEmpty(newFunctionName)) {
                        MyApplication.getBus().post(new PathEvent(newFunctionName));
                    }
                    finish();
                }
            }
        });

        //左上角取消按钮事件
        rl_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Repeats onBackPressed without the full-screen video step or the error fallback.
                backPressed = true;
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    imv_close.setVisibility(View.VISIBLE);
                    MyApplication.getBus().post(new SectionItem());
                } else {
                    if (goToMain) {
                        goToMainTab();
                    } else {
                        if (!StringUtils.isEmpty(newFunctionName)) {
                            MyApplication.getBus().post(new PathEvent(newFunctionName));
                        }
                        finish();
                    }
                }
            }
        });


        //刷新页面事件
        rel_top_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //两次点击事件小于1秒，不刷新
                if (System.currentTimeMillis() - lastRefreshTime > 1000) {
                    lastRefreshTime = System.currentTimeMillis();
                    webView.reload();
                }

            }
        });

        //清空钱包通知事件
        imvClearWalletNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation, then calls the server. The progress dialog closes in
                // onAfter whatever the outcome, and the page reloads only when ret is 0.
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setContent("确认清空钱包通知吗?", "清空", "取消");
                final ConfirmDialog finalDialog = dialog;

                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalDialog.dismiss();

                    }
                });

                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter == null) {
                            adapter = new UserApi<BaseIntEntity>();
                        }
                        showProgressDialog("清除中...");
                        ApiClient.create(ChatGroupApi.class).clearWalletNotice()
                                .enqueue(new QfCallback<BaseEntity<Void>>() {
                                    @Override
                                    public void onAfter() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSuc(BaseEntity<Void> data) {
                                        if (data.getRet() == 0) {
                                            loadUrl();
                                        }
                                    }

                                    @Override
                                    public void onOtherRet(BaseEntity<Void> data, int ret) {

                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<Void>> call, Throwable e, int ret) {

                                    }
                                });
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 准备分享参数
     */
    public final void prepareShareData() {
        if (StringUtils.isEmpty(shareLink)) {
            shareLink = webView.getUrl();
        }
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = tv_title.getText().toString() + "";
        }
        if (StringUtils.isEmpty(shareContent)) {
            shareContent = tv_title.getText().toString() + "";
        }
        if (StringUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "";
        }


        if (shareBitmap == null) {
            // The snapshot is taken once and reused until resetPageState clears it.
            shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
        }
        // A direct URL of "undefined" from the page is treated like an empty one.
        if (StringUtils.isEmpty(shareDirectUrl) || (shareDirectUrl != null && shareDirectUrl.equals("undefined"))) {
            shareDirectUrl = webView.getUrl() + "";
        }
    }


    /**
     * 初始化toolbar等相关信息
     */
    public final void initPageViews() {
        webView = (CustomWebview) findViewById(R.id.webview);
        toolbar = (Toolbar) findViewById(R.id.webview_tool_bar);
        setSupportActionBar(toolbar);
        rel_root.setFitsSystemWindows(true);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Registers only once. onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title + "");
        } else {
            tv_title.setText("");
        }
        // The close button stays hidden until the first back navigation inside the page.
        imv_close.setVisibility(View.GONE);

        if (findPassword) {
            icon_share.setVisibility(View.GONE);
        } else {
            icon_share.setVisibility(View.VISIBLE);
        }
        if (fromMianzeNotice) {
            icon_share.setVisibility(View.GONE);
            rel_top_refresh.setVisibility(View.GONE);
        } else {
            icon_share.setVisibility(View.VISIBLE);
        }

        if (showClearWalletNotice) {
            imvClearWalletNotice.setVisibility(View.VISIBLE);
            icon_share.setVisibility(View.GONE);
            rel_top_refresh.setVisibility(View.GONE);
        }

        if (comeType.equals("wxPay")) {
            toolbar.setVisibility(View.GONE);
            icon_share.setVisibility(View.GONE);
        }

        bindListeners();  //绑定监听事件
    }

    /**
     * 页面url加载相关参数配置
     */

    public final void setupWebView() {

        tag = System.currentTimeMillis() + url;
        webView.setTag(tag);
        WebSettings settings = webView.getSettings();
        // The default agent is kept so that each navigation builds a new agent from it rather than
        // from one that was already extended.
        userAgent = settings.getUserAgentString();
        // Fixes text zoom at 100 percent, so the system font size does not scale the page.
        settings.setTextZoom(100);
        videoClient = new FileChooserVideoClient(rel_novideo, video_fullView, null, webView);

        videoClient.setOnToggledFullscreen(new CustomWebVideoChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen sets the window's full-screen flag and forces landscape.
                // Leaving clears the flag and forces portrait.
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
        //config
        webView.setDebug(MyApplication.isWebViewDebug())
                .setShowSSLDialog(AppStats.shouldShowSslDialog())
                .setUserAgent(UserAgentUtils.buildUserAgent(url, userAgent))
                .setDefaultWebViewClient(true)
                .setDefaultWebChromeClient(false)
                .setCacheMode(WebSettings.LOAD_NO_CACHE)
                .setCustomWebVideoChromeClient(videoClient)
                .addJSInterface(new WebAppInterface(this, webView, true), "QFNew")
                .addJSInterface(new WebAppInterface(this, webView, true), "QFH5")
                .setWebiewCallBack(new WebviewCallBack() {
                    @Override
                    public void onJsAlert(WebView view, String url, String message, final JsResult result) {
                        // The dialog is not cancelable, so the only way out is the button, which
                        // confirms the result and lets the page continue.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage(message)
                                .setPositiveButton("好", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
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
                        handlePageFinished(view);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        updateProgress(newProgress);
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
                        final AlertDialog dialog = builder.create();
                        dialog.show();

                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        handleReceivedTitle(view, title);
                    }

                })
                .setShouldOverrideUrlLoadingInterface(new ShouldOverrideUrlLoadingInterface() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
                        return shouldOverrideUrl(targetUrl);
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Logger.debug("aaaa", request.getUrl().toString() + "");
                        final String url = request.getUrl().toString() + "";
                        WebSettings settings = webView.getSettings();
                        settings.setUserAgentString(UserAgentUtils.buildUserAgent(url, userAgent));
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent in = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(in);
                            return true;
                        } else if (url.startsWith(getString(R.string.app_name_pinyin))) {
                            AppUtils.openUri(context, url, false);
                            return true;
                        } else if (url.startsWith("http") || url.startsWith("https")) {
                            SystemWebviewActivity.this.url = url;
                            resetPageState();
                            if (Build.VERSION.SDK_INT < 26) {
                                refresh();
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

                        if (Build.VERSION.SDK_INT < 26) {
                            return true;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SystemCookieUtil.syncBBSCookie(context, url, webView);
                            }
                        });
                        return false;
                    }

                }).setShouldInterceptRequestInterface(new ShouldInterceptRequestInterface() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("shouldInterceptRequest2", "执行了shouldInterceptRequest2");
                        if (Build.VERSION.SDK_INT < 21) {
                            return;
                        }
                        final String requestUrl = request.getUrl().toString() + "";
                        SystemCookieUtil.syncBBSCookie(SystemWebviewActivity.this, requestUrl, webView);
                    }
                });

                return null;

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        syncCookieForUrl(url);
                    }
                });
                return null;
            }
        }).build();

        // Downloads are handed to whichever app handles VIEW for the URL. With no such app,
        // nothing happens.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url + "");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }

            }
        });
        int minLongTouch = 5;
        int maxLongTouch = 8;
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                Logger.log("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                // Only hit types 5 and 8 open the dialog. Returning false keeps the view's own
                // long-press handling.
                if (result.getType() == minLongTouch || result.getType() == maxLongTouch) {
                    cookieHelper.show(result.getExtra());
                }
                return false;
            }
        });
        // The first load, run after the view is fully configured.
        refresh();
    }

    /**
     * 页面url加载
     */
    public final void loadUrl() {
        resetPageState();
        SystemCookieUtil.syncBBSCookie(context, url, webView);

        Logger.debug("loadUrl", "url==>" + url);
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
            loadRequestUrl();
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
     * 页面url加载
     */
    public final void loadRequestUrl() {
        if (comeType.equals("wxPay")) {
            if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                webView.loadDataWithBaseURL(HostManager.HOST, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", HostManager.HOST);
                webView.loadUrl(url, extraHeaders);
            }
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", webView.getUrl() + "");
            webView.loadUrl(url + "", extraHeaders);
        }
    }

    /**
     * 保存页面位置
     */
    public final void saveScrollState() {
        DiscoverViewStateEntity entity = LocalDbHelper.getDiscoverViewState(url);
        if (entity == null) {
            LocalDbHelper.saveDiscoverViewState(url, webView.getScrollY(), 1);
        } else {
            entity.setScrollY(webView.getScrollY());
            DaoManager.getInstance().update(entity);
        }
    }

    /**
     * 地址信息回调
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Location type 167 is dropped without any reply to the page.
            if (location == null || location.getLocType() == 167) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// 对应的定位类型说明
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
            sb.append("\nUserIndoorState: ");// 用户室内外判断结果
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
                sb.append("\nspeed : "); // 速度
                sb.append(location.getSpeed());
                sb.append("\nsatellite : "); // 卫星数目
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : "); // 海拔高度
                sb.append(location.getAltitude());
                sb.append("\ngps status : "); // gps质量判断
                sb.append(location.getGpsAccuracyStatus());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                if (location.hasAltitude()) {// 如果有海拔高度
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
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


            // Updates stop after the first fix that gets past the type check, so the page gets one
            // answer per request.
            if (locationClient != null)
                locationClient.stopLocation();

            JSONObject returnJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            if (location.getLongitude() == Double.MIN_VALUE || location.getLongitude() == 0) {
                returnJson.put("data", dataJson);
                returnJson.put("ret", "0");
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            } else {
                String ShowString = "latitude==>" + location.getLatitude() + "\n";
                ShowString += "longitude==>" + location.getLongitude();
                dataJson.put("lat", "" + location.getLatitude());
                dataJson.put("lon", "" + location.getLongitude());
                dataJson.put("address", "" + location.getAddress());
                returnJson.put("data", dataJson);
                returnJson.put("ret", "1");
            }
            if (locationCallbackName != null) {
                // The reply becomes a javascript: URL such as javascript:QF.cb({...}), which
                // messageHandler loads after 300 ms on the main thread.
                String url = "javascript:QF." + locationCallbackName + "(" + returnJson.toString() + ")";
                Logger.debug("webview_getLocation", "location url: " + url);
                Message message = new Message();
                message.what = 3;
                message.obj = url;
                messageHandler.sendMessageDelayed(message, 300);
            }
        }

    };

    @Override
    public void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle arg0) {
        setContentView(R.layout.activity_system_webview);
        ButterKnife.bind(this);
        setSlideBack();
        String action = getIntent().getAction();
        cookieHelper = new SaveImageDialog(context);

        if (Intent.ACTION_VIEW.equals(action)) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        url = uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "") + "";
                    } else {
                        url = null;
                    }
                    // As task root there is no activity below this one in the task, so leaving
                    // goes to the main tab.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else {
                    url = getIntent().getStringExtra("url") + "";
                    title = getIntent().getStringExtra("title") + "";
                }
            } catch (Exception e) {
                url = "";
                e.printStackTrace();
            }
        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = getIntent().getStringExtra("url") + "";
            title = getIntent().getStringExtra("title") + "";
            firstRenzheng = getIntent().getBooleanExtra("first_renzheng", false);
            categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
            groupId = getIntent().getIntExtra("GROUP_ID", 0);
        }
        // An openUri result of 0 also closes this activity. Either way, no page is set up.
        if (!StringUtils.isEmpty(url) && url.startsWith(getString(R.string.app_name_pinyin))) {
            int result = AppUtils.openUri(context, url, false);
            if (result == 0) {
                finish();
            }
            return;
        }

        findPassword = getIntent().getBooleanExtra("type_find_password", false);
        fromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
        newFunctionName = getIntent().getStringExtra("newFunctionName");
        showClearWalletNotice = getIntent().getBooleanExtra("show_clear_wallet_notice", false);
        getIntent().getStringExtra("CAMERA_USE_MODE");
        comeType = getIntent().getStringExtra("comeType") + "";
        Logger.log("webview load url-->" + url);
        // Page views and the WebView are set up only for a non-empty URL. Otherwise the empty view
        // is shown.
        if (!StringUtils.isEmpty(url)) {
            // 初始化页面组件
            initPageViews();
            // 页面url加载等
            setupWebView();
        } else {
            loadingView.showEmptyCentered(false);
        }
    }

    /**
     * Reloads through loadUrl when the event carries this page's tag.
     */
    public void onEvent(RefreshEvent event) {
        Logger.debug("onEvent", "收到QfH5_RefreshEvent");
        if (!tag.equals(event.getTag())) {
            return;
        }
        refresh();
    }

    /**
     * Payment result. When the order id matches the stored pending order, rank 9000 reports status
     * 1 with the order id, stored cash, gold 0 and the stored description. Other ranks report the
     * rank as status, with the event's tag as the error, and the pending order is cleared. Without
     * a match, rank 9000 reports only the order id after 200 ms. The callback name comes from the
     * description.
     */
    public void onEvent(TagBadge event) {
        if (!tag.equals(event.getName())) {
            return;
        }
        if (pendingOrderId == event.getCount()) {
            if (event.getRank() == 9000) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order_id", event.getCount());
                jsonObject.put("cash", pendingCash);
                jsonObject.put("gold", 0);
                jsonObject.put("desc", pendingDesc);
                FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getDescription());
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", event.getTag());
                FunctionCallback.callBack(webView, event.getRank(), jsonObject.toString(), event.getDescription());
            }
            pendingOrderId = 0;
            pendingDesc = "";
            pendingCash = 0;
            return;
        }
        if (event.getRank() == 9000) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", event.getCount());
                    FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getDescription());
                }
            }, 200);

        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", event.getTag());
            FunctionCallback.callBack(webView, event.getRank(), jsonObject.toString(), event.getDescription());
        }
    }

    /**
     * Reports id 0 with status 0 to the named callback.
     */
    public void onEvent(AddressCancelEvent event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", 0);
        FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getFunctionName());
    }

    /**
     * The fixed content "quadalio##1024" marks a canceled scan and is reported as status 2. Any
     * other content is sent as the result with status 1.
     */
    public void onEvent(CaptureEvent event) {
        Logger.debug("onCaptureEvent", "收到了onCaptureEvent" + event.getContent());
        if (!tag.equals(event.getTag())) {
            return;
        }

        if (!event.getContent().equals("quadalio##1024")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", event.getContent());
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getCallbackName());
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "取消了扫一扫");
            FunctionCallback.callBack(webView, 2, jsonObject.toString(), event.getCallbackName());
        }

    }


    /**
     * The tag arrives in the value field and the callback name in the label. On success, the
     * current user's id, name, avatar, encrypted device id and phone go to the page, and the
     * current page is reloaded. On failure, status 0 is sent.
     */
    public void onEvent(ToggleEvent event) {
        if (!tag.equals(event.getValue())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (event.getSelected()) {
            Logger.debug("QfH5_JumpBindMobileEvent", "bind success");
            String uid = UserSession.getInstance().getUserId() + "";
            String et_user_name = UserSession.getInstance().getUsername() + "";
            String face = UserSession.getInstance().getAvatar() + "";
            String deviceId = AppUtils.getEncryptedDeviceId() + "";
            String phone = UserSession.getInstance().getPhone() + "";
            jsonObject.put("uid", uid);
            jsonObject.put("etUserName", et_user_name);
            jsonObject.put("face", face);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("phone", phone);
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getLabel());
            if (!StringUtils.isEmpty(webView.getUrl()))
                url = webView.getUrl();
            refresh();
        } else {
            jsonObject.put("error", "绑定手机失败");
            FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getLabel());
            Logger.debug("QfH5_JumpBindMobileEvent", "bind fail");

        }
    }

    /**
     * Not tag-filtered. It answers only when a post callback was registered, and sends to the name
     * carried in the event.
     */
    public void onEvent(SingleValueEvent event) {
        try {
            if (TextUtils.isEmpty(postCallbackName)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "取消发布帖子");
            FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getValue());
            Logger.debug("QfH5_JumpPostThread_CancelEvent", "取消发布帖子");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only comment count 3 is handled. Share count 1 with view count 4 reports the reward step;
     * with view count 3 it stores a pending order for the next TagBadge. Share count 2 reports the
     * content as an error with status 2.
     */
    public void onEvent(PaiDetailItem event) {
        if (!event.getName().equals(tag)) {
            return;
        }
        if (event.getCommentCount() == 3) {
            if (event.getShareCount() == 1) {
                if (event.getViewCount() == 4) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rewardstep", event.getRating());
                    FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getTitle());
                } else if (event.getViewCount() == 3) {
                    pendingOrderId = event.getStatus();
                    pendingCash = event.getRating();
                    pendingDesc = event.getCover();
                }
            } else if (event.getShareCount() == 2) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", event.getContent() + "");
                FunctionCallback.callBack(webView, 2, jsonObject.toString(), event.getTitle());
            }
        }
    }

    /**
     * Not tag-filtered. Reports status 2 to the registered post callback.
     */
    public void onEvent(CounterEvent event) {
        if (TextUtils.isEmpty(postCallbackName)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", "帖子发布失败");
        FunctionCallback.callBack(webView, 2, jsonObject.toString(), postCallbackName);
        Logger.debug("UploadForumFailedlEvent", "帖子发布失败");
    }

    /**
     * Reports tid, fid, title and the current user id with status 1. Every value goes out as a
     * string.
     */
    public void onEvent(PostUpdatedEvent event) {
        if (TextUtils.isEmpty(postCallbackName)) {
            return;
        }
        String tid = event.getTid() + "";
        String fid = event.getFid() + "";
        String title = event.getTitle() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tid", tid);
        jsonObject.put("fid", fid);
        jsonObject.put("title", title);
        jsonObject.put("uid", uid);
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), postCallbackName);
        Logger.debug("UploadPublishForumSuccessEvent", "webview帖子发布成功");
    }

    /**
     * Remembers where the later post success, failure and cancel results should go.
     */
    public void onEvent(PostCallbackEvent event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        postCallbackName = event.getCallbackName();
    }

    /**
     * Position 1 means success and sends the order id, gift name and count. Any other position
     * sends an empty object with status 0.
     */
    public void onEvent(GiftItem event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (event.getPosition() == 1) {
            jsonObject.put("order_id", event.getCount());
            jsonObject.put("name", event.getDisplay().getGiftName());
            jsonObject.put("num", event.getDisplay().getGiftCount());
            FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getLabel());
            Logger.debug("赠送礼物成功");
        } else {
            FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getLabel());
            Logger.debug("赠送礼物失败");
        }
    }

    /**
     * Closes the page. With first_renzheng, it first opens the publish screen for the stored
     * category and group.
     */
    public void onEvent(TextEvent event) {
        if (!tag.equals(event.getText())) {
            return;
        }
        if (!StringUtils.isEmpty(newFunctionName)) {
            MyApplication.getBus().post(new PathEvent(newFunctionName));
        }
        if (firstRenzheng) {
            Intent intent = new Intent(context, ClassifyPublishActivity.class);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("GROUP_ID", groupId);
            context.startActivity(intent);
        }
        finish();
    }

    /**
     * The tag travels in the subtitle. The status, JSON payload and callback name are passed on
     * unchanged.
     */
    public void onEvent(GenericJsEvent event) {
        if (!event.getSubtitle().equals(tag)) {
            return;
        }
        Logger.debug("webview", "收到JsUploadEvent==》" + event.getTitle());
        FunctionCallback.callBack(webView, event.getStatus(), event.getDescription(), event.getTitle());
    }

    /**
     * Repackages the page's video upload request as intent extras, carrying this page's tag, and
     * hands it straight to the upload service.
     */
    public void onEvent(JsUploadEditVideoEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Intent jsVideoIntent = new Intent();
        jsVideoIntent.putExtra("JSTYPE", event.getJsType());
        jsVideoIntent.putExtra("JSCALLBACKNAME", event.getFunctionName() + "");
        jsVideoIntent.putExtra("JsUploadOptions", event.getJsUploadOptions());
        jsVideoIntent.putExtra("WEBVIEW_TAG", event.getTag());
        jsVideoIntent.putExtra("VIDEOPATH", event.getVideoPath());
        jsVideoIntent.putExtra("ISFROMJS", true);
        UploadHelper.startUploadService(this, jsVideoIntent);
    }

    /**
     * Keeps the share word for later shares. An empty word is rejected with status 2.
     */
    public void onEvent(ShareWordEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Logger.debug("webview", "收到QfH5_SetShareWordEvent==》" + event.getShareWord() + "\nJsCallbackName==>" + event.getCallbackName());

        shareWord = event.getShareWord();
        shareWordCallbackName = event.getCallbackName();
        if (!TextUtils.isEmpty(shareWord)) {
            FunctionCallback.callBack(webView, 1, "", shareWordCallbackName);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", "口令不能为空哦");
            FunctionCallback.callBack(webView, 2, jsonObject.toString(), shareWordCallbackName);
        }
    }


    public void onEvent(ButtonListEvent event) {
        if (!event.getTag().equals(tag))
            return;
        List<EveryButtonData> list = event.getButtonList();
        bottom_replay_component.setData(list, webView);

    }

    /**
     * The config is stamped with this page's tag. Full-screen mode opens an activity whose result
     * is sent back with status 1; otherwise a half-screen reply view is shown over the page.
     */
    public void onEvent(ReplyConfigEvent event) {
        if (!event.getTag().equals(tag))
            return;
        final ReplyConfig config = event.getReplyConfig();
        config.webViewTag = tag;

        if (config.isFull()) {
            //全屏回复
            JsFullCommentActivity.naveToActivity(this, config, new JsFullCommentActivity.JsCommentResultListener() {
                @Override
                public void onCommentResult(JsReplyData data) {
                    FunctionCallback.callBackJsComment(webView, 1, data, config.callBackName);
                }
            });
            return;
        }

        //半屏回复
        JsReplyView jsReplyView = new JsReplyView();
        jsReplyView.showReply(getSupportFragmentManager(), config, webView);


    }

    /**
     * Not tag-filtered. The position is sent as the order id and the offset as the package id, to
     * the callback named in text2.
     */
    public void onEvent(ItemInfo info) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", info.getPosition());
        jsonObject.put("package_id", info.getOffset());
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), info.getText2());
    }

    /**
     * The packet list is serialized as a JSON array and sent with status 0. Serialization errors
     * are only printed.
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
     * Reports the new post id and user id with status 1. Nothing is sent without a registered
     * callback.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        if (TextUtils.isEmpty(shareCallbackName)) {
            return;
        }
        String sid = event.getId() + "";
        String uid = UserSession.getInstance().getUserId() + "";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", sid);
        jsonObject.put("uid", uid);
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), shareCallbackName);
        Logger.debug("UploadPaiSuccessEvent", "webview本地圈发布成功");
    }

    /**
     * The error text is the configured name followed by "发布失败", sent with status 0.
     */
    public void onEvent(StateEvent event) {
        if (TextUtils.isEmpty(shareCallbackName)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        String paiName = ConfigHelper.getPaiName(context);
        String content = paiName + "发布失败";
        jsonObject.put("error", content + "");
        FunctionCallback.callBack(webView, 0, jsonObject.toJSONString(), shareCallbackName);
        Logger.debug("UploadPaiFailedEvent", "本地圈发布失败");
    }


    /**
     * Loads at once only when the settings hold a third-party token, a wap token and the allowed
     * cookie domains. Otherwise it waits for the settings: on success it reloads in place when
     * useNativeReload is true and calls loadUrl when it is false. On failure it shows failure code
     * 9999, and a tap on it retries.
     */
    public final void reloadPage(boolean useNativeReload) {
        pageLoaded = false;
        if (!TextUtils.isEmpty(AppSettingsManager.getInstance().getThirdAppToken().trim())
                && !TextUtils.isEmpty(AppSettingsManager.getInstance().getWapToken().trim())
                && !SystemCookieUtil.getAllowdomainsIsEmpty()
                ) {
            loadUrl();
        } else {
            AppSettingsManager.getInstance().attach(new StatusListener() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    if (success) {
                        try {
                            if (useNativeReload) {
                                webView.reload();
                            } else {
                                loadUrl();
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
                                    refresh();
                                }
                            });
                        }
                    }
                }
            });
        }
    }


    /**
     * Shares straight to one target chosen by the progress value, 1 to 6, where 6 sends to a
     * recent chat; other values do nothing. A local ShareHelper is used here, not the dialog
     * field.
     */
    public void onEvent(ProgressEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Logger.debug("webviewActivity", "QfH5_OpenShareEvent===>platform: " + event.getProgress());
        prepareShareData();
        ShareHelper shareHelper = new ShareHelper(context, "0", shareTitle + "", shareLink + "", shareContent + "", shareImageUrl + "", 3, shareType, wxParams, shareWord);
        if (shareBitmap == null) {
            shareBitmap = BitmapFileUtils.getViewBitmap(rel_root);
        }
        shareHelper.setShareBitmap(shareBitmap);

        switch (event.getProgress()) {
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
            case 6: {
                ShareEntity entity = new ShareEntity("0", shareTitle + "", shareLink + "", shareContent + "", shareImageUrl + "", 3, shareType, shareDirectUrl);
                ActivityLauncher.openChatRecently(context, entity);
                break;
            }
            default:
                break;

        }
    }

    /**
     * Opens the same share dialog as the toolbar icon, but without waiting for the page to finish
     * loading.
     */
    public void onEvent(EmptyEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        try {
            prepareShareData();
            if (shareHelper != null) {
                ShareEntity shareEntity = new ShareEntity("0", shareTitle, shareLink, shareContent, shareImageUrl, shareFrom, shareType, shareDirectUrl, webView.getUrl() + "", wxParams, shareWord);
                shareHelper.showShare(shareEntity, shareBitmap);
                shareHelper.setListener(new ShareCallback() {

                    @Override
                    public void onRefresh() {
                        webView.reload();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duration 1 switches the share dialog into picture mode; any other value switches it out.
     */
    public void onEvent(DurationEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>hide:" + event.getDuration());
        if (event.getDuration() == 1) {
            Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>hide");
            if (shareHelper != null) {
                shareHelper.setPictureMode(true);
            }
        } else {
            Logger.debug("webviewActivity", "QfH5_SetOutOpenEvent===>show");
            if (shareHelper != null) {
                shareHelper.setPictureMode(false);
            }
        }
    }

    /**
     * Index 1 switches the share dialog into link mode; any other value switches it out.
     */
    public void onEvent(IndexEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>hide:" + event.getIndex());
        if (event.getIndex() == 1) {
            Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>hide");
            if (shareHelper != null) {
                shareHelper.setLinkMode(true);
            }
        } else {
            Logger.debug("webviewActivity", "QfH5_SetSharableEvent===>show");
            if (shareHelper != null) {
                shareHelper.setLinkMode(false);
            }
        }
    }

    /**
     * Not tag-filtered. The current URL is kept, the page reloads, and the flag makes
     * handlePageFinished reload once more. When the tokens are ready, reloadPage calls loadUrl
     * directly, and useNativeReload matters only after waiting for settings.
     */
    public void onEvent(LoginEvent event) {
        Logger.debug("onEvent", "收到LoginEvent");
        if (webView != null) {
            if (!StringUtils.isEmpty(webView.getUrl())) {
                url = webView.getUrl();
            }
            reloadPage(true);
            reloadOnPageFinished = true;
        }
    }

    /**
     * After 500 ms, reports the share type with status 1, and only when the share info came with
     * fromNewJs set.
     */
    public void onEvent(CodeEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.debug("webviewActivity", "QfH5_ShareSuccessEvent===>type: " + event.getCode());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", event.getCode());
                        if (fromNewJs) {
                            FunctionCallback.callBack(webView, 1, jsonObject.toString(), shareFunctionName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * After 500 ms, reports the failure reason with status 0, under the same conditions as
     * CodeEvent.
     */
    public void onEvent(UrlEvent event) {
        if (StringUtils.isEmpty(shareFunctionName)) {
            return;
        }
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("webviewActivity", "QfH5_ShareFailedEvent===>failedReason: " + event.getUrl());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", event.getUrl() + "");
                    if (fromNewJs) {
                        FunctionCallback.callBack(webView, 0, jsonObject.toString(), shareFunctionName);
                    }
                }
            }, 500);
        }
    }

    public void onEvent(UnsupportedEvent event) {
        try {
            if (!event.getTag().equals(tag)) {
                return;
            }
            event.getDescription();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    public void onEvent(UnsupportedActionEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        if (PermissionHelper.checkGpsPermission(this)) {
            try {
                event.getDescription();
            } catch (Exception e) {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            throw null;
        }
    }

    /**
     * Volume 1 hides the refresh button; any other value shows it.
     */
    public void onEvent(VolumeEvent event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        if (rel_top_refresh != null) {
            if (event.getVolume() == 1) {
                rel_top_refresh.setVisibility(View.GONE);
            } else {
                rel_top_refresh.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Remembers the callback for the later upload success and failure events.
     */
    public void onEvent(PaiCallbackEvent event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        shareCallbackName = event.getCallbackName();

    }

    /**
     * Reports the selected id with status 1 to the callback the event names.
     */
    public void onEvent(AddressSelectedEvent event) {
        if (!tag.equals(event.getTag())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", event.getId());
        FunctionCallback.callBack(webView, 1, jsonObject.toString(), event.getFunctionName());
    }

    /**
     * Each text field gets "" appended, so a null value arrives as "null". A direct URL that is
     * empty, "null" or "undefined" falls back to the current page URL.
     */
    public void onEvent(SetShareInfoEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        shareTitle = event.getTitle() + "";
        shareImageUrl = event.getImageUrl() + "";
        shareLink = event.getLink() + "";
        shareContent = event.getContent() + "";
        fromNewJs = event.isFromNewJs();
        shareFunctionName = event.getFunctionName();
        if (!TextUtils.isEmpty(event.getDirect()) && !event.getDirect().equals("null") && !event.getDirect().equals("undefined")) {
            shareDirectUrl = event.getDirect();
        } else {
            shareDirectUrl = webView.getUrl();
        }
        shareType = event.getShareType();
        wxParams = event.getWxParams();
        Logger.debug("QfH5_SetShareInfoEvent",
                "shareTitle: " + shareTitle + "; content: " + shareContent + "; shareImageUrl: " + shareImageUrl + "; shareLink: " + shareLink
                        + "; fromNewJs: " + fromNewJs + "; shareFunctionName: " + shareFunctionName + "; \ndirect: " + shareDirectUrl + "; \nshareType: " + shareType
                        + "; \nwxParams: " + wxParams);
    }

    /**
     * Only menu type 1, the share icon, is handled. Hide value 1 hides it, and anything else shows
     * it.
     */
    public void onEvent(HideMenuEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }
        Logger.debug("webview", "hideMenuEvent===>>hideMenu_value: " + event.getHideValue());
        if (event.getMenuType() == 1) {
            if (event.getHideValue() == 1) {
                icon_share.setVisibility(View.GONE);
            } else {
                icon_share.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets a title from the page for the current URL. A URL seen for the first time gets a stored
     * entry and shows the title at once. For a known URL, an unchanged title clears jsTitle and a
     * changed one updates the entry. The toolbar then shows the stored JS title, else the stored
     * title, else "详情".
     */
    public void onEvent(MessageEvent event) {
        Logger.debug("onReceivedTitle", "收到QfH5_SetTitleEvent==》" + event.getMessage());
        if (!event.getTag().equals(tag)) {
            return;
        }
        try {
            int i = 0;
            i = findTitleIndex(webView.getUrl() + "");
            if (i < 0) {
                //没有存储相关数据
                Logger.debug("onReceivedTitle", "当前url未存储相关数据");
                try {
                    jsTitle = event.getMessage() + "";
                    title = jsTitle;
                    tv_title.setText(jsTitle + "");
                    WebviewTitleEntity titleEntity = new WebviewTitleEntity();
                    titleEntity.setJsTitle(jsTitle);
                    titleEntity.setTitle(title);
                    titleEntity.setUrl(webView.getUrl() + "");
                    titleEntities.add(titleEntity);
                    jsTitle = "";
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //已经存储了相关数据
                jsTitle = event.getMessage() + "";
                WebviewTitleEntity webviewTitleEntity = titleEntities.get(i);
                Logger.debug("onReceivedTitle", "当前ur已经存储了相关数据==>url==>" + webView.getUrl().toString() + "  jstitle==>" + webviewTitleEntity.getTitle());
                if (jsTitle.equals(webviewTitleEntity.getJsTitle() + "")) {
                    jsTitle = "";
                } else {
                    webviewTitleEntity.setJsTitle(jsTitle);
                }
                if (webviewTitleEntity != null && !StringUtils.isEmpty(webviewTitleEntity.getJsTitle())) {
                    if (tv_title != null) {
                        title = webviewTitleEntity.getJsTitle() + "";
                        tv_title.setText(title + "");
                    }
                } else if (webviewTitleEntity != null && !StringUtils.isEmpty(webviewTitleEntity.getTitle())) {
                    title = webviewTitleEntity.getTitle() + "";
                    tv_title.setText(webviewTitleEntity.getTitle() + "");
                } else {
                    title = "详情";
                    tv_title.setText("详情");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored JS title for the URL wins over the document title. The document title is shown only
     * when it is not empty and not part of the URL; otherwise the toolbar is blanked, and title
     * becomes "详情" only when the received title is empty.
     */
    public final void handleReceivedTitle(WebView view, String receivedTitle) {
        Logger.info("onReceivedTitle", receivedTitle + "");
        //判断是否已经存在该url的title

        try {
            int i = 0;
            i = findTitleIndex(view.getUrl() + "");
            if (i >= 0 && !StringUtils.isEmpty(titleEntities.get(i).getJsTitle())) {
                title = titleEntities.get(i).getJsTitle() + "";
                tv_title.setText(title + "");
                Logger.debug("onReceivedTitle", "收到onReceivedTitle i>=0");
            } else {
                Logger.debug("onReceivedTitle", "收到onReceivedTitle i<0 或者jstitle为空=>" + i);
                if (!StringUtils.isEmpty(receivedTitle) && tv_title != null && !view.getUrl().contains(receivedTitle)) {
                    title = receivedTitle + "";
                    tv_title.setText(title);
                } else {
                    if (StringUtils.isEmpty(receivedTitle))
                        title = "详情";
                    tv_title.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Marks the page loaded, injects the Android bridge script and then calls QFH5ready if the
     * page defines it. On KitKat and later, the ready call waits for the injection callback;
     * earlier versions queue both calls in order. The current URL is kept, and the one-shot login
     * reload runs last.
     */
    public final void handlePageFinished(WebView view) {
        Logger.info("onReceivedTitle", view.getTitle() + "");
        Logger.debug("onPageFinished", "onPageFinished");
        pageLoaded = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(context), new ValueCallback() {

                @Override
                public void onReceiveValue(Object value) {
                    String functionCall = "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}";
                    FunctionCallback.loadJavaScript(view, functionCall);
                }
            });
        } else {
            FunctionCallback.loadJavaScript(view, AndroidJsUtil.getAndroidJs(context));
            String functionCall = "if(typeof(QFH5ready) != \"undefined\"){QFH5ready();}";
            FunctionCallback.loadJavaScript(view, functionCall);
        }
        if (!TextUtils.isEmpty(view.getUrl())) {
            url = view.getUrl();
        }
        if (backPressed) {
            if (view.getUrl() != null) {
                backPressed = false;
            }

        }
        Logger.info("onReceivedTitle2", "jsTitle==>" + jsTitle + "   " + "url==>" + view.getUrl());
        // A JS title left in jsTitle by MessageEvent is applied now, and is stored when the URL
        // has no entry yet. It is then cleared so it is applied only once.
        if (!StringUtils.isEmpty(jsTitle)) {
            int i = findTitleIndex(view.getUrl() + "");
            if (i < 0) {
                WebviewTitleEntity webviewTitleEntity = new WebviewTitleEntity();
                webviewTitleEntity.setJsTitle(jsTitle);
                webviewTitleEntity.setTitle(jsTitle);
                webviewTitleEntity.setUrl(view.getUrl() + "");
                titleEntities.add(webviewTitleEntity);
            }
            tv_title.setText(jsTitle + "");
            jsTitle = "";
        }
        // 登录后页面加载完成时再刷新一次
        if (reloadOnPageFinished) {
            reloadOnPageFinished = false;
            view.reload();
        }

    }

    /**
     * Linear search for the first entry with exactly this URL, returning -1 when there is none.
     * For example, entries for "a" and "b" give 1 for "b" and -1 for "c".
     */
    public final int findTitleIndex(String urlString) {
        int i = -1;
        for (int j = 0; j < titleEntities.size(); j++) {
            WebviewTitleEntity titleEntity = titleEntities.get(j);
            if (urlString.equals(titleEntity.getUrl())) {
                i = j;
                break;
            }
        }
        return i;
    }

    /**
     * Reports a failed login with status 0 only when the user is still logged out and the page
     * gave a callback name.
     */
    public void onEvent(WebviewLoginEvent event) {
        if (!event.getTag().equals(tag)) {
            return;
        }

        Logger.debug("onEvent", "收到WebviewLoginEvent==》" + event.getCallbackName());
        if (webView == null) {
            return;
        }
        if (UserSession.getInstance().isLoggedIn() || TextUtils.isEmpty(event.getCallbackName())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("error", "登录失败");
        FunctionCallback.callBack(webView, 0, jsonObject.toString(), event.getCallbackName() + "");

    }

    /**
     * Always returns true, so the app, not the view, handles every URL here. http and https load
     * through refresh with share data reset, tel: opens the dialer, the app scheme goes to
     * AppUtils, and anything else goes to the hijack check.
     */
    public final boolean shouldOverrideUrl(String targetUrl) {
        if (targetUrl.startsWith("tel:")) {
            Uri uri = Uri.parse(targetUrl);
            Intent in = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(in);
        } else if (targetUrl.startsWith(getString(R.string.app_name_pinyin))) {
            AppUtils.openUri(context, targetUrl, false);
        } else if (targetUrl.startsWith("http") || targetUrl.startsWith("https")) {
            resetPageState();
            url = targetUrl;
            refresh();
        } else {
            try {
                if (!StringUtils.isEmpty(targetUrl)) {
                    handleExternalUrl(targetUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Needs the list of hijack hosts. If the settings have none, the init index is fetched and
     * stored first; a failed fetch or a non-success return code skips the check and shows the
     * warning.
     */
    public final void handleExternalUrl(final String targetUrl) {
        List<String> hosts = AppSettingsManager.getInstance().getHijackHosts();
        if (hosts == null || hosts.isEmpty()) {
            ApiClient.create(HomeApi.class).getInitIndex().enqueue(new QfCallback<BaseEntity<InitIndexEntity>>() {
                @Override
                public void onFail(Call<BaseEntity<InitIndexEntity>> call, Throwable t, int returnCode) {
                    showHijackWarning(targetUrl);
                }

                @Override
                public void onOtherRet(BaseEntity<InitIndexEntity> data, int returnCode) {
                    showHijackWarning(targetUrl);
                }

                @Override
                public void onSuc(BaseEntity<InitIndexEntity> data) {
                    try {
                        AppSettingsManager.getInstance().setInitIndex(data.getData());
                        checkHijackUrl(AppSettingsManager.getInstance().getHijackHosts(), targetUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {

                }
            });
        } else {
            checkHijackUrl(hosts, targetUrl);
        }
    }

    public final void checkHijackUrl(List<String> hosts, String targetUrl) {
        if (hosts == null || hosts.isEmpty()) return;
        for (int i = 0; i < hosts.size(); i++) {
            if (targetUrl.contains(hosts.get(i))) {
                try {
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Uri uri = Uri.parse(targetUrl + "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        if (PreferenceStore.getInstance().getBoolean("isShowHijack", true)) {
            showHijackWarning(targetUrl);
        }
    }

    /**
     * Only one warning is shown at a time. "不再提醒" stores false under isShowHijack, which silences
     * both this dialog and checkHijackUrl. "确定" opens the URL in a matching app if one exists.
     */
    public final void showHijackWarning(final String targetUrl) {
        if (!PreferenceStore.getInstance().getBoolean("isShowHijack", true)) return;
        if (hijackDialog != null && hijackDialog.isShowing()) hijackDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("疑似发现网页被劫持链接");
        builder.setMessage("是否跳转到对应链接地址" + "\n" + targetUrl);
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
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Uri uri = Uri.parse(targetUrl + "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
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
     * Acts only below API 21. Newer versions sync in the request-based callback instead.
     */
    public final void syncCookieForUrl(final String url) {
        if (Build.VERSION.SDK_INT < 21) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemCookieUtil.syncBBSCookie(SystemWebviewActivity.this, url + "", webView);
                }
            });
        }
    }

    /**
     * The bar hides at 100 and shows for any other value.
     */
    public final void updateProgress(int newProgress) {
        try {
            if (progressbar != null) {

                progressbar.setProgress(newProgress);

                if (newProgress == 100) {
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
     * 视频全屏及文件选择
     */
    public class FileChooserVideoClient extends CustomWebVideoChromeClient {

        /**
         * Takes the same views as the base chrome client; setupWebView passes null for the loading
         * layout.
         */
        public FileChooserVideoClient(View noVideoView, ViewGroup videoFullView, View loadingLayout, CustomWebview webview) {
            super(noVideoView, videoFullView, loadingLayout, webview);
        }

        /**
         * Maps the page's accept types onto the dialog: an entry containing "image" enables
         * images, otherwise one containing "video" enables video, and below API 21 both stay off.
         * An older pending request is answered with null before the new one replaces it, and the
         * shared selection list is cleared. Returning true tells the view the request is handled.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                         WebChromeClient.FileChooserParams params) {
            Logger.debug("onShowFileChooser==>", "执行了");
            if (photoDialog == null) {
                initFileChooseDialog();
            }
            boolean acceptImage = false;
            boolean acceptVideo = false;
            String[] acceptTypes;
            if (Build.VERSION.SDK_INT >= 21 && (acceptTypes = params.getAcceptTypes()) != null) {
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (acceptTypes[i].contains("image")) {
                        acceptImage = true;
                    } else if (acceptTypes[i].contains("video")) {
                        acceptVideo = true;
                    }
                }
            }
            photoDialog.setImageEnabled(acceptImage);
            photoDialog.setVideoEnabled(acceptVideo);
            if (acceptVideo) {
                photoDialog.setCameraText("拍摄");
            } else {
                photoDialog.setCameraText("拍照");
            }
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
            }
            filePathsCallback = callback;
            clearCallbackOnDismiss = true;
            photoDialog.show();
            clearCallbackOnDismiss = true;
            MyApplication.getmSeletedImg().clear();
            return true;
        }

        /**
         * Legacy entry with a capture hint, which is ignored.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            openFileChooser(callback, acceptType);
        }

        /**
         * A second request is ignored while one is pending. The system content picker allows any
         * type and answers under request code 1.
         */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            if (filePathCallback != null) {
                return;
            }
            filePathCallback = callback;
            Logger.debug("openFileChooser==>", "执行了");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "choose files"), 1);
        }

        /**
         * Oldest legacy entry, handled as an empty accept type.
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            openFileChooser(callback, "");
        }
    }
}
