/*
 * Feeds a RecyclerView with one row per user entry, plus a single footer row at the end whose look
 * follows footerState. bindItem fills a row: name, avatar, level tags, a rank badge on the first
 * three rows, up to four thumbnails, and a button that either follows the user or opens a chat.
 * bindFooter fills the footer, and its retry button posts a message through the shared handler.
 * requestFollow calls the follow API, marks the entity as followed and rebinds that row, so the
 * button switches to chat. The class never assigns context, activeEntities, progressDialog or
 * handler; they must be set before the list is shown or a row is clicked.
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
import app.network.ApiClient;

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

import retrofit2.Call;

//24小时参与活动适配器

public class Pai24hActiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate both row layouts, start activities and show the follow toast.
     */
    public Context context;
    /**
     * Backing list; entry i is drawn at adapter position i, and the footer sits after the last
     * entry.
     */
    public List<PaiActiveEntity> activeEntities;
    /**
     * Shown while a follow request is in flight and dismissed in the callback's onAfter.
     */
    public ProgressDialog progressDialog;
    /**
     * Created lazily by loadPicture on first use, then reused for every thumbnail.
     */
    public Random random;
    /**
     * Receives the empty message posted when the footer retry text is tapped.
     */
    public Handler handler;

    //5 加载中
    //6 加载更多
    //7 没有更多
    //8 点击重新加载

    public int footerState;

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row. Example: 3 entries
        // give a count of 4, with the footer at position 3.
        return activeEntities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1); every other position is an ordinary row
        // (type 0).
        if ((position + 1) == getItemCount()) {
            return 1;  //footer
        }
        return 0;   //普通item
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position, so each holder reaches the
        // binder that matches its layout.
        if (holder instanceof ItemViewHolder) {
            bindItem(holder,position);
        } else {
             bindFooter(holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the row layout; any other value inflates the footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.participate_list_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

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
     * position indexes activeEntities directly, which holds because the footer is always last.
     * Every branch sets visibility explicitly, because recycled holders keep whatever the previous
     * row left.
     */
    public final void bindItem(@NonNull RecyclerView.ViewHolder holder, final int position) {
         final ItemViewHolder itemViewHolder=(ItemViewHolder)holder;
         final PaiActiveEntity entity=activeEntities.get(position);
         itemViewHolder.name.setText(entity.getUser_name());
         itemViewHolder.customAvatar.setAvatarAndIcons(entity.getUser_icon(),entity.getUser_badges());
         // The first row has no divider above it; every later row shows one.
         if(position==0){
             itemViewHolder.divider.setVisibility(View.GONE);
         }else {
             itemViewHolder.divider.setVisibility(View.VISIBLE);
         }
        // Rows 0 to 2 get gold-to-bronze style rank icons. Other rows use INVISIBLE rather than
        // GONE, so the badge keeps its space and the layout stays aligned.
        switch (position){
            case 0:
                itemViewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank1);
                itemViewHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 1:
                itemViewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank2);
                itemViewHolder.rank.setVisibility(View.VISIBLE);
                break;
            case 2:
                itemViewHolder.rank.setImageResource(R.mipmap.icon_subscribe_rank3);
                itemViewHolder.rank.setVisibility(View.VISIBLE);
                break;
            default:
                itemViewHolder.rank.setVisibility(View.INVISIBLE);
                break;
        }
         itemViewHolder.userLevelLayout.setTags(entity.getTags());
         // 0 means not followed: the button shows the follow selector and, when logged in, sends a
         // follow request. Any other value shows the chat selector and opens a chat. Both paths
         // send logged-out users to the login screen instead.
         if(entity.getIs_followed()==0){
             itemViewHolder.follow.setVisibility(View.VISIBLE);
             itemViewHolder.follow.setImageResource(R.drawable.selector_bg_follow);
             itemViewHolder.follow.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(UserSession.getInstance().isLoggedIn()){
                         requestFollow( position,entity);
                     }else {
                         Intent intent=new Intent(context, LoginActivity.class);
                         context.startActivity(intent);
                     }
                 }
             });

         }else{
             itemViewHolder.follow.setVisibility(View.VISIBLE);
             itemViewHolder.follow.setImageResource(R.drawable.selector_btn_chat);
             itemViewHolder.follow.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(UserSession.getInstance().isLoggedIn()) {
                         Intent intent = new Intent(context, ChatActivity.class);
                         // Concatenating with an empty string turns each value into a String, so
                         // ChatActivity receives string extras even when the id is numeric.
                         intent.putExtra("uid", "" + entity.getUser_id());
                         intent.putExtra("nickname", "" + entity.getUser_name());
                         intent.putExtra("headimagename", ""+entity.getUser_icon());
                         context.startActivity(intent);
                     }else {
                         Intent intent=new Intent(context, LoginActivity.class);
                         context.startActivity(intent);
                     }
                         }
             });

         }
        itemViewHolder.number.setText(entity.getNum_str());

        // Up to four thumbnails are shown; any count above 4 shows the first four.
        int count=entity.getImg().size();
        // The switch sets all four thumbnail slots in every case, so a recycled row never keeps
        // stale images in slots it does not use.
        switch (count){
            case 0:
                itemViewHolder.listPic01.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic02.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic03.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic04.setVisibility(View.INVISIBLE);
                // With no images, the whole container is GONE, so the row collapses to the text
                // area.
                itemViewHolder.pic_container.setVisibility(View.GONE);
                break;
            case 1:
                loadPicture(Uri.parse(entity.getImg().get(0)),itemViewHolder.listPic01);
                itemViewHolder.listPic01.setVisibility(View.VISIBLE);
                itemViewHolder.listPic02.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic03.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic04.setVisibility(View.INVISIBLE);
                itemViewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadPicture(Uri.parse(entity.getImg().get(0)),itemViewHolder.listPic01);
                itemViewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(1)),itemViewHolder.listPic02);
                itemViewHolder.listPic02.setVisibility(View.VISIBLE);
                itemViewHolder.listPic03.setVisibility(View.INVISIBLE);
                itemViewHolder.listPic04.setVisibility(View.INVISIBLE);
                itemViewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadPicture(Uri.parse(entity.getImg().get(0)),itemViewHolder.listPic01);
                itemViewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(1)),itemViewHolder.listPic02);
                itemViewHolder.listPic02.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(2)),itemViewHolder.listPic03);
                itemViewHolder.listPic03.setVisibility(View.VISIBLE);
                itemViewHolder.listPic04.setVisibility(View.INVISIBLE);
                itemViewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
            // This case covers four or more images. Example: 6 URLs load indexes 0 to 3, and
            // indexes 4 and 5 are not shown.
            default:
                loadPicture(Uri.parse(entity.getImg().get(0)),itemViewHolder.listPic01);
                itemViewHolder.listPic01.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(1)),itemViewHolder.listPic02);
                itemViewHolder.listPic02.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(2)),itemViewHolder.listPic03);
                itemViewHolder.listPic03.setVisibility(View.VISIBLE);
                loadPicture(Uri.parse(entity.getImg().get(3)),itemViewHolder.listPic04);
                itemViewHolder.listPic04.setVisibility(View.VISIBLE);
                itemViewHolder.pic_container.setVisibility(View.VISIBLE);
                break;
        }
         // Tapping the row opens the user's home page. The row's position and a flag saying it
         // came from this list are passed along.
         itemViewHolder.listItemContainer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent=new Intent(context, PersonHomeActivity.class);
                 intent.putExtra("uid",""+entity.getUser_id());
                 // position is captured when the row is bound. If the list changes without a
                 // rebind, the value passed can refer to a different row.
                 intent.putExtra("active_position",position);
                 intent.putExtra("enter_from_24_active",true);
                 context.startActivity(intent);
             }
         });  //点击item跳转个人主页
        // This runs after the follow/chat setup above and overrides its VISIBLE, so a logged-in
        // user never sees a follow or chat button on their own row.
        if(UserSession.getInstance().isLoggedIn()&&UserSession.getInstance().getUserId()==entity.getUser_id()){
            itemViewHolder.follow.setVisibility(View.GONE);
        }else {
            itemViewHolder.follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives each image a colour placeholder before the image loads. The same drawable serves as
     * the failure image, so a broken URL leaves the colour block in place.
     */
    public final void loadPicture(Uri uri, SimpleDraweeView simpleDraweeView){
         if(random==null){
             random=new Random();
         }
        GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy();
        // nextInt(7) yields 0 to 6, so ThemeColors.colorDrawables must hold at least seven
        // drawables. The pick is random per call, so a row's colours change each time it is bound.
        Drawable drawable=ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Each known state shows exactly one of the four footer views: 5 shows the progress bar, 6 the
     * load-more text, 7 the no-more text, and 8 the retry text. Any other value matches no case,
     * so the footer keeps whatever visibility it had before.
     */
    public final void bindFooter(@NonNull RecyclerView.ViewHolder holder) {
         FooterViewHolder footerViewHolder=(FooterViewHolder) holder;
         switch (footerState){
             case 5:
                 footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                 footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                 break;
             case 7:
                 footerViewHolder.proFooter.setVisibility(View.GONE);
                 footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                 footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                 break;
             case 6:
                 footerViewHolder.proFooter.setVisibility(View.GONE);
                 footerViewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                 footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                 break;
             case 8:
                 footerViewHolder.proFooter.setVisibility(View.GONE);
                 footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                 footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                 // The listener is only set in state 8. In the other states the retry text is
                 // GONE, so a listener left from earlier cannot be tapped.
                 footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The adapter does not reload anything itself; the retry is passed on as
                         // message code 1204 to whatever owns the handler.
                         handler.sendEmptyMessage(1204);
                     }
                 });
                 break;
         }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * 加载loading
         */
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        /**
         * 已经加载全部
         */
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        /**
         * 加载失败重试
         */
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




    /**
     * Sends a follow request for the entry's user. The user id is sent as a string, and the second
     * argument is 1. The dialog is shown before the call and dismissed in onAfter.
     */
    public final void requestFollow(final int position, final PaiActiveEntity activeEntity){
         progressDialog.show();
        ApiClient.create(UserApi.class).follow(""+activeEntity.getUser_id(), 1).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                // Only ret 0 counts as success. Then is_followed becomes 1 and notifyItemChanged
                // rebinds the row, which makes bindItem show the chat button. Other results leave
                // the row unchanged.
                if(data.getRet()==0){
                    activeEntity.setIs_followed(1);
                    notifyItemChanged(position);  //修改关注状态
                    Toast.makeText(context,"关注成功",Toast.LENGTH_SHORT).show();
                }
            }

            // Failures and other ret values show nothing to the user; only the dialog dismissal in
            // onAfter happens.
            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int errorCode) {

            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int ret) {

            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
            }
        });
    }




    /**
     * Lets outside code, for example after a follow change made on another screen, update one
     * entry and redraw its row. position must be a valid index into activeEntities, or get throws.
     */
    public void setFollowState(int position,int state){
         activeEntities.get(position).setIs_followed(state);
         notifyItemChanged(position);
    }
}
