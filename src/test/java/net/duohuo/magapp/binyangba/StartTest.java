/*
 * Robolectric tests that follow the app's launch path against a local AppServer, which is started
 * on port 8080 before each test and stopped after it. setUp grants every requested permission and
 * clears the activity stack and the privacy and guide flags, so each test begins as a first start;
 * splash() sets both flags to stand for a later start. Answers from the server arrive
 * asynchronously, so the helpers poll: they sleep and advance the main looper until a started
 * activity, a login or the splash timer appears. Other helpers walk view trees to click or check
 * text.
 */
package net.duohuo.magapp.binyangba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samluys.tablib.QFBottomTabLayout;

import java.io.File;
import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.binyangba.activity.GuideActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.StartActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.activity.guide.GuideSurfaceViewFragment;
import net.duohuo.magapp.binyangba.fragment.ChatFragment;
import net.duohuo.magapp.binyangba.fragment.HomeFragment;
import net.duohuo.magapp.binyangba.fragment.PaiCustomFragment;
import net.duohuo.magapp.binyangba.fragment.discover.DiscoveryFragment;
import net.duohuo.magapp.binyangba.fragment.forum.ForumCustomFragment;
import net.duohuo.magapp.binyangba.fragment.my.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.account.UserSession;
import app.crash.CrashHandler;
import app.network.AppConstants;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.PreferenceStore;
import appserver.AppServer;

