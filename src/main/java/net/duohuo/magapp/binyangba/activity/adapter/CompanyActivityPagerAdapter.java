/*
 * Pages one fragment per tab, with the tab's text as the page title. The page count comes from
 * tabs while pages come from fragments by the same index, so fragments must have an entry for
 * every tab, in tab order.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.duohuo.magapp.binyangba.base.BaseScrollFragment;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity;

public class CompanyActivityPagerAdapter extends FragmentPagerAdapter{

    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs;
    public List<BaseScrollFragment> fragments;

    public CompanyActivityPagerAdapter(FragmentManager fm, List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs, List<BaseScrollFragment> fragments) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override

    public int getCount() {
        // The count follows tabs, not fragments, so extra fragments are never shown.
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getText();
    }

}
