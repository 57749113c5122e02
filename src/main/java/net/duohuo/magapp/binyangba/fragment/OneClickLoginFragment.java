/*
 * Runs a carrier one-click phone login through the verify helper SDK, and falls back to SMS login,
 * LoginFragment or third-party sign-in when that login cannot finish. initData builds the token
 * listeners and the helper, picks the carrier slogan, styles the SDK authorization page through
 * configureAuthUi and then requests a login token. A successful token is exchanged with the server
 * for a record id and a phone number, which loginWithUmengRecord turns into a user session.
 * Failure codes close the page and route the user elsewhere. Third-party web logins report back
 * over the event bus as MultiFieldEvent and end in loginWithThirdParty. The static fields
 * comeType, loginHandled and resultCode are shared by every instance.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.wangjing.dbhelper.model.UserDataEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.jsevent.stub.MultiFieldEvent;
import app.event.ScrollOffsetHolder;
import app.util.AppUtils;
import app.util.ActivityLauncher;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.LoginBackground;
import app.util.ThirdLoginHelper;
import app.util.VerifyHelperUtils;
import app.home.factory.ToastUtil;
import app.ui.dialog.LoadingDialog;
import retrofit2.Call;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.login.LoginSmsActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickLoginUserInfoActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginFillUserInfoActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.v5_0.UmengTokenDecodeEntity;

public class OneClickLoginFragment extends BaseFragment {

    /**
     * Slogan label shown on the authorization page. initData sets it from the carrier code before
     * configureAuthUi reads it, and it is also sent with error reports and passed on to
     * OneClickLoginUserInfoActivity.
     */
    public String carrierName = "";
    /**
     * Created in initTokenListeners and dereferenced by almost every other method, so
     * initTokenListeners must run before any of them.
     */
    public UMVerifyHelper verifyHelper;
    public boolean envAvailable;
    public ThirdLoginHelper thirdLoginHelper;
    /**
     * Set by onTokenSuccess for one result code. onTokenFailed checks it to decide whether a later
     * failure still triggers the fallback in finishOneClickFlow.
     */
    public boolean tokenVerified = false;
    /**
     * Set by the UI control listener for one click code. finishOneClickFlow clears it after
     * showing its failure toast.
     */
    public boolean oneClickFailed = false;//一键登录是否失败
    public LoadingDialog loadingDialog;
    public ProgressDialog progressDialog;
    public Toast toast;
    /**
     * Static, so it outlives this fragment. Once finishOneClickFlow routes away it stays true and
     * later calls skip the redirect, because nothing here sets it back to false.
     */
    public static boolean loginHandled = false;//是否已转到其他登录方式
    public String loginStyle;
    /**
     * Static and written by newInstance, so the most recently created instance decides it for all
     * of them. It is read by isSwitchAccountHidden and finishOneClickFlow.
     */
    public static String comeType;
    /**
     * Record id returned by the token decode call. loginWithUmengRecord sends it to the server and
     * forwards it to the user-info screen.
     */
    public String umengRecordId;
    /**
     * Held as a field because initTokenListeners hands it to the helper factory together with the
     * other two listeners.
     */
    public UMTokenResultListener tokenListener;
    /**
     * Last failure code seen by onTokenFailed, stored statically and sent with error reports. The
     * local variables of the same name inside the listeners shadow it.
     */
    public static String resultCode = "";

    /**
     * Writes the static comeType before attaching args, so args must be non-null. A missing key
     * leaves comeType null, which matches no comparison in this class: the switch-account control
     * is then shown and the fallback swaps in LoginFragment.
     */
    public static OneClickLoginFragment newInstance(Bundle args) {
        OneClickLoginFragment fragment = new OneClickLoginFragment();
        comeType = args.getString("comeType");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {

        // Besides returning the layout, this caches the login style. The value "1" selects the
        // plain variants throughout configureAuthUi and getThirdLoginLayout; any other value,
        // including null, selects the background variants.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        return R.layout.fragment_oneclicklogin;
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy. Both onEvent methods receive bus posts only
        // while the fragment is registered.
        MyApplication.getBus().register(this);
        // Spinner that loginWithThirdParty shows while a third-party login request is in flight.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage("授权成功，正在登录...");
        // Must come first because it creates verifyHelper, which the carrier lookup,
        // configureAuthUi and getLoginToken all use.
        initTokenListeners();
        // Prefixing "" turns a null carrier name into the text "null", so the equals checks below
        // cannot throw.
        String currentCarrier = "" + verifyHelper.getCurrentCarrierName();

        // Maps the carrier code to a slogan label. A code that matches no branch keeps carrierName
        // at its initial value.
        if ("".equals(currentCarrier)) {
            carrierName = "中国移动认证";
        } else if ("CUCC".equals(currentCarrier)) {
            carrierName = "中国联通认证";
        } else if ("".equals(currentCarrier)) {
            carrierName = "中国电信认证";
        }

        // dismissLoadingDialog closes this dialog when a token result arrives or the page is left.
        showLoadingDialog("正在请求服务器");
        // Configured before the token request, so the page it opens uses the slogan built from
        // carrierName and the custom layouts.
        configureAuthUi();
        // Asks the helper for a login token with a timeout value of 5000. The result arrives on
        // tokenListener.
        verifyHelper.getLoginToken(context, 5000);
    }


    /**
     * Registers four custom layouts on the SDK page, or three when no third-party flag is set,
     * then builds and applies the UI config. Earlier registrations are removed first so that
     * repeated calls do not stack duplicate layouts. Each delegate styles the views of its
     * inflated layout through findViewById once the SDK creates them, and reads loginStyle to
     * choose colours and images.
     */
    public final void configureAuthUi() {

        verifyHelper.removeAuthRegisterXmlConfig();
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_appname, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // dpToPx converts the 190dp spacer height for the current screen density,
                        // so the gap above the app name scales with the device.
                        layoutParams.height = AppUtils.dpToPx(context, 190);
                        findViewById(R.id.space_appname).setLayoutParams(layoutParams);
                        TextView appnameTv = (TextView) findViewById(R.id.appnameTv);
                        if ("1".equals(loginStyle)) {
                            appnameTv.setTextColor(Color.parseColor(""));
                        } else {
                            appnameTv.setTextColor(Color.WHITE);
                        }

                        appnameTv.setText(OneClickLoginFragment.this.getString(R.string.app_name));
                    }
                }).build());

        int curSDK = Build.VERSION.SDK_INT;
        int mOrientation; // 横竖屏设置
        // On API 26 the page follows the orientation of the activity beneath it (BEHIND); every
        // other level uses sensor portrait. setScreenOrientation applies the choice at the end of
        // the builder chain.
        if (curSDK == 26) { // Android 8.0 单独设置
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.title_onclicklogin, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The spacer matches the status bar height, so the custom title row starts
                        // below the status bar.
                        layoutParams.height = AppUtils.getStatusBarHeight(OneClickLoginFragment.this.getActivity());
                        findViewById(R.id.view_title_oneclick).setLayoutParams(layoutParams);
                        // The default back view is hidden and the close icon is shown in its
                        // place. loginStyle "1" picks the icon_close_25 image.
                        findViewById(R.id.back_title_oneclick).setVisibility(View.GONE);

                        ImageView backIv = (ImageView) findViewById(R.id.backiv_title_oneclick);
                        backIv.setVisibility(View.VISIBLE);

                        if ("1".equals(loginStyle)) {
                            backIv.setImageResource(R.mipmap.icon_close_25);
                        } else {
                            backIv.setImageResource(R.mipmap.icon_close);
                        }
                        // Closing tears everything down in this order: this fragment's loading
                        // dialog, the SDK loading view, the SDK page, and then exitLoginPage
                        // finishes the host activity.
                        findViewById(R.id.rl_finish_title_oneclick).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismissLoadingDialog();
                                verifyHelper.hideLoginLoading();
                                verifyHelper.quitLoginPage();
                                exitLoginPage();
                            }
                        });
                    }
                }).build());

        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.layout_oneclick_center, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Hides the bind-account control and places the button row 385dp from the
                        // top with 30dp side margins, centred horizontally.
                        findViewById(R.id.bind_account_oneclick_ac).setVisibility(View.GONE);
                        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        accountParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        accountParams.setMargins(AppUtils.dpToPx(context, 30), AppUtils.dpToPx(context, 385),
                                AppUtils.dpToPx(context, 30), 0);
                        findViewById(R.id.ll_oneclick_ac).setLayoutParams(accountParams);
                        TextView changeBt = (TextView) findViewById(R.id.changeBt_oneclick_ac);
                        changeBt.setText("其他手机号码登录");
                        if ("1".equals(loginStyle)) {
                            changeBt.setTextColor(Color.parseColor(""));
                            changeBt.setBackgroundResource(R.drawable.bg_new_find_pwd);
                        } else {
                            changeBt.setTextColor(Color.WHITE);
                            changeBt.setBackgroundResource(R.drawable.login_account_bg);
                        }

                        // Leaves one-click for SMS login: it closes both loading indicators and
                        // the SDK page, opens LoginSmsActivity, then finishes the host through
                        // exitLoginPage.
                        changeBt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dismissLoadingDialog();
                                verifyHelper.hideLoginLoading();
                                verifyHelper.quitLoginPage();
                                OneClickLoginFragment.this.startActivity(new Intent(context, LoginSmsActivity.class));
                                exitLoginPage();
                            }
                        });
                    }
                }).build());

        // These resource flags decide which third-party buttons exist. When all three are false,
        // the third-party layout is never registered.
        boolean hasQq = AppUtils.getBooleanResource(R.string.has_qq);
        boolean hasWeixin = AppUtils.getBooleanResource(R.string.has_weixin);
        boolean hasWeibo = AppUtils.getBooleanResource(R.string.has_weibo);

        if (!hasQq && !hasWeixin && !hasWeibo) {

        } else {
            verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                    .setLayout(getThirdLoginLayout(), new UMAbstractPnsViewDelegate() {
                        @Override
                        public void onViewCreated(View view) {
                            RelativeLayout.LayoutParams spaceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Uses integer arithmetic. A 1920 px screen gives 1920 / 6 = 320,
                            // times 4 = 1280 px, plus 60dp in pixels. Dividing first truncates, so
                            // a 1000 px screen yields 664 rather than 666.
                            spaceParams.height = MyApplication.getScreenRealHeight() / 6 * 4 + AppUtils.dpToPx(context, 60);
                            findViewById(R.id.space_cuslogin).setLayoutParams(spaceParams);

                            TextView third_tv_tips = (TextView) findViewById(R.id.tv_third_cuslogin);
                            if ("1".equals(loginStyle)) {
                                third_tv_tips.setTextColor(Color.parseColor(""));
                            } else {
                                third_tv_tips.setTextColor(Color.WHITE);
                            }

                            // Each button is hidden when its flag is false; otherwise it is shown
                            // with a handler that starts the matching login. The same flags
                            // decided above whether this layout is registered at all.
                            if (!hasWeixin) {
                                findViewById(R.id.btn_weixin_cuslogin).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.btn_weixin_cuslogin).setVisibility(View.VISIBLE);
                                findViewById(R.id.btn_weixin_cuslogin).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        startWeixinLogin();
                                    }
                                });
                            }

                            if (!hasQq) {
                                findViewById(R.id.btn_qq_cuslogin).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.btn_qq_cuslogin).setVisibility(View.VISIBLE);
                                findViewById(R.id.btn_qq_cuslogin).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        startQqLogin();
                                    }
                                });
                            }

                            if (!hasWeibo) {
                                findViewById(R.id.btn_weibo_cuslogin).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.btn_weibo_cuslogin).setVisibility(View.VISIBLE);
                                findViewById(R.id.btn_weibo_cuslogin).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startWeiboLogin();
                                    }
                                });
                            }
                        }
                    }).build());
        }

        UMAuthUIConfig.Builder mUIConfigBuild = new UMAuthUIConfig.Builder();

        // One chain sets the navigation, logo, slogan from carrierName, number field, login
        // button, switch-account control (visibility from isSwitchAccountHidden), privacy entries
        // taken from ConfigProvider's copywriting section, page transitions and the orientation
        // chosen above. Colours that depend on the style are added afterwards.
        mUIConfigBuild.setStatusBarUIFlag(1024)
                .setNavHidden(true)
                .setWebNavTextColor(Color.BLACK)
                .setWebNavReturnImgPath(context.getResources()
                        .getResourceName(R.mipmap.icon_arrow_left))

                // logo
                .setLogoHidden(false)
                .setLogoImgPath(context.getResources()
                        .getResourceName(R.mipmap.img_abouts))
                .setLogoWidth(80)
                .setLogoHeight(80)

                // slogan
                .setSloganText(carrierName)
                .setSloganTextSize(15)
                .setSloganOffsetY(200)

                // 号码
                .setNumberSize(22)
                .setNumFieldOffsetY(220)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnHeight(45)
                .setLogBtnOffsetY(290)

                // 授权页切换账号按钮是否隐藏
                .setSwitchAccHidden(isSwitchAccountHidden()).setSwitchAccText("")
                .setSwitchAccTextSize(15)
                .setSwitchOffsetY(420)

                .setAppPrivacyOne("《用户协议》", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getService_provision_content())
                .setAppPrivacyTwo("", ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getPrivacy_policy())
                .setPrivacyBefore("")
                .setPrivacyState(false)
                .setCheckboxHidden(true)

                .setAuthPageActIn("in_activity", "out_activity")

                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("")
                .setVendorPrivacySuffix("")
                .setPrivacyOffsetY_B(15)
                .setScreenOrientation(mOrientation);

        // loginStyle "1" gets a white status bar and the loginbtn_nobg button. Any other style
        // uses LoginBackground's resource as the page background, with a transparent status bar
        // and white text.
        if ("1".equals(loginStyle)) {
            mUIConfigBuild.setStatusBarColor(Color.WHITE)
                    .setLightColor(true)
                    .setSloganTextColor(Color.parseColor(""))
                    .setNumberColor(Color.parseColor(""))
                    .setLogBtnBackgroundPath("loginbtn_nobg")
                    .setSwitchAccTextColor(Color.parseColor(""))
                    .setAppPrivacyColor(Color.GRAY, Color.parseColor(""));
        } else {
            // The resource id is concatenated into a string because setPageBackgroundPath takes a
            // string.
            mUIConfigBuild.setPageBackgroundPath("" + LoginBackground.getLoginBgResId(context))
                    .setStatusBarColor(Color.TRANSPARENT)
                    .setLightColor(false)
                    .setSloganTextColor(Color.WHITE)
                    .setNumberColor(Color.WHITE)
                    .setLogBtnBackgroundPath("loginbtn_bg")
                    .setSwitchAccTextColor(Color.WHITE)
                    .setAppPrivacyColor(Color.WHITE, Color.WHITE);
        }
        // Nothing in the builder takes effect until the created config is handed to the helper
        // here.
        verifyHelper.setAuthUIConfig(mUIConfigBuild.create());
    }

    /**
     * Chooses the third-party row layout for the login style. If anything in the try throws, the
     * default layout is kept.
     */
    public final int getThirdLoginLayout() {
        int layoutId = R.layout.custom_third_login;
        try {
            if ("1".equals(loginStyle)) {
                layoutId = R.layout.custom_third_login_nobg;
            }
        } catch (Exception e) {

        }
        return layoutId;
    }

    /**
     * Starts MainTabActivity first when AppContext says it is needed. A LoginActivity host then
     * closes through finishActivity and any other host through finish; with no host attached, only
     * the main tab start happens.
     */
    public final void exitLoginPage() {
        if (AppContext.needStartMainTab()) {
            startActivity(new Intent(context, MainTabActivity.class));
        }
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).finishActivity();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing until showLoadingDialog has created the dialog, so callers can use it whether
     * or not a dialog was ever shown.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the three SDK listeners, creates verifyHelper from them and stores the environment
     * check in envAvailable. Token success and failure are handled on the UI thread and dropped
     * when the fragment has no activity.
     */
    public final void initTokenListeners() {
        tokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                // Callbacks can arrive after the fragment is detached. Without an activity there
                // is no UI thread to post to, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String text = "" + s;
                        dismissLoadingDialog();
                        UMTokenRet tokenRet = null;
                        try {
                            // Parses the SDK JSON into UMTokenRet. Any parse or field error lands
                            // in the catch and is only printed.
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                            String resultCode = tokenRet.getCode();
                            if (tokenRet != null) {
                                // One result code marks the token as verified. Another carries a
                                // token that is exchanged with the server below.
                                if ("".equals(resultCode)) {
                                    tokenVerified = true;
                                } else if ("".equals(resultCode)) {
                                    String token = tokenRet.getToken();
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("token", token);
                                    // Sends the token to decodeUmengToken. Success yields the
                                    // record id and mobile and continues in loginWithUmengRecord;
                                    // a failure or other return code only closes the SDK page.
                                    ApiClient.create(
                                            UserAccountApi.class).decodeUmengToken(params).enqueue(new QfCallback<BaseEntity<UmengTokenDecodeEntity>>() {
                                                @Override
                                                public void onSuc(BaseEntity<UmengTokenDecodeEntity> data) {
                                                    umengRecordId = data.getData().getUmeng_record_id();
                                                    loginWithUmengRecord(data.getData().getMobile());
                                                }

                                                @Override
                                                public void onFail(Call<BaseEntity<UmengTokenDecodeEntity>> call, Throwable t, int ret) {
                                                    verifyHelper.quitLoginPage();
                                                }

                                                @Override
                                                public void onOtherRet(BaseEntity<UmengTokenDecodeEntity> data, int ret) {
                                                    verifyHelper.quitLoginPage();
                                                }

                                                @Override
                                                public void onAfter() {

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
                String text = "onTokenFailed:" + s;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                    public void run() {
                        UMTokenRet tokenRet = null;
                        try {
                            tokenRet = JSON.parseObject(s, UMTokenRet.class);
                            String resultCode = tokenRet.getCode();
                            if (tokenRet != null) {
                                // Stored statically before branching, so every reportError call
                                // below sends this code.
                                OneClickLoginFragment.resultCode = resultCode;
                                // In the first branch the page and dialogs are closed and this
                                // fragment is replaced by LoginFragment with the same arguments.
                                if ("".equals(resultCode)) {
                                    verifyHelper.hideLoginLoading();
                                    verifyHelper.quitLoginPage();
                                    dismissLoadingDialog();
                                    replaceFragment(LoginFragment.newInstance(getArguments()));
                                } else if (!"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode) &&
                                        !"".equals(resultCode)) {
                                    // Reached for codes outside the listed set: the error is
                                    // reported and the whole login screen exits instead of falling
                                    // back.
                                    VerifyHelperUtils.reportError(context, verifyHelper.getVersion(), carrierName, OneClickLoginFragment.resultCode, tokenRet.getMsg());
                                    verifyHelper.hideLoginLoading();
                                    verifyHelper.quitLoginPage();
                                    dismissLoadingDialog();
                                    exitLoginPage();
                                } else {
                                    // For the listed codes the error is reported. Before a
                                    // verified token the flow falls back through
                                    // finishOneClickFlow; after one, the page stays open and only
                                    // the loading indicators are hidden.
                                    VerifyHelperUtils.reportError(context, verifyHelper.getVersion(), carrierName, OneClickLoginFragment.resultCode, tokenRet.getMsg());
                                    if (!tokenVerified) {
                                        finishOneClickFlow();
                                    } else {
                                        verifyHelper.hideLoginLoading();
                                        dismissLoadingDialog();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        };

        // The pre-login callbacks only post to the UI thread and change no fields.
        UMPreLoginResultListener preListener = new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onTokenFailed(final String vendor, final String s) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text = vendor + "\n" + s;
                    }
                });
            }
        };

        // Receives clicks on the SDK page. One click code sets oneClickFailed, which makes
        // finishOneClickFlow show its failure toast.
        UMAuthUIControlClickListener uiControlListener = new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {

                if ("".equals(s)) {
                    oneClickFailed = true;
                }

                String text = s + "\n" + s1;
            }
        };

        // createHelper receives all three listeners, so they must be built before this call.
        verifyHelper = VerifyHelperUtils.createHelper(context, tokenListener, preListener, uiControlListener);
        envAvailable = verifyHelper.checkEnvAvailable();
    }

    /**
     * Hidden only when comeType matches the checked value. Any other value, including null, shows
     * the switch-account control.
     */
    public final boolean isSwitchAccountHidden() {
        boolean switchAccHidden = true;
        if ("".equals(OneClickLoginFragment.comeType)) {
            switchAccHidden = true;
        } else {
            switchAccHidden = false;
        }
        return switchAccHidden;
    }


    /**
     * 一键登录失败时关闭授权页，转到其他登录方式
     */
    public final void finishOneClickFlow() {
        // Closes the SDK page and the dialog on every call, but the redirect below runs only while
        // loginHandled is false.
        verifyHelper.hideLoginLoading();
        verifyHelper.quitLoginPage();
        dismissLoadingDialog();
        if (!loginHandled) {
            // The failure toast appears only after a page click set oneClickFailed. Clearing the
            // flag stops a later call from repeating the toast.
            if (oneClickFailed) {
                oneClickFailed = false;
                ToastUtil.getInstance().showToast(context, "一键登录失败\n请通过其他方式登录账号！");
            }
            loginHandled = true;
            // Depending on comeType, this opens LoginSmsActivity or swaps in LoginFragment with
            // this fragment's arguments.
            if ("".equals(comeType)) {
                startActivity(new Intent(context, LoginSmsActivity.class));
            } else {
                replaceFragment(LoginFragment.newInstance(getArguments()));
            }
        }
    }

    /**
     * 打开qq登录
     */
    public final void startQqLogin() {

        // When the qq_web string is exactly "true", the web login URL opens in a new task tagged
        // from_login, the same source that onEvent(MultiFieldEvent) accepts. Any other value
        // authorizes through ThirdLoginHelper.
        if (getString(R.string.qq_web).equals("true")) {
            String url = context.getString(R.string.qq_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            ActivityLauncher.openUrlInNewTask(context, url, bundle);
        } else {
            if (getActivity() == null)
                return;
            // Boolean.valueOf yields true only for "true", ignoring case. Any other value
            // therefore passes true to ThirdLoginHelper as the negated flag.
            boolean hasQq = Boolean.valueOf(getString(R.string.support_sso_qq));
            thirdLoginHelper = new ThirdLoginHelper(QQ.NAME, context, !hasQq, getActivity());
            thirdLoginHelper.authorize();
        }
    }


    public final void startWeiboLogin() {

        // Same split as startQqLogin, driven by weibo_web and support_sso_weibo.
        if (getString(R.string.weibo_web).equals("true")) {
            String url = getString(R.string.weibo_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            ActivityLauncher.openUrlInNewTask(context, url, bundle);
        } else {
            if (getActivity() == null) {
                return;
            }
            boolean hasSina = Boolean.valueOf(getString(R.string.support_sso_weibo));
            thirdLoginHelper = new ThirdLoginHelper(SinaWeibo.NAME, context, !hasSina, getActivity());
            thirdLoginHelper.authorize();
        }
    }

    public final void startWeixinLogin() {

        if (getString(R.string.weixin_web).equals("true")) {
            String url = getString(R.string.weixin_web_url);
            Bundle bundle = new Bundle();
            bundle.putString("CAMERA_USE_MODE", "from_login");
            ActivityLauncher.openUrlInNewTask(context, url, bundle);
        } else {
            if (getActivity() == null) {
                return;
            }
            // Native WeChat login first checks that the package named by wechat_package_name is
            // installed. If it is not, only a reminder toast is shown.
            boolean hasWeixin = AppUtils.isPackageInstalled(context, getString(R.string.wechat_package_name));
            if (!hasWeixin) {
                Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
            } else {
                boolean hasWeixinAuth = Boolean.valueOf(getString(R.string.support_sso_weixin));
                thirdLoginHelper = new ThirdLoginHelper(Wechat.NAME, context, !hasWeixinAuth, getActivity());
                thirdLoginHelper.authorize();
            }
        }
    }


    /**
     * Creates the dialog once and reuses it afterwards; show is called even when the dialog is
     * already visible.
     */
    public final void showLoadingDialog(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }


    /**
     * Posts the stored record id, so umengRecordId must already be set by the token decode. The
     * phone argument is not sent; it is saved with the session or passed to the user-info screen.
     */
    public final void loginWithUmengRecord(final String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("umeng_record_id", umengRecordId);
        ApiClient.create(
                UserAccountApi.class).loginByUmeng(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onAfter() {
                        // Hides both loading indicators from the shared completion hook of the
                        // request.
                        verifyHelper.hideLoginLoading();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int ret) {
                        Toast.makeText(context, "一键登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> data) {
                        try {
                            verifyHelper.quitLoginPage();
                            final UserDataEntity d = data.getData();
                            // An existing session is logged out first. Saving and onLoginSuccess
                            // run in both onSuccess and onError, so a failed logout still
                            // completes the new login.
                            if (UserSession.getInstance().isLoggedIn()) {
                                AccountManager.logoutFully(new AccountManager.LoginCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        AccountManager.saveSmsLogin(d, phone);
                                        AccountManager.onLoginSuccess(d);
                                        exitLoginPage();
                                    }

                                    @Override
                                    public void onError(String text) {
                                        AccountManager.saveSmsLogin(d, phone);
                                        AccountManager.onLoginSuccess(d);
                                        exitLoginPage();
                                    }

                                });
                            } else {
                                AccountManager.saveSmsLogin(d, phone);
                                AccountManager.onLoginSuccess(d);
                                exitLoginPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> data, int ret) {
                        // Return code 1008 opens OneClickLoginUserInfoActivity with the record id,
                        // carrier label and phone, then finishes the host activity. Other codes
                        // only toast the number.
                        if (ret == 1008) {
                            Intent intent = new Intent(context, OneClickLoginUserInfoActivity.class);
                            intent.putExtra("umeng_record_id", umengRecordId);
                            intent.putExtra("carrierName", carrierName);
                            intent.putExtra("phone", phone);
                            verifyHelper.quitLoginPage();
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            Toast.makeText(context, "" + ret, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 第三方登录
     */
    public final void loginWithThirdParty(final String type, final String openId, final String unionId, final String username) {
        // Shows the spinner unless it is already showing, since onEvent can call this method
        // repeatedly.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        // username is not sent to the server. It is only forwarded to the follow-up screens on
        // code 1008.
        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", type);
        params.put("openId", openId);
        params.put("unionId", unionId);

        ApiClient.create(
                UserAccountApi.class).loginByThirdParty(params).enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {

                    @Override
                    public void onAfter() {
                        try {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            // Cancels the toast that onEvent shows before the request. Anything
                            // thrown here is caught and printed.
                            toast.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int ret) {
                        String error = ret + "";

                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> data, int ret) {
                        String text = ret + "";
                        // On code 1008, if phone registration is switched on the user binds a
                        // phone; otherwise the user fills in profile info with comeType "phone".
                        // All four third-party values travel as extras, and the server text is
                        // toasted.
                        if (data.getRet() == 1008) {
                            Intent intent;
                            if (AppSettingsManager.getInstance().getOpenPhoneReg() == 1) {//开启手机号码注册
                                intent = new Intent(context, ThirdLoginBindPhoneActivity.class);
                            } else {
                                intent = new Intent(context, ThirdLoginFillUserInfoActivity.class);
                                intent.putExtra("comeType", "phone");
                            }
                            intent.putExtra("third_login_open_id", openId);
                            intent.putExtra("third_login_type", type);
                            intent.putExtra("third_login_username", username);
                            intent.putExtra("third_login_unionId", unionId);
                            Toast.makeText(context, "" + data.getText(), Toast.LENGTH_SHORT).show();
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> data) {

                        try {
                            // Only ret 0 counts as success. Settings, the cached forum list and
                            // the session are cleared before the new user is saved; then the
                            // screen exits and a ScrollOffsetHolder is posted on the bus.
                            if (data.getRet() == 0) {
                                AppSettingsManager.getInstance().logout();
                                MyApplication.getParentForumsList().clear();
                                UserSession.getInstance().logout();
                                DaoManager.getInstance().saveUser(data.getData());
                                exitLoginPage();
                                MyApplication.getBus().post(new ScrollOffsetHolder());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理第三方登录数据
     *
     * @param loginType type
     * @param openId open
     * @param unionId union
     * @param username name
     */
    public final void handleThirdPartyLogin(String loginType, String openId, String unionId, String username) {
        // Forwards the four values unchanged to loginWithThirdParty.
        loginWithThirdParty(loginType, openId, unionId, username);
    }

    /**
     * Handles web third-party results. Only events whose source is "from_login" are used, with
     * name, kind, size and owner read as type, openId, unionId and username.
     */
    public void onEvent(MultiFieldEvent fieldEvent) {
        if ("from_login".equals(fieldEvent.getSource())) {
            String type = fieldEvent.getName();
            String openId = fieldEvent.getKind();
            String unionId = fieldEvent.getSize();
            String username = fieldEvent.getOwner();

            Logger.debug("Webview_ThirdWebLoginEvent", "type: " + type + "; openid: " + openId + "; unionId: " + unionId + "; etUserName: " + username);
            // The toast is created once and shown again for each event; loginWithThirdParty
            // cancels it when its request ends.
            if (toast == null) {
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            }
            toast.show();
            handleThirdPartyLogin(type, openId, unionId, username);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // thirdLoginHelper exists only after a native third-party login has started, hence the
        // null check.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.dismissProgress();
        }
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(String msg) {
        // The "oneclicklogin_third_success" message closes this fragment's loading dialog, the SDK
        // loading view and the SDK page.
        if ("oneclicklogin_third_success".equals(msg)) {
            dismissLoadingDialog();
            verifyHelper.hideLoginLoading();
            verifyHelper.quitLoginPage();
        }
    }

}
