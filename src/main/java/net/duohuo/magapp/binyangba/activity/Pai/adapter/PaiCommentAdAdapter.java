/*
 * Shows one advertisement card inside a post's comment list, as a one-row block of a vlayout
 * DelegateAdapter, reporting every event under the slot code "5_5". All content comes from the ad
 * entity given to the constructor. c(...) fills the avatar, texts and picture from it, and a(...)
 * records a page view. When the ad's show_ad flag is 1, the ad label opens a popup whose action
 * takes this adapter out of the shared siblingAdapters list and passes it to
 * delegateAdapter.a(...). Both references are set only by the four-argument constructor, so that
 * path needs it. Tapping the card opens the ad's direct link and records two click events.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;

/**
 * 首页动态 评论列表，广告
 */
public class PaiCommentAdAdapter extends QfModuleAdapter<QfAdEntity, PaiCommentAdAdapter.PaiCommentAdViewHolder> {
    /**
     * Used to inflate the popup, to convert dp offsets to pixels and to open the ad link.
     */
    public Context context;

    /**
     * A new SingleLayoutHelper is made per instance and returned by onCreateLayoutHelper, so this
     * adapter lays out as a single-item region.
     */
    public LayoutHelper dataProvider;
    public LayoutInflater inflater;

    /**
     * Starts at 0 and is set to 1 by the constructor; getItemCount returns it, so the block always
     * has exactly one row.
     */
    public int count = 0;

    /**
     * Receives this adapter through a(...) when the user closes the ad; null when the two-argument
     * constructor was used.
     */
    public DelegateAdapter delegateAdapter;

    public QfAdEntity adEntity;

    /**
     * The owner's module list, shared by reference, so removing this adapter from it changes the
     * owner's list directly.
     */
    public List<QfModuleAdapter> siblingAdapters;

    public PaiCommentAdAdapter(Context context, QfAdEntity adEntity) {
        this.context = context;
        count = 1;
        this.dataProvider = new SingleLayoutHelper();
        this.adEntity = adEntity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Chains to the two-argument constructor for context, count, layout helper and inflater, then
     * stores the two references the close action uses.
     */
    public PaiCommentAdAdapter(Context context, QfAdEntity adEntity,DelegateAdapter delegateAdapter, List<QfModuleAdapter> siblingAdapters) {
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
    public boolean a(@NonNull PaiCommentAdViewHolder holder, QfAdEntity item) {
        // Records a page view with the ad id, the "5_5" slot code and the ad name; no view is
        // touched here.
        UmengEventTracker.trackAdPageView(item.getAd_id(),"5_5",item.getName());
        return true;
    }

    @Override
    public void c(@NonNull PaiCommentAdViewHolder holder, int position, int totalCount) {
        // Binds from the adEntity field rather than from a passed item, so every bind shows the
        // constructor's ad whatever the position.
        ImageUtils.loadUri(holder.avatar, Uri.parse(adEntity.getSource_icon()));
        holder.nameView.setText(adEntity.getDesc());
        holder.contentView.setText(adEntity.getName());

        // 如果广告可以关闭，则显示关闭按钮
        if(adEntity.getShow_ad()==1){
            holder.adView.setVisibility(View.VISIBLE);
            holder.adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View contentViewPopup = LayoutInflater.from(context).inflate(R.layout.close_ad_popwindow, null);
                    TextView popText = (TextView) contentViewPopup.findViewById(R.id.tv_copy);

                    // 声明一个弹出窗口
                    final PopupWindow popupWindow=new PopupWindow(contentViewPopup,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    // Filled by getLocationOnScreen with the label's absolute x and y in pixels.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // The popup is shifted 60dp left of the label and placed 10dp below its
                    // bottom; e.g. at density 3 with the label at x=500, y=1200 and 40px high, it
                    // shows at (500-180, 1200+40+30) = (320, 1270).
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - AppUtils.dpToPx(context, 60.0f), location[1] + v.getHeight() + AppUtils.dpToPx(context, 10.0f));

                    popText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view3) {
                            //关闭
                            popupWindow.dismiss();
                            // The popup is dismissed first; then this adapter leaves the shared
                            // list and is handed to delegateAdapter.a(...), both through
                            // PaiCommentAdAdapter.this since plain this would be the listener.
                            siblingAdapters.remove(PaiCommentAdAdapter.this);
                            delegateAdapter.a(PaiCommentAdAdapter.this);
                        }
                    });
                }
            });
            holder.timeView.setVisibility(View.GONE);
        }else{
            // 如果广告不可以关闭则不显示，但显示开始日期
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(adEntity.getStart_date());
            holder.adView.setVisibility(View.GONE);
        }

        // 如果有图片
        if(null!=adEntity.getAttach() && adEntity.getAttach().size()>0 && adEntity.getAttach().get(0)!=null){
            final CommonAttachEntity commonAttachEntity = adEntity.getAttach().get(0);

            // 把图片放上
            holder.pictureView.setImageURI(Uri.parse(commonAttachEntity.getUrl()));

            // 添加事件
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开广告
                    AppUtils.openUri(context, adEntity.getDirect(), false);
                    // 友盟事件
                    UmengEventTracker.trackAdvertCount(context,adEntity.getAd_type(),"5_5",String.valueOf(adEntity.getAd_id()));
                    // Two tracking calls run per tap: an ad count keyed by ad type and id, and an
                    // ad click keyed by id and name, both under "5_5".
                    UmengEventTracker.trackAdClick(adEntity.getAd_id(),"5_5", adEntity.getName());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 502 is also the module type for which PaiNewDetailAdapter.appendAdapters creates this
        // adapter.
        return 502;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Looks up the card's views once, from item_pai_comment_ad, when the holder is created.
     */
    public static class PaiCommentAdViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public SimpleDraweeView avatar;

        public TextView nameView;

        public TextView contentView;
        public SimpleDraweeView pictureView;

        public TextView adView;
        public TextView timeView;

        public PaiCommentAdViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smv_avatar);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);

            adView = (TextView) itemView.findViewById(R.id.tv_ad);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }

    }

    @Override
    public PaiCommentAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent supplies layout params while RecyclerView
        // attaches the row itself.
        return new PaiCommentAdViewHolder(inflater.inflate(R.layout.item_pai_comment_ad, parent, false));
    }

}
