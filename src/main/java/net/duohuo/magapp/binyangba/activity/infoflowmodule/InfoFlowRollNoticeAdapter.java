/*
 * Shows a rolling notice module as one row: a header, a clickable title image, and an AutoTextView
 * that is given one inflated line view per notice item. bindData rebuilds the header and the whole
 * list of line views on each bind, setting each line's badge from its subscript code and from the
 * click record kept by AppUtils. Tapping a line opens its link, clears a "newest" badge when
 * openUriWithFlag returns 0, and records statistics and a tracking event. The title image and all
 * lines share one 1000 ms double-tap guard through lastClickTime.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.UmengEventTracker;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.util.StringUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import net.duohuo.magapp.binyangba.wedgit.AutoTextView;

public class InfoFlowRollNoticeAdapter extends QfModuleAdapter<InfoFlowRollNoticeEntity, InfoFlowRollNoticeAdapter.RollNoticeViewHolder> {

    public Context context;
    public LayoutHelper layoutHelper;
    public LayoutInflater inflater;
    public InfoFlowRollNoticeEntity entity;

    public InfoFlowRollNoticeAdapter(Context context, InfoFlowRollNoticeEntity entity) {
        this.context = context;
        // Created once here and returned on every onCreateLayoutHelper call.
        layoutHelper = new SingleLayoutHelper();
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 206;
    }

    @Override
    public InfoFlowRollNoticeEntity getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RollNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RollNoticeViewHolder(inflater.inflate(R.layout.item_roll_notice, parent, false));
    }

    /**
     * Shared across binds: it is cleared at the start of each rebuild, refilled with the current
     * lines and then passed to contentView.setViews.
     */
    public List<View> itemViews = new ArrayList<>();

    @Override
    public void bindData(@NonNull RollNoticeViewHolder holder, final int position, final int index) {
        // Any exception while binding, such as a null item list, is printed and the rest of the
        // bind is skipped, so the remaining views stay as they were.
        try {
            // The icon is loaded only when a URL is present; otherwise the image view keeps
            // whatever it showed before.
            if (!StringUtils.isEmpty(entity.getIcon())) {
                ImageLoader.loadResizedImageCustom(holder.imageView, entity.getIcon() + "", 100, 50);
            }
            // The image's link opens with a login flag of 0, behind the same double-tap guard as
            // the notice lines.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!isDoubleClick()) {
                        AppUtils.openUriWithFlag(context, entity.getDirect(), 0);
                    }

                }
            });
            BaseModuleTopView topView = holder.topView;
            TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
            builder.setTitle(entity.title);
            builder.setShowTitle(entity.show_title);
            builder.setDescStatus(entity.desc_status);
            builder.setDescContent(entity.desc_content);
            builder.setDirect(entity.direct);
            topView.setConfig(builder.build());
            itemViews.clear();
            List<InfoFlowRollNoticeEntity.DataEntity> items = entity.getItems();
            for (int i = 0; i < items.size(); i++) {
                // A new line view is inflated for each item on every bind; no line views from
                // earlier binds are reused.
                LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view, null);
                TextView tv_title1 = itemView.findViewById(R.id.tv_title1);
                TextView tv_subscript = itemView.findViewById(R.id.tv_subscript);
                final InfoFlowRollNoticeEntity.DataEntity item = items.get(i);
                tv_title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isDoubleClick()) {
                            // The badge is cleared only when openUriWithFlag returns 0 and the
                            // item's subscript is 1. The item is then updated in memory, its id is
                            // recorded by AppUtils.markClicked, and notifyItemChanged rebinds the
                            // row so the badge disappears.
                            if (AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login()) == 0) {
                                if (item.getSubscript() == 1) {
                                    item.setSubscript(0);
                                    AppUtils.markClicked(item.getId());
                                    notifyItemChanged(position);
                                }
                            }
                            // Statistics and tracking run on every tap the guard accepts, whatever
                            // openUriWithFlag returned.
                            StatisticsUploader.getInstance().addStatistic(item.getId());
                            UmengEventTracker.trackModuleClick(getItemViewType(0), 0, index, item.getId());

                        }

                    }
                });
                int subscript = items.get(i).getSubscript();
                // 1 shows "最新" unless AppUtils already records this id as clicked, 2 always shows
                // "最热", and any other value hides the badge.
                if (subscript == 1) {
                    if (AppUtils.isClicked(item.getId())) {
                        tv_subscript.setVisibility(View.GONE);
                    } else {
                        tv_subscript.setVisibility(View.VISIBLE);
                        tv_subscript.setText("最新");
                    }
                } else if (subscript == 2) {
                    tv_subscript.setVisibility(View.VISIBLE);
                    tv_subscript.setText("最热");
                } else {
                    tv_subscript.setVisibility(View.GONE);
                }
                tv_title1.setText(items.get(i).getTitle());
                itemViews.add(itemView);
            }
            holder.contentView.setViews(itemViews);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class RollNoticeViewHolder extends RecyclerView.ViewHolder {
        public AutoTextView contentView;
        public SimpleDraweeView imageView;
        public ClassicModuleTopView topView;

        public RollNoticeViewHolder(View itemView) {
            super(itemView);
            LinearLayout ll_root = itemView.findViewById(R.id.ll_root);
            contentView = (AutoTextView) itemView.findViewById(R.id.tv_content);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image_title);
            topView = itemView.findViewById(R.id.top);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }

    /**
     * Time of the last isDoubleClick call in milliseconds, shared by the title image and every
     * notice line.
     */
    public long lastClickTime = 0L;

    //防止按钮连续点击
    public boolean isDoubleClick() {
        // Every call stores the current time, even a rejected one, so steady taps less than a
        // second apart keep being rejected. For example, taps at 5000, 5800 and 7000 ms give gaps
        // of 800 (rejected) and 1200 (accepted). The first call sees lastClickTime as 0, so the
        // gap is the full clock value and the tap is accepted.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeD <= 1000;
    }
}
