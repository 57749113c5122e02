/*
 * Pager adapter for two gift tabs, received and sent. Its titles array sets both the page count
 * and the tab labels.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.fragment.my.MyReceivedGiftFragment;
import net.duohuo.magapp.binyangba.fragment.my.MySentGiftFragment;

public class MyGiftPagerAdapter extends FragmentStatePagerAdapter{

    public String[] titles = new String[]{"我收到的","我送出的"};
    public MyGiftPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * After the superclass handles the page, the fragment is also removed through its own manager
     * in a separate committed transaction.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
        trans.remove(fragment);
        trans.commit();
    }

    /**
     * Position 0 gives the received-gift fragment and position 1 the sent-gift fragment; any other
     * position falls back to the received-gift fragment created first.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new MyReceivedGiftFragment();
        switch (position){
            case 0:
                fragment = new MyReceivedGiftFragment();
                break;
            case 1:
                fragment = new MySentGiftFragment();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }



}
