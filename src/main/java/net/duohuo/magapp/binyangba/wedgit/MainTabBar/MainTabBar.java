/*
 * Builds its three parts in code in the constructor: a 44 dp back icon at the start, a center
 * frame holding tvTitle, and a RightView row at the end. bindModule stores a Module, and refresh
 * reads from it the background colour, the title and its colour, the back button's visibility,
 * then the flat entrances followed by an optional take-up icon. refresh can run again at any time
 * and rebuilds the right icons each time, so entrances shown or hidden by name beforehand come
 * back visible. Center taps feed a double-tap check; right icons open their direct link or, for
 * share, call the ShareClickListener.
 */
package net.duohuo.magapp.binyangba.wedgit.MainTabBar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.bean.config.Center;
import com.qianfanyun.skinlibrary.bean.config.Entrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;

import app.core.common.lib.widget.toolbar.ShareClickListener;
import app.gift.callback.OnCenterDoubleClickListener;
import app.util.AppUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

/**
 * The top bar of the main tabs' pages, drawn from a tab's Module: a back view on the left, the
 * title (or a custom view) in the center and the configured entrances on the right.
 */
public class MainTabBar extends FrameLayout {
    /**
     * Compared in refresh with the module's left option.
     */
    public static final int LEFT_OPTION_BACK = 100;
    private final ImageView backView;
    private final FrameLayout centerLayout;
    private final TextView tvTitle;
    private final RightView rightView;
    /**
     * The last module bound; refresh does nothing until one is set.
     */
    private Module module;
    /**
     * When true, every touch on the bar stops at the bar and its children receive none.
     */
    private boolean interceptEvent;
    private OnCenterDoubleClickListener centerDoubleClickListener;
    private ShareClickListener shareClickListener;
    /**
     * Time of the previous center tap, in milliseconds.
     */
    private long lastCenterClick;

