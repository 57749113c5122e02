/*
 * A full-screen, vertically paged video feed that shows one post per page. It plays the visible
 * video, loads more posts from the side-detail API as the user pages, and can show upload progress
 * that it receives from UpLoadService. initData reads the arguments, registers on the event bus,
 * optionally starts and binds the upload service, builds the RecyclerView, shows the first post
 * and then requests more. The layout manager's page callbacks drive playback, release and
 * analytics. Bus events change counters on the current post in place. cursor, hasMore, loading and
 * recommendPending are shared between the request callbacks and the scroll listeners.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.PreferenceStore;
import app.util.DebugFunction;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.api2.RedPacketApi;
import app.api2.TopicSideApi;
import app.event.BusPoster;
import app.main.base.shared.event.PendingActionEvent;
import app.gift.model.GiftItem;
import app.model.bean.AdapterHolder;
import app.model.bean.RedPacketItem;
import app.model.bean.ShadowBean;
import app.profile.TagBadge;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.home.factory.ConfirmDialog;
import app.home.state.PageStateCallback;
import app.ui.pager.PagerListener;
import app.ui.dialog.ShareDialog;
import app.ui.share.ShareCallback;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.UploadVideoActivity;
import net.duohuo.magapp.binyangba.activity.video.VideoRecommendActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.pai.Pai_PublishSuccessEntity;
import net.duohuo.magapp.binyangba.entity.pai.TopicEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiNewDetailEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiRecommendVideoEntity;
import net.duohuo.magapp.binyangba.entity.umeng.event.UmengContentDetailEntity;
import net.duohuo.magapp.binyangba.entity.wallet.SendShareRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.webview.LocalShareEntity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiDetailVideoAdapter;
import net.duohuo.magapp.binyangba.service.UpLoadService;
import net.duohuo.magapp.binyangba.wedgit.DragOutLayout;
import net.duohuo.magapp.binyangba.wedgit.PreLoader.RecyclerViewMoreLoader;
import net.duohuo.magapp.binyangba.wedgit.VideoDetailPileLayout;
import net.duohuo.magapp.binyangba.wedgit.VideoLikeHintView;
import net.duohuo.magapp.binyangba.wedgit.pagerlayoutmanager.ViewPagerLayoutManager;
import net.duohuo.magapp.binyangba.wedgit.pailistvideo.PaiListVideoView;

import retrofit2.Call;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The fragment is the layout manager's page listener, the click listener for back and share (the
 * adapter also routes its share clicks here), and the listener for compression, upload and publish
 * progress.
 */
public class PaiDetailVideoFragment extends BaseFragment implements PagerListener, View.OnClickListener, UpLoadService.UploadListener {

    @BindView(R.id.fl_back)
    public FrameLayout flBack;
    @BindView(R.id.dragOutLayout)
    public DragOutLayout dragOutLayout;
    @BindView(R.id.fl_share)
    public FrameLayout flShare;
    @BindView(R.id.ll_top)
    public LinearLayout llTop;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * getCurrentPosition on this manager gives the index that every handler below uses to find the
     * current post and its view holder.
     */
    public ViewPagerLayoutManager layoutManager;
    public PaiDetailVideoAdapter adapter;
    public ModuleDataEntity.DataEntity initData;
    public UpLoadService.LocalBinder uploadBinder;

    /**
     * True while a loadFeed request is in flight. The more-loader reads it through
     * canScrollForward.
     */
    public boolean loading = false;

    /**
     * Becomes false after an empty type-2 page, after any type-3 response, or after a failed
     * request. It gates the more-loader and the "no more content" toast.
     */
    public boolean hasMore = true;
    public String scenario;
    /**
     * Paging cursor taken from initData or from the last response. The next fetchSideDetail call
     * sends it.
     */
    public int cursor;
    public Intent serviceIntent;
    /**
     * Sent to the API, passed to adapter.setFromType, and when positive it makes onReset tap the
     * first page's reply layout.
     */
    public int replyId;

    /**
     * Red packet result kept from a RedPacketItem event for the current post. It is applied only
     * when a matching TagBadge arrives.
     */
    public SendShareRedPacketEntity.DataEntity redPacketData;

    public boolean fromRecommend = false;
    /**
     * Set once a type-3 response has filled feedList. Settling on the last page then opens the
     * recommendation screen instead of showing the end toast.
     */
    public boolean recommendPending = false;

    /**
     * Recommended posts gathered from type-3 responses. Stays null until the first such response.
     */
    public List<PaiNewDetailEntity> feedList;

    /**
     * Upload mode: starts and binds UpLoadService, shows the top progress bar, skips the first
     * load, and suppresses the hints and the end toast.
     */
    public boolean showUpload = false;
    /**
     * Holds the mobile-data confirmation dialog. tryPlayVideo creates it lazily and reuses it
     * afterwards.
     */
    public ConfirmDialog shareDialog;

    /**
     * Set when a share callback scrolls back one page to drop the current post. The next
     * onPositionChanged removes the page after the new position and clears the flag.
     */
    public boolean autoScroll = false;

