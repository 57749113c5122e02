/*
 * Exercises gift sending, cashing out gift income and opening red packets under Robolectric
 * against a local AppServer on port 8080. It reuses await, shows and signIn from MyPagesTest and
 * the view finder from ForumTest. Balances are read back through the app's own ApiClient services,
 * so the account last passed to signIn decides whose wallet is checked. Dialogs are reached
 * through ShadowDialog or by their fragment-manager tag, and each step waits on a visible state
 * before it acts.
 */
package net.duohuo.magapp.binyangba.activity.My;

import static net.duohuo.magapp.binyangba.activity.My.MyPagesTest.await;
import static net.duohuo.magapp.binyangba.activity.My.MyPagesTest.shows;
import static net.duohuo.magapp.binyangba.activity.My.MyPagesTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.api2.RedPacketApi;
import app.home.factory.BindPhoneDialog;
import app.api2.WalletApi;
import app.gift.display.GiftDisplayManager;
import app.network.ApiClient;
import app.ui.dialog.ThreeItemDialog;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumTest;
import net.duohuo.magapp.binyangba.activity.My.gift.GiftIncomeActivity;
import net.duohuo.magapp.binyangba.activity.My.gift.MyGiftActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.RedPacketDetailsActivity;
import net.duohuo.magapp.binyangba.entity.RedPacketJsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.ChatRedPacketDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDialog;