/** The start: MyApplication and StartActivity reach MainTabActivity (through the guide on a first start, past the server's ad later), whose tab bar switches pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // One server per test; tearDown stops it so the next setUp can bind the same port.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, so permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a first start: no screen open (those of an earlier test stay in this JVM), the privacy policy never answered
        AppContext.getActivityStack().clear();
        PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", false);
        PreferenceStore.getInstance().putBoolean("has_show_guide", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainTabs() throws Exception {
        // setup takes the activity through create, start and resume; the privacy dialog is
        // expected after three seconds of looper time.
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // click returns true only when a view with exactly that text was found and its click was
        // handled.
        assertTrue(click("同意", privacyDialog().getWindow().getDecorView()));
        Intent toGuide = awaitNext();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        // the guide: its picture page, then the video page (the device's player knows the bundled 3 s clip)
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        assertTrue(guide.adapter.imageFragment.getView().isShown());
        GuideSurfaceViewFragment video = guide.adapter.surfaceViewFragment;
        // Registers the bundled clip as 3000 ms long, so that the shadow player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.guide_video)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Called by hand because no real surface is ever created under Robolectric.
        video.surfaceCreated(video.surfaceHolder);
        guide.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(video.mediaPlayer.isPlaying());
        // Advances past the clip's 3000 ms, so the clip has ended before the tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        video.surfaceView.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aRefusedPrivacyPolicyIsReportedAsRefusedAndAskedAgainAtTheNextStart() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(click("不同意", privacyDialog().getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        // After a refusal the grant must be FALSE, not null.
        assertEquals(Boolean.FALSE, com.mob.MobSDK.isGranted());
        // A second StartActivity stands for the next launch; the refusal must not have been saved
        // as an answer.
        StartActivity next = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotNull(next.privacyDialog);
        assertTrue(next.privacyDialog.isShowing());
    }

    @Test
    public void eachCrashIsLoggedInAFileOfItsOwn() throws Exception {
        CrashHandler crash = CrashHandler.getInstance();
        // The real default handler is saved and replaced by a no-op, so the crash is not passed on
        // to it; the finally block restores the saved handler.
        Thread.UncaughtExceptionHandler system = crash.defaultHandler;
        crash.defaultHandler = (thread, e) -> { };
        File logs = new File(AppConstants.CRASH_LOG_DIR);
        // Counts the files already present, so logs left by earlier runs do not change the
        // expected total.
        int before = logs.exists() ? logs.list().length : 0;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        try {
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException("first"));
            Thread.sleep(1000);
            // the second with no screen open, the last one closed
            screen.destroy();
            crash.uncaughtException(Thread.currentThread(), new IllegalStateException("second"));
        } finally {
            crash.defaultHandler = system;
        }
        // Exactly two new files, one for each crash.
        assertEquals(before + 2, logs.list().length);
    }

    @Test
    public void theGuideVideoPlaysAgainWhenItsPageShowsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideSurfaceViewFragment video = guide.adapter.surfaceViewFragment;
        // the player refuses a call in a state that a device's player refuses it in
        shadowOf(video.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.guide_video)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        video.surfaceCreated(video.surfaceHolder);
        guide.viewPager.setCurrentItem(1);
        // Leaves the page one second into the 3 s clip, while it is still playing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // back to the picture page before the video ends, then to the video again
        guide.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        guide.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(video.mediaPlayer.isPlaying());
        // once it has played to its end, a tap leaves the guide
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        video.surfaceView.performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppLinkOpensOnlyItsScreenAndAnUnknownOneAsksForAnUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Exactly one activity must handle a view intent for the app's user link.
        assertEquals(1, app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("binyangba://user?uid=1")), 0).size());
        // An unknown path is expected to give 2 from openUri and to show the update toast checked
        // next.
        assertEquals(2, AppUtils.openUri(app, "binyangba://nosuchpage", false));
        assertEquals("您当前的版本过低，请下载最新版", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashShowsTheServersAdAndItsSkip() throws Exception {
        StartActivity start = splash();
        assertNotNull(start.qfAd);
        // The ad's picture url is built from the local server's base url.
        assertEquals(server.baseUrl() + "files/start_ad.png", start.qfAd.getAttach().get(0).getUrl());
        assertTrue(start.startImage.isShown());
        assertTrue(start.skipButton.isShown());
        start.skipButton.performClick();
        ShadowLooper.idleMainLooper();
        // The next start is read from the application, where the splash's start of the main tabs
        // is recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void adPageOpensAboveTheMainTabs() throws Exception {
        StartActivity start = splash();
        start.adContainer.performClick(); // the tap on the ad's picture
        Application app = RuntimeEnvironment.getApplication();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page intent is recorded before the main tabs; the two assertions read the recorded
        // starts in that order.
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "wap/view-thread?tid="));
        // the task is built with the page's parent under it, so back from the page shows the main tabs
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        signIn("宾阳街坊", "123456");   // the message tab asks for a signed-in user
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        QFBottomTabLayout tabs = activity.findViewById(R.id.bottomTabLayout);
        // the tabs as config.json lays them out: home, forum, pai, discover, chat, my
        String[] names = {"首页", "论坛", "圈子", "发现", "消息", "我的"};
        Class<?>[] pages = {HomeFragment.class, ForumCustomFragment.class, PaiCustomFragment.class, DiscoveryFragment.class, ChatFragment.class, MyFragment.class};
        // One tab view for each name; a missing or extra tab fails here before any click.
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            // Ten rounds of a 100 ms sleep plus 100 ms of looper time let network answers arrive
            // and reach the main thread.
            for (int k = 0; k < 10; k++) {
                // the pages load from the server stand-in
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(i, tabs.getCurrentTab());
            Fragment page = tabs.getCurrentFragment();
            assertEquals(pages[i], page.getClass());
            // The tab's name is the failure message, so a failing tab is named in the report.
            assertTrue(names[i], page.isVisible() && page.getView().isShown());
            assertTrue(names[i] + " shows nothing", showsText(page.getView()));
        }
        // the version check of an up-to-date app toasts nothing
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("已是最新版本"));
        // the my page: its top bar above its list
        View page = tabs.getCurrentFragment().getView();
        // The top bar's bottom edge must not be below the list's top edge, so any overlap fails.
        assertTrue(page.findViewById(R.id.mainTabBar).getBottom() <= page.findViewById(R.id.swiperefreshlayout).getTop());
    }

    /**
     * Logs in through the login screen in password mode, then polls for up to 100 rounds of 100 ms
     * until the session reports a login.
     */
    private static void signIn(String name, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isPwd", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !UserSession.getInstance().isLoggedIn(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /**
     * The latest dialog Robolectric recorded is taken as the privacy dialog, and it must be
     * showing.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Polls up to 100 times, each round sleeping 100 ms and advancing the looper one second, until
     * an activity start is recorded; fails when none comes.
     */
    private static Intent awaitNext() throws InterruptedException {
        Intent next = null;
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** Whether a view on screen under this one holds some text. */
    private static boolean showsText(View view) {
        // A hidden view, and so everything under it, counts as blank.
        if (!view.isShown()) return false;
        // A TextView counts only with non-blank text and some visible area on screen.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && view.getGlobalVisibleRect(new Rect())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count, and the search stops at the first view whose click is handled.
     */
    private static boolean click(String text, View view) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(text, ((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** A later start (privacy agreed, guide seen): the splash once the server's ad has come. */
    private static StartActivity splash() throws Exception {
        // Both flags set to true stand for a later start: no privacy dialog and no guide.
        PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
        PreferenceStore.getInstance().putBoolean("has_show_guide", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the splash's countdown starts once the server has answered (the app's clock stands still)
        for (int i = 0; start.skipTimer == null && i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Returns even if the timer never appeared, after about ten seconds; the callers'
        // assertions catch that case.
        return start;
    }
}