    public MainTabBar(Context context) {
        this(context, null);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.base_back);
        backView.setVisibility(GONE);
        int size = AppUtils.dpToPx(context, 44);
        // Starts hidden; refresh or getBackView shows it.
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        centerLayout = new FrameLayout(context);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        // tvTitle is the center frame's first child; refresh treats any further child as a custom
        // center view.
        centerLayout.addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(centerLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        rightView = new RightView(context);
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        centerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A second tap within 400 ms fires: taps at 1000 and 1300 ms fire (300 ms apart),
                // and a third at 1650 ms fires again because every tap resets the time.
                if (now - lastCenterClick < 400 && centerDoubleClickListener != null) {
                    centerDoubleClickListener.onAction();
                }
                lastCenterClick = now;
            }
        });
    }

    /** Draws the bar from the module: its colour, title and entrances. */
    public void bindModule(Module module) {
        this.module = module;
        refresh();
    }

    public void refresh() {
        if (module == null) {
            return;
        }
        String[] barColor = module.getBar_color();
        // Only the first colour is used; an empty or missing value leaves the background as it
        // was.
        if (barColor != null && barColor.length > 0 && !TextUtils.isEmpty(barColor[0])) {
            // Color.parseColor throws IllegalArgumentException on an unknown colour string;
            // catching it keeps the previous colour.
            try {
                setBackgroundColor(Color.parseColor(barColor[0]));
            } catch (IllegalArgumentException ignored) {
            }
        }
        Center center = module.getCenter();
        // With a center, the title always comes from it; without one, the tab name fills only an
        // empty title, so a title set by the screen stays.
        if (center != null) {
            setTitle(center.getTitle());
            if (!TextUtils.isEmpty(center.getTitle_color())) {
                try {
                    tvTitle.setTextColor(Color.parseColor(center.getTitle_color()));
                } catch (IllegalArgumentException ignored) {
                }
            }
        } else if (TextUtils.isEmpty(getTitle())) {
            setTitle(module.getTab_name());
        }
        // a screen's own view in the middle (ChatFragment's tab strip) stands in place of the title
        if (centerLayout.getChildCount() > 1) {
            tvTitle.setVisibility(GONE);
        }
        // Left option 100 is the back button that screens opened as activities ask for.
        backView.setVisibility(module.getLeft() != null && module.getLeft().getLeft_option() == LEFT_OPTION_BACK ? VISIBLE : GONE);
        // A null right part clears every right icon.
        rightView.setEntrances(module.getRight() == null ? null : module.getRight().getFlat_entrances());
        // The take-up icon is added after the flat icons, so it sits at the end of the row.
        if (module.getRight() != null && module.getRight().getList_entrances() != null) {
            rightView.addTakeUp(module.getRight().getTake_up_icon(), module.getRight().getList_entrances());
        }
    }

    /**
     * Same as refresh.
     */
    public void updateAvatar() {
        refresh();
    }

    public View getBackView() {
        // Getting the back view also makes it visible.
        backView.setVisibility(VISIBLE);
        return backView;
    }

    public RightView getRightView() {
        return rightView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // Setting a title shows it again, even if refresh hid it.
        tvTitle.setVisibility(VISIBLE);
    }

    /**
     * Adds beside the title; the next refresh then hides the title because the frame holds more
     * than one child.
     */
    public void addCenterView(View view, ViewGroup.LayoutParams params) {
        centerLayout.addView(view, params);
    }

    /** Replaces the center part (the title) by view. */
    public void setCenterView(View view, ViewGroup.LayoutParams params) {
        // tvTitle is removed as well, so later setTitle and refresh calls no longer put a title in
        // the bar.
        centerLayout.removeAllViews();
        centerLayout.addView(view, params);
    }

    public void setIsInterceptEvent(boolean intercept) {
        this.interceptEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interceptEvent is off, FrameLayout's usual interception applies.
        return interceptEvent || super.onInterceptTouchEvent(ev);
    }

    public void setOnCenterDoubleClickListener(OnCenterDoubleClickListener listener) {
        this.centerDoubleClickListener = listener;
    }

    public void setOnShareClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
        // Makes visible an icon whose direct contains showsharedialog, undoing an earlier
        // hideEntrance; nothing changes if there is no such icon.
        rightView.showEntrance("showsharedialog");
    }

    /** The right part: one icon per entrance, found again by its direct (its action name). */
    public class RightView extends LinearLayout {

        public RightView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public void setEntrances(List<Entrance> entrances) {
            removeAllViews();
            if (entrances == null) {
                return;
            }
            // Each icon is a 40 dp square.
            int size = AppUtils.dpToPx(getContext(), 40);
            for (final Entrance entrance : entrances) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(ResourcesHelper.getMipmapDrawableByEntryName(getContext(), entrance.getIcon()));
                // The direct string is the tag that findEntranceView searches.
                icon.setTag(entrance.getDirect());
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A direct containing showsharedialog goes to the share listener (and does
                        // nothing if none is set); any other direct is opened by AppUtils.openUri.
                        if (entrance.getDirect() != null && entrance.getDirect().contains("showsharedialog")) {
                            if (shareClickListener != null) {
                                shareClickListener.onShareClick();
                            }
                        } else {
                            AppUtils.openUri(getContext(), entrance.getDirect(), false);
                        }
                    }
                });
                addView(icon, new LayoutParams(size, size));
            }
        }

        /** The take-up icon, whose tap lists the list entrances by their texts and opens the one tapped. */
        public void addTakeUp(String takeUpIcon, final List<Entrance> entrances) {
            // This icon gets no tag, so findEntranceView never finds it.
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(ResourcesHelper.getMipmapDrawableByEntryName(getContext(), takeUpIcon));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu menu = new PopupMenu(getContext(), v);
                    // Each item id is the list index, which lets the click handler map back to the
                    // entrance from the list captured when the icon was added.
                    for (int i = 0; i < entrances.size(); i++) {
                        menu.getMenu().add(0, i, i, entrances.get(i).getText());
                    }
                    menu.setOnMenuItemClickListener(item -> {
                        AppUtils.openUri(getContext(), entrances.get(item.getItemId()).getDirect(), false);
                        return true;
                    });
                    menu.show();
                }
            });
            int size = AppUtils.dpToPx(getContext(), 40);
            addView(icon, new LayoutParams(size, size));
        }

        public View findEntranceView(String name) {
            for (int i = 0; i < getChildCount(); i++) {
                Object tag = getChildAt(i).getTag();
                // A substring match where the first matching child wins, so a name such as "share"
                // also matches a tag containing showsharedialog.
                if (tag != null && name != null && tag.toString().contains(name)) {
                    return getChildAt(i);
                }
            }
            return null;
        }

        public void showEntrance(String name) {
            View view = findEntranceView(name);
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }

        public void hideEntrance(String name) {
            View view = findEntranceView(name);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }
}
