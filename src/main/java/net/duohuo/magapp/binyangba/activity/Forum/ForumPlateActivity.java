/*
 * Hosts one ForumPlateFragment, created with an empty string and false. Each new intent delivered
 * to this already running activity is forwarded to that fragment.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.forum.ForumPlateFragment;

public class ForumPlateActivity extends BaseActivity {

    public ForumPlateFragment plateFragment;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_plate);
        setSlideBack();
        plateFragment = ForumPlateFragment.newInstance("", false);
        loadRootFragment(R.id.fl_container, plateFragment);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. The forward below relies on
        // plateFragment having been assigned in initData first.
        setIntent(intent);
        plateFragment.handleIntent(intent);
    }
}
