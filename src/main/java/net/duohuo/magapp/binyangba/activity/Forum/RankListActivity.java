/*
 * Shows a paged reward ranking fetched from RewardApi by type, tid and page number. The first page
 * fills a three-place podium with avatar, name and amount, and it puts the entries after index 2
 * into a RecyclerView that does not scroll and sits inside a scroll view. Reaching the bottom of
 * that scroll view asks for the next page, which is appended to the adapter. The page and
 * loadingMore fields are state shared by the scroll listener, the swipe refresh, the event handler
 * and the network callbacks. Tapping a podium slot opens that user's home page or shows their name
 * in a toast, and the reward button goes to login, to the reward screen or posts a bus event,
 * depending on type and login state.
 */
package net.duohuo.magapp.binyangba.activity.Forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import app.api2.RewardApi;
import app.event.FooterItem;
import app.model.pai.PaiDetailItem;
import app.util.ImageUtils;
import app.util.ThemeColors;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.RankAdapter;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.RewardActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.RankDetailEntity;
import net.duohuo.magapp.binyangba.entity.forum.RankInfoEntity;
import net.duohuo.magapp.binyangba.entity.reward.RewardDataEntity;
import net.duohuo.magapp.binyangba.wedgit.CustomRecyclerView;
import net.duohuo.magapp.binyangba.wedgit.CustomScrollView;

public class RankListActivity extends BaseActivity {

