/*
 * Lets a user who signed in through a third-party account attach a phone number or an email
 * address, verify it with a code, and then continue to the fill-user-info screen. initData reads
 * the third-party identity extras and builds the views. It then fetches the image-captcha state,
 * which sets sessKey and verifyStage. Those two fields decide which send path the get-code button
 * takes and which inputs must be filled before the next button becomes clickable. A successful
 * email send starts a 90-second countdown that freezes the get-code label, and submitting checks
 * the code and forwards the identity extras. Country picks and ToggleItem events arrive through
 * the app event bus, which is registered in initData and unregistered in onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.network.ApiCallback;
import app.event.ToggleItem;
import app.util.ActivityLauncher;
import app.util.AccountValidator;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PublishPermissionHelper;
import app.home.factory.TwoButtonDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import retrofit2.Call;

/**
 * Implements View.OnClickListener so that the same onClick handles the ButterKnife-bound views and
 * the listeners set by hand in setupViews and initCountry.
 */
public class ThirdLoginBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.warningView)
    public WarningView warningView;
    @BindView(R.id.btn_next)
    public VariableStateButton btnNext;
    @BindView(R.id.rl_country)
    public RelativeLayout rlCountry;
    @BindView(R.id.country_divider)
    public View countryDivider;
    @BindView(R.id.tv_country_name)
    public TextView tvCountryName;
    @BindView(R.id.v_phone_divider)
    public View v_phone_divider;
    @BindView(R.id.v_check_divider)
    public View v_check_divider;
    @BindView(R.id.v_sms_divider)
    public View v_sms_divider;

    @BindView(R.id.tv_service)
    public TextView tvService;
    @BindView(R.id.tv_sms_code)
    public TextView tvSmsCode;      // 短信验证码或者邮箱验证码
    @BindView(R.id.tv_phone)
    public TextView tvPhone;       // 区号
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_check)
    public EditText etCheck;

    @BindView(R.id.et_checksms)
    public EditText etChecksms;     // 短信验证码
    @BindView(R.id.tv_get_message)
    public TextView tvGetMessage;   // 获取短信
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.tv_bind_account)
    public TextView tvBindAccount;

    @BindView(R.id.imv_check)
    public ImageView imv_check;
    @BindView(R.id.rl_check)
    public RelativeLayout rl_check;

    /**
     * Captcha session key returned by the image-verify endpoint. It is sent back on every captcha
     * refresh and with verifyPhone, and each successful captcha response replaces it.
     */
    public String sessKey;
    /**
     * Non-null only while a countdown is running. onFinish sets it back to null,
     * updateGetMessageButton ignores every call while it is set, and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    public ProgressDialog progressDialog;
    /**
     * Used three ways: as the request parameter name for the phone, as the intent extra key for
     * the phone, and as the comeType value passed to the fill-info screen.
     */
    public static final String KEY_PHONE = "phone";
    public EmailRequest<SimpleReplyEntity> emailRequest;
    /**
     * Copied from the server's open flag. With 1 the captcha row is shown and a five-character
     * image code is required; with 0 it is hidden; with any other value the get-code click sends
     * nothing.
     */
    public int verifyStage = 0; // 就是初始化的时候 直接关闭的 图片验证
    /**
     * 0 selects phone verification; any other value switches the labels and the send calls to
     * email.
     */
    public int accountMode = 0;

    /**
     * The identity fields below come from the launching intent in initData. They are forwarded to
     * BindAccountActivity or ThirdLoginFillUserInfoActivity, and only the fill-info screen also
     * receives usericon.
     */
    public String unionId;
    public String username;
    public String thirdLoginType;
    public String openId;
    public String nickname;
    public String gender;
    public String usericon;
    public TwoButtonDialog twoButtonDialog;

    // 图形验证码
    public void getAllowOpenImageVerify_v5(String key) {

        // Requests the captcha state for the given session key; initData passes an empty key on
        // the first call. Every later refresh reuses the current sessKey, including taps on the
        // image, the failure retry, ToggleItem events and failed code checks.
        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", key);

        ApiClient.create(UserAccountApi.class)
                .getImageVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> entity) {
                        try {

                            // Stores the new session key before anything else, so a retry or
                            // verify issued after this response uses it.
                            sessKey = entity.getData().getSessKey();
                            verifyStage = entity.getData().getOpen();
                            if (verifyStage == 1) {
                                // 展示 拟进行验证码
                                rl_check.setVisibility(View.VISIBLE);
                                // The captcha arrives as a JPEG data URI. The prefix is stripped
                                // so that only the Base64 payload is decoded into the bitmap.
                                byte[] decode = Base64.decode(entity.getData().getCaptcha().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                                imv_check.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
                                // Tapping the image fetches a fresh captcha for the same session.
                                imv_check.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAllowOpenImageVerify_v5(sessKey);
                                    }
                                });
                            } else {
                                rl_check.setVisibility(View.GONE);
                            }
                            // Hides the loading overlay that initData showed before the first
                            // request.
                            loadingView.hideAll();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int code) {
                        try {
                            // On a network failure the overlay shows an error for the code, and
                            // tapping it repeats the captcha request with the current key.
                            if (loadingView != null) {
                                loadingView.showFailedByCode(code);
                                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAllowOpenImageVerify_v5(sessKey);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> entity, int code) {
                        // A non-success ret leaves verifyStage unchanged. On the first load it
                        // therefore stays 0 and the captcha row stays hidden.
                        loadingView.hideAll();
                    }

                    @Override
                    public void onAfter() {

                    }

                });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without any confirmation or cleanup beyond what onDestroy does.
        finish();
    }

    @OnClick({R.id.btn_next,
            R.id.rl_finish,
            R.id.tv_bind_account,
            R.id.tv_country_name,
            R.id.tv_get_message,
            R.id.tv_privacy,
            R.id.tv_service
    })
    @Override
    public void onClick(View v) {
        // Handles the ButterKnife-bound clicks and the listeners set directly on rlFinish and
        // tvCountryName.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_next: {
                validateAndSubmit();
            }
            break;
            case R.id.tv_bind_account: {
                // Offers binding to an existing account instead. It passes the same identity
                // extras except usericon.
                Intent intent = new Intent(context, BindAccountActivity.class);
                intent.putExtra("third_login_username", username);
                intent.putExtra("third_login_unionId", unionId);
                intent.putExtra("third_login_open_id", openId);
                intent.putExtra("third_login_type", thirdLoginType);
                intent.putExtra("third_login_nickname", nickname);
                intent.putExtra("third_login_gender", gender);
                context.startActivity(intent);
            }
            break;
            case R.id.tv_country_name:
                // The picked country comes back as a CountryDetailEntity through onEvent, not
                // through an activity result.
                startActivity(new Intent(ThirdLoginBindPhoneActivity.this, SelectCountryActivity.class));
                break;
            case R.id.tv_get_message: {
                // An account must be entered before a code can be requested, whatever the mode.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With the captcha open, the typed image code must be present and is sent with the
                // request. Without it, sendPhoneCode sends the content of the SMS code field.
                if (verifyStage == 1) {
                    if (StringUtils.isEmpty(etCheck.getText().toString())) {

                        Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendPhoneCodeWithImage();
                } else if (verifyStage == 0) {
                    sendPhoneCode();
                }
                break;
            }
            case R.id.tv_privacy:
                ActivityLauncher.openPrivacyPolicy(context);
                break;
            case R.id.tv_service:
                ActivityLauncher.openServiceTerms(context);
                break;
        }
    }


    /**
     * Event-bus handler for a country picked in SelectCountryActivity. It updates the country
     * name, the prefix label and the maximum input length; a null entity is ignored.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tvCountryName.setText(countryDetailEntity.getCountry());
            String phonePreCode = countryDetailEntity.getMobile_prefix();
            tvPhone.setText(phonePreCode);
            // The limit comes from AccountValidator for the new prefix, so switching countries can
            // shorten or lengthen the allowed number.
            InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(phonePreCode))};
            etPhone.setFilters(filters);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from writing to tvGetMessage after the activity is
        // destroyed.
        MyApplication.getBus().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.onActivityResumed(this);
    }


    @Override
    public void initData(Bundle bundle) {
        // The layout must be set before ButterKnife.bind fills the @BindView fields, and
        // setupViews relies on those fields being bound.
        setContentView(R.layout.activity_regist_identify_phone);
        setSlideBack();
        ButterKnife.bind(this);
        // The check prevents a second registration if initData runs again on the same instance.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // 获取账号验证模式
        accountMode = PublishPermissionHelper.getUserVerifyMode();
        // Runs before the extras are read. initCountry inside it sets the tvPhone prefix that
        // updateInputHint may overwrite later.
        setupViews();

        // Reads the third-party identity that is forwarded later; any missing extra stays null.
        unionId = getIntent().getStringExtra("third_login_unionId");
        Logger.log("ThirdLoginBindPhoneActivity", "init===>>mUnionId: " + unionId);
        username = getIntent().getStringExtra("third_login_username");
        thirdLoginType = getIntent().getStringExtra("third_login_type");
        openId = getIntent().getStringExtra("third_login_open_id");
        nickname = getIntent().getStringExtra("third_login_nickname");
        gender = getIntent().getStringExtra("third_login_gender");
        usericon = getIntent().getStringExtra("third_login_usericon");
        Logger.log("ThirdLoginBindPhoneActivity", "init===>mNickname==>" + nickname + "\nthird_login_gender===>" + gender);
        // The overlay stays up until the captcha response hides it or shows a failure.
        loadingView.showLoading();
        // An empty key starts a new captcha session; the response supplies sessKey.
        getAllowOpenImageVerify_v5("");
        // Must run after initCountry, because it replaces the tvPhone text in email mode and in
        // phone mode without country selection.
        updateInputHint();
    }

    @Override
    public void initViews() {

    }

    // 更新输入框和按钮的
    public final void updateInputHint() {
        // Phone mode keeps the country prefix in tvPhone when country selection is on, and
        // otherwise shows the phone label. Email mode always shows the mail label and a
        // mail-specific code caption.
        if (accountMode == 0) {
            if (AppSettingsManager.getInstance().getOpenNational() != 1) {
                tvPhone.setText(getString(R.string.verify_phone));
            }
            etPhone.setHint("输入" + getString(R.string.verify_phone));
            tvSmsCode.setText("短信验证码");
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvPhone.setText(getString(R.string.verify_mail));
            etPhone.setHint("输入" + getString(R.string.verify_mail));
            tvSmsCode.setText(getString(R.string.verify_mail) + "验证码");
            etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    // event bus 发布了事件   通用
    public void onEvent(ToggleItem toggleItem) {
        // 这里也需要 刷新验证码
        getAllowOpenImageVerify_v5(sessKey);

        // Both codes are cleared along with the captcha refresh; the account input is kept.
        etCheck.setText("");
        etChecksms.setText("");
        // 手机号之类的 暂时不清空
    }

    public final void setupViews() {

        // Shared by both email send callbacks to show a ret 705 message with a single confirm
        // button.
        twoButtonDialog = new TwoButtonDialog(context);

        // Next stays unclickable until updateNextButtonState finds every required field filled.
        btnNext.setClickable(false);

        // Hidden until a captcha response reports open as 1.
        rl_check.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(this.getString(R.string.sending));

        // Puts the get-code label into its idle state while no countdown exists.
        updateGetMessageButton(1);

        initCountry();

        rlFinish.setOnClickListener(this);

        // Sets the get-code state from the length: exactly 11 trimmed characters gives state 2,
        // for example "13800000000", and anything else gives state 1.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 11 ) {
                    //获取验证码，开启验证码
                    updateGetMessageButton(2);
                } else {
                    //不能获取验证码
                    updateGetMessageButton(1);
                }
            }
        });

        new EmailRequest<>();
        // Reused for both email send paths.
        emailRequest = new EmailRequest<>();

        // Watchers run in the order they were added, so this one runs after the length watcher
        // above, and its get-code state is the one that remains.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a captcha, any non-empty account input selects state 2.
                if (verifyStage == 0) {
                    if (!StringUtils.isEmpty(s.toString())
                    ) {
                        //获取验证码，开启验证码
                        updateGetMessageButton(2);
                    } else {
                        //不能获取验证码
                        updateGetMessageButton(1);
                    }
                } else {
                    // With a captcha, state 2 also needs the SMS code field to hold exactly five
                    // characters.
                    if (!StringUtils.isEmpty(s.toString())
                            && etChecksms.getText().toString().length() == 5
                    ) {
                        //获取验证码，开启验证码
                        updateGetMessageButton(2);
                    } else {
                        //不能获取验证码
                        updateGetMessageButton(1);
                    }
                }

                // Re-evaluates the next button on every account edit.
                updateNextButtonState();

            }
        });

        // For the image-code field, state 2 is chosen when the trimmed code has 5 characters and
        // an account is entered, or whenever the captcha is off. For example, "ab12" with
        // verifyStage 1 selects state 1.
        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 5 && !StringUtils.isEmpty(etPhone.getText().toString())) {
                    //获取验证码，开启验证码
                    updateGetMessageButton(2);
                } else if (verifyStage == 0) {
                    // 切换到就是没有发出 图片验证码模式
                    updateGetMessageButton(2);
                } else {
                    //不能获取验证码
                    updateGetMessageButton(1);
                }

                // 注意在输入改变了以后看是否可以 恢复button状态
                updateNextButtonState();

            }
        });
        // Edits to the SMS code only affect the next button, not the get-code label.
        etChecksms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 注意在输入改变了以后看是否可以 恢复button状态
                updateNextButtonState();
            }
        });
        // Each input colours its own divider with the selected colour while focused and the
        // unselected colour otherwise.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        etChecksms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }


    // 检测按钮的状态
    public final void updateNextButtonState() {
        // All three values are read fresh on each call, so any watcher can invoke this method.
        String phone = "" + etPhone.getText().toString();
        String checkCode = "" + etCheck.getText().toString();
        String smsCode = "" + etChecksms.getText().toString();


        // 注意在输入改变了以后看是否可以 恢复button状态
        if (verifyStage == 0) {
            // Without a captcha, an account and an SMS code are enough.
            if (!StringUtils.isEmpty(phone)
                    && !StringUtils.isEmpty(smsCode)
            ) {
                btnNext.setClickable(true);
            } else {
                btnNext.setClickable(false);
            }
        } else {
            // With a captcha, the image code must also be exactly 5 characters. For example, the
            // account "13800000000", the code "1234" and the captcha "abcd" leave Next
            // unclickable.
            if (!StringUtils.isEmpty(phone)
                    && !StringUtils.isEmpty(smsCode)
                    && checkCode.length() == 5
            ) {
                btnNext.setClickable(true);
            } else {
                btnNext.setClickable(false);
            }
        }
    }

    /**
     * When country selection is on, shows the country row with the configured default country and
     * prefix. Otherwise it hides the row, shows the account label, and limits length by the China
     * calling code.
     */
    public final void initCountry() {
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            rlCountry.setVisibility(View.VISIBLE);
            countryDivider.setVisibility(View.VISIBLE);

            tvCountryName.setText(AppSettingsManager.getInstance().getDefaultNationalCountry());
            tvPhone.setText(AppSettingsManager.getInstance().getDefaultNationalPrefix());

            // tvCountryName is also bound by @OnClick; both routes lead to the same onClick.
            tvCountryName.setOnClickListener(this);

            // The maximum phone length starts from the default prefix and is recalculated when
            // onEvent picks another country.
            InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AppSettingsManager.getInstance().getDefaultNationalPrefix()))};
            etPhone.setFilters(filters);

        } else {
            rlCountry.setVisibility(View.GONE);
            countryDivider.setVisibility(View.GONE);
            tvPhone.setText(AppUtils.getStringResource(R.string.login_sms_account));
            // Without country selection, the length limit always uses the China calling code.
            InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AccountValidator.chinaCallingCode))};
            etPhone.setFilters(filters);
        }
    }

    public final void startCountDown() {
        // 90 seconds at one-second ticks. A tick with 45000 ms left shows "45秒后重获", from 45000 /
        // 1000.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText(millisUntilFinished / 1000 + "秒后重获");

            }

            @Override
            public void onFinish() {
                // Clearing the field first lets the following updateGetMessageButton(2) pass its
                // null check and restore the idle label.
                countDownTimer = null;
                updateGetMessageButton(2);
            }
        };
        countDownTimer.start();
    }

    // 倒计时中不更新；type 为 3 时开始 90 秒倒计时
    public final void updateGetMessageButton(int type) {
        // While a countdown runs, every call does nothing, including those from the text watchers.
        if (countDownTimer == null) {
            switch (type) {
                case 1:
                    tvGetMessage.setClickable(true);
                    tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    tvGetMessage.setText(R.string.get_sms_code_with_space);
                    break;
                case 2:
                    tvGetMessage.setClickable(true);
                    tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                    tvGetMessage.setText(R.string.get_sms_code_with_space);
                    break;
                case 3:
                    tvGetMessage.setClickable(false);
                    tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                    tvGetMessage.setText("90秒后重获");
                    // Reached only when countDownTimer is null, so this path never starts a second
                    // timer over a running one.
                    startCountDown();
                    break;
            }
        }
    }

    public final void verifyPhone(String phone, String smsCode, boolean needcheckPhone) {
        Map<String, Object> params = new HashMap<>();
        // The caller has already joined the prefix to the phone, and the current sessKey ties the
        // request to the captcha session.
        params.put(KEY_PHONE, phone);
        params.put("code", smsCode);
        params.put("type", 4);
        params.put("sessKey", sessKey);

        // The callback receives this activity and the flag. The captcha path passes false and the
        // no-captcha path passes true; the caller shows progressDialog before the call.
        ApiClient.create(UserAccountApi.class)
                .sendVerifyCode(params)
                .enqueue(new PhoneCheckCallback(this, needcheckPhone));

    }

    //图片验证
    public final void sendPhoneCodeWithImage() {

        // With country selection on, the prefix label and the number are joined by a space, so
        // "+86" and "13800000000" give "+86 13800000000".
        String phone = "";
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        // On this path the image code, not the SMS code, is what is sent as the code.
        String checkCode = etCheck.getText().toString();

        // A warning banner is used here, while onClick shows a toast for the same missing input.
        if (StringUtils.isEmpty(checkCode)) {
            warningView.showWarning("请先填写图片验证码");
            return;
        }
        // Clears any earlier SMS code before a new one is requested.
        etChecksms.setText("");
        progressDialog.show();
        // Phone mode goes through verifyPhone, and any other mode sends the email request.
        if (accountMode == 0) {
            verifyPhone(phone, checkCode, false);
        } else {
            emailRequest.verifyEmailCode(0, phone, checkCode, new ApiCallback<SimpleReplyEntity>() {
                @Override
                public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                    super.onSuccess(simpleReplyEntity);

                    try {
                        // ret 0 starts the 90-second countdown. Any other ret refreshes the
                        // captcha, because the old image code has been used.
                        int ret = simpleReplyEntity.getRet();
                        if (ret == 0) {
                            updateGetMessageButton(3);
                        } else {
                            // ret 705 shows the server text in the dialog, or the fallback message
                            // when the text is empty.
                            String text = "" + simpleReplyEntity.getText();
                            if (ret == 705) {
                                if (StringUtils.isEmpty(text)) {
                                    text = "该手机已被注册";
                                }
                                twoButtonDialog.showMessage(text, "确定");
                                // Confirming refreshes the captcha again and clears both the SMS
                                // code and the account input before closing the dialog.
                                twoButtonDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 关闭弹框
                                        getAllowOpenImageVerify_v5(sessKey);
                                        etChecksms.setText("");
                                        etPhone.setText("");
                                        twoButtonDialog.dismiss();
                                    }
                                });

                                // The captcha is refreshed right away as well, not only when the
                                // dialog is confirmed.
                                getAllowOpenImageVerify_v5(sessKey);

                            } else {
                                // Other errors only refresh the captcha and clear the SMS code;
                                // the account input stays.
                                getAllowOpenImageVerify_v5(sessKey);
                                etChecksms.setText("");
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // onAfter dismisses the dialog that was shown before the request, whatever the
                    // result.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Send path used when the captcha is off. It builds the account the same way as the captcha
     * path but sends the SMS code field as the code.
     */
    public final void sendPhoneCode() {
        String phone = "";
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String checkCode = etChecksms.getText().toString();

        if (accountMode == 0) {
            // In phone mode the dialog is shown before verifyPhone; the email branch below does
            // not show it.
            progressDialog.show();
            verifyPhone(phone, checkCode, true);
        } else {
            emailRequest.verifyEmailCode(0, phone, checkCode, new ApiCallback<SimpleReplyEntity>() {
                @Override
                public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                    super.onSuccess(simpleReplyEntity);

                    int ret = simpleReplyEntity.getRet();
                    // ret 0 starts the countdown. ret 705 shows the server text or the fallback in
                    // the dialog, and other rets do nothing beyond dismissing progress.
                    if (ret == 0) {
                        updateGetMessageButton(3);
                    } else {
                        String text = simpleReplyEntity.getText();
                        if (ret == 705) {
                            if (StringUtils.isEmpty(text)) {
                                text = "该手机已被注册";
                            }
                            twoButtonDialog.showMessage(text, "确定");
                            // Confirming clears only the account input; no captcha refresh happens
                            // on this path.
                            twoButtonDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 关闭弹框
                                    etPhone.setText("");
                                    twoButtonDialog.dismiss();
                                }
                            });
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
                    // Dismisses progress once the email request completes.
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Checks the entered code for the given account. Success (ret 0) opens the fill-info screen
     * with the account and every identity extra, including usericon.
     */
    public final void checkPhoneCode(final String phone, final String verifyCode) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_PHONE, phone);
        params.put("verifyCode", verifyCode);
        ApiClient.create(UserAccountApi.class)
                .checkVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> baseEntity) {
                        // Any other ret at this point does nothing; the onOtherRet path below
                        // handles other results.
                        if (baseEntity.getRet() == 0) {
                            Intent intent = new Intent(context, ThirdLoginFillUserInfoActivity.class);
                            intent.putExtra("comeType", ThirdLoginBindPhoneActivity.KEY_PHONE);
                            intent.putExtra(ThirdLoginBindPhoneActivity.KEY_PHONE, phone);
                            intent.putExtra("third_login_unionId", unionId);
                            intent.putExtra("third_login_open_id", openId);
                            intent.putExtra("third_login_type", thirdLoginType);
                            intent.putExtra("third_login_username", username);
                            intent.putExtra("third_login_nickname", nickname);
                            intent.putExtra("third_login_gender", gender);
                            intent.putExtra("third_login_usericon", usericon);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

                    }

                    // A rejected code refreshes the captcha and clears the image-code field, so a
                    // new captcha must be entered before sending again.
                    @Override
                    public void onOtherRet(BaseEntity<String> baseEntity, int code) {
                        // 刷新图形验证码
                        getAllowOpenImageVerify_v5(sessKey);
                        etCheck.setText("");
                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }

    /**
     * Builds the account the same way as the send paths, then validates it. The country prefix is
     * used when selection is on, and the China calling code otherwise.
     */
    public final void validateAndSubmit() {
        String phone = "";
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            phone = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            phone = etPhone.getText().toString().trim();
        }
        String checkCode = etChecksms.getText().toString();

        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            // An invalid account shows the phone or mail warning depending on accountMode and
            // stops before any request.
            if (!AccountValidator.isValidAccount(tvPhone.getText().toString().trim(), etPhone.getText().toString())) {
                if (accountMode == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        } else {
            if (!AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, etPhone.getText().toString())) {
                if (accountMode == 0) {
                    warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                } else {
                    warningView.showWarning(getResources().getString(R.string.mail_num_no_full));
                }
                return;
            }
        }

        // Empty checks run after validation. Either failure shows a banner and returns without
        // calling the server.
        if (StringUtils.isEmpty(phone)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(checkCode)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }

        // Only reached when the account is valid and both it and the SMS code are non-empty.
        checkPhoneCode(phone, checkCode);
    }

}
