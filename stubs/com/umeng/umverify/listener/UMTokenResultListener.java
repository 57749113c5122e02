// Stand-in for Umeng one-click sign-in (umverify): token results.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);
    void onTokenFailed(String ret);
}
