/*
 * Shows a paged feed of hot items for one of three date ranges, numbered 0 to 2 as indexes into
 * tabTitles, and lets the user switch ranges from a dropdown under the title in the top bar.
 * initData registers with the app event bus and builds the adapter. It then reads dateType and
 * tabType from the arguments stored by newInstance and makes the first loadData call.
 * Pull-to-refresh and load-more call loadData again with the current dateType, and the page number
 * comes from the list view's own counter. applyModule puts a title with an arrow into the tab bar,
 * and showPopup offers the other two ranges; picking one clears the adapter and page, stores the
 * new dateType and reloads. Bus events keep like counts and like status in step with actions taken
 * elsewhere.
 */
package net.duohuo.magapp.binyangba.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Left;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.bean.config.Right;

import java.util.ArrayList;
import java.util.List;

import app.api2.TopicSideApi;
import app.event.FeedRefreshEvent;
import app.model.bean.SelectionState;
import app.util.AppUtils;

import app.network.ApiClient;
import app.util.DrawableTintUtil;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Pai.adapter.Pai_WeekorMonthHotDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseHomeFragment;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.util.StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE;
import net.duohuo.magapp.binyangba.wedgit.MainTabBar.MainTabBar;
import net.duohuo.magapp.binyangba.wedgit.QfPullRefreshRecycleView;

import retrofit2.Call;

public class Pai_WeekorMonthHotWithChooseFragment extends BaseHomeFragment {
    /**
     * Index into tabTitles and the range value sent with each request; it stays 0 when there are
     * no arguments. Popup choices overwrite it, and the refresh listener reads it at call time, so
     * later pages follow the latest range.
     */
    public int dateType;
    private TYPE tabType = TYPE.HOME_TAB;

    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView qfPullRefreshRecycleView;
    /**
     * Indexed by dateType. The switches in applyModule only handle 0, 1 and 2, so any other value
     * leaves the inflated title text unchanged and makes the title click do nothing.
     */
    public static final String[] tabTitles = {"今日热门", "本周热门", "本月热门"};
    public Pai_WeekorMonthHotDelegateAdapter adapter;
    public TextView titleView;
    @BindView(R.id.mainTabBar)
    public MainTabBar mainTabBar;

    /**
     * Both values go in as Serializable, so the int is stored boxed as an Integer and initData
     * casts it back.
     */
    public static Pai_WeekorMonthHotWithChooseFragment newInstance(int dateType, TYPE tabType) {
        Pai_WeekorMonthHotWithChooseFragment fragment = new Pai_WeekorMonthHotWithChooseFragment();
        Bundle args = new Bundle();
        args.putSerializable("dateType", dateType);
        args.putSerializable("tabType", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so bus events keep arriving from setup
        // until destruction, even while the fragment is off screen.
        MyApplication.getBus().register(this);
        // The adapter must exist before the first request, because the success branch of loadData
        // writes into it.
        initRecyclerView();
        loadingView.setLoading(true);
        if (getArguments() != null) {
            dateType = (int) getArguments().getSerializable("dateType");
            tabType = (TYPE) getArguments().getSerializable("tabType");
        }
        loadData(dateType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai__weekor_month_hot_with_choose;
    }


    public void onRetry() {

    }

    public void onLoadStart() {

    }

    @Override
    public void refreshCurrentPage() {

    }

    public void onLoadEmpty() {

    }


    /**
     * Forwards the event's position and selected flag to the adapter's like count. It is skipped
     * if an event arrives before initRecyclerView has run.
     */
    public void onEvent(SelectionState selectionState) {
        if (adapter != null) {
            adapter.updateLikeCount(selectionState.getPosition(), selectionState.isSelected());
        }
    }

    /**
     * Applies the status carried by the event to the item at the event's position.
     */
    public void onEventMainThread(FeedRefreshEvent event) {
        adapter.setLikeStatus(event.getPosition(), event.getStatus());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar in the bar is refreshed on every resume so that changes made on other screens
        // show up. The adapter is then told to rebind its visible rows.
        refreshTabBar();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void initRecyclerView() {
        // The adapter shares the list view's recycled view pool and layout manager instead of
        // creating its own.
        adapter = new Pai_WeekorMonthHotDelegateAdapter(getActivity(), qfPullRefreshRecycleView.getRecycleView().getRecycledViewPool(), qfPullRefreshRecycleView.getmLayoutManager());
        qfPullRefreshRecycleView.setAdapter(adapter);
        qfPullRefreshRecycleView.setLoadListener(new QfPullRefreshRecycleView.LoadListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // The page argument is ignored, because loadData reads the page from the list view
                // itself. The dateType field is used, so a range picked in the popup applies to
                // the next refresh or page.
                loadData(dateType);
            }
        });
        // Gives the list view the same loadingView that initData and loadData show and hide.
        qfPullRefreshRecycleView.setLoadingView(loadingView);
    }

    public final void refreshTabBar() {
        if (mainTabBar != null) {
            mainTabBar.updateAvatar();
        }
    }

    /**
     * Requests page getmPage() of the hot list for dType. The success branch fills the list. The
     * failure branch and the other-result branch hand the result type to the list view's
     * showStatus.
     */
    public final void loadData(final int dType) {
        ApiClient.create(TopicSideApi.class).fetchHotList(qfPullRefreshRecycleView.getmPage(), dType).enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {

            @Override
            public void onAfter() {
                qfPullRefreshRecycleView.stopRefresh();
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                loadingView.hideLoading();
                // The empty view appears only when page 1 comes back with a null or empty feed.
                // For example, page 1 with 0 items shows the empty default, while page 3 with 0
                // items does not and still goes on to setData and bindHotItems.
                if (qfPullRefreshRecycleView.getmPage() == 1 && (data.getData().getFeed() == null || data.getData().getFeed().size() == 0)) {
                    loadingView.showEmptyDefault();
                }
                qfPullRefreshRecycleView.setData(data);
                adapter.setFooterState(1104);
                // The feed is passed together with the page number it was fetched for.
                adapter.bindHotItems(data.getData().getFeed(), qfPullRefreshRecycleView.getmPage());
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable error, int type) {
                qfPullRefreshRecycleView.showStatus(type);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int type) {
                qfPullRefreshRecycleView.showStatus(type);
            }
        });
    }

