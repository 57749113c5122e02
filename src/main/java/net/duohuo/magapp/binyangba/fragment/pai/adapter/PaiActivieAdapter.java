/*
 * Renders a single participant row in a list module: the name, avatar, top-three rank badge, VIP
 * mark, level tags, a follow-or-chat button and up to four photo thumbnails, all read from one
 * PaiActiveEntity. bindData fills every view and wires the click handlers. The follow button calls
 * follow(), which sends the request over the network, marks the shared entity as followed and
 * rebinds, so the next bind swaps the button to chat. loadImage gives each thumbnail a random
 * theme-colour placeholder. Rows open the person's home page and record a module click with the
 * row's total position.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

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

import app.api2.UserApi;
import app.util.ImageUtils;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import app.account.UserSession;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.util.StringUtils;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.PaiActiveEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import retrofit2.Call;

/**
 * Module adapter that always exposes one row backed by the single entity held in entity.
 */
public class PaiActivieAdapter extends QfModuleAdapter<PaiActiveEntity, PaiActivieAdapter.PaiActiveViewHolder> {
    /**
     * The one record shown by this adapter; bindData reads it and follow() changes its followed
     * flag in place.
     */
    public PaiActiveEntity entity;
    /**
     * Set to 1 in the constructor and returned as is by getItemCount.
     */
    public int itemCount = 0;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Ad data source handed out through getAdDataProvider.
     */
    public AdDataProvider presenter;
    /**
     * Created on the first loadImage call and kept for picking placeholder colours.
     */
    public Random random;
    /**
     * Built on the first follow() call and reused by every later follow request from this adapter.
     */
    public ProgressDialog progressDialog;

    public PaiActivieAdapter(Context context, PaiActiveEntity itemEntity) {
        presenter = new DefaultAdDataProvider();
        itemCount = 1;
        this.context = context;
        entity = itemEntity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public PaiActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        View v = inflater.inflate(R.layout.item_participate_list_item, parent, false);
        return new PaiActiveViewHolder(v);
    }

    @Override
    public AdDataProvider getAdDataProvider() {
        return presenter;
    }

    @Override
    public PaiActiveEntity getData() {
        return entity;
    }

    @Override
    public void bindData(@NonNull PaiActiveViewHolder holder, final int position, final int totalPosition) {
        holder.nameText.setText(entity.getUser_name());

        String imageUrl = entity.getUser_icon();
        if (!StringUtils.isEmpty(imageUrl)) {
            ImageUtils.loadUri(holder.avatar, Uri.parse(imageUrl));
        }

        // Only positions 0, 1 and 2 get badges 1, 2 and 3 (position 1 shows rank2, for example).
        // Later rows use INVISIBLE, so the badge keeps its space and the layout stays aligned.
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
                break;
        }

        // Only a user_vip value of exactly 1 shows the mark; any other value hides it.
        if (entity.getUser_vip() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }

        // set grade with tags
        holder.levelView.setTags(entity.getTags());

