package net.duohuo.magapp.binyangba.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.activity.GuideActivity;

/** The guide of the first start: a picture page, then the video page whose tap opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void lastGuidePageOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class)).setup().get();
        assertEquals(2, guide.viewPager.getAdapter().getCount());
        assertTrue(guide.adapter.getItem(0) instanceof GuideImageFragment);

        // the device's player knows the bundled clip (3 s); the page's surface is made as on a device
        GuideSurfaceViewFragment video = guide.adapter.surfaceViewFragment;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/2131689472")),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        video.surfaceCreated(video.surfaceHolder);
        guide.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertTrue(video.mediaPlayer.isPlaying());
        assertFalse(video.surfaceView.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(video.surfaceView.isEnabled());
        video.surfaceView.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
