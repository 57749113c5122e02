/*
 * Search screen for classified listings, scoped by a category id ("search_from", where 0 means the
 * home page). An empty box shows the locally stored history list and turns the right-hand button
 * into "cancel". Typed text shows a suggestion list fetched from the server and turns the button
 * into "search". Choosing a keyword (IME search action, search button or suggestion) stores it in
 * history and opens a result screen. History taps open the result screen without storing the
 * keyword again. The result screen is chosen by the "from_second" flag.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;

import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.List;

import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.localdb.LocalDbHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifySearchAdapter;
import net.duohuo.magapp.binyangba.classify.adapter.ClassifySearchHistoryAdapter;
import net.duohuo.magapp.binyangba.classify.entity.FuzzySearchEntity;

public class ClassifySearchActivity extends BaseActivity {

    public RecyclerView searchRecyclerView;
    public RecyclerView historyRecyclerView;

    public EditText searchEditText;
    public TextView searchButton;
    public ImageView clearButton;

    public ClassifySearchAdapter searchAdapter;
    public ClassifySearchHistoryAdapter historyAdapter;

    // 1001: 取消, 1000: 搜索
    public int actionState = 1001;

    /**
     * A new instance is made on every bindViews call.
     */
    public ClassifyApi<FuzzySearchEntity> fuzzySearchCall;

    /**
     * Category id used to key the history table, the suggestion request and the result screen's
     * "category_id"; 0 also marks a search from the home page.
     */
    public int searchFrom = 0;
    /**
     * Read only in initData; onNewIntent leaves it unchanged. True sends results to
     * ClassifyListActivity instead of SearchClassifyActivity.
     */
    public boolean fromSecond;

    /**
     * Reuses the existing instance: views, adapters and listeners are set up again, then the new
     * "search_from" and "kw" extras are applied.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindViews();
        initAdapters();
        initListener();
        if (intent != null) {
            searchFrom = intent.getIntExtra("search_from", 0);
            String kw = intent.getStringExtra("kw");
            applyKeyword(kw);
        } else {
            searchEditText.setText("");
            clearButton.setVisibility(View.GONE);
            searchButton.setText(R.string.cancel);
            actionState = 1001;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_search);
        setSlideBack();
        bindViews();
        String kw = null;
        if (getIntent() != null) {
            searchFrom = getIntent().getIntExtra("search_from", 0);
            fromSecond = getIntent().getBooleanExtra("from_second", false);
            kw = getIntent().getStringExtra("kw");
        }
        initAdapters();
        initListener();
        applyKeyword(kw);
    }

    @Override
    public void initViews() {
        // Initialize Views in initData()
    }

    @Override
    public void onResume() {
        // Reloads history on every resume, so entries saved before opening a result page appear
        // when the user comes back.
        super.onResume();
        loadHistory();
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {
        searchEditText = (EditText) findViewById(R.id.et_search);
        // Focuses the box so typing can start at once.
        searchEditText.requestFocus();
        searchButton = (TextView) findViewById(R.id.search);
        clearButton = (ImageView) findViewById(R.id.iv_delete);
        clearButton.setVisibility(View.GONE);

        searchRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_search);
        historyRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_history);

        fuzzySearchCall = new ClassifyApi<>();
    }

    /**
     * 加载历史搜索记录
     */
    public final void loadHistory() {
        // Entries come from the local database for the current searchFrom only.
        List<ClassifySearchHistoryEntity> historyList = LocalDbHelper.getRecentSearches(searchFrom);
        // A null or empty result leaves the adapter's earlier data in place rather than clearing
        // it.
        if (historyList != null && historyList.size() > 0){
            historyAdapter.setData(historyList);
        }
    }

    /**
     * 设置监听
     */
    public final void initListener() {

        // 搜索框内容变化监听
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 文本变化关键词为空
                if (StringUtils.isEmpty(charSequence.toString())){
                    // 显示历史列表
                    historyRecyclerView.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    // Both lists are scrolled back to the top so each one starts from the first
                    // row the next time it is shown.
                    searchRecyclerView.smoothScrollToPosition(0);
                    historyRecyclerView.smoothScrollToPosition(0);
                    // 状态更新为取消
                    searchButton.setText(R.string.cancel);
                    // 清空按钮也隐藏
                    clearButton.setVisibility(View.GONE);
                    actionState = 1001;

                } else {

                    searchButton.setText(R.string.search);
                    actionState = 1000;
                    // 显示清空按钮
                    clearButton.setVisibility(View.VISIBLE);

                    // 加载自动补全建议
                    loadSuggestions(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 软键盘搜索动作
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Other IME actions are ignored. Returning false below lets the editor do its
                // default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索
                    ClassifySearchActivity.this.dismissInput();
                    // 搜索内容不为空，保存历史记录+跳转搜索结果
                    String kw = ClassifySearchActivity.this.searchEditText.getText().toString();
                    // An empty box only shows a toast; nothing is saved or opened.
                    if (!StringUtils.isEmpty(kw)){
                        saveKeyword(kw);
                        openResult(kw);
                    } else {
                        Toast.makeText(context, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        });

        // 取消/搜索按钮
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1001 closes the screen. 1000 searches with the current text, which is non-empty
                // because the watcher sets 1000 only for non-empty text.
                if (actionState == 1001){ // 取消
                    finish();

                } else if (actionState == 1000){ // 搜索
                    // 保存历史记录+跳转搜索结果
                    String kw = ClassifySearchActivity.this.searchEditText.getText().toString();
                    saveKeyword(kw);
                    openResult(kw);
                }
            }
        });

        // 搜索建议条目点击
        searchAdapter.setOnItemClickListener(new ClassifySearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int itemIndex) {
                // 点击搜索条目，跳转搜索结果页
                saveKeyword(getSearchAdapter().getItems().get(itemIndex));
                openResult(getSearchAdapter().getItems().get(itemIndex));
            }
        });

        // 删除搜索关键词
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "" fires the text watcher, which switches back to the history list and
                // the cancel state.
                searchEditText.setText("");
            }
        });
    }

    public final void initAdapters() {
        // 历史搜索
        historyAdapter = new ClassifySearchHistoryAdapter(this, searchFrom, new ClassifySearchHistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onKeywordSelected(String keyword) {
                hideKeyboard();
                openResult(keyword);
            }
        });

        historyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        historyRecyclerView.setAdapter(historyAdapter);

        // 自动提示
        searchAdapter = new ClassifySearchAdapter(this);

        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        searchRecyclerView.setAdapter(searchAdapter);
        // Suggestions stay hidden until loadSuggestions shows them.
        searchRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 填入关键词
     */
    public final void applyKeyword(String kw) {
        if (!StringUtils.isEmpty(kw)) {
            searchEditText.setText(kw);
            searchEditText.setSelection(kw.length());
            clearButton.setVisibility(View.VISIBLE);
            searchButton.setText(R.string.search);
            actionState = 1000;
            loadSuggestions(kw);
        } else {
            searchEditText.setText("");
            clearButton.setVisibility(View.GONE);
            searchButton.setText(R.string.cancel);
            actionState = 1001;
        }
    }

    /**
     * 保存历史搜索记录
     */
    public final void saveKeyword(String kw) {
        // History is reloaded right after saving, so the new keyword shows in the list at once.
        LocalDbHelper.saveSearchHistory(searchFrom, kw);
        loadHistory();
    }

    /**
     * 搜索结果
     */
    private void openResult(String kw) {
        openResultPage(kw);
    }

    /**
     * 加载搜索建议
     */
    public final void loadSuggestions(final String kw) {
        // Shows the suggestion list and clears its old rows before the request is sent, so stale
        // suggestions are not shown while waiting.
        searchRecyclerView.setVisibility(View.VISIBLE);
        historyRecyclerView.setVisibility(View.GONE);
        // 1103, 1107, 1105: 建议列表的状态码
        getSearchAdapter().setState(1103);
        getSearchAdapter().clearItems();

        fuzzySearchCall.searchByCategory(searchFrom, kw, new ApiCallback<FuzzySearchEntity>() {
            @Override
            public void onSuccess(FuzzySearchEntity entity) {
                super.onSuccess(entity);
                // A ret of 0 with non-null data is the only case that fills the list. The typed
                // keyword is passed to the adapter along with the rows.
                if (entity.getRet() == 0) {
                    if (entity.getData() != null) {
                        List<String> list = entity.getData();
                        getSearchAdapter().setState(1107);
                        getSearchAdapter().setData(list, kw);
                    } else {
                        getSearchAdapter().setState(1105);
                    }
                } else {
                    getSearchAdapter().setState(1105);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int errType) {
                super.onError(request, e, errType);

                // On failure, a toast with the request-failed text is shown and the list moves to
                // the 1105 state.
                String error = ClassifySearchActivity.this.getContext().getResources().getString(R.string.http_request_failed);
                Toast.makeText(getHostContext(), error, Toast.LENGTH_SHORT).show();

                getSearchAdapter().setState(1105);
            }
        });
    }

    public final void openResultPage(String kw) {
        // "home" is true only when searchFrom is 0. The second-level branch sends just
        // "category_id" and "kw".
        if (!fromSecond) {
            Intent intent = new Intent(this.context, SearchClassifyActivity.class);
            intent.putExtra("category_id", searchFrom);
            intent.putExtra("kw", kw);

            if (searchFrom == 0){ // 首页
                intent.putExtra("home", true);
            } else {
                intent.putExtra("home", false);
            }

            // This screen is not finished, so back returns here and onResume refreshes the
            // history.
            this.context.startActivity(intent);

        } else { // 二级分类

            Intent intent = new Intent(this.context, ClassifyListActivity.class);
            intent.putExtra("category_id", searchFrom);
            intent.putExtra("kw", kw);

            this.context.startActivity(intent);
        }
    }

    /**
     * 隐藏软件键盘
     */
    private void hideKeyboard() {
        // Both keyboard helpers delegate to the same hideSoftInput call.
        hideSoftInput();
    }

    /**
     * 隐藏键盘
     */
    private void dismissInput() {
        hideSoftInput();
    }

    /**
     * 获取推荐搜索Adapter
     */
    private ClassifySearchAdapter getSearchAdapter() {
        return searchAdapter;
    }

    /**
     * Both context getters return the same context field.
     */
    private Context getContext() {
        return context;
    }

    private Context getHostContext() {
        return context;
    }
}
