/*
 * Builds a horizontal row of equal-width tab views from a list of CustomTabEntity and shows the
 * fragment of the selected tab through a FragmentManager transaction. Setup goes through a(...),
 * which fills tabs, fragments, tabViews and fragmentManager; before it runs, taps, badges and
 * setCurrentTab have nothing to act on. A tap goes to onTabClick, which either only reports it to
 * the OnTabSelectListener or, for another page tab, lets the listener veto, switches with
 * setCurrentTab and then reports. Every style setter and every selection change ends in
 * updateTabs, which redraws icons and titles from currentTab. Each tab's child views are found by
 * the string tags "icon", "title" and "badge".
 */
package com.samluys.tablib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bottom tab bar: one tab per entry, each switching the page shown in a container of
 * the activity; the publish button holds no page and only reports its taps.
 */
public class QFBottomTabLayout extends LinearLayout {

    /**
     * Entries in bar order; index i here matches index i of tabViews.
     */
    private final List<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Either one page per tab at the same indexes, or one page per tab that is not the publish
     * button, in order; fragmentOf handles both layouts.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    /**
     * Null until a(...) runs; until then setCurrentTab only redraws and starts no transaction.
     */
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * -1 means no tab is selected, so updateTabs draws every tab as unselected and
     * getCurrentFragment returns null.
     */
    private int currentTab = -1;
    private boolean textVisible = true;
    private boolean iconVisible = true;
    /**
     * Title size in sp, applied to every title on each updateTabs.
     */
    private float textSize = 11;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;

    public QFBottomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public QFBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each style setter redraws at once. Before a(...) there are no tab views, so the value is
     * only stored and takes effect when the tabs are built and selected.
     */
    public void setTextVisible(boolean visible) {
        textVisible = visible;
        updateTabs();
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        updateTabs();
    }

    public void setTextsize(float sp) {
        textSize = sp;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the tabs and their pages, shown in containerId of the activity; the pages are those of
     * the tabs that are not the publish button, in order. The first page tab is selected.
     */
    public void a(ArrayList<? extends CustomTabEntity> tabList, FragmentActivity activity, int containerId, ArrayList<? extends Fragment> fragmentList) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        tabs.clear();
        tabs.addAll(tabList);
        fragments.clear();
        fragments.addAll(fragmentList);
        // Dropping the old views lets a second call to a(...) replace the bar instead of adding to
        // it.
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local because the click listener captures it and i keeps
            // changing.
            final int position = i;
            View tabView = createTabView(tabs.get(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; for example, five tabs on a
            // bar 1080 pixels wide get 216 pixels each.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
        }
        // The reset makes getCurrentFragment return null inside setCurrentTab, so nothing is
        // hidden by an index from the old tab list. The loop then picks the first tab that is not
        // the publish button: tabs [publish, home, me] select index 1, and if every tab is a
        // publish button none is selected.
        currentTab = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (!tabs.get(i).isPublish()) {
                setCurrentTab(i);
                break;
            }
        }
    }

