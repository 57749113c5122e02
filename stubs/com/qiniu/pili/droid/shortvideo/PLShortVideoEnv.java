// Stand-in for the Qiniu PLDroid short video SDK: nothing to initialise.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoEnv {

    public static void init(Context context) { }
}
