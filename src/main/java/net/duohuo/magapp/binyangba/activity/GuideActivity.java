/*
 * Sets up the first-start guide. The layout holds a ViewPager, and initData gives it a
 * GuideAdapter carrying one image fragment and one video fragment, both created anew each time the
 * screen starts.
 */
package net.duohuo.magapp.binyangba.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.guide.GuideAdapter;
import net.duohuo.magapp.binyangba.activity.guide.GuideImageFragment;
import net.duohuo.magapp.binyangba.activity.guide.GuideSurfaceViewFragment;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * The guide shown on the first start: a picture page, then the video page, whose tap opens the
 * main screen.
 */
public class GuideActivity extends BaseActivity {

    public ViewPager viewPager;
    public GuideAdapter adapter;

    @Override
    public void initViews() {
        // Asks BaseActivity for light rather than dark status bar icons over the guide's pages.
        setStatusBarIconDark(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.viewpager);
        adapter = new GuideAdapter(getSupportFragmentManager());
        // Both fragments are set on the adapter before setAdapter, so they are in place when the
        // pager first asks for its pages.
        adapter.imageFragment = new GuideImageFragment();
        adapter.surfaceViewFragment = new GuideSurfaceViewFragment();
        viewPager.setAdapter(adapter);
    }
}
