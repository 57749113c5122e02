/*
 * Shows a ranked list of active users followed by one footer row that reports loading progress, so
 * the item count is always one more than the list size. Each user row shows a name, avatar, level
 * tags, a count text, rank badges for the first three places, up to four pictures, and a button
 * that either follows the user or opens a chat. followUser shows the shared progress dialog, calls
 * the follow API and, on success, marks the entity as followed and rebinds its row. setFollowState
 * applies a follow state from outside, and setFooterState switches the footer between its four
 * states.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.api2.UserApi;
import app.util.ThemeColors;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiActiveEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import app.network.ApiClient;
import retrofit2.Call;

public class PaiTotalActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Backing data for the user rows. The adapter never adds to it, so callers fill it and must
     * notify the adapter themselves.
     */
    public List<PaiActiveEntity> activeList;
    public Context context;
    /**
     * Picks a random placeholder colour for each picture that loadPic loads.
     */
    public Random random;
    /**
     * Receives message 1204 when the footer is tapped in state 8.
     */
    public Handler handler;
    /**
     * A single dialog shared by all follow requests: it is shown when a request starts and
     * dismissed in its callback.
     */
    public ProgressDialog progressDialog;
    /**
     * footer的显示状态：5加载中，6加载更多，7没有更多，8重新加载
     */
    public int footerState = 5;

    /**
     * The dialog is created here from the given context and is reused by every follow request.
     */
    public PaiTotalActiveAdapter(Context context, Handler handler) {
        this.context = context;
        this.random = new Random();
        this.handler = handler;
        activeList = new ArrayList<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }


    @Override
    public int getItemCount() {
        // The extra slot is the footer row, so an empty list still shows one row, the footer.
        return activeList.size() + 1;
    }

    /**
     * 此方法决定渲染该行可以采用何种样式
     *
     * @param position 行下标
     * @return 0：正常渲染，1：渲染footer布局
     */
    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With three users the count is four, and position 3
        // returns 1.
        if (position + 1 == getItemCount())
            return 1;
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets a user row layout; any other type gets the footer layout.
        if (viewType == 0)
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.participate_list_item, parent, false));
        else
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the type chosen in getItemViewType.
        if (holder instanceof ItemViewHolder)
            bindItem(holder, position);
        else
            bindFooter(holder);
    }

    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = ((ItemViewHolder) holder);
        // The position maps directly to the list index, because the only extra row is the footer
        // and it comes last.
        PaiActiveEntity entity = activeList.get(position);

        // The first row has no divider above it; every later row shows one.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // 用户姓名
        viewHolder.name.setText(entity.getUser_name());
        viewHolder.customAvatar.setAvatarAndIcons(entity.getUser_icon(), entity.getUser_badges());
        // The first three positions get rank badges 1 to 3. Later rows use INVISIBLE, so the badge
        // keeps its space and the rows stay aligned.
        switch (position) {
            case 0:
                viewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank1);
                viewHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank2);
                viewHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank3);
                viewHolder.rank.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.rank.setVisibility(View.INVISIBLE);
                break;
        }
        viewHolder.userLevelLayout.setTags(entity.getTags());
        // An is_followed value of 0 makes the button follow the user; any other value turns it
        // into a chat button.
        if(entity.getIs_followed() == 0){
            viewHolder.follow.setVisibility(View.VISIBLE);
            viewHolder.follow.setImageResource(R.drawable.selector_bg_follow);
            // 关注按钮
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to the login screen instead of
                    // following.
                    if (UserSession.getInstance().isLoggedIn()) {
                        // The position at bind time is captured, so the row that is refreshed
                        // after success is this one.
                        followUser(position, entity);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            viewHolder.follow.setVisibility(View.VISIBLE);
            viewHolder.follow.setImageResource(R.drawable.selector_btn_chat);
            // 私聊按钮
            viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // Each extra is passed as a string by joining the value to an empty
                        // string.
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

        viewHolder.number.setText(entity.getNum_str());

        // 用户的图片，最多显示四张
        int size = entity.getImg().size();
        // Sizes 0 to 3 have their own cases. Four or more pictures show the first four.
        switch (size) {
            // With no pictures the image views are hidden and the whole strip is collapsed with
            // GONE, so the row gives up its picture space.
            case 0:
                viewHolder.listPic01.setVisibility(View.INVISIBLE);
                viewHolder.listPic02.setVisibility(View.INVISIBLE);
                viewHolder.listPic03.setVisibility(View.INVISIBLE);
                viewHolder.listPic04.setVisibility(View.INVISIBLE);
                viewHolder.pic_container.setVisibility(View.GONE);
                break;
            case 1:
                loadPic(Uri.parse(entity.getImg().get(0)), viewHolder.listPic01);
                // Unused slots stay INVISIBLE rather than GONE, so the pictures that are shown
                // keep the slot positions they have in a full row.
                viewHolder.listPic01.setVisibility(View.VISIBLE);
                viewHolder.listPic02.setVisibility(View.INVISIBLE);
                viewHolder.listPic03.setVisibility(View.INVISIBLE);
                viewHolder.listPic04.setVisibility(View.INVISIBLE);
                viewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadPic(Uri.parse(entity.getImg().get(0)), viewHolder.listPic01);
                viewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(1)), viewHolder.listPic02);
                viewHolder.listPic02.setVisibility(View.VISIBLE);
                viewHolder.listPic03.setVisibility(View.INVISIBLE);
                viewHolder.listPic04.setVisibility(View.INVISIBLE);
                viewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadPic(Uri.parse(entity.getImg().get(0)), viewHolder.listPic01);
                viewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(1)), viewHolder.listPic02);
                viewHolder.listPic02.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(2)), viewHolder.listPic03);
                viewHolder.listPic03.setVisibility(View.VISIBLE);
                viewHolder.listPic04.setVisibility(View.INVISIBLE);
                viewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            // Example: with seven pictures, images 0 to 3 are shown and the rest are not.
            default:
                loadPic(Uri.parse(entity.getImg().get(0)), viewHolder.listPic01);
                viewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(1)), viewHolder.listPic02);
                viewHolder.listPic02.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(2)), viewHolder.listPic03);
                viewHolder.listPic03.setVisibility(View.VISIBLE);
                loadPic(Uri.parse(entity.getImg().get(3)), viewHolder.listPic04);
                viewHolder.listPic04.setVisibility(View.VISIBLE);
                viewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
        }


        // 跳转至用户的主页
        viewHolder.listItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's home page and passes this row's position along with a flag
                // saying the visit started from this list.
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + entity.getUser_id());
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);
                context.startActivity(intent);
            }
        });

        // This step runs last, so it overrides the VISIBLE set above: the current user's own row
        // never shows a follow or chat button.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserId() == entity.getUser_id()) {
            viewHolder.follow.setVisibility(View.GONE);
        } else {
            viewHolder.follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据id显示需要的footer布局
     *
     * @param type type
     */
    public void setFooterState(int type) {
        // Only the footer row is refreshed. Callers pass 5 to 8, the states listed on footerState.
        footerState = type;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Holder for a user row; ButterKnife fills the annotated fields when the holder is
     * constructed.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.name_participate)
        public TextView name;
        @BindView(R.id.level_view)
        public UserLevelLayout userLevelLayout;
        @BindView(R.id.number_participate)
        public TextView number;
        @BindView(R.id.rank_participate)
        public ImageView rank;
        @BindView(R.id.follow_participate)
        public ImageView follow;
        @BindView(R.id.participate_pic_container)
        public LinearLayout pic_container;
        @BindView(R.id.participate_list_pic_01)
        public SimpleDraweeView listPic01;
        @BindView(R.id.participate_list_pic_02)
        public SimpleDraweeView listPic02;
        @BindView(R.id.participate_list_pic_03)
        public SimpleDraweeView listPic03;
        @BindView(R.id.participate_list_pic_04)
        public SimpleDraweeView listPic04;
        @BindView(R.id.participate_List_item_container)
        public LinearLayout listItemContainer;
        @BindView(R.id.divider)
        public View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * footer布局ViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The progress, no-more and retry views start hidden, and bindFooter sets all four
            // footer views on each bind for states 5 to 8.
            proFooter.setVisibility(View.GONE);
            tvFooterNomore.setVisibility(View.GONE);
            tvFooterAgain.setVisibility(View.GONE);
        }
    }

    /**
     * Each call picks index 0 to 6 of ThemeColors.colorDrawables and uses that drawable as both
     * placeholder and failure image, so the picture shows a colour block while it loads and if it
     * fails.
     */
    public final void loadPic(Uri uri, SimpleDraweeView imageView) {
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        imageView.setImageURI(uri);
    }

    /**
     * 判断footer状态并展示footer布局
     *
     * @param holder h
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;

        // A state outside 5 to 8 changes nothing, so the views stay as the last bind or the
        // constructor left them.
        switch (footerState) {
            case 5:
                // loading more
                viewHolder.proFooter.setVisibility(View.VISIBLE);
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 6:
                // 上拉加载更多
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 7:
                // 数据已经全部加载，没有更多数据
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 8:
                // 重新加载
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry listener is set only in state 8, and a click just posts message 1204
                // to the handler.
                viewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
        }
    }

    /**
     * index is the row to refresh and entity is the user to follow. The API call gets the user id
     * as a string and the value 1.
     */
    public final void followUser(final int index, final PaiActiveEntity entity) {
        progressDialog.show();

        Call<BaseEntity<String>> call = ApiClient.create(UserApi.class).follow(entity.getUser_id() + "", 1);
        call.enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // Only ret 0 counts as success. The entity is then marked as followed and its row
                // is rebound, which turns the follow button into a chat button.
                if (data.getRet() == 0) {
                    entity.setIs_followed(1);
                    notifyItemChanged(index);

                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

            }

            // The dialog is dismissed only here. onOtherRet and onFail are empty, so those
            // outcomes leave the entity unchanged and show no message.
            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 给粉丝设置关注状态
     *
     * @param index      index
     * @param isFollowed isFollowed
     */
    public void setFollowState(int index, int isFollowed) {
        // index must be a valid list position. The entity is changed in place and its row is
        // rebound.
        PaiActiveEntity active = activeList.get(index);
        active.setIs_followed(isFollowed);
        notifyItemChanged(index);
    }
}
