// Stand-in for the IM SDK (com.hyphenate): a small local replacement written from the app's callers.
package com.hyphenate;

public interface EMClientListener {
    void onMigrate2x(boolean success);
}
