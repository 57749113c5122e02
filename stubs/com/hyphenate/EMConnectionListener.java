// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
