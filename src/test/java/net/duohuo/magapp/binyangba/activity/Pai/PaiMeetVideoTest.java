/*
 * Robolectric tests for the meet and friend pages and for short-video listing and playback, run
 * against a local AppServer on port 8080 and reusing PaiFeedTest's signIn and waitFor. Tests about
 * two users sign in as one account, act through like(), then sign in as the other and check what
 * the server recorded. Video tests first upload a two-second mp4 through postVideo, then open the
 * list, the player or the detail pager and poll until playback reaches the expected state. The
 * helpers list, near, recommended and myMeetTab search the fragment managers for the fragment that
 * holds the data under test, and hint searches a page's views for its hint overlay.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import java.nio.ByteBuffer;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.gift.model.GiftItem;
import app.model.bean.ShadowBean;
import app.net.download.DownloadClient;
import app.api2.TopicSideApi;
import app.home.factory.ConfirmDialog;
import app.network.ApiClient;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.StartApp;
import net.duohuo.magapp.binyangba.activity.My.MyMeetActivity;
import net.duohuo.magapp.binyangba.activity.video.ShortVideoActivity;
import net.duohuo.magapp.binyangba.activity.video.VideoRecommendActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.ShortVideoEntity;
import net.duohuo.magapp.binyangba.entity.my.MyMeetEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.MyMeetFragmentAdapter;
import net.duohuo.magapp.binyangba.fragment.my.MyMeetFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailVideoFragment;
import net.duohuo.magapp.binyangba.fragment.pai.ShortVideoListFragment;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiDetailVideoAdapter;
import net.duohuo.magapp.binyangba.wedgit.HintGestureDetectLayout;

/** Meeting people (the friend page, a like both ways pairs two users), the short videos' list and player. */
@RunWith(RobolectricTestRunner.class)
public class PaiMeetVideoTest {
    /**
     * Started in each setUp and stopped in tearDown, so each test has its own server instance on
     * port 8080.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every requested permission, so that pages which need one, such as the nearby
        // page, can load.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void likesBothWaysMakeAPair() throws Exception {
        signIn("宾阳街坊", "123456");
        like();
        // One-sided like: no activity has been started, so no pair page opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        signIn("宾阳管理员", "admin123");
        // Relies on like() clearing the started-activity queue first, so any intent found now
        // comes from this like.
        like();
        Intent pair = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaiFriendPairActivity.class.getName(), pair.getComponent().getClassName());
        // The pair page names the other user, here the account that liked first.
        assertEquals("宾阳街坊", pair.getStringExtra("user_name"));
    }

    @Test
    public void aLikeIsListedAsMineAndAsTheirs() throws Exception {
        signIn("宾阳街坊", "123456");
        like();
        // Tab 1 of the account that liked lists the admin.
        assertEquals("宾阳管理员", myMeet(1).get(0).getUser_name()); // 我喜欢的
        signIn("宾阳管理员", "admin123");
        // The same like appears for the admin on tab 0.
        assertEquals("宾阳街坊", myMeet(0).get(0).getUser_name()); // 喜欢我的
    }

    @Test
    public void anUnlikeTakesTheLikeBack() throws Exception {
        signIn("宾阳街坊", "123456");
        like();
        MyMeetFragment mine = myMeetTab(1); // 我喜欢的
        // Measures and lays out by hand so that the RecyclerView binds its rows; without this,
        // findViewHolderForAdapterPosition returns null.
        mine.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        mine.recyclerView.layout(0, 0, 480, 800);
        ((MyMeetFragmentAdapter.MeetViewHolder) mine.recyclerView.findViewHolderForAdapterPosition(0)).unlikeText.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The local list empties once the server accepts the unlike.
        waitFor(() -> mine.adapter.items.isEmpty());
        // A newly built page loads from the server again, so an empty list there shows that the
        // like was really removed.
        assertTrue(myMeetTab(1).adapter.items.isEmpty()); // loaded again from the server
    }

    /** The rows of a tab of my meet lists (MyMeetActivity: 0 who liked me, 1 whom I liked), once loaded. */
    private static List<MyMeetEntity.MyMeetList> myMeet(int type) throws Exception {
        return myMeetTab(type).adapter.items;
    }

