/*
 * Shows the hot-video module as one cell of view type 219 in a module-based list. Unlike the goods
 * module, the holder is a plain BaseView and all wiring happens on bind. Each call of c configures
 * the ClassicModuleTopView from the entity and gives the horizontal RecyclerView a new layout
 * manager and a new HotVideoItemAdapter over entity.items. That item adapter keeps this adapter as
 * owner, so its click listener can read entity.direct; it also receives realPosition for click
 * tracking.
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

import java.util.Random;

import m.a.a.a.c.h.c.info.TopViewConfig;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowHotVideoEntity;

//热门视频
public class InfoFlowHotVideoAdapter extends QfModuleAdapter<InfoFlowHotVideoEntity, BaseView> {

    public Context context;
    public InfoFlowHotVideoEntity entity;

    public InfoFlowHotVideoAdapter(Context context, InfoFlowHotVideoEntity entity) {
        this.context = context;
        this.entity = entity;
        new Random();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // HotVideoItemClickListener reports clicks with the same number 219 as the module id.
        return 219;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_hot_video, parent, false);
        return new BaseView(itemView);
    }

    @Override
    public void c(@NonNull BaseView holder, int position, int realPosition) {
        ClassicModuleTopView topView = holder.getView(R.id.top);
        topView.setConfig(
                new TopViewConfig.TopViewConfigBuilder().title(entity.title).showTitle(entity.show_title)
                        .descStatus(entity.desc_status).descContent(entity.desc_content).direct(entity.direct).build()
        );
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The layout manager and the adapter are both replaced on every bind, so a recycled cell
        // never keeps another module's items; the price is creating both objects again on each
        // bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // realPosition becomes HotVideoItemAdapter.position and from there goes to the
        // click-tracking call.
        recyclerView.setAdapter(new HotVideoItemAdapter(this, R.layout.item_info_flow_hot_video_item, entity.items, realPosition));
    }

    @Override
    public int getItemCount() {
        // There is one cell however many entries entity.items holds; the entries scroll inside it.
        return 1;
    }

    @Override
    public InfoFlowHotVideoEntity getEntity() {
        return entity;
    }

}
