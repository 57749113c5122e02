/*
 * Shows a full-width popup for editing the home page's column (channel) tabs, where the user
 * reorders the current columns by long-press drag, removes them to a second grid, or adds them
 * back from that grid. The caller must call setData first to hand over the column lists and
 * snapshot their ids, then show, which builds both grids, slides the view in and fills the lists.
 * Drag, add and delete handlers keep columnList, otherColumns and the shared HomeColumnsEntity in
 * step, offsetting indexes by the topped columns that sit at the front of columnList. Closing goes
 * through onEvent(TextHolder), which compares the lists with the snapshot, saves a changed layout
 * to the local database, posts a ColumnPageState on the application bus and hides the popup.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.wangjing.dbhelper.model.ColumnEditEntity;
import com.wangjing.recyclerview_drag.DragRecyclerView;

import com.wangjing.recyclerview_drag.OnItemMoveListener;
import com.wangjing.recyclerview_drag.OnItemStateChangedListener;
import com.wangjing.recyclerview_drag.OnItemMovementListener;
import app.util.Logger;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.TextHolder;
import app.event.NamePair;
import app.event.ColumnPageState;
import app.util.AppUtils;
import app.localdb.LocalDbHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.column.HomeColumnsEntity;
import net.duohuo.magapp.binyangba.fragment.adapter.HomeColumnPagerAdapter;
import net.duohuo.magapp.binyangba.fragment.adapter.HomePWMoreAdapter;
import net.duohuo.magapp.binyangba.fragment.adapter.HomePWRecommendAdapter;
import net.duohuo.magapp.binyangba.wedgit.MyGridLayoutManager;

/**
 * 频道添加编辑POP
 */
public class HomeColumnPopupWindow extends PopupWindow {
    private View rootView;
    private DragRecyclerView dragRecyclerView;
    private RecyclerView allColumnsView;
    private Activity activity;
    private HomePWRecommendAdapter recommendAdapter;
    private HomePWMoreAdapter moreAdapter;
    private HomeColumnsEntity columnsEntity;
    /**
     * The on-screen list of columns, held by reference from setData and shared with
     * recommendAdapter; topped columns are expected at its front, which the index offsets below
     * rely on.
     */
    private List<ColumnEditEntity> columnList = null;
    private List<ColumnEditEntity> otherColumns = null;
    private List<ColumnEditEntity> toppedColumns = null;
    /**
     * Id snapshots taken in setData, compared position by position in hasChanged to decide whether
     * anything needs saving.
     */
    private List<Integer> recommendIds = null;
    private List<Integer> otherIds = null;
    private List<Integer> toppedIds = null;
    private int selectedIndex;
    /**
     * Id of the selected column, kept so the selection can be found again by id after drags change
     * its index.
     */
    private int selectedColId;
    /**
     * Negative popup height, used as the off-screen start and end point of the slide animations.
     */
    private int hiddenOffset;
    private HomeColumnPagerAdapter pagerAdapter;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public HomeColumnPopupWindow(Context context) {
        initViews(context);
        setAnimationStyle(0);
        activity = (Activity) context;
        recommendIds = new ArrayList<>();
        otherIds = new ArrayList<>();
        toppedIds = new ArrayList<>();
        setWidth(AppUtils.getScreenWidth(context));
        setBackgroundDrawable(new ColorDrawable());
        // Stays 0 when the platform does not expose the status_bar_height dimension.
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Example: a 2000 px screen with a 60 px status bar and 82 dp of 246 px gives a 1694 px
        // tall popup; showAtAnchor may replace this on newer releases.
        setHeight(AppUtils.getScreenHeight(context) - statusBarHeight - AppUtils.dpToPx(context, 82.0F));
        // With outside touch off, taps outside the popup do not close it; closing goes through
        // onEvent(TextHolder) and hide().
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
    }

