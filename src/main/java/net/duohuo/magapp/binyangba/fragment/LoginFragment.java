/*
 * Shows a username and password login screen that can also start QQ, WeChat or Weibo logins and
 * offers a dropdown of saved accounts. After bus registration, every setup step in initData runs
 * only when the fragment has arguments: setupLoginView builds the progress dialogs, sets what is
 * visible, binds listeners, prefills a saved account and builds the account popup. A password
 * login goes performLogin, then startPasswordLogin, then requestPasswordLogin. Its callbacks run
 * after a one-second delay and either save the account and call enterApp or show an error. Results
 * from the web-based third-party flow arrive as a MultiFieldEvent on the bus and are passed to
 * requestThirdPartyLogin. Both request paths disable the inputs through setInputsEnabled when they
 * start and turn them back on when they end.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.snackbar.Snackbar;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import app.database.DaoManager;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DeviceIdProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.jsevent.stub.MultiFieldEvent;
import app.event.CountHolder;
import app.event.ScrollOffsetHolder;
import app.util.AccountManager;
import app.util.AppUtils;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.LoginBackground;
import app.util.PublishPermissionHelper;
import app.util.PhoneVerifyNavigator;
import app.util.ThirdLoginHelper;
import app.util.UmengEventTracker;
import app.home.factory.ConfirmDialog;
import app.home.factory.TwoButtonDialog;
import app.ui.dialog.OneButtonDialog;
import retrofit2.Call;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.adapter.LoginDropDownAdapter;
import net.duohuo.magapp.binyangba.activity.login.LoginSmsActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickRegisterActivity;
import net.duohuo.magapp.binyangba.activity.login.RegistIdentifyPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.RegistUserInfoActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginFillUserInfoActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.ClearableEditText;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import pl.droidsonroids.gif.GifImageView;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Found in initData only when the login style is "1". In any other style it stays null, and
     * the focus listeners that recolour it are not attached.
     */
    View userName_underline;
    View pwd_underline;

    @BindView(R.id.givBg)
    GifImageView givBg;
    @BindView(R.id.et_username)
    ClearableEditText etUserName;
    @BindView(R.id.et_pwd)
    ClearableEditText etPassword;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weibo)
    ImageView btnWeibo;
    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.linearName)
    LinearLayout linearName;
    @BindView(R.id.rl_drop)
    RelativeLayout rlDrop;
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;
    @BindView(R.id.ll_input_pwd)
    LinearLayout llInputPassword;
    @BindView(R.id.rl_thirdlogin_tip)
    RelativeLayout rlThirdloginTip;
    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.forget)
    TextView tvForget;
    @BindView(R.id.regist)
    TextView tvRegister;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.tv_service)
    VariableStateButton tvService;
    @BindView(R.id.tv_privacy)
    VariableStateButton tvPrivacy;
    @BindView(R.id.warningView)
    WarningView warningView;

    /**
     * Created by showAccountDropdown only when at least one saved account remains, so it stays
     * null when there are none, and onClick checks for null before using it.
     */
    private PopupWindow pop;
    /**
     * Replaced on each native QQ, WeChat or Weibo tap; onDestroy asks the latest one to dismiss
     * its progress.
     */
    private ThirdLoginHelper thirdPartyLogin;
    /**
     * Created on first use by showTipDialog and reused afterwards, with its listeners set again on
     * each call.
     */
    private TwoButtonDialog tipDialog;
    /**
     * Set to true after the first login failure that shows a snackbar and never reset, so later
     * failures in verify mode 0 go to showTipDialog instead.
     */
    private boolean loginFailed = false;
    /**
     * Spinner shown while requestThirdPartyLogin waits for the server and dismissed in that
     * request's onAfter.
     */
    private ProgressDialog thirdLoginDialog;
    /**
     * Spinner shown by startPasswordLogin and dismissed in each password-login outcome; it is
     * built in setupLoginView, so it exists only if that ran.
     */
    private ProgressDialog submitDialog;
    /**
     * Created on the first accepted MultiFieldEvent and shown again on later ones;
     * requestThirdPartyLogin's onAfter cancels it.
     */
    private Toast toast;
    /**
     * Taken from the "fill_account" argument (default true); when true, setupLoginView copies the
     * first saved account into the fields.
     */
    private boolean switchAccount = true;
    /**
     * Cached by getLayoutId and later read to pick the expand and collapse arrow icons for the
     * account dropdown.
     */
    private String loginStyle;

    /**
     * Reads the login style from the host activity and stores it in loginStyle as a side effect,
     * so the arrow-icon code relies on this method having run. Style "1" gives the layout without
     * a background; any other value, null included, gives the standard one.
     */
    @Override
    public int getLayoutId() {
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        if ("1".equals(loginStyle)) {
            return R.layout.fragment_login_nobg;
        } else {
            return R.layout.fragment_login;
        }
    }

    /**
     * Reads the underline views, registers on the bus, then configures the screen from the
     * fragment arguments. Without arguments only the first two steps happen.
     */
    @Override
    public void initData() {
        if ("1".equals(LoginActivity.getLoginStyle(getActivity()))) {
            userName_underline = rootView.findViewById(R.id.v_edit_username);
            pwd_underline = rootView.findViewById(R.id.v_edit_pwd);
        }

        // Paired with unregister in onDestroy; this registration is what lets onEvent receive
        // third-party web results.
        MyApplication.getBus().register(this);

        if (getArguments() != null) {
            switchAccount = getArguments().getBoolean("fill_account", true);
            String phone = getArguments().getString("username", "");
            // Chooses the label of the SMS-login link from whether SMS verification is enabled;
            // the click handler uses the same check to decide where the link leads.
            if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                tvSmsLogin.setText("通过手机号码登录");
            } else {
                tvSmsLogin.setText(R.string.login_sms_account);
            }

            // Must run before the username override below, because setupLoginView may prefill a
            // saved account. A "username" argument then replaces that account and blanks its
            // password.
            setupLoginView();
            LoginBackground.loadLoginBackground(givBg);
            if (!StringUtils.isEmpty(phone)) {
                etUserName.setText(phone);
                etUserName.setSelection(phone.length());
                etPassword.setText("");
            }
            // Runs last so the hint and the visibility of the SMS link match the current
            // verification mode, whatever setupLoginView did.
            updateAccountHint();
        }
    }

    /**
     * Uses setClickable rather than setEnabled and checks the untrimmed text. A username of "  "
     * therefore makes the button clickable here, while performLogin trims it and shows the
     * empty-username warning.
     */
    private void updateLoginButtonState() {
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            btnLogin.setClickable(false);
        } else {
            btnLogin.setClickable(true);
        }
    }

    /**
     * Validates trimmed values but hands the untrimmed field text to startPasswordLogin. With a
     * username of " bob ", the check uses "bob" but the request carries " bob ".
     */
    private void performLogin() {
        String username = etUserName.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (StringUtils.isEmpty(username)) {
            warningView.showWarning("用户名不能为空！");
        } else if (StringUtils.isEmpty(pwd)) {
            warningView.showWarning("密码不能为空！");
        } else if (!AccountManager.canAddByUsername(context, username)) {
            setInputsEnabled(false);
            startPasswordLogin(etUserName.getText().toString(), etPassword.getText().toString());
        }
    }

    /**
     * Opens MainTabActivity only when AppContext reports it is ready, but always closes the host.
     * A LoginActivity host is closed through its own finishActivity; any other activity is closed
     * with finish.
     */
    private void enterApp() {
        if (AppContext.isReady()) {
            startActivity(new Intent(context, MainTabActivity.class));
        }
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).finishActivity();
        } else {
            getActivity().finish();
        }

    }

    /**
     * Builds the two spinners, hides the soft keyboard, sets which third-party and forgot-password
     * controls are visible, binds listeners, then loads saved accounts to prefill the fields and
     * build the dropdown.
     */
    private void setupLoginView() {
        new EmailRequest<>();
        thirdLoginDialog = new ProgressDialog(context);
        thirdLoginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        thirdLoginDialog.setMessage("授权成功，正在登录...");

        submitDialog = new ProgressDialog(context);
        submitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        submitDialog.setMessage("");
        if (getActivity() != null) {
            // Hides the soft keyboard so the prefilled fields are not covered when the screen
            // opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        if (PhoneVerifyNavigator.hasFindPasswordFeature(context)) {
            tvForget.setVisibility(View.VISIBLE);
        } else {
            tvForget.setVisibility(View.GONE);
        }


        // Each flag comes from a boolean resource. If all three are false, the whole third-party
        // section and its tip are hidden; otherwise each button shows or hides on its own flag.
        boolean hasQq = AppUtils.getBooleanResource(R.string.has_qq);
        boolean hasWeixin = AppUtils.getBooleanResource(R.string.has_weixin);
        boolean hasWeibo = AppUtils.getBooleanResource(R.string.has_weibo);

        if (hasQq || hasWeixin || hasWeibo) {
            rlThirdloginTip.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);
            if (!hasWeixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }
            if (!hasQq) {
                btnQq.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
            }
            if (!hasWeibo) {
                btnWeibo.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
            }
        } else {
            rlThirdloginTip.setVisibility(View.GONE);
            llThird.setVisibility(View.GONE);
        }

        // Listeners are bound before the fields are prefilled, so the setText calls below trigger
        // the TextWatchers and keep the login button state current. updateLoginButtonState also
        // runs once for the initial empty state.
        bindListeners();
        updateLoginButtonState();


        // When a user is logged in, that user's own record is taken out so the dropdown lists only
        // other accounts. For example, with uid 7 logged in and records for uids [7, 3], only uid
        // 3 remains. If uid 7 appeared twice, only the later index would be removed.
        List<UserLoginEntity> userLoginEntities = AccountManager.queryAllRecords();
        if (UserSession.getInstance().isLoggedIn()) {
            int delIndex = -1;
            for (int i = 0; i < userLoginEntities.size(); i++) {
                if (userLoginEntities.get(i).getUid() == UserSession.getInstance().getUserId()) {
                    delIndex = i;
                }
            }
            if (delIndex >= 0) {
                userLoginEntities.remove(delIndex);
            }

        }


        if (userLoginEntities != null && userLoginEntities.size() > 0) {
            if (switchAccount) {
                // Takes the first record in the order queryAllRecords returns. An expired record
                // fills only the username; otherwise the decoded password is filled too, with the
                // cursor moved to its end when it is not null.
                UserLoginEntity last = userLoginEntities.get(0);
                etUserName.setText(last.getUserName());
                etUserName.setSelection(last.getUserName().length());

                if (AccountManager.isRecordExpired(last.getUid())) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(last.getDecodeUserPassword());
                    if (last.getDecodeUserPassword() != null) {
                        etPassword.setSelection(last.getDecodeUserPassword().length());
                    }
                }
            }
            // The dropdown is built even when switchAccount is false, so saved accounts can still
            // be picked by hand.
            showAccountDropdown(userLoginEntities);
        } else {
            rlDrop.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the image buttons, the dropdown row and the text links to onClick, and adds the
     * keyboard, clear, text-change and focus behaviour of the two fields.
     */
    private void bindListeners() {
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        rlDrop.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);

        // Any editor action on the password field, including the keyboard's Done or Enter, starts
        // a login. Returning false lets the system's default handling go on as well.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                performLogin();
                return false;
            }
        });

        // Clearing the username also clears the password, because the password belongs to
        // whichever account was in the username field.
        etUserName.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClear() {
                etUserName.setText("");
                etPassword.setText("");
            }
        });

        etPassword.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClear() {
                etPassword.setText("");
            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the username by typing wipes the password in the same way the clear
                // button does, and both watchers then recompute whether the login button is
                // clickable.
                if (StringUtils.isEmpty(s.toString())) {
                    etPassword.setText("");
                }
                updateLoginButtonState();
            }
        });


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });


        // Only style "1" has the underline views, so these listeners are attached only then. They
        // colour the underline when the field gains focus and restore the divider colour when it
        // loses focus.
        if ("1".equals(LoginActivity.getLoginStyle(getActivity()))) {
            etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        userName_underline.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        userName_underline.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });

            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        pwd_underline.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        pwd_underline.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
        }

    }

    /**
     * In verify mode 0, picks the username hint from getOpenNational (0 gives the general hint,
     * any other value the hint without phone) and shows the SMS link. Any other mode shows a
     * username-or-email hint and hides the SMS link.
     */
    private void updateAccountHint() {
        if (PublishPermissionHelper.getUserVerifyMode() == 0) {
            if (AppSettingsManager.getInstance().getOpenNational() == 0) {
                etUserName.setHint(R.string.login_account_hint);
            } else {
                etUserName.setHint(R.string.login_account_no_phone_hint);
            }

            tvSmsLogin.setVisibility(View.VISIBLE);
        } else {
            etUserName.setHint(getString(R.string.enter_username) + getString(R.string.verify_mail));
            tvSmsLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the third-party type, openId and unionId to loginByThirdParty. The username is used
     * only if the server asks for a follow-up step. The spinner is shown only when it is not
     * already visible, so repeated events do not stack dialogs.
     */
    private void requestThirdPartyLogin(final String type, final String openid, final String unionId, final String etUserName) {
        setInputsEnabled(false);
        if (thirdLoginDialog != null && !thirdLoginDialog.isShowing()) {
            thirdLoginDialog.show();
        }


        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", type);
        params.put("openId", openid);
        params.put("unionId", unionId);
        ApiClient.getApi(UserAccountApi.class).loginByThirdParty(params)
                .enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> entity) {
                        try {
                            // On ret 0, clears the settings session, the parent forum list and the
                            // user session before saving the new user data, so nothing from a
                            // previous account survives. It then enters the app and posts a
                            // ScrollOffsetHolder on the bus.
                            if (entity.getRet() == 0) {
                                AppSettingsManager.getInstance().logout();
                                MyApplication.getParentForumsList().clear();
                                UserSession.getInstance().logout();
                                final UserDataEntity data = entity.getData();
                                DaoManager.getInstance().saveUserData(data);
                                enterApp();

                                ScrollOffsetHolder offsetHolder = new ScrollOffsetHolder();
                                MyApplication.getBus().post(offsetHolder);


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    // Runs after every outcome. It turns the inputs back on, closes the spinner
                    // and cancels the toast shown by onEvent; any exception here is only printed.
                    @Override
                    public void onAfter() {
                        try {
                            setInputsEnabled(true);
                            if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
                                thirdLoginDialog.dismiss();
                            }
                            toast.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorNo) {
                        String json = errorNo + "";
                    }

                    @Override
                    public void onOtherRet(BaseEntity<UserDataEntity> entity, int errorNo) {
                        String json = errorNo + "";
                        // On ret 1008, the third-party identity is carried on to a follow-up
                        // screen. If phone registration is open (getOpenPhoneReg() == 1), it goes
                        // to the bind-phone screen; otherwise it goes to fill-user-info with
                        // comeType "phone". The server text is shown as a toast, and this screen
                        // stays open.
                        if (entity.getRet() == 1008) {
                            Intent intent;
                            if (AppSettingsManager.getInstance().getOpenPhoneReg() == 1) {
                                intent = new Intent(context, ThirdLoginBindPhoneActivity.class);
                            } else {
                                intent = new Intent(context, ThirdLoginFillUserInfoActivity.class);
                                intent.putExtra("comeType", "phone");
                            }
                            intent.putExtra("third_login_open_id", openid);
                            intent.putExtra("third_login_type", type);
                            intent.putExtra("third_login_username", etUserName);
                            intent.putExtra("third_login_unionId", unionId);

                            Toast.makeText(context, entity.getText() + "", Toast.LENGTH_SHORT).show();
                            context.startActivity(intent);
                        }
                    }
                });
    }


    /**
     * The given Bundle becomes the fragment arguments that initData reads. If it is null, initData
     * skips all view setup.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment addTopicFragment = new LoginFragment();
        addTopicFragment.setArguments(args);
        return addTopicFragment;
    }

    /**
     * Builds the saved-account popup around the list passed in; selecting and deleting both read
     * and change that same list by position.
     */
    private void showAccountDropdown(List<UserLoginEntity> userLoginEntities) {
        final List<UserLoginEntity> finalUserLoginEntities = userLoginEntities;
        LoginDropDownAdapter mAdapter = new LoginDropDownAdapter(context,
                userLoginEntities);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(
                R.layout.pop_loginlist, null, false);
        ListView mListDir = (ListView) view.findViewById(R.id.id_list_dir);
        mListDir.setAdapter(mAdapter);
        mAdapter.setOnItemSelectedListener(new LoginDropDownAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Copies the selected account into the fields. An expired record clears the
                // password and shows a one-button dialog; a current one fills its decoded
                // password.
                UserLoginEntity record = finalUserLoginEntities.get(index);
                etUserName.setText(record.getUserName());
                etUserName.setSelection(record.getUserName().length());
                if (AccountManager.isRecordExpired(record.getUid())) {
                    etPassword.setText("");
                    final OneButtonDialog oneButtonDialog = OneButtonDialog.create(context);
                    oneButtonDialog.setTitleText("");
                    oneButtonDialog.setContentText("");

                    oneButtonDialog.setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                    oneButtonDialog.setOkText("");
                    oneButtonDialog.setOkTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                    oneButtonDialog.show();
                    oneButtonDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneButtonDialog.dismiss();
                        }
                    });
                } else {
                    etPassword.setText(record.getDecodeUserPassword());
                    if (record.getDecodeUserPassword() != null) {
                        etPassword.setSelection(record.getDecodeUserPassword().length());
                    }
                }


                // Closing the popup fires the OnDismissListener below, which resets the arrow
                // icon.
                pop.dismiss();
            }
        });
        mAdapter.setOnItemDeleteListener(new LoginDropDownAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                // Deletion asks for confirmation in a ConfirmDialog; the cancel button only closes
                // that dialog.
                final String userName = userLoginEntities.get(position).getUserName();
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setContent(
                        userName + "?",
                        "", "");
                dialog.getContentText().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
                dialog.getCancelButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.getOkButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the account being deleted is the one in the username field, both
                        // fields are cleared so its password is not left behind.
                        if (userName.equals(etUserName.getText().toString())) {
                            etUserName.setText("");
                            etPassword.setText("");
                        }
                        // Posts the deleted uid on the bus as a CountHolder, removes the stored
                        // record, then removes the entry from the list. The uid is read before
                        // removal because the position then points to another entry or is past the
                        // end. The drop toggle is hidden once the list is empty.
                        CountHolder countHolder = new CountHolder();
                        countHolder.setCount(userLoginEntities.get(position).getUid());
                        MyApplication.getBus().post(countHolder);
                        AccountManager.deleteLoginRecord(
                                userLoginEntities.get(position).getUid());
                        userLoginEntities.remove(position);
                        pop.dismiss();
                        if (userLoginEntities.size() == 0) {
                            rlDrop.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
        // With more than four accounts the popup gets a fixed 200dp height so the list scrolls
        // inside it; with four or fewer it wraps its content.
        if (userLoginEntities.size() > 4) {
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(context, 200), true);
        } else {
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(0xc6c2c2);
        // This ColorDrawable replaces the BitmapDrawable set on the line before, so only this
        // background is applied.
        pop.setBackgroundDrawable(cd);
        // Puts the "expanded" arrow back to its collapsed icon for the current style whenever the
        // popup closes, whether by outside touch, selection or deletion.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ("1".equals(loginStyle)) {
                    imageDropdown.setImageResource(R.mipmap.icon_topic_expand);
                } else {
                    imageDropdown.setImageResource(R.mipmap.icon_login_arrow_down);
                }
            }
        });
    }

    /**
     * ButterKnife wires the listed ids; the QQ, WeChat, Weibo, login and drop views reach this
     * method through bindListeners. rl_finish is wired only through the annotation.
     */
    @Override
    @OnClick({R.id.rl_finish, R.id.forget, R.id.regist, R.id.tv_service, R.id.tv_privacy, R.id.tv_sms_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btn_qq:
                // When qq_web is "true", login opens a web page in a new task tagged "from_login",
                // the same source value onEvent accepts. Otherwise a ThirdLoginHelper authorizes
                // natively, taking the negation of the parsed support_sso_qq string as its third
                // argument.
                if (getString(R.string.qq_web).equals("true")) {
                    String url = context.getString(R.string.qq_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("CAMERA_USE_MODE", "from_login");
                    ActivityLauncher.openUrlInNewTask(context, url, bundle);
                } else {
                    if (getActivity() != null) {
                        String has_sso = getString(R.string.support_sso_qq);
                        thirdPartyLogin = new ThirdLoginHelper(QQ.NAME, context, !Boolean.valueOf(has_sso), getActivity());
                        thirdPartyLogin.authorize();
                    }
                }
                break;
            case R.id.btn_weixin:

                if (getString(R.string.weixin_web).equals("true")) {
                    String url = getString(R.string.weixin_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("CAMERA_USE_MODE", "from_login");
                    ActivityLauncher.openUrlInNewTask(context, url, bundle);
                } else {
                    if (getActivity() != null) {
                        // Native WeChat login first checks that the WeChat package is installed.
                        // If it is not, a reminder toast is shown and no helper is created.
                        boolean wechatInstalled = AppUtils.isPackageInstalled(context, getString(R.string.wechat_package_name));
                        if (!wechatInstalled) {
                            Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String has_sso = getString(R.string.support_sso_weixin);
                        thirdPartyLogin = new ThirdLoginHelper(Wechat.NAME, context, !Boolean.valueOf(has_sso), getActivity());
                        thirdPartyLogin.authorize();
                    }

                }
                break;
            case R.id.btn_weibo:
                if (getString(R.string.weibo_web).equals("true")) {
                    String url = getString(R.string.weibo_web_url);
                    Bundle bundle = new Bundle();
                    bundle.putString("CAMERA_USE_MODE", "from_login");
                    ActivityLauncher.openUrlInNewTask(context, url, bundle);
                } else {
                    if (getActivity() != null) {
                        String has_sso = getString(R.string.support_sso_weibo);
                        thirdPartyLogin = new ThirdLoginHelper(SinaWeibo.NAME, context, !Boolean.valueOf(has_sso), getActivity());
                        thirdPartyLogin.authorize();
                    }
                }
                break;
            case R.id.rl_drop:
                Logger.debug("linear_dropdown", "linear_dropdown");
                // Does nothing when there are no saved accounts (pop is null). Otherwise it
                // toggles the popup 15dp below the username field and switches the arrow icon to
                // its expanded form for the current style.
                if (pop != null) {
                    if (!pop.isShowing()) {
                        pop.showAsDropDown(etUserName, 0, AppUtils.dpToPx(context, 15));
                        if ("1".equals(loginStyle)) {
                            imageDropdown.setImageResource(R.mipmap.icon_topic_collapse);
                        } else {
                            imageDropdown.setImageResource(R.mipmap.icon_login_arrow_up);
                        }

                    } else {
                        pop.dismiss();
                    }
                }
                break;
            case R.id.forget:
                PhoneVerifyNavigator.startFindPassword(context);
                break;
            case R.id.regist:
                // Registration starts only when checkAccountLimit returns false. With phone
                // registration on, the screen depends on whether SMS verification is enabled; with
                // it off, the user goes straight to entering user info.
                if (!AccountManager.checkAccountLimit(context)) {
                    if (AppSettingsManager.getInstance().getOpenPhoneReg() == 1) {
                        if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                            startActivity(new Intent(context, OneClickRegisterActivity.class));
                        } else {
                            startActivity(new Intent(context, RegistIdentifyPhoneActivity.class));
                        }
                    } else {
                        startActivity(new Intent(context, RegistUserInfoActivity.class));
                    }
                }

                break;

            case R.id.btn_login:
                performLogin();
                break;

            case R.id.tv_sms_login:
                // With SMS verification enabled, this fragment is replaced by
                // OneClickLoginFragment, which reuses these arguments with comeType blanked and
                // loginHandled reset. Otherwise the SMS login activity opens and the host is
                // closed the same way enterApp closes it.
                if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                    OneClickLoginFragment.loginHandled = false;
                    getArguments().putString("comeType", "");
                    switchFragment(OneClickLoginFragment.newInstance(getArguments()));

                } else {
                    startActivity(new Intent(context, LoginSmsActivity.class));
                    if (getActivity() != null && getActivity() instanceof LoginActivity) {
                        ((LoginActivity) getActivity()).finishActivity();
                    } else {
                        getActivity().finish();
                    }
                }

                break;
            case R.id.tv_service:
                ActivityLauncher.openServiceTerms(context);
                break;
            case R.id.tv_privacy:
                ActivityLauncher.openPrivacyPolicy(context);
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses the last helper's progress and unregisters from the bus, matching the registration
     * in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thirdPartyLogin != null) {
            thirdPartyLogin.dismissProgress();
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * Resets the static loginHandled flag shared with OneClickLoginFragment whenever this
     * fragment's view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OneClickLoginFragment.loginHandled = false;
    }

    /**
     * Handles only events whose source is "from_login". The generic event fields are read as name
     * for the type, kind for the openId, size for the unionId and owner for the username. The
     * toast is created once and reused, then cancelled in the request's onAfter.
     */
    public void onEvent(MultiFieldEvent offlineEvent) {

        if ("from_login".equals(offlineEvent.getSource())) {
            String type = offlineEvent.getName();
            String openid = offlineEvent.getKind();
            String unionId = offlineEvent.getSize();
            String etUserName = offlineEvent.getOwner();
            Logger.debug("Webview_ThirdWebLoginEvent", "type: " + type + "; openid: " + openid + "; unionId: " + unionId + "; etUserName: " + etUserName);

            if (toast == null) {
                toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            }
            toast.show();
            dispatchThirdPartyLogin(type, openid, unionId, etUserName);
        }

    }

    /**
     * Gets a device identifier, logs it and sends it as black_box with the credentials. The submit
     * spinner is shown before the request and dismissed in its callbacks.
     */
    private void startPasswordLogin(String username, String password) {
        String blackBox = DeviceIdProvider.getDeviceId(getContext());
        Logger.debug("LoginFragment", blackBox);
        new EmailRequest<>();
        submitDialog.show();
        requestPasswordLogin(username, password, blackBox);
    }

    /**
     * Posts the credentials and device identifier to the login endpoint. The password is final
     * because the delayed success handler passes it to savePasswordLogin.
     */
    private void requestPasswordLogin(String username, final String password, String black_box) {
        final Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("black_box", black_box);
        ApiClient.getApi(UserAccountApi.class).login(params)
                .enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(final BaseEntity<UserDataEntity> entity) {
                        // Waits 1000 ms before handling success, posting through btnLogin so the
                        // work runs on the UI thread with the spinner still up.
                        btnLogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    UserDataEntity data = entity.getData();
                                    UmengEventTracker.trackLogin(context, data, "password");
                                    AppSettingsManager.getInstance().logout();
                                    // If another user is still logged in, that user is logged out
                                    // fully first. onError and onSuccess both go on to save the
                                    // record, run onLoginSuccess and enter the app, so a failed
                                    // logout does not block the new login.
                                    if (UserSession.getInstance().isLoggedIn()) {
                                        AccountManager.logoutFully(new AccountManager.LoginCallback() {
                                            @Override
                                            public void onError(String error) {
                                                AccountManager.savePasswordLogin(data, password);
                                                AccountManager.onLoginSuccess(data);
                                                submitDialog.dismiss();
                                                enterApp();
                                            }

                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess() {
                                                AccountManager.savePasswordLogin(data, password);
                                                AccountManager.onLoginSuccess(data);
                                                submitDialog.dismiss();
                                                enterApp();
                                            }
                                        });
                                    } else {
                                        AccountManager.savePasswordLogin(data, password);
                                        AccountManager.onLoginSuccess(data);
                                        submitDialog.dismiss();
                                        enterApp();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }, 1000);

                    }

                    // Left empty, so cleanup happens in onFail and onOtherRet instead. On success
                    // the inputs are never turned back on, because enterApp closes the screen.
                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorNo) {
                        // Transport failures turn the inputs back on and close the spinner at
                        // once, without the one-second delay used by the other callbacks.
                        setInputsEnabled(true);
                        submitDialog.dismiss();
                        String json = errorNo + "";
                    }

                    @Override
                    public void onOtherRet(final BaseEntity<UserDataEntity> entity, int errorNo) {
                        btnLogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Ret 4 or 5 only turns the inputs back on and closes the
                                    // spinner, with no message. For any other code, the first
                                    // failure shows the server text in a centred snackbar and sets
                                    // loginFailed; a later failure in verify mode 0 calls
                                    // showTipDialog instead.
                                    if (entity.getRet() == 4) {
                                        setInputsEnabled(true);
                                        submitDialog.dismiss();
                                    } else if (entity.getRet() == 5) {
                                        setInputsEnabled(true);
                                        submitDialog.dismiss();
                                    } else {
                                        if (loginFailed
                                                && PublishPermissionHelper.getUserVerifyMode() == 0) {
                                            showTipDialog(entity.getText());
                                        } else {
                                            Snackbar snackbar = Snackbar.make(btnLogin,
                                                    entity.getText() + "", Snackbar.LENGTH_LONG);
                                            applySnackbarGravity(snackbar, Gravity.CENTER);
                                            snackbar.show();
                                            loginFailed = true;
                                        }
                                        setInputsEnabled(true);
                                        submitDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }, 1000);


                    }
                });
    }


    /**
     * Sets the dialog text to the server message and wires its buttons: cancel closes it, and OK
     * opens the SMS login activity and closes it.
     */
    private void showTipDialog(String text) {
        if (tipDialog == null) {
            tipDialog = new TwoButtonDialog(context);
        }
        tipDialog.setContent(text + "", "", "");
        tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginSmsActivity.class);
                startActivity(intent);
                tipDialog.dismiss();
            }
        });

    }


    /**
     * Looks up Material's snackbar_text view inside the Snackbar and sets its gravity, here used
     * to centre the message.
     */
    private void applySnackbarGravity(final Snackbar snackbar, final int gravity) {
        final View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setGravity(gravity);
    }

    /**
     * Turns the two fields, the register and forgot links and the three third-party buttons on or
     * off together. The login button, SMS link and drop toggle are left as they are; exceptions
     * are only printed.
     */
    private void setInputsEnabled(boolean enable) {
        try {
            if (enable) {
                etUserName.setEnabled(true);
                etPassword.setEnabled(true);
                tvRegister.setEnabled(true);
                tvForget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                etUserName.setEnabled(false);
                etPassword.setEnabled(false);
                tvRegister.setEnabled(false);
                tvForget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the event values to requestThirdPartyLogin unchanged.
     */
    private void dispatchThirdPartyLogin(String type, String openid, String unionId, String username) {
        requestThirdPartyLogin(type, openid, unionId, username);
    }
}
