/*
 * Shows an event-calendar module as a single vlayout item: a header built from the module entity
 * above a horizontally scrolling row of calendar entries. The module reports one item, and the
 * entries are drawn by a CalendarAdapter created once per holder inside a nested RecyclerView that
 * uses the shared view pool. Each bind rebuilds the header config from the entity and passes the
 * entity's items with realPosition to the nested adapter; the header link here comes from the
 * description link field.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.EventCalendarEntiy;

/**
 * 信息流中活动日历组件adapter
 */
public class EventCalendarAdapter extends QfModuleAdapter<EventCalendarEntiy, EventCalendarAdapter.CalendarViewHolder> {

    public int itemCount = 0;
    public LayoutHelper moduleHolder;
    public Context context;
    public LayoutInflater inflater;
    public EventCalendarEntiy entity;
    public RecyclerView.RecycledViewPool recycledPool;

    public EventCalendarAdapter(Context context, EventCalendarEntiy entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        moduleHolder = new SingleLayoutHelper();
        // Fixed at one: the header and the scrolling row together form one cell of the outer list.
        itemCount = 1;
        this.entity = entity;
        this.recycledPool = recycledPool;
        // Created once here and reused for every holder this adapter inflates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper getModuleHolder() {
        return moduleHolder;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void bindModuleViewHolder(@NonNull CalendarViewHolder holder, int position, int realPosition) {
        try {
            // With a null entity nothing is bound, so a reused holder keeps its old header and
            // entries; exceptions are printed and swallowed.
            if (entity != null) {
                BaseModuleTopView topView = holder.topView;
                TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
                builder.setTitle(entity.getTitle());
                builder.setDescStatus(entity.getDesc_status());
                builder.setDescContent(entity.getDesc_content());
                // Unlike the content list and grid modules, the header link is taken from
                // getDesc_direct rather than getDirect.
                builder.setDirect(entity.getDesc_direct());
                builder.setShowTitle(entity.getShow_title());
                topView.setConfig(builder.build());
                // The outer realPosition travels with the items into the nested calendar adapter.
                holder.calendarAdapter.setItems(entity.getItems(),realPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarViewHolder(inflater.inflate(R.layout.item_above_picture, parent, false), context, recycledPool);
    }

    @Override
    public int getItemViewType(int position) {
        // Constant for every position, so all holders this adapter creates share one type in the
        // outer list.
        return 2105;
    }

    @Override
    public EventCalendarEntiy getEntity() {
        return entity;
    }


    public static class CalendarViewHolder extends RecyclerView.ViewHolder {

        public ClassicModuleTopView topView;
        public RecyclerView recyclerView;
        public CalendarAdapter calendarAdapter;

        public CalendarViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            topView = itemView.findViewById(R.id.topView_item_above_picture);
            recyclerView = itemView.findViewById(R.id.rv_item_above_picture);
            // Shared with the caller's other nested lists, so calendar item views can move between
            // module holders.
            recyclerView.setRecycledViewPool(recycledPool);
            // Horizontal and not reversed, so entries scroll sideways in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            calendarAdapter = new CalendarAdapter(context);
            recyclerView.setAdapter(calendarAdapter);
        }
    }
}
