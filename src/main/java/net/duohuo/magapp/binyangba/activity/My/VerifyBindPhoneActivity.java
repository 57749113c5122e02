/*
 * Runs the screen where a logged-in user proves they own their current phone number or email
 * before rebinding it. initData reads bindMode, looks up the views, wires the listeners and then
 * branches. Phone mode asks the server which verification path applies. Email mode loads a picture
 * captcha right away. The captcha response supplies sessKey, which later send-code requests reuse.
 * The shared fields picCodeState, verifyType and countDownTimer decide when the send and next
 * buttons respond. Sending a code starts a 90-second resend countdown, and a successful phone
 * check hands off to the bind-phone flow and closes this screen.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.network.ApiCallback;
import app.api.AccountRequest;
import app.api.EmailRequest;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;
import app.util.ViewUtils;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyCodeEntiry;
import net.duohuo.magapp.binyangba.entity.login.VerifyMyPhoneTypeEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.FullLineTextView;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * The activity is itself the click and focus listener, so onClick and onFocusChange each switch on
 * the view id to tell the buttons and fields apart.
 */
public class VerifyBindPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public Toolbar toolbar;
    public VariableStateButton nextButton;
    public Button sendSmsButton;
    public TextView phoneText, nationalText, phoneTitleText;
    public FullLineTextView phoneHintText;
    public ImageView picCodeImage;
    public EditText picCodeEdit, smsCodeEdit;
    public LinearLayout changePicLayout, managerLayout, picCodeLayout,
            nationalLayout, smsCodeLayout;
    public View lineView, nationalDivider, picCodeDivider, smsCodeDivider;
    public TextView titleText, managerText, smsCodeText;
    /**
     * Holds 1 when the latest captcha response reports the captcha as open and 0 otherwise.
     * updateNextButton and the send-code click both check it before requiring a captcha answer.
     */
    public int picCodeState = 0;
    /**
     * Set from the verify-type response before any branching. onClick demands a non-empty SMS code
     * only when this is 0.
     */
    public int verifyType = 0;
    public EmailRequest<VerifyCodeEntiry> picCodeRequest;
    public AccountRequest<BaseResultEntity> smsRequest;

    public int bindMode = 0;//绑定方式： 0: 手机  1:邮箱
    public EmailRequest<VerifyMyPhoneTypeEntity> phoneTypeRequest;
    /**
     * Built in findViews from the masked phone, captcha and SMS rows. showChangedPhoneHint hides
     * all of them together.
     */
    public View[] hideViews;
    /**
     * Non-null only while a resend countdown runs. updateSmsButton ignores every status change in
     * that window.
     */
    public CountDownTimer countDownTimer;
    /**
     * Empty until the first captcha response arrives, then replaced with the server's key on each
     * success. Retries and sendSms read it at call time.
     */
    public String sessKey = "";
    public ProgressDialog progressDialog;
    public InputMethodManager softKeyboardManager;//软键盘管理类
    public TextView phoneInputText;//需要输入的手机号


    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * 获取图形验证码
     */
    public void getAllowImageCheck_v5(final String sessKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessKey", sessKey);

        ApiClient.create(UserAccountApi.class)
                .getImageVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
                    @Override
                    public void onAfter() {
                        // Runs after every outcome, so the loading overlay is cleared whether the
                        // request succeeded or failed.
                        loadingView.hideAll();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int statusCode) {
                        if (loadingView != null) {
                            loadingView.showFailedByCode(statusCode);
                            // The retry reads the field at click time, so it uses whatever key the
                            // latest response stored, not the argument of this call.
                            loadingView.setOnFailedClickListener(v ->
                                    getAllowImageCheck_v5(VerifyBindPhoneActivity.this.sessKey));
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> resultEntity, int ret) {
                        if (loadingView != null) {
                            loadingView.showFailedWithTopOffset(false, resultEntity.getRet());
                            loadingView.setOnFailedClickListener(v ->
                                    getAllowImageCheck_v5(VerifyBindPhoneActivity.this.sessKey));
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<ImgVerifyCodeEntity> result) {
                        if (result.getRet() == 0) {
                            if (loadingView != null) {
                                loadingView.hideAll();
                            }
                            if (result.getData() != null) {
                                // From here on sendSms, captcha refreshes and retries all send
                                // this server-issued key.
                                VerifyBindPhoneActivity.this.sessKey = result.getData().getSessKey();
                                picCodeState = result.getData().getOpen();
                                // Runs before the image is handled so the next button reflects the
                                // new picCodeState straight away.
                                updateNextButton();
                                if (picCodeState == 1) {//开启为1，没开启为0
                                    String base64String = result.getData().getCaptcha();
                                    // Only this exact JPEG data-URI prefix is stripped. Whatever
                                    // remains is handed to Base64.decode and then BitmapFactory.
                                    String base64Data = base64String.replace("data:image/jpeg;base64,", "");
                                    byte[] decodedString = Base64.decode(base64Data, Base64.DEFAULT);
                                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
                                            decodedString.length);
                                    picCodeImage.setImageBitmap(decodedByte);
                                    // Status 1 is the grey but clickable "get code" state, used
                                    // until a full captcha answer is typed.
                                    updateSmsButton(1);
                                    picCodeEdit.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                                                      int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {
                                            updateNextButton();
                                            // Exactly five trimmed characters switch the button to
                                            // blue status 2. Any other length, such as four or
                                            // six, returns it to grey status 1. Both states stay
                                            // clickable, and neither applies while a countdown
                                            // runs.
                                            if (editable.toString().trim().length() == 5) {
                                                updateSmsButton(2);
                                            } else {
                                                updateSmsButton(1);
                                            }
                                        }
                                    });
                                } else {
                                    // With the captcha closed the row is hidden. picCodeState 0
                                    // then lets the send and next checks skip the captcha answer.
                                    picCodeLayout.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String smsCode = smsCodeEdit.getText().toString();
                String phone = phoneInputText.getText().toString();
                // When national prefixes are enabled, the prefix label and the typed number are
                // joined with a space. For example, "+86" and "13800000000" become "+86
                // 13800000000" before they are sent as the phone parameter.
                if (AppSettingsManager.getInstance().getOpenNational() > 0) {
                    phone = phoneTitleText.getText().toString() + " " + phone;
                }
                // Only verifyType 0 blocks on an empty SMS code. Other types, such as 1 where the
                // user types their full number, go straight to verifyCode.
                if (verifyType == 0) {
                    if (TextUtils.isEmpty(smsCode)) {
                        Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                verifyCode(smsCode, phone);

                break;
            case R.id.btn_send_sms:
                String code = picCodeEdit.getText().toString();
                // A captcha answer is required only while the captcha is open. Otherwise an empty
                // string is passed on to sendSms.
                if (picCodeState == 1) {
                    if (StringUtils.isEmpty(code)) {
                        Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                sendSms(code);
                break;
            case R.id.ll_change_pic:
                // Fetches a fresh image for the current session and clears the old answer, because
                // that answer no longer matches.
                getAllowImageCheck_v5(sessKey);
                picCodeEdit.setText("");
                break;
            case R.id.ll_manager:
                // Drops rapid repeated taps so the chat screen is not opened twice.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                int adminUid = AppSettingsManager.getInstance().getAdminUid();
                // The chat with the admin opens only when a positive admin uid is configured.
                // Otherwise the tap does nothing.
                if (adminUid > 0) {
                    Intent intent = new Intent(AppContext.getContext(), ChatActivity.class);
                    intent.putExtra("uid", String.valueOf(adminUid));
                    intent.putExtra("nickname", AppSettingsManager.getInstance().getAdminUsername());
                    intent.putExtra("headimagename", AppSettingsManager.getInstance().getAdminIcon());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pic_code:
                if (hasFocus) {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    picCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_sms_code:
                if (hasFocus) {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    smsCodeDivider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Next is enabled only when the SMS field has text and, while the captcha is open, the trimmed
     * captcha answer is also non-empty. The SMS field is checked without trimming. It runs on
     * every SMS edit, on every captcha edit, and after each captcha response.
     */
    public final void updateNextButton() {
        if (TextUtils.isEmpty(smsCodeEdit.getText())) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
        } else {
            if (picCodeState == 1) {
                if (!TextUtils.isEmpty(picCodeEdit.getText().toString().trim())) {
                    nextButton.setClickable(true);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setClickable(false);
                }
            } else {
                nextButton.setEnabled(true);
                nextButton.setClickable(true);
            }
        }
    }

    public final void startCountDown() {
        // Counts down 90 seconds in one-second ticks. The label shows whole seconds left, so
        // 45,500 ms remaining reads "45秒后重获".
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsButton.setText(String.format(Locale.CHINA, "%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The field must be cleared first because updateSmsButton ignores every call while
                // the timer is non-null. Clearing it lets status 2 re-enable the button.
                countDownTimer = null;
                updateSmsButton(2);
            }
        };
        countDownTimer.start();
    }


    //绑定邮箱逻辑
    public final void showEmailVerify() {
        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        phoneText.setText(AppUtils.maskEmail(userDataEntity.getEmail()));
        titleText.setText(String.format("验证绑定%s", getString(R.string.verify_mail)));
        phoneTitleText.setText(R.string.verify_mail);
        managerText.setText(getString(R.string.phone_can_not_receive_code)
                .replace("手机", getString(R.string.verify_mail)));
        smsCodeText.setText(String.format("%s验证码", getString(R.string.verify_mail)));
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        picCodeEdit.setOnFocusChangeListener(this);
        smsCodeEdit.setOnFocusChangeListener(this);
        toolbar.setOnTouchListener(hideKeyboardListener);//隐藏键盘
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
            }
        });
    }

    /**
     * In phone mode it shows the masked number and asks the server which verification applies. In
     * email mode it sets up the email labels and loads the captcha directly. Any other bindMode
     * only resets the toolbar insets.
     */
    public final void initByMode() {
        toolbar.setContentInsetsAbsolute(0, 0);
        if (bindMode == 0) {//绑定手机逻辑
            showPhoneInfo();
            loadPhoneType();
        } else if (bindMode == 1) {//绑定邮箱逻辑
            showEmailVerify();
            loadImageCode();//加载图片验证码
        }
    }

    /**
     * The hideViews array is assembled last because it needs the views looked up just above it.
     */
    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        nextButton = findViewById(R.id.btn_next);
        sendSmsButton = findViewById(R.id.btn_send_sms);
        phoneText = findViewById(R.id.tv_phone);
        phoneInputText = findViewById(R.id.et_phone);
        phoneHintText = findViewById(R.id.tv_input_phone_hint);
        picCodeImage = findViewById(R.id.iv_pic_code);
        picCodeEdit = findViewById(R.id.et_pic_code);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        changePicLayout = findViewById(R.id.ll_change_pic);
        managerLayout = findViewById(R.id.ll_manager);
        picCodeLayout = findViewById(R.id.ll_pic_code);
        nationalLayout = findViewById(R.id.ll_national);
        nationalText = findViewById(R.id.tv_national);
        phoneTitleText = findViewById(R.id.tv_phone_title);
        lineView = findViewById(R.id.line);
        nationalDivider = findViewById(R.id.divider_national);
        picCodeDivider = findViewById(R.id.divider_pic_code);
        smsCodeDivider = findViewById(R.id.divider_sms_code);
        titleText = findViewById(R.id.tv_title);
        smsCodeLayout = findViewById(R.id.ll_sms_code);
        smsCodeText = findViewById(R.id.tv_sms_code);
        managerText = findViewById(R.id.tv_manager);
        hideViews = new View[]{phoneText, picCodeLayout, picCodeDivider, smsCodeLayout, smsCodeDivider};
    }

    /**
     * Shows the masked bound phone number. The country row appears only when national prefixes are
     * enabled.
     */
    public final void showPhoneInfo() {
        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        int isOpenNational = AppSettingsManager.getInstance().getOpenNational();
        phoneText.setText(AppUtils.maskPhoneNumber(userDataEntity.getPhone()));
        if (isOpenNational > 0) {
            showNationalInfo();
        }
    }

    /**
     * Shows the loading overlay, then requests a captcha with the current sessKey, which is empty
     * on the first load.
     */
    public final void loadImageCode() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (picCodeRequest == null) {
            picCodeRequest = new EmailRequest<>();
        }
        getAllowImageCheck_v5(sessKey);
    }

    /**
     * Creates the request holder once, then asks the server for the verification type.
     */
    public final void loadPhoneType() {
        if (phoneTypeRequest == null) {
            phoneTypeRequest = new EmailRequest<>();
        }
        fetchVerifyType();
    }

    /**
     * Falls back to the app's default country and prefix when there is no user or the user has no
     * country. Otherwise it shows the user's own country and intel code. phoneTitleText then holds
     * the prefix that onClick puts in front of the number.
     */
    public final void showNationalInfo() {
        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        String defaultNationalCountry = AppSettingsManager.getInstance().getDefaultNationalCountry();
        String defaultNationalPrefix = AppSettingsManager.getInstance().getDefaultNationalPrefix();
        nationalLayout.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        nationalDivider.setVisibility(View.VISIBLE);
        if (userDataEntity == null || TextUtils.isEmpty(userDataEntity.getCountry())) {
            nationalText.setText(defaultNationalCountry);
            phoneTitleText.setText(defaultNationalPrefix);
        } else {
            nationalText.setText(userDataEntity.getCountry());
            phoneTitleText.setText(userDataEntity.getIntelcode());
        }
    }

    /**
     * description: 更换手机号提示
     */
    public final void showChangedPhoneHint() {
        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        phoneInputText.setVisibility(View.VISIBLE);
        phoneHintText.setVisibility(View.VISIBLE);
        phoneHintText.setMText(String.format("更换新号码前，请输入你的原手机号%s的完整号码以验证身份", AppUtils.maskPhoneNumber(userDataEntity.getPhone())));
        managerText.setText("忘记手机号？请联系");
        ViewUtils.setVisibility(hideViews, View.GONE);
    }

    /**
     * Delegates to loadImageCode, which shows the loading overlay and requests a captcha.
     */
    public final void reloadImageCode() {
        loadImageCode();
    }

    /**
     * Finishes after starting the bind screen, so back from it does not return here.
     */
    public final void openBindPhone() {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Calls one of two endpoints depending on the "comeType" extra. Type 0 loads the captcha, 1
     * asks for the full original number, 2 skips straight to binding, and unknown types fall back
     * to the captcha. Ret 1 closes the screen, and network failures show the failure view.
     */
    public final void fetchVerifyType() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        String comeType = getIntent().getStringExtra("comeType");
        // Intents without the extra, or with any other value, take the getVerifyPhoneTypeInfo
        // branch below. In this branch type 3 has no case, so it loads the captcha instead of
        // opening OneClickVerifyPhoneActivity.
        if (comeType != null && "oneClick".equals(comeType + "")) {
            ApiClient.create(UserAccountApi.class)
                    .getVerifyPhoneType(0)
                    .enqueue(new QfCallback<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>>() {
                        @Override
                        public void onAfter() {
                        }

                        @Override
                        public void onFail(Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> call, Throwable t, int statusCode) {
                            loadingView.showFailedByCode(statusCode);
                        }

                        @Override
                        public void onOtherRet(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> resultEntity, int ret) {
                            // Only ret 1 closes the screen. Other non-zero rets change nothing, so
                            // the loading overlay stays up.
                            if (resultEntity.getRet() == 1) {
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onSuc(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> result) {
                            if (result.getRet() == 0) {
                                int type = result.getData().getType();
                                verifyType = type;
                                switch (type) {
                                    case 0:
                                        reloadImageCode();
                                        break;
                                    case 1:
                                        loadingView.hideAll();
                                        showChangedPhoneHint();
                                        break;
                                    case 2:
                                        openBindPhone();
                                        break;
                                    default:
                                        reloadImageCode();
                                        break;
                                }
                            }
                        }
                    });

        } else {
            ApiClient.create(UserAccountApi.class)
                    .getVerifyPhoneTypeInfo()
                    .enqueue(new QfCallback<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>>() {
                        @Override
                        public void onAfter() {
                        }

                        @Override
                        public void onFail(Call<BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData>> call, Throwable t, int statusCode) {
                            loadingView.showFailedByCode(statusCode);
                        }

                        @Override
                        public void onOtherRet(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> resultEntity, int ret) {
                            if (resultEntity.getRet() == 1) {
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onSuc(BaseEntity<VerifyMyPhoneTypeEntity.VerifyMyPhoneTypeData> result) {
                            if (result.getRet() == 0) {
                                // Stored before the switch so a later tap on next knows whether an
                                // SMS code is mandatory.
                                int type = result.getData().getType();
                                verifyType = type;
                                switch (type) {
                                    case 0:
                                        reloadImageCode();
                                        break;
                                    case 1:
                                        loadingView.hideAll();
                                        showChangedPhoneHint();
                                        break;
                                    case 2:
                                        openBindPhone();
                                        break;
                                    case 3:
                                        // Type 3 exists only in this branch. It opens one-click
                                        // verification when PhoneVerifyNavigator allows it and
                                        // falls back to the captcha otherwise.
                                        if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                                            Intent intent = new Intent(context, OneClickVerifyPhoneActivity.class);
                                            // Passes "verify_phone_changebind" so the one-click
                                            // screen knows it was opened for change-bind
                                            // verification. finish() then removes this screen from
                                            // the back stack.
                                            intent.putExtra("comeType", "verify_phone_changebind");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            reloadImageCode();
                                        }
                                        break;
                                    default:
                                        reloadImageCode();
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows a progress dialog, then sends the code. Phone mode calls sendMyVerifyCode with the
     * captcha answer, sessKey and 8. Email mode calls smsRequest.bindPhoneCode with 4. On success
     * it clears the SMS field and starts the countdown through status 3. On a rejected send it
     * loads a new captcha and clears the old answer.
     */
    public final void sendSms(String pictureCode) {
        if (smsRequest == null) {
            smsRequest = new AccountRequest<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("发送中...");
        progressDialog.show();

        ApiCallback mCallback = new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity resultEntity) {
                super.onSuccess(resultEntity);
                progressDialog.dismiss();
                if (resultEntity.getRet() == 0) {
                    smsCodeEdit.setText("");
                    updateSmsButton(3);
                    // In email mode a successful send also fetches a new captcha. The phone-mode
                    // onSuc below does not.
                    getAllowImageCheck_v5(sessKey);
                } else {
                    getAllowImageCheck_v5(sessKey);
                    picCodeEdit.setText("");
                }
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                progressDialog.dismiss();
                Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }
        };

        if (bindMode == 0) {
            QfCallback sendCallback = new QfCallback<BaseEntity<String>>() {
                @Override
                public void onAfter() {
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int statusCode) {
                    progressDialog.dismiss();
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOtherRet(BaseEntity<String> resultEntity, int ret) {
                    progressDialog.dismiss();
                    // A non-zero ret gets a fresh captcha image and an empty answer field, so the
                    // next attempt starts clean.
                    getAllowImageCheck_v5(sessKey);
                    picCodeEdit.setText("");
                }

                @Override
                public void onSuc(BaseEntity<String> result) {
                    progressDialog.dismiss();
                    smsCodeEdit.setText("");
                    updateSmsButton(3);
                }
            };

            ApiClient.create(WalletApi.class)
                    .sendMyVerifyCode(pictureCode, sessKey, 8)
                    .enqueue(sendCallback);
        } else {
            smsRequest.bindPhoneCode(4, pictureCode, mCallback);
        }
    }

    /**
     * Created along with the activity, but the keyboard service is fetched lazily on the first
     * touch that finds a focused view with a window token. Returning false leaves the touch
     * unconsumed, so the toolbar still handles it.
     */
    public View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//点击
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (softKeyboardManager == null) {
                        softKeyboardManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    softKeyboardManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };

    /**
     * Status 1 is grey and clickable, 2 is blue and clickable, and 3 is unclickable, shows
     * "90秒后重获" before the first tick and starts the countdown. Other values do nothing. Every call
     * is ignored while countDownTimer is non-null, so typing a captcha mid-countdown cannot
     * re-enable the button.
     */
    public final void updateSmsButton(int status) {
        if (countDownTimer == null) {
            switch (status) {
                case 1:
                    sendSmsButton.setClickable(true);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                    sendSmsButton.setText("获取验证码");
                    break;
                case 2:
                    sendSmsButton.setClickable(true);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_507daf));
                    sendSmsButton.setText("获取验证码");
                    break;
                case 3:
                    sendSmsButton.setClickable(false);
                    sendSmsButton.setTextColor(getResources().getColor(R.color.color_666666));
                    sendSmsButton.setText(String.format(Locale.CHINA, "%d秒后重获", 90));
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_verify_bind_phone);
        setSlideBack();
        bindMode = PublishPermissionHelper.getUserVerifyMode();
        findViews();
        bindListeners();
        initByMode();
    }

    @Override
    public void initViews() {

    }


    /**
     * description: 校验绑定的验证码
     */
    public final void verifyCode(String smsCode, String phone) {
        if (smsRequest == null) {
            smsRequest = new AccountRequest<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.show();

        ApiCallback mCallback = new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity resultEntity) {
                super.onSuccess(resultEntity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        };
        QfCallback sendCallback = new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int statusCode) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> resultEntity, int ret) {
            }

            @Override
            public void onSuc(BaseEntity<String> resultEntity) {
                if (resultEntity.getRet() == 0) {
                    PhoneVerifyNavigator.startBindPhone(context);
                    VerifyBindPhoneActivity.this.finish();
                }
            }
        };

        if (bindMode == 0) {
            Map params = new HashMap<>();
            try {
                params.put("type", "8");
                params.put("code", smsCode);
                params.put("phone", phone + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiClient.create(WalletApi.class).verifyPhoneCode(params).enqueue(sendCallback);
        } else {
            smsRequest.verifyCode(smsCode, mCallback);
        }
    }

}
