/*
 * Shows a tabbed subscription screen whose tabs come from one server request. initData inflates
 * the layout, binds views, decides how the back action exits, wires the close button and starts
 * the request. On success a pager adapter is built from the returned tabs and the tab strip is
 * linked to the pager. A failure shows an error view whose click retries the same request.
 * onDestroy cancels any pending call and unbinds the views.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import app.api2.TopicSideApi;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.PaiSubscribePageAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;

public class PaiSubscribeActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public Toolbar tool_bar;

    @BindView(R.id.subscribe_tabLayout)
    public TabLayout subscribe_tabLayout;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @BindView(R.id.iv_finish)
    public ImageView iv_finish;

    /**
     * Created only after a successful load that returns at least one tab; it stays null until
     * then.
     */
    public PaiSubscribePageAdapter pageAdapter;

    public Unbinder unbinder;

    /**
     * Kept so onDestroy can cancel it; each retry replaces it with a new call.
     */
    private Call<BaseEntity<ModuleDataEntity.DataEntity>> subscribeCall;
    /**
     * When true, leaving the screen calls goToMainTab instead of finish; it is set only for a
     * view-intent launch.
     */
    public boolean backToHomeOnExit = false;

    public final void loadSubscribeData() {
        loadingView.showLoadingWithTitle(true);
        TopicSideApi topicSideApi = ApiClient.create(TopicSideApi.class);
        // Both arguments are passed as 0; the response's ext tabs drive the pages.
        subscribeCall = topicSideApi.fetchHotUsers(0, 0);
        subscribeCall.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> result) {
                loadingView.hideAll();
                // A missing ext or an empty tab list shows the empty view instead of building
                // pages.
                if (result.getData().getExt() != null && result.getData().getExt().getTabs().size() > 0) {
                    int size = result.getData().getExt().getTabs().size();
                    // The offscreen limit equals the tab count, so with 3 tabs every page stays
                    // alive while the user swipes between them.
                    viewpager.setOffscreenPageLimit(size);
                    pageAdapter = new PaiSubscribePageAdapter(getSupportFragmentManager(), result.getData().getExt().getTabs());
                    viewpager.setAdapter(pageAdapter);
                    subscribe_tabLayout.setupWithViewPager(viewpager);
                } else {
                    loadingView.showEmptyDefault();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> result, int statusCode) {
                loadingView.hideAll();
                loadingView.showFailedByCode(statusCode);
                // The retry handler calls loadSubscribeData again, which issues a fresh call and
                // shows the loading view once more.
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();
                        loadSubscribeData();
                    }
                });
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errCode) {
                loadingView.hideAll();
                loadingView.showFailedByCode(errCode);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.showLoading();
                        loadSubscribeData();
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {

    }

    /**
     * Routes the close icon through onBackPressed, so it follows the same home-or-finish rule as
     * the system back key.
     */
    public final void bindFinishClick() {
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (backToHomeOnExit) {
            goToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, otherwise the required views cannot be
        // found and binding throws.
        setContentView(R.layout.activity_pai_subscribe);
        unbinder = ButterKnife.bind(this);

        tool_bar.setContentInsetsAbsolute(0, 0);

        setSlideBack();

        // For a view-intent launch, exiting goes to the main tab only when this activity is the
        // task root, where finishing would leave no screen behind. In every other case the flag
        // keeps its default of false.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            //当前activity是否为task的根activity
            if (isTaskRoot()) {
                backToHomeOnExit = true;
            } else {
                backToHomeOnExit = false;
            }
        }

        bindFinishClick();
        loadSubscribeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callback from running after the views below have been unbound.
        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
        unbinder.unbind();
    }
}
