/*
 * Signs a test user in twice: first on the app's password login screen under Robolectric, then on
 * the EMClient IM client with the uid and easemob credential the app session now holds. It also
 * gives a polling wait that drives the main looper between checks. signIn clears both sessions
 * first, so each call starts with no user signed in. waitFor is what lets server replies, which
 * arrive on another thread, reach the screens.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.UserSession;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;

/** For the chat tests: signing in on the password page, then on the IM client as MainTabActivity does, and waiting for answers. */
public final class ChatUsers {
    /**
     * The two accounts the chat tests switch between; GroupsTest passes each name and password
     * pair to signIn.
     */
    public static final String ADMIN = "宾阳管理员", ADMIN_PWD = "admin123", RESIDENT = "宾阳街坊", RESIDENT_PWD = "123456";

    private ChatUsers() {
    }

    /** Signs out whoever is signed in, signs name in and returns its uid. */
    public static String signIn(String name, String password) throws Exception {
        // Both sessions are cleared, so the login screen and the IM login start with no leftover
        // user from an earlier signIn in the same test.
        UserSession.getInstance().logout();
        EMClient.getInstance().logout(true, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isPwd", true);
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Lets the login screen finish the work it posted during setup before its fields are
        // filled.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // The login reply comes back asynchronously, so this polls for up to about 10 s before the
        // assertion checks the outcome.
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // A one-element array, so the anonymous callback can set a flag the method reads
        // afterwards.
        final boolean[] im = {false};
        EMClient.getInstance().login("" + UserSession.getInstance().getUserId(), UserSession.getInstance().getEasemob(), new EMCallBack() {
            @Override
            public void onSuccess() {
                im[0] = true;
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Checked straight after login returns, so this holds only if onSuccess ran before login
        // returned; onError leaves the flag false and fails the test.
        assertTrue(im[0]);
        // Advances one second of main-looper time, so work the app posted after signing in runs
        // before the caller opens screens.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return "" + UserSession.getInstance().getUserId();
    }

    public interface Check {
        /**
         * May throw; waitFor passes the exception on to its caller instead of retrying.
         */
        boolean ok() throws Exception;
    }

    /** The server answers on its own thread and the screens act on it on the main looper: waits up to 10 s. */
    public static boolean waitFor(Check check) throws Exception {
        // 100 rounds of 100 ms give about 10 s: each round sleeps real time for the server thread
        // and then runs 100 ms of looper time, so posted callbacks and delayed messages fire.
        for (int i = 0; i < 100; i++) {
            if (check.ok()) return true;
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // One last check after the loop, so a condition met during the final idle still counts; on
        // timeout this returns false rather than throwing, and callers wrap it in assertTrue.
        return check.ok();
    }
}
