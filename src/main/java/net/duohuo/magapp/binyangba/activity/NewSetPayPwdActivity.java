/*
 * Collects a six-digit pay password twice and submits it to the wallet API. initData keeps the
 * submit button off until both fields hold text and tints each field's divider on focus. A tap on
 * submit runs checkPassword and shows any warning in the WarningView. Otherwise submitPassword
 * sends the value AppUtils.md5WithSalt returns for the password, and on success it finishes with
 * result 108.
 */
package net.duohuo.magapp.binyangba.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api2.WalletApi;
import app.network.ApiClient;
import app.util.AppUtils;

import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import retrofit2.Call;

/**
 * Sets a new pay password once the phone code was verified (VerifySetPayPwdActivity,
 * OneClickVerifyPhoneActivity): the password is entered twice, must be 6 digits, and is sent
 * salted and hashed to wallet/set-payment-key.
 */
public class NewSetPayPwdActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rlFinish;
    public TextView tvPassword;
    public EditText etPassword;
    public EditText etConfirmPassword;
    public TextView tvConfirmPassword;
    public VariableStateButton btnSetPassword;
    public View dividerPassword;
    public View dividerConfirmPassword;
    public WarningView warningview;
    public TextView title;
    public TextView des;

    public ProgressDialog progressDialog;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_set_pay_pwd);
        ButterKnife.bind(this);
        setSlideBack();
        title.setText("设置支付密码");
        des.setText("请设置6位数字支付密码");
        // Both fields start empty, so the button starts disabled, matching what the watcher would
        // decide.
        btnSetPassword.setEnabled(false);
        rlFinish.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
        etPassword.addTextChangedListener(textWatcher);
        etConfirmPassword.addTextChangedListener(textWatcher);
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerPassword.setBackgroundResource(hasFocus ? R.color.color_divider_selected : R.color.color_divider_unselected);
            }
        });
        etConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dividerConfirmPassword.setBackgroundResource(hasFocus ? R.color.color_divider_selected : R.color.color_divider_unselected);
            }
        });
    }

    /**
     * One watcher serves both fields and re-reads both on every change, so the button is on only
     * while neither field is empty.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked here; the format and the match are left to checkPassword
            // at submit time.
            btnSetPassword.setEnabled(!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etConfirmPassword.getText()));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.btn_set_password:
                // Only the first field is sent; the confirm field is used only for the equality
                // check.
                String password = etPassword.getText().toString();
                String warning = checkPassword(password, etConfirmPassword.getText().toString());
                if (warning != null) {
                    warningview.showWarning(warning);
                } else {
                    submitPassword(password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The warning for a password pair, or null when it may be set: both filled, 6 digits, equal.
     */
    public static String checkPassword(String password, String confirmPassword) {
        // Checks run in order and the first failure wins. For 12345 and 12346 the result is the
        // 6-digit warning, not the mismatch one.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            return "密码输入不能为空";
        }
        // matches needs the whole string to fit the pattern, so exactly six ASCII digits are
        // accepted: 123456 passes, while 12345a and 1234567 fail.
        if (!password.matches("[0-9]{6}")) {
            return "请输入6位数字支付密码";
        }
        // The confirm value is never format-checked on its own; being equal to a valid password is
        // enough.
        if (!password.equals(confirmPassword)) {
            return "两次密码输入不一致";
        }
        return null;
    }

    public final void submitPassword(String password) {
        if (progressDialog == null) {
            // Created on the first submit and reused on later ones.
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();
        // Stays disabled until onAfter, so a second tap cannot send the password again while the
        // request is pending.
        btnSetPassword.setEnabled(false);
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt(password)).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                progressDialog.dismiss();
                // Re-enabling here does not consult the watcher. Both fields are already
                // non-empty, since checkPassword has passed.
                btnSetPassword.setEnabled(true);
            }

            @Override
            public void onSuc(BaseEntity<String> entity) {
                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                // Result code 108 tells the caller the password was set.
                setResult(108);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                // On failure the fields keep their text so the user can submit again.
                Toast.makeText(context, getString(R.string.http_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
