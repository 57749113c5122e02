/*
 * Tests photo picking, previewing the choice, camera capture and saving a shown photo under
 * Robolectric. setUp starts AppServer and grants permissions. It writes three PNGs into a cache
 * folder with falling modification times, records their paths in GALLERY and points
 * MediaStoreProvider at that folder. It also empties the app-wide selection list
 * MyApplication.getmSeletedImg(). Tests tap picker cells through cell() and compare the selection
 * with GALLERY by index. takePhoto links the picker, CameraActivity and PublishEditPhotoActivity
 * by passing each screen's result back itself.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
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

import app.network.AppConstants;
import app.util.PreferenceStore;
import appserver.AppServer;
import device.camera.Camera;
import device.media.MediaStoreProvider;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatUsers;
import net.duohuo.magapp.binyangba.activity.Chat.NewGroupActivity;
import net.duohuo.magapp.binyangba.activity.My.CropImageActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraActivity;
import net.duohuo.magapp.binyangba.activity.publish.edit.photo.PublishEditPhotoActivity;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;

/** Picking photos, previewing the choice, taking one with the camera, seeing and saving a photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /** The device's photos, as the media store lists them. */
    static final List<String> GALLERY = new ArrayList<>();
    /**
     * Started for each test and stopped in tearDown, since port 8080 is fixed.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // GALLERY is static, so it is emptied before it is filled again.
        GALLERY.clear();
        File folder = new File(app.getCacheDir(), "gallery");
        for (int i = 0; i < 3; i++) {
            File f = new File(folder, "gallery" + i + ".png");
            png(f);
            // Times one second apart and falling, so GALLERY index 0 is the newest photo and the
            // first photo cell.
            f.setLastModified(1_700_000_000_000L - i * 1000L); // newest first
            GALLERY.add(f.getPath());
        }
        // The provider is created under the authority "media" and serves the three files just
        // written.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get().setFolder(folder);
        // The selection list is app-wide and static, so a test would otherwise start with an
        // earlier test's picks.
        MyApplication.getmSeletedImg().clear();
    }

    @After
    public void tearDown() {
        // Signs out after each test, since the group test signs a user in.
        app.account.UserSession.getInstance().setUser(null);
        server.stop();
    }

    @Test
    public void picksPhotosUpToTheLimit() throws Exception {
        // A limit of 2 and no camera cell, so cell i is GALLERY i.
        PhotoActivity picker = open(new Intent(app(), PhotoActivity.class).putExtra("PHOTO_NUM", 2).putExtra("show_take_photo", false));
        cell(picker, 0).performClick();
        cell(picker, 1).performClick();
        cell(picker, 2).performClick();
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        // The refused third tap leaves the first two picks, in tap order.
        assertEquals(List.of(GALLERY.get(0), GALLERY.get(1)), MyApplication.getmSeletedImg());
        picker.findViewById(R.id.btn_commit).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void previewTakesAPhotoOutOfTheChoice() throws Exception {
        PhotoActivity picker = open(new Intent(app(), PhotoActivity.class).putExtra("show_take_photo", false));
        cell(picker, 0).performClick();
        cell(picker, 1).performClick();
        picker.findViewById(R.id.tv_yulan).performClick();
        // The preview is started for a result, so its intent is read from the for-result queue.
        Intent toPreview = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(FilePhotoSeeSelectedActivity.class.getName(), toPreview.getComponent().getClassName());

        FilePhotoSeeSelectedActivity preview = open(toPreview);
        // Tapping rel_select on the photo the preview opens on drops GALLERY 0 from the shared
        // selection.
        preview.findViewById(R.id.rel_select).performClick();
        assertEquals(List.of(GALLERY.get(1)), MyApplication.getmSeletedImg());
        preview.findViewById(R.id.btn_commit).performClick();
        assertTrue(preview.isFinishing());
        // The result carries commit=true, so the picker can tell a commit from a plain back.
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("commit", false));
    }

    @Test
    public void aPhotoTakenInThePickerBecomesTheGroupsAvatar() throws Exception {
        ChatUsers.signIn(ChatUsers.ADMIN, ChatUsers.ADMIN_PWD);
        NewGroupActivity group = open(new Intent(app(), NewGroupActivity.class));
        group.avatarView.performClick();
        group.avatarDialog.getTakePictureButton().performClick(); // 拍照: the picker, with its camera cell
        Intent toPicker = shadowOf(group).getNextStartedActivityForResult().intent;
        PhotoActivity picker = open(toPicker);
        String photo = takePhoto(picker);
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the group screen here.
        shadowOf(group).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent toCrop = shadowOf(group).getNextStartedActivityForResult().intent;
        // The crop screen receives the path of the photo just taken.
        assertEquals(photo, toCrop.getStringExtra("path"));
        CropImageActivity crop = open(toCrop);
        crop.findViewById(R.id.btn_ok).performClick();
        shadowOf(group).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(new File(PreferenceStore.getInstance().get("tempGroupAvatar", "")).exists()); // the group's avatar, as its commit sends it
    }

    /** Taps the picker's 拍照 and takes a photo in the app's camera (its frame the device camera's picture); the photo's path. */
    public static String takePhoto(PhotoActivity picker) throws Exception {
        // This file becomes the picture the device camera gives, so the shot has known content.
        File seen = new File(app().getCacheDir(), "seen.png");
        png(seen);
        Camera.setPicture(seen.getPath());
        // With the camera cell shown, cell 0 is 拍照 rather than a gallery photo.
        cell(picker, 0).performClick();
        Intent toCamera = shadowOf(picker).getNextStartedActivityForResult().intent;
        CameraActivity camera = open(toCamera);
        View shutter = camera.findViewById(R.id.recordButton);
        // The shutter turns enabled only once the camera is ready; pressing earlier would do
        // nothing.
        await(shutter::isEnabled);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A DOWN then an UP on the shutter is a short press, which takes the photo.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent toEdit = shadowOf(camera).getNextStartedActivityForResult().intent;
        PublishEditPhotoActivity edit = open(toEdit);
        edit.imvNextStep.performClick();
        // The edit screen's result goes back to the camera by hand, as with every screen here.
        shadowOf(camera).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        if (!picker.isFinishing()) { // the camera's result (in the modes that post no RetryItem)
            shadowOf(picker).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        }
        // The camera picture is static, so it is reset for later tests.
        Camera.setPicture(null);
        // The photo path comes from the edit screen's result extra photo_path.
        return shadowOf(edit).getResultIntent().getStringExtra("photo_path");
    }

    @Test
    public void seesAndSavesAPhoto() throws Exception {
        AttachesEntity photo = new AttachesEntity();
        // The server's files/avatar.png serves as both the small and the big picture.
        photo.setUrl(server.baseUrl() + "files/avatar.png");
        photo.setBig_url(server.baseUrl() + "files/avatar.png");
        ArrayList<AttachesEntity> photos = new ArrayList<>(List.of(photo));
        PhotoSeeAndSaveActivity see = open(new Intent(app(), PhotoSeeAndSaveActivity.class)
                .putExtra(PhotoSeeAndSaveActivity.PHOTO_LIST, photos).putExtra(PhotoSeeAndSaveActivity.POSITION, 0));
        File dir = new File(AppConstants.IMAGE_SAVE_PATH);
        // The save folder may not exist yet, which counts as zero files.
        int before = dir.exists() ? dir.list().length : 0;
        // a user taps save once the photo shows (only a fetched photo is saved)
        await(() -> com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCacheSync(android.net.Uri.parse(photo.getBig_url())));
        see.findViewById(R.id.btn_save).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one new file shows that one photo was saved.
        assertEquals(before + 1, dir.list().length);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static android.view.View cell(PhotoActivity picker, int position) {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Measuring and laying out creates the visible view holders; without that
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    private static void png(File f) throws Exception {
        // An 8×8 bitmap written as PNG; parent folders are created first.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs only the main-looper tasks already due, with no real-time wait for the server.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds of 100 ms real time and 100 ms looper time; it returns quietly on a
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
