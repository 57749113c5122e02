/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves binding to
 * subclasses through bindItem. onBindViewHolder attaches click and long-click handlers that report
 * the row's current adapter position to an ItemClickListener. These handlers report nothing while
 * the adapter is detached, because recyclerView is set on attach and cleared on detach. Repeated
 * clicks on the most recently clicked row are throttled to one per two seconds. Payload-only
 * rebinds are routed to bindPayload.
 */
package m.a.a.a.c.e.a.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public Context context;

    public List<T> items;

    public LayoutInflater inflater;

    public int layoutResId;

    public RecyclerView recyclerView;

    /**
     * Position of the last row clicked; -1 until any row is clicked.
     */
    private int selectedPosition = -1;

    /**
     * Time in milliseconds of the last click that restarted the throttle window.
     */
    private long lastClickTime = 0;

    /**
     * When null, clicks and long clicks are swallowed without a callback.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);

        void onItemLongClick(RecyclerView parent, View view, int position);
    }

    public BaseRecyclerAdapter(Context context, int layoutResId) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        if (null == items) return 0;
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(inflater.inflate(layoutResId, parent, false), context);
    }

    public void addItem(T addItem) {
        // Appends at the end and notifies that index: with three items, the new one is inserted
        // and announced at 3.
        items.add(items.size(), addItem);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated clicks on the selected item are throttled to one per two seconds
                if (position == selectedPosition) {
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    if (currentTime - lastClickTime > 2 * 1000) {
                        lastClickTime = currentTime;
                        if (listener != null && v != null && recyclerView != null) {
                            int pos = recyclerView.getChildAdapterPosition(v);
                            listener.onItemClick(recyclerView, v, pos);
                        }
                    }
                } else {
                    if (listener != null && v != null && recyclerView != null) {
                        int pos = recyclerView.getChildAdapterPosition(v);
                        listener.onItemClick(recyclerView, v, pos);
                    }
                    // Only a click on a different row updates the selection; it also restarts the
                    // throttle window, so a quick second tap on this row is throttled.
                    lastClickTime = Calendar.getInstance().getTimeInMillis();
                    selectedPosition = position;
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && v != null && recyclerView != null) {
                    int pos = recyclerView.getChildAdapterPosition(v);
                    listener.onItemLongClick(recyclerView, v, pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        bindItem(holder, items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full bind, which also re-attaches the click handlers.
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws.
            Bundle bundle = (Bundle) payloads.get(0);
            bindPayload(holder, items.get(position), position, bundle);
        }
    }

    /**
     * Does nothing by default, so a payload rebind leaves the row unchanged unless a subclass
     * overrides this.
     */
    public void bindPayload(CommonViewHolder holder, T item, int position, Bundle payload) {
    }

    public abstract void bindItem(CommonViewHolder holder, T item, int position);

}
