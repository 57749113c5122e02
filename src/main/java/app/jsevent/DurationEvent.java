/*
 * TextHolder subclass adding an int duration, set by the constructor and read back by getDuration.
 */
package app.jsevent;

import app.base.TextHolder;

public class DurationEvent extends TextHolder {

    public int duration;

    public DurationEvent(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

}
