/*
 * Runs a one-tap phone-number check through the Umeng verify SDK for five entry flows, chosen by
 * the comeType intent extra: password recovery, binding a phone after a third-party login,
 * verifying the bound phone before rebinding, binding a new phone, and verifying before setting a
 * payment password. initData reads the extras, creates the SDK helper with three listeners, styles
 * the SDK auth page in configAuthUi, then requests a login token. A successful token is posted to
 * the server for decoding. The decode returns a record id and a mobile number, which the
 * flow-specific follow-up uses: password reset, the fill-info screen, sendVerifyResult or
 * submitBindPhone. On a token failure, or after the other-number button, the activity hands over
 * to that flow's manual-entry screen or a fallback dialog. The flags dialogShowing,
 * otherMethodChosen and tokenInvalid, shared by the listeners, decide which of these happens.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.event.DividerItem;
import app.event.upload.EmptyEvent;
import app.home.factory.ToastUtil;
import app.ui.dialog.CustomDialog;
import app.ui.dialog.LoadingDialog;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.VerifyHelperUtils;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.VerifyBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.NewSetPayPwdActivity;
import net.duohuo.magapp.binyangba.activity.VerifySetPayPwdActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.v5_0.UmengTokenDecodeEntity;

import retrofit2.Call;

/**
 * Most of the work runs inside SDK and network callbacks rather than in views of this activity,
 * since initViews is empty. The anonymous listeners reach the activity's public fields through the
 * static accessors declared below.
 */
public class OneClickVerifyPhoneActivity extends BaseActivity {


    /**
     * Screen title picked in initData from comeType. It is also the start of the failure toast
     * text, which is the title followed by a failure line.
     */
    public String title = "";
    /**
     * Stays empty when the helper's carrier code matches none of the three codes handled in
     * initData. The verify flows show it through the SDK slogan, and the other flows show it as
     * the btnTv text in the top strip.
     */
    public String sloganText = ""; //认证 slogan
    /**
     * Created in initTokenListeners and null until then. initData calls that method before
     * getCurrentCarrierName, configAuthUi and getLoginToken, all of which dereference this field.
     */
    public UMVerifyHelper mAlicomAuthHelper;
    /**
     * Filled in initData with + "" appended, so a missing extra gives the string "null" and the
     * comeType.equals calls below cannot throw. An unknown value matches no branch, which leaves
     * the button texts empty and gives no redirect.
     */
    public String comeType; //find_pwd:找回密码  third_bindphone:第三方登录绑定手机号 verify_phone_changebind 验证绑定手机号 bind_newphone 绑定新手机号
    /**
     * Passed to createHelper and also kept here; it receives the token success and failure results
     * that drive every flow.
     */
    public UMTokenResultListener umTokenResultListener;

    /**
     * The third* values come from the intent with + "" appended. They are only forwarded as
     * extras, under the keys they were read from, to the third-party bind, fill-info and
     * bind-account screens.
     */
    public String thirdUnionId; //第三方

    /**
     * Created on the first showLoading call and reused afterwards; dismissLoading does nothing
     * while it is still null.
     */
    public LoadingDialog loadingDialog; //加载框
    /**
     * Set true by showFallbackDialog and by the token-failure redirect. It is cleared in initData
     * and by SDK click code 700002, so neither path fires again until one of those resets it.
     */
    public boolean dialogShowing = false; //是否有dialog正在展示，主要为了防止重复展示
    /**
     * Set by the SDK click listener on code 700002. It is read and cleared by
     * showOtherMethodToast, and by the pay-password branch of onTokenFailed, which then shows the
     * fallback dialog instead of redirecting.
     */
    public boolean otherMethodChosen = false; //是否选择其他方式
    /**
     * Built on the first showFallbackDialog run and reused by every later call.
     */
    public CustomDialog failDialog = null;
    /**
     * Mobile number from the decodeUmengToken response; submitBindPhone writes it into the stored
     * user record.
     */
    public String phoneNumber;
    /**
     * Set true only by the 600001 branch of onTokenSuccess, and never cleared in this class. While
     * it is true, onTokenFailed keeps the user on the auth page and only clears the loading
     * indicators.
     */
    public boolean tokenInvalid = false;
    /**
     * Last token taken from a successful token result, stored just before the token is posted for
     * decoding.
     */
    public String token;
    /**
     * Built once by showRegisteredDialog and then reused, so the first phone text it was built
     * with is kept.
     */
    public CustomDialog registeredDialog = null;
    public String thirdUsername; //第三方登录名
    public String thirdLoginType; //第三方登录类型
    public String thirdOpenId;
    public String thirdNickname;
    public String thirdGender;
    public String thirdUserIcon;
    /**
     * Record id from decodeUmengToken. sendVerifyResult, submitBindPhone and the follow-up screens
     * all send it, so they can only run after a decode has succeeded.
     */
    public String umengRecordId;

    /**
     * Masked form of the stored user's phone, set only for the two verify flows and appended under
     * the header description.
     */
    public String phoneHint = ""; //验证绑定的手机号


    /**
     * Each static accessor below takes the activity explicitly and reads or writes one field, or
     * forwards to one instance method. The anonymous listeners call them with
     * OneClickVerifyPhoneActivity.this.
     */
    public static UMVerifyHelper getAuthHelper(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.mAlicomAuthHelper;
    }

