/*
 * Shows a list of recommended videos, passed in the intent under "recommendList", as a
 * three-column grid. If that list is missing or empty, it shows a grey-on-black empty state
 * instead. initData sets the layout and finds the views, then fills the content. findViews must
 * run first because setupContent uses toolbar and recyclerView. Leaving the screen plays an exit
 * animation that slides it out toward the top.
 */
package net.duohuo.magapp.binyangba.activity.video;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.AppUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.adapter.VideoRecommendAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;

public class VideoRecommendActivity extends BaseActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;//列表

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_recommend);
        setSlideBack();

        findViews();
        setupContent();
    }

    public final void setupContent() {
        setToolbarTitle(toolbar, "\u7cbe\u5f69\u89c6\u9891\u63a8\u8350");
        // Yields null when the extra is absent. The value must be an ArrayList stored as a
        // Serializable under this key.
        ArrayList lists = (ArrayList) getIntent().getSerializableExtra("recommendList");
        // Both null and zero size take the empty branch. In that case no adapter or layout manager
        // is set on the list.
        if (lists == null || lists.size() == 0) {
            loadingView.setBackgroundColor(Color.BLACK);
            loadingView.getTextEmpty().setTextColor(Color.parseColor("#666666"));
            loadingView.getTextEmptyHint().setTextColor(Color.parseColor("#666666"));
            loadingView.showEmpty("\u771f\u68d2\uff01\u5185\u5bb9\u5168\u90fd\u770b\u5b8c\u5566",
                    "\u53bbAPP\u5176\u4ed6\u9875\u9762\u518d\u770b\u770b\u5427",
                    true);
        } else {
            //拿到list数据后刷新列表界面
            VideoRecommendAdapter adapter = new VideoRecommendAdapter(this, lists);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            //三列网格
            final GridLayoutManager manager = new GridLayoutManager(this, 3);


            //滚动监听
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                /**
                 * 停止： RecyclerView.SCROLL_STATE_IDLE = 0
                 * 拖动：RecyclerView.SCROLL_STATE_DRAGGING = 1
                 * 惯性滚动/自动滚动：RecyclerView.SCROLL_STATE_SETTLING = 2
                 */
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // The grid manager's span count of 3 must match the modulo in SpacingItemDecoration,
            // or the first-column check lands on the wrong items.
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            //添加边距管理
            int spacing = AppUtils.dpToPx(this, 2.0F);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default transition. The 0
        // means the screen underneath gets no enter animation.
        overridePendingTransition(0, R.anim.slide_out_top);
    }

    @Override
    public void onBackPressed() {
        // Routes back through the overridden finish so the slide-out animation also plays on the
        // back key.
        finish();
    }

    @Override
    public void initViews() {
    }

    /**
     * Adds spacing to the left and below every grid cell, except for the left edge of the first
     * column.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = outRect.bottom = spacing;
            // Position modulo 3 finds the column. For example, item 3 gives 3 % 3 = 0, so it gets
            // left 0 and bottom spacing. Item 4 gives 1, so it gets both left and bottom spacing.
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.left = 0;
            }
        }
    }

}
