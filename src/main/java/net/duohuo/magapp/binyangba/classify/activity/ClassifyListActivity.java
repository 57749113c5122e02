/*
 * Shows a paged feed of listings for one category and lets the user narrow it with filter tabs,
 * category tabs and a keyword. The category comes from a categoryid query parameter on a view
 * intent, or else from the category_id extra. initFilterData first fetches the filter setup for
 * category_id, and only its successful reply calls loadList. The shared callback rebuilds the tabs
 * and replaces the feed when cursor is 0, and appends a page otherwise. It also stores the cursor,
 * page and offset that the next request sends. Filter picks are merged into mFieldList, turned
 * into filterJson and reloaded from cursor 0; refresh, tab clicks and onNewIntent also reset
 * paging before they load.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.samluys.filtertab.FilterTabView;

import lib.filter.model.FilterDataHelper;
import lib.filter.model.FilterResult;
import lib.filter.model.listener.FilterResultListener;
import com.squareup.okhttp.Request;
import app.util.Logger;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.api.ClassifyApi;
import app.dialog.model.ValueHolder;
import app.group.publish.GroupActions;
import app.network.ApiCallback;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyListAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyTypeAdapter;
import net.duohuo.magapp.binyangba.classify.entity.CategoryDetailEntity;
import net.duohuo.magapp.binyangba.classify.entity.CategoryEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyExtEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyFilterEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyListEntity;
import net.duohuo.magapp.binyangba.classify.entity.FieldsEntity;
import net.duohuo.magapp.binyangba.classify.entity.FilterMulSelectEntity;
import net.duohuo.magapp.binyangba.wedgit.QFSwipeRefreshLayout;

public class ClassifyListActivity extends BaseActivity {
    /**
     * The value -1 means no id has been found yet. initData reads the extra only while it is still
     * -1, and openCategoryChildren leaves out the tab whose id equals this value.
     */
    public int origin_cat_id=-1; // category id passed in
    /**
     * Sent with every list and filter request. It starts equal to origin_cat_id, but a category
     * tab click changes only this field.
     */
    public int category_id; // current category id
    /**
     * When this is empty, loadList asks for the filtered listing; otherwise it runs a keyword
     * search. A category tab click sets it back to null.
     */
    public String kw; // keyword for search
    /**
     * Set back to 0 whenever a list starts over, and after each reply that has ext it takes the
     * ext last status.
     */
    public int page =0; // page currently
    /**
     * A cursor of 0 marks a first-page load: the callback then scrolls to the top, rebuilds the
     * tabs and replaces the feed instead of appending to it.
     */
    public int cursor=0; // cursor for loading
    /**
     * Holds the grouped filter's entities. onSelectResult reads it to see whether a field in the
     * grouped tab can take several values.
     */
    public List<FilterMulSelectEntity> mFilterSelectedList;
    /**
     * When this is null, setFilterTab hides the filter tabs and the divider under the header is
     * shown.
     */
    public ClassifyFilterEntity.DataBean mFilterData;
    /**
     * Field ids in the order of the filter list. One is added for every filter, even a type that
     * gets no tab, so index i always matches tab position i. For example, filters on fields 7 and
     * 9 give [7, 9], and tab position 1 resolves to field 9.
     */
    public List<Integer> mFilterIdList;
    /**
     * The field and value pairs that become filterJson.
     */
    public List<FieldsEntity> mFieldList;
    /**
     * Fields picked in the grouped tab are also kept here on their own. That way a new grouped
     * pick can first remove the earlier ones from mFieldList.
     */
    public List<FieldsEntity> mActFieldList;
    /**
     * Rebuilt from mFieldList after every filter pick, and reset to null by onNewIntent and by
     * category tab clicks.
     */
    public String filterJson; // json for filter，null if not used
    public ClassifyListAdapter mAdapter;
    /**
     * Filled from bus events and given to the adapter through setClickedIds on pull to refresh and
     * on tab switches. initList clears it.
     */
    public List<Integer> eventIds = new ArrayList<>();
    /**
     * Taken from the ext of the first first-page reply that has one. Its show_tab value decides
     * whether the tab bar is shown and how tall the loading view is.
     */
    public ClassifyExtEntity.CategoryBean mDAOType;
    public ClassifyTypeAdapter mTypeAdapter;
    /**
     * The id of the first category tab, or 0 when that id is empty. The search bar compares it
     * with category_id.
     */
    public int first_cat_id;

    @BindView(R.id.filter_tab)
    public FilterTabView ftv_filter;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.stv_refresh)
    public QFSwipeRefreshLayout srf_refresh;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.finish)
    public RelativeLayout rl_finish;
    @BindView(R.id.toolbar_title)
    public TextView tv_toolbar_title;
    @BindView(R.id.rl_publish)
    public RelativeLayout rl_publish;
    @BindView(R.id.iv_publish)
    public FloatingActionButton iv_publish;
    @BindView(R.id.ll_result_tips)
    public RelativeLayout ll_result_tips;
    @BindView(R.id.ll_search)
    public FrameLayout fl_search;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.v_divide)
    public View v_divide;
    @BindView(R.id.rv_type)
    public RecyclerView rv_category;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_change_type)
    public TextView tv_change_classify;
    public VirtualLayoutManager layoutManager;
    /**
     * Stops a second load-more from starting while one is running. It is set before the request
     * and cleared in callback.onAfter.
     */
    public boolean mLoadMore = false;
    /**
     * The dy of the last onScrolled call. Load-more needs it to be positive, meaning the last
     * scroll moved toward the end of the list.
     */
    public int mScrollDy;
    /**
     * The list and filter requests use separate ClassifyApi instances because each one is typed to
     * its own reply entity.
     */
    public ClassifyApi<ClassifyListEntity> api;
    public ClassifyApi<ClassifyFilterEntity> filterApi;
    /**
     * Passed only to searchInfos. It is reset with page and cursor.
     */
    public int searchOffset = 0;
    @Override
    public void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_classify_list);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the layout that was just set.
        ButterKnife.bind(this);
        //滑动返回
        setSlideBack();
        try{
            // A view intent with a numeric categoryid parameter sets both ids. A value that is not
            // a number is caught, so origin_cat_id stays at -1.
            if(Intent.ACTION_VIEW.equals(getIntent().getAction())){
                Uri uri = getIntent().getData();
                if(uri != null){
                    String id = uri.getQueryParameter("categoryid");
                    try {
                        if(!TextUtils.isEmpty(id)){
                            origin_cat_id = Integer.parseInt(id);
                            category_id = origin_cat_id;
                        }
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The extra is read only when the deep link gave no id, and it also defaults to -1.
        if(getIntent()!=null&&origin_cat_id==-1){
            origin_cat_id = getIntent().getIntExtra("category_id",-1);
            category_id = origin_cat_id;
        }
        // initList has to build the api, the adapter and the lists before initFilterData, because
        // that request's success calls loadList, which uses them.
        initList();
        loadingView.showLoading();
        initFilterData();
        initListener();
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
        // Undoes the bus registration made in initList.
        eventIds.clear();
        MyApplication.getBus().unregister(this);
    }

    /**
     * 重新接收到Intent后刷新数据
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            // A new intent starts everything over. Paging is reset, the extra gives the first id,
            // and a categoryid parameter on a view intent replaces it. If that parameter is not a
            // number, the exception is caught and the extra's value stays.
            cursor =0 ;
            page=0;
            searchOffset = 0;
            origin_cat_id = intent.getIntExtra("category_id", -1);
            try {
                if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                    String id = intent.getData().getQueryParameter("categoryid");
                    if (!TextUtils.isEmpty(id)) {
                        origin_cat_id = Integer.parseInt(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            category_id = origin_cat_id;
            // May be null, and then loadList uses the filtered listing rather than a search.
            kw = intent.getStringExtra("kw");
            // Old filter picks are dropped. initList below also replaces the field lists with
            // empty ones, so filterJson and the lists stay in step.
            filterJson = null;
        }
        // Builds new apis, a new adapter and new lists for the new category, then fetches its
        // filter setup, which in turn loads the list.
        initList();
        loadingView.showLoading();
        ftv_filter.a();
        initFilterData();
    }

    /**
     * 记录事件中的id，刷新时交给列表
     */
    public void onEvent(ValueHolder object) {
        // Called through the application bus that initList registers this activity on. The ids
        // pile up until the next initList clears them.
        eventIds.add(object.getValue());
    }


    public final void initList() {
        // initList runs again from onNewIntent, so the check stops the activity from registering
        // on the bus a second time.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        eventIds.clear();
        srf_refresh.setColorSchemeResources(android.R.color
                        .holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // New empty lists throw away all filter picks from before.
        mFilterIdList =new ArrayList<>();
        mFieldList=new ArrayList<>();
        mActFieldList=new ArrayList<>();
        mFilterSelectedList = new ArrayList<>();
        rl_publish.setVisibility(View.VISIBLE);
        tv_toolbar_title.setText("");

        loadingView.showLoadingWithTitle(true);

        toolbar.setContentInsetsAbsolute(0,0);//去掉 内容与toolbar边距

        api = new ClassifyApi<>();
        filterApi = new ClassifyApi<>();

        // A new layout manager and adapter are made on each call. The adapter shares the
        // RecyclerView's view pool, and ModuleDivider is given the adapter's sub-adapters.
        layoutManager = new VirtualLayoutManager(this);
        mAdapter = new ClassifyListAdapter(this,rv_content.getRecycledViewPool(),layoutManager);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(mAdapter);
        rv_content.addItemDecoration(new ModuleDivider(context, mAdapter.getAdapters()));

    }

    public final void initListener() {
        srf_refresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull to refresh resets every paging counter and mScrollDy, then reloads
                        // the list with the filter setup it already has.
                        page = 0;
                        searchOffset = 0;
                        cursor = 0;
                        mScrollDy = 0;
                        mAdapter.setClickedIds(eventIds);
                        loadList();
                    }
                });
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more needs all of these at once. For example, with 20 items, the last
                // visible position is 19 and 19 + 1 == 20, the adapter reports more, the last
                // scroll went down, and no load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE //停止滚动
                        && layoutManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount() //滚动到底部
                        && mAdapter.hasMore()
                        && mScrollDy > 0 //判断滑动方向，上滑才会执行要载
                        && !mLoadMore) {

                    // Set before the request so that another idle event cannot start a second load
                    // before onAfter clears it.
                    mLoadMore = true;
                    mAdapter.setFooterState(1103);
                    loadList();
                }

                // State 0 is SCROLL_STATE_IDLE, so the publish button comes back whenever
                // scrolling stops.
                if (newState == 0) {
                    if (iv_publish != null)
                        iv_publish.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollDy = dy;
                // Moves of 5 pixels or less either way leave the button as it is, so small jitters
                // do not make it flicker.
                if (dy > 5) {
                    if (iv_publish != null)
                        iv_publish.hide();
                } else if (dy < -5)
                    if (iv_publish != null)
                        iv_publish.show();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The publish area and the floating button both start the same publish flow.
        rl_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategoryChildren();
            }
        });

        iv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategoryChildren();
            }
        });
    }

    /**
     * 加载数据
     */
    public final void loadList() {
        // Both requests report to the same callback, so the reply is handled the same way
        // whichever one is used; only the search sends searchOffset.
        if(StringUtils.isEmpty(kw)){
            api.listInfosByFilter(page,cursor,category_id,filterJson,callback);
        } else {
            api.searchInfos(kw,cursor,category_id,filterJson,searchOffset,callback);
        }
    }

    /**
     * 加载筛选条件
     */
    public final void initFilterData() {
        // Fetches the filter setup for the current category_id. Only a reply with ret 0 stores it
        // and goes on to load the list.
        filterApi.listByCategoryId(String.valueOf(category_id), new ApiCallback<ClassifyFilterEntity>() {
            @Override
            public void onSuccess(ClassifyFilterEntity entity) {
                super.onSuccess(entity);
                if(entity.getRet() == 0){
                    mFilterData = entity.getData();
                    // The divider is shown only when the category has no filter data. The filter
                    // tabs themselves are built later, in setFilterTab, from the list callback.
                    if (null == mFilterData) {
                        v_divide.setVisibility(View.VISIBLE);
                    } else {
                        v_divide.setVisibility(View.GONE);
                    }
                    loadList();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                // Retry starts over from the filter setup, which then loads the list again.
                loadingView.showFailedByCode(errorCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();
                        initFilterData();
                    }
                });
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
        });
    }

    /**
     * 设置筛选条件
     */
    public final void setFilterTab() {
        ftv_filter.b();
        // The tab order is rebuilt from scratch, so the old ids must go before new ones are added.
        mFilterIdList.clear();
        // With no filter data, the method returns before the listener is set, so nothing can be
        // picked.
        if (mFilterData == null) {
            ftv_filter.setVisibility(View.GONE);
            return;
        } else {
            ftv_filter.setVisibility(View.VISIBLE);
        }
        List<FilterMulSelectEntity> mFilterList = mFilterData.getFilters();
        ClassifyFilterEntity.DataBean.GroupedBean linkData = mFilterData.getGrouped();
        if(mFilterList != null && mFilterList.size()>0){
            int i =0;
            // For each filter, the first choice gets offset -1. The types multi_choice and tag are
            // built with helper type 4, and single_choice and number_area with type 2. Other types
            // get no tab, but their field id is still added at the same index.
            for(;i< mFilterList.size();i++){
                FilterMulSelectEntity entity = mFilterList.get(i);
                for(int j=0; j<entity.getChoices().size();j++){
                    if(j==0){
                        entity.getChoices().get(0).setOffset(-1);//首项偏移设为-1
                    }
                }
                if (entity.getType().equals("multi_choice") || entity.getType().equals("tag")) {
                    FilterDataHelper helper = new FilterDataHelper(entity.getSearch_name(), 4, entity.getChoices());
                    ftv_filter.a(helper.getTabName(),helper.getFilterData(),helper.getPopupType(), i);
                } else if (entity.getType().equals("single_choice") || entity.getType().equals("number_area")) {
                    FilterDataHelper helper = new FilterDataHelper(entity.getSearch_name(), 2, entity.getChoices());
                    ftv_filter.a(helper.getTabName(),helper.getFilterData(),helper.getPopupType(), i);
                }
                mFilterIdList.add(entity.getField_id());
            }
        }
        // The grouped tab uses helper type 3 and comes last, at the position after the plain
        // filters, or at 0 when there are none. Its filters also replace mFilterSelectedList.
        if(linkData != null){
            mFilterSelectedList = linkData.getFilters();
            FilterDataHelper helper = new FilterDataHelper(linkData.getName(), 3, mFilterSelectedList);
            ftv_filter.a(helper.getTabName(),helper.getFilterData(),helper.getPopupType(), mFilterList == null ? 0 : mFilterList.size());
        }
        ftv_filter.setOnSelectResultListener(new FilterResultListener() {
            @Override
            public void onSelectResultList(List<FilterResult> list) {
                // The tab of the first result decides which field is changed. If its item id is -1
                // and that field already exists, the field is removed. Otherwise every value whose
                // id is not -1 is stored as a JSON array; for example, values a and b on field 7
                // give ["a","b"].
                if (null != list && list.size() > 0) {
                    int field_id = mFilterIdList.get(list.get(0).getTabPosition());
                    int id = list.get(0).getItemId();
                    FieldsEntity mRemoveField = null;
                    for (int j = 0; j < mFieldList.size(); j++) {
                        if (String.valueOf(field_id).equals(mFieldList.get(j).getField_id()) && id == -1) {
                            mRemoveField = mFieldList.get(j);
                            break;
                        }
                    }
                    if (null != mRemoveField) {
                        /*id为-1时移除该字段*/
                        mFieldList.remove(mRemoveField);
                    } else {
                        /*处理多选 回调多个*/
                        List<String> mFilterData = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getItemId() != -1)
                                mFilterData.add(list.get(j).getValue());
                        }
                        if (list.get(0).getItemId() != -1) {
                            /*给一个字段赋值*/
                            upsertField(mFieldList, field_id, JSON.toJSONString(mFilterData));
                        }
                    }
                    // Adds back the grouped-tab fields if mFieldList lacks any of them, so they
                    // stay in the request when a single field changes.
                    if (mActFieldList.size() > 0) {
                        if (!mFieldList.containsAll(mActFieldList)) {
                            mFieldList.addAll(mActFieldList);
                        }
                    }
                }

                // Runs even for an empty or null result list, so each callback rebuilds filterJson
                // and reloads from the first page.
                filterJson = JSON.toJSONString(mFieldList);
                Logger.log("FilterData : " + filterJson);
                refreshFilterData();
            }

            @Override
            public void onSelectResult(FilterResult filterResult) {
                // The local variable holds the result's popup type, not a position. Type 3 is the
                // grouped tab and type 2 a single choice; for other types only the cleanup further
                // down runs.
                int itemTitlePosition = filterResult.getPopupType();
                if (3 != itemTitlePosition) {
                    int id = filterResult.getItemId();
                    String value = filterResult.getValue();

                    if (2 == itemTitlePosition) {
                        // A real pick (id other than -1) is stored under the tab's field id. A
                        // pick with id -1 first adds an entry with id "-1" and then removes the
                        // tab's field. For example, on field 9, picking x stores 9=x, while
                        // picking -1 drops field 9; the "-1" entry is stripped out below.
                        int field_id = mFilterIdList.get(filterResult.getTabPosition());
                        if (id != -1) {
                            id = field_id;
                        }
                        upsertField(mFieldList, id, value);
                        FieldsEntity mRemoveField = null;
                        for (int j = 0; j<mFieldList.size();j++){
                            if (mFieldList.get(j).getField_id().equals(String.valueOf(field_id)) && id == -1) {
                                mRemoveField = mFieldList.get(j);
                                break;
                            }
                        }
                        if (null != mRemoveField) {
                            /*id为-1时移除该字段*/
                            mFieldList.remove(mRemoveField);
                        }
                    }
                } else {
                    if (null != filterResult.getChildList()) {
                        // The earlier grouped picks are taken out of mFieldList and cleared, so a
                        // new grouped selection replaces them rather than adding to them.
                        mFieldList.removeAll(mActFieldList);
                        mActFieldList.clear();
                        /*处理多选 回调多个*/
                        List<FilterResult.Item> value = filterResult.getChildList();
                        // Groups the child values by field id, so each field becomes one entry
                        // even when several of its children are picked.
                        SparseArray<List<String>> array = new SparseArray<>();
                        for (int i = 0; i < value.size(); i++) {
                            FilterResult.Item item = value.get(i);
                            int field_id = Integer.valueOf(item.getFieldId());
                            List<String> values = array.get(field_id);
                            if (null == values) {
                                values = new ArrayList<>();
                                values.add(item.getValue());
                                array.put(field_id, values);
                            } else {
                                values.add(item.getValue());
                            }
                        }
                        for (int j = 0; j < array.size(); j++) {
                            int field_id = array.keyAt(j);
                            List<String> values = array.get(field_id);
                            // A single value is stored as a JSON array if the field allows several
                            // values, and as a plain string if not. It is stored only when the
                            // field is found in mFilterSelectedList. Two or more values are always
                            // stored as a JSON array, for example ["3","5"].
                            if (values.size() == 1) {
                                for (int k = 0; k < mFilterSelectedList.size(); k++) {
                                    FilterMulSelectEntity entity = mFilterSelectedList.get(k);
                                    if (entity.getField_id() == field_id) {
                                        if (entity.isCanMulSelect())
                                            upsertField(mActFieldList, field_id, JSON.toJSONString(values));
                                        else
                                            upsertField(mActFieldList, field_id, values.get(0));
                                        break;
                                    }
                                }
                            } else {
                                upsertField(mActFieldList, field_id, JSON.toJSONString(values));
                            }
                        }
                    }
                }

                // Strips out the "-1" entries that a deselect adds through upsertField, so they
                // never reach filterJson.
                List<FieldsEntity> temp = new ArrayList<>();
                for (int j = 0; j < mFieldList.size(); j++) {
                    FieldsEntity fieldsEntity = mFieldList.get(j);
                    if ("-1".equals(fieldsEntity.getField_id())) {
                        temp.add(fieldsEntity);
                    }
                }
                mFieldList.removeAll(temp);

                // Adds the current grouped fields back after a plain change, or adds them for the
                // first time after a grouped change.
                if (mActFieldList.size() > 0) {
                    if (!mFieldList.containsAll(mActFieldList)) {
                        mFieldList.addAll(mActFieldList);
                    }
                }

                filterJson = JSON.toJSONString(mFieldList);
                Logger.log("FilterData : " + filterJson);
                refreshFilterData();
            }
        });
    }

    /**
     * 筛选器点击确定，筛选参数发生改变，重新加载数据
     */
    public void refreshFilterData() {
        //筛选条件发生改变
        page  = 0;
        // A filter change always starts from the first page. The loading view is 183 dp tall when
        // show_tab is 1 and 140 dp otherwise. The filter setup is not fetched again.
        searchOffset = 0;
        cursor = 0;
        if(mDAOType!=null&&mDAOType.getShow_tab()==1){
            loadingView.showLoadingWithTitleHeight(true,AppUtils.dpToPx(context,183));
        }else{
            loadingView.showLoadingWithTitleHeight(true,AppUtils.dpToPx(context,140));
        }

        loadList();
    }

    /**
     *  请求回调
     */
    public ApiCallback<ClassifyListEntity> callback = new ApiCallback<ClassifyListEntity>() {
        @Override
        public void onSuccess(ClassifyListEntity entity) {
            super.onSuccess(entity);
            try {
                // The loading view is hidden first, so only the branches below decide whether a
                // failure screen appears.
                loadingView.hideAll();
                if(entity!=null && entity.getRet()== 0){
                    if(entity.getData()!=null){
                        // The footer state depends only on whether this reply has any feed items.
                        if(entity.getData().getFeed()!=null && entity.getData().getFeed().size()>0){
                            mAdapter.setFooterState(1104);
                        }else{
                            mAdapter.setFooterState(1105);
                        }

                        // Because the cursor has not been updated yet, 0 here means the request
                        // was for a first page.
                        if(cursor == 0){
                            rv_content.scrollToPosition(0);
                            if(entity.getData().getExt()!=null){
                                // The first ext category is stored and its tabs are built. Later
                                // first-page replies only update which tab is selected, so the tab
                                // list from the first reply is kept. The ext is then overwritten
                                // with the kept category before the adapter sees it.
                                if (null == mDAOType) {
                                    mDAOType = entity.getData().getExt().getCategory();
                                    setupCategoryTabs();
                                } else {
                                    List<CategoryEntity> tabEntities = mDAOType.getTab_info();
                                    if(tabEntities != null && tabEntities.size()>0){
                                        int position = 0;
                                        for(int i=0;i<tabEntities.size();i++){
                                            CategoryEntity tabEntity = tabEntities.get(i);
                                            // The tab whose id equals category_id is selected and
                                            // scrolled to. If none match, the tab bar scrolls to
                                            // position 0.
                                            if (String.valueOf(category_id).equals(tabEntity.getId())) {
                                                position = i;
                                                tabEntity.setSelect(1);
                                            } else {
                                                tabEntity.setSelect(0);
                                            }
                                        }
                                        if(null != mTypeAdapter){
                                            mTypeAdapter.notifyDataSetChanged();
                                        }
                                        rv_category.scrollToPosition(position);
                                    }
                                }
                                // Both are rebuilt on every first-page reply that has ext, so the
                                // filter tabs follow the mFilterData from the latest
                                // initFilterData.
                                setupSearchBar();
                                setFilterTab();

                                entity.getData().getExt().setCategory(mDAOType);
                            }
                            mAdapter.loadData(entity.getData());
                        }else{
                            mAdapter.appendFeed(entity.getData().getFeed());
                        }
                        // The next loadList sends this cursor, and a value other than 0 makes its
                        // reply be appended.
                        cursor = entity.getData().getCursor();
                        if(entity.getData().getExt()!=null){
                            // searchOffset and page both take the ext last status.
                            searchOffset = entity.getData().getExt().getLastStatus();
                            page = entity.getData().getExt().getLastStatus();
                            // The title is set only while it is empty. initList clears it, but tab
                            // clicks do not, so switching tabs keeps the title it had.
                            if(StringUtils.isEmpty(tv_toolbar_title.getText().toString())){
                                tv_toolbar_title.setText(entity.getData().getExt().getCategory_name());
                            }
                        }
                    }
                }else{
                    // This branch runs for a null entity or a ret other than 0. On a first page it
                    // shows a failure screen whose retry resets paging and fetches the filter
                    // setup again; on a later page only the footer changes.
                    mAdapter.setFooterState(3);
                    if(cursor == 0){
                        loadingView.showFailedWithTopOffset(true,entity.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchOffset = 0;
                                page = 0;
                                cursor = 0;
                                loadingView.showLoadingWithTitle(true);
                                initFilterData();
                            }
                        });
                    }else{
                        mAdapter.setFooterState(1106);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Request request, Exception e,  int errorCode) {
            super.onError(request, e, errorCode);
            // A network error shows the failure screen whether it was a first page or a later one.
            // Retry resets paging and starts over from the filter setup.
            loadingView.showFailedByCode(errorCode);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchOffset = 0;
                    page = 0;
                    cursor = 0;
                    loadingView.showLoadingWithTitle(true);
                    initFilterData();
                }
            });
        }
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            try {
                // Clearing mLoadMore here lets the scroll listener start another load-more.
                if (srf_refresh != null && srf_refresh.isRefreshing()) {
                    srf_refresh.setRefreshing(false);
                }
                mLoadMore = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 更新或新增FieldsEntity
     */
    public final void upsertField(List<FieldsEntity> list, int field_id, String filterData) {
        // Looks for the entry by comparing string field ids, and updates the first match. If none
        // matches, it appends a new entry. For example, on [7=a], upserting (7, b) gives [7=b],
        // and upserting (9, c) gives [7=a, 9=c].
        boolean mFlag = false;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getField_id().equals(String.valueOf(field_id))) {
                list.get(j).setValue(filterData);
                mFlag = true;
                break;
            }
        }
        if (!mFlag) {
            FieldsEntity field = new FieldsEntity();
            field.setField_id(String.valueOf(field_id));
            field.setValue(filterData);
            list.add(field);
        }
    }

    /**
     * 新建或更新分类的标签
     */
    public final void setupCategoryTabs() {
        // Only the tab whose id equals category_id is marked selected. A tab with a null id would
        // throw here.
        if (null != mDAOType) {
            List<CategoryEntity> tabEntities = mDAOType.getTab_info();
            if(tabEntities != null && tabEntities.size()>0){
                for(int i=0;i<tabEntities.size();i++){
                    CategoryEntity entity = tabEntities.get(i);
                    if(entity.getId().equals(String.valueOf(category_id))){
                        entity.setSelect(1);
                    }else{
                        entity.setSelect(0);
                    }
                }
            }
            // A show_tab of 2 hides the tab bar. Otherwise the bar is shown only when there is at
            // least one tab.
            if (mDAOType.getShow_tab() == 2) {
                rv_category.setVisibility(View.GONE);
            } else {
                List<CategoryEntity> typeData = mDAOType.getTab_info();
                if(typeData!=null&&typeData.size()>0){
                    first_cat_id = StringUtils.isEmpty(typeData.get(0).getId()) ? 0 : Integer.valueOf(typeData.get(0).getId());
                    for (int i = 0; i < typeData.size(); i++) {
                        // Each tab is given its index as its position.
                        typeData.get(i).setPosition(i);
                    }
                    rv_category.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    mTypeAdapter = new ClassifyTypeAdapter(R.layout.item_classify_type,typeData);
                    rv_category.setLayoutManager(linearLayoutManager);
                    // The header and footer each need their own inflated view, so
                    // createCategoryDivider is called twice.
                    mTypeAdapter.addHeaderView(createCategoryDivider());
                    mTypeAdapter.addFooterView(createCategoryDivider());
                    rv_category.setAdapter(mTypeAdapter);
                    mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            for (int i=0;i<mTypeAdapter.getData().size();i++){
                                if (i == position) {
                                    CategoryEntity entity = mTypeAdapter.getData().get(i);
                                    // Clicking the tab that is already selected does nothing more
                                    // than the notify below. A new tab clears the filters, the
                                    // keyword and the paging, and then fetches the filter setup,
                                    // which reloads the list; the loading view here is 133 dp
                                    // tall.
                                    if (entity.getSelect() != 1) {
                                        entity.setSelect(1);
                                        category_id = StringUtils.isEmpty(entity.getId()) ? 0 : Integer.valueOf(entity.getId());
                                        mFieldList.clear();
                                        mActFieldList.clear();
                                        cursor = 0;
                                        page = 0;
                                        searchOffset = 0;
                                        filterJson = null;
                                        kw = null;
                                        tv_search.setText("");

                                        loadingView.showLoadingWithTitleHeight(true, AppUtils.dpToPx(context, 133));
                                        loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));
                                        ftv_filter.a();

                                        mAdapter.setClickedIds(eventIds);
                                        initFilterData();
                                    }
                                } else {
                                    mTypeAdapter.getData().get(i).setSelect(0);
                                }
                            }
                            mTypeAdapter.notifyDataSetChanged();
                        }
                    });
                }else{
                    rv_category.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 设置搜索框
     */
    public final void setupSearchBar() {
        // The result tips are hidden and the search bar is shown with any current keyword.
        ll_result_tips.setVisibility(View.GONE);
        fl_search.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(kw))
            tv_search.setText(kw);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassifySearchActivity.class);
                intent.putExtra("search_from", category_id);
                intent.putExtra("kw", kw);
                // from_second is true when the current category is not the first tab, or when
                // show_tab is 2 hides the tab bar.
                boolean fromSecond = first_cat_id != category_id;
                if (null != mDAOType && mDAOType.getShow_tab() == 2) {
                    fromSecond = true;
                }
                intent.putExtra("from_second", fromSecond);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 发布：有其他子分类时进入子分类选择，否则直接检查发布权限
     */
    public final void openCategoryChildren() {
        // Returns early on a rapid repeat click, or when AppUtils.checkCanPost refuses.
        if(AppUtils.isRapidClickDefault()){
            return;
        }
        if(!AppUtils.checkCanPost(context)){
            return;
        }
        // Every tab except the one for origin_cat_id becomes a child choice. For example, tabs 5,
        // 6 and 7 with an origin of 5 give 6 and 7, which are sent to ClassifyChildActivity. With
        // none left, the publish permission check for category_id runs instead.
        List<CategoryDetailEntity> seconds = new ArrayList<>();
        if (null != mDAOType) {
            List<CategoryEntity> tabEntities = mDAOType.getTab_info();
            if(tabEntities != null && tabEntities.size()>0){
                for(int i=0;i<tabEntities.size();i++){
                    CategoryDetailEntity secondEntity = new CategoryDetailEntity();
                    //过滤传入的分类
                    if(!String.valueOf(origin_cat_id).equals(tabEntities.get(i).getId())){
                        secondEntity.setName(tabEntities.get(i).getName());
                        secondEntity.setId(tabEntities.get(i).getId());
                        seconds.add(secondEntity);
                    }
                }
            }
        }
        if (seconds.size() > 0) {
            Intent intent = new Intent(context, ClassifyChildActivity.class);
            intent.putExtra("TITLE",tv_toolbar_title.getText().toString());
            intent.putExtra("CHILD_DATA", (Serializable) (seconds));
            context.startActivity(intent);
        } else {
            GroupActions.checkPublishPermission(context, category_id, tv_toolbar_title.getText().toString(), null);
        }
    }

    public final View createCategoryDivider(){
        // Inflated with the tab bar's parent only as the source of layout params (attachToRoot is
        // false), so each call returns a new view that is not attached.
        return LayoutInflater.from(context).inflate(R.layout.item_border, (ViewGroup) rv_category.getParent(),false);
    }
}
