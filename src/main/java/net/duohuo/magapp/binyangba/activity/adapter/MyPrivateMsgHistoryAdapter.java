/*
 * Displays a private-message conversation in a RecyclerView, with one extra footer row always
 * after the messages. Each message row uses the outgoing layout when its author id equals the
 * logged-in user's id from UserSession, and the incoming layout otherwise. The footer shows a
 * spinner, a "no more" text or a retry text depending on the public footerState field, and that
 * field is read only when the footer is bound. Tapping retry sends empty message 1 to the Handler
 * given to the constructor. The message list is stored by reference, so it shows the caller's
 * later changes once the adapter is notified.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import java.util.List;

import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.RequestPrivateMsgContentEntity.PrivateMsgContentEntity;

public class MyPrivateMsgHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Footer mode read in onBindViewHolder: 1 shows the progress bar, 2 the "no more" text, 3 the
	 * retry text. Any other value leaves the footer views as they were last set. It starts at 1,
	 * so a new adapter shows the spinner.
	 */
	public int footerState = 1;
	public LayoutInflater inflater;
	public Context context;
	/**
	 * The caller's list itself, not a copy; positions 0 to size-1 map straight onto it.
	 */
	public List<PrivateMsgContentEntity> messages;
	public Handler handler;

	public MyPrivateMsgHistoryAdapter(Context context,
			List<PrivateMsgContentEntity> msgs, Handler handler) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.handler = handler;
		this.messages = msgs;
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer, so an empty list still yields a count of 1 containing only
		// the footer.
		return messages.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is tested first, so the footer never reaches messages.get, which would
		// be out of range at index size. For example, with 3 messages position 3 returns 2, while
		// positions 0 to 2 return 0 if the author id matches the session user id and 1 if it does
		// not.
		if (position + 1 == getItemCount()) {
			return 2;
		} else if (messages.get(position).getAuthorid() == UserSession
				.getInstance().getUserId()) {
			return 0;// 自己发的
		} else {
			return 1;// 收到的
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch is by holder class, so any holder that is neither message type falls through to
		// the footer branch.
		if (holder instanceof MyPrivateMsgHistorySendViewHolder) {
			MyPrivateMsgHistorySendViewHolder vh = (MyPrivateMsgHistorySendViewHolder) holder;
			PrivateMsgContentEntity msg = messages.get(position);
			ImageUtils.loadImage(context,vh.iconView,msg.getIcon());
			// linkifyTopics turns the raw message text into a SpannableStringBuilder that is set
			// as the row's content.
			SpannableStringBuilder sp = TextLinkifier
					.linkifyTopics(context,vh.contentText, msg.getMessage());
			vh.contentText.setText(sp);
			// Both branches set visibility because holders are recycled: without the GONE branch,
			// a row with no date would keep the previous row's time.
			if (!TextUtils.isEmpty(msg.getFriendlyDate())) {				
				SpannableStringBuilder dateSpan = TextLinkifier
						.linkifyTopics(context,vh.contentText, msg.getFriendlyDate());
				vh.timeText.setText(dateSpan);
				vh.timeText.setVisibility(View.VISIBLE);
			} else {
				vh.timeText.setVisibility(View.GONE);
			}

		} else if (holder instanceof MyPrivateMsgHistoryReceivedViewHolder) {
			MyPrivateMsgHistoryReceivedViewHolder vh = (MyPrivateMsgHistoryReceivedViewHolder) holder;
			PrivateMsgContentEntity msg = messages.get(position);
			// String concatenation always passes a non-null String to loadImage, even when getIcon
			// returns null.
			ImageUtils.loadImage(context,vh.iconView,""+msg.getIcon());
			SpannableStringBuilder sp = TextLinkifier
			.linkifyTopics(context,vh.contentText, msg.getMessage());
			vh.contentText.setText(sp);
			if (!TextUtils.isEmpty(msg.getFriendlyDate())) {
				SpannableStringBuilder dateSpan = TextLinkifier
						.linkifyTopics(context,vh.timeText, msg.getFriendlyDate());
				vh.timeText.setText(dateSpan);
				vh.timeText.setVisibility(View.VISIBLE);
			} else {
				vh.timeText.setVisibility(View.GONE);
			}

		} else {
			// Each numbered case sets all three footer views, so exactly one of them is visible
			// afterwards.
			switch (footerState) {
			case 1:
				FooterViewHolder fooHolder = (FooterViewHolder) holder;
				fooHolder.progressBar.setVisibility(View.VISIBLE);
				fooHolder.retryText.setVisibility(View.GONE);
				fooHolder.noMoreText.setVisibility(View.GONE);
				break;
			case 2:
				FooterViewHolder fooHolder2 = (FooterViewHolder) holder;
				fooHolder2.progressBar.setVisibility(View.GONE);
				fooHolder2.retryText.setVisibility(View.GONE);
				fooHolder2.noMoreText.setVisibility(View.VISIBLE);
				break;
			case 3:
				FooterViewHolder fooHolder3 = (FooterViewHolder) holder;
				fooHolder3.progressBar.setVisibility(View.GONE);
				fooHolder3.retryText.setVisibility(View.VISIBLE);
				fooHolder3.noMoreText.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			// The listener is replaced on every footer bind, so a footer view holds only one click
			// handler at a time.
			FooterViewHolder fooHolder = (FooterViewHolder) holder;
			fooHolder.retryText.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					handler.sendEmptyMessage(1);//发送“再来一次”操作，继续加载
				}
			});
		}

	}

	/**
	 * viewType comes from getItemViewType, so the final branch receives 2, the footer.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// view类型0 表示 我发出去的，1 表示 我收到的，其他表示尾部footer
		if (viewType == 0) {// 自己发的
			View view = inflater.inflate(R.layout.private_msg_history_send,
					parent, false);
			return new MyPrivateMsgHistorySendViewHolder(view);
		} else if (viewType == 1) {// 收到的
			View view = inflater.inflate(R.layout.private_msg_history_received, parent,
					false);
			return new MyPrivateMsgHistoryReceivedViewHolder(view);
		} else {// 尾部
			View view = inflater.inflate(R.layout.item_footer, parent, false);
			return new FooterViewHolder(view);
		}

	}

	/**
	 * Looks up the outgoing layout's avatar, content and time views once, so binding does not
	 * search the view tree each time.
	 */
	public class MyPrivateMsgHistorySendViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
		public TextView contentText;
		public TextView timeText;

		public MyPrivateMsgHistorySendViewHolder(View sendView) {
			super(sendView);
			timeText = (TextView) sendView.findViewById(R.id.pmsg_time_send);
			iconView = (SimpleDraweeView) sendView.findViewById(R.id.sdv_img_icon_send);
			contentText = (TextView) sendView
					.findViewById(R.id.pmsg_tv_content_send);
		}
	}

	/**
	 * Same role as the outgoing holder, but with the incoming layout's view ids.
	 */
	public class MyPrivateMsgHistoryReceivedViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
		public TextView contentText;
		public TextView timeText;

		public MyPrivateMsgHistoryReceivedViewHolder(View receivedView) {
			super(receivedView);
			iconView = (SimpleDraweeView) receivedView.findViewById(R.id.sdv_img_icon_received);
			timeText = (TextView) receivedView
					.findViewById(R.id.pmsg_time_received);
			contentText = (TextView) receivedView
					.findViewById(R.id.pmsg_tv_content_received);
		}
	}

	/**
	 * Holds the footer's three state views, which onBindViewHolder shows and hides by footerState.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;
		public TextView noMoreText;
		public TextView retryText;

		public FooterViewHolder(View footerView) {
			super(footerView);
			progressBar = (ProgressBar) footerView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) footerView.findViewById(R.id.tv_footer_nomore);
			retryText = (TextView) footerView.findViewById(R.id.tv_footer_again);
		}
	}
}
