/*
 * Collects a username, password, gender and, when required, an image captcha for a new account,
 * registers it through the account API, and on success signs the new user in and opens the avatar
 * upload screen. initData reads the phone-registration mode from app settings. Unless that mode is
 * 1, it shows the captcha row and terms and requests a captcha. The captcha's session key is kept
 * in sessKey and sent back on every refresh. The Next button runs validateInput, which calls
 * submitRegist only when every local check passes. submitRegist locks the form behind a progress
 * dialog until a callback releases it.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import app.util.DebugFunction;
import app.util.DeviceIdProvider;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.event.ToggleItem;
import app.home.factory.NoticeDialog;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.AppStats;
import app.util.PublishPermissionHelper;
import app.util.UmengEventTracker;
import app.util.WebRouter;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import retrofit2.Call;

/**
 * Registration form screen; it also acts as a focus listener so a password field losing focus can
 * be checked on the spot.
 */
public class RegistUserInfoActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Trimmed text from this field becomes the username field of the register request.
     */
    @BindView(R.id.et_username_userinfo)
    public EditText mUsernameEditText;
    @BindView(R.id.et_password_userinfo)
    public EditText mPasswordEditText;
    @BindView(R.id.warningview)
    public WarningView mWarningView;
    @BindView(R.id.btn_next)
    public VariableStateButton btn_next;
    @BindView(R.id.ll_tiaokuan)
    public LinearLayout ll_tiaokuan;
    @BindView(R.id.tv_male_label)
    public TextView tv_male_label;
    @BindView(R.id.tv_female_label)
    public TextView tv_female_label;
    @BindView(R.id.icon_regist_male)
    public ImageView icon_regist_male;
    @BindView(R.id.icon_regist_female)
    public ImageView icon_regist_female;
    @BindView(R.id.tv_baomi_label_userinfo)
    public TextView tv_baomi_label;
    @BindView(R.id.icon_regist_baomi_userinfo)
    public ImageView icon_regist_baomi;
    @BindView(R.id.tv_service)
    public TextView tv_service;
    @BindView(R.id.v_username_divider)
    public View v_username_divider;
    @BindView(R.id.v_password_divider)
    public View v_password_divider;
    @BindView(R.id.et_check)
    public EditText et_check;
    @BindView(R.id.v_check_divider)
    public View v_check_divider;
    @BindView(R.id.imv_check)
    public ImageView imv_check;
    @BindView(R.id.rl_check)
    public RelativeLayout rl_check;
    /**
     * Together with isFemale and isBaomi, this flag mirrors the chosen gender. choseGender sets
     * exactly one of the three to true for types 0, 1 and 2, and validateInput refuses to submit
     * while all three are false.
     */
    public boolean isMale = false;
    public boolean isFemale = false;
    public boolean isBaomi = false;
    /**
     * Phone number or email carried from the previous step; it is empty when the intent has no
     * extras.
     */
    public String phone;
    /**
     * Spinner shown while a register request is in flight; it is created once in initRegistData,
     * so submitRegist depends on initRegistData having run first.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by validateInput from the trimmed field text, then read by submitRegist and its
     * callbacks.
     */
    public String username;
    public String password;
    /**
     * Gender code sent to the server: 1 male, 2 female, 0 for the third option. The default of 2
     * matches the choseGender(2) call in initData.
     */
    public int gender = 2;
    //是否需要展示图片验证码 1:展示，0：不展示
    public int open = 0;
    /**
     * Session key from the captcha endpoint. It is empty for the first request, and each later
     * refresh sends back the last key received.
     */
    public String sessKey = "";
    /**
     * Phone-registration mode from app settings. The value 1 hides both the captcha row and the
     * terms row.
     */
    public int verifyMode;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_fill_info);
        ButterKnife.bind(this);
        setSlideBack();
        // Preselects female before any other setup so the flags, the icons and the gender field
        // agree from the start.
        choseGender(2);
        // Must run before any submit, because it fills phone and builds the progress dialog that
        // submitRegist shows.
        initRegistData();
        initListener();
        // Debug-only action that forces the terms row visible whatever the registration mode.
        addDebugFunction(new DebugFunction("显示条款") {
            @Override
            public String call() throws Exception {
                ll_tiaokuan.setVisibility(View.VISIBLE);
                return null;
            }
        });
        verifyMode = AppSettingsManager.getInstance().getOpenPhoneReg();
        if (verifyMode == 1) {
            //不显示验证码、条款
            rl_check.setVisibility(View.GONE);
            ll_tiaokuan.setVisibility(View.GONE);
        } else {
            //显示验证码
            rl_check.setVisibility(View.VISIBLE);
            ll_tiaokuan.setVisibility(View.VISIBLE);
            // The loading overlay stays up until the captcha request returns. Success and
            // server-error replies hide it, and a network failure turns it into a retry prompt.
            loadingView.showLoading();
            // The first request sends an empty session key so the server starts a new captcha
            // session.
            getAllowOpenImageVerify_v5("");
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * Reads the carried phone or email and prepares the progress dialog.
     */
    public final void initRegistData() {
        EmailRequest<BaseEntity> emailRegistRequest = new EmailRequest<BaseEntity>();
        EmailRequest<BaseEntity> fastRequest = new EmailRequest<BaseEntity>();
        EmailRequest<BaseEntity> emailRequest = new EmailRequest<BaseEntity>();
        // getExtras() returns null when the activity was started without extras, and that would
        // throw here; the catch falls back to an empty string.
        try {
            phone = getIntent().getExtras().getString("regist_key_phone_number", "");
        } catch (Exception e) {
            phone = "";
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.registering));
        // Tapping outside the dialog does not close it, so only the request callbacks dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public final void initListener() {
        mUsernameEditText.setOnFocusChangeListener(this);
        mPasswordEditText.setOnFocusChangeListener(this);
        mUsernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mUsernameEditText.getText().toString();
            }
        });
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mPasswordEditText.getText().toString();
            }
        });
        // Highlights the underline of the username field while the field has focus and restores
        // the normal colour when focus leaves.
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_username_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_password_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
            }
        });
        // Same underline highlight for the captcha input field.
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));

                }
            }
        });

    }


    /**
     * Back closes this screen directly through finish, returning to the previous registration
     * step.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A gender's label and its icon share one case, so tapping either one selects that gender.
     */
    @OnClick({R.id.btn_next, R.id.tv_male_label, R.id.tv_female_label, R.id.icon_regist_male, R.id.icon_regist_female, R.id.tv_baomi_label_userinfo, R.id.icon_regist_baomi_userinfo, R.id.tv_service, R.id.rl_finish, R.id.tv_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                validateInput();
                break;
            case R.id.tv_privacy:
                WebRouter.openPrivacyPolicy(context);
                break;
            case R.id.tv_male_label:
            case R.id.icon_regist_male:
                choseGender(1);
                break;
            case R.id.tv_female_label:
            case R.id.icon_regist_female:
                choseGender(2);
                break;
            case R.id.tv_baomi_label_userinfo:
            case R.id.icon_regist_baomi_userinfo:
                choseGender(0);
                break;
            case R.id.tv_service:
                WebRouter.openServiceAgreement(context);
                break;
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.password:
                    checkPassword();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called with false when a register request starts, and with true when it fails or the server
     * rejects it. This keeps the main inputs and the Next button from being used while a request
     * is pending.
     */
    public final void setViewEnableStatus(boolean enable) {
        mUsernameEditText.setEnabled(enable);
        mPasswordEditText.setEnabled(enable);
        icon_regist_female.setEnabled(enable);
        icon_regist_male.setEnabled(enable);
        tv_service.setEnabled(enable);
        btn_next.setEnabled(enable);
    }

    /**
     * Applies a gender choice: 1 male, 2 female, 0 the third option. Each of these updates the
     * three flags, the three icons and the three label colours. Any other value changes only
     * gender and leaves the flags and the UI as they were. Example: choseGender(0) sets isBaomi
     * true, the other two flags false, and gender to 0.
     */
    public void choseGender(int type) {
        gender = type;
        switch (type) {
            case 1:
                isMale = true;
                isFemale = false;
                isBaomi = false;
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_selected);
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_male_selected));
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                break;
            case 2:
                isFemale = true;
                isMale = false;
                isBaomi = false;
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_normal);
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_gender_unselected));
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_selected);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_female_selected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                break;
            case 0:
                isFemale = false;
                isMale = false;
                isBaomi = true;
                icon_regist_female.setBackgroundResource(R.mipmap.icon_new_regist_female_normal);
                icon_regist_male.setBackgroundResource(R.mipmap.icon_new_regist_male_normal);
                icon_regist_baomi.setBackgroundResource(R.mipmap.icon_new_regist_baomi_selected);
                tv_female_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                tv_male_label.setTextColor(ContextCompat.getColor(context, R.color.color_gender_unselected));
                tv_baomi_label.setTextColor(getResources().getColor(R.color.color_4B8DFF));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppContext.onActivityResumed(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the password when focus leaves. An empty value is ignored, and a value that
     * StringUtils.isValidPassword rejects shows a warning without blocking anything.
     */
    public final void checkPassword() {
        String password = mPasswordEditText.getText().toString().trim();
        if (!StringUtils.isEmpty(password)) {
            if (!StringUtils.isValidPassword(password)) {
                mWarningView.showWarning(getString(R.string.warn_password));
            }
        }
    }

    /**
     * Checks, in order: username empty, password empty, no gender chosen, shorter than 6
     * characters, longer than 16, all digits or all letters. The first failure shows its warning
     * and stops. Examples: "123456" matches [0-9]* and is refused, "abcdefg" matches [a-zA-Z]+ and
     * is refused, and "abc123" passes every check and is submitted. Any exception is printed and
     * nothing is sent.
     */
    public final void validateInput() {
        try {
            username = mUsernameEditText.getText().toString().trim();
            password = mPasswordEditText.getText().toString().trim();
            if (StringUtils.isEmpty(username)) {
                mWarningView.showWarning(getResources().getString(R.string.input_username_empty));
                return;
            } else if (StringUtils.isEmpty(password)) {
                mWarningView.showWarning(getResources().getString(R.string.input_password));
                return;
            } else if (!isFemale && !isMale & !isBaomi) {
                mWarningView.showWarning(getString(R.string.warn_regist_select_gender));
                return;
            } else if (password.length() < 6) {
                mWarningView.showWarning(getResources().getString(R.string.password_min));
                return;
            } else if (password.length() > 16) {
                mWarningView.showWarning(getResources().getString(R.string.password_max));
                return;
            } else if (password.matches("[0-9]*") || password.matches("[a-zA-Z]+")) {
                mWarningView.showWarning(getResources().getString(R.string.password_style_msg));
            } else {
                submitRegist();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取验证码
    public final void getAllowOpenImageVerify_v5(final String sessionKey) {
        // Requests a captcha for the given session key. The reply decides whether the captcha row
        // is shown and supplies the image to display.
        final Map<String, Object> params = new HashMap<>();
        params.put("sessKey", sessionKey);
        Call<BaseEntity<ImgVerifyCodeEntity>> call = ApiClient.getService(UserAccountApi.class).getImageVerifyCode(params);
        call.enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errorType) {
                // On a network failure the loading view shows the error, and tapping it retries
                // with the last stored session key.
                try {
                    if (loadingView != null) {
                        loadingView.showFailedByCode(errorType);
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
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
                try {
                    // The returned key replaces the stored one, so later refreshes continue the
                    // same captcha session.
                    sessKey = data.getData().getSessKey();
                    open = data.getData().getOpen();
                    if (open == 1) {
                        //展示
                        rl_check.setVisibility(View.VISIBLE);
                        String base64Code = data.getData().getCaptcha();
                        // Strips the JPEG data-URI prefix before Base64-decoding, because
                        // Base64.decode expects only the encoded payload.
                        byte[] decodedString = Base64.decode(base64Code.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imv_check.setImageBitmap(decodedByte);
                        // Tapping the image fetches a fresh captcha for the same session.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    } else {
                        // Hides the row that initData made visible when the server says no captcha
                        // is needed.
                        rl_check.setVisibility(View.GONE);
                    }
                    loadingView.hideAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int errType) {
                // A non-success server reply only hides the loader, leaving the captcha row as
                // initData set it.
                loadingView.hideAll();
            }
        });
    }

    /**
     * Sends the registration. The captcha text is read untrimmed, the form is locked, and the
     * request carries the device fingerprint from DeviceIdProvider.
     */
    public final void submitRegist() {
        String emailPhone = phone;
        String code = et_check.getText().toString();
        final String blackBox = DeviceIdProvider.getBlackBox(getApplicationContext());
        progressDialog.show();
        setViewEnableStatus(false);
        final Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("gender", gender);
        // User verify mode 0 sends the carried value as a phone number; any other mode sends it as
        // an email.
        if (PublishPermissionHelper.getUserVerifyMode() == 0) {
            params.put("phone", emailPhone);
        } else {
            params.put("email", emailPhone);
        }
        params.put("needBindThird", 0);
        params.put("code", code);
        params.put("black_box", blackBox);
        Call<BaseEntity<UserDataEntity>> call = ApiClient.getService(UserAccountApi.class).register(params);
        call.enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> data) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only ret 0 goes further. A null payload shows a failure toast and leaves the
                // dialog dismissed.
                if (data.getRet() == 0) {
                    if (data.getData() == null) {
                        Toast.makeText(context, "注册失败...", Toast.LENGTH_SHORT).show();
                    } else {
                        final UserDataEntity user = data.getData();
                        UmengEventTracker.trackRegister(context, user, "phone");
                        // When a session is already active, it is fully logged out first. The new
                        // user is then stored and applied whether that logout succeeds or fails,
                        // but AppStats.init runs only on the success branch.
                        if (UserSession.getInstance().isLoggedIn()) {
                            AccountManager.logoutFully(new AccountManager.LoginCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess() {
                                    // Stores the new account with the entered password, then marks
                                    // it as the active login before moving on.
                                    AccountManager.saveUser(user, password);
                                    AccountManager.applyLogin(user);
                                    AppStats.init(getApplicationContext());
                                    // The avatar step receives the chosen gender code under the
                                    // regist_key_gender extra.
                                    Intent next_intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    next_intent.putExtra("regist_key_gender", gender);
                                    startActivity(next_intent);
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    AccountManager.saveUser(user, password);
                                    AccountManager.applyLogin(user);
                                    Intent next_intent = new Intent(context, RegistUploadAvatarActivity.class);
                                    next_intent.putExtra("regist_key_gender", gender);
                                    startActivity(next_intent);
                                }
                            });
                        } else {
                            AccountManager.saveUser(user, password);
                            AccountManager.applyLogin(user);
                            Intent next_intent = new Intent(context, RegistUploadAvatarActivity.class);
                            next_intent.putExtra("regist_key_gender", gender);
                            startActivity(next_intent);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorType) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    setViewEnableStatus(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> data, int errType) {
                progressDialog.dismiss();
                // On this error code the user is not shown a new captcha here. A dialog instead
                // sends them back to the earlier step.
                if (errType == 10004) {
                    //验证码失效
                    final NoticeDialog dialog = new NoticeDialog(context);
                    dialog.showInfo("", "验证码已失效，请返回重新获取", "返回去获取");
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Posts a ToggleItem on the app bus before closing this screen, so
                            // listeners on the previous screen can react.
                            MyApplication.getBus().post(new ToggleItem());
                            finish();
                        }
                    });
                } else {
                    // Any other rejection refreshes the captcha within the same session, clears
                    // the code that was typed, and unlocks the form for another attempt.
                    getAllowOpenImageVerify_v5(sessKey);
                    et_check.setText("");
                    setViewEnableStatus(true);
                }
            }
        });
    }
}
