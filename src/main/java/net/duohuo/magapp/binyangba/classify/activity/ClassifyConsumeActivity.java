/*
 * Shows a logged-in user's consumption records as a paged, cursor-driven list in a RecyclerView.
 * initData sends a logged-out user to the login screen and closes. Otherwise it wires the list to
 * a MyConsumeAdapter, shows the loading view and requests the first page. A scroll listener asks
 * for the next page once the list settles on its last row and the adapter reports more to load.
 * loadData's callback replaces or appends items, stores the returned cursor in page for the next
 * call, and maps empty, non-zero and failed responses to the loading view.
 */
package net.duohuo.magapp.binyangba.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.account.UserSession;
import com.squareup.okhttp.Request;

import app.api.ClassifyApi;
import app.network.ApiCallback;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.classify.adapter.MyConsumeAdapter;
import net.duohuo.magapp.binyangba.classify.entity.MyConsumeEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;

public class ClassifyConsumeActivity extends BaseActivity {

    public MyConsumeAdapter adapter;
    public ClassifyApi<MyConsumeEntity> pager;

    /**
     * Cursor sent with the next request, starting at 0; it is overwritten by each successful
     * response's cursor, and 0 is what makes results replace the list rather than extend it.
     */
    public int page;
    public LinearLayoutManager layoutManager;
    /**
     * Set by the scroll listener before a next-page request and cleared in both onSuccess and
     * onError, so further idle scrolls cannot start an overlapping request.
     */
    public boolean loadingMore = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consume_classify);
        ButterKnife.bind(this);
        // Checked before any list or request setup; finish plus return means a logged-out user
        // never triggers loadData.
        if (!UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        setSlideBack();
        Toolbar toolbar_id = (Toolbar) findViewById(R.id.toolbar);
        RecyclerView rv_content = (RecyclerView) findViewById(R.id.rv_content);
        setToolbarTitle(toolbar_id, "我的消费");
        pager = new ClassifyApi<>();
        adapter = new MyConsumeAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        loadingView.showLoadingWithTitle(true);
        loadData();

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Fires only when scrolling has stopped and the last adapter position is visible:
                // with 20 items, last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (adapter.isLoadMore() && !loadingMore) {
                        loadingMore = true;
                        // The footer is switched to state 1103 before the request is made, and the
                        // callback later moves it to 1104 or 1105.
                        adapter.setFooterState(1103);
                        loadData();
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initViews() {}

    public final void loadData() {
        pager.loadPageByCursor(page, new ApiCallback<MyConsumeEntity>() {
            @Override
            public void onSuccess(MyConsumeEntity results) {
                super.onSuccess(results);
                loadingMore = false;
                // Any exception thrown while reading the response or updating views is only
                // printed, leaving the screen in whatever state it reached.
                try {
                    loadingView.hideAll();
                    // Only ret 0 is handled as data; any other code and a null data block both
                    // show the same empty view.
                    if (results.getRet() == 0 ) {
                        if (results.getData() != null) {
                            if (results.getData().getFeed() != null && results.getData().getFeed().size() > 0) {
                                adapter.setFooterState(1104);
                                // page is still the cursor this request was sent with, so 0
                                // identifies the first load.
                                if (page == 0) {
                                    adapter.setItems(results.getData().getFeed());
                                }else {
                                    adapter.appendItems(results.getData().getFeed());
                                }
                            } else {
                                // An empty first page shows the empty view, while an empty later
                                // page only changes the footer and keeps the rows already loaded.
                                if (page == 0) {
                                    loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "空空如也", true);
                                }else{
                                    adapter.setFooterState(1105);
                                }
                            }
                            // The cursor advances whenever data is present, even if the feed was
                            // empty.
                            page = results.getData().getCursor();
                        } else {
                            loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "空空如也", true);
                        }
                    } else {
                        loadingView.showEmptyDrawableWithFlag(ConfigHelper.getEmptyDrawable(context), "空空如也", true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int responseCode) {
                super.onError(request, e, responseCode);
                loadingMore = false;
                // page is untouched on failure, so the retry below requests the same cursor again.
                loadingView.showFailedByCode(responseCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoadingWithTitle(true);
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
}
