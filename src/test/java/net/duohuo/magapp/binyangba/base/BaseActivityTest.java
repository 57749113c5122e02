/*
 * Checks two behaviours of the base screens. First, ForumPublishSelectActivity is created and its
 * loading view inspected before the screen is started; the screen is then made visible, and the
 * test polls until the view is gone and the board list has rows. Second, the hot-list activity is
 * opened with TYPE 1, and the fragment it holds under the tag f1 is checked for its title and its
 * back button.
 */
package net.duohuo.magapp.binyangba.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import android.content.Intent;

import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishSelectActivity;
import net.duohuo.magapp.binyangba.activity.Pai.New_Pai_WeekorMonthHotWithChooseActivity;
import net.duohuo.magapp.binyangba.fragment.Pai_WeekorMonthHotWithChooseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * BaseActivity's loading view covers a screen until the screen's content has come from the server;
 * a home page opened as a page of its own makes its own bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Started per test and stopped in tearDown.
     */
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
        // Only create has run, so the assertions below see the screen straight after it asked for
        // its content.
        ActivityController<ForumPublishSelectActivity> controller = Robolectric.buildActivity(ForumPublishSelectActivity.class).create();
        ForumPublishSelectActivity activity = controller.get();
        // the board chooser asked the server for the boards: the loading view lies over it
        assertTrue(activity.loadingView.isLoadingShown());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        // visible attaches the window, which the later height and child checks need.
        controller.start().resume().visible();
        // Up to 100 rounds of 100 ms real sleep plus 100 ms of looper time, stopping as soon as
        // the view is no longer VISIBLE.
        for (int i = 0; i < 100 && activity.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A hidden loading view alone could also follow a failed request, so the list checks after
        // it confirm that content arrived.
        assertFalse(activity.loadingView.isLoadingShown());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // the boards the server holds fill the chooser's list
        assertTrue(activity.parentAdapter.getItemCount() > 0);
        // and show on screen
        assertTrue(activity.parent_forum_recyclerview.getHeight() > 0 && activity.parent_forum_recyclerview.getChildCount() > 0);
    }

    @Test
    public void aHomePageOfItsOwnMakesItsBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), New_Pai_WeekorMonthHotWithChooseActivity.class)
                .putExtra(New_Pai_WeekorMonthHotWithChooseActivity.TYPE, 1);
        // visible attaches the window so that isShown can return true.
        New_Pai_WeekorMonthHotWithChooseActivity activity = Robolectric.buildActivity(New_Pai_WeekorMonthHotWithChooseActivity.class, intent).setup().visible().get();
        // A short idle lets the fragment transaction and its view setup run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the week's hot list has no tab module: its bar shows its title (the period to choose) and back
        Pai_WeekorMonthHotWithChooseFragment page = (Pai_WeekorMonthHotWithChooseFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals("本周热门", page.titleView.getText().toString());
        assertTrue(page.titleView.isShown());
        // The bar's back view finishes the hosting activity rather than only the fragment.
        page.mainTabBar.getBackView().performClick();
        assertTrue(activity.isFinishing());
    }
}
