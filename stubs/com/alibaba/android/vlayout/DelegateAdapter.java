// Stand-in for vlayout (com.alibaba.android:vlayout): one RecyclerView adapter made of sub-adapters, each laid out by its LayoutHelper.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final VirtualLayoutManager layoutManager;
    /** true: the sub-adapters' own view types are used as they are; false: each (adapter, type) gets its own type. */
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    private final Map<Integer, Adapter> typeOwners = new HashMap<>();
    private final Map<Integer, Integer> subTypes = new HashMap<>();
    private final Map<String, Integer> remapped = new HashMap<>();
    private int[] offsets = new int[0];
    private int total;

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        this.hasConsistItemType = hasConsistItemType;
    }

    /** Removes every sub-adapter. */
    public void b() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        observers.clear();
        typeOwners.clear();
        subTypes.clear();
        remapped.clear();
        recompute();
    }

    /** Replaces the sub-adapters with the given ones, in this order; the caller notifies. */
    public void b(List<Adapter> list) {
        b();
        if (list != null) {
            for (final Adapter adapter : list) {
                RecyclerView.AdapterDataObserver observer = new SubObserver(adapter);
                adapter.registerAdapterDataObserver(observer);
                adapters.add(adapter);
                observers.add(observer);
            }
        }
        recompute();
    }

    /** Removes one sub-adapter and its rows. */
    public void a(Adapter adapter) {
        int index = adapters.indexOf(adapter);
        if (index < 0) {
            return;
        }
        int start = offsets[index];
        int count = adapter.getItemCount();
        adapter.unregisterAdapterDataObserver(observers.remove(index));
        adapters.remove(index);
        recompute();
        notifyItemRangeRemoved(start, count);
    }

    /** Recounts each sub-adapter's rows and hands the helpers with their runs to the layout manager. */
    private void recompute() {
        offsets = new int[adapters.size()];
        List<LayoutHelper> helpers = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            Adapter adapter = adapters.get(i);
            offsets[i] = start;
            int count = adapter.getItemCount();
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            if (helper != null) {
                helper.start = start;
                helper.itemCount = count;
                helpers.add(helper);
            }
            start += count;
        }
        total = start;
        if (layoutManager != null) {
            layoutManager.setLayoutHelpers(helpers);
        }
    }

    private int indexOfPosition(int position) {
        for (int i = adapters.size() - 1; i >= 0; i--) {
            if (position >= offsets[i] && position < offsets[i] + adapters.get(i).getItemCount()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return total;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        int index = indexOfPosition(position);
        if (index < 0) {
            return RecyclerView.INVALID_TYPE;
        }
        Adapter adapter = adapters.get(index);
        int subType = adapter.getItemViewType(position - offsets[index]);
        int type = subType;
        if (!hasConsistItemType) {
            // With hasConsistItemType false, each new (adapter index, sub-type) pair is numbered
            // in the order rows first ask for it. For example, if the first rows asked come from
            // adapter 0 type 5 and then adapter 1 type 5, they get 1 and 2. vlayout's
            // DelegateAdapter instead derives the type from the pair by a Cantor pairing. Here, a
            // type's number depends on the order of asking and lasts until b() clears the table.
            String key = index + ":" + subType;
            Integer known = remapped.get(key);
            if (known == null) {
                known = remapped.size() + 1;
                remapped.put(key, known);
            }
            type = known;
        }
        typeOwners.put(type, adapter);
        subTypes.put(type, subType);
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Adapter adapter = typeOwners.get(viewType);
        if (adapter == null) {
            throw new IllegalStateException("no sub-adapter gives view type " + viewType);
        }
        return adapter.onCreateViewHolder(parent, subTypes.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = indexOfPosition(position);
        if (index >= 0) {
            Adapter adapter = adapters.get(index);
            adapter.onBindViewHolder(holder, position - offsets[index]);
            adapter.onBindViewHolderWithOffset(holder, position - offsets[index], position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter adapter = typeOwners.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Adapter adapter = typeOwners.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Adapter adapter = typeOwners.get(holder.getItemViewType());
        if (adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }

    /** Passes a sub-adapter's change notices on, moved by its offset. */
    private class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        private int offset() {
            int index = adapters.indexOf(adapter);
            return index < 0 ? -1 : offsets[index];
        }

        @Override
        public void onChanged() {
            recompute();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int offset = offset();
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int offset = offset();
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = offset();
            recompute();
            if (offset >= 0) {
                notifyItemRangeInserted(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int offset = offset();
            recompute();
            if (offset >= 0) {
                notifyItemRangeRemoved(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            recompute();
            notifyDataSetChanged();
        }
    }

    /** A sub-adapter: its rows, view types and holders, and the helper that lays its rows out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        public abstract LayoutHelper onCreateLayoutHelper();

        /** Called after onBindViewHolder with the row's position in the whole list. */
        public void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }
}
