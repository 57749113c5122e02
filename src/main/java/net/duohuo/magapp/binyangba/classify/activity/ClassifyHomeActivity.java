/*
 * Hosts a ClassifyHomeFragment, created with type 2, in fl_content. Back closes the screen
 * directly, and destroying it resets the stored classify_publish, classify_browse and
 * classify_share floats to 0.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.os.Bundle;

import app.util.PreferenceStore;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.fragment.ClassifyHomeFragment;

/**
 * 分类首页
 */
public class ClassifyHomeActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_home);
        setSlideBack();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, ClassifyHomeFragment.newInstance(bundle)).commit();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three values are zeroed whenever this screen is destroyed, so later readers see 0
        // once it has closed.
        PreferenceStore.getInstance().putFloat("classify_publish", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_browse", 0.0F);
        PreferenceStore.getInstance().putFloat("classify_share", 0.0F);
    }
}
