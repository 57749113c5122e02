/*
 * Builds a ranking list with up to two titled sections, cash first and then coin, followed by one
 * footer row at the last position. Every position maps to one of three view types: 0 for a ranked
 * user row, 1 for a section header and 2 for the footer. getDataPosition turns a display position
 * into an index in items by subtracting the headers above it. The caller sets items, cashItems,
 * coinItems, loadState, handler and progressDialog before the list is shown. Taps go back to the
 * caller as handler messages 3 and 4, or directly open a profile, open chat or send a follow
 * request.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import java.util.List;

import app.api2.UserApi;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.reward.RewardListEntity;

import app.network.ApiClient;
import retrofit2.Call;

/**
 * 排行榜
 */
public class RewardListAdapter extends RecyclerView.Adapter {
    /**
     * items is indexed by getDataPosition, so it must hold the cash rows followed by the coin
     * rows, cashItems.size() + coinItems.size() entries in all. cashItems and coinItems only
     * decide where the headers go.
     */
    public List<RewardListEntity.DataEntity.RewardListItem> items,cashItems,coinItems;
    public Context context;
    /**
     * Selects which footer view is visible: each of 10, 11, 12 and 13 shows one of the load-more
     * text, the progress bar, the no-more text and the retry text. Any other value leaves the
     * footer as it was.
     */
    public int loadState;
    /**
     * Receives message 3 when the footer's retry text is tapped, and message 4 when the close icon
     * on the first header is tapped.
     */
    public Handler handler;
    /**
     * Shown just before a follow request and dismissed in that request's onAfter callback.
     */
    public ProgressDialog progressDialog;

    public final boolean isSectionPosition(int position) {
        return position == getCashSectionPosition() || position == getCoinSectionPosition();
    }

    public final boolean isLastPosition(int position) {
        // When items is empty, getItemCount is 0, so no position ever reaches this check.
        return position == getItemCount() - 1;
    }

    /**
     * Counts one header per non-empty list, giving 0, 1 or 2.
     */
    public final int getSectionCount() {
        int count = 0;
        if (cashItems.size() > 0) {
            count = count + 1;
        }
        if (coinItems.size() > 0) {
            count = count + 1;
        }
        return count;
    }

    /**
     * With both lists filled, the coin header follows the cash header and the cash rows: 3 cash
     * rows put it at 3 + 1 = 4. With no cash rows it moves to 0. A result of -1 means there is no
     * coin header, and it never matches a real position.
     */
    public final int getCoinSectionPosition() {
        if (coinItems.size() <= 0) {
            return -1;
        } else if (cashItems.size() > 0 && coinItems.size() > 0) {
            return cashItems.size() + 1;
        } else if (cashItems.size() <= 0 && coinItems.size() > 0) {
            return 0;
        } else
            return -1;

    }

    public final int getCashSectionPosition() {
        if (cashItems.size() > 0) {
            return 0;
        } else return -1;
    }

