/*
 * Shows a paged, pull-to-refresh list of hot posts for one period chosen by the int extra type: 1
 * gives the week title, and any other value gives the month title. The value is sent unchanged
 * with the hot-list request. initData binds the views, reads pageType, and wires the adapter and
 * listeners before it starts the first load. Later loads come from the list's refresh and
 * load-more callback. Each response goes both to recyclerView, which holds the current page
 * number, and to the adapter, which receives the feed with that page. The activity stays on the
 * app event bus from initData until onDestroy, so like changes reach the adapter.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.event.FeedRefreshEvent;
import app.util.ActivityLauncher;

import app.network.ApiClient;
import app.util.Logger;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_WeekorMonthHotDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

public class Pai_WeekorMonthHotActivity extends BaseActivity {
    /**
     * Key of the period extra; it is read with getInt, so callers must put an int under it.
     */
    public static final String TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    QfPullRefreshRecycleView recyclerView;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_pai)
    RelativeLayout rl_pai;



    /**
     * Created once in initView; every later page and every like update goes to this same instance.
     */
    Pai_WeekorMonthHotDelegateAdapter adapter;
    /**
     * Period sent to the server; set once in initData and not changed afterwards in this class.
     */
    private int pageType;

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap opens the default photo picker. A long press instead opens text-only publishing,
        // or the login screen when no user is signed in.
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openPhotoPickerDefault(Pai_WeekorMonthHotActivity.this);
            }
        });
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(Pai_WeekorMonthHotActivity.this.context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    //长按,不直接带图片
                    intent.putExtra("need_start_photo_select_activity", false);
                    Logger.log("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Pai_WeekorMonthHotActivity.this.context, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press, so the click listener does not
                // also fire when the finger is lifted.
                return true;

            }
        });

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it;
        // initView then relies on those fields.
        setContentView(R.layout.activity_pai_weekhot);
        MyApplication.getBus().register(this);
        ButterKnife.bind(this);
        setSlideBack();
        // getExtras() returns null when the intent carries no extras, so the call throws and the
        // catch falls back to 1, the week list.
        try {
            pageType = getIntent().getExtras().getInt(TYPE, 1);
        } catch (Exception e) {
            pageType = 1;
        }
        initView();
        initListener();
        // The loading view stays up until a response arrives; onSuc and onOtherRet hide it.
        loadingView.showLoadingWithTitle(false);
        loadPage(pageType);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so this activity stops receiving bus events
        // once it is destroyed.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Delivered on the main thread; copies the new like status into the adapter row at the event's
     * position.
     */
    public void onEventMainThread(FeedRefreshEvent feedRefreshEvent) {
        int currentLikeStatus = feedRefreshEvent.getCurrentLikeStatus();
        int position = feedRefreshEvent.getPosition();
        adapter.setLikeStatus(currentLikeStatus, position);
    }

    private void initView() {
        // title
        if (pageType == 1) {
            tv_name.setText("本周热门");
        } else {
            tv_name.setText("本月热门");
        }

        toolbar.setContentInsetsAbsolute(0, 0);
        // The adapter shares the list's recycled view pool and layout manager instead of creating
        // its own.
        adapter = new Pai_WeekorMonthHotDelegateAdapter(this, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager());

        recyclerView.setAdapter(adapter);
        // The page argument is ignored, because loadPage reads the current page from recyclerView
        // itself.
        recyclerView.setLoadListener((QfPullRefreshRecycleView.LoadListener) page -> loadPage(pageType));
        recyclerView.setLoadingView(loadingView);
    }

    /**
     * The parameter shadows the field and carries the same value. The page number comes from
     * recyclerView.getmPage(), so refresh and load-more send the same request and differ only in
     * that number.
     */
    private void loadPage(int pageType) {
        ApiClient.create(TopicSideApi.class).fetchHotList(recyclerView.getmPage(), pageType).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onAfter() {
                // Ends the list's refresh state once the request has been handled.
                recyclerView.stopRefresh();
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int errType) {
                recyclerView.showStatus(errType);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> ret, final int errType) {
                loadingView.hideAll();
                recyclerView.showStatus(errType);
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> ret) {
                loadingView.hideAll();
                // The empty view appears only for a first page whose feed is null or empty; an
                // empty later page shows no empty view.
                if (recyclerView.getmPage() == 1) {
                    if (ret.getData().getFeed() == null || ret.getData().getFeed().size() == 0) {
                        loadingView.showEmptyDefault();
                    }
                }
                // Even an empty feed is still passed to recyclerView and to the adapter, together
                // with the page it belongs to.
                recyclerView.setData(ret);
                adapter.bindHotItems(ret.getData().getFeed(), recyclerView.getmPage());

            }
        });
    }

}