    /**
     * Time the current page became visible. reportVideoStats subtracts it to get the watch length.
     */
    public long enterTime;
    /**
     * Bound in showUploadBar. On connect it keeps the binder and registers this fragment as the
     * upload listener, so progress callbacks start only after binding completes.
     */
    public ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.LocalBinder) service;
            Logger.debug("设置uploadlistener");
            uploadBinder.getService().setUploadListener(PaiDetailVideoFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public ShareDialog shareHelper;
    /**
     * Mirrors share_status == 1 from the last package-config response. It is one of the conditions
     * for offering the red packet option in the share dialog.
     */
    public boolean shareEnabled = false;

    public interface PageChangeListener {
        void onPageChanged(int position);
    }

    /**
     * Polls playback for the like hint. startHintTimer replaces it, and pausing or releasing a
     * page cancels it.
     */
    public Timer hintTimer;

    public PageChangeListener pageChangeListener;

    public PaiDetailVideoFragment() {
        new Handler();
    }

    /**
     * Stores every value under the keys that initData reads back. The target rectangle is applied
     * later only when its width is positive.
     */
    public static PaiDetailVideoFragment newInstance(ModuleDataEntity.DataEntity entity, String scenario, int replyId, boolean fromRecommend, boolean showUpload, Intent serviceIntent, int targetX, int targetY, int targetWidth, int targetHeight) {
        PaiDetailVideoFragment paiDetailVideoFragment = new PaiDetailVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INIT_DATA", entity);
        bundle.putString("SCENARIO", scenario);
        bundle.putInt("REPLY_ID", replyId);
        bundle.putBoolean("FROM_RECOMMEND", fromRecommend);
        bundle.putBoolean("SHOW_UPLOAD", showUpload);
        bundle.putParcelable("SERVICE_INTENT", serviceIntent);
        bundle.putInt("target_x", targetX);
        bundle.putInt("target_y", targetY);
        bundle.putInt("target_width", targetWidth);
        bundle.putInt("target_height", targetHeight);
        paiDetailVideoFragment.setArguments(bundle);
        return paiDetailVideoFragment;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_detail_video;
    }

    /**
     * The order of steps matters. setupViews creates the adapter that applyFeedEntity fills, and
     * loadFeed reads the initData that was set just above it.
     */
    @Override
    public void initData() {
        if (getArguments() != null) {
            initData = (ModuleDataEntity.DataEntity) getArguments().getSerializable("INIT_DATA");
            scenario = getArguments().getString("SCENARIO");
            replyId = getArguments().getInt("REPLY_ID");

            fromRecommend = getArguments().getBoolean("FROM_RECOMMEND");
            showUpload = getArguments().getBoolean("SHOW_UPLOAD");
            serviceIntent = (Intent) getArguments().getParcelable("SERVICE_INTENT");

            int target_x = getArguments().getInt("target_x");
            int target_y = getArguments().getInt("target_y");
            int target_width = getArguments().getInt("target_width");
            int target_height = getArguments().getInt("target_height");
            // getInt returns 0 when a key is missing, so without a target width the drag layout is
            // left unconfigured.
            if (target_width > 0) {
                setDragTarget(target_x, target_y, target_width, target_height);
            }

        }
        // Registration is what routes the onEvent overloads below. onDestroy removes it.
        MyApplication.getBus().register(this);

        // The service is started with the intent passed by the caller; showUploadBar then binds to
        // it to receive progress.
        if (showUpload) {
            if (getActivity() != null) {
                getActivity().startService(serviceIntent);
            }
            showUploadBar();
        }

        setupViews();

        // Shows the first post from the arguments and seeds the cursor before any request is made.
        applyFeedEntity(initData);

        // In upload mode the request waits for onDataReturn. When opened from a recommendation, no
        // initial request is made.
        if (!showUpload && !fromRecommend) {
            loadFeed();
        }

        addDebugHintFunction();

    }

    /**
     * Adds a debug action that sets the like-hint preference back to true, so the hint shows again
     * on the next video played past 6 s.
     */
    public final void addDebugHintFunction() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addDebugFunction(new DebugFunction("显示引导动画") {
                @Override
                public String call() throws Exception {
                    PreferenceStore.getInstance().putBoolean("show_video_like_hint", true);
                    return null;
                }
            });
        }
    }

    /**
     * Requests the next page for the first post of initData; contentId stays 0 when there is no
     * such post. The response's ext type chooses the action: 1 is ignored, 2 appends posts to the
     * adapter, 3 only stores recommendations. For example, a type-2 page with 5 items adds 5 pages
     * and keeps hasMore true, while a page with 0 items sets it false.
     */
    public void loadFeed() {

        int contentId = 0;
        if (initData != null && initData.getFeed() != null && initData.getFeed().size() > 0) {
            PaiNewDetailEntity paiNewDetailEntity = parseEntity(initData.getFeed().get(0).getData(), PaiNewDetailEntity.class);
            if (paiNewDetailEntity != null) {
                contentId = paiNewDetailEntity.getId();
            }
        }

        loading = true;
        ApiClient.create(TopicSideApi.class).fetchSideDetail("" + contentId, replyId, cursor, 1, scenario).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                // The cursor is updated before the type switch, so it advances for every response
                // type.
                cursor = data.getData().getCursor();
                switch (data.getData().getExt().getType()) {
                    case 1:
                        break;
                    case 2:
                        List<ModuleItemEntity> feeds = data.getData().getFeed();
                        List<PaiNewDetailEntity> detailEntities = new ArrayList<>();
                        for (ModuleItemEntity moduleItemEntity : feeds) {
                            detailEntities.add(parseEntity(moduleItemEntity.getData(), PaiNewDetailEntity.class));
                        }
                        adapter.addData(detailEntities);
                        if (feeds.size() == 0) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        break;
                    case 3:
                        List<ModuleItemEntity> recommendItemList = data.getData().getFeed();
                        if (feedList == null) {
                            feedList = new ArrayList<>();
                        }
                        for (ModuleItemEntity recommendItem : recommendItemList) {
                            PaiNewDetailEntity detailEntity = parseEntity(recommendItem.getData(), PaiNewDetailEntity.class);
                            feedList.add(detailEntity);
                        }
                        // Recommendations are not added as pages. They are shown when the user
                        // settles on the last page.
                        recommendPending = true;
                        hasMore = false;
                        break;
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
                // After a failure no more automatic loading happens until a later type-2 response
                // with items sets hasMore back to true.
                hasMore = false;
            }

            @Override
            public void onAfter() {
                // Clears the in-flight flag once the request ends, so the more-loader can ask
                // again.
                loading = false;
            }
        });
    }

    public final void setupViews() {
        flBack.setOnClickListener(this);
        flShare.setOnClickListener(this);

        // Vertical one-item-per-screen paging. Its page callbacks come back to onPositionChanged,
        // onReset and onDirectionChanged.
        layoutManager = new ViewPagerLayoutManager(context, OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new PaiDetailVideoAdapter(context, recyclerView, getActivity(), getFragmentManager());
        adapter.setShareClickListener(this);
        // replyId is passed to the adapter as its from-type value.
        adapter.setFromType(replyId);
        recyclerView.setAdapter(adapter);

        // The listener returns false, so the RecyclerView still handles every touch itself.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stop a drag that begins at the very top of the first page
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Applies only on page 0, when the first child's top is exactly at 0 and
                        // there is content further down.
                        if (layoutManager.getCurrentPosition() == 0 && recyclerView.getChildAt(0).getY() == 0.0f && recyclerView.canScrollVertically(1)) {
                            recyclerView.stopScroll();
                        }
                    }
                }

                return false;
            }
        });

        // isEnabled reports hasMore, canScrollForward reports the in-flight flag, and reset starts
        // loadFeed. When each is called is up to RecyclerViewMoreLoader.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new PageStateCallback() {
            @Override
            public int getState() {
                return 4;
            }

            @Override
            public boolean isEnabled() {
                return hasMore;
            }

            @Override
            public void reset() {
                loadFeed();
            }

            @Override
            public boolean canScrollForward() {
                return loading;
            }

            @Override
            public boolean canScrollBackward() {
                return true;
            }
        }));

        // Acts when scrolling settles on the last item of the adapter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                String state = "" + newState;
                //加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getCurrentPosition() + 1 == adapter.getItemCount()) {

                    // Each recommended post becomes an entry holding its id and, when present, the
                    // URL of its first attachment. For example, 3 stored posts give 3 entries, and
                    // the screen opens sliding in from the bottom.
                    if (recommendPending) {

                        ArrayList<PaiRecommendVideoEntity> recommendList = new ArrayList<>();
                        for (PaiNewDetailEntity detailEntity : feedList) {
                            PaiRecommendVideoEntity recommendVideoEntity = new PaiRecommendVideoEntity();
                            recommendVideoEntity.setId(detailEntity.getId());
                            if (detailEntity.getAttaches() != null && detailEntity.getAttaches().size() > 0) {
                                recommendVideoEntity.setImgUrl(detailEntity.getAttaches().get(0).getUrl());
                            }
                            recommendList.add(recommendVideoEntity);
                        }
                        // A rapid repeat is dropped after the list is built but before the
                        // activity starts.
                        if (AppUtils.isRapidClickDefault()) {
                            return;
                        }

                        Intent intent = new Intent(context, VideoRecommendActivity.class);
                        intent.putExtra("recommendList", recommendList);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
                        }
                        return;
                    }

                    // Shown every time scrolling settles on the last page while nothing more can
                    // load, except in upload mode.
                    if (!hasMore && !showUpload) {
                        Toast.makeText(context, "没有更多内容啦!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String scroll = "dx==>" + dx + " dy==>" + dy;
            }
        });
    }

    /**
     * Gift event: adds the current user to the gift avatars once and bumps the count. The reply
     * count goes up by one on every event, whether or not the user was already listed. A post
     * without gift data shows no gift button, so a gift given elsewhere leaves it as it is.
     */
    public void onEvent(GiftItem giftItem) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // Uses the holder at the current layout position to redraw the avatar pile and the reply
        // count.
        int position = layoutManager.getCurrentPosition();
        PaiDetailVideoAdapter.VideoViewHolder viewHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        PaiNewDetailEntity paiDetailEntity = adapter.getItem(position);
        if (paiDetailEntity.getGift_data() == null) {
            return;
        }
        //判断是否打赏过(为了在本地更新数据)
        boolean rewarded = false;
        // A missing user list is replaced with an empty one so the current user can be inserted at
        // the front.
        if (paiDetailEntity.getGift_data().getUsers() != null) {
            for (CommonUserEntity commonUserEntity : paiDetailEntity.getGift_data().getUsers()) {
                if (commonUserEntity.getUid() == UserSession.getInstance().getUserId()) {
                    rewarded = true;
                    break;
                }
            }
        } else {
            paiDetailEntity.getGift_data().setUsers(new ArrayList<CommonUserEntity>());
        }

        //如果没有打赏过，本地模拟
        if (!rewarded) {
            CommonUserEntity commonUserEntity = new CommonUserEntity();
            commonUserEntity.setUid(UserSession.getInstance().getUserId());
            commonUserEntity.setAvatar(UserSession.getInstance().getAvatar());
            paiDetailEntity.getGift_data().getUsers().add(0, commonUserEntity);
            // The gift count goes up with the local insert, for example from 3 to 4, and the pile
            // is redrawn with the new list and count.
            paiDetailEntity.getGift_data().setGift_num(paiDetailEntity.getGift_data().getGift_num() + 1);
            viewHolder.pileLayout.showAvatars(VideoDetailPileLayout.TYPE.GIFT, paiDetailEntity.getGift_data().getUsers(), paiDetailEntity.getGift_data().getGift_num());
        }
        //本地更新回帖数
        paiDetailEntity.setReply_num(paiDetailEntity.getReply_num() + 1);
        viewHolder.setReplyCount("" + paiDetailEntity.getReply_num());
    }

    /**
     * Pauses the visible video and stops the like-hint polling. The position check skips the call
     * when no page is current.
     */
    @Override
    public void onPause() {
        super.onPause();
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            pauseAt(position);
        }
    }

    /**
     * Resumes the visible video and hides its play icon, resets the adapter's login state, then
     * resumes the web views through WebViewHelper.
     */
    @Override
    public void onResume() {
        super.onResume();
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.videoView.resume();
                holder.playIcon.setVisibility(View.GONE);
            }
            adapter.resetLoginState();
        }

        WebViewHelper.resume(getActivity());
    }

    /**
     * Binds the red packet and starts playback for the new page. After a share-triggered scroll
     * from removeIndex 4 to 3, position + 1 is 4, so the post that was scrolled away from is
     * removed.
     */
    @Override
    public void onPositionChanged(int position, boolean hasMore) {
        refreshItem(position);

        if (autoScroll) {
            adapter.removeItem(position + 1);
        }
        autoScroll = false;

        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position);
        }

        enterTime = System.currentTimeMillis();
    }

    /**
     * Called for the first page. When the screen was opened with a positive replyId, the reply
     * layout is tapped automatically.
     */
    @Override
    public void onReset() {
        refreshItem(0);

        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(0);
        }
        if (replyId > 0) {
            triggerLike();
        }

        enterTime = System.currentTimeMillis();
    }

    /**
     * Releases the page being left and reports its analytics. The report uses the enterTime set
     * when that page was shown, so it must run before the next page resets it.
     */
    @Override
    public void onDirectionChanged(boolean up, int index) {
        releaseVideoAt(index);
        reportVideoStats(index);
    }

    /**
     * The holder can be null if the page is not laid out yet. tryPlayVideo then does nothing, and
     * bindRedPacket receives the null holder.
     */
    public final void refreshItem(int position) {
        PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        PaiNewDetailEntity detailEntity = adapter.getItem(position);
        adapter.bindRedPacket(holder, detailEntity.getRedpackage());
        tryPlayVideo(position, holder);
    }

    /**
     * Acts only when the holder has a video view that is not already playing. On mobile data
     * without earlier consent it shows the play icon and the confirmation dialog instead of
     * playing.
     */
    public final void tryPlayVideo(final int position, final PaiDetailVideoAdapter.VideoViewHolder holder) {

        if (holder != null && holder.videoView != null && !holder.videoView.isPlaying()) {
            if (MyApplication.isMobileNetwork() && !MyApplication.getPlayVideoAnyway()) {
                holder.playIcon.setVisibility(View.VISIBLE);
                if (shareDialog == null) {
                    shareDialog = new ConfirmDialog(context);
                    shareDialog.setContent("当前为非wifi环境，是否使用流量继续观看视频", "继续播放", "暂停播放");
                    shareDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores the global choice as false, so later pages on
                            // mobile data prompt again.
                            MyApplication.setPlayVideoAnyway(false);
                            shareDialog.dismiss();
                        }
                    });
                    shareDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting stores consent and plays the page that is current when
                            // tapped, which need not be the page that raised the prompt.
                            MyApplication.setPlayVideoAnyway(true);
                            int current = layoutManager.getCurrentPosition();
                            PaiDetailVideoAdapter.VideoViewHolder currentHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(current);
                            if (currentHolder != null) {
                                setupVideo(currentHolder, current);
                            }
                            shareDialog.dismiss();
                        }
                    });
                } else if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                return;
            }
            setupVideo(holder, position);
        }
    }

    /**
     * Until the scroll hint has been seen (and outside upload mode), the scroll-hint stub is
     * inflated with a listener given this holder and position, and no playback starts here.
     * Otherwise the video is set up, looped and started.
     */
    public final void setupVideo(final PaiDetailVideoAdapter.VideoViewHolder holder, final int position) {
        if (PreferenceStore.getInstance().getBoolean("show_video_scroll_hint", true) && !showUpload) {
            holder.scrollHintStub.setOnInflateListener(new HintInflateListener(this, holder, position));
            holder.scrollHintStub.setVisibility(View.VISIBLE);
        } else {
            holder.videoView.setVideoPath(adapter.getVideoUrl(position));
            holder.videoView.setOnInfoListener(new PaiListVideoView.OnInfoListener() {
                @Override
                public void onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                    // The cover stays visible until the first frame renders. The like-hint polling
                    // starts only then, and only if that hint has not been shown.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        holder.coverImage.setVisibility(View.INVISIBLE);
                        if (PreferenceStore.getInstance().getBoolean("show_video_like_hint", true) && !showUpload) {
                            startHintTimer(holder);
                        }
                    }
                }
            });
            holder.videoView.setLooping(true);
            holder.videoView.start();
            holder.playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Polls every 100 ms, starting at once, on the Timer's own thread. When playback passes 6000
     * ms while the hint preference is still true, it clears the preference so the hint shows only
     * once, inflates the like-hint stub on the UI thread and animates it after layout. It then
     * cancels itself.
     */
    public final void startHintTimer(final PaiDetailVideoAdapter.VideoViewHolder holder) {
        if (null != hintTimer) {
            hintTimer.cancel();
            hintTimer.purge();
        }
        hintTimer = new Timer();
        TimerTask hintTask = new TimerTask() {
            @Override
            public void run() {
                if (null != holder.videoView.getMediaPlayer() && holder.videoView.getMediaPlayer().getCurrentPosition() > 6000
                        && PreferenceStore.getInstance().getBoolean("show_video_like_hint", true)
                        && !showUpload) {
                    // The fragment may be detached while the timer thread is still running, so the
                    // UI work is skipped then.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PreferenceStore.getInstance().putBoolean("show_video_like_hint", false);
                            holder.likeHintStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                                @Override
                                public void onInflate(ViewStub stub, View view) {
                                    final VideoLikeHintView videoLikeHintView = view.findViewById(R.id.videoLikeHintView);
                                    videoLikeHintView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoLikeHintView.startAnimation();
                                        }
                                    });
                                }
                            });
                            holder.likeHintStub.setVisibility(View.VISIBLE);
                        }
                    });
                    // Cancelling from inside the task stops any further runs after this one.
                    cancelTimer();
                }
            }
        };
        hintTimer.schedule(hintTask, 0, 100);
    }


    public final void pauseAt(int position) {
        PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            holder.videoView.pause();
        }
        cancelTimer();
    }

    /**
     * Frees the player of the page being left and shows its cover again, so a returning page shows
     * a still image until it plays.
     */
    public final void releaseVideoAt(int position) {
        PaiDetailVideoAdapter.VideoViewHolder viewHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && viewHolder.videoView != null) {
            viewHolder.videoView.release();
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            if (viewHolder.likeHintStub != null) {
                viewHolder.likeHintStub.setVisibility(View.GONE);
            }
        }
        cancelTimer();
    }

    /**
     * purge drops the cancelled tasks. The field keeps the cancelled timer until startHintTimer
     * replaces it.
     */
    public final void cancelTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer.purge();
        }
    }

    /**
     * Lowers the current post's reply count by one without going below zero: 5 becomes 4, and 0
     * stays 0. Only the holder's label is redrawn, if the holder exists.
     */
    public void onEvent(AdapterHolder init) {
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiNewDetailEntity detailEntity = adapter.getItem(position);
            if (detailEntity != null) {
                detailEntity.setReply_num(detailEntity.getReply_num() - 1 < 0 ? 0 : detailEntity.getReply_num() - 1);
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    holder.setReplyCount("" + detailEntity.getReply_num());
                }
            }
        }
    }

    /**
     * Simulates a tap on the current page's reply layout. Nothing happens if that page has no
     * holder yet.
     */
    public final void triggerLike() {
        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                holder.replyLayout.callOnClick();
            }
        }
    }

    /**
     * Like or reward event; it works the same way as the gift handler but updates reward_data,
     * and likewise leaves a post without reward data as it is.
     */
    public void onEvent(ShadowBean gift) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        int position = layoutManager.getCurrentPosition();
        PaiDetailVideoAdapter.VideoViewHolder viewHolder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        PaiNewDetailEntity paiDetailEntity = adapter.getItem(position);
        if (paiDetailEntity.getReward_data() == null) {
            return;
        }
        //判断是否点赞过(为了在本地更新数据)
        boolean rewarded = false;
        if (paiDetailEntity.getReward_data().getUsers() != null) {
            for (CommonUserEntity commonUserEntity : paiDetailEntity.getReward_data().getUsers()) {
                if (commonUserEntity.getUid() == UserSession.getInstance().getUserId()) {
                    rewarded = true;
                    break;
                }
            }
        } else {
            paiDetailEntity.getReward_data().setUsers(new ArrayList<CommonUserEntity>());
        }

        //如果没有打赏过，本地模拟
        if (!rewarded) {
            CommonUserEntity commonUserEntity = new CommonUserEntity();
            commonUserEntity.setUid(UserSession.getInstance().getUserId());
            commonUserEntity.setAvatar(UserSession.getInstance().getAvatar());
            paiDetailEntity.getReward_data().getUsers().add(0, commonUserEntity);
            // As with gifts, the reward count rises by one only when the user was not already in
            // the list, and the reply count always rises.
            paiDetailEntity.getReward_data().setReward_num(paiDetailEntity.getReward_data().getReward_num() + 1);
            viewHolder.pileLayout.showAvatars(VideoDetailPileLayout.TYPE.REWARD, paiDetailEntity.getReward_data().getUsers(), paiDetailEntity.getReward_data().getReward_num());
        }
        //本地更新回帖数
        paiDetailEntity.setReply_num(paiDetailEntity.getReply_num() + 1);
        viewHolder.setReplyCount("" + paiDetailEntity.getReply_num());
    }

    /**
     * Resumes actions that waited for a login: the follow if the adapter asked for login to
     * follow, and the like if a like was pending. The two checks are independent, so both can run
     * for one event.
     */
    public void onEvent(PendingActionEvent event) {
        if (adapter != null && adapter.isLoginRequested()) {
            int position = layoutManager.getCurrentPosition();
            if (position >= 0) {
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                adapter.follow(adapter.getItem(position), holder);
            }
        }
        if (adapter != null && adapter.isLikeLoginPending()) {
            int position = layoutManager.getCurrentPosition();
            if (position >= 0) {
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                adapter.like(adapter.getItem(position), holder, true);
            }
        }
    }

    /**
     * Undoes the setup: bus registration, the service binding with its listener, and the current
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        // Only upload mode binds the service in showUploadBar, so only then is there a connection
        // to unbind.
        if(getActivity() != null && showUpload){
            getActivity().unbindService(uploadConnection);
            if (uploadBinder != null) {
                uploadBinder.getService().setUploadListener((UpLoadService.UploadListener) null);
            }
        }
        if (layoutManager != null) {
            int position = layoutManager.getCurrentPosition();
            if (position >= 0 && recyclerView != null) {
                PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    holder.videoView.release();
                }
            }
        }
    }

    /**
     * Fetches the package config first, then builds and shows the share dialog for the current
     * post in onAfter. onFail leaves shareEnabled unchanged, so it keeps the value from an earlier
     * response, or false.
     */
    public final void shareCurrent() {
        try {
            ApiClient.create(RedPacketApi.class).fetchPackageConfig(0).enqueue(new QfCallback<BaseEntity<PackageConfigEntity>>() {
                @Override
                public void onSuc(BaseEntity<PackageConfigEntity> data) {
                    PackageConfigEntity packageConfigEntity = data.getData();
                    if (packageConfigEntity != null) {
                        if (packageConfigEntity.share_status == 1) {
                            shareEnabled = true;
                        } else {
                            shareEnabled = false;
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<PackageConfigEntity>> call, Throwable t, int errType) {
                }

                @Override
                public void onOtherRet(BaseEntity<PackageConfigEntity> data, int ret) {
                }

                @Override
                public void onAfter() {

                    int position = layoutManager.getCurrentPosition();

                    PaiNewDetailEntity paiNewDetailEntity = adapter.getItem(position);// 帖子的实体，进行权限的设置

                    // The description uses the text view of the holder at adapter position 0 when
                    // there is one. Otherwise it uses the post content.
                    PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                    String id = paiNewDetailEntity.getId() + "";
                    String title;
                    if (!(TextUtils.isEmpty(paiNewDetailEntity.getShare().getTitle()))) {
                        title = paiNewDetailEntity.getShare().getTitle();
                    } else {
                        // When the share title is empty, a title is built from the author's
                        // username and the configured pai name.
                        title = "来自" + paiNewDetailEntity.getAuthor().getUsername() + "的" + ConfigHelper.getPaiName(context);
                    }
                    String desc;
                    if (holder != null && holder.contentText != null) {
                        desc = holder.contentText.getText().toString();
                    } else {
                        desc = paiNewDetailEntity.getContent();
                    }
                    String shareLink = paiNewDetailEntity.getShare().getUrl();
                    String imgUrl = paiNewDetailEntity.getShare().getImage();

                    // The first attachment's download URL is passed to the dialog as the video
                    // URL.
                    CommonAttachEntity attachEntity = paiNewDetailEntity.getAttaches().get(0);
                    String videoUrl = attachEntity.getDown_url();

                    // The red packet option needs all of these: a logged-in user who wrote the
                    // post, pay open == 1, no red packet or one with status 0, and shareEnabled.
                    boolean redPacketEnabled = UserSession.getInstance().isLoggedIn() && paiNewDetailEntity.getAuthor().getUid() == UserSession.getInstance().getUserId() && AppSettingsManager.getInstance().getOpenPay() == 1 && (paiNewDetailEntity.getRedpackage() == null || paiNewDetailEntity.getRedpackage().getStatus() == 0) && shareEnabled;

                    // Set only when the post already has a red packet with a non-zero status.
                    boolean collectionEnabled = paiNewDetailEntity.getRedpackage() != null && paiNewDetailEntity.getRedpackage().getStatus() != 0;

                    ShareDialog.Builder builder = new ShareDialog.Builder(context, 1);
                    builder.setCopyLink(true);
                    builder.setFavorite(true);
                    // The flags are passed as they stand: admin status to setWechat, post
                    // ownership to setMoments, the red packet condition to setWeibo and the
                    // collection condition to setQzone.
                    builder.setWechat(MyApplication.getIsAdmin());
                    builder.setMoments(UserSession.getInstance().isLoggedIn() && paiNewDetailEntity.getAuthor().getUid() == UserSession.getInstance().getUserId());
                    builder.setWeibo(redPacketEnabled);
                    builder.setQzone(collectionEnabled);
                    builder.setReload(true);
                    shareHelper = builder.build();

                    // Without a red packet, both the id and the status are sent as 0.
                    int pid = 0;
                    if (paiNewDetailEntity.getRedpackage() != null) {
                        pid = paiNewDetailEntity.getRedpackage().getId();
                    }
                    int redPacketStatus = 0;
                    if (paiNewDetailEntity.getRedpackage() != null) {
                        redPacketStatus = paiNewDetailEntity.getRedpackage().getStatus();
                    }
                    ShareEntity shareEntity = new ShareEntity(id, title, shareLink, desc, imgUrl, 1, pid, redPacketStatus, 1, paiNewDetailEntity.getShare().getDirect());
                    shareEntity.setWxParams(paiNewDetailEntity.getShare().getWxMiniProgram());
                    LocalShareEntity localShareEntity = new LocalShareEntity(id, shareLink, 1, pid, redPacketStatus, paiNewDetailEntity.getIs_collected(), null);
                    localShareEntity.setReportUid(paiNewDetailEntity.getAuthor().getUid());
                    localShareEntity.setReportType(1);
                    localShareEntity.setReportBelongId(paiNewDetailEntity.getId());
                    localShareEntity.setVideoUrl(videoUrl);
                    localShareEntity.setPid(pid);
                    localShareEntity.setVideoAllow(paiNewDetailEntity.getVideo_allow_download());
                    shareHelper.showShareContent(shareEntity, localShareEntity, null);
                    // onShareMoments posts the post id through BusPoster. It then closes the
                    // screen if this is the only post or page 0; otherwise it scrolls one page
                    // back and lets onPositionChanged remove the post. onCopyLink stores the
                    // returned status as the post's collected flag.
                    shareHelper.setListener(new ShareCallback() {
                        @Override
                        public void onShareMoments() {
                            super.onShareMoments();
                            BusPoster.postIndex(paiNewDetailEntity.getId());

                            if (adapter.getData().size() == 1 || layoutManager.getCurrentPosition() == 0) {
                                if (getActivity() != null)
                                    getActivity().finish();
                            } else {
                                int currPaiId = paiNewDetailEntity.getId();
                                int removeIndex = adapter.indexOfId(currPaiId);
                                // The scroll happens only when the post is found at index 1 or
                                // later; otherwise the list is left unchanged.
                                if (removeIndex >= 1) {
                                    recyclerView.smoothScrollToPosition(removeIndex - 1);
                                    autoScroll = true;
                                }

                            }
                        }

                        @Override
                        public void onCopyLink(int status) {
                            super.onCopyLink(status);
                            paiNewDetailEntity.setIs_collected(status);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The red packet result is kept only when the event's index equals the id of the post on
     * screen.
     */
    public void onEvent(RedPacketItem redPacketItem) {

        int position = layoutManager.getCurrentPosition();
        if (position >= 0) {
            PaiNewDetailEntity paiNewDetailEntity = adapter.getItem(position);
            if (redPacketItem.getIndex() == paiNewDetailEntity.getId()) {
                redPacketData = redPacketItem.getData();
            }
        }
    }

    /**
     * Requires a held result, a badge rank of 9000 and an order id equal to the badge count. If
     * the current holder is missing, neither the post nor the view is updated.
     */
    public void onEvent(TagBadge tagBadge) {
        if (redPacketData != null && tagBadge.getRank() == 9000
                && redPacketData.getOrder_id() == tagBadge.getCount()) {
            int position = layoutManager.getCurrentPosition();
            PaiNewDetailEntity paiNewDetailEntity = adapter.getItem(position);
            PaiDetailVideoAdapter.VideoViewHolder holder = (PaiDetailVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null) {
                paiNewDetailEntity.setRedpackage(redPacketData.getPkg());
                adapter.bindRedPacket(holder, redPacketData.getPkg());
            }

        }
    }

    /**
     * fl_back closes the screen. fl_share and ll_share both open sharing; ll_share arrives through
     * the listener set on the adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }

                break;
            case R.id.fl_share:
            case R.id.ll_share:
                shareCurrent();
                break;
        }
    }

    @Override
    public void onVideoCompressStart(long videoUID) {

    }

    /**
     * Builds an analytics record for the post being left: the id, the user id and level "0" when
     * logged in, the type, the topics, the content, the attachment count and the watch length. For
     * example, topics A and B give "#A# #B# ".
     */
    public final void reportVideoStats(int position) {
        PaiNewDetailEntity detailEntity = adapter.getItem(position);
        if (detailEntity == null) {
            return;
        }
        UmengContentDetailEntity umengContentDetailEntity = new UmengContentDetailEntity();

        UserSession token = UserSession.getInstance();
        umengContentDetailEntity.setUM_Key_Content_id(String.valueOf(detailEntity.getId()));
        if (token.isLoggedIn()) {
            umengContentDetailEntity.setUM_Key_User_ID(token.getUserId());
            umengContentDetailEntity.setUM_Key_User_Level("0");
        }

        umengContentDetailEntity.setUM_Key_Content_Type("小视频");//参数一：内容类型

        StringBuilder stringBuilder = new StringBuilder();
        for (TopicEntity.DataEntity topic : detailEntity.getTopics()) {
            stringBuilder.append("#").append(topic.getName()).append("# ");
        }
        umengContentDetailEntity.setUM_Key_Content_talk(stringBuilder.toString());//参数二:内容话题
        umengContentDetailEntity.setUM_Key_Content_details(detailEntity.getContent());//参数三:内容详情
        umengContentDetailEntity.setUM_Key_Content_picnum(detailEntity.getAttaches().size());//内容图片张数
        // Watch length is now minus the enterTime set when this page was shown.
        long stayTime = System.currentTimeMillis() - enterTime;
        umengContentDetailEntity.setUM_Key_Content_Video_Watch_Length(stayTime);

        UmengEventTracker.trackContentDetailView(context, umengContentDetailEntity);
    }

    /**
     * Compression fills the first half of the bar: progress 0.4 gives 20, and anything above 1
     * gives 50.
     */
    @Override
    public void onVideoCompressProgress(long videoUID, double progress) {
        progressBar.setProgress(progress <= 1 ? (int) (progress * 50) : 50);
    }

    @Override
    public void onVideoCompressFinish(long videoUID) {

    }

    @Override
    public void onVideoUploadStart(long videoUID, double progress) {
        Logger.debug("yccconVideoUploadStart");
    }

    /**
     * Upload progress is drawn on the UI thread because it touches the progress bar. If
     * compression already moved the bar, upload fills 50 to 90 (0.5 gives 70); otherwise it fills
     * 0 to 90 (0.5 gives 45). The bar reaches 100 only in onDataReturn.
     */
    @Override
    public void onVideoUploadProgress(long videoUID, final double progress) {
        Logger.debug("yccconVideoUploadProgress");
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar.getProgress() > 0) {
                        progressBar.setProgress(progress <= 1 ? (int) (50 + progress * 40) : 90);
                    } else {
                        progressBar.setProgress(progress <= 1 ? (int) (progress * 90) : 90);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoUploadFinish(long videoUID) {
        Logger.debug("yccconVideoUploadFinish");
    }

    @Override
    public void onPublishSuccess(Pai_PublishSuccessEntity.DataEntity entity) {
        Logger.debug("yccconPublishSuccess");
    }

    /**
     * The adapter is marked as failed at once. The toast and the hiding of the bar run on the UI
     * thread.
     */
    @Override
    public void onPublishFailure() {
        Logger.debug("yccconPublishFailure");

        adapter.setPublishFailed();

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
                    hideUploadBar();
                }
            });
        }
    }

    /**
     * Parses the first feed item and hands it to the adapter, then takes the cursor from the same
     * data. Null or empty data changes nothing.
     */
    public final void applyFeedEntity(final ModuleDataEntity.DataEntity initData) {
        if (initData != null && initData.getFeed() != null && initData.getFeed().size() > 0) {
            PaiNewDetailEntity paiNewDetailEntity = parseEntity(initData.getFeed().get(0).getData(), PaiNewDetailEntity.class);
            if (paiNewDetailEntity != null) {
                adapter.setData(paiNewDetailEntity);
            }
            cursor = initData.getCursor();
        }
    }

    /**
     * Turns a fastjson JSONObject back into text and parses it as clazz. Any other object type
     * fails the cast and gives null.
     */
    public <T> T parseEntity(Object data, Class clazz) {
        try {
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * The published post arrives. The bar fills to 100 and hides, the post becomes initData and is
     * shown, and more posts are requested with the "video-publish" scenario.
     */
    @Override
    public void onDataReturn(final ModuleDataEntity.DataEntity initData) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    hideUploadBar();
                    Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                    PaiDetailVideoFragment.this.initData = initData;
                    applyFeedEntity(initData);
                    scenario = "video-publish";
                    loadFeed();
                }
            });
        }
    }

    /**
     * Binds to the service with auto-create, so uploadConnection receives the listener hookup. The
     * content slide waits for post because the bar's height is 0 until it has been laid out.
     * Tapping the bar opens UploadVideoActivity.
     */
    public final void showUploadBar() {
        if (getActivity() != null) {
            Intent bindIntent = new Intent(getActivity(), UpLoadService.class);
            getActivity().bindService(bindIntent, uploadConnection, Context.BIND_AUTO_CREATE);
        }
        llTop.setVisibility(View.VISIBLE);
        llTop.post(new Runnable() {
            @Override
            public void run() {
                flContent.animate().translationY(llTop.getHeight()).setDuration(400).start();
            }
        });
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UploadVideoActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Passes the target rectangle to the drag layout. Dragging onto the target closes the screen
     * with no exit animation.
     */
    public final void setDragTarget(int target_x, int target_y, int target_width, int target_height) {
        dragOutLayout.setTargetX(target_x);
        dragOutLayout.setTargetY(target_y);
        dragOutLayout.setTargetWidth(target_width);
        dragOutLayout.setTargetHeight(target_height);
        dragOutLayout.applyTarget();
        dragOutLayout.setOnArriveTargetListener(new DragOutLayout.ArriveTargetListener() {
            @Override
            public void onArriveTarget() {
                if (getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onLeaveTarget() {

            }
        });
    }

    /**
     * Slides the content back over 400 ms. The bar becomes invisible but keeps its layout space.
     */
    public final void hideUploadBar() {
        flContent.animate().translationY(0).setDuration(400).start();
        llTop.setVisibility(View.INVISIBLE);
    }

}
