/*
 * Shows one recommended user as a single row: avatar, name, VIP mark, level tags, a count text, up
 * to four preview pictures and a button that either follows the user or opens a chat.
 * bindViewHolder reads every value from the one InfoFlowFriendRecommendEntity passed to the
 * constructor. Its click handlers start the login, chat or profile screens. Following goes through
 * followUser, which calls the follow API and, on success, marks the entity as followed and
 * refreshes the row so the next bind shows the chat button. loadImage gives each preview picture a
 * randomly chosen colour placeholder.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.network.ApiClient;
import app.image.ImageLoader;
import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import java.util.Random;

import app.api2.UserApi;
import app.util.ImageUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import retrofit2.Call;

public class InfoFlowFriendRecommendAdapter extends QfModuleAdapter <InfoFlowFriendRecommendEntity, InfoFlowFriendRecommendAdapter.FriendViewHolder>{
	
	public LayoutInflater inflater;
	public AdDataProvider helper;
	/**
	 * Set to 1 by the constructor and returned by getItemCount, so the row count only changes if a
	 * caller writes this public field.
	 */
	public int itemCount = 0;
	/**
	 * Single data source: binding, the click handlers and followUser all read or change this same
	 * object.
	 */
	public InfoFlowFriendRecommendEntity recommendEntity;
	public Context context;
	/**
	 * Created lazily on the first loadImage call and reused for every later picture.
	 */
	public Random random;

	/**
	 * Created on the first follow and reused for later ones, so its message is set only once.
	 */
	public ProgressDialog progressDialog;
	
	public InfoFlowFriendRecommendAdapter(Context context, InfoFlowFriendRecommendEntity recommendEntity){
		this.context = context;
		helper = new DefaultAdDataProvider();
		itemCount = 1;
		this.recommendEntity = recommendEntity;
		inflater = LayoutInflater.from(this.context);
	}


	
	@Override
	public int getItemCount() {
		return itemCount;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 122;
	}
	
	@Override
	public AdDataProvider createLayoutHelper() {
		return helper;
	}

	@Override
	public InfoFlowFriendRecommendEntity getItems() {
		return recommendEntity;
	}

	@Override
	public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.item_participate_list_item, parent, false);
		return new FriendViewHolder(itemView);
	}
	
	/**
	 * Fills every view from recommendEntity. position picks the rank badge and is passed on to the
	 * profile screen and to followUser, while index is passed only to the click tracker.
	 */
	@Override
	public void bindViewHolder(@NonNull FriendViewHolder holder, int position,int index) {
	
		holder.nameText.setText(recommendEntity.getUser_name());
		if(!StringUtils.isEmpty(recommendEntity.getUser_icon())){
			ImageUtils.loadUri(holder.headView, Uri.parse(recommendEntity.getUser_icon()));
		}
		// Positions 0, 1 and 2 get the first, second and third rank badges; any other position
		// hides the badge with INVISIBLE, so its space is kept.
		switch (position) {
		case 0:
			holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank1);
			holder.rankIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank2);
			holder.rankIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.rankIcon.setImageResource(R.mipmap.icon_subscribe_rank3);
			holder.rankIcon.setVisibility(View.VISIBLE);
			break;
		default:
			holder.rankIcon.setVisibility(View.INVISIBLE);
		}
		// Only a value of exactly 1 shows the VIP mark; any other value hides it but keeps its
		// space.
		if(recommendEntity.getUser_vip() == 1){
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.INVISIBLE);
		}
		holder.levelView.setTags(recommendEntity.getTags());
		// An is_followed value of 0 shows the follow image and wires the follow action; any other
		// value shows the chat image and opens the chat screen instead.
		if(recommendEntity.getIs_followed() == 0){//未关注
			holder.followButton.setVisibility(View.VISIBLE);
			holder.followButton.setImageResource(R.drawable.selector_bg_follow);
			holder.followButton.setOnClickListener(new  View.OnClickListener() {

				@Override
				public void onClick(View v) {
							// A signed-out user is sent to the login screen and nothing is
							// followed.
							if(UserSession.getInstance().isLoggedIn()){
								// position is captured here so the success callback refreshes this
								// same row.
								followUser(position, recommendEntity);
						} else {
							Intent intent = new Intent(context,LoginActivity.class);
							context.startActivity(intent);
						}
				}
			});
		} else {
			holder.followButton.setVisibility(View.VISIBLE);
			holder.followButton.setImageResource(R.drawable.selector_btn_chat);
			holder.followButton.setOnClickListener(new  View.OnClickListener() {

				@Override
				public void onClick(View v) {
						if(UserSession.getInstance().isLoggedIn()){
							Intent intent = new Intent(context, ChatActivity.class);
							// The chat screen gets id, name and avatar as strings; "" + value
							// turns a null name or icon into the text "null".
							intent.putExtra("uid",""+recommendEntity.getUser_id());
							intent.putExtra("nickname",""+recommendEntity.getUser_name());
							intent.putExtra("headimagename",""+recommendEntity.getUser_icon());
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context,LoginActivity.class);
							context.startActivity(intent);
						}

				}
			});
		}
		holder.numberText.setText(recommendEntity.getNum_str());
		//bind picContainer
		if(recommendEntity.getImg() != null){
			// A null list skips this block, and sizes above four match no case; in both cases the
			// picture views keep whatever state the previous bind left.
			switch (recommendEntity.getImg().size()) {
			// Each case loads the first n pictures and hides the remaining slots with INVISIBLE so
			// they keep their width. Example: three pictures fill slots 1 to 3 and hide slot 4.
			case 4:
				loadImage(recommendEntity.getImg().get(0),holder.picture1);
				holder.picture1.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(1),holder.picture2);
				holder.picture2.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(2),holder.picture3);
				holder.picture3.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(3),holder.picture4);
				holder.picture4.setVisibility(View.VISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
				break;
			case 3:
				loadImage(recommendEntity.getImg().get(0),holder.picture1);
				holder.picture1.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(1),holder.picture2);
				holder.picture2.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(2),holder.picture3);
				holder.picture3.setVisibility(View.VISIBLE);
				holder.picture4.setVisibility(View.INVISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
				break;
			case 2:
				loadImage(recommendEntity.getImg().get(0),holder.picture1);
				holder.picture1.setVisibility(View.VISIBLE);
				loadImage(recommendEntity.getImg().get(1),holder.picture2);
				holder.picture2.setVisibility(View.VISIBLE);
				holder.picture3.setVisibility(View.INVISIBLE);
				holder.picture4.setVisibility(View.INVISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadImage(recommendEntity.getImg().get(0),holder.picture1);
				holder.picture1.setVisibility(View.VISIBLE);
				holder.picture2.setVisibility(View.INVISIBLE);
				holder.picture3.setVisibility(View.INVISIBLE);
				holder.picture4.setVisibility(View.INVISIBLE);
				holder.picContainer.setVisibility(View.VISIBLE);
				break;
			// With no pictures the whole container becomes GONE, so it takes no space in the row.
			case 0:
				holder.picture1.setVisibility(View.INVISIBLE);
				holder.picture2.setVisibility(View.INVISIBLE);
				holder.picture3.setVisibility(View.INVISIBLE);
				holder.picture4.setVisibility(View.INVISIBLE);
				holder.picContainer.setVisibility(View.GONE);
				break;
			}
		}
		holder.itemContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				Intent intent = new Intent(context,
						PersonHomeActivity.class);
				intent.putExtra("uid", ""+recommendEntity.getUser_id());
				// Alongside the user id, the profile screen receives the row position and a fixed
				// true flag.
				intent.putExtra("active_position",position);
				intent.putExtra("enter_from_total_active",true);
				context.startActivity(intent);
				// Reports the click to the event tracker with this row's index as the third
				// argument; the other arguments are fixed.
				UmengEventTracker.trackModuleClick(1007, 0, index, 0);
		}
		});

		// Must run after the follow-button branch above, which always sets VISIBLE: a signed-in
		// user viewing their own entry ends up with no follow or chat button.
		if(UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId()==recommendEntity.getUser_id()){
			holder.followButton.setVisibility(View.GONE);
		} else{
			holder.followButton.setVisibility(View.VISIBLE);
		}

		
	}

	/**
	 * 关注对方
	 */
	public final void followUser(final int position,final InfoFlowFriendRecommendEntity entity) {
		// The spinner stays up for the request and is dismissed in onAfter.
		if(progressDialog  == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(context.getString(R.string.pai_user_following));
		}

		progressDialog.show();
		// The user id is sent as a string, with 1 as the second argument of follow.
		ApiClient.create(UserApi.class).follow(""+entity.getUser_id(), 1).enqueue(new QfCallback<BaseEntity<String>>() {
			@Override
			public void onAfter() {
				progressDialog.dismiss();
			}


			@Override
			public void onSuc(BaseEntity<String> data) {
				// Only ret 0 marks the entity as followed and shows the success toast; onOtherRet
				// and onFail do nothing, leaving the dismissal in onAfter as the only effect.
				if(data.getRet()==0){
					// Changing the shared entity is what makes the next bind take the chat branch.
					entity.setIs_followed(1);
					// Refreshes the row at position so the follow button becomes the chat button.
					notifyItemChanged(position);
					Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onOtherRet(BaseEntity<String> data, int ret) {
			}
			@Override
			public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {
			}
		});
	}


	/**
	 * Uses one random colour drawable as both the placeholder and the failure image, then requests
	 * the picture resized to 200 by 200. "" + imageUrl turns a null URL into the string "null".
	 */
	public final void loadImage(String imageUrl, SimpleDraweeView targetView){
		if(random == null){
			random = new Random();
		}
		GenericDraweeHierarchy hierarchy = targetView.getHierarchy();
		// random.nextInt(7) gives 0 to 6, so ThemeColors.colorDrawables needs at least seven entries.
		Drawable placeholder = ThemeColors.colorDrawables[random.nextInt(7)];
		hierarchy.setPlaceholderImage(placeholder);
		hierarchy.setFailureImage(placeholder);
		ImageLoader.loadResizedImageCustom(targetView, ""+imageUrl, 200, 200);
	}
		/**
		 * Looks up every child view once per inflated layout, so binding only sets values.
		 */
		public static class FriendViewHolder extends RecyclerView.ViewHolder{
			public SimpleDraweeView headView;
			public UserLevelLayout levelView;
			public TextView nameText;
			public TextView numberText;
			public ImageView rankIcon;
			public ImageView followButton;
			public LinearLayout picContainer;
			public SimpleDraweeView picture1;
			public SimpleDraweeView picture2;
			public SimpleDraweeView picture3;
			public SimpleDraweeView picture4;
			public ImageView vipIcon;
			public LinearLayout itemContainer;
			
			public FriendViewHolder(View itemView) {
				super(itemView);
				headView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_head_participate);
				vipIcon = (ImageView) itemView.findViewById(R.id.icon_vip_participate);
				nameText = (TextView) itemView.findViewById(R.id.name_participate);
				levelView= (UserLevelLayout) itemView.findViewById(R.id.level_view);
				numberText = (TextView) itemView.findViewById(R.id.number_participate);
				rankIcon = (ImageView) itemView.findViewById(R.id.rank_participate);
				followButton = (ImageView)itemView.findViewById(R.id.follow_participate);
				picContainer = (LinearLayout) itemView.findViewById(R.id.participate_pic_container);
				picture1 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_01);
				picture2 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_02);
				picture3 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_03);
				picture4 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_04);
				itemContainer = (LinearLayout) itemView.findViewById(R.id.participate_List_item_container);
			}

			@Override
			public void finalize() throws Throwable {
				super.finalize();
			}
		}



}
