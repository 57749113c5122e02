/*
 * Lists red packets in two tabs, activity packets and cash packets, in a ViewPager with a tab
 * strip. initData inflates and binds the layout, then setupViews titles the toolbar, attaches the
 * adapter and opens the second tab when the intent's "type" extra is non-zero. The inner adapter
 * builds each tab's fragment on first request and hands back that same instance afterwards. When
 * the pager destroys a page, the adapter also removes the fragment from its fragment manager.
 */
package net.duohuo.magapp.binyangba.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.fragment.packet.RedPacketActivitiesFragment;
import net.duohuo.magapp.binyangba.fragment.packet.RedPacketShareFragment;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

public class RedPacketListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tabLayout)
    public PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    public ViewPager vpContent;

    /**
     * Created in setupViews and kept as a field; it caches the two page fragments.
     */
    public PacketPagerAdapter pagerAdapter;


    @Override
    public void initViews() {

    }

    /**
     * Finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Inflation and binding must come before setupViews, which uses the bound toolbar, tab strip
     * and pager.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_list);
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
    }

    public final void setupViews() {
        setToolbarTitle(toolbar, context.getResources().getString(R.string.red_packet_list));
        // Starts at 0 so that a null intent or a missing extra leaves the first tab selected.
        int type = 0;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        pagerAdapter = new PacketPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // A limit of 2 covers the other page on either side, so with only two tabs both fragments
        // stay loaded while the user switches between them.
        vpContent.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpContent);

        // Any non-zero type, not just 1, opens the second tab; for example type 5 selects index 1.
        if (type != 0) {
            vpContent.setCurrentItem(1);
        }

    }

    public class PacketPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The order of titles fixes the tab order: index 0 is activity packets and index 1 is cash
         * packets. getCount follows its length.
         */
        public String[] titles = new String[]{"活动红包", "现金红包"};
        public RedPacketActivitiesFragment activitiesFragment;
        public RedPacketShareFragment shareFragment;

        public PacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions other than 1, including 0 and anything out of range, fall to the activities
         * fragment. Each fragment is created lazily and the same instance is returned on later
         * calls.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    if (shareFragment == null) {
                        shareFragment = RedPacketShareFragment.newInstance();
                    }
                    fragment = shareFragment;
                    break;

                case 0:
                default:
                    if (activitiesFragment == null) {
                        activitiesFragment = RedPacketActivitiesFragment.newInstance();
                    }
                    fragment = activitiesFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Indexes titles directly, so only positions 0 and 1 are valid, which are the only ones
         * getCount allows.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * After the base class has removed the page, this commits a separate transaction on the
         * fragment's own manager to remove the fragment. The cached field in this adapter still
         * points to that instance.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();

        }

    }
}
