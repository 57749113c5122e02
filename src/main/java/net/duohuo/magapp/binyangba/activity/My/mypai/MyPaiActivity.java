/*
 * Hosts two tabs of the user's pai content in a ViewPager with a fixed TabLayout, after checking
 * that a user is logged in. initData inflates and binds the views. When no session exists it opens
 * LoginActivity and finishes; otherwise it renames the first tab and calls initTabs.
 */
package net.duohuo.magapp.binyangba.activity.My.mypai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.adapter.MyPaiPagerAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

/**
 * 我的拍
 */

public class MyPaiActivity extends BaseActivity {
  @BindView(R.id.rl_finish)
  public RelativeLayout rl_finish;
  /**
   * Static, so every instance shares one array; initData overwrites index 0 with the configured
   * pai name before the pager adapter reads it.
   */
  public static String[] tabTitles = new String[]{"我的", "我回复的"};
  @BindView(R.id.tabLayout)
  public TabLayout mTabLayout;
  public MyPaiPagerAdapter pagerAdapter;
  @BindView(R.id.viewpager)
  public ViewPager viewpager;

  @Override
  public void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_pai);
    ButterKnife.bind(this);
    setSlideBack();
    if (!UserSession.getInstance().isLoggedIn()) {
      startActivity(new Intent(context, LoginActivity.class));
      finish();
      // Returning here skips initTabs, so the pager is never populated for a logged-out user.
      return;
    }
    tabTitles[0] = ConfigHelper.getPaiName(context);
    initTabs();
  }

  public final void initTabs() {
    pagerAdapter = new MyPaiPagerAdapter(getSupportFragmentManager(), tabTitles);
    viewpager.setAdapter(pagerAdapter);
    // A limit of 2 covers both tabs, so neither page is destroyed when the user switches between
    // them.
    viewpager.setOffscreenPageLimit(2);

    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    mTabLayout.setupWithViewPager(viewpager);
    mTabLayout.setTabsFromPagerAdapter(pagerAdapter);

    rl_finish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initViews() {

  }

  @Override
  public void onBackPressed() {
    finish();
  }

}
