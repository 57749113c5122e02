/*
 * TextHolder subclass adding an int progress value, set by the constructor and read by
 * getProgress.
 */
package app.jsevent;

import app.base.TextHolder;

public class ProgressEvent extends TextHolder {

    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

}
