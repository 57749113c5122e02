/*
 * Fills a RecyclerView with gift records followed by one footer row, which shows progress, end of
 * list, retry or load more. Records arrive through setItems, which replaces the list, or
 * appendItems, which adds to the end. The caller picks the footer state with setFooterState and
 * receives retry taps through OnRetryListener. On record rows, viewMode 1 hides the give button;
 * any other mode shows it and links it to the user's home page. A tap on a record row opens a chat
 * or page through AppUtils, unless isRapidClick reports that the previous tap came less than a
 * second before.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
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

import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.gift.GiftRecordEntity;

public class GiftReceivedAndSendAdapter extends RecyclerView.Adapter  {
    public Context context;
    public OnRetryListener listener;
    public LayoutInflater inflater;
    public List<GiftRecordEntity> items;
    /**
     * Footer states are 1 progress, 2 no more, 3 retry and 4 load more; any other value leaves the
     * footer views as they were. The initial value 1 makes a new list show the spinner.
     */
    public int footerState = 1;

    public int viewMode;
    /**
     * The last tap time is shared by all rows, so the one-second guard also applies across
     * different rows.
     */
    public long lastClickTime = 0L;

    public GiftReceivedAndSendAdapter(Context context, int viewMode) {
        this.viewMode = viewMode;
        this.context = context;
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, so only that row is rebound; with 3 items it is
        // position 3.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemCount() {
        // One slot is added for the footer, so an empty list still has count 1 and shows only the
        // footer.
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position has type 1, the footer; with 2 items, position 2 is the footer
        // and positions 0 and 1 are records.
        if(position+1==getItemCount()){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;

                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    footerViewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case 4:
                    footerViewHolder.loadMoreView.setVisibility(View.VISIBLE);
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The click listener is set on every footer bind, even while the retry view is hidden,
            // and it reads the listener field at click time, so setListener may be called after
            // binding.
            footerViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onRetry();
                    }
                }
            });
        }else{
            final ViewHolder viewHolder = (ViewHolder) holder;
    		// Here position is always below items.size(), because the only other position is the
    		// footer.
    		final GiftRecordEntity giftTrack = items.get(position);
    		if(viewMode ==1){
    			viewHolder.tv_give.setVisibility(View.GONE);
            }else{
                viewHolder.tv_give.setVisibility(View.VISIBLE);
                viewHolder.tv_give.setOnClickListener(new View.OnClickListener() {
				
				    @Override
				    public void onClick(View v) {
					
					    // The user id is passed as a string extra, together with from_type set to
					    // true.
					    Intent intent = new Intent(context, PersonHomeActivity.class);
			            intent.putExtra("uid", giftTrack.getUser_id()+"");
			            intent.putExtra("from_type", true);
			            context.startActivity(intent);
					
				    }
			    });
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any exception from the open call is printed and swallowed, so a bad record
                    // does not crash the click handler.
                    try {

                        // isRapidClick updates lastClickTime even when it returns true, so a run
                        // of taps less than a second apart keeps being ignored.
                        if(isRapidClick()){
                            return;
                        }
                        AppUtils.openChatOrPage(context,giftTrack.getType(),giftTrack.getTarget_id(),giftTrack.getUser_id(),giftTrack.getUser_name(),giftTrack.getAvatar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    		
			// The avatar string is parsed and loaded only when it is non-empty.
			if (!StringUtils.isEmpty(giftTrack.getAvatar())) {
				ImageUtils.loadUri( viewHolder.img_head,Uri.parse(giftTrack.getAvatar()));
			}
			
			
			String gift_info =  giftTrack.getGift_info();
			Spanned sp = null;
			// API 24 and later take FROM_HTML_MODE_LEGACY; older releases only offer the
			// one-argument fromHtml.
			if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
				sp = Html.fromHtml(gift_info,Html.FROM_HTML_MODE_LEGACY);
			}else{
				sp =  Html.fromHtml(gift_info);
			}
			viewHolder.tv_content.setText(sp);
			viewHolder.tv_name.setText(giftTrack.getUser_name());
			viewHolder.tv_from.setText(giftTrack.getType_name());
			viewHolder.tv_num.setText(giftTrack.getCost());
			// The VIP badge shows only when is_vip is exactly 1.
			if (giftTrack.getIs_vip()==1) {
				viewHolder.imv_vip.setVisibility(View.VISIBLE);
			}else {
				viewHolder.imv_vip.setVisibility(View.GONE);
			}

	        
		
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for the last position; every other type is a record
        // row.
        if(viewType==1){
            View view  = inflater.inflate(R.layout.item_footer, parent,false);
            return new FooterViewHolder(view);
        }else{
            View view  = inflater.inflate(R.layout.item_my_received_gift, parent,false);
            return new ViewHolder(view);
        }

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_give)
        public TextView tv_give;
        @BindView(R.id.img_head)
        public SimpleDraweeView img_head;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_content)
        public TextView tv_content;
        @BindView(R.id.tv_from)
        public TextView tv_from;
        @BindView(R.id.imv_vip)
        public ImageView  imv_vip;
        @BindView(R.id.tv_num)
        public TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by way of the generated ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
    public static class FooterViewHolder extends  RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView retryView;
        public TextView loadMoreView;
        public ProgressBar progressBar;

        /**
         * Looks up the footer's three text views and its progress bar by id in item_footer.
         */
        public FooterViewHolder(View footerView) {
            super(footerView);
            noMoreView = (TextView)footerView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView)footerView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) footerView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) footerView.findViewById(R.id.pro_footer);
            LinearLayout ll_footer = (LinearLayout)footerView.findViewById(R.id.ll_footer);
        }
    }
    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener{
        void onRetry();
    }


    /**
     * A null list is ignored. Otherwise the records go after the current ones and every row,
     * footer included, is rebound.
     */
    public void appendItems(List<GiftRecordEntity> fellowEntities) {
    	if (fellowEntities!=null) {
			items.addAll(fellowEntities);
			notifyDataSetChanged();
		}
    }
    /**
     * Returns true when 1000 ms or less has passed since the previous call. For example, calls at
     * 5000 and 5800 give a gap of 800, so the second call is rapid. lastClickTime starts at 0, so
     * the first call sees a very large gap and is not rapid.
     */
    public boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return (timeD <= 1000);
    }
    /**
     * The records are copied into the adapter's own list, so later changes to the argument do not
     * reach the adapter; a null argument leaves the current items in place.
     */
    public void setItems(List<GiftRecordEntity> items) {
    	if (items!=null) {
    		this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
    	
    }
	
}
