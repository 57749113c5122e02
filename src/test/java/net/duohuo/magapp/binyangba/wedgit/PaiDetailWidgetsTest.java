/*
 * Robolectric tests of the widgets around a pai's detail, run against a local AppServer on port
 * 8080: the photo grid, the share sheet's collect, delete and report tiles, the character tags
 * layout, the cancel-follow sheet and the photo viewer's load failure. Sign-in here skips the UI:
 * signIn calls the login API on the test thread and puts the returned user into UserSession, and
 * tearDown clears that user before stopping the server. openDetail opens PaiDetailActivity and
 * waits until its content fragment holds a loaded detail. sheet opens the share dialog and
 * searches its views for a tile by its text, and tap clicks that tile's icon. waitFor polls the
 * main looper and fails the test on timeout.
 */
package net.duohuo.magapp.binyangba.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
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
import app.api2.TopicSideApi;
import app.api2.UserAccountApi;
import app.network.ApiClient;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CharacterTagsActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Publish_ImagesEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Upload_Parmer_Entity;
import net.duohuo.magapp.binyangba.fragment.pai.PaiDetailImageFragment;

/** The shared widgets of a pai's detail: its photo grid and its share sheet (collect, report). */
@RunWith(RobolectricTestRunner.class)
public class PaiDetailWidgetsTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        // The user set directly in UserSession would otherwise stay signed in for the next test.
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void aPaiDetailShowsItsThreePhotos() throws Exception {
        signIn("宾阳管理员", "admin123");
        // A new pai whose three attachments all name the server's seeded file key
        // "files/avatar.png".
        Pai_Upload_Parmer_Entity post = new Pai_Upload_Parmer_Entity();
        post.content = "炮龙节三张";
        post.attaches = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Pai_Publish_ImagesEntity photo = new Pai_Publish_ImagesEntity();
            photo.url = "files/avatar.png";
            post.attaches.add(photo);
        }
        // Posted through the app's own API client; the id comes from the answer's data.
        int id = ApiClient.create(TopicSideApi.class).createSide(post).execute().body().getData().getId();
        PaiDetailActivity activity = openDetail(String.valueOf(id));
        // The grid is found once, in the fragment's view, and then polled.
        View grid = activity.contentFragment.getView().findViewById(R.id.autosudoku_ll);
        // the detail's loading view has given way to the pai, and its grid holds the three photos
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE && grid.isShown() && grid.getHeight() > 0);
        // The third photo slot must be shown, meaning all three photos reached the grid.
        assertTrue(grid.findViewById(R.id.simpleDraweeView_three).isShown());
    }

    @Test
    public void aPaiIsCollectedFromItsShareSheet() throws Exception {
        signIn("宾阳管理员", "admin123");
        // The feed's first pai; in a new server this is the one created by Api.seed.
        PaiDetailImageFragment detail = (PaiDetailImageFragment) openDetail(firstPaiId()).contentFragment;
        tap(detail, "收藏");
        // The server's favor toggle adds the key when it is absent, so the first tap collects.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // the next sheet offers to take it back
        assertNotNull(sheet(detail, "取消收藏"));
    }

    @Test
    public void itsAuthorDeletesAPaiFromItsShareSheet() throws Exception {
        // Api.seed posts its pai as 宾阳街坊, so this account is the author the delete tile requires.
        signIn("宾阳街坊", "123456");
        String id = firstPaiId();
        PaiDetailActivity activity = openDetail(id);
        // The delete tile opens a ConfirmDialog, whose OK button is clicked next.
        tap((PaiDetailImageFragment) activity.contentFragment, "删除");
        ((app.home.factory.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // gone from the server, and its detail closes
        waitFor(activity::isFinishing);
        // The seeded pai was the only one, so after the delete the feed's first page is empty.
        assertTrue(ApiClient.create(TopicSideApi.class).fetchSideIndex(1, 1, 0).execute().body().getData().getFeed().isEmpty());
    }

    @Test
    public void reportOpensTheReportPageOfThePai() throws Exception {
        signIn("宾阳管理员", "admin123");
        String id = firstPaiId();
        PaiDetailImageFragment detail = (PaiDetailImageFragment) openDetail(id).contentFragment;
        // Clears earlier starts, so the next started activity is the one the report tile opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(detail, "举报");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page may arrive in the "url" extra or as the intent's data. With neither,
        // String.valueOf gives "null", and the assertion below fails with that text shown.
        String url = page.getStringExtra("url") != null ? page.getStringExtra("url") : String.valueOf(page.getData());
        // belong_type 2 and the pai's id come first, followed by at least one more parameter.
        assertTrue(url, url.startsWith("http://localhost:8080/wap/report?belong_type=2&belong_id=" + id + "&"));
        // the server serves that page, with what is reported kept in its form
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        // wap/report writes each query parameter as a hidden input with single-quoted attributes,
        // which is the exact form matched here.
        assertTrue(html, html.contains("name='belong_id' value='" + id + "'"));
    }

    @Test
    public void characterTagsSitInsideTheirBoxPadding() throws Exception {
        // visible() attaches the activity to a window, so children get laid out and gain real
        // widths.
        CharacterTagsActivity tags = Robolectric.buildActivity(CharacterTagsActivity.class).setup().visible().get();
        // Waits until the first tag exists and has been measured, since its left edge means
        // nothing before layout.
        waitFor(() -> tags.lab_tags.getChildCount() > 0 && tags.lab_tags.getChildAt(0).getWidth() > 0);
        // the first tag starts at the box's 12dp padding, in line with the count above it
        assertEquals(tags.lab_tags.getPaddingLeft(), tags.lab_tags.getChildAt(0).getLeft());
    }

    @Test
    public void theCancelFollowSheetUnfollowsAndCloses() throws Exception {
        signIn("宾阳街坊", "123456"); // who follows the admin (uid 1)
        CharacterTagsActivity host = Robolectric.buildActivity(CharacterTagsActivity.class).setup().get();
        boolean[] unfollowed = {false};
        // The sheet is shown over a CharacterTagsActivity, used only as a host; userId 1 is the
        // admin this account follows.
        ServiceDetailBottomDialog sheet = new ServiceDetailBottomDialog(host);
        sheet.userId = 1;
        sheet.cancelFollowListener = () -> unfollowed[0] = true;
        sheet.show();
        sheet.cancelFollow();
        // The sheet must call back the listener and also dismiss itself; waitFor asserts both.
        waitFor(() -> unfollowed[0] && !sheet.isShowing());
    }

    @Test
    public void aPhotoThatFailsToLoadStopsItsLoadingCircle() throws Exception {
        // Created with no attributes and pointed at a file the server does not hold.
        FrescoIntensifyView view = new FrescoIntensifyView(RuntimeEnvironment.getApplication(), null);
        view.setImage("http://localhost:8080/files/no-such-photo.png");
        waitFor(() -> !view.loading);
        // The toast text is compared exactly.
        assertEquals("加载失败，请选择网络较好的环境", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the pai's share sheet and taps the tile of that name. */
    private static void tap(PaiDetailImageFragment detail, String tile) throws Exception {
        // The tile's label; its parent also holds the icon_share view that receives the click.
        View title = sheet(detail, tile);
        // The tile's name is the failure message, so a missing tile is named.
        assertNotNull(tile, title);
        ((View) title.getParent()).findViewById(R.id.icon_share).performClick();
        // 100 ms of looper time lets the click's result post.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static View sheet(PaiDetailImageFragment detail, String tile) throws Exception {
        // Clicks rl_share on every call, so the sheet is reopened each time it is searched.
        detail.getView().findViewById(R.id.rl_share).performClick();
        View[] found = {null};
        // found is an array so the lambda can store the match it finds while the wait condition is
        // checked.
        waitFor(() -> detail.shareDialog != null && detail.shareDialog.isShowing()
                && (found[0] = find(detail.shareDialog.getWindow().getDecorView(), tile)) != null);
        return found[0];
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one, or null
     * when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String firstPaiId() throws Exception {
        // The feed item's data is a fastjson JSONObject; its id is read as an int and given back
        // as text for the activity's extra.
        Object first = ApiClient.create(TopicSideApi.class).fetchSideIndex(1, 1, 0).execute().body().getData().getFeed().get(0).getData();
        return String.valueOf(((com.alibaba.fastjson.JSONObject) first).getIntValue("id"));
    }

    private static PaiDetailActivity openDetail(String id) throws Exception {
        // The id travels as a string under PaiDetailActivity.ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra(PaiDetailActivity.ID, id);
        PaiDetailActivity activity = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().visible().get();
        // The content fragment is built only after the detail loads, so both its type and its
        // paiDetail are checked.
        waitFor(() -> activity.contentFragment instanceof PaiDetailImageFragment && ((PaiDetailImageFragment) activity.contentFragment).paiDetail != null);
        return activity;
    }

    private static void signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        // A synchronous call on the test thread. The server's user/login matches the name against
        // username (or phone) and checks the password.
        UserSession.getInstance().setUser(ApiClient.create(UserAccountApi.class).login(params).execute().body().getData());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 100 rounds, about 10 s, each a 100 ms sleep followed by 100 ms of main-looper
        // time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Asserts once more after the loop, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
