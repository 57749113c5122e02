// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
