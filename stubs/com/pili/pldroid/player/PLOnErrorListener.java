// Stand-in for PLDroidPlayer: playback errors.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    /** The source can't be opened: no such file, or the URL doesn't answer. */
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}
