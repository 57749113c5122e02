/*
 * Pages a list of hot forum boards (热门版块) in groups of eight, one grid per page. The pages come
 * from pageViews and their data from pageData, both indexed by page number. The caller has to fill
 * both before the pager asks for pages. instantiateItem attaches a prebuilt view and fills its
 * grid with a new ForumPlateAdapter.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import app.util.Logger;

import java.util.List;
import java.util.Map;

import app.forum.adapter.ForumPlateAdapter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.ResultForumHotPlatEntity;
import net.duohuo.magapp.binyangba.wedgit.SquareGridView;

/*
    获取热门版块fragment适配器
*/
public class Forum_HotPlateAdapter extends PagerAdapter {

    public Context context;
    public List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity> plates;
    /**
     * Keyed by page index from 0; each entry holds at most the eight boards shown on that page.
     */
    public Map<Integer,List<ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity>> pageData;  //每页的数据
    public List<View> pageViews;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the page view only when it has a parent; positions past the end of pageViews are
        // ignored.
        if(position < pageViews.size()){
            ViewGroup vg = (ViewGroup) pageViews.get(position).getParent();
            if( null != vg){
                container.removeView(pageViews.get(position));
                Logger.debug("destroyItem", "viewpager destroy item");
            }
        }
    }

    @Override
    public int getCount() {
        int size = plates.size();
        // Ceiling division by eight: for example 16 boards give 2 pages, 17 give 3 and 0 give
        // none.
        if(size % 8 == 0) {
            return size/8;
        } else {
            return (size/8)+1;
        }

    }

    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
        // current data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A view can have only one parent, so a reused page view is detached from any earlier
        // container before it is added again.
        View view = pageViews.get(position);
        ViewGroup vg = (ViewGroup) view.getParent();
        if(vg != null){
            vg.removeView(view);
        }
        GridView gridview = (SquareGridView) view.findViewById(R.id.gridview);
        // A new grid adapter is made each time the page is instantiated, then filled with this
        // page's slice.
        ForumPlateAdapter adapter = new ForumPlateAdapter(context);
        gridview.setAdapter(adapter);
        adapter.clearItems();
        adapter.addItems(pageData.get(position));

        container.addView(view);
        return view;
    }
}
