/*
 * Lists gift records above a single footer row that reports paging state. gifts holds the records
 * and footerState picks what the footer shows. The caller fills the list with replaceGifts or
 * appendGifts and moves the footer with setFooterState, and a tap on retry goes back to the caller
 * as a message on its Handler. Tapping a gift row passes its url to ActivityLauncher.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.ActivityLauncher;
import app.image.ImageLoader;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.wallet.MyGiftDetailEntity;

public class MyGiftDetailAdapter extends RecyclerView.Adapter {
	public static final String TAG = ManageShippingAddressAdapter.class.getSimpleName();

	public List<MyGiftDetailEntity.MyGiftDeatilData> gifts;
	/**
	 * Starts at 1103 so the footer shows the spinner until the caller reports another state;
	 * bindFooter maps each code to a view.
	 */
	public int footerState = 1103;
	public Context context;
	public LayoutInflater inflater;
	public Handler handler;

	public MyGiftDetailAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		gifts = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the argument list do not
	 * reach the adapter.
	 */
	public void replaceGifts(List<MyGiftDetailEntity.MyGiftDeatilData> gifts) {
		this.gifts.clear();
		this.gifts.addAll(gifts);
		notifyDataSetChanged();
	}

	/**
	 * Only the last position, the footer, is rebound.
	 */
	public void setFooterState(int footerState) {
		this.footerState = footerState;
		notifyItemChanged(getItemCount() - 1);
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer, so an empty list still shows it.
		return gifts.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 gifts the count is 4: positions 0 to 2 are gift rows and position 3 is the
		// footer.
		if (position < getItemCount() - 1) {
			return 1204; //礼物条目
		} else {
			return 1203; //底部加载栏
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GiftDetailViewHolder) {
			GiftDetailViewHolder giftDetailViewHolder = (GiftDetailViewHolder) holder;

			// Because the footer is last, a gift row's position is also its index in gifts.
			MyGiftDetailEntity.MyGiftDeatilData gift = gifts.get(position);
			if (TextUtils.isEmpty(gift.getCover())) {
				giftDetailViewHolder.coverImage.setVisibility(View.GONE);
			} else {
				giftDetailViewHolder.coverImage.setVisibility(View.VISIBLE);
				// Covers are requested at 150 by 100; rows without a cover hide the image view
				// instead.
				ImageLoader.loadResizedImageCustom(giftDetailViewHolder.coverImage, gift.getCover() + "", 150, 100);
			}

			giftDetailViewHolder.titleText.setText(gift.getTitle());
			giftDetailViewHolder.fromText.setText(gift.getFrom());
			giftDetailViewHolder.dateText.setText(gift.getDate());

			// The forward arrow only shows whether a url exists; the row click below calls openUrl
			// either way.
			if (TextUtils.isEmpty(gift.getUrl())) {
				giftDetailViewHolder.forwardIcon.setVisibility(View.GONE);
			} else {
				giftDetailViewHolder.forwardIcon.setVisibility(View.VISIBLE);
			}

			giftDetailViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openUrl(gift.getUrl());
				}
			});
		} else if (holder instanceof FooterViewHolder) {
			bindFooter(holder);
		}
	}

	public final void openUrl(String url) {
		ActivityLauncher.openUrlInNewTask(context, url, null);
	}

	public final void bindFooter(RecyclerView.ViewHolder holder) {
		FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
		// Each known state shows exactly one of the four footer views and hides the others; an
		// unknown state leaves them as they were.
		switch (footerState) {
			case 1103: //加载中
				footerViewHolder.loadingBar.setVisibility(View.VISIBLE);
				footerViewHolder.loadMoreText.setVisibility(View.GONE);
				footerViewHolder.noMoreText.setVisibility(View.GONE);
				footerViewHolder.retryText.setVisibility(View.GONE);
				break;
			case 1104: //上拉加载更多
				footerViewHolder.loadingBar.setVisibility(View.GONE);
				footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
				footerViewHolder.noMoreText.setVisibility(View.GONE);
				footerViewHolder.retryText.setVisibility(View.GONE);
				break;
			case 1105: //没有更多数据了
				footerViewHolder.loadMoreText.setVisibility(View.GONE);
				footerViewHolder.loadingBar.setVisibility(View.GONE);
				footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
				footerViewHolder.retryText.setVisibility(View.GONE);
				break;
			case 1106: //加载失败
				footerViewHolder.loadMoreText.setVisibility(View.GONE);
				footerViewHolder.loadingBar.setVisibility(View.GONE);
				footerViewHolder.noMoreText.setVisibility(View.GONE);
				footerViewHolder.retryText.setVisibility(View.VISIBLE);
				// The retry listener is set only in the failed state; what a 1103 message then
				// does is up to the caller's Handler.
				footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(1103); //用加载中状态值作为重试消息
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// getItemViewType only returns 1204 or 1203, so the default branch, which returns null, is
		// not reached from this adapter.
		switch (viewType) {
			case 1204:
				viewHolder = new GiftDetailViewHolder(inflater.inflate(R.layout.item_my_gift_detail, parent, false));
				break;
			case 1203:
				viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
				break;
			default:
				Logger.log(TAG, "onCreateViewHolder,no such type");
				break;
		}
		return viewHolder;
	}

	/**
	 * Adds to the end and redraws everything, which also rebinds the footer with the current
	 * footerState.
	 */
	public void appendGifts(List<MyGiftDetailEntity.MyGiftDeatilData> entities) {
		gifts.addAll(entities);
		notifyDataSetChanged();
	}

	/**
	 * Finds its views by id once per holder; rootView is the whole row and receives the click.
	 */
	public class GiftDetailViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView coverImage;
		public TextView titleText;
		public TextView fromText;
		public TextView dateText;
		public ImageView forwardIcon;
		public View rootView;

		public GiftDetailViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			coverImage = (SimpleDraweeView) itemView.findViewById(R.id.smv_image);
			titleText = (TextView) itemView.findViewById(R.id.tv_name);
			fromText = (TextView) itemView.findViewById(R.id.tv_from);
			dateText = (TextView) itemView.findViewById(R.id.tv_date);
			forwardIcon = (ImageView) itemView.findViewById(R.id.iv_forward);
		}
	}

	public class FooterViewHolder extends RecyclerView.ViewHolder {

		public TextView loadMoreText; //上拉加载更多
		public TextView noMoreText;   //没有更多数据了
		public ProgressBar loadingBar;
		public TextView retryText;    //再次尝试

		public FooterViewHolder(View itemView) {
			super(itemView);
			loadingBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
			retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
			loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
			LinearLayout linear_foot = (LinearLayout) itemView.findViewById(R.id.ll_footer);
		}
	}
}
