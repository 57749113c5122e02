/*
 * Lets the user choose a new password, sends it to the server and saves it on the matching local
 * login record. The extras read in initData decide how the account is identified. submitPassword
 * checks both fields, shows the shared progressDialog, and then either calls resetPassword or
 * sends the request through updateRequest, depending on the user verify mode. On a zero reply both
 * paths store the password locally, open PswUpdateSuccessActivity and finish; each path's onAfter
 * hides the dialog.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.account.UserSession;
import app.util.StringUtils;
import com.squareup.okhttp.Request;
import app.database.DaoManager;
import app.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.network.ApiCallback;
import app.util.PublishPermissionHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

/**
 * 描述：设置新密码
 * <p>
 */

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Replaced in initData by the intent extra, which may be null. Only the value "umeng" changes
     * behavior: resetPassword then sends umeng_record_id instead of phone. "umeng".equals(...)
     * keeps a null value from throwing.
     */
    public String comeType = "";

    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.tv_password)
    public TextView tvPassword;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.tv_confirm_password)
    public TextView tvConfirmPassword;
    @BindView(R.id.btn_set_password)
    public VariableStateButton btnSetPassword;
    @BindView(R.id.divider_password)
    public View dividerPassword;
    @BindView(R.id.divider_confirm_password)
    public View dividerConfirmPassword;
    @BindView(R.id.warningview)
    public WarningView warningview;
    /**
     * Sent as a request parameter, and used as the key for the local login record when no user is
     * logged in.
     */
    public String phone;
    public String umengRecordId;
    /**
     * Created in initData, shown in submitPassword once validation passes, and dismissed in each
     * request's onAfter.
     */
    public ProgressDialog progressDialog;
    public EmailRequest<BaseResultEntity> updateRequest;

    /**
     * Finishes without calling super, so finish() is the only back handling that runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_password:
                submitPassword();
                break;
            // Falls through to default, which only breaks.
            case R.id.rl_finish:
                finish();
            default:
                break;
        }
    }

    /**
     * Colors the divider under whichever password field gains or loses focus. Only the two fields
     * registered in bindListeners reach this method.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_confirm_password:
                if (hasFocus) {
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    dividerConfirmPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
                break;
            case R.id.et_password:
                if (hasFocus) {
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    dividerPassword.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            default:
                break;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the views up by id in it.
        setContentView(R.layout.activity_set_new_password);
        ButterKnife.bind(this);
        this.setSlideBack();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        updateRequest = new EmailRequest<>();
        comeType = getIntent().getStringExtra("comeType");
        phone = getIntent().getStringExtra("phone");
        // Extras missing from the intent leave these fields null.
        umengRecordId = getIntent().getStringExtra("umeng_record_id");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("设置中...");

        bindListeners();
        // Must run after bindListeners, because setOnClickListener marks the button clickable.
        // This line keeps the button disabled until updateSubmitButton sees a long enough
        // password.
        btnSetPassword.setClickable(false);
    }

    public final void bindListeners() {
        rlFinish.setOnClickListener(this);
        btnSetPassword.setOnClickListener(this);
        // Both watchers recompute the button state after every edit. Only etPassword's text
        // decides it, but edits to the confirmation field also trigger the check.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SetNewPasswordActivity.this.updateSubmitButton();
            }
        });
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SetNewPasswordActivity.this.updateSubmitButton();
            }
        });
        etPassword.setOnFocusChangeListener(this);
        etConfirmPassword.setOnFocusChangeListener(this);
    }

    /**
     * Enables the button once the trimmed password has at least 6 characters. For example, " abc12
     * " trims to 5 and stays disabled, while "abc123" enables it. The confirmation field is not
     * compared here.
     */
    public final void updateSubmitButton() {
        String password = etPassword.getText().toString().trim();
        if (password.length() >= 6) {
            btnSetPassword.setClickable(true);
        } else {
            btnSetPassword.setClickable(false);
        }
    }

    public final void submitPassword() {
        final String password = etPassword.getText().toString().trim();
        String confPassword = etConfirmPassword.getText().toString().trim();
        // "[0-9]*" also matches an empty string. So an empty or all-digit password such as
        // "123456" gets the style warning before the length check runs.
        if (password.matches("[0-9]*")) {
            warningview.showWarning(getResources().getString(R.string.password_style_msg));
            return;
        }
        // All-letter passwords such as "abcdef" get the same warning. A mix such as "abc123"
        // passes both patterns.
        if (password.matches("[a-zA-Z]+")) {
            warningview.showWarning(getResources().getString(R.string.password_style_msg));
            return;
        }
        // The length rule lives in StringUtils; the warning text asks for 6 to 16 characters.
        if (!StringUtils.isPasswordLengthValid(password)) {
            warningview.showWarning("密码输入在6位到16位之间");
            return;
        }

        // Both values were trimmed, so leading or trailing spaces in either field do not cause a
        // mismatch.
        if (!password.equals(confPassword)) {
            warningview.showWarning("两次输入密码不同");
            return;
        }
        progressDialog.show();
        // Mode 0 goes through resetPassword. Any other mode sends the phone value and the new
        // password through updateRequest.loginByEmail.
        if (PublishPermissionHelper.getUserVerifyMode() == 0) {
            resetPassword(password);
        } else {
            updateRequest.loginByEmail(phone, password, new ApiCallback<BaseResultEntity>() {

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(BaseResultEntity result) {
                    super.onSuccess(result);
                    // A non-zero reply does nothing here. The screen stays open, and onAfter still
                    // closes the progress dialog.
                    if (result.getRet() == 0) {

                        // A logged-in user's record is found by uid, otherwise by the phone from
                        // the intent. If no record matches, nothing is stored locally, but the
                        // success screen still opens.
                        if (UserSession.getInstance().isLoggedIn()) {
                            QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().getQueryBuilder();
                            qb.where(UserLoginEntityDao.Properties.Uid.eq(UserSession.getInstance().getUserId()));
                            UserLoginEntity loginUser = qb.unique();
                            if (loginUser != null) {
                                //保存密码
                                loginUser.setUserPassword(password);
                                DaoManager.getInstance().update(loginUser);
                            }
                        } else {
                            QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().getQueryBuilder();
                            qb.where(UserLoginEntityDao.Properties.Phone.eq(phone));
                            UserLoginEntity loginUser = qb.unique();
                            if (loginUser != null) {
                                //保存密码
                                loginUser.setUserPassword(password);
                                DaoManager.getInstance().update(loginUser);
                            }
                        }

                        Intent intent = new Intent(SetNewPasswordActivity.this.context, PswUpdateSuccessActivity.class);
                        SetNewPasswordActivity.this.startActivity(intent);
                        // Finishing after starting the success screen removes this screen from the
                        // back stack.
                        SetNewPasswordActivity.this.finish();

                    }
                }

                @Override
                public void onError(Request request, Exception e, int id) {
                    super.onError(request, e, id);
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
     * Builds the find-password request: comeType "umeng" sends umeng_record_id, anything else
     * sends phone, and both add the password. Concatenating with "" makes the value a String, so a
     * null extra becomes the text "null". The reply handling matches the loginByEmail branch of
     * submitPassword.
     */
    public final void resetPassword(final String password) {
        Map<String, Object> params = new HashMap<>();
        if ("umeng".equals(comeType)) {
            params.put("umeng_record_id", "" + umengRecordId);
        } else {
            params.put("phone", "" + phone);
        }
        params.put("password", password);
        ApiClient.create(UserAccountApi.class)
                .findPassword(params)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    // onOtherRet and onFail are empty, so a rejected or failed request only closes
                    // the progress dialog through onAfter.
                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        if (data.getRet() == 0) {

                            // Same local update as in submitPassword: match by uid when logged in,
                            // by phone otherwise.
                            if (UserSession.getInstance().isLoggedIn()) {
                                QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().getQueryBuilder();
                                qb.where(UserLoginEntityDao.Properties.Uid.eq(UserSession.getInstance().getUserId()));
                                UserLoginEntity loginUser = qb.unique();
                                if (loginUser != null) {
                                    //保存密码
                                    loginUser.setUserPassword(password);
                                    DaoManager.getInstance().update(loginUser);
                                }
                            } else {
                                QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().getQueryBuilder();
                                qb.where(UserLoginEntityDao.Properties.Phone.eq(phone));
                                UserLoginEntity loginUser = qb.unique();
                                if (loginUser != null) {
                                    //保存密码
                                    loginUser.setUserPassword(password);
                                    DaoManager.getInstance().update(loginUser);
                                }
                            }
                            Intent intent = new Intent(SetNewPasswordActivity.this.context, PswUpdateSuccessActivity.class);
                            SetNewPasswordActivity.this.startActivity(intent);
                            SetNewPasswordActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int what) {

                    }


                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                });

    }
}
