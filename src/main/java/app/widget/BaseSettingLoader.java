/*
 * Thin wrapper over KeyboardHelper: constructing it starts watching the window, attach sets the
 * listener, and dismiss clears it and removes the watcher. Listener adds nothing to
 * StatusListener.
 */
package app.widget;

import android.app.Activity;

import app.util.StatusListener;

/**
 * The keyboard watcher of the publish screen (attach the screen, dismiss when it closes); the
 * screen is also told when the base settings arrive, through Listener.
 */
public class BaseSettingLoader extends KeyboardHelper {

    public interface Listener extends StatusListener {
    }

    public BaseSettingLoader(Activity activity) {
        super(activity);
    }

    public void attach(app.common.listener.KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void dismiss() {
        release();
    }
}
