/*
 * Lists recommended sections as small cards, each with an image and a name; tapping a card opens
 * its link. setData replaces the items and stores a section id that is used only when tracking
 * clicks. Each bind loads the image through loadImage, which picks a random placeholder colour, so
 * a card's placeholder colour can change between binds.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowSectionRecommendEntity;

public class SectionRecommendAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Context context;
    public List<InfoFlowSectionRecommendEntity.ItemsBean> items;
    /**
     * Used only to choose the placeholder colour index in loadImage.
     */
    public Random random;
    public int sectionId;

    public SectionRecommendAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1005;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionRecommendViewHolder viewHolder = (SectionRecommendViewHolder) holder;
        InfoFlowSectionRecommendEntity.ItemsBean item = items.get(position);
        loadImage(viewHolder.image, item.getImage());
        viewHolder.title.setText(item.getName());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isRapidClickDefault()) {
                    // The result of the open is not checked, so the tracking call below runs on
                    // every non-rapid tap.
                    AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                    // Tracked under module code 214 with the item's fid and the stored sectionId.
                    UmengEventTracker.trackModuleClick(214, 0, item.getFid(), sectionId);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionRecommendViewHolder(inflater.inflate(R.layout.item_section_recommmend_item, parent, false));
    }

    /**
     * Copies the entries into the adapter's own list and redraws; a null items_ throws at addAll.
     */
    public void setData(List<InfoFlowSectionRecommendEntity.ItemsBean> items_, int sectionId_) {
        items.clear();
        items.addAll(items_);
        sectionId = sectionId_;
        notifyDataSetChanged();
    }

    public final void loadImage(SimpleDraweeView view, String path) {
        final GenericDraweeHierarchy draweeHierarchy = view.getHierarchy();
        // random placeholder colour while the image loads
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        // nextInt(7) yields 0 to 6, so colorDrawables needs at least seven entries. FIT_XY
        // stretches the chosen colour over the whole view for both the loading and failure states.
        draweeHierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        draweeHierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        // The image is requested resized to 100 by 100, and a null path becomes the text null
        // through the concatenation.
        ImageLoader.loadResizedImageCustom(view, "" + path, 100, 100);
    }

    /**
     * rootView is the whole inflated item, so the entire card receives the click listener.
     */
    public class SectionRecommendViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public SimpleDraweeView image;
        public TextView title;

        public SectionRecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = itemView.findViewById(R.id.simpleDraweeView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
