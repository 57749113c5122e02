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
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.PaiCustomFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailImageFragment;

/** The feed: the hot lists, a pai's detail with its replies, liking and replying, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaiFeedTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void weekHotListsThisWeeksPais() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pai_WeekorMonthHotActivity.class).putExtra(Pai_WeekorMonthHotActivity.TYPE, 1);
        Pai_WeekorMonthHotActivity activity = Robolectric.buildActivity(Pai_WeekorMonthHotActivity.class, intent).setup().get();
        waitFor(() -> !activity.adapter.hotItems.isEmpty());
        assertEquals("今天的酸粉真不错", activity.adapter.hotItems.get(0).getContent());
    }

    @Test
    public void detailShowsPaiAndLikeToggles() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        assertEquals("1", detail.paiZanNum.getText().toString());
        detail.rlPaiDetailLike.performClick();
        waitFor(() -> "0".equals(detail.paiZanNum.getText().toString()));
        PaiDetailImageFragment again = openDetail(firstPaiId());
        assertEquals("0", again.paiZanNum.getText().toString());
        // liked again: one like per user, however often the user taps (taps closer than 800 ms apart count once)
        Thread.sleep(900);
        again.rlPaiDetailLike.performClick();
        waitFor(() -> "1".equals(again.paiZanNum.getText().toString()));
        assertEquals("1", openDetail(firstPaiId()).paiZanNum.getText().toString());
    }

    @Test
    public void rewardIsRefusedWithoutGold() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        // the reward the detail offers, as its reward button passes it on
        net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRewardEntity offer = detail.paiDetail.getReward_data();
        net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity data = new net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity();
        data.setToUid(detail.paiDetail.getAuthor().getUid());
        data.setTargetType(2);
        data.setTargetTid(detail.paiDetail.getId());
        data.setGoldStep(new float[]{Float.parseFloat(offer.getGold_cfg().get(0))});
        data.setDefaultReply(offer.getReward_default_txt());
        data.setOpenGold(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra(RewardActivity.DATA, data);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        reward.llGoldNums.get(0).performClick();
        reward.btnReward.performClick();
        waitFor(() -> "金币不足".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(0, openDetail(firstPaiId()).paiDetail.getReward_data().getReward_num());
    }

    @Test
    public void feedListsRecommendedAndFollowed() throws Exception {
        signIn("宾阳管理员", "admin123");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        PaiCustomFragment feed = new PaiCustomFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        waitFor(() -> contents(feed).contains("今天的酸粉真不错"));
        // the admin follows nobody: the second tab (followed) is empty
        feed.adapter.updateFeedForType(2, 0, 0);
        feed.loadData(true);
        waitFor(() -> !feed.loading);
        assertTrue(contents(feed).isEmpty());
    }

    @Test
    public void replyAndReplyToReplyNest() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiDetailImageFragment detail = openDetail(firstPaiId());
        detail.getView().findViewById(net.duohuo.magapp.binyangba.R.id.ll_write_comment).performClick();
        send(detail, "好吃");
        waitFor(() -> "1".equals(detail.paiCommentNum.getText().toString()));
        signIn("宾阳街坊", "123456");
        PaiDetailImageFragment again = openDetail(firstPaiId());
        // a tap on a reply in the list asks the detail to answer it (its id and author's name)
        app.model.bean.PagingState tapped = new app.model.bean.PagingState();
        tapped.setCount(replies().get(0).getIntValue("id"));
        tapped.setKeyword("宾阳管理员");
        again.onEvent(tapped);
        send(again, "谢谢");
        waitFor(() -> replies().size() == 2);
        assertEquals("宾阳管理员", replies().get(1).getJSONObject("to_user").getString("username"));
        assertEquals(null, replies().get(0).getJSONObject("to_user"));
    }

    private static void send(PaiDetailImageFragment detail, String text) throws Exception {
        waitFor(() -> detail.getChildFragmentManager().findFragmentByTag(String.valueOf(detail.paiId)) != null);
        androidx.fragment.app.Fragment box = detail.getChildFragmentManager().findFragmentByTag(String.valueOf(detail.paiId));
        ((android.widget.EditText) box.getView().findViewById(net.duohuo.magapp.binyangba.R.id.et_reply)).setText(text);
        box.getView().findViewById(net.duohuo.magapp.binyangba.R.id.ll_send).performClick();
        waitFor(() -> !box.isAdded());
    }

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
        ModuleDataEntity.DataEntity data = ApiClient.create(TopicSideApi.class).fetchSideIndex(1, 1, 0).execute().body().getData();
        return String.valueOf(((com.alibaba.fastjson.JSONObject) data.getFeed().get(0).getData()).getIntValue("id"));
    }

    private PaiDetailImageFragment openDetail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, id);
        PaiDetailActivity activity = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.contentFragment instanceof PaiDetailImageFragment && ((PaiDetailImageFragment) activity.contentFragment).paiDetail != null);
        return (PaiDetailImageFragment) activity.contentFragment;
    }

    static void signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        UserSession.getInstance().setUser(ApiClient.create(UserAccountApi.class).login(params).execute().body().getData());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