    /**
     * Builds a FrameLayout that holds a centered column, a 24dp icon above a single-line title,
     * and a red badge. The badge is hidden at first, pinned to the top center and shifted 20dp
     * right. Icons, visibility and colors are set later by updateTabs.
     */
    private View createTabView(CustomTabEntity tab) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        int size = dp(24);
        column.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setText(tab.getTabTitle());
        column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        frame.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTag("badge");
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(3), 0, dp(3), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16dp height rounds both ends, so a one-digit count, held to the
        // 16dp minimum width, shows as a circle.
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        frame.addView(badge, badgeParams);
        return frame;
    }

    /**
     * Cases are checked in a fixed order: the publish button, then a repeat tap on the selected
     * tab, then a link tab, then a switch to another page. Only the last case changes the
     * selection; the others only report, so with no listener they do nothing.
     */
    private void onTabClick(int position) {
        CustomTabEntity tab = tabs.get(position);
        if (tab.isPublish()) {
            if (listener != null) {
                listener.c(position);
            }
        } else if (position == currentTab) {
            if (listener != null) {
                // A selected tab with a publish icon shows that icon (see updateTabs), so a second
                // tap on it is reported as a publish instead of a repeat tap.
                if (tab.getTabPublishIcon() != null) {
                    listener.c(position);
                } else {
                    listener.a(position);
                }
            }
        } else if (tab.isDefineDirect()) {
            if (listener != null) {
                listener.d(position);
            }
        } else {
            // f is asked before anything changes; true leaves the old tab and page shown and skips
            // b.
            if (listener != null && listener.f(position)) {
                return;
            }
            // The switch comes before the report, so during b the value of getCurrentTab already
            // equals position.
            setCurrentTab(position);
            if (listener != null) {
                listener.b(position);
            }
        }
    }

    /** The page of a tab: tabs that are not the publish button own the pages in order. */
    private Fragment fragmentOf(int position) {
        if (position < 0 || position >= tabs.size() || tabs.get(position).isPublish()) {
            return null;
        }
        // Equal sizes mean the two lists line up one to one, publish entry included.
        if (fragments.size() == tabs.size()) {
            return fragments.get(position);
        }
        // Otherwise the index is the count of page tabs before position. For tabs [home, publish,
        // me] with two pages, position 2 counts only home, giving index 1, the second page.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (!tabs.get(i).isPublish()) {
                index++;
            }
        }
        // With fewer pages than page tabs, the later tabs get null, and setCurrentTab then only
        // redraws.
        return index < fragments.size() ? fragments.get(index) : null;
    }

    /**
     * Out-of-range indexes and the publish button are ignored. Otherwise the page being left is
     * hidden, not removed, so its fragment stays attached. The new page is shown, or added to the
     * container the first time. commitAllowingStateLoss lets the switch go through even after the
     * activity has saved its state.
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size() || tabs.get(position).isPublish()) {
            return;
        }
        Fragment next = fragmentOf(position);
        if (fragmentManager != null && next != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Read before currentTab changes, so this is the page being left.
            Fragment current = getCurrentFragment();
            // The identity check keeps the page about to be shown from being hidden in the same
            // transaction.
            if (current != null && current != next && current.isAdded()) {
                transaction.hide(current);
            }
            if (next.isAdded()) {
                transaction.show(next);
            } else {
                transaction.add(containerId, next);
            }
            transaction.commitAllowingStateLoss();
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragmentOf(currentTab);
    }

    /** Hides the unread badge of a tab. */
    public void b(int position) {
        TextView badge = badgeOf(position);
        if (badge != null) {
            badge.setVisibility(GONE);
        }
    }

    /** Shows the unread count of a tab; more than 99 shows "99+". */
    public void b(int position, int count) {
        TextView badge = badgeOf(position);
        if (badge == null) {
            return;
        }
        // Zero or a negative count hides the badge; for example, 0 hides it, 5 shows "5" and 150
        // shows "99+".
        if (count <= 0) {
            badge.setVisibility(GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(VISIBLE);
    }

    /**
     * Returns null for any position outside the built tabs, which is every position before a(...)
     * runs, so the badge methods then do nothing.
     */
    private TextView badgeOf(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return null;
        }
        return (TextView) tabViews.get(position).findViewWithTag("badge");
    }

    /**
     * Redraws every tab from currentTab and the style fields. The publish button always shows its
     * selected icon and no title, whatever iconVisible and textVisible say.
     */
    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            CustomTabEntity tab = tabs.get(i);
            boolean selected = i == currentTab;
            View tabView = tabViews.get(i);
            ImageView icon = tabView.findViewWithTag("icon");
            TextView title = tabView.findViewWithTag("title");
            if (tab.isPublish()) {
                icon.setImageDrawable(tab.getTabSelectedIcon());
                icon.setVisibility(VISIBLE);
                title.setVisibility(GONE);
                continue;
            }
            // A selected tab shows its publish icon when it has one; otherwise it shows the icon
            // for its selection state.
            if (selected && tab.getTabPublishIcon() != null) {
                icon.setImageDrawable(tab.getTabPublishIcon());
            } else {
                icon.setImageDrawable(selected ? tab.getTabSelectedIcon() : tab.getTabUnselectedIcon());
            }
            icon.setVisibility(iconVisible ? VISIBLE : GONE);
            title.setVisibility(textVisible ? VISIBLE : GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
        }
    }

    /**
     * Converts dp to pixels for this screen and cuts off the fraction; for example, 24dp at
     * density 3.0 gives 72.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
