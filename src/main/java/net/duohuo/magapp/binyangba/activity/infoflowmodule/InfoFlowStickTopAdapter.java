/*
 * Shows a pinned-items module whose entity items sit in a nested list, laid out by
 * VirtualLayoutManager and filled through ForumPlateTopDelegateAdapter. A bar switches the list
 * between a folded view and a full view. The adapter keeps the toggle state in fields: expanded
 * turns true on the first tap, expandState 1 means the bar offers read more and 0 means it offers
 * take up all, and expandedCount sets how many items fit when expanded. Each bind clears the
 * nested adapter and refills it from this state. A tap rebuilds the nested list in place and
 * updates the same fields, and collapsing also posts a ValueBox carrying sourceType on the
 * application bus.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import app.forum.post.ValueBox;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.ForumPlateTopDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowStickTopEntity;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;

public class InfoFlowStickTopAdapter extends QfModuleAdapter<InfoFlowStickTopEntity,InfoFlowStickTopAdapter.StickTopViewHolder> {

    public Context context;
    public LayoutInflater layoutInflater;
    public InfoFlowStickTopEntity entity;
    /**
     * Made once in the constructor, so getAdDataProvider returns the same instance on every call.
     */
    public AdDataProvider itemHelper;
    public int foldedCount;                //折叠时显示条数
    public int expandedCount;              //展开时显示条数
    public int sourceType;                 //分类源
    public int expandState = 1;                //展开之后的状态 0：全部收起 1：查看更多
    /**
     * Starts false and is only ever set to true, by a tap on the bar.
     */
    public boolean expanded;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowStickTopAdapter(Context context, InfoFlowStickTopEntity entity, RecyclerView.RecycledViewPool recycledViewPool, int foldedCount, int sourceType){
        this.context = context;
        itemHelper = new DefaultAdDataProvider();
        this.entity = entity;
        this.foldedCount = foldedCount;
        // expandedCount starts equal to foldedCount, so until the first expand it matches the
        // folded limit.
        this.expandedCount = foldedCount;
        this.sourceType = sourceType;
        this.recycledViewPool = recycledViewPool;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public StickTopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickTopViewHolder(layoutInflater.inflate(R.layout.item_info_flow_stick_top, parent, false), context,recycledViewPool);
    }

    /**
     * The class is static, so the context and pool arrive through the constructor instead of from
     * the adapter.
     */
    public static class StickTopViewHolder extends RecyclerView.ViewHolder{
        public CustomRecyclerView contentView;
        public LinearLayout topLayout;
        public ImageView downArrow;
        public TextView viewMoreView;
        public ForumPlateTopDelegateAdapter delegateAdapter;
        public VirtualLayoutManager layoutManager;

        public StickTopViewHolder(@NonNull View itemView, Context context, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.ll_top);
            contentView = itemView.findViewById(R.id.rv_content);
            viewMoreView = itemView.findViewById(R.id.tv_view_more);
            downArrow = itemView.findViewById(R.id.img_down);

            layoutManager = new VirtualLayoutManager(context);
            contentView.setLayoutManager(layoutManager);
            // Each holder has its own delegate adapter and layout manager; the divider is built
            // from the delegate adapter's list of sub-adapters.
            delegateAdapter = new ForumPlateTopDelegateAdapter(context,recycledViewPool,layoutManager);
            contentView.addItemDecoration(new ModuleDivider(context,delegateAdapter.getAdapters()));
            contentView.setAdapter(delegateAdapter);
            contentView.setRecycledViewPool(recycledViewPool);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    @Override
    public InfoFlowStickTopEntity getModuleEntity() {
        return entity;
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return itemHelper;
    }

    @Override
    public void bindModuleData(@NonNull StickTopViewHolder stickTopViewHolder, final int position, int dataPosition) {
        //点击全部收起/查看更多进行切换,先清除之前的数据
        stickTopViewHolder.delegateAdapter.resetModules();
        // Without the reset above, addItems would append to the items left from the previous bind.
        // getItems() must not be null here.
        final int dataCount = entity.getItems().size();
        //收起状态
        if (!expanded) {
            //数据数量多于最小数量
            if (dataCount > foldedCount) {
                // For example, with foldedCount 3 and 5 items, items 0 to 2 show and the bar
                // offers read more. With 3 or fewer items, all items show and the bar is hidden.
                stickTopViewHolder.delegateAdapter.addItems(entity.getItems().subList(0, foldedCount));
                stickTopViewHolder.topLayout.setVisibility(View.VISIBLE);
                stickTopViewHolder.viewMoreView.setText(context.getString(R.string.read_more));
                stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_down);
                expandState = 1;
            } else {
                stickTopViewHolder.delegateAdapter.addItems(entity.getItems());
                stickTopViewHolder.topLayout.setVisibility(View.GONE);
                stickTopViewHolder.viewMoreView.setText(context.getString(R.string.take_up_all));
                stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_up);
                expandState = 0;
            }
        } else {
            //展开状态
            stickTopViewHolder.topLayout.setVisibility(View.VISIBLE);
            // After an expand tap, expandedCount equals the item count, e.g. 5, so 5 > 5 is false
            // and all items show. After a collapse tap it equals foldedCount again, and only the
            // first foldedCount items show.
            if (dataCount > expandedCount) {
                //数据数量多于展开时数量
                stickTopViewHolder.delegateAdapter.addItems(entity.getItems().subList(0, foldedCount));
                stickTopViewHolder.viewMoreView.setText(context.getString(R.string.read_more));
                stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_down);
                expandState = 1;
            } else {
                expandState = 0;
                stickTopViewHolder.viewMoreView.setText(context.getString(R.string.take_up_all));
                stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_up);
                stickTopViewHolder.delegateAdapter.addItems(entity.getItems());
            }
        }


        // The tap changes the holder's views directly, without notifying the RecyclerView, and
        // writes the same state fields that bindModuleData reads.
        stickTopViewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tap makes later binds use the expanded branch, where the bar stays visible.
                expanded = true;
                if (expandState == 0) {
                    //按钮文字显示查看更多
                    stickTopViewHolder.viewMoreView.setText(context.getString(R.string.read_more));
                    stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_down);
                    expandState = 1;
                    // To collapse, the list is reset first and then only the first foldedCount
                    // items are added. expandedCount is set back so that a rebind keeps the list
                    // folded.
                    stickTopViewHolder.delegateAdapter.resetModules();
                    stickTopViewHolder.delegateAdapter.addItems(entity.getItems().subList(0,foldedCount));
                    expandedCount = foldedCount;
                    // This is posted only when collapsing; expanding posts nothing.
                    MyApplication.getBus().post(new ValueBox(sourceType));
                } else {
                    //按钮文字显示全部收起
                    stickTopViewHolder.viewMoreView.setText(context.getString(R.string.take_up_all));
                    stickTopViewHolder.downArrow.setImageResource(R.mipmap.icon_more_up);
                    expandState = 0;
                    // expandedCount becomes the full size, e.g. 5, so a rebind shows all items
                    // with take up all.
                    expandedCount = entity.getItems().size();
                    stickTopViewHolder.delegateAdapter.resetModules();
                    stickTopViewHolder.delegateAdapter.addItems(entity.getItems());
                }
            }
        });
    }

    @Override
    public boolean onItemExposure(StickTopViewHolder stickTopViewHolder, InfoFlowStickTopEntity entity) {
        // An empty string is passed where the other adapters pass the entity's direct link.
        UmengEventTracker.trackContentPageView(stickTopViewHolder.getAdapterPosition(),getModuleType(),entity.getId(),"");
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        return 116;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