    /**
     * Example with 3 cash rows and 2 coin rows: position 2 is a cash row and maps to 1, and
     * position 5 is the first coin row and maps to 5 - 2 = 3, just after the cash rows in items.
     * With only one list filled, a single header sits at 0, so each row maps to position - 1.
     * Header positions return 0 but are never bound as rows.
     */
    public int getDataPosition(int position){
        if(cashItems.size()>0&&coinItems.size()>0){
            if (position>0&&position<getCoinSectionPosition()){
                return position-1;
            }else if (position>getCoinSectionPosition()){
                return position-getSectionCount();
            }
            return 0;
        }else if((cashItems.size()<=0&&coinItems.size()>0)||(cashItems.size()>0&&coinItems.size()<=0)){
            return position-1;
        }else {
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        // The count is rows plus headers plus the footer: 5 items with both sections give 5 + 2 +
        // 1 = 8. An empty items list hides the headers and the footer too.
        if (items.size() > 0) {
            return items.size() + getSectionCount() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, so the last position is always type 2, whatever the header
        // positions are.
        if (isLastPosition(position)) {
            return 2;
        } else if (isSectionPosition(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // getDataPosition turns the display position into an index in items by skipping the
            // headers above it.
            RewardListEntity.DataEntity.RewardListItem item = items.get(getDataPosition(position));
            ImageUtils.loadUri(itemViewHolder.dvHead, Uri.parse(item.getAvatar() + ""));
            itemViewHolder.tvNickname.setText(item.getUsername() + "");
            itemViewHolder.tvRewardContent.setText(item.getSign());
            // On the signed-in user's own row, INVISIBLE hides the follow control but keeps its
            // space, so the rows stay aligned. The else branch shows it again, because holders are
            // reused for other users.
            if (UserSession.getInstance().isLoggedIn() && item.getUid() == UserSession.getInstance().getUserId()) {
                itemViewHolder.imvFocus.setVisibility(View.INVISIBLE);
                itemViewHolder.tvFocus.setVisibility(View.INVISIBLE);
            } else {
                itemViewHolder.imvFocus.setVisibility(View.VISIBLE);
                itemViewHolder.tvFocus.setVisibility(View.VISIBLE);
            }

            // followed 0 shows the follow icon and label, and 1 shows the chat icon and label. A
            // successful follow below switches the row to the chat look.
            switch (item.getFollowed()) {
                case 0:
                    itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_follow);
                    itemViewHolder.tvFocus.setTextColor(Color.parseColor("#50d165"));
                    itemViewHolder.tvFocus.setText("关注");
                    break;
                case 1:
                    itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                    itemViewHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                    itemViewHolder.tvFocus.setText("聊天");
                    break;
                default:
                    break;
            }

            // Listeners are replaced on every bind, so a reused holder opens the profile of the
            // user it now shows, passed as the string extra uid.
            itemViewHolder.rlItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", item.getUid() + "");
                    context.startActivity(intent);
                }
            });

            itemViewHolder.tvRank.setText(item.getFloor() + "");

            //已关注则聊天，否则关注
            itemViewHolder.llFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // followed is read at tap time, so after a successful follow the next tap on
                    // this row opens chat instead of following again.
                    if (item.getFollowed() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", item.getUid() + "");
                        intent.putExtra("nickname", "" + item.getUsername());
                        intent.putExtra("headimagename", item.getAvatar() + "");
                        context.startActivity(intent);
                    } else {
                        progressDialog.show();
                        // Sends a follow request for this uid with 1 as the second argument. The
                        // dialog shown just before signals that the request is running.
                        ApiClient.create(UserApi.class).follow(item.getUid() + "", 1).enqueue(new QfCallback<BaseEntity<String>>() {
                            @Override
                            public void onAfter() {
                                // The null and isShowing checks skip the dismiss when there is no
                                // dialog or it is already hidden.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuc(BaseEntity<String> data) {
                                // Only ret 0 marks the item as followed and switches the row to
                                // the chat look, so the next tap on llFocus opens chat. Any other
                                // response leaves the row unchanged.
                                if (data.getRet() == 0) {
                                    item.setFollowed(1);
                                    itemViewHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                                    itemViewHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                                    itemViewHolder.tvFocus.setText("聊天");
                                }
                            }

                            @Override
                            public void onOtherRet(BaseEntity<String> data, int ret) {

                            }

                            @Override
                            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int statusCode) {

                            }
                        });
                    }


                }
            });
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // The first header carries the close icon: the cash header when cash rows exist,
            // otherwise the coin header. Any header elsewhere hides the icon with GONE.
            if (position == 0) {
                sectionViewHolder.imvClose.setVisibility(View.VISIBLE);
                sectionViewHolder.imvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4);
                    }
                });
            } else {
                sectionViewHolder.imvClose.setVisibility(View.GONE);
            }

            // The title depends on which header sits at this position: cash ranking at the cash
            // position, coin ranking at the coin position.
            if (position == getCashSectionPosition()) {
                sectionViewHolder.tvSection.setText("现金排行");
            } else if (position == getCoinSectionPosition()) {
                sectionViewHolder.tvSection.setText("金币排行");
            }
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each case shows exactly one of the four footer views and hides the other three.
            switch (loadState) {
                case 10:
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    break;
                case 11:
                    footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 12:
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case 13:
                    footerViewHolder.proFooter.setVisibility(View.GONE);
                    footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
            }

            //重新载入
            footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying is left to handler's owner, through message 3.
                    handler.sendEmptyMessage(3);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 inflates a ranked row, 1 a header, and any other
        // value the footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_rank, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_section, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;
        @BindView(R.id.tv_footer_load_all)
        public TextView tvFooterLoadAll;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // RewardListAdapter$FooterViewHolder_ViewBinding, so every listed id must exist in
            // item_footer.
            ButterKnife.bind(this, itemView);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        public TextView tvSection;
        @BindView(R.id.imv_close)
        public ImageView imvClose;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // Fields are filled through RewardListAdapter$SectionViewHolder_ViewBinding; both ids
            // must exist in item_dialog_reward_section.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        public TextView tvRank;
        @BindView(R.id.dv_head)
        public SimpleDraweeView dvHead;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_reward_content)
        public TextView tvRewardContent;
        @BindView(R.id.imv_focus)
        public ImageView imvFocus;
        @BindView(R.id.tv_focus)
        public TextView tvFocus;
        @BindView(R.id.ll_focus)
        public LinearLayout llFocus;
        @BindView(R.id.rl_item_container)
        public RelativeLayout rlItemContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fields are filled through RewardListAdapter$ItemViewHolder_ViewBinding; all eight
            // ids must exist in item_dialog_reward_rank.
            ButterKnife.bind(this, itemView);
        }
    }
}
