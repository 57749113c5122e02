/*
 * Lets a signed-in user change their login password. A text watcher enables the submit button only
 * while all three fields are non-empty. Tapping the button runs a chain of local checks, and if
 * they pass, submitPasswordChange sends the old and new passwords to the server. On success, the
 * locally stored login record for the current user gets the new password, the session is fully
 * logged out, and a non-cancelable dialog sends the user to the main tabs with a flag asking for a
 * fresh login. The find-password row opens the phone-verification flow.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.api2.WalletApi;
import app.home.factory.BindPhoneDialog;
import app.util.AccountManager;
import app.util.PhoneVerifyNavigator;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Divider lines under the input fields; the focus listeners in bindListeners switch their
     * colour between selected and unselected.
     */
    public View passwordDivider;
    public View confirmDivider;
    public View confirmAgainDivider;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public VariableStateButton nextButton;
    public WarningView warningView;
    public LinearLayout findPasswordLayout;
    /**
     * Created on the first submit and reused afterwards.
     */
    public ProgressDialog progressDialog;
    /**
     * Fetched on first use by the touch listener built in the constructor and cached here.
     */
    public InputMethodManager inputMethodManager;
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        setSlideBack();
        // findViews must run before bindListeners, which uses the fields findViews fills.
        findViews();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    public void backClick(View view) {
        onBackPressed();
    }

    public final void findViews() {
        passwordDivider =  findViewById(R.id.v_password_divider);
        confirmDivider =  findViewById(R.id.v_confirm);
        confirmAgainDivider =  findViewById(R.id.v_confirm_again);

        oldPasswordEdit =  (EditText) findViewById(R.id.et_password_old);
        newPasswordEdit =  (EditText) findViewById(R.id.et_password_new);
        confirmPasswordEdit =  (EditText) findViewById(R.id.et_password_again);

        warningView =  (WarningView) findViewById(R.id.warningview);
        nextButton = (VariableStateButton) findViewById(R.id.btn_next);
        findPasswordLayout = (LinearLayout) findViewById(R.id.ll_find_password);

        // Starts disabled because all fields are empty; the text watcher enables it once each
        // field has text.
        nextButton.setEnabled(false);

        // The row is hidden when the feature check fails, so the find-password case in onClick is
        // reachable only while the row is visible.
        if(PhoneVerifyNavigator.hasFindPasswordFeature(this)) {
            findPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            findPasswordLayout.setVisibility(View.GONE);
        }

    }
    public final void bindListeners() {
        nextButton.setOnClickListener(this);
        findPasswordLayout.setOnClickListener(this);
        // One shared watcher re-checks all three fields whenever any of them changes.
        oldPasswordEdit.addTextChangedListener(textWatcher);
        newPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
        // Each field lights one divider while focused: the old password field drives
        // passwordDivider, the new field drives confirmAgainDivider, and the confirm field drives
        // confirmDivider.
        oldPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    passwordDivider.setBackgroundResource(R.color.color_divider_selected);
                }else {
                    passwordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_selected);
                }else {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        confirmPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    confirmDivider.setBackgroundResource(R.color.color_divider_selected);
                }else {
                    confirmDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The button is disabled before the checks; a failed check leaves it disabled
                // until the next text change lets updateNextButtonState enable it again.
                nextButton.setEnabled(false);
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String newPasswordAgain = confirmPasswordEdit.getText().toString();

                // Checks run in order and only the first failing one is shown. For example, old,
                // new and confirm all set to 'abc123' pass the empty, digit-only and match checks
                // and stop at the same-as-old warning.
                if (TextUtils.isEmpty(oldPassword)) {
                    nextButton.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                } else if (TextUtils.isEmpty(newPasswordAgain)) {
                    nextButton.setEnabled(false);
                    warningView.showWarning("密码输入不能为空");
                } else if(newPassword.matches("[0-9]*")){

                    warningView.showWarning(getResources().getString(R.string.password_style_msg));

                } else if(newPassword.matches("")){

                    warningView.showWarning(getResources().getString(R.string.password_style_msg));

                } else if (!newPassword.equals(newPasswordAgain)) {
                    nextButton.setEnabled(false);
                    warningView.showWarning("两次密码输入不一致");
                } else if (oldPassword.equals(newPassword)) {
                    nextButton.setEnabled(false);
                    warningView.showWarning("新密码不能和旧密码一致哦");
                } else if(!StringUtils.isValidPassword(newPassword)){
                    nextButton.setEnabled(false);
                    warningView.showWarning("密码输入在6位到16位之间");
                } else {
                    // The button is re-enabled as soon as the request is queued, before any reply
                    // arrives.
                    submitPasswordChange(oldPassword,newPassword);
                    nextButton.setEnabled(true);
                }
                break;
            case R.id.ll_find_password:
                // Disabled before leaving for the find-password flow; on return, only a text
                // change enables it again.
                nextButton.setEnabled(false);
                PhoneVerifyNavigator.startFindPassword(this);
                break;
            default:
                break;
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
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
     * Checks only for emptiness; the detailed rules are applied on click. The lower alpha marks
     * the disabled look.
     */
    public final void updateNextButtonState() {
        Editable oldPassword = oldPasswordEdit.getText();
        Editable newPassword = newPasswordEdit.getText();
        Editable newPasswordAgain = confirmPasswordEdit.getText();
        if (TextUtils.isEmpty(oldPassword)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(newPasswordAgain)
                ) {
            nextButton.setAlpha(0.8f);
            nextButton.setEnabled(false);
        } else {
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        }
    }

    /**
     * 修改密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public final void submitPasswordChange (String oldPassword, final String newPassword) {
        // Built with the activity context on first use; the message is set again on each submit.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在提交中。。。");
        progressDialog.show();

        // Only onSuc goes beyond hiding the spinner; onFail and onOtherRet leave the user on this
        // page with the fields as typed.
        ApiClient.createService(WalletApi.class).changePassword(oldPassword, newPassword).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                progressDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<String> result) {
                progressDialog.dismiss();
                // Looks up the saved login record for the current user id; when none is stored,
                // unique() yields null and nothing is written.
                QueryBuilder<UserLoginEntity> qb = DaoManager.getInstance().queryBuilder();
                qb.where(UserLoginEntityDao.Properties.Uid.eq(UserSession.getInstance().getUserId()));
                UserLoginEntity loginEntity = qb.unique();
                if (loginEntity != null) {
                    // Stores the new password in the local record so it matches what the server
                    // now holds.
                    loginEntity.setUserPassword(newPassword);
                    DaoManager.getInstance().save(loginEntity);
                }
                //修改密码成功之后，清除退出当前
                AccountManager.logoutFully(new AccountManager.LoginCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                // The dialog cannot be cancelled by back or outside taps. Its confirm button opens
                // the main tabs with should_login set to true.
                BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
                bindPhoneDialog.setCancelable(false);
                bindPhoneDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(ChangePasswordActivity.this,MainTabActivity.class);
                        intent.putExtra("should_login",true);
                        startActivity(intent);
                    }
                });

                bindPhoneDialog.showMessage("修改登录密码成功之后,需要重新登录哟~", "");

            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {

                // For a reply the server marks unsuccessful, only the spinner is hidden, as in
                // onFail.
                progressDialog.dismiss();

            }
        });

    }

    public ChangePasswordActivity() {
        // 点击时隐藏软键盘的监听，创建后未被使用
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on the initial press and returns false, so the touch still reaches the
                // view's normal handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        // The input method service is fetched on first use and kept in the field
                        // for later taps.
                        if (inputMethodManager == null) {
                            inputMethodManager = (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
                        }
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        };
    }

}
