/*
 * Shows a paged list of recommended topics and a search overlay over topics, both filled by
 * TopicSideApi requests. initData inflates the layout, binds the views with ButterKnife, and
 * builds both list adapters in setupViews. It then wires the search controls in initListener and
 * requests the main list's current page. Tapping rlSearchTopic shows the search bar and result
 * list and raises the keyboard. Each edit of the search field empties the results and posts a
 * keyword search half a second later on the shared handler, which also handles retry messages.
 * onDestroy drops pending handler work and hides the keyboard before the views are unbound.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qianfanyun.skinlibrary.ConfigProvider;

import app.network.ApiClient;
import app.util.StringUtils;

import app.api2.TopicSideApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiTopicDelegateAdapter;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

public class PaiTopicActivity extends BaseActivity {

    /**
     * Message codes handled by handler: TRYAGAIN reloads the main list from its reset page, and
     * SEARCHTRYAGAIN reruns a search with the current field text.
     */
    public static final int TRYAGAIN = 1;
    public static final int SEARCHTRYAGAIN = 2;

    /**
     * Returned by ButterKnife.bind in initData and released in onDestroy.
     */
    public Unbinder unbinder;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.imv_finish)
    public ImageView imvFinish;
    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView qfPullRefreshRecycleView;
    @BindView(R.id.rl_search_topic)
    public RelativeLayout rlSearchTopic;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.imv_clear)
    public ImageView imvClear;
    @BindView(R.id.search_recyclerView)
    public QfPullRefreshRecycleView searchRecyclerView;
    /**
     * Kept as a field because the search listeners call setFooterState, resetModules and
     * getItemCount on it directly.
     */
    public PaiTopicDelegateAdapter searchAdapter;
    @BindView(R.id.tv_search_topic)
    public TextView tvSearchTopic;
    /**
     * True only when the activity was started with ACTION_VIEW as the root of its task;
     * onBackPressed then calls goToMainTab instead of finish.
     */
    public boolean isTaskRootView = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, since binding looks the ids up in the
        // inflated layout.
        setContentView(R.layout.activity_pai_topic);
        unbinder = ButterKnife.bind(this);
        // Removes the toolbar's default start and end content insets.
        toolbar.setContentInsetsAbsolute(0, 0);

        // The adapters are created inside setupViews(). The listeners added next use
        // searchAdapter, so setupViews() has to run before initListener().
        setupViews();
        setSlideBack();
        initListener();
        // The loading view shown here is dismissed in loadTopicPage's onAfter.
        loadingView.showLoadingWithTitle(false);
        // Requests whatever page the list currently reports, which at startup is its initial page.
        loadTopicPage(qfPullRefreshRecycleView.getmPage());
    }

    @Override
    public void initViews() {

    }

    /**
     * Wires the click, touch, text and focus listeners of the search UI. The text of tvSearch also
     * works as a mode flag: its click handler resets the search when the label equals the literal
     * set here, and otherwise runs a search.
     */
    public final void initListener() {
        imvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same literal is compared in tvSearch's click handler, so changing one means changing
        // the other.
        tvSearch.setText("取消");
        rlSearchTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearch.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
                showSoftInput();

            }
        });

        searchRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly one item in the search adapter, a tap hides the search bar and
                // keyboard; any other count leaves them as they are.
                if (searchAdapter.getItemCount() == 1) {
                    rlSearch.setVisibility(View.GONE);
                    hideSearchKeyboard();
                }
            }
        });
        searchRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (searchAdapter.getItemCount() == 1) {
                    rlSearch.setVisibility(View.GONE);
                    hideSearchKeyboard();
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and gets
                // its normal handling.
                return false;
            }
        });

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();

            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvSearch.getText().toString().equals("取消")) {
                    resetSearch();
                } else {
                    // Blank or whitespace-only input only shows a toast. Otherwise the untrimmed
                    // text is searched from the list's reset page.
                    if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                        String keyword = "" + etSearch.getText().toString();
                        searchRecyclerView.resetPage();
                        searchRecyclerView.setVisibility(View.VISIBLE);
                        searchTopics(searchRecyclerView.getmPage(), keyword);
                        showSoftInput();
                    } else {
                        Toast.makeText(context, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {

                // Emptying the field, for example through imvClear, hides the clear icon and
                // empties the results without sending a request.
                if (StringUtils.isEmpty(editable.toString())) {
                    imvClear.setVisibility(View.INVISIBLE);
                    tvSearch.setText("取消");
                    // 1107 and 1103 are adapter states passed to setFooterState. This file uses 1107 for
                    // the idle or cleared state and 1103 while a search is running.
                    searchAdapter.setFooterState(1107);
                    searchAdapter.resetModules();
                } else {

                    // Each edit resets paging and empties the list at once, so results for the old
                    // text leave the screen before the new request is sent.
                    searchRecyclerView.resetPage();
                    searchAdapter.resetModules();
                    searchAdapter.setFooterState(1103);
                    imvClear.setVisibility(View.VISIBLE);
                    tvSearch.setText("取消");

                    // search shortly after typing
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The page is read when the runnable runs, 500 ms after the edit, not
                            // when it is posted. searchTopics returns early if the text is empty.
                            searchTopics(searchRecyclerView.getmPage(), "" + editable.toString());
                        }
                    }, 500);
                }
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard, whether or not a search is running.
                if (!hasFocus) {
                    hideSearchKeyboard();
                }
            }
        });
        imvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, and its empty branch does the
                // clearing of the list.
                etSearch.setText("");
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. It carries both the retry messages and the delayed search runnables, and
     * onDestroy removes all of them with removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TRYAGAIN: {
                    // A retry restarts the main list from its reset page rather than repeating the
                    // failed one.
                    qfPullRefreshRecycleView.resetPage();
                    loadTopicPage(qfPullRefreshRecycleView.getmPage());
                }
                break;
                case SEARCHTRYAGAIN: {
                    String keyword = "" + etSearch.getText().toString();
                    searchTopics(qfPullRefreshRecycleView.getmPage(), keyword);
                }
                break;

            }
        }
    };

    public final void hideSearchKeyboard() {
        // Needs etSearch still bound: its window token tells the input method which window's
        // keyboard to hide.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    /**
     * Returns the search UI to its closed state: bar and list hidden, text cleared, idle footer
     * set, results emptied and paging reset. setText("") also fires the text watcher's empty
     * branch, which sets the same footer and clears the modules a second time.
     */
    public final void resetSearch() {
        rlSearch.setVisibility(View.GONE);
        etSearch.setText("");
        searchAdapter.setFooterState(1107);
        searchRecyclerView.setVisibility(View.GONE);
        searchAdapter.resetModules();
        searchRecyclerView.resetPage();
    }

    public final void setupViews() {

        // Only an ACTION_VIEW start can set isTaskRootView; any other start leaves it false.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                isTaskRootView = true;
            } else {
                isTaskRootView = false;
            }
        }

        // The configured topic name fills both the entry label text and the search field's hint.
        String topics_name = ConfigProvider.getInstance(PaiTopicActivity.this).getConfig().getOther_setting().getCopywriting().getTopic_name();
        tvSearchTopic.setText("输入" + topics_name + "关键字");
        String topicName = ConfigProvider.getInstance(PaiTopicActivity.this).getConfig().getOther_setting().getCopywriting().getTopic_name();

        etSearch.setHint("输入" + topicName + "关键字");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true, consuming the event, only for an Enter key event; editor actions
                // that arrive without a KeyEvent are not consumed, and no search is started here
                // either way.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Each adapter gets its own list's recycled view pool and layout manager.
        qfPullRefreshRecycleView.setAdapter(new PaiTopicDelegateAdapter(context, qfPullRefreshRecycleView
                .getRecycleView().getRecycledViewPool(), qfPullRefreshRecycleView.getmLayoutManager()));
        // Pull-to-refresh and load-more both arrive here with the page number the list asks for.
        qfPullRefreshRecycleView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                loadTopicPage(page);
            }
        });
        // Lets the main list report its load states on the activity's loading view.
        qfPullRefreshRecycleView.setLoadingView(loadingView);
        // The search list cannot be pulled to refresh, so only loading more calls its listener.
        searchRecyclerView.setRefreshEnabled(false);
        // Assigned inline so searchAdapter is set in the same statement that installs it; this
        // adapter takes an extra 0 argument that the main one does not.
        searchRecyclerView.setAdapter(searchAdapter = new PaiTopicDelegateAdapter(context, searchRecyclerView
                .getRecycleView().getRecycledViewPool(), searchRecyclerView.getmLayoutManager(), 0));
        searchRecyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // Load-more reuses the field's current text, so later pages match the first one
                // only while the text is unchanged.
                String keyword = "" + etSearch.getText().toString();
                searchTopics(page, keyword);
            }
        });

    }

    public final void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // calling this while the keyboard is up closes it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onBackPressed() {
        // A task-root start opens the main tab; any other start just finishes this screen.
        if (isTaskRootView) {
            goToMainTab();
        } else {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        // The keyboard is hidden before super.onDestroy() and unbind(), because hideSearchKeyboard
        // reads the window token from etSearch.
        handler.removeCallbacksAndMessages(null);
        hideSearchKeyboard();
        // super.onDestroy() runs after the keyboard is hidden and before the views are unbound.
        super.onDestroy();
        // After this call every @BindView field is null. Any callback that fires later and
        // touches a view will throw.
        unbinder.unbind();
    }

    /**
     * Requests one page of recommended topics and passes the response to
     * qfPullRefreshRecycleView.setData. onFail and onOtherRet report the code through showStatus,
     * and onAfter dismisses the loading view and stops the refresh spinner.
     */
    public final void loadTopicPage(int page) {
        ApiClient.createApi(TopicSideApi.class).fetchRecommendTopics(page).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // Tests the list's current page, not the page argument; the two agree whenever the
                // request was made for the list's own page.
                if (qfPullRefreshRecycleView.getmPage() == 1) {
                    // first page starts with the search entry item
                    ModuleItemEntity moduleItemEntity = new ModuleItemEntity();
                    moduleItemEntity.setType(1170);
                    // Inserted at index 0 of the feed before setData, so on the first page every
                    // server item moves down one position.
                    entity.getData().getFeed().add(0, moduleItemEntity);
                }
                qfPullRefreshRecycleView.setData(entity);
            }

            @Override
            public void onAfter() {
                loadingView.dismissLoading();
                qfPullRefreshRecycleView.stopRefresh();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int code) {
                qfPullRefreshRecycleView.showStatus(code);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int code) {
                qfPullRefreshRecycleView.showStatus(code);
            }
        });
    }

    /**
     * Does nothing when the keyword is empty. Results go to searchRecyclerView.setData, while
     * onFail and onOtherRet leave the search list unchanged.
     */
    public final void searchTopics(int page, final String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        ApiClient.createApi(TopicSideApi.class).searchTopics(page, keyword).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                searchRecyclerView.setData(entity);

            }

            @Override
            public void onAfter() {
                // If the field was emptied while the request was running, the keyboard is hidden
                // as well.
                if (StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    hideSearchKeyboard();
                }
                searchRecyclerView.stopRefresh();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int code) {

            }
        });

    }

}
