/*
 * Feeds a view pager from two parallel lists: the page count and fragments come from fragments,
 * and each title is tabName from tabs at the same position. tabs must be at least as long as
 * fragments, or getPageTitle fails.
 */
package net.duohuo.magapp.binyangba.activity.baiduinfoflowmodule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduTabEntity;

/**
 * 适配器处理(创建对应的数量的对象并关联数据源)
 */
public class BaiduInfoFlowTabAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed in, so changing them outside changes what the adapter returns.
     */
    public List<Fragment> fragments;//Fragment数据源
    public List<BaiduTabEntity> tabs;//tab数据源

    public BaiduInfoFlowTabAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<BaiduTabEntity> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).tabName;
    }
}
