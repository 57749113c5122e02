/*
 * Feeds a RecyclerView of recommended users, with an optional ad carousel at the top and a
 * load-state footer at the bottom. The owning fragment appends pages through addItems and reports
 * load progress through setFooterState. getItemViewType maps position 0 to the ad header when the
 * first item carries ads, and the last position to the footer. Every other position becomes a user
 * card bound from items at that same index. Card and footer taps go back to the fragment as
 * Messages on the shared RecommendHandler, and the header's close button and page listener share
 * topAds and adPosition with bindAds.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import app.model.bean.IndexHolder;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendAdEntity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendEntity;
import net.duohuo.magapp.binyangba.fragment.pai.PaiFriendRecommendFragment;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.CyclePaiViewPager;

import app.network.AppConstants;

/**
 * 拍-交友推荐Adapter
 */
public class PaiFriendRecommendAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Loaded users. When this list is non-empty the adapter shows one extra row for the footer,
     * and the first entry also carries the header's ad list.
     */
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> items;

    /**
     * Holds one of the STATE_ constants below. setFooterState changes it, and bindFooter reads it
     * each time the footer row is bound.
     */
    public int footerState = STATE_LOADING;
    /**
     * Receives what 0 with the target user id in arg1 when a card's greeting icon is tapped, and
     * an empty message with what STATE_LOADING when the footer's retry text is tapped.
     */
    public PaiFriendRecommendFragment.RecommendHandler handler;

    /**
     * View types returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private static final int TYPE_RECOMMEND = 1;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_TOP_AD = 2;


    /**
     * Footer states. bindFooter shows a different one of the four footer views for each of these
     * four values.
     */
    private static final int STATE_LOADING = 1103;//加载中
    private static final int STATE_LOADMORE = 1104;//加载更多
    private static final int STATE_NOMORE = 1105;//没有更多记录
    private static final int STATE_REFRESH_FAILED = 1106;//刷新失败请点击重试

    /**
     * Ads left after a close. Only the close listener built in bindAds fills and shrinks this
     * list.
     */
    public List<PaiFriendRecommendAdEntity.DataBean> topAds = new ArrayList<>();
    /**
     * Page last selected in the header pager. The page-change listener sets it, and the close
     * listener reads it.
     */
    public int adPosition;


    /**
     * Disabled while the ad pager is being dragged, so a sideways swipe on the ads does not start
     * a pull-to-refresh.
     */
    public SwipeRefreshLayout refreshLayout;

    /**
     * Starts with an empty list, so getItemCount stays 0 until addItems delivers the first page.
     */
    public PaiFriendRecommendAdapter(Context context, PaiFriendRecommendFragment.RecommendHandler handler, SwipeRefreshLayout refreshLayout) {
        this.context = context;
        items = new ArrayList<>();
        this.handler = handler;
        this.refreshLayout = refreshLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // No footer is shown for an empty list. With 20 users the count is 21, and the last row is
        // the footer.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the ad header only if the first item's ad list is non-empty. In that case
        // the first item is never drawn as a user card, because cards read items at their own
        // position starting from 1.
        if (position == 0) {
            if (items.get(0).getTopAds() != null && items.get(0).getTopAds().size() > 0) {
                return TYPE_TOP_AD;
            } else {
                return TYPE_RECOMMEND;
            }
        } else if (position >= getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_RECOMMEND;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The header reads its ads from the first item, not from the topAds field. The field
            // is only filled once an ad is closed, and closed ads are removed from both lists.
            bindAds(items.get(0).getTopAds(), headViewHolder);
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            final PaiFriendRecommendEntity.PaiFriendRecommendData data = items.get(position);
            viewHolder.avatar.setImageURI(data.getAvatar());
            // hot_tag 1 and 2 each pick the badge text and background. Any other value hides the
            // badge.
            if (data.getHot_tag() == 1) {
                viewHolder.rankText.setVisibility(View.VISIBLE);
                viewHolder.rankText.setText("超人气");
                viewHolder.rankText.setBackgroundResource(R.mipmap.text_pai_rank);
            } else if (data.getHot_tag() == 2) {
                viewHolder.rankText.setVisibility(View.VISIBLE);
                viewHolder.rankText.setText("人气");
                viewHolder.rankText.setBackgroundResource(R.mipmap.text_pai_rank1);
            } else {
                viewHolder.rankText.setVisibility(View.GONE);
            }

            // avatar_type 2 shows the play overlay on the avatar.
            if (data.getAvatar_type() == 2) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playIcon.setVisibility(View.GONE);
            }

            if (data.getHave_audio() == 1) {
                viewHolder.voiceIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.voiceIcon.setVisibility(View.GONE);
            }
            // The age check below sets the divider again, so its final visibility follows the age,
            // not the height.
            if (TextUtils.isEmpty(data.getHeight())) {
                viewHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            viewHolder.nameText.setText(data.getUser_name());
            viewHolder.locationText.setText(data.getDistance());
            // The age is compared as text, so only the exact value "0岁" hides it. The height text
            // is set below in both cases.
            if ("0岁".equals(data.getAge())) {
                viewHolder.ageText.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.ageText.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.ageText.setText(data.getAge());
            }
            viewHolder.heightText.setText(data.getHeight());
            viewHolder.likeNumText.setText(data.getLike_times_total());
            // Listeners are set again on every bind because holders are recycled, so data must
            // point at this row's user.
            viewHolder.hiIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon on your own card only shows a toast. Any other user's id is
                    // sent to the fragment's handler as arg1 with what 0.
                    if (UserSession.getInstance().getUserId() == data.getUser_id()){
                        Toast.makeText(context, "不能向自己打招呼哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Message message = new Message();
                    message.arg1 = data.getUser_id();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            });

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The user id is sent as a string under "uid". Any exception from starting
                        // the activity is printed and the tap is dropped.
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(data.getUser_id()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three types returned by getItemViewType reach here. Any other value returns
        // null.
        switch (viewType) {
            case TYPE_RECOMMEND:
                View normalView = inflater.inflate(R.layout.item_pai_friend_recommend, parent, false);
                return new RecommendViewHolder(normalView);
            case TYPE_TOP_AD:
                View headView = inflater.inflate(R.layout.item_pai_friend_head, parent, false);
                return new HeadViewHolder(headView);
            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(footerView);
            default:
                break;

        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Autoplay runs only while the header is on screen: it starts on attach and stops on
        // detach.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).adPager.startAutoPlay();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).adPager.stopAutoPlay();
        }
    }

    /**
     * 普通推荐View
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView avatar;
        public ImageView hiIcon;
        public ImageView voiceIcon;
        public TextView rankText;
        public TextView likeNumText;
        public TextView nameText;
        public TextView locationText;
        public TextView ageText;
        public TextView heightText;
        public View divider;
        public ImageView playIcon;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smw_image);
            hiIcon = (ImageView) itemView.findViewById(R.id.smv_hi);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            likeNumText = (TextView) itemView.findViewById(R.id.tv_pai_like_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            divider = itemView.findViewById(R.id.line);
            playIcon = (ImageView) itemView.findViewById(R.id.imv_play);
        }
    }

    /**
     * 底部更多 布局样式封装类
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView againText;
        public TextView loadMoreText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pro_footer);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            againText = itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout linearLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * 顶部广告View
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout adContainer;
        public CyclePaiViewPager adPager;
        public CircleIndicator indicator;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.rl_ad);
            adPager = itemView.findViewById(R.id.cycleViewpager);
            indicator = itemView.findViewById(R.id.indicator_default);

            // The container and the pager both get height screenWidth / 3.3023, truncated to int.
            // On a 1080-pixel-wide screen that is 327 pixels.
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            layoutParams.height = (int) (AppConstants.screenWidth / 3.3023);
            ViewGroup.LayoutParams pagerParams = adPager.getLayoutParams();
            pagerParams.height = (int) (AppConstants.screenWidth / 3.3023);
            // The listener returns false, so the pager still receives every event. It only turns
            // pull-to-refresh off during a move and back on at up or cancel.
            adPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            if (refreshLayout.isEnabled()) {
                                refreshLayout.setEnabled(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            refreshLayout.setEnabled(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            refreshLayout.setEnabled(true);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

            //设置监听器
            adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored as the pager reports it. The close listener in bindAds turns it into
                    // a list index.
                    adPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    /**
     * 更新底部状态
     */
    public void setFooterState(int state) {
        // The footer is always the last row, so only that row is rebound.
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     *
     * @param topAds 广告
     * @param holder 顶部广告View
     */
    public final void bindAds(List<PaiFriendRecommendAdEntity.DataBean> topAds, HeadViewHolder holder) {
        // When no ads are left, for example after the last one is closed, the whole ad area is
        // hidden instead of showing an empty pager.
        if (topAds.size() == 0) {
            holder.adContainer.setVisibility(View.GONE);
        } else {
            holder.adContainer.setVisibility(View.VISIBLE);
            // A new pager adapter is built on each bind, so its close listener always captures the
            // current list and holder.
            PaiFriendAdPagerAdapter adAdapter = new PaiFriendAdPagerAdapter(context, new BaseView.AdCloseListener() {
                @Override
                public void onClose(View view) {
                    // topAds may be the same list as the field, so copy it before clearing
                    List<PaiFriendRecommendAdEntity.DataBean> remaining = new ArrayList<>(topAds);
                    PaiFriendRecommendAdapter.this.topAds.clear();
                    PaiFriendRecommendAdapter.this.topAds.addAll(remaining);
                    // adPosition - 1 is used as the list index while the pager cycles, because page
                    // indexes from the cycling pager are offset by one from the ad list. A single
                    // ad is shown static, so its index is 0.
                    int index = remaining.size() > 1 ? adPosition - 1 : 0;
                    // Example: with three ads and the pager on page 2, the index is 1. The second
                    // ad is removed, two remain, and the rebind keeps cycling with the indicator
                    // shown.
                    PaiFriendRecommendAdEntity.DataBean closed = PaiFriendRecommendAdapter.this.topAds.remove(index);
                    // The first item's list loses the ad too, so later rebinds do not show it again.
                    items.get(0).getTopAds().remove(closed);
                    // Rebinding with the field list rebuilds the pager, its item count and the
                    // indicator for the smaller set, or hides the area once the list is empty.
                    bindAds(PaiFriendRecommendAdapter.this.topAds, holder);
                }
            });

            adAdapter.replaceData(topAds);

            holder.adPager.setAdapter(adAdapter);
            holder.adPager.setItemCount(topAds.size());
            holder.indicator.setViewPager(holder.adPager);

            // Several ads use pager type 1 with a visible indicator tied to the cycling pager. A
            // single ad uses type 0 with the indicator hidden, which matches the index 0 used when
            // that ad is closed.
            if (topAds.size() > 1) {
                holder.adPager.setPagerType(1);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.indicator.setCycleViewPager(holder.adPager);

            } else {
                holder.adPager.setPagerType(0);
                holder.indicator.setVisibility(View.GONE);
            }
            // Autoplay is started again after every bind, including the rebind that follows a
            // close.
            holder.adPager.startAutoPlay();
        }

    }

    /**
     * 设置底部RecyclerView状态
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Each of the four known states shows a different one of the footer views and hides the
        // other three. Any other value leaves the recycled footer as it was.
        switch (footerState) {
            case STATE_LOADING:
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.GONE);
                break;
            case STATE_LOADMORE:
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                // In this state the text reads "查看全部". Tapping it posts an IndexHolder on the app
                // bus: 2 when the loaded user has gender 2, and 1 otherwise, including when no
                // user is loaded.
                footerViewHolder.noMoreText.setText("查看全部");
                footerViewHolder.noMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
                        if (userDataEntity!=null&& userDataEntity.getGender()==2){
                            MyApplication.getBus().post(new IndexHolder(2));
                        }else {
                            MyApplication.getBus().post(new IndexHolder(1));
                        }

                    }
                });
                footerViewHolder.againText.setVisibility(View.GONE);
                break;
            case STATE_REFRESH_FAILED:
                footerViewHolder.loadMoreText.setVisibility(View.GONE);
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noMoreText.setVisibility(View.GONE);
                footerViewHolder.againText.setVisibility(View.VISIBLE);
                footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry sends STATE_LOADING (1103) as the message what, which keeps it
                        // apart from the greeting message's what 0.
                        handler.sendEmptyMessage(STATE_LOADING);
                    }
                });
                break;
        }
    }


    public void addItems(List<PaiFriendRecommendEntity.PaiFriendRecommendData> items) {
        // Null or empty pages are ignored, so an empty result causes no redraw.
        if (items == null || items.size() == 0) {
            return;
        }
        // New users go after the existing ones. The whole list is redrawn because the row count
        // and the footer position both change.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        // No notify call is made here, so the RecyclerView keeps its old rows until the next
        // notify, such as the one in addItems.
        this.items.clear();
    }

}
