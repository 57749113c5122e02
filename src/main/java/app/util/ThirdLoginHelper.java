/*
 * Runs a third-party sign-in through ShareSDK and passes the result to the app's login API. The
 * constructor looks up the platform and shows a progress dialog. authorize then asks the platform
 * for the user's profile, and the platform listener turns completion, error and cancel into
 * messages 4, 3 and 2, which UIHandler delivers to handleMessage. On success the bundle either
 * goes to a handler given through setHandler or is handled here: handleAuthResult reads the
 * identity, and doThirdLogin sends it to the server with a ThirdLoginCallback that finishes the
 * login.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.util.Logger;
import app.util.StringUtils;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.MyApplication;

/**
 * 第三方登录
 */
public class ThirdLoginHelper implements Handler.Callback {

    /**
     * context must be an Activity, because handleMessage and ThirdLoginCallback both cast it.
     */
    public Context context;
    public Activity activity;
    //创建平台对象
    public Platform platform;
    public ProgressDialog progressDialog;
    /**
     * Optional external receiver for successful results, set through setHandler; when it is null,
     * this class performs the server login itself.
     */
    public Handler handler;
    //是否使用SSO授权
    public boolean ssoEnabled = false;
    public String thirdType = "";

    /**
     * platform is a ShareSDK platform name such as QQ.NAME, Wechat.NAME or SinaWeibo.NAME. Tapping
     * outside does not dismiss the dialog, and the dialog is on screen from here on.
     */
    public ThirdLoginHelper(String platform, Context context, boolean ssoEnabled, Activity activity) {
        this.platform = ShareSDK.getPlatform(platform);
        this.context = context;
        this.activity = activity;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        EmailRequest<EmailRequest> emailRequestUserApi = new EmailRequest<>();
        this.ssoEnabled = ssoEnabled;
        showProgress("");
    }

    public static Context getContext(ThirdLoginHelper helper) {
        return helper.context;
    }

