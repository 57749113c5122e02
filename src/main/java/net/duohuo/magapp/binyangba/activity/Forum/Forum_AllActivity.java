/*
 * Hosts the all-forums list by loading HomeAllForumFragment into the container, and on back
 * decides whether to return to the main tabs. The goToMain flag is set once in initData and read
 * only by onBackPressed.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.os.Bundle;

import app.util.AppContext;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.home.HomeAllForumFragment;

public class Forum_AllActivity extends BaseActivity {

    public boolean goToMain = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_forum);
        setSlideBack();

        Intent intent = getIntent();
        if(intent != null){
            goToMain = intent.getBooleanExtra("isGoToMain",false);
            // A view intent, such as one opened from a link, overrides the extra: main is the back
            // target only when this activity started its own task.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
            }
        }
        loadRootFragment(R.id.fl_container, new HomeAllForumFragment());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            // If other activities are still on the app stack, finishing already shows one of them,
            // so only the last remaining activity is routed to the main tab.
            if (AppContext.getActivityStack().size() > 1) {
                finish();
            } else {
                goToMainTab();
            }
        } else {
            finish();
        }
    }

}
