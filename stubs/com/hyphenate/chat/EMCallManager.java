// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate.chat;

/** Voice and video calls: no media here, and no call is started through what the app calls. */
public class EMCallManager {
    private final EMCallOptions callOptions = new EMCallOptions();

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    /** Ends the current call; with none going on there is nothing to end. */
    public void endCall() {
    }
}
