/*
 * Runs the first step of sign-up. The user enters a phone number or an email address, depending on
 * the verify mode, may solve an image captcha, and asks the server to send a verification code.
 * When the server returns ret 0, it opens RegistFillCodeActivity with the entered account.
 * initData picks a layout from the login-style config, binds views, registers on the application
 * event bus, sets up input and listeners, then fetches the captcha state. The shared fields
 * sessKey and imageVerifyOpen are rewritten by every captcha response and read by submission and
 * by the text watchers. Country picks and ToggleItem refreshes arrive later as bus events.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.network.ApiCallback;
import app.event.ToggleItem;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.LoginBackground;
import app.util.PublishPermissionHelper;
import app.util.AccountValidator;
import app.home.factory.TwoButtonDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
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
 * Holds the form state for one sign-up attempt. Views are bound by ButterKnife in initData, so no
 * bound field can be used before that call.
 */
public class RegistIdentifyPhoneActivity extends BaseActivity {
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    /**
     * Fallback country code, held without a plus sign, used until a configured or picked prefix
     * replaces it.
     */
    public static final String CN_CODE = "86";
    public static final String KEY_ID = "id";
    public static final String KEY_UNIONID = "unionid";
    @BindView(R.id.mCleanWarningView)
    public WarningView mWarningView;
    @BindView(R.id.given_bg)
    public pl.droidsonroids.gif.GifImageView givBg;
    @BindView(R.id.et_phone)
    public EditText mPhoneEditText;
    @BindView(R.id.next)
    public VariableStateButton next;
    @BindView(R.id.tv_service)
    public TextView tv_service;
    @BindView(R.id.et_check)
    public EditText et_check;
    @BindView(R.id.rl_check)
    public RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    public ImageView imv_check;
    @BindView(R.id.rl_select_country)
    public RelativeLayout rl_select_country;
    @BindView(R.id.et_phone_reg)
    public EditText etPhone;
    @BindView(R.id.rl_national_phone)
    public RelativeLayout rl_national_phone;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_country)
    public TextView tv_country;
    @BindView(R.id.tv_country_code)
    public TextView tv_country_code;
    /**
     * Defaults to "2". Only "1" selects the no-background layout, and only then are the unbound
     * views below looked up. They stay null otherwise, which is why each use of them sits under a
     * loginStyle.equals("1") check.
     */
    public String loginStyle="2";
    public LinearLayout llPhone;
    public TextView tvPhone;
    public View vEditNum;
    public View vEditNnum;
    public View lineEditCode;
    public View vEditCode;
    public AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    public TwoButtonDialog tipDialog;
    /**
     * Starts empty, so the first captcha request sends "". Each response then supplies the key
     * reused by refreshes and by the code request.
     */
    public String sessKey="";
    /**
     * 1 means the captcha row is shown and must be filled before submitting; 0 hides it. Read by
     * submitPhone and by all three text watchers.
     */
    public int imageVerifyOpen=0;
    /**
     * Set from getOpenNational. A value of 1 switches to the country picker and reads the number
     * from mPhoneEditText; any other value reads it from etPhone.
     */
    public int registMode;
    public String phoneNumber;
    /**
     * Digits of the country prefix without "+", passed to AccountValidator when the account is
     * checked.
     */
    public String countryCode = CN_CODE;
    public int verifyType = 0;  // 0 表示验证手机，1表示验证邮箱
    /**
     * Used only by the email branch of sendSmsCode.
     */
    public EmailRequest<SimpleReplyEntity> smsApi;
    // 延时关闭提示框
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    };

    /**
     * Requests captcha state for the given key. The response stores the new sessKey and open flag,
     * then either shows the decoded captcha image or hides the captcha row. initData calls it with
     * "", and later refreshes pass the current sessKey: image taps, failed-page retries, bus
     * events and rejected code requests.
     */
    public final void getAllowOpenImageVerify_v5(String key) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", key);
        ApiClient.create(UserAccountApi.class).getImageVerifyCode(params).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> entity) {
                try {
                    // Stored before anything else, so later refreshes and the code request carry
                    // the key the server issued last.
                    sessKey = entity.getData().getSessKey();
                    imageVerifyOpen = entity.getData().getOpen();
                    if (imageVerifyOpen==1){
                        rl_check.setVisibility(View.VISIBLE);
                        String imageAsBase64 = entity.getData().getCaptcha();
                        // Strips the data-URL header, so only the base64 payload reaches
                        // Base64.decode and BitmapFactory.
                        imageAsBase64 = imageAsBase64.replace("data:image/jpeg;base64,", "");
                        byte[] imageAsBytes = Base64.decode(imageAsBase64, Base64.DEFAULT);
                        imv_check.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                        // Tapping the image fetches a fresh captcha under the same session key.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    }else{
                        rl_check.setVisibility(View.GONE);
                    }
                    // The loading view, shown in initData, is closed here only after the captcha
                    // state has been applied.
                    loadingView.dismissLoadingView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> entity,int ret) {
                loadingView.dismissLoadingView();
            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int code) {
                try {
                    if (loadingView != null) {
                        // 网络请求失败
                        loadingView.showFailed(false, code);
                        // 失败页重试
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
            public void onAfter() {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            Login login = ConfigProvider.getInstance(this).getConfig().getBase_setting().getLogin();
            if (login != null) {
                if (login.getStyle() != null) {
                    loginStyle = login.getStyle();
                }
                // Example: a config style of "1" loads activity_regist_nobg and finds the six
                // extra views. A null style keeps "2" and the default layout.
                if (loginStyle.equals("1")) {
                    setContentView(R.layout.activity_regist_nobg);
                    llPhone = (LinearLayout)findViewById(R.id.ll_phone);
                    tvPhone = (TextView)findViewById(R.id.tv_phone);
                    vEditNum = findViewById(R.id.v_edit_num);
                    lineEditCode = findViewById(R.id.line_edit_code);
                    vEditNnum = findViewById(R.id.v_edit_nnum);
                    vEditCode = findViewById(R.id.v_edit_code);
                }else {
                    setContentView(R.layout.activity_regist);
                }
            }else {
                setContentView(R.layout.activity_regist);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setContentView(R.layout.activity_regist);
        }
        setSlideBack();
        ButterKnife.bind(this);
        // The check avoids registering twice if initData runs again on the same instance.
        if(!MyApplication.getBus().isRegistered(this) )
            MyApplication.getBus().register(this);

        // Read before updateHints, which chooses phone or email wording and keyboard from this
        // value.
        verifyType = PublishPermissionHelper.getUserVerifyMode();

        initPhoneInput();
        setupListeners();
        // Shown before the captcha request so its callbacks have a loading view to dismiss or turn
        // into a failed page.
        loadingView.showLoadingWithTitle(false);
        getAllowOpenImageVerify_v5("");
        updateHints();
    }

    /**
     * verifyType 0 sets phone wording and a phone keyboard. Any other value sets email wording and
     * an email keyboard. Only in style "1" is tvPhone relabelled too, since it exists only in that
     * layout.
     */
    public final void updateHints() {
        if (verifyType == 0) {
            tvTitle.setText(String.format("输入%s", getString(R.string.verify_phone)));
            if (loginStyle.equals("1")) {
                etPhone.setHint(getString(R.string.input_phone));
            }else {
                etPhone.setHint(getString(R.string.verify_phone));
            }
            next.setText(String.format("获取%s验证码", getString(R.string.sms)));
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvTitle.setText(String.format("输入%s", getString(R.string.verify_mail)));
            if (loginStyle.equals("1")){
                tvPhone.setText("邮箱");
                etPhone.setHint("请输入邮箱");
            }else {
                etPhone.setHint(getString(R.string.verify_mail));
            }
            next.setText(String.format("获取%s验证码", getString(R.string.verify_mail)));
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {
        if (ConfigHelper.isLoginStatusWhite(this)){
            if ("1".equals(LoginActivity.getLoginStyle(this))){
                setStatusBarIconDark(true);
            }else {
                setStatusBarIconDark(false);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.onActivityResume(this);

    }

    @OnClick({R.id.rl_finish, R.id.next, R.id.tv_service, R.id.tv_privacy, R.id.rl_select_country})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.next:
                submitPhone();
                break;
            case R.id.tv_service:
                ActivityLauncher.openServiceTerms(context);
                break;
            case R.id.tv_privacy:
                ActivityLauncher.openPrivacyPolicy(context);
                break;
            case R.id.rl_select_country:
                // Started without a request code. The chosen country comes back through the event
                // bus to onEvent(CountryDetailEntity).
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ToggleItem item) {
        getAllowOpenImageVerify_v5(sessKey);
        et_check.setText("");
    }

    @SuppressWarnings("unused")
    public void onEvent(CountryDetailEntity selectItem) {
        if(selectItem != null) {
            tv_country.setText(selectItem.getCountry());
            String prefix = selectItem.getMobile_prefix();
            tv_country_code.setText(prefix);
            if(!StringUtils.isEmpty(prefix)) {
                countryCode = prefix.replace("+", "");
            }
            InputFilter[] filterArray = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(prefix))};
            etPhone.setFilters(filterArray);
            mPhoneEditText.setFilters(filterArray);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Loads the background and disables next until the watchers in setupListeners enable it. It
     * also creates the request helper and the two-button dialog, then lays out the national or
     * domestic number input from registMode.
     */
    public final void initPhoneInput() {
        LoginBackground.loadLoginBackground(givBg);


        next.setClickable(false);

        smsApi = new EmailRequest<SimpleReplyEntity>();
        smsApi = new EmailRequest<SimpleReplyEntity>();
        tipDialog = new TwoButtonDialog(context);
        //获取登录模式
        registMode = AppSettingsManager.getInstance().getOpenNational();
        // National mode hides the plain number field and shows the country picker and national
        // field. The default country and prefix come from the settings.
        if (registMode == 1) {
            etPhone.setVisibility(View.GONE);
            if (loginStyle.equals("1")){
                llPhone.setVisibility(View.GONE);
                vEditNum.setVisibility(View.GONE);
            }
            rl_select_country.setVisibility(View.VISIBLE);
            rl_national_phone.setVisibility(View.VISIBLE);
            tv_country.setText(AppSettingsManager.getInstance().getDefaultNationalCountry());
            tv_country_code.setText(AppSettingsManager.getInstance().getDefaultNationalPrefix());
            // The prefix is stored without "+" only when the setting is non-empty; otherwise
            // countryCode keeps CN_CODE.
            if(!StringUtils.isEmpty(AppSettingsManager.getInstance().getDefaultNationalPrefix())) {
                countryCode = AppSettingsManager.getInstance().getDefaultNationalPrefix().replace("+", "");
            }
            // The maximum length follows the default prefix and is applied to both fields, so
            // switching fields keeps the same limit.
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AppSettingsManager.getInstance().getDefaultNationalPrefix()));
            etPhone.setFilters(filterArray);
            mPhoneEditText.setFilters(filterArray);

        } else {
            // Domestic mode shows only etPhone. In style "1" the label is shown and the
            // national-field underline views are hidden.
            etPhone.setVisibility(View.VISIBLE);
            rl_select_country.setVisibility(View.GONE);
            rl_national_phone.setVisibility(View.GONE);
            if (loginStyle.equals("1")){
                tvPhone.setVisibility(View.VISIBLE);
                lineEditCode.setVisibility(View.GONE);
                vEditNnum.setVisibility(View.GONE);
            }

            InputFilter[] filterArray = new InputFilter[1];
            // Domestic input is capped at the length AccountValidator gives for the China calling
            // code.
            filterArray[0] = new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AccountValidator.chinaCallingCode));
            etPhone.setFilters(filterArray);
            mPhoneEditText.setFilters(filterArray);


        }

    }

    /**
     * Reads the number from the field of the current mode, then validates in order: not empty,
     * valid for countryCode, captcha filled when required. Each failure shows a warning and stops.
     * Only then is the number passed on for sending.
     */
    public final void submitPhone() {
        if (registMode == 1) {
            phoneNumber = mPhoneEditText.getText().toString().trim();
        } else {
            phoneNumber = etPhone.getText().toString().trim();
        }
        if (StringUtils.isEmpty(phoneNumber)) {
            // This warning uses the phone-input text in both verify modes.
            mWarningView.showWarning(getResources().getString(R.string.input_phone));
            return;
        }


        // Email addresses also go through isValidAccount with the current countryCode; only the
        // warning text differs by verifyType.
        if (!AccountValidator.isValidAccount(countryCode, phoneNumber)) {
            if (verifyType == 0) {
                mWarningView.showWarning(getString(R.string.mobile_num_no_full));
            } else {
                mWarningView.showWarning(getString(R.string.mail_num_no_full));
            }

            return;
        }
        if (imageVerifyOpen==1){
            if (StringUtils.isEmpty(et_check.getText().toString())) {
                mWarningView.showWarning(getResources().getString(R.string.input_image_code));
                return;
            }
        }
        String userPhoneNumber;
        // An empty country-code label sends the bare number. Otherwise the label and number are
        // joined by one space, e.g. "+852" and "12345678" give "+852 12345678".
        if (StringUtils.isEmpty(tv_country_code.getText().toString())) {
            userPhoneNumber= phoneNumber;
        } else {
            userPhoneNumber = tv_country_code.getText().toString() + " " + phoneNumber;
        }
        sendSmsCode(userPhoneNumber);
    }

    /**
     * Reads the captcha text once, then creates the progress dialog on first use and reuses it
     * afterwards. verifyType 0 posts to sendVerifyCode; any other value calls
     * smsApi.verifyEmailCode. In both, ret 0 opens RegistFillCodeActivity with the sent account as
     * "regist_phone".
     */
    public final void sendSmsCode(final String phone) {
        final String code = et_check.getText().toString();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.sending));
        }
        if (verifyType == 0) {
            progressDialog.show();

            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("code", code);
            params.put("type", 0);//type: 0 注册
            // Sent with the captcha answer so the server can match it to the image it issued under
            // this key.
            params.put("sessKey", sessKey);
            ApiClient.create(UserAccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {
                @Override
                public void onOtherRet(BaseEntity<String> result,int ret) {
                    String message = "" + result.getText();
                    if (ret == 705) {
                        if(StringUtils.isEmpty(message)) message = "该手机已被注册";
                        tipDialog.showInfo(message, "前去登录", "取消");

                        tipDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipDialog.dismiss();
                            }
                        });
                        tipDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens login, then finishes this screen so back does not return
                                // to the sign-up form.
                                startLoginActivity();
                                finish();
                                tipDialog.dismiss();
                            }
                        });
                        // The listener runs however the dialog closes. It fetches a new captcha
                        // and clears the national number and captcha fields. It stays set on the
                        // shared tipDialog, so later dismissals run it too.
                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                getAllowOpenImageVerify_v5(sessKey);
                                mPhoneEditText.setText("");
                                et_check.setText("");

                            }
                        });

                    } else if (ret != 1009) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegistIdentifyPhoneActivity.this);
                        builder.setMessage(message);

                        alertDialog = builder.create();
                        alertDialog.show();
                        // Posts message 1 so dismissHandler closes the dialog two seconds later.
                        dismissHandler.sendEmptyMessageDelayed(1, 2000);

                        // A rejected request fetches a new captcha and clears the old answer
                        // before the next try.
                        getAllowOpenImageVerify_v5(sessKey);
                        et_check.setText("");
                    }
                }

                @Override
                public void onSuc(BaseEntity<String> entity) {
                    try {
                        // The ret is checked again here; navigation happens only for ret 0.
                        if (entity.getRet()==0){
                            Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistFillCodeActivity.class);
                            intent.putExtra("regist_phone", phone);
                            startActivity(intent);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                    // Closes the progress dialog opened before the request, whichever callback
                    // ran.
                    progressDialog.dismiss();
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                }

            });
        } else {
            // Email path: the progress dialog opens in onBefore, before the request is sent. All
            // ret handling happens in onSuccess: 0 navigates, 705 offers login, anything else
            // shows a self-closing dialog.
            smsApi.verifyEmailCode(0, phone, code, new ApiCallback<SimpleReplyEntity>() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    progressDialog.show();
                }

                @Override
                public void onSuccess(SimpleReplyEntity result) {
                    super.onSuccess(result);
                    try {
                        int code = result.getRet();
                        if (code == 0) {
                            Intent intent = new Intent(RegistIdentifyPhoneActivity.this, RegistFillCodeActivity.class);
                            intent.putExtra("regist_phone", phone);
                            startActivity(intent);
                        } else {
                            String message = "" + result.getText();
                            if (code == 705) {
                                if (StringUtils.isEmpty(message)) message = "该手机已被注册";
                                tipDialog.showInfo(message, "前去登录", "取消");

                                // Unlike the phone path, the cancel button itself refreshes the
                                // captcha and clears both fields before closing.
                                tipDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAllowOpenImageVerify_v5(sessKey);
                                        mPhoneEditText.setText("");
                                        et_check.setText("");
                                        tipDialog.dismiss();
                                    }
                                });
                                tipDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startLoginActivity();
                                        finish();
                                        tipDialog.dismiss();
                                    }
                                });
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(RegistIdentifyPhoneActivity.this);
                                builder.setMessage(message);
                                alertDialog = builder.create();
                                alertDialog.show();
                                dismissHandler.sendEmptyMessageDelayed(1, 2000);
                                getAllowOpenImageVerify_v5(sessKey);
                                et_check.setText("");
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Three text watchers decide whether next is clickable. In style "1", focus listeners also
     * colour the underline views, which exist only in that layout.
     */
    public final void setupListeners() {

        //手机号码输入框监听
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {
                // Example: with the captcha on, typing "138" while the captcha field is empty
                // leaves next unclickable. Typing the captcha then enables it through the captcha
                // watcher.
                int textLength = s.toString().trim().length();
                if (textLength > 0) {
                    if (imageVerifyOpen==1){
                        if (et_check.getText().toString().length()>0){
                            next.setClickable(true);
                        }else{
                            next.setClickable(false);
                        }
                    }else{
                        next.setClickable(true);
                    }
                } else {
                    next.setClickable(false);
                }
            }
        });

        et_check.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {
                int captchaLength = s.toString().trim().length();
                int nationalPhoneLength =mPhoneEditText.getText().toString().length();
                int phoneLength =etPhone.getText().toString().length();
                // Next is enabled when the captcha has text and either number field has text, or
                // whenever the captcha is off, whatever the other fields hold.
                if ((captchaLength > 0&&nationalPhoneLength>0)||(captchaLength > 0&&phoneLength>0)||imageVerifyOpen==0) {
                    next.setClickable(true);

                } else {
                    next.setClickable(false);
                }
            }
        });

        //手机号码输入框监听
        etPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            public void afterTextChanged(Editable s) {
                int textLength = s.toString().trim().length();
                if (textLength > 0) {
                    if (imageVerifyOpen==1){
                        if (et_check.getText().toString().length()>0){
                            next.setClickable(true);
                        }else{
                            next.setClickable(false);
                        }
                    }else{
                        next.setClickable(true);
                    }

                } else {
                    next.setClickable(false);
                }
            }
        });

        if (loginStyle.equals("1")){
            mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Focused fields get the highlight colour; others get the unselected
                        // divider colour.
                        vEditNnum.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    }else {
                        vEditNnum.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        vEditCode.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    }else {
                        vEditCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        vEditNum.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    }else {
                        vEditNum.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
        }

    }



    /**
     * Opens LoginActivity with check_login set to false. Callers finish this activity right after.
     */
    public final void startLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("check_login", false);
        startActivity(intent);
    }

}