    @Override
    public void applyModule(Module module) {
        if (mainTabBar != null) {
            // A new title view is inflated on each call. The field always points at the newest
            // one, which the popup clicks update.
            titleView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_pai_hot_top, null, false);
            int topTextColor = Color.BLACK;
            if (module == null) {
                module = new Module();
                Left left = new Left();
                left.setLeft_option(100);
                module.setLeft(left);
                // The listener goes directly on the back view and casts context to Activity, so
                // this default path needs context to be an Activity.
                mainTabBar.getBackView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Activity) context).finish();
                    }
                });

                Right right = new Right();
                List<Entrance> rightIconPublish = new ArrayList<>();
                Entrance entrance = new Entrance();
                entrance.setIcon("ic_pai_photo");
                entrance.setTintColor("#666666");
                entrance.setDirect(AppUtils.getStringResource(R.string.app_name_pinyin) + "://paipublish");
                rightIconPublish.add(entrance);
                right.setFlat_entrances(rightIconPublish);
                module.setRight(right);
            } else {
                topTextColor = Color.parseColor(module.getCenter().getTitle_color());
            }
            titleView.setTextColor(topTextColor);

            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_arrow_below);
            // The arrow is tinted to match the text. setCompoundDrawables draws using the
            // drawable's own bounds, so the bounds must be set from its minimum size first.
            drawable = DrawableTintUtil.tint(drawable, topTextColor);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            // The title reflects dateType as it is when applyModule runs. Later changes are
            // written by the popup click handlers.
            switch (dateType) {
                case 0:
                    titleView.setText(tabTitles[0]);
                    break;
                case 1:
                    titleView.setText(tabTitles[1]);
                    break;
                case 2:
                    titleView.setText(tabTitles[2]);
                    break;
            }
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dateType is read at click time, and the popup offers the other two ranges in
                    // ascending order; for example, dateType 1 offers 0 and 2.
                    switch (dateType) {
                        case 0:
                            showPopup(titleView, 1, 2);
                            break;
                        case 1:
                            showPopup(titleView, 0, 2);
                            break;
                        case 2:
                            showPopup(titleView, 0, 1);
                            break;
                    }
                }
            });
            // The module is bound first, and the title is then added as the centered view of the
            // bar.
            mainTabBar.bindModule(module);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            mainTabBar.addCenterView(titleView, lp);
        }
    }


    /**
     * Builds a full-width dropdown anchored under view, with one row per index. The fourth
     * constructor argument makes it focusable, and the transparent ColorDrawable gives it a
     * non-null background, so touches outside the popup dismiss it.
     */
    public final void showPopup(TextView view, final int firstIndex, final int secondIndex) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_hot_with_choose, null);
        TextView tvFirst = popView.findViewById(R.id.tv_first);
        TextView tvSecond = popView.findViewById(R.id.tv_second);
        tvFirst.setText(tabTitles[firstIndex]);
        tvSecond.setText(tabTitles[secondIndex]);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(view);
        tvFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the adapter and resetting the page before loading makes the new range
                // start from the first page rather than append to the old list. dateType is set
                // before loadData, so later refreshes use the new range.
                adapter.resetModules();
                qfPullRefreshRecycleView.resetPage();
                dateType = firstIndex;
                loadingView.setLoading(true);
                loadData(firstIndex);
                titleView.setText(tabTitles[dateType]);
                popupWindow.dismiss();
            }
        });
        // Same steps as the first row, using secondIndex.
        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.resetModules();
                qfPullRefreshRecycleView.resetPage();
                dateType = secondIndex;
                loadingView.setLoading(true);
                loadData(secondIndex);
                titleView.setText(tabTitles[dateType]);
                popupWindow.dismiss();
            }
        });
    }
}
