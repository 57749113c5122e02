/*
 * Hosts the certification lists in a pager with a tab strip. initData takes pageType from a
 * deep-link "type" query parameter, otherwise from the "TYPE" extra (default 1). It sends users
 * who are not logged in to the login screen, then sets the header text and tab titles. A pageType
 * of 3 leaves one tab and hides the strip, and any other value gives two tabs; the adapter sizes
 * itself from titles, so titles must be final before it is built.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StringUtils;

import app.account.UserSession;

import java.util.ArrayList;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.my.AuthApplyListFragment;
import net.duohuo.magapp.binyangba.fragment.my.AuthenticatedFragment;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

/**
 * @类描述：认证页面的  tab页签
 */
public class AuthApplyListActivity extends BaseActivity {
    public static final String AUTH_TYPE = "auth_type";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.pai_participate_title)
    public TextView pai_participate_title;
    @BindView(R.id.divider_tab)
    public View divider_tab;
    //tab标题
    public String[] titles = new String[]{"认证申请列表", "已认证列表"};
    /**
     * 0 means not yet chosen; a deep-link value that is missing, empty or not a number leaves it 0
     * so the TYPE extra is read later.
     */
    public int pageType;

    public void backClick(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_auth_apply_list);
        // For a view intent, "type=3" in the URI sets pageType 3; Integer.valueOf throws for text
        // like "abc", which the catch absorbs.
        if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String type = uri.getQueryParameter("type");
                    pageType = StringUtils.isEmpty(type)?0:Integer.valueOf(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The login check comes before ButterKnife.bind, so on this early return no view fields
        // are bound.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(AuthApplyListActivity.this.context, LoginActivity.class));
            finish();
            return;
        }
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Only fills in pageType when the deep link gave none; an intent without the extra yields
        // 1, the two-tab layout.
        if (getIntent() != null && pageType == 0)
            pageType = getIntent().getIntExtra("TYPE", 1);
        if (pageType == 3) {
            pai_participate_title.setText("企业认证中心");
            // Replacing titles before the adapter is created is what makes the pager show a single
            // page.
            titles = new String[]{"认证申请列表"};
            tabLayout.setVisibility(View.GONE);
            divider_tab.setVisibility(View.GONE);
        } else {
            pai_participate_title.setText("个人认证中心");
        }

        AuthPagerAdapter adapter = new AuthPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void initViews() {

    }

    /**
     * Builds all its fragments up front; FragmentPagerAdapter only calls getItem when the manager
     * has no fragment for that position yet.
     */
    public class AuthPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> fragments = new ArrayList<>();

        public AuthPagerAdapter(FragmentManager fm) {
            super(fm);
            // getCount reads the outer titles, so two titles give fragments created with 1 and 2,
            // and one title gives a single list fragment created with 3.
            if (getCount() > 1) {
                fragments.add(AuthApplyListFragment.newInstance(1));
                fragments.add(AuthenticatedFragment.newInstance(2));
            } else {
                fragments.add(AuthApplyListFragment.newInstance(3));
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
