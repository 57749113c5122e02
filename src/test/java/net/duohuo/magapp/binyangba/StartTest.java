package net.duohuo.magapp.binyangba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samluys.tablib.QFBottomTabLayout;

import java.util.concurrent.TimeUnit;

import net.duohuo.magapp.binyangba.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The start: MyApplication and StartActivity reach MainTabActivity, whose tab bar switches pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startReachesMainTabs() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        click("同意", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Intent next = null;
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabClickSwitchesTab() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        QFBottomTabLayout tabs = activity.findViewById(R.id.bottomTabLayout);
        assertEquals(0, tabs.getCurrentTab());
        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, tabs.getCurrentTab());
    }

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
}
