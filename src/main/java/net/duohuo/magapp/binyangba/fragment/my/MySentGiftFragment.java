/*
 * Shows the gifts the user has sent: a horizontal strip of gift items and a vertical, paged list
 * of send records, both from one UserApi.getGiftSend response. The views are filled by the
 * ButterKnife binding. initView builds both adapters, shows the loading view, requests page 1 and
 * then adds the listeners. Paging relies on the shared page and lastPage fields: scrolling to the
 * end while lastPage is false advances page and sends a request. Each successful response then
 * sets lastPage from its record count, where fewer than 10 marks the last page.
 */
package net.duohuo.magapp.binyangba.fragment.my;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.util.Logger;

import java.util.List;

import app.api2.UserApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.GiftAdapter;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftDataEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftRecordEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftSendEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.GiftReceivedAndSendAdapter;

import retrofit2.Call;

public class MySentGiftFragment extends BaseFragment {

    /**
     * Page that the next request sends; the scroll listener increments it before each load-more
     * request.
     */
    public int page = 1;

    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.rv_gift)
    public RecyclerView rv_gift;
    @BindView(R.id.srf_refresh)
    public SwipeRefreshLayout srf_refresh;

    public GiftAdapter giftAdapter;
    public GiftReceivedAndSendAdapter contentAdapter;
    //是否到底了。。。
    public boolean lastPage=false;
    /**
     * Kept as a field so the scroll listener can read the last visible position.
     */
    public LinearLayoutManager contentLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sent_gift;
    }

    @Override
    public void initView() {
        initAdapters();
        loadingView.showLoadingWithTitle(false);
        loadSentGifts();
        initListeners();
    }

    public final void initAdapters() {
        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The gift strip scrolls horizontally, while the record list below uses a vertical
        // manager.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        giftAdapter=new GiftAdapter(context);
        rv_gift.setLayoutManager(linearLayoutManager);
        rv_gift.setAdapter(giftAdapter);

        contentAdapter = new GiftReceivedAndSendAdapter(context, 1);
         contentLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        rv_content.setLayoutManager(contentLayoutManager);
        rv_content.setAdapter(contentAdapter);
    }

    public final void loadSentGifts() {
        ApiClient.create(UserApi.class).getGiftSend(page).enqueue(new QfCallback<BaseEntity<GiftSendEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<GiftSendEntity.DataEntity> dataEntityBaseEntity) {
                // The spinner stops before any parsing, so an exception below still leaves it
                // stopped.
                srf_refresh.setRefreshing(false);
                try {
                    // Only a response with ret 0 and data updates the views here.
                    if(dataEntityBaseEntity.getRet()==0&&dataEntityBaseEntity.getData()!=null){
                        GiftSendEntity.DataEntity dataEntity=dataEntityBaseEntity.getData();
                        loadingView.hideAll();
                        // Page 1 replaces both the gift strip and the records, and an empty record
                        // list shows the empty message on a white background. Later pages only
                        // append records and leave the strip as it is.
                        if(page==1){
                            List<GiftDataEntity> gift = dataEntity.getItems();
                            giftAdapter.setGifts(gift);

                            List<GiftRecordEntity> logs=dataEntity.getLog();
                            if(logs!=null&&logs.size()>0){
                                contentAdapter.setItems(logs);
                            }else {
                                loadingView.showEmptyMessage(false,context.getResources().getString(R.string.send_gift_no_data));
                                loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
                            }
                        }else {
                            List<GiftRecordEntity> logs=dataEntity.getLog();
                            if(logs!=null){
                                contentAdapter.appendItems(logs);
                            }
                        }
                        // This page's record count sets both the footer and lastPage. Example: 10
                        // records give footer 4 and lastPage false; 7 give footer 2 and lastPage
                        // true.
                        int num= dataEntityBaseEntity.getData().getLog().size();
                        updateFooter(num);
                        if(num<10){
                            lastPage=true;
                        }else {
                            lastPage=false;
                        }
                    }
                }catch (Exception e){
                    // Any exception while applying the response is printed and swallowed, so the
                    // views keep whatever state they had reached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GiftSendEntity.DataEntity>> call, Throwable t, int code) {
                srf_refresh.setRefreshing(false);

                loadingView.showFailedByCode(code);
                // The retry resets page to 1, so a failed load-more attempt is retried from the
                // first page.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        page=1;
                       loadSentGifts();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<GiftSendEntity.DataEntity> dataEntityBaseEntity, int code) {
                srf_refresh.setRefreshing(false);
                // A response with a ret other than 0 shows the same empty message as a first page
                // with no records.
                loadingView.showEmptyMessage(false, context.getResources().getString(R.string.send_gift_no_data));
                loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            @Override
            public void onAfter() {

            }
        });
    }

    public final void initListeners() {
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only page is reset here; lastPage stays as it was until the response sets it
                // again.
                page=1;
                loadSentGifts();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == contentAdapter.getItemCount()){
                    if(!lastPage){
                        // lastPage is set true before the request, so more idle events at the end
                        // of the list do nothing until a response sets it again.
                        lastPage=true;
                        page++;
                        loadSentGifts();
                        Logger.log("onScrollStateChanged==》","到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = contentLayoutManager.findLastVisibleItemPosition();
            }
        });

        // The adapter's retry reloads the current page value without resetting it.
        contentAdapter.setListener(new GiftReceivedAndSendAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                loadSentGifts();
            }
        });
    }

    /**
     * 修改Footer状态
     */
    public final void updateFooter(int num) {
        // Ten or more records give footer state 4, and 0 to 9 give state 2. A negative count
        // leaves the footer unchanged.
        if (num >= 10) {
            contentAdapter.setFooterState(4);
        } else if(num>=0&&num<10) {
            contentAdapter.setFooterState(2);
        }
    }
}
