// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.push;

/** The vendor push client: no vendor push service runs here, so it only keeps the listener. */
public class EMPushHelper {
    private static final EMPushHelper instance = new EMPushHelper();
    PushListener pushListener;

    public static EMPushHelper getInstance() {
        return instance;
    }

    public void setPushListener(PushListener listener) {
        this.pushListener = listener;
    }
}