    public void show(final View anchor, int selIndex, HomeColumnPagerAdapter pagerAdapter) {
        try {
            if (isShowing()) return;
            // Registers with the application bus so the onEvent methods receive posts; hide()
            // unregisters.
            if (!MyApplication.getBus().isRegistered(this)) MyApplication.getBus().register(this);
            {
                this.pagerAdapter = pagerAdapter;
                // initAdapters creates fresh otherColumns and toppedColumns lists, so loadColumns
                // must run after it to refill them on each show.
                initAdapters(anchor, selIndex);
                loadColumns();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies others and topped from the entity into the adapters' lists and records the selected
     * column's id, then refreshes both grids; needs setData to have supplied a columnList holding
     * selectedIndex.
     */
    private void loadColumns() {
        if (columnsEntity != null && columnsEntity != null) {
            otherColumns.addAll(columnsEntity.getOthers());
            toppedColumns.addAll(columnsEntity.getTopped());
            selectedColId = columnList.get(selectedIndex).getCol_id();
        }
        recommendAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_home, null, false);
        setContentView(rootView);
        dragRecyclerView = (DragRecyclerView) rootView.findViewById(R.id.rv_content);
        allColumnsView = (RecyclerView) rootView.findViewById(R.id.rv_all_col);
    }

    private void initAdapters(View anchor, int selectIndex) {
        // Keeps a list given by setData; only an absent or empty one is replaced, so the adapter
        // always has a list to bind.
        if (columnList == null || columnList.isEmpty()) columnList = new ArrayList<>();
        toppedColumns = new ArrayList<>();
        recommendAdapter = new HomePWRecommendAdapter(activity, columnList, dragRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        dragRecyclerView.setLayoutManager(gridLayoutManager);
        dragRecyclerView.setAdapter(recommendAdapter);
        dragRecyclerView.setLongPressDragEnabled(true);
        dragRecyclerView.setNestedScrollingEnabled(false);
        dragRecyclerView.setOnItemMoveListener(moveListener);
        dragRecyclerView.setOnItemStateChangedListener(stateListener);
        dragRecyclerView.setOnItemMovementListener(movementListener);
        ((SimpleItemAnimator) dragRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        otherColumns = new ArrayList<>();
        moreAdapter = new HomePWMoreAdapter(activity, otherColumns);
        MyGridLayoutManager mGridLayoutManager = new MyGridLayoutManager(activity, 4);
        allColumnsView.setLayoutManager(mGridLayoutManager);
        allColumnsView.setHasFixedSize(true);
        allColumnsView.setNestedScrollingEnabled(false);
        allColumnsView.setAdapter(moreAdapter);
        selectedIndex = selectIndex;
        // The popup is shown before hiddenOffset is read because showAtAnchor can change the
        // height.
        showAtAnchor(anchor);
        hiddenOffset = -getHeight();
        getContentView().clearAnimation();
        // The content starts one full popup height above its place and moves down to rest over 350
        // ms.
        getContentView().startAnimation(createSlideUpAnimation(activity, hiddenOffset));
        recommendAdapter.setSelectedPosition(selectedIndex);
        moreAdapter.setListener(new HomePWMoreAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Adding moves the tapped column to the end of the current list and of the
                    // entity's recommend list, then removes it at the same index from both other
                    // lists, which loadColumns filled in the same order; any exception is ignored.
                    ColumnEditEntity addColumnEntity = otherColumns.get(position);
                    addColumnEntity.setIs_recommend(1);
                    recommendAdapter.addItem(addColumnEntity);
                    columnsEntity.getRecommend().add(addColumnEntity);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    otherColumns.remove(position);
                    columnsEntity.getOthers().remove(position);
                    moreAdapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }
        });
        recommendAdapter.setDeleteListener(new HomePWRecommendAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                try {
                    // Deleting the selected tile moves the selection to the first tile rather than
                    // leaving it on a removed index.
                    if (selectedIndex == position) {
                        selectedIndex = 0;
                        recommendAdapter.setSelectedPosition(selectedIndex);
                    }

                    ColumnEditEntity entity = columnList.get(position);
                    entity.setIs_recommend(0);
                    entity.setIs_delete(true);
                    // A removed column goes to the front of both other lists, flagged as not
                    // recommended and deleted.
                    otherColumns.add(0, entity);
                    columnsEntity.getOthers().add(0, entity);
                    moreAdapter.notifyDataSetChanged();
                    recommendAdapter.removeItem(position);
                    if (toppedColumns.size() > 0) {
                        // The entity's recommend list leaves out topped columns, so the index is
                        // shifted; with 2 topped, grid position 5 removes recommend index 3.
                        columnsEntity.getRecommend().remove(position - toppedColumns.size());
                    } else {
                        columnsEntity.getRecommend().remove(position);
                    }
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recommendAdapter.setItemClickListener(new HomePWRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Tapping a tile selects it and closes the popup through the same path as the
                    // close button, with "click_item" as the event text.
                    selectedIndex = position;
                    selectedColId = columnList.get(position).getCol_id();
                    recommendAdapter.setDragMode(false);
                    // 退出弹窗
                    onEvent(new TextHolder("click_item"));
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Below API 24 the popup drops down under the anchor; otherwise it is placed at the anchor's
     * bottom edge in screen coordinates.
     */
    private void showAtAnchor(View v) {
        if (Build.VERSION.SDK_INT < 24) {
            showAsDropDown(v);
        } else {
            int[] a = new int[2];
            v.getLocationOnScreen(a);
            // Example: an anchor at y 200 that is 120 px tall places the popup at y 320; above API
            // 24 a 2340 px real screen height then gives a 2020 px tall popup.
            int yPosition = a[1] + v.getHeight();
            if (Build.VERSION.SDK_INT > 24) {
                setHeight(AppUtils.getRealScreenHeight(activity.getWindowManager()) - yPosition);
            }
            showAtLocation(v, Gravity.NO_GRAVITY, 0, yPosition);
        }
    }

    /**
     * Stores the caller's lists themselves rather than copies, so later edits here change the
     * caller's HomeColumnsEntity and column list; the fragments argument is not stored.
     */
    public void setData(HomeColumnsEntity columnsEntity, List<ColumnEditEntity> colList, SparseArray<Fragment> fragments) {
        this.columnsEntity = columnsEntity;
        toppedIds.clear();
        otherIds.clear();
        recommendIds.clear();
        columnList = colList;
        // Snapshots the column ids of each group in order, the baseline hasChanged compares
        // against.
        if (this.columnsEntity != null && columnsEntity != null) {
            List<ColumnEditEntity> recommendList = columnsEntity.getRecommend();
            for (int i = 0; i < recommendList.size(); i++) {
                recommendIds.add(recommendList.get(i).getCol_id());
            }
            List<ColumnEditEntity> othersList = columnsEntity.getOthers();
            for (int j = 0; j < othersList.size(); j++) {
                otherIds.add(othersList.get(j).getCol_id());
            }
            List<ColumnEditEntity> toppedList = columnsEntity.getTopped();
            for (int m = 0; m < toppedList.size(); m++) {
                toppedIds.add(toppedList.get(m).getCol_id());
            }
        }
    }

    private OnItemMoveListener moveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            try {
                ColumnEditEntity entity = columnList.get(toPosition);
                // A topped column cannot be displaced, so a move onto one is refused.
                if (entity.getIs_top() == 1) {
                    return false;
                }
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(columnList, i, i + 1);
                        if (toppedColumns.size() > 0) {
                            // Mirrors each swap in the entity's recommend list, shifted by the
                            // number of topped columns that list lacks.
                            Collections.swap(columnsEntity.getRecommend(), i - toppedColumns.size(), i + 1 - toppedColumns.size());
                        } else {
                            Collections.swap(columnsEntity.getRecommend(), i, i + 1);
                        }
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(columnList, i, i - 1);
                        if (toppedColumns.size() > 0) {
                            Collections.swap(columnsEntity.getRecommend(), i - toppedColumns.size(), i - 1 - toppedColumns.size());
                        } else {
                            Collections.swap(columnsEntity.getRecommend(), i, i - 1);
                        }
                    }
                }

                recommendAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onItemRemove(int position) {
            //处理滑动删除或者拖动到删除条目
            fragments.remove(columnList.get(position).getCol_id());
            if (toppedColumns.size() > 0) {
                columnsEntity.getRecommend().remove(position - toppedColumns.size());
            } else {
                columnsEntity.getRecommend().remove(position);
            }
            columnList.remove(position);
            recommendAdapter.notifyItemRemoved(position);
        }
    };

    /**
     * 监听滑动状态的变化
     */
    private OnItemStateChangedListener stateListener = new OnItemStateChangedListener() {
        @Override
        public void onItemStateChanged(RecyclerView.ViewHolder itemViewHolder, int actionState) {
            // Long-press drag is switched back on whenever the reported state is 2.
            if (actionState == 2) {
                dragRecyclerView.setLongPressDragEnabled(true);
            }
        }
    };

    /**
     * 监听拖动行为
     */
    private OnItemMovementListener movementListener = new OnItemMovementListener() {
        @Override
        public int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            try {
                // Collects the positions of topped columns as strings so the dragged holder's
                // position can be checked against them.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < columnList.size(); i++) {
                    if (columnList.get(i).getIs_top() == 1) {
                        list.add("" + i);
                    }
                }
                if (list.contains(String.valueOf(viewHolder.getAdapterPosition()))) {
                    return 0;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // 15 is 1|2|4|8, all four low direction bits, so grid tiles may be dragged in
                    // any direction; topped tiles and non-grid layouts get 0 and cannot be
                    // dragged.
                    return 15;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return 0;
        }
    };

    /**
     * A "BUTTON" event with "FINISH" turns drag mode on; any other last name turns it off and
     * finds the selected column again by id.
     */
    public void onEvent(NamePair event) {
        try {
            if ("BUTTON".equals(event.getFirstName())) {
                if ("FINISH".equals(event.getLastName())) {
                    recommendAdapter.setDragMode(true);
                    Logger.log("homePopupwindow", "FINISH");
                } else {
                    Logger.log("homePopupwindow", "非FINISH");
                    recommendAdapter.setDragMode(false);
                    for (int i = 0; i < columnList.size(); i++) {
                        // Example: the selected column with id 17 dragged from index 3 to 5 makes
                        // selectedIndex 5; if no id matches, selection is left as it was.
                        if (columnList.get(i).getCol_id() == selectedColId) {
                            recommendAdapter.setSelectedPosition(i);
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                recommendAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides from the resting place to y and, with fill-after, stays there; returns null if
     * building the animation fails.
     */
    private Animation createSlideDownAnimation(Context context, int y) {
        try {
            AnimationSet animationSet = new AnimationSet(context, null);
            animationSet.setFillAfter(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) y);
            translateAnimation.setDuration(350L);
            animationSet.addAnimation(translateAnimation);
            return animationSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Slides from y to the resting place over 350 ms; returns null if building the animation
     * fails.
     */
    private Animation createSlideUpAnimation(Context context, int y) {
        try {
            AnimationSet animationSet = new AnimationSet(context, null);
            animationSet.setFillAfter(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, y, 0.0F);
            translateAnimation.setDuration(350L);
            animationSet.addAnimation(translateAnimation);
            return animationSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void hide() {
        if (isShowing()) {
            getContentView().startAnimation(createSlideDownAnimation(activity, hiddenOffset));
            // Dismissal is delayed by the 350 ms animation length so the slide finishes before the
            // window goes.
            getContentView().postDelayed(new Runnable() {
                public void run() {
                    dismiss();
                }
            }, 350L);
        }
        recommendAdapter.setDragMode(false);
        if (MyApplication.getBus().isRegistered(this)) MyApplication.getBus().unregister(this);
    }

    /**
     * First leaves drag mode and resyncs the selection, then rebuilds the column groups from the
     * current lists, saves them only if they changed, and posts the result before hiding.
     */
    public void onEvent(TextHolder event) {
        try {
            onEvent(new NamePair("BUTTON", null));
            HomeColumnsEntity columnsEntity = new HomeColumnsEntity();
            columnsEntity.setOthers(otherColumns);
            List<ColumnEditEntity> recommendColumns = new ArrayList<>();
            // The recommend group is every non-topped column of columnList, in its current
            // on-screen order.
            for (int i = 0; i < columnList.size(); i++) {
                ColumnEditEntity entity = columnList.get(i);
                if (entity.getIs_top() == 0) {
                    recommendColumns.add(entity);
                }
            }
            columnsEntity.setRecommend(recommendColumns);
            columnsEntity.setTopped(toppedColumns);
            boolean isChanged = hasChanged(recommendColumns);
            if (isChanged) {
                // Each group is renumbered from 0 in display order; topped, recommend and other
                // each restart at 0.
                for (int i = 0; i < toppedColumns.size(); i++) {
                    ColumnEditEntity columnEditEntity = toppedColumns.get(i);
                    columnEditEntity.setCol_sort(i);
                }
                for (int i = 0; i < recommendColumns.size(); i++) {
                    ColumnEditEntity columnEditEntity = recommendColumns.get(i);
                    columnEditEntity.setCol_sort(i);
                }
                for (int i = 0; i < otherColumns.size(); i++) {
                    ColumnEditEntity columnEditEntity = otherColumns.get(i);
                    columnEditEntity.setCol_sort(i);
                }
                // Topped columns are cleared from the local database before the whole layout is
                // saved again, and the preference flag records that the user edited columns.
                LocalDbHelper.clearTopColumns();
                LocalDbHelper.saveHomeColumns(columnsEntity);
                PreferenceStore.getInstance().putBoolean("is_column_edit", true);
            }
            // A selection past the end of the list after removals falls back to the first column.
            if (selectedIndex >= columnList.size()) {
                selectedIndex = 0;
            }
            // Posts the entity held since setData, which the handlers edited in place, rather than
            // the rebuilt local one.
            MyApplication.getBus().post(new ColumnPageState(this.columnsEntity, fragments, columnList, selectedIndex, event.getText(), isChanged));
            hide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true at the first difference between a group's current ids and the setData snapshot,
     * checking topped, then recommend, then other; a different size or a changed order both count.
     */
    private boolean hasChanged(List<ColumnEditEntity> recommendColumns) {
        try {
            // 一级频道是否改变
            boolean isRecommendChanged = false;
            boolean isOtherChanged = false;
            boolean isTopChanged = false;
            // 置顶一级频道是否改变
            if (toppedIds.size() == toppedColumns.size()) {
                for (int t = 0; t < toppedColumns.size(); t++) {
                    if (toppedIds.get(t) == toppedColumns.get(t).getCol_id()) {
                        continue;
                    } else {
                        isTopChanged = true;
                        break;
                    }
                }
            } else {
                isTopChanged = true;
            }
            if (isTopChanged) return true;

            // Example: snapshot [3,5,8] against current [3,8,5] differs at index 1, so the result
            // is true.
            if (recommendIds.size() == recommendColumns.size()) {
                int i = 0;
                while (i < recommendColumns.size()) {
                    if (recommendIds.get(i) == recommendColumns.get(i).getCol_id()) {
                        i++;
                        continue;
                    } else {
                        isRecommendChanged = true;
                        break;
                    }
                }
            } else {
               isRecommendChanged = true;
            }
            if (isRecommendChanged) return true;
            if (otherIds.size() != otherColumns.size()) {
                isOtherChanged = true;
                return isOtherChanged;
            }
            for (int m = 0; m < otherColumns.size(); m++) {
                int id = otherColumns.get(m).getCol_id();
                if (otherIds.get(m) == id) {
                    continue;
                } else {
                    isOtherChanged = true;
                    break;
                }
            }
            return isOtherChanged;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while comparing is treated as no change, so nothing is saved.
        return false;
    }
}
