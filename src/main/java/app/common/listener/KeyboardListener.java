/*
 * Callback contract for soft-keyboard visibility changes.
 */
package app.common.listener;

/** Told when the soft keyboard opens (with its height) or closes. */
public interface KeyboardListener {
    void onKeyboardShown(int height);

    void onKeyboardClosed();
}
