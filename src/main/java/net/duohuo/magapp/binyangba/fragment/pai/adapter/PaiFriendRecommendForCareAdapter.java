/*
 * Drives a RecyclerView list of users with three row kinds: position 0 is an empty-state header,
 * positions 1 to size are user rows from entities, and the last position is a load-more footer.
 * onCreateViewHolder picks a layout from the type returned by getItemViewType. onBindViewHolder
 * shifts the position down by one so that bindItemViewHolder indexes entities from zero, and it
 * renders the footer from footerState. Tapping follow on a row calls follow, which sends the
 * request and, on success, flips the entity's flag and rebinds that row at its adapter position.
 * The footer's retry text hands control back to the owner through handler.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import app.network.ApiClient;
import app.util.StringUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.List;
import java.util.Random;

import app.api2.UserApi;
import app.util.ImageUtils;
import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiActiveEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import retrofit2.Call;

public class PaiFriendRecommendForCareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The user rows. Adapter position p shows entities.get(p - 1). getItemCount reads size()
	 * directly, so the list must be set before the adapter is attached.
	 */
	public List<PaiActiveEntity> entities;
	public Context context;
    /**
     * Receives message 1204 when the footer retry text is tapped. It is used without a null check.
     */
    public Handler handler;
    /**
     * Shown when a follow request starts and dismissed in onAfter.
     */
    public ProgressDialog progressDialog;
	/**
	 * Selects the footer view: 5 shows the spinner, 6 the load-more text, 7 the no-more text and 8
	 * the retry text. Any other value leaves the footer views as they were.
	 */
	public int footerState;
	/**
	 * Created on first use by loadPicture.
	 */
	public Random random;

	@Override
	public int getItemCount() {
		// Adds one header and one footer around the entity rows. With 3 entities the count is 5:
		// the header at 0, rows at 1 to 3 and the footer at 4.
		return entities.size() + 2;
	}

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the header, 0 a user row and 1 the footer. With 3 entities, position 0 gives
        // 2, positions 1 to 3 give 0, and position 4 gives 1.
        if (position == 0) {
            return 2;
        } else if (entities != null && (position > 0 && position <= entities.size())) {
            return 0;
        } else {
            return 1;
        }
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header holder gets no binding. Row positions are shifted down by one so that they
		// index entities.
		if (holder instanceof ItemViewHolder) {
			bindItemViewHolder(holder, position-1);
		} else if (holder instanceof FooterViewHolder) {
			bindFooterViewHolder(holder);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than 0 or 2 falls through to the footer layout.
		if (viewType == 0) {
			return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.participate_list_item, parent, false));
		} else if(viewType == 2) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_pai_friend_empty_layout, parent, false));
        }else {
			return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
		}
	}

	/**
	 * Fills one user row from entities.get(position), where position is already zero-based. The
	 * divider, rank, VIP icon and follow button are set on both sides of each branch, because a
	 * recycled holder keeps whatever the previous row left.
	 */
	public final void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ItemViewHolder itemViewholder = (ItemViewHolder) holder;
		final PaiActiveEntity entity = entities.get(position);
		// The first user row shows no divider.
		if (position == 0) {
			itemViewholder.divider.setVisibility(View.GONE);
		} else {
			itemViewholder.divider.setVisibility(View.VISIBLE);
		}

        //用户名
        itemViewholder.name.setText(entity.getUser_name());

        //设置用户头像
        if (StringUtils.isEmpty(entity.getUser_icon())) {
        } else {
            // Uri.parse runs only for a non-empty icon string.
            ImageUtils.loadUri(itemViewholder.simpleDraweeViewHead, Uri.parse(entity.getUser_icon()));
        }


        //设置排名图标
        switch (position) {
            // Entity indexes 0 to 2 get rank badges 1 to 3. Later rows use INVISIBLE, which hides
            // the badge but keeps its space.
            case 0:
                itemViewholder.rank.setImageResource(R.mipmap.icon_subscribe_rank1);
                itemViewholder.rank.setVisibility(View.VISIBLE);
                break;
            case 1:
                itemViewholder.rank.setImageResource(R.mipmap.icon_subscribe_rank2);
                itemViewholder.rank.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemViewholder.rank.setImageResource(R.mipmap.icon_subscribe_rank3);
                itemViewholder.rank.setVisibility(View.VISIBLE);
                break;
            default:
                itemViewholder.rank.setVisibility(View.INVISIBLE);
                break;
        }
        //显示VIP标识
        if (entity.getUser_vip() == 1) {
            itemViewholder.iconVip.setVisibility(View.VISIBLE);
        } else {
            itemViewholder.iconVip.setVisibility(View.INVISIBLE);
        }

        //判断是否关注
        if (entity.getIs_followed() == 0) {
            itemViewholder.follow.setVisibility(View.VISIBLE);
            itemViewholder.follow.setImageResource(R.drawable.selector_bg_follow);
            itemViewholder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user who is not logged in is sent to login instead of calling follow.
                    if (UserSession.getInstance().isLoggedIn()) {
                        // position is the zero-based entity index here. follow adds one when it
                        // refreshes the row.
                        follow(position, entity);
                    } else {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }
                }
            });
        } else {
            itemViewholder.follow.setVisibility(View.VISIBLE);
            itemViewholder.follow.setImageResource(R.drawable.selector_btn_chat);
            itemViewholder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // The extras are passed as strings. The "" + concatenation turns a null
                        // name or icon into the text "null".
                        intent.putExtra("uid", "" + entity.getUser_id());
                        intent.putExtra("nickname", "" + entity.getUser_name());
                        intent.putExtra("headimagename", "" + entity.getUser_icon());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        itemViewholder.number.setText(entity.getNum_str());
        //最多四张图片
        if (entity.getImg() != null) {
            // Up to four thumbnails are shown. With 6 images the default case loads the first four
            // and ignores the rest. Unused slots are INVISIBLE so the loaded ones keep their
            // places, and an empty list hides the whole container.
            switch (entity.getImg().size()) {
                case 0:
                    itemViewholder.listPic01.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic02.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic03.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic04.setVisibility(View.INVISIBLE);
                    itemViewholder.pic_container.setVisibility(View.GONE);
                    break;
                case 1:
                    loadPicture(Uri.parse(entity.getImg().get(0)), itemViewholder.listPic01);
                    itemViewholder.listPic01.setVisibility(View.VISIBLE);
                    itemViewholder.listPic02.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic03.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic04.setVisibility(View.INVISIBLE);
                    itemViewholder.pic_container.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadPicture(Uri.parse(entity.getImg().get(0)), itemViewholder.listPic01);
                    itemViewholder.listPic01.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(1)), itemViewholder.listPic02);
                    itemViewholder.listPic02.setVisibility(View.VISIBLE);
                    itemViewholder.listPic03.setVisibility(View.INVISIBLE);
                    itemViewholder.listPic04.setVisibility(View.INVISIBLE);
                    itemViewholder.pic_container.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadPicture(Uri.parse(entity.getImg().get(0)), itemViewholder.listPic01);
                    itemViewholder.listPic01.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(1)), itemViewholder.listPic02);
                    itemViewholder.listPic02.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(2)), itemViewholder.listPic03);
                    itemViewholder.listPic03.setVisibility(View.VISIBLE);
                    itemViewholder.listPic04.setVisibility(View.INVISIBLE);
                    itemViewholder.pic_container.setVisibility(View.VISIBLE);
                    break;
                default:
                    loadPicture(Uri.parse(entity.getImg().get(0)), itemViewholder.listPic01);
                    itemViewholder.listPic01.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(1)), itemViewholder.listPic02);
                    itemViewholder.listPic02.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(2)), itemViewholder.listPic03);
                    itemViewholder.listPic03.setVisibility(View.VISIBLE);
                    loadPicture(Uri.parse(entity.getImg().get(3)), itemViewholder.listPic04);
                    itemViewholder.listPic04.setVisibility(View.VISIBLE);
                    itemViewholder.pic_container.setVisibility(View.VISIBLE);
                    break;
            }
        }

        //点击列表子项跳转
        itemViewholder.listItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user's home page, passing the zero-based row index as active_position.
                Intent i = new Intent(context, PersonHomeActivity.class);
                i.putExtra("uid", "" + entity.getUser_id());
                i.putExtra("active_position", position);
                i.putExtra("enter_from_total_active", true);
                context.startActivity(i);
            }
        });

        // Hides the button on the signed-in user's own row. This check runs last so it overrides
        // the VISIBLE values set above.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId() == entity.getUser_id()) {
            itemViewholder.follow.setVisibility(View.GONE);
        } else {
            itemViewholder.follow.setVisibility(View.VISIBLE);
        }

	}

    /**
     * Shows progressDialog and sends a follow request for the entity's user, with 1 as the second
     * argument. Only a response with ret 0 changes the row. onFail and onOtherRet are empty, so
     * those outcomes leave the entity and the list untouched.
     */
    public final void follow(final int position, final PaiActiveEntity entity) {
        progressDialog.show();
        ApiClient.create(UserApi.class)
                .follow(""+entity.getUser_id(), 1)
                .enqueue(new QfCallback<BaseEntity<String>>() {


                    @Override
                    public void onSuc(BaseEntity<String> response) {
                        if (response.getRet() == 0) {
                            // Marking the entity followed makes the rebind below draw the chat
                            // button in place of follow.
                            entity.setIs_followed(1);
                            // Adding one maps the entity index back to the adapter position past
                            // the header. For example, entity 0 sits at position 1.
                            notifyItemChanged(position+1);
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable error, int code) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {

                    }

                    @Override
                    public void onAfter() {
                        // Closes the dialog that was opened at the start of follow.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Gives the thumbnail a randomly chosen theme color drawable as both its placeholder and its
     * failure image, then starts loading uri.
     */
    public final void loadPicture(Uri uri, SimpleDraweeView simpleDraweeView){
        if (random == null) {
            random = new Random();
        }

        final GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so colorDrawables must hold at least seven entries.
        final int radonNum = random.nextInt(7);
        Drawable placeHolder = ThemeColors.colorDrawables[radonNum];
        hierarchy.setPlaceholderImage(placeHolder);
        hierarchy.setFailureImage(placeHolder);
        simpleDraweeView.setImageURI(uri);
    }

	/**
	 * States 5 to 8 each show exactly one of the four footer views and hide the other three.
	 */
	public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
		FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
		switch (footerState) {
            case 5:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owner's handler decides what message 1204 triggers. The adapter only
                        // sends it.
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
			default:
				break;
		}

	}

	/**
	 * ButterKnife.bind in the constructor fills these annotated fields by id, as the
	 * ItemViewHolder view binding does.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.follow_participate)
		public ImageView follow;
		@BindView(R.id.rank_participate)
		public ImageView rank;
		@BindView(R.id.simpleDraweeView_head_participate)
		public SimpleDraweeView simpleDraweeViewHead;
		@BindView(R.id.name_participate)
		public TextView name;
		@BindView(R.id.icon_vip_participate)
		public ImageView iconVip;
		@BindView(R.id.level_view)
		public UserLevelLayout userLevelLayout;
		@BindView(R.id.number_participate)
		public TextView number;
		@BindView(R.id.participate_List_item_container)
		public LinearLayout listItemContainer;
		@BindView(R.id.divider)
		public View divider;
		@BindView(R.id.participate_list_pic_01)
		public SimpleDraweeView listPic01;
		@BindView(R.id.participate_list_pic_02)
		public SimpleDraweeView listPic02;
		@BindView(R.id.participate_list_pic_03)
		public SimpleDraweeView listPic03;
		@BindView(R.id.participate_list_pic_04)
		public SimpleDraweeView listPic04;
		@BindView(R.id.participate_pic_container)
		public LinearLayout pic_container;

		public ItemViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * The constructor hides the spinner, the no-more text and the retry text. The load-more text
	 * keeps its layout visibility until bindFooterViewHolder runs.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.pro_footer)
		public ProgressBar proFooter;
		@BindView(R.id.tv_footer_nomore)
		public TextView tvFooterNomore;
		@BindView(R.id.tv_footer_again)
		public TextView tvFooterAgain;
		@BindView(R.id.tv_footer_loadmore)
		public TextView tvFooterLoadmore;
		@BindView(R.id.ll_footer)
		public LinearLayout llFooter;

		public FooterViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			proFooter.setVisibility(View.GONE);
			tvFooterNomore.setVisibility(View.GONE);
			tvFooterAgain.setVisibility(View.GONE);
		}
	}

    /**
     * Holds the empty-state header at position 0. onBindViewHolder leaves it unbound.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

}
