/*
 * Shows a news feed screen with one tab, which holds a BaiduNewsInfoFlowFragment for a source
 * type. When the launch intent has data, the source type and an optional title come from that
 * URI's query parameters; otherwise the type comes from the "sourceType" extra set by
 * navToActivity. initData binds the views, registers the retry handler and then calls loadTabs,
 * which builds the tab list, the fragments and the pager adapter. Tapping after a failed load runs
 * loadTabs again. The page-change callbacks and initListener are left empty.
 */
package net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.qfui.titlebar.TitleBar;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.fragment.BaiduNewsInfoFlowFragment;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduTabEntity;
import net.duohuo.magapp.binyangba.wedgit.NoHScrollFixedViewPager;

/**
 * 新资讯流
 *
 */

public class BaiduInfoFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Defaults to 0 when neither the URI nor the extra gives a type.
     */
    public int sourceType=0;
    public String title;

    public static void navToActivity(Context mContext, int sourceType) {
        Intent intent = new Intent(mContext, BaiduInfoFlowActivity.class);
        intent.putExtra("sourceType", sourceType);
        mContext.startActivity(intent);
    }

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.rl_tab)
    public RelativeLayout rlTab;
    @BindView(R.id.title_bar)
    public TitleBar title_bar;
    @BindView(R.id.viewPager)
    public NoHScrollFixedViewPager viewPager;


    /*加载资讯流tab*/
    public final void loadTabs() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            try {
                // A missing or non-numeric type falls back to 0, because Integer.valueOf throws
                // NumberFormatException on null as well; for example "type=3" gives 3 and
                // "type=abc" gives 0.
                sourceType = Integer.valueOf(type);
            } catch (NumberFormatException e) {
                sourceType = 0;
            }
            title = uri.getQueryParameter("title");
        }else{
            sourceType =getIntent().getIntExtra("sourceType",0);
          }
        // The title is only read from the URI, so a launch through navToActivity keeps the title
        // bar's existing title.
        if(!StringUtils.isEmpty(title)){
            title_bar.setCenterTitle(title);
        }
        loadingView.dismissLoadingView();
        List<BaiduTabEntity> infoTabList = new ArrayList<>();
        // The loop runs once, so exactly one tab and one fragment are built.
        for (int i = 0; i < 1; i++) {
            infoTabList.add(new BaiduTabEntity(sourceType,""));
        }
        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < infoTabList.size(); i++) {
            fragments.add(BaiduNewsInfoFlowFragment.newInstanceForSource(infoTabList.get(i).source_type,false));
        }
        // Keeps every page alive; with a single tab the limit is 1.
        viewPager.setOffscreenPageLimit(infoTabList.size());
        BaiduInfoFlowTabAdapter adapter = new BaiduInfoFlowTabAdapter(getSupportFragmentManager(), fragments, infoTabList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        // Clearing removes the listeners from earlier runs, including the one setupWithViewPager
        // added, so a tab tap only switches the page, with no smooth scroll.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /*加载失败点击监听*/
    public final void initFailedListener() {
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns the full tab setup, which reads the intent again.
                loadTabs();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_infomation_flow);
        // Binding must follow setContentView, and loadTabs must follow binding because it uses the
        // bound views.
        ButterKnife.bind(this);
        setSlideBack();
        initFailedListener();
        loadTabs();
        initListener();
    }


    @Override
    public void initViews() {


    }


    public final void initListener() {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
