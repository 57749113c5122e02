/*
 * Runs the phone-number one-click registration screen on the UMVerify SDK's authorization page.
 * initData reads the login style, builds the SDK helper together with its listeners, maps the
 * carrier code to a slogan, styles the page and requests a login token. A token-success callback
 * sends the token to the server for decoding. The decoded result either opens
 * OneClickLoginUserInfoActivity or, when the number already has an account, shows a toast.
 * Token-failure callbacks report the error, then either fall back once to
 * RegistIdentifyPhoneActivity or close. The cancelled, tokenSuccess and fallbackHandled flags are
 * shared between the SDK click listener and these callbacks.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.event.upload.EmptyEvent;
import app.home.factory.ToastUtil;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.LoginBackground;
import app.util.VerifyHelperUtils;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.v5_0.UmengTokenDecodeEntity;

import retrofit2.Call;

public class OneClickRegisterActivity extends BaseActivity {
    /**
     * 授权验证登录类
     */
    public UMVerifyHelper verifyHelper;
    /**
     * 授权页拉起授权回调监听
     */
    public UMTokenResultListener tokenResultListener;
    /**
     * Created lazily by showLoading on first use and reused afterwards; it is dismissed by
     * dismissLoading, which is null-safe.
     */
    public LoadingDialog loadingDialog;
    /**
     * 1是白色背景换个颜色仅此而已
     */
    public String loginStyle;

    /**
     * token获取后解密token
     */
    public String umengRecordId;

    /**
     * Stays empty unless the SDK reports one of the three carrier codes handled in initData; the
     * value is shown as the page slogan and passed to the next screen.
     */
    public String carrierName = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first because configAuthUi branches on it ("1" selects the light-background
        // variant). initTokenListeners assigns verifyHelper, so it must run before the carrier
        // lookup and any other helper call.
        loginStyle = LoginActivity.getLoginStyle(this);
        // Registered here and unregistered in onDestroy; while registered, any EmptyEvent posted
        // on the bus closes this screen through onEvent.
        MyApplication.getBus().register(this);
        // 初始化token回调接口
        initTokenListeners();

        // 获取认证运营商名称
        String carrierNameTemp = verifyHelper.getCurrentCarrierName();
        // Concatenating "" turns a null carrier name into the string "null", which matches no
        // branch below, so carrierName stays empty.
        carrierNameTemp = carrierNameTemp + "";
        // For example, "CTCC" maps to the telecom slogan, while an unknown code such as "XYZ"
        // leaves carrierName as "".
        if ("CMCC".equals(carrierNameTemp)) {
            carrierName = "中国移动认证";
        } else if ("CUCC".equals(carrierNameTemp)) {
            carrierName = "中国联通认证";
        } else if ("CTCC".equals(carrierNameTemp)) {
            carrierName = "中国电信认证";
        }

        // This dialog stays up until a token callback dismisses it. configAuthUi must run after
        // the carrier mapping because it uses carrierName as the slogan. The token request is
        // issued last, once the page styling is in place.
        showLoading("正在请求服务器");
        // 配置自定义认证页样式
        configAuthUi();
        // 获取登录token
        verifyHelper.getLoginToken(context, 5000);
    }

    @Override
    public void initViews() {

    }

    /**
     * Set by the auth-page click listener on code 700002 and consumed in the failure fallback,
     * where it triggers a one-time toast and is reset.
     */
    public boolean cancelled = false;
    /**
     * Set when a success callback carries 600001; once true, later failure callbacks skip the
     * redirect to phone registration.
     */
    public boolean tokenSuccess = false;
    /**
     * Ensures the redirect to RegistIdentifyPhoneActivity happens at most once, even if several
     * failure callbacks arrive.
     */
    public boolean fallbackHandled = false;

    /**
     * 初始化监听器。
     */
    public final void initTokenListeners() {
        // 一键登录获取token回调
        tokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // The SDK callback is moved onto the UI thread because it touches dialogs, toasts
                // and activity navigation.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = "onTokenSuccess:" + s;
                        dismissLoading();
                        UMTokenRet tokenRet;
                        try {
                            // fastjson parses the raw callback string into UMTokenRet; a parse or
                            // lookup exception drops into the catch below and is only printed, so
                            // the screen stays as it is.
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                            String code = tokenRet.getCode();

                            if (tokenRet != null) {
                                // 600001 only records success and does no network work; only
                                // 600000 carries a token that is sent on for decoding.
                                if ("600001".equals(code)) {
                                    tokenSuccess = true;
                                } else if ("600000".equals(code)) {
                                    //token获取成功
                                    String token = tokenRet.getToken();
                                    // The server expects the SDK token under the key "token".
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("token", token);
                                    // Asynchronous call; the result arrives in the QfCallback
                                    // methods below, after this runnable has returned.
                                    ApiClient.getService(UserAccountApi.class).decodeUmengToken(map).enqueue(new QfCallback<BaseEntity<UmengTokenDecodeEntity>>() {
                                        @Override
                                        public void onAfter() {
                                            // Hides the SDK page's own loading indicator after the
                                            // decode request finishes.
                                            verifyHelper.hideLoginLoading();
                                        }

                                        @Override
                                        public void onSuc(BaseEntity<UmengTokenDecodeEntity> data) {
                                            // Stored in the field and forwarded as the
                                            // "umeng_record_id" extra, so the next screen can
                                            // refer to this verified number.
                                            umengRecordId = data.getData().getUmeng_record_id();
                                            // A has_account value of 1 leaves the user on the auth
                                            // page with a toast. Any other value, for example 0,
                                            // opens the profile screen with the record id, carrier
                                            // slogan and decoded mobile number.
                                            if (1 == data.getData().getHas_account()) {
                                                Toast.makeText(context, "此号码已有账号，请直接前往登录", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Intent intent = new Intent(context, OneClickLoginUserInfoActivity.class);
                                                intent.putExtra("umeng_record_id", umengRecordId);
                                                intent.putExtra("carrierName", carrierName);
                                                intent.putExtra("phone", data.getData().getMobile());
                                                startActivity(intent);
                                                // Closes the SDK page and this activity, so back
                                                // navigation from the profile screen does not return
                                                // here.
                                                finishActivity();
                                            }
                                        }

                                        @Override
                                        public void onOtherRet(BaseEntity<UmengTokenDecodeEntity> data, int status) {

                                        }

                                        @Override
                                        public void onFail(Call<BaseEntity<UmengTokenDecodeEntity>> data, Throwable t, int code) {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                    @Override
                    public void run() {
                        String message = "onTokenFailed:" + s;
                        UMTokenRet tokenRet;
                        try {
                            // Parsed the same way as in onTokenSuccess; failures are only printed.
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                            String code = tokenRet.getCode();

                            if (tokenRet != null) {
                                // For every parsed failure code, both the app dialog and the SDK
                                // loading indicator are cleared before branching.
                                dismissLoading();
                                verifyHelper.hideLoginLoading();
                                // 700001 is deliberately left without handling, so the auth page
                                // stays open.
                                if ("700001".equals(code)) {
                                    // 此返回码不做处理
                                } else if ("600002".equals(code) || "600004".equals(code)
                                        || "600005".equals(code) || "600007".equals(code)
                                        || "600008".equals(code) || "600009".equals(code)
                                        || "6000010".equals(code) || "600011".equals(code)
                                        || "600015".equals(code) || "600017".equals(code)
                                        || "600012".equals(code) || "600014".equals(code)
                                        || "600021".equals(code)) {
                                    // Each listed code is reported with the SDK version and
                                    // carrier slogan, then handed to the guarded fallback.
                                    VerifyHelperUtils.reportError(context, verifyHelper.getVersion(), carrierName, code, tokenRet.getMsg());
                                    // 只跳转一次到手机号注册页
                                    if (!tokenSuccess && !fallbackHandled) {
                                        fallbackHandled = true;
                                        // If the user triggered 700002 earlier, an explanatory
                                        // toast is shown once and the flag is cleared.
                                        if (cancelled) {
                                            cancelled = false;
                                            ToastUtil.getInstance().showToast(context, "一键注册失败\n请通过其他方式注册账号！");
                                        }
                                        // Quits the SDK page before starting manual phone
                                        // registration, then finishes this activity.
                                        verifyHelper.quitLoginPage();
                                        startActivity(new Intent(context, RegistIdentifyPhoneActivity.class));
                                        finishActivity();
                                    }
                                } else {
                                    // Unlisted codes are reported and the flow ends without the
                                    // phone-registration fallback.
                                    VerifyHelperUtils.reportError(context, verifyHelper.getVersion(), carrierName, code, tokenRet.getMsg());
                                    verifyHelper.quitLoginPage();
                                    finishActivity();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // 设置预登录回调接口
        UMPreLoginResultListener preLoginResultListener = new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s, final String s1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = s + "\n" + s1;
                    }
                });
            }
        };

        // 设置授权页点击事件
        UMAuthUIControlClickListener uiClickListener = new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String statusMsg) {
                // Only 700002 is recorded; the failure branch reads it to decide whether to show
                // the toast.
                if ("700002".equals(code)) {
                    cancelled = true;
                }
                String content = code + "\n" + statusMsg;
            }
        };

        // verifyHelper is null until this assignment. The helper is given all three listeners, so
        // every token result and auth-page click is routed to the objects above.
        verifyHelper = VerifyHelperUtils.createHelper(
                context,
                tokenResultListener,
                preLoginResultListener,
                uiClickListener
        );
    }

    /**
     * The content argument is not passed to the dialog; repeated calls reuse the same
     * LoadingDialog instance.
     */
    public final void showLoading(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void configAuthUi() {
        // Sensor portrait is the default; only on API 26 exactly is SCREEN_ORIENTATION_BEHIND used
        // instead.
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Clears any custom views registered earlier before the three layouts below are added, so
        // calling configAuthUi again does not add them twice.
        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        // First custom layout: an app-name header whose spacer and text color are set when the SDK
        // inflates it.
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_appname, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Fixes the spacer at 190dp, converted to pixels for the current density.
                        viewParams.height = AppUtils.dpToPx(context, 190f);
                        findViewById(R.id.space_appname).setLayoutParams(viewParams);
                        TextView nameTea = (TextView) findViewById(R.id.appnameTv);
                        // Style "1" is the light background, so dark #222222 text is used; any
                        // other value, including null, gives white text.
                        if ("1".equals(loginStyle)) {
                            // 说明为白色背景 修改字体颜色
                            nameTea.setTextColor(Color.parseColor("#222222"));
                        } else {
                            nameTea.setTextColor(Color.WHITE);
                        }
                        nameTea.setText(getString(R.string.app_name));

                    }
                })
                .build());

        // Second custom layout: a centered block holding the "register with another number"
        // button, placed 385dp from the top with 30dp side margins.
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_oneclick_center, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The bind-account view in this shared layout is hidden because this
                        // screen only registers.
                        findViewById(R.id.bind_account_oneclick_ac).setVisibility(View.GONE);
                        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                        viewParams.setMargins(AppUtils.dpToPx(context, 30f), AppUtils.dpToPx(context, 385f)
                                , AppUtils.dpToPx(context, 30f), 0);
                        findViewById(R.id.ll_oneclick_ac).setLayoutParams(viewParams);

                        TextView registerPhone = (TextView) findViewById(R.id.changeBt_oneclick_ac);
                        registerPhone.setText("其他手机号码注册");
                        if ("1".equals(loginStyle)) {
                            // 说明为白色背景 修改字体颜色
                            registerPhone.setTextColor(Color.parseColor("#222222"));
                            registerPhone.setBackgroundResource(R.drawable.bg_new_find_pwd);
                        } else {
                            registerPhone.setTextColor(Color.WHITE);
                            registerPhone.setBackgroundResource(R.drawable.login_account_bg);
                        }
                        // Opens manual phone registration without finishing this activity or
                        // quitting the SDK page.
                        registerPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(context, RegistIdentifyPhoneActivity.class));
                            }
                        });
                    }
                })
                .build());

        // Third custom layout: a title bar whose top spacer equals the status-bar height, with a
        // style-dependent back arrow.
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.title_onclicklogin, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        viewParams.height = AppUtils.getStatusBarHeight(OneClickRegisterActivity.this);
                        findViewById(R.id.view_title_oneclick).setLayoutParams(viewParams);

                        findViewById(R.id.backiv_title_oneclick).setVisibility(View.GONE);
                        ImageView backiv_title = (ImageView) findViewById(R.id.back_title_oneclick);
                        backiv_title.setVisibility(View.VISIBLE);
                        if ("1".equals(loginStyle)) {
                            // 说明为白色背景 修改字体颜色
                            backiv_title.setImageResource(R.mipmap.icon_arrow_left);
                        } else {
                            backiv_title.setImageResource(R.mipmap.ic_record_top_back);
                        }
                        // Tapping the back area closes the auth page and this activity through
                        // finishActivity.
                        findViewById(R.id.rl_finish_title_oneclick).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishActivity();
                            }
                        });
                    }
                })
                .build());

        // The two configs share offsets (slogan 200, number 220, button 290), sizes and privacy
        // links. The light style uses a white status bar, grey and dark text and the
        // "loginbtn_nobg" button. The other style uses a page background image, white text and
        // "loginbtn_bg".
        if ("1".equals(loginStyle)) {
            verifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                    .setStatusBarColor(Color.WHITE)
                    .setLightColor(true)
                    .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    .setNavHidden(true)
                    .setWebNavTextColor(Color.BLACK)//titlebar字体颜色
                    .setWebNavReturnImgPath(getResources().getResourceName(R.mipmap.icon_arrow_left))
                    .setLogoHidden(false)

                    .setLogoImgPath(getResources().getResourceName(R.mipmap.img_abouts))
                    .setLogoWidth(80)
                    .setLogoHeight(80)
                    .setSloganText(carrierName)
                    .setSloganTextSize(15)
                    .setSloganTextColor(Color.parseColor("#999999"))
                    .setSloganOffsetY(200)

                    .setNumberSize(22)
                    .setNumberColor(Color.parseColor("#222222"))
                    .setNumFieldOffsetY(220)

                    .setLogBtnText("本机号码一键注册")
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetY(290)
                    .setLogBtnBackgroundPath("loginbtn_nobg")

                    .setSwitchAccHidden(true)

                    .setAppPrivacyOne("《用户协议》", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getService_provision_content())
                    .setAppPrivacyTwo("《隐私政策》", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getPrivacy_policy())
                    .setAppPrivacyColor(Color.GRAY, Color.parseColor("#507DAF"))
                    .setPrivacyBefore("点击按钮即表示阅读并同意 ")
                    .setPrivacyState(false)
                    .setCheckboxHidden(true)

                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setScreenOrientation(screenOrientation)
                    .create());
        } else {
            // The background is passed as the decimal text of the resource id returned by
            // LoginBackground, not as a resource name.
            verifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                    .setPageBackgroundPath("" + (LoginBackground.getLoginBgResId(context)))
                    .setStatusBarColor(0)
                    .setLightColor(false)
                    .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    .setNavHidden(true)
                    .setWebNavTextColor(Color.BLACK)//titlebar字体颜色
                    .setWebNavReturnImgPath(getResources().getResourceName(R.mipmap.icon_arrow_left))
                    .setLogoHidden(false)

                    .setLogoImgPath(getResources().getResourceName(R.mipmap.img_abouts))
                    .setLogoWidth(80)
                    .setLogoHeight(80)
                    .setSloganText(carrierName)
                    .setSloganTextSize(15)
                    .setSloganTextColor(Color.WHITE)
                    .setSloganOffsetY(200)

                    .setNumberSize(22)
                    .setNumberColor(Color.WHITE)
                    .setNumFieldOffsetY(220)

                    .setLogBtnText("本机号码一键注册")
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetY(290)
                    .setLogBtnBackgroundPath("loginbtn_bg")

                    .setSwitchAccHidden(true)

                    .setAppPrivacyOne("《用户协议》", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getService_provision_content())
                    .setAppPrivacyTwo("《隐私政策》", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getPrivacy_policy())
                    .setAppPrivacyColor(Color.WHITE, Color.WHITE)
                    .setPrivacyBefore("点击按钮即表示阅读并同意 ")
                    .setPrivacyState(false)
                    .setCheckboxHidden(true)

                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    .setScreenOrientation(screenOrientation)
                    .create());
        }


    }

    /**
     * Shared exit path for success, failure, back, title-bar and bus events. It hides the SDK
     * loading indicator, quits the SDK page, dismisses the app dialog, then finishes. It needs
     * verifyHelper to be set by initTokenListeners.
     */
    public final void finishActivity() {
        verifyHelper.hideLoginLoading();
        verifyHelper.quitLoginPage();
        dismissLoading();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also quits the SDK page and clears the loading indicators, which the default back
        // handling does not do.
        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initData so the bus no longer delivers events to this
        // finished screen.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any EmptyEvent closes this screen the same way as the other exit paths.
     */
    public void onEvent(EmptyEvent emptyEvent) {
        finishActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
