/*
 * Feeds a RecyclerView with a contact list that has one extra row at the top. Adapter position 0
 * holds a search bar and a nested list of fixed entries, and every later position p shows
 * contacts.get(p - 1). setData fills both lists and refreshes, and the SectionIndexer methods
 * translate between first letters and adapter positions using the same one-row offset. Tapping a
 * contact row opens ChatActivity, and tapping the search bar calls the OnHeaderClickListener
 * registered through setHeaderClickListener.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.entity.chat.AllContactsEntity;
import net.duohuo.magapp.binyangba.entity.chat.ResultContactsEntity;
import net.duohuo.magapp.binyangba.wedgit.FullyLinearLayoutManager;

/**
 * 通讯录主界面
 * 1. 可以显示A-Z字母栏
 * 2. 可以点击进入聊天窗口
 *
 */
public class ChatContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

	public Context context ;
	public LayoutInflater inflater ;
	/**
	 * Owned list filled by setData; the contact at index i is drawn at adapter position i + 1.
	 */
	public List<AllContactsEntity> contacts ;
	/**
	 * Entries for the nested top list; this same list object is handed to the top adapter on every
	 * bind of the top row.
	 */
	public List<ResultContactsEntity.ContactsDataEntity.FixedEntity> fixedEntities ;
	public OnHeaderClickListener headerClickListener ;

	public ChatContactsAdapter(Context context){
		this.context = context ;
		this.inflater = LayoutInflater.from(context) ;
		this.contacts = new ArrayList<>() ;
		this.fixedEntities = new ArrayList<>() ;
	}

	public List<AllContactsEntity> getContacts(){
		return contacts ;
	}

	@Override
	public int getItemCount() {
		// The extra one is the top row, so the count is at least 1 even when contacts is empty.
		return contacts.size()+1;
	}

	@Override
	public int getPositionForSection(int sections) {
		if (getItemCount() > 1){
			for (int position = 1 ; position < getItemCount() ; position ++){
				String letter = contacts.get(position - 1).getLetter();
				if (letter.toUpperCase().charAt(0) == sections){
					return position ;
				}
			}
		}
		return -1 ;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Subtracts the top row to reach the contacts index and returns the letter's first char as
		// is, without the upper-casing done in getPositionForSection.
		return contacts.get(position-1).getLetter().charAt(0);
	}

	@Override
	public String[] getSections() {
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// The top row rebinds the nested list and the search bar, then returns, since it has no
		// contact to show.
		if (holder instanceof TopViewHolder){
			TopViewHolder topViewHolder = (TopViewHolder) holder;
			// Pushes entries only when there are any, so an empty list leaves the nested adapter
			// with the items it already holds.
			if (fixedEntities != null && fixedEntities.size() > 0)
				topViewHolder.getTopAdapter().setItems(fixedEntities);
			topViewHolder.searchBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (headerClickListener != null){
						headerClickListener.onHeaderClick();
					}
				}
			});
			return;
		}

		ContactViewHolder viewHolder = (ContactViewHolder) holder;
		final AllContactsEntity contact = contacts.get(position-1);

		// Only contacts flagged as letter starts show the section heading above their row.
		if(contact.isLetter()){
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(contact.getLetter());
		}else{
			viewHolder.letterView.setVisibility(View.GONE);
		}

		// contacts.get(position) is the contact after the current one, because the current one is
		// at position - 1. A divider shows only when that next contact is not a letter start. For
		// example, with 3 contacts, position 2 checks index 2, while position 3 is the last row
		// and hides the divider.
		if (position < this.contacts.size()) {
			if (!this.contacts.get(position).isLetter()) { // 下一个部位
				viewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				viewHolder.divider.setVisibility(View.GONE);
			}
		} else {
			viewHolder.divider.setVisibility(View.GONE);
		}

		// Appending an empty string always passes a String, even when the getter returns null.
		ImageUtils.loadImage(context, viewHolder.avatar, contact.getContactsDetailEntity().getAvatar() + "");
		viewHolder.nameView.setText(contact.getContactsDetailEntity().getNickname() + "");

		// The remark line appears only when show_name is non-empty, and it is prefixed with the
		// text_bak_name string.
		String bakName = contact.getContactsDetailEntity().getShow_name();
		if (StringUtils.isEmpty(bakName)){
			viewHolder.bakNameView.setVisibility(View.GONE);
		}else{
			viewHolder.bakNameView.setVisibility(View.VISIBLE);
			viewHolder.bakNameView.setText(context.getResources().getString(R.string.text_bak_name)+bakName);
		}

		if (contact.getContactsDetailEntity().getIs_friend() == 1)
			viewHolder.friendIcon.setVisibility(View.VISIBLE);
		else
			viewHolder.friendIcon.setVisibility(View.GONE);

		// The listener captures this row's contact. Empty nickname or avatar values are sent as
		// empty strings, under the same extra keys used by the other chat adapters.
		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ChatActivity.class) ;
				String uid = contact.getContactsDetailEntity().getUser_id()+"" ;
				String nickname = contact.getContactsDetailEntity().getNickname() ;
				if (StringUtils.isEmpty(nickname))
					nickname = "" ;
				String headImage = contact.getContactsDetailEntity().getAvatar() ;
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// 1205 is the top-row type from getItemViewType; any other type inflates a contact row.
		if (viewType == 1205){
			View view = inflater.inflate(R.layout.item_chat_contacts_top,viewGroup,false) ;
			return new TopViewHolder(view) ;
		}

		View view = inflater.inflate(R.layout.item_chat_contacts_detail,viewGroup,false) ;
		return new ContactViewHolder(view) ;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0){
			return 1205 ;
		}else{
			return 1204 ;
		}
	}

	/**
	 * Copies both lists into the adapter's own lists, treating null as empty, then refreshes every
	 * row.
	 */
	public void setData(List<ResultContactsEntity.ContactsDataEntity.FixedEntity> fixedEntities,List<AllContactsEntity> contacts){
		this.fixedEntities.clear();
		if (fixedEntities != null)
			this.fixedEntities.addAll(fixedEntities) ;

		this.contacts.clear();
		if (contacts != null)
			this.contacts.addAll(contacts) ;


		notifyDataSetChanged();
	}

	/**
	 * Only contacts are cleared; the fixed entries and the top row stay.
	 */
	public void clear(){
		this.contacts.clear();
		notifyDataSetChanged();
	}

	public void setHeaderClickListener(OnHeaderClickListener headerClickListener) {
		this.headerClickListener = headerClickListener;
	}

	public interface OnHeaderClickListener{
		void onHeaderClick() ;
	}

	/**
	 * Each top holder builds its own ChatContactsTopAdapter, with a FullyLinearLayoutManager and
	 * the ItemDivider decoration.
	 */
	public class TopViewHolder extends RecyclerView.ViewHolder{
		public ChatContactsTopAdapter topAdapter ;
		public RecyclerView recyclerView ;
		public RelativeLayout searchBar ;

		public TopViewHolder(View itemView) {
			super(itemView);
			searchBar = itemView.findViewById(R.id.rl_searchbar) ;
			recyclerView = itemView.findViewById(R.id.recyclerView) ;
			topAdapter = new ChatContactsTopAdapter(context) ;
			recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
			recyclerView.addItemDecoration(new ChatContactsTopAdapter.ItemDivider(context));
			recyclerView.setAdapter(topAdapter);
		}

		public ChatContactsTopAdapter getTopAdapter(){
			return topAdapter ;
		}
	}

	public class ContactViewHolder extends RecyclerView.ViewHolder{
		public SimpleDraweeView avatar ;
		public TextView nameView ;
		public SimpleDraweeView friendIcon ;
		public TextView bakNameView ;
		public TextView letterView ;
		public View divider ;
		public RelativeLayout container ;

		public ContactViewHolder(View itemView) {
			super(itemView);
			avatar = itemView.findViewById(R.id.img_fans_avatar) ;
			nameView = itemView.findViewById(R.id.tv_fans_name) ;
			friendIcon = itemView.findViewById(R.id.icon_follow) ;
			bakNameView = itemView.findViewById(R.id.tv_bak_name) ;
			letterView = itemView.findViewById(R.id.tv_letter) ;
			divider = itemView.findViewById(R.id.line) ;
			container = itemView.findViewById(R.id.rl_view) ;
		}
	}
}
