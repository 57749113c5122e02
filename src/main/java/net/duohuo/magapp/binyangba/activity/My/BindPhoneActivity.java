/*
 * Lets a logged-in user bind or change the phone number on the account, or the email address when
 * accountType is not 0. Setup runs in two stages: initData binds views, reads intent extras and
 * calls AppSettingsManager.attach, and onBaseSettingReceived then sets up the country row, input
 * length, text watchers, image captcha and labels. The user flow is an optional image captcha,
 * then a code request that starts a 90-second countdown, then the bind request, which saves the
 * new value locally and finishes. Shared fields such as picCodeStatus, sessionKey and
 * countDownTimer connect the watchers, the button-state methods and the network callbacks. finish
 * reports the outcome on the bus when the screen was opened from a web view.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.event.DividerItem;
import app.jsevent.ToggleEvent;
import app.util.AccountValidator;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PublishPermissionHelper;
import app.network.ApiCallback;
import app.util.StatusListener;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.login.SelectCountryActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyCodeEntiry;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;

import retrofit2.Call;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, StatusListener {

    /**
     * Views injected by ButterKnife.bind in initData; none of them may be touched before that
     * call.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.edit_phone)
    public EditText edit_phone;
    @BindView(R.id.edit_check)
    public EditText edit_check;
    @BindView(R.id.img_check)
    public ImageView img_check;
    @BindView(R.id.ll_pic_code)
    public LinearLayout ll_pic_code;
    @BindView(R.id.ll_change_pic)
    public LinearLayout ll_change_pic;
    @BindView(R.id.edit_sms_code)
    public TextView edit_sms_code;
    @BindView(R.id.btn_send_sms)
    public Button btn_send_sms;
    @BindView(R.id.btn_bind)
    public Button btn_bind;
    @BindView(R.id.tv_national)
    public TextView tv_national;
    @BindView(R.id.ll_national)
    public LinearLayout ll_national;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.tv_phone_title)
    public TextView tv_phone_title;
    @BindView(R.id.ll_manager)
    public LinearLayout ll_manager;
    @BindView(R.id.divider_phone)
    public View divider_phone;
    @BindView(R.id.divider_national)
    public View divider_national;
    @BindView(R.id.divider_pic_code)
    public View divider_pic_code;
    @BindView(R.id.divider_sms_code)
    public View divider_sms_code;
    @BindView(R.id.tv_manager)
    public TextView tvManager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_verify_code)
    public TextView tvVerifyCode;


    /**
     * Phone number of the logged-in user, read when the settings arrive; empty makes bindAccount
     * use type 1 (first bind), otherwise type 3 (change).
     */
    public String currentPhone;
    /**
     * Non-null only while the 90-second resend countdown runs; updateSendButtonState treats it as
     * a lock and ignores every state change until onFinish clears it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created lazily by whichever send or bind method runs first, then reused for the email
     * requests.
     */
    public EmailRequest<SimpleReplyEntity> emailRequest;
    /**
     * Built once in initData; the request methods show it before sending and dismiss it in their
     * completion callbacks without a null check, so it must exist before any request runs.
     */
    public ProgressDialog progressDialog;

    /**
     * Captcha switch copied from the server's open flag: 1 requires an image code before a verify
     * code can be requested, 0 does not. With any other value the send button does nothing in
     * onClick.
     */
    public int picCodeStatus = 0;
    public EmailRequest<VerifyCodeEntiry> verifyCodeRequest;
    /**
     * Set from the webview_bind_phone extra; when true, finish posts a ToggleEvent carrying tag
     * and functionName.
     */
    public boolean fromWebView = false;
    public String tag, functionName;
    public boolean hasNational = false;
    /**
     * 0 until a bind succeeds, then 1; finish maps it to the ToggleEvent's selected flag. Each tap
     * on the bind button resets it to 0.
     */
    public int selectedState = 0;
    /**
     * True only when an ACTION_VIEW intent opened the screen as the root of its task; back then
     * calls goToMainTab instead of finish.
     */
    public boolean isRootTask = false;
    /**
     * Session key returned with the captcha. It starts empty, is sent with each captcha refresh
     * and verify-code request, and is replaced by every successful captcha response.
     */
    public String sessionKey = "";

    /**
     * 账号的类型
     * 0:手机  1:邮箱
     */
    public int accountType = 0;

    /**
     * 获取图形验证码和sessKey
     */
    public void getAllowImageCheck_v5(String sessKey) {
        // Fetches the captcha settings for the given session key. On success it stores
        // picCodeStatus and the new sessionKey and re-checks the bind button; when the captcha is
        // on, it shows the image and wires the refresh and input handlers. Both failure paths show
        // the loading view's error state, with a retry that calls this method again using the
        // current sessionKey field.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("sessKey", sessKey);
        ApiClient.create(UserAccountApi.class)
                .getImageVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errType) {
                        // Network or transport failure: the error view offers a retry.
                        loadingView.showFailedByCode(errType);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getAllowImageCheck_v5(sessionKey);
                            }
                        });
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> t, int errCode) {
                        // Business error: the server's ret code selects the failure message shown.
                        loadingView.showFailedByCode(t.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getAllowImageCheck_v5(sessionKey);
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> t) {
                        // A nonzero ret is ignored here, so the captcha row keeps its previous
                        // state.
                        if (t.getRet() == 0) {
                            picCodeStatus = t.getData().getOpen();
                            sessionKey = t.getData().getSessKey();
                            //拿到验证码和sessionKey之后表示更新了一轮session和验证码，需要恢复按钮的状态
                            updateBindButtonState();
                            //表示是否需要验证图片
                            if (picCodeStatus == 1) {
                                ll_pic_code.setVisibility(View.VISIBLE);
                                // The captcha arrives as a data URI, and removing the JPEG prefix
                                // leaves plain Base64. For example, "data:image/jpeg;base64,ABC"
                                // becomes "ABC", which is decoded to bytes and then to a bitmap.
                                String base64 = t.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                                byte[] imgBytes = Base64.decode(base64, Base64.DEFAULT);
                                img_check.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
                                ll_change_pic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Clearing the old answer first makes the captcha watcher
                                        // grey the send button, because a new image needs a new
                                        // answer.
                                        edit_check.setText("");
                                        getAllowImageCheck_v5(sessionKey);
                                    }
                                });
                                edit_check.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        // A captcha answer counts as complete at exactly five
                                        // characters after trimming. With a phone entered, for
                                        // example "ab3d9" plus a number, the send button is
                                        // highlighted (state 2); otherwise it is greyed (state 1).
                                        if (edit_check.getText().toString().trim().length() == 5 && !StringUtils.isEmpty(edit_phone.getText().toString())) {
                                            updateSendButtonState(2);
                                        } else {
                                            updateSendButtonState(1);
                                        }
                                        //设置绑定按钮的可点击状态
                                        updateBindButtonState();
                                    }
                                });
                            } else {
                                ll_pic_code.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        loadingView.hideAll();
                    }
                });
    }

    //初始化图形验证码
    public final void initImageCheck() {
        // Called from onBaseSettingReceived. The first fetch sends the empty initial sessionKey,
        // and the key in the reply is used from then on.
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new EmailRequest<>();
        }
        getAllowImageCheck_v5(sessionKey);
    }

    /**
     * 打开聊天窗口
     */
    public final void openManager() {
        // Ignores taps that AppUtils.isRapidClickDefault judges too close to the previous one.
        if (AppUtils.isRapidClickDefault()) return;
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The admin uid comes from app settings. A value of zero or less is treated as not yet
        // available, and only a toast is shown.
        int adminUid = AppSettingsManager.getInstance().getAdminUid();
        if (adminUid > 0) {
            Intent intent;
            intent = new Intent(context, ChatActivity.class);
            // ChatActivity receives the uid as a String, plus the admin's name and icon.
            intent.putExtra("uid", String.valueOf(adminUid));
            intent.putExtra("nickname", AppSettingsManager.getInstance().getAdminUsername());
            intent.putExtra("headimagename", AppSettingsManager.getInstance().getAdminIcon());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "数据初始化失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // When this screen is the root of a task opened by ACTION_VIEW, goToMainTab replaces the
        // plain finish.
        if (isRootTask) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onBaseSettingReceived(boolean success) {

        // Second setup stage. On success it reads the current phone, sets up the optional country
        // row, limits the phone length, attaches the watchers, requests the captcha and sets the
        // labels. updateAccountTypeViews must come after the country setup, because it overwrites
        // tv_phone_title with a prompt unless hasNational is already true.
        if (success) {
            currentPhone = UserSession.getInstance().getPhone();
            // Any positive open-national setting turns on the country row. tv_phone_title then
            // holds the dialing prefix, which validation and the account string read back.
            if (AppSettingsManager.getInstance().getOpenNational() > 0) {
                hasNational = true;
                ll_national.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv_national.setText(AppSettingsManager.getInstance().getDefaultNationalCountry());
                tv_phone_title.setText(AppSettingsManager.getInstance().getDefaultNationalPrefix());
                tv_national.setOnClickListener(this);
                divider_national.setVisibility(View.VISIBLE);
            } else {
                divider_national.setVisibility(View.GONE);
            }
            // For a phone account, limits the input length to the phone length for the default
            // prefix; onEvent replaces this filter when another country is picked.
            if (accountType == 0) {
                InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AppSettingsManager.getInstance().getDefaultNationalPrefix()))};
                edit_phone.setFilters(filters);
            }
            initTextWatchers();
            initImageCheck();
            updateAccountTypeViews();
        } else {
            // On failure, error code 9998 is shown; tapping it calls attach again to request the
            // settings once more.
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettingsManager.getInstance().attach(BindPhoneActivity.this);
                    }
                });
            }
        }
    }

    @Override
    @OnClick({R.id.btn_send_sms, R.id.btn_bind, R.id.btn_finish, R.id.ll_manager, R.id.tv_national})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_sms:
                // An empty field stops here, before any captcha or format check.
                if (TextUtils.isEmpty(edit_phone.getText())) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送短信验证码
                if (picCodeStatus == 1) {
                    //获取图形验证码状态,判断图形验证框和验证码是否为空
                    if (TextUtils.isEmpty(edit_check.getText().toString())) {
                        Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With the captcha on, only emptiness is checked here; the five-character rule
                    // affects only the button colour.
                    sendSmsCodeWithImage();
                } else if (picCodeStatus == 0) {
                    sendSmsCode();
                }
                break;
            case R.id.btn_bind:
                // Reset so that a failed or abandoned attempt reports unselected in finish; both
                // success paths set it to 1.
                selectedState = 0;
                bindAccount();
                break;
            case R.id.btn_finish:
                // Routed through onBackPressed so the root-task rule also applies to the finish
                // button.
                onBackPressed();
                break;
            case R.id.tv_national:
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.ll_manager:
                openManager();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus joined in initData, and stops a running countdown so its ticks
        // no longer touch the views.
        MyApplication.getBus().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Bus event from SelectCountryActivity. Updates the shown country, the prefix used in
     * validation and account strings, and, for a phone account, the length limit for that prefix.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tv_national.setText(countryDetailEntity.getCountry());
            String phoneTitle = countryDetailEntity.getMobile_prefix();
            tv_phone_title.setText(phoneTitle);
            if (accountType == 0) {
                // For example, picking a country whose prefix AccountValidator maps to length 10
                // replaces the previous filter with a 10-character limit. Email accounts never get
                // a length filter.
                InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(countryDetailEntity.getMobile_prefix()))};
                edit_phone.setFilters(filters);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean selected) {
        // Colours the divider under whichever of the three inputs gains or loses focus; all other
        // views are ignored.
        switch (view.getId()) {
            case R.id.edit_phone:
                if (selected) {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_phone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.edit_check:
                if (selected) {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_pic_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.edit_sms_code:
                if (selected) {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    divider_sms_code.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recovers from the login or settings error state. Once a login exists, for example after
        // returning from LoginActivity, loading is shown again and the settings are requested
        // again.
        if (loadingView != null && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
            loadingView.showLoadingWithTitle(false);
            AppSettingsManager.getInstance().attach(BindPhoneActivity.this);
        }
    }

    /**
     * Connects the phone and code inputs to the two button-state methods and the focus dividers,
     * then greys the send button.
     */
    public final void initTextWatchers() {
        //输入框变化后处理发送验证码按钮的状态
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Every phone edit re-checks both buttons; the send button's highlight rule depends on
            // whether the captcha is on.
            @Override
            public void afterTextChanged(Editable s) {
                //刷新绑定的点击状态
                updateBindButtonState();
                if (picCodeStatus == 0) {
                    //不需要图片验证码的情况下处理
                    if (!StringUtils.isEmpty(s.toString())) {
                        updateSendButtonState(2);
                    } else {
                        updateSendButtonState(1);
                    }
                } else {
                    //手机号不为空且图形验证码为5位时高亮发送按钮
                    if (!StringUtils.isEmpty(s.toString()) && edit_check.getText().toString().length() == 5) {
                        updateSendButtonState(2);
                    } else {
                        updateSendButtonState(1);
                    }
                }
            }
        });
        edit_sms_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButtonState();
            }
        });
        ll_manager.setOnClickListener(this);
        //输入框焦点变化时切换分割线颜色
        edit_phone.setOnFocusChangeListener(this);
        edit_check.setOnFocusChangeListener(this);
        edit_sms_code.setOnFocusChangeListener(this);
        // Initial state is grey but clickable, unless a countdown is already running.
        updateSendButtonState(1);
    }

    /**
     * 创建短信邮箱验证码，不携带图形验证码
     */
    public final void sendSmsCode() {
        // Requests a verify code when no image captcha is required. The account is validated
        // against the shown prefix when openNational is exactly 1, otherwise against
        // AccountValidator.chinaCallingCode. A phone goes through sendVerifyCodeRequest with type
        // 4, and an email goes through emailRequest.verifyEmailCode with the same type.
        String intelPhone;
        String intelCode = tv_phone_title.getText().toString();
        // Sent as the code parameter; on this path it is whatever the hidden captcha box holds.
        String code = edit_check.getText().toString();
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            // A phone account is sent as "prefix phone", e.g. "+86 13800000000"; an email is sent bare.
            intelPhone = edit_phone.getText().toString().trim();
            if (accountType == 0) {
                intelPhone = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            }
            // Validation checks the bare input, not the prefixed string that is sent.
            if (!AccountValidator.isValidAccount(intelCode, edit_phone.getText().toString())) {
                if (accountType == 0) {
                    Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {
            intelPhone = edit_phone.getText().toString().trim();
            if (!AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, intelPhone)) {
                if (accountType == 0) {
                    Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (emailRequest == null) {
            emailRequest = new EmailRequest<>();
        }
        if (accountType == 0) {
            sendVerifyCodeRequest(intelPhone, code, 4, false);
        } else {
            emailRequest.verifyEmailCode(
                    4, intelPhone, code
                    , new ApiCallback<SimpleReplyEntity>() {

                        @Override
                        public void onSuccess(SimpleReplyEntity result) {
                            super.onSuccess(result);
                            // Ret 0 starts the 90-second countdown (state 3). Ret 1009 leaves the
                            // button unchanged, and any other error re-highlights it so the user
                            // can retry.
                            if (result.getRet() == 0) {
                                updateSendButtonState(3);
                            } else {
                                String msg = "" + result.getText();
                                switch (result.getRet()) {
                                    case 1009:
                                        break;
                                    default:
                                        updateSendButtonState(2);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            progressDialog.show();
                        }
                    });
        }
    }

    /**
     * 创建短信邮箱验证码，携带图形验证码
     */
    public final void sendSmsCodeWithImage() {
        // Same validation and routing as sendSmsCode, but the phone request is flagged as carrying
        // a captcha. For email, any failing reply other than 1009 fetches a new captcha and
        // session key.
        String intelPhone = edit_phone.getText().toString().trim();
        String intelCode = tv_phone_title.getText().toString();
        String code = edit_check.getText().toString();
        if (AppSettingsManager.getInstance().getOpenNational() == 1) {
            if (accountType == 0) {
                // Only phone accounts get the prefix; for example, "+1" and "5551234567" become
                // "+1 5551234567".
                intelPhone = tv_phone_title.getText().toString().trim() + " " + edit_phone.getText().toString().trim();
            }
            //判断手机号是否规范
            if (!AccountValidator.isValidAccount(intelCode, edit_phone.getText().toString())) {
                if (accountType == 0) {
                    Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {
            intelPhone = edit_phone.getText().toString().trim();
            //判断手机号是否规范
            if (!AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, intelPhone)) {
                if (accountType == 0) {
                    Toast.makeText(context, getResources().getString(R.string.mobile_num_no_full), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.mail_num_no_full), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        if (emailRequest == null) {
            emailRequest = new EmailRequest<>();
        }
        if (accountType == 0) {
            sendVerifyCodeRequest(intelPhone, code, 4, true);
        } else {
            emailRequest.verifyEmailCode(
                    4, intelPhone, code
                    , new ApiCallback<SimpleReplyEntity>() {

                        @Override
                        public void onSuccess(SimpleReplyEntity result) {
                            super.onSuccess(result);
                            if (result.getRet() == 0) {
                                updateSendButtonState(3);
                            } else {
                                //对错误码进行处理
                                String msg = "" + result.getText();
                                switch (result.getRet()) {
                                    case 1009:
                                        break;
                                    default:
                                        //刷新session和图形验证码
                                        getAllowImageCheck_v5(sessionKey);
                                        updateSendButtonState(2);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(Request request, Exception ex, int errType) {
                            // Only logs the failure; the send button state is not changed here.
                            Logger.log("Error.Response", "请求失败");
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            progressDialog.show();
                        }
                    });
        }
    }


    /**
     * 切换绑定邮箱的UI类型
     */
    public final void updateAccountTypeViews() {
        // Switches labels, hint and keyboard between phone (accountType 0) and email. For phones
        // with a country row, tv_phone_title keeps the dialing prefix; otherwise it becomes a
        // prompt. For email it always becomes a prompt.
        if (accountType == 0) {
            tvTitle.setText(String.format("绑定%s", getString(R.string.verify_phone)));
            if (!hasNational) {
                tv_phone_title.setText(String.format("请输入%s", getString(R.string.verify_phone)));
            }
            tvVerifyCode.setText(String.format("%s验证码", getString(R.string.sms)));
            tvManager.setText(R.string.phone_can_not_receive_code);
            edit_phone.setHint("请输入手机号码");
            edit_phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        } else {
            tvTitle.setText(String.format("绑定%s", getString(R.string.verify_mail)));
            tv_phone_title.setText(String.format("请输入%s", getString(R.string.verify_mail)));
            tvVerifyCode.setText(String.format("%s验证码", getString(R.string.verify_mail)));
            // Reuses the phone wording, replacing 手机 with the email word from resources.
            tvManager.setText(getString(R.string.phone_can_not_receive_code).replace("手机", getString(R.string.verify_mail)));
            edit_phone.setHint(String.format("请输入%s", getString(R.string.verify_mail)));
            // Email gets the email keyboard; it has no length filter, because
            // onBaseSettingReceived and onEvent set one only for phone accounts.
            edit_phone.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }


    /**
     * 绑定操作
     */
    public final void bindAccount() {
        // A logged-out user is sent to LoginActivity before any input is checked.
        if (!UserSession.getInstance().isLoggedIn()) {
            //跳转到登录页面
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        String phone = edit_phone.getText().toString();
        String national = tv_national.getText().toString();
        String nationalTitle = tv_phone_title.getText().toString();
        String smscode = edit_sms_code.getText().toString();
        int type;
        // Type 1 binds a first number and type 3 replaces the current one, as documented on
        // bindPhone; the same type is passed to the email request.
        if (TextUtils.isEmpty(currentPhone)) {
            //表示是绑定操作
            type = 1;
        } else {
            type = 3;
        }

        // Checks run in order and stop at the first problem: empty account, then format for the
        // shown prefix (or the China code without a country row), then empty code.
        if (StringUtils.isEmpty(phone.trim())) {
            Toast.makeText(context, R.string.input_phone, Toast.LENGTH_SHORT).show();
            return;
        } else if (hasNational && !AccountValidator.isValidAccount(nationalTitle, phone)) {
            if (accountType == 0) {
                Toast.makeText(context, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.mail_num_no_full, Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (!hasNational && !AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, phone)) {
            if (accountType == 0) {
                Toast.makeText(context, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.mail_num_no_full, Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (StringUtils.isEmpty(smscode)) {
            Toast.makeText(context, R.string.input_sms_code, Toast.LENGTH_SHORT).show();
            return;
        }

        if (emailRequest == null) {
            emailRequest = new EmailRequest<>();
        }
        String account;
        // Only phone accounts in country mode send "prefix phone"; bindPhone also saves this
        // string as the user's phone.
        if (hasNational && accountType == 0) {
            account = nationalTitle + " " + phone;
        } else {
            account = phone;
        }

        if (accountType == 0) {
            bindPhone(smscode, type, account, national, nationalTitle);
        } else {
            emailRequest.sendEmailVerifyCode(type, account,
                    smscode, new ApiCallback<SimpleReplyEntity>() {
                        @Override
                        public void onBefore(Request request) {
                            super.onBefore(request);
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(SimpleReplyEntity result) {
                            super.onSuccess(result);
                            // On ret 0, the email is saved to the local user record,
                            // AppSettingsManager.logout runs, a DividerItem is posted, and result
                            // code 109 is set before finishing. A nonzero ret leaves the screen
                            // open.
                            if (result.getRet() == 0) {
                                UserDataEntity currentUser = UserSession.getInstance().loadUser();
                                currentUser.setEmail("" + phone);
                                DaoManager.getInstance().updateUser(currentUser);
                                AppSettingsManager.getInstance().logout();
                                MyApplication.getBus().post(new DividerItem());
                                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                                selectedState = 1;
                                setResult(109);
                                finish();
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
     * 设置绑定按钮的可点击状态，必填项有：
     * 手机号
     * 短信验证码
     * (如有)图形验证码
     */
    public final void updateBindButtonState() {
        // Enabled and clickable are always set together. For example, with phone and code filled
        // and the captcha on but its box blank, the button stays disabled.
        if (!TextUtils.isEmpty(edit_phone.getText())
                && !TextUtils.isEmpty(edit_sms_code.getText())) {
            if (picCodeStatus == 1) {
                //图形验证码必输
                if (!TextUtils.isEmpty(edit_check.getText().toString().trim())) {
                    btn_bind.setClickable(true);
                    btn_bind.setEnabled(true);
                } else {
                    btn_bind.setEnabled(false);
                    btn_bind.setClickable(false);
                }
            } else {
                btn_bind.setEnabled(true);
                btn_bind.setClickable(true);
            }
        } else {
            btn_bind.setEnabled(false);
            btn_bind.setClickable(false);
        }
    }

    public final void startCountDown() {
        // Counts down 90 seconds in one-second ticks. The label shows whole seconds by integer
        // division; for example, 45,700 ms left reads "45秒后重获".
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_send_sms.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before the state call, because updateSendButtonState ignores every call
                // while countDownTimer is set; otherwise the button would stay unclickable.
                countDownTimer = null;
                updateSendButtonState(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * 重置发送按钮状态，倒计时进行中时不处理
     *
     * @param state 1 灰色样式 2 高亮样式 3 开始倒计时
     */
    public final void updateSendButtonState(int state) {
        // States 1 and 2 both leave the button clickable and differ only in colour; only state 3
        // blocks it. Because state 3 sets countDownTimer through startCountDown, later calls from
        // watchers or failures are ignored until the countdown finishes.
        if (countDownTimer == null) {
            switch (state) {
                case 1:
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    btn_send_sms.setText("获取验证码");
                    break;
                case 2:
                    btn_send_sms.setClickable(true);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_507daf));
                    btn_send_sms.setText("获取验证码");
                    break;
                case 3:
                    //触发了倒计时
                    btn_send_sms.setClickable(false);
                    btn_send_sms.setTextColor(getResources().getColor(R.color.color_666666));
                    // Shows the full 90 seconds until the first tick replaces the text.
                    btn_send_sms.setText(String.format("%d秒后重获", 90));
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First setup stage: binds views, registers on the event bus so onEvent can receive
        // country picks, and reads the verify mode into accountType before anything uses it.
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        accountType = PublishPermissionHelper.getUserVerifyMode();
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlideBack();
        // Intent extras used by finish for the web-view report.
        fromWebView = getIntent().getBooleanExtra("webview_bind_phone", false);
        functionName = getIntent().getStringExtra("functionName");
        tag = getIntent().getStringExtra("tag");
        // Created here because every request method shows it without a null check.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.sending));
        }

        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
            // Without a login, setup stops here with error 1122, whose tap opens LoginActivity;
            // onResume restarts setup once a login exists.
            if (!UserSession.getInstance().isLoggedIn()) {
                loadingView.showFailedByCode(1122);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BindPhoneActivity.this.context,
                                LoginActivity.class);
                        BindPhoneActivity.this.startActivity(intent);
                    }
                });
                return;
            }
        }

        // Only ACTION_VIEW launches can set isRootTask; other launches leave it false.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                isRootTask = true;
            } else {
                isRootTask = false;
            }
        }

        // Requests the base settings; setup continues in onBaseSettingReceived, and every retry
        // path repeats this call.
        AppSettingsManager.getInstance().attach(this);

    }

    /**
     * Sends the verify-code request for a phone account with the captcha answer and the current
     * sessionKey. The parameter named accountType shadows the field and is sent as type; both
     * callers pass 4. Any error other than 1009 re-highlights the send button, and when
     * isSmsWithImg is true it also fetches a new captcha and clears the old answer. Ret 0 starts
     * the countdown.
     */
    public final void sendVerifyCodeRequest(String phone, String captcha, int accountType, boolean isSmsWithImg) {
        progressDialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phone);
        params.put("code", captcha);
        params.put("type", accountType);
        params.put("sessKey", sessionKey);
        // The request is asynchronous; the dialog shown above stays up until onAfter dismisses it.
        ApiClient.create(UserAccountApi.class)
                .sendVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> t, int errCode) {
                        String msg = "" + t.getText();
                        switch (errCode) {
                            case 1009:
                                break;
                            default:
                                if (isSmsWithImg) {
                                    //刷新session和图形验证码
                                    getAllowImageCheck_v5(sessionKey);
                                    // Clearing the answer makes the captcha watcher grey the
                                    // button, but the state 2 call that follows highlights it
                                    // again.
                                    edit_check.setText("");
                                }
                                updateSendButtonState(2);
                                break;
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<String> t) {
                        if (t.getRet() == 0) {
                            updateSendButtonState(3);
                        }
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void initViews() {

    }

    /**
     * 绑定手机
     *
     * @param smscode
     * @param type             1|3 1 是绑定手机 3 是换绑手机
     * @param phone
     * @param national
     * @param nationalKeywords
     */
    public final void bindPhone(String smscode, int type, String phone, String national, String nationalKeywords) {
        // Posts the code, type and account string to the change-mobile API; only a success with
        // ret 0 changes anything.
        progressDialog.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", smscode);
        params.put("type", type);
        params.put("phone", phone);
        ApiClient.create(UserAccountApi.class)
                .changeMobile(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> t, int errCode) {

                    }

                    @Override
                    public void onSuc(BaseEntity<String> t) {
                        if (t.getRet() == 0) {
                            UserDataEntity currentUser = UserSession.getInstance().loadUser();
                            // The saved phone is the same string that was sent, so in country mode
                            // it includes the prefix and a space.
                            currentUser.setPhone("" + phone);
                            // Without a country row, the stored country and calling code are
                            // blanked, so no earlier country stays with the new number.
                            if (hasNational) {
                                currentUser.setCountry("" + national);
                                currentUser.setIntelcode("" + nationalKeywords);
                            } else {
                                currentUser.setCountry("");
                                currentUser.setIntelcode("");
                            }
                            DaoManager.getInstance().updateUser(currentUser);
                            // After logout, a DividerItem is posted, and result code 109 plus
                            // selectedState 1 are set before finish, so both the caller and a web
                            // view see success.
                            AppSettingsManager.getInstance().logout();
                            MyApplication.getBus().post(new DividerItem());
                            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                            selectedState = 1;
                            setResult(109);
                            finish();
                        }
                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void finish() {
        // Overridden so every way of closing, including back and a successful bind, reports to the
        // web view when fromWebView is set.
        super.finish();
        Logger.log("BindPhoneActivity", "finish");
        if (fromWebView) {
            ToggleEvent toggleEvent = new ToggleEvent(tag);
            // selectedState 1 maps to selected and 0 to unselected. The label is functionName, and
            // the string concatenation turns a missing extra into "null".
            if (selectedState == 1) {
                toggleEvent.setSelected(true);
            } else if (selectedState == 0) {
                toggleEvent.setSelected(false);
            }
            toggleEvent.setLabel("" + functionName);
            MyApplication.getBus().post(toggleEvent);
        }
    }
}
