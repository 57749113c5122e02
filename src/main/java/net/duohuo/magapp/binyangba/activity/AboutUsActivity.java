/*
 * Shows the about screen. initData inflates the layout and shows the app name and the installed
 * version name prefixed with "V". It also wires three rows to onClick, which closes the screen or
 * opens the service agreement or privacy policy through WebRouter.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.WebRouter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 关于我们 (settings → app info): the app's name and version, with the service agreement and
 * the privacy policy.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    public TextView tv_app_name;
    public TextView tv_version;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_about_us);
        setSlideBack();
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_version = findViewById(R.id.tv_version);
        tv_app_name.setText(R.string.app_name);
        tv_version.setText("V" + getVersionName());
        findViewById(R.id.rl_finish).setOnClickListener(this);
        findViewById(R.id.rl_agreement).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);
    }

    /**
     * Reads versionName from this app's own package; if the lookup fails, the label shows just
     * "V".
     */
    public final String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initData reach here; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_agreement:
                WebRouter.openServiceAgreement(this);
                break;
            case R.id.rl_privacy:
                WebRouter.openPrivacyPolicy(this);
                break;
            default:
                break;
        }
    }
}
