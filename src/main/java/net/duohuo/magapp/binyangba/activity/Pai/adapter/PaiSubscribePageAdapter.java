/*
 * Pages one PaiActiveFragment per subscribed-topic tab, creating all fragments up front in tab
 * order so fragments and tabs stay index-aligned for getItem and getPageTitle.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.fragment.pai.PaiActiveFragment;

/**
 * @Description Pai我的订阅话题Fragment的ViewPageAdapter
 */
public class PaiSubscribePageAdapter extends FragmentStatePagerAdapter {

    public List<PaiActiveFragment> fragments = new ArrayList<>();
    public ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tabs;

    public PaiSubscribePageAdapter(FragmentManager fm, ArrayList<ModuleDataEntity.DataEntity.ExtEntity.Tabs> tab) {
        super(fm);
        this.tabs = tab;

        // Built once: later changes to the tabs list do not change the pages or the count.
        for (ModuleDataEntity.DataEntity.ExtEntity.Tabs tabs : tab) {
            fragments.add(PaiActiveFragment.newInstance(tabs.getTab_id()));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 同时把Fragment从它的FragmentManager中移除
        super.destroyItem(container, position, object);
        // After the base class handles the page, the fragment is also removed from its own
        // FragmentManager in a separate commit.
        Fragment fragment = (Fragment) object;
        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the tab at the same index as the fragment.
        return tabs.get(position).getTab_name();
    }

}
