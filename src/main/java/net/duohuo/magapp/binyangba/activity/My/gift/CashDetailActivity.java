/*
 * Shows a paged list of the user's cash-out records for the type passed in the intent, with the
 * total and its unit above the list. initData inflates and binds the views, then setupViews
 * creates the adapter and reads cashType before the first fetch asks for page 1. Pull-to-refresh
 * and the failure retry reset page to 1, and stopping a scroll on the last row asks for the next
 * page. The loading flag blocks overlapping page requests, and once a page comes back with fewer
 * than ten rows it also stops further paging.
 */
package net.duohuo.magapp.binyangba.activity.My.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;
import app.util.Logger;

import java.util.List;

import app.api2.UserApi;
import app.util.AppSettingsManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.adapter.CashDetailAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftCashDetailEntity;

import retrofit2.Call;

public class CashDetailActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    public SwipeRefreshLayout srf_refresh;



    @BindView(R.id.tv_total_num)
    public TextView tv_total_num;


    @BindView(R.id.tv_unit)
    public TextView tv_unit;

    public LinearLayoutManager layoutManager;
    public CashDetailAdapter adapter;
    /**
     * Page requested next by fetchCashDetails; 1 means a fresh load that replaces the list.
     */
    public int page = 1;
    /**
     * True while a next-page request is pending, or after a short page showed there is no more
     * data.
     */
    public boolean loading = false;
    /**
     * Read from the cash_type extra, 0 if absent; 1 shows the currency unit string, and any other
     * value shows the gold name from settings.
     */
    public int cashType;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash_detail);
        ButterKnife.bind(this);
        setSlideBack();
        // Must run before fetchCashDetails, since it creates the adapter and reads the cashType
        // that the request and its callback use.
        setupViews();
        fetchCashDetails();
        initListener();
    }

    public final void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the response replaces the list and the
                // total.
                page = 1;
                fetchCashDetails();

            }
        });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Fires only when scrolling stops with the last adapter row visible; onScrolled
                // below keeps lastVisiblePosition current.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {

                    if (!loading) {
                        // Set before the request so that later idle events at the bottom do not
                        // ask for the same page again; the response clears it only for a full
                        // page.
                        loading = true;
                        page++;
                        fetchCashDetails();
                        Logger.log("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

        });
    }

    public final void fetchCashDetails() {
        ApiClient.create(UserApi.class).getConvertList(cashType, page).enqueue(new QfCallback<BaseEntity<GiftCashDetailEntity.DataEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<GiftCashDetailEntity.DataEntity>> call, Throwable t, int errorCode) {
                srf_refresh.setRefreshing(false);
                // The retry button reloads from page 1 instead of repeating the failed page.
                loadingView.showFailedByCode(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page = 1;
                        fetchCashDetails();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<GiftCashDetailEntity.DataEntity> tempData) {
                srf_refresh.setRefreshing(false);
                try {
                    // Only ret 0 with data counts as success; anything else falls through without
                    // touching the list.
                    if (tempData.getRet() == 0 && tempData.getData() != null) {
                        loadingView.hideAll();
                        GiftCashDetailEntity.DataEntity giftCashDetailDataEntity = tempData.getData();

                        // The first page sets the header total and unit and replaces the rows; an
                        // empty first page shows the no-data message instead.
                        if (page == 1) {
                            tv_total_num.setText(giftCashDetailDataEntity.getTotal());
                            if (cashType == 1) {
                                tv_unit.setText(getResources().getString(R.string.rmb_unit));
                            } else {
                                tv_unit.setText(AppSettingsManager.getInstance().getGoldName());
                            }
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> tempList = giftCashDetailDataEntity.getList();
                            if (tempList != null && tempList.size() > 0) {
                                adapter.setData(tempList);
                            } else {
                                loadingView.showEmptyMessage(true, getResources().getString(R.string.cash_detail_no_data));
                            }
                        } else {
                            List<GiftCashDetailEntity.DataEntity.CashDetailData> tempList = giftCashDetailDataEntity.getList();
                            if (tempList != null) {
                                // Later pages are appended to the rows already shown.
                                adapter.appendData(tempList);
                            }
                        }

                        // Ten rows count as a full page. For example, 10 rows set footer state 4
                        // and clear loading, so the next scroll fetches more; 7 rows set footer
                        // state 2 and leave loading true, which stops scroll paging.
                        int size = tempData.getData().getList().size();
                        updateSpanCount(size);
                        // a short page means there is nothing more to load
                        if (size < 10) {
                            loading = true;
                        } else {
                            loading = false;
                        }


                    }
                } catch (Exception e) {
                    // Errors while applying the response are printed and swallowed, so the screen
                    // keeps its current state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<GiftCashDetailEntity.DataEntity> t, int errorCode) {
                srf_refresh.setRefreshing(false);
                // Any other ret code shows the no-data message.
                loadingView.showEmptyMessage(true, getResources().getString(R.string.cash_detail_no_data));
            }
        });
    }

    public final void updateSpanCount(int size) {
        // Picks the footer state passed to the adapter from the size of the page just loaded: 4
        // for ten or more rows, 2 for fewer.
        if (size >= 10) {
            adapter.setFooterState(4);
        } else if (size >= 0 && size < 10) {
            adapter.setFooterState(2);
        }
    }

    public final void setupViews() {

        adapter = new CashDetailAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (getIntent() != null) {
            cashType = getIntent().getIntExtra("cash_type", 0);
        }

        // The loading view stays up until the first response hides it or replaces it with an empty
        // or failure state.
        loadingView.showLoading();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


}
