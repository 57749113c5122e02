/*
 * Hosts a payment web page. initData reads url and comeType; when the url is empty it shows a
 * toast and closes at once. Otherwise it loads the page with JavaScript and DOM storage on. Every
 * link the page follows passes through openOutside, which keeps web links inside and hands other
 * schemes to the system. Progress and title come from the WebChromeClient. Every way out of the
 * screen ends in finish, which also posts the "finish" event.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * Shows a payment provider's H5 cashier page ("url", "comeType" = "aliPay", from PayActivity).
 * Links that leave the web (the provider's app scheme) are handed to the system. When the page is
 * left, "finish" is posted on the app bus, and PayActivity asks the server whether the order was
 * paid.
 */
public class H5PayWebActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;
    public ProgressBar progressBar;
    public TextView tv_title;
    public String url;
    public String comeType;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_pay_web);
        setSlideBack();
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.rl_finish).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle gives a null url, which the empty check below catches. Because
        // finish posts "finish", even this early exit notifies the listener.
        url = extras == null ? null : extras.getString("url");
        comeType = extras == null ? "" : extras.getString("comeType", "");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "数据获取错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Enables the page's localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true means the WebView does not load the link itself.
                return openOutside(link);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and shown again for any lower value, so each new page
                // load brings it back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * http(s) pages stay in the WebView; any other scheme (the payment app) goes to the system,
     * and is dropped when no app takes it.
     */
    public final boolean openOutside(String link) {
        if (link == null || link.startsWith("http://") || link.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_finish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the page history and closes the screen only from the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish() on every close path: the close button, Back and the
        // empty-url exit. If finish is called more than once, the event is posted each time.
        MyApplication.getBus().post("finish");
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroys the WebView before the activity is torn down, to release its resources.
            webView.destroy();
        }
        super.onDestroy();
    }
}
