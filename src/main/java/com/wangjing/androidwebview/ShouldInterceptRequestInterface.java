/*
 * CustomWebview's client calls both forms for resource loads; older WebViews use the String form
 * and newer ones the request form.
 */
package com.wangjing.androidwebview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Sees each request of the page; a non-null response replaces the network's. */
public interface ShouldInterceptRequestInterface {
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
}
