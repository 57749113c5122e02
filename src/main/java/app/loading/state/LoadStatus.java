/*
 * Collects StatusListeners under the object's lock; notifyStatus hands each the result through
 * onBaseSettingReceived and forgets them all.
 */
package app.loading.state;

import java.util.ArrayList;
import java.util.List;

import app.util.StatusListener;

/** Listeners waiting for one load: each is told its result once, then dropped. */
public class LoadStatus {
    private final List<StatusListener> listeners = new ArrayList<>();

    public synchronized void addListener(StatusListener listener) {
        // Listeners equal to one already waiting are ignored, so a listener added twice is told
        // only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyStatus(boolean ok) {
        List<StatusListener> waiting;
        synchronized (this) {
            // Copies and clears under the lock, then calls outside it, so a listener can add
            // itself again for the next load while the loop runs over the copy.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (StatusListener listener : waiting) {
            listener.onBaseSettingReceived(ok);
        }
    }
}
