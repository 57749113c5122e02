/*
 * Drives the sign-in, registration, password-reset and account-binding screens through Robolectric
 * against a local AppServer on port 8080, which is started before and stopped after each test.
 * Each test opens a screen with open(), types with text(), taps a button, then waits with await()
 * or settle(), which alternate real sleeps (so the server's thread can answer) with advancing the
 * main looper's clock (so the screen's callbacks and timers run). next() reads which screen the
 * last one started and hands its intent to the following open(), chaining one step into the next.
 * SMS codes are read straight from server.api.smsCode, so a code can only be typed after the
 * screen has asked the server for one. UserSession is one shared object, so every check of sign-in
 * state reads it after the screen's request has finished.
 */
package net.duohuo.magapp.binyangba.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;

import app.account.UserSession;
import app.home.factory.NoticeDialog;
import app.home.factory.TwoButtonDialog;
import app.network.AppConstants;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.fragment.OneClickLoginFragment;
import net.duohuo.magapp.binyangba.service.UpLoadService;

/** SMS sign-in, registration, finding the password and binding an account, screen by screen against the app server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    /**
     * Treated as an already registered number: smsCodeSignsIn signs in with it, and
     * registeredPhoneIsNotRegisteredAgain expects the server to refuse to register it.
     */
    private static final String PHONE = "13800000001";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets a running server on port 8080, and tearDown stops it so the next test's
        // start can take the same port.
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so screens that check a runtime
        // permission go on without a grant prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the signed-in user is process-wide; each test starts signed out
        UserSession.getInstance().logout();
    }

    @After
    public void tearDown() {
        // Without this stop the next setUp would try to start a second server on the same port.
        server.stop();
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        LoginSmsActivity sms = askCode(PHONE);
        text(sms, R.id.et_check_sms, server.api.smsCode(PHONE));
        sms.findViewById(R.id.btn_login).performClick();
        // await polls for up to 100 rounds; if sign-in never happens it returns quietly and the
        // assertTrue below reports the failure.
        await(() -> UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void wrongOrEmptySmsCodeIsRefused() throws Exception {
        LoginSmsActivity sms = askCode(PHONE);
        sms.findViewById(R.id.btn_login).performClick();
        // The empty-code refusal is shown on the screen itself, before askCode's server code is
        // ever used.
        assertEquals("验证码不能为空！", ((TextView) sms.findViewById(R.id.warning_view)).getText().toString());
        String right = server.api.smsCode(PHONE);
        // Picks a code that can never be the right one: if the server's code is "000000" the test
        // types "111111", otherwise "000000".
        text(sms, R.id.et_check_sms, right.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_login).performClick();
        // The phone field being enabled again is the screen's sign that it handled the server's
        // refusal; only then is the signed-out state checked.
        await(() -> sms.findViewById(R.id.et_phone).isEnabled());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void codeCanBeAskedAgainAfter90Seconds() throws Exception {
        LoginSmsActivity sms = askCode(PHONE);
        TextView getCode = sms.findViewById(R.id.tv_get_message);
        // Right after a code is requested the get-code label stops being clickable while its
        // countdown runs.
        assertFalse(getCode.isClickable());
        // 89 seconds of app clock is still inside the 90-second wait; the next 2 seconds (91 in
        // all) pass it, so the label is clickable again with its original text.
        ShadowLooper.idleMainLooper(89, TimeUnit.SECONDS);
        assertFalse(getCode.isClickable());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(getCode.isClickable());
        assertEquals(sms.getString(R.string.get_sms_code), getCode.getText().toString());
    }

    @Test
    public void registersWithPhoneCodeUserInfoAndAvatar() throws Exception {
        String phone = "13900000002";
        open(new Intent(app(), MainTabActivity.class)); // registering from the main tabs
        RegistIdentifyPhoneActivity identify = open(new Intent(app(), RegistIdentifyPhoneActivity.class));
        text(identify, R.id.et_phone, phone);
        // Both phone fields get the same number, so whichever one the screen reads holds it.
        text(identify, R.id.et_national_phone, phone);
        identify.findViewById(R.id.next).performClick();
        // Waits until the screen starts its next activity and checks it is RegistFillCodeActivity;
        // the returned intent keeps the extras that open() then passes to that screen.
        Intent toCode = next(identify, RegistFillCodeActivity.class);

        RegistFillCodeActivity fill = open(toCode);
        text(fill, R.id.et_sms_code, server.api.smsCode(phone));
        fill.findViewById(R.id.regist_commit).performClick();
        Intent toInfo = next(fill, RegistUserInfoActivity.class);

        RegistUserInfoActivity info = open(toInfo);
        text(info, R.id.username, "新街坊");
        text(info, R.id.password, "abc12345");
        info.findViewById(R.id.icon_regist_male).performClick();
        // One idle of the main looper lets the gender click finish its frame, so the button's
        // click guard accepts the tap on btn_next.
        ShadowLooper.idleMainLooper(); // the bound clicks take one click a frame
        info.findViewById(R.id.btn_next).performClick();
        Intent toAvatar = next(info, RegistUploadAvatarActivity.class);
        // The user-info step already leaves the session signed in under the typed name, before any
        // avatar is set.
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("新街坊", UserSession.getInstance().getUserName());

        // the avatar: a cropped photo (the crop screen's result), uploaded by UpLoadService, set on the account
        RegistUploadAvatarActivity avatar = open(toAvatar);
        // A 16×16 PNG is written where AppConstants.AVATAR_FILE_PATH points; mkdirs creates its
        // folder first so the stream can open.
        Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        File faceFile = new File(AppConstants.AVATAR_FILE_PATH);
        faceFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(faceFile)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gives the screen a RESULT_OK answer under request code 2030, as if the crop screen had
        // returned with the file above.
        avatar.onActivityResult(2030, Activity.RESULT_OK, new Intent());
        avatar.findViewById(R.id.btn_finish_regist).performClick();
        // Five rounds (0.5 s real and app time) for the finish tap to start the upload service.
        settle(5);
        Intent work = shadowOf(avatar).getNextStartedService();
        assertNotNull(work);
        // Robolectric does not run started services, so the test builds UpLoadService itself and
        // runs onHandleIntent on the test thread with the captured intent.
        UpLoadService service = Robolectric.buildService(UpLoadService.class, work).create().get();
        service.onHandleIntent(work);
        await(avatar::isFinishing);
        String url = UserSession.getInstance().getAvatar();
        // The stored URL has to start at this server's base and must not end in files/avatar.png;
        // the URL is the failure message if either check fails.
        assertTrue(url, url.startsWith(server.baseUrl()) && !url.endsWith("files/avatar.png"));
        // A 200 from a GET on that URL shows the server really serves the uploaded file.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // the screens before close as it ends, and the app goes on with fresh main tabs
        next(avatar, MainTabActivity.class);
    }

    @Test
    public void skippedAvatarStepSetsTheServersDefaultAvatar() throws Exception {
        // The skip step sets the avatar of a signed-in account, so a password sign-in comes first.
        assertTrue(signInWithPassword("宾阳管理员", "admin123"));
        // With regist_key_gender 1 the expected default, asserted below, is files/avatar_male.png.
        RegistUploadAvatarActivity avatar = open(new Intent(app(), RegistUploadAvatarActivity.class).putExtra("regist_key_gender", 1));
        avatar.findViewById(R.id.rl_step_over).performClick();
        await(avatar::isFinishing);
        assertTrue(avatar.isFinishing());
        String url = UserSession.getInstance().getAvatar();
        assertEquals(server.baseUrl() + "files/avatar_male.png", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void registrationCodeCanBeAskedAgainAfter90Seconds() throws Exception {
        String phone = "13900000005";
        RegistFillCodeActivity fill = open(new Intent(app(), RegistFillCodeActivity.class).putExtra("regist_phone", phone));
        // 91 seconds of app clock passes the 90-second countdown, so tv_time accepts the tap that
        // asks for a new code.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS);
        fill.findViewById(R.id.tv_time).performClick();
        // The server only holds a code for this number once it was asked, so a non-null code
        // proves the repeat request reached it.
        await(() -> server.api.smsCode(phone) != null);
        assertNotNull(server.api.smsCode(phone));
        // The resend starts a new countdown, making tv_time unclickable again.
        assertFalse(fill.findViewById(R.id.tv_time).isClickable());
    }

    @Test
    public void registeredPhoneIsNotRegisteredAgain() throws Exception {
        RegistIdentifyPhoneActivity identify = open(new Intent(app(), RegistIdentifyPhoneActivity.class));
        text(identify, R.id.et_phone, PHONE);
        text(identify, R.id.et_national_phone, PHONE);
        identify.findViewById(R.id.next).performClick();
        // No screen should start here, so settle waits a fixed 2 s instead of next(), and the
        // checks below expect nothing.
        settle(20);
        assertNull(shadowOf(identify).getNextStartedActivity());
        // The refused number never got a code.
        assertNull(server.api.smsCode(PHONE));
        // the notice is the text, with 前去登录 (to sign-in) and 取消
        assertEquals("该手机已被注册", identify.tipDialog.getContentTextView().getText().toString());
        assertEquals(View.GONE, identify.tipDialog.titleText.getVisibility());
        assertEquals("取消", identify.tipDialog.getNegativeButton().getText().toString());
        identify.tipDialog.getPositiveButton().performClick();
        next(identify, LoginActivity.class);
    }

    @Test
    public void secondWrongPasswordOffersSmsSignIn() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class).putExtra("isPwd", true));
        for (int i = 0; i < 2; i++) {
            text(login, R.id.username, "宾阳街坊");
            text(login, R.id.password, "wrong999");
            Thread.sleep(800); // a tap within 800 ms of the last one is dropped
            login.findViewById(R.id.btn_login).performClick();
            settle(20);
        }
        // A cast to TwoButtonDialog fails if the latest dialog is of another kind, which also
        // checks which dialog the second failure opened.
        TwoButtonDialog tip = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.getOkButton().isShown()); // its one way on: the SMS sign-in
        tip.getOkButton().performClick();
        next(login, LoginSmsActivity.class);
    }

    @Test
    public void frozenAccountNoticeShowsJustItsButton() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class).putExtra("isPwd", true));
        // the notice of an account frozen (an answer's ret 4), in both its three-text forms
        NoticeDialog notice = new NoticeDialog(login);
        // The CharSequence cast selects the other setContent overload, so both three-text
        // overloads are checked to hide the cancel button.
        notice.setContent("账号已被冻结", (CharSequence) "您的账号存在异常", "知道了");
        assertEquals(View.GONE, notice.getCancelButton().getVisibility());
        notice.setContent("账号已被冻结", "您的账号存在异常", "知道了");
        assertEquals(View.GONE, notice.getCancelButton().getVisibility());
        assertEquals("知道了", notice.getOkButton().getText().toString());
    }

    @Test
    public void oneClickPageClosedBeforeTheCarrierAnswers() throws Exception {
        // The login config is one shared object: its style is set to "2" here and put back in
        // finally so later tests see the original.
        Login look = ConfigProvider.getInstance(app()).getConfig().getBase_setting().getLogin();
        String style = look.getStyle();
        look.setStyle("2"); // the login look with its background picture
        try {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                    new Intent(app(), LoginActivity.class).putExtra("isPwd", true)).setup();
            login.get().getSupportFragmentManager().beginTransaction() // the one-click page, as 通过手机号码登录 opens it
                    .replace(R.id.fl_container, OneClickLoginFragment.newInstance(new Bundle())).commitNow();
            // The screen is finished and destroyed right after the fragment is committed; settle
            // then runs any pending answer against the gone screen, and the test passes as long as
            // nothing throws.
            login.get().finish();
            login.pause().stop().destroy(); // closed before the carrier's answer comes
            settle(5);
        } finally {
            look.setStyle(style);
        }
    }

    @Test
    public void findsAndResetsPassword() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class).putExtra("isPwd", true));
        // The forget link leads to finding the password by phone; open(next(...)) builds that
        // screen from the intent it started.
        login.findViewById(R.id.forget).performClick();
        FindPasswordByPhoneActivity find = open(next(login, FindPasswordByPhoneActivity.class));
        text(find, R.id.et_phone, PHONE);
        find.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.api.smsCode(PHONE) != null);
        text(find, R.id.et_check_sms, server.api.smsCode(PHONE));
        find.findViewById(R.id.btn_next_step).performClick();
        Intent toSet = next(find, SetNewPasswordActivity.class);

        SetNewPasswordActivity set = open(toSet);
        text(set, R.id.et_password, "newpass99");
        text(set, R.id.et_confirm_password, "newpass99");
        set.findViewById(R.id.btn_set_password).performClick();
        next(set, PswUpdateSuccessActivity.class);
        // Signing in with the new password shows the reset reached the server, not just the
        // screen.
        assertTrue(signInWithPassword("宾阳街坊", "newpass99"));
    }

    @Test
    public void bindsThirdPartyAccountAndSignsIn() throws Exception {
        // The extras give the third-party type, open id and nickname that the bind screen sends
        // along with the typed account.
        Intent intent = new Intent(app(), BindAccountActivity.class).putExtra("third_login_type", "qq")
                .putExtra("third_login_open_id", "qq-open-1").putExtra("third_login_nickname", "QQ用户");
        BindAccountActivity bind = open(intent);
        text(bind, R.id.edit_username, "宾阳街坊");
        text(bind, R.id.edit_password, "123456");
        bind.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("宾阳街坊", UserSession.getInstance().getUserName());
    }

    @Test
    public void bindsANewPhoneToAThirdPartySignIn() throws Exception {
        String phone = "13900000003";
        Intent intent = new Intent(app(), ThirdLoginBindPhoneActivity.class).putExtra("third_login_type", "wechat")
                .putExtra("third_login_open_id", "wx-open-2").putExtra("third_login_nickname", "微信用户").putExtra("third_login_gender", "1");
        ThirdLoginBindPhoneActivity bindPhone = open(intent);
        text(bindPhone, R.id.et_phone, phone);
        bindPhone.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.api.smsCode(phone) != null);
        text(bindPhone, R.id.et_check_sms, server.api.smsCode(phone));
        bindPhone.findViewById(R.id.btn_next).performClick();
        Intent toInfo = next(bindPhone, ThirdLoginFillUserInfoActivity.class);
        // The verified number travels to the next screen as the "phone" extra.
        assertEquals(phone, toInfo.getStringExtra("phone"));

        ThirdLoginFillUserInfoActivity info = open(toInfo);
        text(info, R.id.et_username, "微信街坊");
        info.findViewById(R.id.icon_regist_female).performClick();
        ShadowLooper.idleMainLooper(); // the bound clicks take one click a frame
        info.findViewById(R.id.btn_next).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        assertEquals("微信街坊", UserSession.getInstance().getUserName());
        assertEquals(phone, UserSession.getInstance().getPhone());
    }

    @Test
    public void countryListOpensAgainAfterALoad() throws Exception {
        open(new Intent(app(), SelectCountryActivity.class)); // the first load is kept in the cache
        SelectCountryActivity again = open(new Intent(app(), SelectCountryActivity.class));
        // The second screen must show rows without a fresh load of its own finishing first.
        assertTrue(again.countryAdapter.getCount() > 0);
    }

    @Test
    public void typedNameEnablesNextWithoutAThirdPartyName() throws Exception {
        ThirdLoginFillUserInfoActivity info = open(new Intent(app(), ThirdLoginFillUserInfoActivity.class).putExtra("phone", "13900000004"));
        // With no third-party nickname extra, btn_next starts unclickable; setText below fires the
        // name field's watcher at once, which makes it clickable.
        assertFalse(info.findViewById(R.id.btn_next).isClickable());
        text(info, R.id.et_username, "微信街坊");
        assertTrue(info.findViewById(R.id.btn_next).isClickable());
    }

    /**
     * Returns only once the server holds a code for the phone and the get-code label has turned
     * unclickable, so callers start with a countdown already running.
     */
    private LoginSmsActivity askCode(String phone) throws Exception {
        LoginSmsActivity sms = open(new Intent(app(), LoginSmsActivity.class));
        text(sms, R.id.et_phone, phone);
        sms.findViewById(R.id.tv_get_message).performClick();
        await(() -> server.api.smsCode(phone) != null && !sms.findViewById(R.id.tv_get_message).isClickable());
        assertNotNull(server.api.smsCode(phone));
        return sms;
    }

    /**
     * Returns the session state after await, so it gives false if 10 s pass without a sign-in.
     */
    private boolean signInWithPassword(String name, String password) throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class).putExtra("isPwd", true));
        text(login, R.id.username, name);
        text(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> UserSession.getInstance().isLoggedIn());
        return UserSession.getInstance().isLoggedIn();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent returned by next() opens as it
        // is; the unchecked cast means the variable's type must match or a ClassCastException
        // follows.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Ten rounds (1 s) let the screen's first server loads land before the test types or taps.
        settle(10);
        return activity;
    }

    /**
     * Throws ClassCastException if the id is not an EditText; setText runs the field's text
     * watchers at once.
     */
    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The intent the screen starts next, once the server has answered. */
    private static Intent next(Activity from, Class<?> expected) throws Exception {
        // The one-element array lets the lambda keep the intent, since getNextStartedActivity
        // removes it from the shadow as it returns it.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), started[0]);
        // Compared by class name, because the started intent names its target only through its
        // component.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void settle(int rounds) throws Exception {
        // Each round sleeps 100 ms of real time for the server's thread, then moves the main
        // looper 100 ms so posted callbacks and timers fire.
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The server answers on its own thread; the screens act on the main looper (app clock). */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds, about 10 s of real and of app time; on timeout it returns without
        // failing, so callers assert the condition themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
