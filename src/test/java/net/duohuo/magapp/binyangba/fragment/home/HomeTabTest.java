/*
 * Drives the app's home tab end to end under Robolectric against a local app server on port 8080.
 * Each test opens MainTabActivity through openHome, waits for the server's answers with waitFor,
 * and then reads or pokes the fragments' fields and views. The view helpers walk view trees by
 * text (shows, rowOf, click). drag, setScrollState and pullToRefresh reach private RecyclerView,
 * ItemTouchHelper and SwipeRefreshLayout members by reflection to act in place of finger gestures.
 * post and call talk to the same server over plain HTTP, as a second user would, so a test can
 * change server data while a page is open.
 */
package net.duohuo.magapp.binyangba.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.samluys.tablib.QFBottomTabLayout;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowBigPicBannerAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowCountDownAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowIconEntranceAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNoImageAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiHotAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowTopicRecommendAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowViewpagerAdMainAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowWeatherAdapter;
import net.duohuo.magapp.binyangba.activity.weather.WeatherDetailActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.localdb.LocalDbHelper;
import app.util.HomeFragmentFactory;
import com.wangjing.dbhelper.model.ColumnEditEntity;
import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;
import net.duohuo.magapp.binyangba.fragment.BaiduNewsInfoFlowFragment;
import appserver.AppServer;

