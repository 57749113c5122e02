/*
 * Runs the SMS-code login screen, from phone entry and an optional image captcha through to a
 * finished login. initData picks a layout from the configured login style, binds views, registers
 * on the event bus and attaches to AppSettingsManager, whose result arrives in
 * onBaseSettingReceived; that sets up the country row and asks the server through
 * isAllowOpenImageVerify_v5 whether a captcha is needed, storing sessKey and verifyMode. Text
 * watchers move the get-code button through states 1, 2 and 3 and toggle the login button; a
 * successful code request enters state 3, which starts a countdown that blocks further state
 * changes until it ends. Login goes submitLogin → loginWithSms, which ends any current session
 * before saving and applying the new one and finishing the screen.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.network.ApiClient;
import app.account.UserSession;
import app.util.AppContext;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.main.core.common.data.DataRequest;
import app.util.StatusListener;
import app.util.PublishPermissionHelper;
import app.util.ActivityLauncher;
import app.util.LoginBackground;
import app.util.AppSettingsManager;
import app.util.DensityUtils;
import app.main.core.common.util.LifecycleHelper;
import app.util.AccountManager;
import app.util.PhoneVerifyNavigator;
import app.util.AccountValidator;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class LoginSmsActivity extends BaseActivity implements View.OnClickListener, StatusListener {

    /**
     * Clickability is driven only by updateLoginButtonState; initViewState makes it unclickable at
     * start.
     */
    @BindView(R.id.btn_login)
    public VariableStateButton btn_login;
    /**
     * Both dialogs are built in initViewState; sendingDialog is shown by sendSmsCode and dismissed
     * in requestSmsCode's onAfter, and loginDialog is shown by submitLogin and dismissed on each
     * outcome of loginWithSms.
     */
    public ProgressDialog sendingDialog, loginDialog;

    @BindView(R.id.rl_country)
    public RelativeLayout rl_country;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tv_get_message)
    public TextView tv_get_message;
    @BindView(R.id.tv_password_login)
    public TextView tv_password_login;
    @BindView(R.id.tv_forget)
    public TextView tv_forget;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_check)
    public EditText et_check;
    @BindView(R.id.rl_check)
    public RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    public ImageView imv_check;
    @BindView(R.id.warning_view)
    public WarningView warningView;
    @BindView(R.id.tv_regist)
    public TextView tv_regist;
    @BindView(R.id.llPhone)
    public LinearLayout llPhone;
    @BindView(R.id.givBg)
    public GifImageView givBg;
    @BindView(R.id.tv_country)
    public TextView tv_country;


    /**
     * 0 means no image captcha; 1 shows the captcha row and makes sendSmsCode demand an image
     * code. The value comes from the server's getOpen() in isAllowOpenImageVerify_v5.
     */
    public int verifyMode = 0;
    /**
     * Key returned with each captcha; it is sent back when refreshing the captcha and with every
     * SMS code request. It stays empty until the first captcha response arrives.
     */
    public String sessKey = "";
    /**
     * Both activity and mContext are set to this in initData, so they are null before that runs.
     */
    public Activity activity;
    public Context mContext;
    public LifecycleHelper lifecycleHelper;
    @BindView(R.id.et_check_sms)
    public EditText et_check_sms; // 短信验证码
    /**
     * The three underline views exist only in the style "1" layout and are looked up by hand in
     * initData; in other styles they stay null, which is why their focus listeners are attached
     * only for style "1".
     */
    public View phoneLine;
    public View codeLine;
    public View smsLine;
    /**
     * Defaults to "2" and is replaced by the configured style in initData; "1" selects the
     * no-background layout and the blue text colours in updateGetCodeButton.
     */
    public String loginStyle = "2";
    /**
     * Non-null exactly while a countdown runs; updateGetCodeButton ignores every status change
     * while it is set.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.rlCheckSms)
    public RelativeLayout rlCheckSms;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * The static getters and setters below take the activity as an argument and are called from
     * the anonymous callbacks and watchers in this class.
     */
    public static String getSessKey(LoginSmsActivity smsActivity) {
        return smsActivity.sessKey;
    }

    public static int getVerifyMode(LoginSmsActivity smsActivity) {
        return smsActivity.verifyMode;
    }

    public static LoadingView getLoadingView(LoginSmsActivity smsActivity) {
        return smsActivity.loadingView;
    }

    public static void refreshLoginButton(LoginSmsActivity smsActivity) {
        smsActivity.updateLoginButtonState();
    }

    public static Context getContext(LoginSmsActivity smsActivity) {
        return smsActivity.mContext;
    }

    public static void closeActivity(LoginSmsActivity smsActivity) {
        smsActivity.finishActivity();
    }

    public static ProgressDialog getLoginDialog(LoginSmsActivity smsActivity) {
        return smsActivity.loginDialog;
    }

    public static ProgressDialog getSendingDialog(LoginSmsActivity smsActivity) {
        return smsActivity.sendingDialog;
    }

    /**
     * 完成登录后关闭/跳转Activity
     */
    public final void finishActivity() {
        // Launches MainTabActivity first when AppContext says it is needed, then finishes this
        // screen either way.
        if (AppContext.needStartMainTab()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        activity.finish();
    }

    /**
     * 是否开启要输人设图形验证码
     */

    public void isAllowOpenImageVerify_v5(String sess_key) {
        // Called with "" on the first request from onBaseSettingReceived; later refreshes pass the
        // current sessKey.
        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", sess_key);
        ApiClient.create(UserAccountApi.class).getImageVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onAfter() {
                        // Hides the loading overlay that initData shows while waiting for this
                        // first response.
                        getLoadingView(LoginSmsActivity.this).hideAll();
                    }

                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
                        try {
                            // The key and mode are stored before the branch below reads the mode
                            // back through the getter.
                            setSessKey(LoginSmsActivity.this, data.getData().getSessKey());
                            setVerifyMode(LoginSmsActivity.this, data.getData().getOpen());
                            if (getVerifyMode(LoginSmsActivity.this) == 1) {
                                rl_check.setVisibility(View.VISIBLE);
                                ////[base64编码]前段标识
                                final String encodeMark = "data:image/jpeg;base64,";
                                ////图片的base64编码
                                final String result = data.getData().getCaptcha().replace(encodeMark, "");

                                byte[] bytes = Base64.decode(result, Base64.DEFAULT);
                                //获取到Bitmap对象
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                imv_check.setImageBitmap(bitmap);
                                // Tapping the image asks for a fresh captcha with the current key;
                                // the response replaces both the key and the picture.
                                imv_check.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isAllowOpenImageVerify_v5(getSessKey(LoginSmsActivity.this));
                                    }
                                });
                            } else {
                                // Any mode other than 1 hides the row, but updateLoginButtonState
                                // treats every non-zero mode as captcha-on.
                                rl_check.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errType) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int errorCode) {
                    }
                });
    }

    // 更新登录按钮显示状态
    public final void updateLoginButtonState() {
        String phoneNumber = "" + et_phone.getText().toString();
        String checkCode = "" + et_check.getText().toString();
        String smsCode = ""+et_check_sms.getText().toString();

        // Mode 0 needs a phone and an SMS code; otherwise the image code must also be exactly 5
        // characters, so "ab12" (length 4) keeps the button unclickable.
        if (verifyMode == 0) {//图形验证码 关闭状态
            if (StringUtils.isEmpty(phoneNumber)
                    || StringUtils.isEmpty(smsCode)) {
                btn_login.setClickable(false);
            } else {
                btn_login.setClickable(true);
            }
        } else { //图形验证码 开启状态

            if (StringUtils.isEmpty(phoneNumber)
                    || StringUtils.isEmpty(smsCode) || checkCode.length() != 5) {
                btn_login.setClickable(false);
            } else {
                btn_login.setClickable(true);
            }
        }
    }

    /**
     * 更新国家布局
     */
    public final void updateCountryView() {
        // With the national option on, the country row is shown with the default country and
        // prefix, the login button and title get 25 dp and 35 dp top margins, and the phone length
        // limit follows the prefix.
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            rl_country.setVisibility(View.VISIBLE);
            tv_country.setText(AppSettingsManager.getInstance().getDefaultNationalCountry());
            tv_phone.setText(AppSettingsManager.getInstance().getDefaultNationalPrefix());
            rl_country.setOnClickListener(this);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) btn_login.getLayoutParams();
            param.setMargins(0, DensityUtils.dp2px(this, 25.0F), 0, 0);
            btn_login.setLayoutParams(param);
            //限制号码的字数
            InputFilter[] filter_num = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AppSettingsManager.getInstance().getDefaultNationalPrefix()))};
            et_phone.setFilters(filter_num);
            LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            titleParam.setMargins(0, DensityUtils.dp2px(this, 35.0F), 0, 0);
            tvTitle.setLayoutParams(titleParam);
        } else {
            // Without the national option the phone field is capped at 11 characters, and tv_phone
            // becomes a fixed label in style "1" or is hidden otherwise.
            rl_country.setVisibility(View.GONE);
            if (loginStyle.equals("1")) {
                tv_phone.setVisibility(View.VISIBLE);
                tv_phone.setText("手机号");
            } else {
                tv_phone.setVisibility(View.GONE);
            }
            //限制号码的字数
            InputFilter[] filter_num = {new InputFilter.LengthFilter(11)};
            et_phone.setFilters(filter_num);
        }
    }

    /**
     * 开启获取验证码倒计时[90s]   文字切换逻辑
     */
    public final void startCountDown() {
        // Runs 90000 ms with a 1000 ms tick; the label shows whole seconds left, e.g. 45300 ms
        // gives 45300 / 1000 = 45, so "45秒后重获".
        countDownTimer = new CountDownTimer(90000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_message.setText((millisUntilFinished / 1000L) + "秒后重获");
            }

            @Override
            public void onFinish() {
                // The timer must be nulled before requesting state 2, because updateGetCodeButton
                // skips all changes while countDownTimer is set; in the other order the label
                // would stay on the countdown text.
                countDownTimer = null;
                setGetCodeState(LoginSmsActivity.this, 2);
            }
        };
        countDownTimer.start();
    }

    /**
     * 提交短信验证码登陆
     */
    public final void submitLogin() {
        // With the national option on, number is prefix, a space and the digits, e.g. prefix "852"
        // and "91234567" give "852 91234567", and intelcode is the prefix; otherwise number is the
        // bare digits and intelcode is empty.
        String number, intelcode;
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            intelcode = tv_phone.getText().toString().trim();
            number = intelcode + " " + et_phone.getText().toString().trim();
        } else {
            number = et_phone.getText().toString().trim();
            intelcode = "";
        }
        // Validation uses the untrimmed phone text, checked against the shown prefix or
        // AccountValidator.chinaCallingCode; the error text is the mobile message when
        // PublishPermissionHelper.getUserVerifyMode() is 0 and the mail message otherwise.
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            if (AccountValidator.isValidAccount(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                //验证手机号
            } else {
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                    warningView.show(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.show(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            if (AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, et_phone.getText().toString())) {
                //验证手机号
            } else {
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                    warningView.show(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.show(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }
        String smsCode = et_check_sms.getText().toString();
        // These checks run after validation; with the national option on, number always contains
        // the prefix and a space, so it is never empty there.
        if (StringUtils.isEmpty(number)) {
            warningView.show("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            warningView.show("验证码不能为空！");
            return;
        }
        // When AccountManager reports the number over its limit, the method returns here without
        // showing the dialog.
        if (AccountManager.isNewPhoneOverLimit(mContext, number)) {
            return;
        }
        //验证成功后
        setInputsEnabled(false);
        loginDialog.show();
        // The country name is always passed, but loginWithSms keeps it only when the national
        // option is on.
        loginWithSms(number, smsCode, intelcode, tv_country.getText().toString());
    }


    /**
     * 发送短信验证码前的校验
     */

    public final void sendSmsCode() {
        String number, intelcode;
        // Stays null unless verifyMode is 1, so requestSmsCode then sends a null "code" parameter.
        String checkCode = null;
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            intelcode = tv_phone.getText().toString().trim();
            number = intelcode + " " + et_phone.getText().toString().trim();
            // Validation and messages match submitLogin; number gets the same "prefix space
            // digits" form.
            if (AccountValidator.isValidAccount(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                //验证手机号
            } else {
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                    warningView.show(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.show(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            number = et_phone.getText().toString().trim();
            if (AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, et_phone.getText().toString())) {
                //验证手机号
            } else {
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                    warningView.show(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.show(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }

        }
        //是否显示验证码框
        if (verifyMode == 1) {
            checkCode = et_check.getText().toString();
            if (StringUtils.isEmpty(checkCode)) {
                warningView.show(getResources().getString(R.string.check_verify_code));
                return;
            }
        }
        sendingDialog.show();
        // Clearing the field fires the SMS watcher, which refreshes the login button and makes it
        // unclickable until a new code is typed.
        et_check_sms.setText("");//清空短信验证码
        // The image code goes into the parameter named sess, which requestSmsCode sends as "code".
        requestSmsCode(number, checkCode);
    }
    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }
    @Override
    public void onBaseSettingReceived(boolean success) {
        if (success) {
            updateCountryView();
            // The empty key asks for a first captcha decision; the response sets sessKey and
            // verifyMode.
            isAllowOpenImageVerify_v5("");
        } else {
            loadingView.showFailedText(false, "数据请求失败");
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSettingsManager.getInstance().attach(LoginSmsActivity.this);
                }
            });
        }
    }

    // 点击事件
    @Override
    @OnClick
    public void onClick(View v) {

        // Routes clicks from the listeners set in bindListeners and updateCountryView.
        switch (v.getId()) {
            case R.id.tv_password_login:
                // Switches to password login in LoginActivity with isPwd true and check_login
                // false, then closes this screen.
                Intent mIntent = new Intent(this, LoginActivity.class);
                mIntent.putExtra("check_login", false);
                mIntent.putExtra("isPwd", true);
                startActivity(mIntent);
                finish();
                break;
            case R.id.btn_login:
                submitLogin();
                break;

            case R.id.rl_country:
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;

            case R.id.tv_get_message:
                // Quick toasts for a missing phone, or a missing image code in mode 1, before
                // sendSmsCode's fuller validation.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (verifyMode == 1 && StringUtils.isEmpty(et_check.getText().toString())) {
                    Toast.makeText(activity, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendSmsCode();
                break;

            case R.id.tv_regist:
                // The registration screen is chosen by PhoneVerifyNavigator.isSmsVerifyEnabled.
                if (PhoneVerifyNavigator.isSmsVerifyEnabled(activity)) {
                    //新注册
                    startActivity(new Intent(activity, OneClickRegisterActivity.class));
                } else {
                    startActivity(new Intent(activity, RegistIdentifyPhoneActivity.class));

                }
                break;
            case R.id.tv_forget:
                //忘记密码
                PhoneVerifyNavigator.startFindPassword(this);
                break;
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_privacy:
                ActivityLauncher.openPrivacyPolicy(context);
                break;
            case R.id.tv_service:
                ActivityLauncher.openServiceTerms(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData and stops onEvent deliveries to this finished
        // screen.
        MyApplication.getBus().unregister(this);
        if (lifecycleHelper != null) lifecycleHelper.sync();
    }

    /**
     * Bus handler for a picked country: updates the name and prefix and recomputes the phone
     * length limit for that prefix, e.g. a different prefix can change the maximum number of
     * digits.
     */
    public void onEvent(CountryDetailEntity object) {
        if (object != null) {
            tv_country.setText(object.getCountry());
            String mobilePrefix = object.getMobile_prefix();
            tv_phone.setText(mobilePrefix);
            InputFilter[] filter_num = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(mobilePrefix))};
            et_phone.setFilters(filter_num);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) lifecycleHelper.sync();
    }

    public final void initViewState() {
        // Progress style 0 is ProgressDialog.STYLE_SPINNER.
        btn_login.setClickable(false);
        sendingDialog = new ProgressDialog(this);
        sendingDialog.setProgressStyle(0);
        sendingDialog.setMessage(getString(R.string.sending));
        loginDialog = new ProgressDialog(this);
        loginDialog.setProgressStyle(0);
        loginDialog.setMessage("正在登录");
        new DataRequest<>();
        // State 1 is the initial get-code look; initData fills a prefilled phone before the
        // watchers are attached, so that text triggers no watcher and the button still starts in
        // state 1.
        updateGetCodeButton(1);
    }

    /**
     * Wires clicks to onClick and adds watchers that keep the get-code and login buttons in step
     * with the three input fields.
     */
    public final void bindListeners() {
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_password_login.setOnClickListener(this);
        tv_get_message.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //手机号输入文字的时候 要判断验证码是否输入正确
                if (getVerifyMode(LoginSmsActivity.this) == 0) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        //手机号不为空,切换可点击状态
                        setGetCodeState(LoginSmsActivity.this, 2);
                    } else {
                        setGetCodeState(LoginSmsActivity.this, 1);
                    }
                } else {
                    if (!StringUtils.isEmpty(s.toString()) && et_check.getText().toString().length() == 5) {
                        setGetCodeState(LoginSmsActivity.this, 2);
                    } else {
                        setGetCodeState(LoginSmsActivity.this, 1);
                    }
                }
                // The login button is re-evaluated on every phone edit, whatever the mode.
                refreshLoginButton(LoginSmsActivity.this);
            }
        });

        et_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed image-code length, e.g. "ab12 " trims to 4 and gives state 1,
                // even though the phone watcher counts untrimmed text.
                if (s.toString().trim().length() == 5 && !StringUtils.isEmpty(et_phone.getText().toString())) {
                    setGetCodeState(LoginSmsActivity.this, 2);
                } else {
                    setGetCodeState(LoginSmsActivity.this, 1);
                }
                refreshLoginButton(LoginSmsActivity.this);
            }
        });

        et_check_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // SMS code edits only affect the login button, never the get-code state.
                refreshLoginButton(LoginSmsActivity.this);
            }
        });

        // Focus turns an underline blue and blur restores the divider colour; the lines exist only
        // in the style "1" layout.
        if (loginStyle.equals("1")) {
            et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneLine.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        phoneLine.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        codeLine.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        codeLine.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            et_check_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        smsLine.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        smsLine.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
        }
    }


    /**
     * Setters here return the value they stored.
     */
    public static String setSessKey(LoginSmsActivity smsActivity, String sessKey) {
        smsActivity.sessKey = sessKey;
        return sessKey;
    }

    /**
     * Status 1 is the empty-input look, 2 the ready look and 3 starts the countdown.
     */
    public static void setGetCodeState(LoginSmsActivity smsActivity, int status) {
        smsActivity.updateGetCodeButton(status);
    }

    @Override
    public void initViews() {
        // Dark status-bar icons only when the config reports a white login status bar and the
        // style is "1"; otherwise nothing is changed.
        if (ConfigHelper.isLoginStatusWhite(this)) {
            if ("1".equals(LoginActivity.getLoginStyle(this))) {
                setStatusBarIconDark(true);
            } else {
                setStatusBarIconDark(false);
            }
        }
    }


    public static CountDownTimer setCountDownTimer(LoginSmsActivity smsActivity, CountDownTimer countDownTimer) {
        smsActivity.countDownTimer = countDownTimer;
        return countDownTimer;
    }

    public static int setVerifyMode(LoginSmsActivity smsActivity, int mode) {
        smsActivity.verifyMode = mode;
        return mode;
    }

    /**
     * Delegates to setInputsEnabled; used by the login callbacks to unlock the form.
     */
    public static void setActivityInputsEnabled(LoginSmsActivity smsActivity, boolean enable) {
        smsActivity.setInputsEnabled(enable);
    }

    @Override
    public void initData(Bundle extras) {
        try {
            // Any failure in this config chain, such as a null base setting, falls back to the
            // default layout; setContentView must run before ButterKnife.bind below.
            Login login = ConfigProvider.getInstance(this).getConfig().getBase_setting().getLogin();
            if (login != null) {
                if (login.getStyle() != null) {
                    loginStyle = login.getStyle();
                }
                // The style "1" layout's underline views are not bound by ButterKnife, so they are
                // looked up here.
                if (loginStyle.equals("1")) {
                    setContentView(R.layout.activity_sms_login_nobg);
                    phoneLine = findViewById(R.id.v_edit_num);
                    codeLine = findViewById(R.id.v_edit_codeIv);
                    smsLine = findViewById(R.id.v_edit_codeSms);
                } else {
                    setContentView(R.layout.activity_sms_login);
                }
            } else {
                setContentView(R.layout.activity_sms_login);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setContentView(R.layout.activity_sms_login);
        }

        // Views must be bound before anything below touches them, and the bus must be registered
        // before country events can arrive.
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlideBack();
        activity = this;
        mContext = this;

        // The keyboard starts hidden even if a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // An optional "phone" extra prefills the number.
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
        // Listeners come before initViewState so the initial button states are set after wiring;
        // attach is last because its callback uses the bound views.
        bindListeners();
        initViewState();
        // Stays until the first captcha response hides it, or is replaced by failed text in
        // onBaseSettingReceived.
        loadingView.showLoadingWithTitle(false);
        LoginBackground.loadLoginBackground(givBg);
        AppSettingsManager.getInstance().attach(this);
    }

    /**
     * 短信验证码登陆
     *
     * @param number     手机号
     * @param verifyCode 短信验证码
     * @param intelcode  国际区号
     * @param country    国家名称
     */

    public final void loginWithSms(final String number, String verifyCode, final String intelcode, final String country) {
        // "phone" carries number as built by submitLogin, so it includes the prefix and a space
        // when the national option is on.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", number);
        params.put("verifyCode", verifyCode);
        //登录接口
        ApiClient.create(UserAccountApi.class).loginByVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> data) {
                        if (data.getRet() == 0 && data != null) {
                            // Applies the result after a 1000 ms delay posted on the login button,
                            // with the login dialog still showing.
                            btn_login.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UserDataEntity ud = data.getData();
                                    // Country and calling code are kept only with the national
                                    // option on; otherwise both are set to empty strings.
                                    if (AppSettingsManager.getInstance().getOpenNational() == 1) {
                                        ud.setCountry(country + "");
                                        ud.setIntelcode(intelcode + "");
                                    } else {
                                        ud.setCountry("");
                                        ud.setIntelcode("");
                                    }
                                    UmengEventTracker.trackLogin(getContext(LoginSmsActivity.this), ud, "phone");
                                    // 判断用户是否已经登录
                                    if (UserSession.getInstance().isLoggedIn()) {
                                        AccountManager.logoutFully(new AccountManager.LoginCallback() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onError(String errorCode) {
                                                AccountManager.saveSmsLogin(ud, number);
                                                AccountManager.applyLogin(ud);
                                                closeActivity(LoginSmsActivity.this);
                                                getLoginDialog(LoginSmsActivity.this).dismiss();
                                            }

                                            @Override
                                            public void onSuccess() {
                                                AccountManager.saveSmsLogin(ud, number);
                                                AccountManager.applyLogin(ud);
                                                closeActivity(LoginSmsActivity.this);
                                                getLoginDialog(LoginSmsActivity.this).dismiss();
                                            }
                                        });
                                    } else {
                                        AccountManager.saveSmsLogin(ud, number);
                                        AccountManager.applyLogin(ud);
                                        closeActivity(LoginSmsActivity.this);
                                        getLoginDialog(LoginSmsActivity.this).dismiss();
                                    }

                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errType) {
                        // Both failure callbacks unlock the form and close the dialog; no message
                        // is shown from here.
                        setActivityInputsEnabled(LoginSmsActivity.this, true);
                        getLoginDialog(LoginSmsActivity.this).dismiss();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> data, int errorCode) {
                        getLoginDialog(LoginSmsActivity.this).dismiss();
                        setActivityInputsEnabled(LoginSmsActivity.this, true);
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param number 手机号
     * @param sess   图形验证码
     */
    public final void requestSmsCode(String number, String sess) {
        // Sends the phone, the image code or null, a fixed type of 2 and the current sessKey.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", number);
        params.put("code", sess);
        params.put("type", 2);
        params.put("sessKey", sessKey);
        //发送短信验证码
        ApiClient.create(UserAccountApi.class).sendVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onAfter() {
                        // 关闭等待对话框
                        if (getSendingDialog(LoginSmsActivity.this) != null && getSendingDialog(LoginSmsActivity.this).isShowing()) {
                            getSendingDialog(LoginSmsActivity.this).dismiss();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        try {
                            // Only ret 0 enters state 3 and starts the countdown; only
                            // Resources.NotFoundException is caught here.
                            if (data.getRet() == 0) {
                                setGetCodeState(LoginSmsActivity.this, 3);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int errorCode) {
                        //发送失败后刷新图形验证码
                        isAllowOpenImageVerify_v5(getSessKey(LoginSmsActivity.this));
                        et_check.setText("");
                    }
                });
    }

    /**
     * 获取验证码按钮显示更新逻辑
     *
     * @param status
     */
    public final void updateGetCodeButton(int status) {
        // The whole switch is skipped while a countdown runs, and statuses other than 1, 2 and 3
        // change nothing.
        if (countDownTimer == null) {
            switch (status) {
                case 1: //输入框为空时的获取验证码样式
                    tv_get_message.setClickable(true);
                    // Style "1" uses a blue label, other styles a translucent white.
                    if (loginStyle.equals("1")) {
                        tv_get_message.setTextColor(Color.parseColor("#4c9ee8"));
                    } else {
                        tv_get_message.setTextColor(Color.parseColor("#99FFFFFF"));
                    }
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                case 2:
                    //输入框不为空的时候可以点击获取验证码「文字变成蓝色」
                    tv_get_message.setClickable(true);
                    tv_get_message.setTextColor(Color.parseColor("#507daf"));
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                // Locks the label, shows the starting countdown text and starts the timer, whose
                // onFinish later restores state 2.
                case 3: //点击获取验证码的时候成功调起短信获取接口后要开启倒计时然后倒计时文字灰色 点击不可点击
                    tv_get_message.setClickable(false);
                    if (loginStyle.equals("1")) {
                        tv_get_message.setTextColor(Color.parseColor("#554c9ee8"));
                    } else {
                        tv_get_message.setTextColor(Color.WHITE);
                    }
                    tv_get_message.setText("90秒后重获");
                    startCountDown();
                    break;
            }
        }
    }

    /**
     * Enables or disables four views together: the phone field, the image code field and the
     * register and forgot links.
     */
    public final void setInputsEnabled(boolean enabled) {
        try {
            if (enabled) {
                et_phone.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                et_check.setEnabled(true);
            } else {
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
                tv_regist.setEnabled(false);
                tv_forget.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
