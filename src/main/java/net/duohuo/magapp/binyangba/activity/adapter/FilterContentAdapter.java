/*
 * Shows one row per filter group, each with the group's name and a four-column grid of its options
 * built by a nested FilterSelectAdapter. Binding a row stamps the group's sortid and kindid onto
 * every option and makes sure one option is selected. When an unselected option is tapped, it
 * becomes the only selected option in its group and is posted on the application bus as a SortItem
 * keyed "fliter_select". Because the ids were stamped first, listeners receive an option that
 * already names its group. Selection is kept in the SortData entries themselves, so it survives
 * rebinding.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import java.util.List;

import app.forum.post.SortItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.forum.SortData;

public class FilterContentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, not copied, so selections made in the grids are written into these
     * entries.
     */
    public List<SortData> sortList;


    public FilterContentAdapter(Context context, List<SortData> sortList) {
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public int getItemCount() {
        return sortList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;
        List<SortData.DataEntity> selectList = sortList.get(position).getSelect();

        SortData sortData = sortList.get(position);
        int sortid = sortData.getSortid();
        int kindid = sortData.getKindid();

        boolean isHasSelected = false;

        // Copies the group ids onto each option and notes whether any option is already selected.
        for (int i = 0; i < selectList.size(); i++) {
            SortData.DataEntity dataEntity = selectList.get(i);
            dataEntity.setSortid(sortid);
            dataEntity.setKindid(kindid);

            if (dataEntity.isSelect()) {
                isHasSelected = true;
            }
        }

        // nothing selected yet: default to the first option
        if (!isHasSelected) {
            selectList.get(0).setSelect(true);
        }

        // A new option adapter is built on every bind and shares selectList by reference, so the
        // grid and the click handler below read and write the same entries.
        final FilterSelectAdapter selectAdapter = new FilterSelectAdapter(context, selectList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        classifyViewHolder.selectList.setLayoutManager(gridLayoutManager);
        classifyViewHolder.selectList.setAdapter(selectAdapter);
        // Turns off item animations for the option grid.
        classifyViewHolder.selectList.setItemAnimator(null);

        selectAdapter.setListener(new FilterSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextView txtView = (TextView) view;
                // Walks the options in order, clearing each one except the tapped one. Example:
                // options A, B, C with B selected; tapping C clears A, clears B, selects and posts
                // C, then refreshes. Tapping B instead clears A, reaches B already selected and
                // returns with no post and no refresh.
                for (int i = 0; i < selectList.size(); i++) {
                    SortData.DataEntity dataEntity = selectList.get(i);
                    if (i == position) {
                        if (dataEntity.isSelect() == true) {
                            return;
                        }
                        // The tapped label is styled at once; the notifyDataSetChanged below then
                        // rebinds every option from its flag.
                        txtView.setTextColor(ConfigHelper.getColorMainInt(context));
                        txtView.setBackground(ResourcesHelper.getSkinDrawableByAppResId(context,R.drawable.single_select_selected));
                        dataEntity.setSelect(true);

                        SortItem sortItem = new SortItem();
                        sortItem.setKey("fliter_select");
                        sortItem.setData(dataEntity);
                        MyApplication.getBus().post(sortItem);
                    } else {
                        dataEntity.setSelect(false);
                    }
                }
                selectAdapter.notifyDataSetChanged();
            }
        });
        classifyViewHolder.titleView.setText(sortList.get(position).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_content, parent, false));
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView selectList;

        public ClassifyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_classify_name);
            selectList = view.findViewById(R.id.rv_select);
        }

    }

}
