/*
 * Two-tab fragment pager: position 0 shows the user's published forum list and position 1 the
 * replied forum list. Tab titles come from the titles array by position, so the array needs at
 * least two entries. When a page leaves the pager, destroyItem also removes its fragment in a
 * separate transaction through the fragment's own manager, and getItem builds a new fragment when
 * that tab is shown again.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import net.duohuo.magapp.binyangba.activity.My.myforums.MyPublishForumListFragment;
import net.duohuo.magapp.binyangba.activity.My.myforums.MyReplyForumListFragment;

public class MyForumPagerAdapter extends FragmentStatePagerAdapter {

    public String[] titles;

    public MyForumPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment f = (Fragment) object;
        // This transaction is committed here on its own, apart from the pager's own transaction
        // that super.destroyItem uses.
        FragmentTransaction transaction = f.getFragmentManager().beginTransaction();
        transaction.remove(f);
        transaction.commit();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new MyPublishForumListFragment();
            case 1:
                return new MyReplyForumListFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // Fixed at two tabs, which matches the two cases getItem handles.
        return 2;
    }
}
