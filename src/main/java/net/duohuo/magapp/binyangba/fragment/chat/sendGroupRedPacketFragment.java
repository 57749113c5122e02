/*
 * Hosts two red-packet forms in a tab layout over a two-page pager: page 0 is the luck packet and
 * page 1 is the normal (average) packet. Each page is built with the same SendPacketEntity under
 * "red_packet_entity". On a tab switch, the adapter copies the amount, count and wish from the
 * page being left into the other page, using the previous selectedTab. When the entity carries a
 * type, the matching page is selected and the tab views are disabled, which keeps the user on that
 * page.
 */
package net.duohuo.magapp.binyangba.fragment.chat;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketMoneyNumEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.wedgit.NoScrollViewPager;

/**
 * 群组发红包页面
 */
public class sendGroupRedPacketFragment extends BaseFragment {

    // 拼手气红包、普通红包
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public SendPacketEntity packetEntity;
    public RedPacketPagerAdapter pagerAdapter;
    /**
     * Holds the previously selected tab until onTabSelected updates it after syncing.
     */
    public int selectedTab = 0;

    public static sendGroupRedPacketFragment newInstance(Bundle bundle) {
        sendGroupRedPacketFragment f = new sendGroupRedPacketFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_red_packet;
    }

    @Override
    public void init() {
        bindViews();
        setupPager();
    }

    public final void setupPager() {
        if (getArguments() != null) {
            packetEntity = (SendPacketEntity) getArguments().getSerializable("red_packet_entity");
        }

        pagerAdapter = new RedPacketPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so the adapter's cached
        // instances stay usable for syncing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScrollEnabled(true,true);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Must run before selectedTab is updated, so that values are copied from the tab
                // being left.
                pagerAdapter.syncEntities();
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // An empty type leaves the luck page selected and the tabs usable. Type "0" opens the
        // normal page, and any other type opens the luck page. In both typed cases every
        // grandchild view of the tab layout is made unclickable and disabled.
        if (StringUtils.isEmpty(packetEntity.getType())) {
            viewPager.setCurrentItem(0);
        } else {
            if ("0".equals(packetEntity.getType())) {
                viewPager.setCurrentItem(1);  // 普通红包
            } else {
                viewPager.setCurrentItem(0);  // 拼手气红包
            }
            for (int i = 0; i < tabLayout.getChildCount(); i++) {
                for (int j = 0; j < ((ViewGroup) tabLayout.getChildAt(i)).getChildCount(); j++) {
                    ((ViewGroup) tabLayout.getChildAt(i)).getChildAt(j).setClickable(false);
                    ((ViewGroup) tabLayout.getChildAt(i)).getChildAt(j).setEnabled(false);
                }
            }
        }

    }

    public final void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.vp_content);
    }

    public class RedPacketPagerAdapter extends FragmentStatePagerAdapter {

        public String[] pageTitles = {"拼手气红包", "普通红包"};
        public AverageRedPacketFragment averageFragment;
        public LuckRedPacketFragment luckFragment;

        public RedPacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Does nothing until both pages have been created. Otherwise it reads the form of the tab
         * in selectedTab and fills the other one.
         */
        public void syncEntities() {
            if (luckFragment != null && averageFragment != null) {
                if (selectedTab == 0) {
                    RedPacketMoneyNumEntity entity = luckFragment.buildMoneyNumEntity();
                    averageFragment.fillFromEntity(entity);
                } else {
                    RedPacketMoneyNumEntity entity = averageFragment.buildMoneyNumEntity();
                    luckFragment.fillFromEntity(entity);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            // After the state adapter's own handling, the fragment is also removed in a separate
            // transaction through its own manager.
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        /**
         * Instances are cached so syncEntities can reach them; the bundle is rebuilt on each call
         * but only used the first time. Position 1 returns the average page and any other position
         * returns the luck page.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet_entity", packetEntity);
            if (position == 1) {
                if (averageFragment == null) {
                    averageFragment = AverageRedPacketFragment.newInstance(bundle);
                }
                return averageFragment;
            } else {
                if (luckFragment == null) {
                    luckFragment = LuckRedPacketFragment.newInstance(bundle);
                }
                return luckFragment;
            }
        }

        @Override
        public int getCount() {
            // Matches the two entries of pageTitles.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
