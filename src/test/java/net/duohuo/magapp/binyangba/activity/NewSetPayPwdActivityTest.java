/*
 * Tests the pay password screens: NewSetPayPwdActivity's static checkPassword rule, setting a
 * password, and the SMS code check of VerifySetPayPwdActivity. The two screen tests each start
 * their own AppServer on port 8080 through start, log in the resident through the API and store
 * the user in UserSession, then stop the server in finally even when an assertion fails. Server
 * replies are awaited by sleeping and idling the main looper for up to ten seconds.
 */
package net.duohuo.magapp.binyangba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.api2.UserAccountApi;
import app.network.ApiClient;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

@RunWith(RobolectricTestRunner.class)
public class NewSetPayPwdActivityTest {

    @Test
    public void checkPasswordRefusesEmptyShortLettersAndMismatchAndAcceptsSixEqualDigits() {
        // checkPassword returns null when both entries are accepted and a message otherwise; only
        // the mismatch message is pinned, the others just need to be non-null.
        assertNotNull(NewSetPayPwdActivity.checkPassword("", "123456"));
        assertNotNull(NewSetPayPwdActivity.checkPassword("123456", ""));
        // Five and seven digits are both refused, so exactly six is required, and a letter among
        // six characters is refused too.
        assertNotNull(NewSetPayPwdActivity.checkPassword("12345", "12345"));
        assertNotNull(NewSetPayPwdActivity.checkPassword("1234567", "1234567"));
        assertNotNull(NewSetPayPwdActivity.checkPassword("12a456", "12a456"));
        assertEquals("两次密码输入不一致", NewSetPayPwdActivity.checkPassword("123456", "654321"));
        assertNull(NewSetPayPwdActivity.checkPassword("123456", "123456"));
    }

    @Test
    public void settingAMatchingPasswordEndsWithResult108() throws Exception {
        AppServer server = start();
        try {
            // Grants every permission the manifest requests, so runtime permission checks pass
            // while the screen is built.
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            Map<String, Object> params = new HashMap<>();
            params.put("username", "宾阳街坊");
            params.put("password", "123456");
            BaseEntity<UserDataEntity> login = ApiClient.create(UserAccountApi.class).login(params).execute().body();
            UserSession.getInstance().setUser(login.getData());

            NewSetPayPwdActivity activity = Robolectric.buildActivity(NewSetPayPwdActivity.class).setup().get();
            // 135790 is six digits, the same in both fields, so checkPassword passes and the
            // request is sent.
            activity.etPassword.setText("135790");
            activity.etConfirmPassword.setText("135790");
            activity.btnSetPassword.performClick();
            // The screen finishes after the server answers; up to 100 rounds of 100 ms, after
            // which the result code is checked either way.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // 108 is the result code the screen sets on success.
            assertEquals(108, shadowOf(activity).getResultCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessage() throws Exception {
        AppServer server = start();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("username", "宾阳街坊");
            params.put("password", "123456");
            UserSession.getInstance().setUser(ApiClient.create(UserAccountApi.class).login(params).execute().body().getData());

            VerifySetPayPwdActivity activity = Robolectric.buildActivity(VerifySetPayPwdActivity.class).setup().get();
            ((android.widget.EditText) activity.findViewById(R.id.et_sms_code)).setText("000000");
            activity.findViewById(R.id.btn_next).performClick();
            for (int i = 0; i < 100 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** The app calls localhost:8080; other test runs may hold the port for a while. */
    private static AppServer start() throws Exception {
        // Retries once a second while another run holds the port; the attempt with i = 120
        // rethrows, 121 attempts in all.
        for (int i = 0; ; i++) {
            try {
                return AppServer.start(8080);
            } catch (java.net.BindException e) {
                if (i >= 120) throw e;
                Thread.sleep(1000);
            }
        }
    }
}
