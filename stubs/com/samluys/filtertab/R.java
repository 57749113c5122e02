// Stand-in for samluys FilterTab: its resources, which are the app's.
package com.samluys.filtertab;

public final class R {

    public static final class color {
        public static final int color_222222 = net.duohuo.magapp.binyangba.R.color.color_222222;
        public static final int color_999999 = net.duohuo.magapp.binyangba.R.color.color_999999;
    }

    public static final class string {
        public static final int cancel = net.duohuo.magapp.binyangba.R.string.cancel;
        public static final int confirm = net.duohuo.magapp.binyangba.R.string.confirm;
    }
}
