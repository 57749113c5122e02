/*
 * Collects setup values through chainable setters, and applies the settings and the choice of
 * clients only when build() runs. The inner Client passes URL overriding, request interception,
 * page start and finish, and SSL errors on to the optional interfaces and the WebviewCallBack;
 * ChromeClient does the same for progress, titles and alerts. Both clients read these fields when
 * each event happens, so callbacks set after build() still take effect. When a
 * CustomWebVideoChromeClient is set, it takes the place of ChromeClient.
 */
package com.wangjing.androidwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: set up by a chain of setters ended with build(), which turns on JavaScript
 * and storage and installs clients that hand the page's events to the given callbacks.
 */
public class CustomWebview extends WebView {

    private boolean debug;
    private String userAgent;
    /**
     * When false, build() installs no WebViewClient, so the URL, request, page and SSL callbacks
     * are never reached through this class.
     */
    private boolean defaultWebViewClient = true;
    /**
     * Ignored when a CustomWebVideoChromeClient is set; that client is then always installed.
     */
    private boolean defaultWebChromeClient = true;
    /**
     * When false, every SSL error is cancelled without asking the callback.
     */
    private boolean showSSLDialog = true;
    /**
     * Passed to WebSettings.setCacheMode in build().
     */
    private int cacheMode = WebSettings.LOAD_DEFAULT;
    private CustomWebVideoChromeClient videoChromeClient;
    private WebviewCallBack webviewCallBack;
    private OnScrollChangedCallBack onScrollChangedCallBack;
    private ShouldOverrideUrlLoadingInterface shouldOverrideUrlLoadingInterface;
    private ShouldInterceptRequestInterface shouldInterceptRequestInterface;

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebview setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public CustomWebview setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public CustomWebview setDefaultWebViewClient(boolean use) {
        this.defaultWebViewClient = use;
        return this;
    }

    public CustomWebview setDefaultWebChromeClient(boolean use) {
        this.defaultWebChromeClient = use;
        return this;
    }

    public CustomWebview setShowSSLDialog(boolean show) {
        this.showSSLDialog = show;
        return this;
    }

    public CustomWebview setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CustomWebview setCustomWebVideoChromeClient(CustomWebVideoChromeClient client) {
        this.videoChromeClient = client;
        return this;
    }

    /** Whether a page's video is shown full screen. */
    public boolean isVideoFullscreen() {
        return videoChromeClient != null && videoChromeClient.isVideoFullscreen();
    }

    @SuppressLint("JavascriptInterface")
    public CustomWebview addJSInterface(Object object, String name) {
        addJavascriptInterface(object, name);
        return this;
    }

    /**
     * The same callback is used by Client, by ChromeClient and by a CustomWebVideoChromeClient,
     * which reads it through getWebviewCallBack().
     */
    public CustomWebview setWebiewCallBack(WebviewCallBack callBack) {
        this.webviewCallBack = callBack;
        return this;
    }

    public WebviewCallBack getWebviewCallBack() {
        return webviewCallBack;
    }

    public CustomWebview setOnScrollChangedCallBack(OnScrollChangedCallBack callBack) {
        this.onScrollChangedCallBack = callBack;
        return this;
    }

    public CustomWebview setShouldOverrideUrlLoadingInterface(ShouldOverrideUrlLoadingInterface i) {
        this.shouldOverrideUrlLoadingInterface = i;
        return this;
    }

    public CustomWebview setShouldInterceptRequestInterface(ShouldInterceptRequestInterface i) {
        this.shouldInterceptRequestInterface = i;
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebview build() {
        // This WebView switch is static, so the flag applies to every WebView in the process, not
        // only this one.
        WebView.setWebContentsDebuggingEnabled(debug);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(cacheMode);
        // Null keeps WebView's own user agent string.
        if (userAgent != null) {
            settings.setUserAgentString(userAgent);
        }
        if (defaultWebViewClient) {
            setWebViewClient(new Client());
        }
        // The video client takes precedence: with both it and defaultWebChromeClient set,
        // full-screen video works and ChromeClient is never created.
        if (videoChromeClient != null) {
            setWebChromeClient(videoChromeClient);
        } else if (defaultWebChromeClient) {
            setWebChromeClient(new ChromeClient());
        }
        return this;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's scroll position is already updated when the callback
        // sees the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallBack != null) {
            onScrollChangedCallBack.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Each override uses the matching interface when one is set, and WebViewClient's default
     * otherwise.
     */
    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Older WebViews call the String form and newer ones the request form; both go to the
            // same interface, so it has to answer both the same way.
            if (shouldOverrideUrlLoadingInterface != null) {
                return shouldOverrideUrlLoadingInterface.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (shouldOverrideUrlLoadingInterface != null) {
                return shouldOverrideUrlLoadingInterface.shouldOverrideUrlLoading(view, request);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (shouldInterceptRequestInterface != null) {
                return shouldInterceptRequestInterface.shouldInterceptRequest(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (shouldInterceptRequestInterface != null) {
                return shouldInterceptRequestInterface.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webviewCallBack != null) {
                webviewCallBack.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webviewCallBack != null) {
                webviewCallBack.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The screen decides only when the flag is on and a callback is set; otherwise the
            // load is cancelled. WebviewCallBack's default also cancels, so a page loads past the
            // error only if a subclass calls proceed.
            if (showSSLDialog && webviewCallBack != null) {
                webviewCallBack.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webviewCallBack != null) {
                webviewCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webviewCallBack != null) {
                webviewCallBack.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // True means handled: the callback then owns result and must confirm or cancel it, as
            // WebviewCallBack's default does.
            if (webviewCallBack != null) {
                webviewCallBack.onJsAlert(view, url, message, result);
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }
    }
}
