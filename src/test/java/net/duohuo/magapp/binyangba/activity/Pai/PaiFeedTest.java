/*
 * Robolectric tests that drive the pai feed screens against a local AppServer on port 8080, which
 * is started before each test and stopped after it. Each test signs in through the login API and
 * takes the first pai's id from the side index API. It then opens screens from real intents, taps
 * their views and polls with waitFor until the screen or a fresh API read shows the outcome.
 * Results are checked by reopening a screen or calling the API again, so they reflect what the
 * server stored and not only the open view. signIn and waitFor are package-visible statics, and
 * PaiMeetVideoTest reuses them.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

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

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.api2.UserAccountApi;
import app.network.ApiClient;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPraiseAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.PaiCustomFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailImageFragment;

/** The feed: the hot lists, a pai's detail with its replies, liking and replying, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaiFeedTest {
    /**
     * Each test gets its own server instance, and stopping it in tearDown frees port 8080 for the
     * next setUp.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Port 8080 has to match the hard-coded localhost:8080 URLs that
        // PaiMeetVideoTest.postVideo uses.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no screen stops at a permission check.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        // UserSession is a process-wide singleton, so without this a signed-in user would carry
        // over into the next test.
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void weekHotListsThisWeeksPais() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pai_WeekorMonthHotActivity.class).putExtra(Pai_WeekorMonthHotActivity.TYPE, 1);
        Pai_WeekorMonthHotActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotActivity.class, intent).setup().get();
        // The hot list loads asynchronously, so its first item can only be read once the adapter
        // holds items.
        waitFor(() -> !activity.adapter.hotItems.isEmpty());
        assertEquals("今天的酸粉真不错", activity.adapter.hotItems.get(0).getContent());
    }

    @Test
    public void detailShowsPaiAndLikeToggles() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        // The freshly opened detail shows one like, and one click takes it to 0, so the signed-in
        // admin's like was already counted.
        assertEquals("1", detail.paiZanNum.getText().toString());
        detail.rlPaiDetailLike.performClick();
        waitFor(() -> "0".equals(detail.paiZanNum.getText().toString()));
        // A new PaiDetailActivity refetches the pai, which proves the unlike reached the server
        // and is not only on-screen state.
        PaiDetailImageFragment again = openDetail(firstPaiId());
        assertEquals("0", again.paiZanNum.getText().toString());
        // liked again: one like per user, however often the user taps (taps closer than 800 ms apart count once)
        Thread.sleep(900);
        again.rlPaiDetailLike.performClick();
        waitFor(() -> "1".equals(again.paiZanNum.getText().toString()));
        // A third fresh open confirms that the server stored the like again, with one like per
        // user.
        assertEquals("1", openDetail(firstPaiId()).paiZanNum.getText().toString());
    }

    @Test
    public void rewardIsRefusedWithoutGold() throws Exception {
        signIn("宾阳管理员", "admin123");
        RewardActivity reward = openReward(firstPaiId());
        reward.tabLayout.getTabAt(1).select(); // gold
        // Picks the first amount tile before submitting, so btnReward has an amount to send.
        reward.llGoldNums.get(0).performClick();
        reward.btnReward.performClick();
        // The refusal shows up only as the latest toast's text, so the test polls for it.
        waitFor(() -> "金币不足".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A freshly loaded detail still has reward_num 0, so the refused reward was not recorded.
        assertEquals(0, openDetail(firstPaiId()).paiDetail.getReward_data().getReward_num());
    }

    @Test
    public void cashRewardTakesTheBalanceNotTheGold() throws Exception {
        net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity post = new net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity();
        post.content = "宾阳炮龙节";
        signIn("宾阳管理员", "admin123");
        // The admin's new post is what firstPaiId returns afterwards, so the second account
        // rewards the admin's pai.
        ApiClient.create(TopicSideApi.class).createSide(post).execute();
        signIn("宾阳街坊", "123456");
        // The pay password is set as the salted MD5 of 135790, the same value submitPayment sends
        // below.
        ApiClient.create(app.api2.WalletApi.class).setPaymentKey(app.util.AppUtils.md5WithSalt("135790")).execute();
        RewardActivity reward = openReward(firstPaiId()); // opens on cash
        reward.llGoldNums.get(0).performClick();
        reward.btnReward.performClick();
        // A cash reward does not pay directly; it starts PayActivity with an order, which the test
        // intercepts from the started-activity queue.
        waitFor(() -> shadowOf(reward).peekNextStartedActivity() != null);
        Intent order = shadowOf(reward).getNextStartedActivity();
        assertEquals(net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity.class.getName(), order.getComponent().getClassName());
        // paid from the balance, as PayActivity's balance choice pays (pay type 2 with the pay password)
        ApiClient.create(app.api2.PaymentApi.class).submitPayment(order.getIntExtra("pay_info", 0), 2, app.util.AppUtils.md5WithSalt("135790"), 3).execute();
        net.duohuo.magapp.binyangba.entity.wallet.MyWalletDetailEntity.MyWalletDetailData wallet = ApiClient.create(app.api2.WalletApi.class).getAccount().execute().body().getData();
        assertEquals("99.00", wallet.balance);
        // Gold is asserted as well, so a payment taken from gold instead of the balance would fail
        // here.
        assertEquals("200", wallet.gold);
        // The reward count is read from a fresh detail fetch, so it reflects the server.
        assertEquals(1, openDetail(firstPaiId()).paiDetail.getReward_data().getReward_num());
    }

    @Test
    public void likeListShowsWhoLiked() throws Exception {
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        // Clears the queue so that getNextStartedActivity returns the intent the like button
        // starts and not an older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.getView().findViewById(R.id.ll_like).performClick();
        PaiLikeListActivity likes = Robolectric.buildActivity(PaiLikeListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The list's adapter holds sub-adapters, so the test waits until an InfoFlowPraiseAdapter
        // is among them.
        waitFor(() -> !likes.recyclerView.getAdapter().findAdapters(InfoFlowPraiseAdapter.class).isEmpty());
        assertEquals("宾阳管理员", likes.recyclerView.getAdapter().findAdapters(InfoFlowPraiseAdapter.class).get(0).getEntity().username);
    }

    @Test
    public void shareSheetOpensFromAPai() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        detail.getView().findViewById(R.id.rl_share).performClick();
        // The dialog must exist, be showing and contain the report entry; a dialog that is shown
        // but still empty would not pass.
        waitFor(() -> detail.shareDialog != null && detail.shareDialog.isShowing()
                && find(detail.shareDialog.getWindow().getDecorView(), "举报") != null);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly, visiting
     * children in index order; it returns null when nothing matches.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The reward screen, as the detail's reward button opens it. */
    private RewardActivity openReward(String paiId) throws Exception {
        PaiDetailImageFragment detail = openDetail(paiId);
        // Clears earlier started intents so that the next one is the intent the reward button
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail.getView().findViewById(R.id.btn_reward).performClick();
        // Builds RewardActivity from that intent, so it gets the same extras the detail passes.
        return Robolectric.buildActivity(RewardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void feedListsTopicsThenNewestAndFollowedTabs() throws Exception {
        signIn("宾阳管理员", "admin123");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PaiCustomFragment feed = new PaiCustomFragment();
        // commitNow attaches the fragment at once, so its view exists before the first poll.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Waits for both the seeded pai's content and the followed tab's label, since the tabs and
        // the list can arrive at different times.
        waitFor(() -> contents(feed).contains("今天的酸粉真不错") && find(feed.getView(), "好友动态") != null);
        // a topic of the head opens its own page
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The topic label may have no listener of its own, so tap climbs to the nearest clickable
        // ancestor.
        tap(find(feed.getView(), "#宾阳美食#"));
        PaiTagActivity topic = Robolectric.buildActivity(PaiTagActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> "宾阳美食".equals(topic.tv_topic_title.getText().toString()));
        // the admin follows nobody: the followed tab is empty
        ((android.view.View) find(feed.getView(), "好友动态").getParent()).performClick(); // the tab that holds the text
        // loading turns false once the followed tab's request has completed, so the empty check
        // below is not made too early.
        waitFor(() -> !feed.loading);
        assertTrue(contents(feed).isEmpty());
    }

    @Test
    public void blacklistingAnAuthorDropsJustHisPais() throws Exception {
        signIn("宾阳管理员", "admin123");
        net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity post = new net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity();
        post.content = "宾阳炮龙节";
        ApiClient.create(TopicSideApi.class).createSide(post).execute();
        signIn("宾阳街坊", "123456");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PaiCustomFragment feed = new PaiCustomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Two pais are expected: the seeded one and the admin's new one, which the second account
        // sees.
        waitFor(() -> contents(feed).size() == 2 && find(feed.getView(), "宾阳炮龙节") != null);
        // The module count is taken before blacklisting, to check that exactly one module goes
        // away.
        int modules = feed.adapter.getAdapters().size();
        // the admin's pai, the newest: its menu's 加入黑名单, confirmed
        android.view.View row = find(feed.getView(), "宾阳炮龙节");
        while (row.findViewById(R.id.ll_below) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.ll_below).performClick();
        // The first latest dialog is the row menu; the confirm dialog that follows replaces it as
        // the latest.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_blacklist).performClick();
        ((app.home.factory.BlacklistDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        waitFor(() -> contents(feed).size() < 2);
        // Only the admin's pai is dropped, and the other author's pai stays.
        assertEquals(java.util.List.of("今天的酸粉真不错"), contents(feed));
        // Exactly one module is removed, so no other modules such as headers are lost.
        assertEquals(modules - 1, feed.adapter.getAdapters().size());
    }

    /**
     * Precondition: some ancestor has a click listener; the climb goes up parent by parent until
     * it finds one.
     */
    private static void tap(android.view.View view) {
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        view.performClick();
    }

    @Test
    public void replyAndReplyToReplyNest() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        // Opens the reply box, which send then looks up as a child fragment.
        detail.getView().findViewById(net.duohuo.magapp.binyangba.R.id.ll_write_comment).performClick();
        send(detail, "好吃");
        // The comment count going to 1 shows that the reply was stored and the detail refreshed.
        waitFor(() -> "1".equals(detail.paiCommentNum.getText().toString()));
        signIn("宾阳街坊", "123456");
        // the reply on her pai is among her comment notices
        android.app.Activity notices = Robolectric.buildActivity(net.duohuo.magapp.binyangba.activity.Chat.MessageCommentActivity.class).setup().get();
        waitFor(() -> find(notices.getWindow().getDecorView(), "好吃") != null);
        PaiDetailImageFragment again = openDetail(firstPaiId());
        // a tap on a reply in the list asks the detail to answer it (its id and author's name)
        app.model.bean.PagingState tapped = new app.model.bean.PagingState();
        tapped.setCount(replies().get(0).getIntValue("id"));
        tapped.setKeyword("宾阳管理员");
        again.onEvent(tapped);
        send(again, "谢谢");
        // Polls the server until the answer is saved as a second reply.
        waitFor(() -> replies().size() == 2);
        // The answer names the admin as to_user, while the top-level reply has no to_user.
        assertEquals("宾阳管理员", replies().get(1).getJSONObject("to_user").getString("username"));
        assertEquals(null, replies().get(0).getJSONObject("to_user"));
    }

    @Test
    public void aReusedPhotoGridDropsTheCountOfItsLastPai() {
        // The same grid instance receives two pais in turn, just as a recycled feed row does.
        net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView grid =
                new net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView(RuntimeEnvironment.getApplication());
        grid.setData(paiWithPhotos(12));
        assertEquals(4, grid.children.get(8).totalNum);
        // the feed's row now shows a pai of just nine photos: its ninth shows no "+N"
        grid.setData(paiWithPhotos(9));
        // The ninth cell's count is reset to -1 instead of keeping the 4 from the twelve-photo
        // pai.
        assertEquals(-1, grid.children.get(8).totalNum);
    }

    /**
     * Builds a pai whose attachments are count copies of the same image URL; only the number of
     * photos matters to the grid.
     */
    private static net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity paiWithPhotos(int count) {
        net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity pai = new net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity();
        pai.attaches = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            net.duohuo.magapp.binyangba.entity.AttachesEntity photo = new net.duohuo.magapp.binyangba.entity.AttachesEntity();
            photo.url = "files/avatar.png";
            pai.attaches.add(photo);
        }
        return pai;
    }

    /**
     * The reply box is a child fragment tagged with the pai id. The text is set in et_reply and
     * ll_send is clicked, and the box detaching marks the send as finished.
     */
    private static void send(PaiDetailImageFragment detail, String text) throws Exception {
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag(String.valueOf(detail.paiId)) != null);
        androidx.fragment.app.Fragment box = detail.getChildFragmentManager().findFragmentByTag(String.valueOf(detail.paiId));
        ((android.widget.EditText) box.getView().findViewById(net.duohuo.magapp.binyangba.R.id.et_reply)).setText(text);
        box.getView().findViewById(net.duohuo.magapp.binyangba.R.id.ll_send).performClick();
        waitFor(() -> !box.isAdded());
    }

    /**
     * Reads page 1 of the first pai's replies from the server as raw JSON. Checked exceptions are
     * rethrown as AssertionError so that the method can be called inside waitFor's
     * BooleanSupplier.
     */
    private java.util.List<com.alibaba.fastjson.JSONObject> replies() {
        try {
            java.util.List<com.alibaba.fastjson.JSONObject> l = new java.util.ArrayList<>();
            for (net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity m : ApiClient.create(TopicSideApi.class)
                    .fetchReplyList(firstPaiId(), 1, 0, 0).execute().body().getData().getFeed()) {
                l.add((com.alibaba.fastjson.JSONObject) m.getData());
            }
            return l;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Collects the content of each pai module in adapter order and skips every other kind of
     * module, so topics and tabs never appear in the result.
     */
    private static java.util.List<String> contents(PaiCustomFragment feed) {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (Object a : feed.adapter.getAdapters()) {
            if (a instanceof net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiAdapter) {
                l.add(((net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiAdapter) a).getEntity().getContent());
            }
        }
        return l;
    }

    private String firstPaiId() throws Exception {
        // Page 1 of the side index, newest first, so a pai posted during the test becomes item 0.
        ModuleDataEntity.DataEntity data = ApiClient.create(TopicSideApi.class).fetchSideIndex(1, 1, 0).execute().body().getData();
        // Returns the id as a string because PaiDetailActivity.ID is passed as a string extra.
        return String.valueOf(((com.alibaba.fastjson.JSONObject) data.getFeed().get(0).getData()).getIntValue("id"));
    }

    private PaiDetailImageFragment openDetail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, id);
        PaiDetailActivity activity = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        // The wait requires an image detail with its data loaded; a video pai would get
        // PaiDetailVideoFragment, and this wait would time out.
        waitFor(() -> activity.contentFragment instanceof PaiDetailImageFragment && ((PaiDetailImageFragment) activity.contentFragment).paiDetail != null);
        return (PaiDetailImageFragment) activity.contentFragment;
    }

    static void signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        // The login response's data becomes the session user; a wrong password fails the
        // isLoggedIn assertion right away.
        UserSession.getInstance().setUser(ApiClient.create(UserAccountApi.class).login(params).execute().body().getData());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /**
     * Polls up to 100 rounds. Each round sleeps 100 ms of real time so that network threads can
     * finish, then advances the main looper 100 ms to run the callbacks they posted. A condition
     * that turns true after 3 rounds returns after about 300 ms; one that is never true fails
     * after about 10 s.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
