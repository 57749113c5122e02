/*
 * Robolectric tests that drive the topic screens against an AppServer started on port 8080 for
 * each test, signing in with PaiFeedTest.signIn and polling with PaiFeedTest.waitFor until
 * asynchronous loads reach the views. A test builds a screen, waits for its adapter or view state,
 * then checks fields of that screen or asks the server through TopicSideApi what it now holds.
 * Some tests only tear a screen down while a delayed search or a request is still pending, and
 * pass as long as nothing throws once the main looper runs the late work. announcedAfter counts
 * the rows an adapter announces as inserted, with topics and people building minimal entities to
 * feed it.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.network.ApiClient;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_Publish_ChooseTopic_SearchAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNewOrSearchTopicAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicHeardAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicRankAdapter;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiActiveEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiTotalActiveAdapter;

/** Topics: the square, a topic's page and following it, my topics, the newest topics; subscriptions to active users. */
@RunWith(RobolectricTestRunner.class)
public class PaiTopicTest {
    /**
     * Started before and stopped after each test.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks made by the screens
        // return granted without a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        // Clears the session user before stopping the server, so a test that never signs in starts
        // signed out even when the previous test signed in.
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void topicPageShowsTopicAndFollowsIt() throws Exception {
        signIn("宾阳街坊", "123456");
        // openTopic opens the page of the first publish tag the server lists and returns only once
        // its title reads 宾阳美食.
        PaiTagActivity page = openTopic();
        assertEquals("1", page.tv_participants_num.getText().toString());
        // The follow is checked on the server, not through the view: followed() refetches the
        // followed topics until the title appears or waitFor gives up.
        page.flPaiLike.performClick();
        waitFor(() -> followed().contains("宾阳美食"));
    }

    @Test
    public void squareHeadsItsTopicsOnce() throws Exception {
        PaiTopicActivity square = Robolectric.buildActivity(PaiTopicActivity.class).setup().get();
        // A rank adapter appearing marks that the square's data has arrived; only then is the
        // header count meaningful.
        waitFor(() -> square.qfPullRefreshRecycleView.getAdapter().findAdapters(InfoFlowTopicRankAdapter.class).size() > 0);
        // Exactly one header adapter must be present, so a load that added its header twice would
        // fail here.
        assertEquals(1, square.qfPullRefreshRecycleView.getAdapter().findAdapters(InfoFlowTopicHeardAdapter.class).size()); // 我的话题 / 最新话题
    }

    @Test
    public void squareLeftWhileItsSearchWaitsStaysQuiet() throws Exception {
        ActivityController<PaiTopicActivity> screen = Robolectric.buildActivity(PaiTopicActivity.class).setup();
        // Setting the text schedules the delayed search on the main looper.
        screen.get().etSearch.setText("宾阳");
        screen.pause().stop().destroy(); // left within the half second the search waits after typing
        // Idling a full second runs the delayed search after the screen is destroyed; the test
        // passes as long as that late callback does not throw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void topicLeftWhileItsListLoadsStaysQuiet() throws Exception {
        // Builds the same topic intent as openTopic, but keeps the controller so the screen can be
        // destroyed mid-load.
        String id = String.valueOf(ApiClient.create(TopicSideApi.class).fetchPublishTags().execute().body().getData().get(0).getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra(PaiTagActivity.TAG_ID, id);
        ActivityController<PaiTagActivity> screen = Robolectric.buildActivity(PaiTagActivity.class, intent).setup();
        // loadData is called only after the fragment exists and has a view, so the request it
        // starts comes from a fully created fragment.
        waitFor(() -> screen.get().newTopicFragment != null && screen.get().newTopicFragment.getView() != null);
        screen.get().newTopicFragment.loadData();
        screen.pause().stop().destroy(); // left before the topic's list comes back
        // The sleep gives the server's thread time to answer so its response is queued; idling the
        // looper then delivers it to the destroyed screen.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aRowReusedForFivePicturesShowsTheFirstFour() throws Exception {
        PaiSubscribeActivity page = Robolectric.buildActivity(PaiSubscribeActivity.class).setup().get();
        // A standalone adapter on the subscription page's context, so binding can be driven by
        // hand without the page's own list.
        PaiTotalActiveAdapter adapter = new PaiTotalActiveAdapter(page, new android.os.Handler());
        adapter.activeList.add(activeUser("http://127.0.0.1:8080/a.jpg"));
        adapter.activeList.add(activeUser("http://127.0.0.1:8080/a.jpg", "http://127.0.0.1:8080/b.jpg", "http://127.0.0.1:8080/c.jpg",
                "http://127.0.0.1:8080/d.jpg", "http://127.0.0.1:8080/e.jpg"));
        // A single holder is bound twice to mimic RecyclerView recycling one row; the FrameLayout
        // only serves as the parent for inflation.
        PaiTotalActiveAdapter.ItemViewHolder row = (PaiTotalActiveAdapter.ItemViewHolder) adapter.onCreateViewHolder(new android.widget.FrameLayout(page), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the same row to the five-picture user must leave the fourth slot visible,
        // whatever the one-picture bind did to that slot.
        adapter.onBindViewHolder(row, 1);
        assertEquals(android.view.View.VISIBLE, row.listPic04.getVisibility());
    }

    /**
     * Builds an active user holding the given picture URLs, with badges set to an empty list
     * rather than left at the field's default.
     */
    private static PaiActiveEntity activeUser(String... pictures) {
        PaiActiveEntity user = new PaiActiveEntity();
        user.user_name = "宾阳街坊";
        user.img = java.util.Arrays.asList(pictures);
        user.user_badges = new ArrayList<>();
        return user;
    }