    /**
     * Each getContextFor... helper returns the same inherited context field; they differ only in
     * name and call site.
     */
    public static Context getContextForErrorToast(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    //发送验证成功到服务器
    public final void sendVerifyResult() {
        // Reports a finished one-tap verification for the two verify flows. It posts type 8 and
        // the record id from the decode step to verifyPhoneCode, and onTokenSuccess sets
        // umengRecordId before calling here.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("type", 8);
            params.put("umeng_record_id", umengRecordId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success the auth page closes and the flow moves on: the rebind flow goes to
        // BindPhoneActivity and the pay-password flow to NewSetPayPwdActivity.
        ApiClient.create(WalletApi.class).verifyPhoneCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                mAlicomAuthHelper.quitLoginPage();
                if (getComeType(OneClickVerifyPhoneActivity.this).equals("verify_phone_changebind")) {
                    Intent intent = new Intent(getContextForChangeBindIntent(OneClickVerifyPhoneActivity.this), BindPhoneActivity.class);
                    startActivity(intent);
                } else if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                    Intent intent = new Intent(getContextForNewPayPwdIntent(OneClickVerifyPhoneActivity.this), NewSetPayPwdActivity.class);
                    startActivity(intent);
                }
                // finish runs for every comeType, so this activity does not stay underneath the
                // next screen.
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {
                // A non-success ret only has an effect in the pay-password flow, which offers
                // manual verification through the fallback dialog; in the rebind flow the auth
                // page stays as it is.
                if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                    showFallbackDialog();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable e, int code) {

            }

            @Override
            public void onAfter() {

            }
        });

    }


    //初始化一键登录界面
    public final void configAuthUi() {
        // Styles the SDK auth page with up to three custom XML layouts plus one UI config. The
        // verify flows (verify_phone_setpaypwd, verify_phone_changebind) skip the app-name strip
        // and use the SDK slogan with larger offsets. The other flows show the slogan in their own
        // strip.
        int orientation;
        // On API 26 alone the page takes the orientation of the activity behind it; every other
        // API level forces sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            // 强制为竖屏
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // Clears the layouts and views registered earlier on this helper, so the ones added below
        // are the only custom content on the page.
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        mAlicomAuthHelper.removeAuthRegisterViewConfig();

        //（1） 顶部应用名 logo slogan布局
        if (!"verify_phone_setpaypwd".equals(comeType) && !comeType.equals("verify_phone_changebind")) {
            mAlicomAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_appname, new UMAbstractPnsViewDelegate() {
                @Override
                public void onViewCreated(View view) {
                    LinearLayout.LayoutParams spacellp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The spacer height is 65 plus the number-field offset. This layout exists
                    // only for non-verify flows, where getNumFieldOffsetY returns 120, so the
                    // spacer is 65 + 120 = 185dp.
                    spacellp.height = AppUtils.dpToPx(getContextForLayoutParams(OneClickVerifyPhoneActivity.this), 65 + getNumFieldOffsetFor(OneClickVerifyPhoneActivity.this));
                    findViewById(R.id.space_appname).setLayoutParams(spacellp);

                    // The app name text is hidden and the slogan row is shown in its place.
                    findViewById(R.id.appnameTv).setVisibility(View.GONE);
                    findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams btnLayoutLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 10);
                    // The spacer width is the display width less 190dp converted to pixels, so it
                    // shrinks on narrow screens.
                    btnLayoutLp.width = AppUtils.getDisplayWidth(OneClickVerifyPhoneActivity.this) - AppUtils.dpToPx(getContextForBtnLayout(OneClickVerifyPhoneActivity.this), 190);
                    findViewById(R.id.space_btn).setLayoutParams(btnLayoutLp);

                    TextView logoTv = (TextView) findViewById(R.id.btnTv);
                    // sloganText is set in initData before configAuthUi runs, and the strip shows
                    // it in grey at 12sp.
                    logoTv.setText(getSloganText(OneClickVerifyPhoneActivity.this));
                    logoTv.setTextColor(Color.parseColor("#999999"));
                    logoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
            }).build());
        }

        //（2）中部布局
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_oneclick_center, new UMAbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                centerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The top margin is 100 plus getLogBtnOffsetY: 100 + 320 = 420dp for the verify
                // flows and 100 + 260 = 360dp otherwise. The block therefore always sits 100dp
                // below the login button offset set in the UI config.
                centerLayoutParams.setMargins(AppUtils.dpToPx(getContextForMarginLeft(OneClickVerifyPhoneActivity.this), 30), AppUtils.dpToPx(getContextForMarginTop(OneClickVerifyPhoneActivity.this), 100 + getLogBtnOffsetFor(OneClickVerifyPhoneActivity.this)), AppUtils.dpToPx(getContextForMarginRight(OneClickVerifyPhoneActivity.this), 30), 0);
                findViewById(R.id.ll_oneclick_ac).setLayoutParams(centerLayoutParams);

                //选择其他登录方式
                TextView changeBt = (TextView) findViewById(R.id.changeBt_oneclick_ac);
                changeBt.setText(getOtherPhoneTextFor(OneClickVerifyPhoneActivity.this));
                changeBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The other-number button routes to the current flow's manual-entry
                        // screen. Loading is cleared on both this activity and the SDK page before
                        // leaving.
                        dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                        getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                        // intent stays null for an unknown comeType, in which case the page closes
                        // and the activity finishes with no next screen.
                        Intent intent = null;
                        if (getComeType(OneClickVerifyPhoneActivity.this).equals("find_pwd")) {
                            intent = new Intent(getContextForFindPwdIntent(OneClickVerifyPhoneActivity.this), FindPasswordByPhoneActivity.class);
                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("third_bindphone")) {
                            intent = new Intent(getContextForThirdBindIntent(OneClickVerifyPhoneActivity.this), ThirdLoginBindPhoneActivity.class);
                            // The third-party extras are forwarded under the same keys initData
                            // read them from.
                            intent.putExtra("third_login_open_id", getThirdOpenId(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_type", getThirdLoginType(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_username", getThirdUsername(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_unionId", getThirdUnionId(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_nickname", getThirdNickname(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_gender", getThirdGender(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_usericon", getThirdUserIcon(OneClickVerifyPhoneActivity.this));
                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("verify_phone_changebind")) {
                            intent = new Intent(getContextForVerifyBindIntent(OneClickVerifyPhoneActivity.this), VerifyBindPhoneActivity.class);
                            // The rebind verification screen receives the marker "oneClick" under
                            // the comeType key.
                            intent.putExtra("comeType", "oneClick");
                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("bind_newphone")) {
                            intent = new Intent(getContextForBindPhoneIntent(OneClickVerifyPhoneActivity.this), BindPhoneActivity.class);
                        } else if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                            intent = new Intent(getContextForSetPayPwdIntent(OneClickVerifyPhoneActivity.this), VerifySetPayPwdActivity.class);
                        }
                        // In every branch the SDK page closes before the next screen starts, and
                        // this activity then finishes.
                        getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                        if (null != intent) {
                            startActivity(intent);
                        }
                        finish();
                    }
                });

                //绑定已有账号
                if (getComeType(OneClickVerifyPhoneActivity.this).equals("third_bindphone")) {
                    findViewById(R.id.bind_account_oneclick_ac).setVisibility(View.VISIBLE);
                    findViewById(R.id.bind_account_oneclick_ac).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                            getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                            Intent intent = new Intent(getContextForBindAccountIntent(OneClickVerifyPhoneActivity.this), BindAccountActivity.class);
                            intent.putExtra("third_login_username", getThirdUsername(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_unionId", getThirdUnionId(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_open_id", getThirdOpenId(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_type", getThirdLoginType(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_nickname", getThirdNickname(OneClickVerifyPhoneActivity.this));
                            intent.putExtra("third_login_gender", getThirdGender(OneClickVerifyPhoneActivity.this));
                            startActivity(intent);
                        }
                    });
                } else {
                    // Every other flow hides the bind-account link.
                    findViewById(R.id.bind_account_oneclick_ac).setVisibility(View.GONE);
                }
            }
        }).build());

        //（3）头部
        mAlicomAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_onclick_top, new UMAbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                LinearLayout.LayoutParams viewTitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The spacer is as tall as the status bar, because the UI config below sets the
                // fullscreen layout flag, which lets the page draw under the status bar.
                viewTitleLp.height = AppUtils.getStatusBarHeight(OneClickVerifyPhoneActivity.this);
                findViewById(R.id.view_title_oneclick_ac).setLayoutParams(viewTitleLp);

                TextView titleText = (TextView) findViewById(R.id.title_oneclick_ac);
                titleText.setText(getTitle(OneClickVerifyPhoneActivity.this));

                //描述
                TextView desTv = (TextView) findViewById(R.id.des_oneclick_ac);
                // Only the two verify flows get a description. It is a payment-safety or
                // account-safety line, then phoneHint on the next line.
                if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this)) || getComeType(OneClickVerifyPhoneActivity.this).equals("verify_phone_changebind")) {
                    String body;
                    if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                        body = "为了保障您的支付安全，我们将验证您的手机号码\n";
                    } else {
                        body = "为了保障您的账号安全，我们将验证您的手机号码\n";
                    }
                    desTv.setVisibility(View.VISIBLE);
                    desTv.setText(body + getPhoneHint(OneClickVerifyPhoneActivity.this));
                } else {

                    desTv.setVisibility(View.GONE);
                }

                //关闭按钮
                findViewById(R.id.rl_finish_title_oneclick_ac).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                        getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                        finish();
                    }
                });
            }
        }).build());


        // Both branches set number size and color, and the shared chain below sets them again to
        // the same 27 and dark grey.
        UMAuthUIConfig.Builder configBuilder = new UMAuthUIConfig.Builder();
        // The verify flows get a visible slogan at offset 230 with the number at 250, below the
        // header description. The other flows hide the SDK slogan, since their strip shows it, and
        // put the number at 120 with an x offset of -85.
        if ("verify_phone_setpaypwd".equals(comeType) || comeType.equals("verify_phone_changebind")) {
            configBuilder.setSloganHidden(false).setSloganText(sloganText).setSloganTextSize(12).setSloganTextColor(Color.parseColor("#999999"))
                    .setSloganOffsetY(230).setNumberSize(27).setNumberColor(Color.parseColor("#222222")).setNumFieldOffsetY(250);
        } else {
            configBuilder.setSloganHidden(true).setNumFieldOffsetY(getNumFieldOffsetY()).setNumberFieldOffsetX(-85);
        }
        // Shared settings: a white status bar with light flag, no SDK nav bar, a hidden logo,
        // login button text from getLocalPhoneText at height 45 and offset getLogBtnOffsetY, and a
        // hidden account switch. The two privacy links take their URLs from the app config through
        // ConfigProvider, with the checkbox hidden and unchecked.
        mAlicomAuthHelper.setAuthUIConfig(configBuilder
                .setStatusBarColor(Color.WHITE).setLightColor(true).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNavHidden(true)
                .setWebNavTextColor(Color.BLACK)
                .setWebNavReturnImgPath(getResources().getResourceName(R.mipmap.icon_arrow_left))
                //logo 设置隐藏
                .setLogoHidden(true)

                .setNumberSize(27).setNumberColor(Color.parseColor("#222222"))
                .setLogBtnText(getLocalPhoneText())


                .setLogBtnHeight(45)
                .setLogBtnOffsetY(getLogBtnOffsetY())
                //登录按钮背景
                .setLogBtnBackgroundPath("loginbtn_nobg")
                .setSwitchAccHidden(true)

                //用户协议
                .setAppPrivacyOne("《用户协议》", ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getService_provision_content())
                //隐私政策
                .setAppPrivacyTwo("《隐私政策》", ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getPrivacy_policy())
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#507DAF"))
                .setPrivacyBefore("点击按钮即表示阅读并同意 ")
                .setPrivacyState(false)
                .setCheckboxHidden(true)

                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(orientation)

                .create());

    }


    public static Context getContextForLayoutParams(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Number-field Y offset: 140 for the two verify flows and 120 for any other comeType.
     * configAuthUi passes it to the SDK and also adds it to the top-strip spacer height.
     */
    public final int getNumFieldOffsetY() {
        if ("verify_phone_setpaypwd".equals(comeType) || comeType.equals("verify_phone_changebind")) {
            return 140;
        }
        return 120;
    }

    /**
     * Lets the top strip's view callback read the offset without calling the instance method
     * directly.
     */
    public static int getNumFieldOffsetFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.getNumFieldOffsetY();
    }

    public static Context getContextForBtnLayout(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Login button text per flow: recover for find_pwd, bind for the two bind flows, verify for
     * the two verify flows, and empty for an unknown comeType. getOtherPhoneText uses the same
     * split.
     */
    public final String getLocalPhoneText() {
        if (comeType.equals("find_pwd")) {
            return "本机号码一键找回";
        } else if (comeType.equals("third_bindphone")) {
            return "本机号码一键绑定";
        } else if (comeType.equals("verify_phone_changebind")) {
            return "本机号码一键验证";
        } else if (comeType.equals("bind_newphone")) {
            return "本机号码一键绑定";
        } else if ("verify_phone_setpaypwd".equals(comeType)) {
            return "本机号码一键验证";
        }
        return "";
    }

    public static Context getContextForMarginLeft(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForMarginTop(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Used by the middle layout callback to line its margin up with the login button offset.
     */
    public static int getLogBtnOffsetFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.getLogBtnOffsetY();
    }

    public static Context getContextForMarginRight(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static String getOtherPhoneTextFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.getOtherPhoneText();
    }


    public static Context getContextForFindPwdIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Login button Y offset: 320 for the verify flows and 260 otherwise. configAuthUi adds 100 to
     * it for the middle block's top margin.
     */
    public final int getLogBtnOffsetY() {
        if ("verify_phone_setpaypwd".equals(comeType) || comeType.equals("verify_phone_changebind")) {
            return 320;
        }
        return 260;
    }

    public static Context getContextForThirdBindIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForVerifyBindIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Read by nearly every callback. Because of the + "" in initData it is never null, so both
     * comeType.equals and literal.equals comparisons behave the same.
     */
    public static String getComeType(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.comeType;
    }

    public static Context getContextForBindPhoneIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }


    public static Context getContextForSetPayPwdIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForBindAccountIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Text for the other-number button, using the same comeType split as getLocalPhoneText; an
     * unknown comeType gives an empty label.
     */
    public final String getOtherPhoneText() {
        if (comeType.equals("find_pwd")) {
            return "其他手机号码找回";
        } else if (comeType.equals("third_bindphone")) {
            return "其他手机号码绑定";
        } else if (comeType.equals("verify_phone_changebind")) {
            return "其他手机号码验证";
        } else if (comeType.equals("bind_newphone")) {
            return "其他手机号码绑定";
        } else if ("verify_phone_setpaypwd".equals(comeType)) {
            return "其他手机号码验证";
        } else {
            return "";
        }
    }

    /**
     * Read by the header callback to fill the title text view.
     */
    public static String getTitle(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.title;
    }

    /**
     * Empty outside the two verify flows, which are the only flows whose description shows it.
     */
    public static String getPhoneHint(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.phoneHint;
    }

    public static String getSloganText(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.sloganText;
    }

    /**
     * Read by submitBindPhone when rewriting the stored user's phone.
     */
    public static String getPhoneNumber(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.phoneNumber;
    }

    public static Context getContextForSetNewPwdIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }


    public final void submitBindPhone() {
        // Binds the decoded number to the signed-in account through changeMobile, sending the
        // record id from the decode step. Example: a stored user whose getPhone() is "" sends type
        // 1, and any non-empty phone sends type 3.
        int type = 1;
        // type is 1 when the user has no secondary phone and 3 when getPhone() is non-empty.
        if (!TextUtils.isEmpty(UserSession.getInstance().getPhone())) {
            type = 3;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("umeng_record_id", umengRecordId);
        params.put("type", type);
        ApiClient.create(UserAccountApi.class).changeMobile(params).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // On success the local user record is rewritten. The phone is set to the decoded
                // number, where a null number becomes the text "null" through the "" +
                // concatenation. Country and intelcode are cleared, and the record is saved
                // through DaoManager.
                UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
                userDataEntity.setPhone("" + getPhoneNumber(OneClickVerifyPhoneActivity.this));
                userDataEntity.setCountry("");
                userDataEntity.setIntelcode("");
                DaoManager.getInstance().saveUser(userDataEntity);
                // After saving, AppSettingsManager.logout is called and a DividerItem event is
                // posted on the app bus.
                AppSettingsManager.getInstance().logout();
                MyApplication.getBus().post(new DividerItem());
                // The success toast is posted to the UI thread. The auth page then closes, result
                // code 109 is set for the caller, and the activity finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContextForSuccessToast(OneClickVerifyPhoneActivity.this), "绑定成功", Toast.LENGTH_SHORT).show();
                    }
                });
                mAlicomAuthHelper.quitLoginPage();
                setResult(109);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable e, int code) {

            }

            @Override
            public void onAfter() {

            }
        });

    }

    /**
     * The setters in this group store the value on the given activity and return it unchanged.
     */
    public static CustomDialog setRegisteredDialog(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, CustomDialog dialog) {
        oneClickVerifyPhoneActivity.registeredDialog = dialog;
        return dialog;
    }

    public final void showFallbackDialog() {
        //选择其他验证方式
        try {
            // Offers manual verification after a one-tap failure in the pay-password flow.
            // dialogShowing is set before the dialog is posted, so repeat calls do nothing until
            // the click listener or initData clears the flag.
            if (!dialogShowing) {
                dialogShowing = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built once, on MyApplication.umAuthContext rather than
                        // this activity; later calls just show the stored failDialog.
                        if (getFailDialog(OneClickVerifyPhoneActivity.this) == null && MyApplication.umAuthContext != null) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(MyApplication.umAuthContext);
                            builder.setContentView(R.layout.dialog_custom);
                            builder.setThemeResId(R.style.DialogTheme);
                            builder.setTextStyle(R.id.content, "一键验证失败去试试手动验证哦", 12, Color.parseColor("#000000"), false);
                            builder.setCanceledOnTouchOutside(false);
                            // Cancel dismisses the dialog, clears both loadings, closes the SDK
                            // page and finishes without a redirect.
                            builder.setTextStyleWithClick(R.id.cancel, "取消", 17, Color.parseColor("#007AFF"), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFailDialog(OneClickVerifyPhoneActivity.this).dismiss();
                                    getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                                    dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                                    getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                    finish();
                                }
                            });
                            // Go runs the same cleanup, then opens VerifySetPayPwdActivity for
                            // manual verification before finishing.
                            builder.setStyledClickableText(R.id.ok, "前往", 17, Color.parseColor("#007AFF"), true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getFailDialog(OneClickVerifyPhoneActivity.this).dismiss();
                                    getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                                    dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                                    getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                    startActivity(new Intent(getContextForPayPwdDialog(OneClickVerifyPhoneActivity.this), VerifySetPayPwdActivity.class));
                                    finish();
                                }
                            });
                            setFailDialog(OneClickVerifyPhoneActivity.this, builder.create());
                        }
                        getFailDialog(OneClickVerifyPhoneActivity.this).show();
                    }
                });
            }
        } catch (Exception e) {
            // On an exception the user sees the same failure text that showOtherMethodToast uses.
            e.printStackTrace();
            ToastUtil.getInstance().showToast(context, title + "失败" + "\n" + "请选择其他方式！");
        }
    }

    public static CustomDialog setFailDialog(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, CustomDialog dialog) {
        oneClickVerifyPhoneActivity.failDialog = dialog;
        return dialog;
    }

    public static String setToken(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, String token) {
        oneClickVerifyPhoneActivity.token = token;
        return token;
    }

    public static boolean setTokenInvalid(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, boolean tokenInvalid) {
        oneClickVerifyPhoneActivity.tokenInvalid = tokenInvalid;
        return tokenInvalid;
    }

    public static String setUmengRecordId(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, String umengRecordId) {
        oneClickVerifyPhoneActivity.umengRecordId = umengRecordId;
        return umengRecordId;
    }

    public static String setPhoneNumber(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, String phoneNumber) {
        oneClickVerifyPhoneActivity.phoneNumber = phoneNumber;
        return phoneNumber;
    }


    /**
     * Written by the SDK click listener, set to true, and by onTokenFailed, set back to false
     * before showing the fallback dialog.
     */
    public static boolean setOtherMethodChosen(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, boolean otherMethodChosen) {
        oneClickVerifyPhoneActivity.otherMethodChosen = otherMethodChosen;
        return otherMethodChosen;
    }

    /**
     * Cleared by the click listener for code 700002, and set by showFallbackDialog's own field
     * write and by the token-failure redirect.
     */
    public static boolean setDialogShowing(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, boolean dialogShowing) {
        oneClickVerifyPhoneActivity.dialogShowing = dialogShowing;
        return dialogShowing;
    }


    //获取token进行校验
    public final void initTokenListeners() {
        //token结果监听
        umTokenResultListener = new UMTokenResultListener() {


            // Handles a token failure on the UI thread. It hides both loadings, parses the result
            // JSON with fastjson into UMTokenRet, then branches on its code; any parse exception
            // is only printed.
            @Override
            public void onTokenFailed(String resultjson) {
                String tokenRet = "onTokenFailed:" + resultjson;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                        dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                        try {
                            UMTokenRet umTokenRet = JSON.parseObject(resultjson, UMTokenRet.class);
                            if (null != umTokenRet) {
                                String code = umTokenRet.getCode();
                                // Code 700000 closes the page and finishes with no error report
                                // and no redirect. Any other code is first reported through
                                // VerifyHelperUtils with the SDK version, the slogan, the code and
                                // the message.
                                if ("700000".equals(code)) {
                                    getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                    finish();
                                } else {
                                    VerifyHelperUtils.reportError(getContextForFailIntent(OneClickVerifyPhoneActivity.this), getAuthHelper(OneClickVerifyPhoneActivity.this).getVersion(), getSloganText(OneClickVerifyPhoneActivity.this), code, umTokenRet.getMsg());

                                    // Unless tokenInvalid was set by an earlier 600001 success
                                    // result, the user is sent to the flow's manual-entry screen.
                                    // Otherwise they stay on the auth page with only the loading
                                    // cleared.
                                    if (!isTokenInvalid(OneClickVerifyPhoneActivity.this)) {
                                        Intent intent = null;
                                        if (getComeType(OneClickVerifyPhoneActivity.this).equals("find_pwd")) {
                                            intent = new Intent(getContextForFindPwdTokenIntent(OneClickVerifyPhoneActivity.this), FindPasswordByPhoneActivity.class);
                                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("third_bindphone")) {
                                            intent = new Intent(getContextForThirdBindTokenIntent(OneClickVerifyPhoneActivity.this), ThirdLoginBindPhoneActivity.class);
                                            intent.putExtra("third_login_unionId", getThirdUnionId(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_open_id", getThirdOpenId(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_type", getThirdLoginType(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_username", getThirdUsername(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_nickname", getThirdNickname(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_gender", getThirdGender(OneClickVerifyPhoneActivity.this));
                                            intent.putExtra("third_login_usericon", getThirdUserIcon(OneClickVerifyPhoneActivity.this));
                                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("verify_phone_changebind")) {
                                            intent = new Intent(getContextForChangeBindTokenIntent(OneClickVerifyPhoneActivity.this), VerifyBindPhoneActivity.class);
                                            intent.putExtra("comeType", "oneclick");
                                            // The rebind screen also gets the current record id,
                                            // which may still be null if no decode has succeeded.
                                            intent.putExtra("umeng_record_id", getUmengRecordId(OneClickVerifyPhoneActivity.this));

                                        } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("bind_newphone")) {
                                            intent = new Intent(getContextForBindPhoneTokenIntent(OneClickVerifyPhoneActivity.this), BindPhoneActivity.class);

                                        } else if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                                            // In the pay-password flow with otherMethodChosen set
                                            // (SDK click code 700002), the flag is cleared and the
                                            // fallback dialog is shown instead, which leaves
                                            // intent null.
                                            if (isOtherMethodChosen(OneClickVerifyPhoneActivity.this)) {
                                                setOtherMethodChosen(OneClickVerifyPhoneActivity.this, false);
                                                showFallbackDialog();
                                            } else {
                                                intent = new Intent(getContextForSetPayPwdTokenIntent(OneClickVerifyPhoneActivity.this), VerifySetPayPwdActivity.class);
                                            }
                                        }
                                        // In this branch the page closes and the activity finishes
                                        // in every case. The redirect starts only when an intent
                                        // exists and dialogShowing was clear, and setting the flag
                                        // blocks a second redirect.
                                        getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                        if (null != intent) {
                                            if (!isDialogShowing(OneClickVerifyPhoneActivity.this)) {
                                                setDialogShowing(OneClickVerifyPhoneActivity.this, true);
                                                if (!"verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                                                    // The non-pay flows also try the failure toast,
                                                    // which showOtherMethodToast shows only when
                                                    // otherMethodChosen is set.
                                                    showOtherMethodToastFor(OneClickVerifyPhoneActivity.this);
                                                }
                                                startActivity(intent);
                                            }
                                        }
                                        finish();
                                    } else {
                                        //手动关闭登录界面的loading
                                        getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                                        dismissLoadingFor(OneClickVerifyPhoneActivity.this);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Handles a token result. Code 600001 only marks the token invalid, and code 600000
            // carries a token that is posted to decodeUmengToken; other codes do nothing further.
            // Only this activity's loading dialog is dismissed here, and the SDK page's loading is
            // hidden in the decode callback's onAfter.
            @Override
            public void onTokenSuccess(String resultjson) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String tokenRet = "onTokenSuccess:" + resultjson;
                        dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                        try {
                            UMTokenRet umTokenRet = JSON.parseObject(resultjson, UMTokenRet.class);
                            String code = umTokenRet.getCode();
                            if (null != umTokenRet) {
                                if ("600001".equals(code)) {
                                    setTokenInvalid(OneClickVerifyPhoneActivity.this, true);
                                } else if ("600000".equals(code)) {
                                    // 获取 token 成功，交给服务器解析
                                    String mToken = umTokenRet.getToken();
                                    // Stored before the request so the field holds the token being
                                    // decoded.
                                    setToken(OneClickVerifyPhoneActivity.this, mToken);

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("token", mToken);


                                    // The server decodes the token into a record id, mobile,
                                    // has_account and username. The record id and mobile are
                                    // stored first, because every branch below, and the methods it
                                    // calls, read them.
                                    ApiClient.create(UserAccountApi.class).decodeUmengToken(params).enqueue(new QfCallback<BaseEntity<UmengTokenDecodeEntity>>() {
                                        @Override
                                        public void onSuc(BaseEntity<UmengTokenDecodeEntity> data) {
                                            setUmengRecordId(OneClickVerifyPhoneActivity.this, data.getData().getUmeng_record_id());
                                            setPhoneNumber(OneClickVerifyPhoneActivity.this, data.getData().getMobile());
                                            // For find_pwd, has_account 1 sends the user to
                                            // SetNewPasswordActivity with the record id. Any other
                                            // value shows a toast that no account exists and
                                            // leaves the auth page open.
                                            if (getComeType(OneClickVerifyPhoneActivity.this).equals("find_pwd")) {
                                                if (1 == data.getData().getHas_account()) {
                                                    Intent intent = new Intent(getContextForSetNewPwdIntent(OneClickVerifyPhoneActivity.this), SetNewPasswordActivity.class);
                                                    intent.putExtra("comeType", "umeng");
                                                    intent.putExtra("umeng_record_id", getUmengRecordId(OneClickVerifyPhoneActivity.this));
                                                    startActivity(intent);
                                                    getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                                    finish();
                                                } else {
                                                    Toast.makeText(getContextForAccountToast(OneClickVerifyPhoneActivity.this), "该手机号对应的账号不存在", Toast.LENGTH_SHORT).show();
                                                }

                                            } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("third_bindphone")) {
                                                // For third_bindphone, an existing account shows the
                                                // registered dialog with that account's username. A
                                                // new number goes to the fill-info screen with the
                                                // record id and all the third-party extras.
                                                if (1 == data.getData().getHas_account()) {
                                                    showRegisteredDialogFor(OneClickVerifyPhoneActivity.this, data.getData().getUsername());
                                                } else {
                                                    Intent intent = new Intent(getContextForThirdFillIntent(OneClickVerifyPhoneActivity.this), ThirdLoginFillUserInfoActivity.class);
                                                    intent.putExtra("comeType", "umeng");
                                                    intent.putExtra("umeng_record_id", getUmengRecordId(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_unionId", getThirdUnionId(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_open_id", getThirdOpenId(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_type", getThirdLoginType(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_username", getThirdUsername(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_nickname", getThirdNickname(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_gender", getThirdGender(OneClickVerifyPhoneActivity.this));
                                                    intent.putExtra("third_login_usericon", getThirdUserIcon(OneClickVerifyPhoneActivity.this));
                                                    getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                                    startActivity(intent);
                                                    finish();
                                                }

                                            } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("verify_phone_changebind")) {
                                                // The rebind flow reports the verification. Closing
                                                // the page and moving on are left to
                                                // sendVerifyResult's success callback.
                                                sendVerifyResult();

                                            } else if (getComeType(OneClickVerifyPhoneActivity.this).equals("bind_newphone")) {
                                                // bind_newphone binds the decoded number to the
                                                // current account through submitBindPhone.
                                                submitBindPhone();
                                            } else if ("verify_phone_setpaypwd".equals(getComeType(OneClickVerifyPhoneActivity.this))) {
                                                // The pay-password flow shares the same report; its
                                                // failure path there shows the fallback dialog.
                                                sendVerifyResult();
                                            }
                                        }

                                        @Override
                                        public void onOtherRet(BaseEntity<UmengTokenDecodeEntity> data, int ret) {

                                        }

                                        @Override
                                        public void onFail(Call<BaseEntity<UmengTokenDecodeEntity>> call, Throwable e, int code) {

                                        }

                                        @Override
                                        public void onAfter() {
                                            // Hides the SDK page's loading indicator that the
                                            // token request left showing.
                                            getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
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
        };
        // Passed to createHelper as the pre-login result listener.
        UMPreLoginResultListener tokenResultListener = new UMPreLoginResultListener() {


            @Override
            public void onTokenFailed(final String code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result = code + "\n" +
                                msg;
                    }
                });
            }

            @Override
            public void onTokenSuccess(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        };
        // Watches SDK page clicks. Code 700002 sets otherMethodChosen and clears dialogShowing,
        // which arms the fallback dialog and the failure toast for the next token failure.
        UMAuthUIControlClickListener clickListener = new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                String result = code + "\n" +
                        jsonObj;
                if ("700002".equals(code)) {
                    setOtherMethodChosen(OneClickVerifyPhoneActivity.this, true);
                    setDialogShowing(OneClickVerifyPhoneActivity.this, false);
                }

            }
        };
        // The helper is created last, after all three listeners exist, and this is the only
        // assignment of mAlicomAuthHelper in the class.
        mAlicomAuthHelper = VerifyHelperUtils.createHelper(this, umTokenResultListener, tokenResultListener, clickListener);
    }

    public static CustomDialog getFailDialog(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.failDialog;
    }

    public static Context getContextForPayPwdDialog(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForFindPwdTokenIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForThirdBindTokenIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForChangeBindTokenIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForBindPhoneTokenIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Read only by the pay-password branch of onTokenFailed.
     */
    public static boolean isOtherMethodChosen(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.otherMethodChosen;
    }

    /**
     * Forwards to the instance method, like the other ...For helpers in this class.
     */
    public static void showFallbackDialogFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        oneClickVerifyPhoneActivity.showFallbackDialog();
    }

    public static Context getContextForSetPayPwdTokenIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Guards the token-failure redirect so it starts at most one screen until the flag is cleared.
     */
    public static boolean isDialogShowing(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.dialogShowing;
    }

    /**
     * Read when building follow-up intents; it is null until a decode response arrives.
     */
    public static String getUmengRecordId(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.umengRecordId;
    }

    public static void showOtherMethodToastFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        oneClickVerifyPhoneActivity.showOtherMethodToast();
    }

    public static void showRegisteredDialogFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity, String phone) {
        oneClickVerifyPhoneActivity.showRegisteredDialog(phone);
    }

    //验证取消 提示验证失败
    public final void showOtherMethodToast() {
        // Shows the failure toast at most once for each time otherMethodChosen is set, because the
        // flag is cleared before the toast. The text is the title, a failure word, then a prompt
        // on the next line to choose another way.
        if (otherMethodChosen) {
            otherMethodChosen = false;
            ToastUtil.getInstance().showToast(context, title + "失败" + "\n" + "请选择其他方式！");

        }
    }

    //显示已经被注册的dialog
    public final void showRegisteredDialog(String phone) {
        // Tells the user, on the UI thread, that the number already belongs to the account named
        // by phone, which is the username from the decode response. It offers cancel or going to
        // LoginActivity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built once on MyApplication.umAuthContext. If that context is null and no
                    // dialog exists yet, show() throws, and the catch falls back to a toast with
                    // the same text.
                    if (getRegisteredDialog(OneClickVerifyPhoneActivity.this) == null && MyApplication.umAuthContext != null) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(MyApplication.umAuthContext);
                        builder.setContentView(R.layout.dialog_custom);
                        builder.setThemeResId(R.style.DialogTheme);
                        builder.setTextStyle(R.id.content, "该手机已被 " + phone + " 注册", 17, Color.parseColor("#000000"), false);

                        builder.setCanceledOnTouchOutside(false);
                        // Cancel only dismisses the dialog and leaves the auth page open.
                        builder.setTextStyleWithClick(R.id.cancel, "取消", 17, Color.parseColor("#007AFF"), false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRegisteredDialog(OneClickVerifyPhoneActivity.this).dismiss();

                            }
                        });
                        // Going to login clears both loadings, closes the SDK page, opens
                        // LoginActivity and finishes.
                        builder.setStyledClickableText(R.id.ok, "前去登录", 17, Color.parseColor("#007AFF"), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRegisteredDialog(OneClickVerifyPhoneActivity.this).dismiss();
                                getAuthHelper(OneClickVerifyPhoneActivity.this).hideLoginLoading();
                                dismissLoadingFor(OneClickVerifyPhoneActivity.this);
                                getAuthHelper(OneClickVerifyPhoneActivity.this).quitLoginPage();
                                Intent intent = new Intent(getContextForLoginIntent(OneClickVerifyPhoneActivity.this), LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        setRegisteredDialog(OneClickVerifyPhoneActivity.this, builder.create());
                    }
                    getRegisteredDialog(OneClickVerifyPhoneActivity.this).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContextForErrorToast(OneClickVerifyPhoneActivity.this), "该手机已被 " + phone + " 注册", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null until showRegisteredDialog has built the dialog once.
     */
    public static CustomDialog getRegisteredDialog(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.registeredDialog;
    }

    public static String getThirdUnionId(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdUnionId;
    }

    public static String getThirdOpenId(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdOpenId;
    }

    public static Context getContextForLoginIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }


    /**
     * Creates the loading dialog on first use and reuses it on later calls.
     */
    public final void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when showLoading has not run yet.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called by every close path and by both token callbacks to drop this activity's loading
     * dialog.
     */
    public static void dismissLoadingFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        oneClickVerifyPhoneActivity.dismissLoading();
    }


    public static Context getContextForAccountToast(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Read only by onTokenFailed to choose between redirecting and staying.
     */
    public static boolean isTokenInvalid(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.tokenInvalid;
    }

    public static Context getContextForThirdFillIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static String getThirdLoginType(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdLoginType;
    }

    public static String getThirdUsername(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdUsername;
    }

    public static String getThirdNickname(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdNickname;
    }

    public static String getThirdGender(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdGender;
    }

    public static String getThirdUserIcon(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.thirdUserIcon;
    }

    public static void sendVerifyResultFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        oneClickVerifyPhoneActivity.sendVerifyResult();
    }

    public static void submitBindPhoneFor(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        oneClickVerifyPhoneActivity.submitBindPhone();
    }

    /**
     * Context passed to VerifyHelperUtils.reportError for failed token results.
     */
    public static Context getContextForFailIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }


    public static Context getContextForChangeBindIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    public static Context getContextForNewPayPwdIntent(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }

    /**
     * Back closes the whole flow: both loadings are cleared and the SDK page closes before
     * finishing. onEvent also goes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismissLoading();
        mAlicomAuthHelper.hideLoginLoading();
        mAlicomAuthHelper.quitLoginPage();
        finish();
    }

    public static Context getContextForSuccessToast(OneClickVerifyPhoneActivity oneClickVerifyPhoneActivity) {
        return oneClickVerifyPhoneActivity.context;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers on the app bus so onEvent can close the flow; onDestroy removes the
        // registration.
        MyApplication.getBus().register(this);
        // Each extra gets + "" appended, so a missing one becomes the text "null" rather than
        // null. For comeType that means matching none of the five flows.
        comeType = getIntent().getStringExtra("comeType") + "";
        thirdUnionId = getIntent().getStringExtra("third_login_unionId") + "";
        thirdUsername = getIntent().getStringExtra("third_login_username") + "";
        thirdLoginType = getIntent().getStringExtra("third_login_type") + "";
        thirdOpenId = getIntent().getStringExtra("third_login_open_id") + "";
        thirdNickname = getIntent().getStringExtra("third_login_nickname") + "";
        thirdGender = getIntent().getStringExtra("third_login_gender") + "";
        thirdUserIcon = getIntent().getStringExtra("third_login_usericon") + "";
        // The stored user is read only to mask its phone for the two verify flows; with no stored
        // user, phoneHint stays empty.
        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        if ("find_pwd".equals(comeType)) {
            title = "找回密码";
        } else if ("third_bindphone".equals(comeType)) {
            title = "新用户绑定";
        } else if ("verify_phone_changebind".equals(comeType)) {
            title = "验证绑定手机";
            if (userDataEntity != null) {
                phoneHint = AppUtils.maskPhoneNumber(userDataEntity.getPhone());
            }
        } else if ("bind_newphone".equals(comeType)) {
            title = "绑定手机号";
        } else if ("verify_phone_setpaypwd".equals(comeType)) {
            title = "验证绑定手机";
            if (userDataEntity != null) {
                phoneHint = AppUtils.maskPhoneNumber(userDataEntity.getPhone());
            }
        }

        // Cleared before the listeners exist, so the first failure can redirect or show the
        // fallback dialog.
        dialogShowing = false;

        // Must come before the carrier lookup below, which needs the helper this creates.
        initTokenListeners();
        // The carrier code maps to slogan text for the three handled codes. Any other value,
        // including "null" from a null name, leaves sloganText empty.
        String opr = mAlicomAuthHelper.getCurrentCarrierName() + "";
        if ("CMCC".equals(opr)) {
            sloganText = "中国移动认证";
        } else if ("CUCC".equals(opr)) {
            sloganText = "中国联通认证";
        } else if ("CTCC".equals(opr)) {
            sloganText = "中国电信认证";
        }
        // configAuthUi reads the title, sloganText and phoneHint set above, so it runs after them.
        // The page is configured before getLoginToken is asked for a token with a timeout of 5000,
        // and the listeners from initTokenListeners receive the result.
        showLoading("正在请求服务器");
        configAuthUi();
        mAlicomAuthHelper.getLoginToken(this, 5000);
    }


    /**
     * Left empty; the UI shown is configured through the helper in configAuthUi.
     */
    @Override
    public void initViews() {

    }

    /**
     * Balances the bus registration made in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }


    /**
     * Any EmptyEvent on the app bus closes the flow exactly like a back press.
     */
    public void onEvent(EmptyEvent event) {
        onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
