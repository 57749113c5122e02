/*
 * Runs the payment screen for one order: it reads an order id from a view URI or from intent
 * extras, fetches the pay info into a PayAdapter list, and turns the adapter's choices (sent as
 * messages to a shared Handler) into server payment requests. Wallet payments finish at once;
 * WeChat and Alipay open a web page, and their results come back as string events on the
 * application bus. Any confirmed payment shows a success dialog, then posts a TagBadge on the bus
 * and closes the screen. The bus must be registered in initData and unregistered in onDestroy, and
 * orderId must be positive before any request is made.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import app.api.AccountRequest;
import app.api2.PaymentApi;
import app.profile.TagBadge;
import app.util.AppUtils;
import app.base.common.core.ui.dialog.CashierDialog;
import app.ui.dialog.PayPasswordDialog;
import app.ui.dialog.PaySuccessDialog;

import app.network.ApiClient;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.H5PayWebActivity;
import net.duohuo.magapp.binyangba.activity.My.adapter.PayAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.entity.wallet.PayInfoEntity;
import net.duohuo.magapp.binyangba.entity.wallet.PayResultEntity;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;
import net.duohuo.magapp.binyangba.wedgit.PayPwdEditText;

import org.json.JSONObject;

import retrofit2.Call;

public class PayActivity extends BaseActivity {

    private PayAdapter adapter;
    private LinearLayoutManager layoutManager;

    private Toolbar toolbar;

    private RecyclerView recyclerView;

    /**
     * Order id sent with every request; initData leaves it at 0 when none is found, and the
     * activity then finishes before getData runs.
     */
    private int orderId;

    /**
     * The tag, functionName and status extras are not used here except to build the TagBadge in
     * showPayResult.
     */
    private String tag;
    private String functionName;
    private int status;

    /**
     * Created in a field initializer, so it runs on the thread that builds the activity; posts
     * through it put dialogs and toasts on that thread whatever thread a callback or bus event
     * arrives on.
     */
    private PayHandler handler = new PayHandler(this);

    /**
     * Maps message codes from the adapter and from this class to payment steps: 0 submits mode 8
     * (Alipay web), 1 mode 4 (WeChat web), 2 opens the password dialog for mode 2, 3 and any
     * unknown code mode 1, 5 ends a successful payment, and 500 just closes the screen.
     */
    private class PayHandler extends Handler {

        private WeakReference<PayActivity> activityRef;

        private PayHandler(PayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            PayActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone are dropped and the whole queue is
            // cleared, so no delayed 5 or 500 touches dead dialogs.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                removeCallbacksAndMessages(null);
                return;
            }
            super.dispatchMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case 0:
                    submitPayResult(8, "");
                    break;

                case 1:
                    // When WeChat is missing, no request is sent and the user stays on the list.
                    if (!AppUtils.isWeChatInstalled(context)) {
                        Toast.makeText(context, "请检查微信是否安装", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitPayResult(4, "");
                    break;

                case 2:
                    // 输入密码
                    float money = 0.00f;
                    try {
                        // The adapter's price text has its currency sign stripped before parsing,
                        // so "￥12.50" gives 12.5; if the text is not a number the dialog never
                        // opens.
                        money = Float.parseFloat(adapter.getPrice().replace("￥", ""));
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "应付金额获取错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // One dialog is reused; setting the finish listener again replaces the earlier
                    // one, so each typed password triggers a single submit.
                    if (passwordDialog == null) {
                        passwordDialog = new PayPasswordDialog(context);
                    }
                    passwordDialog.setMoney(money);
                    passwordDialog.getPasswordEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                        @Override
                        public void onTextFinish(String psd) {
                            passwordDialog.dismiss();
                            // 加密密码
                            psd = AppUtils.md5WithSalt(psd);
                            submitPayResult(2, psd);
                        }
                    });
                    passwordDialog.show();
                    break;
                case 3:
                    submitPayResult(1, "");
                    break;
                // Sent 2000 ms after a success dialog is shown; showPayResult(9000, true) posts
                // the wallet badge before the screen closes.
                case 5:
                    payDialog.dismiss();
                    showPayResult(9000, true);
                    finish();
                    break;

                // Sent 500 ms after a server 500 reply in getData so the toast can show before the
                // screen closes.
                case 500:
                    finish();
                    break;

                default:
                    submitPayResult(1, "");
                    break;
            }

        }

    }

    // 支付成功弹框
    private PaySuccessDialog payDialog;

    /**
     * 未支付时的确认弹框
     */
    private CashierDialog cashierDialog;

    private ProgressDialog progressDialog;

    // 支付密码输入框
    private PayPasswordDialog passwordDialog;

    @Override
    public void initViews() {

    }

    /**
     * Click handler taking a View; the keyboard is hidden first so it does not stay open after the
     * window closes.
     */
    public void finish(View v) {
        hideKeyboard();
        finish();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initRecyclerView() {
        // The adapter gets the handler so that choosing a pay option becomes one of the message
        // codes above.
        adapter = new PayAdapter(this, handler);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置动画
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Built here so message 5 can dismiss it; the success paths still create it if it is null.
        payDialog = new PaySuccessDialog(this);
    }

    /**
     * When true, showPayResult skips its success toast for status 9000.
     */
    private boolean fromJs = false;

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_pay);

        // Registers onEvent for payment status strings; onDestroy undoes this.
        MyApplication.getBus().register(this);

        new AccountRequest<>();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initRecyclerView();

        try {
            if (getIntent() != null) {
                // A view URI carries the order in its oid query parameter; an empty value gives 0,
                // and a non-numeric one throws, is caught below and also leaves 0.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    // URI转跳
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        String oid = uri.getQueryParameter("oid");
                        orderId = StringUtils.isEmpty(oid) ? 0 : Integer.valueOf(oid);
                    }
                } else {
                    // Non-URI launches take the order from the pay_info extra, with 0 when it is
                    // absent.
                    orderId = getIntent().getIntExtra("pay_info", 0);
                    fromJs = getIntent().getBooleanExtra("from_js", false);
                    tag = getIntent().getStringExtra("tag");
                    functionName = getIntent().getStringExtra("functionName");
                    status = getIntent().getIntExtra("status", 0);
                    if (getIntent().hasExtra("red_packet_entity")) {
                        // 判断是否为红包
                        SendPacketEntity packetEntity = (SendPacketEntity) getIntent()
                                .getSerializableExtra("red_packet_entity");
                    }
                    boolean fromClassify = getIntent().getBooleanExtra("from_classify", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers a missing intent, a missing extra and a bad URI alike, since all of them leave
        // orderId at 0.
        if (orderId <= 0) {
            Toast.makeText(context, "订单号获取错误，请稍后再试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 获取数据
        getData();

        // 初始化微信 API
        WXAPIFactory.createWXAPI(context, null);
    }

    /**
     * Loads the pay options for orderId and hands them to the adapter; failures show the loading
     * view's failed state, whose click runs getData again, so retries can repeat without limit.
     */
    private void getData() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        PaymentApi api = ApiClient.create(PaymentApi.class);
        api.fetchPayInfo(orderId, 3)
                .enqueue(new QfCallback<BaseEntity<PayInfoEntity.PayInfoData>>() {
                    @Override
                    public void onFail(Call<BaseEntity<PayInfoEntity.PayInfoData>> call, Throwable t, int i) {
                        if (loadingView == null) {
                            return;
                        }
                        loadingView.showFailed(i);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onSuc(BaseEntity<PayInfoEntity.PayInfoData> ent) {
                        // With null data the loading view is left showing and the adapter is not
                        // updated.
                        if (ent.getData() != null) {
                            if (loadingView != null) {
                                loadingView.dismissLoadingView();
                            }
                            adapter.setPayInfo(ent.getData());
                        }
                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<PayInfoEntity.PayInfoData> ent, int c) {
                        // A 500 code does not offer a retry: it shows the failure, toasts, and
                        // closes the screen through message 500.
                        if (c == 500) {
                            if (loadingView != null) {
                                loadingView.showFailed(c);
                            }
                            Toast.makeText(context, "接口报500，支付失败", Toast.LENGTH_LONG).show();
                            handler.sendEmptyMessageDelayed(500, 500);
                        } else {
                            if (loadingView == null) {
                                return;
                            }
                            loadingView.showFailed(ent.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getData();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 108 from a launched activity reloads the pay info; other results are
        // ignored.
        if (resultCode == 108) {
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes directly instead of calling the superclass.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared; anything posted later is dropped by the handler because
        // the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
        // Detaching the adapter drops the list's hold on the adapter, which itself holds the
        // handler.
        recyclerView.setAdapter(null);
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback. "finish" starts a paid-status check with the cashier confirm; numeric codes
     * are mapped to toasts and showPayResult calls, and a non-numeric string is caught and
     * ignored.
     */
    public void onEvent(String payStatus) {
        if (payStatus.equals("finish")) {
            checkPayStatus(0);
        } else {
            try {
                switch (Integer.parseInt(payStatus)) {
                    // Same success path as in submitPayResult and checkPayStatus: show the dialog
                    // now, then message 5 two seconds later.
                    case 9000:
                        // 支付成功的提示
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payDialog == null) {
                                    payDialog = new PaySuccessDialog(PayActivity.this);
                                }
                                payDialog.show();
                            }
                        });
                        handler.sendEmptyMessageDelayed(5, 2000);
                        break;
                    case 8000:
                        // These calls pass isWallet false, so showPayResult posts no badge for
                        // them.
                        showPayResult(1, false);
                        break;
                    case 4000:
                        postToast("订单支付失败");
                        showPayResult(6003, false);
                        break;
                    case 5000:
                        postToast("重复请求");
                        break;
                    case 6001:
                        postToast("支付取消");
                        showPayResult(2, false);
                        break;
                    case 6002:
                        postToast("网络连接出错");
                        showPayResult(6002, false);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检测支付状态
     */
    private void checkPayStatus(final int payType) {
        PaymentApi api = ApiClient.create(PaymentApi.class);
        api.queryIsPaid(orderId).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int i) {

            }

            @Override
            public void onSuc(BaseEntity<String> ent) {
                try {
                    // The data field is a JSON string and is_pay == 1 means paid; a parse error or
                    // a missing key is caught and nothing is shown.
                    JSONObject object = new JSONObject(ent.getData());
                    if (object.getInt("is_pay") == 1) {
                        // 支付成功
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payDialog == null) {
                                    payDialog = new PaySuccessDialog(PayActivity.this);
                                }
                                payDialog.show();
                            }
                        });
                        handler.sendEmptyMessageDelayed(5, 2000);
                    } else {
                        if (payType == 0) {
                            // 未支付：弹框确认后再次查询
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog and its listeners are made once and reused; both
                                    // buttons dismiss it and run the same re-check.
                                    if (cashierDialog == null) {
                                        cashierDialog = new CashierDialog(PayActivity.this);
                                        cashierDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                checkPayStatus(1);
                                                cashierDialog.dismiss();
                                            }
                                        });
                                        cashierDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                checkPayStatus(1);
                                                cashierDialog.dismiss();
                                            }
                                        });
                                    }
                                    cashierDialog.show();
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<String> ent, int c) {
            }
        });
    }

    /**
     * Opens the Alipay link returned by submitPayment in H5PayWebActivity, tagged comeType aliPay;
     * an empty link only shows an error toast.
     */
    private void openAliPay(String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "数据获取错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, H5PayWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("comeType", "aliPay");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startWxPay(String url) {
        // 微信支付
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "数据获取错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // WeChat links go to SystemWebviewActivity with comeType wxPay instead of the H5 page used
        // for Alipay.
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("comeType", "wxPay");
        startActivity(intent);
    }

    private void postToast(final String msg) {
        // Posted so the toast is shown on the handler's thread even when the bus event comes from
        // another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(
                    getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 提交支付结果
     *
     * @param payMode  支付的方式
     * @param password 支付密码
     */
    public void submitPayResult(final int payMode, String password) {
        // One progress dialog is reused across submits; each callback path dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(PayActivity.this.context);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        PaymentApi api = ApiClient.create(PaymentApi.class);
        api.submitPayment(orderId, payMode, password, 3).enqueue(new QfCallback<BaseEntity<PayResultEntity.PayResultData>>() {
            @Override
            public void onFail(Call<BaseEntity<PayResultEntity.PayResultData>> call, Throwable t, int i) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuc(BaseEntity<PayResultEntity.PayResultData> ent) {
                progressDialog.dismiss();
                // Null data only closes the progress dialog, with no message to the user.
                if (ent.getData() != null) {
                    if (ent.getData().getIs_pay() == 1) {
                        // 支付成功
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payDialog == null) {
                                    payDialog = new PaySuccessDialog(PayActivity.this);
                                }
                                payDialog.show();
                            }
                        });
                        handler.sendEmptyMessageDelayed(5, 2000);
                    } else {
                        if (payMode == 4) {
                            // 微信支付
                            startWxPay(ent.getData().getHref());
                        } else if (payMode == 8) {
                            // 支付宝
                            openAliPay(ent.getData().getHref());
                        }
                    }
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<PayResultEntity.PayResultData> ent, int c) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 展示支付结果
     */
    private void showPayResult(int status, boolean isWallet) {
        // This local tag holds a string resource id and hides the tag field; the badge below reads
        // the field through this.tag.
        int tag = 0;

        // Maps a result code to a message: for example 6002 gives errcode_network, and any code
        // not listed, such as 8000, gives errcode_unknown.
        switch (status) {
            case 2:
                tag = R.string.errcode_cancel;
                break;
            case 3:
                tag = R.string.errcode_deny;
                break;
            case 1:
                tag = R.string.errcode_success;
                break;

            case 6003:
                tag = R.string.errcode_ali;
                break;

            case 6002:
                tag = R.string.errcode_network;
                break;

            case 9000:
                tag = R.string.errcode_pay;
                if (!fromJs) {
                    Toast.makeText(this, tag, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                tag = R.string.errcode_unknown;
                break;
        }

        // Only wallet-style completions (message 5) post a badge: for showPayResult(9000, true) it
        // carries rank 9000, the errcode_pay text, orderId as count and the status extra as total.
        if (isWallet) {
            TagBadge badge = new TagBadge(this.tag, functionName);
            badge.setRank(status);
            badge.setTag(getString(tag));
            badge.setCount(orderId);
            badge.setTotal(this.status);
            MyApplication.getBus().post(badge);
        }

    }

}
