// Stand-in for MobSDK: the privacy activity's content, an empty full-screen frame.
package com.mob.commons.dialog.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AuthorizeLayout {

    private final Context context;

    public AuthorizeLayout(Context context) {
        this.context = context;
    }

    public View build() {
        return new FrameLayout(context);
    }
}
