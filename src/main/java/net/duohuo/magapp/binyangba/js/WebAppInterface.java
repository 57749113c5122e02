/*
 * Exposes native app features to JavaScript running in a WebView. Each @JavascriptInterface method
 * hops onto the hosting activity's UI thread, checks the page against the host whitelist, and then
 * does one of three things: opens a native screen, posts an event on the application bus, or calls
 * the server and answers the page. Answers go back through FunctionCallback.callBack, which takes
 * the WebView, a status number, a JSON string and the JavaScript function name the page supplied.
 * Bus events carry the WebView's tag as their text. The state every method shares is the activity,
 * the WebView, the needCheckHost flag and the optional thread id.
 */
package net.duohuo.magapp.binyangba.js;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.greendao.UserLoginEntityDao;
import com.umeng.commonsdk.UMConfigure;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.AccountRequest;
import app.api2.RedPacketApi;
import app.api2.RewardApi;
import app.api2.UserApi;
import app.api2.WalletApi;
import app.base.TextHolder;
import app.group.publish.GroupActions;
import app.network.ApiCallback;
import app.event.ChatNameChangedEvent;
import app.event.ClassifyDetailEvent;
import app.model.pai.PaiPlaceholder;
import app.jsevent.ButtonListEvent;
import app.jsevent.DurationEvent;
import app.jsevent.EmptyEvent;
import app.jsevent.IndexEvent;
import app.jsevent.MessageEvent;
import app.jsevent.PlaceholderEvent;
import app.jsevent.PostThreadEvent;
import app.jsevent.ProgressEvent;
import app.jsevent.PublishSideEvent;
import app.jsevent.RangeEvent;
import app.jsevent.ReplyConfigEvent;
import app.jsevent.ScanEvent;
import app.jsevent.ShareWordEvent;
import app.jsevent.TextEvent;
import app.jsevent.TextValue;
import app.jsevent.VolumeEvent;
import app.jsevent.WxShareEvent;
import app.jsevent.stub.MultiFieldEvent;
import app.forum.model.LabelPair;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DialogToastUtils;
import app.util.LocationHelper;
import app.util.PermissionHelper;
import app.ui.dialog.MapDialog;
import app.ui.dialog.NotificationGuideDialog;
import app.ui.dialog.PhoneDialog;

import okhttp3.Headers;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.Forum.Forum_AllActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Forum.SelectTypeActivity;
import net.duohuo.magapp.binyangba.activity.GiftListActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonDetailActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.My.RedPacketListActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyShippingAddressActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyWalletDetailActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiLikeListActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishChoosePoiActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTopicActivity;
import net.duohuo.magapp.binyangba.activity.Pai.RewardActivity;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.activity.redpacket.SendRedPacketActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.base.retrofit.QfInterceptor;
import net.duohuo.magapp.binyangba.entity.BaiduEntity;
import net.duohuo.magapp.binyangba.entity.ForbidEntity;
import net.duohuo.magapp.binyangba.entity.JsRewardEntity;
import net.duohuo.magapp.binyangba.entity.PosEntity;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.SharePacketEntity;
import net.duohuo.magapp.binyangba.entity.WxParams;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSourceEntity;
import net.duohuo.magapp.binyangba.entity.js.JsChatClassifyParams;
import net.duohuo.magapp.binyangba.entity.js.JsUploadOptions;
import net.duohuo.magapp.binyangba.entity.packet.ReceiveRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardInfoEntity;
import net.duohuo.magapp.binyangba.entity.wallet.CreateOrderEntity;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;
import net.duohuo.magapp.binyangba.wedgit.dialog.ChatRedPacketDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;

/**
 * Bridge object whose public annotated methods can be called from page script. Those calls arrive
 * off the main thread, so every method that touches the WebView, dialogs or activities first posts
 * a Runnable to activity.runOnUiThread. Nearly every body is wrapped so that the check and any
 * exception stay inside that Runnable.
 */
public class WebAppInterface {

    public static final String TAG = WebAppInterface.class.getSimpleName();
    /**
     * The WebView this bridge answers to. Its URL drives the whitelist check, its tag labels every
     * bus event, and callbacks are delivered into it.
     */
    public WebView sys_webView;
    public int mAuthorId;
    /**
     * Optional thread id, set only by the four-argument constructor. reward parses it into the
     * reward target, and openPacket builds a thread scheme from it when the host check is off.
     */
    public String mTid;
    /**
     * When false, every page is accepted and reward targets use type 1. When true, the current URL
     * must pass SystemCookieUtil.isInWhiteList, reward targets use type 3, and red packet schemes
     * point back to the current URL.
     */
    public boolean needCheckHost;
    /**
     * Host screen used as the Context for intents, toasts and dialogs, and as the source of the UI
     * thread for every call.
     */
    public BaseActivity activity;

    public WebAppInterface(BaseActivity activity, WebView sys_webView, boolean needCheckHost) {
        this.activity = activity;
        this.sys_webView = sys_webView;
        this.needCheckHost = needCheckHost;
    }

    /**
     * Same as the three-argument constructor, but also records the thread id that reward and
     * openPacket read later.
     */
    public WebAppInterface(BaseActivity activity, WebView sys_webView, boolean needCheckHost, String mTid) {
        this(activity, sys_webView, needCheckHost);
        this.mTid = mTid;
    }

    private boolean getSysWebViewIsNull() {
        return sys_webView == null;
    }

