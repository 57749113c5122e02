/*
 * Pages the boards the user follows (我关注的版块) in grids of eight. getCount rounds the attention list
 * up to whole pages. Each instantiateItem inflates a fresh grid layout and gives it the slice for
 * that page from attentionsByPage. The caller must fill attentions and attentionsByPage and set
 * context and inflater before the pager runs.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.forum.adapter.HotPlateAdapter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.ResultHotPlateEntity;
import net.duohuo.magapp.binyangba.wedgit.SquareGridView;

/*
    我关注的版块适配器
*/
public class Forum_MyCollectedAdapter extends PagerAdapter {

    public Context context;
    public List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> attentions;
    /**
     * Keyed by page index; page n holds the entries shown on grid n.
     */
    public ConcurrentHashMap<Integer,List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity>> attentionsByPage; //attention数据按页 划分


    public LayoutInflater inflater;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {}

    @Override
    public int getCount() {
        int size = attentions.size();
        // Rounds up to whole pages of eight, so 9 followed boards give 2 pages and an empty list
        // gives 0.
        if(size % 8 == 0) {
            return size/8;
        } else {
            return (size/8)+1;
        }

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new page view is inflated on every call rather than reused, and attachment is left to
        // the addView below.
        View view = inflater.inflate(R.layout.item_plate_gridview, container, false);
        SquareGridView gridview = (SquareGridView) view.findViewById(R.id.gridview);
        HotPlateAdapter adapter = new HotPlateAdapter(context, attentionsByPage.get(position));
        gridview.setAdapter(adapter);
        // The page is inserted at index 0 of the container rather than appended.
        container.addView(view, 0);

        return view;
    }
}
