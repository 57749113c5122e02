/*
 * Shows a card made of a classic top bar above a two-column grid of small picture items, with the
 * grid rows handled by a nested SmallPicCardAdapter. Each holder builds its nested RecyclerView
 * once, in its constructor, and gives it the pool passed to this adapter, so item views can be
 * reused among several cards. Every bind builds a fresh TopViewConfig from the entity's title and
 * description fields. It then hands the entity's items, style and dataPosition to the nested
 * adapter.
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

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.util.AppUtils;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSmallPicCardEntity;
import net.duohuo.magapp.binyangba.wedgit.divider.CustomGridDivider;

public class InfoFlowSmallPicCardAdapter extends QfModuleAdapter<InfoFlowSmallPicCardEntity, InfoFlowSmallPicCardAdapter.SmallPicCardViewHolder> {
    public Context context;
    public InfoFlowSmallPicCardEntity entity;
    /**
     * This pool is shared by every nested grid this adapter creates; it is only attached here,
     * never cleared.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowSmallPicCardAdapter(Context context, InfoFlowSmallPicCardEntity entity, RecyclerView.RecycledViewPool recycledViewPool){
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return new DefaultAdDataProvider();
    }

    @Override
    public InfoFlowSmallPicCardEntity getModuleEntity() {
        return entity;
    }

    @NonNull
    @Override
    public SmallPicCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_new_module_template, parent, false);
        return new SmallPicCardViewHolder(view);
    }

    @Override
    public void bindModuleData(@NonNull SmallPicCardViewHolder helper, int position, int dataPosition) {
        BaseModuleTopView moduleTopView = helper.topView;
        // The config is rebuilt on every bind, so changed title or description fields on the
        // entity show after a rebind.
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.title(entity.getTitle());
        builder.showTitle(entity.getShow_title());
        builder.descStatus(entity.getDesc_status());
        builder.descContent(entity.getDesc_content());
        builder.descDirect(entity.getDesc_direct());
        TopViewConfig config = builder.build();
        moduleTopView.setConfig(config);
        // The nested adapter receives the items directly, while this adapter itself always reports
        // one row.
        helper.smallPicCardAdapter.setData(entity.getItems(),entity.getStyle(),dataPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return 2042;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The class is non-static so setupRecyclerView can read the adapter's context and
     * recycledViewPool fields.
     */
    public class SmallPicCardViewHolder extends BaseViewHolder{
        public SmallPicCardAdapter smallPicCardAdapter;
        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;

        public SmallPicCardViewHolder(View view){
            super(view);
            topView = getView(R.id.top);
            recyclerView = getView(R.id.rv_normal);
            // This runs once per holder, so the divider decoration and the nested adapter are not
            // added again when the holder is rebound.
            setupRecyclerView();
        }

        public final void setupRecyclerView() {
            recyclerView.setBackgroundResource(R.drawable.shaow_corner_6);
            recyclerView.setRecycledViewPool(recycledViewPool);
            recyclerView.addItemDecoration(new CustomGridDivider(Color.parseColor("#E5E5E5"),1,2));
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(layoutManager);
            smallPicCardAdapter = new SmallPicCardAdapter(context);
            recyclerView.setAdapter(smallPicCardAdapter);
            // The cast requires the parent layout to give the RecyclerView margin params. The
            // margins are left 8, top 12, right 8 and bottom 15 dp, each turned into pixels by
            // dpToPx.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            marginLayoutParams.setMargins(AppUtils.dpToPx(context,8.0F),AppUtils.dpToPx(context,12.0F),AppUtils.dpToPx(context,8.0F),AppUtils.dpToPx(context,15.0F));
            // Setting the params back makes the view lay out again with the new margins.
            recyclerView.setLayoutParams(marginLayoutParams);
        }
    }
}
