/*
 * Shows a card module as one row whose body is a horizontal nested list. Each CardViewHolder
 * builds its inner RecyclerView once, with a horizontal LinearLayoutManager, its own CardAdapter
 * and the view pool given to this adapter. Inner item views can therefore be reused between rows
 * that share that pool. Binding only refreshes the header from the entity and hands the entity's
 * items and offsetTotal to the holder's CardAdapter, leaving the inner list's setup untouched.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;

import app.util.Logger;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowCardEntity;

public class InfoFlowCardAdapter extends QfModuleAdapter<InfoFlowCardEntity, InfoFlowCardAdapter.CardViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Created once in the constructor and returned by every createLayoutHelper call, so one helper
     * instance serves the module.
     */
    public LayoutHelper layoutHelper;
    /**
     * Set to 1 in the constructor, making the module a single row.
     */
    public int itemCount = 0;
    /**
     * Handed to every inner RecyclerView this adapter's holders create.
     */
    public RecyclerView.RecycledViewPool viewPool;
    public InfoFlowCardEntity entity;

    public InfoFlowCardAdapter(Context context, InfoFlowCardEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.layoutHelper = new SingleLayoutHelper();
        this.itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        this.inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemViewType(int position) {
        // Every holder uses this one constant view type.
        return 204;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(inflater.inflate(R.layout.item_info_flow_card, parent, false), context, viewPool);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position, int offsetTotal) {
        // Debug logs compare the row position, offsetTotal and the holder's adapter and layout
        // positions at bind time.
        Logger.debug("dev", "position========" + position);
        Logger.debug("dev", "offsetTotal========" + offsetTotal + "getAdapterPosition========" + holder.getAdapterPosition() + "getLayoutPosition========" + holder.getLayoutPosition());
        BaseModuleTopView topView = holder.topView;
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.title);//设置标题
        builder.setShowTitle(entity.show_title);//设置显示标题
        builder.setDescStatus(entity.desc_status);//设置右侧类型
        builder.setDescContent(entity.desc_content);//设置右侧常量
        builder.setDescDirect(entity.desc_direct);//设置右侧跳转地址
        topView.setConfig(builder.build());
        CardAdapter cardAdapter = holder.cardAdapter;
        // Only the items and offsetTotal change per bind; the inner adapter receives both
        // together.
        cardAdapter.setItems(entity.getItems(), offsetTotal);
    }

    @Override
    public InfoFlowCardEntity getEntity() {
        return entity;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public ClassicModuleTopView topView;
        public CardAdapter cardAdapter;
        public RecyclerView recyclerView;

        public CardViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            this.topView = itemView.findViewById(R.id.top);
            this.recyclerView = itemView.findViewById(R.id.recyclerView);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            ImageView ivRight = itemView.findViewById(R.id.iv_right);
            // Each holder keeps one CardAdapter for its lifetime, and onBindViewHolder swaps its
            // items instead of creating a new adapter.
            this.cardAdapter = new CardAdapter(context);
            // Inner lists of all holders built with this pool share it, so recycled inner item
            // views can move between cards.
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(this.cardAdapter);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

}
