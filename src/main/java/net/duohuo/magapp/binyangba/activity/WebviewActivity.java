/*
 * Works out a URL and then either hands it to in-app routing or forwards it to
 * SystemWebviewActivity, finishing itself in both cases. For a VIEW intent with a data URI, the
 * URL is taken from after the app's app_name_pinyin + "://webview/?url=" prefix, and goToMain is
 * set when this activity is the task root. Otherwise the URL, title and goToMain come from the
 * intent extras. A URL starting with the app scheme name goes to AppUtils.openUri, and anything
 * else goes through openWebview.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.StringUtils;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.webviewlibrary.SystemWebviewActivity;

/**
 * 系统浏览器容器
 */
public class WebviewActivity extends BaseActivity {
    /**
     * Forwarded to the web view as isGoToMain; it is true when a deep link started the task.
     */
    public boolean goToMain = false;
    public String url = null;
    public String title;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    if (uri.toString().contains(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=")) {
                        // Example: with P = app_name_pinyin + "://webview/?url=", the URI P + "Y"
                        // gives url "Y"; replace removes every occurrence of P, not just the
                        // leading one.
                        url = uri.toString().replace(getResources().getString(R.string.app_name_pinyin) + "://webview/?url=", "") + "";
                    } else {
                        // A VIEW URI without the prefix leaves url null, which then goes to
                        // openWebview.
                        url = null;
                    }

                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else {
                    // Appending "" turns a missing extra into the string "null" instead of null.
                    url = getIntent().getStringExtra("url") + "";
                    title = getIntent().getStringExtra("title") + "";
                }
            } catch (Exception e) {
                // On any error while reading the deep link, url becomes empty and the web view
                // still opens.
                url = "";
                e.printStackTrace();
            }

        } else {
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            url = getIntent().getStringExtra("url") + "";
            title = getIntent().getStringExtra("title") + "";
        }
        // A URL that itself starts with the app scheme name, such as a nested app link taken from
        // the deep link, is routed inside the app instead of being loaded in a web view.
        if (!StringUtils.isEmpty(url) && url.startsWith(getString(R.string.app_name_pinyin))) {
            AppUtils.openUri(context, url, false);
            finish();
        } else {
            boolean isFindPassword = getIntent().getBooleanExtra("type_find_password", false);
            boolean isFromMianzeNotice = getIntent().getBooleanExtra("webview_from_mianze_notice", false);
            String mode = getIntent().getStringExtra("CAMERA_USE_MODE");
            String functionName = getIntent().getStringExtra("newFunctionName");
            openWebview();
        }
    }

    @Override
    public void initViews() {

    }

    public final void openWebview() {
        Bundle mBundle = new Bundle();
        // All incoming extras are copied first, so the three puts below override any values with
        // the same names.
        if (getIntent().getExtras() != null) {
            mBundle.putAll(getIntent().getExtras());
        }
        mBundle.putString("url", url);
        mBundle.putString("title", title);
        mBundle.putBoolean("isGoToMain", goToMain);
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtras(mBundle);
        // The forwarded intent gets NEW_TASK, and this activity finishes right after starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();
    }
}
