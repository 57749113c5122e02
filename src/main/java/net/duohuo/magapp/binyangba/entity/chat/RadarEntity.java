/*
 * Holds only the radar user's uid, an int with a getter and no setter.
 */
package net.duohuo.magapp.binyangba.entity.chat;

/**
 * A user shown on the radar.
 */
public class RadarEntity {
    public int uid;

    public int getUid() {
        return uid;
    }

}
