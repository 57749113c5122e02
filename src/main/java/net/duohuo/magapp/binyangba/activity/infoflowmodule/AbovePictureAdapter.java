/*
 * Supplies one vlayout section with a single row: a header view above a horizontal list of picture
 * cards. The header is configured from the entity's title and description settings. The view
 * holder creates the inner RecyclerView and its PicCardAdapter once, when it is built. After that,
 * bindItem only refreshes the header config and the card items on each bind. The entity is fixed
 * at construction and returned as the module data.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.AbovePictureEntiy;

/**
 * 内层RecyclerView共享外部传入的RecycledViewPool
 */
public class AbovePictureAdapter extends QfModuleAdapter<AbovePictureEntiy, AbovePictureAdapter.AbovePictureViewHolder> {
    public RecyclerView.RecycledViewPool recycledViewPool;
    public Context context;
    public LayoutHelper helper;
    /**
     * Set to 1 by the constructor and not changed here, so the section shows one row whatever the
     * entity contains.
     */
    public int itemCount = 0;
    public AbovePictureEntiy entity;
    public LayoutInflater inflater;

    public AbovePictureAdapter(Context context, AbovePictureEntiy entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        // SingleLayoutHelper lays the section out as one block, which matches the single row.
        helper = new SingleLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for the single row; bindItem passes this same value on to the card
        // adapter's setItems.
        return 2041;
    }

    @Override
    public void bindItem(@NonNull AbovePictureViewHolder holder, int position, int viewType) {
        try {
            // With a null entity a recycled holder keeps what it showed before. Any exception
            // while configuring is printed and swallowed, so binding the rest of the list goes on.
            if (null != entity) {
                BaseModuleTopView moduleTopView = AbovePictureViewHolder.getTopView(holder);
                // The header settings are copied field by field into a builder, and build() gives
                // the config that the top view applies.
                TopViewConfig.TopViewConfigBuilder configBuilder = new TopViewConfig.TopViewConfigBuilder();
                configBuilder.setTitle(entity.getTitle());
                configBuilder.setDescStatus(entity.getDesc_status());
                configBuilder.setDescContent(entity.getDesc_content());
                configBuilder.setDescDirect(entity.getDesc_direct());
                configBuilder.setShowTitle(entity.getShow_title());
                TopViewConfig topViewConfig = configBuilder.build();
                moduleTopView.setConfig(topViewConfig);

                // The cards are replaced on every bind through the holder's existing adapter, so
                // the inner RecyclerView and its adapter are reused across binds.
                PicCardAdapter picCardAdapter = AbovePictureViewHolder.getPicAdapter(holder);
                picCardAdapter.setItems(entity.getItems(), viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public AbovePictureEntiy getModuleData() {
        return entity;
    }

    @Override
    public LayoutHelper getHelper() {
        return helper;
    }

    @NonNull
    @Override
    public AbovePictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and pool are passed in here because the inner list is wired up only once,
        // when the holder is created.
        return new AbovePictureViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledViewPool);
    }

    public static class AbovePictureViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public PicCardAdapter picAdapter;

        public AbovePictureViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            recyclerView.setRecycledViewPool(recycledViewPool);
            // A horizontal list that is not reversed, so the cards run from left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            picAdapter = new PicCardAdapter(context);
            recyclerView.setAdapter(picAdapter);
        }

        public static ClassicModuleTopView getTopView(AbovePictureViewHolder holder) {
            return holder.topView;
        }

        public static PicCardAdapter getPicAdapter(AbovePictureViewHolder holder) {
            return holder.picAdapter;
        }
    }
}
