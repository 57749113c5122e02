/*
 * TextHolder subclass adding an int volume, set by the constructor and returned by getVolume.
 */
package app.jsevent;

import app.base.TextHolder;

public class VolumeEvent extends TextHolder {

    public int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

}
