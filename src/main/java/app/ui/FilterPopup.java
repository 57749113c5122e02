/*
 * A drop-down filter window with one pager page per plate of options. setFilterList builds the
 * pages and tabs, and show registers the window on the app bus and slides it in. After that,
 * "fliter_select" events reach onEvent and update a per-sort list of picks through
 * updateSelection. Confirm posts the visible tab's picks as a "fliter_confirm" SortItem. Confirm,
 * cancel, the back key and outside touches all end in dismiss, which slides the content up, closes
 * the window after 350 ms and unregisters from the bus.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.forum.post.SortItem;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.adapter.FilterTypeAdapter;
import net.duohuo.magapp.binyangba.activity.adapter.FilterContentAdapter;
import net.duohuo.magapp.binyangba.entity.forum.FilterSelectResultEntity;
import net.duohuo.magapp.binyangba.entity.forum.ForumPlateFilterEntity;
import net.duohuo.magapp.binyangba.entity.forum.SortData;
import net.duohuo.magapp.binyangba.wedgit.PagerSlidingTabStrip;

/**
 * 筛选弹窗
 */
public class FilterPopup extends PopupWindow {

    public Context context;
    public PagerSlidingTabStrip tabStrip;
    public Button confirmButton;
    public Button cancelButton;
    public ViewPager viewPager;
    public List<ForumPlateFilterEntity> plates;
    public List<View> pageViews;
    public List<String> titles;
    public LayoutInflater inflater;
    /**
     * One result object is reused by every confirm. Each confirm overwrites its sort id, but
     * overwrites its select list only when the current sort has picks.
     */
    public FilterSelectResultEntity result;

    /**
     * Sort id of the visible tab: the first plate's id after setFilterList, then that of whichever
     * page is selected.
     */
    public int currentSortId;

    /**
     * Picks per sort, keyed by the sort id as a string such as "12". Nothing clears the entries,
     * so they survive hide, show and setFilterList.
     */
    public Map<String, List<FilterSelectResultEntity.DataEntity>> sortSelections;
    /**
     * The list that updateSelection edits. onEvent points it at the right sort's list just before
     * each call.
     */
    public List<FilterSelectResultEntity.DataEntity> selected;

    /**
     * Stays -1 until selectTab is called, and is posted unchanged as the SortItem position on
     * confirm.
     */
    public int position = -1;

