/*
 * Shows a paged friend list with one footer row after the last friend that reflects the loading
 * state. getItemCount adds the footer, getItemViewType gives it type 1203 and friends type 1204,
 * and onCreateViewHolder and onBindViewHolder branch on those types. The owner changes the footer
 * through setFooterState. The footer's load-more tap sends message 1103 to the owner's Handler,
 * leaving the actual fetch to whoever handles that message.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.Logger;

import java.util.List;

import app.account.UserSession;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatFriendEntity;

/**
 * 聊天历史列表
 */
public class ChatFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	public static final String TAG = "ChatFriendAdapter";

	public Context context ;
	public LayoutInflater inflater ;
	/**
	 * The footer state codes are 1103 loading, 1104 tap to load more, 1105 no more data, 1106
	 * retry; any other value leaves the footer views as they were.
	 */
	public int footerState = 1103 ;
	/**
	 * The caller's list is stored without copying, so the caller's changes show here once the
	 * adapter is notified; it must be non-null for getItemCount.
	 */
	public List<ChatFriendEntity.ChatFriendData> friends ;
	/**
	 * Receives message 1103 when the load-more footer is tapped.
	 */
	public Handler handler ;

	public ChatFriendAdapter(Context context,List<ChatFriendEntity.ChatFriendData> friends,Handler handler){
		this.context = context ;
		this.friends = friends ;
		this.handler = handler ;
		this.inflater = LayoutInflater.from(context) ;
	}

	@Override
	public int getItemCount() {
		// One more than the friend count for the footer, so an empty list still shows the footer
		// at position 0.
		return friends.size()+1 ;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer. For example, with 4 friends the count is 5 and position
		// 4 gets 1203.
		if (position >= getItemCount()-1)
			return 1203 ;
		else
			return 1204 ;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof FriendViewHolder){
			final FriendViewHolder holder = (FriendViewHolder) viewHolder ;
			// position indexes friends directly because the footer comes after them, not before.
			final ChatFriendEntity.ChatFriendData friend = friends.get(position) ;

			ImageUtils.loadImage(context,holder.avatar,friend.getUser_icon()+"");
			holder.nameView.setText(friend.getUser_name());
			holder.contentView.setText(friend.getContent());
			holder.timeView.setText(friend.getCreated_at());

			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Logged-in users go to the friend's home page with enter_type enter_jiayou;
					// everyone else is sent to LoginActivity. Any exception while starting either
					// activity is caught and printed.
					try{
						if(UserSession.getInstance().isLoggedIn()) {
							Intent intent = new Intent(context, PersonHomeActivity.class);
							intent.putExtra("uid", String.valueOf((friend.getUser_id()) ));
							intent.putExtra("enter_type", "enter_jiayou");//我的家友
							context.startActivity(intent);
						}else {
							Intent intent = new Intent(context,LoginActivity.class);
							context.startActivity(intent);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}else if (viewHolder instanceof FooterViewHolder){
			bindFooter(viewHolder);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// getItemViewType yields only 1203 and 1204, the two types handled here.
		switch (viewType){
			case 1204:
				View view = inflater.inflate(R.layout.item_chat_friend,viewGroup,false) ;
				return new FriendViewHolder(view) ;
			case 1203:
				View footerView = inflater.inflate(R.layout.item_footer,viewGroup,false);
				return new FooterViewHolder(footerView) ;
			default:
				Logger.log(TAG,"onCreateViewHolder,no such type") ;
				break;
		}

		return null;
	}

	/**
	 * Refreshes just the footer row, which always sits at getItemCount() - 1.
	 */
	public void setFooterState(int state){
		footerState = state ;
		notifyItemChanged(getItemCount()-1);
	}


	/**
	 * 绑定Footer View
	 */
	public final void bindFooter(RecyclerView.ViewHolder holder){
		final FooterViewHolder footerHolder = (FooterViewHolder) holder ;
		// Each known state shows exactly one of the four footer views and hides the other three.
		switch (footerState){
			case 1103:
				footerHolder.progressBar.setVisibility(View.VISIBLE);
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				break;
			case 1105:
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.noMoreView.setVisibility(View.VISIBLE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				break;
			case 1106:
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.VISIBLE);
				footerHolder.loadMoreView.setVisibility(View.GONE);
				break;
			case 1104:
				footerHolder.noMoreView.setVisibility(View.GONE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.retryView.setVisibility(View.GONE);
				footerHolder.loadMoreView.setVisibility(View.VISIBLE);
				// This listener is attached only in state 1104. It posts 1103, the same value as
				// the loading state code, to the handler.
				footerHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handler.sendEmptyMessage(1103) ;
					}
				});
				break;
		}
	}

	public class FriendViewHolder extends RecyclerView.ViewHolder{
		public View rootView ;
		public SimpleDraweeView avatar ;
		public TextView nameView ;
		public TextView contentView ;
		public TextView timeView ;

		public FriendViewHolder(View itemView) {
			super(itemView);
			rootView = itemView ;
			avatar = (SimpleDraweeView) itemView.findViewById(R.id.smv_header) ;
			nameView = itemView.findViewById(R.id.tv_name) ;
			contentView = itemView.findViewById(R.id.tv_content) ;
			timeView = itemView.findViewById(R.id.tv_time) ;
		}
	}

	/**
	 * Holds the four footer views that bindFooter switches between.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder{
		public ProgressBar progressBar ;
		public TextView noMoreView ;
		public TextView retryView ;
		public TextView loadMoreView ;

		public FooterViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(R.id.pro_footer) ;
			noMoreView = itemView.findViewById(R.id.tv_footer_nomore) ;
			retryView = itemView.findViewById(R.id.tv_footer_again) ;
			loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore) ;
			LinearLayout layout = itemView.findViewById(R.id.ll_footer) ;

		}
	}
}
