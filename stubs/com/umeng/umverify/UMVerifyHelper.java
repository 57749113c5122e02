// Stand-in for Umeng one-click sign-in (umverify): this device can't sign in by carrier; every token request fails with "not available", so the app falls back to its own login.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {

    /** The failure every request reports: the terminal does not support carrier sign-in. */
    public static final String CODE_NOT_AVAILABLE = "600024";
    static final String NOT_AVAILABLE = "{\"code\":\"" + CODE_NOT_AVAILABLE + "\",\"msg\":\"one-click sign-in is not available\"}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener tokenListener;

    private UMVerifyHelper(UMTokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthListener(UMTokenResultListener listener) { this.tokenListener = listener; }
    public void setAuthSDKInfo(String secret) { }
    public void setLoggerEnable(boolean enable) { }
    public void setUIClickListener(UMAuthUIControlClickListener listener) { }
    public void setAuthUIConfig(UMAuthUIConfig config) { }
    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) { }
    public void removeAuthRegisterXmlConfig() { }
    public void removeAuthRegisterViewConfig() { }
    public void hideLoginLoading() { }
    public void quitLoginPage() { }
    public String getVersion() { return "stand-in"; }
    public String getCurrentCarrierName() { return ""; }

    /**
     * Always false here; Umeng's SDK checks whether the network and SIM allow carrier sign-in.
     */
    public boolean checkEnvAvailable() {
        return false;
    }

    public void accelerateLoginPage(int timeout, final UMPreLoginResultListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", NOT_AVAILABLE);
            }
        });
    }

    /**
     * Umeng's SDK would show its sign-in page here; this only posts NOT_AVAILABLE to the main
     * thread, so the listener hears of it after this call returns.
     */
    public void getLoginToken(Context context, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tokenListener != null) {
                    tokenListener.onTokenFailed(NOT_AVAILABLE);
                }
            }
        });
    }
}