    /**
     * Gate run at the start of almost every bridge call. With needCheckHost off it always passes.
     * Otherwise it fails when the WebView is missing or its current URL is rejected by
     * SystemCookieUtil. A null URL is turned into the text "null" by the string concatenation
     * before the lookup. It is called from inside the UI-thread Runnables because WebView.getUrl
     * must be read on the UI thread.
     */
    private boolean isInWhiteList() {
        if (!needCheckHost) {
            return true;
        } else {
            if (sys_webView == null || !SystemCookieUtil.isInWhiteList("" + sys_webView.getUrl())) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Shows a toast chosen by the page. length 2 selects Toast.LENGTH_LONG and any other value
     * stays short. type 1 uses the success style, type 2 the custom style, and everything else the
     * plain style. For example, toast(1, "ok", 2) shows a long success toast.
     */
    @JavascriptInterface
    public void toast(final int type, final String title, final int length) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 toast---->" + title);
                    //判断长短时间Toast
                    int duration = Toast.LENGTH_SHORT;
                    if (length == 2) {
                        duration = Toast.LENGTH_LONG;
                    }
                    switch (type) {
                        case 1:
                            DialogToastUtils.showSuccessToast(title, duration);
                            break;
                        case 2:
                            DialogToastUtils.showCustomToast(title, duration);
                            break;
                        default:
                            DialogToastUtils.showToast(title, duration);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * When the user is logged out, starts LoginActivity with the callback name and this WebView's
     * tag, so the login screen can later report back to the same page. When already logged in, it
     * answers the callback at once with status 2 and an error message, then calls
     * AppSettingsManager logout.
     */
    @JavascriptInterface
    public void jumpLogin(final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到jumpLogin==》" + functionName);
                Intent intent;
                if (UserSession.getInstance().isLogin() == false) {
                    intent = new Intent(activity, LoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set together with the callback extras. The extra
                    // key is spelled exactly as the login screen reads it, so it must not be
                    // renamed on one side only.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isNeedCakkback", true);
                    intent.putExtra("functionName", "" + functionName);
                    intent.putExtra("tag", "" + sys_webView.getTag().toString());
                    activity.startActivity(intent);
                } else {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("error", "您已登录……");
                        FunctionCallback.callBack(sys_webView, 2, data.toString(), functionName);
                        AppSettingsManager.getInstance().logout();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Closes the page in a way that depends on the host. Inside SystemWebviewActivity, the close
     * is posted as a TextEvent carrying the WebView tag instead of finishing directly. The main
     * tab screen is never finished. Any other activity is finished.
     */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 close");
                    if (activity instanceof Activity) {
                        if (activity instanceof SystemWebviewActivity) {
                            String tag = "" + sys_webView.getTag().toString();
                            MyApplication.getBus().post(new TextEvent(tag));
                        } else if (!(activity instanceof MainTabActivity)) {
                            activity.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpTopic() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpTopic");
                    Intent intent = new Intent(activity, PaiTopicActivity.class);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the like list for a side post. The id is passed as a string extra, and list_type is
     * always 2.
     */
    @JavascriptInterface
    public void jumpLikeList(final int tid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpLikeList");
                Intent intent = new Intent(activity, PaiLikeListActivity.class);
                intent.putExtra("side_id", "" + tid);
                intent.putExtra("list_type", 2);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Opens a private chat only for a logged-in user. The uid, nickname and avatar are sent as
     * strings, so null values arrive as the text "null". Logged-out users only get a toast, and no
     * callback goes back to the page.
     */
    @JavascriptInterface
    public void jumpTalk(final int uid, final String username, final String avatar) {
        //跳入聊天界面
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpTalk");
                    Intent intent;
                    if (UserSession.getInstance().isLogin()) {
                        intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("uid", "" + uid);
                        intent.putExtra("nickname", "" + username);
                        intent.putExtra("headimagename", "" + avatar);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "您还没登录哦……", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses jsonParams into JsChatClassifyParams and hands everything to
     * GroupActions.startPrivateChat. Malformed JSON throws inside the try and the call is dropped
     * silently.
     */
    @JavascriptInterface
    public void jumpTalkWithClassify(final int uid, final String username,
                                     final String avatar, final String jsonParams) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    JsChatClassifyParams intentParams = JSON.parseObject(jsonParams, JsChatClassifyParams.class);
                    //跳转私聊
                    Logger.debug(TAG, "收到 jumpTalkWithParams" +
                            "\nuid=>" + uid +
                            "\nusername=>" + username +
                            "\navatar=>" + avatar +
                            "\njsChatClassifyParams=>" + jsonParams);
                    GroupActions.startPrivateChat(activity, uid, username, avatar, intentParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * type 1 opens the POI picker for a result with request code 621, passing the start
     * coordinates and the JavaScript callback name along. Any other type shows a read-only map at
     * lat/lng, with address choosing and search both turned off. Coordinates that are not numbers
     * throw NumberFormatException, which the catch absorbs.
     */
    @JavascriptInterface
    public void jumpMap(final String lat, final String lng,
                        final String address, final int type, final String js_callback_name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpMap" +
                            "\nlat=>" + lat +
                            "\nlng=>" + lng +
                            "\njsCallbackName=>" + js_callback_name);
                    if (type == 1) {
                        //选择地址
                        PaiPublishChoosePoiActivity.startForResult(activity, 621,
                                Double.valueOf(lat), Double.valueOf(lng), js_callback_name);
                    } else {
                        //显示地址
                        Intent intent = new Intent(activity, BaiduMapActivity.class);
                        intent.putExtra("latitude", Double.parseDouble(lat));
                        intent.putExtra("longitude", Double.parseDouble(lng));
                        intent.putExtra("address", address);
                        intent.putExtra("close_choose_address", true);
                        intent.putExtra("close_search", true);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpSide(final int sid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpSide");
                    Intent intent = new Intent(activity, PaiDetailActivity.class);
                    intent.putExtra("id", "" + sid);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Opens the tag page for the given id. The bbc_source argument is accepted but not forwarded.
     */
    @JavascriptInterface
    public void jumpSideList(final int tid, final String bbc_source) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpSideList");
                    Intent intent = new Intent(activity, PaiTagActivity.class);
                    intent.putExtra("tag_id", "" + tid);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpUser(final int uid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpUser");
                    Intent intent = new Intent(activity, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + uid);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpForum() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpForum");
                    Intent intent = new Intent(activity, Forum_AllActivity.class);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Thread, user, side and forum-plate jumps all follow one pattern: whitelist check, then an
     * intent whose id extra is the number turned into a string.
     */
    @JavascriptInterface
    public void jumpThread(final int tid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpThread ==>"+ tid);
                    Intent intent = new Intent(activity, PostActivity.class);
                    intent.putExtra("tid", "" + tid);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpThreadList(final int fid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpThreadList ==>"+ fid);
                    Intent intent = new Intent(activity, ForumPlateActivity.class);
                    intent.putExtra("fid", "" + fid);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For a logged-in user, first posts PublishSideEvent with the callback name and the WebView
     * tag, then starts the publish screen with the raw content. The event goes out before the
     * screen opens, so a listener can tie the later publish result to this page. Logged-out users
     * are sent to LoginActivity and get no callback.
     */
    @JavascriptInterface
    public void jumpPostSide(final String contentData, String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent;
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpPostSide");
                    if (UserSession.getInstance().isLogin()) {
                        String tag = "" + sys_webView.getTag().toString();
                        MyApplication.getBus().post(new PublishSideEvent(functionName, tag));
                        intent = new Intent(activity, PaiPublishActivity.class);
                        intent.putExtra("webview_publish_pai", true);
                        intent.putExtra("content", "" + contentData);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same ordering as jumpPostSide: PostThreadEvent is posted before SelectTypeActivity starts.
     * Here the callback name and tag are also put in the intent. The contentData argument travels
     * under the "fname" extra.
     */
    @JavascriptInterface
    public void jumpPostThread(final int fid, final String contentData, String source, String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent;
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpPostThread");
                    if (UserSession.getInstance().isLogin()) {
                        String tag = "" + sys_webView.getTag().toString();
                        MyApplication.getBus().post(new PostThreadEvent(functionName, tag));
                        intent = new Intent(activity, SelectTypeActivity.class);
                        intent.putExtra("webview_publish_forum", true);
                        intent.putExtra("fid", "" + fid);
                        intent.putExtra("fname", "" + contentData);
                        intent.putExtra("functionName", "" + functionName);
                        intent.putExtra("tag", "" + sys_webView.getTag().toString());
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpProfile() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpProfile");
                    Intent intent;
                    if (UserSession.getInstance().isLogin()) {
                        intent = new Intent(activity, PersonDetailActivity.class);
                        activity.startActivity(intent);
                    } else {
                        intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the phone dialog for the number. A null number becomes the text "null" through the
     * concatenation.
     */
    @JavascriptInterface
    public void jumpTel(final String TelNum) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpTel");
                new PhoneDialog(activity).showPhone("" + TelNum);
            }
        });
    }

    /**
     * Opens the URL in a new web page through ActivityLauncher with no extra bundle. An empty or
     * null URL only shows a toast.
     */
    @JavascriptInterface
    public void jumpNewWebview(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpNewWebview");
                    if (!TextUtils.isEmpty(url)) {
                        ActivityLauncher.openUrlWithStack(activity, url, null);
                    } else {
                        Toast.makeText(activity, "链接不能为空哦！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Overload that passes the page's callback name to the new page in a Bundle under
     * "newFunctionName", so the opened page can answer the caller.
     */
    @JavascriptInterface
    public void jumpNewWebview(final String url, final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpNewWebview 有functionName==》" + functionName);
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("newFunctionName", "" + functionName);
                        ActivityLauncher.openUrlWithStack(activity, url, bundle);
                    } else {
                        Toast.makeText(activity, "链接不能为空哦！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the direct string into an intent through AppUtils.getDirectIntent. When it
     * resolves, the target starts first and onBackPressed then closes the current page. When it
     * does not resolve, nothing happens and the page stays open.
     */
    @JavascriptInterface
    public void jumpNewWebviewWithClose(final String direct) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpNewWebviewWithClose" +
                            "\ndirect=>" + direct);
                    Intent intent = AppUtils.getDirectIntent(activity, direct, null);
                    if (intent != null) {
                        activity.startActivity(intent);
                        //关闭自己
                        activity.onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only the values 17 and 18 are accepted, and each is forwarded unchanged to
     * AppUtils.jumpByType. Every other value shows an error toast.
     */
    @JavascriptInterface
    public void jumpFriendContainer(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpFriendContainer");
                try {
                    switch (type) {
                        case 17:
                            AppUtils.jumpByType(activity, 17, null, null, null, 0);
                            break;
                        case 18:
                            AppUtils.jumpByType(activity, 18, null, null, null, 0);
                            break;
                        default:
                            Toast.makeText(activity, "跳转类型错误", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the wallet detail only when logged in. A logged-out user sees nothing and no login
     * screen.
     */
    @JavascriptInterface
    public void jumpMyPackage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpMyPackage");
                Intent intent;
                if (UserSession.getInstance().isLogin()) {
                    intent = new Intent(activity, MyWalletDetailActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void jumpEnvelopeList() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpEnvelopeList");
                Intent intent;
                if (UserSession.getInstance().isLogin()) {
                    intent = new Intent(activity, RedPacketListActivity.class);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * A logged-in user goes to BindPhoneActivity with the callback name and WebView tag, so that
     * screen can answer the page. A logged-out user gets an immediate status 2 callback with an
     * error message.
     */
    @JavascriptInterface
    public void jumpBindMobile(final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到jumpBindMobile");
                    if (UserSession.getInstance().isLogin()) {
                        Intent intent = new Intent(activity, BindPhoneActivity.class);
                        intent.putExtra("webview_bind_phone", true);
                        intent.putExtra("functionName", "" + functionName);
                        intent.putExtra("tag", "" + sys_webView.getTag().toString());
                        activity.startActivity(intent);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("error", "您还未登录哦……");
                        FunctionCallback.callBack(sys_webView, 2, data.toString(), functionName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the system SMS composer addressed with an smsto: URI, with the text prefilled in
     * sms_body. Empty content is only logged. jsgobackmethodname is never called back.
     */
    @JavascriptInterface
    public void sendSMS(final String phone, final String content, String jsgobackmethodname) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 sendSMS");
                    if (!StringUtils.isEmpty(content)) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                        intent.putExtra("sms_body", content);
                        activity.startActivity(intent);
                    } else
                        Logger.debug("sendSMS", "参数不能为空哦……");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a goods order on the server and, on success, opens PayActivity for the returned
     * order id with from_js, the callback name and the WebView tag. The fifth and sixth
     * submitGoodsOrder arguments are fixed at 1 and 0 here, where jumpPay passes 0 and
     * allow_pay_type.
     */
    @JavascriptInterface
    public void jumpPayQF(final int type, final String item, final int send_type, final String address, final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpPayQF");
                try {
                    // The progress dialog is built up front but shown only in onBefore and
                    // dismissed in onAfter. Those two hooks bracket the request whatever its
                    // outcome.
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setTitle("正在生成订单");
                    if (UserSession.getInstance().isLogin()) {
                        AccountRequest request = new AccountRequest();
                        request.submitGoodsOrder(type, item, send_type, address, 1, 0,
                                new ApiCallback<CreateOrderEntity>() {
                                    @Override
                                    public void onBefore(Request request) {
                                        super.onBefore(request);
                                        dialog.show();
                                    }

                                    @Override
                                    public void onSuccess(CreateOrderEntity data) {
                                        super.onSuccess(data);
                                        // A ret of 0 is treated as success, and
                                        // getData().getOrder_id() is read only on that branch. Any
                                        // other ret answers the page with status 2 and an
                                        // order-failure message.
                                        if (data.getRet() == 0) {
                                            String tag = "" + sys_webView.getTag().toString();
                                            Intent intent = new Intent(activity, PayActivity.class);
                                            intent.putExtra("tag", tag);
                                            intent.putExtra("functionName", "" + s);
                                            intent.putExtra("pay_info", data.getData().getOrder_id());
                                            intent.putExtra("from_js", true);
                                            activity.startActivity(intent);
                                        } else {
                                            JSONObject errorJson = new JSONObject();
                                            errorJson.put("error", "创建订单失败");
                                            FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), s);
                                        }
                                    }

                                    @Override
                                    public void onAfter() {
                                        super.onAfter();
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("error", "用户未登录");
                        FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Posts a bare PosEntity on the bus without the WebView tag. Any subscriber receives it
     * whichever page sent it.
     */
    @JavascriptInterface
    public void jumpPos() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpPos");
                MyApplication.getBus().post(new PosEntity());
            }
        });
    }

    /**
     * Same order flow as jumpPayQF, but passes 0 and the page-chosen allow_pay_type to
     * submitGoodsOrder. On ret 0 the result is handed to PayActivity, which then owns the reply to
     * the function callback.
     */
    @JavascriptInterface
    public void jumpPay(final int type, final String item, final int send_type,
                        final String address, final int allow_pay_type, String function) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpPay");
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setTitle("正在生成订单");
                    if (UserSession.getInstance().isLogin()) {
                        AccountRequest request = new AccountRequest();
                        request.submitGoodsOrder(type, item, send_type, address, 0, allow_pay_type, new ApiCallback<CreateOrderEntity>() {
                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                dialog.show();
                            }


                            @Override
                            public void onSuccess(CreateOrderEntity data) {
                                super.onSuccess(data);
                                if (data.getRet() == 0) {
                                    String tag = "" + sys_webView.getTag().toString();
                                    Intent intent = new Intent(activity, PayActivity.class);
                                    intent.putExtra("tag", tag);
                                    intent.putExtra("functionName", "" + function);
                                    intent.putExtra("from_js", true);
                                    intent.putExtra("pay_info", data.getData().getOrder_id());
                                    activity.startActivity(intent);
                                } else {
                                    JSONObject errorJson = new JSONObject();
                                    errorJson.put("error", "创建订单失败");
                                    FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), function);
                                }
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("error", "用户未登录");
                        FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), function);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Skips order creation and opens PayActivity straight away for an existing order id. A
     * logged-out user is answered with status 0 here, not the status 2 the other payment calls
     * use.
     */
    @JavascriptInterface
    public void jumpPayOrder(final int orderId, final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpPayOrder" + "  orderId==>" + orderId);
                try {
                    Intent intent;
                    if (UserSession.getInstance().isLogin()) {
                        String tag = "" + sys_webView.getTag().toString();
                        intent = new Intent(activity, PayActivity.class);
                        intent.putExtra("tag", tag);
                        intent.putExtra("functionName", "" + s);
                        intent.putExtra("pay_info", orderId);
                        intent.putExtra("from_js", true);
                        activity.startActivity(intent);
                    } else {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("error", "用户未登录");
                        FunctionCallback.callBack(sys_webView, 0, errorJson.toString(), s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates the order exactly as jumpPay does but never opens a payment screen. On ret 0 it
     * answers status 1 with {"order_id": id}, so the page decides what to do next. Failure and
     * logged-out cases answer status 2.
     */
    @JavascriptInterface
    public void createOrder(final int type, final String item, final int send_type,
                            final String address, final int allow_pay_type, final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 createOrder");
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setTitle("正在生成订单");
                    if (UserSession.getInstance().isLogin()) {
                        AccountRequest request = new AccountRequest();
                        request.submitGoodsOrder(type, item, send_type, address, 0, allow_pay_type, new ApiCallback<CreateOrderEntity>() {
                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                dialog.show();
                            }

                            @Override
                            public void onSuccess(CreateOrderEntity data) {
                                super.onSuccess(data);
                                if (data.getRet() == 0) {
                                    JSONObject resultJson = new JSONObject();
                                    resultJson.put("order_id", data.getData().getOrder_id());
                                    FunctionCallback.callBack(sys_webView, 1, resultJson.toString(), s);
                                } else {
                                    JSONObject errorJson = new JSONObject();
                                    errorJson.put("error", "创建订单失败");
                                    FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), s);
                                }
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("error", "用户未登录");
                        FunctionCallback.callBack(sys_webView, 2, errorJson.toString(), s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the page's raw JSON to WalletApi.createPayment. onSuc answers status 1 with the order
     * id. onOtherRet answers status 2 with the server's text. A transport failure answers status 2
     * with a network-error message. A logged-out user is sent to LoginActivity with no callback.
     */
    @JavascriptInterface
    public void Order(final String json, final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 Order");
                if (UserSession.getInstance().isLogin() == false) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;

                }
                WalletApi walletApi = ApiClient.createService(WalletApi.class);
                walletApi.createPayment(json).enqueue(new QfCallback<BaseEntity<CreateOrderEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<CreateOrderEntity.DataEntity> result) {
                        JSONObject data = new JSONObject();
                        data.put("order_id", result.getData().getOrder_id());
                        FunctionCallback.callBack(sys_webView, 1, data.toString(), s);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CreateOrderEntity.DataEntity> result, int ret) {
                        JSONObject data = new JSONObject();
                        data.put("error", "" + result.getText());
                        FunctionCallback.callBack(sys_webView, 2, data.toString(), s);

                    }

                    @Override
                    public void onFail(Call<BaseEntity<CreateOrderEntity.DataEntity>> call, Throwable t, int statusCode) {
                        JSONObject data = new JSONObject();
                        data.put("error", "网络错误");
                        FunctionCallback.callBack(sys_webView, 2, data.toString(), s);
                    }

                    @Override
                    public void onAfter() {

                    }
                });


            }
        });

    }

    /**
     * Applies a rename made by the page to the locally stored account. It updates the cached user
     * data and saves it through the user-data DAO. It then finds the login record by uid and
     * renames that too, and finally posts ChatNameChangedEvent so chat screens can pick up the new
     * name and rename card.
     */
    @JavascriptInterface
    public void afterChangeName(final String newName, final String renameCard) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 afterChangeName");
                try {
                    if (UserSession.getInstance().isLogin()) {
                        UserDataEntity userData = UserSession.getInstance().getUserDataEntity();
                        userData.setUsername(newName);
                        userData.setRename_card(renameCard);
                        UserSession.getInstance().getUserDataEntity().setUsername(newName);
                        DaoManager.getUserDataDao().save(userData);
                        QueryBuilder<UserLoginEntity> queryBuilder = DaoManager.getUserLoginDao().queryBuilder();
                        // The uid string is turned into an Integer to match the login table's Uid
                        // column. A non-numeric id throws here, and the catch stops the update, so
                        // the login record and the event are skipped while the saved user data
                        // already holds the new name.
                        queryBuilder.where(UserLoginEntityDao.Properties.Uid.eq(Integer.valueOf(userData.getUser_id())),
                                new WhereCondition[0]);
                        // greenDAO's unique() returns null when no row matches, which leaves the
                        // login record alone. It throws when more than one row matches, and that
                        // exception ends the call in the catch before the event is posted.
                        UserLoginEntity loginEntity = queryBuilder.unique();
                        if (loginEntity != null) {
                            loginEntity.setUserName(newName);
                            DaoManager.getUserLoginDao().save(loginEntity);
                        }
                        MyApplication.getBus().post(new ChatNameChangedEvent(newName, renameCard));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Answers a logged-in caller with status 1 and uid, username, face URL, device id and phone,
     * all as strings. A logged-out caller gets status 2 with an error message.
     */
    @JavascriptInterface
    public void getUserInfo(String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 getUserInfo" + " jsCallbackName==>" + jsCallbackName);
                    if (UserSession.getInstance().isLogin()) {
                        Logger.debug("getUserInfo", "获取当前用户信息");
                        JSONObject data = new JSONObject();
                        data.put("uid", "" + UserSession.getInstance().getUid() + "");
                        data.put("username", "" + UserSession.getInstance().getUserName() + "");
                        data.put("face", "" + UserSession.getInstance().getFaceUrl() + "");
                        data.put("deviceid", "" + AppUtils.getDeviceId() + "");
                        // When getOpenNational() is 1, the phone is prefixed with the area code
                        // and a space. For example, area code "1" and phone "5550100" give "1
                        // 5550100". Otherwise the bare phone is sent.
                        String phone = AppSettingsManager.getInstance().getOpenNational() == 1 ?
                                UserSession.getInstance().getAreaCode() + " " + UserSession.getInstance().getPhone() :
                                UserSession.getInstance().getPhone();
                        data.put("phone", "" + phone + "");
                        FunctionCallback.callBack(sys_webView, 1, data.toString(), jsCallbackName);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("error", "您还未登录哦……");
                        FunctionCallback.callBack(sys_webView, 2, data.toString(), jsCallbackName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Status 1 carries the device id. Only an empty id leads to the error answer, which uses
     * status 0.
     */
    @JavascriptInterface
    public void getDeviceId(final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 getDeviceId");
                    String deviceId = "" + AppUtils.getDeviceId();
                    if (!StringUtils.isEmpty(deviceId)) {
                        JSONObject data = new JSONObject();
                        data.put("deviceid", "" + deviceId);
                        FunctionCallback.callBack(sys_webView, 1, data.toString(), jsCallbackName);
                    } else {
                        JSONObject data = new JSONObject();
                        data.put("error", "获取设备号失败！");
                        FunctionCallback.callBack(sys_webView, 0, data.toString(), jsCallbackName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests ACCESS_FINE_LOCATION at runtime through AndPermission. If granted, it starts a
     * fresh Baidu LocationClient. If denied, it answers status 2 with a permission error. No
     * location is requested until the grant arrives.
     */
    @JavascriptInterface
    public void getLocation(final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 getLocation");
                    AndPermission.with(activity).runtime().permission("android.permission.ACCESS_FINE_LOCATION")
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // A new client is made per call and stopped inside the
                                    // response handler. Only the first result reaches the page,
                                    // and the client does not keep running.
                                    final LocationClient locationClient = new LocationClient(activity);
                                    new LocationHelper().startLocation(locationClient, new LocationHelper.LocationCallback() {
                                        @Override
                                        public void response(BaiduEntity entity) {
                                            // 161/66/65/61 are the successful location result codes
                                            if (entity.getErrorCode() != 161 && entity.getErrorCode() != 66
                                                    && entity.getErrorCode() != 65 && entity.getErrorCode() != 61) {
                                                JSONObject data = new JSONObject();
                                                data.put("error", "定位失败");
                                                FunctionCallback.callBack(sys_webView, 2, data.toString(), jsCallbackName);
                                            } else {
                                                JSONObject data = new JSONObject();
                                                // Coordinates and address are sent as strings, so a
                                                // missing address arrives as "null".
                                                data.put("latitude", "" + entity.getLatitude());
                                                data.put("longitude", "" + entity.getLongitude());
                                                data.put("address", "" + entity.getAddress());
                                                FunctionCallback.callBack(sys_webView, 1, data.toString(), jsCallbackName);
                                            }
                                            locationClient.stop();
                                        }
                                    });
                                }
                            }).onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    JSONObject data = new JSONObject();
                                    data.put("error", "未获取到定位权限");
                                    FunctionCallback.callBack(sys_webView, 2, data.toString(), jsCallbackName);
                                }
                            }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches post the same DurationEvent with the given type and the WebView tag. Only the
     * log line differs, so the subscriber decides what type 1 and other values mean.
     */
    @JavascriptInterface
    public void setOutOpen(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setOutOpen");
                    String tag = "" + sys_webView.getTag().toString();
                    if (type == 1) {
                        //隐藏外部浏览器打开按钮
                        TextHolder textHolder = new DurationEvent(type);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setOutOpen", "隐藏外部浏览器打开按钮）");
                    } else {
                        TextHolder textHolder = new DurationEvent(type);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setOutOpen", "不隐藏外部浏览器打开按钮");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Same shape as setOutOpen, using IndexEvent. The type is passed through unchanged in both
     * branches.
     */
    @JavascriptInterface
    public void setSharable(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setSharable");
                    String tag = "" + sys_webView.getTag().toString();

                    if (type == 1) {
                        //隐藏分享按钮
                        TextHolder textHolder = new IndexEvent(type);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setSharable", "隐藏分享按钮（同时隐藏复制链接地址）");
                    } else {
                        TextHolder textHolder = new IndexEvent(type);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setSharable", "不隐藏分享按钮（同时隐藏复制链接地址）");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Posts RangeEvent with the type and a second value of 1 when the host check is on and 2 when
     * it is off. The subscriber can therefore tell whitelisted pages from unchecked ones.
     */
    @JavascriptInterface
    public void setMenu(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setMenu");
                    String tag = "" + sys_webView.getTag().toString();

                    if (type == 1) {
                        //隐藏WebView右上角，菜单按钮
                        TextHolder textHolder = new RangeEvent(type, needCheckHost ? 1 : 2);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setMenu", "隐藏WebView右上角菜单按钮");
                    } else {
                        TextHolder textHolder = new RangeEvent(type, needCheckHost ? 1 : 2);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                        Logger.debug("setMenu", "不隐藏WebView右上角菜单按钮");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Wraps the show value in VolumeEvent, labelled with the WebView tag.
     */
    @JavascriptInterface
    public void setRefresh(final int show) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setRefresh");
                    TextHolder textHolder = new VolumeEvent(show);
                    textHolder.setText("" + sys_webView.getTag().toString());
                    MyApplication.getBus().post(textHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts TextValue carrying the WebView tag. It is the only signal this bridge gives for
     * dismissing loading.
     */
    @JavascriptInterface
    public void dismissLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 dismissLoading");
                    MyApplication.getBus().post(new TextValue(sys_webView.getTag().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Passes the scan flag and WebView tag to listeners as a ScanEvent.
     */
    @JavascriptInterface
    public void setScan(final int isShowScan) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到setScan" + " ===>" + isShowScan);
                String tag = "" + sys_webView.getTag().toString();
                MyApplication.getBus().post(new ScanEvent(isShowScan, tag));
            }

        });
    }

    /**
     * A logged-out user is sent to login and the call ends there without a callback. A logged-in
     * user opens the shipping address screen in from_js mode with the tag and callback name, so
     * the chosen address can be returned to the page.
     */
    @JavascriptInterface
    public void jumpAddress(final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpAddress");
                try {
                    Intent intent;
                    if (UserSession.getInstance().isLogin() == false) {
                        intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        return;
                    } else {
                        String tag = "" + sys_webView.getTag().toString();
                        intent = new Intent(activity, MyShippingAddressActivity.class);
                        intent.putExtra("from_js", true);
                        intent.putExtra("tag", "" + tag);
                        intent.putExtra("functionName", "" + functionName);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置分享的文案
     *
     * @param word         文案
     * @param functionName 回调
     */
    @JavascriptInterface
    public void setShareWord(final String word, final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setShareWord");
                    String tag = "" + sys_webView.getTag().toString();
                    // For a logged-in user with a non-empty word, the username and a fixed phrase
                    // are put in front of it. For example, user "amy" and word "x1" give "amy" +
                    // phrase + "x1". Otherwise the word is posted unchanged, which includes null.
                    String finalWord = word;
                    if(UserSession.getInstance().isLogin()){
                        if (!TextUtils.isEmpty(word)) {
                            finalWord = UserSession.getInstance().getUserName()+ "分享的口令"+word;
                        }
                    }

                    ShareWordEvent event = new ShareWordEvent(tag, finalWord, functionName);
                    MyApplication.getBus().post(event);
                    Logger.debug("QfH5_SetShareWordEvent", "word==》" + word + "\nfinalWord==>" + finalWord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the group join confirmation with gid as an int extra, not a string as in the other
     * jump methods.
     */
    @JavascriptInterface
    public void jumpGroup(final int gid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到 jumpGroup");
                Intent intent = new Intent(activity, JoinGroupConfirmActivity.class);
                intent.putExtra("gid", gid);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * 获取友盟信息
     *
     * @param functionName 回调
     */
    @JavascriptInterface
    public void getUmengInfo(final String functionName) {
        // Answers status 1 with the push device token and UMID read from the Umeng SDK. No login
        // is required.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                JSONObject data = new JSONObject();
                data.put("um_devicetoken", MyApplication.getUmengDeviceToken());
                data.put("um_id", UMConfigure.getUMIDString(activity));
                FunctionCallback.callBack(sys_webView, 1, data.toJSONString(), functionName);
            }
        });
    }


    @JavascriptInterface
    public void jumpScan(final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpScan");
                    // The scanner opens only when the helper returns true. The caller gets no
                    // callback otherwise. The helper is given the current foreground activity, not
                    // the bridge's activity.
                    if (PermissionHelper.showStorageSettingsDialog(AppContext.getCurrentActivity())) {
                        Intent intent = new Intent(activity, CaptureActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("tag", sys_webView.getTag().toString());
                        intent.putExtra("functionName", "" + functionName);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a LabelPair carrying the tag, view index and callback name, so a listener can answer
     * the page with that view's info.
     */
    @JavascriptInterface
    public void getClassifyViewInfo(final int classifyViewIndex, final String js_callback_name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 getClassifyViewInfo" +
                            "\ninfoId=>" + classifyViewIndex +
                            "\njsCallbackName=>" + js_callback_name);
                    MyApplication.getBus().post(new LabelPair(sys_webView.getTag().toString(), classifyViewIndex, js_callback_name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 刷新
     */
    @JavascriptInterface
    public void refresh(final int refreshcookie) {
        // The call is logged before the whitelist check, so rejected pages are logged too.
        // refreshcookie 1 calls AppSettingsManager logout and posts PlaceholderEvent with the tag.
        // 0 reloads the WebView in place. Every other value is ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "收到refresh" + "  refreshcookie==>" + refreshcookie);
                if (isInWhiteList() == false) {
                    return;
                }

                if (refreshcookie == 1) {
                    Logger.debug("refresh", "刷新cookie");
                    AppSettingsManager.getInstance().logout();
                    TextHolder textHolder = new PlaceholderEvent();
                    // The tag is cast to String here instead of calling toString, so this path
                    // expects the WebView's tag to be a String.
                    textHolder.setText((String) sys_webView.getTag());
                    MyApplication.getBus().post(textHolder);
                } else if (refreshcookie == 0) {
                    sys_webView.reload();
                }
            }
        });

    }

    @JavascriptInterface
    public void bottomReplyComponent(final String buttonsJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rapid-click guard: a second call within 1000 ms is dropped before the whitelist
                // check, so repeated taps on the page cannot post duplicate button events.
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }
                Logger.debug(TAG, "收到button" + "  button==>" + buttonsJson);
                if (isInWhiteList() == false) {
                    return;
                }

                ButtonListEvent buttonListEvent = new ButtonListEvent();
                buttonListEvent.buttonsJson = buttonsJson;
                buttonListEvent.setText("" + sys_webView.getTag().toString());
                MyApplication.getBus().post(buttonListEvent);
            }
        });

    }

    /**
     * After the whitelist check this only logs. The type value is not used.
     */
    @JavascriptInterface
    public void allowOverScroll(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 allowOverScroll");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Logged-out users are sent to login. Sending a gift to oneself shows a toast. Otherwise a
     * GiftDialog opens with a source of type 1 for the thread id, forum id and receiver. The
     * callback name and WebView tag go with it, so the dialog can report the sent gift back to the
     * page.
     */
    @JavascriptInterface
    public void jumpThreadGiftDialog(final int tid, final int fid, final int toUid, final String onThreadGiftSendCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug("tid------>" + tid + "\tfid---->" + fid + "\tuid----->" + toUid, "\tjsCallbackName--->" + onThreadGiftSendCallbackName);
                if (!UserSession.getInstance().isLogin()) {
                    ActivityLauncher.openLogin((Context) activity);
                } else if (UserSession.getInstance().getUid() == toUid) {
                    Toast.makeText(activity, "不能给自己送礼哦~", Toast.LENGTH_SHORT).show();
                } else {
                    GiftDialog giftDialog = new GiftDialog();
                    GiftSourceEntity sourceEntity = new GiftSourceEntity();
                    sourceEntity.setTargetId(tid);
                    sourceEntity.setToUid(toUid);
                    sourceEntity.setFid(fid);
                    sourceEntity.setType(1);
                    String tag = (String) sys_webView.getTag();
                    // The dialog is attached to the current foreground activity's fragment
                    // manager, which must be a FragmentActivity or the cast fails.
                    giftDialog.showWithSource(((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager(), sourceEntity, onThreadGiftSendCallbackName, tag);
                }
            }
        });
    }

    /**
     * Opens the gift list for the thread with request code 564. The author id comes from the
     * stored "author_id" preference, 0 if unset, not from any bridge field.
     */
    @JavascriptInterface
    public void jumpThreadGiftRank(final int tid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Intent intent = new Intent(activity, GiftListActivity.class);
                intent.putExtra("target_id", tid);
                intent.putExtra("from_type", 1);
                intent.putExtra("author_id", PreferenceStore.getInstance().getInt("author_id", 0));
                activity.startActivityForResult(intent, 564);
            }
        });
    }

    /**
     * Answers status 1 when notifications are on and status 2 when they are off. Both cases put
     * the description under the "error" key. The guide dialog appears only after the callback, and
     * only when needAlert is true and notifications are off.
     */
    @JavascriptInterface
    public void getSystemNotice(final boolean needAlert, final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                boolean isNoticeEnable = AppUtils.isNotificationEnabled(AppContext.getContext());
                JSONObject data = new JSONObject();
                if (isNoticeEnable) {
                    data.put("error", "已经打开");
                } else {
                    data.put("error", "未打开");
                }
                FunctionCallback.callBack(sys_webView, isNoticeEnable ? 1 : 2, data.toString(), jsCallbackName);
                if (needAlert && !isNoticeEnable) {
                    try {
                        NotificationGuideDialog guideDialog = new NotificationGuideDialog(AppContext.getCurrentActivity());
                        guideDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @JavascriptInterface
    public void jumpDisclaimer() {
        ActivityLauncher.openServiceTerms(activity);

    }

    /**
     * Asks ActivityLauncher to open the mini program. Completion answers status 1 with null data.
     * Errors answer status 2 with a message. Cancel sends no callback at all.
     */
    @JavascriptInterface
    public void jumpMiniProgram(final String userName, final String path, final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 jumpMiniProgram" +
                            "\nwxUsername=>" + userName +
                            "\npath=>" + path +
                            "\njsCallbackName=>" + jsCallbackName);
                    ActivityLauncher.shareToWxMiniProgram(userName, path, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The share listener's callbacks are moved back onto the UI thread
                            // before the WebView is used, because WebView calls must run there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    FunctionCallback.callBack(sys_webView, 1, null, jsCallbackName);
                                }
                            });

                        }

                        @Override
                        public void onError(Platform platform, int i, final Throwable throwable) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject errorJson = new JSONObject();
                                    // A missing-client error is detected by the class name in the
                                    // throwable's text and answered with an install prompt. Any
                                    // other error appends the cause when there is one, otherwise
                                    // the throwable itself.
                                    String errorDes = (throwable.toString().contains("WechatClientNotExist")
                                            ? "请先安装微信"
                                            : "分享失败," + (throwable.getCause() != null ? throwable.getCause() : throwable).toString());
                                    errorJson.put("error", errorDes);
                                    FunctionCallback.callBack(sys_webView, 2, errorJson.toJSONString(), jsCallbackName);
                                }
                            });

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param type           类型
     * @param jsParams       参数
     * @param jsCallbackName 回调
     */
    @JavascriptInterface
    public void uploadImageOrVideo(final int type, final String jsParams, final String jsCallbackName) {
        // Unlike most calls, a rejected host is logged here before returning.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    Logger.debug(WebAppInterface.class.getSimpleName(), "收到 uploadImageOrVideo 当前域名不在白名单中");
                    return;
                }
                try {
                    Logger.debug(WebAppInterface.class.getSimpleName(), "收到uploadImageOrVideo" +
                            "\ntype==>" + type +
                            "\njsUploadOptions==>" + jsParams +
                            "\njsCallbackName==>" + jsCallbackName);
                    // The parsed options, a JS flag, the callback name, the type and the WebView
                    // tag all travel in one Bundle to PhotoActivity. The result comes back to the
                    // host activity under request code 6321, so the host's onActivityResult must
                    // match that code.
                    JsUploadOptions jsUploadOptions = JSON.parseObject(jsParams, JsUploadOptions.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("JsUploadOptions", jsUploadOptions);
                    bundle.putBoolean("ISFROMJS", true);
                    bundle.putString("JSCALLBACKNAME", "" + jsCallbackName);
                    bundle.putInt("JSTYPE", type);
                    bundle.putString("WEBVIEW_TAG", "" + (String)sys_webView.getTag());
                    // The camera is offered only when the options ask for it. Then uploadType 0
                    // limits it to photos and any other value to video. Without the camera only
                    // show_take_photo is set, and the photo and video switches are left at
                    // PhotoActivity's defaults.
                    if (jsUploadOptions.isShowCamera()) {
                        bundle.putBoolean("show_take_photo", true);
                        bundle.putSerializable("from_type", CameraConfig.CAMERA_USE_MODE.JS);
                        if (jsUploadOptions.getUploadType() == 0) {
                            bundle.putBoolean("show_photo", true);
                            bundle.putBoolean("show_video", false);
                        } else {
                            bundle.putBoolean("show_photo", false);
                            bundle.putBoolean("show_video", true);
                        }
                    } else {
                        bundle.putBoolean("show_take_photo", false);
                    }
                    Intent intent = new Intent(activity, PhotoActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 6321);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @JavascriptInterface
    public void sendRedPackage(final String type, final String id, final String paramOptions, final String onRedPacketSendCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rapid-click guard, checked before logging and before the whitelist.
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }
                Logger.debug(TAG, "sendRedPackage==>" + paramOptions);
                Logger.debug(TAG, "sendRedPackageCallback==>" + onRedPacketSendCallback);
                if (isInWhiteList() == false) {
                    return;
                }
                // A non-numeric id is logged and falls back to 0, so the red packet target is then
                // 0 instead of the call failing.
                int targetId = 0;
                try {
                    targetId = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                SendPacketEntity.RedPacketTargetType sourceType = null;
                // Finds the target type whose index equals the numeric type. The loop does not
                // break, so the last matching constant wins. With no match, sourceType stays null
                // and is passed on as null.
                for (SendPacketEntity.RedPacketTargetType targetType : SendPacketEntity.RedPacketTargetType.values()) {
                    if (targetType.getIndex() == Integer.valueOf(type)) {
                        sourceType = targetType;
                    }
                }
                // The send screen opens only when the user status check passes for the current
                // activity and payment is switched on (getOpenPay() == 1). Otherwise the call ends
                // quietly with no callback.
                if (AppUtils.checkUserStatus(AppContext.getCurrentActivity(), 1) && AppSettingsManager.getInstance().getOpenPay() == 1) {
                    SendPacketEntity sendPacketEntity = new SendPacketEntity(sourceType, targetId);
                    sendPacketEntity.setFromJs(true);
                    sendPacketEntity.setFuncationName(onRedPacketSendCallback);
                    // Sets the share-red-packet preference flag the first time a packet is sent
                    // from a page. Later calls leave it as it is.
                    if (!PreferenceStore.getInstance().getBoolean("forum_add_share_red_packet", false)) {
                        PreferenceStore.getInstance().putBoolean("forum_add_share_red_packet", true);
                    }
                    Intent intent = new Intent(AppContext.getCurrentActivity(), SendRedPacketActivity.class);
                    intent.putExtra("red_packet_entity", sendPacketEntity);
                    AppContext.getCurrentActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * Calls the receive API for the packet id, then shows ChatRedPacketDialog built from the
     * returned js_data, with the target type fixed to post. Closing the dialog answers status 0.
     * Opening answers 1 on success and 0 on failure, always with empty data. A non-zero ret or a
     * network failure sends no callback.
     */
    @JavascriptInterface
    public void openRedPackage(final String id,
                               final String options, final String openRedPackageCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }
                Logger.debug(TAG, "openRedPackage==>" + options + "=====" + openRedPackageCallback);
                if (isInWhiteList() == false) {
                    return;
                }
                RedPacketApi redPacketApi = ApiClient.create(RedPacketApi.class);
                redPacketApi.receiveRedPacket(Integer.valueOf(id)).enqueue(new QfCallback<BaseEntity<ReceiveRedPacketEntity.DataBean>>() {
                    @Override
                    public void onSuc(BaseEntity<ReceiveRedPacketEntity.DataBean> result) {
                        ChatRedPacketDialog chatRedPacketDialog = new ChatRedPacketDialog();
                        SharePacketEntity.DataEntity js_data = result.getData().getJs_data();
                        ChatRedPacketEntity redPacketEntity = new ChatRedPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_POST,
                                Integer.valueOf(id), js_data.getPid(), js_data.getStatus(), js_data.getText(), js_data.getMsg(),
                                js_data.getUsername(), js_data.getAvatar(),
                                js_data.getUid(), js_data.getNeed_read(), js_data.getRead_time_max(), js_data.getAmt(), js_data.getRead_amt());
                        chatRedPacketDialog.showRedPacket(activity.getSupportFragmentManager(), redPacketEntity,
                                new ChatRedPacketDialog.RedPacketListener() {
                                    @Override
                                    public void dialogCancel() {
                                        FunctionCallback.callBack(sys_webView, 0, "", openRedPackageCallback);
                                    }

                                    @Override
                                    public void openResult(boolean success) {
                                        if (success) {
                                            FunctionCallback.callBack(sys_webView, 1, "", openRedPackageCallback);
                                        } else {
                                            FunctionCallback.callBack(sys_webView, 0, "", openRedPackageCallback);
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ReceiveRedPacketEntity.DataBean> result, int ret) {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> call, Throwable t, int statusCode) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
            }
        });

    }

    /**
     * Posts ProgressEvent with the chosen platform type, labelled with the String tag.
     */
    @JavascriptInterface
    public void openShare(final int type) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 openShare platform==>" + type);
                    TextHolder textHolder = new ProgressEvent(type);
                    textHolder.setText((String) sys_webView.getTag());
                    MyApplication.getBus().post(textHolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts EmptyEvent with the WebView tag as the request to open the share dialog. The event
     * holds no data beyond the tag.
     */
    @JavascriptInterface
    public void openShareDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 openShareDialog");
                    TextHolder textHolder = new EmptyEvent();
                    textHolder.setText((String) sys_webView.getTag());
                    MyApplication.getBus().post(textHolder);
                    Logger.debug("openShareDialog", "收到openShareDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty or null title is ignored, so the page cannot clear the title through this call.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setTitle");
                    if (StringUtils.isEmpty(title) == false) {
                        String tag = "" + sys_webView.getTag().toString();
                        TextHolder textHolder = new MessageEvent("" + title);
                        textHolder.setText(tag);
                        MyApplication.getBus().post(textHolder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts a bare PaiPlaceholder with no tag. Every subscriber receives it.
     */
    @JavascriptInterface
    public void shouldUpdateGoldLevel() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 shouldUpdateGoldLevel");
                    MyApplication.getBus().post(new PaiPlaceholder());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Guarded against rapid repeats first. An empty or null list does nothing. Otherwise each
     * entry is copied into an ArrayList as a string, and the viewer opens with path as the
     * starting position index.
     */
    @JavascriptInterface
    public void viewImages(final int path, final String[] photo_list) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AppUtils.isRapidClickDefault()){
                        return;
                    }
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 viewImages");
                    List<String> list = new ArrayList<String>();
                    if (photo_list != null && photo_list.length > 0) {
                        for (int i = 0; i < photo_list.length; i++) {
                            list.add("" + photo_list[i].toString());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("photo_list", (ArrayList<String>) list);
                        bundle.putInt("position", path);
                        Intent intent = new Intent(activity, PhotoSeeAndSaveChatActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * For a logged-in user it converts both step arrays to floats and refuses self-rewards, then
     * opens RewardActivity with the tag and callback name, so that screen can answer the page.
     * Logged-out users go to login.
     */
    @JavascriptInterface
    public void reward(final int uid, final String username, final String avatar,
                       final String rewarddesc, final String rewardmsgplaceholder, final String rewardtitle, final String rewardsubtitle,
                       final int maxnumber, final int showcashblock,
                       final int showgoldblock, final String[] rewardstep, final String[] cashstep,
                       final String callbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 reward ");
                    if (UserSession.getInstance().isLogin()) {
                        // Any step that is not a number throws NumberFormatException here, and the
                        // catch drops the whole call before anything is shown.
                        float[] rewardstepFloat = new float[rewardstep.length];
                        for (int i = 0; i < rewardstep.length; i++) {
                            rewardstepFloat[i] = Float.parseFloat(rewardstep[i]);
                        }
                        float[] cashstepFloat = new float[cashstep.length];
                        for (int i = 0; i < cashstep.length; i++) {
                            cashstepFloat[i] = Float.parseFloat(cashstep[i]);
                        }
                        // A self-reward shows a toast and answers status 0 with the message nested
                        // as {"data":{"error":...}}, a different shape from the flat error objects
                        // used elsewhere.
                        if (uid == UserSession.getInstance().getUid()) {
                            Toast.makeText(activity, "不能给自己打赏哦", Toast.LENGTH_SHORT).show();
                            JSONObject data = new JSONObject();
                            JSONObject errorJson = new JSONObject();
                            errorJson.put("error", "不能给自己打赏");
                            data.put("data", errorJson);
                            FunctionCallback.callBack(sys_webView, 0, data.toString(), "" + callbackName);
                            return;
                        }

                        Intent intent;
                        if (UserSession.getInstance().isLogin()) {
                            RewardDataEntity data = new RewardDataEntity();
                            data.setFaceUrl("" + avatar);
                            data.setDesc(rewarddesc);
                            data.setToUid(uid);
                            data.setTargetLink("");
                            data.setUserName(username);
                            // Target type 3 marks a whitelisted web page and 1 an unchecked one,
                            // the same split that setMenu and jumpReward use.
                            if (needCheckHost) {
                                data.setTargetType(3);
                            } else {
                                data.setTargetType(1);
                            }
                            // The thread id from the constructor is attached only when present. It
                            // must be numeric or parseInt throws and the catch ends the call.
                            if (!StringUtils.isEmpty(mTid)) {
                                data.setTargetTid(Integer.parseInt(mTid));
                            }
                            data.setGoldStep(rewardstepFloat);
                            data.setCashStep(cashstepFloat);
                            data.setDefaultReply(rewardmsgplaceholder);
                            data.setTargetSource(0);
                            data.setOpenGold(showgoldblock == 1);
                            data.setOpenCash(showcashblock == 1);
                            String tag = "" + sys_webView.getTag().toString();
                            intent = new Intent(activity, RewardActivity.class);
                            intent.putExtra("tag", tag);
                            intent.putExtra("functionName", "" + callbackName);
                            intent.putExtra("data", data);
                            activity.startActivity(intent);
                        } else {
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void setClassifyDetail(final int source_id, final int author_id, final int is_collect, final int can_get_envelope,
                                  final int category_id, final int group_id, final int envelope_id, final int share_envelope) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setClassifyDetail" +
                            "\nsource_id=>" + source_id +
                            "\nauthor_id=>" + author_id +
                            "\nis_collect=>" + is_collect +
                            "\ncan_get_envelope=>" + can_get_envelope +
                            "\ncategory_id=>" + category_id +
                            "\ngroup_id=>"+ group_id +
                            "\nenvelope_id=>" + envelope_id +
                            "\nshare_envelope=>" + share_envelope);
                    MyApplication.getBus().post(new ClassifyDetailEvent(sys_webView.getTag().toString(), source_id, author_id, is_collect, can_get_envelope, category_id, group_id, envelope_id, share_envelope));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Unlike reward, the step values and the avatar come from the server. It fetches reward info
     * for the target uid, checks which reward kinds are open, and only then opens RewardActivity.
     */
    @JavascriptInterface
    public void jumpReward(final String jsonStr, final String functionName) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isInWhiteList() == false) {
                            return;
                        }
                        Logger.debug(TAG, "收到 jumpReward json==>" + jsonStr);
                        if (UserSession.getInstance().isLogin()) {
                            JsRewardEntity rewardParams = JSON.parseObject(jsonStr, JsRewardEntity.class);
                            RewardApi rewardApi = ApiClient.create(RewardApi.class);
                            rewardApi.fetchRewardInfo(rewardParams.getUid())
                                    .enqueue(new QfCallback<BaseEntity<RewardInfoEntity>>() {
                                        @Override
                                        public void onSuc(BaseEntity<RewardInfoEntity> result) {
                                            RewardInfoEntity.RewradUserInfoEntity userInfo = result.getData().getUser();
                                            RewardInfoEntity.RewardOtherInfoEntity rewardInfo = result.getData().getReward();
                                            // Page-supplied text wins. An empty description or
                                            // placeholder falls back to the server's default for
                                            // that user.
                                            String desc = StringUtils.isEmpty(rewardParams.getDesc()) ? userInfo.getDefault_desc() + "" : rewardParams.getDesc() + "";
                                            String placeholder = StringUtils.isEmpty(rewardParams.getDescplaceholder()) ? userInfo.getDefault_placeholder_desc() : rewardParams.getDescplaceholder();
                                            int goldFlag = (rewardInfo.getGold().getIs_open() == 1 ? 1 : 0);
                                            int cashFlag = (rewardInfo.getCash().getIs_open() == 1 ? 1 : 0);
                                            // Narrows the server flags to what the page asked for.
                                            // Type 1 keeps gold only and type 2 cash only, each
                                            // failing with a toast if that kind is closed. Type 3
                                            // needs both open: for example, gold open and cash
                                            // closed gives the no-cash toast. Any other type is
                                            // rejected.
                                            switch (rewardParams.getReward_type()) {
                                                case 1:
                                                    if (goldFlag == 0) {
                                                        Toast.makeText(activity, "不支持金币打赏", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        goldFlag = 1;
                                                        cashFlag = 0;
                                                    }
                                                    break;
                                                case 2:
                                                    if (cashFlag == 0) {
                                                        Toast.makeText(activity, "不支持现金打赏", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        goldFlag = 0;
                                                        cashFlag = 1;
                                                    }
                                                    break;
                                                case 3:
                                                    if (cashFlag == 0 && goldFlag == 0) {
                                                        Toast.makeText(activity, "未开启打赏功能", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else if (goldFlag == 0) {
                                                        Toast.makeText(activity, "不支持金币打赏", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else if (cashFlag == 0) {
                                                        Toast.makeText(activity, "不支持现金打赏", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else {
                                                        goldFlag = 1;
                                                        cashFlag = 1;
                                                    }
                                                    break;
                                                default:
                                                    Toast.makeText(activity, "不支持的打赏类型", Toast.LENGTH_SHORT).show();
                                                    return;
                                            }

                                            // The self-reward check runs only after the network
                                            // round trip, so a self-reward still costs one
                                            // request.
                                            if (rewardParams.getUid() == UserSession.getInstance().getUid()) {
                                                Toast.makeText(activity, "不能给自己打赏哦", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            if (UserSession.getInstance().isLogin()) {
                                                RewardDataEntity data = new RewardDataEntity();
                                                data.setFaceUrl("" + userInfo.getAvatar() + "");
                                                data.setDesc(desc);
                                                data.setToUid(rewardParams.getUid());
                                                data.setTargetLink("");
                                                data.setUserName("" + userInfo.getUsername() + "");
                                                if (needCheckHost) {
                                                    data.setTargetType(3);
                                                } else {
                                                    data.setTargetType(1);
                                                }
                                                // Unlike reward, the target id comes from the page's
                                                // JSON, not from the constructor's thread id.
                                                data.setTargetTid(rewardParams.getTarget_id());
                                                data.setGoldStep(rewardInfo.getGold().getStep());
                                                data.setCashStep(rewardInfo.getCash().getStep());
                                                data.setDefaultReply(placeholder);
                                                data.setTargetSource(0);
                                                data.setOpenGold(goldFlag == 1);
                                                data.setOpenCash(cashFlag == 1);
                                                String tag = "" + sys_webView.getTag().toString();
                                                Intent intent = new Intent(activity, RewardActivity.class);
                                                intent.putExtra("tag", tag);
                                                intent.putExtra("functionName", "" + functionName);
                                                intent.putExtra("data", data);
                                                activity.startActivity(intent);
                                            } else {
                                                activity.startActivity(new Intent(activity,
                                                        LoginActivity.class));
                                            }
                                        }

                                        @Override
                                        public void onOtherRet(BaseEntity<RewardInfoEntity> result, int ret) {

                                        }

                                        @Override
                                        public void onFail(Call<BaseEntity<RewardInfoEntity>> call, Throwable t, int statusCode) {

                                        }

                                        @Override
                                        public void onAfter() {

                                        }
                                    });
                        } else {
                            activity.startActivity(new Intent(activity,
                                    LoginActivity.class));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    @JavascriptInterface
    public void openMapList(final String longitude, final String latitude) {
        //打开地图
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rapid-click guard runs before the coordinates are logged and before the
                // whitelist check.
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }

                Logger.debug(TAG, "longitude" + longitude);
                Logger.debug(TAG, "latitude" + latitude);
                if (isInWhiteList() == false) {
                    return;
                }
                // Asks PermissionHelper for the current location. The callback then opens
                // MapDialog with the current position and address plus the page's destination,
                // whose latitude and longitude are parsed from strings. When permission is
                // missing, nothing is shown.
                PermissionHelper.requestLocationData(new PermissionHelper.LocationResultCallback() {
                    @Override
                    public void getData(BaiduEntity result) {
                        double currentLatitue = result.getLatitude();
                        double currentLongtitue = result.getLongitude();
                        String currentAddress = result.getAddress();
                        new MapDialog(AppContext.getCurrentActivity(),
                                currentLatitue, currentLongtitue, currentAddress,
                                Double.parseDouble(latitude), Double.parseDouble(longitude), "").show();
                    }

                    @Override
                    public void noPermission() {

                    }
                });
            }
        });
    }

    /**
     * Starts another installed app by package name through the package manager's launch intent. A
     * missing app only shows a toast. An empty name is only logged.
     */
    @JavascriptInterface
    public void openApp(final String packagename) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 openApp");
                    if (!StringUtils.isEmpty(packagename)) {
                        Intent launchIntent = activity.getPackageManager().
                                getLaunchIntentForPackage(packagename);
                        if (launchIntent == null) {
                            Toast.makeText(activity, "App Not Found!", Toast.LENGTH_SHORT).show();
                        } else {
                            // NEW_TASK with RESET_TASK_IF_NEEDED starts the other app in its own
                            // task, bringing its task to a clean state if it already runs.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            activity.startActivity(launchIntent);
                        }
                    } else
                        Logger.debug("openApp", "参数不能为空哦……");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Opens the URL with ACTION_VIEW in whichever app handles it.
     */
    @JavascriptInterface
    public void outOpen(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 outOpen");
                    if (!StringUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        //启动其他程序
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    } else {
                        Logger.debug("outOpen", "参数不能为空哦……");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts MultiFieldEvent with the platform name, a platform key, the ids and the nickname,
     * marked "from_login". The activity finishes afterwards, so the page closes once the event is
     * out.
     */
    @JavascriptInterface
    public void provideLogin(final String type, final String openId, final String unionId, final String userName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug("privodeLogin", "收到privodeLogin==>"
                        + "loginType==>" + type
                        + "\nopenid==>" + openId
                        + "\nunionid==>" + unionId
                        + "\nnickname==>" + userName);
                // Only "qq" and "wechat" are matched by name. Any other type, including unknown
                // ones, is treated as Sina Weibo.
                if (type.equals("qq")) {//qq
                    MyApplication.getBus().post(new MultiFieldEvent(QQ.NAME, "qq",
                            "" + openId, "" + unionId, "" + userName, "from_login"));
                } else if (type.equals("wechat")) {//微信
                    MyApplication.getBus().post(new MultiFieldEvent(Wechat.NAME, "wechat",
                            "" + openId, "" + unionId, "" + userName, "from_login"));
                } else {//新浪微博
                    MyApplication.getBus().post(new MultiFieldEvent(SinaWeibo.NAME, "sinaweibo",
                            "" + openId, "" + unionId, "" + userName, "from_login"));
                }
                if (activity instanceof Activity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * For a logged-in user it parses the JSON list and points each packet's scheme back to its
     * source, then shows OpenRedPacketDialog with the callback name. A logged-out user goes to
     * login with the callback flag set.
     */
    @JavascriptInterface
    public void openPacket(final String json_string, final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Logger.debug(TAG, "收到openPacket");
                Logger.debug("openPacket==>", "json==>" + json_string + "\nfunctionName==>" + functionName);
                Intent intent;
                if (UserSession.getInstance().isLogin()) {
                    try {
                        List<RedPacketJsEntity> redPackageList = JSON.parseArray(json_string, RedPacketJsEntity.class);
                        if (redPackageList != null) {
                            // With the host check on, every packet links to this web page:
                            // "<app_name_pinyin>://webview/?url=" followed by the current URL.
                            // With it off, packets link to "<app_name_pinyin>://thread/?tid=" plus
                            // mTid, but only when a thread id was given. For example, tid "42"
                            // gives ".../thread/?tid=42".
                            if (needCheckHost) {
                                String url = "" + sys_webView.getUrl();
                                for (RedPacketJsEntity redPacketJsEntity : redPackageList) {
                                    redPacketJsEntity.setScheme(AppUtils.getStringResource(R.string.app_name_pinyin)
                                            + "://" + "webview/?url=" + url);
                                }
                            } else {
                                if (!StringUtils.isEmpty(mTid)) {
                                    for (RedPacketJsEntity redPacketJsEntity : redPackageList) {
                                        redPacketJsEntity.setScheme(AppUtils.getStringResource(R.string.app_name_pinyin)
                                                + "://" + "thread/?" + "tid=" + mTid);
                                    }
                                }
                            }
                        }
                        // The dialog is shown even when parsing returned null. It uses the current
                        // foreground activity's fragment manager under the tag "list".
                        new OpenRedPacketDialog().showDialogWithId(redPackageList,
                                ((FragmentActivity) AppContext.getCurrentActivity()).getSupportFragmentManager(), "list",
                                true, functionName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("isNeedCakkback", true);
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * Returns selected request headers to the page. QfInterceptor builds the header set from
     * options, and jsonVal is a JSON array of the header names wanted.
     */
    @JavascriptInterface
    public void getRequestParams(final String jsonVal, final String options, final String functionName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInWhiteList() == false) {
                    return;
                }
                Headers headers = QfInterceptor.buildHeaders(options);
                JSONArray array = JSON.parseArray(jsonVal);
                JSONObject data = new JSONObject();
                // Nested scan over every header and every requested name. A header is copied when
                // its name equals a requested name exactly, so matching is case-sensitive here.
                // When a name repeats in the headers, the later value overwrites the earlier one.
                for (int i = 0 ; i < headers.size(); i++) {
                    for (int j = 0; j < array.size(); j++) {
                        if (array.get(j).toString().equals(headers.name(i))) {
                            data.put(headers.name(i), headers.value(i));
                        }
                    }
                }
                // Every requested name is guaranteed a key. Names not found get an empty string,
                // so the answer always has the same keys as the request. For example, ["a","b"]
                // with only header a=1 gives {"a":"1","b":""}.
                for (int i = 0; i < array.size(); i++) {
                    String key = array.get(i).toString();
                    if (!data.containsKey(key)) {
                        data.put(key, "");
                    }
                }
                FunctionCallback.callBack(sys_webView, 1, data.toJSONString(), functionName);
            }
        });
    }

    /**
     * Short form of setShareInfo. It posts WxShareEvent with share type 1 and an empty app link,
     * and null text fields become "null".
     */
    @JavascriptInterface
    public void setShareInfo(final String title, final String image,
                             final String description, final String url, final String jsCallbackName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setShareInfo");
                    String tag = "" + sys_webView.getTag().toString();
                    WxShareEvent event = new WxShareEvent(tag, jsCallbackName,
                            "" + title, "" + image, "" + description,
                            "" + url, 1, "");
                    MyApplication.getBus().post(event);
                    Logger.debug("setShareInfo", "title" + "  " + title + "\nimage" + "  " +
                            image + "\ndescription" + "  " + description + "\nurl" + "  " +
                            url + "\njsCallbackName" + "  " + jsCallbackName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Full form that adds the share type, the app link and mini-program parameters. Malformed
     * mini-program JSON is caught on its own and becomes null, so the rest of the share info is
     * still posted.
     */
    @JavascriptInterface
    public void setShareInfo(final String title, final String image, final String description, final String url,
                             final String jsCallbackName, final int shareType, final String shareAppLink,
                             final String WxMiniProgram) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInWhiteList() == false) {
                        return;
                    }
                    Logger.debug(TAG, "收到 setShareInfo");
                    String tag = "" + sys_webView.getTag().toString();
                    WxParams wxParams;
                    try {
                        wxParams = JSON.parseObject(WxMiniProgram, WxParams.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        wxParams = null;
                    }
                    WxShareEvent event = new WxShareEvent(tag, jsCallbackName,
                            "" + title, "" + image, "" + description,
                            "" + url, shareType, shareAppLink, wxParams);
                    MyApplication.getBus().post(event);
                    Logger.debug("setShareInfo", "title" + "  " + title + "\nimage" + "  " +
                            image + "\ndescription" + "  " + description + "\nurl" + "  " +
                            url + "\njsCallbackName" + "  " + jsCallbackName + "\nshareType" + "  " +
                            shareType + "\nshareAppLink" + "  " + shareAppLink + "\nWxMiniProgram" + "  " +
                            WxMiniProgram + "\nwxParams" + "  " + wxParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rapid-click guard first, then the whitelist check. The config JSON and callback are wrapped
     * in ReplyConfigEvent, and its parsed config decides whether login is required before anything
     * else happens.
     */
    @JavascriptInterface
    public void replyComponent(final String replyConfig, final String callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isRapidClick(1000)) {
                    return;
                }
                Logger.debug(TAG, "replyConfig" + replyConfig);
                if (!isInWhiteList()) {
                    return;
                }
                ReplyConfigEvent replyEvent = new ReplyConfigEvent(replyConfig, callback);
                replyEvent.setText("" + sys_webView.getTag().toString());
                // When the config demands login and the user is logged out, login opens on the
                // current activity and the reply box is not shown.
                if (replyEvent.getReplyConfig().isNeedLogin() && !UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(AppContext.getCurrentActivity(),LoginActivity.class);
                    AppContext.getCurrentActivity().startActivity(intent);
                    return;
                }
                UserApi userApi = ApiClient.create(UserApi.class);
                // Asks the server whether the user is forbidden from this reply type. The event
                // reaches the bus only when is_forbid is 0. Otherwise the server's reason is shown
                // as a toast. A non-zero ret or a network failure drops the request silently.
                userApi.checkForbid(replyEvent.getReplyConfig().getForbid_type())
                        .enqueue(new QfCallback<BaseEntity<ForbidEntity>>() {
                            @Override
                            public void onSuc(BaseEntity<ForbidEntity> result) {
                                if (result.getData().is_forbid == 0) {
                                    MyApplication.getBus().post(replyEvent);
                                } else {
                                    Toast.makeText(AppContext.getCurrentActivity(),
                                            result.getData().forbid_reason, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onOtherRet(BaseEntity<ForbidEntity> result, int ret) {

                            }

                            @Override
                            public void onFail(Call<BaseEntity<ForbidEntity>> call, Throwable t, int statusCode) {

                            }

                            @Override
                            public void onAfter() {

                            }
                        });
            }
        });
    }

}
