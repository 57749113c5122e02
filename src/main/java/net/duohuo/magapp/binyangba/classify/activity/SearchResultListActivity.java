/*
 * Shows classified-info search results for a keyword within a category, with a category tab strip,
 * a filter bar and a paged list. initData reads the keyword and category from the Intent and
 * builds the list. It then calls loadFilterData, which fetches the filter definitions for
 * currentCategoryId and, when they arrive, calls loadList for the first page. A first page (cursor
 * 0) builds the category tabs once, then the result tips and the filter tabs; later pages append
 * feed items, and each response's cursor and lastStatus feed the next request. Filter picks build
 * selectedFields, which is serialized into filterData, and paging restarts from cursor 0.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.samluys.filtertab.FilterTabView;

import app.util.Logger;
import app.util.StringUtils;
import lib.filter.model.FilterDataHelper;
import lib.filter.model.FilterResult;
import lib.filter.model.listener.FilterResultListener;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyListAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifyTypeAdapter;
import net.duohuo.magapp.binyangba.classify.entity.CategoryEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyExtEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyFilterEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyListEntity;
import net.duohuo.magapp.binyangba.classify.entity.FieldsEntity;
import net.duohuo.magapp.binyangba.classify.entity.FilterMulSelectEntity;

/**
 * loadingView and context are inherited from BaseActivity and are used by every request callback;
 * initData is where the screen is set up and the first request is started.
 */
