/*
 * Feeds a RecyclerView with the users the current account follows, followed by one footer row that
 * shows the paging state. getItemViewType picks the footer for the last slot. It picks the remark
 * layout when an entry has a non-empty show name, and the plain layout otherwise;
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Each user row's
 * action button opens a chat if the user is already followed, or else sends a follow request
 * behind a shared progress dialog. The owner changes the data through addFeeds, clearFeeds and
 * setFooterState, and each of these redraws the whole list; tapping the footer's retry text posts
 * message 1 to the owner's handler.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import retrofit2.Call;

public class MyFollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Adapter position i maps to feeds index i, so the footer always sits at position
     * feeds.size().
     */
    public List<MyFriendsEntity.FeedBean> feeds;
    public LayoutInflater inflater;
    /**
     * Receives an empty message with what = 1 when the footer retry text is tapped; what happens
     * next is up to the handler's owner.
     */
    public Handler handler;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Footer display state read by onBindViewHolder: 1 shows the spinner, 2 the no-more text, 3
     * the retry text. It starts at 1, so a fresh adapter shows the spinner. Any other value leaves
     * the footer views as they were.
     */
    public int footerState = 1;
    /**
     * Chosen by getItemViewType for entries whose show name is non-empty.
     */
    private static final int TYPE_BAK = 2;

    /**
     * One dialog shared by every row's follow request; it is shown before the request and
     * dismissed in onAfter.
     */
    public ProgressDialog progressDialog;

    public MyFollowsAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        feeds = new ArrayList<>();
        this.handler = handler;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(""+ this.context.getString(R.string.dialog_following));
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has a count of 1 and shows only the
        // footer.
        return feeds.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder class matches the view type chosen in getItemViewType, so position indexes feeds
        // only in the two user branches.
        if (holder instanceof FansViewHolder) {
            final MyFriendsEntity.FeedBean feed = feeds.get(position);
            final FansViewHolder fansHolder = (FansViewHolder) holder;

            fansHolder.username.setText("" + feed.getData().getUsername());
            // Hides the button on the signed-in user's own row by comparing the uid string with
            // the user id turned into a string, e.g. uid "42" against id 42. INVISIBLE keeps the
            // button's space. The else branch is needed because recycled holders may still carry a
            // hidden button.
            if (UserSession.getInstance().isLoggedIn() && feed.getData().getUid().equals("" + UserSession.getInstance().getUserId())) {
                fansHolder.participateIcon.setVisibility(View.INVISIBLE);
            } else {
                fansHolder.participateIcon.setVisibility(View.VISIBLE);
            }
            fansHolder.userLevel.setTags(feed.getData().getTags());
            fansHolder.signature.setText("" + feed.getData().getSignature());
            int status = feed.getData().getIs_followed();
            // Flag 0 gets the follow background and 1 the chat background; any other value keeps
            // whatever background the recycled view already had.
            switch (status) {
                case 0:
                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:
                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }
            fansHolder.avatar.setAvatarAndIcons(feed.getData().getAvatar(), feed.getData().getBadges());
            // The listener is set again on every bind so it captures this position's feed and
            // holder.
            fansHolder.participateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, not bind time, so after a successful follow
                    // the same button opens the chat.
                    if (feed.getData().getIs_followed() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + feed.getData().getUid());
                        intent.putExtra("nickname", "" + feed.getData().getUsername());
                        intent.putExtra("headimagename", "" + feed.getData().getAvatar());
                        context.startActivity(intent);
                    } else {
                        progressDialog.show();
                        // Sends the follow request for this row's uid asynchronously; the result
                        // arrives in the callbacks below.
                        ApiClient.create(UserApi.class).follow(feed.getData().getUid(),1).enqueue(new QfCallback<BaseEntity<String>>() {
                            @Override
                            public void onSuc(BaseEntity<String> ret) {
                                // Only a ret of 0 counts as success. Setting the flag on the entry
                                // keeps the chat state when the row is bound again, and the
                                // background is switched at once without a redraw.
                                if (ret.getRet() == 0) {
                                    feed.getData().setIs_followed(1);
                                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_btn_chat);
                                }
                            }

                            @Override
                            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<String> ret, int retType) {

                            }

                            @Override
                            public void onAfter() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
            // Tapping anywhere else on the row opens that user's profile page, passing only the
            // uid.
            fansHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看他人个人主页
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + feed.getData().getUid());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FansBakViewHolder) {
            final MyFriendsEntity.FeedBean feed = feeds.get(position);
            final FansBakViewHolder fansHolder = (FansBakViewHolder) holder;

            fansHolder.username.setText("" + feed.getData().getUsername());
            if (UserSession.getInstance().isLoggedIn() && feed.getData().getUid().equals("" + UserSession.getInstance().getUserId())) {
                fansHolder.participateIcon.setVisibility(View.INVISIBLE);
            } else {
                fansHolder.participateIcon.setVisibility(View.VISIBLE);
            }
            fansHolder.bakName.setText(feed.getData().getShow_name());
            fansHolder.userLevel.setTags(feed.getData().getTags());
            fansHolder.signature.setText("" + feed.getData().getSignature());
            int status = feed.getData().getIs_followed();
            switch (status) {
                case 0:
                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:
                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }

            // Only a VIP flag of 1 shows the badge; GONE removes its space for everyone else.
            if (feed.getData().getIs_vip() == 1) {
                fansHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                fansHolder.vipIcon.setVisibility(View.GONE);
            }
            // The final label is the resource prefix followed by the show name, e.g. prefix +
            // "Tom"; this overwrites the text set a few lines earlier.
            fansHolder.bakName.setText(context.getResources().getString(R.string.text_bak_name) + feed.getData().getShow_name());
            ImageUtils.loadImage(context, fansHolder.avatar, "" + feed.getData().getAvatar());
            fansHolder.participateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed.getData().getIs_followed() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + feed.getData().getUid());
                        intent.putExtra("nickname", "" + feed.getData().getUsername());
                        intent.putExtra("headimagename", "" + feed.getData().getAvatar());
                        context.startActivity(intent);
                    } else {
                        progressDialog.show();
                        ApiClient.create(UserApi.class).follow(feed.getData().getUid(),1).enqueue(new QfCallback<BaseEntity<String>>() {
                            @Override
                            public void onSuc(BaseEntity<String> ret) {
                                if (ret.getRet() == 0) {
                                    feed.getData().setIs_followed(1);
                                    fansHolder.participateIcon.setBackgroundResource(R.drawable.selector_btn_chat);
                                }
                            }

                            @Override
                            public void onFail(Call<BaseEntity<String>> call, Throwable t, int errType) {

                            }

                            @Override
                            public void onOtherRet(BaseEntity<String> ret, int retType) {

                            }

                            @Override
                            public void onAfter() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
            fansHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看他人个人主页
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + feed.getData().getUid());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Same cases as described for footerState: loading, no more data, load error.
            switch (footerState) {
                case 1://loading
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2://noMore
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3://error
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The retry tap only signals the handler; this adapter does not reload anything
            // itself.
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type to its layout; the three constants cover every value getItemViewType
        // returns.
        if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_follows_detail, parent, false);
            return new FansViewHolder(view);
        } else if (viewType == TYPE_BAK) {
            View view = inflater.inflate(R.layout.item_bak_follows_detail, parent, false);
            return new FansBakViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            // Replaces the inflated params so the footer spans the full width and wraps its
            // height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 feeds the count is 4, so position 3 is the footer and positions 0 to 2 are users.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // A non-empty show name selects the remark layout, e.g. "Tom" gives TYPE_BAK, while an
        // empty value gives TYPE_NORMAL.
        if (!StringUtils.isEmpty(feeds.get(position).getData().getShow_name())) {

            return TYPE_BAK;
        }
        return TYPE_NORMAL;
    }

    /**
     * Caches the footer's spinner, no-more text and retry text so that binding only toggles their
     * visibility.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView againText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }

    /**
     * Caches the child views of the plain follow row; rootView is the whole row and serves as the
     * tap target for the profile page.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LayerIconsAvatar avatar;
        public TextView username;
        public UserLevelLayout userLevel;
        public TextView signature;
        public ImageView participateIcon;

        public FansViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            participateIcon = (ImageView) itemView.findViewById(R.id.follow_participate);
            signature = (TextView) itemView.findViewById(R.id.tv_sign);
            username = (TextView) itemView.findViewById(R.id.tv_username);
            userLevel = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            avatar = (LayerIconsAvatar) itemView.findViewById(R.id.ca_avatar);
        }
    }

    /**
     * Caches the child views of the remark row, which adds the show-name label and the VIP badge.
     */
    public class FansBakViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView avatar;
        public TextView username, bakName;
        public UserLevelLayout userLevel;
        public TextView signature;
        public ImageView participateIcon, vipIcon;

        public FansBakViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            participateIcon = (ImageView) itemView.findViewById(R.id.follow_participate);
            signature = (TextView) itemView.findViewById(R.id.tv_sign);
            username = (TextView) itemView.findViewById(R.id.tv_username);
            userLevel = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            bakName = (TextView) itemView.findViewById(R.id.tv_bak_name);
        }
    }

    /**
     * Appends to the end and redraws everything, so the footer moves down past the new rows.
     */
    public void addFeeds(List<MyFriendsEntity.FeedBean> feedBeans) {
        feeds.addAll(feedBeans);
        notifyDataSetChanged();
    }

    /**
     * Any change of state redraws the whole list, not just the footer slot.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    /**
     * After clearing, only the footer row remains.
     */
    public void clearFeeds() {
        feeds.clear();
        notifyDataSetChanged();
    }
}
