/*
 * Shows the publishable top-level categories in a three-column grid and starts publishing in the
 * chosen one. initData runs setupViews, which builds the grid, its adapter over the categories
 * list and the click handler, before loadCategories. loadCategories fetches the default category
 * list and refills that same list in place with only the entries it accepts, then refreshes the
 * adapter. A tap is ignored when it comes too quickly, and otherwise acts only when posting is
 * allowed. It then either opens the child-category screen or hands the id and name to the publish
 * permission check.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import app.api.ClassifyApi;
import app.group.publish.GroupActions;
import app.network.ApiCallback;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.SelectClassifyAdapter;
import net.duohuo.magapp.binyangba.classify.entity.AllCategoryEntity;
import net.duohuo.magapp.binyangba.classify.entity.CategoryDetailEntity;

/**
 * 选择分类页面
 */
public class SelectClassifyActivity extends BaseActivity {

    public SelectClassifyAdapter adapter;
    public ClassifyApi<AllCategoryEntity> categoryRequest;
    /**
     * The adapter and the click handler both index this one list. It is therefore cleared and
     * refilled, never reassigned, after setupViews.
     */
    public List<CategoryDetailEntity> categories;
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_classify);
        setSlideBack();
        // setupViews has to run first. loadCategories uses categoryRequest, categories and
        // adapter, which stay null until it does.
        setupViews();
        loadCategories();
    }

    /**
     * 初始化视图
     */
    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        RecyclerView recyclerView = findViewById(R.id.rv_content);

        setToolbarTitle(toolbar, "选择发布分类");
        categoryRequest = new ClassifyApi<>();

        categories = new ArrayList<>();
        adapter = new SelectClassifyAdapter(R.layout.item_classify_list, categories);
        // Three columns: seven categories, for example, fill two full rows and put one item on a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that AppUtils.isRapidClickDefault flags is dropped before any check or
                // navigation.
                if(AppUtils.isRapidClickDefault()){
                    return;
                }

                if (AppUtils.checkCanPost(context)) {
                    // The position indexes the filtered categories list, the same list shown by
                    // the adapter.
                    CategoryDetailEntity entity = categories.get(position);
                    // A non-null, non-empty child list opens ClassifyChildActivity. The list goes
                    // as the "CHILD_DATA" extra and the name as "TITLE".
                    if(entity.getChildren() != null && entity.getChildren().size() > 0){
                        Intent intent = new Intent(context, ClassifyChildActivity.class);
                        intent.putExtra("TITLE",entity.getName());
                        intent.putExtra("CHILD_DATA",entity.getChildren());
                        context.startActivity(intent);
                    }else{
                        // Stays 0 when StringUtils.isEmpty reports the id as empty; otherwise the
                        // id string is parsed, so "15" becomes 15.
                        int category_id = 0;
                        if(!StringUtils.isEmpty(entity.getId())){
                            category_id = Integer.valueOf(entity.getId());
                        }

                        // Leaf categories go straight to the publish permission check with the
                        // parsed id and the name.
                        GroupActions.checkPublishPermission(context,category_id,entity.getName(),null);
                    }
                }
            }
        });
    }

    /**
     * 加载栏目数据
     */
    public final void loadCategories() {
        loadingView.showLoading();
        categoryRequest.listDefault(new ApiCallback<AllCategoryEntity>() {
            @Override
            public void onSuccess(AllCategoryEntity allCategoryEntity) {
                super.onSuccess(allCategoryEntity);
                loadingView.hideAll();
                if (0 == allCategoryEntity.getRet()) {
                    if (null == allCategoryEntity.getData()) {
                        // With no data the empty view is shown, and categories keeps whatever an
                        // earlier load put in it.
                        loadingView.showEmptyDefault();
                    } else {
                        // Clearing first keeps a reload, such as a retry, from adding the same
                        // categories twice.
                        categories.clear();
                        List<CategoryDetailEntity> temp = allCategoryEntity.getData();
                        for (int i = 0;i < temp.size();i ++){
                            CategoryDetailEntity entity = temp.get(i);
                            // Only entries whose getAllow_link() equals 2 are kept. The rest are
                            // never shown or clickable, and their order is preserved.
                            if(entity.getAllow_link() == 2){
                                categories.add(entity);
                            }
                        }

                        // The list was changed in place, so the adapter has to be told to redraw
                        // the whole grid.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
                // The retry click calls loadCategories again, which repeats the clear-and-filter
                // pass on the new response.
                loadingView.showFailedByCode(id);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCategories();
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

}
