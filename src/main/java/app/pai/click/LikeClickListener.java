/*
 * Handles a tap on a post's like button in a feed list, toggling the like on screen and on the
 * server. onClick plays a press animation on the like icon. When the animation ends, the icon is
 * swapped according to the entity's current like flag and sendLike sends the request. Only a
 * successful response flips the entity through updateLikeState, which also adjusts the like count
 * and the likers list. onAfter then redraws the whole adapter. Users who are not logged in are
 * sent to the login screen instead.
 */
package app.pai.click;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.ArrayList;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.network.ApiClient;
import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;

import retrofit2.Call;

/**
 * Description: 点赞按钮点击事件
 */
public class LikeClickListener implements View.OnClickListener {

    public Context context;
    public RecyclerView.Adapter adapter;
    public InfoFlowPaiEntity entity;
    /**
     * Looked up from the holder on the first click and cached; null until then.
     */
    public LinearLayout likeLayout;
    public ImageView likeIcon;
    public BaseViewHolder holder;

    public LikeClickListener(Context context, InfoFlowPaiEntity entity, RecyclerView.Adapter adapter, BaseViewHolder holder) {
        this.context = context;
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        if (null == likeLayout) {
            likeLayout = holder.getView(R.id.ll_zan_operation);
        }
        if (null == likeIcon) {
            likeIcon = holder.getView(R.id.img_zan);
        }
        // Only logged-in users can like. The layout is made unclickable so the animation cannot be
        // restarted before it ends.
        if (UserSession.getInstance().isLoggedIn()) {
            likeLayout.setClickable(false);
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
            animatorSet.setTarget(likeIcon);
            animatorSet.start();
            // The icon is chosen before the server replies. An already liked post (flag 1) gets
            // the plain icon; an unliked one (flag 0) gets the pressed icon tinted with the main
            // theme color. Any other flag leaves the icon unchanged.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (entity.getIs_liked() == 1) {
                        likeIcon.setImageResource(R.mipmap.icon_pai_zan);
                    } else if (entity.getIs_liked() == 0) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed);
                        likeIcon.setImageDrawable(DrawableTintUtil.tint(drawable, ConfigHelper.getColorMainInt(context)));
                    }
                    likeLayout.setClickable(true);

                    // The request is sent only after the animation finishes, with the post id
                    // converted to text.
                    sendLike(entity.getId() + "", likeLayout);
                }
            });

        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Disables the layout while the request is in flight. onSuc, onAfter and onOtherRet each
     * enable it again, and onFail does nothing.
     */
    private void sendLike(final String postId, final LinearLayout likeLayout) {
        likeLayout.setEnabled(false);
        ApiClient.create(TopicSideApi.class)
                .likeSide(postId, 0, 2)
                .enqueue(new QfCallback<BaseEntity<Void>>() {

                    @Override
                    public void onSuc(BaseEntity<Void> data) {
                        likeLayout.setEnabled(true);
                        if (entity.getIs_liked() == 0) {
                            updateLikeState(1);
                        } else if (entity.getIs_liked() == 1) {
                            updateLikeState(0);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Void>> call, Throwable e, int suc) {
                    }

                    @Override
                    public void onAfter() {
                        // Redraws every row so the new count and likers appear. Any exception here
                        // is printed, not thrown.
                        try {
                            adapter.notifyDataSetChanged();
                            likeLayout.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> data, int code) {
                        likeLayout.setEnabled(true);
                    }
                });

    }

    /**
     * Sets the flag to state and brings the entity in line with it. For state 1, the current
     * user's id and avatar are prepended as a new liker, creating the list if it is null, and the
     * count rises by one: a post with 5 likes then shows 6, with this user first. For state 0 the
     * count drops by one. Any other value only sets the flag.
     */
    public void updateLikeState(int state) {
        entity.setIs_liked(state);
        int likeNum = entity.getLike_num();
        if (state == 1) {   //like
            InfoFlowPaiEntity.Like item = new InfoFlowPaiEntity.Like();
            item.setUser_id(UserSession.getInstance().getUserId());
            item.setAvatar(UserSession.getInstance().getAvatar());
            if (entity.getLikes() == null) {    //重新用户初始化喜欢列表
                ArrayList<InfoFlowPaiEntity.Like> likes = new ArrayList<>();
                entity.setLikes(likes);
            }
            entity.getLikes().add(0, item);
            entity.setLike_num(likeNum + 1);
        } else if (state == 0) {    //unlike
            entity.setLike_num(likeNum - 1);
            // A missing likes list is skipped; only the first entry with the user's id is
            // removed.
            for (int i = 0; entity.getLikes() != null && i < entity.getLikes().size(); i++) {
                if (entity.getLikes().get(i).getUser_id() == UserSession.getInstance().getUserId()) {
                    entity.getLikes().remove(i);
                    break;
                }
            }
        }
    }

}
