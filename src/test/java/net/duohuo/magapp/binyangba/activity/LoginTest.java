package net.duohuo.magapp.binyangba.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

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
import net.duohuo.magapp.binyangba.R;

/** Signing in on the password page of LoginActivity against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void rightPasswordSignsIn() throws Exception {
        signIn("宾阳街坊", "123456");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("宾阳街坊", "654321");
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    private void signIn(String name, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isPwd", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // the fields the password page reads (its binding: R.id.username, R.id.password)
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !UserSession.getInstance().isLoggedIn(); i++) {
            // the server answers on its own thread; the page acts on it a second later (app clock)
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
