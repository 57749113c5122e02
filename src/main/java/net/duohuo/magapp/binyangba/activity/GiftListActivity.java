/*
 * Shows the gift ranking for one target: a horizontal strip of gift items, a vertical paged rank
 * list, and a footer row about the current user. initData binds the views, reads the target,
 * source type and author ids from the launching Intent, starts the first request and wires the
 * listeners. Every load goes through loadGifts, whose callback fills both adapters and the user
 * row. The page, lastPage and hotEntity fields are shared by the scroll listener, swipe refresh,
 * retry handler and bus event, each of which resets or advances page before calling loadGifts.
 */
package net.duohuo.magapp.binyangba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import app.api2.UserApi;
import app.event.ScrollOffsetHolder;
import app.account.UserSession;
import app.image.ImageLoader;

import app.network.ApiClient;
import app.util.Logger;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.GiftAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftHotListEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftListEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.GiftListAdapter;

public class GiftListActivity extends BaseActivity {
    @BindView(R.id.rv_gift)
    public RecyclerView rv_gift;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    public SwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    public GiftAdapter giftAdapter;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.img_head)
    public SimpleDraweeView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_go_support)
    public LinearLayout ll_go_support;
    @BindView(R.id.imv_vip)
    public ImageView imv_vip;
    @BindView(R.id.tv_nologin_text)
    public TextView tv_nologin_text;

    public static final String FROM_TYPE = "from_type";
    public static final String TARGET_ID = "target_id";
    /**
     * 作者id
     */
    public static final String AUTHOR_ID = "author_id";

    /**
     * Default for any missing Intent extra, so targetId, fromType and authorId are 0 when the
     * launcher omits them.
     */
    private static final int SELF_ID = 0;

    public int fromType;
    public int targetId;
    public int authorId;
    /**
     * 1-based page sent to the server; reset to 1 on refresh, retry and bus events, and
     * incremented by the scroll listener.
     */
    public int page = 1;

    public LinearLayoutManager contentLayoutManager;
    public GiftListAdapter listAdapter;
    /**
     * Set true both while a next-page request is pending and when the last response held fewer
     * than 10 rank rows; in either case the scroll listener requests no further page until onSuc
     * clears it.
     */
    public boolean lastPage = false;
    /**
     * The current user's own rank row from the latest successful response, or null if the server
     * sent none; only read inside onSuc.
     */
    public GiftHotListEntity hotEntity;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_list);
        // Binding must come before setupViews, which touches the bound views, and setupViews must
        // run before loadGifts because it reads the ids that loadGifts sends.
        ButterKnife.bind(this);
        setSlideBack();
        setupViews();
        loadGifts();
        initListener();
    }

    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGifts();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step so onScrollStateChanged knows the last visible row when
            // scrolling stops.
            public int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = contentLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //空闲中..
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    // 最后可见项是列表末项时加载下一页
                    if (lastVisiblePosition + 1 == listAdapter.getItemCount() && !lastPage) {
                        // The flag is raised before the request so more idle events at the bottom
                        // do not fire duplicate loads; e.g. with 10 items, stopping with index 9
                        // visible (9 + 1 == 10) loads page 2.
                        lastPage = true;
                        page++;
                        loadGifts();
                        Logger.debug("onScrollStateChanged==》", "到底啦");
                    }
                }
            }
        });

        ll_go_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the author id from the Intent with the session user; the author only
                // gets the send_self_gift toast, while anyone else must be logged in first.
                if (authorId != UserSession.getInstance().getUserId()) {
                    if (!UserSession.getInstance().isLoggedIn()) {//判断未登录
                        Intent intent = new Intent(GiftListActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Returns RESULT_OK to the caller instead of sending anything here; users
                        // who are not logged in go to LoginActivity and this screen stays open.
                        setResult(RESULT_OK);
                        finish();
                    }
                }else {
                    Toast.makeText(GiftListActivity.this,getResources().getString(R.string.send_self_gift),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setupViews so the bus stops delivering events to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any ScrollOffsetHolder event posted on the bus reloads the list from the first page.
     */
    public void onEvent(ScrollOffsetHolder holder) {
        page = 1;
        loadGifts();
    }

    public final void setupViews() {
        // The check avoids registering the same subscriber twice.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // The gift strip scrolls horizontally; the rank list below uses a vertical manager kept in
        // contentLayoutManager so the scroll listener can query it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(GiftListActivity.this, LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new GiftAdapter(this);
        rv_gift.setLayoutManager(layoutManager);
        rv_gift.setAdapter(giftAdapter);

        listAdapter = new GiftListAdapter(GiftListActivity.this);
        //RecyclerView 设置适配器
        contentLayoutManager = new LinearLayoutManager(GiftListActivity.this);
        rv_content.setLayoutManager(contentLayoutManager);
        rv_content.setAdapter(listAdapter);
        // The loading state stays until a response hides it or replaces it with the empty or
        // failure view.
        loadingView.showLoading();

        if (getIntent() != null) {
            targetId = getIntent().getIntExtra(TARGET_ID, SELF_ID);
            fromType = getIntent().getIntExtra(FROM_TYPE, SELF_ID);
            authorId = getIntent().getIntExtra(AUTHOR_ID, SELF_ID);
        }
    }

    public final void loadGifts() {
        // Sends fromType, targetId and the current page; the callbacks below stop the spinner and
        // update the loading view, adapters and user row.
        ApiClient.create(UserApi.class).getGiftList(fromType, targetId, page).enqueue(new QfCallback<BaseEntity<GiftListEntity.DataEntity>>() {
            @Override
            public void onOtherRet(BaseEntity<GiftListEntity.DataEntity> data, int ret) {
                // Stops the pull-to-refresh spinner and shows the centered empty view on a white
                // background.
                srf_refresh.setRefreshing(false);
                loadingView.showEmptyCentered(true);
                loadingView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onFail(Call<BaseEntity<GiftListEntity.DataEntity>> call, Throwable err, int requestCode) {
                srf_refresh.setRefreshing(false);
                // The failure view is chosen by requestCode; tapping it retries from page 1, so a
                // failed later page restarts the whole list.
                loadingView.showFailedByCode(requestCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadGifts();
                    }
                });

            }

            @Override
            public void onSuc(BaseEntity<GiftListEntity.DataEntity> data) {
                try {
                    srf_refresh.setRefreshing(false);
                    // Only ret 0 with a data body updates the screen; otherwise only the spinner
                    // stops.
                    if (data.getRet() == 0 && data.getData() != null) {
                        loadingView.hideAll();
                        // The gift strip is replaced on every page, not appended.
                        giftAdapter.setGifts(data.getData().getItems());

                        // Page 1 replaces the rank list, or shows the empty view when rank is null
                        // or empty; later pages append.
                        if (page == 1) {
                            if (data.getData() != null && data.getData().getRank() != null && data.getData().getRank().size() > 0) {
                                listAdapter.setGifts(data.getData().getRank());
                            } else {
                                loadingView.showEmptyCentered(true);
                                loadingView.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                        } else {
                            listAdapter.addGifts(data.getData().getRank());
                        }
                        // giftSize stays 0 when rank is null, which marks the last page and
                        // selects footer state 2.
                        int giftSize = 0;
                        if (data.getData().getRank() != null) {
                            giftSize = data.getData().getRank().size();
                        }
                        updateGridColumns(giftSize);
                        // Fewer than 10 rows means no more pages: 10 rows leaves lastPage false so
                        // the next bottom scroll loads page + 1, while 7 rows sets it true.
                        if (giftSize < 10) {
                            lastPage = true;
                        } else {
                            lastPage = false;
                        }
                        hotEntity = data.getData().getUser_send();

                        // Logged-in users see the rank number, avatar, hot value, the fixed name
                        // label and a VIP icon narrowed by is_vip == 1; logged-out users see only
                        // the hot text and the default avatar drawable.
                        if (UserSession.getInstance().isLoggedIn()) {
                            if (hotEntity != null) {
                                tv_num.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.VISIBLE);
                                tv_name.setVisibility(View.VISIBLE);
                                imv_vip.setVisibility(View.VISIBLE);
                                tv_nologin_text.setVisibility(View.GONE);
                                tv_num.setText(hotEntity.getRank());
                                ImageLoader.loadResizedImageCustom(img_head, "" + hotEntity.getAvatar(), 100, 100);
                                tv_content.setText(hotEntity.getHot());
                                tv_name.setText("我");
                                if (hotEntity.getIs_vip() == 1) {
                                    imv_vip.setVisibility(View.VISIBLE);
                                } else {
                                    imv_vip.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (hotEntity != null) {
                                tv_num.setVisibility(View.GONE);
                                tv_content.setVisibility(View.GONE);
                                tv_name.setVisibility(View.GONE);
                                imv_vip.setVisibility(View.GONE);
                                tv_nologin_text.setVisibility(View.VISIBLE);
                                tv_nologin_text.setText(hotEntity.getHot());
                                ImageLoader.loadResizedImageCustom(img_head, "res:///" + R.drawable.icon_default_heard, 100, 100);
                            }

                        }

                    }
                } catch (Exception e) {
                    // Any exception while filling views is printed and swallowed; the spinner was
                    // already stopped at the top.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }


        });
    }

    /**
     * Footer state 4 for a count of 10 or more, 2 for 0 to 9; a negative count leaves the footer
     * unchanged.
     */
    public final void updateGridColumns(int count) {
        if (count >= 10) {
            listAdapter.setFooterState(4);
        } else if (count >= 0 && count < 10) {
            listAdapter.setFooterState(2);
        }
    }
}
