package net.duohuo.magapp.binyangba.activity.My.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.api2.UserAccountApi;
import app.api2.WalletApi;
import app.network.ApiClient;
import app.util.AppUtils;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

/** The wallet against the app server's stand-in: the resident starts with 100.00 and no pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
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
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndLeavesTheBalance() throws Exception {
        MyWalletRechargeActivity recharge = Robolectric.buildActivity(MyWalletRechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("20");
        recharge.findViewById(R.id.btn_next).performClick();
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getIntExtra("pay_info", 0) > 0);
        assertEquals("100.00", balance());
    }

    @Test
    public void withdrawalWithThePayPasswordTakesFromTheBalance() throws Exception {
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        MyWalletWithdrawalActivity activity = Robolectric.buildActivity(MyWalletWithdrawalActivity.class).setup().get();
        await(() -> activity.withdrawalData != null);
        activity.alipayAccount.setText("resident@example.com");
        activity.name.setText("街坊");
        activity.payMoney.setText("30");
        activity.findViewById(R.id.btn_purchase).performClick();
        activity.payPwdDialog.getPasswordEdit().getEditText().setText("135790");
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("70.00", balance());
    }

    @Test
    public void withdrawalRefusesAnEmptyTooLargeOrTooSmallAmount() throws Exception {
        ApiClient.create(WalletApi.class).setPaymentKey(AppUtils.md5WithSalt("135790")).execute();
        MyWalletWithdrawalActivity activity = Robolectric.buildActivity(MyWalletWithdrawalActivity.class).setup().get();
        await(() -> activity.withdrawalData != null);
        activity.alipayAccount.setText("resident@example.com");
        activity.name.setText("街坊");
        String[][] refused = {{"", "请输入提现金额"}, {"100.01", "余额不足哦~"}, {"0.5", "提现金额过低哦~"}};
        for (String[] amount : refused) {
            activity.payMoney.setText(amount[0]);
            activity.findViewById(R.id.btn_purchase).performClick();
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.payPwdDialog != null && activity.payPwdDialog.isShowing());
        }
        assertEquals("100.00", balance());
    }

    @Test
    public void anAddedShippingAddressIsListed() throws Exception {
        AddShippingAddressActivity add = Robolectric.buildActivity(AddShippingAddressActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("李街坊");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_detail)).setText("宾州镇新宾路1号");
        add.findViewById(R.id.btn_save).performClick();
        await(add::isFinishing);
        assertTrue(add.isFinishing());

        MyShippingAddressActivity list = Robolectric.buildActivity(MyShippingAddressActivity.class).setup().get();
        await(() -> shows(list.getWindow().getDecorView(), "李街坊"));
        assertTrue(shows(list.getWindow().getDecorView(), "李街坊"));
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String balance() throws Exception {
        return ApiClient.create(WalletApi.class).getCashIndex().execute().body().getData().getBalance();
    }

    private static void signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        BaseEntity<UserDataEntity> login = ApiClient.create(UserAccountApi.class).login(params).execute().body();
        UserSession.getInstance().setUser(login.getData());
    }

    /** The server answers on its own thread; the screen acts on it on the main looper. */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
