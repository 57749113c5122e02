/*
 * A Robolectric end-to-end test of a video post, run against a local AppServer. It signs in
 * through LoginActivity, writes a tiny MP4 header whose track is 32x18, gives Robolectric's media
 * reader a 3000 ms duration for that file, and publishes through PaiPublishActivity. It then takes
 * the upload work from the activity that publishing starts and runs UpLoadService on it by hand,
 * while UploadVideoActivity is bound to that same service instance. Finally it polls the server's
 * feed until the post appears, and checks its video, cover and attachment, and that the upload
 * list closes.
 */
package net.duohuo.magapp.binyangba.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.account.UserSession;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.Pai.UploadVideoActivity;

/** UpLoadService uploads a post's video to the server's stand-in and publishes the post (photos: PaiPublishTest). */
@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        UserSession.getInstance().logout();
        // The app-wide list of picked images is cleared, so that no photo left over from another
        // test is attached; the test expects exactly one attachment.
        MyApplication.getmSeletedImg().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postWithAVideoIsUploadedAndPublished() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("宾阳街坊", "123456");
        // a 32x18 clip: its header's video track (tkhd), and its length as the host's media reader tells it
        File video = new File(app.getCacheDir(), "clip.mp4");
        // A 92-byte tkhd box: a size and type header, then width and height at byte 84 in 16.16
        // fixed point, as ISO base media files lay out a version-0 tkhd. For example, 32 << 16 is
        // 2097152, which reads back as 32.
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put("tkhd".getBytes()).position(84).putInt(32 << 16).putInt(18 << 16);
        // Nests the boxes as moov (108 bytes) holding trak (100 bytes) holding tkhd (92 bytes),
        // since 108 = 8 + 100 and 100 = 8 + 92. The file holds nothing else.
        Files.write(video.toPath(), ByteBuffer.allocate(108).putInt(108).put("moov".getBytes()).putInt(100).put("trak".getBytes()).put(tkhd.array()).array());
        // Robolectric decodes no real media, so the duration that the publish flow reads for this
        // path has to be registered here.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class,
                new Intent(app, PaiPublishActivity.class).putExtra("VIDEO_PATH", video.getPath())).setup().get();
        // Half a second of settling lets the publish page read the video before the text is typed.
        settle(5);
        ((EditText) publish.findViewById(R.id.pai_publish_et_input)).setText("夜市的烟火气");
        publish.findViewById(R.id.btn_publish).performClick();
        // Publishing starts another activity, which carries the upload work as the Parcelable
        // "serviceIntent"; the test runs that work itself.
        Intent detail = shadowOf(publish).getNextStartedActivity();
        assertNotNull(detail);
        Intent work = detail.getParcelableExtra("serviceIntent");
        assertNotNull(work);

        // Only create() runs. The work is handed to onHandleIntent directly below, on the test
        // thread, after the list has been bound.
        UpLoadService service = Robolectric.buildService(UpLoadService.class, work).create().get();
        // the list of uploads, opened while it runs, lists the video and closes once it is up
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class), service.onBind(work));
        // Once bindService is routed to this instance's binder, the upload list built here binds
        // to the very service that will run the work.
        UploadVideoActivity uploads = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Exactly one pending upload is listed before the work runs.
        assertEquals(1, uploads.adapter.getItems().size());
        service.onHandleIntent(work);
        JSONObject[] post = new JSONObject[1];
        // The content check matters, because the feed's newest post stays the seeded one until
        // this post is published. The wait is up to 150 rounds.
        await(() -> (post[0] = newestPost()) != null && post[0].getString("content").equals("夜市的烟火气"));
        assertEquals("夜市的烟火气", post[0].getString("content"));
        String url = post[0].getJSONObject("video").getString("url");
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, served.getResponseCode());
        // The served body must be exactly as long as the file written above, 108 bytes.
        assertEquals(video.length(), served.getContentLength());
        assertEquals(32, post[0].getJSONObject("video").getIntValue("w"));
        // 32 and 18 are the tkhd values, so the post's size came from the file's header.
        assertEquals(18, post[0].getJSONObject("video").getIntValue("h"));
        // its cover is the picture uploaded with it, served here; the feed's one attachment is the video (its cover), no photo
        String cover = post[0].getJSONObject("video").getString("cover");
        assertEquals(200, ((HttpURLConnection) new URL(cover).openConnection()).getResponseCode());
        assertEquals(1, post[0].getJSONArray("attaches").size());
        assertEquals(cover, post[0].getJSONArray("attaches").getJSONObject(0).getString("url"));
        // After the upload finishes, the bound upload list must close itself.
        await(uploads::isFinishing);
        assertTrue(uploads.isFinishing());
    }

    /** The newest post of the feed, as the server lists it. */
    private JSONObject newestPost() {
        try {
            // side/index is the feed; the first entry's data is the newest post.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "side/index").openConnection();
            try (InputStream in = c.getInputStream()) {
                JSONObject page = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return page.getJSONObject("data").getJSONArray("feed").getJSONObject(0).getJSONObject("data");
            }
        } catch (Exception e) {
            // A failed request, a missing key or an empty feed (getJSONObject(0) throws) all give
            // null, so await keeps polling instead of failing.
            return null;
        }
    }

    private static void signIn(String name, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("isPwd", true)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        // await does not fail on timeout, so this check is what fails when sign-in never lands.
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 150 rounds of a 100 ms sleep plus 100 ms of main-looper time, about 15 s in all.
        // It returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
