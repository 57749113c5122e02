/*
 * Robolectric tests that open SystemWebviewActivity on a thread page from a local AppServer, call
 * its JavaScript bridge objects directly, and then check what the WebView was asked to evaluate or
 * what the activity did. setUp starts the server on port 8080, grants the app's requested
 * permissions, signs out, builds the activity with the page in its "url" extra and lets it load.
 * tearDown stops the server, so each test runs against a newly started one. Every bridge call is
 * followed by settle, which alternates real sleeps with main-looper time so that results posted
 * from other threads land before the assertions.
 */
package net.duohuo.magapp.binyangba.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.UserSession;
import appserver.AppServer;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

/** A web page in the app's WebView (SystemWebviewActivity) and the calls its scripts make on the bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Started in setUp and stopped in tearDown, so one server lives for exactly one test.
     */
    private AppServer server;
    private SystemWebviewActivity page;
    /**
     * The page the activity was opened on; the certificate test also passes it as the failing url.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission listed in the app's package info, so permission checks made
        // while the activity starts see them as granted.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Signing out first fixes the state the first test expects: getUserInfo answers with
        // status 2 (signed out) rather than 1.
        UserSession.getInstance().logout();
        url = server.baseUrl() + "wap/view-thread?tid=1";
        page = Robolectric.buildActivity(SystemWebviewActivity.class,
                new Intent(app, SystemWebviewActivity.class).putExtra("url", url)).setup().get();
        // Twenty rounds give the page about 2 s of real time and 2 s of looper time to load before
        // a test begins.
        settle(20);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bridgeAnswersTheScriptAndActsOnThePage() throws Exception {
        // The activity registered the bridge on its WebView under the name "QFH5"; the shadow
        // hands back that same object.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("QFH5");
        bridge.getUserInfo("onUser");
        settle(2);
        // The script itself is the assertion message, so a failure shows what was actually
        // evaluated; status 2 follows from the logout in setUp.
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript(), shadowOf(page.webView).getLastEvaluatedJavascript().startsWith("onUser(2,{"));

        bridge.setTitle("活动报名");
        settle(2);
        // The title the script sets must reach the activity's tv_title view.
        assertEquals("活动报名", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        bridge.jumpLogin("afterLogin");
        settle(2);
        // jumpLogin must start LoginActivity and pass along the callback name, so that the page
        // can be called back after sign-in.
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("afterLogin", login.getStringExtra("functionName"));
        // The extra key is read exactly as spelled here.
        assertTrue(login.getBooleanExtra("isNeedCakkback", false));
    }

    @Test
    public void signedInUserIsGivenToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // isPwd opens the password form, whose username, password and btn_login views are filled
        // in and clicked below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("isPwd", true)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.username)).setText("宾阳街坊");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Polls up to 100 rounds (about 10 s) until the session reports a signed-in user, then
        // goes on whether or not it got there; the assertions below fail if sign-in never
        // happened.
        for (int i = 0; i < 100 && !UserSession.getInstance().isLoggedIn(); i++) settle(1);

        WebAppInterface bridge = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("QFH5");
        bridge.getUserInfo("onUser");
        settle(2);
        String script = shadowOf(page.webView).getLastEvaluatedJavascript();
        // Status 1 now, because the session is signed in.
        assertTrue(script, script.startsWith("onUser(1,{"));
        // Strips the prefix "onUser(1," and the closing ")" to leave the JSON argument, e.g.
        // "onUser(1,{...})" gives "{...}".
        JSONObject user = JSON.parseObject(script.substring("onUser(1,".length(), script.length() - 1));
        // The uid is compared as text, because the page receives it as a string.
        assertEquals(String.valueOf(UserSession.getInstance().getUid()), user.getString("uid"));
        assertEquals("宾阳街坊", user.getString("username"));
    }

    @Test
    public void pageOutsideTheAllowedDomainsIsNotAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The only domain the server's init/index lists in allow_domain is localhost, and this
        // page is on another host.
        SystemWebviewActivity other = Robolectric.buildActivity(SystemWebviewActivity.class,
                new Intent(app, SystemWebviewActivity.class).putExtra("url", "http://example.org/page")).setup().get();
        settle(10);
        WebAppInterface bridge = (WebAppInterface) shadowOf(other.webView).getJavascriptInterface("QFH5");
        bridge.getUserInfo("onUser");
        settle(2);
        // No script was evaluated on this WebView at all, so the shadow's last script stays null.
        assertNull(shadowOf(other.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void certificateErrorStopsThePage() throws Exception {
        // One-element arrays, because the anonymous handler can only write through effectively
        // final references.
        boolean[] proceeded = {false}, cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // Calls the page's WebViewClient directly with an untrusted-certificate error; the
        // certificate itself is null.
        shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url));
        settle(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button must lead to cancel() and never to proceed().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        assertTrue(cancelled[0]);
        assertFalse(proceeded[0]);
    }

    @Test
    public void threadPageBridgeCopiesAndOpensLinks() throws Exception {
        // Built by hand on the page and its WebView, rather than taken from the WebView as the
        // other bridge is.
        WapAppInterface wap = new WapAppInterface(page, page.webView);
        wap.contentCopy("宾阳酸粉");
        settle(1);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the clipboard's primary clip.
        assertEquals("宾阳酸粉", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        String link = server.baseUrl() + "wap/topic?id=1";
        wap.openUrl(link);
        settle(1);
        // openUrl must start an activity carrying the same link in its "url" extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(link, next.getStringExtra("url"));
    }

    @Test
    public void bracketedTextReachesThePageAsAString() throws Exception {
        // Status 1, the text "[微笑]" and the callback name "onText".
        FunctionCallback.callBack(page.webView, 1, "[微笑]", "onText");
        settle(1);
        // The bracketed text must arrive quoted as a JSON string, "[微笑]", and not as a bare array
        // literal.
        assertEquals("onText(1,\"[微笑]\")", shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    /**
     * Each round sleeps 100 ms of real time, which lets other threads run, then advances the main
     * looper by 100 ms and runs what is due.
     */
    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
