/*
 * Builds the single header row of a user's profile page from one `PersonHeadItemEntity` inside a
 * vlayout module list. `onCreateViewHolder` inflates `item_person_header`, and the holder binds
 * its views through ButterKnife. `bindData` handles the remark line and its spacing, then hands
 * off to `bindUserInfo`. That method fills in the avatar, counts, signature, level tags and cover,
 * and sets click handlers whose targets depend on whether the shown user is the logged-in user.
 * Both binding steps read the entity passed to the constructor; it is never replaced.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.util.Logger;
import app.util.StringUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;

import app.util.ImageUtils;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonBgActivity;
import net.duohuo.magapp.binyangba.activity.My.SignatureActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.my.CompanyActivityEntity;
import net.duohuo.magapp.binyangba.entity.my.PersonHeadItemEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

/**
 * 用户主页头部
 */
public class PersonHeaderModuleAdapter extends QfModuleAdapter<PersonHeadItemEntity, PersonHeaderModuleAdapter.HeaderViewHolder> {

    /**
     * The entity every bind reads from; when it is null, `bindData` only logs and leaves the views
     * as inflated.
     */
    public PersonHeadItemEntity personHeadItem;

    public Context context;
 

    /**
     * Cover ids 1 to 12 map to these 12 backgrounds in order; `bindUserInfo` indexes the array
     * with `cover - 1`.
     */
    public int[] coverResIds = {R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3,
            R.mipmap.bg_webp_4, R.mipmap.bg_webp_5, R.mipmap.bg_webp_6,
            R.mipmap.bg_webp_7,R.mipmap.bg_webp_8,R.mipmap.bg_webp_9,R.mipmap.bg_webp_10,R.mipmap.bg_webp_11,R.mipmap.bg_webp_12,};

    public PersonHeaderModuleAdapter(Context context, PersonHeadItemEntity personHeadItem, CompanyActivityEntity.ExtItemEntity extItemEntity) {
        this.context = context;
        this.personHeadItem = personHeadItem;
        // The cast requires `context` to be an `Activity`; any other context throws
        // `ClassCastException` at construction.
        Activity activity = (Activity) context;
    }

