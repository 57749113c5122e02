package net.duohuo.magapp.binyangba.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** BaseActivity's loading view covers a screen until the screen's content has come from the server. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadingViewShowsUntilTheContentArrives() throws Exception {
        ActivityController<ForumPublishSelectActivity> controller = Robolectric.buildActivity(ForumPublishSelectActivity.class).create();
        ForumPublishSelectActivity activity = controller.get();
        // the board chooser asked the server for the boards: the loading view lies over it
        assertTrue(activity.loadingView.isLoadingShown());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        controller.start().resume().visible();
        for (int i = 0; i < 100 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(activity.loadingView.isLoadingShown());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // the boards the server holds fill the chooser's list
        assertTrue(activity.parentAdapter.getItemCount() > 0);
        // and show on screen
        assertTrue(activity.parent_forum_recyclerview.getHeight() > 0 && activity.parent_forum_recyclerview.getChildCount() > 0);
    }
}
