/*
 * Phone verification dialog with two steps: the user types the code shown in a captcha image to
 * request an SMS code for the stored phone, then submits that SMS code. Both steps go through one
 * ClassifyApi instance. A send request answered with ret 0 starts a 50-second countdown on the
 * send button, while a non-zero ret reloads the captcha. A correct SMS code calls the registered
 * SuccessCallback and closes the dialog, so setCallback has to be called before the user can
 * confirm.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.util.StringUtils;
import com.squareup.okhttp.Request;

import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.network.host.ApiUrls;
import app.base.ChatConnectionManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;

public class PhoneCheckDialog extends Dialog {

    public Context context;

    public EditText imageCodeInput;
    public EditText smsCodeInput;
    public ImageView captchaImage;
    public Button sendCodeButton;
    public Button okButton;
    public Button cancelButton;
    /**
     * Phone number sent with both requests; only the two-argument phone constructor sets it.
     */
    public String phone;

    public interface SuccessCallback {
        void onSuccess();
    }

    public ClassifyApi<SimpleReplyEntity> requestSender;
    /**
     * Invoked on verification success with no null check, so it must be set before the user
     * confirms.
     */
    public SuccessCallback callback;
    /**
     * Non-null exactly while a countdown runs; updateSendButton ignores every state change until
     * onFinish clears it.
     */
    public CountDownTimer countDownTimer;

    public PhoneCheckDialog (Context context, String phone) {
        this(context, R.style.DialogTheme);
        this.context = context;
        this.phone = phone;
        initViews();
    }

    public PhoneCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_phone_check);
        imageCodeInput = findViewById(R.id.et_img_code);
        sendCodeButton = findViewById(R.id.btn_code);
        okButton = findViewById(R.id.ok);
        cancelButton = findViewById(R.id.cancel);
        smsCodeInput = findViewById(R.id.et_sms_code);
        captchaImage = findViewById(R.id.imv_check);
        requestSender = new ClassifyApi<>();
        loadCaptcha();
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String captcha = imageCodeInput.getText().toString();
                // An empty captcha field is caught here with a toast, so no SMS request goes out
                // without one.
                if (StringUtils.isEmpty(captcha)) {
                    Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_LONG).show();
                } else {
                    requestSmsCode(captcha);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String smsCode = smsCodeInput.getText().toString();
                // The SMS code is sent as typed, even when empty; the server's ret decides the
                // outcome.
                verifySmsCode(smsCode);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image fetches a fresh captcha and clears the typed answer.
                loadCaptcha();
            }
        });
    }

    public void showDialog() {
        // Button labels come from the filtertab library's string resources, and both buttons are
        // forced visible before the dialog shows.
        okButton.setText(context.getResources().getString(com.samluys.filtertab.R.string.confirm));
        cancelButton.setText(context.getResources().getString(com.samluys.filtertab.R.string.cancel));
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        show();
    }

    public final void requestSmsCode(String captcha) {
        requestSender.verifyPhoneCode(phone, captcha, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity reply) {
                super.onSuccess(reply);
                // ret 0 means the SMS code was sent, so state 2 locks the button and starts the
                // countdown; any other ret resets to state 1 and loads a new captcha.
                if (reply.getRet() == 0) {
                    updateSendButton(2);
                } else {
                    updateSendButton(1);
                    loadCaptcha();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception exception, int i) {
                super.onError(request, exception, i);
                // The toast is guarded, so a failure while reading the resource or showing it is
                // only logged.
                try {
                    CharSequence text = context.getResources().getString(R.string.http_request_failed);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void loadCaptcha() {
        // Clearing the input keeps an answer typed for the previous image from being sent with the
        // new one.
        imageCodeInput.setText("");
        String url = ApiUrls.buildUrl(ApiUrls.CAPTCHA_PATH);
        ChatConnectionManager.getSharedImageLoader().loadImage(captchaImage, url);
    }

    public final void verifySmsCode(String code) {
        requestSender.submitVerifyCode(phone, code, new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity reply) {
                super.onSuccess(reply);
                // A non-zero ret leaves the dialog open with no message, so the user can retype
                // the code.
                if (reply.getRet() == 0) {
                    callback.onSuccess();
                    dismiss();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception exception, int i) {
                super.onError(request, exception, i);
                try {
                    CharSequence text = context.getResources().getString(R.string.http_request_failed);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void startCountDown() {
        // Runs 50000 ms with 1000 ms ticks; each tick shows whole seconds left, so 37400 ms
        // remaining shows 37.
        countDownTimer = new CountDownTimer(50000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(String.format("%d秒后重获", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared before updateSendButton so the null guard there lets state 1 re-enable
                // the button.
                countDownTimer = null;
                updateSendButton(1);
            }
        };
        countDownTimer.start();
    }

    public final void updateSendButton(int state) {
        // While a timer exists both states do nothing, so repeated successes cannot start a second
        // countdown.
        if (countDownTimer == null) {
            // Starting label value that matches the 50-second timer; the first tick replaces it.
            int tempCount = 50;
            switch (state) {
                case 1:
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setTextColor(Color.parseColor("#669cff"));
                    sendCodeButton.setText("获取验证码");
                    break;
                case 2:
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setTextColor(context.getResources().getColor(com.samluys.filtertab.R.color.color_999999));
                    sendCodeButton.setText(String.format("%d秒后重获", tempCount));
                    startCountDown();
                    break;
            }
        }
    }

    public void setCallback(SuccessCallback callback) {
        this.callback = callback;
    }

}