    @Test
    public void myTopicsListCreatedAndFollowed() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiMyTopicActivity mine = Robolectric.buildActivity(PaiMyTopicActivity.class).setup().get();
        // The adapter is checked for null first because the lambda may run before the screen has
        // created it.
        waitFor(() -> mine.adapter != null && names(mine.adapter.topics).contains("宾阳美食"));
    }

    @Test
    public void newTopicsListTheNewestFirst() throws Exception {
        signIn("宾阳街坊", "123456");
        net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity post = new net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity();
        // Text between # marks names the topic; posting it through createSide should make the
        // server list 宾阳赶集 as a new topic.
        post.content = "赶集去#宾阳赶集#";
        ApiClient.create(TopicSideApi.class).createSide(post).execute();
        PaiNewTopicActivity latest = Robolectric.buildActivity(PaiNewTopicActivity.class).setup().get();
        // Each InfoFlowNewOrSearchTopicAdapter holds one topic, so two adapters mean two topics,
        // and the one just created must come first.
        waitFor(() -> latest.topicAdapter.findAdapters(InfoFlowNewOrSearchTopicAdapter.class).size() == 2);
        assertEquals("宾阳赶集", latest.topicAdapter.findAdapters(InfoFlowNewOrSearchTopicAdapter.class).get(0).getData().title);
    }

    @Test
    public void chooserListsHotTopicsAndHandsOneBack() throws Exception {
        signIn("宾阳管理员", "admin123");
        Pai_Publish_ChooseTopicActivity chooser = Robolectric.buildActivity(Pai_Publish_ChooseTopicActivity.class).setup().get();
        // Waits for the default list's data, then again for the hot row's view, since the row is
        // laid out only after the data arrives.
        waitFor(() -> !chooser.defaultAdapter.topics.isEmpty());
        assertEquals("宾阳美食", chooser.defaultAdapter.topics.get(0).getTitle());
        assertEquals(2, chooser.defaultAdapter.topics.get(0).getType()); // under 热门
        waitFor(() -> chooser.findViewById(R.id.rel_item_topic_choose_hot) != null);
        chooser.findViewById(R.id.rel_item_topic_choose_hot).performClick();
        // Clicking the hot row must hand the topic back as the activity result, with the title
        // wrapped in # marks under the extra pai_name.
        assertEquals("#宾阳美食#", shadowOf(chooser).getResultIntent().getStringExtra("pai_name"));
    }

    @Test
    public void subscriptionsListActiveUsers() throws Exception {
        PaiSubscribeActivity page = Robolectric.buildActivity(PaiSubscribeActivity.class).setup().get();
        // active(page) returns null until a fragment's list is ready, so the condition keeps
        // polling instead of throwing.
        waitFor(() -> page.pageAdapter != null && active(page) != null
                && active(page).recyclerView.getRecycleView().getAdapter().getItemCount() > 0);
        // Two pages are expected in the subscription pager.
        assertEquals(2, page.pageAdapter.getCount());
    }

    /**
     * Returns the first PaiActiveFragment that has a view and whose list already has an adapter,
     * or null if none does yet.
     */
    private static net.duohuo.magapp.binyangba.fragment.pai.PaiActiveFragment active(PaiSubscribeActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof net.duohuo.magapp.binyangba.fragment.pai.PaiActiveFragment && f.getView() != null
                    && ((net.duohuo.magapp.binyangba.fragment.pai.PaiActiveFragment) f).recyclerView.getRecycleView().getAdapter() != null) {
                return (net.duohuo.magapp.binyangba.fragment.pai.PaiActiveFragment) f;
            }
        }
        return null;
    }

    @Test
    public void laterPagesAnnounceAllTheirRows() throws Exception {
        // Topic id 1 is passed directly; this part needs no sign-in because its rows are added by
        // hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiParticipateListActivity.class).putExtra(PaiParticipateListActivity.TOPIC_ID, "1");
        PaiParticipateListActivity participants = Robolectric.buildActivity(PaiParticipateListActivity.class, intent).setup().get();
        participants.adapter.addItems(people("宾阳街坊"));
        // After one person, adding two more must bring the counted rows to 4; an adapter that
        // refreshed without announcing an insert would stay at its starting count.
        assertEquals(4, announcedAfter(participants.adapter, () -> participants.adapter.addItems(people("宾阳管理员", "阿明"))));
        // Signing in here is needed before opening my topics, which loads the signed-in user's
        // list.
        signIn("宾阳管理员", "admin123");
        PaiMyTopicActivity mine = Robolectric.buildActivity(PaiMyTopicActivity.class).setup().get();
        waitFor(() -> !mine.adapter.topics.isEmpty());
        int shown = mine.adapter.getItemCount();
        // One topic of type 1 and one of type 2 are added at the current end; both must be
        // announced, giving shown + 2.
        assertEquals(shown + 2, announcedAfter(mine.adapter, () -> mine.adapter.addItems(topics(1), topics(2), mine.adapter.getItemCount())));
        Pai_Publish_ChooseTopicActivity chooser = Robolectric.buildActivity(Pai_Publish_ChooseTopicActivity.class).setup().get();
        waitFor(() -> !chooser.defaultAdapter.topics.isEmpty());
        int listed = chooser.defaultAdapter.getItemCount();
        assertEquals(listed + 2, announcedAfter(chooser.defaultAdapter, () -> chooser.defaultAdapter.addTopics(topics(1), topics(2), chooser.defaultAdapter.getItemCount())));
        // A fresh search adapter starts from an empty list, so the rows counted come only from the
        // topics added here.
        Pai_Publish_ChooseTopic_SearchAdapter found = new Pai_Publish_ChooseTopic_SearchAdapter(chooser, new ArrayList<>(), chooser.handler, chooser);
        found.addTopics(topics(2, 2), found.getItemCount());
        // After a first pair of type-2 topics, a second pair must leave exactly 5 rows counted, a
        // fixed figure that includes every row the adapter reports, not only topics.
        assertEquals(5, announcedAfter(found, () -> found.addTopics(topics(2, 2), found.getItemCount())));
    }

    @Test
    public void chooserFooterOffersARetryWhenALaterPageFails() throws Exception {
        signIn("宾阳管理员", "admin123");
        Pai_Publish_ChooseTopicActivity chooser = Robolectric.buildActivity(Pai_Publish_ChooseTopicActivity.class).setup().get();
        // Waits until the footer's retry view is inflated before forcing the footer state.
        waitFor(() -> chooser.findViewById(R.id.tv_footer_again) != null);
        chooser.defaultAdapter.setFooterState(3); // as a later page's failure sets it
        waitFor(() -> chooser.findViewById(R.id.tv_footer_again).isShown());
    }

    /** The rows that a list showing the adapter counts once add has run: those it had and those announced as inserted. */
    static int announcedAfter(androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter, Runnable add) {
        // A one-element array because the anonymous observer cannot assign a captured local; only
        // insert notifications add to it, so for example 3 rows plus an insert of 2 returns 5,
        // while a plain data-set change returns 3.
        int[] rows = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }
        });
        add.run();
        return rows[0];
    }

    /** One topic for each type given, titled 话题1, 话题2... */
    private static List<InfoFlowTopicEntity> topics(int... types) {
        List<InfoFlowTopicEntity> l = new ArrayList<>();
        for (int type : types) {
            InfoFlowTopicEntity t = new InfoFlowTopicEntity();
            // The number comes from the list size before this topic is added, giving 话题1, 话题2 and
            // so on in order.
            t.title = "话题" + (l.size() + 1);
            t.type = type;
            l.add(t);
        }
        return l;
    }

    private static List<net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity> people(String... names) {
        List<net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity> l = new ArrayList<>();
        for (String name : names) {
            net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity p = new net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity();
            p.user_name = name;
            p.user_badges = new ArrayList<>();
            l.add(p);
        }
        return l;
    }

    private static PaiTagActivity openTopic() throws Exception {
        // Asks the server for publish tags and opens the page of the first one, passing its id as
        // a string extra.
        String id = String.valueOf(ApiClient.create(TopicSideApi.class).fetchPublishTags().execute().body().getData().get(0).getId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra(PaiTagActivity.TAG_ID, id);
        PaiTagActivity page = Robolectric.buildActivity(PaiTagActivity.class, intent).setup().get();
        // Returns only once the server-loaded title has reached the view, so callers can read the
        // page's fields directly.
        waitFor(() -> "宾阳美食".equals(page.tv_topic_title.getText().toString()));
        return page;
    }

    /**
     * Reads only the first page of followed topics, taking each feed item's name from its data
     * parsed as a fastjson JSONObject.
     */
    private static List<String> followed() {
        try {
            List<String> l = new ArrayList<>();
            for (net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity m : ApiClient.create(TopicSideApi.class)
                    .fetchMyFollowedTopics(1).execute().body().getData().getFeed()) {
                l.add(((com.alibaba.fastjson.JSONObject) m.getData()).getString("name"));
            }
            return l;
        } catch (Exception e) {
            // Any request failure becomes an unchecked AssertionError, so the method declares no
            // exceptions and a failed fetch fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Collects topic titles in list order for contains checks.
     */
    private static List<String> names(List<InfoFlowTopicEntity> topics) {
        List<String> l = new ArrayList<>();
        for (InfoFlowTopicEntity t : topics) l.add(t.title);
        return l;
    }
}
