/*
 * Lists event calendar items, each showing a date range and an icon, and opens the item's link on
 * tap. setItems replaces the list contents and stores the tab index used later in click tracking.
 * onBindViewHolder builds the date text from timestamps given in seconds. It loads the icon with a
 * theme-color placeholder picked at random. Only the first row shows the leading spacer.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.ThemeColors;
import app.util.UmengEventTracker;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.EventCalendarEntiy;

public class CalendarAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and refilled in place by setItems; the shown code never
     * sets it to null.
     */
    public List<EventCalendarEntiy.itemsBean> items;
    public Context context;
    public Random random;
    public LayoutInflater inflater;
    public int tabIndex;

    public CalendarAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1029;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
            // An out-of-range position or a failed cast lands in the catch below, which prints the
            // error and leaves the row as it was last bound.
            final EventCalendarEntiy.itemsBean item = items.get(position);
            // The spacer is set explicitly in both branches, because a recycled holder may still
            // carry the visible state from an earlier first row.
            if (position == 0) {
                CalendarViewHolder.getSpace(viewHolder).setVisibility(View.VISIBLE);
            } else {
                CalendarViewHolder.getSpace(viewHolder).setVisibility(View.GONE);
            }

            // Times arrive in seconds and are scaled to milliseconds. The month path turns the
            // long into a string and parses it back, giving the same value, e.g. 1700000000
            // becomes 1700000000000 either way.
            String monthStart = item.getStart_time() * 1000L + "";
            String monthEnd = item.getEnd_time() * 1000L + "";
            String preStart = DateTimeUtil.getMonthPadded(Long.parseLong(monthStart));
            String preEnd = DateTimeUtil.getMonthPadded(Long.parseLong(monthEnd));
            String dateStart = DateTimeUtil.getDayOfMonthText(item.getStart_time() * 1000L);
            String dateEnd = DateTimeUtil.getDayOfMonthText(item.getEnd_time() * 1000L);
            // The text takes the form startMonth.startDay-endMonth.endDay, using the strings that
            // the DateTimeUtil helpers return for each part.
            String datetime = preStart + "." + dateStart + "-" + preEnd + "." + dateEnd;
            CalendarViewHolder.getDateText(viewHolder).setText(datetime);
            SimpleDraweeView icon = CalendarViewHolder.getIcon(viewHolder);
            loadIcon(icon, item.getIcon());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too close together are dropped by the rapid-click check,
                    // before both navigation and tracking.
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    // Navigation uses the item's direct link and its need-login flag. Tracking
                    // records the item id with the tab index from the latest setItems call.
                    AppUtils.openUriWithFlag(context, item.getDirect(), item.getNeed_login());
                    // 友盟统计
                    UmengEventTracker.trackModuleClick(2105, 0, tabIndex, item.getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图标
     */
    public final void loadIcon(SimpleDraweeView view, String url) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // Placeholder and failure image share one drawable, picked at a random index from 0 to 6,
        // so the theme color array must hold at least seven entries.
        Drawable drawable = ThemeColors.colorDrawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Appending "" turns a null url into the text "null" instead of passing null on; the image
        // is requested resized to 400 by 400.
        app.image.ImageLoader.loadResizedImageCustom(view, url + "", 400, 400);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CalendarViewHolder(inflater.inflate(R.layout.item_event_calendar, parent, false));
    }

    /**
     * Clears and refills the same list object. A null argument throws from addAll, and passing
     * this adapter's own list would empty it before the copy.
     */
    public void setItems(List<EventCalendarEntiy.itemsBean> items, int index) {
        this.items.clear();
        this.items.addAll(items);
        this.tabIndex = index;
        notifyDataSetChanged();
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public Space space;
        public TextView dateText;
        public SimpleDraweeView icon;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            space = itemView.findViewById(R.id.space_item_event_calendar);
            icon = itemView.findViewById(R.id.iv_item_event_calendar);
            dateText = itemView.findViewById(R.id.date_item_event_calendar);
        }

        public static TextView getDateText(CalendarViewHolder viewHolder) {
            return viewHolder.dateText;
        }

        public static SimpleDraweeView getIcon(CalendarViewHolder viewHolder) {
            return viewHolder.icon;
        }

        public static Space getSpace(CalendarViewHolder viewHolder) {
            return viewHolder.space;
        }
    }
}
