/*
 * Second step of phone registration: it shows the number handed over by the previous screen, runs
 * a 90-second countdown before a code can be requested again, and sends the typed code to the
 * account service for checking. initData binds the views, wires the listeners (which starts the
 * first countdown) and then reads the number, in that order. The countDownTimer field is the
 * shared state between the countdown and the resend link: it is non-null while a countdown runs,
 * and updateTimerButton does nothing unless it is null. A check that returns ret 0 opens
 * RegistUserInfoActivity with the number and closes this screen.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.event.ToggleItem;
import app.home.factory.ConfirmDialog;
import app.home.factory.NoticeDialog;
import app.network.ApiClient;
import app.util.AppContext;
import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

public class RegistFillCodeActivity extends BaseActivity {

    @BindView(R.id.et_sms_code)
    public EditText et_sms_code;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.regist_commit)
    public VariableStateButton regist_commit;
    @BindView(R.id.warningview)
    public WarningView mWarningView;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    /**
     * Non-null only while a countdown is running; onFinish sets it back to null, and
     * updateTimerButton treats null as permission to change the resend link.
     */
    public CountDownTimer countDownTimer;
    /**
     * Filled from the intent by readPhoneFromIntent and sent with both the resend and the check
     * request; it is still null while initListeners starts the first countdown.
     */
    public String phoneNumber;
    /**
     * Built once in initListeners and given its text and button actions again by showBackDialog
     * each time the close control is tapped.
     */
    public ConfirmDialog dialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it, and initListeners must come after bind because it writes to tv_time and the submit
        // button.
        setContentView(R.layout.activity_regist_fill_code);
        setSlideBack();
        ButterKnife.bind(this);
        initListeners();
        readPhoneFromIntent();
    }

    @Override
    public void initViews() {

    }

    public final void initListeners() {
        //进入页面即开始倒计时
        updateTimerButton(3);
        // The submit button starts unclickable; the watcher on the code field below is what turns
        // it on.
        regist_commit.setClickable(false);
        EmailRequest emailRequest = new EmailRequest();
        regist_commit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_sms_code.getText().toString().trim().length() == 6) {
                    regist_commit.setClickable(true);
                } else {
                    regist_commit.setClickable(false);
                }
            }
        });
        dialog = new ConfirmDialog(this);



        et_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty input enables submit and emptying the field disables it again,
                // e.g. typing one digit enables it and deleting that digit disables it.
                if (s.toString().length() > 0) {
                    regist_commit.setClickable(true);
                } else {
                    regist_commit.setClickable(false);
                }
            }
        });
    }

    @OnClick({R.id.regist_commit, R.id.rl_finish, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regist_commit:
                submitCode();
                break;
            case R.id.rl_finish:
                showBackDialog();
                break;
            case R.id.tv_time:
                // The resend link asks for a new registration code (type 0) for the same number and
                // restarts the countdown. updateTimerButton ignores the call while a timer is still
                // running.
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phoneNumber);
                params.put("type", 0);
                // All four callbacks are empty, so neither a successful nor a failed resend
                // changes the screen; only the countdown restart below is visible.
                ApiClient.createService(UserAccountApi.class).sendVerifyCode(params)
                        .enqueue(new QfCallback<BaseEntity<String>>() {
                            @Override
                            public void onSuc(BaseEntity<String> data) {
                            }

                            @Override
                            public void onFail(Call<BaseEntity<String>> call, Throwable t, int what) {
                            }

                            @Override
                            public void onOtherRet(BaseEntity<String> data, int ret) {
                            }

                            @Override
                            public void onAfter() {
                            }
                        });
                updateTimerButton(3);
                break;
        }
    }

    /**
     * State 2 is used when a countdown ends: the link becomes clickable and enabled and shows the
     * resend text. State 3 disables the link, writes (90) as the starting text and starts a new
     * countdown. Any other state, or any call while countDownTimer is non-null, changes nothing.
     */
    public final void updateTimerButton(int state) {
        if (countDownTimer == null) {
            switch (state) {
                case 2:
                    tv_time.setClickable(true);
                    tv_time.setEnabled(true);
                    tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
                    tv_time.setText("重获验证码");
                    break;
                case 3:
                    tv_time.setClickable(false);
                    tv_time.setEnabled(false);
                    tv_time.setTextColor(getResources().getColor(R.color.color_507daf));
                    tv_time.setText("(90)");
                    startCountDown();
                    break;
            }
        }
    }

    /**
     * Sets the dialog's message and two labels; the ok button finishes this activity and dismisses
     * the dialog, and the cancel button only dismisses it.
     */
    public final void showBackDialog() {
        dialog.setContent(getResources().getString(R.string.back_sms), "返回", "等待");
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistFillCodeActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Empty override, so the system back key does nothing on this screen; it closes through the
     * finish() calls in this class.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sends the number and the field's text as typed, without trimming, to checkVerifyCode; the
     * next step is chosen from the reply's ret inside onSuc.
     */
    public final void submitCode() {
        String smsCode = et_sms_code.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("verifyCode", smsCode);
        ApiClient.createService(UserAccountApi.class).checkVerifyCode(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        try {
                            int ret = data.getRet();
                            // ret 0 passes the number on under a different key,
                            // regist_key_phone_number, and finishes this activity so this step is
                            // closed once the next one opens.
                            if (ret == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("regist_key_phone_number", phoneNumber);
                                Intent intent = new Intent(context, RegistUserInfoActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                finish();
                            } else if (ret == 10004) {
                                NoticeDialog noticeDialog = new NoticeDialog(context);
                                noticeDialog.showInfo("", "验证码已失效，请返回重新获取", "返回去获取");
                                noticeDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        noticeDialog.dismiss();
                                        MyApplication.getBus().post(new ToggleItem());
                                        finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply, for example from a null data
                            // object, is printed and otherwise ignored.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int what) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Reads the regist_phone extra; a missing extra leaves phoneNumber null and shows no number,
     * and any exception is printed and ignored.
     */
    public final void readPhoneFromIntent() {
        try {
            Intent intent = getIntent();
            String phonenum = intent.getStringExtra("regist_phone");
            phoneNumber = phonenum;
            tv_phone.setText(phonenum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startCountDown() {
        // 90,000 ms in steps of 1000 ms; each tick shows whole seconds left by integer division,
        // e.g. 45,300 ms left is shown as (45).
        countDownTimer = new CountDownTimer(1000 * 90, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText("(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Must be cleared before updateTimerButton(2), which ignores calls while this
                // field is non-null; in the other order the link would stay disabled for good.
                countDownTimer = null;
                updateTimerButton(2);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish, so nothing writes to tv_time after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        AppContext.onResume(this);
    }
}
