/*
 * Renders a text-grid module: a header bar above a nested RecyclerView grid whose column count
 * comes from the entity. bindData rebuilds the grid's layout manager, divider and a new
 * GridItemAdapter on each bind. That child adapter reads item_per_row back through getModuleData
 * to shorten cell text and carries the module index for click tracking.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.wedgit.divider.SimpleGridDivider;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Random;

import m.a.a.a.c.h.c.info.TopViewConfig;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTextGridEntity;

public class InfoFlowTextGridAdapter extends QfModuleAdapter<InfoFlowTextGridEntity, BaseView> {
    public Context context;

    public InfoFlowTextGridEntity entity;

    public InfoFlowTextGridAdapter(Context context, InfoFlowTextGridEntity entity) {
        this.context = context;
        this.entity = entity;
        new Random();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public InfoFlowTextGridEntity getModuleData() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // One row holds the whole grid; the cells live in the nested RecyclerView.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // GridItemClickListener passes the same number, 2106, to trackModuleClick.
        return 2106;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_info_flow_text_grid, parent, false);
        return new BaseView(v);
    }

    @Override
    public void bindData(@NonNull BaseView holder, int position, int moduleIndex) {
        // The cast requires the layout's top view to be a ClassicModuleTopView.
        ClassicModuleTopView topView = (ClassicModuleTopView) holder.getView(R.id.top);
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.title);
        builder.setShowTitle(entity.show_title);
        builder.setDescStatus(entity.desc_status);
        builder.setDescContent(entity.desc_content);
        // The header link is taken from desc_direct.
        builder.setDirect(entity.desc_direct);
        topView.setConfig(builder.build());


        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Example: item_per_row 3 gives three columns, and the divider below receives the same
        // count.
        recyclerView.setLayoutManager(new GridLayoutManager(context, entity.item_per_row));
        // Decorations from an earlier bind are removed before the new divider is added, so a
        // recycled view keeps a single divider.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(new SimpleGridDivider(
                Color.parseColor("#E5E5E5")
                , AppUtils.dpToPx(context, 0.25f), entity.item_per_row
        ));
        // A fresh child adapter is built on every bind from this adapter, the cell layout, the
        // entity's items and the module index.
        GridItemAdapter gridItemAdapter = new GridItemAdapter(this, R.layout.item_info_flow_text_grid_item,
                entity.items, moduleIndex);
        recyclerView.setAdapter(gridItemAdapter);


    }





}
