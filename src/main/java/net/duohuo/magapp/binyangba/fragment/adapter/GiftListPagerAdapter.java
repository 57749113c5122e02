/*
 * Two-page pager for a user's popularity list, with a weekly board (周榜) and an all-time board
 * (总榜). Each page is a new PopularityListFragment that gets list_type (0 weekly, 1 all-time) and
 * the uid. When the pager drops a page, the fragment is also removed from its own FragmentManager.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.fragment.my.PopularityListFragment;

public class GiftListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page titles in page order, and they must match getCount.
     */
    public String[]titles = new String[] {"周榜","总榜"};
    public int uid;
    public GiftListPagerAdapter(FragmentManager fm, int uid) {
        super(fm);
        this.uid=uid;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object obj) {
        // After the superclass has handled the page, a separate transaction on the fragment's own
        // manager removes the fragment too.
        super.destroyItem(container,i,obj);
        Fragment fragment = (Fragment) obj;
        FragmentTransaction trasection = fragment.getFragmentManager().beginTransaction();
        trasection.remove(fragment);
        trasection.commit();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Each request builds a new fragment; position picks list_type and uid is passed to both.
        switch (position){
            case 0:
                PopularityListFragment weekFragment = new PopularityListFragment();
                Bundle weekBundle = new Bundle();
                weekBundle.putInt("list_type",0);
                weekBundle.putInt("uid",uid);
                weekFragment.setArguments(weekBundle);
                return weekFragment;
            case 1:
                PopularityListFragment allFragment = new PopularityListFragment();
                Bundle allBundle = new Bundle();
                allBundle.putInt("list_type",1);
                allBundle.putInt("uid",uid);
                allFragment.setArguments(allBundle);
                return allFragment;
            // Any other position falls back to the weekly list.
            default:
                PopularityListFragment defFragment = new PopularityListFragment();
                Bundle defBundle = new Bundle();
                defBundle.putInt("list_type",0);
                defBundle.putInt("uid",uid);
                defFragment.setArguments(defBundle);
                return defFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 would go past the array, so this relies on getCount being 2.
        return titles[position];
    }
}
