// Stand-in for the Tencent GDT ad SDK: its resources, which are the app's.
package com.qq.e;

public final class R {

    public static final class string {
        public static final int app_name = net.duohuo.magapp.binyangba.R.string.app_name;
    }
}
