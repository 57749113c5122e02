/*
 * Feeds a ViewPager from two parallel lists, holding one prebuilt view and one title per page. The
 * page count comes from titles, so views must have at least as many entries. Each page's view is
 * added to the pager when instantiated, returned as its own key for the identity check in
 * isViewFromObject, and removed again when destroyed.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class FilterTypeAdapter extends PagerAdapter {
    public List<String> titles;
    public List<View> views;

    public FilterTypeAdapter(List<View> views, List<String> titles) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**  
     *   ViewPage为每个item创建布局
     */
    @Override
    public Object instantiateItem(View container, int position) {  //container就是ViewPager
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
    /**  
     *   ViewPage删除每个item布局
     */
    @Override
    public void destroyItem(View container, int position, Object object) {  
        ((ViewPager) container).removeView(views.get(position)); 
    }
    /**  
     *   获取页标题
     */
    @Override
    public CharSequence getPageTitle(int position) {  
        return titles.get(position);  
    }
}
