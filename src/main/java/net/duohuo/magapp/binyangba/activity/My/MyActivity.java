/*
 * Hosts MyFragment in fl_container and listens on the app bus. It registers in initData,
 * unregisters in onDestroy, and refreshes the night mask on each ActionItem event. A full edge
 * swipe closes the panel and then finishes the activity.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.os.Bundle;

import app.event.ActionItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.my.MyFragment;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

public class MyActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_my);
        setSlideBack(new SwipePanel.SlideBackListener() {
            @Override
            public void onFullSwipe(SwipePanel panel, int edge) {
                panel.close(true);
                finish();
            }
        });
        // This registration pairs with the unregister in onDestroy, which runs before
        // super.onDestroy.
        MyApplication.getBus().register(this);

        loadRootFragment(R.id.fl_container, MyFragment.newInstance());

    }

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    /**
     * Each ActionItem triggers a night-mask update, and the event's contents are not read.
     */
    public void onEvent(ActionItem actionItem) {
        updateNightMask();
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

}