    private static MyMeetFragment myMeetTab(int type) throws Exception {
        // Each call builds a new MyMeetActivity, so the rows always come from a fresh load.
        MyMeetActivity page = Robolectric.buildActivity(MyMeetActivity.class).setup().get();
        // A one-element array lets the lambda store the found fragment, since captured locals must
        // be effectively final.
        MyMeetFragment[] tab = {null};
        waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyMeetFragment && ((MyMeetFragment) f).type == type) tab[0] = (MyMeetFragment) f;
            }
            // Returns only once the fragment of that type exists, its adapter is set and
            // footerState differs from 1103.
            return tab[0] != null && tab[0].adapter != null && tab[0].adapter.footerState != 1103;
        });
        return tab[0];
    }

    @Test
    public void friendPageRecommendsWhoJoined() throws Exception {
        signIn("宾阳管理员", "admin123");
        PaiFriendActivity page = Robolectric.buildActivity(PaiFriendActivity.class).setup().get();
        // The recommend fragment sits in a nested fragment manager, so recommended searches child
        // managers too.
        waitFor(() -> recommended(page) != null && !recommended(page).adapter.items.isEmpty());
        assertEquals("宾阳街坊", recommended(page).adapter.items.get(0).user_name);
    }

    @Test
    public void nearPageListsPeopleNearby() throws Exception {
        signIn("宾阳街坊", "123456");
        PaiNearActivity page = Robolectric.buildActivity(PaiNearActivity.class).setup().get();
        // The nearby list appears only after the page adapter and the nearby fragment's adapter
        // are both set.
        waitFor(() -> page.pageAdapter != null && near(page) != null && !near(page).adapter.getAdapters().isEmpty());
        assertEquals("宾阳管理员", ((net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowNearByPeopleAdapter) near(page).adapter.getAdapters().get(0)).getEntity().getUser_name());
    }

    /**
     * Looks at top-level fragments only and takes the first PaiNearPersonFragment whose adapter is
     * set.
     */
    private static net.duohuo.magapp.binyangba.fragment.pai.PaiNearPersonFragment near(PaiNearActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof net.duohuo.magapp.binyangba.fragment.pai.PaiNearPersonFragment && ((net.duohuo.magapp.binyangba.fragment.pai.PaiNearPersonFragment) f).adapter != null) {
                return (net.duohuo.magapp.binyangba.fragment.pai.PaiNearPersonFragment) f;
            }
        }
        return null;
    }

    /**
     * Breadth-first search over nested fragment managers: children are appended to the list while
     * it is being walked. The getHost check skips detached fragments, whose
     * getChildFragmentManager would throw.
     */
    private static net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment recommended(androidx.fragment.app.FragmentActivity page) {
        java.util.List<Fragment> all = new java.util.ArrayList<>(page.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (f instanceof net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment
                    && ((net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment) f).adapter != null) {
                return (net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment) f;
            }
            if (f.getHost() != null) all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    @Test
    public void aListedShortVideoPlaysToItsEnd() throws Exception {
        signIn("宾阳街坊", "123456");
        postVideo("宾阳炮龙节");

        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        waitFor(() -> list(activity) != null && !list(activity).adapter.getItems().isEmpty());
        // The newest post comes first, so item 0 is the video just uploaded.
        ShortVideoEntity listed = list(activity).adapter.getItems().get(0);
        assertEquals("宾阳炮龙节", listed.content);

        // the player fetches the film and plays it once through: its first frame replaces the cover, then it ends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra(VideoPlayActivity.LOOP, false)
                .putExtra(VideoPlayActivity.VIDEO_PATH, listed.getAttaches().get(0).getOrigin_url()).putExtra(VideoPlayActivity.COVER_PATH, listed.getAttaches().get(0).getUrl());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // Waits for the download and the start of playback; LOOP false makes the player stop at
        // the end.
        waitFor(() -> player.videoView.isPlaying());
        // The cover is hidden once the first frame is drawn.
        assertEquals(View.INVISIBLE, player.coverView.getVisibility());
        waitFor(() -> !player.videoView.isPlaying());
        // No toast means that playback ended normally and did not fail.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOnAFetchedFilmOffersItsSaveAndKeepsTheScreen() throws Exception {
        signIn("宾阳街坊", "123456");
        postVideo("宾阳炮龙节");
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        waitFor(() -> list(activity) != null && !list(activity).adapter.getItems().isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.VIDEO_PATH, list(activity).adapter.getItems().get(0).getAttaches().get(0).getOrigin_url());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        waitFor(() -> player.videoView.isPlaying());
        // the finger held past the long-press time, then lifted: the save choice shows and the screen stays
        long t = android.os.SystemClock.uptimeMillis();
        // A real touch sequence is used: down, then the looper advances past the long-press
        // timeout plus 100 ms, then up at the current time.
        player.rootLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        player.rootLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The save dialog is showing and the activity is not finishing, so lifting the finger
        // after a long press does not close the player.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player.isFinishing());
    }

    @Test
    public void aFilmThatIsNotThereIsAnError() throws Exception {
        // The path does not exist, so the player's error path runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra(VideoPlayActivity.VIDEO_PATH, "/no/such/film.mp4");
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text must match exactly, including the error code the player reports.
        assertEquals("播放出错，错误码 -2", ShadowToast.getTextOfLatestToast());
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void theVideoPagerGoesOnToTheRecommendedVideos() throws Exception {
        signIn("宾阳街坊", "123456");
        postVideo("宾阳炮龙节");
        // The second post's id opens the pager on the newest video.
        int newest = postVideo("宾州古城");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, "" + newest);
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        // the pager pages on to the other video
        waitFor(() -> detail.contentFragment instanceof PaiDetailVideoFragment && ((PaiDetailVideoFragment) detail.contentFragment).adapter.getItemCount() == 2);
        PaiDetailVideoFragment pager = (PaiDetailVideoFragment) detail.contentFragment;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a swipe to the last video asks on; a swipe back and there again, once the recommended videos came, opens them
        waitFor(() -> {
            if (pager.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                pager.recyclerView.smoothScrollToPosition(pager.layoutManager.getCurrentPosition() == 1 ? 0 : 1);
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoRecommendActivity.class.getName(), next.getComponent().getClassName());
        VideoRecommendActivity recommended = Robolectric.buildActivity(VideoRecommendActivity.class, next).setup().get();
        // The recommended page opens with both videos.
        assertEquals(2, recommended.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void thePagersVideoPlaysToItsEnd() throws Exception {
        StartApp.players();
        signIn("宾阳街坊", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, "" + postVideo("宾阳炮龙节"));
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        // A one-element array holds the view holder found inside the lambda, for the same capture
        // reason as in myMeetTab.
        PaiDetailVideoAdapter.VideoViewHolder[] page = {null};
        // Waits for the first page's view holder and for the confirm dialog to be the latest
        // dialog.
        waitFor(() -> detail.contentFragment instanceof PaiDetailVideoFragment && (page[0] = (PaiDetailVideoAdapter.VideoViewHolder)
                ((PaiDetailVideoFragment) detail.contentFragment).recyclerView.findViewHolderForLayoutPosition(0)) != null && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // on the host's mobile network the page asks first; then, the first time, a hint lies over the film: a tap takes it
        // off and the film plays, its first frame over the cover
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        waitFor(() -> hint(page[0].itemView) != null);
        long t = android.os.SystemClock.uptimeMillis();
        // Only an up event is sent to the hint overlay.
        hint(page[0].itemView).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> page[0].videoView.isPlaying());
        assertEquals(View.INVISIBLE, page[0].coverImage.getVisibility());
        // the two-second film plays to its end, and (the page loops) from its start again
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page[0].videoView.getCurrentPosition() >= 1500);
        // 1000 ms more makes 2500 ms in all, which is past the end at 2000, so a looping page is
        // playing again at about 500 ms, below 1000.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(page[0].videoView.isPlaying() && page[0].videoView.getCurrentPosition() < 1000);
    }

    @Test
    public void aGiftOrRewardGivenElsewhereLeavesAVideoWithoutItsDataAsItIs() throws Exception {
        signIn("宾阳街坊", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, "" + postVideo("宾阳炮龙节"));
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.contentFragment instanceof PaiDetailVideoFragment && ((PaiDetailVideoFragment) detail.contentFragment).recyclerView.findViewHolderForLayoutPosition(0) != null);
        // the stand-in's posts have no gift data; this one's payload leaves its reward data out too
        PaiNewDetailEntity post = ((PaiDetailVideoFragment) detail.contentFragment).adapter.getItem(0);
        // Clears the reward data so that the event handlers meet a post that lacks both gift and
        // reward data.
        post.setReward_data(null);
        Failures failures = new Failures();
        // EventBus reports a subscriber's exception as a SubscriberExceptionEvent instead of
        // throwing it, so Failures collects these events.
        MyApplication.getBus().register(failures);
        // what a gift sent and a reward paid on other screens post
        GiftItem sent = new GiftItem();
        // Position 1 is set on the gift event the test posts.
        sent.setPosition(1);
        MyApplication.getBus().post(sent);
        MyApplication.getBus().post(new ShadowBean());
        MyApplication.getBus().unregister(failures);
        // No subscriber threw, the gift data stays null and the reply count stays 0.
        assertTrue(failures.seen.isEmpty());
        assertNull(post.getGift_data());
        assertEquals(0, post.getReply_num());
    }

    /** The subscribers' failures that the bus reports. */
    public static class Failures {
        /**
         * Filled on the thread that delivers the event; the test reads it only after
         * unregistering.
         */
        public final List<Throwable> seen = new java.util.ArrayList<>();

        /**
         * Public and named onEvent, as the de.greenrobot EventBus finds subscriber methods by that
         * name.
         */
        public void onEvent(de.greenrobot.event.SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    @Test
    public void aFilmStillLoadingIsDroppedWhenItsPlayerCloses() throws Exception {
        // a host that has taken the request and not answered yet
        try (java.net.ServerSocket host = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra(VideoPlayActivity.VIDEO_PATH, "http://localhost:" + host.getLocalPort() + "/film.mp4");
            // The activity goes through its whole lifecycle to destroy at once, while the download
            // is still pending.
            Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().pause().stop().destroy();
            // The DownloadClient singleton's current call must be cancelled by the time the
            // activity is destroyed.
            assertTrue(DownloadClient.getInstance().call.isCanceled());
        }
    }

    /**
     * Depth-first search over child views that returns the first HintGestureDetectLayout, or null
     * if there is none.
     */
    private static HintGestureDetectLayout hint(View view) {
        if (view instanceof HintGestureDetectLayout) return (HintGestureDetectLayout) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            HintGestureDetectLayout found = hint(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A post with a two-second film (its mp4 header's mvhd: 2000 units of 1/1000 s) uploaded; its id. */
    private static int postVideo(String content) throws Exception {
        byte[] film = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(2000).array();
        // Uploads with a plain OkHttp multipart request, not ApiClient, sending the bytes as the
        // file part named film.mp4.
        Response upload = new OkHttpClient().newCall(new Request.Builder().url("http://localhost:8080/upload/video").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "film.mp4", RequestBody.create(null, film)).build()).build()).execute();
        Pai_Upload_Parmer_Entity post = new Pai_Upload_Parmer_Entity();
        post.content = content;
        post.video = new PublishVideoEntity();
        // The URL returned in the upload response's data becomes the video URL the post refers to.
        post.video.setUrl(JSON.parseObject(upload.body().string()).getJSONObject("data").getString("url"));
        post.video.setCover("http://localhost:8080/files/avatar.png");
        // The time length of 2 matches the film's two-second header.
        post.video.setTime_length(2);
        return ApiClient.create(TopicSideApi.class).createSide(post).execute().body().getData().getId();
    }

    /**
     * Looks one level deep, into each top-level fragment's children, for a ShortVideoListFragment
     * whose adapter is set.
     */
    private static ShortVideoListFragment list(ShortVideoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof ShortVideoListFragment && ((ShortVideoListFragment) child).adapter != null) {
                    return (ShortVideoListFragment) child;
                }
            }
        }
        return null;
    }

    private static void like() throws Exception {
        PaiFriendMeetActivity meet = Robolectric.buildActivity(PaiFriendMeetActivity.class).setup().get();
        // The card stack has to be filled before the like button has someone to like.
        waitFor(() -> !meet.meetList.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the like button acts on a tap (touch down and up)
        long t = android.os.SystemClock.uptimeMillis();
        // The button reacts to a touch down and up 50 ms apart, not to performClick.
        meet.btn_like.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        meet.btn_like.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The liked card leaves the list once the like is processed.
        waitFor(() -> meet.meetList.isEmpty());
        // A real 500 ms sleep plus one second of looper time let a follow-up, such as the pair
        // page being started, arrive before the caller checks.
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
