/*
 * Signs in through the password page, signs out fully, then checks that a newly opened password
 * page comes back filled with the same name and password and signs in again. setUp starts the app
 * server on port 8080 and grants every permission the app requests before any activity is built.
 * tearDown stops the server. The test polls the UserSession singleton as its only signal, through
 * await.
 */
package net.duohuo.magapp.binyangba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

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

import app.account.UserSession;
import app.util.AccountManager;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;

/** The password page of LoginActivity remembers the account it signed in with, against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Started once per test with no retry, so a port still bound from a previous run makes
        // setUp throw at once.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the app's own package info lists as requested, so screens
        // that check them at runtime do not stop at a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsInAgainWithTheRememberedAccountAfterSigningOut() throws Exception {
        LoginActivity first = open();
        ((EditText) first.findViewById(R.id.username)).setText("宾阳街坊");
        ((EditText) first.findViewById(R.id.password)).setText("123456");
        // The click only starts the request. The session turns logged-in after the server answers
        // and the page takes its delayed step, hence the await.
        first.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());

        // signing out as the settings page does
        AccountManager.logoutFully(new AccountManager.LoginCallback() {
            public void onSuccess() { }
            public void onError(String msg) { }
            public void onStart() { }
        });
        // await never fails on its own when time runs out; the assertion after it is what reports
        // the failure.
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertFalse(UserSession.getInstance().isLoggedIn());

        LoginActivity again = open();
        // Nothing types into this second page, so both fields must be prefilled from what the
        // first sign-in stored.
        assertEquals("宾阳街坊", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.password)).getText().toString());
        again.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("宾阳街坊", UserSession.getInstance().getUserName());
    }

    private static LoginActivity open() {
        // The isPwd extra set to true is what this test relies on to reach the password fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isPwd", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Runs what the activity posted during setup, so its fields are filled before the caller
        // reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The server answers on its own thread; the page acts on it a second later (app clock). */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds, each sleeping 100 ms of real time for the server thread and
        // advancing the paused main looper by 100 ms so delayed posts fire. That covers about 10 s
        // in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
