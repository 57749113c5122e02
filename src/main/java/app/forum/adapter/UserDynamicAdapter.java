/*
 * Feeds a ListView with a user's activity entries, followed by one footer row whose look depends
 * on footerState and footerMessage and which reports retry taps through OnRetryListener. Each
 * entry row shows text, a date block or an alternate block, a read count, the like count and
 * state, and an optional picture, each chosen from the entry's fields. Tapping a row opens the
 * entry's direct link through AppUtils.openUri. Tapping like plays an animation, then marks the
 * entry liked in the shared list and sends a request through unlikeDynamic or unlikeThread
 * depending on source. If the reply fails or is not a success, the callbacks take the like back
 * and redraw.
 */
package app.forum.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import java.util.List;

import app.api2.ForumApi;
import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.TextLinkifier;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.ResultUserDynamicEntity.UserDynamicEntity;

import retrofit2.Call;

public class UserDynamicAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    /**
     * The caller's list, held by reference. getDynamics returns this same object, so changes made
     * by the caller or by the like callbacks appear on the next redraw.
     */
    private List<UserDynamicEntity> dynamics;
    private OnRetryListener listener;
    /**
     * The footer is the only row of type 1; every other position is type 0.
     */
    private static int TYPE_ITEM = 0;

    private static int TYPE_FOOTER = 1;
    // 1: loading, 2: no more data or message, 3: load failed, tap to retry
    private int footerState = 1;
    /**
     * Read only in footer state 2. When it is non-empty it is shown in the permission block in
     * place of the plain no-more text.
     */
    private String footerMessage;

    public interface OnRetryListener {
        void onRetry();
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public List<UserDynamicEntity> getDynamics() {
        return dynamics;
    }

    public UserDynamicAdapter(Context context, List<UserDynamicEntity> dynamics) {
        this.dynamics = dynamics;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Redraws at once so the footer changes its look. setFooterMessage does not redraw, so set
        // the message before the state.
        notifyDataSetChanged();
    }

    public void setFooterMessage(String footerMessage) {
        this.footerMessage = footerMessage;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }


    @Override
    public int getCount() {
        // One more than the number of entries, to make room for the footer; an empty list still
        // gives 1, the footer alone.
        return dynamics.size() + 1;
    }


    @Override
    public Object getItem(int position) {
        // The last position is the footer and has no item; for example, 3 entries give a count of
        // 4, and position 3 returns null.
        if ((position + 1) == getCount()) {
            return null;
        }
        return dynamics.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same last-position test as getItem, so the footer type always falls on index
        // dynamics.size().
        if ((position + 1) == getCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        FooterViewHolder footerViewHolder = null;
        UserDynamicEntity dynamicEntity = null;
        // Stays null for the footer position, where position equals the list size; only the item
        // branch below reads it.
        if (dynamics.size() > 0 && dynamics.size() > position) {
            dynamicEntity = dynamics.get(position);
        }

        int itemViewType = getItemViewType(position);
        // New rows are inflated per type and keep their holder in the tag. The ListView recycles
        // views by type, so a reused view's tag matches the holder cast in the else branch.
        if (convertView == null) {

            if (itemViewType == TYPE_ITEM) {
                itemViewHolder = new ItemViewHolder();
                // Inflating against the parent without attaching keeps the row layout's own layout
                // parameters.
                convertView = inflater.inflate(R.layout.item_first, parent, false);
                itemViewHolder.setDayText((TextView) convertView.findViewById(R.id.tv_day));
                itemViewHolder.setMonthText((TextView) convertView.findViewById(R.id.tv_month));
                itemViewHolder.setContentText((TextView) convertView.findViewById(R.id.tv_content));
                itemViewHolder.setHitsText((TextView) convertView.findViewById(R.id.tv_read_num));
                itemViewHolder.setLikeCountText((TextView) convertView.findViewById(R.id.tv_like_name));
                itemViewHolder.setLikeIcon((ImageView) convertView.findViewById(R.id.iv_like));
                itemViewHolder.setImageContainer((FrameLayout) convertView.findViewById(R.id.fl_image));
                itemViewHolder.setNumLayout((LinearLayout) convertView.findViewById(R.id.ll_num));
                itemViewHolder.setImage((SimpleDraweeView) convertView.findViewById(R.id.iv_image));
                itemViewHolder.setImageCountText((TextView) convertView.findViewById(R.id.tv_hot_score));
                itemViewHolder.setVideoLayout((LinearLayout) convertView.findViewById(R.id.ll_first));
                itemViewHolder.setAttachLayout((LinearLayout) convertView.findViewById(R.id.ll_second));
                itemViewHolder.setLikeButton((LinearLayout) convertView.findViewById(R.id.ll_zan_operation));
                itemViewHolder.setOldYearLayout((LinearLayout) convertView.findViewById(R.id.ll_old_year));
                itemViewHolder.setYearText((TextView) convertView.findViewById(R.id.tv_old_year));
                convertView.setTag(itemViewHolder);
            } else if (itemViewType == TYPE_FOOTER) {
                footerViewHolder = new FooterViewHolder();
                convertView = inflater.inflate(R.layout.item_footer, parent, false);
                footerViewHolder.footerNoMoreText = convertView.findViewById(R.id.tv_footer_nomore);
                footerViewHolder.footerRetryText = convertView.findViewById(R.id.tv_footer_again);
                footerViewHolder.footerProgress = convertView.findViewById(R.id.pro_footer);
                footerViewHolder.permissionLayout = convertView.findViewById(R.id.ll_permission_msg);
                footerViewHolder.permissionMsgText = convertView.findViewById(R.id.tv_msg);
                convertView.setTag(footerViewHolder);
            }
        } else {

            if (itemViewType == TYPE_ITEM) {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            } else {
                footerViewHolder = (FooterViewHolder) convertView.getTag();
            }

        }


        // Each footer state sets all four parts, so a recycled footer keeps nothing from its
        // previous state. A footerState other than 1, 2 or 3 leaves the parts as they were.
        if (itemViewType == TYPE_FOOTER) {
            switch (footerState) {
                case 1:
                    footerViewHolder.footerProgress.setVisibility(View.VISIBLE);
                    footerViewHolder.footerRetryText.setVisibility(View.GONE);
                    footerViewHolder.footerNoMoreText.setVisibility(View.GONE);
                    footerViewHolder.permissionLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.footerProgress.setVisibility(View.GONE);
                    footerViewHolder.footerRetryText.setVisibility(View.GONE);
                    // A non-empty message ends the list with that text; a null or empty message
                    // shows the stock no-more text instead.
                    if (!StringUtils.isEmpty(footerMessage)) {
                        footerViewHolder.permissionLayout.setVisibility(View.VISIBLE);
                        footerViewHolder.permissionMsgText.setText(footerMessage);
                        footerViewHolder.footerNoMoreText.setVisibility(View.GONE);
                    } else {
                        footerViewHolder.permissionLayout.setVisibility(View.GONE);
                        footerViewHolder.footerNoMoreText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    footerViewHolder.footerProgress.setVisibility(View.GONE);
                    footerViewHolder.footerRetryText.setVisibility(View.VISIBLE);
                    footerViewHolder.footerNoMoreText.setVisibility(View.GONE);
                    footerViewHolder.permissionLayout.setVisibility(View.GONE);
                    break;

            }

            //点击尾部重试
            footerViewHolder.footerRetryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });

        } else if (itemViewType == TYPE_ITEM) {

            String contentTxt = "";
            // Entries with source 1 show their content, and every other source shows its subject.
            // A null or empty result becomes an empty string, so the concatenation below never
            // produces "null".
            if (dynamicEntity.getSource() == 1) {
                contentTxt = dynamicEntity.getContent();
            } else {
                contentTxt = dynamicEntity.getSubject();
            }
            if (StringUtils.isEmpty(contentTxt)) {
                contentTxt = "";
            }

            // The year header appears only for entries that carry a non-empty show_year value.
            if (!StringUtils.isEmpty(dynamicEntity.getShow_year())) {
                itemViewHolder.getOldYearLayout().setVisibility(View.VISIBLE);
                itemViewHolder.getYearText().setText(dynamicEntity.getShow_year());
            } else {
                itemViewHolder.getOldYearLayout().setVisibility(View.GONE);
            }


            // The same text is passed twice to linkifyReply, and the text it returns replaces the
            // plain text.
            itemViewHolder.getContentText().setText(TextLinkifier.linkifyReply(context, itemViewHolder.getContentText(), "" + contentTxt, "" + contentTxt, true, null, 0, 0, true));
            itemViewHolder.getHitsText().setText(dynamicEntity.getHits());
            // Both day and month must be non-empty to show the block held as videoLayout.
            // Otherwise the block held as attachLayout is shown instead.
            if (!StringUtils.isEmpty(dynamicEntity.getDate_day()) && !StringUtils.isEmpty(dynamicEntity.getDate_month())) {
                itemViewHolder.getVideoLayout().setVisibility(View.VISIBLE);
                itemViewHolder.getAttachLayout().setVisibility(View.GONE);
                itemViewHolder.getDayText().setText(dynamicEntity.getDate_day());
                itemViewHolder.getMonthText().setText(dynamicEntity.getDate_month());
            } else {
                itemViewHolder.getVideoLayout().setVisibility(View.GONE);
                itemViewHolder.getAttachLayout().setVisibility(View.VISIBLE);
            }
            // A count of zero shows a fixed label rather than the number 0.
            if (dynamicEntity.getPingcount() == 0) {
                itemViewHolder.getLikeCountText().setText("点赞");
            } else {
                itemViewHolder.getLikeCountText().setText(String.valueOf(dynamicEntity.getPingcount()));
            }

            final UserDynamicEntity dEntity = dynamicEntity;
            // Liked entries get the pressed icon tinted with the theme's main color, and the count
            // uses the same color. Other entries get the normal icon and grey text, so a recycled
            // row always has both reset.
            if (dEntity.getIs_liked() == 1) {
                itemViewHolder.getLikeIcon().setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
                itemViewHolder.getLikeCountText().setTextColor(ConfigHelper.getColorMainInt(context));
            } else {
                itemViewHolder.getLikeIcon().setImageResource(R.mipmap.icon_like_small_normal);
                itemViewHolder.getLikeCountText().setTextColor(context.getResources().getColor(R.color.color_BBBBBB));
            }

            // A new listener is created on each bind and captures this row's entity, holder and
            // position.
            itemViewHolder.getLikeButton().setOnClickListener(new LikeClickListener(this, dEntity, itemViewHolder, position));

            // When there is a video with a URL, the picture block is shown without the count
            // layout. The first attachment serves as the cover image when it has a URL.
            if (dynamicEntity.getVideo() != null && dynamicEntity.getVideo().size() > 0 && !StringUtils.isEmpty(dynamicEntity.getVideo().get(0).getUrl())) {
                itemViewHolder.getImageContainer().setVisibility(View.VISIBLE);
                itemViewHolder.getNumLayout().setVisibility(View.GONE);
                if (dynamicEntity.getAttaches() != null && dynamicEntity.getAttaches().size() > 0 && !StringUtils.isEmpty(dynamicEntity.getAttaches().get(0).getUrl())) {
                    itemViewHolder.getImage().setImageURI(Uri.parse(dynamicEntity.getAttaches().get(0).getUrl()));
                }
            } else if (dynamicEntity.getAttaches() != null && dynamicEntity.getAttaches().size() > 0 && !StringUtils.isEmpty(dynamicEntity.getAttaches().get(0).getUrl())) {
                // When there is no video, the first attachment with a URL fills the picture, and
                // its num value goes into the count text.
                itemViewHolder.getImageContainer().setVisibility(View.VISIBLE);
                itemViewHolder.getNumLayout().setVisibility(View.VISIBLE);
                itemViewHolder.getImage().setImageURI(Uri.parse(dynamicEntity.getAttaches().get(0).getUrl()));
                itemViewHolder.getImageCountText().setText(dynamicEntity.getAttaches().get(0).getNum());
            } else {
                // With no video and no usable attachment, the whole picture block is hidden.
                itemViewHolder.getImageContainer().setVisibility(View.GONE);
            }

        }


        // Set on every row, footer included. The bounds check makes a footer tap do nothing,
        // because the footer's position equals the list size.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0 && dynamics.size() > 0 && dynamics.size() > position) {
                    UserDynamicEntity userDynamicEntity = dynamics.get(position);
                    AppUtils.openUri(context, userDynamicEntity.getDirect(), false);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the views of an entry row; each setter stores its view and also returns it.
     */
    static class ItemViewHolder {

        private TextView dayText;

        private TextView monthText;

        private LinearLayout videoLayout;

        private LinearLayout attachLayout;

        private TextView contentText;

        private LinearLayout numLayout;

        private TextView hitsText;

        private ImageView likeIcon;

        private TextView likeCountText;

        private FrameLayout imageContainer;

        private SimpleDraweeView image;

        private TextView imageCountText;

        private LinearLayout likeButton;

        private LinearLayout oldYearLayout;

        private TextView yearText;

        public TextView getDayText() {
            return dayText;
        }


        public TextView getMonthText() {
            return monthText;
        }


        public LinearLayout getVideoLayout() {
            return videoLayout;
        }

        public LinearLayout getAttachLayout() {
            return attachLayout;
        }

        public LinearLayout getLikeButton() {
            return likeButton;
        }

        public LinearLayout getOldYearLayout() {
            return oldYearLayout;
        }

        public TextView getYearText() {
            return yearText;
        }


        public TextView getContentText() {
            return contentText;
        }

        public TextView getHitsText() {
            return hitsText;
        }

        public TextView getLikeCountText() {
            return likeCountText;
        }

        public ImageView getLikeIcon() {
            return likeIcon;
        }

        public FrameLayout getImageContainer() {
            return imageContainer;
        }

        public LinearLayout getNumLayout() {
            return numLayout;
        }

        public SimpleDraweeView getImage() {
            return image;
        }

        public TextView getImageCountText() {
            return imageCountText;
        }


        public TextView setDayText(TextView dayText) {
            this.dayText = dayText;
            return dayText;
        }


        public TextView setMonthText(TextView monthText) {
            this.monthText = monthText;
            return monthText;
        }

        public LinearLayout setLikeButton(LinearLayout likeButton) {
            this.likeButton = likeButton;
            return likeButton;
        }

        public LinearLayout setOldYearLayout(LinearLayout oldYearLayout) {
            this.oldYearLayout = oldYearLayout;
            return oldYearLayout;
        }

        public TextView setHitsText(TextView hitsText) {
            this.hitsText = hitsText;
            return hitsText;
        }

        public TextView setLikeCountText(TextView likeCountText) {
            this.likeCountText = likeCountText;
            return likeCountText;
        }

        public TextView setImageCountText(TextView imageCountText) {
            this.imageCountText = imageCountText;
            return imageCountText;
        }

        public LinearLayout setVideoLayout(LinearLayout videoLayout) {
            this.videoLayout = videoLayout;
            return videoLayout;
        }

        public LinearLayout setAttachLayout(LinearLayout attachLayout) {
            this.attachLayout = attachLayout;
            return attachLayout;
        }

        public TextView setYearText(TextView yearText) {
            this.yearText = yearText;
            return yearText;
        }


        public TextView setContentText(TextView contentText) {
            this.contentText = contentText;
            return contentText;
        }

        public LinearLayout setNumLayout(LinearLayout numLayout) {
            this.numLayout = numLayout;
            return numLayout;
        }

        public ImageView setLikeIcon(ImageView likeIcon) {
            this.likeIcon = likeIcon;
            return likeIcon;
        }


        public FrameLayout setImageContainer(FrameLayout imageContainer) {
            this.imageContainer = imageContainer;
            return imageContainer;
        }


        public SimpleDraweeView setImage(SimpleDraweeView image) {
            this.image = image;
            return image;
        }


    }

    /**
     * Static, so it holds no hidden reference to the adapter. The adapter and list position are
     * passed in, and position indexes getDynamics when the animation ends.
     */
    static class LikeClickListener implements View.OnClickListener {

        private final UserDynamicAdapter adapter;
        private final UserDynamicEntity entity;
        private final ItemViewHolder holder;
        private final int position;

        public LikeClickListener(UserDynamicAdapter adapter, UserDynamicEntity entity, ItemViewHolder holder, int position) {
            this.adapter = adapter;
            this.entity = entity;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to the login screen, and no like happens.
            if (UserSession.getInstance().isLoggedIn()) {
                //点赞
                if (entity.getIs_liked() == 0) {

                    // An entry that is already liked ignores the tap. Disabling the button stops a
                    // second tap from starting another animation, and onAnimationEnd enables it
                    // again.
                    holder.getLikeButton().setClickable(false);

                    AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater
                            .loadAnimator(adapter.context, R.animator.btn_like_click);
                    animatorSet.setTarget(holder.getLikeIcon());
                    animatorSet.start();

                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The like is applied locally first: is_liked becomes 1 and the count
                            // rises by one, for example from 4 to 5. The list then redraws before
                            // the request is sent.
                            adapter.getDynamics().get(position).setIs_liked(1);
                            int pingCount = adapter.getDynamics().get(position).getPingcount();
                            adapter.getDynamics().get(position).setPingcount(pingCount + 1);
                            adapter.notifyDataSetChanged();

                            holder.getLikeButton().setClickable(true);

                            // Entries with source 0 go through unlikeDynamic and
                            // ForumApi.pingThread; all other entries go through unlikeThread and
                            // TopicSideApi.likeSide.
                            if (entity.getSource() == 0) {
                                unlikeDynamic(adapter, String.valueOf(entity.getAuthorid()), String.valueOf(entity.getTid()), entity.getSubject(), position);
                            } else {
                                unlikeThread(adapter, String.valueOf(entity.getTid()), position);
                            }

                        }
                    });
                }
            } else {

                Intent intent = new Intent(adapter.context, LoginActivity.class);
                adapter.context.startActivity(intent);
            }

        }
    }


    /**
     * Holds the footer views; its fields are package-private and set directly in getView.
     */
    static class FooterViewHolder {
        TextView footerNoMoreText;
        TextView footerRetryText;
        ProgressBar footerProgress;
        RelativeLayout permissionLayout;
        TextView permissionMsgText;
    }

    /**
     * Static bridge that lets the static LikeClickListener reach the adapter's instance method.
     */
    private static void unlikeDynamic(UserDynamicAdapter adapter, String authorid, String tid, final String subject, final int position) {
        adapter.sendUnlikeDynamic(authorid, tid, subject, position);
    }

    private void sendUnlikeDynamic(String authorid, String tid, final String subject, final int position) {

        // Each value is concatenated with an empty string, so the request always receives a
        // non-null String.
        ApiClient.create(ForumApi.class).pingThread(1, "" + authorid, "" + tid, subject, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> data) {
                String uid = UserSession.getInstance().getUserId() + "";
                String uname = UserSession.getInstance().getUsername() + "";
                String iconurl = UserSession.getInstance().getAvatar() + "";
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // A non-success reply undoes the local like: is_liked goes back to 0 and the count
                // drops by one, for example from 5 back to 4.
                dynamics.get(position).setIs_liked(0);
                int pingCount = dynamics.get(position).getPingcount();
                dynamics.get(position).setPingcount(pingCount - 1);
                UserDynamicAdapter.this.notifyDataSetChanged();

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                // On failure, the local like is undone in the same way as in onOtherRet.
                dynamics.get(position).setIs_liked(0);
                int pingCount = dynamics.get(position).getPingcount();
                dynamics.get(position).setPingcount(pingCount - 1);
                UserDynamicAdapter.this.notifyDataSetChanged();
            }

        });
    }

    private static void unlikeThread(UserDynamicAdapter adapter, String tid, final int position) {
        adapter.sendUnlikeThread(tid, position);
    }

    /**
     * Follows the same rollback pattern as sendUnlikeDynamic, but for entries whose source is not
     * 0.
     */
    private void sendUnlikeThread(String tid, final int position) {

        ApiClient.create(TopicSideApi.class).likeSide("" + tid, 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {

            @Override
            public void onSuc(BaseEntity<Void> data) {
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int ret) {
                // Reverses exactly what the local like step set: is_liked back to 0 and the count
                // down by one.
                dynamics.get(position).setIs_liked(0);
                int pingCount = dynamics.get(position).getPingcount();
                dynamics.get(position).setPingcount(pingCount - 1);
                UserDynamicAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errType) {
                // A failure reverses the like the same way; position must still point to the entry
                // that was liked.
                dynamics.get(position).setIs_liked(0);
                int pingCount = dynamics.get(position).getPingcount();
                dynamics.get(position).setPingcount(pingCount - 1);
                UserDynamicAdapter.this.notifyDataSetChanged();
            }

        });
    }


}
