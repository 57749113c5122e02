// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
