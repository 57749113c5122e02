/*
 * Drives a password-recovery screen in which the user enters a phone number or email (depending on
 * the verify mode), optionally solves an image captcha, requests a verification code, enters it,
 * and on server approval moves to SetNewPasswordActivity. Startup fetches the captcha setting
 * first. Its result, stored in imageVerifyState and sessKey, then governs the text watchers,
 * refreshNextButton, the click handler and the code request. updateGetMessageButton and
 * startCountDown share countDownTimer to lock the "get code" label during a 90-second countdown.
 * Country changes arrive from SelectCountryActivity over the application bus into onEvent.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import app.api.EmailRequest;
import app.api2.UserAccountApi;
import app.network.ApiCallback;
import app.util.AccountValidator;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PublishPermissionHelper;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.SimpleReplyEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.v5_0.ImgVerifyCodeEntity;
import net.duohuo.magapp.binyangba.wedgit.Button.VariableStateButton;
import net.duohuo.magapp.binyangba.wedgit.WarningView;

import retrofit2.Call;

/**
 * 找回密码界面
 */
public class FindPasswordByPhoneActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	@BindView(R.id.rl_finish)
	public RelativeLayout rlFinish;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.linear_name)
	public LinearLayout linearName; 
	@BindView(R.id.et_phone)
	public EditText etPhone;
	@BindView(R.id.divider_phone)
	public View dividerPhone;
	@BindView(R.id.iv_check)
	public ImageView imvCheck;
	@BindView(R.id.rl_check)
	public RelativeLayout rlCheck;
	@BindView(R.id.et_check)
	public EditText etCheck;
	@BindView(R.id.et_check_sms)
	public EditText etCheckSms;
	@BindView(R.id.btn_next_step)
	public VariableStateButton btnNextStep;
	@BindView(R.id.icon_check)
	public TextView iconCheck;
	@BindView(R.id.rl_country)
	public RelativeLayout rlCountry;
	@BindView(R.id.tv_country)
	public TextView tvCountry;
	@BindView(R.id.tv_phone)
	public TextView tvPhone;
	@BindView(R.id.tv_sms_code)
	public TextView tvSmsCode;
	@BindView(R.id.tv_get_message)
	public TextView tvGetMessage;
	@BindView(R.id.tv_country_name)
	public TextView tvCountryName;
	@BindView(R.id.warning_view)
	public WarningView warningView;

	@BindView(R.id.divider_picCode)
	public View dividerPicCode;
	@BindView(R.id.divider_smsCode)
	public View dividerSmsCode;
	@BindView(R.id.divider_country)
	public View dividerCountry;
	@BindView(R.id.tv_hint)
	public TextView tvHint;

	/**
	 * Session key returned by the captcha endpoint; each response overwrites it, and it is sent
	 * back when the captcha is refreshed and when an SMS code is requested.
	 */
	public String sessKey = "";
	/**
	 * 1 when the server reports the image captcha as open, otherwise 0; decides whether a
	 * 5-character captcha is required by the watchers, refreshNextButton and onClick.
	 */
	public int imageVerifyState = 0;
	/**
	 * Created lazily by sendSmsCode or goNextStep; only the email branch of sendSmsCode calls it.
	 */
	public EmailRequest<SimpleReplyEntity> sender;
    public ProgressDialog progressDialog;
	/**
	 * Read once from the verify mode at startup; non-zero sends the code request through sender's
	 * email call, zero through submitVerifyCode.
	 */
	public int accountType = 0;
	/**
	 * Non-null only while the resend countdown runs; updateGetMessageButton ignores every state
	 * change while it is set.
	 */
	public CountDownTimer countDownTimer;

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_find_password_by_phone);
		ButterKnife.bind(this);
		// Registration lets onEvent receive the country chosen in SelectCountryActivity; onDestroy
		// unregisters it.
		MyApplication.getBus().register(this);
		setSlideBack();
		accountType = PublishPermissionHelper.getUserVerifyMode();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		bindListeners();
		initDialogs();
		initCountrySelector();
		// The loading view stays up until the captcha request's onAfter hides it; the first
		// request sends an empty key.
		loadingView.showLoading();
		isAllowOpenImageVerify_v5("");
		initTexts();
		showHint();
	}

    public final void showHint() {
        // 找回密码提示语
        String text = AppSettingsManager.getInstance().getRetrievePasswordTip();
        // With no configured tip the hint row is hidden entirely; otherwise links in the tip are
        // coloured before the text is set.
        if (TextUtils.isEmpty(text)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            Context fixContext = context;
            TextView tvTipContent = tvHint;
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            TextLinkifier.linkifyWithColor(fixContext, tvTipContent, spannable, R.color.color_507daf);
            tvHint.setText(spannable);
        }
    }

	@Override
	public void initViews() {

	}

	// 事件
	public final void bindListeners() {
		rlFinish.setOnClickListener(this);
		btnNextStep.setOnClickListener(this);
		tvGetMessage.setOnClickListener(this);

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With the captcha off, any non-empty account gives state 2. With it on, the
				// captcha field must also hold exactly 5 characters. States 1 and 2 both leave the
				// button clickable with the same label.
				if (imageVerifyState == 0) {
					if (!StringUtils.isEmpty(s.toString())) {
						updateGetMessageButton(2);
					} else {
						updateGetMessageButton(1);
					}
				} else {
					if (!StringUtils.isEmpty(s.toString())
							&& etCheck.getText().toString().length() == 5) {
						updateGetMessageButton(2);
					} else {
						updateGetMessageButton(1);
					}
				}
				// Every account edit also re-evaluates whether the next-step button may be
				// pressed.
				refreshNextButton();
			}
		});

		etCheck.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The captcha counts as complete only at 5 characters after trimming, and the
				// account field must also be non-empty.
				if (s.toString().trim().length() != 5 || StringUtils.isEmpty(etPhone.getText().toString())) {
					updateGetMessageButton(1);
				} else {
					updateGetMessageButton(2);
				}
				refreshNextButton();
			}
		});

		etCheckSms.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The SMS code field affects only the next-step button, not the get-code label.
				refreshNextButton();
			}
		});

		etPhone.setOnFocusChangeListener(this);
		etCheck.setOnFocusChangeListener(this);
		etCheckSms.setOnFocusChangeListener(this);
	}

	public final void initDialogs() {
		// Next step starts unclickable until refreshNextButton sees enough input.
		btnNextStep.setClickable(false);
		AppUtils.getBooleanResource(R.string.has_qq);
		AppUtils.getBooleanResource(R.string.has_weixin);
		AppUtils.getBooleanResource(R.string.has_weibo);
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		updateGetMessageButton(1);
		progressDialog = new ProgressDialog(FindPasswordByPhoneActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Retrying from the loading view's failed state re-requests the captcha setting with the
		// current session key.
		loadingView.setOnFailedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAllowOpenImageVerify_v5(sessKey);
			}
		});
	}

	// 是否开启验证
	public void isAllowOpenImageVerify_v5(String key) {
		Map<String, Object> params = new HashMap<>();
		params.put("sessKey", key);
		ApiClient.create(UserAccountApi.class).getImageVerifyCode(params).enqueue(new QfCallback<BaseEntity<ImgVerifyCodeEntity>>() {

			@Override
			public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int errorCode) {
				// A failed request puts the loading view into its failed state, whose retry
				// listener re-runs this request.
				loadingView.showFailedByCode(9999);
			}

			@Override
			public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
				try {
					// The new session key is stored first so that later refreshes and code
					// requests send the latest one.
					sessKey = data.getData().getSessKey();
					imageVerifyState = data.getData().getOpen();
					if (imageVerifyState == 1) {
						rlCheck.setVisibility(View.VISIBLE);
						// The captcha arrives as a JPEG data URI; the prefix is stripped so that
						// only the Base64 payload is decoded, e.g. "data:image/jpeg;base64,AAAA"
						// becomes "AAAA".
						byte[] decodedString = Base64.decode(
								data.getData().getCaptcha().replace("data:image/jpeg;base64,", ""),
								Base64.DEFAULT);
						Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,
								decodedString.length);
						imvCheck.setImageBitmap(decodedByte);
						// Tapping the image fetches a fresh captcha with the current session key.
						imvCheck.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								isAllowOpenImageVerify_v5(sessKey);
							}
						});
					} else {
						rlCheck.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int errorCode) {

			}

			@Override
			public void onAfter() {
				// Hides the loading view once the request completes.
				loadingView.hideAll();
			}
		});
	}

	public final void initTexts() {
		// Mode 0 uses phone wording and a phone keyboard; any other mode uses email wording and an
		// email keyboard.
		if (PublishPermissionHelper.getUserVerifyMode() == 0) {
			boolean isNati = AppSettingsManager.getInstance().getOpenNational() == 1;
			// With national selection on, tvPhone already shows the country prefix set by
			// initCountrySelector, which runs earlier in initData, so it is only relabelled when
			// selection is off.
			if (!isNati) {
				tvPhone.setText(getString(R.string.verify_phone));
			}
			tvTitle.setText(String.format("%s找回密码", getString(R.string.verify_phone)));
			etPhone.setHint(String.format("请输入%s", getString(R.string.verify_phone)));
			tvSmsCode.setText(String.format("%s验证码", getString(R.string.sms)));
			etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			tvTitle.setText(String.format("%s找回密码", getString(R.string.verify_mail)));
			tvPhone.setText(getString(R.string.verify_mail));
			etPhone.setHint(String.format("请输入%s", getString(R.string.verify_mail)));
			tvSmsCode.setText(String.format("%s验证码", getString(R.string.verify_mail)));
			etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
	}

	// 初始化国家地区
	public final void initCountrySelector() {
		// With national selection on, tvPhone holds the dialling prefix that sendSmsCode and
		// goNextStep prepend to the account.
		if (AppSettingsManager.getInstance().getOpenNational() == 1) {
			rlCountry.setVisibility(View.VISIBLE);
			dividerCountry.setVisibility(View.VISIBLE);
			tvCountryName.setText(AppSettingsManager.getInstance().getDefaultNationalCountry());
			String code = AppSettingsManager.getInstance().getDefaultNationalPrefix();
			tvPhone.setText(code);
			tvCountryName.setOnClickListener(this);
			// The phone field's maximum length follows the default country prefix. onEvent later
			// updates this filter when the prefix changes.
			InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(code))};
			etPhone.setFilters(filters);
		} else {
			// Without country selection, the input length limit comes from the China calling code
			// and tvPhone shows a plain label.
			rlCountry.setVisibility(View.GONE);
			dividerCountry.setVisibility(View.GONE);
			tvPhone.setText(AppUtils.getStringResource(R.string.login_sms_account));
			InputFilter[] filters = {new InputFilter.LengthFilter(AccountValidator.getPhoneLength(AccountValidator.chinaCallingCode))};
			etPhone.setFilters(filters);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_finish:
			finish();
			break;
		case R.id.tv_get_message:
			// Each check returns early with a toast, so no request is made without an account, or
			// without a captcha when one is required.
			if (StringUtils.isEmpty(etPhone.getText().toString())) {
				Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (imageVerifyState == 1) {
				if (StringUtils.isEmpty(etCheck.getText().toString())) {
					Toast.makeText(context, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			sendSmsCode();
			break;
		case R.id.btn_next_step:
			goNextStep();
			break;
		case R.id.tv_country_name:
			// The chosen country comes back through the bus to onEvent, not as an activity result.
			startActivity(new Intent(this, SelectCountryActivity.class));
			break;
		default:
			break;
		}
	}

	public final void sendSmsCode() {
		// In national mode the account is prefix, a space, then the number: prefix "+1" and
		// "5551234" give "+1 5551234".
		String phone = tvPhone.getText().toString();
		String account = "";
		if (AppSettingsManager.getInstance().getOpenNational() == 1) {
			account = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
			if (!AccountValidator.isValidAccount(phone, etPhone.getText().toString())) {
				if (PublishPermissionHelper.getUserVerifyMode() == 0) {
					warningView.showEmptyResource(getResources().getString(R.string.mobile_num_no_full));
				} else {
					warningView.showEmptyResource(getResources().getString(R.string.mail_num_no_full));
				}
				return;
			}
		} else {
			account = etPhone.getText().toString().trim();
			if (!AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, account)) {
				if (PublishPermissionHelper.getUserVerifyMode() == 0) {
					warningView.showEmptyResource(getResources().getString(R.string.mobile_num_no_full));
				} else {
					warningView.showEmptyResource(getResources().getString(R.string.mail_num_no_full));
				}
				return;
			}
		}
		// Stays null when the captcha is off, so the request carries no image code.
		String imageVerify = null;
		if (imageVerifyState == 1) {
			imageVerify = etCheck.getText().toString();
			if (StringUtils.isEmpty(imageVerify)) {
				warningView.showEmptyResource(getResources().getString(R.string.check_verify_code));
				return;
			}
		}

		if (sender == null) {
			sender = new EmailRequest<>();
		}
		// Clearing the SMS field fires its watcher, which disables next step until a new code is
		// typed.
		etCheckSms.setText("");
		progressDialog.setMessage(getString(R.string.sending));
		progressDialog.show();
		// Non-zero account type takes the email request with type 5; zero goes to
		// submitVerifyCode.
		if (accountType != 0) {
			sender.verifyEmailCode(5, account, imageVerify, new ApiCallback<SimpleReplyEntity>() {
				@Override
				public void onSuccess(SimpleReplyEntity result) {
					super.onSuccess(result);
					try {
						// Ret 0 starts the resend countdown. Any other ret reloads the captcha and
						// clears its field, so the user must answer a new image.
						if (result.getRet() == 0) {
							updateGetMessageButton(3);
						} else {
							isAllowOpenImageVerify_v5(sessKey);
							etCheck.setText("");
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAfter() {
					super.onAfter();
					// The progress dialog shown before the request is dismissed here.
					progressDialog.dismiss();
				}

				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
				}

				@Override
				public void onError(Request request, Exception e, int errorCode) {

				}
			});

		} else {
			submitVerifyCode(account, imageVerify);
		}
	}

	public final void goNextStep() {
		String account = "";
		if (AppSettingsManager.getInstance().getOpenNational() == 1) {
			account = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
			if (!AccountValidator.isValidAccount(tvPhone.getText().toString().trim(), etPhone.getText().toString())) {
				if (PublishPermissionHelper.getUserVerifyMode() == 0) {
					warningView.showEmptyResource(getResources().getString(R.string.mobile_num_no_full));
				} else {
					warningView.showEmptyResource(getResources().getString(R.string.mail_num_no_full));
				}
				return;
			}
		} else {
			account = etPhone.getText().toString().trim();
			if (!AccountValidator.isValidAccount(AccountValidator.chinaCallingCode, etPhone.getText().toString())) {
				if (PublishPermissionHelper.getUserVerifyMode() == 0) {
					warningView.showEmptyResource(getResources().getString(R.string.mobile_num_no_full));
				} else {
					warningView.showEmptyResource(getResources().getString(R.string.mail_num_no_full));
				}
				return;
			}
		}
		// An empty SMS code returns silently, before any dialog is shown.
		String verifyCode = etCheckSms.getText().toString().trim();
		if (StringUtils.isEmpty(verifyCode)) {
			return;
		}
		progressDialog.setMessage("验证中...");
		progressDialog.show();
		if (sender == null) {
			sender = new EmailRequest<>();
		}
		// The progress dialog shown above is dismissed in checkVerifyCode's onAfter.
		checkVerifyCode(account, verifyCode);
	}

	@Override
	public void onBackPressed() {
		// Back ends the screen directly rather than going through the default back handling.
		finish();
	}

	public void onEvent(CountryDetailEntity item) {
		// A null event is ignored. Otherwise country name and prefix are updated, and the length
		// filter changes only in phone mode, since email input is not limited by prefix.
		if (item != null) {
			tvCountryName.setText(item.getCountry());
			String code = item.getMobile_prefix();
			tvPhone.setText(code);
			if (PublishPermissionHelper.getUserVerifyMode() == 0) {
				etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AccountValidator.getPhoneLength(code))});
			}
		}
	}

	public final void checkVerifyCode(final String phone, String verifyCode) {
		Map<String, Object> params = new HashMap<>();
		// In national mode this is the combined "prefix number" string built by goNextStep, and it
		// is passed on unchanged to the next screen.
		params.put("phone", phone);
		params.put("verifyCode", verifyCode);
		ApiClient.create(UserAccountApi.class).checkVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {

			@Override
			public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorCode) {
			}

			@Override
			public void onSuc(BaseEntity<String> data) {
				// Only ret 0 proceeds; the screen finishes after starting SetNewPasswordActivity,
				// so back does not return to it.
				if (data.getRet() == 0) {
					Intent intent = new Intent(context, SetNewPasswordActivity.class);
					intent.putExtra("phone", phone);
					intent.putExtra("comeType", "phone");
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onOtherRet(BaseEntity<String> data, int errorCode) {

			}

			@Override
			public void onAfter() {
				// Dismisses the "验证中..." dialog shown by goNextStep.
				progressDialog.dismiss();
			}

		});
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each input highlights its own divider while focused and restores the unselected colour
		// when focus leaves.
		switch (v.getId()) {
		case R.id.et_check:
			if (hasFocus) {
				dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
			} else {
				dividerPicCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
			}
			break;
		case R.id.et_phone:
			if (hasFocus) {
				dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
			} else {
				dividerPhone.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
			}
			break;
		case R.id.et_check_sms:
			if (hasFocus) {
				dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
			} else {
				dividerSmsCode.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData so onEvent stops receiving events after
		// destruction.
		MyApplication.getBus().unregister(this);
	}

	/**
	 * 刷新下一步按钮
	 */
	public final void refreshNextButton() {
		// Prefixing "" turns the text into a plain String before the emptiness checks.
		String phone = "" + etPhone.getText().toString();
		String picCode = "" + etCheck.getText().toString();
		String smsCode = "" + etCheckSms.getText().toString();
		// With the captcha off, account and SMS code suffice. With it on, the captcha must also be
		// exactly 5 characters. Only clickability changes, not the appearance.
		if (imageVerifyState == 0) {
			if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(smsCode)) {
				btnNextStep.setClickable(true);
			} else {
				btnNextStep.setClickable(false);
			}
		} else {
			if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(smsCode) && picCode.length() == 5) {
				btnNextStep.setClickable(true);
			} else {
				btnNextStep.setClickable(false);
			}
		}
	}

	public final void updateGetMessageButton(int state) {
		// While a countdown runs, every call returns without effect, so text watchers cannot
		// overwrite the countdown label or re-enable the button.
		if (countDownTimer == null) {
			switch (state) {
			case 1:
				tvGetMessage.setClickable(true);
				tvGetMessage.setTextColor(Color.parseColor("#507daf"));
				tvGetMessage.setText(R.string.get_sms_code_with_space);
				break;
			case 2:
				tvGetMessage.setClickable(true);
				tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
				tvGetMessage.setText(R.string.get_sms_code_with_space);

				break;
			// State 3 disables the label, shows the full 90 seconds, then starts the timer that
			// sets countDownTimer.
			case 3:
				tvGetMessage.setClickable(false);
				tvGetMessage.setTextColor(Color.parseColor("#507daf"));
				tvGetMessage.setText("90秒后重获");
				startCountDown();
				break;

			default:
				break;
			}
		}

	}

	public final void startCountDown() {
		// Runs 90000 ms with a tick every 1000 ms; each tick shows whole seconds left, e.g. 45300
		// ms remaining shows "45秒后重获".
		countDownTimer = new CountDownTimer(90 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tvGetMessage.setText(millisUntilFinished / 1000 + "秒后重获");
			}

			@Override
			public void onFinish() {
				// The timer is cleared before calling updateGetMessageButton, because that method
				// ignores calls while countDownTimer is set; in the other order the label would
				// stay disabled.
				countDownTimer = null;
				updateGetMessageButton(2);
			}
		};
		countDownTimer.start();
	}

	// 请求发送短信验证码
	public final void submitVerifyCode(String account, String imageVerify) {
		// Sends the account, the image code (null when the captcha is off), request type 5, and
		// the session key that links the answer to the captcha shown.
		Map<String, Object> params = new HashMap<>();
		params.put("phone", account);
		params.put("code", imageVerify);
		params.put("type", 5);
		params.put("sessKey", sessKey);
		ApiClient.create(UserAccountApi.class).sendVerifyCode(params).enqueue(new QfCallback<BaseEntity<String>>() {

			@Override
			public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorCode) {

			}


			@Override
			public void onSuc(BaseEntity<String> data) {
				try {
					// Only ret 0 starts the 90-second resend countdown.
					if (data.getRet() == 0) {
						updateGetMessageButton(3);
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onOtherRet(BaseEntity<String> data, int errorCode) {
				// A non-zero ret reloads the captcha and clears its field, so the next attempt
				// uses a fresh image.
				isAllowOpenImageVerify_v5(sessKey);
				etCheck.setText("");
			}

			@Override
			public void onAfter() {
				// Dismisses the "sending" dialog shown by sendSmsCode.
				progressDialog.dismiss();
			}

		});
	}

}
