/*
 * Drives the app's scan screen against a local server that each test starts on port 8080, with
 * every permission the manifest requests granted up front. Each test writes a QR image to a file
 * and points Camera at it, so the scan screen decodes that file. One test downloads a group's own
 * QR image and checks that the scan opens that group's join screen. The other encodes a URL itself
 * and checks that the decoded text goes back to the web page script that asked for it. tearDown
 * clears the picture so no later test decodes an old image.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.RESIDENT_PWD;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.signIn;
import static net.duohuo.magapp.binyangba.activity.Chat.ChatUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;
import device.camera.Camera;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.CaptureActivity;
import net.duohuo.magapp.binyangba.js.WebAppInterface;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

/** 扫一扫: the camera (its stand-in) sees a QR picture; the scan opens what it holds, or gives it to the web page that asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's frame holds the picture's pixels
public class ScanTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8080);
        Application app = RuntimeEnvironment.getApplication();
        // Granting the whole requestedPermissions list means no permission prompt stops the scan
        // or the file writes, and any permission later added to the manifest is covered here too.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        server.stop();
        // Resets the picture so the next test starts with no image in front of the camera.
        Camera.setPicture(null);
    }

    @Test
    public void groupQrPictureOpensItsJoinScreen() throws Exception {
        signIn(RESIDENT, RESIDENT_PWD);
        GroupDetailActivity detail = GroupsTest.detail("宾阳老乡群");
        detail.findViewById(R.id.ll_group_qr).performClick();
        GroupQrCodeActivity qr = (GroupQrCodeActivity) GroupsTest.open(GroupQrCodeActivity.class);
        File picture = new File(qr.getCacheDir(), "group_qr.png");
        // Fetches the image that the QR screen itself shows from qrCodeUrl, so the scan decodes
        // exactly what the app generated for this group rather than a hand-made code.
        Files.write(picture.toPath(), new java.net.URL(qr.qrCodeUrl).openStream().readAllBytes());

        // 扫一扫 in the 消息 tab's menu (its link), the camera on that picture
        Camera.setPicture(picture.getPath());
        Robolectric.buildActivity(CaptureActivity.class, link("binyangba://scan")).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent may name no component, so it is resolved against the manifest before
        // its class name is compared.
        next.setComponent(next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertEquals(JoinGroupConfirmActivity.class.getName(), next.getComponent().getClassName());
        JoinGroupConfirmActivity join = Robolectric.buildActivity(JoinGroupConfirmActivity.class, next).setup().get();
        assertTrue(waitFor(() -> GroupsTest.find(join.getWindow().getDecorView(), "宾阳老乡群") != null));
        // The join screen must carry the gid of the group whose QR was scanned, not just show a
        // matching name.
        assertEquals(detail.groupData.getGid(), join.groupId);
    }

    @Test
    public void scanAskedByAWebPageGivesThePageItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemWebviewActivity page = Robolectric.buildActivity(SystemWebviewActivity.class,
                new Intent(app, SystemWebviewActivity.class).putExtra("url", server.baseUrl() + "wap/view-thread?tid=1")).setup().get();
        // Gives the page two seconds of app clock to load before its script interface is used.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        String code = server.baseUrl() + "wap/topic?id=1";
        // Encodes the page URL as a 240 by 240 module matrix; each set module becomes a black
        // pixel (0) and each unset one a white pixel (0xFFFFFF), giving a plain RGB image the
        // decoder can read.
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File picture = new File(app.getCacheDir(), "code.png");
        javax.imageio.ImageIO.write(img, "png", picture);
        Camera.setPicture(picture.getPath());

        // the page's script asks for a scan; the scan screen hands the content back to it
        ((WebAppInterface) shadowOf(page.webView).getJavascriptInterface("QFH5")).jumpScan("onScan");
        // The request comes from the page's activity, so that activity's shadow holds the started
        // intent.
        Intent scan = shadowOf(page).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // The callback name passed to jumpScan comes back as the function that is called, with 1
        // and a JSON object whose content is the decoded text, here the topic URL that was
        // encoded.
        assertTrue(waitFor(() -> ("onScan(1,{\"content\":\"" + code + "\"})").equals(shadowOf(page.webView).getLastEvaluatedJavascript())));
    }

    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Resolving through the package manager picks the activity whose filter matches the URI;
        // if none matches, the component is null and building the activity fails.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        return intent;
    }
}
