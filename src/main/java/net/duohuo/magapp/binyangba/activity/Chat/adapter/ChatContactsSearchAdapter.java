/*
 * Lists contact search results one per row, showing avatar and nickname. It reuses the contact
 * detail layout with the friend icon and letter heading hidden. setData replaces the results and
 * refreshes, and tapping a row opens ChatActivity for that contact.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

/**
 * 通讯录办搜索适配器
 * 1. 点击事件
 */
public class ChatContactsSearchAdapter extends RecyclerView.Adapter<ChatContactsSearchAdapter.ChatItemContactsViewHolder> {

	public Context context ;
	public LayoutInflater inflater ;
	/**
	 * Owned list replaced by setData; row position equals list index, with no header or footer
	 * rows.
	 */
	public List<ContactsDetailEntity> contacts ;

	public ChatContactsSearchAdapter(Context context){
		this.context = context ;
		this.inflater = LayoutInflater.from(context) ;
		this.contacts = new ArrayList<>() ;
	}

	@Override
	public int getItemCount() {
		return contacts.size();
	}

	@Override
	public void onBindViewHolder(ChatItemContactsViewHolder viewHolder, final int position) {
		ImageUtils.loadImage(context, viewHolder.avatar, contacts.get(position).getAvatar() + "");
		viewHolder.nameView.setText(contacts.get(position).getNickname() + "");

		// The listener reads contacts.get(position) at tap time, using the position captured at
		// this bind.
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A non-zero user_id is used; otherwise the uid field is. For example, user_id 0
				// and uid 57 sends "57".
				String uid = null ;
				if (contacts.get(position).getUser_id() != 0)
					uid = contacts.get(position).getUser_id() + "" ;
				else
					uid = contacts.get(position).getUid() + "" ;
				Intent intent = new Intent(context,ChatActivity.class) ;
				String nickname = contacts.get(position).getNickname() ;
				// Empty nickname or avatar values are sent as empty strings under the same extra
				// keys as the contact list adapter.
				if (StringUtils.isEmpty(nickname))
					nickname = "" ;
				String headImage = contacts.get(position).getAvatar() ;
				if (StringUtils.isEmpty(headImage))
					headImage = "" ;

				intent.putExtra("uid",uid) ;
				intent.putExtra("nickname",nickname) ;
				intent.putExtra("headimagename",headImage) ;

				context.startActivity(intent);
			}
		});
	}

	@Override
	public ChatItemContactsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = inflater.inflate(R.layout.item_chat_contacts_detail,viewGroup,false) ;
		return new ChatItemContactsViewHolder(view);
	}

	/**
	 * The argument must be non-null, because addAll throws on null. The old results are dropped
	 * first, so nothing accumulates between searches.
	 */
	public void setData(List<ContactsDetailEntity> contacts){
		this.contacts.clear();
		this.contacts.addAll(contacts) ;
		notifyDataSetChanged();
	}

	public void clear(){
		this.contacts.clear();
		notifyDataSetChanged();
	}

	public class ChatItemContactsViewHolder extends RecyclerView.ViewHolder{
		public View rootView ;
		public SimpleDraweeView avatar ;
		public TextView nameView ;
		public SimpleDraweeView friendIcon ;
		public TextView letterView ;

		public ChatItemContactsViewHolder(View itemView) {
			super(itemView);
			rootView = itemView ;
			avatar = itemView.findViewById(R.id.img_fans_avatar) ;
			nameView = itemView.findViewById(R.id.tv_fans_name) ;
			friendIcon = itemView.findViewById(R.id.icon_follow) ;
			letterView = itemView.findViewById(R.id.tv_letter) ;
			// Hidden once here because onBindViewHolder never touches these two views.
			friendIcon.setVisibility(View.GONE);
			letterView.setVisibility(View.GONE);
		}
	}
}
