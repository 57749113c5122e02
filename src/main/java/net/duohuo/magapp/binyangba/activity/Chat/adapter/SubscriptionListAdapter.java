/*
 * Feeds a RecyclerView with group entries followed by one extra footer row. Each entry shows a
 * name and a cover image, plus a status label for status 2 or 3. Tapping an entry opens a chat for
 * status 1 or the pending-group screen for status 2 or 3. footerState, changed through
 * setFooterState, picks which footer child is visible, and the footer's retry text posts message
 * 1103 to the supplied Handler. setData replaces the entries and addData appends to them, and both
 * redraw the whole list.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.GroupsPendActivity;
import net.duohuo.magapp.binyangba.entity.chat.MyGroupEntity;

public class SubscriptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	public static final String TAG = MyGroupAdapter.class.getSimpleName();

	public Context context;
	public List<MyGroupEntity.MyGroupList.MyGroupData> items;
	public LayoutInflater inflater;
	/**
	 * Starts at 1103, so the footer shows its progress bar until setFooterState is called.
	 */
	public int footerState = 1103;
	/**
	 * Supplied by the caller; the adapter only sends it the empty message 1103 when the footer's
	 * retry text is tapped.
	 */
	public Handler handler;

	public SubscriptionListAdapter(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);

		this.items = new ArrayList<>();
	}

	public void setFooterState(int state){
		this.footerState = state;
		// The footer is always the last position, items.size(); with 5 entries this rebinds
		// position 5 only.
		notifyItemChanged(getItemCount() - 1);
	}

	@Override
	public int getItemCount() {
		// One more than the entries to make room for the footer, so an empty list still yields 1
		// row.
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType;

		// the extra last row is the footer
		int itemCount = getItemCount();
		// Moving to a 1-based count makes only the last position match: with 3 entries the count
		// is 4, position 3 gives 4, and that row gets the footer type 1203.
		int currentPosition = position + 1;

		if (currentPosition == itemCount) {
			viewType = 1203;
		} else {
			viewType = 1204;
		}

		return viewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SubscriptionItemViewHolder) {
			final SubscriptionItemViewHolder itemHolder = (SubscriptionItemViewHolder) holder;
			// Position maps straight onto items because entry rows fill positions 0 to
			// items.size() - 1 and the footer comes after them.
			final MyGroupEntity.MyGroupList.MyGroupData item = items.get(position);

			itemHolder.nameText.setText(item.getName());

			ImageUtils.loadUri(itemHolder.avatar, Uri.parse(item.getCover()));


			// Statuses 2 and 3 each set their own text, color and hollow background; any other
			// status hides the label, which matters because a recycled holder keeps the visibility
			// from its last bind.
			if(item.getStatus()==2){
				itemHolder.statusText.setVisibility(View.VISIBLE);
				itemHolder.statusText.setText("已被拒");
				itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_d33c3c));
				itemHolder.statusText.setBackgroundResource(R.drawable.corner_d33c3c_hollow);
				itemHolder.statusText.setTextSize(Dimension.SP,10);
			}else if(item.getStatus()==3){
				itemHolder.statusText.setVisibility(View.VISIBLE);
				itemHolder.statusText.setText("审核中");
				itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_ffb627));
				itemHolder.statusText.setBackgroundResource(R.drawable.corner_ffb627_hollow);
				itemHolder.statusText.setTextSize(Dimension.SP,10);
			}else {
				itemHolder.statusText.setVisibility(View.GONE);
			}

			// The listener is replaced on every bind and captures this bind's item, so a recycled
			// row acts on its current entry.
			itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Status 1 opens ChatActivity with chatType 2 and the entry's eid as uid;
					// statuses 2 and 3 open GroupsPendActivity with the gid; any other status does
					// nothing.
					switch (item.getStatus()){
						case 1:
							Intent ChatIntent = new Intent(context, ChatActivity.class);
							ChatIntent.putExtra("chatType", 2);
							ChatIntent.putExtra("uid", item.getEid());
							ChatIntent.putExtra("nickname", item.getName());//昵称
							ChatIntent.putExtra("headimagename", item.getCover());	//头像
							context.startActivity(ChatIntent);
							break;
						case 2:
						case 3:
							// Resets the stored tempGroupAvatar preference to an empty string
							// before GroupsPendActivity starts.
							PreferenceStore.getInstance().putString("tempGroupAvatar","");
							Intent intent = new Intent(context, GroupsPendActivity.class);
							intent.putExtra("groupId",item.getGid());
							context.startActivity(intent);
							break;
					}

				}
			});

		} else if (holder instanceof SubscriptionFooterViewHolder) {
			updateFooter(holder);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Types come from getItemViewType; any other value is only logged and null is returned.
		switch (viewType) {
			case 1204:
				holder = new SubscriptionItemViewHolder(inflater.inflate(R.layout.item_my_group, parent, false));
				break;
			case 1203:
				holder = new SubscriptionFooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
				break;
			default:
				Logger.log(TAG, "onCreateViewHolder,no such type");
				break;
		}
		return holder;
	}

	/**
	 * Casts without checking, so callers must pass the footer holder. Each known state makes
	 * exactly one of the four footer children visible; an unknown state leaves them as they were.
	 */
	public final void updateFooter(RecyclerView.ViewHolder holder) {
		SubscriptionFooterViewHolder footerHolder = (SubscriptionFooterViewHolder) holder;
		switch (footerState) {
			case 1103:
				footerHolder.proFooter.setVisibility(View.VISIBLE);
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.againText.setVisibility(View.GONE);
				break;
			case 1104:
				footerHolder.proFooter.setVisibility(View.GONE);
				footerHolder.loadMoreText.setVisibility(View.VISIBLE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.againText.setVisibility(View.GONE);
				break;
			case 1105:
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.proFooter.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.VISIBLE);
				footerHolder.againText.setVisibility(View.GONE);
				break;
			case 1106:
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.proFooter.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.againText.setVisibility(View.VISIBLE);
				// Only this state attaches the retry listener; it stays attached after the state
				// changes, but the text is hidden then.
				footerHolder.againText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handler.sendEmptyMessage(1103);
					}
				});
				break;
			default:
				break;
		}
	}

	public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> datas) {
		// A null list is ignored and keeps the current entries; otherwise the entries are copied
		// into the adapter's own list, so later changes to the caller's list do not show here.
		if (datas != null) {
			items.clear();
			items.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public void addData(List<MyGroupEntity.MyGroupList.MyGroupData> data) {
		// Appends after the existing entries and ignores null; the full refresh also rebinds the
		// footer.
		if (data != null) {
			this.items.addAll(data);
			notifyDataSetChanged();
		}
	}

	public class SubscriptionItemViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public TextView statusText;
		public SimpleDraweeView avatar;
		public View rootView;

		public SubscriptionItemViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			nameText = itemView.findViewById(R.id.name);
			avatar = itemView.findViewById(R.id.smv_avater);
			statusText = itemView.findViewById(R.id.tv_status);
		}
	}

	/**
	 * Holds the four footer children that updateFooter toggles.
	 */
	public class SubscriptionFooterViewHolder extends RecyclerView.ViewHolder {
		public TextView noMoreText;
		public TextView againText;
		public TextView loadMoreText;
		public ProgressBar proFooter;

		public SubscriptionFooterViewHolder(View v) {
			super(v);

			proFooter = v.findViewById(R.id.pro_footer);
			noMoreText = v.findViewById(R.id.tv_footer_nomore);
			againText = v.findViewById(R.id.tv_footer_again);
			loadMoreText = v.findViewById(R.id.tv_footer_loadmore);
			LinearLayout footer = v.findViewById(R.id.ll_footer);
		}
	}
}
