/*
 * Runs a wallet withdrawal screen. initData binds the views and listeners, checks login, then
 * getData loads the cash-out settings into withdrawalData: balance, min and max, fee rates, which
 * channels are offered and the bound accounts. The user picks channel 4 (WeChat) or 8 (Alipay) and
 * types an amount, and updateSubmitState recomputes the fee and the net sum after each edit. The
 * submit button runs a chain of checks before a payment-password dialog hands the amount to
 * submitWithdraw. WeChat binding goes through ThirdLoginHelper, whose result reaches
 * ThirdLoginHandler and then bindThirdAccount; confirmDialog and progressDialog are created lazily
 * and shared by several flows.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import app.api2.WalletApi;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.ui.dialog.PayPasswordDialog;
import app.profile.DividerBadge;
import app.api.AccountRequest;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;
import app.util.ThirdLoginHelper;
import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.VerifySetPayPwdActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.BaseResultEntity;
import net.duohuo.magapp.binyangba.entity.my.ThirdLoginType;
import net.duohuo.magapp.binyangba.entity.wallet.MyWithdrawalEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.PayPwdEditText;

/**
 * 个人中心-钱包-提现
 */
public class MyWalletWithdrawalActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolBar;
    public TextView purchaseBtn, wxAccount, bindAccountText, withdrawalTips, feeText;
    public EditText payMoney, alipayAccount, name;
    public LinearLayout mainLayout, llName, llWx, llAlipay, llWxAccount, llAlipayAccount, chooseWay;
    public ImageView ivWx, ivAlipay;

    /**
     * Kept as the server's string and parsed with Float.parseFloat only at submit time, to compare
     * against the typed amount.
     */
    public String balance; //余额
    /**
     * Starts true and stays true until getData sees a nonzero pwd flag or onActivityResult gets
     * result code 108; while true, submit opens showWalletInactiveDialog instead of the password
     * dialog.
     */
    public boolean walletInactive = true; //钱包是否未激活

    public InputMethodManager inputMethodManager;
    public PayPasswordDialog payPwdDialog;
    /**
     * Null until the first successful getData; updateSubmitState, refreshPayChannelViews and the
     * channel clicks read it without a null check.
     */
    public MyWithdrawalEntity.MyWithdrawalData withdrawalData;
    /**
     * One dialog instance serves three prompts: WeChat not bound, phone or email not bound, and
     * wallet inactive. Each prompt reassigns both button listeners, so the buttons always act for
     * the prompt shown last.
     */
    public BindPhoneDialog confirmDialog;

    /**
     * Created with the activity and set to null in onDestroy; startWechatAuth hands it to each new
     * ThirdLoginHelper.
     */
    public ThirdLoginHandler thirdLoginHandler = new ThirdLoginHandler(this);
    public ThirdLoginHelper thirdLoginHelper;
    /**
     * Set true by refreshPayChannelViews when the server sent a nickname, or by a successful
     * bindThirdAccount; never reset to false in this class.
     */
    public boolean wechatBound;   //微信是否绑定
    /**
     * Shared by bindThirdAccount and submitWithdraw; whichever runs first creates it.
     */
    public ProgressDialog progressDialog;
    public AccountRequest<BaseResultEntity> bindRequest;
    public ConfirmDialog unbindDialog;

    /**
     * Set in initData when the screen was opened by an ACTION_VIEW intent as the task root, so
     * back goes to the main tab instead of leaving the app.
     */
    public boolean returnToHome = false; //需要返回首页
    /**
     * Overwritten in initData from PublishPermissionHelper; it decides whether the submit check
     * looks at the server's phone flag or at the stored user email.
     */
    public int verifyType = 0; // 0 手机号, 1 邮箱
    /**
     * Sent as the channel in cashApply and switches the form between the WeChat account row and
     * the Alipay account and name rows.
     */
    public int channelType = 4; // 8支付宝

    @Override
    public void initViews() {

    }


    /**
     * Click handler taking a View; it routes to onBackPressed so the returnToHome rule applies.
     */
    public void finish(View view) {
        onBackPressed();
    }

    /**
     * Fetches the cash index and fills the form. The default channel is WeChat when is_wx is 1,
     * otherwise Alipay when is_ali is 1; if neither is 1, channelType keeps its current value. The
     * channel chooser is shown only when both are 1.
     */
    public final void getData() {
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
        }
        ApiClient.create(WalletApi.class).getCashIndex().enqueue(new QfCallback<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>>() {

            @Override
            public void onSuc(BaseEntity<MyWithdrawalEntity.MyWithdrawalData> entity) {
                if (loadingView != null) {
                    loadingView.hideAll();
                }
                if (entity.getData() != null) {
                    withdrawalData = entity.getData();
                    balance = withdrawalData.getBalance();
                    // The balance goes into the amount field's hint through a format with one %s
                    // slot.
                    payMoney.setHint(String.format("\u53ef\u63d0\u73b0\u4f59\u989d%s\u5143", balance));
                    //状态为0的话 用户钱包还没激活
                    if (withdrawalData.getPwd() == 0){
                        walletInactive = true;
                    } else {
                        walletInactive = false;
                    }

                    if (entity.getData().getIs_wx() == 1) {
                        channelType = 4; //微信为默认
                        withdrawalTips.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u5fae\u4fe1\u63d0\u73b0\u8d44\u6599\n" + withdrawalData.getTips());
                    } else if (entity.getData().getIs_ali() == 1) {
                        channelType = 8;
                        withdrawalTips.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u652f\u4ed8\u5b9d\u63d0\u73b0\u8d44\u6599\n" + withdrawalData.getTips());
                    }

                    if (entity.getData().getIs_wx() == 1 && entity.getData().getIs_ali() == 1) {
                        chooseWay.setVisibility(View.VISIBLE);
                    } else {
                        chooseWay.setVisibility(View.GONE);
                    }
                    // Prefills the Alipay fields from the server before refreshPayChannelViews
                    // decides which rows are visible.
                    alipayAccount.setText(entity.getData().getAccount());
                    name.setText(entity.getData().getAli_nickname());
                    refreshPayChannelViews();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MyWithdrawalEntity.MyWithdrawalData>> call, Throwable throwable, int errCode) {
                if (loadingView != null) {
                    loadingView.showFailedByCode(errCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyWithdrawalEntity.MyWithdrawalData> entity, int ret) {
                if (loadingView != null) {
                    loadingView.showFailed(false, entity.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 108 ) {
            walletInactive = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (returnToHome) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发起提现
            case R.id.btn_purchase:
                if (channelType == 4 && !wechatBound) {
                    if (confirmDialog == null) {
                        confirmDialog = new BindPhoneDialog(context);
                    }
                    confirmDialog.showInfo("\u63d0\u793a", "\u5fae\u4fe1\u5c1a\u672a\u7ed1\u5b9a","\u53bb\u7ed1\u5b9a","\u53d6\u6d88");
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            startWechatAuth();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    return;
                }
                // Read before the channel checks so the password callback can capture them; they
                // are sent with the request even on the WeChat channel.
                final String account = alipayAccount.getText().toString().trim();
                final String realName = name.getText().toString().trim();
                if (channelType == 8) {
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(context, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u63d0\u73b0\u8d26\u53f7", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (TextUtils.isEmpty(realName)) {
                        Toast.makeText(context, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u63d0\u73b0\u59d3\u540d", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //判断提现权限
                if (withdrawalData != null &&
                        ((verifyType == 0 && withdrawalData.getPhone() == 0) ||
                        (verifyType == 1 && StringUtils.isEmpty(UserSession.getInstance().loadUser().getEmail())) )) {
                    if (confirmDialog == null) {
                        confirmDialog = new BindPhoneDialog(context);
                    }
                    if (verifyType == 0) {
                        confirmDialog.showInfo("\u63d0\u793a", "\u5c1a\u672a\u7ed1\u5b9a\u624b\u673a\u53f7","\u53bb\u8bbe\u7f6e","\u53d6\u6d88");
                    } else {
                        confirmDialog.showInfo("\u63d0\u793a", String.format("\u5c1a\u672a\u7ed1\u5b9a%s", getString(R.string.verify_mail)), "\u53bb\u8bbe\u7f6e", "\u53d6\u6d88");
                    }
                    confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                            // 打开绑定页
                            PhoneVerifyNavigator.startBindPhone(context);
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
                    return;
                }

                if (walletInactive) {
                    showWalletInactiveDialog();
                    return;
                }

                //判断提现金额
                if (TextUtils.isEmpty(payMoney.getText().toString())) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Declared final so the password callback can capture it; the catch leaves the
                // switch, which keeps amount definitely assigned on the path below.
                final float amount;
                try {
                    amount = Float.parseFloat(payMoney.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (amount <= 0) {
                    Toast.makeText(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with balance "50.00", typing 60 shows the low-balance toast and stops.
                if (amount > Float.parseFloat(balance)) {
                    Toast.makeText(context, "\u4f59\u989d\u4e0d\u8db3\u54e6~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (withdrawalData != null) {
                    if (amount < withdrawalData.getMin()) {
                        Toast.makeText(context, "\u63d0\u73b0\u91d1\u989d\u8fc7\u4f4e\u54e6~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // If the server max cannot be parsed as a float, the max check is skipped and
                    // the flow goes on.
                    try {
                        if (amount > Float.parseFloat(withdrawalData.getMax())) {
                            Toast.makeText(context, "\u63d0\u73b0\u91d1\u989d\u8d85\u8fc7\u5355\u6b21\u9650\u5236\u54e6~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }

                // Reused across clicks; the finish listener is replaced each time, so it always
                // carries the latest amount, account and name.
                if (payPwdDialog == null) {
                    payPwdDialog = new PayPasswordDialog(context);
                }
                payPwdDialog.setMoney(amount);
                payPwdDialog.getPasswordEdit().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onTextFinish(String pwd) {
                        // The dialog fires once the password is fully typed; the raw password goes
                        // to submitWithdraw, which hashes it before sending.
                        payPwdDialog.dismiss();
                        submitWithdraw(amount, pwd, account, realName);
                    }
                });
                payPwdDialog.show();
                break;

            // Switching to WeChat refreshes the rows, which also updates wechatBound from the
            // server nickname.
            case R.id.ll_wx:
                if (channelType != 4) {
                    channelType = 4;
                    withdrawalTips.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u5fae\u4fe1\u63d0\u73b0\u8d44\u6599\n" + withdrawalData.getTips());
                    withdrawalTips.setText(withdrawalData.getTips());
                    refreshPayChannelViews();
                }
                break;

            // After switching to Alipay, focus goes to the first empty field among account and
            // name, or to the amount if both are filled.
            case R.id.ll_alipay:
                if (channelType != 8) {
                    channelType = 8;
                    withdrawalTips.setText("\u8bf7\u8f93\u5165\u60a8\u7684\u652f\u4ed8\u5b9d\u63d0\u73b0\u8d44\u6599\n" + withdrawalData.getTips());
                    refreshPayChannelViews();
                    if (TextUtils.isEmpty(alipayAccount.getText())) {
                        alipayAccount.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(name.getText())) {
                        name.requestFocus();
                        return;
                    }
                    payMoney.requestFocus();
                }
                break;

            // When already bound, a confirmation dialog comes before rebinding; otherwise
            // authorization starts right away. bindThirdAccount tells the two cases apart by type
            // 2 or 0.
            case R.id.tv_account_bind:
                if (wechatBound) {
                    if (unbindDialog == null) {
                        unbindDialog = new ConfirmDialog(context);
                    }
                    unbindDialog.setContent("\u6362\u7ed1\u540e\uff0c\u60a8\u7ed1\u5b9a\u7684\u5fae\u4fe1\u53f7\u5207\u6362\u4e3a\u65b0\u5fae\u4fe1\u53f7\uff0c\u60a8\u53ea\u80fd\u4f7f\u7528\u65b0\u5fae\u4fe1\u53f7\u767b\u5f55","\u6362\u7ed1", "\u53d6\u6d88");
                    unbindDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unbindDialog.dismiss();
                            startWechatAuth();
                        }
                    });
                    unbindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unbindDialog.dismiss();
                        }
                    });
                } else {
                    startWechatAuth();
                }
                break;
        }
    }

    /**
     * Stops with a toast if the WeChat package is not installed. Otherwise it builds a new helper
     * on each call and hands it thirdLoginHandler, so the authorization result arrives later in
     * handleMessage rather than as a return value.
     */
    public final void startWechatAuth() {
        if (!AppUtils.isPackageInstalled(context, getString(R.string.wechat_package_name))) {
            Toast.makeText(context, "" + getString(R.string.remind_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        thirdLoginHelper = new ThirdLoginHelper(Wechat.NAME,context,false,this);
        thirdLoginHelper.setHandler(thirdLoginHandler);
        thirdLoginHelper.authorize();
    }

    /**
     * Receives the third-party login result as a Bundle in msg.obj. The weak reference lets it
     * drop its pending messages and do nothing once the activity is gone or finishing.
     */
    public class ThirdLoginHandler extends Handler {
        public WeakReference<MyWalletWithdrawalActivity> activityRef;

        public ThirdLoginHandler(MyWalletWithdrawalActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MyWalletWithdrawalActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                this.removeCallbacksAndMessages(null);
                return;
            }

            final Bundle bundle = (Bundle) msg.obj;
            if (bundle != null) {
                // Reads the bundle keys the helper fills; a missing key yields null, and that null
                // goes on to bindThirdAccount as it is.
                String openId = bundle.getString("third_login_open_id");
                String unionId = bundle.getString("third_login_unionId");
                String type = bundle.getString("third_login_type");
                String nickname = bundle.getString("third_login_nickname");
                // Only the WeChat branch acts; the QQ and Weibo branches are empty.
                if (QQ.NAME.equals(type)) {

                } else if (Wechat.NAME.equals(type)) {
                    // wechatBound chooses the request type: 2 rebinds an existing WeChat account,
                    // 0 binds a new one.
                    if (wechatBound) {
                        //2换绑微信
                        bindThirdAccount("wechat", 2, openId, unionId, nickname);
                    } else {
                        //绑定微信
                        bindThirdAccount("wechat", 0, openId, unionId, nickname);
                    }

                } else if (SinaWeibo.NAME.equals(type)) {

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the helper's progress UI before teardown so it does not outlive the window.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.dismissProgress();
        }
        super.onDestroy();
        // Cleared after super.onDestroy; the helper still holds its own reference to the handler,
        // which guards itself through the weak reference.
        thirdLoginHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the load only if the previous load failed and the user is logged in, for example
        // after logging in from another screen.
        if (loadingView != null && loadingView.isFailedShown() && UserSession.getInstance().isLoggedIn()) {
            getData();
        }
    }

    /**
     * Attached to the amount, account and name fields; every edit re-runs updateSubmitState.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };
    /**
     * Enables the submit button only when the needed fields are filled (amount for WeChat; amount,
     * account and name for Alipay) and the amount lies between the server min and max; otherwise
     * the button is greyed with its default label and the fee text is cleared.
     */
    public final void updateSubmitState() {
        if ((channelType == 4 && !TextUtils.isEmpty(payMoney.getText())) || (channelType == 8 && !TextUtils.isEmpty(payMoney.getText())
                && !TextUtils.isEmpty(alipayAccount.getText().toString().trim())
                && !TextUtils.isEmpty(name.getText().toString().trim()))) {
            Double val;
            Double maxVal;
            // Each value falls back on its own: an unparsable amount becomes 0 and an unparsable
            // server max becomes 10000000. With val 0, the min check below then greys out the
            // button whenever min is above 0.
            try {
                val = Double.parseDouble(payMoney.getText().toString());
            } catch (NumberFormatException e) {
                val = (double) 0;
            }
            try {
                maxVal = Double.parseDouble(withdrawalData.getMax());
            } catch (NumberFormatException e) {
                maxVal = (double) 10000000;
            }
            if (val < withdrawalData.getMin() || val > maxVal) {
                purchaseBtn.setBackgroundResource(R.drawable.corner_wallet_gray);
                purchaseBtn.setEnabled(false);
                purchaseBtn.setText("\u63d0\u73b0");
                feeText.setText("");
            } else {
                // getFee is a percentage, and the fee is rounded half-up to cents and then clamped
                // to the fee range. Example: val 100 and fee 0.6 give 0.60; with fee_min 1 the fee
                // becomes 1, and the button shows 99.00 as the net sum.
                double fee = (val * withdrawalData.getFee() / 100);  // 默认保留2位小数，四舍五入
                fee = new BigDecimal(fee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (fee < withdrawalData.getFee_min()) {
                    fee = withdrawalData.getFee_min();
                } else if (fee > withdrawalData.getFee_max()) {
                    fee = withdrawalData.getFee_max();
                }
                // The net sum is rounded again after the subtraction, so the shown value has
                // exactly two decimals.
                double actualVal = val - fee;
                actualVal = new BigDecimal(actualVal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                purchaseBtn.setText("\u786e\u8ba4\u53ef\u5230\u8d26" + String.format("%.2f", actualVal) + "\u5143");
                purchaseBtn.setBackgroundResource(R.drawable.corner_wallet_orange);
                purchaseBtn.setEnabled(true);
                feeText.setText("\u5df2\u6263\u9664\u624b\u7eed\u8d39" + String.format("%.2f", fee) + "\u5143");
            }
        } else {
            purchaseBtn.setBackgroundResource(R.drawable.corner_wallet_gray);
            purchaseBtn.setEnabled(false);
            purchaseBtn.setText("\u63d0\u73b0");
            feeText.setText("");
        }
    }

    /**
     * Matches the check icons and the visible rows to channelType; any value other than 4 shows
     * the Alipay layout.
     */
    public final void refreshPayChannelViews() {
        if (channelType == 4) {
            ivWx.setImageResource(R.mipmap.icon_address_choose);
            ivAlipay.setImageResource(R.mipmap.icon_address_unchoose);
            llWxAccount.setVisibility(View.VISIBLE);
            llAlipayAccount.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
            // wechatBound is refreshed only while the WeChat channel is shown. An empty nickname
            // counts as unbound, unless WeChat was already bound on this screen.
            if (TextUtils.isEmpty(withdrawalData.getNickname())) {
                if (!wechatBound) {
                    wxAccount.setText("\u8fd8\u6ca1\u6709\u7ed1\u5b9a\u5fae\u4fe1");
                    bindAccountText.setText("\u524d\u53bb\u7ed1\u5b9a");
                }
            } else {
                wechatBound = true;
                wxAccount.setText(withdrawalData.getNickname());
                bindAccountText.setText("\u6362\u7ed1\u8d26\u53f7");
            }
        } else {
            // Alipay needs both the account row and the real-name row, while WeChat shows only the
            // bound-account row.
            ivWx.setImageResource(R.mipmap.icon_address_unchoose);
            ivAlipay.setImageResource(R.mipmap.icon_address_choose);
            llAlipayAccount.setVisibility(View.VISIBLE);
            llName.setVisibility(View.VISIBLE);
            llWxAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 请求绑定微信
     */
    public final void bindThirdAccount(final @ThirdLoginType String thirdLoginType, int type, String openId, String unionId,
                                  final String nickName) {
        // Lazily created and reused for every bind attempt.
        if (bindRequest == null) {
            bindRequest = new AccountRequest<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d\u3002\u3002\u3002");
        }
        progressDialog.show();
        // On success the WeChat row shows the new nickname and wechatBound becomes true, so the
        // next tap on the link offers a rebind. Failures only close the progress dialog.
        bindRequest.thirdPartyLogin(thirdLoginType,type, openId, unionId, nickName, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                progressDialog.dismiss();
                wxAccount.setText("" + nickName);
                bindAccountText.setText("\u6362\u7ed1\u8d26\u53f7");
                wechatBound = true;
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int errCode) {
                progressDialog.dismiss();

            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Hides the soft keyboard on a touch down outside the inputs. Returning false lets the touch
     * go on to normal handling.
     */
    public View.OnTouchListener hideKeyboardListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//点击屏幕非输入框区域，关闭键盘
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) MyWalletWithdrawalActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    // The focus token is read again here, after the null check above; the input
                    // manager is fetched once and cached.
                    inputMethodManager.hideSoftInputFromWindow(MyWalletWithdrawalActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };

    /**
     * Must run after bindViews, because it dereferences the bound views.
     */
    public final void bindListeners() {
        purchaseBtn.setOnClickListener(this);
        bindAccountText.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        payMoney.addTextChangedListener(inputWatcher);
        alipayAccount.addTextChangedListener(inputWatcher);
        name.addTextChangedListener(inputWatcher);
        // 主要用来隐藏键盘.
        toolBar.setOnTouchListener(hideKeyboardListener);
        mainLayout.setOnTouchListener(hideKeyboardListener);

        // 设置EditText的显示方式为可编辑的数字型，能够显示小数点
        payMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 通过filter将控件的小数点位数限制为2位
        payMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading dot becomes "0." so the text always starts with a digit.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }

                // The substring runs from the first dot to the end. Example: the current text
                // "12.34" gives ".34", length 3, so the inserted text is dropped.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String temp = dest.toString();
                    String str = temp.substring(index);
                    if (str.length() == 3) {
                        return "";
                    }
                }
                String str = dest.toString();
                // Once the current text has 10 or more characters, further input is dropped;
                // returning null accepts the source as typed.
                if (str.length() >= 10) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Needs setContentView to have run first, or every lookup returns null.
     */
    public final void bindViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        purchaseBtn = (TextView) findViewById(R.id.btn_purchase);
        payMoney = (EditText) findViewById(R.id.et_money);
        withdrawalTips = (TextView) findViewById(R.id.tv_withdrawal_tips);
        wxAccount = (TextView) findViewById(R.id.tv_account_wx);
        bindAccountText = (TextView) findViewById(R.id.tv_account_bind);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        feeText = (TextView) findViewById(R.id.tv_fee);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivAlipay = (ImageView) findViewById(R.id.iv_alipay);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llAlipay = (LinearLayout) findViewById(R.id.ll_alipay);
        name = (EditText) findViewById(R.id.et_name);
        llWxAccount = (LinearLayout) findViewById(R.id.ll_wx_account);
        llAlipayAccount = (LinearLayout) findViewById(R.id.ll_alipay_account);
        alipayAccount = (EditText) findViewById(R.id.et_alipay_account);
        chooseWay = (LinearLayout) findViewById(R.id.ll_choose_way);
    }


    /**
     * Both routes start with request code 100. onActivityResult reacts to result code 108 from
     * either of them.
     */
    public final void showWalletInactiveDialog() {
        if (confirmDialog == null) {
            confirmDialog = new BindPhoneDialog(context);
        }
        confirmDialog.showInfo("\u63d0\u793a", "\u94b1\u5305\u5c1a\u672a\u6fc0\u6d3b","\u53bb\u8bbe\u7f6e","\u53d6\u6d88");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // If SMS verification is enabled, phone verification opens with the
                // verify_phone_setpaypwd comeType; otherwise the set-pay-password screen opens
                // directly.
                if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                    Intent intent = new Intent(context, OneClickVerifyPhoneActivity.class);
                    intent.putExtra("comeType", "verify_phone_setpaypwd");
                    startActivityForResult(intent, 100);
                } else {
                    startActivityForResult(new Intent(context,VerifySetPayPwdActivity.class), 100);
                }
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_withdrawal);
        setSlideBack();
        // Read before any click can reach the binding check in onClick.
        verifyType = PublishPermissionHelper.getUserVerifyMode();
        bindViews();
        toolBar.setContentInsetsAbsolute(0, 0);
        bindListeners();

        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        // Only ACTION_VIEW launches are checked; as task root there is no screen to go back to, so
        // back goes to the main tab.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())){
            if (isTaskRoot()) {
                // 该Activity可作为App内外跳转跳入，即可返回首页
                returnToHome = true;
            } else {
                returnToHome = false;
            }
        }

        getData();
    }

    /**
     * 发起提现申请
     * @param amount 金额
     * @param pwd 密码
     * @param account 第三方提现账号
     * @param name 真实姓名
     */
    public void submitWithdraw(float amount, String pwd, String account, String name) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d\u3002\u3002\u3002");
        }
        progressDialog.show();
        String md5Pwd = AppUtils.md5WithSalt(pwd);
        ApiClient.create(WalletApi.class).cashApply(amount, md5Pwd, channelType, account, name).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                progressDialog.dismiss();
                Toast.makeText(context,"\u64cd\u4f5c\u6210\u529f", Toast.LENGTH_SHORT).show();
                // Other screens subscribed to the bus can react to the completed withdrawal.
                MyApplication.getBus().post(new DividerBadge());
                finish();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int errCode) {
                progressDialog.dismiss();

            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {

            }
        });
    }
}
