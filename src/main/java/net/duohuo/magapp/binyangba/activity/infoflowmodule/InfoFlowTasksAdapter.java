/*
 * Shows one module of up to three task cards, each a title and an image, under a shared header
 * bar. The adapter reports a single row laid out by one SingleLayoutHelper made in the
 * constructor. onCreateViewHolder inflates the card layout, and TasksViewHolder looks up the
 * header and three title/image pairs once. bindData fills them from the entity and sets image
 * clicks that open the task link and record a module click.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;
import java.util.Random;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowTasksEntity;

public class InfoFlowTasksAdapter extends QfModuleAdapter<InfoFlowTasksEntity, InfoFlowTasksAdapter.TasksViewHolder> {
    public Context context;
    public LayoutHelper helper;
    public InfoFlowTasksEntity entity;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The constructor sets this to 1, so the module takes one row that holds all cards.
     */
    public int itemCount = 0;

    public InfoFlowTasksAdapter(Context context , InfoFlowTasksEntity entity) {
        this.context = context;
        // The same helper instance is returned by every onCreateLayoutHelper call.
        this.helper = new SingleLayoutHelper();
        this.itemCount = 1 ;
        this.entity = entity;
        new Random();
        // Created once from the constructor's context and reused by onCreateViewHolder.
        layoutInflater = LayoutInflater.from(this.context);

    }



    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public InfoFlowTasksEntity getModuleData() {
        return this.entity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports 216, the same number the click handler passes to
        // trackModuleClick.
        return 216;
    }

    public LayoutInflater layoutInflater;

    @Override
    public TasksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater
                .inflate(R.layout.item_picture_tasks, parent, false);
        return new TasksViewHolder(v);
    }

    @Override
    public void bindData(@NonNull TasksViewHolder holder, int position, int moduleIndex) {

        // With no entity, the header and cards are left as they are.
        if (entity != null) {

            TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
            builder.setTitle(entity.getTitle());
            builder.setShowTitle(entity.getShow_title());
            builder.setDescStatus(entity.getDesc_status());
            builder.setDescContent(entity.getDesc_content());
            builder.setDirect(entity.getDirect());
            holder.topView.setConfig(builder.build());
            final List<InfoFlowTasksEntity.ItemsBean> beanList = entity.getItems();
            if (null !=beanList){
                for (int i=0;i<beanList.size();i++){
                    // The holder has only three title/image slots, so items past index 2 are
                    // skipped; index 3 would overrun the arrays.
                    if (i > 2) {
                        //最多显示3个
                        break;
                    }
                    final InfoFlowTasksEntity.ItemsBean itemsBean = beanList.get(i);
                    holder.titles[i].setText(itemsBean.getTitle());
                    // Appending "" passes "null" rather than null when the image is missing; i
                    // selects the placeholder colour.
                    loadImage(holder.images[i], itemsBean.getImage()+"",i);
                    // Each bind replaces the image's listener, so a tap opens the item bound last;
                    // moduleIndex is captured for the tracking call.
                    holder.images[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.openUri(context, itemsBean.getDirect(),itemsBean.getNeed_login());
                            UmengEventTracker.trackModuleClick(216, 0, moduleIndex, itemsBean.getTask_id());

                        }
                    });
                }
            }

        }

    }

    /**
     * The same drawable serves as placeholder and failure image, both stretched with FIT_XY,
     * before the image is requested resized to 300 by 500.
     */
    public final void loadImage(SimpleDraweeView v, String image,int position) {
        // placeholder colour picked by position
        Drawable drawable = ThemeColors.colorDrawables[position & 7];
        GenericDraweeHierarchy h = v.getHierarchy();
        h.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        h.setFailureImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        ImageLoader.loadResizedImage(v, image, 300, 500);
    }



    /**
     * Looks up the header and the three fixed title/image pairs once per inflated view; bindData
     * indexes these arrays by item position.
     */
    public static class TasksViewHolder extends RecyclerView.ViewHolder{
        public BaseModuleTopView topView;
        public TextView[] titles = new TextView[3];
        public SimpleDraweeView[] images = new SimpleDraweeView[3];
        public TasksViewHolder(View itemView) {
            super(itemView);
            this.topView = itemView.findViewById(R.id.top);
            titles[0] = itemView.findViewById(R.id.tv_title1);
            images[0] = itemView.findViewById(R.id.smv_image1);

            titles[1] = itemView.findViewById(R.id.tv_title2);
            images[1] = itemView.findViewById(R.id.smv_image2);

            titles[2] = itemView.findViewById(R.id.tv_title3);
            images[2] = itemView.findViewById(R.id.smv_image3);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
