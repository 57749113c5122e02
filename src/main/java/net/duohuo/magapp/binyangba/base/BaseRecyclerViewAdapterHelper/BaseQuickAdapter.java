/*
 * Maps a list of data items, plus header and footer views, onto one RecyclerView. Positions run
 * headers first, then data, then footers, and getItemViewType tags header and footer positions
 * with their own type ranges. onCreateViewHolder decodes those tags to reuse the stored views, or
 * inflates getLayoutId(viewType) for data rows and hooks the click. onBindViewHolder turns the
 * position back into a data index and calls convert.
 */
package net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items: each row is inflated from one layout and filled by
 * convert; a click on a row goes to the item click listener with the row's position in the data.
 * Header views come before the rows and footer views after them, each as its own list item.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public int mLayoutResId;
    public List<T> mData;
    public OnItemClickListener onItemClickListener;
    /**
     * Header and footer types are these bases plus the view's index. Row types from
     * getDefItemViewType that fall in these ranges can be taken for a header or footer.
     */
    private static final int HEADER_VIEW_TYPE = 0x10000000;
    private static final int FOOTER_VIEW_TYPE = 0x20000000;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public BaseQuickAdapter() {
        this(0, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        // The given list is kept as is, not copied, so later changes to it show in the adapter
        // once it is notified.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size() + mFooterViews.size();
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // The new header is last among the headers, so its position is the header count minus one,
        // and data rows and footers move down by one.
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        // The new footer is the last item overall.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderLayoutCount() {
        return mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            // Example: with 2 headers, 5 items and 1 footer, positions 0 and 1 get 0x10000000 and
            // 0x10000001, positions 2 to 6 ask getDefItemViewType for 0 to 4, and position 7 gets
            // 0x20000000 + 7 − 2 − 5 = 0x20000000.
            return HEADER_VIEW_TYPE + position;
        }
        if (position >= headers + mData.size()) {
            return FOOTER_VIEW_TYPE + position - headers - mData.size();
        }
        return getDefItemViewType(position - headers);
    }

    /**
     * The view type of the row showing the item at this data position.
     */
    public int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * The layout a row of this view type is inflated from.
     */
    public int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Footers are checked first because their types are also at least HEADER_VIEW_TYPE; each
        // check also needs the index to fit its list.
        if (viewType >= FOOTER_VIEW_TYPE && viewType - FOOTER_VIEW_TYPE < mFooterViews.size()) {
            return new BaseViewHolder(mFooterViews.get(viewType - FOOTER_VIEW_TYPE));
        }
        if (viewType >= HEADER_VIEW_TYPE && viewType - HEADER_VIEW_TYPE < mHeaderViews.size()) {
            return new BaseViewHolder(mHeaderViews.get(viewType - HEADER_VIEW_TYPE));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows move. NO_POSITION means the row
                // is being removed, and the click is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The header count is subtracted, so the listener gets the data index that
                    // getItem takes.
                    onItemClickListener.onItemClick(v, position - mHeaderViews.size());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int dataPosition = position - mHeaderViews.size();
        // Header and footer positions fall outside the data range and are not bound; their views
        // show as they were given.
        if (dataPosition >= 0 && dataPosition < mData.size()) {
            convert((BaseViewHolder) holder, mData.get(dataPosition));
        }
    }

    public abstract void convert(BaseViewHolder helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        // The subinterface adds nothing, so either setter sets the same listener.
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemClickListener extends OnItemClickListener {
    }
}
