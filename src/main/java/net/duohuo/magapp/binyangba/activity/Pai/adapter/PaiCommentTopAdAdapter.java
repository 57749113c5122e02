/*
 * Shows the header advertisement above a post's comment list as a one-row image block of a vlayout
 * DelegateAdapter, with slot code "5_4". It draws only from the ad entity passed to the
 * constructor. c(...) loads the first attachment image, shows or hides the ad label and close icon
 * by the show_ad flag, and sets up the image to open the ad link. The close icon takes this
 * adapter out of siblingAdapters and passes it to delegateAdapter.a(...). Those two references
 * come only from the four-argument constructor.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.util.AppUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

/**
 * 首页动态 评论列表，头部广告
 */
public class PaiCommentTopAdAdapter extends QfModuleAdapter<QfAdEntity, PaiCommentTopAdAdapter.PaiCommentTopAdViewHolder> {
    public Context context;

    /**
     * Returned by onCreateLayoutHelper; one SingleLayoutHelper per instance gives the ad its own
     * single-item region.
     */
    public LayoutHelper dataProvider;
    public LayoutInflater inflater;

    /**
     * Set to 1 in the constructor and returned by getItemCount, so the header ad is one row.
     */
    public int count = 0;

    public QfAdEntity adEntity;

    public DelegateAdapter delegateAdapter;

    /**
     * The owner's module list, held by reference; closing the ad removes this adapter from it.
     */
    public List<QfModuleAdapter> siblingAdapters;

    public PaiCommentTopAdAdapter(Context context, QfAdEntity adEntity) {
        this.context = context;
        count = 1;
        this.dataProvider = new SingleLayoutHelper();
        this.adEntity = adEntity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Chains to the two-argument constructor, then keeps the delegate adapter and shared list that
     * the close icon needs.
     */
    public PaiCommentTopAdAdapter(Context context, QfAdEntity adEntity,DelegateAdapter delegateAdapter, List<QfModuleAdapter> siblingAdapters) {
        this(context,adEntity);
        this.delegateAdapter = delegateAdapter;
        this.siblingAdapters = siblingAdapters;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return dataProvider;
    }

    @Override
    public QfAdEntity b() {
        return adEntity;
    }

    @Override
    public void c(@NonNull PaiCommentTopAdViewHolder holder, int position, int totalCount) {
        // With a null or empty attachment list nothing at all is bound, not even the label and
        // close icon visibility.
        if(null!=adEntity.getAttach() && adEntity.getAttach().size()>0){
            final CommonAttachEntity commonAttachEntity = adEntity.getAttach().get(0);
            // 如果广告可以关闭，则显示关闭按钮
            if(adEntity.getShow_ad()==1){
                holder.adView.setVisibility(View.VISIBLE);
                holder.closeView.setVisibility(View.VISIBLE);
            }else {
                holder.adView.setVisibility(View.GONE);
                holder.closeView.setVisibility(View.GONE);
            }

            // 把图片放上
            if(null!=commonAttachEntity){
                holder.adImage.setImageURI(Uri.parse(commonAttachEntity.getUrl()));

                // 添加事件
                holder.adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 打开广告
                        AppUtils.openUri(context,adEntity.getDirect(),false);
                        // 友盟事件
                        UmengEventTracker.trackAdvertCount(context,adEntity.getAd_type(),"5_4",String.valueOf(adEntity.getAd_id()));
                        // Both events carry the "5_4" slot code, so header-ad clicks are counted
                        // apart from the "5_5" in-list ads.
                        UmengEventTracker.trackAdClick(adEntity.getAd_id(),"5_4", adEntity.getName());
                    }
                });

                holder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes from the shared list before handing this adapter to
                        // delegateAdapter.a(...); the outer-class this is needed inside the
                        // listener.
                        siblingAdapters.remove(PaiCommentTopAdAdapter.this);
                        delegateAdapter.a(PaiCommentTopAdAdapter.this);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 500 is also the module type for which PaiNewDetailAdapter.appendAdapters builds this
        // adapter.
        return 500;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Caches the image, close icon and ad label from item_pai_comment_top_ad.
     */
    public static class PaiCommentTopAdViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView adImage;
        public ImageView closeView;
        public TextView adView;

        public PaiCommentTopAdViewHolder(View itemView) {
            super(itemView);
            adImage = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            adView = (TextView) itemView.findViewById(R.id.tv_ad);
            closeView = (ImageView) itemView.findViewById(R.id.image_close_ad);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

    }

    @Override
    public PaiCommentTopAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new PaiCommentTopAdViewHolder(inflater.inflate(R.layout.item_pai_comment_top_ad, parent, false));
    }

}
