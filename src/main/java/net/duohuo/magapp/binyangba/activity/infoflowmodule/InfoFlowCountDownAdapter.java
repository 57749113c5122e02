/*
 * Shows a timed module as one row: a countdown timer and a two-column grid of the entity's items.
 * entity.show_title picks the view type, the inflated layout, where the timer view is found and
 * which item layout and decoration the grid uses. The timer is found directly in the no-title
 * layout, or otherwise inside the header view. On bind the timer is either hidden because end_time
 * has passed or started with the remaining time. In both cases the CountDownCallback given to the
 * constructor receives this adapter when the time is up. Each grid cell is filled by
 * bindCountDownItem.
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

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.UmengEventTracker;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.qianfanyun.qfui.rlayout.RTextView;

import app.image.ImageLoader;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.CountDownModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowCountDownEntity;
import net.duohuo.magapp.binyangba.wedgit.divider.BottomGridDivider;
import net.duohuo.magapp.binyangba.wedgit.divider.CountDownItemDecoration;

public class InfoFlowCountDownAdapter extends QfModuleAdapter<InfoFlowCountDownEntity, BaseView> {

    public Context context;
    public InfoFlowCountDownEntity entity;
    /**
     * Receives this adapter when the time is up. The call is either posted from a bind that finds
     * the time already over or made from the timer's completion event.
     */
    public CountDownCallback callback;

    public InfoFlowCountDownAdapter(Context context, InfoFlowCountDownEntity entity, CountDownCallback callback) {
        this.context = context;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep holders of the two layouts apart, so a holder inflated for one
        // show_title value is never bound with the other's IDs.
        if (0 == entity.show_title) { //不显示标题
            return 1035;
        }
        return 1034;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Must agree with getItemViewType: both test show_title == 0, and any other value uses the
        // layout with a header.
        if (0 == entity.show_title) { //不显示标题
            view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down_no_title, parent, false);
            return new BaseView(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down, parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseView holder, int position, int offsetTotal) {
        EasyCountDownTextureView easyCountDownTextureView;
        if (0 == entity.show_title) { //不显示标题
            easyCountDownTextureView = holder.getView(R.id.count_down);
        } else {
            CountDownModuleTopView topView = holder.getView(R.id.top);
            TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
            builder.setTitle(entity.title);//设置标题
            builder.setShowTitle(entity.show_title);//设置显示标题
            builder.setDescStatus(entity.desc_status);//设置右侧类型
            builder.setDescContent(entity.desc_content);//设置右侧常量
            builder.setDescDirect(entity.desc_direct);//设置右侧跳转地址
            topView.setConfig(builder.build());
            easyCountDownTextureView = topView.getEasyCountDownTextureView();
        }
        // end_time is in seconds and is scaled to milliseconds. Once it is reached, the timer is
        // hidden and the callback fires right after the bind (the list can't change while it
        // lays out), so every later bind fires it again.
        if (entity.end_time * 1000L - System.currentTimeMillis() <= 0) { //时间已到
            easyCountDownTextureView.setVisibility(View.GONE);
            easyCountDownTextureView.post(() -> callback.onCountDownFinished(InfoFlowCountDownAdapter.this));
        } else {
            easyCountDownTextureView.setVisibility(View.VISIBLE);
            // Remaining time in milliseconds. For example, end_time 1000 s and a clock reading of
            // 940000 ms give 1000000 − 940000 = 60000 ms, one minute. The clock is read again
            // here, so the value is slightly below the one tested above.
            easyCountDownTextureView.setTime(entity.end_time * 1000L - System.currentTimeMillis());
            // Only start and completion have effects: start makes the timer visible again and
            // completion reports this adapter to the callback. Ticks and stops are ignored.
            easyCountDownTextureView.setEasyCountDownListener(new EasyCountDownTextureView.EasyCountDownListener() {
                @Override
                public void onCountDownStop() {
                }

                @Override
                public void onCountDownTick(long millisUntilFinished) {

                }

                @Override
                public void onCountDownStart() {
                    easyCountDownTextureView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onCountDownCompleted() {
                    callback.onCountDownFinished(InfoFlowCountDownAdapter.this);
                }
            });
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Clearing decorations before adding one keeps a rebound holder from gaining another
        // divider per bind.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        if (0 == entity.show_title) { //不显示标题
            // Both branches use a two-column grid; they differ only in decoration and item layout.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new CountDownItemDecoration());
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item_with_no_title, entity.items) {

                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    // offsetTotal is captured from this bind and later used by the item's click
                    // tracking.
                    bindCountDownItem(holder, item, offsetTotal);
                }

            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new BottomGridDivider(Color.parseColor("#ffffff"), AppUtils.dpToPx(context, 15.0F), 0, 0, 2));
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item, entity.items) {

                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    bindCountDownItem(holder, item, offsetTotal);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public InfoFlowCountDownEntity getEntity() {
        return entity;
    }

    /**
     * Fills one grid cell: title, image, a corner badge chosen by subscript, and a click handler
     * that opens the item's link and records a click with offsetTotal. Every branch sets both
     * badge views' visibility, so a recycled cell never keeps the previous item's badge.
     */
    public final void bindCountDownItem(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item, int offsetTotal) {
        holder.setText(R.id.tv_title, item.title);
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.simpleDraweeView);
        // A null icon becomes the text "null" through the string concatenation.
        ImageLoader.loadImage(simpleDraweeView, item.icon + "");
        SimpleDraweeView ivType = holder.getView(R.id.iv_type);
        RTextView ivTypeNumber = holder.getView(R.id.iv_type_number);
        //设置右上角图标
        int subscript = item.subscript; //0-无图标 1-新 2-热  3-自定义 4-角标
        if (0 == subscript) {
            ivType.setVisibility(View.GONE);
            ivTypeNumber.setVisibility(View.GONE);
        } else if (1 == subscript) {
            ivType.setVisibility(View.VISIBLE);
            ivTypeNumber.setVisibility(View.GONE);
            ivType.setImageResource(R.mipmap.new_green_icon);
        } else if (2 == subscript) {
            ivType.setVisibility(View.VISIBLE);
            ivTypeNumber.setVisibility(View.GONE);
            ivType.setImageResource(R.mipmap.hot_red_icon);
        } else if (3 == subscript) {
            ivType.setVisibility(View.VISIBLE);
            ivTypeNumber.setVisibility(View.GONE);
            ImageLoader.loadImage(ivType, item.subscript_icon + "");
        } else if (4 == subscript) {
            ivType.setVisibility(View.GONE);
            ivTypeNumber.setVisibility(View.VISIBLE);
            // subscript_content must parse as a long, or Long.valueOf throws
            // NumberFormatException. "150" shows "99+", while "7" and "99" are shown as given.
            if (Long.valueOf(item.subscript_content) > 99L) { //99+模式
                ivTypeNumber.setText("99+");
            } else {
                ivTypeNumber.setText(item.subscript_content);
            }
        } else {
            // Any subscript outside 0 to 4 hides both badge views, like 0.
            ivType.setVisibility(View.GONE);
            ivTypeNumber.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(v -> {
            AppUtils.openUri(context, item.direct, item.need_login);
            // The tracked position is the offsetTotal fixed at bind time, not a position read when
            // tapped.
            UmengEventTracker.trackModuleClick(2104, 0, offsetTotal, 0);
        });
    }

    /**
     * A row bound several times after its end time reports the same adapter again on each bind, so
     * implementations must tolerate repeated calls for one module.
     */
    public interface CountDownCallback {
        void onCountDownFinished(DelegateAdapter.Adapter adapter);
    }

}
