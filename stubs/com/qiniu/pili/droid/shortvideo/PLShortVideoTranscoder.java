// Stand-in for the Qiniu PLDroid short video SDK: without a codec, "transcoding" keeps the source as it is: it is copied to the destination.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {

    private final String source;
    private final String destination;

    public PLShortVideoTranscoder(Context context, String source, String destination) {
        this.source = source;
        this.destination = destination;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        // Width, height and bitrate are ignored here and the file is only copied, whereas Qiniu
        // re-encodes it.
        FileCopy.copyAndReport(source, destination, listener);
        return true;
    }
}
