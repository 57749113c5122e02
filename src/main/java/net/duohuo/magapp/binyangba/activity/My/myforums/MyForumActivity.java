/*
 * Screen with two tabs over a ViewPager that lists the user's posts. initData sets and binds the
 * layout first, then sends a user who is not logged in to LoginActivity and closes itself. Only
 * logged-in users reach setupViews, which wires the pager adapter to the tab strip and wires the
 * close button.
 */
package net.duohuo.magapp.binyangba.activity.My.myforums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.adapter.MyForumPagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 我的帖子
 */
public class MyForumActivity extends BaseActivity {
    public MyForumPagerAdapter pagerAdapter;
    public static String[] tabTitles = {"发帖","回帖"};
    @BindView(R.id.tv_title)
    public TextView tv_title;//标题
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @Override
    public void initData(Bundle args) {
        setContentView(R.layout.activity_my_forum);
        ButterKnife.bind(this);
        // The return after finish matters: without it, setupViews would still run on an activity
        // that is finishing.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        setSlideBack();
        setupViews();
    }

    public final void setupViews(){
        tv_title.setText("我的帖子");
        pagerAdapter = new MyForumPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // With two tabs, a limit of 2 keeps both pages alive while switching between them.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        // Rebuilds the tabs from the adapter's titles after the strip has been linked to the
        // pager.
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initViews() {

    }
}
