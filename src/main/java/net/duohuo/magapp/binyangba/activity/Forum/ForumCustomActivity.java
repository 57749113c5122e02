/*
 * Shows a ForumCustomFragment as the only content, passing a tab name and a flag saying it was
 * started from an activity. A VIEW intent that carries a URI supplies the name from its
 * "forumname" query parameter; any other launch uses the fixed label 社区.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.forum.ForumCustomFragment;

public class ForumCustomActivity extends BaseActivity {


    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_custom);
        setSlideBack();
        Intent intent = getIntent();
        Uri data;
        String forumName;
        // The assignment to data runs only after the null and action checks pass. If the URI has
        // no "forumname" parameter, getQueryParameter returns null, and that null is passed on as
        // the tab name.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())
                && (data = intent.getData()) != null) {//页面跳转
            forumName = data.getQueryParameter("forumname");
        } else {
            forumName = "社区";
        }
        Bundle bundle = new Bundle();
        bundle.putString("top_tab_name", forumName);
        bundle.putBoolean("fromActivity", true);
        loadRootFragment(R.id.fl_container, ForumCustomFragment.newInstance(bundle));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }

}
