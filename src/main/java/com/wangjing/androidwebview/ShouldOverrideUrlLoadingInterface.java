/*
 * CustomWebview's client returns each answer as it is; true stops the web view from loading the
 * URL itself.
 */
package com.wangjing.androidwebview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Decides whether the web view leaves a link to the screen that holds it. */
public interface ShouldOverrideUrlLoadingInterface {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
