package net.duohuo.magapp.binyangba.activity.photo;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import app.event.CaptureEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * The scan screen (extras: type, and for a web page tag / functionName). Scanning needs the
 * device's camera; this build has no camera, so the screen says so and closes.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(this, "没有可用的摄像头，无法扫一扫", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "扫一扫暂不可用", Toast.LENGTH_SHORT).show();
        }
        setResult(RESULT_CANCELED);
        // A web page that asked for the scan (it passed its tag) is told the scan was cancelled.
        String tag = getIntent().getStringExtra("tag");
        if (tag != null) {
            MyApplication.getBus().post(new CaptureEvent(tag, "quadalio##1024", getIntent().getStringExtra("functionName")));
        }
        finish();
    }
}
