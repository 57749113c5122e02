/*
 * Shows three "like" lists as tabs, one MyMeetFragment per tab, each told which list to show by an
 * int "type" argument: 0, 1 or 2. initData sends a signed-out user to the login screen and stops.
 * Otherwise it looks up the views and builds the pager. The tab strip reads each page's title from
 * the adapter's titles array, which shares its index with the fragments list.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.account.UserSession;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.my.MyMeetFragment;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

/**
 * 我的喜欢页面
 */
public class MyMeetActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private MeetPagerAdapter adapter;






    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_meet);
        setSlideBack();
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        // Views are looked up before setupPager, because setupPager uses toolbar, viewPager and
        // tabStrip.
        bindViews();
        setupPager();
    }

    private void setupPager() {
        setToolbarTitle(toolbar,"喜欢");
        adapter = new MeetPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With only three pages and a limit of 3, every page stays within range, so no tab is torn
        // down by paging.
        viewPager.setOffscreenPageLimit(3);
        // Attached after the adapter is set, so the strip can read the page count and titles.
        tabStrip.setViewPager(viewPager);
    }

    private void bindViews() {
        toolbar = findViewById(R.id.tool_bar);
        tabStrip = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp_content);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {

    }
    /**
     * The fragments are built once, when the adapter is constructed. Index i in fragments matches
     * titles[i] and type argument i.
     */
    public class MeetPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = { "喜欢我的", "我喜欢的", "互相喜欢" };
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public MeetPagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle likedMeArgs = new Bundle();
            likedMeArgs.putInt("type", 0);
            fragments.add(MyMeetFragment.newInstance(likedMeArgs));
            Bundle iLikeArgs = new Bundle();
            iLikeArgs.putInt("type", 1);
            fragments.add(MyMeetFragment.newInstance(iLikeArgs));
            Bundle mutualArgs = new Bundle();
            mutualArgs.putInt("type", 2);
            fragments.add(MyMeetFragment.newInstance(mutualArgs));

        }

        /**
         * After the base class handles the page, the fragment is also removed through its own
         * manager in a separate transaction.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commit();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Positions 1 and 2 map straight to their fragments. Any other position, including
         * out-of-range values, falls back to the first fragment.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return fragments.get(1);
            }else if (position == 2){
                return fragments.get(2);
            }
            return fragments.get(0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for a position outside 0 to 2; the pager asks only for positions below
            // getCount.
            return titles[position];
        }
    }
}
