/*
 * Robolectric tests for the account settings screens: password change, logout, phone binding, pay
 * password, account deletion, and the font, video and chat-notice preferences and cache clearing.
 * Before each test an AppServer is started on port 8080, retrying while the port is busy,
 * permissions are granted and the resident account is signed in as the session user. Tests click
 * through a screen, confirm the dialog it raises through ShadowDialog, and poll with await while
 * the main looper runs. Outcomes are checked with a fresh sign-in through UserAccountApi, through
 * PreferenceStore, or by reopening the screen, and SMS codes are read from server.api.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wangjing.dbhelper.model.UserDataEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.ui.dialog.CommonDialog;
import app.home.factory.ConfirmDialog;
import app.home.factory.LogoutDialog;
import app.home.factory.TwoButtonDialog;
import app.api2.UserAccountApi;
import app.event.ScrollOffsetHolder;
import app.network.ApiClient;
import app.network.AppConstants;
import app.util.PreferenceStore;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.BindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.My.VerifyBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.SettingActivity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;

/** The account settings against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Its api field exposes the SMS codes the server has issued, which the binding and
     * pay-password tests type back in.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Retries while port 8080 is still held, for instance by another test class's server, one
        // second apart; the BindException is rethrown once attempt 121 fails, roughly two minutes
        // in.
        for (int i = 0; server == null; i++) {
            try {
                server = AppServer.start(8080);
            } catch (java.net.BindException e) {
                if (i >= 120) throw e;
                Thread.sleep(1000);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Signs in through the API and stores the returned user, so every test starts with this
        // user however the previous test left the session.
        UserSession.getInstance().setUser(signIn("宾阳街坊", "123456").getData());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changedPasswordSignsOutAndSignsInAgain() throws Exception {
        // Leaves the screen after submitting; the sign-out arrives asynchronously, hence the await
        // before asserting.
        ChangePasswordActivity activity = change("123456", "abc12345", "abc12345");
        await(() -> !UserSession.getInstance().isLoggedIn());
        assertFalse(UserSession.getInstance().isLoggedIn());
        // the notice shows its one button, 确定, which goes to the main tabs to sign in again
        ConfirmDialog notice = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", notice.getOkButton().getText().toString());
        assertTrue(notice.getOkButton().isShown());
        notice.getOkButton().performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("should_login", false));
        // the main tabs run once (singleTask): the intent reaches the running tabs, which open sign-in
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        // newIntent delivers the intent to a tabs screen built here, as singleTask would to the
        // running one.
        Robolectric.buildActivity(MainTabActivity.class).setup().newIntent(main);
        // A one-element array lets the lambda keep the intent it read. Robolectric records started
        // intents for the whole app, so this shadow also sees what the tabs start; each read
        // removes one intent, which skips those that are not LoginActivity.
        Intent[] next = {null};
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // A sign-in reports success with ret 0: the new password must work and the old one must be
        // refused.
        assertEquals(0, signIn("宾阳街坊", "abc12345").getRet());
        assertTrue(signIn("宾阳街坊", "123456").getRet() != 0);
    }

    @Test
    public void anEmptyOrMismatchedPasswordIsRefused() throws Exception {
        // Each row holds old, new and repeated password plus the expected warning: empty old,
        // empty repeat, mismatched repeat, and a new password equal to the old one.
        String[][] refused = {{"", "abc12345", "abc12345", "密码输入不能为空"}, {"123456", "abc12345", "", "密码输入不能为空"},
                {"123456", "abc12345", "abc54321", "两次密码输入不一致"}, {"abc12345", "abc12345", "abc12345", "新密码不能和旧密码一致哦"}};
        for (String[] fields : refused) {
            ChangePasswordActivity activity = change(fields[0], fields[1], fields[2]);
            assertEquals(fields[3], ((TextView) activity.findViewById(R.id.warningview)).getText().toString());
        }
        // The refusals are made before anything changes: the session stays signed in and the
        // original password still works.
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(0, signIn("宾阳街坊", "123456").getRet());
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSession() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_login_or_logout).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13900000009");
        bind.findViewById(R.id.btn_send_sms).performClick();
        // The code is requested by the screen; the test reads back what the server issued for that
        // number.
        await(() -> server.api.smsCode("13900000009") != null);
        ((EditText) bind.findViewById(R.id.edit_sms_code)).setText(server.api.smsCode("13900000009"));
        bind.findViewById(R.id.btn_bind).performClick();
        await(bind::isFinishing);
        // Both the result code and the phone returned by a fresh sign-in are checked, so the
        // binding must reach the server.
        assertEquals(109, shadowOf(bind).getResultCode());
        assertEquals("13900000009", signIn("宾阳街坊", "123456").getData().getPhone());
    }

    @Test
    public void aNumberThatAnAccountHasIsToldWhenBinding() throws Exception {
        // Switches the session to the admin account so that binding the resident's number meets an
        // existing binding.
        UserSession.getInstance().setUser(signIn("宾阳管理员", "admin123").getData());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000001"); // the resident's
        bind.findViewById(R.id.btn_send_sms).performClick();
        // The server's refusal must surface as a TwoButtonDialog with that message.
        await(() -> ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        assertEquals("该手机号已被绑定", ((TwoButtonDialog) ShadowDialog.getLatestDialog()).getContentTextView().getText().toString());
    }

    @Test
    public void aPhoneIsChangedOnceTheBoundNumberIsGiven() throws Exception {
        VerifyBindPhoneActivity verify = Robolectric.buildActivity(VerifyBindPhoneActivity.class).setup().get();
        // Waits until the screen has set verifyType to 1 after loading, before typing the bound
        // number.
        await(() -> verify.verifyType == 1);
        verify.phoneInputText.setText("13800000001");
        verify.findViewById(R.id.btn_next).performClick();
        await(verify::isFinishing);
        // A correct bound number finishes the screen and opens BindPhoneActivity to enter the new
        // one.
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPayPasswordIsSetOnlyWithTheSmsCode() throws Exception {
        SetPayPasswordActivity pay = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        pay.newPasswordEdit.setText("135790");
        pay.confirmPasswordEdit.setText("135790");
        // A code the server never issued must be refused with a toast, leaving the screen open.
        pay.verifyCodeEdit.setText("000000");
        pay.nextButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.codeButton.performClick();
        // The code goes to 13800000001, the phone of the account signed in by setUp.
        await(() -> server.api.smsCode("13800000001") != null);
        pay.verifyCodeEdit.setText(server.api.smsCode("13800000001"));
        pay.nextButton.performClick();
        await(pay::isFinishing);
        // Only the issued code finishes the screen, with result code 108.
        assertEquals(108, shadowOf(pay).getResultCode());
    }

    @Test
    public void aDeletedAccountCanNoLongerSignIn() throws Exception {
        AccountLogoutActivity activity = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        // Deleting the account needs the LogoutDialog's confirmation.
        activity.btn_logout.performClick();
        ((LogoutDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        await(activity::isFinishing);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // After deletion the session is cleared and the server refuses the old credentials.
        assertTrue(signIn("宾阳街坊", "123456").getRet() != 0);
    }

    @Test
    public void aChosenFontSizeIsKeptAndRestartsTheApp() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_font).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        SettingAppFontSizeActivity font = Robolectric.buildActivity(SettingAppFontSizeActivity.class, opened).setup().get();
        // Progress 30 must be stored under font as exactly 1.16, since the delta is 0.
        font.seekBar.setProgress(30);
        // Leaving the screen is what saves the size and restarts the main tabs with the restart
        // extra.
        font.onBackPressed();
        assertEquals(1.16f, PreferenceStore.getInstance().getFloat("font", 1f), 0f);
        Intent restart = shadowOf(font).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("restart", false));

        SettingAppFontSizeActivity again = Robolectric.buildActivity(SettingAppFontSizeActivity.class).setup().get();
        // A newly opened screen must turn the stored 1.16 back into progress 30.
        assertEquals(30, again.seekBar.getProgress());
    }

    @Test
    public void theVideoSettingIsKept() throws Exception {
        SettingVideoActivity video = Robolectric.buildActivity(SettingVideoActivity.class).setup().get();
        video.btn_video.performClick();
        // One click must store wifi_video as true, and a newly opened screen must show its toggle
        // on.
        assertTrue(PreferenceStore.getInstance().getBoolean("wifi_video", false));
        SettingVideoActivity again = Robolectric.buildActivity(SettingVideoActivity.class).setup().get();
        assertTrue(again.btn_video.isToggleOn());
    }

    @Test
    public void aChatNoticeTurnedOffStaysOff() throws Exception {
        SettingEMChatActivity chat = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        // Waits for both data and laid-out child rows, since the toggle is read from the first
        // child view.
        await(() -> chat.adapter.getItemCount() > 0 && chat.recyclerView.getChildCount() > 0);
        ToggleButton first = chat.recyclerView.getChildAt(0).findViewById(R.id.setting_togglebutton);
        assertTrue(first.isToggleOn());
        first.performClick();
        SettingEMChatActivity again = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        await(() -> again.recyclerView.getChildCount() > 0);
        // Each reopened screen must read the turned-off state back, so the first toggle shows off.
        assertFalse(((ToggleButton) again.recyclerView.getChildAt(0).findViewById(R.id.setting_togglebutton)).isToggleOn());
    }

    @Test
    public void chatNoticesReloadedAfterASignInAreListedOnce() throws Exception {
        SettingEMChatActivity chat = Robolectric.buildActivity(SettingEMChatActivity.class).setup().get();
        await(() -> chat.adapter.getItemCount() > 0);
        int listed = chat.adapter.getItemCount();
        // Reset so the await below can tell when the reload has finished.
        chat.initialized = false;
        // what a one-click sign-in posts once it has signed the user in
        MyApplication.getBus().post(new ScrollOffsetHolder());
        await(() -> chat.initialized);
        // The reload must replace the list, leaving the count unchanged rather than doubled.
        assertEquals(listed, chat.adapter.getItemCount());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // One file in the app's cache directory and one under AppConstants.CACHE_PATH; both must
        // be gone after clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        File video = new File(AppConstants.CACHE_PATH, "cover.jpg");
        video.getParentFile().mkdirs();
        assertTrue(cached.createNewFile() && video.createNewFile());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.setting_clear_cache.performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // Clearing runs on cacheThread; joining it, for at most 10 seconds, makes the deletion
        // finish before the checks.
        settings.cacheThread.join(10000);
        assertFalse(cached.exists());
        assertFalse(video.exists());
    }

    /**
     * Fills the three password fields and calls onClick directly with the next button, so the
     * check runs synchronously.
     */
    private static ChangePasswordActivity change(String old, String password, String again) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) activity.findViewById(R.id.et_password_new)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_again)).setText(again);
        activity.onClick(activity.findViewById(R.id.btn_next));
        return activity;
    }

    /**
     * Signs in straight through the API, bypassing the screens; callers read getRet(), where 0 is
     * a successful sign-in, and getData() for the user.
     */
    private static BaseEntity<UserDataEntity> signIn(String name, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        return ApiClient.create(UserAccountApi.class).login(params).execute().body();
    }

    /** The server answers on its own thread; the screen acts on it on the main looper. */
    private static void await(BooleanSupplier done) throws Exception {
        // Up to 100 rounds, each sleeping 100 ms and then running main-looper tasks due within 100
        // ms, about 10 seconds in all; on timeout it returns quietly, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
