/*
 * Drives the camera screen end to end: each test opens CameraActivity through open, takes a photo
 * or records a video, then follows the intents by hand. It builds every next activity from the
 * intent the previous one started, and hands results back with receiveResult. setUp starts
 * AppServer on 8080, grants every requested permission, signs in and writes a JPEG that
 * Camera.setPicture makes the camera's frame. tearDown undoes each of these, because the picture,
 * the selected-image list and the session user outlive a test. press idles the main looper after
 * every touch so that work posted by the touch runs before the next step.
 */
package net.duohuo.magapp.binyangba.activity.publish;

import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.find;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.signIn;
import static net.duohuo.magapp.binyangba.activity.Forum.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.UserSession;
import appserver.AppServer;
import device.camera.Camera;
import device.media.Mp4Header;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoTest;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig;
import net.duohuo.magapp.binyangba.activity.publish.edit.photo.PublishEditPhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.edit.video.PublishEditVideoActivity;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** The app's camera screen on the device's camera stand-in: a photo taken and a video recorded go on to their callers. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so port 8080 is free again for the next
     * test.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission request interrupts the
        // camera or the screens it leads to.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // A signed-in session is needed for the publish and avatar upload steps; tearDown clears
        // the user again.
        signIn("宾阳街坊", "123456");
        // what the camera sees
        File picture = new File(app.getCacheDir(), "seen.jpg");
        // A 720 by 1280 bitmap filled with one opaque colour, compressed as JPEG at quality 90;
        // every capture in these tests yields this picture.
        Bitmap seen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        seen.eraseColor(0xFF3377AA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            seen.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Camera.setPicture(picture.getPath());
    }

    @After
    public void tearDown() {
        // The picture path and the selected-image list are held outside the test instance, so they
        // are reset here or the next test would inherit them.
        Camera.setPicture(null);
        MyApplication.getmSeletedImg().clear();
        UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void photoTakenGoesToThePaiPublish() throws Exception {
        // In PAI mode the camera starts the publish screen with a plain start, which is why
        // getNextStartedActivity and not the for-result variant is read.
        CameraActivity camera = open(camera(CameraConfig.CAMERA_USE_MODE.PAI));
        takePhoto(camera);
        Intent publish = shadowOf(camera).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), publish.getComponent().getClassName());
        PaiPublishActivity activity = Robolectric.buildActivity(PaiPublishActivity.class, publish).setup().get();
        // Two cells means exactly one photo reached the publish screen.
        assertEquals(2, activity.photoAdapter.getCount()); // the photo and the add cell
    }

    @Test
    public void photoTakenBecomesTheAvatar() throws Exception {
        // the profile's 头像: 拍照 in its sheet opens the camera for a photo
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        person.findViewById(R.id.avatar_view).performClick();
        person.avatarPicker.getTakePictureButton().performClick();
        // The same intent object is passed back to receiveResult later, because the shadow matches
        // the result to the request by that intent.
        Intent toCamera = shadowOf(person).getNextStartedActivityForResult().intent;
        CameraActivity camera = open(toCamera);
        String photo = takePhoto(camera);
        // The camera's result goes back to the profile screen, which then starts the crop screen
        // for result with the photo's path.
        shadowOf(person).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Intent toCrop = shadowOf(person).getNextStartedActivityForResult().intent;
        // The path the crop screen receives must be the one the photo editor returned from
        // takePhoto.
        assertEquals(photo, toCrop.getStringExtra("path"));
        // cropped, it is uploaded as the avatar
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        crop.findViewById(R.id.btn_ok).performClick();
        shadowOf(person).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload is started as a service; the test builds it and calls onHandleIntent itself,
        // on the test thread.
        Intent upload = shadowOf(person).getNextStartedService();
        // Read before the service runs, so waitFor can detect the change the upload makes to the
        // session's avatar.
        String before = UserSession.getInstance().getAvatar();
        Robolectric.buildService(UpLoadService.class, upload).create().get().onHandleIntent(upload);
        waitFor(() -> !before.equals(UserSession.getInstance().getAvatar()));
    }

    @Test
    public void videoRecordedGoesToThePaiPublish() throws Exception {
        // the pai picker's 拍照 opens the camera in its mode
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, camera(CameraConfig.CAMERA_USE_MODE.PAI).setClass(RuntimeEnvironment.getApplication(), PhotoActivity.class)).setup().get();
        // Cell 0 is the entry that starts the camera for result.
        PhotoTest.cell(picker, 0).performClick();
        Intent toCamera = shadowOf(picker).getNextStartedActivityForResult().intent;
        CameraActivity camera = open(toCamera);
        find(camera.getWindow().getDecorView(), "视频").performClick(); // the mode wheel's 视频
        // Lets the mode change take effect before the record button is pressed.
        ShadowLooper.idleMainLooper();
        press(camera.findViewById(R.id.recordButton), MotionEvent.ACTION_DOWN);
        // Advances the looper clock by three seconds and runs the tasks due in that time; the
        // recording is timed on this clock, so the file later reads as three seconds long.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // held for three seconds
        press(camera.findViewById(R.id.recordButton), MotionEvent.ACTION_UP);
        // Confirming the recording starts the video editor for result.
        camera.findViewById(R.id.imv_next_step).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivityForResult().intent;
        PublishEditVideoActivity editor = Robolectric.buildActivity(PublishEditVideoActivity.class, edit).setup().get();
        editor.btnNextStep.performClick();
        // The editor sets its result only after its own work finishes, so the test polls for it
        // instead of reading it at once.
        waitFor(() -> shadowOf(editor).getResultIntent() != null);
        // With the editor's result, the camera starts the publish screen and sets its own result.
        shadowOf(camera).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Intent publish = shadowOf(camera).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The camera's result reaches the picker, which finishes so that only the publish screen
        // remains.
        shadowOf(picker).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(picker.isFinishing()); // the publish shows, the picker ends
        PaiPublishActivity activity = Robolectric.buildActivity(PaiPublishActivity.class, publish).setup().get();
        // The header is parsed from the bytes of the video file whose path the publish screen
        // holds.
        Mp4Header film = new Mp4Header(Files.readAllBytes(new File(activity.videoPath).toPath()));
        // Integer division: any duration from 3000 to 3999 ms, for example 3200 / 1000, gives 3.
        assertEquals(3, film.durationMs / 1000); // as long as it was held, in the encoding size
        // The encoded width, which differs from the 720-pixel width of the picture the camera
        // sees.
        assertEquals(576, film.width);
    }

    private static Intent camera(CameraConfig.CAMERA_USE_MODE mode) {
        // The mode enum travels as a Serializable extra under from_type.
        return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("from_type", mode);
    }

    private static CameraActivity open(Intent intent) throws Exception {
        // setup runs create, start and resume.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // The record button becomes enabled only once the camera is ready, so touches sent earlier
        // could be lost.
        waitFor(() -> camera.findViewById(R.id.recordButton).isEnabled());
        return camera;
    }

    /** Taps the shutter and takes the photo on from its edit screen; the photo's path. */
    private static String takePhoto(CameraActivity camera) {
        // A down followed at once by an up, with the looper idled between them, is the tap that
        // takes the photo.
        press(camera.findViewById(R.id.recordButton), MotionEvent.ACTION_DOWN);
        press(camera.findViewById(R.id.recordButton), MotionEvent.ACTION_UP);
        // The shot opens the photo editor for result.
        Intent edit = shadowOf(camera).getNextStartedActivityForResult().intent;
        PublishEditPhotoActivity editor = Robolectric.buildActivity(PublishEditPhotoActivity.class, edit).setup().get();
        editor.imvNextStep.performClick();
        // The editor's result goes back to the camera, which then continues as its mode requires:
        // it starts the publish screen or returns a result to its caller.
        shadowOf(camera).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return shadowOf(editor).getResultIntent().getStringExtra("photo_path");
    }

    private static void press(View view, int action) {
        // Down time and event time are both now, at (10, 10) inside the view, with meta state 0;
        // the event is dispatched to the view directly, without hit testing.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }
}
