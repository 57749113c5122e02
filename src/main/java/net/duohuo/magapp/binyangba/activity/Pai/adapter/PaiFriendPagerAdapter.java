/*
 * Supplies three fixed pages to a ViewPager (recommend, goddess and man fragments) and keeps a
 * reference to each page fragment once created. The host can then ask the page at an index to
 * refresh: refreshPage uses each fragment's jump-style method and resetPage its smooth-scroll
 * variant. destroyItem also removes a fragment from its manager after the base class has handled
 * it.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendGoddessFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendManFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment;

public class PaiFriendPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read by getPageTitle by index, so it must hold at least three entries.
     */
    public String titles[];
    public PaiFriendRecommendFragment recommendFragment;
    public PaiFriendGoddessFragment goddessFragment;
    public PaiFriendManFragment manFragment;

    public PaiFriendPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Indexes outside 0 to 2 are ignored; the matching fragment must already exist through
     * getItem, because the fields start null.
     */
    public void refreshPage(int position) {
        if (position == 0) {
            recommendFragment.startSwipeRefresh();
        } else if (position == 1) {
            goddessFragment.scrollToTopAndRefresh();
        } else if (position == 2) {
            manFragment.jumpToTopAndRefresh();
        }
    }

    /**
     * Same index mapping and precondition as refreshPage, but pages 1 and 2 use a smooth scroll.
     */
    public void resetPage(int position) {
        if (position == 0) {
            recommendFragment.startRefresh();
        } else if (position == 1) {
            goddessFragment.smoothScrollToTopAndRefresh();

        } else if (position == 2) {
            manFragment.smoothScrollToTopAndRefresh();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base class processes the page, a separate transaction on the fragment's own
        // manager removes it and commits.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction fTransaction = fragment.getFragmentManager().beginTransaction();
        fTransaction.remove(fragment);
        fTransaction.commit();
    }

    @Override
    public Fragment getItem(int i) {
        // default comes first, so any index other than 1 or 2 returns the recommend fragment.
        switch (i) {
            default:
                // Each fragment is created on first request and cached in its field; later calls
                // return that same instance.
                if (recommendFragment == null) {
                    recommendFragment = new PaiFriendRecommendFragment();
                }
                return recommendFragment;
            case 1:
                if (goddessFragment == null) {
                    goddessFragment = new PaiFriendGoddessFragment();
                }
                return goddessFragment;
            case 2:
                if (manFragment == null) {
                    manFragment = new PaiFriendManFragment();
                }
                return manFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at 3 and does not follow titles.length.
        return 3;
    }
}
