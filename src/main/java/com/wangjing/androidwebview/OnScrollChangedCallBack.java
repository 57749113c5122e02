/*
 * Receives the scroll offsets that CustomWebview.onScrollChanged passes on after the view has
 * updated.
 */
package com.wangjing.androidwebview;

/** Told each time the web view scrolls. */
public interface OnScrollChangedCallBack {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
