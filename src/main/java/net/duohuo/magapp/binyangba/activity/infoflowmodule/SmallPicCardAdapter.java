/*
 * Binds a list of small-picture cards into a RecyclerView: setData replaces the items, the layout
 * mode and the module id, then refreshes every row. Each bind fills the card's image, title and
 * description, picks a corner badge from the item's subscript code, wires the click, and applies
 * the layout mode through the view holder. Badge codes 1 and 4 check AppUtils.isClicked, so their
 * badge stays hidden once the item has been opened. A click opens the item's link. When that
 * returns 0 for a code 1 or 4 item, the click is recorded, the code is reset to 0 and that row is
 * rebound.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.StatisticsUploader;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSmallPicCardEntity;

public class SmallPicCardAdapter extends RecyclerView.Adapter<SmallPicCardAdapter.SmallPicCardViewHolder> {

    /**
     * Backing list, cleared and refilled in place by setData rather than replaced by the caller's
     * list.
     */
    public List<InfoFlowSmallPicCardEntity.ItemsBean> items;
    public Context context;
    /**
     * Read on every bind and shared by all rows; it stays 0 until setData runs, which gives the
     * image-on-the-right layout.
     */
    public int layoutMode;
    /**
     * Reported to the click tracker through getModuleId; 0 until setData runs.
     */
    public int moduleId;

    public SmallPicCardAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {

        // Every row returns the same constant view type, so all rows share one layout and one
        // holder pool.
        return 1032;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SmallPicCardViewHolder holder, int position) {

        // The click listener below closes over this item and this bind's position.
        final InfoFlowSmallPicCardEntity.ItemsBean item = items.get(position);

        // The main picture is requested at 400 by 400.
        ImageLoader.loadResizedImage(holder.mainImage, item.getIcon(), 400, 400);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDesc());

        // Codes: 0 shows nothing; 1 shows a bundled green image until clicked; 2 a bundled red
        // image; 3 an image from the item's own URL; 4 the item's text until clicked; anything
        // else nothing. Every branch sets both badge views, because a recycled holder may still
        // show the previous row's badge.
        switch (item.getSubscript()) {
            case 0:
                holder.subscriptImage.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 1:
                // The reset of the code to 0 lives only in this in-memory item, so isClicked is
                // what hides the badge when the same id comes back with code 1 after a fresh
                // setData.
                if (AppUtils.isClicked(item.getId())){
                    holder.subscriptImage.setVisibility(View.GONE);
                }else {
                    holder.subscriptImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadResourceImage(context, holder.subscriptImage, R.mipmap.icon_subscript_latest_green);
                }
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 2:
                holder.subscriptImage.setVisibility(View.VISIBLE);
                ImageLoader.loadResourceImage(context, holder.subscriptImage, R.mipmap.icon_subscript_most_popular_red);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 3:
                holder.subscriptImage.setVisibility(View.VISIBLE);
                ImageLoader.loadResizedImageCustom(holder.subscriptImage, item.getSubscript_icon(), 400, 400);
                holder.subscriptText.setVisibility(View.GONE);
                break;
            case 4:
                if (AppUtils.isClicked(item.getId())){
                    holder.subscriptText.setVisibility(View.GONE);
                }else {
                    holder.subscriptText.setVisibility(View.VISIBLE);
                    holder.subscriptText.setText(item.getSubscript_content());
                }
                holder.subscriptImage.setVisibility(View.GONE);
                break;
            default:
                holder.subscriptImage.setVisibility(View.GONE);
                holder.subscriptText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps return here, before any navigation or tracking.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }

                // Only a result of 0 records the click; any other result still falls through to
                // the statistics and tracking calls below.
                int res = AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                if (res == 0){  // 在需要本地判断以下类型的item点击的情况下, 只有在跳转成功的前提下才记录点击状态
                    if (item.getSubscript() == 1 || item.getSubscript() == 4){
                        AppUtils.markClicked(item.getId());
                        // Setting the code to 0 and rebinding sends the row through case 0, which
                        // hides both badge views at once.
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }

                // Statistics and tracking run on every tap that is not a rapid repeat, whatever
                // openUriWithFlag returned.
                StatisticsUploader.getInstance().addStatistic(item.getId());
                // The module id is read when the tap happens, so a later setData changes the id
                // reported for rows that are already bound.
                UmengEventTracker.trackModuleClick(2042, 0, getModuleId(SmallPicCardAdapter.this), item.getId());
            }
        });

        // Applied on every bind because a recycled holder keeps the layout rules it was last
        // given, which may come from before a setData that changed the mode.
        holder.applyLayoutMode(holder, layoutMode);

    }

    @NonNull
    @Override
    public SmallPicCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SmallPicCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_small_pic_card, viewGroup, false));
    }

    /**
     * Non-static so updateLayout can use the adapter's context for the dp conversion.
     */
    public class SmallPicCardViewHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView descView;
        public LinearLayout textPart;
        public ConstraintLayout imagePart;
        public SimpleDraweeView mainImage;
        public SimpleDraweeView subscriptImage;
        public TextView subscriptText;

        public SmallPicCardViewHolder(View itemView) {
            super(itemView);

            RelativeLayout subscriptLayout = (RelativeLayout) getView(R.id.rl_subscript);
            titleView = (TextView) getView(R.id.tv_title);
            descView = (TextView) getView(R.id.tv_description);
            textPart = (LinearLayout) getView(R.id.ll_text_part);
            imagePart = (ConstraintLayout) getView(R.id.cl_image_part);
            mainImage = (SimpleDraweeView) getView(R.id.sdv_main);
            subscriptImage = (SimpleDraweeView) getView(R.id.sdv_subscript);
            subscriptText = (TextView) getView(R.id.tv_subscript);
        }

        /**
         * Delegates to the given holder's updateLayout; the bind passes the holder itself.
         */
        public void applyLayoutMode(SmallPicCardViewHolder holder, int layoutMode) {
            holder.updateLayout(layoutMode);
        }

        /**
         * Each branch adds one rule and removes its opposite, because the params keep every rule
         * added earlier. Without the removals, a holder moved from one mode to the other would
         * carry conflicting alignments.
         */
        public final void updateLayout(int layoutMode) {
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imagePart.getLayoutParams();
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textPart.getLayoutParams();
            // mode 1 puts the image on the left, any other mode on the right
            if (layoutMode == 1){
                // update imagePart
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                imageParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                imagePart.setLayoutParams(imageParams);
                // update textPart
                textParams.addRule(RelativeLayout.RIGHT_OF, R.id.cl_image_part);
                // Leaves an 8dp gap, converted to pixels, between the image and the text; the
                // other branch sets the margins back to zero.
                textParams.setMargins(AppUtils.dpToPx(context, 8.0f), 0, 0, 0);
                textParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                textPart.setLayoutParams(textParams);

            } else {
                // update imagePart
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                imageParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                imagePart.setLayoutParams(imageParams);
                // update textPart
                textParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                textParams.removeRule(RelativeLayout.RIGHT_OF);
                textParams.setMargins(0, 0, 0, 0);
                textPart.setLayoutParams(textParams);

            }
        }
    }

    /**
     * The caller's entries are copied, so later changes to the caller's list are not seen until
     * setData runs again; a null list makes addAll throw. notifyDataSetChanged rebinds every row,
     * which picks up the new layout mode as well.
     */
    public void setData(List<InfoFlowSmallPicCardEntity.ItemsBean> items, int layoutMode, int moduleId) {

        this.items.clear();
        this.items.addAll(items);
        this.layoutMode = layoutMode;
        this.moduleId = moduleId;

        notifyDataSetChanged();
    }

    public static Context getContext(SmallPicCardAdapter smallPicCardAdapter) {
        return smallPicCardAdapter.context;
    }

    /**
     * Static accessor that the click listener uses to read the current module id.
     */
    public static int getModuleId(SmallPicCardAdapter smallPicCardAdapter) {
        return smallPicCardAdapter.moduleId;
    }

}