/** Gifts and red packets against the app server's stand-in: the resident holds 200 gold and 100.00; the admin's red packet of 10.00 in two shares waits. */
@RunWith(RobolectricTestRunner.class)
public class GiftsAndRedPacketsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Retries every second while port 8080 is still bound; once the counter reaches 120, the
        // next BindException is rethrown, after roughly two minutes.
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The resident's gift dialog, opened from the admin's home. */
    private static GiftDialog openGifts() throws Exception {
        // Signs in as the resident and opens the home page of uid 1, so the gift goes from the
        // resident to that account.
        signIn("宾阳街坊", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonHomeActivity.class).putExtra("uid", "1");
        PersonHomeActivity home = Robolectric.buildActivity(PersonHomeActivity.class, intent).setup().get();
        // Either follow row becomes visible only once the profile has loaded, so the gift button
        // is tapped after that.
        await(() -> home.ll_follow_operation.getVisibility() == View.VISIBLE || home.ll_unfollow_operation.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.ll_like).performClick();
        // The dialog is found by its class's simple name as its tag; the give button is enabled
        // only when the dialog is ready to send.
        await(() -> dialog(home) != null && dialog(home).btnGiftGive != null && dialog(home).btnGiftGive.isEnabled());
        View root = dialog(home).getDialog().getWindow().getDecorView();
        // Waits until the gift list is drawn and a gift is selected, so the tests' first click has
        // a target.
        await(() -> shows(root, "鲜花") && GiftDisplayManager.getInstance().getEntity() != null);
        return dialog(home);
    }

    @Test
    public void aGiftSentFromAHomeIsListedAmongTheSentGifts() throws Exception {
        GiftDialog gifts = openGifts();
        // the dialog opens with its first gift, 鲜花, selected
        assertEquals("鲜花", GiftDisplayManager.getInstance().getEntity().getName());
        gifts.btnGiftGive.performClick();
        // The give button is re-enabled after the server answers, which marks the gift as sent.
        await(() -> gifts.btnGiftGive.isEnabled());

        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.vp_content)).setCurrentItem(1);
        // the received tab holds the admin's two flowers (20 gold); the sent one this flower
        await(() -> shows(mine.getWindow().getDecorView(), "10金币"));
        assertTrue(shows(mine.getWindow().getDecorView(), "10金币"));
    }

    @Test
    public void aGiftBeyondTheGoldOffersWaysToGetGold() throws Exception {
        GiftDialog gifts = openGifts();
        // 火箭 costs 500 gold, the resident holds 200
        View rocket = ForumTest.find(gifts.getDialog().getWindow().getDecorView(), "火箭");
        while (!rocket.hasOnClickListeners()) rocket = (View) rocket.getParent();
        rocket.performClick();
        gifts.btnGiftGive.performClick();
        // Giving a gift the resident cannot afford opens a ThreeItemDialog; 算了 is one of its
        // choices.
        await(() -> ShadowDialog.getLatestDialog() instanceof ThreeItemDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "算了"));
    }

    @Test
    public void receivedGiftsCashedOutReachTheBalance() throws Exception {
        signIn("宾阳街坊", "123456");
        GiftIncomeActivity income = Robolectric.buildActivity(GiftIncomeActivity.class).setup().get();
        // 2.0 on screen means the income has loaded, so the cash-out button has an amount to
        // exchange.
        await(() -> shows(income.getWindow().getDecorView(), "2.0"));
        income.findViewById(R.id.tv_cash_money).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the answer's message, with 我知道了 as its one button
        BindPhoneDialog done = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        assertEquals("已兑换2.0元", done.getContentTextView().getText().toString());
        assertEquals("我知道了", done.getPositiveTextView().getText().toString());
        // The wallet goes from 100.00 to 100.00 + 2.0 = 102.00.
        assertEquals("102.00", ApiClient.create(WalletApi.class).getCashIndex().execute().body().getData().getBalance());
    }

    @Test
    public void aRedPacketOpensOnceAndListsWhoOpenedIt() throws Exception {
        signIn("宾阳管理员", "admin123");
        // The admin's first packet record carries a direct link whose pid query parameter
        // identifies the seeded packet.
        String direct = ApiClient.getService(RedPacketApi.class).fetchPacketRecord(2, 1).execute().body().getData().getList().get(0).getDirect();
        int pid = Integer.parseInt(Uri.parse(direct).getQueryParameter("pid"));

        // Switching to the resident makes the packet opens below count for the resident's wallet.
        signIn("宾阳街坊", "123456");
        RedPacketListActivity host = Robolectric.buildActivity(RedPacketListActivity.class).setup().get();
        Intent detail = null;
        // Opens the same packet twice through the chat dialog; each open starts the detail screen,
        // and only the last intent is kept.
        for (int i = 0; i < 2; i++) {
            ChatRedPacketEntity packet = new ChatRedPacketEntity();
            packet.setPid(pid);
            packet.setStatus(1);
            packet.setMsg("恭喜发财");
            ChatRedPacketDialog dialog = new ChatRedPacketDialog();
            dialog.showRedPacket(host.getSupportFragmentManager(), packet);
            await(() -> dialog.getView() != null);
            dialog.getView().findViewById(R.id.iv_open).performClick();
            // peekNextStartedActivity waits without consuming the intent, and
            // getNextStartedActivity then takes it.
            await(() -> shadowOf(host).peekNextStartedActivity() != null);
            detail = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(pid, detail.getIntExtra("pid", 0));
        // the first share was half of 10.00; opening again pays nothing more
        assertEquals("105.00", ApiClient.create(WalletApi.class).getCashIndex().execute().body().getData().getBalance());

        RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class, detail).setup().get();
        await(() -> shows(details.getWindow().getDecorView(), "宾阳街坊"));
        assertTrue(shows(details.getWindow().getDecorView(), "宾阳街坊"));
    }

    @Test
    public void aPacketThatFailsToOpenKeepsItsCover() throws Exception {
        signIn("宾阳街坊", "123456");
        UserSession.getInstance().loadUser().setPhone("13800000000"); // opening a packet asks for a bound phone
        RedPacketListActivity host = Robolectric.buildActivity(RedPacketListActivity.class).setup().get();
        RedPacketJsEntity gone = new RedPacketJsEntity();
        // Packet id 9999 is not known to the server, so the open request fails.
        gone.setPacketId(9999);
        gone.setPacketName("恭喜发财");
        OpenRedPacketDialog dialog = new OpenRedPacketDialog();
        dialog.showDialog(new ArrayList<>(List.of(gone)), host.getSupportFragmentManager(), "list");
        // goldRotationView is assigned once the dialog's view is built, so the click waits for it.
        await(() -> dialog.goldRotationView != null);
        dialog.goldRotationView.performClick();
        // the server has no such packet: the coin stops on the cover, ready for another tap
        await(() -> dialog.goldRotationView.isEnabled());
        assertTrue(dialog.goldRotationView.isEnabled());
        // The cover layout stays visible after the failure, so the packet can be tapped again.
        assertEquals(View.VISIBLE, dialog.rlOpenRedPacket.getVisibility());
    }

    @Test
    public void anEmptyPacketListToastsAndCloses() throws Exception {
        RedPacketListActivity host = Robolectric.buildActivity(RedPacketListActivity.class).setup().get();
        new OpenRedPacketDialog().showDialog(new ArrayList<>(), host.getSupportFragmentManager(), "empty");
        // Idling lets the dialog run its empty-list check, which shows the toast and dismisses it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包数据异常", ShadowToast.getTextOfLatestToast());
        // No fragment remains under the "empty" tag, so the dialog closed itself.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("empty"));
    }

    private static GiftDialog dialog(PersonHomeActivity home) {
        // GiftDialog is added under its simple class name as its tag, so a null result means it is
        // not showing.
        return (GiftDialog) home.getSupportFragmentManager().findFragmentByTag(GiftDialog.class.getSimpleName());
    }
}