    public static Activity getActivity(ThirdLoginHelper helper) {
        return helper.activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes come from the listener in authorize: 2 is cancel, 3 is error, and 4 is
        // success with the profile Bundle in obj.
        switch (msg.what) {
            case 2: {// 取消
                dismissProgress();
                Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                platform.removeAccount(true);
            }
            break;
            case 3: {// 失败

                dismissProgress();
                Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                platform.removeAccount(true);
            }
            break;
            case 4: {// 成功
                // With an external handler set, the same message, bundle included, is forwarded
                // and no server login happens here.
                if (handler != null) {

                    dismissProgress();

                    handler.sendMessage(msg);

                } else {
                    // A result that arrives while the activity is finishing is dropped, so no
                    // dialog opens on a closing screen.
                    if (!((Activity) context).isFinishing()) {
                        showProgress("授权成功，正在登录...");
                        Bundle mBundle = (Bundle) msg.obj;
                        handleAuthResult(mBundle);
                    }
                }

                // Every message path removes the platform account, including unknown codes.
                platform.removeAccount(true);

                break;
            }

            default: {
                platform.removeAccount(true);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // defines.
        return false;
    }

    /**
     * Dismissing first means repeated calls just replace the message.
     */
    public final void showProgress(String text) {
        dismissProgress();
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void authorize() {
        // Only outcomes of the user-info action are turned into messages; other actions are
        // ignored.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform arg0, int action, Throwable t) {
                String msg = "授权操作遇到错误" + t.getMessage();
                t.printStackTrace();
                if (action == Platform.ACTION_USER_INFOR) {
                    UIHandler.sendEmptyMessage(3, ThirdLoginHelper.this);
                }
            }

            @Override
            public void onComplete(Platform arg0, int action,
                                   HashMap<String, Object> map) {
                Logger.debug("setPlatformActionListener", "onComplete");
                if (action == Platform.ACTION_USER_INFOR) {
                    Logger.debug("action==>", "");
                    Message msg = new Message();

                    msg.what = 4;
                    Bundle mBundle = new Bundle();
                    mBundle.putString("third_login_type", arg0.getName());// 一键登录类型

                    Logger.debug("plat==>", "" + arg0.getName());

                    mBundle.putString("third_login_open_id", arg0.getDb().getUserId());// 一键登录传openid

                    Logger.debug("", "" + arg0.getDb().getUserId());
                    mBundle.putString("third_login_username", arg0.getDb()
                            .getUserName());// 一键登录传username
                    Logger.debug("name==>", "" + arg0.getDb().getUserName());

                    // QQ's avatar comes from the figureurl_qq_2 entry of the result map; other
                    // platforms use the stored user icon.
                    if (arg0.getName().equals(QQ.NAME)) {
                        mBundle.putString("third_login_usericon",
                                (String) map.get("figureurl_qq_2"));
                    } else {
                        mBundle.putString("third_login_usericon", arg0.getDb()
                                .getUserIcon());
                    }


                    Logger.debug("user_icon==>", "" + arg0.getDb().getUserIcon());
                    // Dumps every result map entry as key, tab, value, one per line, for debugging
                    // only.
                    StringBuffer stringBuffer = new StringBuffer();

                    Set<String> set = map.keySet();
                    for (String string : set) {
                        stringBuffer.append(string);
                        stringBuffer.append("\t");
                        stringBuffer.append(map.get(string));
                        stringBuffer.append("\n");
                    }
                    Logger.debug("onComplete----map===>",
                            stringBuffer.toString());

                    // Missing or empty unionid, nickname and gender become empty strings. If any
                    // of these values is not a String, the cast fails and none of the three keys
                    // is put, so handleAuthResult later reads null for them.
                    try {
                        String unionId = (String) map.get("unionid");
                        String nickName = (String) map.get("nickname");
                        String gender = (String) map.get("gender");

                        if(StringUtils.isEmpty(unionId)){
                            unionId = "";
                        }
                        if(StringUtils.isEmpty(nickName)){
                            nickName = "";
                        }
                        if(StringUtils.isEmpty(gender)){
                            gender = "";
                        }

                        mBundle.putString("third_login_unionId",unionId);
                        mBundle.putString("third_login_nickname", nickName);
                        mBundle.putString("third_login_gender", gender);

                        Logger.debug("third_login_unionId", "===>"+unionId);
                        Logger.debug("third_login_nickname", "===>"+nickName);
                        Logger.debug("third_login_gender", "===>"+gender);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    msg.obj = mBundle;

                    // Posting through UIHandler hands the message to handleMessage on this helper.
                    UIHandler.sendMessage(msg, ThirdLoginHelper.this);
                }

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Logger.debug("onCancel", "授权操作取消");
                if (arg1 == Platform.ACTION_USER_INFOR) {
                    UIHandler.sendEmptyMessage(2, ThirdLoginHelper.this);
                }

            }
        });
        // SSO is configured before showUser starts the profile fetch.
        platform.SSOSetting(ssoEnabled);
        //获取用户资料
        platform.showUser(null);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the identity fields written in onComplete. The platform name picks thirdType, and
     * names other than the three known platforms leave the previous value in place.
     */
    public final void handleAuthResult(Bundle res) {

        String thirdPartyType = res.getString("third_login_type");
        String openId = res.getString("third_login_open_id");
        String unionId = res.getString("third_login_unionId");
        String userName = res.getString("third_login_username");
        String nickname=res.getString("third_login_nickname");
        String gender=res.getString("third_login_gender");
        String usericon = res.getString("third_login_usericon");

        Logger.debug("ThirdPlatLogin", "nickname===>"+nickname);

        // 调登录接口
        if (QQ.NAME.equals(thirdPartyType)) {// QQ登录
            thirdType = "";
        } else if (Wechat.NAME.equals(thirdPartyType)) {// 微信
            thirdType = "";
        } else if (SinaWeibo.NAME.equals(thirdPartyType)) {// 新浪微博
            thirdType = "";
        }

        // When canAddThirdPartyAccount returns true, no login request is sent and the dialog is
        // just closed.
        if (AccountManager.canAddThirdPartyAccount(this.context, openId, unionId, thirdType)) {
            dismissProgress();
            return;
        } else {
            // Other screens are told through the app bus before the request starts.
            MyApplication.getBus().post("oneclicklogin_third_success");
            doThirdLogin(thirdType, openId, unionId, userName,nickname,gender,usericon);
        }
    }

    /**
     * Only thirdPartyType, openId and unionId go to the server; the name, gender and icon ride
     * along in the callback for any follow-up screen.
     */
    public final void doThirdLogin(final String thirdType, String openId, final String unionId, final String userName,String nickname,
                              String gender, String usericon) {

        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", thirdType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        UserAccountApi userAccountApi = ApiClient.create(UserAccountApi.class);
        userAccountApi.loginByThirdParty(params).enqueue(new ThirdLoginCallback(this, thirdType, openId, unionId, userName,nickname,gender,usericon));
    }




    /**
     * Call this before a result arrives; once it is set, successful results are forwarded instead
     * of logged in here.
     */
    public void setHandler(Handler mHandler) {
        this.handler = mHandler;
    }
}
