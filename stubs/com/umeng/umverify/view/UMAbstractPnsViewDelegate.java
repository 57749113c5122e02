// Stand-in for Umeng one-click sign-in (umverify): fills in a custom view of the sign-in page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    /**
     * Never set in this stub, so both getters give null; Umeng's SDK sets it when it inflates the
     * custom layout.
     */
    private View rootView;

    public abstract void onViewCreated(View view);

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
