/*
 * Links a third-party login identity to a username-and-password account, then signs in with that
 * third-party identity. initView reads the open id, union id, type and nickname from the launching
 * intent. The login button runs attemptLogin, which validates input and calls bindNewAccount to
 * post the binding request. When that returns ret 0, bindExistingAccount posts a third-party
 * login, and a ret 0 there ends any current session, stores the new one and closes the screen
 * through finishActivity. One progress dialog and one toast are shared across both requests.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.account.UserSession;
import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.network.ApiClient;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.v_edit_username)
	public View v_edit_username;
	@BindView(R.id.v_edit_password)
	public View v_edit_password;
	@BindView(R.id.edit_username)
	public EditText edit_username;
	@BindView(R.id.edit_password)
	public EditText edit_password;
	@BindView(R.id.btn_finish)
	public RelativeLayout btn_finish;
	@BindView(R.id.tv_forget)
	public TextView tv_forget;
	@BindView(R.id.btn_login)
	public VariableStateButton btn_login;

	/**
	 * Filled from intent extras in initView; each becomes null when its extra is absent.
	 */
	public String openId = "";
	public String thirdLoginType = "";
	public String unionId="";
	public String nickname="";
	/**
	 * One dialog spans both requests: bindNewAccount shows it, bindExistingAccount changes its
	 * message, and the login path dismisses it.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Created once so the login request's onAfter can cancel it if it is still on screen.
	 */
	public Toast toast;

	public BindAccountActivity() {
		new EmailRequest<BaseEntity>();
		new EmailRequest<BaseEntity<String>>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bind_account);
		// While the progress dialog is visible, a swipe back only dismisses it instead of closing
		// the screen.
		setSlideBack(new SwipePanel.SlideBackListener() {
			@Override
			public void onSlideBack(final SwipePanel swipPanel, int speed) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				} else {
					finish();
				}
			}
		});
		// Must follow setContentView and precede initView, because the bound fields stay null
		// until this runs and initView uses them immediately.
		ButterKnife.bind(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		toast = Toast.makeText(BindAccountActivity.this, "绑定成功", Toast.LENGTH_SHORT);
		initView();
		// Runs after initView, so the hint chosen here replaces any hint initView set.
		updateUsernameHint();
	}

	@Override
	public void initViews() {
	}
	
	public final void initView() {
		toolbar.setContentInsetsAbsolute(0, 0);

		if (PhoneVerifyNavigator.hasFindPasswordFeature(context)){
			tv_forget.setVisibility(View.VISIBLE);
			tv_forget.setOnClickListener(this);
		}else{
			tv_forget.setVisibility(View.GONE);
		}

		openId = getIntent().getStringExtra("third_login_open_id");
		thirdLoginType = getIntent().getStringExtra("third_login_type");
		unionId=getIntent().getStringExtra("third_login_unionId");
		getIntent().getStringExtra("third_login_username");
		nickname=getIntent().getStringExtra("third_login_nickname");
		if (AppSettingsManager.getInstance().getOpenNational() > 0) {
			edit_username.setHint("请输用户名");
		}
		Logger.debug("BindAccountActivity","initView===>>>mUnionId: "+unionId+"\n"
			+"thirdLoginNickname===>"+nickname);
		initListener();
	}

	/**
	 * Chooses phone or email wording from PublishPermissionHelper.getUserVerifyMode, where 0
	 * selects phone.
	 */
	public final void updateUsernameHint(){
		if (PublishPermissionHelper.getUserVerifyMode() == 0) {
			edit_username.setHint("请输入用户名/"+getString(R.string.verify_phone));
		}else{
			edit_username.setHint("请输入用户名/"+getString(R.string.verify_mail));
		}
	}

	public final void initListener() {
		btn_finish.setOnClickListener(this);
		btn_login.setOnClickListener(this);

		// Called once here so the button starts disabled while both fields are empty, before any
		// text change fires.
		updateLoginButton();
		edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
				} else {
					v_edit_username.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
				}
			}
		});
		
		edit_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		});
		edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
				} else {
					v_edit_password.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
				}
			}
		});
		
		edit_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		});
	}
	
	public final void updateLoginButton() {
		// Checks the raw text, so a field holding only spaces enables the button here but is
		// rejected by attemptLogin after trimming.
		if (TextUtils.isEmpty(edit_username.getText()) || TextUtils.isEmpty(edit_password.getText())) {
			btn_login.setEnabled(false);
			btn_login.setClickable(false);
		} else {
			btn_login.setEnabled(true);
			btn_login.setClickable(true);
		}
	}
	
	public final void attemptLogin() {
		String username = edit_username.getText().toString().trim();
		String password = edit_password.getText().toString().trim();

		if (StringUtils.isEmpty(username)) {
			Toast.makeText(BindAccountActivity.this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(password)) {
			Toast.makeText(BindAccountActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty union id is sent as null; the field itself is changed, so the later login
		// request also sends null.
		if(StringUtils.isEmpty(unionId)) {
			unionId = null;
		}
		bindNewAccount(thirdLoginType, openId, unionId, nickname, username + "", password + "");
	}
	
	/**
	 * The request's onFail and onOtherRet do nothing, so on failure only onAfter runs, which
	 * re-enables the inputs and dismisses the dialog.
	 */
	public final void bindNewAccount(String thirdPartyType,String openId,String unionId,String nickName,String username,String password) {
		applyInputsEnabled(false);
		progressDialog.setMessage("正在绑定账号");
		progressDialog.show();

		Map<String, Object> map = new HashMap<>();
		map.put("thirdPartyType", thirdPartyType);
		map.put("openId", openId);
		map.put("unionId", unionId);

		map.put("nickname", nickName);
		map.put("username", username);
		map.put("password", password);

		ApiClient.create(UserAccountApi.class).bindPlatformAccount(map)
				.enqueue(new QfCallback<BaseEntity<String>>() {
					@Override
					public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int tag) {

					}

					@Override
					public void onOtherRet(BaseEntity<String> result, int tag) {

					}

					@Override
					public void onSuc(BaseEntity<String> result) {
						// Only ret 0 moves on to the login request; any other result just ends
						// with onAfter.
						if(result.getRet()==0){
							bindExistingAccount();
						}
					}

					@Override
					public void onAfter() {
						applyInputsEnabled(true);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
	}
	
	/**
	 * Sends the stored type, open id and union id to loginByThirdParty; the success toast shows as
	 * the request starts and is cancelled in onAfter.
	 */
	public final void bindExistingAccount() {
		applyInputsEnabled(false);

		toast.show();

		// Changes the message only if the dialog from bindNewAccount is still open, so a dismissed
		// dialog is not reopened.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage("绑定账号成功，正在登录");
			progressDialog.show();
		}
		Map<String, Object> map = new HashMap<>();
		map.put("thirdPartyType", thirdLoginType);
		map.put("openId", openId);
		map.put("unionId", unionId);
		ApiClient.create(UserAccountApi.class).loginByThirdParty(map)
				.enqueue(new QfCallback<BaseEntity<UserDataEntity>>() {
					@Override
					public void onFail(retrofit2.Call<BaseEntity<UserDataEntity>> call, Throwable t, int tag) {
						String errorMsg = context.getString(R.string.http_request_failed);
						Toast.makeText(BindAccountActivity.this, errorMsg + "", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onOtherRet(BaseEntity<UserDataEntity> result, int tag) {

					}

					@Override
					public void onSuc(BaseEntity<UserDataEntity> result) {
						if(result.getRet()==0){
							final UserDataEntity userInfo = result.getData();
							// If a session already exists, it is ended first. Both the logout's
							// success and error callbacks then run saveThirdPartyLogin before
							// onLoginSuccess, so login proceeds either way.
							if (UserSession.getInstance().isLoggedIn()) {
								AccountManager.logoutFully(new AccountManager.LoginCallback() {
									@Override
									public void onStart() {
									}

									@Override
									public void onSuccess() {
										AccountManager.saveThirdPartyLogin(userInfo, thirdLoginType, openId, unionId);
										AccountManager.onLoginSuccess(userInfo);
										progressDialog.dismiss();
										finishActivity();
									}

									@Override
									public void onError(String errorMsg) {
										AccountManager.saveThirdPartyLogin(userInfo, thirdLoginType, openId, unionId);
										AccountManager.onLoginSuccess(userInfo);
										progressDialog.dismiss();
										finishActivity();
									}
								});
							} else {
								AccountManager.saveThirdPartyLogin(userInfo, thirdLoginType, openId, unionId);
								AccountManager.onLoginSuccess(userInfo);
								progressDialog.dismiss();
								finishActivity();
							}
						}
					}

					@Override
					public void onAfter() {
						applyInputsEnabled(true);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (toast != null) {
							toast.cancel();
						}
					}
				});
	}

	public final void finishActivity() {
		// Opens the main tab screen only when AppContext.isAppActive is true; the activity
		// finishes in both cases.
		if (AppContext.isAppActive()) {
			Intent intent = new Intent(BindAccountActivity.this, MainTabActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
	/**
	 * Toggles both fields, the login button and the forgot link together while a request is
	 * pending.
	 */
	public final void applyInputsEnabled(boolean enabled) {
		edit_username.setEnabled(enabled);
		edit_password.setEnabled(enabled);
		btn_login.setEnabled(enabled);
		tv_forget.setEnabled(enabled);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		// tv_forget reaches this switch only when the find-password feature was available, because
		// initView attaches its listener only then.
		switch (view.getId()) {
			case R.id.btn_finish:
				finish();
				break;
			case R.id.btn_login:
				attemptLogin();
				break;
			case R.id.tv_forget:
				PhoneVerifyNavigator.startFindPassword(context);
				break;
		}
	}
}
