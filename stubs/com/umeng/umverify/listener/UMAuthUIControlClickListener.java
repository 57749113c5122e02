// Stand-in for Umeng one-click sign-in (umverify): clicks on the sign-in page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
