/*
 * Loads received-gift records page by page from UserApi.getGiftReceive and shows them in a list
 * under a summary header that only the first page fills in. init sets up the views, sends the
 * first request and then wires the listeners. Pull-to-refresh, the failed-view click and a
 * BlankEntry bus event all reset the shared page counter to 1 before requesting, while reaching
 * the bottom of the list advances it. The isLoading flag gates load-more: a response with fewer
 * than 10 records sets it, and only a response with 10 or more clears it.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.network.ApiClient;
import app.util.Logger;

import java.util.List;

import app.api2.UserApi;
import app.gift.model.BlankEntry;
import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.gift.GiftIncomeActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftReceiveEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftRecordEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.GiftReceivedAndSendAdapter;

import retrofit2.Call;

public class MyReceivedGiftFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_alone_num)
    TextView tv_alone_num;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_text)
    TextView tv_money_text;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_gold_text)
    TextView tv_gold_text;
    @BindView(R.id.ll_alone_num)
    LinearLayout ll_alone_num;
    private LinearLayoutManager layoutManager;
    /**
     * Page sent with the next request. At 1 the response rebuilds the header and replaces the
     * list; higher values append.
     */
    private int page = 1;
    private GiftReceivedAndSendAdapter adapter;
    /**
     * Blocks load-more while true. It is set just before a load-more request and by any short
     * page, so it also marks the end of the data until a page of 10 or more arrives.
     */
    private boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_received_gift;
    }

    @Override
    public void init() {
        initView();
        requestGifts();
        setListeners();
    }

    /**
     * 初始化
     */
    public void initView() {
        // The guard keeps the fragment registered at most once; onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light);
        adapter = new GiftReceivedAndSendAdapter(context, 0);
        layoutManager = new LinearLayoutManager(context);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        // The loading view stays until a response arrives; onSuc hides it only when ret is 0 and
        // data is present.
        loadingView.showLoadingWithTitle(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback: any BlankEntry reloads from the first page, which rebuilds the summary header
     * as well.
     */
    public void onEvent(BlankEntry blankEntry) {
        page = 1;
        requestGifts();
    }

    /**
     * 网络请求
     */
    private void requestGifts() {
        ApiClient.create(UserApi.class).getGiftReceive(page).enqueue(new QfCallback<BaseEntity<GiftReceiveEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<GiftReceiveEntity.DataEntity>> call, Throwable t, int errorType) {
                srf_refresh.setRefreshing(false);
                // Retry from the failed view restarts at page 1, unlike the adapter's retry, which
                // reuses the current page.
                loadingView.showFailedByCode(errorType);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        requestGifts();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<GiftReceiveEntity.DataEntity> data) {
                srf_refresh.setRefreshing(false);
                try {
                    // A non-zero ret or missing data leaves the list, header and loading view as
                    // they were in this branch.
                    if (data.getRet() == 0 && data.getData() != null) {
                        loadingView.hideAll();
                        GiftReceiveEntity.DataEntity dataEntity = data.getData();
                        if (page == 1) {
                            // With both conversion values at zero, only the bare gift count is
                            // shown and the clickable summary is hidden, so GiftIncomeActivity
                            // cannot be opened from here.
                            if (dataEntity.getCash_convert() == 0 && dataEntity.getGold_convert() == 0) {
                                rl_layout.setVisibility(View.GONE);
                                ll_alone_num.setVisibility(View.VISIBLE);
                                tv_alone_num.setText(dataEntity.getGifts_num());
                            } else {
                                rl_layout.setVisibility(View.VISIBLE);
                                ll_alone_num.setVisibility(View.GONE);
                                tv_all_num.setText(getResources().getString(R.string.my_received_gift_num, dataEntity.getGifts_num()));
                                // pay_enable 1 shows cash with the currency unit plus gold in a
                                // second pair; any other value puts the gold amount in the cash
                                // slot and hides the second pair.
                                if (dataEntity.getPay_enable() == 1) {
                                    tv_gold.setVisibility(View.VISIBLE);
                                    tv_gold_text.setVisibility(View.VISIBLE);
                                    tv_money.setText(dataEntity.getCash());
                                    tv_money_text.setText(getResources().getString(R.string.rmb_unit));
                                    tv_gold.setText(dataEntity.getGold());
                                    tv_gold_text.setText(AppSettingsManager.getInstance().getGoldName());
                                } else {
                                    tv_money.setText(dataEntity.getGold());
                                    tv_money_text.setText(AppSettingsManager.getInstance().getGoldName());
                                    tv_gold.setVisibility(View.GONE);
                                    tv_gold_text.setVisibility(View.GONE);
                                }
                            }
                            List<GiftRecordEntity> receivedLog = dataEntity.getLog();
                            // An empty first page shows the empty message over the list without
                            // calling setItems, so the adapter keeps whatever it held before.
                            if (receivedLog != null && receivedLog.size() > 0) {
                                adapter.setItems(receivedLog);
                            } else {
                                loadingView.showEmptyMessage(false, context.getResources().getString(R.string.received_gift_no_data));
                                loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
                            }
                        } else {
                            List<GiftRecordEntity> receivedLog = dataEntity.getLog();
                            // Later pages only append; an empty later page adds nothing.
                            if (receivedLog != null) {
                                adapter.appendItems(receivedLog);
                            }
                        }
                        // The size is read from the response again. A null log throws here into
                        // the catch below, which skips both the footer and the flag update.
                        int size = data.getData().getLog().size();
                        updateFooter(size);
                        // Example: 10 records give footer 4 and allow another load; 7 records give
                        // footer 2 and stop load-more until a later response returns 10 or more.
                        if (size < 10) {
                            isLoading = true;
                        } else {
                            isLoading = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<GiftReceiveEntity.DataEntity> data, int errorType) {
                // No retry listener is set here, so the empty message stays until a
                // pull-to-refresh or a BlankEntry event.
                srf_refresh.setRefreshing(false);
                loadingView.showEmptyMessage(false, context.getResources().getString(R.string.received_gift_no_data));
                loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            @Override
            public void onAfter() {

            }
        });
    }

    private void setListeners() {
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only while the summary layout is visible, that is, when a conversion
                // value was non-zero.
                startActivity(new Intent(context, GiftIncomeActivity.class));
            }
        });
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestGifts();
            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    //屏幕中最后一个可看见子项的position
                    && (lastVisiblePosition + 1) == adapter.getItemCount()
                    && !isLoading) {
                    //加载更多功能的代码
                    isLoading = true;
                    // Example: after page 1 returns 10 records, an idle scroll whose last visible
                    // index is the item count minus one requests page 2. isLoading was set just
                    // before this, so repeated idle events do not send the request twice.
                    page++;
                    requestGifts();
                    Logger.log("onScrollStateChanged==》", "到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached on every scroll so that the idle check compares against the latest
                // last-visible index.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setListener(new GiftReceivedAndSendAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retries with page unchanged, so a failed load-more asks for the same page again.
                requestGifts();
            }
        });
    }

    /**
     * Footer 4 when the page had 10 or more records, 2 otherwise. A list size is never negative,
     * so every call sets one of the two.
     */
    private void updateFooter(int size) {
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }
}