/** The home tab of MainTabActivity against the app server's stand-in: its columns, a column's info-flow page, editing the columns. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Port 8080 must match the host that call builds its URLs on; tearDown frees it so the
        // next test can bind it again.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the app's runtime permission checks
        // pass without a dialog.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the columns kept locally outlive a test (the app's database session is process-wide)
        LocalDbHelper.clearTopColumns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void columnPageIsBuiltFromModulesPagesAndRefreshes() throws Exception {
        HomeFragment home = openHome();
        assertEquals(List.of("推荐", "资讯", "圈子"), tabNames(home.tabLayout));
        // The column page is the pager's first item; its module list fills only after the server
        // answers, hence the wait.
        HomeMainFragment main = (HomeMainFragment) home.pagerAdapter.getItem(0);
        waitFor(() -> main.adapter != null && main.adapter.getAdapters().size() > 0);
        List<Class<?>> kinds = new ArrayList<>();
        for (QfModuleAdapter m : main.adapter.getAdapters()) kinds.add(m.getClass());
        // The list is compared with equals, so any added, missing or reordered module adapter
        // fails the test, not just a wrong class.
        assertEquals(List.of(InfoFlowWeatherAdapter.class, InfoFlowViewpagerAdMainAdapter.class, InfoFlowBigPicBannerAdapter.class, InfoFlowIconEntranceAdapter.class,
                InfoFlowCountDownAdapter.class, InfoFlowTopicRecommendAdapter.class, InfoFlowPaiHotAdapter.class, InfoFlowNoImageAdapter.class), kinds);
        // the end of the list shows the threads and asks for page 2, which is empty: no more pages
        main.home_recyclerview.scrollToPosition(main.adapter.getItemCount() - 1);
        // Idling runs the work the scroll queued on the main looper before the rows are searched
        // for the thread's text.
        idle();
        assertTrue(shows(main.home_recyclerview, "新人报到，说说你身边的新鲜事。"));
        // RecyclerView's setScrollState returns early when the state does not change, so the list
        // passes through DRAGGING first to make the switch to IDLE reach the scroll listeners.
        setScrollState(main.home_recyclerview, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState(main.home_recyclerview, RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> main.adapter.getFooterState() == 1105);
        // The page counter reads 2 once the scroll-triggered load has asked for the second page.
        assertEquals(2, main.page);

        // a thread posted meanwhile shows after pull to refresh
        post("宾阳街坊", "123456", "新开的米粉店", "老街口新开了一家米粉店");
        // Refreshing reloads from page 1, so the wait checks for the counter's reset and for nine
        // modules, one more than the eight listed above.
        pullToRefresh(main.swipeRefreshLayout);
        waitFor(() -> main.page == 1 && main.adapter.getAdapters().size() == 9);
        // Scrolling to the end again brings the newest rows into view, where the new thread's
        // content must appear.
        main.home_recyclerview.scrollToPosition(main.adapter.getItemCount() - 1);
        idle();
        assertTrue(shows(main.home_recyclerview, "老街口新开了一家米粉店"));
    }

    @Test
    public void weatherRowShowsTheLocatedCitysWeatherAndOpensItsPage() throws Exception {
        HomeMainFragment main = (HomeMainFragment) openHome().pagerAdapter.getItem(0);
        // the column turns the weather on: the app locates the reader (宾阳县) and asks the server for that city's weather
        waitFor(() -> main.adapter != null && !main.adapter.findAdapters(InfoFlowWeatherAdapter.class).isEmpty()
                && main.adapter.findAdapters(InfoFlowWeatherAdapter.class).get(0).getData().getWeather_type() == 1);
        idle();
        // click finds the TextView whose whole text is "晴" and clicks its nearest ancestor with a
        // click listener, so the row's own listener starts the detail page.
        assertTrue(click(main.home_recyclerview, "晴"));
        // The application's shadow hands back the oldest started intent that has not been read
        // yet.
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("宾阳", next.getStringExtra("city_name"));
    }

    @Test
    public void editedColumnsAreKeptLocally() throws Exception {
        HomeFragment home = openHome();
        // The cross button opens the column editor popup, and pressed again at the end it closes
        // it, after which the tabs show the edited list.
        home.crossButton.performClick();
        idle();
        View popup = home.channelPopup.getContentView();
        RecyclerView mine = popup.findViewById(R.id.rv_content), more = popup.findViewById(R.id.rv_all_col);
        // A RecyclerView adds its row views only during layout, so layout is called before each
        // search and again after every change to the lists.
        layout(popup);
        // add "专题" from the other columns, then remove "圈子" in edit mode
        assertTrue(click(more, "专题"));
        home.btn_edit.performClick();
        idle();
        layout(popup);
        View row = rowOf(mine, "圈子");
        // rowOf gives the laid-out row that holds "圈子", so the iv_delete clicked is that row's
        // own.
        row.findViewById(R.id.iv_delete).performClick();
        idle();
        layout(popup);
        // drag "专题" in front of "资讯"
        drag(mine, rowOf(mine, "专题"), rowOf(mine, "资讯"));
        home.crossButton.performClick();
        idle();
        // The tabs start as 推荐, 资讯, 圈子; adding 专题, removing 圈子 and moving 专题 ahead of 资讯 gives 推荐,
        // 专题, 资讯.
        assertEquals(List.of("推荐", "专题", "资讯"), tabNames(home.tabLayout));
        List<String> kept = new ArrayList<>();
        // The untopped columns kept locally are the two that come after 推荐, in the same order as
        // the tabs.
        for (ColumnEditEntity c : LocalDbHelper.getUntoppedRecommendColumns()) kept.add(c.getCol_name());
        assertEquals(List.of("专题", "资讯"), kept);

        // the next start merges the server's columns with the ones kept
        HomeFragment again = openHome();
        assertEquals(List.of("推荐", "专题", "资讯"), tabNames(again.tabLayout));
    }

    @Test
    public void eachColumnTypeMakesItsPageAndOthersAreDropped() {
        // The array is indexed by column type minus one: type 1 gives HomeMainFragment and type 9
        // gives HomeAllForumFragment.
        Class<?>[] pages = {HomeMainFragment.class, HomeForumFragment.class, HomePaiFragment.class, HomeInfoFlowFragment.class,
                HomeSpecialTopicFragment.class, HomeForumHotFragment.class, MultiHomeActivityFragment.class,
                net.duohuo.magapp.binyangba.webviewlibrary.SystemWebViewFragment.class, HomeAllForumFragment.class};
        for (int type = 1; type <= pages.length; type++) {
            assertEquals(pages[type - 1], HomeFragmentFactory.create(type, type, "", "", 0, false).getClass());
        }
        // Types 10 and 11 fall outside the table: 11 makes the Baidu news page and 10 makes no
        // page at all.
        assertEquals(BaiduNewsInfoFlowFragment.class, HomeFragmentFactory.create(11, 11, "", "", 0, false).getClass());
        assertEquals(null, HomeFragmentFactory.create(10, 10, "", "", 0, false));

        HomeColumnsEntity columns = new HomeColumnsEntity();
        columns.setTopped(List.of(column(1, 1), column(2, 10)));
        columns.setRecommend(List.of(column(3, 12), column(4, 11)));
        columns.setOthers(null);
        // filterColumns trims the lists in place: topped keeps column 1 and drops column 2 of type
        // 10, recommend loses column 3 of type 12 so column 4 comes first, and a null others comes
        // back as an empty list.
        new HomeFragment().filterColumns(columns);
        assertEquals(1, columns.getTopped().size());
        assertEquals(4, columns.getRecommend().get(0).getCol_id());
        assertEquals(0, columns.getOthers().size());
    }

    /**
     * Sets only the id and the type, the two fields the factory and filterColumns are checked on
     * here.
     */
    private static ColumnEditEntity column(int id, int type) {
        ColumnEditEntity c = new ColumnEditEntity();
        c.setCol_id(id);
        c.setCol_type(type);
        return c;
    }

    /**
     * setup() takes the activity through create, start and resume; the home fragment is the bottom
     * bar's current one, and its tabs appear only once the server's column list has been handled.
     */
    static HomeFragment openHome() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        QFBottomTabLayout tabs = activity.findViewById(R.id.bottomTabLayout);
        HomeFragment home = (HomeFragment) tabs.getCurrentFragment();
        waitFor(() -> home.tabLayout.getTabCount() > 0);
        return home;
    }

    static List<String> tabNames(TabLayout tabs) {
        List<String> l = new ArrayList<>();
        // getText can be null; String.valueOf turns that into the text "null" instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) l.add(String.valueOf(tabs.getTabAt(i).getText()));
        return l;
    }

    /**
     * Runs up to 100 rounds, about ten seconds of real sleep, each followed by 100 ms of
     * main-looper time; the final assert fails the test if the condition never came true.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // the server answers on its own thread; the page acts on it on the main looper
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        // Advances the main looper by one second and runs what is due, without sleeping, so it
        // only serves work already queued on the main thread, not answers still in flight from the
        // server.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static void layout(View v) {
        // The width is exactly 1080 and the height at most 1920 pixels; the view is then placed at
        // its measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /**
     * Searches depth first, starting with the view itself, and matches any substring, so "晴" would
     * also match "晴转多云".
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Looks only at the list's direct children, the rows laid out now; a row that is scrolled out
     * or not yet laid out is not found and fails the test.
     */
    static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Unlike shows, the text must equal the TextView's whole text; if no ancestor has a click
     * listener, the search moves on to later siblings and may end false.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            return v != null && v.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** What dragging a row onto another does: the list's touch helper asks its callback to move it. */
    static void drag(RecyclerView list, View from, View to) throws Exception {
        // getDeclaredField searches only the list's runtime class, so that class must declare
        // touchHelper itself.
        Field helper = list.getClass().getDeclaredField("touchHelper");
        helper.setAccessible(true);
        // ItemTouchHelper keeps its callback in the private mCallback; onMove's boolean result is
        // not checked.
        Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(helper.get(list)))
                .onMove(list, list.getChildViewHolder(from), list.getChildViewHolder(to));
    }

    /** What a finger does to the list: RecyclerView tells its scroll listeners of each state. */
    static void setScrollState(RecyclerView list, int state) throws Exception {
        // The method is private in RecyclerView, hence the reflective call.
        Method m = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        m.setAccessible(true);
        m.invoke(list, state);
    }

    /** What a pull does: SwipeRefreshLayout calls its refresh listener. */
    static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // setRefreshing(true) from code shows the spinner but does not call the listener, so the
        // listener is fetched and called by hand right after it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Posts a thread on the server as another user of the app would. */
    static void post(String user, String password, String title, String content) throws Exception {
        // Logs in to get the token from data.bearer_token, reads the default forum id from
        // init/index, then posts into that forum with the token.
        String token = com.alibaba.fastjson.JSON.parseObject(call("user/login", "username=" + enc(user) + "&password=" + password, null))
                .getJSONObject("data").getString("bearer_token");
        String fid = com.alibaba.fastjson.JSON.parseObject(call("init/index", "", null)).getJSONObject("data").getString("default_fid");
        call("forum/post-new-thread", "fid=" + fid + "&title=" + enc(title) + "&content=" + enc(content), token);
    }

    static String enc(String s) throws Exception {
        // The Chinese names and texts are UTF-8 form-encoded so they survive the urlencoded body.
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    static String call(String path, String form, String token) throws Exception {
        // Every call is a form POST to the fixed port-8080 host, and the Authorization header is
        // sent only when a token is given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so a failed call fails the test instead of
        // returning an error body.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
