/*
 * Confirms the user's identity with a code sent to the bound phone or email, then opens the
 * pay-password screen. initData reads the verify mode, wires the views and asks the server whether
 * an image captcha is needed; the reply fills sessKey and captchaState, which later requests
 * reuse. Tapping get-code requests the code, with the captcha text when captchaState is non-zero,
 * and success locks that button for a 90-second countdown. Tapping next posts the typed code with
 * the stored phone; on success NewSetPayPwdActivity starts and this screen finishes. onResume
 * checks that the chosen contact is bound and otherwise offers to bind it.
 */
package net.duohuo.magapp.binyangba.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import app.api.AccountRequest;
import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.network.ApiCallback;
import app.home.factory.ConfirmDialog;
import app.util.Logger;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.VerifyBindPhoneActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyCodeEntiry;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;

import retrofit2.Call;

/**
 * 验证手机或邮箱界面
 *
 */
public class VerifySetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView getCodeText;
    public TextView tipsText;
    public EditText smsCodeEdit;
    public EditText picCodeEdit;
    public ImageView picCodeImage;
    public VariableStateButton nextButton;
    public LinearLayout picCodeLayout;
    public LinearLayout changePicLayout;
    public TextView changeMobileText;
    /**
     * 0 until the captcha reply arrives, then the server's open flag; onClick sends an empty image
     * code only while it is 0 and otherwise requires the image code field to be filled.
     */
    public int captchaState = 0;
    /**
     * Non-null only while a countdown runs; updateGetCodeButton ignores every call while it is
     * set.
     */
    public CountDownTimer countDownTimer;
    /**
     * 0 selects the phone path; updateHintText and requestSmsCode take the email path for any
     * other value, while onResume checks for 1 explicitly.
     */
    public int verifyType = 0;
    /**
     * Empty on the first captcha request, then replaced by the key in each captcha reply and sent
     * with the phone code request so the server can match the typed captcha.
     */
    public String sessKey = "";
    public AccountRequest<BaseResultEntity> resultRequest;
    public EmailRequest<VerifyCodeEntiry> verifyCodeRequest;
    public ProgressDialog progressDialog;
    public InputMethodManager softKeyboardManager;
    public ConfirmDialog confirmDialog;

    /**
     * Posts the current session key and, on a normal reply, stores the new key and open flag and
     * shows or hides the captcha row. It is called again after every failed code request and on
     * the change-image tap, so a fresh image replaces the one just used. Failures show the loading
     * view's error state with a retry that repeats this call.
     */
    public void isAllowOpenImageVerify_v5(final String sess) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sessKey", sess);
        ApiClient.createService(UserAccountApi.class).getImageVerifyCode(map).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
                // Any exception while reading the reply or decoding the image is printed and
                // swallowed, leaving the captcha row as it was.
                try {
                    if (loadingView != null) loadingView.hideAll();
                    if (data.getData() != null) {
                        // Overwrites the key so the next code request and the next refresh use the
                        // one tied to this image.
                        sessKey = data.getData().getSessKey();
                        captchaState = data.getData().getOpen();
                        if (captchaState == 1) {
                            picCodeLayout.setVisibility(View.VISIBLE);
                            // Strips the data-URL prefix so only the Base64 payload reaches
                            // Base64.decode and BitmapFactory.
                            String captcha = data.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                            //Base64解码
                            byte[] bitmapArray = Base64.decode(captcha, Base64.DEFAULT);
                            picCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length));
                        } else {
                            picCodeLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int errorCode) {
                if (loadingView != null) {
                    // Shows the failure with the server's ret value; the retry click below
                    // re-requests the captcha.
                    loadingView.showFailed(false, data.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the sessKey field at click time, so a key stored by a later
                            // reply is the one sent.
                            isAllowOpenImageVerify_v5(sessKey);
                        }
                    });
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errorCode) {
                if (loadingView != null) {
                    loadingView.showFailedByCode(errorCode);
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

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Order matters: the layout must be set before findViews, verifyType must be read before
        // updateHintText, and listeners are bound before the captcha fetch can change any view.
        setContentView(R.layout.activity_verify_set_pay_pwd);
        setSlideBack();
        verifyType = PublishPermissionHelper.getUserVerifyMode();
        findViews();
        // Removes the toolbar's start and end content insets.
        toolbar.setContentInsetsAbsolute(0, 0);
        bindListeners();
        initImageVerify();
        updateHintText();
    }

    /**
     * Dims the next button to 0.8 alpha and makes it unclickable while the SMS code field is
     * empty; changes to either edit field call this.
     */
    public final void updateNextButtonState() {
        if (TextUtils.isEmpty(smsCodeEdit.getText())) {
            nextButton.setAlpha(0.8f);
            nextButton.setClickable(false);
        } else {
            nextButton.setAlpha(1f);
            nextButton.setClickable(true);
        }
    }

    /**
     * Status 1 shows a grey, disabled label; 2 a blue, clickable label; 3 a grey, disabled label
     * reading 90 seconds and starts the countdown. Nothing happens while a countdown is running,
     * so a second status 3 cannot start a second timer.
     */
    public final void updateGetCodeButton(int status) {
        if (countDownTimer == null) {
            switch (status) {
                case 1:
                    getCodeText.setTextColor(getResources().getColor(R.color.color_999999));
                    getCodeText.setClickable(false);
                    getCodeText.setText(R.string.get_sms_code_with_space);
                    break;
                case 2:
                    getCodeText.setTextColor(getResources().getColor(R.color.color_507DAF));
                    getCodeText.setClickable(true);
                    getCodeText.setText(R.string.get_sms_code_with_space);
                    break;
                case 3:
                    getCodeText.setTextColor(getResources().getColor(R.color.color_999999));
                    getCodeText.setClickable(false);
                    // Sets the first label before the timer's first tick so the button never shows
                    // the plain text during the countdown.
                    getCodeText.setText(String.format("%dS后重获", 90));
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    public final void startCountDown() {
        // Runs 90000 ms with a tick each 1000 ms; onTick gets the remaining milliseconds and
        // integer division drops the fraction, so 45500 shows 45.
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long l) {
                getCodeText.setText(String.format("%dS后重获", l / 1000));
            }

            @Override
            public void onFinish() {
                // The field must be cleared before updateGetCodeButton(2), because that method
                // does nothing while a timer is set and the button would stay disabled.
                countDownTimer = null;
                updateGetCodeButton(2);
            }
        };
        countDownTimer.start();
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout.
     */
    public final void findViews() {
        toolbar = findViewById(R.id.toolbar);
        changePicLayout = findViewById(R.id.ll_change_pic);
        picCodeLayout = findViewById(R.id.ll_pic_code);
        getCodeText = findViewById(R.id.get_code);
        picCodeEdit = findViewById(R.id.et_pic_code);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        picCodeImage = findViewById(R.id.iv_pic_code);
        nextButton = findViewById(R.id.btn_next);
        tipsText = findViewById(R.id.tv_tips);
        changeMobileText = findViewById(R.id.tv_change_mobile);
    }

    /**
     * Both edit fields share one watcher that refreshes the next button; the toolbar touch
     * listener hides the keyboard.
     */
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        changeMobileText.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);
        picCodeEdit.addTextChangedListener(textWatcher);
        smsCodeEdit.addTextChangedListener(textWatcher);
        toolbar.setOnTouchListener(touchListener);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButtonState();
        }
    };

    /**
     * Shows the loading view, then fetches the captcha with the current key, which is empty on
     * first entry.
     */
    public final void initImageVerify() {
        if (loadingView != null) loadingView.showLoading();
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new EmailRequest<>();
        }
        isAllowOpenImageVerify_v5(sessKey);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acts only on ACTION_DOWN, and only when a focused view with a window token exists,
            // since hiding the keyboard needs that token.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (VerifySetPayPwdActivity.this.getCurrentFocus() != null && VerifySetPayPwdActivity.this.getCurrentFocus().getWindowToken() != null) {
                    if (softKeyboardManager == null) {
                        softKeyboardManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    }
                    softKeyboardManager.hideSoftInputFromWindow(VerifySetPayPwdActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            // Returning false leaves the touch unconsumed, so the toolbar still handles it.
            return false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the label after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Phone mode gets the change-phone text and SMS hint; any other mode builds both texts from
     * the verify_mail string.
     */
    public final void updateHintText() {
        if (verifyType == 0) {
            changeMobileText.setText("更换手机号");
            smsCodeEdit.setHint("输入短信验证码");
        } else {
            changeMobileText.setText(String.format("更换%s", getString(R.string.verify_mail)));
            smsCodeEdit.setHint(String.format("输入%s中的验证码", getString(R.string.verify_mail)));
        }
    }

    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Back only finishes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs on every resume, including return from a bind screen, and reloads the user each time so
     * a newly bound contact switches from the bind dialog to the tip text. Nothing changes when no
     * user is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserDataEntity entity = UserSession.getInstance().loadUser();
        if (entity != null) {
            if ((verifyType == 0 && !TextUtils.isEmpty(entity.getPhone())) ||
                    (verifyType == 1 && !TextUtils.isEmpty(entity.getEmail()))) {
                // The bound phone or email is passed through AppUtils.maskPhoneNumber or maskEmail
                // before being shown.
                if (verifyType == 0)
                    tipsText.setText("为保障您的支付安全，我们将会发送验证码至您绑定的手机 ".concat(AppUtils.maskPhoneNumber(entity.getPhone())));
                else
                    tipsText.setText(String.format("为保障您的支付安全，我们将会发送验证码至您绑定的%s ", getString(R.string.verify_mail).concat(AppUtils.maskEmail(entity.getEmail()))));
            } else {
                // The dialog is built once and reused; its text and button listeners are set again
                // on each resume.
                if (confirmDialog == null) confirmDialog = new ConfirmDialog(this.context);
                if (verifyType == 0)
                    confirmDialog.setContent("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
                else
                    confirmDialog.setContent(String.format("还没有绑定%s，是否立即去绑定？", getString(R.string.verify_mail)), "去绑定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        // OK opens the bind flow through PhoneVerifyNavigator; cancel finishes,
                        // since no code can be sent without a bound contact.
                        PhoneVerifyNavigator.startBindPhone(context);
                    }
                });
                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        finish();
                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                // With no captcha required an empty image code is sent; otherwise an empty field
                // stops the request with a toast.
                if (captchaState == 0) {
                    requestSmsCode("");
                } else {
                    String code = picCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(VerifySetPayPwdActivity.this.context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestSmsCode(code);
                }
                break;
            case R.id.tv_change_mobile:
                // Opens VerifyBindPhoneActivity in either verify mode.
                Intent intent = new Intent(this.context, VerifyBindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next:
                String smsCode = smsCodeEdit.getText().toString();
                // Checks again here before showing the progress dialog.
                if (TextUtils.isEmpty(smsCode)) {
                    Toast.makeText(VerifySetPayPwdActivity.this.context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The progress dialog is shared with requestSmsCode and created on first use.
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(context, 0);
                progressDialog.setMessage(getString(R.string.sending));
                progressDialog.show();
                // Stays empty when no user is stored, so only the code and type identify the
                // request.
                String phone = "";
                UserDataEntity entity = UserSession.getInstance().loadUser();
                if (entity != null){
                    phone = entity.getPhone();
                    Logger.log("http_log", entity.getPhone());
                }
                Map<String, Object> hashMap = new HashMap<>();
                try {
                    hashMap.put("type", "1");
                    hashMap.put("code", smsCode);
                    hashMap.put("phone", "" + phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiClient.createService(WalletApi.class).verifyPhoneCode(hashMap).enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onAfter() {
                        // Dismisses the shared dialog after every outcome; isShowing avoids
                        // dismissing one already closed.
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        // Finishing after starting the next screen keeps back navigation from
                        // returning here.
                        Intent intent = new Intent(context, NewSetPayPwdActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int errorCode) {
                        // Shows the server's text, then loads a new captcha and clears the image
                        // code field so the user types the new one.
                        Toast.makeText(context, data.getText(), Toast.LENGTH_SHORT).show();
                        isAllowOpenImageVerify_v5(sessKey);
                        picCodeEdit.setText("");
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorCode) {

                    }


                });

                break;
            case R.id.ll_change_pic:
                // Loads a new captcha and clears the field, since the old text belongs to the old
                // image.
                isAllowOpenImageVerify_v5(sessKey);
                picCodeEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog, then sends the code request through WalletApi in phone mode or
     * AccountRequest otherwise. In both paths success starts the countdown, a failed result
     * refreshes the captcha and clears its field, a network error shows a toast, and the dialog is
     * dismissed afterwards.
     */
    public final void requestSmsCode(String imgCode) {
        if (resultRequest == null) resultRequest = new AccountRequest<>();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this.context, 0);
        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.show();
        if (verifyType == 0) {
            ApiClient.createService(WalletApi.class).sendMyVerifyCode(imgCode, sessKey, 1).enqueue(new QfCallback<BaseEntity<String>>() {
                @Override
                public void onAfter() {
                    progressDialog.dismiss();
                }

                @Override
                public void onSuc(BaseEntity<String> data) {
                    // Status 3 disables the button and starts the 90-second countdown.
                    updateGetCodeButton(3);
                }

                @Override
                public void onOtherRet(BaseEntity<String> data, int errorCode) {
                    isAllowOpenImageVerify_v5(sessKey);
                    picCodeEdit.setText("");
                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorCode) {
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }


            });
        } else {
            resultRequest.bindPhoneCode(1, imgCode, new ApiCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity entity) {
                    super.onSuccess(entity);
                    if (entity.getRet() == 0) {
                        // 成功
                        updateGetCodeButton(3);
                        // On the email path the captcha is also refreshed after success.
                        isAllowOpenImageVerify_v5(sessKey);
                    } else {
                        isAllowOpenImageVerify_v5(sessKey);
                        picCodeEdit.setText("");
                    }
                }

                @Override
                public void onError(Request request, Exception e, int errCode) {
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Dismisses the dialog shown at the top of this method, whatever the result.
                    progressDialog.dismiss();
                }
            });
        }
    }

}
