/*
 * Shows one circle post's detail page: the post body, a paged reply list, like, comment, share and
 * red-packet controls, plus an optional publishing overlay while an upload service sends a new
 * post. Detail data comes either from the INIT_DATA argument or from loadData, and both paths run
 * parseDetail, which sets paiDetail, paiId and redPacket, before the count, like and red-packet
 * views read them. Replies page in through loadMore using the shared page, cursor and hasMore
 * fields, and updateFooterState decides whether more pages exist. Bus events, adapter events and
 * the main-thread handler all lead back to loadData, reload or writeComment. onDestroy undoes the
 * bus registration, service binding and ad views set up earlier.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.DrawableTintUtil;
import app.api2.RedPacketApi;
import app.api2.TopicSideApi;
import app.event.BusPoster;
import app.event.FeedRefreshEvent;
import module.app.base.common.event.RedPacketSentEvent;
import app.gift.model.GiftItem;
import app.model.bean.AdapterHolder;
import app.model.bean.PagingState;
import module.app.base.common.event.pai.RedPacketUpdateEvent;
import app.util.AdBannerHelper;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.home.factory.ConfirmDialog;
import app.ui.share.OnShareDialogListener;
import app.ui.dialog.ShareDialog;

import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.MyDraftActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiNewDetailAdapter;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.InfoFlowGdtAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.module.BaseQfDelegateAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_PublishSuccessEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRedPackageEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;
import net.duohuo.magapp.binyangba.entity.umeng.event.UmengContentDetailEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.PaiNewReplyView;

/**
 * @描述 圈子详情界面
 */
