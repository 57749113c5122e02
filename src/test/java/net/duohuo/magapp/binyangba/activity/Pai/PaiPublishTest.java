/*
 * Robolectric tests that drive the pai publish screen through its real neighbours: PhotoActivity
 * for picking or taking media, the place chooser, the topic list, and the detail screen that
 * uploads, with results read back from the local AppServer feed. Each test starts the server,
 * grants the permissions the app requests and signs in. tearDown empties the static selection list
 * in MyApplication, signs out and stops the server, because that list outlives any one activity
 * and would carry picked photos into the next test. Results and new intents between screens are
 * handed over explicitly with receiveResult and newIntent.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Pai.PaiFeedTest.waitFor;
import static net.duohuo.magapp.binyangba.activity.Pai.PaiTopicTest.announcedAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.database.DaoManager;
import app.home.factory.ConfirmDialog;
import app.network.ApiClient;
import app.net.download.DownloadClient;
import app.network.AppConstants;
import appserver.AppServer;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.StartApp;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowPaiAdapter;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoTest;
import net.duohuo.magapp.binyangba.activity.publish.PublishViewVideoActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiLocationPoiEntity;

/** Publishing a pai on PaiPublishActivity: the upload service sends its photos and the post to the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaiPublishTest {
    /**
     * Created anew for each test in setUp and stopped in tearDown, so no posts carry over between
     * tests.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so storage, camera and location
        // paths run without a runtime prompt stopping them.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A signed-in session for the publish and feed calls; tearDown clears it by setting the
        // user to null.
        signIn("宾阳街坊", "123456");
    }

    @After
    public void tearDown() {
        // The selected-image list is static and shared by the picker and the publisher, and
        // several tests assert its exact contents, so it must start empty.
        MyApplication.getmSeletedImg().clear();
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    /**
     * The StartApp.Services shadow is applied only here, because only this test needs the upload
     * service to really run.
     */
    @Test
    @Config(shadows = StartApp.Services.class)
    public void publishedPaiIsListedWithPhotosPlaceAndTopic() throws Exception {
        new File(AppConstants.IMAGE_CACHE_DIR).mkdirs(); // the app's picture folder, there on a device
        // two photos of the device's media store, picked in the picker that the publish screen opens for its result
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        // Two real JPEGs, so the picker has exactly two items to show.
        photo(new File(gallery, "a.jpg"));
        photo(new File(gallery, "b.jpg"));
        // Points the media provider at this folder, so the picker lists only a.jpg and b.jpg.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(gallery);
        // Without need_start_photo_select_activity set to false, setup makes the publisher open
        // the picker for a result by itself, and the wait catches that request.
        PaiPublishActivity activity = Robolectric.buildActivity(PaiPublishActivity.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        // Waits until position 1 is bound, so both children exist before they are clicked.
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(1) != null);
        View first = picker.recyclerView.getChildAt(0), second = picker.recyclerView.getChildAt(1);
        first.performClick();
        second.performClick();
        picker.btn_commit.performClick();
        // Delivers the picker's result code and data to the publisher's onActivityResult by hand.
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two picked photos plus one add cell gives 3.
        assertEquals(3, activity.photoAdapter.getCount()); // the two photos and the add cell
        waitFor(() -> activity.photoGrid.getChildCount() == 3 && activity.photoGrid.getChildAt(2).findViewById(R.id.img_add).getHeight() > 1); // the add cell shows (a drawee at wrap_content is 1 px)
        // a place, as the place chooser answers
        activity.tvAddress.performClick();
        // The chooser is not run; its answer is faked with extras whose keys must match what the
        // publisher reads, spelled exactly as written here.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new Intent().putExtra("poi_name", "宾阳县城").putExtra("latitude", "23.2").putExtra("lontitude", "108.8"));
        // The text is set before the topic is tapped, because the tap adds "#宾阳美食#" to it, which
        // the next wait checks for.
        activity.paiPublishEtInput.setText("宾阳的早市");
        // a topic, tapped among the publish screen's topics
        waitFor(() -> activity.topicView.getChildCount() > 0);
        activity.topicView.getChildAt(0).performClick();
        waitFor(() -> activity.paiPublishEtInput.getText().toString().contains("#宾阳美食#"));
        // The publish click starts the detail screen from the application; it is picked up below
        // through the application shadow.
        activity.btnPublish.performClick();

        // the detail screen of the new post starts the upload service and binds to it, as the host runs services
        Application app = RuntimeEnvironment.getApplication();
        // The detail screen is built from the intent the publish click started; its setup starts
        // and binds the upload service.
        PaiDetailActivity detail = Robolectric.buildActivity(PaiDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View status = detail.findViewById(R.id.tv_publish_status);
        // The status view is hidden once the upload is done, so the asserts that follow read a
        // finished post.
        waitFor(() -> !status.isShown()); // no longer 发布中
        // startsWith, because the topic text follows the typed text in the stored content.
        assertTrue(feed().stream().anyMatch(p -> p.getString("content").startsWith("宾阳的早市")));
        // The newest post is taken to be first in the feed.
        JSONObject posted = feed().get(0);
        assertEquals("宾阳县城", posted.getString("address"));
        assertEquals("宾阳美食", posted.getJSONArray("tags").getJSONObject(0).getString("name"));
        // Only the two photos are uploaded; the add cell is not an attachment.
        assertEquals(2, posted.getJSONArray("attaches").size());
        String url = posted.getJSONArray("attaches").getJSONObject(1).getString("url");
        // The URL is the failure message, so a wrong host shows up in the report.
        assertTrue(url, url.startsWith("http://localhost:8080/"));
        // the topic's page lists it first
        String topicId = posted.getJSONArray("tags").getJSONObject(0).getString("id");
        PaiTagActivity page = Robolectric.buildActivity(PaiTagActivity.class,
                new Intent(app, PaiTagActivity.class).putExtra(PaiTagActivity.TAG_ID, topicId)).setup().get();
        // Waits for the fragment, its adapter and at least one pai item, because the topic page
        // loads asynchronously.
        waitFor(() -> page.newTopicFragment != null && page.newTopicFragment.adapter != null
                && !page.newTopicFragment.adapter.findAdapters(InfoFlowPaiAdapter.class).isEmpty());
        // The first pai item on the topic page must be the post just published.
        assertEquals(posted.getString("content"), page.newTopicFragment.adapter.findAdapters(InfoFlowPaiAdapter.class).get(0).getEntity().getContent());
    }

    /**
     * Picking a video in the picker must make it the publisher's video and leave the photo list
     * empty.
     */
    @Test
    public void aVideoPickedIsThePublishersVideo() throws Exception {
        // a 32x18 clip of the device's media store: its header's video track (tkhd)
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos/clip.mp4");
        clip.getParentFile().mkdirs();
        // A 92-byte tkhd box: 4-byte size and 4-byte type, then width and height in its last eight
        // bytes (offsets 84 and 88) as 16.16 fixed point, so 32 << 16 = 2097152 reads back as 32
        // and 18 << 16 as 18.
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put("tkhd".getBytes()).position(84).putInt(32 << 16).putInt(18 << 16);
        // The sizes nest: moov is 108 = 8 header + trak 100, and trak is 100 = 8 header + tkhd 92,
        // so a parser walking the boxes reaches the track header.
        Files.write(clip.toPath(), ByteBuffer.allocate(108).putInt(108).put("moov".getBytes()).putInt(100).put("trak".getBytes()).put(tkhd.array()).array());
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(clip.getParentFile());
        // The controller is kept so the publisher can later receive a new intent, as a running
        // activity would.
        ActivityController<PaiPublishActivity> screen = Robolectric.buildActivity(PaiPublishActivity.class).setup();
        PaiPublishActivity activity = screen.get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, toPicker).setup().get();
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // The folder holds only the clip, so position 0 is the video.
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.btn_commit.performClick();
        // the picker brings the publisher back to the top with the video (onNewIntent), then hands it its result
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), back.getComponent().getClassName());
        // The new intent is delivered before the result, in the order the picker produces them.
        screen.newIntent(back);
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(clip.getPath(), activity.videoPath);
        assertEquals(View.VISIBLE, activity.rlVideo.getVisibility());
        // A picked video leaves no photos selected.
        assertTrue(MyApplication.getmSeletedImg().isEmpty());
    }

    /**
     * Closing the video viewer while its remote file is still downloading must cancel that
     * download.
     */
    @Test
    public void aRemoteFilmStillLoadingIsDroppedWhenItsViewerCloses() throws Exception {
        // a host that has taken the request and not answered yet
        try (java.net.ServerSocket host = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishViewVideoActivity.class)
                    .putExtra(PublishViewVideoActivity.VIDEO_PATH, "http://localhost:" + host.getLocalPort() + "/film.mp4");
            // Runs the viewer through its whole lifecycle to destroy, while the request is still
            // open.
            Robolectric.buildActivity(PublishViewVideoActivity.class, intent).setup().pause().stop().destroy();
            // The singleton download client's current call must be cancelled by the viewer
            // closing.
            assertTrue(DownloadClient.getInstance().call.isCanceled());
        }
    }

    /**
     * A recorded video and its cover, handed to an already open publisher, must keep that cover
     * and skip another compression.
     */
    @Test
    public void aVideoRecordedForTheOpenPublisherBringsItsCover() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded/clip.mp4"), cover = new File(clip.getParentFile(), "cover.jpg");
        clip.getParentFile().mkdirs();
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put("tkhd".getBytes()).position(84).putInt(32 << 16).putInt(18 << 16);
        Files.write(clip.toPath(), ByteBuffer.allocate(108).putInt(108).put("moov".getBytes()).putInt(100).put("trak".getBytes()).put(tkhd.array()).array());
        // The cover is a real JPEG, written by the same helper as the photos.
        photo(cover);
        // need_start_photo_select_activity false keeps the publisher from opening the picker on
        // its own.
        ActivityController<PaiPublishActivity> screen = Robolectric.buildActivity(PaiPublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("need_start_photo_select_activity", false)).setup();
        // the camera hands the open publisher (onNewIntent) its video and cover, not to be compressed again, as CameraActivity does
        screen.newIntent(new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class).putExtra("VIDEO_PATH", clip.getPath())
                .putExtra("COVER_PATH", cover.getPath()).putExtra("need_start_photo_select_activity", false).putExtra("compress", false));
        // The publisher must keep the camera's cover rather than make one.
        assertEquals(cover.getPath(), screen.get().coverPath);
        assertFalse(screen.get().compressVideo);
    }

    /**
     * The saved-draft toast must appear exactly when a draft was really stored.
     */
    @Test
    public void aDraftIsReportedSavedOnlyWhenStored() throws Exception {
        // a film whose first frame can't be read, handed over without a cover as CameraActivity.onEvent(PageInfo) does
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uncovered/clip.mp4");
        clip.getParentFile().mkdirs();
        // Sixteen bytes with no boxes, so no frame can be read from the clip.
        Files.write(clip.toPath(), new byte[16]);
        PaiPublishActivity activity = Robolectric.buildActivity(PaiPublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("VIDEO_PATH", clip.getPath()).putExtra("need_start_photo_select_activity", false)).setup().get();
        // Draft count before leaving, to tell whether the back press stored one.
        int drafts = DaoManager.myDraftDao().loadAll().size();
        // Back press asks through a ConfirmDialog; its OK button saves the draft.
        activity.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Holds in both cases: the count grew and "保存成功" was shown, or neither happened, so only a
        // report that doesn't match the store fails.
        assertEquals(drafts < DaoManager.myDraftDao().loadAll().size(), "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Once a photo is selected, the picker opened from the publisher must list photos only,
     * leaving out the clip in the same folder.
     */
    @Test
    public void withAPhotoChosenThePickerOffersNoVideo() throws Exception {
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mixed");
        photo(new File(gallery, "a.jpg"));
        Files.write(new File(gallery, "clip.mp4").toPath(), new byte[16]);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(gallery);
        // Preselects the photo as if picked earlier, so the publisher shows it on opening.
        MyApplication.getmSeletedImg().add(new File(gallery, "a.jpg").getPath());
        PaiPublishActivity activity = open(false);
        waitFor(() -> activity.photoGrid.getChildCount() == 2); // the photo and the add cell
        // Position 1 is the add cell, after the single photo.
        activity.photoGrid.performItemClick(activity.photoGrid.getChildAt(1), 1, 1);
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Only the photo is offered; clip.mp4 is left out.
        assertEquals(List.of(new File(gallery, "a.jpg").getPath()), picker.media);
    }

    /**
     * Deleting two photos quickly, one right after the other, must remove exactly those two.
     */
    @Test
    public void twoPhotosDeletedInTurnLeaveTheThird() throws Exception {
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "three");
        // Each photo is written and also preselected, giving three photos plus an add cell.
        for (String name : List.of("a.jpg", "b.jpg", "c.jpg")) {
            photo(new File(gallery, name));
            MyApplication.getmSeletedImg().add(new File(gallery, name).getPath());
        }
        PaiPublishActivity activity = open(false);
        waitFor(() -> activity.photoGrid.getChildCount() == 4); // the photos and the add cell
        // the first two photos' crosses, the second tapped while the first still explodes
        activity.photoGrid.getChildAt(0).findViewById(R.id.sdv_del).performClick();
        activity.photoGrid.getChildAt(1).findViewById(R.id.sdv_del).performClick();
        // Waits for the deletions, which finish after their delete animations.
        waitFor(() -> MyApplication.getmSeletedImg().size() == 1);
        // The remaining entry must be c.jpg, not a second copy or a wrong index.
        assertEquals(List.of(new File(gallery, "c.jpg").getPath()), MyApplication.getmSeletedImg());
    }

    @Test
    public void aPhotoTakenInThePickerReachesThePublish() throws Exception {
        // With nothing selected, the grid holds only the add cell at position 0.
        PaiPublishActivity activity = open(false);
        activity.photoGrid.performItemClick(activity.photoGrid.getChildAt(0), 0, 0); // the add cell
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // PhotoTest's helper takes a photo from the picker's camera and returns the saved path.
        String photo = PhotoTest.takePhoto(picker);
        // After the shot the picker closes and the camera opens the publisher itself.
        assertTrue(picker.isFinishing());
        // the camera opens the publish with the photo
        PaiPublishActivity publish = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The taken photo is the only selection.
        assertEquals(List.of(photo), MyApplication.getmSeletedImg());
        // One photo and the add cell give 2.
        assertEquals(2, publish.photoAdapter.getCount()); // the photo and the add cell
    }

    /**
     * A photo picked from a topic page's camera icon must open the publisher with that topic
     * already in the text.
     */
    @Test
    public void aPhotoPickedOnATopicPageIsPublishedUnderTheTopic() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "topic/a.jpg");
        photo(picture);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(picture.getParentFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra(PaiTagActivity.TAG_ID,
                String.valueOf(ApiClient.create(TopicSideApi.class).fetchPublishTags().execute().body().getData().get(0).getId()));
        PaiTagActivity topic = Robolectric.buildActivity(PaiTagActivity.class, intent).setup().get();
        // Waits for the page to load its title, so the topic is known before the icon is tapped.
        waitFor(() -> "宾阳美食".equals(topic.tv_topic_title.getText().toString()));
        topic.icon_pai_photo.performClick();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        waitFor(() -> picker.recyclerView.findViewHolderForAdapterPosition(1) != null);
        picker.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.btn_commit.performClick();
        // The picker opens the publisher directly, not for a result.
        PaiPublishActivity publisher = Robolectric.buildActivity(PaiPublishActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // The topic text is filled in from the topic page, without any tap on the publisher.
        waitFor(() -> publisher.paiPublishEtInput.getText().toString().contains("#宾阳美食#"));
        assertEquals(List.of(picture.getPath()), MyApplication.getmSeletedImg());
    }

    /**
     * In text-only mode, publishing with no text must show a toast and start nothing.
     */
    @Test
    public void emptyPaiIsRefused() throws Exception {
        PaiPublishActivity activity = open(true);
        activity.btnPublish.performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        // open cleared any earlier started intents, so null means the click started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Outside the long-press text mode, text alone is refused until a photo is chosen.
     */
    @Test
    public void textOnlyNeedsAPhotoUnlessLongPressed() throws Exception {
        PaiPublishActivity activity = open(false);
        activity.paiPublishEtInput.setText("只有文字");
        activity.btnPublish.performClick();
        assertEquals("请选择需要上传的图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void textTypedAfterAMentionKeepsItsOwnColour() throws Exception {
        PaiPublishActivity activity = open(true);
        app.marker.MarkerInfo user = new app.marker.MarkerInfo();
        user.setLabel("宾阳街坊");
        // setObject inserts the label as "@宾阳街坊 ", after which the typed "好" is appended.
        activity.paiPublishEtInput.setObject(user);
        activity.paiPublishEtInput.getText().append("好");
        android.text.Editable text = activity.paiPublishEtInput.getText();
        assertEquals("@宾阳街坊 好", text.toString());
        // No ForegroundColorSpan may cover the last character, the typed "好".
        assertEquals(0, text.getSpans(text.length() - 1, text.length(), android.text.style.ForegroundColorSpan.class).length);
    }

    /**
     * Opens the publisher without its automatic picker; textOnly sets long_click_publish_text.
     * Clearing the started intents afterwards leaves only the ones the test's own clicks start for
     * later asserts.
     */
    private static PaiPublishActivity open(boolean textOnly) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiPublishActivity.class)
                .putExtra("long_click_publish_text", textOnly).putExtra("need_start_photo_select_activity", false);
        PaiPublishActivity activity = Robolectric.buildActivity(PaiPublishActivity.class, intent).setup().get();
        // Waits until the publish button is bound, so callers can click it straight away.
        waitFor(() -> activity.btnPublish != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Reads the feed from the server through the app's API client with a synchronous call and
     * returns each item's data as a JSONObject; any failure becomes an AssertionError carrying the
     * cause, so the calling test fails with it.
     */
    private static List<JSONObject> feed() {
        try {
            List<JSONObject> l = new ArrayList<>();
            for (ModuleItemEntity m : ApiClient.create(TopicSideApi.class).fetchSideIndex(1, 1, 0).execute().body().getData().getFeed()) {
                l.add((JSONObject) m.getData());
            }
            return l;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a 40x30 single-colour JPEG at quality 90, creating its folder first, which gives the
     * media provider and picker a real readable image.
     */
    private static void photo(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3d8af7);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * The place chooser must list the server's nearby places, by name, in the order received.
     */
    @Test
    public void placeChooserListsThePlacesNearHere() throws Exception {
        PaiPublishActivity activity = open(false);
        activity.tvAddress.performClick();
        PaiPublishChoosePoiActivity chooser = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        // Waits for more than one item, so the places have arrived and not just the first row.
        waitFor(() -> chooser.adapter.getItemCount() > 1);
        List<String> names = new ArrayList<>();
        chooser.adapter.pois.forEach(p -> names.add(p.getName()));
        // Compared as a list, so both the names and their order are checked.
        assertEquals(List.of("宾阳县人民政府", "宾州古城南门", "宾阳县人民医院"), names);
    }

    /**
     * Places added after the shown ones must each be announced to the adapter's observers.
     */
    @Test
    public void morePlacesAddedAreAllAnnounced() throws Exception {
        PaiPublishActivity activity = open(false);
        activity.tvAddress.performClick();
        PaiPublishChoosePoiActivity chooser = Robolectric.buildActivity(PaiPublishChoosePoiActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> chooser.adapter.getItemCount() > 1);
        // A copy of the places already shown is added again at the end.
        List<PaiLocationPoiEntity.ResultEntity.PoisEntity> more = new ArrayList<>(chooser.adapter.pois);
        int shown = chooser.adapter.getItemCount();
        // announcedAfter from PaiTopicTest must report shown + more.size(); e.g. 4 shown and 3
        // added must give 7, so no inserted row is left unannounced.
        assertEquals(shown + more.size(), announcedAfter(chooser.adapter, () -> chooser.adapter.addPois(more, chooser.adapter.getItemCount(), "23.2", "108.8", null)));
    }
}
