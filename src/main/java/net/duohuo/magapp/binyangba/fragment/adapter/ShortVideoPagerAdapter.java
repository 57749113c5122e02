/*
 * Serves the pages of a tabbed short-video screen: the tab count and labels come from titles,
 * position 0 holds a recommend-type ShortVideoListFragment, and every other position shares one
 * follow-type fragment. Both fragments are created lazily with the same extra and then reused.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.duohuo.magapp.binyangba.fragment.pai.ShortVideoListFragment;
import net.duohuo.magapp.binyangba.util.StaticUtil;

public class ShortVideoPagerAdapter extends FragmentPagerAdapter {
    public String[] titles;
    public ShortVideoListFragment recommendFragment;
    public ShortVideoListFragment followFragment;
public String extra;
    public ShortVideoPagerAdapter(FragmentManager fm,String[] titles,String extra) {
        super(fm);
        this.titles = titles;
        this.extra = extra;
    }

    /**
     * Only indexes 0 and 1 do anything; the matching fragment must already have been created by
     * getItem, or this throws a NullPointerException.
     */
    public void refreshFragment(int index) {
        if (index == 0) {
            recommendFragment.scrollToTopAndRefresh();
        } else if (index == 1) {
            followFragment.scrollToTopAndRefresh();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Any index other than 0, including 2 or more when titles has more entries, returns the same
     * follow fragment.
     */
    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            if (recommendFragment == null) {
                // 第一个是推荐页
                recommendFragment = ShortVideoListFragment.newInstance(StaticUtil.ShortVideoListFragment.LIST_TYPE.RECOMMEND,extra);
            }
            return recommendFragment;
        }

        // 第二个是关注页
        if (followFragment == null) {
            followFragment = ShortVideoListFragment.newInstance(StaticUtil.ShortVideoListFragment.LIST_TYPE.FOLLOW,extra);
        }
        return followFragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


}
