// Stand-in for the Qiniu PLDroid short video SDK: cutting needs a codec, so every trim fails with ERROR_NOT_SUPPORTED.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTrimmer {

    public enum TRIM_MODE { FAST, ACCURATE }

    public PLShortVideoTrimmer(Context context, String source, String destination) { }

    public void trim(long beginMs, long endMs, TRIM_MODE mode, PLVideoSaveListener listener) {
        // Every trim fails here, whereas the Qiniu trimmer cuts the clip.
        listener.onSaveVideoFailed(PLVideoSaveListener.ERROR_NOT_SUPPORTED);
    }
}
