/*
 * Robolectric tests for the app's secondary pages: discover, a channel, a special topic, the
 * activities list and columns built by HomeFragmentFactory, all loading from an AppServer started
 * on port 8080 before each test. Columns are placed in a real activity through host(), which
 * attaches them synchronously and idles the looper before returning. Scrolling, refreshing and
 * waiting reuse helpers from HomeTabTest. Taps are checked by the next intent the shadow
 * application was asked to start, and some tests alter shared state first (a stopped server, a
 * cached page, a posted like event) to see how the page copes.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import static net.duohuo.magapp.binyangba.fragment.home.HomeTabTest.click;
import static net.duohuo.magapp.binyangba.fragment.home.HomeTabTest.idle;
import static net.duohuo.magapp.binyangba.fragment.home.HomeTabTest.shows;
import static net.duohuo.magapp.binyangba.fragment.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.HomeActivityActivity;
import net.duohuo.magapp.binyangba.activity.HomeSpecialTopicActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.VLayoutDisplayActivity;
import net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule.BaiduInfoFlowDetailActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.fragment.BaiduNewsInfoFlowFragment;
import net.duohuo.magapp.binyangba.fragment.channel.ChannelFragment;
import net.duohuo.magapp.binyangba.fragment.discover.DiscoveryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.BusPoster;
import app.util.DataCache;
import app.util.HomeFragmentFactory;
import com.alibaba.fastjson.JSON;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import appserver.AppServer;
import com.samluys.tablib.QFBottomTabLayout;

/** The pages beside the home columns: discover, a channel, a special topic, the activities, and the news flow from its provider (host_news). */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    /**
     * Local server on port 8080; newsFlowPagesThroughTheProvider compares article links against
     * its baseUrl().
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so pages do not stop at a permission
        // prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        // Frees the port for the next test; the failure test has already stopped it once by this
        // point.
        server.stop();
    }

    @Test
    public void discoverShowsEntrancesTopicsAndActivities() throws Exception {
        // the main tab that config.json gives it
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // click returns whether a matching view was found and clicked, so a missing tab fails
        // here.
        assertTrue(click(tabs, "发现"));
        // Runs the tasks queued by the tab switch so the current fragment is the discover page
        // before it is cast.
        idle();
        DiscoveryFragment discover = (DiscoveryFragment) tabs.getCurrentFragment();
        // Three module adapters are expected once the discover data has loaded.
        waitFor(() -> discover.infoFlowAdapter != null && discover.infoFlowAdapter.getAdapters().size() == 3);
        waitFor(() -> shows(discover.getView(), "宾阳杂谈") && shows(discover.getView(), "宾阳美食") && shows(discover.getView(), "炮龙节巡游"));
    }

    @Test
    public void channelShowsItsColumnsAsTabs() throws Exception {
        // The channel is hosted as a standalone fragment, created with id "1".
        ChannelFragment channel = host(ChannelFragment.newInstance("1", true));
        waitFor(() -> channel.pagerAdapter != null && channel.pagerAdapter.getCount() == 2);
        assertEquals("资讯", String.valueOf(channel.pagerAdapter.getPageTitle(0)));
        assertEquals("专题", String.valueOf(channel.pagerAdapter.getPageTitle(1)));
        waitFor(() -> shows(channel.getView(), "欢迎来到宾阳吧"));
    }

    @Test
    public void specialTopicShowsItsInfoAndTabThreads() throws Exception {
        // The topic to show is passed as the int extra "sid".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSpecialTopicActivity.class).putExtra("sid", 1);
        HomeSpecialTopicActivity activity = Robolectric.buildActivity(HomeSpecialTopicActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> shows(page, "一年一度的美食盛会"));
        // the first tab holds the threads of its board
        waitFor(() -> shows(page, "欢迎来到宾阳吧"));
    }

    @Test
    public void activitiesListComingActivities() throws Exception {
        HomeActivityActivity activity = Robolectric.buildActivity(HomeActivityActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> shows(page, "炮龙节巡游") && shows(page, "古辣香米品鉴会"));
        // the end of the list asks for page 2, which is empty: no more pages
        androidx.recyclerview.widget.RecyclerView list = activity.mRecyclerView;
        // Scrolls to the last item and idles so the layout places it before the scroll gesture is
        // simulated.
        list.scrollToPosition(activity.adapter.getItemCount() - 1);
        idle();
        // A drag followed by idle mimics the end of a user scroll, the moment the list checks
        // whether to load another page.
        HomeTabTest.setScrollState(list, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING);
        HomeTabTest.setScrollState(list, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> activity.adapter.getFooterState() == 1105);
        // The request for the second page moved the counter to 2 even though that page held
        // nothing.
        assertEquals(2, activity.page);
    }

    @Test
    public void activitiesColumnKeepsItsListWhenLoadingFails() throws Exception {
        MultiHomeActivityFragment column = host(HomeFragmentFactory.create(7, 5, "活动", "", 0, false));
        waitFor(() -> shows(column.getView(), "炮龙节巡游") && column.adapter.isFooterLoadMore());
        // With the server stopped, every later request fails to connect.
        server.stop(); // no connection
        // a failed next page is asked for again on the next scroll
        HomeTabTest.setScrollState(column.recyclerView, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING);
        HomeTabTest.setScrollState(column.recyclerView, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        // Read right after the scroll, this shows the next-page request starts synchronously from
        // the scroll-state change.
        assertTrue(column.loading);
        waitFor(() -> !column.loading);
        // The failed page leaves the counter at 1, so the next scroll asks for the same page
        // again.
        assertEquals(1, column.page);
        assertTrue(column.adapter.isFooterLoadMore());
        // a failed refresh stops its spinner and leaves the list shown
        HomeTabTest.pullToRefresh(column.swiperefreshlayout);
        waitFor(() -> !column.loading);
        idle();
        // Both the refresh spinner and the full-page loading view must be gone, leaving the list
        // in view.
        assertTrue(!column.swiperefreshlayout.isRefreshing() && !column.loadingView.isShowing());
    }

    @Test
    public void paiColumnOpensThePostAndItsAuthorsHomePage() throws Exception {
        HomePaiFragment column = host(HomeFragmentFactory.create(3, 3, "圈子", "", 0, false));
        waitFor(() -> shows(column.getView(), "今天的酸粉真不错"));
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier launches so the queue only holds those caused by the two clicks.
        shadowOf(app).clearNextStartedActivities();
        // the app's own links: the post opens its detail, the author their home page
        assertTrue(click(column.getView(), "今天的酸粉真不错"));
        assertEquals(PaiDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(click(column.getView(), "宾阳街坊"));
        Intent home = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from getComponent,
        // so the check holds whether it names the class or is matched by an intent filter.
        assertEquals(PersonHomeActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        PersonHomeActivity person = Robolectric.buildActivity(PersonHomeActivity.class, home).setup().get();
        waitFor(() -> shows(person.getWindow().getDecorView(), "宾阳街坊"));
    }

    @Test
    public void paiColumnRowShowsALikeGivenOnItsDetail() throws Exception {
        HomePaiFragment column = host(HomeFragmentFactory.create(3, 3, "圈子", "", 0, false));
        waitFor(() -> shows(column.getView(), "今天的酸粉真不错"));
        TextView likes = HomeTabTest.rowOf(column.recyclerView, "今天的酸粉真不错").findViewById(R.id.tv_like_num);
        // The count shown before the event is the baseline for the expected increase.
        int before = Integer.parseInt(likes.getText().toString());
        // the detail posts its like; the column's row shows it
        for (ShortVideoEntity pai : column.adapter.feedItems) {
            // Posts a liked flag for each feed item with this content, the event a detail page
            // sends after a like.
            if ("今天的酸粉真不错".equals(pai.getContent())) BusPoster.postFlag(pai.getId(), true);
        }
        // Idles so the posted event is delivered and the row rebound.
        idle();
        // The row is looked up again because the rebind can attach the count to a different view.
        likes = HomeTabTest.rowOf(column.recyclerView, "今天的酸粉真不错").findViewById(R.id.tv_like_num);
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
    }

    @Test
    public void forumColumnStartsFromACachedPageWithoutExt() throws Exception {
        // a first page kept in the cache without its ext block
        DataCache.get(RuntimeEnvironment.getApplication()).put("forum_cache_key8",
                JSON.parseObject("{\"head\":[],\"top\":[],\"feed\":[]}", ModuleDataEntity.DataEntity.class));
        HomeForumFragment column = host(HomeFragmentFactory.create(2, 8, "宾阳杂谈", "", 0, false));
        // The column must still go on to show threads from the server after starting from that
        // cached page.
        waitFor(() -> shows(column.getView(), "欢迎来到宾阳吧"));
    }

    @Test
    public void activityTapOpensItsTarget() throws Exception {
        HomeActivityActivity activity = Robolectric.buildActivity(HomeActivityActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> shows(page, "古辣香米品鉴会"));
        // this activity belongs to the special topic 1 (belong_type 22)
        assertTrue(click(page, "古辣香米品鉴会"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeSpecialTopicActivity.class.getName(), next.getComponent().getClassName());
        // The sid extra is expected to be 1, the special topic the tapped activity belongs to.
        assertEquals(1, next.getIntExtra("sid", 0));
    }

    @Test
    public void newsFlowPagesThroughTheProvider() throws Exception {
        BaiduNewsInfoFlowFragment news = host(HomeFragmentFactory.create(11, 6, "新闻", "", 0, false));
        // Ten module adapters are expected once the provider's first page has been turned into
        // modules.
        waitFor(() -> news.adapter != null && news.adapter.getAdapters().size() == 10);
        waitFor(() -> shows(news.getView(), "宾阳县城新公园开放"));
        List<String> kinds = new ArrayList<>();
        // Adapters are told apart by class simple name, so both an image layout and a text-only
        // layout must be present.
        for (QfModuleAdapter m : news.adapter.getAdapters()) kinds.add(m.getClass().getSimpleName());
        assertTrue(kinds.contains("InfoFlowOneImageAdapter") && kinds.contains("InfoFlowNoImageAdapter"));
        // a tap on an article, with a picture or without, opens its detail
        for (String title : new String[]{"宾阳县城新公园开放", "古辣香米喜获丰收"}) {
            HomeTabTest.rowOf(news.pullRefreshRecycleView.getRecycleView(), title).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(BaiduInfoFlowDetailActivity.class.getName(), next.getComponent().getClassName());
            // Each detail link must lie under the server's own wap/news path, carrying the article
            // id as a query parameter.
            assertTrue(next.getStringExtra("url").startsWith(server.baseUrl() + "wap/news?id="));
        }
    }

    /** Hosts a page the way a tab of the app holds it: in an activity of the app. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T host(Fragment fragment) {
        // VLayoutDisplayActivity serves only as an app activity to attach the page to.
        FragmentActivity activity = Robolectric.buildActivity(VLayoutDisplayActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when this method
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        // Unchecked cast to the caller's type; a mismatched type fails at the call site with a
        // ClassCastException.
        return (T) fragment;
    }
}
