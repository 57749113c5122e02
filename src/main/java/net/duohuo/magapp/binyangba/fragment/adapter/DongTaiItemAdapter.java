/*
 * Shows one timeline entry, held in dongtaiItem, as the single row of a RecyclerView module: a
 * date header, linkified text, an image grid or video cover, a view count and a like button.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its widgets by id.
 * onBindViewHolder then fills the widgets from the entry's date and info parts and wires click
 * listeners that open the entry's direct link. Tapping like animates, marks the entry liked,
 * raises the count, redraws and sends a request whose onOtherRet path rolls the change back. The
 * click handlers and the network callbacks all change the shared dongtaiItem object in place.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.expandablelayout.ExpandableTextview;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import java.util.ArrayList;
import java.util.List;

import app.api2.ForumApi;
import app.api2.TopicSideApi;
import app.util.AppUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.AttachesEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.my.DongtaiItemEntity;
import net.duohuo.magapp.binyangba.wedgit.YcNineImageLayout.YcNineGridView;

import retrofit2.Call;

public class DongTaiItemAdapter extends QfModuleAdapter<DongtaiItemEntity, DongTaiItemAdapter.ViewHolder>{

    /**
     * Used to inflate the row, load the animator and drawables, and start activities.
     */
    public Context context;
    /**
     * Stores the expanded flag for each adapter position. It is handed to
     * ExpandableTextview.setText together with the position, so the text view can keep that row's
     * expanded state across rebinds.
     */
    public final SparseBooleanArray expandedStates;
    /**
     * The one entry this adapter renders. When it is null, binding changes nothing in the row.
     */
    public DongtaiItemEntity dongtaiItem;
    /**
     * Sent as the type argument of the ForumApi request for entries whose info type is 2.
     */
    public int sourceType;

    public DongTaiItemAdapter(Context context, DongtaiItemEntity dongtaiItem, int sourceType) {
        this.context = context;
        this.dongtaiItem = dongtaiItem;
        this.expandedStates = new SparseBooleanArray();
        this.sourceType = sourceType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dongtai, parent, false));
    }

    @Override
    public DongtaiItemEntity getDataItem() {
        return dongtaiItem;
    }

    @Override
    public AdDataProvider createModule() {
        return new DefaultAdDataProvider();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position, so every row uses the one item_dongtai
        // holder.
        return 138;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int viewType) {
        // Without an entry nothing is bound, so a reused holder keeps whatever it showed before.
        if (dongtaiItem != null) {
            // The empty defaults let the date branches below run when the entry has no date part.
            String year = "";
            String month = "";
            String day = "";
            String title = "";
            if (dongtaiItem.getDate() != null) {
                year = dongtaiItem.getDate().getYear();
                month = dongtaiItem.getDate().getMonth();
                day = dongtaiItem.getDate().getDay();
                title = dongtaiItem.getDate().getTitle();
            }
            //时间组装
            if (StringUtils.isEmpty(year)) {
                // With no year, the old-year banner is hidden. If month is missing too, only
                // tv_today can show, carrying the day text, and it is hidden as well when day is
                // empty. Every group's visibility is set in each branch so that a reused holder
                // shows no stale layout.
                holder.ll_old_year.setVisibility(View.GONE);
                if (StringUtils.isEmpty(month)) {
                    if (!StringUtils.isEmpty(day)) {
                        holder.tv_today.setVisibility(View.VISIBLE);
                        holder.tv_today.setText(day);
                    } else {
                        holder.tv_today.setVisibility(View.GONE);
                    }
                    holder.ll_all_time.setVisibility(View.GONE);
                    holder.ll_month_day.setVisibility(View.GONE);
                } else {
                    // Year is empty but month is present, so only the compact month/day pair is
                    // shown.
                    holder.tv_today.setVisibility(View.GONE);
                    holder.ll_all_time.setVisibility(View.GONE);
                    holder.ll_month_day.setVisibility(View.VISIBLE);
                    holder.tv_month_1.setText(month);
                    holder.tv_day_1.setText(day);
                }
            } else {
                // A year is present, so the banner and the full date show. For example, year
                // "2019", month "06" and day "12" make tv_old_year read "再见 2019", tv_day "12" and
                // tv_month "06".
                holder.ll_old_year.setVisibility(View.VISIBLE);
                holder.tv_today.setVisibility(View.GONE);
                holder.ll_month_day.setVisibility(View.GONE);
                holder.ll_all_time.setVisibility(View.VISIBLE);
                holder.tv_old_year.setText("再见 " + year);
                holder.tv_day.setText(day);
                holder.tv_month.setText(month);
            }
            //title内容
            if (dongtaiItem.getInfo() != null) {
                // A non-empty title is linkified with the info's side tags before display. An
                // empty title hides the whole text view.
                if (!StringUtils.isEmpty(dongtaiItem.getInfo().getTitle())) {
                    holder.tv_content.setVisibility(View.VISIBLE);
                    String originalContent = dongtaiItem.getInfo().getTitle();

                    CharSequence textLink = TextLinkifier.linkifyReply(context, holder.expandable_text, originalContent, originalContent, true, dongtaiItem.getInfo().getSide_tags(), 0, 0, true);

                    // The position is the key under which expandedStates keeps this row's
                    // expansion.
                    holder.tv_content.setText(textLink, expandedStates, position);
                } else {
                    holder.tv_content.setVisibility(View.GONE);
                }
                // The listener is attached even when the text is hidden. A tap on the inner text
                // opens the entry's direct link unless it comes too soon after the previous tap.
                holder.tv_content.getmTv().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AppUtils.isRapidClickDefault()){
                            return;
                        }
                        AppUtils.openUri(context, dongtaiItem.getDirect(), false);
                    }
                });
                //图片
                YcNineGridView imageLayout = holder.imageLayout;
                // Only the first attachment's type decides the layout. Type 2 shows a single video
                // cover built from that attachment's url. Any other type shows the grid with every
                // attachment. With no attachments, the whole display frame is hidden.
                if (dongtaiItem.getInfo().getAttaches() != null && dongtaiItem.getInfo().getAttaches().size() > 0) {
                    holder.fl_display.setVisibility(View.VISIBLE);
                    if (dongtaiItem.getInfo().getAttaches().get(0).getType() == 2) {
                        holder.rl_video.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                        holder.sdv_cover.setImageURI(dongtaiItem.getInfo().getAttaches().get(0).getUrl());

                        holder.sdv_cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(AppUtils.isRapidClickDefault()){
                                    return;
                                }
                                AppUtils.openUri(context, dongtaiItem.getDirect(), false);
                            }
                        });
                    } else {
                        holder.rl_video.setVisibility(View.GONE);
                        imageLayout.setVisibility(View.VISIBLE);
                        // Each CommonAttachEntity is copied into an AttachesEntity, with
                        // origin_url as big_url and the entry's direct link on every item. The
                        // list is wrapped in an InfoFlowPaiEntity because the grid's setData takes
                        // that type.
                        InfoFlowPaiEntity infoFlowPaiEntity = new InfoFlowPaiEntity();
                        List<AttachesEntity> attachesEntityList = new ArrayList<>();
                        for (int i = 0; i < dongtaiItem.getInfo().getAttaches().size(); i++) {
                            AttachesEntity attachesEntity = new AttachesEntity();
                            CommonAttachEntity commonAttachEntity = dongtaiItem.getInfo().getAttaches().get(i);
                            attachesEntity.setUrl(commonAttachEntity.getUrl());
                            attachesEntity.setBig_url(commonAttachEntity.getOrigin_url());
                            attachesEntity.setHeight(commonAttachEntity.getHeight());
                            attachesEntity.setWidth(commonAttachEntity.getWidth());
                            attachesEntity.setType(commonAttachEntity.getType());
                            attachesEntity.setAid(commonAttachEntity.getAid());
                            attachesEntity.setDirect(dongtaiItem.getDirect());
                            attachesEntityList.add(attachesEntity);
                        }
                        infoFlowPaiEntity.setAttaches(attachesEntityList);
                        imageLayout.setData(infoFlowPaiEntity);
                    }
                } else {
                    holder.fl_display.setVisibility(View.GONE);
                }
                //阅读量
                holder.tv_read_num.setText(dongtaiItem.getInfo().getView_num());
                //点赞数
                if (StringUtils.isEmpty(dongtaiItem.getInfo().getLike_num()) || "0".equals(dongtaiItem.getInfo().getLike_num())) {
                    // An empty like count or "0" shows the placeholder label instead of a number,
                    // for example "0" shows 点赞 and "3" shows 3.
                    holder.tv_like_name.setText("点赞");
                } else {
                    holder.tv_like_name.setText(dongtaiItem.getInfo().getLike_num());
                }
                //是否点赞
                if (dongtaiItem.getInfo().getIs_like() == 1) {
                    // is_like 1 shows the pressed icon tinted with the theme's main colour. Any
                    // other value shows the normal icon.
                    holder.iv_like.setImageDrawable(DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ConfigHelper.getColorMainInt(context)));
                } else {
                    holder.iv_like.setImageResource(R.mipmap.icon_like_small_normal);
                }
            }
            // 点赞
            holder.ll_zan_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to LoginActivity. A logged-in tap acts only while
                    // is_like is 0, so tapping an entry that is already liked does nothing.
                    if (UserSession.getInstance().isLoggedIn()) {
                        if (dongtaiItem.getInfo() != null && dongtaiItem.getInfo().getIs_like() == 0) {
                            // The button stays unclickable until the animation ends, so a quick
                            // double tap cannot count the like twice.
                            holder.ll_zan_operation.setClickable(false);
                            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                                    R.animator.btn_like_click);
                            animatorSet.setTarget(holder.iv_like);
                            animatorSet.start();
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The like is applied locally only after the animation ends.
                                    // is_like becomes 1 and the count rises by one, so "5" becomes
                                    // "6" and an empty count becomes "1". The row is then redrawn
                                    // and the button enabled again.
                                    dongtaiItem.getInfo().setIs_like(1);
                                    int num = 0;
                                    if (!StringUtils.isEmpty(dongtaiItem.getInfo().getLike_num())) {
                                        num = Integer.valueOf(dongtaiItem.getInfo().getLike_num());
                                    }
                                    dongtaiItem.getInfo().setLike_num(String.valueOf(num = num + 1));
                                    notifyDataSetChanged();
                                    holder.ll_zan_operation.setClickable(true);
                                    // The info type picks the request. Type 2 goes through
                                    // requestCancelLike with sourceType, tid and title, and type 1
                                    // through requestCancelLikeById with tid. For any other type
                                    // no request is sent and the local like stays.
                                    if(dongtaiItem.getInfo().getType() == 2){
                                        requestCancelLike(String.valueOf(sourceType),String.valueOf(dongtaiItem.getInfo().getTid()), dongtaiItem.getInfo().getTitle());
                                    }else if(dongtaiItem.getInfo().getType() == 1){
                                        requestCancelLikeById(String.valueOf(dongtaiItem.getInfo().getTid()));
                                    }

                                }

                            });
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            // Tapping anywhere else on the row opens the entry's direct link, with the same guard
            // against rapid taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AppUtils.isRapidClickDefault()){
                        return;
                    }
                    AppUtils.openUri(context, dongtaiItem.getDirect(), false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, since the adapter renders only dongtaiItem.
        return 1;
    }

    /**
     * Every annotated field is filled from itemView when the holder is constructed, so all views
     * are ready before onBindViewHolder reads them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_old_year)
        public LinearLayout ll_old_year;
        @BindView(R.id.tv_old_year)
        public TextView tv_old_year;
        @BindView(R.id.tv_today)
        public TextView tv_today;
        @BindView(R.id.ll_all_time)
        public LinearLayout ll_all_time;
        @BindView(R.id.tv_year)
        public TextView tv_year;
        @BindView(R.id.tv_day)
        public TextView tv_day;
        @BindView(R.id.tv_month)
        public TextView tv_month;
        @BindView(R.id.ll_month_day)
        public LinearLayout ll_month_day;
        @BindView(R.id.tv_day_1)
        public TextView tv_day_1;
        @BindView(R.id.tv_month_1)
        public TextView tv_month_1;
        @BindView(R.id.tv_content)
        public ExpandableTextview tv_content;
        @BindView(R.id.fl_display)
        public FrameLayout fl_display;
        @BindView(R.id.imageLayout)
        public YcNineGridView imageLayout;
        @BindView(R.id.tv_read_num)
        public TextView tv_read_num;
        @BindView(R.id.ll_zan_operation)
        public LinearLayout ll_zan_operation;
        @BindView(R.id.iv_like)
        public ImageView iv_like;
        @BindView(R.id.tv_like_name)
        public TextView tv_like_name;
        @BindView(R.id.rl_video)
        public RelativeLayout rl_video;
        @BindView(R.id.sdv_cover)
        public SimpleDraweeView sdv_cover;
        @BindView(R.id.expandable_text)
        public TextView expandable_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Sends ForumApi.pingThread with the given type, id and name. Only a response routed to
     * onOtherRet changes state: it undoes the like made by the click handler, setting is_like back
     * to 0 and lowering the count by one (for example "6" becomes "5"), then redraws.
     */
    public final void requestCancelLike(String type, String id, String name) {
        ApiClient.createApi(ForumApi.class).pingThread(1, type + "", id + "", name, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                // request not accepted: undo the local like
                dongtaiItem.getInfo().setIs_like(0);
                int num = 0;
                if (!StringUtils.isEmpty(dongtaiItem.getInfo().getLike_num())) {
                    num = Integer.valueOf(dongtaiItem.getInfo().getLike_num());
                }
                dongtaiItem.getInfo().setLike_num(String.valueOf(num = num - 1));
                notifyDataSetChanged();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
            }

            @Override
            public void onSuc(BaseEntity<Void> entity) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * Follows the same pattern as requestCancelLike, but goes through TopicSideApi.likeSide and is
     * keyed only by id. onOtherRet rolls the local like back, and every other callback leaves the
     * entry unchanged.
     */
    public final void requestCancelLikeById(String id) {
        ApiClient.createApi(TopicSideApi.class).likeSide(id + "", 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int ret) {
                // request not accepted: undo the local like
                dongtaiItem.getInfo().setIs_like(0);
                int num = 0;
                if (!StringUtils.isEmpty(dongtaiItem.getInfo().getLike_num())) {
                    num = Integer.valueOf(dongtaiItem.getInfo().getLike_num());
                }
                dongtaiItem.getInfo().setLike_num(String.valueOf(num = num - 1));
                notifyDataSetChanged();
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
            }

            @Override
            public void onSuc(BaseEntity<Void> entity) {
            }

            @Override
            public void onAfter() {
            }
        });
    }
}
