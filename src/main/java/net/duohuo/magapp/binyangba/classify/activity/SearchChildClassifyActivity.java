/*
 * Searches the subcategories under one parent category for a keyword and lists them, each leading
 * to a result list for that subcategory. The category id and keyword are read from the launching
 * intent in initData, and read again in onNewIntent when the activity is reused. Both paths call
 * setupViews and then loadData, in that order. loadData sends the search request and, on success,
 * builds a fresh list adapter whose item clicks open SearchResultListActivity. A failed request
 * shows a failure view whose click repeats loadData.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.Request;

import java.util.List;

import app.api.ClassifyApi;
import app.network.ApiCallback;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.SearchClassifyAdapter;
import net.duohuo.magapp.binyangba.classify.entity.SearchCategoriesEntity;
import net.duohuo.magapp.binyangba.classify.entity.SearchResultEntity;

/**
 * 搜索二级分类页面
 */
public class SearchChildClassifyActivity extends BaseActivity {

    /**
     * Reassigned on every setupViews call; loadData relies on this and searchRequest being set
     * first.
     */
    public RecyclerView recyclerView;
    public ClassifyApi<SearchResultEntity> searchRequest;
    /**
     * Stays 0 when the "category_id" extra is absent; keyword stays null when "kw" is absent.
     */
    public int categoryId;
    public String keyword;
    public SearchClassifyAdapter adapter;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_classify);
        setSlideBack();

        if (getIntent() != null) {
            categoryId = getIntent().getIntExtra("category_id", 0);
            keyword = getIntent().getStringExtra("kw");
        }

        // setupViews must come before loadData, because loadData dereferences searchRequest and
        // later recyclerView, both of which setupViews assigns.
        setupViews();

        loadData();

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // hideAll in onSuccess clears this indicator. A response whose ret is not 0 leaves the
        // screen with neither a list nor an empty view.
        loadingView.showLoadingWithTitle(true);
        // The id is sent as its decimal string, so 12 becomes "12".
        searchRequest.searchByCategoryKeyword(String.valueOf(categoryId), keyword, new ApiCallback<SearchResultEntity>() {
            @Override
            public void onSuccess(SearchResultEntity searchResultEntity) {
                super.onSuccess(searchResultEntity);
                loadingView.hideAll();
                if (0 == searchResultEntity.getRet()) {
                    if (null == searchResultEntity.getData()) {
                        loadingView.showEmptyDrawableWithFlag(com.qianfanyun.skinlibrary.helper.ConfigHelper.getEmptyDrawable(context), getResources().getString(R.string.search_empty), true);
                    } else {
                        final List<SearchCategoriesEntity> data = searchResultEntity.getData().getCategories();
                        // A null category list and an empty one fall into the same empty state as
                        // null data.
                        if (null == data || data.size() <= 0) {
                            loadingView.showEmptyDrawableWithFlag(com.qianfanyun.skinlibrary.helper.ConfigHelper.getEmptyDrawable(context), getResources().getString(R.string.search_empty), true);
                        } else {
                            // Each successful load builds a new adapter and layout manager,
                            // replacing whatever list a previous load, such as one after
                            // onNewIntent, had shown.
                            adapter = new SearchClassifyAdapter(R.layout.item_search_classify, data);
                            //设置线性管理器
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            //设置适配器
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The tapped entry is looked up through the adapter's own
                                    // data, which is the same response list.
                                    SearchCategoriesEntity searchCategoriesEntity = adapter.getData().get(position);
                                    Intent intent = new Intent(context, SearchResultListActivity.class);
                                    intent.putExtra("category_id", searchCategoriesEntity.getId());
                                    intent.putExtra("kw", keyword);
                                    intent.putExtra("category_name", searchCategoriesEntity.getName());
                                    intent.putExtra("search_total", searchCategoriesEntity.getTotal());
                                    // The flag is true only when this search returned more than
                                    // one subcategory: three entries give true and one gives
                                    // false. It is computed from data, which is captured from this
                                    // response.
                                    intent.putExtra("has_children", data.size() > 1);
                                    context.startActivity(intent);
                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                // The retry listener re-runs loadData with whatever categoryId and keyword hold at
                // the time of the click.
                loadingView.showFailedByCode(id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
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
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The extras are read again without checking that they are present, so a missing
            // "category_id" resets it to 0 instead of keeping the old id.
            categoryId = intent.getIntExtra("category_id", 0);
            keyword = intent.getStringExtra("kw");
        }

        setupViews();

        loadData();
    }

    /**
     * 初始化页面信息
     */
    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_content);

        setToolbarTitle(toolbar, "选择发布分类");

        // A new request object is created on each setupViews call, so a reload after onNewIntent
        // does not reuse the earlier one.
        searchRequest = new ClassifyApi<>();
    }
}