    /**
     * Builds the filter popup: half the screen high, full width, focusable and closed by an
     * outside touch. Pages and tabs stay empty until setFilterList supplies them.
     */
    public FilterPopup(Activity context) {
        super(context);

        View view;

        this.context = context;

        inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the layout's root size attributes are ignored; width and
        // height are set on the window below.
        view = inflater.inflate(R.layout.popup_filter, null, false);

        // Half of the display height in pixels, for example 1920 / 2 = 960. The show and dismiss
        // slides move by this same height.
        setHeight(context.getWindowManager().getDefaultDisplay().getHeight() / 2);

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        titles = new ArrayList<>();
        pageViews = new ArrayList<>();

        result = new FilterSelectResultEntity();

        //存储每个分类的选择数据
        sortSelections = new HashMap<>();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(view);

        // A focusable popup takes key input, so the back key closes it, and that close also runs
        // the overridden dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is what lets an outside touch close a PopupWindow on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable());

        // The window's own animation is turned off because dismiss and show run a slide
        // animation on the content view.
        setAnimationStyle(0);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过事件总线发送当前分类的选择结果
                if (sortSelections != null) {
                    // Posts the picks for the tab shown when confirm is pressed. Picks made under
                    // other tabs stay in sortSelections and are not sent.
                    result.setSortid(currentSortId);
                    String json = null;
                    List<FilterSelectResultEntity.DataEntity> list =
                            sortSelections.get(String.valueOf(currentSortId));
                    // With no picks for this sort, the title stays null, so listeners receive a
                    // null title together with the sort id.
                    if (list != null && list.size() > 0) {
                        result.setSelect(list);
                        // Serialises the whole result object, which carries the sort id and the
                        // picks just set, with fastjson.
                        json = JSON.toJSONString(result);
                    }
                    SortItem sortItem = new SortItem();
                    // The key string has to match, letter for letter, what the subscribers of this
                    // event check for.
                    sortItem.setKey("fliter_confirm");
                    sortItem.setTitle(json);
                    // The sort id is carried in the count field as well as inside the JSON.
                    sortItem.setCount(currentSortId);
                    sortItem.setPosition(position);
                    MyApplication.getBus().post(sortItem);
                }

                // Hides after posting whether or not there were picks. hide leads to dismiss,
                // which unregisters from the bus.
                hide();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    /**
     * Lets the slide-up animation run for its 350 ms before the window really closes. The delay
     * has to match the animation duration in createDismissAnimation.
     */
    @Override
    public void dismiss() {
        // A window that is not showing gets no slide and no delayed close.
        if (isShowing()) {
            // The height is negated, so the content moves up by the full window height, for
            // example from 0 to -960 on a 1920-pixel display.
            getContentView().startAnimation(createDismissAnimation(context, -getHeight()));
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls PopupWindow's own dismiss, because calling the overridden one here
                    // would start the slide again.
                    FilterPopup.super.dismiss();
                }
            }, 350);
        }
        // Unregisters on every call, even when the window is not showing. show registers
        // again, so the pairing holds across repeated show and hide.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Bus callback. Only "fliter_select" events are handled; they arrive while the window is
     * registered, which is from show until dismiss.
     */
    public void onEvent(SortItem sortItem) {
        String key = sortItem.getKey();
        // A switch on a String calls hashCode on it, so the key must not be null.
        switch (key) {
            case "fliter_select":
                try {
                    //获取筛选条件中被点击的选项，存储在集合中
                    SortData.DataEntity dataEntity = sortItem.getData();
                    if (dataEntity != null) {
                        int sortId = dataEntity.getSortid();
                        // Picks are kept per sort id, with the id as a string key. The first pick
                        // for a sort creates its list, and that list is stored after it has been
                        // updated.
                        if (sortSelections.containsKey(String.valueOf(sortId))) {
                            selected = sortSelections.get(String.valueOf(sortId));
                            updateSelection(dataEntity);
                        } else {
                            selected = new ArrayList<>();
                            updateSelection(dataEntity);
                            sortSelections.put(String.valueOf(sortId), selected);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while storing the pick is printed, and the rest of this event
                    // is skipped.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Slides the content by height pixels over 350 ms. A negative height slides it upward.
     * Fill-after keeps the final position until the window closes.
     */
    public final Animation createDismissAnimation(Context context, int height) {
        try {
            AnimationSet set = new AnimationSet(context, null);
            set.setFillAfter(true);
            // TranslateAnimation takes fromX, toX, fromY and toY, so only Y moves, from 0 to
            // height.
            Animation animation = new TranslateAnimation(0, 0, 0, height);
            animation.setDuration(350);
            set.addAnimation(animation);
            return set;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers on the bus before showing so that selection events reach onEvent while the popup
     * is open. The show slide starts one height above and drops into place.
     */
    public void show(View view) {
        // Calling show on a window that is already showing does nothing, so the bus is never
        // registered twice.
        if (!isShowing()) {
            if (!MyApplication.getBus().isRegistered(this)) {
                MyApplication.getBus().register(this);
            }

            // Drops the window down below the anchor view before the slide starts on its content.
            showAsDropDown(view);
            getContentView().startAnimation(createShowAnimation(context, -getHeight()));
        }
    }

    /**
     * Same as dismiss; both buttons call this.
     */
    public void hide() {
        dismiss();
    }

    /**
     * Only stores the value; the pager's current tab is not changed here.
     */
    public void selectTab(int position) {
        this.position = position;
    }

    /**
     * Rebuilds one page and one tab per plate. A null list only clears the pages. A non-null list
     * must hold at least one plate, because the first plate sets the starting sort id.
     */
    public void setFilterList(List<ForumPlateFilterEntity> plates) {
        // The previous pages and titles are cleared before rebuilding, so a repeated call does not
        // append to them.
        this.plates = plates;

        pageViews.clear();
        titles.clear();

        if (this.plates != null) {

            currentSortId = plates.get(0).getSortid();

            for (int i = 0; i < plates.size(); i++) {
                ForumPlateFilterEntity entity = plates.get(i);
                titles.add(entity.getSortname());
                // One fresh page view is inflated per plate, without a parent.
                View contentView = inflater.inflate(R.layout.fragment_filter_type, null);

                // Copies the plate's sort id onto each option, so that a click event reports which
                // sort its pick belongs to.
                for (int j = 0; j < entity.getData().size(); j++) {
                    entity.getData().get(j).setSortid(entity.getSortid());
                }

                RecyclerView recyclerView = contentView.findViewById(R.id.rv_content);
                // The adapter gets the plate's own option list, the same objects whose sort id was
                // just set.
                FilterContentAdapter adapter = new FilterContentAdapter(context,
                        entity.getData());

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                pageViews.add(contentView);
            }

            // Pages and titles share indices, so tab i shows page i and the name of plates.get(i).
            FilterTypeAdapter adapter = new FilterTypeAdapter(pageViews, titles);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);

            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentSortId in step with the visible tab, so that confirm sends that
                    // tab's picks.
                    currentSortId = plates.get(position).getSortid();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    //更新数据
    public final void updateSelection(SortData.DataEntity dataEntity) {
        // Keeps at most one pick per kind. Starting from [kind 3 → option 7], selecting kind 3
        // option 9 gives [3 → 9], and selecting kind 5 option 2 then appends [5 → 2]. Deselecting
        // kind 3 removes its entry whatever option it held.
        FilterSelectResultEntity.DataEntity result = new FilterSelectResultEntity.DataEntity();
        result.setKindid(dataEntity.getKindid());
        result.setOptionid(dataEntity.getOptionid());

        if (dataEntity.isSelect()) {
            if (selected.size() != 0) {
                boolean found = false;
                for (int i = 0; i < selected.size(); i++) {
                    if (dataEntity.getKindid() == selected.get(i).getKindid()) {
                        found = true;
                        // The existing entry is edited in place, so its position in the list stays
                        // the same.
                        selected.get(i).setOptionid(dataEntity.getOptionid());
                        break;
                    }
                }
                if (!found) {
                    selected.add(result);
                }
            } else {
                selected.add(result);
            }
        } else {
            if (selected.size() > 0) {
                // Scans the whole list and keeps the last match; with one entry per kind there is
                // at most one match.
                int position = -1;
                for (int i = 0; i < selected.size(); i++) {
                    if (dataEntity.getKindid() == selected.get(i).getKindid()) {
                        position = i;
                    }
                }

                if (position != -1) {
                    selected.remove(position);
                }
            }
        }
    }

    /**
     * Mirrors createDismissAnimation: Y goes from height to 0 over the same 350 ms, and fill-after
     * holds the end position.
     */
    public final Animation createShowAnimation(Context context, int height) {
        try {
            AnimationSet set = new AnimationSet(context, null);
            set.setFillAfter(true);
            Animation animation = new TranslateAnimation(0, 0, height, 0);
            animation.setDuration(350);
            set.addAnimation(animation);
            return set;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
