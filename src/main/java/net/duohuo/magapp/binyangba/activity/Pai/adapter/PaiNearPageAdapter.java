/*
 * Supplies a ViewPager with a person page and a dynamic page, creating each fragment on first
 * request and caching it. The page count and titles come from the titles array. destroyItem
 * removes a fragment from its own manager once the base class has handled it.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.fragment.pai.PaiNearDynamicFragment;
import net.duohuo.magapp.binyangba.fragment.pai.PaiNearPersonFragment;

public class PaiNearPageAdapter extends FragmentStatePagerAdapter {
    public String[] titles;
    /**
     * Null until getItem first serves index 0 or any index other than 1.
     */
    public PaiNearPersonFragment personFragment;
    public PaiNearDynamicFragment dynamicFragment;

    public PaiNearPageAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Runs the base class handling first, then removes the fragment in its own committed
        // transaction.
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction fTransaction = fragment.getFragmentManager().beginTransaction();
        fTransaction.remove(fragment);
        fTransaction.commit();
    }

    @Override
    public int getCount() {
        // Follows the titles array, while getItem distinguishes only index 1; every other index
        // yields the person fragment.
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            default:
                // Created once and reused, so repeated getItem calls return the same person
                // fragment.
                if (personFragment == null) {
                    personFragment = new PaiNearPersonFragment();
                }
                return personFragment;
            case 1:
                if (dynamicFragment == null) {
                    dynamicFragment = new PaiNearDynamicFragment();
                }
                return dynamicFragment;
        }
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes straight into titles; position is expected to be below getCount, which is
        // titles.length.
        return titles[position];
    }
}
