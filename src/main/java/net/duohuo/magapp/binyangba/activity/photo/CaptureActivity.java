/*
 * Does all its work in initData and shows no layout: it grabs one camera frame, decodes it once,
 * reports a missing camera or a missing code with a toast, dispatches the result, and finishes on
 * every path. Decoding is skipped when there is no frame, so decode never sees null.
 */
package net.duohuo.magapp.binyangba.activity.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.event.CaptureEvent;
import app.util.AppUtils;
import device.camera.Camera;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * The scan screen (extras: type, and for a web page tag / functionName): reads the QR code in the
 * camera's frame. A web page that asked for the scan (it passed its tag) is given the content, or
 * told the scan was cancelled; otherwise the content opens as other links do (an app link or a web
 * page).
 */
public class CaptureActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bitmap frame = Camera.frame();
        String content = frame == null ? null : decode(frame);
        if (frame == null) {
            Toast.makeText(this, "没有可用的摄像头，无法扫一扫", Toast.LENGTH_SHORT).show();
        } else if (content == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            // With a tag an event is always posted; when nothing was decoded it carries the fixed
            // literal, and functionName is null if that extra is absent.
            MyApplication.getBus().post(new CaptureEvent(tag, content == null ? "quadalio##1024" : content, getIntent().getStringExtra("functionName")));
        } else if (content != null) {
            AppUtils.openUri(this, content, false);
        }
        finish();
    }

    /** The text of the QR code in the frame, or null when it shows none. */
    public static String decode(Bitmap frame) {
        // Pixels are copied row by row with a stride of width into one int array, so a 640 by 480
        // frame needs 307200 ints. Every ZXing ReaderException maps to null, while other
        // exceptions still propagate.
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
