/*
 * Backs the screen where a post's author picks an existing topic or types a new one. On start it
 * loads pinned and hot topics page by page into a sticky-header list, and typing swaps the same
 * RecyclerView to a search adapter whose paged results come through TopicSearchCallback. The two
 * modes share the view, the handler and the loading view, but each keeps its own page counter,
 * list and load-more flag. initData must run initDefaultRecyclerView before anything else touches
 * inputMethodManager or headersDecoration, because that is where both are created. Static
 * accessors let code outside the instance reach the loading view, the search adapter and the
 * search paging state.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_Publish_ChooseTopic_DefaultAdapter;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_Publish_ChooseTopic_SearchAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

import retrofit2.Call;

/**
 * 发帖页选择or新建话题页面
 */
public class Pai_Publish_ChooseTopicActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_cancle)
    public TextView tv_cancle;
    @BindView(R.id.et_searchornewtopic)
    public EditText et_searchornewtopic;
    @BindView(R.id.imv_clear)
    public ImageView imv_clear;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout swiperefreshlayout;

    public Pai_Publish_ChooseTopicActivity activity = this;
    public LinearLayoutManager defaultLayoutManager;
    public StickyRecyclerHeadersDecoration headersDecoration;
    public Pai_Publish_ChooseTopic_DefaultAdapter defaultAdapter;
    /**
     * One-based page of the default list; pull-to-refresh and every retry path load from this
     * value.
     */
    public int defaultPage = 1;
    public int searchPage = 1;
    public boolean firstLoad = true;
    public int headCount = 0;
    /**
     * Starts true so no paging happens before the first successful load; a page with no rows sets
     * it back to true, which stops the scroll listener.
     */
    public boolean loadingMore = true;
    public boolean searchLoadingMore = true;
    public List<InfoFlowTopicEntity> defaultList = new ArrayList<>();
    public List<InfoFlowTopicEntity> searchList = new ArrayList<>();
    public InputMethodManager inputMethodManager;
    public Pai_Publish_ChooseTopic_SearchAdapter searchAdapter;
    public LinearLayoutManager searchLayoutManager;
    public static final int TRYAGAIN = 1;
    public static final int SEARCHTRYAGAIN = 2;
    /**
     * Both adapters get this handler. A TRYAGAIN message reloads the current default page. A
     * SEARCHTRYAGAIN message re-reads the search box and repeats the current search page.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN:
                    loadTopics(defaultPage);
                    break;
                case SEARCHTRYAGAIN:
                    // The keyword is read at delivery time, so a retry uses whatever is in the box
                    // now.
                    String keyWord = et_searchornewtopic.getText().toString();
                    searchTopics(searchPage, keyWord);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the same loadingView as getLoadingViewForRetry.
     */
    public static LoadingView getLoadingView(Pai_Publish_ChooseTopicActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForRetry(Pai_Publish_ChooseTopicActivity activity) {
        return activity.loadingView;
    }

    /**
     * Hands the result count to updateSearchFooter, which picks the search footer state.
     */
    public static void setFeedSize(Pai_Publish_ChooseTopicActivity activity, int count) {
        activity.updateSearchFooter(count);
    }

    public static Pai_Publish_ChooseTopic_SearchAdapter getAdapter(Pai_Publish_ChooseTopicActivity activity) {
        return activity.searchAdapter;
    }

    /** A last page stops the scroll listener from asking for more search results. */
    public static void setLastPage(Pai_Publish_ChooseTopicActivity activity, boolean lastPage) {
        activity.searchLoadingMore = lastPage;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once, with no extra back handling.
        finish();
    }

    /**
     * description ：隐藏软键盘
     */
    public final void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, because the keyboard only appears for that field.
        inputMethodManager.hideSoftInputFromWindow(et_searchornewtopic.getWindowToken(), 0);
    }

    @Override
    public void initViews() {

    }

    public final void initListeners() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        et_searchornewtopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                String keyWord = s.toString();
                if (!TextUtils.isEmpty(keyWord)) {
                    // Every non-empty edit rebuilds the search layout manager and adapter and adds
                    // another scroll listener before the search runs.
                    initSearchRecyclerView();
                    imv_clear.setVisibility(View.VISIBLE);
                    // Each edit posts its own search 500 ms later with the page reset to 1. The
                    // runnable reads s when it runs, so it searches the text as it is then.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchPage = 1;
                            searchTopics(searchPage, s.toString());
                        }
                    }, 500);
                }
            }
        });

        imv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_searchornewtopic.setText("");
                searchList.clear();
                // Sets the search footer to state 2 before the search list is detached, then
                // rebuilds the default view over defaultList, which still holds its loaded topics.
                searchAdapter.setFooterState(2);
                searchAdapter.clearTopics();
                initDefaultRecyclerView();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, or the @BindView fields stay unset.
        setContentView(R.layout.activity_pai_publish_choosetopic);

        ButterKnife.bind(this);

        setSlideBack();

        // Has to run before any search setup, since it creates headersDecoration and
        // inputMethodManager, which initSearchRecyclerView and its scroll listener use.
        initDefaultRecyclerView();

        initListeners();

        // loadingView comes from BaseActivity and covers the list until the first response hides
        // it.
        loadingView.showLoadingWithTitle(false);

        loadTopics(defaultPage);
    }

    /**
     * description ：初始化默认的recyclerview
     */
    public final void initDefaultRecyclerView() {
        toolbar.setContentInsetsAbsolute(0,0);
        toolbar.requestFocus();

        String topicName = ConfigProvider.getInstance(this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        // The hint uses the topic wording from the skin config, so it follows whatever name the
        // config gives topics.
        et_searchornewtopic.setHint("输入关键词即可创建新" + topicName + "哦");

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; onSuc then clears the old rows because the page is
                // 1.
                defaultPage = 1;
                loadTopics(defaultPage);
            }
        });

        defaultLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        defaultLayoutManager.setSmoothScrollbarEnabled(true);
        defaultLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(defaultLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling stops on the adapter's last item. For
                // example, with 21 items and last visible position 20, 20 + 1 == 21 triggers.
                // loadingMore is set first so more scroll events cannot send the same request
                // twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == defaultAdapter.getItemCount()
                        && !loadingMore) {
                    loadingMore = true;
                    defaultPage++;
                    loadTopics(defaultPage);
                    Logger.log("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrollStateChanged cannot find the position itself, so it is cached here on
                // every scroll.
                lastVisiblePosition = defaultLayoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Returning false lets the touch still reach the list for scrolling and clicks.
                return false;
            }
        });

        defaultAdapter = new Pai_Publish_ChooseTopic_DefaultAdapter(this, defaultList, handler, activity);
        recyclerView.setAdapter(defaultAdapter);


        // The decoration is kept in a field so search mode can remove it and the header touch
        // listener can use it.
        headersDecoration = new StickyRecyclerHeadersDecoration(defaultAdapter);
        recyclerView.addItemDecoration(headersDecoration);
    }

    public final void initSearchRecyclerView() {
        toolbar.setContentInsetsAbsolute(0,0);
        searchLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchLayoutManager.setSmoothScrollbarEnabled(true);
        searchLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(searchLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Search results have no section headers, so the sticky decoration comes off while
        // searching.
        recyclerView.removeItemDecoration(headersDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Same end-of-list test as the default list, but on searchLoadingMore and
                // searchPage. setLastPage can keep searchLoadingMore true to stop paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == searchAdapter.getItemCount()
                        && !searchLoadingMore) {
                    searchLoadingMore = true;
                    searchPage++;

                    String keyWord = "";
                    keyWord += et_searchornewtopic.getText().toString();
                    searchTopics(searchPage, keyWord);
                    Logger.log("onScrollStateChanged==》", "到底啦");
                }
                // Hides the keyboard on any scroll state change while the input method is active.
                // inputMethodManager is non-null only because initDefaultRecyclerView ran first.
                if (inputMethodManager.isActive()) {
                    hideSoftInput();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = searchLayoutManager.findLastVisibleItemPosition();
            }
        });

        // The adapter wraps the shared searchList, so clearing that list in the clear handler also
        // empties the adapter's source.
        searchAdapter = new Pai_Publish_ChooseTopic_SearchAdapter(this, searchList, handler, activity);
        recyclerView.setAdapter(searchAdapter);
    }

    /**
     * description ：加载置顶话题 or 热门话题
     */
    public final void loadTopics(final int page) {
        // Fetches one page of posted topics. The callback branches on the page argument so that
        // only a first-page failure takes over the whole screen.
        ApiClient.getApi(TopicSideApi.class).fetchPostedTopics(page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                // Runs after every result, so the pull-to-refresh spinner stops on success and on
                // failure alike.
                swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errType) {
                if (page == 1) {
                    // With nothing shown yet, a first-page failure covers the screen and offers a
                    // retry of defaultPage.
                    loadingView.showFailedByCode(errType);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading();
                            loadTopics(defaultPage);
                        }
                    });
                } else {
                    // Later pages keep the rows already shown and only switch the footer to state
                    // 3.
                    defaultAdapter.setFooterState(3);
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> bean) {
                loadingView.hideAll();
                // A null head or feed leaves its count at 0 and counts as no rows. The loops below
                // skip a list whose count is 0.
                int headSize = 0, feedSize = 0;
                try {
                    headSize = bean.getData().getHead().size();
                } catch (Exception e) {
                }
                try {
                    feedSize = bean.getData().getFeed().size();
                } catch (Exception e) {
                }
                int size = headSize + feedSize;
                //下拉刷新，清空数据
                if (page == 1) {
                    // Both the adapter and the backing list are cleared, so a refresh replaces the
                    // rows instead of adding to them.
                    defaultAdapter.clearTopics();
                    defaultList.clear();
                    if (size == 0) {
                        // The empty view appears only on page 1; an empty later page just ends
                        // paging below.
                        loadingView.showEmptyDefault();
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoading();
                                loadTopics(defaultPage);
                            }
                        });
                    }
                }
                //将置顶话题和热门话题作区分
                List<InfoFlowTopicEntity> headTopic = new ArrayList<>();
                // A zero count stands in an empty list for the head, so a null head is never
                // looped over.
                for (ModuleItemEntity item : headSize > 0 ? bean.getData().getHead() : new ArrayList<ModuleItemEntity>()) {
                    // getInfoFlowEntity re-parses each item's raw JSON data into a topic entity.
                    InfoFlowTopicEntity topicEntity = (InfoFlowTopicEntity) getInfoFlowEntity(item.getData(), InfoFlowTopicEntity.class);
                    topicEntity.setType(1);    //设置置顶话题类型
                    headTopic.add(topicEntity);
                }
                List<InfoFlowTopicEntity> feedTopic = new ArrayList<>();
                for (ModuleItemEntity item : feedSize > 0 ? bean.getData().getFeed() : new ArrayList<ModuleItemEntity>()) {
                    InfoFlowTopicEntity topicEntity = (InfoFlowTopicEntity) getInfoFlowEntity(item.getData(), InfoFlowTopicEntity.class);
                    topicEntity.setType(2);    //设置热门话题类型
                    feedTopic.add(topicEntity);
                }
                //加载话题
                defaultAdapter.addTopics(headTopic, feedTopic, defaultAdapter.getItemCount());
                // For example, with headSize 3 and feedSize 10 the footer first goes to 2 and
                // then, because size is 13, to 1 with paging enabled. With both sizes 0 it stays 2
                // and loadingMore becomes true, which ends paging.
                if (headSize < 5 || feedSize < 5) {
                    defaultAdapter.setFooterState(2);
                }
                if (size > 0) {
                    loadingMore = false;
                    defaultAdapter.setFooterState(1);
                } else {
                    loadingMore = true;
                    defaultAdapter.setFooterState(2);
                }
                //首次加载时设置头部点击滚动
                if (firstLoad) {
                    firstLoad = false;
                    // Only the first page's head size is kept, and it is taken as the position of
                    // the first hot topic.
                    headCount = headSize;
                    StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecoration);
                    touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                        @Override
                        public void onHeaderClick(View view, int position, long headerId) {
                            // Header id 1 is the pinned section and scrolls to the top; any other
                            // header scrolls to headCount, where the hot topics start.
                            if (headerId == 1) {
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                recyclerView.smoothScrollToPosition(headCount);
                            }
                        }
                    });
                    // Added only once, behind firstLoad, so refreshes and later pages don't stack
                    // more header listeners.
                    recyclerView.addOnItemTouchListener(touchListener);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> bean, int errType) {
                loadingView.hideAll();
                defaultAdapter.setFooterState(3);
                // Checks the defaultPage field here rather than the page argument, and shows the
                // failure with the response's ret code.
                if (defaultPage == 1) {
                    loadingView.showFailedByCode(bean.getRet());
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading();
                            loadTopics(defaultPage);
                        }
                    });
                }
            }
        });
    }

    /**
     * description ：模糊搜索话题
     */
    public final void searchTopics(final int search_page, String keyWord) {
        // No request is sent when StringUtils reports the keyword empty.
        if (StringUtils.isEmpty(keyWord)) return;
        ApiClient.getApi(TopicSideApi.class)
                .searchTopics(search_page, keyWord)
                .enqueue(new TopicSearchCallback(this, search_page, keyWord));
    }

    public final void updateSearchFooter(int count) {
        // A count of 10 or more puts the footer in state 1, while 0 through 9 puts it in state 2.
        // For example, 10 gives 1 and 7 gives 2, and a negative count leaves the footer as it was.
        if (count >= 10) {
            searchAdapter.setFooterState(1);
        } else if (0 <= count && count < 10) {
            searchAdapter.setFooterState(2);
        }
    }

    /**
     * description ：将ModuleItemEntity的data对象转换为具体Entity
     */
    public static <T> T getInfoFlowEntity(Object object, Class clazz) {
        try {
            // Turns the fastjson JSONObject back into a string and parses that into clazz. Input
            // that isn't a JSONObject fails the cast, and the method then returns null.
            return (T) JSON.parseObject(((JSONObject)object).toJSONString(), clazz);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
