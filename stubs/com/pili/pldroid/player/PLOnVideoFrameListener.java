// Stand-in for PLDroidPlayer: decoded frames (none come: nothing is decoded).
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
