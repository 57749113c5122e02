/*
 * Supplies the home screen's column pages to a ViewPager, one fragment per column. Fragments are
 * cached in a SparseArray keyed by column id, and the column list sets the order and count of
 * pages. getItem reuses a cached fragment or builds one through HomeFragmentFactory and caches it.
 * After updateData, getItemPosition maps each live fragment to its new index, or evicts it and
 * reports POSITION_NONE. The refresh, reload, pause and update helpers act only on fragments
 * already in the cache.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.HomeFragmentFactory;

import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.wedgit.FragmentItemIdStatePagerAdapter;

/**
 * 首页栏目的View Pager的Adapter
 */

public class HomeColumnPagerAdapter extends FragmentItemIdStatePagerAdapter {
    /**
     * Keyed by column id, not position, so a column keeps its fragment when the list is reordered.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();
    public List<ColumnEditEntity> columns = new ArrayList<>();

    public HomeColumnPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * A null argument keeps the current value. notifyDataSetChanged makes the pager call
     * getItemPosition for each live fragment.
     */
    public void updateData(SparseArray<Fragment> fragments, List<ColumnEditEntity> columns) {
        if (fragments != null) {
            this.fragments = fragments;
        }

        if (columns != null) {
            this.columns = columns;
        }

        this.notifyDataSetChanged();
    }

    public void refreshPage(int position) {
        if (columns != null && columns.size() > 0) {
            // Only a fragment already cached for this column is refreshed; none is created here.
            int id = columns.get(position).getCol_id();
            if (fragments != null) {
                if (fragments.get(id) != null) {
                    if (fragments.get(id) instanceof BaseHomeFragment) {
                        ((BaseHomeFragment) fragments.get(id)).refresh();
                    }
                }
            }
        }
    }

    /**
     * The home tab was tapped again: the cached page at this position goes back to its top and
     * reloads.
     */
    public void reloadPage(int position) {
        if (columns != null && position < columns.size()) {
            Fragment fragment = fragments.get(columns.get(position).getCol_id());
            if (fragment instanceof BaseHomeFragment) {
                ((BaseHomeFragment) fragment).reloadCurrentPage();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions past the end of the current list are skipped. For example, after the list
        // shrinks from 5 to 3 columns, destroying position 4 returns early.
        if (position > columns.size() - 1) {
            return;
        }

        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Any exception from the base update is printed and swallowed.
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list yields null.
        if (columns.size() <= position) {
            return null;
        }
        ColumnEditEntity entity = columns.get(position);
        if (fragments.get(columns.get(position).getCol_id()) != null) {
            return fragments.get(columns.get(position).getCol_id());
        } else {

            // No fragment is cached for this column id yet, so the factory builds one from the
            // column's type, id, name and extra, and it is cached under that id.
            BaseHomeFragment fragment = HomeFragmentFactory.create(entity.getCol_type(), entity.getCol_id(), entity.getCol_name(), entity.getCol_extra(), 0, false);

            fragments.put(entity.getCol_id(), fragment);
            return fragment;
        }
    }

    /**
     * ViewPager需要配合FragmentStatePagerAdapter来使用，并重写getItemId()及getItemPosition()
     * 只有这样，才能在适配器的datachange通知时更新ViewPager
     */
    @Override
    public long getItemId(int position) {
        // The stable id is the column id, so saved state follows a column to its new position.
        return columns.get(position).getCol_id();
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment frag = (Fragment) object;
        int count = getCount();
        // getItem creates any missing fragment, so this scan fills the cache for every column. A
        // fragment for column 7 that now sits at index 2 returns 2.
        for (int i = 0; i < count; i++) {
            Fragment item = this.getItem(i);
            if (item.equals(frag))
                return i;
        }

        // The fragment no longer belongs to any column, so it is dropped from the cache. A later
        // getItem for that id then builds a new one, and POSITION_NONE makes the pager remove the
        // old page.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment item = fragments.valueAt(i);
            if (item.equals(frag)) {
                fragments.removeAt(i);
                break;
            }
        }

        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getCol_name();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Pauses the cached fragment of the page about to be shown, if it exists.
     */
    public void pauseFragmentAt(int nextPostion) {
        if (columns != null && columns.size() > 0) {
            int id = columns.get(nextPostion).getCol_id();
            if (fragments != null) {
                if (fragments.get(id) != null) {
                    if (fragments.get(id) instanceof BaseHomeFragment) {
                        ((BaseHomeFragment) fragments.get(id)).pause();
                    }
                }
            }
        }
    }

    public void notifyAllFragments() {
        try {
            if (null != fragments) {
                // Loops over the columns and updates the cached fragment of each column id.
                for (int i = 0; columns != null && i < columns.size(); i++) {


                    // Null column entries are skipped.
                    if (columns == null || columns.get(i) == null) {
                        continue;
                    }

                    int key = columns.get(i).getCol_id();
                    // Only fragments already created are told to update.
                    if (null != fragments.get(key) && fragments.get(key) instanceof BaseHomeFragment) {
                        BaseHomeFragment fragment = ((BaseHomeFragment) fragments.get(key));
                        fragment.update();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