        // is_followed 0 gives a follow button and any other value gives a chat button. Both
        // handlers send a logged-out user to LoginActivity instead.
        if (entity.getIs_followed() == 0) {
            holder.followIcon.setVisibility(View.VISIBLE);
            holder.followIcon.setImageResource(R.drawable.selector_bg_follow);

            holder.followIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        follow(position, entity);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            holder.followIcon.setVisibility(View.VISIBLE);
            holder.followIcon.setImageResource(R.drawable.selector_btn_chat);
            holder.followIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // Appending "" turns the id, name and icon into the string extras the chat
                        // screen receives.
                        intent.putExtra("uid", entity.getUser_id() + "");
                        intent.putExtra("nickname", entity.getUser_name() + "");
                        intent.putExtra("headimagename", entity.getUser_icon() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        holder.numberText.setText(entity.getNum_str());

        // A null list leaves the photo views as they were. Sizes 0 to 4 fill that many slots in
        // order and hide the rest with INVISIBLE, so the filled ones keep their width. For 2
        // images, pic01 and pic02 show while pic03 and pic04 are hidden. A size above 4 matches no
        // case and changes nothing.
        if (entity.getImg() != null) {
            switch (entity.getImg().size()) {
                case 0:
                    holder.pic01.setVisibility(View.INVISIBLE);
                    holder.pic02.setVisibility(View.INVISIBLE);
                    holder.pic03.setVisibility(View.INVISIBLE);
                    holder.pic04.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    loadImage(entity.getImg().get(0), holder.pic01);
                    holder.pic01.setVisibility(View.VISIBLE);
                    holder.pic02.setVisibility(View.INVISIBLE);
                    holder.pic03.setVisibility(View.INVISIBLE);
                    holder.pic04.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loadImage(entity.getImg().get(0), holder.pic01);
                    holder.pic01.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1), holder.pic02);
                    holder.pic02.setVisibility(View.VISIBLE);
                    holder.pic03.setVisibility(View.INVISIBLE);
                    holder.pic04.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadImage(entity.getImg().get(0), holder.pic01);
                    holder.pic01.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1), holder.pic02);
                    holder.pic02.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(2), holder.pic03);
                    holder.pic03.setVisibility(View.VISIBLE);
                    holder.pic04.setVisibility(View.INVISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    loadImage(entity.getImg().get(0), holder.pic01);
                    holder.pic01.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(1), holder.pic02);
                    holder.pic02.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(2), holder.pic03);
                    holder.pic03.setVisibility(View.VISIBLE);
                    loadImage(entity.getImg().get(3), holder.pic04);
                    holder.pic04.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Opens the person's home page with this row's uid and position, then records a module
        // click that uses totalPosition instead of position.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", entity.getUser_id() + "");
                intent.putExtra("active_position", position);
                intent.putExtra("enter_from_total_active", true);
                context.startActivity(intent);

                UmengEventTracker.trackModuleClick(
                        Integer.valueOf(1007),
                        Integer.valueOf(0),
                        Integer.valueOf(totalPosition),
                        Integer.valueOf(0));
            }
        });

        // if I follows myself
        if (UserSession.getInstance().isLoggedIn() &&
                UserSession.getInstance().getUserId() == entity.getUser_id()) {
            // This runs after the follow and chat branches, which both set the button VISIBLE, so
            // it overrides them and hides the button on the logged-in user's own row.
            holder.followIcon.setVisibility(View.GONE);
        } else {
            holder.followIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A constant type for every position, so all rows from this adapter share the same holder
     * pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 122;
    }

    /**
     * Shows a spinner, then sends a follow request with the user id as a string and the value 1.
     * Only a ret of 0 sets is_followed to 1; any other outcome leaves the entity unchanged.
     */
    public final void follow(final int position, final PaiActiveEntity entity) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.pai_user_following));
        }
        progressDialog.show();
        ApiClient.create(UserApi.class)
                .follow(entity.getUser_id()+"", 1)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuc(BaseEntity<String> response) {
                        if (response.getRet() == 0) {
                            entity.setIs_followed(1);
                            // Rebinding is what turns the follow button into a chat button,
                            // because bindData picks the button from is_followed.
                            notifyDataSetChanged();
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> c, Throwable t, int level) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int level) {

                    }

                    @Override
                    public void onAfter() {
                        // The spinner is dismissed here, so one dismiss call covers both success
                        // and failure.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * The same random colour serves as both placeholder and failure image, and the picture is
     * requested at 200 by 200. Because of the "" + url concatenation, a null url becomes the text
     * "null".
     */
    public final void loadImage(String url, SimpleDraweeView target) {
        if (random == null) {
            random = new Random();
        }
        GenericDraweeHierarchy hierarchy = target.getHierarchy();

        // nextInt(7) returns 0 to 6, so colorDrawables must hold at least seven entries.
        Drawable colorDrawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(colorDrawable);
        hierarchy.setFailureImage(colorDrawable);

        ImageLoader.loadResizedImageCustom(target, "" + url, 200, 200);
    }

    /**
     * Looks up each row view once by id so that binds reuse the references.
     */
    public static class PaiActiveViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemContainer;
        public SimpleDraweeView avatar;
        public ImageView vipIcon;
        public TextView nameText;
        public UserLevelLayout levelView;
        public TextView numberText;
        public ImageView rankIcon;
        public ImageView followIcon;
        public LinearLayout picContainer;
        public SimpleDraweeView pic01;
        public SimpleDraweeView pic02;
        public SimpleDraweeView pic03;
        public SimpleDraweeView pic04;

        public PaiActiveViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView_head_participate);
            vipIcon = (ImageView) itemView.findViewById(R.id.icon_vip_participate);
            nameText = (TextView) itemView.findViewById(R.id.name_participate);
            levelView = (UserLevelLayout) itemView.findViewById(R.id.level_view);
            numberText = (TextView) itemView.findViewById(R.id.number_participate);
            rankIcon = (ImageView) itemView.findViewById(R.id.rank_participate);
            followIcon = (ImageView) itemView.findViewById(R.id.follow_participate);
            picContainer = (LinearLayout) itemView.findViewById(R.id.participate_pic_container);
            pic01 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_01);
            pic02 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_02);
            pic03 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_03);
            pic04 = (SimpleDraweeView) itemView.findViewById(R.id.participate_list_pic_04);
            itemContainer = itemView.findViewById(R.id.participate_List_item_container);
        }

        @Override
        public void finalize() throws Throwable {
            super.finalize();
        }
    }
}