    @BindView(R.id.tv_reward)
    public TextView tv_reward;
    @BindView(R.id.srf_refresh)
    public SwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_rank_content)
    public CustomRecyclerView rv_rank_content;
    /**
     * Adapter for the rows below the podium; page 1 sets its rows from index 3 on, and later pages
     * append to them.
     */
    private RankAdapter adapter;
    /**
     * Despite the name, holds the entire first page as returned; onClick only reads indexes 0 to 2
     * from it.
     */
    private List<RankDetailEntity> topThree;
    /**
     * Entries of page 1 from index 3 on, handed to the adapter with setItems.
     */
    private List<RankDetailEntity> restList;
    @BindView(R.id.sdv_no1)
    public SimpleDraweeView sdv_no1;
    @BindView(R.id.tv_no1_title)
    public TextView tv_no1_title;
    @BindView(R.id.tv_no1_follow)
    public TextView tv_no1_follow;
    @BindView(R.id.sdv_no2)
    public SimpleDraweeView sdv_no2;
    @BindView(R.id.tv_no2_title)
    public TextView tv_no2_title;
    @BindView(R.id.tv_no2_follow)
    public TextView tv_no2_follow;
    @BindView(R.id.sdv_no3)
    public SimpleDraweeView sdv_no3;
    @BindView(R.id.tv_no3_title)
    public TextView tv_no3_title;
    @BindView(R.id.tv_no3_follow)
    public TextView tv_no3_follow;
    @BindView(R.id.sv_content)
    public CustomScrollView sv_content;
    /**
     * One-based page sent to the API; refresh and onEvent reset it to 1, and the scroll listener
     * increments it before requesting.
     */
    private int page = 1;
    /**
     * Blocks more page requests while one is in flight; it is cleared when a response comes
     * back with a non-empty list or when the request fails.
     */
    private boolean loadingMore = false;
    /**
     * Serializable "data" extra; forwarded to RewardActivity and used as the source of headerUrl
     * when no header extra is given.
     */
    private RewardDataEntity rewardData;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.sdv_image)
    public SimpleDraweeView sdv_image;
    @BindView(R.id.ll_no_reward)
    public LinearLayout ll_no_reward;
    @BindView(R.id.fl_user_head2)
    public FrameLayout fl_user_head2;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Intent "type" extra, default 0; sent to the API and chooses the reward button's action (2, 1
     * or anything else).
     */
    private int type;
    private int tid;
    /**
     * Taken from the "type_header" extra, falling back to rewardData's face URL when that extra is
     * empty.
     */
    private String headerUrl;

    /**
     * Left empty because initData does all the view setup, including setContentView and binding.
     */
    @Override
    public void initViews() {
    }

    /**
     * Requests the current page and routes the result: page 1 rebuilds the podium and the list,
     * later pages append. Callers must set page before calling.
     */
    private void getData() {
        ApiClient.create(RewardApi.class).fetchRewardList(this.type, String.valueOf(this.tid), this.page).enqueue(new QfCallback<BaseEntity<RankInfoEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onFail(Call<BaseEntity<RankInfoEntity>> call, Throwable t, int code) {
                if (RankListActivity.this.srf_refresh != null && RankListActivity.this.srf_refresh.isRefreshing()) {
                    RankListActivity.this.srf_refresh.setRefreshing(false);
                }
                if (RankListActivity.this.loadingMore) {
                    RankListActivity.this.loadingMore = false;
                    if (RankListActivity.this.page > 1) {
                        RankListActivity.this.page--;
                    }
                }
                RankListActivity.this.loadingView.dismissLoadingView();
            }

            @Override
            public void onSuc(BaseEntity<RankInfoEntity> entity) {
                if (RankListActivity.this.srf_refresh != null && RankListActivity.this.srf_refresh.isRefreshing()) {
                    RankListActivity.this.srf_refresh.setRefreshing(false);
                }
                // A null data object or a null or empty list skips all of the handling below, so
                // lists, footer state, loading view and loadingMore stay as they were.
                if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    if (RankListActivity.this.page == 1) {
                        // Page 1 replaces the podium data completely, so a refresh does not keep
                        // entries from an earlier load.
                        RankListActivity.this.topThree.clear();
                        RankListActivity.this.topThree.addAll(entity.getData().getList());
                        if (entity.getData().getList().size() > 0) {
                            RankDetailEntity firstPlace = entity.getData().getList().get(0);
                            if (firstPlace != null) {
                                // Each podium slot calls getUser() without a null check, so every
                                // ranked entry must carry a user object.
                                RankListActivity.setController(RankListActivity.this.context, RankListActivity.this.sdv_no1, firstPlace.getUser().getAvatar());
                                RankListActivity.this.tv_no1_title.setText(firstPlace.getUser().getUsername());
                                RankListActivity.this.tv_no1_follow.setText(firstPlace.getAmount());
                            }
                        }
                        if (entity.getData().getList().size() > 1) {
                            RankDetailEntity secondPlace = entity.getData().getList().get(1);
                            if (secondPlace != null) {
                                RankListActivity.setController(RankListActivity.this.context, RankListActivity.this.sdv_no2, secondPlace.getUser().getAvatar());
                                RankListActivity.this.tv_no2_title.setText(secondPlace.getUser().getUsername());
                                RankListActivity.this.tv_no2_follow.setText(secondPlace.getAmount());
                            }
                        }
                        if (entity.getData().getList().size() > 2) {
                            RankDetailEntity thirdPlace = entity.getData().getList().get(2);
                            if (thirdPlace != null) {
                                RankListActivity.setController(RankListActivity.this.context, RankListActivity.this.sdv_no3, thirdPlace.getUser().getAvatar());
                                RankListActivity.this.tv_no3_title.setText(thirdPlace.getUser().getUsername());
                                RankListActivity.this.tv_no3_follow.setText(thirdPlace.getAmount());
                            }
                        }
                        // Entries after the first three go into the list below the podium
                        if (entity.getData().getList().size() > 3) {
                            // With three or fewer entries, the empty-reward hint is shown in
                            // place of the list.
                            RankListActivity.this.ll_no_reward.setVisibility(View.GONE);
                            RankListActivity.this.rv_rank_content.setVisibility(View.VISIBLE);
                            RankListActivity.this.restList.clear();
                            // Example: a first page of 12 entries gives subList(3, 12), which is
                            // indexes 3 to 11, so 9 rows go below the podium.
                            RankListActivity.this.restList.addAll(entity.getData().getList().subList(3, entity.getData().getList().size()));
                            // setItems replaces the adapter content, so refreshing page 1 does not
                            // duplicate the rows.
                            RankListActivity.this.adapter.setItems(RankListActivity.this.restList);
                        } else {
                            RankListActivity.this.ll_no_reward.setVisibility(View.VISIBLE);
                            RankListActivity.this.rv_rank_content.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages go straight into the adapter and never touch topThree or
                        // restList.
                        RankListActivity.this.adapter.appendItems(entity.getData().getList());
                    }
                    RankListActivity.this.loadingMore = false;
                    // The footer depends only on the size of this page: 10 or more entries sets
                    // state 1, and fewer, for example 7, sets state 2.
                    RankListActivity.this.updateFooterState(entity.getData().getList().size());
                    RankListActivity.this.loadingView.dismissLoadingView();
                    // The avatar view shows the logged-in user's avatar, and otherwise a packaged
                    // image resource.
                    if (UserSession.getInstance().isLoggedIn()) {
                        ImageUtils.loadImage(RankListActivity.this.context, RankListActivity.this.sdv_image, UserSession.getInstance().getAvatar());
                    } else {
                        // Bundled default avatar resource
                        ImageUtils.loadImage(RankListActivity.this.context, RankListActivity.this.sdv_image, "res://" + RankListActivity.this.context.getPackageName() + "/2131559347");
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<RankInfoEntity> entity, int errorCode) {
                if (RankListActivity.this.srf_refresh != null && RankListActivity.this.srf_refresh.isRefreshing()) {
                    RankListActivity.this.srf_refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the @BindView fields would find no
        // views.
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        setSlideBack();
        this.toolbar.setContentInsetsAbsolute(0, 0);
        this.srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.topThree = new ArrayList();
        this.restList = new ArrayList();
        this.adapter = new RankAdapter(this.context);
        // Vertical scrolling is turned off so every row is laid out at full height and the
        // enclosing CustomScrollView scrolls them; that scroll view's bottom event is what drives
        // paging.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.rv_rank_content.setLayoutManager(linearLayoutManager);
        this.rv_rank_content.setHasFixedSize(true);
        this.rv_rank_content.setAdapter(this.adapter);
        // The loading view is dismissed on a successful non-empty response or a failure, so an
        // empty result leaves it visible.
        this.loadingView.showLoading();
        this.rewardData = (RewardDataEntity) getIntent().getSerializableExtra("data");
        this.type = getIntent().getIntExtra("type", 0);
        this.tid = getIntent().getIntExtra("tid", 0);
        String stringExtra = getIntent().getStringExtra("type_header");
        this.headerUrl = stringExtra;
        // The reward entity's face URL is used only when the header extra is missing or empty and
        // an entity was passed.
        if (StringUtils.isEmpty(stringExtra) && this.rewardData != null) {
            this.headerUrl = this.rewardData.getFaceUrl();
        }
        // The first request uses page 1, the field's initial value.
        getData();
        this.srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the page, but it does not change loadingMore, so a load-more
                // request already in flight still counts as pending.
                RankListActivity.this.page = 1;
                RankListActivity.this.getData();
            }
        });
        this.sv_content.setOnScrollToBottomLintener(new CustomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom(boolean scrollToBottom) {
                // The page number goes up before the request is sent. A failed request steps it
                // back and clears loadingMore, so the page can be requested again.
                if (scrollToBottom && !RankListActivity.this.loadingMore) {
                    RankListActivity.this.loadingMore = true;
                    RankListActivity.this.page++;
                    RankListActivity.this.getData();
                }
            }
        });
        this.rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankListActivity.this.finish();
            }
        });
        this.tv_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in always goes to LoginActivity. A logged-in user gets
                // RewardActivity with rewardData when type is 2, a FooterItem posted on the
                // application bus when type is 1, and no action for any other type.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (RankListActivity.this.type == 2) {
                        Intent intent = new Intent(RankListActivity.this.context, RewardActivity.class);
                        intent.putExtra("data", RankListActivity.this.rewardData);
                        RankListActivity.this.context.startActivity(intent);
                        return;
                    } else if (RankListActivity.this.type == 1) {
                        MyApplication.getBus().post(new FooterItem());
                        return;
                    } else {
                        return;
                    }
                }
                RankListActivity.this.context.startActivity(new Intent(RankListActivity.this.context, LoginActivity.class));
            }
        });
    }

    /**
     * Finishes directly, going through no back handling from the base class.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * First place has three tap targets, while second and third have one each. Each slot checks
     * the size of topThree first, so a tap before the data has loaded, or on a slot the page did
     * not fill, does nothing.
     */
    @OnClick({R.id.fl_no1, R.id.tv_no1_follow, R.id.tv_no1_title, R.id.ll_no2, R.id.ll_no3})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_no1 || id == R.id.tv_no1_follow || id == R.id.tv_no1_title) {
            if (this.topThree.size() > 0) {
                // A uid of 0 opens no profile; the user's name is shown in a long toast instead.
                if (this.topThree.get(0).getUser().getUid() != 0) {
                    Intent intent = new Intent(this.context, PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(this.topThree.get(0).getUser().getUid()));
                    this.context.startActivity(intent);
                    return;
                }
                Toast.makeText(this.context, this.topThree.get(0).getUser().getUsername(), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.ll_no2) {
            if (this.topThree.size() > 1) {
                if (this.topThree.get(1).getUser().getUid() != 0) {
                    Intent intent = new Intent(this.context, PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(this.topThree.get(1).getUser().getUid()));
                    this.context.startActivity(intent);
                    return;
                }
                Toast.makeText(this.context, this.topThree.get(1).getUser().getUsername(), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.ll_no3 && this.topThree.size() > 2) {
            if (this.topThree.get(2).getUser().getUid() != 0) {
                Intent intent = new Intent(this.context, PersonHomeActivity.class);
                intent.putExtra("uid", String.valueOf(this.topThree.get(2).getUser().getUid()));
                this.context.startActivity(intent);
                return;
            }
            Toast.makeText(this.context, this.topThree.get(2).getUser().getUsername(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Negative counts match neither branch and leave the footer unchanged; getData only calls this
     * with a count above 0.
     */
    private void updateFooterState(int messageCount) {
        if (messageCount >= 10) {
            this.adapter.setFooterState(1);
        } else if (messageCount >= 0 && messageCount < 10) {
            this.adapter.setFooterState(2);
        }
    }

    /**
     * Reloads from page 1 only when the event's share count is exactly 1, and ignores the event
     * otherwise.
     */
    public void onEvent(PaiDetailItem paiDetailItem) {
        if (paiDetailItem.getShareCount() == 1) {
            this.page = 1;
            getData();
        }
    }

    // Uses a random color as placeholder and evicts cached copies of the avatar before loading it
    public static void setController(Context context, SimpleDraweeView imageView, String avatar) {
        // nextInt(7) returns 0 to 6, so ThemeColors.colorDrawables must hold at least seven
        // drawables. The same drawable is used for both the placeholder and the failure image.
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        Random random = new Random();
        int colorIndex = random.nextInt(7);
        Drawable drawable = ThemeColors.colorDrawables[colorIndex];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        Uri uri = Uri.parse(avatar);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The avatar URI is evicted from the memory and disk caches before loading, so a new
        // picture stored under the same URL is fetched again and the cached one is not shown.
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
        ImageUtils.loadImage(context, imageView, avatar);
    }
}
