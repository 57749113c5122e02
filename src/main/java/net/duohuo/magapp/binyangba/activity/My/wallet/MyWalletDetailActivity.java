/*
 * Shows the signed-in user's wallet: balance, gold, feature buttons, an optional tip banner, and
 * entries to detail lists and web pages. getData requests the account from WalletApi, and its
 * onSuc callback chooses between a compact layout and separate balance and gold cards, fills the
 * text, and stores the URLs and balance that onClick later uses. initData never calls getData
 * itself; loads come from onBaseSettingReceived, from onResume after a failure, from a swipe
 * refresh, from the two bus events, or from result code 109. The tip banner is built by showTips,
 * and its click starts a phone or pay-password flow whose result comes back through
 * onActivityResult.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.UserSession;
import app.api2.WalletApi;
import app.util.Logger;
import app.util.StringUtils;
import app.network.ApiClient;
import app.profile.DividerBadge;
import app.profile.TagBadge;
import app.util.StatusListener;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;
import app.util.PublishPermissionHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.RedPacketListActivity;
import net.duohuo.magapp.binyangba.activity.VerifySetPayPwdActivity;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyWalletDetailEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 我的钱包页
 */
public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener, StatusListener {
    public static final String TAG = MyWalletDetailActivity.class.getSimpleName();
    /**
     * Set in initData when the activity was opened by an ACTION_VIEW intent as the task root;
     * onBackPressed then goes to the main tab instead of finishing.
     */
    public boolean cameFromExternalAction = false;
    /**
     * Read once in initData. showTips treats 0 as phone verification and any other value as mail,
     * swapping the phone wording in the tip text.
     */
    public int verifyMode = 0;

    public Toolbar toolbar;
    public SwipeRefreshLayout refreshLayoutWallet;
    public Button btnWithdrawal;
    public Button btnRecharge;
    public Button btnPurchase;
    public LinearLayout llGoldCenter;
    public LinearLayout llGoldMall;
    public LinearLayout llTips;
    public RelativeLayout rlBalance;
    public RelativeLayout rlGold;
    public RelativeLayout rlWallet;
    // 消费明细
    public TextView tvConsumptionDetail;
    // 奖励明细
    public TextView tvRewardDetail;
    // 礼物明细
    public TextView tvGiftDetail;
    // 资产明细
    public TextView tvAssetDetail;
    // 金币中心
    public TextView tvGoldCenter;
    // 金币商城
    public TextView tvGoldMall;
    // 余额
    public TextView tvBalance;
    // 金币
    public TextView tvGold;
    // 余额 alt
    public TextView tvBalance1;
    // 金币 alt
    public TextView tvGold1;
    /**
     * Receives the spannable tip text from showTips; its parent llTips holds the click handler for
     * the tip.
     */
    public TextView tvTips;
    // 金币标题
    public TextView tvGoldTitle;
    // 金币标题 alt
    public TextView tvGoldTitle1;
    // 红包记录点击行
    public ConstraintLayout clRedPacketRecord;
    // 商城入口的底布局
    public LinearLayout llBottom;

    // 提示的前景色：蓝色
    public ForegroundColorSpan foregroundSpan;
    /**
     * The gold mall and gold center URLs are filled on each successful load and opened by the
     * ll_gold_mall and ll_gold_center clicks.
     */
    public String goldMallUrl;
    public String goldCenterUrl;
    /**
     * Copied from the balance string on every successful load, in both layouts, and passed to the
     * withdrawal screen as the withdrawal_number extra.
     */
    public String withdrawalNumber;
    /**
     * The consumption detail link; openWebPage shows a toast instead of navigating while it is
     * empty.
     */
    public String recordUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet_detail);
        setSlideBack();
        // Registered for bus events here and unregistered in onDestroy; either onEvent overload
        // reloads the wallet.
        MyApplication.getBus().register(this);

        // Read only here, so a change in verify mode after creation does not affect the tip
        // wording until the activity is recreated.
        verifyMode = PublishPermissionHelper.getUserVerifyMode();

        // bindViews must run before setupViews and bindClickListeners, because both dereference
        // the fields it fills.
        bindViews();

        toolbar.setContentInsetsAbsolute(0, 0);

        setupViews();
        bindClickListeners();

        // When a loading view exists, it shows the spinner and a logged-out user is sent to
        // LoginActivity; this activity then finishes and returns before attaching to the settings
        // manager.
        if (loadingView != null) {
            loadingView.showLoadingWithTitle(false);
            if (!UserSession.getInstance().isLoggedIn()) {
                Intent intentLogin = new Intent(context, LoginActivity.class);
                startActivity(intentLogin);
                finish();
                return;
            }
        }

        // A view intent opened as the task root means there is no screen below this one in the
        // task, so back navigation is redirected to the main tab.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                cameFromExternalAction = true;
            } else {
                cameFromExternalAction = false;
            }
        }

        // Registers this StatusListener with the settings manager; the first wallet load happens
        // in onBaseSettingReceived, not here.
        AppSettingsManager.getInstance().attach(this);
    }

    /**
     * Left empty; views are bound and configured from initData.
     */
    @Override
    public void initViews() {

    }

    /**
     * Looks up every view field by id. Each later method assumes these lookups succeeded.
     */
    public final void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        refreshLayoutWallet = findViewById(R.id.swiperefreshlayout);
        btnWithdrawal = findViewById(R.id.btn_withdrawal);
        btnRecharge = findViewById(R.id.btn_recharge);
        btnPurchase = findViewById(R.id.btn_purchase);
        llGoldCenter = findViewById(R.id.ll_gold_center);
        llGoldMall = findViewById(R.id.ll_gold_mall);
        llTips = findViewById(R.id.ll_tips);
        rlBalance = findViewById(R.id.rl_balance);
        rlGold = findViewById(R.id.rl_gold);
        rlWallet = findViewById(R.id.rl_wallet);
        tvConsumptionDetail = findViewById(R.id.tv_consumption_detail);
        tvRewardDetail = findViewById(R.id.tv_reward_detail);
        tvGiftDetail = findViewById(R.id.tv_gift_detail);
        tvAssetDetail = findViewById(R.id.tv_asset_detail);
        tvGoldCenter = findViewById(R.id.tv_gold_center);
        tvGoldMall = findViewById(R.id.tv_gold_mall);
        // 余额
        tvBalance = findViewById(R.id.tv_balance);
        // 金币
        tvGold = findViewById(R.id.tv_gold);
        // alt 余额
        tvBalance1 = findViewById(R.id.tv_balance1);
        // alt 金币
        tvGold1 = findViewById(R.id.tv_gold1);
        tvTips = findViewById(R.id.tv_tips);
        // 金币标题
        tvGoldTitle = findViewById(R.id.tv_gold_title);
        // 金币标题 alt
        tvGoldTitle1 = findViewById(R.id.tv_gold_title1);
        clRedPacketRecord = findViewById(R.id.cl_red_packet_record);
        llBottom = findViewById(R.id.ll_bottom);
    }

    /**
     * Only the static entries get listeners here. The balance and gold text views receive theirs
     * in onSuc, once the layout in use is known.
     */
    public final void bindClickListeners() {
        btnWithdrawal.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnPurchase.setOnClickListener(this);
        llGoldCenter.setOnClickListener(this);
        llGoldMall.setOnClickListener(this);
        tvAssetDetail.setOnClickListener(this);
        tvConsumptionDetail.setOnClickListener(this);
        tvRewardDetail.setOnClickListener(this);
        tvGiftDetail.setOnClickListener(this);
        clRedPacketRecord.setOnClickListener(this);
    }

    /**
     * Sets the refresh colors, makes a swipe call getData, and gives the mall and center entries
     * default labels built from the configured gold name. It also fixes the compact balance view
     * at a fraction of the screen width; on a 1080 px screen that is 1080 / 2.7 = 400 px.
     */
    public final void setupViews() {
        refreshLayoutWallet.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayoutWallet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // These defaults can be replaced: onSuc overwrites the mall label whenever the server
        // sends a non-empty store name.
        tvGoldMall.setText(AppSettingsManager.getInstance().getGoldName().concat("商城"));
        tvGoldCenter.setText(AppSettingsManager.getInstance().getGoldName().concat("中心"));
        // 设置余额view的宽
        tvBalance1.setWidth((int) (AppUtils.getScreenWidth(context) / 2.7f));
    }

    /**
     * Creates a new WalletApi client on each call and loads the account asynchronously; each
     * callback below updates the screen, and a second call while one is pending sends a second
     * request.
     */
    public final void getData() {
        WalletApi api = ApiClient.create(WalletApi.class);
        api.getAccount().enqueue(new QfCallback<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>>() {
            @Override
            public void onAfter() {
                // Runs after the other callbacks, so the swipe spinner is stopped whatever the
                // outcome.
                if (refreshLayoutWallet != null && refreshLayoutWallet.isRefreshing()) {
                    refreshLayoutWallet.setRefreshing(false);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> call, Throwable t, int retCode) {
                // For a transport failure, the code from the callback goes to the failure view,
                // and tapping it retries getData.
                if (loadingView != null) {
                    loadingView.showFailedByCode(retCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> t, int retCode) {
                if (loadingView != null) {
                    // For a server response that is not a success, the failure view is shown with
                    // the ret code from the response body rather than the retCode argument.
                    loadingView.showFailedByCode(t.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<MyWalletDetailEntity.MyWalletDetailData> t) {
                // Clears the loading or failure state. If the response has no data, nothing else
                // on the screen changes.
                if (loadingView != null) {
                    loadingView.hideAll();
                }

                if (t.getData() != null) {
                    MyWalletDetailEntity.MyWalletDetailData myWalletData = t.getData();
                    // A non-empty tip builds the banner through showTips; an empty one hides the
                    // whole tips row.
                    if (!TextUtils.isEmpty(myWalletData.getTips())) {
                        showTips(myWalletData);
                    } else {
                        llTips.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(myWalletData.getGold_store_name())) {
                        tvGoldMall.setText(myWalletData.getGold_store_name());
                    }

                    goldCenterUrl = myWalletData.getGold_url();
                    goldMallUrl = myWalletData.getStore_url();

                    // Cash, buy_gold and charge are feature flags where 0 means off. With all
                    // three off, no action button is needed, so the compact rlWallet layout
                    // replaces the separate balance and gold cards. For example, cash=0,
                    // buy_gold=1, charge=0 takes the else branch and hides only the withdrawal and
                    // recharge buttons.
                    if (myWalletData.getCash() == 0 && myWalletData.getBuy_gold() == 0 && myWalletData.getCharge() == 0) {
                        rlWallet.setVisibility(View.VISIBLE);
                        rlBalance.setVisibility(View.GONE);
                        rlGold.setVisibility(View.GONE);

                        // The compact layout uses the views with the 1 suffix, and their click
                        // listeners are set only on this path.
                        tvGoldTitle1.setText(myWalletData.getGold_name());
                        tvBalance1.setText(myWalletData.getBalance());
                        tvGold1.setText(myWalletData.getGold());
                        withdrawalNumber = myWalletData.getBalance();

                        tvBalance1.setOnClickListener(MyWalletDetailActivity.this);
                        tvGold1.setOnClickListener(MyWalletDetailActivity.this);
                    } else {
                        rlWallet.setVisibility(View.GONE);
                        rlBalance.setVisibility(View.VISIBLE);
                        rlGold.setVisibility(View.VISIBLE);

                        tvGoldTitle.setText(myWalletData.getGold_name());
                        tvBalance.setText(myWalletData.getBalance());
                        tvGold.setText(myWalletData.getGold());
                        // The cards path writes the same balance into withdrawalNumber, so the
                        // withdrawal button always gets the latest loaded balance.
                        withdrawalNumber = myWalletData.getBalance();

                        // 是否开通购买
                        if (myWalletData.getBuy_gold() == 0) {
                            btnPurchase.setVisibility(View.GONE);
                        }
                        // 是否开通提现
                        if (myWalletData.getCash() == 0) {
                            btnWithdrawal.setVisibility(View.GONE);
                        }
                        // 是否开通充值
                        if (myWalletData.getCharge() == 0) {
                            btnRecharge.setVisibility(View.GONE);
                        }

                        tvBalance.setOnClickListener(MyWalletDetailActivity.this);
                        tvGold.setOnClickListener(MyWalletDetailActivity.this);
                    }

                    // Only a value of exactly 1 shows the mall entry row; any other value hides
                    // it. The same success path also stores the record URL and hides the gift
                    // detail entry after every successful load.
                    if (myWalletData.getShow_store_entry() == 1) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }

                    // 消费明细
                    recordUrl = myWalletData.getRecord();
                    // 隐藏礼物明细
                    tvGiftDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume only while the failure view is showing and the user is logged in. If
        // the session is valid, the labels are rebuilt and data is fetched; otherwise the settings
        // manager is attached again and loading continues through onBaseSettingReceived.
        if (loadingView != null && loadingView.isFailedShown()) {
            if (!UserSession.getInstance().isLoggedIn()) {
                return;
            }
            loadingView.showLoadingWithTitle(false);
            if (AppSettingsManager.getInstance().isSessionValid()) {
                tvGoldMall.setText(AppSettingsManager.getInstance().getGoldName().concat("商城"));
                tvGoldCenter.setText(AppSettingsManager.getInstance().getGoldName().concat("中心"));
                getData();
            } else {
                AppSettingsManager.getInstance().attach(this);
            }
        }
    }

    /**
     * Has the View-parameter signature of a layout click handler and routes through onBackPressed,
     * so the external-launch rule still applies.
     */
    public void finish(View view) {
        onBackPressed();
    }

    // 监听
    @Override
    public void onClick(View v) {
        // Sends each clickable view to its target screen or web page by view id.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_withdrawal:
                // The rapid-click check guards only the three action buttons and the two gold web
                // entries against repeated taps.
                if (AppUtils.isRapidClickDefault()) return;

                intent = new Intent(this, MyWalletWithdrawalActivity.class);
                // withdrawalNumber is null until a successful load has completed.
                intent.putExtra("withdrawal_number", withdrawalNumber);
                startActivity(intent);
                break;
            case R.id.btn_recharge:
                if (AppUtils.isRapidClickDefault()) return;

                intent = new Intent(this, MyWalletRechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_purchase:
                if (AppUtils.isRapidClickDefault()) return;

                intent = new Intent(this, MyWalletPurchaseActivity.class);
                startActivity(intent);
                break;
            // 余额、资产明细
            case R.id.tv_balance1:
            // Both balance views and the asset detail entry open the asset list without an extra,
            // so it opens on its default tab.
            case R.id.tv_asset_detail:
            case R.id.tv_balance:
                // 进入资产列表
                intent = new Intent(this, MyAssetDetailActivity.class);
                startActivity(intent);
                break;
            // 金币
            case R.id.tv_gold:
            case R.id.tv_gold1:
                // 进入资产列表详情－－“金币”选项卡
                intent = new Intent(this, MyAssetDetailActivity.class);
                intent.putExtra("asset_type", 1);
                startActivity(intent);
                break;
            // 消费明细
            case R.id.tv_consumption_detail:
                // 获取的是H5链接
                openWebPage(recordUrl);
                // The target URL is the record link saved by the last successful load.
                break;
            // 奖励明细
            case R.id.tv_reward_detail:
                // 进入奖励明细页
                intent = new Intent(this, MyRewardDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gift_detail:
                // 进入礼物明细
                intent = new Intent(this, MyGiftDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_gold_center:
                if (AppUtils.isRapidClickDefault()) return;

                // The empty-string concatenation turns the stored field into a String before it is
                // handed to openWebPage.
                openWebPage("" + goldCenterUrl);
                break;
            case R.id.ll_gold_mall:
                if (AppUtils.isRapidClickDefault()) return;

                openWebPage("" + goldMallUrl);
                break;
            case R.id.cl_red_packet_record:
                // Opens the red packet list with type 1; this case has no break and falls into the
                // default case, which only breaks.
                intent = new Intent(context, RedPacketListActivity.class).putExtra("type", 1);
                startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Opens a non-empty URL through ActivityLauncher and shows a network-error toast otherwise.
     */
    public final void openWebPage(String targetUrl) {
        if (!StringUtils.isEmpty(targetUrl)) {
            ActivityLauncher.openUrlInNewTask(context, targetUrl, null);
        } else {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the tip text, colors the tappable phrase according to tips_type, and installs a click
     * handler on the whole tips row that starts the matching flow.
     */
    public final void showTips(final MyWalletDetailEntity.MyWalletDetailData myWalletDetailData) {
        String tipsText;

        // 设置提示文字的前景色
        if (foregroundSpan == null) {
            // One span object is created on first use and reused for every later call.
            foregroundSpan = new ForegroundColorSpan(Color.parseColor("#3d8ec1"));
        }

        if (myWalletDetailData.getTips_type() == 3) {

        }

        // 验证方式非手机时，把提示中的手机字样换成邮箱
        if (verifyMode == 0) {
            // Mode 0 uses the server text unchanged; any other mode replaces each occurrence of
            // the phone-verify string with the mail-verify string.
            tipsText = myWalletDetailData.getTips();
        } else {
            tipsText = myWalletDetailData.getTips().replace(getString(R.string.verify_phone), getString(R.string.verify_mail));
        }
        //创建一个 SpannableString对象
        SpannableString sb = new SpannableString(tipsText);

        int startIndex;
        // Type 1 is bind phone, type 2 is set pay password, type 3 colors nothing, and any other
        // type shows an error toast with the type.
        switch (myWalletDetailData.getTips_type()) {
            // 绑定手机
            case 1:
                // 点击部分设置前景色
                if (verifyMode == 0) {
                    // The search runs on the possibly rewritten text. For tip text ending in
                    // 绑定手机号, lastIndexOf returns the start of that phrase, and the span covers it
                    // and the next five characters, which is the whole phrase.
                    startIndex = tipsText.lastIndexOf("绑定手机号");
                    sb.setSpan(foregroundSpan, startIndex, startIndex + 5, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // In mail mode, the text searched for is 绑定 followed by the mail string, and
                    // the span covers four characters from its start.
                    startIndex = tipsText.lastIndexOf("绑定" + getString(R.string.verify_mail));
                    sb.setSpan(foregroundSpan, startIndex, startIndex + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            // 设置支付密码
            case 2:
                // The index of 去设置 is taken from the original tip, and the span then colors those
                // three characters.
                startIndex = myWalletDetailData.getTips().lastIndexOf("去设置");
                sb.setSpan(foregroundSpan, startIndex, startIndex + 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                break;
            default:
                // The toast includes the unexpected type value so it can be seen on screen.
                Toast.makeText(context, "提示语类型错误" + myWalletDetailData.getTips_type(), Toast.LENGTH_SHORT).show();
                break;
        }

        tvTips.setText(sb);

        // The listener captures this load's data, so a later showTips call replaces it with one
        // for the new tip.
        llTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (myWalletDetailData.getTips_type()) {
                    case 1:
                        // When SMS verification is enabled, the one-click phone screen is used,
                        // with a comeType naming the flow; otherwise the dedicated bind phone or
                        // pay password screen opens.
                        if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                            Intent smsIntent = new Intent(context, OneClickVerifyPhoneActivity.class);
                            smsIntent.putExtra("comeType", "bind_newphone");
                            // Every tip flow uses request code 100, but onActivityResult looks
                            // only at the result code.
                            startActivityForResult(smsIntent, 100);
                        } else {
                            Intent bindPhoneIntent = new Intent(context, BindPhoneActivity.class);
                            startActivityForResult(bindPhoneIntent, 100);
                        }
                        break;
                    case 2:
                        if (PhoneVerifyNavigator.isSmsVerifyEnabled(context)) {
                            Intent smsIntent = new Intent(context, OneClickVerifyPhoneActivity.class);
                            smsIntent.putExtra("comeType", "verify_phone_setpaypwd");
                            startActivityForResult(smsIntent, 100);
                        } else {
                            Intent paySetIntent = new Intent(context, VerifySetPayPwdActivity.class);
                            startActivityForResult(paySetIntent, 100);
                        }
                        break;
                    case 3:
                        break;
                    default:
                        Toast.makeText(context, "提示语类型错误" + myWalletDetailData.getTips_type(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 108 hides the tips row without reloading, and 109 reloads the whole wallet;
        // any other code is ignored, whichever screen returned it.
        switch (resultCode) {
            case 108:
                llTips.setVisibility(View.GONE);
                break;
            case 109:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bus registration in initData.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Either bus event type triggers a full reload of the wallet.
     */
    public void onEvent(DividerBadge payResultEvent) {
        Logger.debug(TAG, "onEvent---PayResultRefreshEvent");
        getData();
    }

    public void onEvent(TagBadge payResultEvent) {
        Logger.debug(TAG, "onEvent---PayResultEvent");
        getData();
    }

    @Override
    public void onBaseSettingReceived(boolean succeed) {
        Logger.debug("onBaseSettingReceived", "收到onBaseSettingSucceed ==" + succeed);
        if (succeed) {
            if (!UserSession.getInstance().isLoggedIn()) {
                return;
            }
            getData();
        } else {
            if (loadingView != null) {
                loadingView.showFailedByCode(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettingsManager.getInstance().attach(MyWalletDetailActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only an external, task-root launch goes to the main tab; every other launch just
        // finishes.
        if (cameFromExternalAction) {
            goToMainTab();
        } else {
            finish();
        }
    }
}
