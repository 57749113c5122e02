/*
 * Receives the page events forwarded by CustomWebview's clients and by CustomWebVideoChromeClient;
 * a screen subclasses it and overrides only what it needs.
 */
package com.wangjing.androidwebview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/** The page events a screen follows; each does nothing unless overridden. */
public abstract class WebviewCallBack {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Called for window.alert; the page waits until result is confirmed or cancelled. */
    public void onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once lets the page go on without showing a dialog.
        result.confirm();
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling by default stops a page with a certificate error from loading unless a
        // subclass calls proceed.
        handler.cancel();
    }
}
