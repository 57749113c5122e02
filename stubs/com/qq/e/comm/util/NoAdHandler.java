// Stand-in for the Tencent GDT ad SDK: reports "no ad" on the main thread, after the caller returns.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAdHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAdHandler() {
    }

    public static void post(Runnable report) {
        HANDLER.post(report);
    }
}