    /**
     * Lets the anonymous click listeners in `bindUserInfo` reach the adapter's context to start
     * activities.
     */
    public static Context getAdapterContext(PersonHeaderModuleAdapter adapter) {
        return adapter.context;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // A single-item layout matches `getItemCount` returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public PersonHeadItemEntity getData() {
        return personHeadItem;
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_header, parent, false);
        return new HeaderViewHolder(view);
    }

    // 固定的模块视图类型
    @Override
    public int getItemViewType(int position) {
        // Returns the same view type for every position, so this module always produces one kind
        // of holder.
        return 134;
    }


    @Override
    public void bindData(@NonNull final HeaderViewHolder holder, final int position, int type) {
        if (personHeadItem != null) {
            String remark_name = personHeadItem.getRemark_name();
            // With no remark, the line is blanked and removed from layout (GONE), and margin type
            // 0 selects the wider 14dp spacing. With a remark, the prefixed text is shown and type
            // 1 selects 6dp.
            if(StringUtils.isEmpty(remark_name)){
                holder.tvBakName.setText("");
                holder.tvBakName.setVisibility(View.GONE);
                setHeaderMargins(holder, 0);
            }else{
                holder.tvBakName.setVisibility(View.VISIBLE);
                holder.tvBakName.setText(context.getResources().getString(R.string.text_bak_name)+remark_name);
                setHeaderMargins(holder, 1);
            }
            bindUserInfo(holder);

        }else{
            Logger.log("personHeadItemEntity为null");
        }
    }

    /**
     * 有备注时等级和签名的上边距为6dp，否则为14dp
     * @param holder
     */
    public final void setHeaderMargins(HeaderViewHolder holder,int type) {
        // Both views must sit in a `LinearLayout`, or these casts throw. The margins are changed
        // on the existing params objects.
        LinearLayout.LayoutParams  levelLayoutParams =  (LinearLayout.LayoutParams) holder.userlevelLayout.getLayoutParams();
        LinearLayout.LayoutParams  signLayoutParams =  (LinearLayout.LayoutParams) holder.tvSign.getLayoutParams();
             // Only 1 selects the tight spacing; any other value, including the 0 passed by
             // `bindData`, gets 14dp.
             if(type ==1){
                levelLayoutParams.topMargin = AppUtils.dp2px(context,6);
                signLayoutParams.topMargin = AppUtils.dp2px(context,6);
             }else{
                levelLayoutParams.topMargin = AppUtils.dp2px(context,14);
                signLayoutParams.topMargin = AppUtils.dp2px(context,14);
            }

    }

    /**
     * Any exception thrown while binding is printed, and the remaining steps are skipped, leaving
     * the rest of the header as it was. A null user returns before any view is touched.
     */
    public final void bindUserInfo(final HeaderViewHolder headerViewHolder) {

        try {
            final CommonUserEntity user = personHeadItem.getUser();
            if (user == null) {
                return;
            }
            // 非空管理
            String v = user.getAvatar();
            if (!StringUtils.isEmpty(v)) {
            } else {
                v = "";
            }
            // A missing avatar is replaced with an empty string so that `Uri.parse` always
            // receives a non-null value.
            Uri uri = Uri.parse(v);
            com.facebook.imagepipeline.core.ImagePipeline builder = Fresco.getImagePipeline();
            // Evicting the avatar URI from the memory cache, the disk cache and both caches makes
            // Fresco fetch it again. The avatar is then drawn from the raw `getAvatar` value, not
            // the substituted string.
            builder.evictFromMemoryCache(uri);
            builder.evictFromDiskCache(uri);
            builder.evictFromCache(uri);
            headerViewHolder.customAvatar.setAvatarAndIcons(user.getAvatar(), user.getBadges());
            headerViewHolder.tvFansNum.setText(personHeadItem.getFans());
            headerViewHolder.tvUsername.setText(user.getUsername());

            String signature = user.getSignature();

            Drawable nav_up = context.getResources().getDrawable(R.mipmap.edit_sign);
            // `setCompoundDrawables` draws with the drawable's own bounds, so without this call
            // the edit icon would have zero size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            headerViewHolder.tvSign.setCompoundDrawables(null, null, nav_up, null);
            // There are four outcomes. Own profile with no signature shows the first tip plus the
            // edit icon. Another user with no signature shows the no-info text and no icon. With a
            // signature, the edit icon appears only on one's own profile.
            if (StringUtils.isEmpty(signature)) {
                // 如果是本人
                if (user.getUid() == UserSession.getInstance().getUserId()) {
                    signature =  context.getResources().getString(R.string.empty_signature_tip1);
                    headerViewHolder.tvSign.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    headerViewHolder.tvSign.setCompoundDrawables(null, null, null, null);
                    signature = context.getResources().getString(R.string.person_no_activity_info);
                }
            } else {
                if (user.getUid() == UserSession.getInstance().getUserId()) {
                    headerViewHolder.tvSign.setCompoundDrawables(null, null, nav_up, null);
                } else {
                    headerViewHolder.tvSign.setCompoundDrawables(null, null, null, null);
                }
            }
            headerViewHolder.tvSign.setText(signature);
            // A tap opens `SignatureActivity` with the current signature only when the shown user
            // is the session user; on other profiles it does nothing.
            headerViewHolder.tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.getUid() == UserSession.getInstance().getUserId()) {
                        Intent intent = new Intent(getAdapterContext(PersonHeaderModuleAdapter.this), SignatureActivity.class);
                        intent.putExtra("signature", user.getSignature());
                        getAdapterContext(PersonHeaderModuleAdapter.this).startActivity(intent);
                    }
                }
            });
            headerViewHolder.tvLikesNum.setText(personHeadItem.getHot());
            headerViewHolder.tvFollowNum.setText(personHeadItem.getFollows());

            headerViewHolder.userlevelLayout.setVisibility(View.VISIBLE);
            headerViewHolder.userlevelLayout.setUserTags(user.getTags());

            //更改背景
            final int cover = personHeadItem.getCover();

            // Example: a cover of 5 loads `bg_webp_5` at index 4. Both 0 and 13 fall outside 1 to
            // 12 and load `bg_webp_1`, so the index never leaves the array.
            if (cover > 0 && cover < 13) {
                ImageUtils.loadUri(headerViewHolder.sdvHeader, Uri.parse("res:///" + coverResIds[cover-1]));
            } else {
                ImageUtils.loadUri(headerViewHolder.sdvHeader, Uri.parse("res:///" + coverResIds[0]));
            }

            headerViewHolder.sdvHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the cover opens `PersonBgActivity` with the current cover id, but
                    // only for a logged-in user viewing their own profile.
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (user.getUid() == UserSession.getInstance().getUserId()) {

                            Intent intent = new Intent(getAdapterContext(PersonHeaderModuleAdapter.this), PersonBgActivity.class);
                            intent.putExtra("cover_id", cover);
                            getAdapterContext(PersonHeaderModuleAdapter.this).startActivity(intent);
                        }
                    }

                }
            });
            // 设置头像查看状态
            headerViewHolder.flUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the avatar URL as both the large and the normal image of a one-item
                    // list, so the photo viewer opens on that avatar alone.
                    ArrayList<AttachesEntity> photos = new ArrayList<>();


                    AttachesEntity attachesEntity = new AttachesEntity();
                    attachesEntity.setBig_url(user.getAvatar());
                    attachesEntity.setUrl(user.getAvatar());
                    photos.add(attachesEntity);

                    Intent intent = new Intent(getAdapterContext(PersonHeaderModuleAdapter.this), PhotoSeeAndSaveActivity.class);
                    intent.putExtra("photo_list", photos);
                    intent.putExtra("view_avator",true);
                    getAdapterContext(PersonHeaderModuleAdapter.this).startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The header always contributes exactly one row, regardless of the data.
        return 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_header)
        public SimpleDraweeView sdvHeader;
        @BindView(R.id.tv_username)
        public TextView tvUsername;
        @BindView(R.id.rl_base_info)
        public RelativeLayout rlBaseInfo;
        @BindView(R.id.userlevel_layout)
        public UserLevelLayout userlevelLayout;
        @BindView(R.id.tv_sign)
        public TextView tvSign;
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.fl_user_head)
        public FrameLayout flUserHead;
        @BindView(R.id.tv_likes_num)
        public TextView tvLikesNum;
        @BindView(R.id.textView2)
        public TextView textView2;
        @BindView(R.id.ll_renqi)
        public LinearLayout llRenqi;
        @BindView(R.id.tv_follow_num)
        public TextView tvFollowNum;
        @BindView(R.id.ll_follow)
        public LinearLayout llFollow;
        @BindView(R.id.tv_fans_num)
        public TextView tvFansNum;
        @BindView(R.id.ll_fans)
        public LinearLayout llFans;
        @BindView(R.id.ll_number)
        public LinearLayout llNumber;
        @BindView(R.id.header)
        public FrameLayout header;
        @BindView(R.id.tv_bak_name)
        public TextView tvBakName;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The annotated fields are filled here, so the holder's views are ready once the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }

    }
}
