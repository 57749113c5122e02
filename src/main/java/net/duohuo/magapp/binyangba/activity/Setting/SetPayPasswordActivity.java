/*
 * Screen that sets a six-digit payment password after checking a code sent to the user's bound
 * phone (bindType 0) or email (any other bindType). initData builds the views, reads the
 * verification mode and requests captcha status, which fills the shared sessKey and
 * imageVerifyOpen fields that sendCode later reads. A successful send puts the code button into a
 * 90-second countdown held in countDownTimer, which blocks further button-state changes until it
 * ends. The next button validates the fields and calls submitPassword. On success, submitPassword
 * returns result code 108 and closes the screen; onResume checks on every resume that the contact
 * for the current mode is bound.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.app.ProgressDialog;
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

import app.network.ApiClient;
import app.account.UserSession;
import com.squareup.okhttp.Request;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.network.ApiCallback;
import app.home.factory.ConfirmDialog;
import app.api.AccountRequest;
import app.api.EmailRequest;
import app.util.AppUtils;
import app.util.PublishPermissionHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.VerifyBindPhoneActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyCodeEntiry;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;

import retrofit2.Call;

public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Captcha answer field; sendCode only reads it when imageVerifyOpen is not 0.
     */
    public EditText picCodeEdit;
    public EditText verifyCodeEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public LinearLayout picCodeLayout;
    public LinearLayout changePicLayout;

    public Toolbar toolbar;
    public Button nextButton;
    public TextView tipsText;
    public TextView changeMobileText;
    public Button codeButton;
    public ConfirmDialog confirmDialog;

    /**
     * Created lazily in sendCode or submitPassword, and used only on the non-zero bindType paths.
     */
    public AccountRequest<BaseResultEntity> payPasswordRequest;
    public EmailRequest<VerifyCodeEntiry> verifyCodeRequest;
    public ProgressDialog progressDialog;

    /**
     * Non-null only while a countdown runs: setCodeButtonState ignores every call while it is set,
     * onFinish clears it, and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;

    /**
     * 0 selects the phone APIs and texts; every other value takes the email branches. It is loaded
     * from PublishPermissionHelper in initData before any view text is set.
     */
    public int bindType = 0;

    public ImageView picCodeImage;

    /**
     * Captcha session key. It starts empty, is replaced by each captcha response, and is sent back
     * with the next captcha request and with the phone-mode sendMyVerifyCode call.
     */
    public String sessKey = "";
    /**
     * 1 means the server requires a captcha and the captcha row is shown; the btn_code handler
     * skips the captcha only when this is 0.
     */
    public int imageVerifyOpen = 0;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: the layout must be set before findViews, and findViews must run
        // before bindListeners and updateHints dereference the view fields. bindType is read
        // before updateHints so the right texts are chosen.
        setContentView(R.layout.activity_set_pay_password);
        setSlideBack();
        bindType = PublishPermissionHelper.getUserVerifyMode();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        bindListeners();
        loadImageVerify();

        updateHints();

    }


    /**
     * Posts the given key as "sessKey". On success it stores the returned key and open flag, then
     * either shows the captcha image or hides the captcha row. Any exception in the success path
     * is printed and swallowed, so the row keeps whatever state it reached before the exception.
     */
    public void isAllowOpenImageVerify_v5(String sessionKey) {

        Map<String, Object> map = new HashMap<>();
        map.put("sessKey", sessionKey);
        ApiClient.create(UserAccountApi.class).getImageVerifyCode(map).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {

            @Override
            public void onAfter() {
            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> voBaseEntity) {

                try {
                    if (loadingView != null) {
                        // Clears the loading overlay started by loadImageVerify.
                        loadingView.hideAll();
                    }
                    if (voBaseEntity.getData() != null) {
                        sessKey = voBaseEntity.getData().getSessKey();
                        imageVerifyOpen = voBaseEntity.getData().getOpen();
                        if (imageVerifyOpen == 1) {
                            picCodeLayout.setVisibility(View.VISIBLE);
                            // Only the exact JPEG data-URI prefix is removed before Base64
                            // decoding. Any other prefix stays in the string, and a decode failure
                            // falls into the catch below.
                            byte[] imgByte = Base64.decode(voBaseEntity.getData().getCaptcha().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                            picCodeImage.setImageBitmap(bitmap);
                        } else {
                            picCodeLayout.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> voBaseEntity, int ret) {


                if (loadingView != null) {
                    // Server returned a non-success ret: the failure view shows it, and tapping
                    // retry asks again with the current sessKey.
                    loadingView.showFailedWithTopOffset(false, voBaseEntity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            isAllowOpenImageVerify_v5(sessKey);
                        }
                    });
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int ret) {


                if (loadingView != null) {
                    // Network failure: same retry path as above, with the failure chosen by ret.
                    loadingView.showFailedByCode(ret);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            isAllowOpenImageVerify_v5(sessKey);
                        }
                    });
                }
            }
        });

    }

    /**
     * Chooses texts by bindType: fixed phone wording for 0, and otherwise wording built around the
     * verify_mail string.
     */
    public final void updateHints() {
        if (bindType == 0) {
            changeMobileText.setText("更换手机号");
            verifyCodeEdit.setHint("请输入短信中的验证码");
        } else {
            changeMobileText.setText(String.format("更换%s", getString(R.string.verify_mail)));
            verifyCodeEdit.setHint(String.format("请输入%s中的验证码", getString(R.string.verify_mail)));
        }
    }

    /**
     * One watcher is shared by all four input fields, so any edit re-evaluates whether the next
     * button is enabled.
     */
    public TextWatcher textWatcher = new TextWatcher() {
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
    };

    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        changeMobileText.setOnClickListener(this);
        picCodeEdit.addTextChangedListener(textWatcher);
        verifyCodeEdit.addTextChangedListener(textWatcher);
        newPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
        // Touching the toolbar hides the soft keyboard through touchListener.
        toolbar.setOnTouchListener(touchListener);
    }

    /**
     * Enables the next button only when the code, new password and confirmation are all non-empty.
     * The captcha field is ignored here because it is needed only for sending a code. Example:
     * code "123456" with an empty confirmation gives a gray, disabled button.
     */
    public final void updateNextButton() {
        if (TextUtils.isEmpty(verifyCodeEdit.getText()) || TextUtils.isEmpty(newPasswordEdit.getText()) || TextUtils.isEmpty(confirmPasswordEdit.getText())) {
            nextButton.setBackgroundResource(R.drawable.corner_gray);
            nextButton.setEnabled(false);
        } else {
            nextButton.setBackgroundResource(R.drawable.corner_orange);
            nextButton.setEnabled(true);
        }
    }

    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        picCodeLayout = findViewById(R.id.ll_pic_code);
        changePicLayout = findViewById(R.id.ll_change_pic);
        picCodeEdit = findViewById(R.id.et_pic_code);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        newPasswordEdit = findViewById(R.id.et_password_new);
        confirmPasswordEdit = findViewById(R.id.et_password_again);
        picCodeImage = findViewById(R.id.iv_pic_code);
        nextButton = findViewById(R.id.btn_next);
        codeButton = findViewById(R.id.btn_code);
        tipsText = findViewById(R.id.tv_tips);
        changeMobileText = findViewById(R.id.tv_change_mobile);
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_pic:
                // Fetches a fresh captcha with the current session key and clears the old answer,
                // which no longer matches the new image.
                isAllowOpenImageVerify_v5(sessKey);
                picCodeEdit.setText("");
                break;
            case R.id.btn_code:

                // With the captcha off, an empty answer is sent; otherwise a non-empty answer is
                // required before any request is made.
                if (imageVerifyOpen == 0) {
                    sendCode("");
                } else {
                    String picCode = picCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(picCode)) {
                        Toast.makeText(context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        sendCode(picCode);
                    }
                }


                break;
            case R.id.btn_next:

                // Checks run in order: code present, both passwords present, passwords equal,
                // length exactly 6. Example: "12345" twice passes equality but stops at the length
                // check. Only the length is tested, not the characters.
                String verifyCode = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String newPassword = newPasswordEdit.getText().toString();
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
                    Toast.makeText(context, "输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPassword.length() != 6) {
                    Toast.makeText(context, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitPassword(verifyCode, newPassword);
                break;
            case R.id.tv_change_mobile:
                // Opens VerifyBindPhoneActivity for either bindType.
                startActivity(new Intent(context, VerifyBindPhoneActivity.class));
                break;
        }

    }

    /**
     * Shows the loading overlay that the captcha callback later hides or turns into a failure
     * view.
     */
    public final void loadImageVerify() {

        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new EmailRequest<>();
        }
        isAllowOpenImageVerify_v5(sessKey);
    }

    /**
     * Runs on every resume, so coming back from the binding screen re-checks the binding. When no
     * user is loaded, nothing is changed.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
        if (userDataEntity != null) {
            // The contact counts as bound only for bindType 0 with a phone, or bindType 1 with an
            // email. Any other pairing takes the not-bound branch.
            if (!((bindType == 0 && !TextUtils.isEmpty(userDataEntity.getPhone()))
                    || (bindType == 1 && !TextUtils.isEmpty(userDataEntity.getEmail())))) { // 当前验证方式对应的手机或邮箱未绑定
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(context);
                }
                if (bindType == 0) {
                    confirmDialog.setContent("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                } else {
                    confirmDialog.setContent(String.format("还没有绑定%s，是否立即去绑定？", getString(R.string.verify_mail)), "去绑定", "取消");
                }
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // The OK action opens BindPhoneActivity in both modes; cancelling finishes
                        // this screen.
                        startActivity(new Intent(context, BindPhoneActivity.class));
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        finish();
                    }
                });
            } else {
                if (bindType == 0) {
                    // Appends the phone number as formatted by AppUtils.maskPhoneNumber to the
                    // tip.
                    tipsText.setText("为保障您的支付安全，我们将会发送验证码至您绑定的手机 ".concat(AppUtils.maskPhoneNumber(userDataEntity.getPhone())));
                } else {
                    tipsText.setText(String.format("为保障您的支付安全，我们将会发送验证码至您绑定的%s ", getString(R.string.verify_mail).concat(AppUtils.maskEmail(userDataEntity.getEmail()))));
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching codeButton after the screen is
        // destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Requests a verification code, passing the captcha answer (empty when the captcha is off).
     * Success starts the countdown, and the progress dialog is dismissed in onAfter.
     */
    public final void sendCode(String picCode) {
        if (payPasswordRequest == null) {
            payPasswordRequest = new AccountRequest<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, 0);
        }
        progressDialog.setMessage(getString(R.string.sending));
        if (bindType == 0) {

            // Phone mode sends the captcha answer together with sessKey, so the key must come from
            // the latest captcha response.
            ApiClient.create(WalletApi.class).sendMyVerifyCode(picCode, sessKey, 1).enqueue(new QfCallback<BaseEntity<String>>() {


                @Override
                public void onAfter() {
                    progressDialog.dismiss();
                }

                @Override
                public void onSuc(BaseEntity<String> voBaseEntity) {

                    setCodeButtonState(3);
                }

                @Override
                public void onOtherRet(BaseEntity<String> voBaseEntity, int ret) {

                    // A rejected send refreshes the captcha and clears the answer, so the user
                    // must solve a new image before retrying.
                    isAllowOpenImageVerify_v5(sessKey);
                    picCodeEdit.setText("");

                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int ret) {

                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }
            });



        } else {
            // Email mode passes the captcha answer but not sessKey. A ret of 0 means sent; any
            // other ret refreshes the captcha and clears the answer.
            payPasswordRequest.bindPhoneCode(1, picCode, new ApiCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity baseResultEntity) {
                    super.onSuccess(baseResultEntity);
                    if (baseResultEntity.getRet() != 0) {

                        isAllowOpenImageVerify_v5(sessKey);
                        picCodeEdit.setText("");
                    } else {
                        setCodeButtonState(3);
                        // Even a successful send requests a new captcha, but the typed answer is
                        // kept.
                        isAllowOpenImageVerify_v5(sessKey);
                    }

                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Request request, Exception e, int code) {
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * State 1 is a disabled get-code button, 2 an enabled one, and 3 disabled with a countdown
     * label that starts the timer. Other values do nothing. While a countdown runs every call is
     * ignored, so a second successful send cannot restart it.
     */
    public final void setCodeButtonState(int state) {
        // 倒计时进行中时不改变按钮状态
        if (countDownTimer == null) {
            switch (state) {
                case 1:
                    codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                    codeButton.setTextColor(getResources().getColor(R.color.color_999999));
                    codeButton.setClickable(false);
                    codeButton.setText(R.string.get_sms_code_with_space);
                    break;
                case 2:
                    codeButton.setBackgroundResource(R.drawable.corner_orange_hollow);
                    codeButton.setTextColor(getResources().getColor(R.color.color_ff6633));
                    codeButton.setClickable(true);
                    codeButton.setText(R.string.get_sms_code_with_space);
                    break;
                case 3:
                    codeButton.setBackgroundResource(R.drawable.corner_ddd_hollow);
                    codeButton.setTextColor(getResources().getColor(R.color.color_999999));
                    codeButton.setClickable(false);
                    // The starting label of 90 matches the 90 * 1000 ms timer below, so the two
                    // must be changed together.
                    codeButton.setText(String.format("%dS后重新获取", 90));
                    startCountDown();
                    break;
            }
        }
    }

    public final void startCountDown() {
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // l / 1000 truncates, so 45500 ms remaining shows "45S后重新获取".
                codeButton.setText(String.format("%dS后重新获取", (l / 1000)));
            }

            @Override
            public void onFinish() {
                // The field must be cleared before calling setCodeButtonState(2); otherwise its
                // non-null guard would ignore the reset and the button would stay disabled.
                countDownTimer = null;
                setCodeButtonState(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * Submits the new password; only the salted MD5 from AppUtils.md5WithSalt is sent, never the
     * plain text.
     */
    public final void submitPassword(String verifyCode, String newPassword) {
        if (payPasswordRequest == null) {
            payPasswordRequest = new AccountRequest<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        if (bindType == 0) {

            // Phone mode chains two requests: the code is verified with type "1" and the session's
            // phone, and setPaymentKey is sent only after that succeeds.
            Map<String, Object> codeParams = new HashMap<>();
            codeParams.put("type", "1");
            codeParams.put("code", verifyCode);
            codeParams.put("phone", "" + UserSession.getInstance().getPhone());
            ApiClient.create(WalletApi.class).verifyPhoneCode(codeParams).enqueue(new QfCallback<BaseEntity<String>>() {

                // The outer onAfter leaves the dialog up; every terminal callback of both chained
                // requests dismisses it instead.
                @Override
                public void onAfter() {

                }

                @Override
                public void onSuc(BaseEntity<String> codeEntity) {
                    ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt(newPassword)).enqueue(new QfCallback<BaseEntity<String>>() {


                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onSuc(BaseEntity<String> voBaseEntity) {

                            progressDialog.dismiss();
                            Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                            // Result code 108 tells the caller the password was set.
                            setResult(108);
                            finish();
                        }

                        @Override
                        public void onOtherRet(BaseEntity<String> voBaseEntity, int ret) {
                            // A rejected key leaves the screen open with the entered values, so
                            // the user can submit again.
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onFail(Call<BaseEntity<String>> call, Throwable t, int ret) {

                            progressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onOtherRet(BaseEntity<String> codeEntity, int ret) {
                    progressDialog.dismiss();
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int ret) {
                    progressDialog.dismiss();
                }
            });





        } else {
            // Email mode sends the code and hashed password in one call. Only ret 0 counts as
            // success; any other ret just closes the progress dialog.
            payPasswordRequest.verifyKey(verifyCode, AppUtils.md5WithSalt(newPassword), new ApiCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity baseResultEntity) {
                    super.onSuccess(baseResultEntity);
                    progressDialog.dismiss();
                    if (baseResultEntity.getRet() == 0) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                        setResult(108);
                        finish();
                    }
                }

                @Override
                public void onError(Request request, Exception e, int code) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fetched on first use inside touchListener and reused afterwards.
     */
    public InputMethodManager inputMethodManager;
    /**
     * On ACTION_DOWN, hides the keyboard of whichever view has focus, if it has a window token.
     * The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (SetPayPasswordActivity.this.getCurrentFocus() != null) {
                    if (SetPayPasswordActivity.this.getCurrentFocus().getWindowToken() != null) {
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.hideSoftInputFromWindow(SetPayPasswordActivity.this.getCurrentFocus().getWindowToken(), 2);
                    }
                }

            }
            // Returning false leaves the touch unconsumed, so the toolbar's own handling still
            // runs.
            return false;
        }
    };
}
