/*
 * Shows a picture-slip module as one row in a vlayout list: a header built from the module's title
 * and description settings, above a horizontal RecyclerView of pictures. Each holder creates its
 * inner PictureSlipAdapter and horizontal LinearLayoutManager once and attaches the
 * RecycledViewPool given to the outer adapter. bindData then rebuilds the header config and passes
 * the entity's items, layer flag, active position and style to the inner adapter each time the row
 * is bound.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import m.a.a.a.c.h.c.info.TopViewConfig;
import app.util.AppUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.util.Logger;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.BaseModuleTopView;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPictureSlipEntity;

public class InfoFlowPictureSlipAdapter extends QfModuleAdapter<InfoFlowPictureSlipEntity, InfoFlowPictureSlipAdapter.PictureSlipViewHolder> {

    public Context context;
    /**
     * Set to 1 in the constructor and returned by getItemCount, so the module is a single row.
     */
    public int count = 0;
    public LayoutHelper layoutHelper;
    public LayoutInflater inflater;
    public InfoFlowPictureSlipEntity entity;
    /**
     * Passed to every holder this adapter creates; handing the same pool to several adapters lets
     * their inner lists share recycled picture views.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;


    public InfoFlowPictureSlipAdapter(Context context, InfoFlowPictureSlipEntity entity, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        // Created once here and returned on every onCreateLayoutHelper call.
        layoutHelper = new SingleLayoutHelper();
        count = 1;
        this.entity = entity;
        this.recycledViewPool = pool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 202;
    }

    @Override
    public InfoFlowPictureSlipEntity getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public InfoFlowPictureSlipAdapter.PictureSlipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureSlipViewHolder(inflater.inflate(R.layout.item_info_flow_new_module_template, parent, false), context, recycledViewPool);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull InfoFlowPictureSlipAdapter.PictureSlipViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.debug("onViewAttachedToWindow","=================================");
    }

    @Override
    public void bindData(@NonNull PictureSlipViewHolder holder, final int position, final int activePosition) {
        Logger.debug("dev", "position========" + position);

        Logger.debug("dev", "offsetTotal========" + activePosition + "getAdapterPosition========" + holder.getAdapterPosition() + "getLayoutPosition========" + holder.getLayoutPosition());

        BaseModuleTopView topView = holder.topView;
        // A fresh config is built on each bind, so the header follows the entity's current title,
        // description and link.
        TopViewConfig.TopViewConfigBuilder builder = new TopViewConfig.TopViewConfigBuilder();
        builder.setTitle(entity.getTitle());
        builder.setShowTitle(entity.getShow_title());
        builder.setDescStatus(entity.getDesc_status());
        builder.setDescContent(entity.getDesc_content());
        builder.setDirect(entity.getDirect());
        topView.setConfig(builder.build());
        // The second argument is true only when show_layer is 0; activePosition is passed through
        // unchanged to the inner adapter.
        holder.pictureAdapter.setData(entity.getItems(),entity.getShow_layer() == 0,activePosition);
        holder.pictureAdapter.setLayoutStyle(entity.getStyle());
    }

    /**
     * Non-static, so adjustBottomSpacing reads the outer adapter's context field; the
     * constructor's context parameter is in scope only inside the constructor.
     */
    public class PictureSlipViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ClassicModuleTopView topView;
        public PictureSlipAdapter pictureAdapter;

        public PictureSlipViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool pool) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.rv_normal);
            pictureAdapter = new PictureSlipAdapter(context);
            // The inner list is set up once per holder, not per bind, so a rebind only swaps the
            // data in pictureAdapter.
            recyclerView.setRecycledViewPool(pool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(pictureAdapter);
            adjustBottomSpacing(recyclerView);
        }


        /**
         * Forces the right padding to 0 and sets the bottom padding from the view's current bottom
         * edge. It then applies a 15dp bottom margin, converted to pixels by AppUtils.dpToPx. The
         * cast needs rv_normal's parent to be a ConstraintLayout, otherwise it throws
         * ClassCastException.
         */
        public final void adjustBottomSpacing(RecyclerView recyclerView) {

                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), 0, recyclerView.getBottom());
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                // context here is the outer adapter's field, which its constructor sets before any
                // holder exists.
                params.bottomMargin = AppUtils.dpToPx(context, 15.0F);
                recyclerView.setLayoutParams(params);


        }


        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }


    }

}
