// Stand-in for samluys FilterTabView (third-party filter-tab widget, not on Maven Central).
package com.samluys.filtertab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.filter.model.FilterOption;
import lib.filter.model.FilterResult;
import lib.filter.model.listener.FilterResultListener;

/**
 * Row of filter tabs; a tab opens a popup of its options under the row. Popup type 2 picks one
 * option at once, 4 several (confirmed), 3 several in each group (confirmed). The pick goes to
 * the FilterResultListener; "all" (nothing picked) is reported with item id -1.
 * a(name, options, type, position) adds a tab, b() removes them all, a() closes the popup.
 */
public class FilterTabView extends LinearLayout {
    private final SparseArray<Tab> tabs = new SparseArray<>();
    private FilterResultListener listener;
    private PopupWindow popup;

    private static class Tab {
        int position;
        int popupType;
        List<FilterOption> options;
        TextView view;
        String name;
    }

    public FilterTabView(Context context) {
        this(context, null);
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectResultListener(FilterResultListener listener) {
        this.listener = listener;
    }

    public void a(String tabName, List<FilterOption> options, int popupType, int position) {
        final Tab tab = new Tab();
        tab.position = position;
        tab.popupType = popupType;
        tab.options = options == null ? new ArrayList<FilterOption>() : options;
        tab.name = tabName;
        tab.view = new TextView(getContext());
        tab.view.setText(tabName);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setTextColor(getResources().getColor(R.color.color_222222));
        tab.view.setPadding(0, dp(10), 0, dp(10));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open(tab);
            }
        });
        tabs.put(position, tab);
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void b() {
        a();
        tabs.clear();
        removeAllViews();
    }

    public void a() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(getResources().getColor(R.color.color_222222));
        row.setPadding(dp(15), dp(12), dp(15), dp(12));
        return row;
    }

    private void open(final Tab tab) {
        a();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(0xffffffff);
        final List<CheckBox> boxes = new ArrayList<>();
        final List<FilterOption> boxOptions = new ArrayList<>();
        if (tab.popupType == 2) {
            TextView all = row("不限");
            all.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickOne(tab, -1, "", tab.name);
                }
            });
            list.addView(all);
            for (final FilterOption option : tab.options) {
                TextView row = row(option.name);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickOne(tab, option.id, option.name, option.name);
                    }
                });
                list.addView(row);
            }
        } else {
            List<FilterOption> groups = new ArrayList<>();
            if (tab.popupType == 3) {
                groups.addAll(tab.options);
            } else {
                FilterOption only = new FilterOption(0, null, null);
                only.children.addAll(tab.options);
                groups.add(only);
            }
            for (FilterOption group : groups) {
                if (group.name != null) {
                    TextView title = row(group.name);
                    title.setTextColor(getResources().getColor(R.color.color_999999));
                    list.addView(title);
                }
                for (FilterOption option : group.children) {
                    CheckBox box = new CheckBox(getContext());
                    box.setText(option.name);
                    list.addView(box);
                    boxes.add(box);
                    boxOptions.add(option);
                }
            }
            TextView confirm = row(getResources().getString(R.string.confirm));
            confirm.setGravity(Gravity.CENTER);
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickMany(tab, boxes, boxOptions);
                }
            });
            list.addView(confirm);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        popup = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(this);
    }

    private void pickOne(Tab tab, int id, String value, String label) {
        tab.view.setText(label);
        a();
        if (listener != null) {
            listener.onSelectResult(new FilterResult(tab.position, tab.popupType, id, value, null));
        }
    }

    private void pickMany(Tab tab, List<CheckBox> boxes, List<FilterOption> options) {
        a();
        if (listener == null) {
            return;
        }
        if (tab.popupType == 3) {
            List<FilterResult.Item> items = new ArrayList<>();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isChecked()) {
                    items.add(new FilterResult.Item(options.get(i).fieldId, options.get(i).name));
                }
            }
            listener.onSelectResult(new FilterResult(tab.position, 3, items.isEmpty() ? -1 : 0, "", items));
            return;
        }
        List<FilterResult> results = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                results.add(new FilterResult(tab.position, tab.popupType, options.get(i).id, options.get(i).name, null));
            }
        }
        if (results.isEmpty()) {
            results.add(new FilterResult(tab.position, tab.popupType, -1, "", null));
        }
        listener.onSelectResultList(results);
    }
}