public class SearchResultListActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    public LinearLayout ll_back;
    @BindView(R.id.rv_content)
    public RecyclerView rv_content;
    @BindView(R.id.rv_category)
    public RecyclerView rv_category;
    @BindView(R.id.ftv_filter)
    public FilterTabView ftv_filter;
    @BindView(R.id.tv_search)
    public TextView tv_search;
    @BindView(R.id.tv_change_classify)
    public TextView tv_change_classify;
    @BindView(R.id.ll_result_tips)
    public RelativeLayout ll_result_tips;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.iv_arrow)
    public ImageView iv_arrow;

    /**
     * Paging position returned by the server. A value of 0 makes loadList treat the response as a
     * first page: it replaces the list and rebuilds the tips and filter tabs instead of appending.
     */
    private int cursor = 0;
    /**
     * categoryId keeps the Intent's category so the first category tab can return to it, while
     * currentCategoryId is the one sent with every request. pageCount holds the last vertical
     * scroll delta and gates loading more.
     */
    private int categoryId = 0, currentCategoryId, pageCount;
    /**
     * searchTotal comes from the Intent and is only shown in the tips. lastStatus is copied from
     * each response's ext and sent back with the next page request; refreshes reset it to 0.
     */
    private int searchTotal, lastStatus;
    /**
     * filterData is the JSON array of selected fields passed to searchInfos. It stays null until a
     * filter is picked and goes back to null when the category changes.
     */
    private String categoryName, keyword, filterData;
    /**
     * loadingMore stops a second page request from starting while one is in flight. hasChildren
     * decides whether the change-category link is shown in the tips.
     */
    private boolean loadingMore = false, hasChildren;
    private VirtualLayoutManager layoutManager;
    private ClassifyListAdapter listAdapter;
    private ClassifyApi<ClassifyListEntity> listRequest;
    private ClassifyApi<ClassifyFilterEntity> filterRequest;
    /**
     * Filter definition from the last successful loadFilterData; setupFilterTab reads it on every
     * first page.
     */
    private ClassifyFilterEntity.DataBean filterBean;
    /**
     * Definitions behind the grouped tab, used to decide whether a single grouped value is stored
     * as plain text or as a JSON array.
     */
    private List<FilterMulSelectEntity> groupedFilters;
    /**
     * Entry i is the field id of regular filter i, so a result's tab position can be turned back
     * into a field id.
     */
    private List<Integer> fieldIds;
    /**
     * Field id and value entries that get serialized into filterData; putFieldValue keeps at most
     * one entry per field id string.
     */
    private List<FieldsEntity> selectedFields;
    /**
     * Entries produced by the grouped tab, rebuilt on each grouped selection and merged into
     * selectedFields before serializing.
     */
    private List<FieldsEntity> groupedFields;
    /**
     * Set from the first response that carries ext while it is still null, so the category strip
     * is built once and keeps its tabs across category switches.
     */
    private ClassifyExtEntity.CategoryBean categoryBean;
    private ClassifyTypeAdapter categoryAdapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve against this
        // layout.
        setContentView(R.layout.activity_result_list);
        ButterKnife.bind(this);
        setSlideBack();

        // Missing int and boolean extras fall back to 0 and false; currentCategoryId starts as the
        // Intent's category.
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra("kw");
            categoryId = getIntent().getIntExtra("category_id", 0);
            categoryName = getIntent().getStringExtra("category_name");
            searchTotal = getIntent().getIntExtra("search_total", 0);
            hasChildren = getIntent().getBooleanExtra("has_children", false);
            currentCategoryId = categoryId;

            tv_search.setText(keyword);
        }

        // Must run before loadFilterData, because the request callbacks use listAdapter and the
        // field lists created here.
        setupViews();

        loadingView.showLoading();

        // Only the filter request starts here; the first list request is chained from its success.
        loadFilterData();

        bindListeners();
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
    }

    /**
     * Creates the selection lists and the two request helpers, then wires rv_content to a
     * VirtualLayoutManager and ClassifyListAdapter.
     */
    private void setupViews() {

        fieldIds = new ArrayList<>();
        selectedFields = new ArrayList<>();
        groupedFields = new ArrayList<>();
        groupedFilters = new ArrayList<>();

        loadingView.showLoadingWithTitle(true);

        listRequest = new ClassifyApi<>();
        filterRequest = new ClassifyApi<>();

        layoutManager = new VirtualLayoutManager(this);
        // The adapter shares rv_content's recycled view pool and the same layout manager, and
        // ModuleDivider receives the adapter's sub-adapters to draw dividers.
        listAdapter = new ClassifyListAdapter(this, rv_content.getRecycledViewPool(), layoutManager);

        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(listAdapter);
        rv_content.addItemDecoration(new ModuleDivider(context, listAdapter.getAdapters()));
    }

    private void bindListeners() {

        ll_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens ClassifySearchActivity prefilled with the current keyword, so the search
                // can be edited from this screen.
                Intent intent = new Intent(context, ClassifySearchActivity.class);
                intent.putExtra("kw", tv_search.getText().toString());
                intent.putExtra("search_from", 0);
                context.startActivity(intent);
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has stopped, the last visible position is the
                // last adapter item, the adapter reports more data, the last scroll delta was
                // positive, and no page is loading. For example, with 21 items and last visible
                // position 20, 20 + 1 == 21 passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == listAdapter.getItemCount()
                        && listAdapter.hasMore()
                        && pageCount > 0 && !loadingMore) {
                    // Set before the request so further idle events don't start duplicate
                    // requests; loadList's onAfter clears it.
                    loadingMore = true;
                    listAdapter.setFooterState(1103);
                    loadList();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the latest dy, so the load-more check in onScrollStateChanged needs the
                // final scroll step to have had a positive dy.
                pageCount = dy;
            }
        });
    }

    /**
     * Fetches filter definitions for currentCategoryId. Only a ret of 0 stores filterBean and
     * moves on to loadList; any other ret stops here without a list request.
     */
    private void loadFilterData() {
        filterRequest.listByCategoryId(String.valueOf(currentCategoryId), new ApiCallback<ClassifyFilterEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ClassifyFilterEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    filterBean = response.getData();
                    loadList();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                // Network failure shows the failed state, and tapping it shows loading and retries
                // this same request.
                loadingView.showFailedByCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();
                        loadFilterData();
                    }
                });
            }
        });
    }

    /**
     * Serves both the first page and later pages. It sends the current keyword, cursor, category,
     * filterData and lastStatus, so callers set cursor and lastStatus before calling.
     */
    private void loadList() {
        listRequest.searchInfos(keyword, cursor, currentCategoryId, filterData, lastStatus, new ApiCallback<ClassifyListEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(ClassifyListEntity classifyListEntity) {
                super.onSuccess(classifyListEntity);

                try {

                    // Hides the loading overlay first; the failure branches below show their own
                    // state afterwards.
                    loadingView.hideAll();

                    // A missing or non-zero result on the first page shows a full-screen failure
                    // whose retry restarts from the filter definitions. On later pages only the
                    // footer state changes.
                    if (classifyListEntity == null || classifyListEntity.getRet() != 0) {
                        listAdapter.setFooterState(3);
                        if (cursor == 0) {
                            loadingView.showFailedWithTopOffset(true, classifyListEntity.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cursor = 0;
                                    loadingView.showLoadingWithTitle(true);
                                    loadFilterData();
                                }
                            });
                        } else {
                            listAdapter.setFooterState(1106);
                        }
                    } else {
                        if (classifyListEntity.getData() != null) {

                            // The footer state depends on whether this page returned any feed
                            // items.
                            if (classifyListEntity.getData().getFeed() != null
                                    && classifyListEntity.getData().getFeed().size() > 0) {
                                listAdapter.setFooterState(1104);
                            } else {
                                listAdapter.setFooterState(1105);
                            }

                            if (cursor == 0) {
                                if (classifyListEntity.getData().getExt() != null) {
                                    // Category tabs are built from the first response that carries
                                    // category info. Later first pages, such as after a filter
                                    // refresh or a category switch, reuse the stored categoryBean.
                                    if (categoryBean == null) {
                                        categoryBean = classifyListEntity.getData().getExt().getCategory();
                                        updateCategoryTabs();
                                    }

                                    // The tips and filter tabs are rebuilt on every first page, so
                                    // setupFilterTab picks up the filterBean fetched for the
                                    // current category.
                                    updateResultTips();

                                    setupFilterTab();

                                    // Writes the stored category info back into this response
                                    // before loadData, so the adapter always receives the original
                                    // category bean.
                                    classifyListEntity.getData().getExt().setCategory(categoryBean);
                                }

                                listAdapter.loadData(classifyListEntity.getData());
                            } else {
                                listAdapter.appendFeed(classifyListEntity.getData().getFeed());
                            }

                            // Saved after rendering, so the next loadList continues from where
                            // this page ended.
                            cursor = classifyListEntity.getData().getCursor();
                            lastStatus = classifyListEntity.getData().getExt().getLastStatus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clears the in-flight flag so a later scroll to the end can request the next
                // page.
                loadingMore = false;
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                super.onError(request, e, code);
                loadingView.showFailedByCode(code);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry resets paging and restarts the whole chain from the filter
                        // definitions.
                        cursor = 0;
                        lastStatus = 0;
                        loadingView.showLoadingWithTitle(true);
                        loadFilterData();
                    }
                });
            }
        });
    }
    
    
    /**
     * Rebuilds the filter bar from filterBean. It first calls ftv_filter.b() and clears fieldIds,
     * so tab positions and field ids line up again for the new definitions.
     */
    private void setupFilterTab() {

        ftv_filter.b();
        fieldIds.clear();

        // Without a filter definition the filter bar is hidden and no selection listener is set.
        if (filterBean == null) {
            ftv_filter.setVisibility(View.GONE);
        } else {
            ftv_filter.setVisibility(View.VISIBLE);

            List<FilterMulSelectEntity> filters = filterBean.getFilters();
            ClassifyFilterEntity.DataBean.GroupedBean grouped = filterBean.getGrouped();

            if (filters != null && filters.size() > 0) {

                for (int i = 0; i < filters.size(); i++) {

                    FilterMulSelectEntity filter = filters.get(i);
                    // The first choice of each filter is given offset -1; a filter with no choices
                    // is left unchanged.
                    for (int j = 0; j < filter.getChoices().size(); j++) {
                        if (j == 0) {
                            filter.getChoices().get(j).setOffset(-1);
                        }
                    }

                    // multi_choice and tag filters use popup type 4, and single_choice and
                    // number_area use type 2. Other types get no tab, but their field id is still
                    // added to fieldIds so index i stays aligned with the tab position i.
                    if (filter.getType().equals("multi_choice") || filter.getType().equals("tag")) {
                        FilterDataHelper data = new FilterDataHelper(
                                filter.getSearch_name(),
                                4,
                                filter.getChoices());
                        ftv_filter.a(data.getTabName(), data.getFilterData(), data.getPopupType(), i);
                    } else if (filter.getType().equals("single_choice") || filter.getType().equals("number_area")) {
                        FilterDataHelper data = new FilterDataHelper(
                                filter.getSearch_name(),
                                2,
                                filter.getChoices());
                        ftv_filter.a(data.getTabName(), data.getFilterData(), data.getPopupType(), i);
                    }

                    fieldIds.add(filter.getField_id());
                }
            }

            if (grouped != null) {
                // The grouped definitions replace groupedFilters and are shown as one tab with
                // popup type 3.
                groupedFilters = grouped.getFilters();
                FilterDataHelper data = new FilterDataHelper(
                        grouped.getName(),
                        3,
                        groupedFilters);
                // The grouped tab is placed after the regular filters, or at position 0 when
                // there are none.
                ftv_filter.a(data.getTabName(), data.getFilterData(), data.getPopupType(), filters == null ? 0 : filters.size());
            }

            ftv_filter.setOnSelectResultListener(new FilterResultListener() {

                @Override
                public void onSelectResultList(List<FilterResult> results) {
                    if (results != null && results.size() > 0) {
                        int fieldId = fieldIds.get(results.get(0).getTabPosition());
                        int choiceId = results.get(0).getItemId();

                        FieldsEntity fieldsItem = null;
                        for (int i = 0; i < selectedFields.size(); i++) {
                            if (String.valueOf(fieldId).equals(selectedFields.get(i).getField_id())
                                    && choiceId == -1) {
                                fieldsItem = selectedFields.get(i);
                                break;
                            }
                        }

                        if (fieldsItem != null) {
                            selectedFields.remove(fieldsItem);
                        } else {
                            List<String> multiChoiceValue = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                if (results.get(i).getItemId() != -1) {
                                    multiChoiceValue.add(results.get(i).getValue());
                                }
                            }
                            // When the first result is -1 and the field had no entry, nothing is
                            // stored.
                            if (results.get(0).getItemId() != -1) {
                                putFieldValue(selectedFields, fieldId, JSON.toJSONString(multiChoiceValue));
                            }
                        }

                        // Grouped entries are re-added whenever any of them is missing from
                        // selectedFields, so grouped picks survive changes to the regular tabs.
                        if (groupedFields.size() > 0 && !selectedFields.containsAll(groupedFields)) {
                            selectedFields.addAll(groupedFields);
                        }
                    }

                    // Serializes the selection and restarts paging so the list reflects the new
                    // filters.
                    filterData = JSON.toJSONString(selectedFields);
                    String filterLog = "mFilterData : " + filterData;

                    refreshFilterData();
                }

                @Override
                public void onSelectResult(FilterResult result) {
                    int type = result.getPopupType();
                    int choiceId = result.getItemId();
                    String value = result.getValue();
                    int position = result.getTabPosition();

                    if (2 == type) {
                        int fieldId = fieldIds.get(position);
                        //选中具体选项时以字段id存值，否则存为-1后再移除该字段
                        if (choiceId != -1) {
                            choiceId = fieldId;
                        }

                        // For a real choice, the value is stored under the field id; for example,
                        // field 7 with value 5 gives entry 7 = "5". For choice -1, an entry keyed
                        // "-1" is written here and removed by the sweep below, while the field's
                        // own entry is removed next.
                        putFieldValue(selectedFields, choiceId, value);

                        FieldsEntity fieldsItem = null;
                        for (int i = 0; i < selectedFields.size(); i++) {
                            if (selectedFields.get(i).getField_id().equals(String.valueOf(fieldId))
                                    && choiceId == -1) {
                                fieldsItem = selectedFields.get(i);
                                break;
                            }
                        }

                        if (fieldsItem != null) {
                            selectedFields.remove(fieldsItem);
                        }

                    } else if (3 == type && result.getChildList() != null) {

                        // A grouped selection replaces all earlier grouped entries, so they are
                        // removed from selectedFields and cleared before being rebuilt.
                        selectedFields.removeAll(groupedFields);
                        groupedFields.clear();

                        List<FilterResult.Item> choices = result.getChildList();

                        //先整理，然后存进去
                        SparseArray<List<String>> fieldCollection = new SparseArray<>();
                        // Collects the values per field id. For example, children (3,x), (3,y) and
                        // (5,z) give 3 → [x,y] and 5 → [z].
                        for (int i = 0; i < choices.size(); i++) {
                            FilterResult.Item choice = choices.get(i);
                            // choice.getFieldId() holds the field id as a string. Integer.valueOf throws on
                            // a value that is not numeric.
                            int key = Integer.valueOf(choice.getFieldId());
                            List<String> values = fieldCollection.get(key);

                            if (values == null) {
                                values = new ArrayList<>();
                                values.add(choice.getValue());
                                fieldCollection.put(key, values);
                            } else {
                                values.add(choice.getValue());
                            }
                        }

                        //存
                        for (int i = 0; i < fieldCollection.size(); i++) {
                            int key = fieldCollection.keyAt(i);
                            List<String> values = fieldCollection.get(key);
                            // A single value is stored as a JSON array if the matching grouped
                            // filter allows multiple selection, and as plain text otherwise; if no
                            // grouped filter has that field id, nothing is stored. Two or more
                            // values are always stored as a JSON array.
                            if (values.size() == 1) {
                                for (int j = 0; j < groupedFilters.size(); j++) {
                                    FilterMulSelectEntity fieldsItem = groupedFilters.get(j);
                                    if (fieldsItem.getField_id() == key) {
                                        if (fieldsItem.isCanMulSelect()) {
                                            putFieldValue(groupedFields, key, JSON.toJSONString(values));
                                        } else {
                                            putFieldValue(groupedFields, key, values.get(0));
                                        }
                                        break;
                                    }
                                }
                            } else {
                                putFieldValue(groupedFields, key, JSON.toJSONString(values));
                            }
                        }
                    }

                    //移除字段id为-1的条目
                    List<FieldsEntity> delItems = new ArrayList<>();
                    // Drops every entry whose field id is "-1", such as the placeholder written by
                    // the type 2 branch.
                    for (int i = 0; i < selectedFields.size(); i++) {
                        FieldsEntity fieldsItem = selectedFields.get(i);
                        if (String.valueOf(-1).equals(fieldsItem.getField_id())) {
                            delItems.add(fieldsItem);
                        }
                    }
                    selectedFields.removeAll(delItems);

                    if (groupedFields.size() > 0 && !selectedFields.containsAll(groupedFields)) {
                        selectedFields.addAll(groupedFields);
                    }

                    filterData = JSON.toJSONString(selectedFields);
                    String filterLog = "mFilterData : " + filterData;

                    refreshFilterData();
                }

            });
        }
    }

    /**
     * Logs the filter JSON, resets paging, and loads a first page, which also rebuilds the tips
     * and filter tabs.
     */
    public void refreshFilterData() {

        Logger.b("JDOE:" + filterData);

        cursor = 0;
        lastStatus = 0;

        loadList();
    }

    /**
     * Inserts or updates by field id compared as a string. The first matching entry gets the new
     * value; otherwise a new entry is appended. For example, key 12 with an existing "12" entry
     * only changes that entry's value.
     */
    private void putFieldValue(List<FieldsEntity> list, int key, String value) {
        boolean isExist = false;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getField_id().equals(String.valueOf(key))) {
                list.get(i).setValue(value);
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            FieldsEntity itemEntity = new FieldsEntity();
            itemEntity.setField_id(String.valueOf(key));
            itemEntity.setValue(value);

            list.add(itemEntity);
        }
    }

    /**
     * Marks the tab whose id equals currentCategoryId as selected and clears the rest. A show_tab
     * of 2 hides the strip; otherwise tabs get their index as position and a horizontal adapter is
     * attached.
     */
    private void updateCategoryTabs() {
        if (categoryBean != null) {
            List<CategoryEntity> categoryList = categoryBean.getTab_info();
            if (categoryList != null && categoryList.size() > 0) {
                for (int i = 0; i < categoryList.size(); i++) {
                    CategoryEntity categoryEntity = categoryList.get(i);
                    if (categoryEntity.getId().equals(String.valueOf(currentCategoryId))) {
                        categoryEntity.setSelect(1);
                    } else {
                        categoryEntity.setSelect(0);
                    }
                }
            }

            if (categoryBean.getShow_tab() == 2) {
                rv_category.setVisibility(View.GONE);
            } else {
                List<CategoryEntity> tabInfoList = categoryBean.getTab_info();
                if (tabInfoList != null && tabInfoList.size() > 0) {
                    for (int i = 0; i < tabInfoList.size(); i++) {
                        tabInfoList.get(i).setPosition(i);
                    }

                    rv_category.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    categoryAdapter = new ClassifyTypeAdapter(R.layout.item_classify_type, tabInfoList);

                    rv_category.setLayoutManager(layoutManager);
                    rv_category.setAdapter(categoryAdapter);

                    categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping a tab that is not already selected switches category.
                            // Position 0 returns to the Intent's categoryId, and other tabs use
                            // their own id. Every other tab is deselected, and the adapter is
                            // refreshed once after the loop.
                            for (int i = 0; i < categoryAdapter.getData().size(); i++) {
                                CategoryEntity item = categoryAdapter.getData().get(i);
                                if (i == position) {
                                    if (item.getSelect() != 1) {
                                        item.setSelect(1);
                                        if (item.getPosition() == 0) {
                                            currentCategoryId = categoryId;
                                        } else {
                                            // An id that StringUtils.isEmpty accepts becomes category 0.
                                            // Otherwise the id is parsed as an int.
                                            currentCategoryId = StringUtils.isEmpty(item.getId()) ? 0 : Integer.valueOf(item.getId());
                                        }

                                        // Switching category clears paging and all filter
                                        // selections, because the new category brings its own
                                        // filter definitions.
                                        cursor = 0;
                                        filterData = null;
                                        selectedFields.clear();
                                        groupedFields.clear();

                                        // Shows the loading state with 133dp, converted to pixels,
                                        // passed as the height, over a white background, before
                                        // fetching the new category's filters.
                                        loadingView.showLoadingWithTitleHeight(true, AppUtils.dpToPx(context, 133.0F));
                                        loadingView.setBackgroundColor(context.getResources().getColor(R.color.white));

                                        ftv_filter.a();

                                        loadFilterData();
                                    }
                                } else {
                                    item.setSelect(0);
                                }
                            }
                            categoryAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    rv_category.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Formats searchTotal with grouping, so 1234567 becomes 1,234,567 in a locale that groups with
     * commas. It fills the tips string with categoryName and that total.
     */
    private void updateResultTips() {
        ll_result_tips.setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("###,###");
        String totalStr = df.format(searchTotal);
        String textStr = context.getResources().getString(R.string.search_result_tips, categoryName, totalStr);
        tv_content.setText(textStr);

        // The change-category link appears only when the Intent said the category has children,
        // and tapping it closes this screen.
        if (!hasChildren) {
            tv_change_classify.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        } else {
            tv_change_classify.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);
            tv_change_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
