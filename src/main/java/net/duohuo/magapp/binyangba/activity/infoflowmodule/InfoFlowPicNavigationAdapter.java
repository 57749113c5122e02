/*
 * Renders one picture-navigation module: a header built from the entity's title and description
 * settings, plus a vertical grid whose column count comes from item_per_row. The view holder
 * builds the grid once, reading this adapter's context, view pool and entity in its constructor.
 * Each bind resets the span count, gives the items to the inner PicNavigationAdapter and swaps the
 * item decoration for one matched to the column count. removeItemDecoration must run before
 * createDivider, because createDivider overwrites the holder's divider field, and after that the
 * old decoration could no longer be reached to remove it.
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

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPicNavigationEntity;
import net.duohuo.magapp.binyangba.wedgit.divider.CustomGridDivider;

public class InfoFlowPicNavigationAdapter extends QfModuleAdapter<InfoFlowPicNavigationEntity, InfoFlowPicNavigationAdapter.PicNavigationViewHolder> {

    public Context context;
    public InfoFlowPicNavigationEntity entity;
    public RecyclerView.RecycledViewPool viewPool;

    /**
     * The inner holder reads context, viewPool and entity from this adapter, so these must be set
     * before any holder is created.
     */
    public InfoFlowPicNavigationAdapter(Context context, InfoFlowPicNavigationEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.entity = entity;
        this.viewPool = viewPool;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public PicNavigationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is ignored; every holder uses the same template layout.
        return new PicNavigationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, viewGroup, false));
    }

    @Override
    public void c(@NonNull PicNavigationViewHolder viewHolder, int position, int pos) {
        BaseModuleTopView topView = viewHolder.topView;

        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.getTitle());
        builder.setShowTitle(entity.getShow_title());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        // Unlike the other header fields, the direction here is read from desc_direct.
        builder.setDirect(entity.getDesc_direct());
        TopViewConfig topViewConfig = builder.build();
        topView.setConfig(topViewConfig);

        GridLayoutManager layoutManager = viewHolder.layoutManager;
        // Kept in step with item_per_row on every bind, not only when the holder was built.
        layoutManager.setSpanCount(entity.getItem_per_row());

        viewHolder.adapter.setData(entity.getItems(), entity, pos);
        // The previous decoration is removed before a new one is added, so repeated binds do not
        // stack decorations on the grid.
        viewHolder.recyclerView.removeItemDecoration(viewHolder.divider);
        viewHolder.createDivider(entity.getItem_per_row());
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same constant is returned for every position.
        return 2101;
    }

    @Override
    public InfoFlowPicNavigationEntity getData() {
        return entity;
    }

    /**
     * Not static, because its constructor reads the outer adapter's context, viewPool and entity.
     */
    public class PicNavigationViewHolder extends BaseViewHolder {

        public RecyclerView recyclerView;
        public PicNavigationAdapter adapter;
        public GridLayoutManager layoutManager;
        public ClassicModuleTopView topView;
        public CustomGridDivider divider;

        public PicNavigationViewHolder(View view) {
            super(view);
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            //设置recyclerView属性
            recyclerView.setRecycledViewPool(viewPool);
            // The initial span count is taken from the entity when the holder is created; each
            // bind resets it anyway.
            layoutManager = new GridLayoutManager(context, entity.getItem_per_row(), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PicNavigationAdapter(context, entity);
            recyclerView.setAdapter(adapter);
        }

        //设置分割线
        public final void createDivider(int per_row) {
            switch (per_row) {
                case 1:
                    divider = new CustomGridDivider(Color.parseColor("#00000000"), AppUtils.dpToPx(context, 18.0f), 1);
                    break;
                case 2:
                    divider = new CustomGridDivider(Color.parseColor("#00000000"), AppUtils.dpToPx(context, 15.0f), 2);
                    break;
                case 3:
                    divider = new CustomGridDivider(Color.parseColor("#00000000"), AppUtils.dpToPx(context, 10.0f), 3);
                    break;
                case 4:
                    divider = new CustomGridDivider(Color.parseColor("#00000000"), AppUtils.dpToPx(context, 9.0f), 4);
                    break;
                default:
                    divider = new CustomGridDivider(Color.parseColor("#00000000"), AppUtils.dpToPx(context, 8.0f), 4);
            }
            // Stored in divider so the next bind can remove it.
            recyclerView.addItemDecoration(divider);
        }
    }
}
