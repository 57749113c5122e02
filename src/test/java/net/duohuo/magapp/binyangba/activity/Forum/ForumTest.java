/*
 * Drives the app's forum screens under Robolectric against a local AppServer on port 8080, seeding
 * threads, replies and follows over plain HTTP before opening a screen. setUp starts the server,
 * grants permissions and signs in, so every test runs with a session that the call helper reuses
 * as its bearer token. After building an activity, each test polls with waitFor until a condition
 * read from the live view tree holds. waitFor idles the main looper and sleeps in turn, so server
 * replies reach the UI. The texts, find and shown helpers walk views depth-first, so the ordered
 * assertions follow the order of the child views.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.samluys.tablib.QFBottomTabLayout;
import com.alibaba.fastjson.JSONObject;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.duohuo.magapp.binyangba.fragment.chat.HomeHotFragment;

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
import app.forum.post.SortItem;
import app.home.factory.ConfirmDialog;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

/** Browsing the forum (boards and unfollowing one, a board's pinned thread, its tabs' orders and its sort filter), reading a thread and replying, collecting a board, hot threads and search, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * BOARD is the seeded board that holds the pinned welcome thread, opened by openBoard and
     * collected in the tests; THREAD is the seeded thread that is read, replied to and ranked.
     */
    static final String BOARD = "102", THREAD = "105";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before signIn below posts to it; tearDown stops it again so the
        // next test can bind port 8080.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so permission checks inside the screens
        // pass without any request step.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // signIn asserts that the session took, so a failed login stops the test here rather than
        // in a later screen.
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allBoardsAreListed() {
        Activity activity = Robolectric.buildActivity(Forum_AllActivity.class).setup().get();
        // The board list loads asynchronously, so the test waits on one name before it checks all
        // three.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("美食推荐"));
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(List.of("宾阳杂谈", "美食推荐", "二手交易")));
    }

    @Test
    public void forumTabLeadsToTheThreadAllBoardsAndSearch() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        QFBottomTabLayout tabs = main.findViewById(R.id.bottomTabLayout);
        // Child 1 of the bottom tab bar is the forum tab, and clicking it makes that tab's
        // fragment the current one.
        tabs.getChildAt(1).performClick();
        waitFor(() -> texts(tabs.getCurrentFragment().getView()).containsAll(List.of("搜索帖子", "全部版块", "欢迎来到宾阳吧", "美食推荐")));
        Intent next = null;
        // Each pair is the text to tap and the activity class that the tap must start; next keeps
        // the last intent, which is the board's, for the check below the loop.
        for (String[] tap : new String[][]{{"欢迎来到宾阳吧", PostActivity.class.getName()}, {"全部版块", Forum_AllActivity.class.getName()},
                {"搜索帖子", ForumSearchActivity.class.getName()}, {"美食推荐", ForumPlateActivity.class.getName()}}) {
            // The text view itself is often not clickable, so the loop climbs parents until it
            // reaches the item that carries the click.
            View v = find(tabs.getCurrentFragment().getView(), tap[0]);
            while (!v.isClickable()) v = (View) v.getParent();
            // Runs a second of app time before each tap, so work queued by loading or by the
            // previous tap has finished.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            v.performClick();
            // getNextStartedActivity removes the intent from the shadow queue, so each round sees
            // only the intent its own tap started.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // a link (a board's binyangba://forum?fid=) goes to the screen whose filter the manifest gives it
            if (next.getComponent() == null) next.setComponent(next.resolveActivity(main.getPackageManager()));
            assertEquals(tap[1], next.getComponent().getClassName());
        }
        // the board's screen shows that board
        ForumPlateActivity board = Robolectric.buildActivity(ForumPlateActivity.class, next).setup().get();
        // The board's name appears in the fragment's title view only once its data has arrived, so
        // the test waits for it rather than asserting at once.
        waitFor(() -> "美食推荐".equals(board.plateFragment.tv_forum_name.getText().toString()));
    }

    @Test
    public void boardShowsItsPinnedThreadFirstThenEachTabsOrder() throws Exception {
        // Posts an older and a newer thread, then replies to the older one, so the older thread is
        // the last replied and the newer one is the newest posted, and the two tabs must order
        // them differently.
        String older = JSON.parseObject(post("forum/post-new-thread", "fid=" + BOARD + "&title=" + URLEncoder.encode("早来的帖子", "UTF-8") + "&content=x"))
                .getJSONObject("data").getString("tid");
        post("forum/post-new-thread", "fid=" + BOARD + "&title=" + URLEncoder.encode("新来的帖子", "UTF-8") + "&content=x");
        post("forum/reply-thread", "tid=" + older + "&content=" + URLEncoder.encode("顶", "UTF-8"));
        ForumPlateActivity activity = openBoard();
        // the welcome thread is pinned; 最新发表 lists the newest thread first, 最新回复 the last replied
        List<String> titles = List.of("欢迎来到宾阳吧", "新来的帖子", "早来的帖子");
        // pagerAdapter and publishFragment exist only after the board has loaded, so both are
        // null-checked before the view is read.
        waitFor(() -> activity.plateFragment.pagerAdapter != null && activity.plateFragment.pagerAdapter.publishFragment != null
                && texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).containsAll(titles));
        // With the pinned thread first and then the newest posted: 欢迎来到宾阳吧, 新来的帖子, 早来的帖子.
        assertEquals(titles, shown(activity.plateFragment.pagerAdapter.publishFragment.getView(), titles));
        // Page 0 is the reply-ordered tab; its fragment's view exists only once the pager has
        // built it, hence the null check in the wait.
        activity.plateFragment.viewpager.setCurrentItem(0);
        waitFor(() -> activity.plateFragment.pagerAdapter.replyFragment.getView() != null
                && texts(activity.plateFragment.pagerAdapter.replyFragment.getView()).containsAll(titles));
        // The reply on 早来的帖子 moves it ahead of 新来的帖子, while the pinned thread stays first.
        assertEquals(List.of("欢迎来到宾阳吧", "早来的帖子", "新来的帖子"), shown(activity.plateFragment.pagerAdapter.replyFragment.getView(), titles));
    }

    static List<String> shown(View view, List<String> titles) {
        // Keeps only the given titles in depth-first order, duplicates included; for example texts
        // [A, x, B, A] with titles [A, B] give [A, B, A].
        return texts(view).stream().filter(titles::contains).collect(Collectors.toList());
    }

    @Test
    public void unfollowedBoardsCountDrops() throws Exception {
        // Collecting BOARD through the API first makes its row's count read 1 before the unfollow.
        post("forum/collect-forum", "fid=" + BOARD + "&is_collect=1");
        Activity activity = Robolectric.buildActivity(Forum_AllActivity.class).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("宾阳杂谈"));
        assertEquals("1", count(activity, "宾阳杂谈"));
        // The row's follow button unfollows only after confirmation, so the OK button of the
        // latest dialog is pressed next.
        row(activity, "宾阳杂谈").findViewById(R.id.img_btn_follow).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The count changes only after the server answers the unfollow, so the test waits for 0.
        waitFor(() -> "0".equals(count(activity, "宾阳杂谈")));
    }

    /** The list row that shows this text. */
    static View row(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    static String count(Activity activity, String board) {
        return ((TextView) row(activity, board).findViewById(R.id.tv_forum_num)).getText().toString();
    }

    /** A board's id as the server numbers it (the seed's ids shift as it grows). */
    static String boardId(String name) throws Exception {
        // Reads the first group's subforums from forums/forums and takes the fid of the one whose
        // name matches; findFirst().get() throws, failing the test, when no board has that name.
        return JSON.parseObject(get("forum/forums")).getJSONObject("data").getJSONArray("forums").getJSONObject(0).getJSONArray("subforum").stream()
                .map(o -> (JSONObject) o).filter(b -> name.equals(b.getString("name"))).findFirst().get().getString("fid");
    }

    @Test
    public void sortFilterNarrowsTheBoard() throws Exception {
        String fid = boardId("二手交易");
        // Both threads use sort 1 and differ only in the value chosen for option kind 11 (1
        // against 2), so a filter on option 2 must keep just the second one.
        post("forum/post-new-thread", "fid=" + fid + "&sortid=1&title=" + URLEncoder.encode("全新电饭煲", "UTF-8") + "&content=" + URLEncoder.encode("没拆封", "UTF-8")
                + "&typeoption=" + URLEncoder.encode("[{\"kindid\":11,\"select\":\"1\"}]", "UTF-8"));
        post("forum/post-new-thread", "fid=" + fid + "&sortid=1&title=" + URLEncoder.encode("九成新书架", "UTF-8") + "&content=" + URLEncoder.encode("自提", "UTF-8")
                + "&typeoption=" + URLEncoder.encode("[{\"kindid\":11,\"select\":\"2\"}]", "UTF-8"));
        // Opens the board by the id it was looked up by; FNAME carries the title the screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPlateActivity.class).putExtra("fid", fid).putExtra("FNAME", "二手交易");
        ForumPlateActivity activity = Robolectric.buildActivity(ForumPlateActivity.class, intent).setup().get();
        waitFor(() -> activity.plateFragment.pagerAdapter != null && activity.plateFragment.pagerAdapter.publishFragment != null
                && texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("全新电饭煲"));
        assertEquals(View.VISIBLE, activity.plateFragment.imv_filter.getVisibility());

        // what the filter popup posts on confirm: the sort and the options picked (成色: 九成新)
        SortItem picked = new SortItem();
        // The board screen receives this event from the app bus; the key must match, as written,
        // the string the receiver compares, and the title carries the JSON selection of sort 1
        // with option 2 of kind 11.
        picked.setKey("fliter_confirm");
        picked.setPosition(1);
        picked.setCount(1);
        picked.setTitle("{\"sortid\":1,\"select\":[{\"kindid\":11,\"optionid\":2}]}");
        MyApplication.getBus().post(picked);
        // The reload happens after a server round trip, so the test waits for the excluded thread
        // to disappear before it checks that the matching one stays.
        waitFor(() -> !texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("全新电饭煲"));
        assertTrue(texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("九成新书架"));
    }

    @Test
    public void boardScreenBroughtForwardForAnotherBoardShowsItsThreads() throws Exception {
        String fid = boardId("二手交易");
        // A thread in 二手交易 gives the second board content that BOARD lacks, so the switch can be
        // seen.
        post("forum/post-new-thread", "fid=" + fid + "&sortid=1&title=" + URLEncoder.encode("全新电饭煲", "UTF-8") + "&content=x"
                + "&typeoption=" + URLEncoder.encode("[{\"kindid\":11,\"select\":\"1\"}]", "UTF-8"));
        ForumPlateActivity activity = openBoard();
        waitFor(() -> activity.plateFragment.pagerAdapter != null && activity.plateFragment.pagerAdapter.publishFragment != null
                && texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("欢迎来到宾阳吧"));
        // as after publishing in another board: the screen is brought forward with that board
        activity.onNewIntent(new Intent(activity, ForumPlateActivity.class).putExtra("fid", fid).putExtra("FNAME", "二手交易"));
        // The fragment's view may be rebuilt for the new board, so it is null-checked inside the
        // wait.
        waitFor(() -> activity.plateFragment.pagerAdapter.publishFragment.getView() != null
                && texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("全新电饭煲"));
        // The welcome thread belongs only to BOARD, so its absence shows that the old list was
        // replaced rather than extended.
        assertFalse(texts(activity.plateFragment.pagerAdapter.publishFragment.getView()).contains("欢迎来到宾阳吧"));
    }

    @Test
    public void collectingABoardIsKept() throws Exception {
        ForumPlateActivity activity = openBoard();
        waitFor(() -> activity.plateFragment.pagerAdapter != null);
        activity.plateFragment.imv_collect.performClick();
        // The toast marks the end of the server round trip, so the server state is read only after
        // it.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject boards = JSON.parseObject(get("forum/forums"));
        JSONObject board = boards.getJSONObject("data").getJSONArray("forums").getJSONObject(0).getJSONArray("subforum").stream()
                .map(o -> (JSONObject) o).filter(b -> BOARD.equals(b.getString("fid"))).findFirst().get();
        // isfavor is read back from the server, which shows the collect was stored and not just
        // drawn on screen.
        assertEquals(1, board.getIntValue("isfavor"));
    }

    @Test
    public void threadIsReadAndReplied() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("tid", THREAD);
        // PostActivity starts SystemPostActivity for this tid, and nextStarted captures that
        // intent to build the real thread screen.
        Robolectric.buildActivity(PostActivity.class, open).setup();
        Intent shown = nextStarted(SystemPostActivity.class);
        SystemPostActivity post = Robolectric.buildActivity(SystemPostActivity.class, shown).setup().get();
        WebView page = post.findViewById(net.duohuo.magapp.binyangba.R.id.webview);
        // The thread page is loaded into a WebView from the server's wap path, starting at page 1.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("wap/view-thread?tid=" + THREAD + "&page=1"));

        post.post_comment.performClick();
        // The comment button starts PostPublicActivity; entities.get(0) is the first input block
        // of the reply editor.
        PostPublicActivity reply = Robolectric.buildActivity(PostPublicActivity.class, nextStarted(PostPublicActivity.class)).setup().get();
        reply.entities.get(0).setInputContent("顶一个");
        reply.tv_forum_publish.performClick();
        // The editor finishes only after a successful publish, so isFinishing marks the reply as
        // stored.
        waitFor(reply::isFinishing);
        assertTrue(get("wap/view-thread?tid=" + THREAD).contains("顶一个"));
    }

    @Test
    public void hotThreadsAreShown() {
        HomeHotActivity activity = Robolectric.buildActivity(HomeHotActivity.class).setup().get();
        // HomeHotActivity hosts HomeHotFragment as its only fragment, so index 0 is that fragment.
        HomeHotFragment hot = (HomeHotFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The test waits for more than one adapter item before looking for the welcome thread's
        // title.
        waitFor(() -> hot.adapter.getItemCount() > 1);
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("欢迎来到宾阳吧"));
    }

    @Test
    public void rankingShowsTheGiversByTheirTotal() {
        // the welcome thread's seeded rewards: its reader gave 5 and 10
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("type", 1).putExtra("tid", Integer.parseInt(THREAD));
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        waitFor(() -> "宾阳街坊".contentEquals(activity.tv_no1_title.getText()));
        // The reader's two rewards add up: 5 + 10 = 15 gold.
        assertEquals("15金币", activity.tv_no1_follow.getText().toString());
    }

    @Test
    public void rankingStopsLoadingWhenItCannotBeFetched() {
        server.stop(); // no connection
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("type", 1).putExtra("tid", Integer.parseInt(THREAD));
        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
        // With the server stopped, the request fails, and the loading view must still be
        // dismissed.
        waitFor(() -> !activity.loadingView.isLoadingShown());
    }

    @Test
    public void searchOpensResultsAndKeepsHistory() {
        ForumSearchActivity activity = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
        // The search bar's EditText is found by type; IME_ACTION_SEARCH triggers the search the
        // same way the keyboard's search key does.
        EditText box = find(activity.searchForumBar, EditText.class);
        box.setText("欢迎");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results open in the screen's WebView, and the new keyword is saved at the front of the
        // history.
        waitFor(() -> shadowOf(activity.system_webview).getLastLoadedUrl() != null);
        assertTrue(shadowOf(activity.system_webview).getLastLoadedUrl().contains("wap/search"));
        assertEquals("欢迎", activity.getHistoryList().get(0).getKeyword());
    }

    @Test
    public void searchHistoryKeepsTenWords() {
        ForumSearchActivity activity = Robolectric.buildActivity(ForumSearchActivity.class).setup().get();
        // Saves 词0 through 词11: the newest comes first and the list is capped at ten, so 词0 and 词1
        // are dropped and index 9 holds 词2.
        for (int i = 0; i < 12; i++) activity.saveHistory("词" + i);
        assertEquals(10, activity.getHistoryList().size());
        assertEquals("词11", activity.getHistoryList().get(0).getKeyword());
        assertEquals("词2", activity.getHistoryList().get(9).getKeyword());
    }

    // ---------------------------------------------------------------- helpers

    ForumPlateActivity openBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumPlateActivity.class).putExtra("fid", BOARD).putExtra("FNAME", "宾阳杂谈");
        return Robolectric.buildActivity(ForumPlateActivity.class, intent).setup().get();
    }

    public static Intent nextStarted(Class<?> screen) {
        // A one-element array lets the lambda store the intent, because a local variable captured
        // by a lambda must be effectively final.
        Intent[] next = {null};
        waitFor(() -> {
            // Each poll removes one started intent, and intents for other screens are dropped, so
            // the wanted intent must not be followed by a later one that is consumed first.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Lets the server answer on its thread and the app act on it (app clock), until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        // Up to 100 rounds, each of 100 ms of looper time and 100 ms of real sleep, which gives
        // roughly ten seconds before the assertion fails.
        for (int i = 0; i < 100; i++) {
            // Idling runs queued and delayed UI work, and the real sleep gives the server thread
            // and the network callbacks time to answer.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("not reached");
    }

    public static List<String> texts(View view) {
        List<String> l = new ArrayList<>();
        // Only shown TextViews count, EditTexts included, so text in hidden views or pages not on
        // screen is skipped.
        if (view instanceof TextView && view.isShown()) l.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) l.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return l;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // Returns the first match in depth-first order, which can be the root itself, or null when
        // no view matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The view that shows this text. */
    public static View find(View view, String text) {
        // contentEquals compares the whole CharSequence, so the match is exact and not a
        // substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Signs in on the server and keeps the session as the app keeps it. */
    public static void signIn(String name, String password) throws Exception {
        String body = post("user/login", "username=" + URLEncoder.encode(name, "UTF-8") + "&password=" + password);
        // The data object of the login answer becomes the session user, and call reads its token
        // from UserSession.
        UserSession.getInstance().setUser(JSON.parseObject(body).getObject("data", UserDataEntity.class));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    public static String get(String path) throws Exception {
        return call(path, null);
    }

    public static String post(String path, String form) throws Exception {
        return call(path, form);
    }

    public static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
        // Strips any leading "Bearer " before adding it back, so the header carries exactly one
        // prefix whether or not the token includes it.
        if (UserSession.getInstance().isLoggedIn()) c.setRequestProperty("Authorization", "Bearer " + UserSession.getInstance().getBearerTokenHeader().replaceFirst("^Bearer ", ""));
        if (form != null) {
            // setDoOutput(true) makes HttpURLConnection send a POST; with no form, the request
            // stays a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so any failing answer fails the test
        // here.
        assertNotNull(c.getInputStream());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