public class PaiDetailImageFragment extends BaseFragment implements UpLoadService.UploadListener {
    /**
     * Footer state given to the adapter when a page of 10 or more replies arrived and more may
     * follow; the bare codes 1108 and 1109 are the other footer states used below.
     */
    private static final int REFRESH_COMMENT = 1104;
    /**
     * Footer state set when a reply page comes back short with a non-zero second argument to
     * updateFooterState, when a page request returns nothing or another code, and after a new
     * reply is added.
     */
    private static final int REFRESH_FOOTER = 1105;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    /**
     * Created in init; paging, replies, footer states and ad release all go through it, so nothing
     * here may touch it before init runs.
     */
    public PaiNewDetailAdapter adapter;
    /**
     * Parsed from the ID argument, then overwritten by parseDetail with the id inside the loaded
     * detail, so later requests and event matching use the server's id.
     */
    public int paiId;
    /**
     * Non-zero when the page opens at one reply; it is sent with the detail request and reset to 0
     * by reload, handler message 17 and onDataReturn so later loads fetch the whole post.
     */
    public int replyId = 0;
    /**
     * Reply page number: reset to 1 on pull-to-refresh and incremented before each loadMore.
     */
    public int page = 1;
    /**
     * Paging cursor returned with each detail or non-empty reply page and sent back with the next
     * loadMore.
     */
    public int cursor = 0;
    /**
     * Written only by updateFooterState; the scroll listener requests another page only while it
     * is true.
     */
    public boolean hasMore;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.btn_finish)
    public RelativeLayout btnFinish;
    @BindView(R.id.rl_share)
    public RelativeLayout rlShare;
    @BindView(R.id.rl_pai_detail_like)
    public RelativeLayout rlPaiDetailLike;
    @BindView(R.id.ll_write_comment)
    public LinearLayout linBottom;
    @BindView(R.id.relativeShare)
    public RelativeLayout relativeShare;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.imv_share_new)
    public ImageView imvShareNew;
    @BindView(R.id.pai_zan_num)
    public TextView paiZanNum;
    @BindView(R.id.pai_comment_num)
    public TextView paiCommentNum;
    @BindView(R.id.pai_comment)
    public RelativeLayout paiComment;
    @BindView(R.id.img_like)
    public ImageView imvLike;
    @BindView(R.id.rl_red_packet)
    public RelativeLayout rlRedPacket;
    @BindView(R.id.rl_red_packet_hint)
    public RelativeLayout rlRedPacketHint;
    @BindView(R.id.imv_red_packet)
    public ImageView imvRedPacket;
    @BindView(R.id.img_comment)
    public ImageView imvComment;
    @BindView(R.id.tv_publish_status)
    public TextView tv_publish_status;
    @BindView(R.id.v_status_bar)
    public View v_status_bar;
    @BindView(R.id.vb_transparent)
    public ViewStub vb_transparent;

    public VirtualLayoutManager layoutManager;
    /**
     * Latest detail payload, either from the arguments or from a successful loadData.
     */
    public ModuleDataEntity.DataEntity dataEntity;
    /**
     * Passed back unchanged in the FeedRefreshEvent after a like, together with position, so the
     * list that opened this page can update its item.
     */
    public boolean fromHotFragment = false;
    /**
     * Starts as an empty entity rather than null, so doShare can read its id and status before any
     * red packet is parsed; parseDetail replaces it only with a non-null red packet, so it never
     * becomes null.
     */
    public PaiRedPackageEntity redPacket = new PaiRedPackageEntity();
    /**
     * Asks scrollToReplyIfNeeded to jump to the last list item once data is shown.
     */
    public boolean scrollToReply = false;
    /**
     * Limits the 10-second red packet hint to its first showing, across reloads of the same
     * fragment.
     */
    public boolean redPacketHintShown = false;
    /**
     * Parsed from the first feed item; most handlers below read it without a null check, so they
     * rely on a detail having been loaded.
     */
    public PaiNewDetailEntity paiDetail;
    public int position = -1;
    /**
     * Set from the package config's share_status; one of the conditions for offering the
     * send-red-packet tile in the share dialog.
     */
    public boolean shareEnabled = false;
    /**
     * Set in init; trackUmengEvent reports the time elapsed since then as the viewing length.
     */
    public long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_detail_image;
    }

    @OnClick({R.id.btn_finish, R.id.rl_share, R.id.pai_share, R.id.pai_comment, R.id.ll_write_comment, R.id.rl_pai_detail_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                hideSoftInput();
                activity.finish();
                break;
            case R.id.rl_share:
            case R.id.pai_share:
                hideSoftInput();
                showShareDialog();
                break;
            case R.id.pai_comment:
                scrollToComment();
                break;
            case R.id.rl_pai_detail_like:
                onLikeClick();
                break;
            case R.id.ll_write_comment:
                writeComment();
                break;
        }
    }


    @Override
    public void onDataReturn(ModuleDataEntity.DataEntity response) {
        adapter.resetModules();
        adapter.addData(response);
        parseDetail(response);
        replyId = 0;
    }

    public Activity activity;
    /**
     * The publishing animation picks one of these by its value modulo 3.
     */
    public String[] publishDots = new String[]{".", "..", "..."};
    /**
     * Once bound, registers this fragment as the upload service's listener so onPublishSuccess and
     * onPublishFailure reach it; onDestroy clears that listener again.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.LocalBinder) service;
            uploadBinder.getService().setUploadListener(PaiDetailImageFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public String publishingText = "发布中";
    public ValueAnimator publishAnimator;
    public FrameLayout transparentLayout;
    public Intent serviceIntent;
    /**
     * Null until the connection fires; onDestroy checks it before clearing the listener.
     */
    public UpLoadService.LocalBinder uploadBinder;
    /**
     * 是否显示投稿
     */
    public boolean showUpload;
    /**
     * Set by onPublishFailure and cleared by onPublishSuccess; decides whether a tap on the
     * overlay offers the drafts screen or only a wait message.
     */
    public boolean publishFailed;

    @Override
    public void init() {
        startTime = System.currentTimeMillis();
        activity = (Activity) context;
        // The check keeps a repeated init from registering this subscriber twice; onDestroy
        // unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // Sizes the placeholder view to the status bar height so the toolbar content starts below
        // the bar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(activity));
        v_status_bar.setLayoutParams(linearParams);
        // Without arguments there is no cached data, so the detail is fetched right away; with
        // arguments, the cached dataEntity is shown below, and the detail is fetched only when
        // none was passed.
        if (getArguments() != null) {
            dataEntity = (ModuleDataEntity.DataEntity) getArguments().getSerializable("INIT_DATA");
            String id = getArguments().getString("ID");
            replyId = getArguments().getInt("REPLY_ID");
            position = getArguments().getInt("position");
            fromHotFragment = getArguments().getBoolean("source_from_hot_fragment");
            showUpload = getArguments().getBoolean("SHOW_UPLOAD");
            serviceIntent = getArguments().getParcelable("SERVICE_INTENT");
            // An empty or missing ID yields 0; a non-numeric one would make Integer.valueOf throw.
            paiId = StringUtils.isEmpty(id) ? 0 : Integer.valueOf(id);
            // A non-zero REPLY_ID makes scrollToReplyIfNeeded jump to the end of the list once
            // data appears.
            if (replyId != 0) {
                scrollToReply = true;
            } else {
                scrollToReply = false;
            }
            // Must come after serviceIntent and showUpload are read from the arguments, because it
            // starts that intent.
            initUpload(showUpload);
            if (dataEntity == null) {
                loadData();
            }
        } else {
            loadData();
        }
        // Share stays hidden until detail data exists; it is made visible below for cached data or
        // in loadData's success path.
        toolbar.setContentInsetsAbsolute(0, 0);
        rlShare.setVisibility(View.INVISIBLE);
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        // The adapter reuses the RecyclerView's view pool for its sub-adapters, and the divider is
        // built from the same sub-adapter list.
        adapter = new PaiNewDetailAdapter(context, getChildFragmentManager(), rv_content.getRecycledViewPool(), layoutManager);
        rv_content.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        rv_content.setAdapter(adapter);
        adapter.setEmptyText("没有更多回复");
        //非第一次同样显示数据
        if (dataEntity != null) {
            // Cached data takes the same steps as a successful loadData: list, detail, footer, red
            // packet, like and reply counts, then scrolling.
            cursor = dataEntity.getCursor();
            adapter.resetModules();
            adapter.addData(dataEntity);
            parseDetail(dataEntity);
            // The reply count goes to updateFooterState as its second argument. For example,
            // reply_num 0 with fewer than 10 footer items gives state 1108, and reply_num 5 gives
            // REFRESH_FOOTER.
            int replyNum = 0;
            if (dataEntity.getExt() != null) {
                replyNum = dataEntity.getExt().getReply_num();
            }
            rlShare.setVisibility(View.VISIBLE);
            updateFooterState(dataEntity.getFoot(), replyNum);
            showRedPacket(redPacket);
            // setLikeNum writes the number even when it hides the label, so the label always holds
            // a parseable count for onLikeClick and for requestLike's rollback.
            setLikeNum(paiDetail.getLike_num());
            updateLikeView();
            scrollToReplyIfNeeded();
            setReplyNum(paiDetail.getReply_num());
        }
        // Listeners attach only after the adapter exists, since both the adapter event listener
        // and the scroll check use it.
        initListener();
    }

    /**
     * With showUpload set, starts the upload service with the passed intent, binds to it, shows an
     * animated publishing label and inflates a transparent overlay; otherwise it only hides the
     * label. It runs once from init, which matters because a ViewStub can be inflated only once.
     */
    public final void initUpload(boolean showUpload) {
        if (showUpload) {
            if (activity != null) {
                activity.startService(serviceIntent);
                Intent intent = new Intent(getActivity(), UpLoadService.class);
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            tv_publish_status.setVisibility(View.VISIBLE);
            if (publishAnimator == null) {
                // Counts from 0 to 3 over one second and repeats; value % 3 picks the dots, so 0
                // gives ".", 1 "..", 2 "..." and 3 "." again.
                publishAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
                publishAnimator.setRepeatCount(ValueAnimator.INFINITE);
                publishAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        tv_publish_status.setText(publishingText + publishDots[value % publishDots.length]);
                    }
                });
            }
            publishAnimator.start();

            // The overlay covers the page while publishing, so taps land on its listener instead
            // of the content.
            vb_transparent.inflate();
            transparentLayout = (FrameLayout) rootView.findViewById(R.id.ll_transparent);
            if (transparentLayout != null) {
                transparentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (publishFailed) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(context);
                            confirmDialog.showInfo("内容发送失败，您可前往草稿箱查看", "去草稿箱", "取消");
                            confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, MyDraftActivity.class);
                                    startActivity(intent);
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(context, "正在发布中，请稍后点击", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            tv_publish_status.setVisibility(View.GONE);
        }
    }

    /**
     * Reply requests from the list (count = the reply's id, keyword = its author's name) open the
     * reply box for this post. A successful reply is appended without changing the reply count.
     */
    public void onEvent(PagingState event) {
        PaiNewReplyView paiReplyView = new PaiNewReplyView();
        paiReplyView.showReply(getChildFragmentManager(), paiId, event.getCount(), event.getKeyword());
        paiReplyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
            @Override
            public void onReplySent(PaiReplyCallBackEntity paiReplyCallBackEntity) {
                // The reply box is created anew for each event, and its callback adds the sent
                // reply to the list and resets the footer.
                adapter.setFooterState(REFRESH_FOOTER);
                adapter.addReply(paiReplyCallBackEntity.getReply());
            }
        });
    }

    /**
     * Three cases: with a replyId set, message 17 clears it and reloads the whole post; with none
     * but a scroll still pending, it reloads as is; otherwise it scrolls so the first reply sits
     * 50dp below the top of the list.
     */
    public final void scrollToComment() {
        if (replyId <= 0) {
            if (scrollToReply) {
                loadData();
            } else {
                int i = adapter.getReplyStartIndex();
                layoutManager.scrollToPositionWithOffset(i, AppUtils.dp2px(context, 50.0f));
            }
        } else {
            handler.sendEmptyMessage(17);
        }

    }

    /**
     * Logged-out users are sent to login. Otherwise the on-screen like state and count change when
     * the click animation ends, and then the request is sent; requestLike rolls the screen back if
     * the server does not accept it.
     */
    public final void onLikeClick() {
        if (!UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            // Fast repeat taps are dropped before the button is disabled.
            if (AppUtils.isFastClick()) {
                return;
            }
            // The button stays disabled until requestLike's onAfter enables it again, so a second
            // toggle cannot overlap a pending request.
            rlPaiDetailLike.setEnabled(false);
            adapter.setFeedData(paiDetail);
            AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
            animator.setTarget(imvLike);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        int zan_num = 0;
                        // The count is read back from the label, not from paiDetail. Example:
                        // label "5" with is_liked 0 gives label "6", is_liked 1 and
                        // requestLike(0).
                        if (!StringUtils.isEmpty(paiZanNum.getText().toString())) {
                            zan_num = Integer.parseInt(paiZanNum.getText().toString());
                        }
                        // isLike is the state before this click: 1 = was liked, 0 = was not liked
                        int isLike = 0;
                        if (paiDetail.getIs_liked() == 1) {
                            paiDetail.setIs_liked(0);
                            zan_num--;
                            isLike = 1;
                        } else if (paiDetail.getIs_liked() == 0) {
                            paiDetail.setIs_liked(1);
                            zan_num++;
                            isLike = 0;
                        }
                        // A count of 0 or less hides the label but still writes it, keeping the
                        // text parseable.
                        if (zan_num <= 0) {
                            paiZanNum.setVisibility(View.INVISIBLE);
                            paiZanNum.setText(String.valueOf(zan_num));
                        } else {
                            paiZanNum.setText(String.valueOf(zan_num));
                            paiZanNum.setVisibility(View.VISIBLE);
                            adjustNumPosition();
                        }
                        updateLikeIcon();
                        adapter.setFeedData(paiDetail);
                        Logger.printTag("onAnimationEnd", "isLike: " + isLike + ",zan_num:" + zan_num);
                        requestLike(isLike);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    rlPaiDetailLike.setEnabled(false);
                    adapter.setFeedData(paiDetail);
                }
            });
        }
    }

    public ShareDialog shareDialog;

    /**
     * Does nothing when the detail has no share info. The dialog is built once, after a package
     * config request, and kept in shareDialog; later calls go straight to doShare.
     */
    public final void showShareDialog() {
        if (paiDetail.getShare() == null) {
            return;
        }
        if (shareDialog != null) {
            doShare();
        } else {
            ApiClient.create(RedPacketApi.class).fetchPackageConfig(0).enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
                @Override
                public void onAfter() {
                    //初始化share dialog
                    ShareDialog.Builder builder = new ShareDialog.Builder(context, 1);
                    // the collect tile (code 7, the builder's copyLink) and the report tile (code 9, its favorite)
                    builder.setCopyLink(true);
                    builder.setFavorite(true);
                    // The poster tile follows the app setting, and the delete tile shows only for
                    // the logged-in author of the post.
                    builder.setShowPoster(AppSettingsManager.getInstance().getPosterSwitch() == 0 ? false : true);
                    builder.setShowDelete(UserSession.getInstance().isLogin() && paiDetail.getAuthor().getUid() == UserSession.getInstance().getUid());
                    // The send-red-packet tile needs all of these: logged-in author, payments
                    // open, no active red packet (status 0 or none), and shareEnabled from the
                    // config reply.
                    builder.setShowRedPacket((UserSession.getInstance().isLogin() && paiDetail.getAuthor().getUid() == UserSession.getInstance().getUid() &&
                            AppSettingsManager.getInstance().getOpenPay() == 1 && (redPacket == null || redPacket.getStatus() == 0) && shareEnabled));
                    // Tells the dialog a red packet exists whenever its status is non-zero.
                    builder.setHasRedPacket(redPacket != null && redPacket.getStatus() != 0);
                    shareDialog = builder.build();
                    shareDialog.setListener(new OnShareDialogListener() {
                        @Override
                        public void onCopyLink(int statusChanged) {
                            // The status reported by this tile is stored as is_collected, which
                            // doShare passes to the dialog on its next showing.
                            super.onCopyLink(statusChanged);
                            paiDetail.setIs_collected(statusChanged);
                        }

                        @Override
                        public void onShareMoments() {
                            // Posts a delete for this post's id and closes the screen.
                            super.onShareMoments();
                            BusPoster.postDelete(paiDetail.getId());
                            ((Activity) context).finish();
                        }
                    });
                    doShare();
                }

                @Override
                public void onSuc(BaseEntity<PackageConfigEntity> response) {
                    PackageConfigEntity packageConfigEntity = response.getData();
                    if (packageConfigEntity != null) {
                        // Any share_status other than 1 turns shareEnabled off; a null payload
                        // leaves the previous value in place.
                        if (packageConfigEntity.share_status == 1) {
                            shareEnabled = true;
                        } else {
                            shareEnabled = false;
                        }
                    }

                }


                @Override
                public void onOtherRet(BaseEntity<PackageConfigEntity> response, int ret) {

                }


                @Override
                public void onFail(retrofit2.Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int ret) {
                }
            });
        }
    }

    /**
     * Fetches the post with its replies for paiId, scoped to replyId when non-zero; on success it
     * replaces the whole list and every count. The refresh indicator and loading view are cleared
     * in onAfter.
     */
    public final void loadData() {
        ApiClient.create(TopicSideApi.class).fetchSideDetailById(paiId, replyId).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                if (response.getData() != null) {
                    rlShare.setVisibility(View.VISIBLE);
                    PaiDetailImageFragment.this.dataEntity = response.getData();
                    ModuleDataEntity.DataEntity dataEntity = PaiDetailImageFragment.this.dataEntity;
                    if (dataEntity != null) {
                        cursor = dataEntity.getCursor();
                        // getExt() may be absent, as init also allows, and then counts as 0.
                        updateFooterState(dataEntity.getFoot(), dataEntity.getExt() != null ? dataEntity.getExt().getReply_num() : 0);
                        adapter.resetModules();
                        adapter.addData(dataEntity);
                        parseDetail(dataEntity);
                        showRedPacket(redPacket);
                        setLikeNum(paiDetail.getLike_num());
                        updateLikeView();
                        setReplyNum(paiDetail.getReply_num());
                        scrollToReplyIfNeeded();
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                // Codes 1202 to 1205 show the empty view with the server's message; any other code
                // only drops the loading view, leaving share hidden.
                if (response.getRet() == 1202 || response.getRet() == 1203 || response.getRet() == 1204 || response.getRet() == 1205) {
                    if (loadingView.isShowing()) {
                        loadingView.dismissLoadingView();
                    }
                    rlShare.setVisibility(View.INVISIBLE);
                    loadingView.showEmpty(true, response.getText());
                } else {
                    if (loadingView.isShowing()) {
                        loadingView.dismissLoadingView();
                    }
                    rlShare.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int ret) {
                try {
                    rlShare.setVisibility(View.INVISIBLE);
                    swiperefreshlayout.setRefreshing(false);
                    loadingView.showFailed(ret);
                    // The failed view retries with whatever paiId and replyId hold at the time of
                    // the tap.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onAfter() {
                swiperefreshlayout.setRefreshing(false);
                loadingView.dismissLoadingView();
            }
        });
    }

    /**
     * Appends the next reply page for the current page and cursor; an empty page or another return
     * code sets the REFRESH_FOOTER state. updateFooterState gets -1 as its second argument, so a
     * short page here gives REFRESH_FOOTER, never 1108.
     */
    public final void loadMore() {
        ApiClient.create(TopicSideApi.class).fetchReplyList(String.valueOf(paiId), page, cursor, 0).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                if (response.getData() != null) {
                    List<ModuleItemEntity> feeds = response.getData().getFeed();
                    if (feeds == null || feeds.size() <= 0) {
                        adapter.setFooterState(REFRESH_FOOTER);
                    } else {
                        updateFooterState(feeds, -1);
                        // The cursor advances only when a non-empty page arrives.
                        cursor = response.getData().getCursor();
                        ModuleDataEntity.DataEntity dataEntity = response.getData();
                        adapter.addData(dataEntity);
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                adapter.setFooterState(REFRESH_FOOTER);
            }

            @Override
            public void onAfter() {
            }

            // A failure changes nothing here: footer, cursor and hasMore keep their values.
            @Override
            public void onFail(retrofit2.Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int ret) {

            }

        });
    }

    /**
     * Uses the toolbar's window token, which closes a keyboard open anywhere in this window;
     * called on pause and before finishing or sharing.
     */
    public final void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    /**
     * A liked post shows the selected icon tinted with the theme's main color; an is_liked value
     * other than 0 or 1 leaves the icon as it was.
     */
    public final void updateLikeIcon() {
        try {
            if (paiDetail.getIs_liked() == 0) {
                imvLike.setImageResource(R.mipmap.ic_forum_like_unselected);
            } else if (paiDetail.getIs_liked() == 1) {
                Drawable drawable = DrawableTintUtil.tint(ContextCompat.getDrawable(context, R.mipmap.ic_forum_like_selected),
                        ConfigHelper.getColorMainInt(context));
                imvLike.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike setLikeNum, a zero count hides the label without writing its text.
     */
    public final void updateLikeView() {
        updateLikeIcon();
        if (paiDetail.getLike_num() == 0) {
            paiZanNum.setVisibility(View.INVISIBLE);
        } else {
            paiZanNum.setText(String.valueOf(paiDetail.getLike_num()));
            paiZanNum.setVisibility(View.VISIBLE);
            adjustNumPosition();
        }
    }


    public final void initListener() {
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ad views are released before the refresh replaces the list's modules.
                releaseAds(adapter);
                page = 1;
                loadData();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle check knows whether the last item is in view.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 31 items and the last visible one at position 30, an idle stop
                // loads the next page if hasMore is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && hasMore) {
                    page++;
                    loadMore();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

        });

        adapter.setOnAdapterEventListener(new BaseQfDelegateAdapter.OnAdapterEventListener() {
            @Override
            public void onAdapterEvent(int EventType) {
                // Adapter events go through the handler: 1108 opens the comment box and 1109
                // reloads the whole post without the reply filter; other event types are ignored.
                switch (EventType) {
                    case 1108:
                        handler.sendEmptyMessage(2052);
                        break;
                    case 1109:
                        handler.sendEmptyMessage(17);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main looper, so the reloads and the comment box it starts happen on the UI
     * thread; what values other than 1, 17 and 2052 are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadData();
                    break;
                case 17:
                    replyId = 0;
                    loadData();
                    break;
                case 2052:
                    writeComment();
                    break;
            }
        }
    };

    /**
     * Needs login and a passing reply permission check with 3. A sent reply is added to the list,
     * announced through BusPoster with the post id, and raises the stored and shown reply count by
     * one.
     */
    public final void writeComment() {
        if (UserSession.getInstance().isLogin()) {
            if (!AppUtils.checkReplyPermission(context, 3)) {
                return;
            }
            PaiNewReplyView paiReplyView = new PaiNewReplyView();
            paiReplyView.showReply(getChildFragmentManager(), paiId);
            paiReplyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
                @Override
                public void onReplySent(PaiReplyCallBackEntity paiReplyCallBackEntity) {
                    adapter.setFooterState(REFRESH_FOOTER);
                    adapter.addReply(paiReplyCallBackEntity.getReply());
                    BusPoster.postReply(paiId, paiReplyCallBackEntity.getReply().getData());
                    paiDetail.setReply_num(paiDetail.getReply_num() + 1);
                    setReplyNum(paiDetail.getReply_num());
                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Clears the reply filter and shows the loading view before fetching, so the whole post
     * reloads from scratch.
     */
    public final void reload() {
        replyId = 0;
        loadingView.showLoading();
        loadData();
    }

    /**
     * Badge positions wait for the next layout pass, because the labels' sizes and the icons'
     * right edges are known only then; each listener removes itself, so it runs once per call.
     */
    public final void adjustNumPosition() {
        paiCommentNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiCommentNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a comment icon whose right edge is at 100 px and a 25 px wide label put
                // the label at 100 - 10 = 90; a 22 px high label is raised by 22 / 4 = 5 px
                // through integer division.
                paiCommentNum.setX(imvComment.getRight() - paiCommentNum.getWidth() / 2.5f);
                paiCommentNum.setTranslationY(-paiCommentNum.getHeight() / 4);
            }
        });
        paiZanNum.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                paiZanNum.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paiZanNum.setX(imvLike.getRight() - paiZanNum.getWidth() / 2.5f);
                Logger.debug("pai_zan_num_x===>" + paiZanNum.getX() + "pai_zan_num_trans===>" + paiZanNum.getTranslationX() + "width===>" + paiZanNum.getWidth());
                // The like badge takes the comment badge's Y so both badges line up.
                paiZanNum.setY(paiCommentNum.getY());
            }
        });
    }

    /**
     * With a replyId, the footer gets state 1109 and the list jumps to its end while scrollToReply
     * stays set; without one, a pending scroll runs once and the flag is cleared.
     */
    public final void scrollToReplyIfNeeded() {
        if (replyId != 0) {
            adapter.setFooterState(1109);
            if (scrollToReply)
                rv_content.scrollToPosition(adapter.getItemCount() - 1);
        } else if (scrollToReply) {
            rv_content.scrollToPosition(adapter.getItemCount() - 1);
            scrollToReply = false;
        }
    }

    public final void doShare() {
        // Builds the share data from the current detail. With no share title, an author named N
        // and the app's circle name P give the title 来自N的P.
        String shareId = "" + paiDetail.getId();
        String title = !TextUtils.isEmpty(paiDetail.getShare().getTitle()) ? paiDetail.getShare().getTitle() : "来自" + paiDetail.getAuthor().getUsername() + "的" + ConfigHelper.getPaiName(context);
        // The adapter's feed key is the description when it is non-empty; otherwise the post text
        // is used.
        String desc = !StringUtils.isEmpty(adapter.getFeedKey()) ? adapter.getFeedKey() : paiDetail.getContent();
        String url = paiDetail.getShare().getUrl();
        String image = paiDetail.getShare().getImage();
        // redPacket always holds an entity here, so its id and status can be read directly.
        ShareEntity shareEntity = new ShareEntity(shareId, title, url, desc, image, 1, redPacket.getId(), redPacket.getStatus(), 1, paiDetail.getShare().getDirect());
        shareEntity.setWxParams(paiDetail.getShare().getWxMiniProgram());
        LocalShareEntity localShareEntity = new LocalShareEntity(shareId, url, 1, redPacket.getId(), redPacket.getStatus(), paiDetail.getIs_collected(), null);

        //举报相关参数
        localShareEntity.setReportUid(paiDetail.getAuthor().getUid());
        localShareEntity.setReportType(1);
        localShareEntity.setReportBelongId(paiDetail.getId());

        shareDialog.showShareContent(shareEntity, localShareEntity, null);
    }


    public void onEvent(AdapterHolder event) {
        // A reply was deleted: the stored and shown count drop by one, the row is removed, and
        // when no reply ids remain the footer switches to state 1108.
        paiDetail.setReply_num(paiDetail.getReply_num() - 1);
        setReplyNum(paiDetail.getReply_num());
        adapter.removeReply(event.getAdapter(), event.getCount());
        if (adapter.getReplyIds().size() == 0) {
            adapter.setFooterState(1108);
        }
    }


    /**
     * Ten items is the threshold: a list of 10 or more sets hasMore and REFRESH_COMMENT. A shorter
     * non-empty list ends paging with 1108 when the second argument is 0 and REFRESH_FOOTER
     * otherwise, and an empty or null list ends paging with 1108. Example: loadMore passing 7
     * items and -1 gives REFRESH_FOOTER.
     */
    public final void updateFooterState(List<ModuleItemEntity> moduleItemEntities, int dictSort) {
        if (moduleItemEntities != null && moduleItemEntities.size() > 0) {
            if (moduleItemEntities.size() < 10) {
                if (dictSort == 0) {
                    hasMore = false;
                    adapter.setFooterState(1108);
                } else {
                    hasMore = false;
                    adapter.setFooterState(REFRESH_FOOTER);
                }
            } else {
                hasMore = true;
                adapter.setFooterState(REFRESH_COMMENT);
            }
        } else {
            hasMore = false;
            adapter.setFooterState(1108);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(0);
            if (view != null && view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.getChildCount() > 0) {
                    view = viewGroup.getChildAt(0);
                    if (view instanceof ViewGroup) {
                        ViewGroup childGroup = (ViewGroup) view;
                        if (childGroup.getChildCount() > 0) {
                            AdBannerHelper.releaseView(childGroup.getChildAt(0));
                        }
                    }
                }
            }
        }
        releaseAds(adapter);
        MyApplication.getBus().unregister(this);
        if (publishAnimator != null) {
            publishAnimator.cancel();
        }
        if (activity != null && showUpload) {
            activity.unbindService(serviceConnection);
            if (uploadBinder != null) {
                uploadBinder.getService().setUploadListener((UpLoadService.UploadListener) null);
            }
        }
        // Reported last, so it sees the final paiDetail and the full viewing time.
        trackUmengEvent();
    }

    /**
     * Takes the first feed item as the post. On an empty feed or an exception, paiDetail,
     * redPacket and paiId keep their previous values.
     */
    public final void parseDetail(ModuleDataEntity.DataEntity dataEntity) {
        try {
            if (dataEntity.getFeed().size() > 0 && dataEntity.getFeed().get(0).getData() != null) {
                paiDetail = (PaiNewDetailEntity) BaseQfDelegateAdapter.convertData(dataEntity.getFeed().get(0).getData(), PaiNewDetailEntity.class);
                if (paiDetail.getRedpackage() != null) {
                    redPacket = paiDetail.getRedpackage();
                }
                paiId = paiDetail.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 or no red packet hides both views; status 2 shows the empty-packet icon without the
     * hint; any other status shows the normal icon and, the first time, the hint.
     */
    public final void showRedPacket(PaiRedPackageEntity redPacket) {
        if (redPacket == null || redPacket.getStatus() == 0) {
            rlRedPacket.setVisibility(View.GONE);
            rlRedPacketHint.setVisibility(View.GONE);
        } else if (redPacket.getStatus() == 2) {
            rlRedPacketHint.setVisibility(View.GONE);
            rlRedPacket.setVisibility(View.VISIBLE);
            imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet_empty);
        } else {
            // The hint hides itself after 10 seconds through the main handler.
            if (!redPacketHintShown) {
                redPacketHintShown = true;

                rlRedPacketHint.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlRedPacketHint.setVisibility(View.GONE);
                    }
                }, 10000);
            } else {
                rlRedPacketHint.setVisibility(View.GONE);
            }
            rlRedPacket.setVisibility(View.VISIBLE);
            imvRedPacket.setImageResource(R.mipmap.icon_pai_red_packet);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    /**
     * likeType is the state before the click, where 1 means it was liked. On success paiDetail's
     * count and liked-user list are updated, and other screens are told through the bus and
     * BusPoster. On any other result the label and is_liked roll back: liking from "5" showed "6",
     * and a failure with likeType 0 restores is_liked 0 and "5".
     */
    public final void requestLike(int likeType) {
        rlPaiDetailLike.setEnabled(false);
        adapter.setFeedData(paiDetail);
        ApiClient.create(TopicSideApi.class).likeSide("" + paiDetail.getId(), 0, 1).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> response) {
                int zan_num = paiDetail.getLike_num();

                if (likeType == 1) {
                    paiDetail.setIs_liked(0);
                    paiDetail.setLike_num(zan_num - 1);
                    // Removes only the first entry that matches the current user.
                    for (int i = 0; i < paiDetail.getLiked_users().size(); i++) {
                        if (paiDetail.getLiked_users().get(i).getUid() == UserSession.getInstance().getUid()) {
                            paiDetail.getLiked_users().remove(i);
                            break;
                        }
                    }
                } else if (likeType == 0) {
                    paiDetail.setLike_num(zan_num + 1);
                    paiDetail.setIs_liked(1);
                    CommonUserEntity commonUserEntity = new CommonUserEntity();
                    commonUserEntity.setUid(UserSession.getInstance().getUid());
                    commonUserEntity.setUsername("" + UserSession.getInstance().getUserName());
                    // The current user is inserted at the front of the liked list.
                    paiDetail.getLiked_users().add(0, commonUserEntity);
                }
                FeedRefreshEvent event = new FeedRefreshEvent(position, paiDetail.getIs_liked());
                event.setFromHotFragment(fromHotFragment);
                MyApplication.getBus().post(event);
                paiDetail.setIs_liked(paiDetail.getIs_liked());
                updateLikeIcon();
                BusPoster.postLike(paiId, paiDetail.getIs_liked() == 1);
            }

            @Override
            public void onOtherRet(BaseEntity<Void> response, int ret) {
                paiDetail.setIs_liked(likeType);
                // Reads the label onLikeClick wrote and undoes that change.
                int zan_num = Integer.parseInt(paiZanNum.getText().toString());
                if (likeType == 1) {
                    zan_num = zan_num + 1;
                } else {
                    zan_num = zan_num - 1;
                }
                if (zan_num <= 0) {
                    paiZanNum.setVisibility(View.INVISIBLE);
                    paiZanNum.setText(String.valueOf(zan_num));
                } else {
                    paiZanNum.setText(String.valueOf(zan_num));
                    paiZanNum.setVisibility(View.VISIBLE);
                    adjustNumPosition();
                }
                updateLikeIcon();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int ret) {
                paiDetail.setIs_liked(likeType);
                int zan_num = Integer.parseInt(paiZanNum.getText().toString());
                if (likeType == 1) {
                    zan_num = zan_num + 1;
                } else {
                    zan_num = zan_num - 1;
                }
                if (zan_num <= 0) {
                    paiZanNum.setVisibility(View.INVISIBLE);
                    paiZanNum.setText(String.valueOf(zan_num));
                } else {
                    paiZanNum.setText(String.valueOf(zan_num));
                    paiZanNum.setVisibility(View.VISIBLE);
                    adjustNumPosition();
                }
                updateLikeIcon();
            }

            @Override
            public void onAfter() {
                // Re-enables the like button whatever the outcome of the request.
                rlPaiDetailLike.setEnabled(true);
                adapter.setFeedData(paiDetail);
            }

        });
    }

    /**
     * A positive count shows the badge and repositions it; zero or less hides it but still writes
     * the text.
     */
    public final void setReplyNum(int replyNum) {
        if (replyNum > 0) {
            paiCommentNum.setVisibility(View.VISIBLE);
            paiCommentNum.setText(String.valueOf(replyNum));
            adjustNumPosition();
        } else {
            paiCommentNum.setVisibility(View.INVISIBLE);
            paiCommentNum.setText(String.valueOf(replyNum));
        }
    }

    /**
     * The text comes from paiDetail.getLike_num(), while likeNum only chooses visibility; the
     * callers here pass that same value.
     */
    public final void setLikeNum(int likeNum) {
        if (likeNum == 0) {
            paiZanNum.setVisibility(View.INVISIBLE);
            paiZanNum.setText(String.valueOf(paiDetail.getLike_num()));
        } else {
            paiZanNum.setText(String.valueOf(paiDetail.getLike_num()));
            paiZanNum.setVisibility(View.VISIBLE);
            adjustNumPosition();
        }
    }

    /**
     * Topics A and B become "#A# #B# ". The picture count is the size of the attachment list, and
     * a logged-in user is reported with level "0".
     */
    public final void trackUmengEvent() {
        UmengContentDetailEntity umengContentDetailEntity = new UmengContentDetailEntity();
        UserSession acc = UserSession.getInstance();
        umengContentDetailEntity.setUM_Key_Content_id(String.valueOf(paiId));
        if (acc.isLogin()) {
            umengContentDetailEntity.setUM_Key_User_ID(acc.getUid());
            umengContentDetailEntity.setUM_Key_User_Level("0");
        }
        umengContentDetailEntity.setUM_Key_Content_Type("圈子");
        StringBuilder talkStringBuild = new StringBuilder();
        if (paiDetail != null) {
            if (paiDetail.getTopics() != null) {
                for (TopicEntity.DataEntity topic : paiDetail.getTopics()) {
                    talkStringBuild.append("#");
                    talkStringBuild.append(topic.getName());
                    talkStringBuild.append("# ");
                }
            }
        }

        umengContentDetailEntity.setUM_Key_Content_talk(talkStringBuild.toString());
        if (paiDetail != null) {
            umengContentDetailEntity.setUM_Key_Content_details(paiDetail.getContent());
            umengContentDetailEntity.setUM_Key_Content_picnum(paiDetail.getAttaches().size());
        }
        long endTime = System.currentTimeMillis();
        umengContentDetailEntity.setUM_Key_Content_Video_Watch_Length(endTime - startTime);
        UmengEventTracker.trackContentDetailView(context, umengContentDetailEntity);
    }

    public void onEvent(GiftItem event) {
        // Gift events of type 1 reload the post.
        if (event.getType() == 1) {
            reload();
        }
    }

    public void onEvent(RedPacketSentEvent event) {
        // Only red packets sent to a post-type target with this post's id cause a reload.
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI && paiId == event.getTargetId()) {
            reload();
        }
    }

    public void onEvent(RedPacketUpdateEvent event) {
        if (event.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI && paiId == event.getTargetId()) {
            reload();

        }
    }

    /**
     * Stores the arguments under the keys init reads; a null dataEntity makes init fetch the
     * detail itself.
     */
    public static PaiDetailImageFragment newInstance(ModuleDataEntity.DataEntity dataEntity, String id, int replyId, int position, boolean source_from_hot_fragment, boolean showUpload, Intent serviceIntent) {
        PaiDetailImageFragment fragment = new PaiDetailImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INIT_DATA", dataEntity);
        bundle.putString("ID", id);
        bundle.putInt("REPLY_ID", replyId);
        bundle.putInt("position", position);
        bundle.putBoolean("source_from_hot_fragment", source_from_hot_fragment);
        bundle.putBoolean("SHOW_UPLOAD", showUpload);
        bundle.putParcelable("SERVICE_INTENT", serviceIntent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears the ad view of each InfoFlowGdtAdapter that holds one and drops the reference, so the
     * next pass finds none to clear.
     */
    public void releaseAds(PaiNewDetailAdapter adapter) {
        if (adapter == null || adapter.getAdapters() == null) {
            return;
        }
        for (int i = 0; i < adapter.getAdapters().size(); i++) {
            if (adapter.getAdapters().get(i) instanceof InfoFlowGdtAdapter) {
                InfoFlowGdtAdapter infoFlowGdtAdapter = (InfoFlowGdtAdapter) adapter.getAdapters().get(i);
                if (infoFlowGdtAdapter != null && infoFlowGdtAdapter.getItems() != null && infoFlowGdtAdapter.getItems().getViewGroup() != null) {
                    ViewGroup viewGroup = infoFlowGdtAdapter.getItems().getViewGroup();
                    if (viewGroup != null && AdBannerHelper.hasAd(viewGroup)) {
                        AdBannerHelper.clearAd(viewGroup);
                        infoFlowGdtAdapter.getItems().setViewGroup(null);
                    }
                }
            }
        }
    }

    /**
     * The upload progress and compression callbacks take no action; this page reacts only to
     * publish success or failure.
     */
    @Override
    public void onVideoUploadStart(long contentID, double totalSize) {

    }

    @Override
    public void onVideoUploadProgress(long contentID, double progress) {

    }

    @Override
    public void onVideoUploadFinish(long contentID) {

    }

    @Override
    public void onVideoCompressStart(long contentID) {

    }

    @Override
    public void onVideoCompressProgress(long contentID, double progress) {

    }

    @Override
    public void onVideoCompressFinish(long contentID) {

    }

    /**
     * Stops and hides the publishing label but keeps the overlay, so a tap now offers the drafts
     * screen. The view changes go through runOnUiThread, which puts them on the UI thread whatever
     * thread calls in.
     */
    @Override
    public void onPublishFailure() {
        Logger.print("发布失败");
        publishFailed = true;
        if (publishAnimator != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishAnimator.cancel();
                    tv_publish_status.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stops and hides the publishing label and removes the overlay, so the page takes touches
     * again.
     */
    @Override
    public void onPublishSuccess(final Pai_PublishSuccessEntity.DataEntity dataEntity) {
        publishFailed = false;
        if (publishAnimator != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishAnimator.cancel();
                    tv_publish_status.setVisibility(View.GONE);
                }
            });
        }
        Logger.print("发布成功");
        if (transparentLayout != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    transparentLayout.setVisibility(View.GONE);
                }
            });
        }

    }
}
