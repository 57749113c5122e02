/*
 * Base RecyclerView adapter for lists with one row layout. It owns the item list and inflates
 * layoutId for every view type. On each bind it passes the holder, the item at that position and
 * the position to the subclass's convert.
 */
package module.app.base.core.common.recycler.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one item layout: each row is inflated from layoutId and filled by convert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context context;
    protected final int layoutId;
    /**
     * Owned by the adapter; changing it without a notify call leaves the RecyclerView out of step
     * with the data.
     */
    protected final List<T> data = new ArrayList<>();

    public BaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(BaseViewHolder holder, T item, int position);

    /** Appends one item at the end. */
    public void addData(T item) {
        data.add(item);
        // The new item's index is size minus one: adding to an empty list notifies an insertion at
        // 0.
        notifyItemInserted(data.size() - 1);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
