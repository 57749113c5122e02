/*
 * Supplies a view pager with one fragment per supported channel tab. The tab list is filtered down
 * to column types 1 to 9 and 11. Each page's fragment is built once through HomeFragmentFactory
 * and kept in fragmentCache, keyed by column id, so getItem, getItemPosition, refreshColumns and
 * getCurrentColumnId all reach the same instances. updateTabs swaps the list and signals a data
 * change. getItemPosition then evicts cached fragments whose column has left the list, so the
 * pager removes their pages.
 */
package net.duohuo.magapp.binyangba.fragment.channel;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.util.HomeFragmentFactory;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.base.BaseColumnFragment;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.entity.ChannelModuleEntity;
import net.duohuo.magapp.binyangba.wedgit.FragmentItemIdStatePagerAdapter;

public class ChannelPagerAdapter extends FragmentItemIdStatePagerAdapter {

    /**
     * Keyed by col_id rather than by position, so a column keeps its fragment when tabs are
     * reordered, and tabs sharing a col_id share one fragment.
     */
    public SparseArray<Fragment> fragmentCache = new SparseArray<>();
    //后台返回的栏目；
    public List<ChannelModuleEntity.ExtBean.TabsBean> tabs = new ArrayList<>();
    //过滤后支持的栏目
    public List<ChannelModuleEntity.ExtBean.TabsBean> filteredTabs;
    public int currentPosition = 0;
    public int sourceType;


    /**
     * The given list is filtered in place and kept as filteredTabs; the tabs field stays empty
     * until updateTabs is called.
     */
    public ChannelPagerAdapter(@NonNull FragmentManager fm, List<ChannelModuleEntity.ExtBean.TabsBean> tabs, int sourceType) {
        super(fm);
        this.sourceType = sourceType;
        filteredTabs = filterTabs(tabs);
    }

    public void refreshColumns() {
        try {
            if (fragmentCache != null) {
                // Walks every filtered tab and refreshes the cached fragment for its column, if any.
                for (int i = 0; filteredTabs != null && i < filteredTabs.size(); i++) {
                    if (filteredTabs != null && filteredTabs.get(i) != null) {
                        int col_id = filteredTabs.get(i).getCol_id();
                        // Only BaseColumnFragment pages have refresh(); other cached fragments are
                        // left alone.
                        if (fragmentCache.get(col_id) != null && fragmentCache.get(col_id) instanceof BaseColumnFragment) {
                            ((BaseColumnFragment) fragmentCache.get(col_id)).refresh();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the new list into tabs, then filters the passed list in place and uses it as
     * filteredTabs, so tabs keeps every entry while filteredTabs holds only supported types;
     * notifyDataSetChanged then makes the pager re-query positions.
     */
    public void updateTabs(List<ChannelModuleEntity.ExtBean.TabsBean> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        filteredTabs = filterTabs(tabs);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (filteredTabs == null || filteredTabs.size() == 0) {
            return;
        }
        // Positions past the current list are skipped instead of handed to the parent, e.g. page 4
        // after the list shrank from 5 tabs to 3.
        if (position > filteredTabs.size() - 1) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Exceptions from the parent's commit are logged and swallowed, so the pager keeps
            // running.
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getCount() {
        if (filteredTabs == null) {
            return 0;
        }
        return filteredTabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (filteredTabs == null || filteredTabs.size() == 0) {
            return null;
        }
        // A cache hit by column id returns the existing fragment; otherwise one is built from the
        // tab's type, id and name, cached, and returned.
        int col_id = filteredTabs.get(position).getCol_id();
        if (fragmentCache.get(col_id) != null) {
            return fragmentCache.get(col_id);
        } else {
            ChannelModuleEntity.ExtBean.TabsBean tabsBean = filteredTabs.get(position);
            BaseHomeFragment fragment = HomeFragmentFactory.create(tabsBean.getCol_type(), tabsBean.getCol_id(), tabsBean.getCol_name(), "", sourceType, true);
            fragmentCache.put(col_id, fragment);
            return fragment;
        }

    }


    @Override
    public int getItemPosition(Object object) {
        // Returns the fragment's current index when getItem still yields it; otherwise the
        // fragment is evicted from fragmentCache and POSITION_NONE tells the pager to remove its
        // page. While scanning, getItem may create and cache fragments for positions not yet
        // built.
        Fragment fg = (Fragment) object;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(fg)) {
                return i;
            }
        }
        for (int j = 0; j < fragmentCache.size(); j++) {
            if (fragmentCache.valueAt(j).equals(fg)) {
                fragmentCache.removeAt(j);
                break;
            }
        }
        return super.POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String text = "";
        // A missing or empty list yields an empty title.
        if (filteredTabs != null && filteredTabs.size() > 0) {
            text = filteredTabs.get(position).getCol_name();
        }
        Logger.log("ChannelPagerAdapter", text);
        return text;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public int getCurrentColumnId() {
        // Reads the page at currentPosition, which setCurrentPosition must keep in step with the
        // pager; 0 is returned when getItem gives null because no tabs are left.
        BaseColumnFragment fragment = (BaseColumnFragment) getItem(currentPosition);
        if (fragment != null) {
            return fragment.getColumnId();
        }
        return 0;
    }

    public final List<ChannelModuleEntity.ExtBean.TabsBean> filterTabs(List<ChannelModuleEntity.ExtBean.TabsBean> tabs) {
        // Null or empty input returns null, which getCount turns into zero pages; otherwise
        // unsupported entries are removed from the caller's list in place and that same list is
        // returned.
        if (tabs == null || tabs.size() == 0) {
            return null;
        }
        // 从后往前遍历，删除元素时不会跳过下一项
        for (int i = tabs.size() - 1; i >= 0; i--) {
            if (!isSupportedType(tabs.get(i).getCol_type())) {
                //这是新版需要去除的一级栏目类型。
                tabs.remove(tabs.get(i));
            }
        }
        return tabs;
    }

    public final boolean isSupportedType(int TabsBeanType) {
        // True for 1 through 9 and for 11; for example, 10 or 12 return false.
        for (int i = 1; i < 10; i++) {
            if (TabsBeanType == i) {
                return true;
            }
        }

        if (TabsBeanType == 11) {
            return true;
        }
        return false;
    }


}
