/*
 * Tab page inside a scrolling tab holder that lists a user's activity through
 * HomepageDynamicAdapter. onCreate reads the tab position and uid from the arguments. initViews
 * adds a white header, installs ForwardingScrollListener and sets the adapter's retry callback.
 * The listener forwards every scroll to the holder, tagged with this tab's position. When
 * scrolling stops at the bottom, it advances page and calls loadDynamics, which works out source-0
 * and source-1 tid cursors from the loaded items and logs the uid.
 */
package net.duohuo.magapp.binyangba.fragment.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import app.util.Logger;

import java.util.List;

import app.api.UserInfoRequest;
import app.forum.adapter.HomepageDynamicAdapter;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.my.ResultUserDynamicEntity;
import net.duohuo.magapp.binyangba.scroll.ScrollTabHolderFragment;

/**
 * 动态
 */
public class DynamicListFragment extends ScrollTabHolderFragment {

    @BindView(R.id.listView)
    public ListView mListView;

    public int position;
    public HomepageDynamicAdapter adapter;
    public String uid;

    /**
     * page starts at 1 and is incremented by the scroll listener. loading is set to true there.
     */
    public int page = 1;
    public boolean loading = false;

    public DynamicListFragment() {
        new UserInfoRequest<ResultUserDynamicEntity>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamiclist;
    }

    @Override
    public void initViews() {

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
        headerView.setBackgroundColor(Color.WHITE);
        mListView.addHeaderView(headerView);
        adapter = new HomepageDynamicAdapter(context);

        mListView.setOnScrollListener(new ForwardingScrollListener());
        mListView.setAdapter(adapter);

        bindLoadCallback();
    }

    /**
     * Cursors are local here and start at 0. For later pages they take the tids of the nearest
     * items from the end with source 0 and source 1, and the loop stops once both are found.
     */
    public void loadDynamics() {
        long tidSourceOne = 0;
        long tidSourceZero = 0;
        if (page != 1) {   // 分页处理
            List<ResultUserDynamicEntity.UserDynamicEntity> dyList = adapter.getDynamics();
            boolean idTag = false;
            boolean auTag = false;
            for (int i = dyList.size() - 1; i > -1; i--) {
                ResultUserDynamicEntity.UserDynamicEntity dynamic = dyList.get(i);
                if (dynamic.getSource() == 0 && !idTag) {
                    tidSourceZero = dynamic.getTid();
                    idTag = true;
                }

                if (dynamic.getSource() == 1 && !auTag) {
                    tidSourceOne = dynamic.getTid();
                    auTag = true;
                }

                if (idTag && auTag) {
                    break;
                }
            }
        }
        Logger.info("requestUserDynamicData", "uid===>" + uid);
    }

    /**
     * Sets the adapter's retry action to call loadDynamics again.
     */
    public final void bindLoadCallback() {
        adapter.setCallback(new HomepageDynamicAdapter.Callback() {

            @Override
            public void onRetryClick() {
                loadDynamics();
            }
        });
    }

    /**
     * Forwards scroll positions to the tab holder and tracks the last visible row for paging.
     */
    public class ForwardingScrollListener implements AbsListView.OnScrollListener {
        public int lastVisibleItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollTabHolder != null) {
                // The holder is told which tab is scrolling through position, and it is skipped
                // when no holder is set.
                scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
            }
            this.lastVisibleItem = view.getLastVisiblePosition();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The header takes position 0, so the last adapter row's position equals
            // adapter.getCount() when it becomes visible.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getCount()
                    && !loading) {
                loading = true;
                page++;
                adapter.setFooterState(1);
                loadDynamics();
            }
        }
    }

    /**
     * Holder scroll callbacks addressed to this fragment are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount, int pagerPosition) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and uid stays null.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            uid = getArguments().getString("uid");
            Logger.info("DynamicFragmentOnCreate", "mPosition===>" + position + "\nuid==>" + uid);
        }
    }
}
