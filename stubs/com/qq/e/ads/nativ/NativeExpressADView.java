// Stand-in for the Tencent GDT ad SDK: the view of a native ad (never made, as no ad is served).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * This stub draws nothing, unlike GDT.
     */
    public void render() {
    }

    public void destroy() {
    }
}
