/*
 * Lists a user's fans in a RecyclerView, with one footer row after the last fan. Each fan row
 * shows the name, an optional remark name, level tags, the signature and an avatar with badges.
 * Its button either opens a chat or sends a follow request. The footer shows loading, no-more or
 * retry according to footerState, and a retry tap posts message 1 to the handler the owner passed
 * in. addFeeds, clearFeeds and setFooterState change the data and then rebind the whole list.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.MyFriendsEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

import retrofit2.Call;

public class MyFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Footer mode: 1 shows the progress bar, 2 the no-more text and 3 the retry text; the adapter
     * starts in loading mode.
     */
    public int footerState = 1;
    public Context context;
    public List<MyFriendsEntity.FeedBean> feeds;
    public LayoutInflater inflater;
    public Handler handler;
    /**
     * One spinner dialog shared by all rows; it is shown while a follow request is in flight and
     * hidden in the callback's onAfter.
     */
    public ProgressDialog progressDialog;

    public MyFansAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        feeds = new ArrayList<>();
        this.handler = handler;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.dialog_following) + "");
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still has one row.
        return feeds.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1, the footer. With 3 fans the count is 4, position 3 is
        // the footer and positions 0 to 2 are fans. onCreateViewHolder handles only these two
        // values.
        return position+1 == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FansViewHolder) {
            final MyFriendsEntity.FeedBean feed = feeds.get(position);
            final FansViewHolder fHolder = (FansViewHolder) holder;
            fHolder.nameText.setText(feed.getData().getUsername() + "");
            // The button is hidden on the signed-in user's own row. The uid field is a string, so
            // the session id is turned into a string before comparing. INVISIBLE keeps the
            // button's space, so the row does not shift.
            if (UserSession.getInstance().isLoggedIn() && feed.getData().getUid().equals(UserSession.getInstance().getUserId() + "")) {
                fHolder.followButton.setVisibility(View.INVISIBLE);
            } else {
                fHolder.followButton.setVisibility(View.VISIBLE);
            }
            // The remark name is shown with a resource prefix only when it is non-empty; otherwise
            // the view is removed from layout.
            if (!TextUtils.isEmpty(feed.getData().getShow_name())){
                fHolder.bakNameText.setVisibility(View.VISIBLE);
                fHolder.bakNameText.setText(context.getResources().getString(R.string.text_bak_name)+feed.getData().getShow_name());
            }else{
                fHolder.bakNameText.setVisibility(View.GONE);
            }

            fHolder.levelLayout.setTags(feed.getData().getTags());
            fHolder.signText.setText(feed.getData().getSignature() + "");
            // 0 means not followed and shows the follow background; 1 means followed and shows the
            // chat background. The same value decides the click action below.
            switch (feed.getData().getIs_followed()) {
                case 0:// 未关注
                    fHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:// 已关注
                    fHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }
            fHolder.avatarView.setAvatarAndIcons(feed.getData().getAvatar(), feed.getData().getBadges());
            fHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow state is read from the feed at click time, so after a successful
                    // follow the next tap opens a chat.
                    if (feed.getData().getIs_followed() == 1) {
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("uid", feed.getData().getUid() + "");
                        chatIntent.putExtra("nickname", feed.getData().getUsername() + "");
                        chatIntent.putExtra("headimagename", feed.getData().getAvatar() + "");
                        context.startActivity(chatIntent);
                    } else {
                        progressDialog.show();
                        // Sends follow with the fan's uid and 1. Only ret 0 updates the local
                        // state and the button; failures and other ret values change nothing, and
                        // onAfter hides the dialog.
                        ApiClient.create(UserApi.class)
                                .follow(feed.getData().getUid(), 1)
                                .enqueue(new QfCallback<BaseEntity<String>>() {
                                    @Override
                                    public void onSuc(BaseEntity<String> data) {
                                        if (data.getRet() == 0) {
                                            feed.getData().setIs_followed(1);
                                            fHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                        }
                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int errorType) {

                                    }

                                    @Override
                                    public void onAfter() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onOtherRet(BaseEntity<String> data, int ret) {

                                    }
                                });
                    }
                }
            });
            // Tapping elsewhere on the row opens the fan's home page, passing the uid.
            fHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", feed.getData().getUid() + "");
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder fHolder = (FooterViewHolder) holder;
            // States other than 1 to 3 leave the footer's visibilities as they were.
            switch (footerState) {
                case 1:
                    fHolder.progressBar.setVisibility(View.VISIBLE);
                    fHolder.retryText.setVisibility(View.GONE);
                    fHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    fHolder.progressBar.setVisibility(View.GONE);
                    fHolder.retryText.setVisibility(View.GONE);
                    fHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    fHolder.progressBar.setVisibility(View.GONE);
                    fHolder.retryText.setVisibility(View.VISIBLE);
                    fHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The retry listener is set in every mode, although the text is visible only in mode
            // 3.
            fHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FansViewHolder(inflater.inflate(R.layout.item_fans_detail, parent, false));
        } else if (viewType == 1) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return null;
    }

    /**
     * Appends a page of fans after the existing ones; the footer stays last because it is always
     * counted after feeds.
     */
    public void addFeeds(List<MyFriendsEntity.FeedBean> list) {
        this.feeds.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds everything, not just the footer, so the new mode shows at once.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyDataSetChanged();
    }

    /**
     * Leaves only the footer row, in whatever mode footerState holds.
     */
    public void clearFeeds() {
        feeds.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one fan row, looked up once when the row is inflated.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LayerIconsAvatar avatarView;
        public ImageView followButton;
        public TextView nameText;
        public TextView signText;
        public UserLevelLayout levelLayout;
        public TextView bakNameText;

        public FansViewHolder(View convertView) {
            super(convertView);
            rootView = convertView;
            avatarView = (LayerIconsAvatar) convertView.findViewById(R.id.ca_avatar);
            followButton = (ImageView) convertView.findViewById(R.id.follow_participate);
            signText = (TextView) convertView.findViewById(R.id.tv_sign);
            nameText = (TextView) convertView.findViewById(R.id.tv_username);
            levelLayout = convertView.findViewById(R.id.user_level);
            bakNameText = convertView.findViewById(R.id.tv_bak_name);
        }
    }

    /**
     * Holds the footer's three views, which footerState shows one at a time.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText, retryText;

        public FooterViewHolder(View convertView) {
            super(convertView);
            progressBar = (ProgressBar) convertView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) convertView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) convertView.findViewById(R.id.tv_footer_again);
        }
    }
}
