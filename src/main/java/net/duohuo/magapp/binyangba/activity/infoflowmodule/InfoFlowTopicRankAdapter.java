/*
 * Shows one topic card in the module list: the topic title wrapped in #, its description, a banner
 * image over a randomly coloured placeholder, and a rank badge chosen from the bind offset. The
 * entity is fixed at construction and read on every bind, and tapping the card opens the entity's
 * direct link through AppUtils.openUri.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.Random;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

public class InfoFlowTopicRankAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {
    public Context context;
    public InfoFlowTopicEntity entity;

    /**
     * Placeholder colours for the banner; onBindViewHolder picks one entry by random index on each
     * bind.
     */
    public static final int[] colorResIds = {R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    public InfoFlowTopicRankAdapter(Context context, InfoFlowTopicEntity topicEntity) {
        this.context = context;
        this.entity = topicEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();

    }

    @Override
    public int getItemCount() {
        // Exactly one card per adapter, laid out by the SingleLayoutHelper from
        // onCreateLayoutHelper.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 117;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_topic_rank,
                parent, false);
        return new BaseView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseView holder, final int position, int offsetTotal) {
        // The title gets # on both sides, so a title Travel shows #Travel#, while the description
        // only gets a leading #.
        holder.setText(R.id.tv_name, "#" + entity.getTitle() + "#");
        holder.setText(R.id.tv_description, "#" + entity.getDesc());
        SimpleDraweeView bannerSdv = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = bannerSdv.getHierarchy();
        // nextInt(7) yields an index from 0 to 6, and it is drawn again on every bind, so the
        // placeholder colour of the same card can change between rebinds.
        int placeholderIndex = new Random().nextInt(7);
        hierarchy.setPlaceholderImage(colorResIds[placeholderIndex]);
        // Concatenating with an empty string hands Uri.parse a String built from whatever
        // getBanner returns.
        bannerSdv.setImageURI(Uri.parse(entity.getBanner() + ""));
        holder.getView(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUri(context, entity.getDirect(), false);
            }
        });
        ImageView imageView = (ImageView) holder.getView(R.id.imv_rank);
        // offsetTotal 1, 2 or 3 shows the matching rank icon, e.g. 2 shows icon_topic_rank2; any
        // other value hides the image, which also clears a badge left on a recycled view by an
        // earlier bind.
        switch (offsetTotal) {
            case 1:
                imageView.setVisibility(View.VISIBLE);

                imageView.setBackgroundResource(R.mipmap.icon_topic_rank1);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);

                imageView.setBackgroundResource(R.mipmap.icon_topic_rank2);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);

                imageView.setBackgroundResource(R.mipmap.icon_topic_rank3);
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public InfoFlowTopicEntity getData() {
        return entity;
    }
}
