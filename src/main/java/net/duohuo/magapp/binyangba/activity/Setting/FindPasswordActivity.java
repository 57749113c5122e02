/*
 * Runs the forgotten-password screen: it fetches an image-captcha state from the server, sends an
 * SMS verification code, checks the two new-password fields and submits the reset. initData binds
 * views, then listeners, then starts the captcha request, because the response toggles views that
 * must already be found. The captcha response sets the shared sessKey and openState fields, which
 * later decide whether a picture code is required and which key is sent on the next refresh. When
 * a reset succeeds, the stored user session is cleared and a dialog that cannot be cancelled sends
 * the user to MainTabActivity with a should_login flag.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.umeng.message.UTrack;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api.AccountRequest;
import app.api2.UserAccountApi;
import app.network.ApiCallback;
import app.event.EndMarkerItem;
import app.util.AppSettingsManager;
import app.util.PublishPermissionHelper;
import app.util.MessageTracker;
import app.home.factory.BindPhoneDialog;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.login.VerifyCodeEntiry;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.js.system.SystemCookieUtil;

import retrofit2.Call;

/**
 * Description: 设置 —— 忘记密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FindPasswordActivity.class.getSimpleName();

    private Toolbar toolbar;
    private LinearLayout picCodeLayout;
    private LinearLayout changePicLayout;
    private EditText picCodeInput;
    private EditText verifyCodeInput;
    private EditText passwordInput;
    private EditText passwordAgainInput;
    private Button nextButton;
    private ImageView picCodeImage;

    private Button codeButton;
    private InputMethodManager inputMethodManager;
    private EmailRequest<VerifyCodeEntiry> verifyCodeRequest;
    private AccountRequest<BaseResultEntity> passwordRequest;
    private ProgressDialog progressDialog;
    /**
     * 1 means the server requires a picture code; other values hide the captcha row. It starts at
     * 0, so a code request made before the first captcha response sends an empty picture code.
     */
    private int openState = 0;
    /**
     * Empty on the first captcha request; each successful response replaces it with the server's
     * key, which is sent back on every later refresh or retry.
     */
    private String sessKey = "";
    /**
     * Shared by all four inputs, so an edit in any of them re-evaluates whether the next button is
     * enabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    /**
     * A non-null value means a countdown is running; updateCodeButton ignores every call until
     * onFinish sets this back to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Hides the soft keyboard when the toolbar is touched. It always returns false, so the toolbar
     * still handles the touch itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // hideSoftInputFromWindow needs the focused view's window token, so nothing is done
            // unless a view has focus and is attached. Only ACTION_DOWN is handled, so one gesture
            // hides the keyboard once.
            if (event.getAction() != MotionEvent.ACTION_DOWN || FindPasswordActivity.this.getCurrentFocus() == null ||
                    FindPasswordActivity.this.getCurrentFocus().getWindowToken() == null) {
                return false;
            }

            if (inputMethodManager == null) {
                // The service is looked up on the first touch and then cached.
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(FindPasswordActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            return false;
        }
    };

    @Override
    public void initViews() {
        // Not used
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before bindViews, because findViewById searches this content.
        setContentView(R.layout.activity_find_password);
        setSlideBack();

        bindViews();

        // Removes the toolbar's default start and end insets so its content can reach both edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        bindListeners();   // 绑定监听器

        loadImageVerify(); // 加载图片验证码
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        changePicLayout = (LinearLayout) findViewById(R.id.ll_change_pic);
        picCodeInput = (EditText) findViewById(R.id.et_pic_code);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        passwordInput = (EditText) findViewById(R.id.et_password_new);
        passwordAgainInput = (EditText) findViewById(R.id.et_password_again);
        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        codeButton = (Button) findViewById(R.id.btn_code);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        nextButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        changePicLayout.setOnClickListener(this);

        picCodeInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        passwordAgainInput.addTextChangedListener(textWatcher);

        toolbar.setOnTouchListener(touchListener);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code: //获取短信验证码
                // When no captcha is required, the SMS request is sent with an empty picture code;
                // otherwise an empty picture code stops the request with a toast.
                if (openState == 0) {
                    sendSmsCode("");
                } else {
                    String picCode = picCodeInput.getText().toString();
                    if (TextUtils.isEmpty(picCode)) {
                        Toast.makeText(context, "请先填写图形验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        sendSmsCode(picCode);
                    }
                }
                break;

            case R.id.btn_next:
                // Read even when the captcha row is hidden, so the value may be empty and is
                // passed through as is.
                String picCode = picCodeInput.getText().toString();
                String verifyCode = verifyCodeInput.getText().toString();
                // The checks run in order: verification code, both passwords present, passwords
                // equal, then the length rule. The first failure shows its toast and returns. For
                // example, "abc123" and "abc124" stop at the mismatch toast and never reach
                // submitNewPassword.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, "请填写验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String newPassword = passwordInput.getText().toString();
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(passwordAgainInput.getText().toString())) {
                    Toast.makeText(context, "请填写密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!newPassword.equals(passwordAgainInput.getText().toString())) {
                    Toast.makeText(context, "输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!StringUtils.isValidPassword(newPassword)) {
                    Toast.makeText(context, "密码输入在6位到16位之间", Toast.LENGTH_SHORT).show();
                    return;
                }

                submitNewPassword(picCode, verifyCode, newPassword);
                break;

            case R.id.ll_change_pic:
                // Loads a new image with the current key and clears the typed answer, since it
                // belonged to the previous image.
                isAllowOpenImageVerify_v5(sessKey);
                picCodeInput.setText("");
                break;
        }
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword(String picCode, String verifyCode, String newPassword) {
        // The request object and the progress dialog are created on first use and then shared with
        // sendSmsCode.
        if (passwordRequest == null) {
            passwordRequest = new AccountRequest<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();

        passwordRequest.resetPassword(picCode, verifyCode, newPassword, new ApiCallback<BaseResultEntity>() {
            @Override
            public void onSuccess(BaseResultEntity entity) {
                super.onSuccess(entity);
                progressDialog.dismiss();
                // Only ret 0 counts as success; any other ret just closes the progress dialog and
                // shows nothing.
                if (entity.getRet() == 0) {
                    // 退出当前账号,提示用户重新登录
                    logout();
                    String text = "修改登录密码成功之后,需要重新登录哟~";
                    String button = "确定";
                    final BindPhoneDialog dialog = new BindPhoneDialog(context);
                    // Not cancelable, so the confirm button is the only way out of the dialog.
                    dialog.setCancelable(false);
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindPasswordActivity.this,MainTabActivity.class);
                            intent.putExtra("should_login", true);
                            startActivity(intent);
                        }
                    });
                    dialog.showInfo(text, button);
                }
            }

            @Override
            public void onError(Request req, Exception e, int errorCode) {
                // A network error only closes the progress dialog; no message is shown.
                progressDialog.dismiss();
            }
        });
    }


    private void logout(){
        // Clears state only when the local database still lists a user, so calling this with no
        // stored user does nothing.
        if (DaoManager.getInstance().getUserList().size() > 0) {
            SystemCookieUtil.removeCookie();
            // 登出的时候退出消息别名
            try {
                // Removes the push alias built from the current uid before the session is cleared,
                // because clearing the session would lose the uid. Any exception is swallowed, so
                // the rest of the logout always runs.
                MessageTracker.getPushAgent(AppContext.getContext()).deleteAlias("" + UserSession.getInstance().getUid(),
                        "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                if (!b && s != null) {
                                    String tag = TAG;
                                    String info = "removeAlias--->" + s;
                                }
                            }
                        });
            } catch (Exception ignore) {

            }
            UserSession.getInstance().clearUser();

            // Then clears the account settings, the cached parent forum list and the tags, and
            // posts EndMarkerItem on the app bus.
            AppSettingsManager.getInstance().logout(); // 清除当前用户
            MyApplication.getParentForumsList().clear();
            MyApplication.getBus().post(new EndMarkerItem());
            MyApplication.mTags.clear();
        }
    }

    /**
     * 发送短信码
     *
     * @param picCode 图形验证码
     */
    private void sendSmsCode(String picCode) {
        if (passwordRequest == null) {
            passwordRequest = new AccountRequest<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.STYLE_SPINNER);
        }

        progressDialog.setMessage(getString(R.string.sending));
        progressDialog.show();

        // The user verify mode picks the endpoint: 0 uses checkCodeByType, any other value uses
        // bindPhoneCode. Both are called with type 3 and handle success the same way.
        int verifyMode = PublishPermissionHelper.getUserVerifyMode();
        if (verifyMode == 0) {
            passwordRequest.checkCodeByType(3, picCode, new ApiCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity entity) {
                    super.onSuccess(entity);
                    // On success, the old code is cleared, the 90-second countdown starts and a
                    // new captcha is loaded, so the next request needs a new picture code.
                    if (entity.getRet() == 0) {
                        verifyCodeInput.setText("");
                        updateCodeButton(3);
                        isAllowOpenImageVerify_v5(sessKey);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The dialog is dismissed in onAfter instead of in the success and error
                    // handlers.
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Request req, Exception e, int errorCode) {
                    // A failed request shows a generic toast, and the code button stays clickable
                    // because updateCodeButton was never called.
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            passwordRequest.bindPhoneCode(3, picCode, new ApiCallback<BaseResultEntity>() {
                @Override
                public void onSuccess(BaseResultEntity entity) {
                    super.onSuccess(entity);

                    if (entity.getRet() == 0) {
                        verifyCodeInput.setText("");
                        updateCodeButton(3);
                        isAllowOpenImageVerify_v5(sessKey);
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    progressDialog.dismiss();
                }

                @Override
                public void onError(Request req, Exception e, int errorCode) {
                    Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 刷新下一步按钮状态
     */
    private void updateNextButtonState() {
        // Only the verification code and the two password fields are checked; the picture code
        // does not affect the button.
        if (!TextUtils.isEmpty(verifyCodeInput.getText()) && !TextUtils.isEmpty(passwordInput.getText())
                && !TextUtils.isEmpty(passwordAgainInput.getText())) {
            nextButton.setBackgroundResource(R.drawable.corner_orange);
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackgroundResource(R.drawable.corner_gray);
            nextButton.setEnabled(false);
        }
    }

    /**
     * 加载图片验证码
     */
    private void loadImageVerify() {
        // loadingView is inherited and may be null; when present, it stays in the loading state
        // until the captcha callback hides it or shows a failure.
        if (loadingView != null) {
            loadingView.showLoading();
        }
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new EmailRequest<>();
        }

        isAllowOpenImageVerify_v5(sessKey);
    }

    /**
     * 更新获取验证码按钮
     *
     * @param step 获取验证码各种状态
     *             1:不可点击,2:正常状态,3:正在获取
     */
    private void updateCodeButton(int step) {
        // Steps: 1 greys out and disables the button, 2 restores the normal clickable state, 3
        // disables it and starts the countdown. Each is ignored while a countdown is running.
        if (countDownTimer == null) {
            switch (step) {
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
                    // The first text shows 90 seconds, the same length as the timer in
                    // startCountDown, so the label does not jump when the first tick arrives.
                    codeButton.setText(String.format("%dS后重新获取", 90));
                    startCountDown();
            }
        }
    }

    /**
     * 启动获取验证码倒计时
     */
    private void startCountDown() {
        // Runs for 90 000 ms with a tick every 1 000 ms. Each tick shows the remaining whole
        // seconds by integer division: 45 800 ms shows "45S后重新获取".
        countDownTimer = new CountDownTimer(90000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText(String.format("%dS后重新获取", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Must be cleared before updateCodeButton(2), or that call would see a running
                // timer and leave the button disabled.
                countDownTimer = null;
                updateCodeButton(2);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from writing to the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void backClick(View v) {
        // Goes through onBackPressed, which here just finishes the activity.
        onBackPressed();
    }

    /**
     * Sends the given key and, on success, stores the returned key and open flag, then shows or
     * hides the captcha row. Called on first load, on tapping the refresh area and after each
     * successful SMS request.
     */
    public void isAllowOpenImageVerify_v5(String sessKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessKey", sessKey);
        ApiClient.create(UserAccountApi.class).getImageVerifyCode(params).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errorCode) {
                // On a network failure, a retry tap reloads using the sessKey field rather than
                // this method's parameter, so it always sends the latest key.
                if (loadingView != null) {
                    loadingView.showFailedByCode(errorCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isAllowOpenImageVerify_v5(FindPasswordActivity.this.sessKey);
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> rt) {
                try {
                    if (loadingView != null) {
                        loadingView.hideAll();
                    }
                    if (rt.getData() != null) {
                        // Stored before the open check, so the new key is kept even when the
                        // captcha row ends up hidden.
                        FindPasswordActivity.this.sessKey = rt.getData().getSessKey();
                        openState = rt.getData().getOpen();
                        if(openState == 1) {
                            picCodeLayout.setVisibility(View.VISIBLE);
                            String pureBase64Encoding = rt.getData().getCaptcha();
                            // Only the JPEG data-URI prefix is removed, leaving the bare Base64
                            // text for Base64.decode.
                            pureBase64Encoding = pureBase64Encoding.replace("data:image/jpeg;base64,", "");
                            byte[] decodedString = Base64.decode(pureBase64Encoding, Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            picCodeImage.setImageBitmap(decodedByte);
                        }else{
                            picCodeLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> rt, int errorCode) {
                if (loadingView != null) {
                    // Used when the server answers with a non-success ret; that ret is shown, and
                    // the same retry as in onFail is offered.
                    loadingView.showFailedWithTopOffset(false, rt.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isAllowOpenImageVerify_v5(FindPasswordActivity.this.sessKey);
                        }
                    });
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
