/*
 * Moves the view a page offers for full-screen video into videoLayout and puts the page layout
 * back when the page leaves full screen. customView, customViewCallback and videoFullscreen hold
 * one full-screen session from onShowCustomView to onHideCustomView, and the
 * ToggledFullscreenCallback hears both changes. The WebviewCallBack is read from the CustomWebview
 * at each event, so a callback set later is still used.
 */
package com.wangjing.androidwebview;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client that shows a page's full-screen video in videoLayout (hiding nonVideoLayout) and
 * passes progress, title and alerts on to the web view's WebviewCallBack.
 */
public class CustomWebVideoChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final CustomWebview webView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private boolean videoFullscreen;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public CustomWebVideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, CustomWebview webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no place to show the video, the view is refused at once by reporting it hidden, and
        // no state changes.
        if (videoLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        videoFullscreen = true;
        if (nonVideoLayout != null) {
            // INVISIBLE rather than GONE keeps the page's layout in place, so it comes back
            // unchanged.
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        videoLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Ignores a hide with no matching show, and a second hide; after a refused show,
        // videoFullscreen is still false.
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(customView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        // Reporting the view hidden lets the page finish leaving full screen; the fields are then
        // cleared so the next session starts empty.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A supplied loading view is made visible each time WebView asks for it.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webView != null && webView.getWebviewCallBack() != null) {
            webView.getWebviewCallBack().onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView != null && webView.getWebviewCallBack() != null) {
            webView.getWebviewCallBack().onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView the alert is handled, so the callback must confirm or
        // cancel result; with no callback, WebView's own handling is used.
        if (webView != null && webView.getWebviewCallBack() != null) {
            webView.getWebviewCallBack().onJsAlert(view, url, message, result);
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    /** File pickers of old WebViews; subclasses open the app's picker. */
    public void openFileChooser(ValueCallback<Uri> callback) {
        // Answering null at once ends the pick with no file, so the page is not left waiting.
        callback.onReceiveValue(null);
    }

    /**
     * The longer forms drop their extra arguments and end in the one-argument form, so overriding
     * that one covers all three.
     */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        openFileChooser(callback);
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        openFileChooser(callback, acceptType);
    }
}
