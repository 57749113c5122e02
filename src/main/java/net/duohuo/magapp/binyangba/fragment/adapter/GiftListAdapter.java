/*
 * Shows a gift ranking list in a RecyclerView, with one load-more footer after the gift rows. Gift
 * rows come from setGifts, which replaces the list, or addGifts, which appends to it. The footer's
 * look follows footerState, and setFooterState redraws just the footer. Rows show a medal for the
 * first three positions and the rank number after that. Tapping a row opens the sender's home
 * page, with rapid repeat taps dropped. Tapping the footer's retry text calls the RetryListener.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.gift.GiftHotListEntity;

public class GiftListAdapter extends RecyclerView.Adapter {

    public List<GiftHotListEntity> gifts;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Footer mode: 1 shows the progress bar, 2 the no-more text, 3 the retry text and 4 the
     * load-more text.
     */
    public int footerState = 1;
    /**
     * Time of the last row tap in milliseconds. It is shared by every row, so a tap on one row can
     * block a quick tap on another.
     */
    public long lastClickTime = 0;

    public GiftListAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The footer is always the last item, so only that position is redrawn.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer; with no gifts the list holds just the footer at position
        // 0.
        return gifts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 1); every earlier position is a gift row (type 0).
        if(position + 1 == getItemCount()){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof FooterViewHolder){

            FooterViewHolder foot = (FooterViewHolder)holder;

            // A footerState outside 1 to 4 leaves the footer's views as they were last set.
            switch (footerState){
                case 1:
                    foot.progressBar.setVisibility(View.VISIBLE);
                    foot.retryText.setVisibility(View.GONE);
                    foot.noMoreText.setVisibility(View.GONE);
                    foot.loadMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    foot.progressBar.setVisibility(View.GONE);
                    foot.retryText.setVisibility(View.GONE);
                    foot.noMoreText.setVisibility(View.VISIBLE);
                    foot.loadMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    foot.progressBar.setVisibility(View.GONE);
                    foot.retryText.setVisibility(View.VISIBLE);
                    foot.noMoreText.setVisibility(View.GONE);
                    foot.loadMoreText.setVisibility(View.GONE);
                    break;
                case 4:
                    foot.loadMoreText.setVisibility(View.VISIBLE);
                    foot.progressBar.setVisibility(View.GONE);
                    foot.retryText.setVisibility(View.GONE);
                    foot.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The retry listener is set again on every bind, and does nothing while no
            // RetryListener has been set.
            foot.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if((listener != null)){
                        listener.onRetry();
                    }
                }
            });
        }else {
            ViewHolder giftHolder = (ViewHolder) holder;

            final GiftHotListEntity entity = gifts.get(position);
            // Medal images go by list position, not by the entity's rank. Rows 0 to 2 get the no1
            // to no3 icons, and later rows show getRank as text.
            if(position < 3){
                giftHolder.iv_icon_num.setVisibility(View.VISIBLE);
                giftHolder.tv_text_num.setVisibility(View.GONE);
                if(position == 0){
                    giftHolder.iv_icon_num.setImageResource(R.mipmap.icon_gift_no1);
                }else if(position == 1){
                    giftHolder.iv_icon_num.setImageResource(R.mipmap.icon_gift_no2);
                }else if(position == 2){
                    giftHolder.iv_icon_num.setImageResource(R.mipmap.icon_gift_no3);
                }
            }else {
                giftHolder.iv_icon_num.setVisibility(View.GONE);
                giftHolder.tv_text_num.setVisibility(View.VISIBLE);
                giftHolder.tv_text_num.setText(entity.getRank() + "");
            }
            if(entity.getIs_vip() == 1){
                giftHolder.imv_vip.setVisibility(View.VISIBLE);
            }else {
                giftHolder.imv_vip.setVisibility(View.GONE);
            }
            // The avatar is loaded only when there is a URL. A recycled row with an empty avatar
            // keeps the image of the gift it showed before.
            if(!StringUtils.isEmpty(entity.getAvatar()))
            ImageUtils.loadUri(giftHolder.img_head, Uri.parse(entity.getAvatar()));
            giftHolder.tv_name.setText(entity.getSender_name());
            giftHolder.tv_value.setText(entity.getHot());
            giftHolder.tv_money_num.setText(entity.getCash_cost());
            giftHolder.tv_gold_num.setText(entity.getGold_cost());

                    giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap within one second of the last tap is dropped; the sender id is
                            // passed on as a string under "uid".
                            if(isRapidClick()) return;
                            int sender_id = entity.getSender_id();
                            Intent intent = new Intent(context, PersonHomeActivity.class);//跳转个人主页
                            intent.putExtra("uid", sender_id + "");
                            context.startActivity(intent);
                        }
                    });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == 1){
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }else {
            return new ViewHolder(inflater.inflate(R.layout.item_gift_list,parent,false));
        }

    }

    /**
     * A null list is ignored; otherwise the contents are replaced with a copy of the new entries.
     */
    public void setGifts(List<GiftHotListEntity> gifts){
        if(gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }
    /**
     * Appends to the current entries. A null list changes nothing.
     */
    public void addGifts(List<GiftHotListEntity> gifts){
        if(gifts != null) {
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon_num)
        public ImageView iv_icon_num;
        @BindView(R.id.tv_text_num)
        public TextView tv_text_num;
        @BindView(R.id.img_head)
        public SimpleDraweeView img_head;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_value)
        public TextView tv_value;
        @BindView(R.id.tv_money_num)
        public TextView tv_money_num;
        @BindView(R.id.tv_gold_num)
        public TextView tv_gold_num;
        @BindView(R.id.imv_vip)
        public ImageView imv_vip;


        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views are looked up with findViewById instead of field binding; R.id.tv_footer_again is the
     * retry text.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    public RetryListener listener;

    public interface RetryListener {
        public void onRetry(); //重试加载回调
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }
    //两次点击间隔不超过1秒视为快速点击
    public boolean isRapidClick() {
        // Each call moves lastClickTime to now, even when the tap counts as rapid. Taps at 5000
        // and 5800 ms give a duration of 800, which is rapid. The first tap ever measures against
        // 0 and is never rapid. Taps kept 900 ms apart are all rapid.
        long curClickTime = System.currentTimeMillis();
        long duration  = curClickTime- lastClickTime;
        lastClickTime = curClickTime;
        return (duration <= 1000);
    }
}
