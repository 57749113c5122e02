/*
 * Runs Robolectric tests of the wallet screens against a local AppServer on port 8080: recharge
 * and pay, withdrawal, buying gold, asset and reward details, notices, the consumption page and
 * shipping addresses. setUp starts the server, grants permissions and signs the resident in by
 * storing the login in UserSession, and tearDown stops the server. Several tests first set the pay
 * password through WalletApi, then drive a screen and compare the balance read back from
 * getCashIndex. walletAfterWithdrawing30 prepares a wallet holding 70.00 for the tests that read
 * bills.
 */
package net.duohuo.magapp.binyangba.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.api2.ChatGroupApi;
import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.home.factory.ConfirmDialog;
import app.network.ApiClient;
import app.ui.dialog.PayPasswordDialog;
import app.util.AppUtils;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.H5PayWebActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.activity.Chat.WalletDetailActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyRewardBalanceAdapter;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

/** The wallet against the app server's stand-in: the resident starts with 100.00 and no pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Null until AppServer.start succeeds, which ends setUp's retry loop.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Retries a held port once a second; the 121st BindException, at i == 120, is rethrown.
        for (int i = 0; server == null; i++) {
            try {
                server = AppServer.start(8080);
            } catch (java.net.BindException e) {
                if (i >= 120) throw e;
                Thread.sleep(1000);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Every test starts as the resident; a test that needs the admin signs in again.
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeShowsTheOrderAndItsPayTypesAndPayingLeavesItUnpaid() throws Exception {
        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("20");
        // The next screen is started only after the order is created, hence the wait below.
        recharge.findViewById(R.id.btn_next).performClick();
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The amount is shown formatted with ￥ and two decimals.
        await(() -> shows(pay.getWindow().getDecorView(), "￥20.00"));
        assertTrue(shows(pay.getWindow().getDecorView(), "充值"));
        // a recharge can't be paid from the balance it fills: the third party is the one pay type
        assertTrue(shows(pay.getWindow().getDecorView(), "支付宝支付"));
        assertFalse(shows(pay.getWindow().getDecorView(), "余额支付"));

        // the third party's cashier opens, and the order stays unpaid
        pay.findViewById(R.id.btn_pay).performClick();
        // btn_pay starts the cashier screen, which is checked by its class.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(H5PayWebActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The cashier never completes in the test, so the balance stays at 100.00.
        assertEquals("100.00", balance());
    }

    @Test
    public void theBalanceTabAndABillShowTheAnswer() throws Exception {
        // from the wallet, as the user goes: its asset detail, the balance tab, a bill
        MyWalletDetailActivity wallet = walletAfterWithdrawing30();
        // The wallet's asset detail entry starts MyAssetDetailActivity.
        wallet.findViewById(R.id.tv_asset_detail).performClick();
        MyAssetDetailActivity assets = Robolectric.buildActivity(MyAssetDetailActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        await(() -> shows(assets.getWindow().getDecorView(), "提现"));
        // Tapping the 提现 row opens that bill's detail.
        clickText(assets.getWindow().getDecorView(), "提现");
        Intent bill = shadowOf(assets).getNextStartedActivity();
        MyAssetBalanceDetailActivity detail = Robolectric.buildActivity(MyAssetBalanceDetailActivity.class, bill).setup().get();
        // The bill shows the balance after it, 70.00, and the amount -30.0, from 100 - 30.
        await(() -> shows(detail.getWindow().getDecorView(), "70.00"));
        assertTrue(shows(detail.getWindow().getDecorView(), "提现"));
        assertTrue(shows(detail.getWindow().getDecorView(), "-30.0"));
    }

    @Test
    public void theRewardDetailTurnedShowsOneBalanceTab() throws Exception {
        // the screen rebuilt with its saved state, as when the phone is turned
        MyRewardDetailActivity reward = Robolectric.buildActivity(MyRewardDetailActivity.class).setup().recreate().get();
        // After recreate, exactly two children are expected, the balance and gold fragments;
        // adding new fragments on top of the restored ones would give more.
        ViewGroup content = reward.findViewById(R.id.fl_content);
        assertEquals(2, content.getChildCount());
        // The balance tab is the one shown, and the gold tab is GONE.
        assertEquals(View.VISIBLE, reward.balanceFragment.getView().getVisibility());
        assertEquals(View.GONE, reward.goldFragment.getView().getVisibility());
    }

    @Test
    public void theGoldRewardsAskForNoMoreOnceTheirEndIsReached() throws Exception {
        MyRewardDetailActivity reward = Robolectric.buildActivity(MyRewardDetailActivity.class).setup().get();
        // Switches to the gold tab, whose adapter's footer state is what the test watches.
        reward.findViewById(R.id.btn_gold).performClick();
        MyRewardBalanceAdapter gold = reward.goldFragment.adapter;
        // Waits for the footer to leave 1103 and for the list to have a height, since a drag on an
        // unmeasured list scrolls nothing.
        await(() -> gold.footerState != 1103 && reward.goldFragment.recyclerView.getHeight() > 0);
        // the first stop at the bottom finds the end, a later one asks for nothing more
        dragUp(reward.goldFragment.recyclerView);
        await(() -> gold.footerState == 1105);
        dragUp(reward.goldFragment.recyclerView);
        // Checked with no wait right after the second drag: the footer stays 1105, so no further
        // load has started.
        assertEquals(1105, gold.footerState);
    }

    @Test
    public void theConsumptionRecordOpensThePageOfWhatTheBalancePaid() throws Exception {
        MyWalletDetailActivity wallet = walletAfterWithdrawing30();
        // Tapping 消费记录 starts WebviewActivity, which in turn starts the web view screen.
        clickText(wallet.getWindow().getDecorView(), "消费记录");
        WebviewActivity forward = Robolectric.buildActivity(WebviewActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        Intent web = shadowOf(forward).getNextStartedActivity();
        // The web view screen is built so its setup runs before the page is fetched by hand.
        Robolectric.buildActivity(SystemWebviewActivity.class, web).setup();
        // the page as the web view asks it, with the session's cookies
        String url = web.getStringExtra("url");
        // The page is fetched directly with the cookies the CookieManager holds for its url, and
        // read as UTF-8.
        java.net.URLConnection page = new java.net.URL(url).openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The page must carry its title and the -30 withdrawal; the html is the failure message.
        assertTrue(html, html.contains("<title>消费记录</title>") && html.contains("提现 -30"));
    }

    /** The wallet once 30 of the balance of 100 went to a withdrawal (paid with the pay password). */
    private static MyWalletDetailActivity walletAfterWithdrawing30() throws Exception {
        WalletApi api = ApiClient.create(WalletApi.class);
        // The pay password is stored as its salted MD5, and the withdrawal below sends the same
        // hash.
        api.setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        // Withdrawing 30 from 100 leaves 70.00, which the wallet screen must show before it is
        // returned.
        api.cashApply(30f, AppUtils.md5WithSalt("135790"), 1, "resident@example.com", "街坊").execute();
        MyWalletDetailActivity wallet = Robolectric.buildActivity(MyWalletDetailActivity.class).setup().get();
        await(() -> shows(wallet.getWindow().getDecorView(), "70.00"));
        return wallet;
    }

    @Test
    public void theGoldRewardsReceivedAreTheWalletNoticesUntilCleared() throws Exception {
        // the resident rewarded the admin's welcome thread twice
        signIn("宾阳管理员", "admin123");
        // Seen as the admin, the rewards the resident gave him are the wallet notices.
        WalletDetailActivity notices = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        await(() -> shows(notices.getWindow().getDecorView(), "打赏了你10金币"));
        assertTrue(shows(notices.getWindow().getDecorView(), "打赏了你5金币"));
        assertTrue(shows(notices.getWindow().getDecorView(), "宾阳街坊"));

        // Cleared through the API; a fresh screen then has to load the list again.
        ApiClient.create(ChatGroupApi.class).clearWalletNotice().execute();
        WalletDetailActivity cleared = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        // firstLoad turns false once the first load is answered, so the absence check is not made
        // too early.
        await(() -> !cleared.firstLoad);
        assertFalse(shows(cleared.getWindow().getDecorView(), "打赏了你10金币"));
    }

    @Test
    public void withdrawalWithThePayPasswordTakesFromTheBalance() throws Exception {
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        MyWalletWithdrawalActivity activity = Robolectric.buildActivity(MyWalletWithdrawalActivity.class).setup().get();
        // withdrawalData is filled once the screen's data has loaded, and the form is only used
        // after that.
        await(() -> activity.withdrawalData != null);
        activity.alipayAccount.setText("resident@example.com");
        activity.name.setText("街坊");
        activity.payMoney.setText("30");
        activity.findViewById(R.id.btn_purchase).performClick();
        // Only the password text is entered, with no confirm tap, so entering all of it has to
        // submit the withdrawal.
        activity.payPwdDialog.getPasswordEdit().getEditText().setText("135790");
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // 100.00 - 30 leaves 70.00.
        assertEquals("70.00", balance());
    }

    @Test
    public void goldPaidFromTheBalanceSaysPaid() throws Exception {
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        MyWalletPurchaseActivity buy = Robolectric.buildActivity(MyWalletPurchaseActivity.class).setup().get();
        ((EditText) buy.findViewById(R.id.et_num)).setText("100");
        buy.findViewById(R.id.btn_next).performClick();
        await(() -> shadowOf(buy).peekNextStartedActivity() != null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        // 余额支付 is offered for gold, unlike for a recharge.
        await(() -> shows(pay.getWindow().getDecorView(), "余额支付"));
        Thread.sleep(800); // a tap within 800 ms of the last one (the buy button) is dropped
        pay.findViewById(R.id.btn_pay).performClick();
        // Runs the looper so the pay password dialog is showing before it is typed into.
        ShadowLooper.idleMainLooper();
        ((PayPasswordDialog) ShadowDialog.getLatestDialog()).getPasswordEditText().getEditText().setText("135790");
        await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 100 gold cost 10.00 of the 100.00 balance.
        assertEquals("90.00", balance());
        // the gold came with its bill in 金币明细
        MyAssetDetailActivity assets = Robolectric.buildActivity(MyAssetDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetDetailActivity.class).putExtra("asset_type", 1)).setup().get();
        // The search is limited to the gold fragment's view.
        await(() -> shows(assets.goldFragment.getView(), "购买金币"));
        assertTrue(shows(assets.goldFragment.getView(), "购买金币"));
    }

    @Test
    public void withdrawalRefusesAnEmptyTooLargeOrTooSmallAmount() throws Exception {
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        MyWalletWithdrawalActivity activity = Robolectric.buildActivity(MyWalletWithdrawalActivity.class).setup().get();
        await(() -> activity.withdrawalData != null);
        activity.alipayAccount.setText("resident@example.com");
        activity.name.setText("街坊");
        // The cases are an empty amount, 100.01 just over the 100.00 balance, and 0.5 too small;
        // each must show its toast.
        String[][] refused = {{"", "请输入提现金额"}, {"100.01", "余额不足哦~"}, {"0.5", "提现金额过低哦~"}};
        for (String[] amount : refused) {
            activity.payMoney.setText(amount[0]);
            activity.findViewById(R.id.btn_purchase).performClick();
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            // payPwdDialog is null until it is first shown; a refused amount must neither create
            // it nor leave it showing.
            assertFalse(activity.payPwdDialog != null && activity.payPwdDialog.isShowing());
        }
        // None of the refused amounts took anything from the balance.
        assertEquals("100.00", balance());
    }

    @Test
    public void anAddressIsAddedWithItsRegionPickedThenSetDefaultEditedAndDeleted() throws Exception {
        AddShippingAddressActivity add = Robolectric.buildActivity(AddShippingAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("李街坊");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_detail)).setText("宾州镇新宾路1号");
        // ll_area starts the region picker, built next from the started intent.
        add.findViewById(R.id.ll_area).performClick();
        AddressProvinceActivity region = Robolectric.buildActivity(AddressProvinceActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // One tap each for province, city and county, waiting for each list to load first.
        for (String level : new String[]{"广西壮族自治区", "南宁市", "宾阳县"}) {
            await(() -> shows(region.getWindow().getDecorView(), level));
            clickText(region.getWindow().getDecorView(), level);
        }
        // After the county the region screen sets result code 103.
        assertEquals(103, shadowOf(region).getResultCode());
        // The result is handed back by hand; the area is then shown as the three names joined by
        // spaces.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 103, shadowOf(region).getResultIntent());
        assertEquals("广西壮族自治区 南宁市 宾阳县", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        await(add::isFinishing);
        // The saved address stores only the last level in its area field.
        assertEquals("宾阳县", addresses().get(0).getArea());

        ManageShippingAddressActivity manage = Robolectric.buildActivity(ManageShippingAddressActivity.class).setup().get();
        await(() -> shows(manage.getWindow().getDecorView(), "李街坊"));
        // findViewById finds the first row's ll_default, so the default is set on the only
        // address.
        manage.findViewById(R.id.ll_default).performClick();
        await(() -> addresses().get(0).getIs_default() == 1);
        assertEquals(1, addresses().get(0).getIs_default());

        manage.findViewById(R.id.ll_edit).performClick();
        // ll_edit starts the add screen for the existing address, and saving it updates that
        // address rather than adding one.
        AddShippingAddressActivity edit = Robolectric.buildActivity(AddShippingAddressActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("王街坊");
        edit.findViewById(R.id.btn_save).performClick();
        await(edit::isFinishing);
        assertEquals("王街坊", addresses().get(0).getName());

        // Deleting asks for confirmation, and the list is empty only after OK.
        manage.findViewById(R.id.ll_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        await(() -> addresses().isEmpty());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void aCityWithoutAreasIsPickedWithAnEmptyArea() throws Exception {
        // Built with no extras, on its own.
        AddressProvinceActivity region = Robolectric.buildActivity(AddressProvinceActivity.class).setup().get();
        for (String level : new String[]{"广东省", "东莞市"}) {
            await(() -> shows(region.getWindow().getDecorView(), level));
            clickText(region.getWindow().getDecorView(), level);
        }
        // A city with no areas ends the picking at the second level.
        await(region::isFinishing);
        assertEquals(103, shadowOf(region).getResultCode());
        assertEquals("东莞市", shadowOf(region).getResultIntent().getStringExtra("address_city_name"));
        // The area extra is "" rather than missing.
        assertEquals("", shadowOf(region).getResultIntent().getStringExtra("address_area_name"));
    }

    private static java.util.List<MyShippingAddressEntity.MyShippingAddressData> addresses() {
        // Any IOException is rethrown unchecked, so this can be called inside the BooleanSupplier
        // lambdas of await, which cannot throw checked exceptions.
        try {
            return ApiClient.create(WalletApi.class).getAddressList().execute().body().getData();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the nearest clickable view holding the text, as a finger on it would. */
    private static boolean clickText(android.view.View view, String text) {
        // Depth-first, exact whole-text match, as in MyPagesTest.click.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Walks up from the match and stops at the first ancestor whose performClick returns
            // true.
            for (android.view.View v = view; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
                if (v.performClick()) return true;
            }
            return false;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A slow drag up that stops where it is, as a finger that lifts without a fling. */
    private static void dragUp(View list) {
        // All four events share the same down time t.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 330, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 300, 0));
        // The finger goes from y 330 to 300 to 10 over one second, an upward drag at x 10.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // The finger lifts a second after its last move, at the same point, so the list gets no
        // fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static boolean shows(android.view.View view, String text) {
        // Matches only the whole text.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String balance() throws Exception {
        // The balance comes back as the server's string, for example "100.00".
        return ApiClient.create(WalletApi.class).getCashIndex().execute().body().getData().getBalance();
    }

    private static void signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        BaseEntity<UserDataEntity> login = ApiClient.create(UserAccountApi.class).login(params).execute().body();
        // Only UserSession is set, not the local database that MyPagesTest's signIn also fills.
        UserSession.getInstance().setUser(login.getData());
    }

    /** The server answers on its own thread; the screen acts on it on the main looper. */
    private static void await(BooleanSupplier done) throws Exception {
        // Up to 100 polls of 100 ms sleep and 100 ms looper time each; on timeout it returns
        // quietly and the next assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
