/*
 * Lists private-message conversations in a RecyclerView, followed by one footer row for the paging
 * state. Each row shows the other user's avatar, name, friendly time and last summary. Tapping a
 * row starts MyPrivateMsgHistoryActivity with that conversation's username, touid, icon and plid
 * as string extras. setFooterState changes the footer mode and redraws every row, and the footer's
 * retry text posts message 1 to the owner's handler.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.privateMessage.MyPrivateMsgHistoryActivity;
import net.duohuo.magapp.binyangba.entity.my.PrivateMsgEntity;

public class MyPrivateMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context              context;
	/**
	 * Conversations in display order; the footer row sits after the last one.
	 */
	public List<PrivateMsgEntity> messages;
	public Handler handler;
	public LayoutInflater inflater;

	/**
	 * Footer mode: 1 loading, 2 no more data, 3 load failed. The starting -1, like any other
	 * value, hides the footer.
	 */
	public int footerState = -1;

	public MyPrivateMsgAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;

		messages = new ArrayList<>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Redraws every row, not only the footer.
	 */
	public void setFooterState(int footerState) {
		this.footerState = footerState;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer; with no messages only the footer is shown.
		return messages.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// The last position is the footer (type 1) and every other position is a conversation
		// (type 0).
		if (position + 1 == getItemCount()) {
			type = 1;
		}
		return type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MyPrivateMsgViewHolder) {
			final MyPrivateMsgViewHolder holderMsg = (MyPrivateMsgViewHolder) holder;
			final PrivateMsgEntity message = messages.get(position);

			// Each value is concatenated with "" so the view always gets a String; a null shows as
			// the text "null".
			ImageUtils.loadImage(context, holderMsg.headImage, message.getIcon() + "");
			holderMsg.usernameText.setText(message.getTousername() + "");
			holderMsg.timeText.setText(message.getFriendlyDate() + "");
			holderMsg.messageText.setText(message.getLastsummary() + "");
			// The listener captures this row's message, so the intent carries the conversation
			// bound at this position.
			holderMsg.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyPrivateMsgHistoryActivity.class);
					// All four extras are sent as strings under these keys.
					intent.putExtra("username", message.getTousername() + "");
					intent.putExtra("touid", message.getTouid() + "");
					intent.putExtra("icon", message.getIcon() + "");
					intent.putExtra("plid", message.getPlid() + "");
					context.startActivity(intent);
				}
			});
		} else if (holder instanceof FooterViewHolder) {
			final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			// The footer is made visible first; the switch then picks the inner view, or hides the
			// footer again for an unknown mode.
			footerViewHolder.footerView.setVisibility(View.VISIBLE);
			switch (footerState) {
				case 1://加载中
					footerViewHolder.progressBar.setVisibility(View.VISIBLE);
					footerViewHolder.againText.setVisibility(View.GONE);
					footerViewHolder.noMoreText.setVisibility(View.GONE);
					break;
				case 2://没有更多
					footerViewHolder.progressBar.setVisibility(View.GONE);
					footerViewHolder.againText.setVisibility(View.GONE);
					footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
					break;
				case 3://加载失败
					footerViewHolder.progressBar.setVisibility(View.GONE);
					footerViewHolder.againText.setVisibility(View.VISIBLE);
					footerViewHolder.noMoreText.setVisibility(View.GONE);
					break;
				default:
					footerViewHolder.footerView.setVisibility(View.GONE);
					break;
			}
			// Retry posts an empty message with what 1 to the owner's handler.
			footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(1);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View view = inflater.inflate(R.layout.item_private_msg_detail, parent, false);
			return new MyPrivateMsgViewHolder(view);
		} else if (viewType == 1) {
			// Inflated against the parent without attaching, so the layout's own params apply and
			// need no manual setup.
			View view = inflater.inflate(R.layout.item_footer, parent, false);
			return new FooterViewHolder(view);
		}

		// Reached only for an unknown view type, which getItemViewType never returns.
		return null;
	}


	public class MyPrivateMsgViewHolder extends RecyclerView.ViewHolder {
		public View        rootView;
		public SimpleDraweeView headImage;
		public TextView usernameText, timeText, messageText;

		public MyPrivateMsgViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			headImage = itemView.findViewById(R.id.img_user_head);
			usernameText = itemView.findViewById(R.id.send_msg_username);
			timeText = itemView.findViewById(R.id.send_msg_time);
			messageText = itemView.findViewById(R.id.tv_message);
		}
	}

	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public View        footerView;
		public ProgressBar progressBar;
		public TextView noMoreText, againText;

		public FooterViewHolder(View footerView) {
			super(footerView);
			this.footerView = footerView;
			progressBar = (ProgressBar) footerView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) footerView.findViewById(R.id.tv_footer_nomore);
			againText = (TextView) footerView.findViewById(R.id.tv_footer_again);
		}
	}
}
