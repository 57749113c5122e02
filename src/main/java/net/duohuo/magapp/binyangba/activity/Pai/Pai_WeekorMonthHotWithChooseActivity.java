/*
 * Shows a paged hot-post list for today, this week or this month, with a drop-down under the title
 * to switch between them. pageType is an index from 0 to 2 into tabNames, and it decides both the
 * title and the period sent with the hot-list request. It is read once in initData, from a VIEW
 * URI or an int extra, and is changed afterwards only by the chooser popup. Switching clears the
 * adapter and resets the list's page before reloading, because loadPage takes its page number from
 * recyclerView. Refresh and load-more reuse the same request, and the activity stays on the app
 * event bus from initData until onDestroy.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.event.FeedRefreshEvent;
import app.model.bean.SelectionState;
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

/**
 * 带选择栏的派热门页面(今日/本周/本月)
 * 打开方式: 1: intent 参数 type 直接传 0/1/2; 2: VIEW URI 的参数 type, 2 为本周, 3 为本月, 其他为今日
 */

public class Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {

    /**
     * Titles indexed by pageType. The chooser offers the two entries other than the current one.
     */
    private static final String[] tabNames = new String[]{"今日热门", "本周热门", "本月热门"};

    /**
     * Key of both the int extra and the VIEW URI query parameter. The two use different numbering,
     * which initData maps to one index.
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

    public static final int TRYAGAIN = 0x01;


    Pai_WeekorMonthHotDelegateAdapter adapter;

    /**** 页面类型 -- * 0: 今日热门 * 1: 本周热门 * 2: 本月热门  */
    private int pageType;

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap opens the default photo picker. A long press instead opens text-only publishing,
        // or the login screen for a signed-out user.
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openPhotoPickerDefault(Pai_WeekorMonthHotWithChooseActivity.this);
            }
        });
        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(Pai_WeekorMonthHotWithChooseActivity.this.context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    //长按,不直接带图片
                    intent.putExtra("need_start_photo_select_activity", false);
                    Logger.log("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Pai_WeekorMonthHotWithChooseActivity.this.context, LoginActivity.class);
                    startActivity(intent);
                }
                return true;

            }
        });

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai__weekor_month_hot_with_choose);
        MyApplication.getBus().register(this);
        ButterKnife.bind(this);
        setSlideBack();
        try {
            // A deep link carries type in the URI query, numbered 1 to 3. That number is shifted
            // down by one, and any other value becomes 0. For example, ?type=3 gives pageType 2,
            // the third title.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri data = getIntent().getData();
                if (data != null) {
                    // With no type parameter, "" + null is "null", so parseInt throws and the
                    // catch sets 0. A VIEW intent without data leaves pageType at its default of
                    // 0.
                    int type = Integer.parseInt("" + data.getQueryParameter(TYPE));
                    switch (type) {
                        case 1: pageType = 0; break;
                        case 2: pageType = 1; break;
                        case 3: pageType = 2; break;
                        default: pageType = 0; break;
                    }
                }
            } else {
                // A plain launch passes the index directly, with 0 when the key is absent. An
                // intent with no extras throws here and also ends at 0.
                pageType = getIntent().getExtras().getInt(TYPE, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageType = 0;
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
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list from the adapter each time the activity resumes; adapter stays null
        // until initView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEvent(SelectionState event) {
    }

    public void onEventMainThread(FeedRefreshEvent feedRefreshEvent) {
        feedRefreshEvent.getCurrentLikeStatus();
        feedRefreshEvent.getPosition();
    }

    private void initView() {
        // title
        switch (pageType) {
            case 0:
                tv_name.setText(tabNames[0]);
                break;
            case 1:
                tv_name.setText(tabNames[1]);
                break;
            case 2:
                tv_name.setText(tabNames[2]);
                break;
        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the two indices that are not current. For pageType 1, the popup offers
                // entries 0 and 2.
                switch (pageType) {
                    case 0:
                        showChooserPopup(tv_name, 1, 2);
                        break;
                    case 1:
                        showChooserPopup(tv_name, 0, 2);
                        break;
                    case 2:
                        showChooserPopup(tv_name, 0, 1);
                        break;
                }
            }
        });


        toolbar.setContentInsetsAbsolute(0, 0);
        adapter = new Pai_WeekorMonthHotDelegateAdapter(this, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager());

        recyclerView.setAdapter(adapter);
        // The page argument is unused, because loadPage reads the page from recyclerView.
        recyclerView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int mModelper_page) {
                loadPage(pageType);
            }
        });
        recyclerView.setLoadingView(loadingView);
    }

    /**
     * startIndex and endIndex are tabNames indices for the upper and lower entries. Choosing
     * either one replaces pageType, resets the list and reloads.
     */
    private void showChooserPopup(final TextView anchor, final int startIndex, final int endIndex) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_hot_with_choose, null);
        final TextView firstView = (TextView) popupView.findViewById(R.id.tv_first);
        final TextView secondView = (TextView) popupView.findViewById(R.id.tv_second);
        firstView.setText(tabNames[startIndex]);
        secondView.setText(tabNames[endIndex]);

        // A focusable popup as wide as its parent, dropped below the anchor; the transparent
        // background leaves only the inflated layout visible.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.showAsDropDown(anchor);

        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters. Old rows are cleared and the page is reset before loadPage reads
                // recyclerView's page. pageType is set first, so the request and the title both
                // use the new index.
                adapter.resetModules();
                recyclerView.resetPage();
                pageType = startIndex;
                loadPage(pageType);
                tv_name.setText(tabNames[pageType]);
                popupWindow.dismiss();
            }
        });

        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the upper entry, using endIndex.
                adapter.resetModules();
                recyclerView.resetPage();
                pageType = endIndex;
                loadPage(pageType);
                tv_name.setText(tabNames[pageType]);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field, and callers pass the field. The page number and the period
     * go to the server together, and every callback updates the shared list and loading views.
     */
    private void loadPage(int pageType) {

        ApiClient.create(TopicSideApi.class).fetchHotList(recyclerView.getmPage(), pageType).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onAfter() {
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
                // Only a first page with a null or empty feed shows the empty view; the response
                // is still passed on below.
                if (recyclerView.getmPage() == 1) {
                    if (ret.getData().getFeed() == null || ret.getData().getFeed().size() == 0) {
                        loadingView.showEmptyDefault();
                    }
                }
                recyclerView.setData(ret);
                // The adapter receives the feed together with the page number it belongs to.
                adapter.bindHotItems(ret.getData().getFeed(), recyclerView.getmPage());

            }
        });
    }

}
