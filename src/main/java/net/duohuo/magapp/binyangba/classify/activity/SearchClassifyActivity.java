/*
 * Lists the categories that match a search keyword under a parent category, with a header showing
 * the overall match count. initData reads the category id, keyword and a "home" flag from the
 * intent, then runs setupViews, which finds the views and creates the request object, before
 * loadData. loadData queries by category and keyword and builds the adapter on success. An item
 * click opens one of three screens: the subcategory search if the entry has children, otherwise
 * the result list when launched with the home flag, otherwise the classify list. A failed request
 * shows a retry view that calls loadData again.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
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
 * 搜索分类页面
 */
public class SearchClassifyActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ClassifyApi<SearchResultEntity> searchRequest;
    public int categoryId;
    public String keyword;
    public SearchClassifyAdapter adapter;
    /**
     * Set from the "home" extra and false when that extra is absent. It chooses between the two
     * leaf screens opened by an item click.
     */
    public boolean fromHome;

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
            fromHome = getIntent().getBooleanExtra("home", false);
        }

        // The order matters: loadData uses searchRequest and recyclerView, which are null until
        // setupViews runs.
        setupViews();

        loadData();

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // Success always hides this indicator. When ret is not 0 nothing further is drawn.
        loadingView.showLoadingWithTitle(true);
        searchRequest.searchByCategoryKeyword(String.valueOf(categoryId), keyword, new ApiCallback<SearchResultEntity>() {
            @Override
            public void onSuccess(SearchResultEntity searchResultEntity) {
                super.onSuccess(searchResultEntity);
                loadingView.hideAll();
                if (0 == searchResultEntity.getRet()) {
                    // A missing data object and a missing or empty category list both show the
                    // same search-empty view.
                    if (null == searchResultEntity.getData()) {
                        loadingView.showEmptyDrawableWithFlag(com.qianfanyun.skinlibrary.helper.ConfigHelper.getEmptyDrawable(context), getResources().getString(R.string.search_empty), true);
                    } else {
                        final List<SearchCategoriesEntity> data = searchResultEntity.getData().getCategories();
                        if (null == data || data.size() <= 0) {
                            loadingView.showEmptyDrawableWithFlag(com.qianfanyun.skinlibrary.helper.ConfigHelper.getEmptyDrawable(context), getResources().getString(R.string.search_empty), true);
                        } else {
                            // A fresh adapter is built on every successful load and receives the
                            // response list directly.
                            adapter = new SearchClassifyAdapter(R.layout.item_search_classify, data);
                            //设置线性管理器
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            //设置适配器
                            recyclerView.setAdapter(adapter);
                            //添加头布局
                            adapter.addHeaderView(createHeaderView(searchResultEntity.getData().getTotal()));
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    SearchCategoriesEntity searchCategoriesEntity = adapter.getData().get(position);
                                    // Entries that report children go to
                                    // SearchChildClassifyActivity with their id and the keyword,
                                    // so the search repeats one level down.
                                    if(searchCategoriesEntity.isHasChildren()){
                                        //有二级分类
                                        Intent intent = new Intent(context, SearchChildClassifyActivity.class);
                                        intent.putExtra("category_id", searchCategoriesEntity.getId());
                                        intent.putExtra("kw", keyword);
                                        context.startActivity(intent);
                                    }else{
                                        if(fromHome){
                                            //从首页进入时直接打开搜索结果列表
                                            Intent intent = new Intent(context, SearchResultListActivity.class);
                                            intent.putExtra("category_id", searchCategoriesEntity.getId());
                                            intent.putExtra("kw", keyword);
                                            intent.putExtra("category_name", searchCategoriesEntity.getName());
                                            intent.putExtra("search_total", searchCategoriesEntity.getTotal());
                                            // The flag is true when this response listed more than
                                            // one category, for example two or more, and false for
                                            // exactly one.
                                            intent.putExtra("has_children", data.size() > 1);
                                            context.startActivity(intent);
                                        }else{
                                            //其它情况打开分类列表
                                            Intent intent = new Intent(context, ClassifyListActivity.class);
                                            intent.putExtra("category_id", searchCategoriesEntity.getId());
                                            intent.putExtra("kw", keyword);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                // The retry click repeats loadData with the current categoryId and keyword.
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

    /**
     * 初始化页面信息
     */
    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.rv_content);

        setToolbarTitle(toolbar, "请选择分类");

        // Each call creates a new request object, which loadData then uses.
        searchRequest = new ClassifyApi<>();
    }

    /**
     * 添加头信息
     */
    public final View createHeaderView(int total) {
        // The parent is passed only so the header gets matching layout parameters. attachToRoot is
        // false because the adapter adds the header itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_classify_header, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_total = view.findViewById(R.id.tv_total);
        // The pattern groups digits in threes using the default locale's separator, so 1234567
        // becomes "1,234,567" where that separator is a comma.
        DecimalFormat df = new DecimalFormat("###,###");
        // The formatted string fills the classify_total resource template, so the count's position
        // and wording come from that resource.
        tv_total.setText(getResources().getString(R.string.classify_total, df.format(total)));
        return view;
    }
}
