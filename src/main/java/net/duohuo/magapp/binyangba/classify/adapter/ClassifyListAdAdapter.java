/*
 * Shows one optional banner ad at the head of the classify list. It reads the ad from the ext
 * entry of the list data and shows or hides the image, the ad mark and the close button. Tapping
 * the image opens the ad's direct link and makes two tracking calls with the ad id and the code
 * "4_1". The close button removes this adapter from the module list the owner holds, then passes
 * this adapter to the delegate. For the close to work, both the delegate and that list must be the
 * ones this adapter was added to.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.util.StringUtils;

import java.util.List;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyExtEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyListEntity;

public class ClassifyListAdAdapter extends QfModuleAdapter<ClassifyListEntity.DataEntity, ClassifyListAdAdapter.AdViewHolder> {

    public Context context;
    /**
     * May be null; bindAd then returns without touching the views.
     */
    public ClassifyListEntity.DataEntity data;

    public DelegateAdapter delegate;
    /**
     * The owner's live list, not a copy; the close handler removes this adapter from it.
     */
    public List<QfModuleAdapter> moduleAdapters;

    public ClassifyListAdAdapter(Context context, ClassifyListEntity.DataEntity data, DelegateAdapter delegate, List<QfModuleAdapter> moduleAdapters) {
        this.context = context;
        this.data = data;
        this.delegate = delegate;
        this.moduleAdapters = moduleAdapters;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_list_ad, parent, false));
    }

    @Override
    public void bindAd(@NonNull AdViewHolder holder, int position, int totalItemCount) {
        // With no data or no ext, each view keeps the visibility that the layout or the previous
        // bind left it with.
        if (data == null || data.getExt() == null) return;
        final ClassifyExtEntity.AdEntity ad = data.getExt().getAd();
        if (ad != null) {
            // All three views are made visible first, then narrowed by the image check below.
            holder.adLayout.setVisibility(View.VISIBLE);
            holder.adImage.setVisibility(View.VISIBLE);
            holder.adIcon.setVisibility(View.VISIBLE);
            // When the ad has an image, the mark and close button show only if getAdvert_show() is
            // 1; any other value hides both. An empty image hides the layout, image and mark
            // instead.
            if(!StringUtils.isEmpty(ad.getImage())){
                holder.adImage.setImageURI(ad.getImage());
                if(ad.getAdvert_show()==1){
                    holder.adIcon.setVisibility(View.VISIBLE);
                    holder.closeButton.setVisibility(View.VISIBLE);
                }else{
                    holder.adIcon.setVisibility(View.GONE);
                    holder.closeButton.setVisibility(View.GONE);
                }
            }else{
                holder.adLayout.setVisibility(View.GONE);
                holder.adImage.setVisibility(View.GONE);
                holder.adIcon.setVisibility(View.GONE);
            }

            // The listeners are attached whenever an ad object exists, even when its views were
            // hidden above.
            holder.adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUriWithFlag(context, ad.getDirect(), 0);
                    // Both tracking calls use the placement code "4_1" and the ad id; the second
                    // also passes the title.
                    UmengEventTracker.trackAdvertCount(context, 0, "4_1", String.valueOf(ad.getId()));
                    UmengEventTracker.trackAdClick(ad.getId(), "4_1", ad.getTitle());
                }
            });
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is removed from the shared list before the delegate call, so the
                    // list no longer holds it by the time the delegate receives it.
                    moduleAdapters.remove(ClassifyListAdAdapter.this);
                    delegate.a(ClassifyListAdAdapter.this);
                }
            });
        } else {
            // With no ad object, the image, layout and mark are all hidden.
            holder.adImage.setVisibility(View.GONE);
            holder.adLayout.setVisibility(View.GONE);
            holder.adIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row, even when everything inside it is hidden.
        return 1;
    }

    @Override
    public ClassifyListEntity.DataEntity getData() {
        return data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView adImage;
        public ConstraintLayout adLayout;
        public ImageView closeButton,adIcon;

        public AdViewHolder(View itemView) {
            super(itemView);
            adImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_ad);
            adLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_ad);
            adIcon = (ImageView) itemView.findViewById(R.id.iv_ad);
            closeButton = (ImageView) itemView.findViewById(R.id.image_close_ad);
        }
    }
}
