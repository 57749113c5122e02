// Stand-in for PLDroidPlayer: playback errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    /** This stand-in decodes nothing: start() always ends here with this code. */
    int ERROR_CODE_NOT_DECODED = -1;

    boolean onError(int errorCode);
}
