/*
 * Android account-settings screen that shows the user's masked phone or email and opens the flows
 * for password, phone or email binding, pay password, shipping address and identity
 * authentication. It also links and unlinks QQ, WeChat and Weibo logins. initData reads the verify
 * mode, registers on the app event bus, hides disabled rows and asks the server which platforms
 * are already linked. Linking starts either in a platform SDK, whose result reaches
 * ThirdLoginHandler as a Bundle, or in a web page tagged "from_acc_set", whose result arrives in
 * onEvent. Both paths, and the unlink dialogs, call bindThirdAccount, which updates the three
 * per-platform state ints and their buttons.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.api2.WalletApi;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.jsevent.stub.MultiFieldEvent;
import app.api.AccountRequest;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;
import app.util.ThirdLoginHelper;

import app.account.UserSession;
import app.network.ApiClient;

import java.lang.ref.WeakReference;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.AuthApplyListActivity;
import net.duohuo.magapp.binyangba.activity.My.VerifyBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.wallet.ManageShippingAddressActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.my.ThirdLoginType;
import net.duohuo.magapp.binyangba.entity.wallet.BindThirdEntity;

import retrofit2.Call;

public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {
	private Toolbar toolbar;
	private LinearLayout changePasswordLayout;
	private LinearLayout bindMobileLayout;
	private LinearLayout bindQqLayout;
	private LinearLayout bindWechatLayout;
	private LinearLayout bindWeiboLayout;
	private LinearLayout settingPayLayout;
	private LinearLayout findPayLayout;
	private LinearLayout manageAddressLayout;
	private LinearLayout personAuthLayout;
	private LinearLayout companyAuthLayout;
	private LinearLayout payLayout;

	private TextView phoneText;
	private TextView bindMobileHint;
	private TextView qqBindText;
	private TextView wechatBindText;
	private TextView weiboBindText;
	private TextView changeMobileText;
	private TextView bindPhoneText;
	private View qqLine, weiboLine;
	private BindPhoneDialog dialog;
	private ConfirmDialog emailDialog;

	private UserDataEntity userData;
	private ThirdLoginHelper shareHelper;
	/**
	 * Per-platform link flags: 0 means not linked and 1 means linked. They are set to 1 by getData
	 * or a successful bind, and set back to 0 by a successful unbind. The click handlers add them
	 * up to tell whether a platform is the user's only linked login.
	 */
	private int qqBindState, wechatBindState, weiboBindState;
	/**
	 * Created on the first bind or unbind and reused after that.
	 */
	private AccountRequest<BaseResultEntity> thirdLoginRequest;

	// 0: phone, 1: mail
	private int accountType = 0;


	/**
	 * Order matters here: accountType must be set before updateBindTexts and onResume read it, and
	 * bindViews must fill the view fields before updateVisibility, the click listeners or getData
	 * touch them.
	 */
	@Override public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set_account);
		setSlideBack();

		accountType = PublishPermissionHelper.getUserVerifyMode();

		// The check keeps a second initData from registering twice; onDestroy unregisters.
		if (!MyApplication.getBus().isRegistered(this)) {
			MyApplication.getBus().register(this);
		}

		bindViews();
		toolbar.setContentInsetsAbsolute(0, 0);

		updateVisibility();

		bindClickListeners();

		// Runs asynchronously, so the platform buttons keep their layout defaults until the
		// response arrives.
		getData();

		updateBindTexts();


	}

	@Override public void initViews() {
	}


	private void bindClickListeners() {
		changePasswordLayout.setOnClickListener(this);
		bindMobileLayout.setOnClickListener(this);
		bindQqLayout.setOnClickListener(this);
		bindWechatLayout.setOnClickListener(this);
		bindWeiboLayout.setOnClickListener(this);
		settingPayLayout.setOnClickListener(this);
		findPayLayout.setOnClickListener(this);
		manageAddressLayout.setOnClickListener(this);
		personAuthLayout.setOnClickListener(this);
		companyAuthLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
	}

	private void bindViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		changePasswordLayout = (LinearLayout) findViewById(R.id.ll_change_password);
		bindMobileLayout = (LinearLayout) findViewById(R.id.ll_bind_mobile);
		bindQqLayout = (LinearLayout) findViewById(R.id.ll_bind_qq);
		bindWechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wx);
		bindWeiboLayout = (LinearLayout) findViewById(R.id.ll_bind_weibo);
		settingPayLayout = (LinearLayout) findViewById(R.id.ll_setting_pay);
		findPayLayout = (LinearLayout) findViewById(R.id.ll_find_pay);
		manageAddressLayout = (LinearLayout) findViewById(R.id.ll_manage_address);
		personAuthLayout = (LinearLayout) findViewById(R.id.ll_person_auth_center);
		companyAuthLayout = (LinearLayout) findViewById(R.id.ll_company_auth_center);
		payLayout = (LinearLayout) findViewById(R.id.ll_pay);

		phoneText = (TextView) findViewById(R.id.tv_mobile);
		TextView settingPayText = (TextView) findViewById(R.id.tv_setting_pay);
		bindMobileHint = (TextView) findViewById(R.id.tv_bind_mobile);
		qqBindText = (TextView) findViewById(R.id.tv_bind_qq);
		wechatBindText = (TextView) findViewById(R.id.tv_bind_wx);
		weiboBindText = (TextView) findViewById(R.id.tv_bind_weibo);
		changeMobileText = (TextView) findViewById(R.id.tv_change_mobile);
		bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone);

		qqLine = findViewById(R.id.line_qq);
		weiboLine = findViewById(R.id.line_weibo);
	}

	private void updateVisibility() {
		// The pay row is shown only when the open-pay setting is exactly 1.
		if (AppSettingsManager.getInstance().getOpenPay() != 1) {
			payLayout.setVisibility(View.GONE);
		} else {
			payLayout.setVisibility(View.VISIBLE);
		}

		// Each platform row is hidden only when its flag string is exactly "false"; any other
		// value leaves the row visible.
		if (getString(R.string.has_qq).equals("false")) {
			bindQqLayout.setVisibility(View.GONE);
			qqLine.setVisibility(View.GONE);
		}

		if (getString(R.string.has_weixin).equals("false")) {
			bindWechatLayout.setVisibility(View.GONE);
			weiboLine.setVisibility(View.GONE);
		}

		if (getString(R.string.has_weibo).equals("false")) {
			bindWeiboLayout.setVisibility(View.GONE);
			weiboLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新绑定状态
	 */
	private void refreshBindState() {
		// Redraws each enabled platform's button from its stored flag: 1 gives the linked look
		// (state 2) and anything else gives "绑定" (state 0). The bind callbacks call it after a
		// failed request, so a button left at "解绑中" goes back to its last known state.
		if (getString(R.string.has_qq).equals("true")) {
			// 0. QQ绑定
			if (qqBindState == 1) {
				updateBindButton(qqBindText, 2);
			} else {
				updateBindButton(qqBindText, 0);
			}
		}
		if (getString(R.string.has_weixin).equals("true")) {
			// 1. 微信绑定
			if (wechatBindState == 1) {
				updateBindButton(wechatBindText, 2);
			} else {
				updateBindButton(wechatBindText, 0);
			}
		}

		if (getString(R.string.has_weibo).equals("true")) {
			// 2. 微博绑定
			if (weiboBindState == 1) {
				updateBindButton(weiboBindText, 2);
			} else {
				updateBindButton(weiboBindText, 0);
			}
		}
	}

	private void updateBindTexts() {
		// With mode 0 the rows read as phone rows; any other mode uses the mail wording from
		// resources.
		if (accountType == 0) {
			bindPhoneText.setText("绑定手机");
			changeMobileText.setText(String.format("更换%s", getString(R.string.verify_phone)));
		} else {
			bindPhoneText.setText(String.format("绑定%s", getString(R.string.verify_mail)));
			changeMobileText.setText(String.format("更换%s", getString(R.string.verify_mail)));
		}
	}

	@Override public void onResume() {
		super.onResume();

		// The user record is loaded only while the field is null, so later resumes reuse the same
		// object rather than loading it again.
		if (userData == null) {
			userData = UserSession.getInstance().loadUser();
		}
		// Because && binds tighter than ||, this reads as (phone mode and phone set) or (mail mode
		// and email set). When neither holds, the layout's default hint and text stay as they are.
		if (userData != null && (accountType == 0 && !TextUtils.isEmpty(userData.getPhone())
				|| accountType == 1 && !TextUtils.isEmpty(userData.getEmail()))) {
			changeMobileText.setVisibility(View.VISIBLE);
			bindMobileHint.setVisibility(View.GONE);
			if (accountType == 0) {
				phoneText.setText(AppUtils.maskPhoneNumber(userData.getPhone()));
			} else {
				phoneText.setText(AppUtils.maskEmail(userData.getEmail()));
			}
		}
	}

	public void backClick(View view) {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		finish();
	}

	@Override public void onClick(View v) {
		// Drops the click when it follows another too quickly, so one tap cannot open two screens
		// or send two requests.
		if (AppUtils.isRapidClickDefault()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ll_change_password:
				startActivity(new Intent(context, ChangePasswordActivity.class));
				break;
			case R.id.ll_bind_mobile: {
				if (userData == null) {
					Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty phone or email for the current mode starts the binding flow. Otherwise
				// VerifyBindPhoneActivity is opened, and the row's text then reads as "更换…".
				if ((accountType == 0 && TextUtils.isEmpty(userData.getPhone()) ||
						accountType == 1 && TextUtils.isEmpty(userData.getEmail()))) {
					PhoneVerifyNavigator.startBindPhone(context);
				} else {
					Intent intent = new Intent(context, VerifyBindPhoneActivity.class);
					startActivity(intent);
				}
				break;
			}
			case R.id.ll_bind_qq:
				// A flag of 0 starts linking. In web mode the "from_acc_set" tag in the bundle is
				// the source value that onEvent later matches. In SDK mode the helper is given the
				// handler, so its result reaches ThirdLoginHandler.
				if (qqBindState == 0) {
					if (getString(R.string.qq_web).equals("true")) {
						String authUrl = getString(R.string.qq_web_url);
						Bundle bundle = new Bundle();
						bundle.putString("CAMERA_USE_MODE", "from_acc_set");
						ActivityLauncher.openUrlInNewTask(this, authUrl, bundle);
					} else {
						shareHelper = new ThirdLoginHelper(QQ.NAME, context, false, this);
						shareHelper.setHandler(handler);
						shareHelper.authorize();
					}
				} else {
					// One dialog is shared by the three platform rows. Its button listeners are
					// replaced on every show, so each click acts for the platform that opened it.
					if (dialog == null) {
						dialog = new BindPhoneDialog(context);
					}
					if (userData == null) {
						Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
						return;
					}
					// This guard blocks removing the last login. If there is no phone and the
					// flags add up to 1, the clicked platform is the only linked one. For example,
					// qq=1 with wechat=0 and weibo=0 gives 1, so the dialog offers phone binding
					// instead of unlinking. The phone field is checked whatever accountType is.
					if (TextUtils.isEmpty(userData.getPhone()) && (qqBindState + weiboBindState + wechatBindState) == 1) {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用QQ登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								PhoneVerifyNavigator.startBindPhone(context);
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用QQ登录这个账号哦~要继续解绑吗？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								// The button is disabled and shows "解绑中" before the request. It is
								// reset by onSuc, or restored by refreshBindState if the request
								// fails. Unbinding sends empty id, token and name.
								updateBindButton(qqBindText, 3);
								bindThirdAccount("qq", 1, "", "", "");
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
				break;
			case R.id.ll_bind_wx:
				if (wechatBindState == 0) {
					if (getString(R.string.weixin_web).equals("true")) {
						String authUrl = getString(R.string.weixin_web_url);
						Bundle bundle = new Bundle();
						bundle.putString("CAMERA_USE_MODE", "from_acc_set");
						ActivityLauncher.openUrlInNewTask(this, authUrl, bundle);
					} else {
						// Only the SDK path needs the WeChat app installed; without it a toast is
						// shown and nothing else happens.
						if (!AppUtils.isPackageInstalled(context, getString(R.string.wechat_package_name))) {
							Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
							return;
						}

						shareHelper = new ThirdLoginHelper(Wechat.NAME, context, false, this);
						shareHelper.setHandler(handler);
						shareHelper.authorize();
					}
				} else {
					if (dialog == null) {
						dialog = new BindPhoneDialog(context);
					}
					if (userData == null) {
						Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(userData.getPhone()) && (qqBindState + weiboBindState + wechatBindState) == 1) {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用微信号登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								PhoneVerifyNavigator.startBindPhone(context);
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用微信号登录这个账号哦~要继续解绑吗？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								updateBindButton(wechatBindText, 3);
								bindThirdAccount("wechat", 1, "", "", "");
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
				break;
			case R.id.ll_bind_weibo:
				if (weiboBindState == 0) {
					if (getString(R.string.weibo_web).equals("true")) {
						String authUrl = getString(R.string.weibo_web_url);
						Bundle bundle = new Bundle();
						bundle.putString("CAMERA_USE_MODE", "from_acc_set");
						ActivityLauncher.openUrlInNewTask(this, authUrl, bundle);
					} else {
						shareHelper = new ThirdLoginHelper(SinaWeibo.NAME, context, false, this);
						shareHelper.setHandler(handler);
						shareHelper.authorize();
					}
				} else {
					if (dialog == null) {
						dialog = new BindPhoneDialog(context);
					}
					if (userData == null) {
						Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(userData.getPhone()) && (qqBindState + weiboBindState + wechatBindState) == 1) {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用微博登录，如要解绑，请先绑定手机号，立即去绑定？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								PhoneVerifyNavigator.startBindPhone(context);
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						dialog.showInfo("解绑账号", "解绑后，你将不能再用微博登录这个账号哦~要继续解绑吗？", "确定", "取消");
						dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
								updateBindButton(weiboBindText, 3);
								bindThirdAccount("weibo", 1, "", "", "");
							}
						});
						dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				}
				break;
			case R.id.ll_setting_pay:
			// Setting and recovering the pay password share one path: with the phone or email for
			// the current mode present, the pay-password flow starts; without it, a dialog offers
			// to bind one first.
			case R.id.ll_find_pay: {
				if (userData == null) {
					Toast.makeText(context, "数据获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				if ((accountType == 0 && !TextUtils.isEmpty(userData.getPhone()) ||
						accountType == 1 && !TextUtils.isEmpty(userData.getEmail()))) {
					PhoneVerifyNavigator.startSetPayPassword(context);
				} else {
					// The dialog is created once and reused; the wording depends on accountType.
					if (emailDialog == null) {
						emailDialog = new ConfirmDialog(context);
					}
					if (accountType == 0) {
						emailDialog.showInfo("还没有绑定手机号，是否立即去绑定？", "去绑定", "取消");
					} else {
						emailDialog.showInfo(String.format("还没有绑定%s,是否立即去绑定？", getString(R.string.verify_mail)), "去绑定", "取消");
					}
					emailDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							emailDialog.dismiss();
							PhoneVerifyNavigator.startBindPhone(context);
						}
					});
					emailDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							emailDialog.dismiss();
						}
					});
				}
				break;
			}
			case R.id.ll_company_auth_center: {
				Intent intent = new Intent(context, AuthApplyListActivity.class);
				// The company entry adds TYPE 3 to the same list screen, while the personal entry
				// sends no extra.
				intent.putExtra("TYPE", 3);
				startActivity(intent);
				break;
			}
			case R.id.ll_person_auth_center:
				startActivity(new Intent(context, AuthApplyListActivity.class));
				break;
			case R.id.ll_manage_address:
				startActivity(new Intent(context, ManageShippingAddressActivity.class));
				break;

			default:
				break;
		}

	}

	/**
	 * Maps a display state to the button: 0 enabled green "绑定", 1 disabled green "绑定中", 2 enabled
	 * gray "已绑", and any other value disabled gray "解绑中". Only the text view changes; the flag
	 * fields are left alone.
	 */
	public void updateBindButton(TextView tv, int state) {
		//0: 未绑定
		//1: 绑定中
		//2: 已绑定
		//3: 解绑中
		if (state == 0) {
			tv.setEnabled(true);
			tv.setBackgroundResource(R.drawable.corner_green_25);
			tv.setText("绑定");
		} else if (state == 1) {
			tv.setEnabled(false);
			tv.setBackgroundResource(R.drawable.corner_green_25);
			tv.setText("绑定中");
		} else if (state == 2) {
			tv.setEnabled(true);
			tv.setBackgroundResource(R.drawable.corner_gray_25);
			tv.setText("已绑");
		} else {
			tv.setEnabled(false);
			tv.setBackgroundResource(R.drawable.corner_gray_25);
			tv.setText("解绑中");
		}
	}


	/**
	 * Shows the loading view and asks the server which platforms are linked. On a failure or a
	 * non-success return code, the failure view is shown with a retry that calls this method
	 * again.
	 */
	private void getData() {
		if (loadingView != null) {
			loadingView.showLoading();
		}
		Call<BaseEntity<BindThirdEntity.BindThirdData>> call = ApiClient.create(WalletApi.class).getPlatformAccount();
		call.enqueue(new QfCallback<BaseEntity<BindThirdEntity.BindThirdData>>() {

			@Override public void onSuc(BaseEntity<BindThirdEntity.BindThirdData> bindThirdDataBaseEntity) {
				if (loadingView != null) {
					loadingView.hideAll();
				}
				// Flags are only raised to 1, and only for platforms whose flag string is "true".
				// A null data body, or a 0 from the server, leaves the flags at their starting 0.
				if (bindThirdDataBaseEntity.getData() != null) {
					BindThirdEntity.BindThirdData data = bindThirdDataBaseEntity.getData();
					if (data.getQq() == 1 && getString(R.string.has_qq).equals("true")) {
						qqBindState = 1;
						updateBindButton(qqBindText, 2);
					}

					if (data.getWechat() == 1 && getString(R.string.has_weixin).equals("true")) {
						wechatBindState = 1;
						updateBindButton(wechatBindText, 2);
					}

					if (data.getWeibo() == 1 && getString(R.string.has_weibo).equals("true")) {
						weiboBindState = 1;
						updateBindButton(weiboBindText, 2);
					}
				}

			}

			@Override public void onFail(Call<BaseEntity<BindThirdEntity.BindThirdData>> call, Throwable t, int errorType) {
				if (loadingView != null) {
					loadingView.showFailedByCode(errorType);
					loadingView.setOnFailedClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							getData();
						}
					});
				}
			}

			@Override public void onOtherRet(BaseEntity<BindThirdEntity.BindThirdData> data, int errorCode) {
				if (loadingView != null) {
					loadingView.showFailed(false, data.getRet());
					loadingView.setOnFailedClickListener(new View.OnClickListener() {
						@Override public void onClick(View v) {
							getData();
						}
					});
				}
			}

			@Override public void onAfter() {

			}
		});
	}

	/**
	 * Receives SDK authorization results sent through ThirdLoginHelper. The weak reference is used
	 * only to find out whether the activity is gone or finishing; in that case all pending
	 * messages are dropped.
	 */
	private class ThirdLoginHandler extends Handler {
		private WeakReference<SettingAccountActivity> activityRef;

		public ThirdLoginHandler(SettingAccountActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override public void handleMessage(Message msg) {
			SettingAccountActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				removeCallbacksAndMessages(null);
				return;
			}
			// msg.obj is cast to Bundle, so any other object type throws here. A null bundle is
			// ignored. Only WeChat passes the nickname on; the other two platforms send an empty
			// name.
			Bundle info = (Bundle) msg.obj;
			if (info != null) {
				String openId = info.getString("third_login_open_id");
				String unionId = info.getString("third_login_unionId");
				String type = info.getString("third_login_type");
				String nickname = info.getString("third_login_nickname");
				// The SDK platform name is mapped to the type string the server expects; an
				// unknown name sends nothing.
				if (QQ.NAME.equals(type)) {
					bindThirdAccount("qq", 0, openId, unionId, "");
				} else if (Wechat.NAME.equals(type)) {
					bindThirdAccount("wechat", 0, openId, unionId, nickname);
				} else if (SinaWeibo.NAME.equals(type)) {
					bindThirdAccount("weibo", 0, openId, unionId, "");
				}
			}
		}
	}

	/**
	 * Created with the activity and set to null in onDestroy.
	 */
	private ThirdLoginHandler handler = new ThirdLoginHandler(this);


	/**
	 * Sends a link (delete 0) or unlink (delete 1) request for "qq", "wechat" or "weibo". On
	 * success the matching flag and button change to linked (1 and state 2) or unlinked (0 and
	 * state 0).
	 */
	public void bindThirdAccount(@ThirdLoginType final String type,
								 final int delete,
								 String oauth_id,
								 String oauth_token,
								 String oauth_name) {
		if (thirdLoginRequest == null) {
			thirdLoginRequest = new AccountRequest<>();
		}
		thirdLoginRequest.thirdPartyLogin(type, delete, oauth_id, oauth_token, oauth_name, new QfCallback<BaseEntity<String>>() {

			@Override public void onSuc(BaseEntity<String> data) {
				if (delete == 0) {
					// Any type other than "qq" or "wechat" falls through to the Weibo branch.
					if (type.equals("qq")) {
						qqBindState = 1;
						updateBindButton(qqBindText, 2);
					} else if (type.equals("wechat")) {
						wechatBindState = 1;
						updateBindButton(wechatBindText, 2);
					} else {
						weiboBindState = 1;
						updateBindButton(weiboBindText, 2);
					}
				} else {
					if (type.equals("qq")) {
						qqBindState = 0;
						updateBindButton(qqBindText, 0);
					} else if (type.equals("wechat")) {
						wechatBindState = 0;
						updateBindButton(wechatBindText, 0);
					} else {
						weiboBindState = 0;
						updateBindButton(weiboBindText, 0);
					}
				}
			}

			// No message is shown on failure; the buttons just go back to the stored flags.
			@Override public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {
				refreshBindState();
			}

			@Override public void onOtherRet(BaseEntity<String> data, int ret) {
				refreshBindState();
			}

			@Override public void onAfter() {

			}
		});
	}

	/**
	 * Handles results of the web login page. Only events whose source is "from_acc_set", the tag
	 * set by this screen's web links, are used. getKind goes into the oauth_id argument, getSize
	 * into oauth_token, getLabel picks the platform, and getOwner is passed as the name only for
	 * WeChat.
	 */
	public void onEvent(MultiFieldEvent event) {
		if ("from_acc_set".equals(event.getSource())) {
			String oauthToken = event.getKind();
			String oauthCreateTime = event.getSize();
			String oauthName = event.getLabel();
			String oauthUserName = event.getOwner();

			if (QQ.NAME.equals(oauthName)) {
				bindThirdAccount("qq", 0, oauthToken, oauthCreateTime, "");
			} else if (Wechat.NAME.equals(oauthName)) {
				bindThirdAccount("wechat", 0, oauthToken, oauthCreateTime, oauthUserName);
			} else if (SinaWeibo.NAME.equals(oauthName)) {
				bindThirdAccount("weibo", 0, oauthToken, oauthCreateTime, "");
			}
		}
	}

	/**
	 * The helper's progress indicator is closed before super.onDestroy. After that the handler is
	 * set to null and the bus registration from initData is removed.
	 */
	@Override public void onDestroy() {
		if (shareHelper != null) {
			shareHelper.dismissProgress();
		}
		super.onDestroy();
		handler = null;
		MyApplication.getBus().unregister(this);
	}

}
