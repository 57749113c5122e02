/*
 * Hosts a single short-video fragment in new-page mode inside the root container, with slide-back
 * enabled. The back key closes the screen directly.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.os.Bundle;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.ShortVideoFragment;
import net.duohuo.magapp.binyangba.util.StaticUtil;

/**===================================
 * 小视频页面
 **====================================*/
public class ShortVideoActivity extends BaseActivity {
    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_short_video);

        setSlideBack();

        // The tag check stops a duplicate fragment from being stacked when the activity is
        // recreated, because the fragment manager restores the earlier one under the tag "f1".
        if (getSupportFragmentManager().findFragmentByTag("f1") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root, ShortVideoFragment.newInstance(StaticUtil.ShortVideoFragment.TYPE.NEW_PAGE), "f1")
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish directly rather than the default back handling, so the whole screen closes
        // in one step.
        finish();
    }
}
