/*
 * RecyclerView adapter whose positions are an optional single header row, then the data items,
 * then an optional footer row. All header views stack in one vertical LinearLayout that fills the
 * header row. The footer's layout and binding come from a LoadMoreView, whose status int the show
 * methods set. Holders are built by reflection from the VH type argument that the concrete
 * subclass declares, with BaseViewHolder as the fallback. Item binding runs through a, then
 * convert, then bindItem, so a subclass can override whichever level it needs.
 */
package com.qianfanyun.qfui.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import recycler.loadmore.FooterLoadMoreView;
import recycler.loadmore.LoadMoreView;

/**
 * Adapter that inflates one layout per item and binds each item through its holder type VH.
 * Subclasses bind in a(holder, item), convert(holder, item) or bindItem(holder, item).
 * mContext and v are the context, mData and y the items. Header views stand above the items and
 * a load-more footer below them, once one is set.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Set only in onCreateViewHolder, so both stay null until the first holder is created.
     */
    public Context mContext;
    public Context v;
    /**
     * Both names always refer to the same list. The adapter keeps the caller's list itself, so
     * changes made by the caller appear at the next notify.
     */
    public List<T> mData;
    public List<T> y;
    public int mLayoutResId;
    /**
     * View types of the header and footer rows. Item types from getDefItemViewType must differ
     * from these, or those items are handled as a header or footer row.
     */
    private static final int HEADER_VIEW = 0x10000111;
    private static final int FOOTER_VIEW = 0x10000222;
    private LinearLayout headerLayout;
    private LoadMoreView loadMoreView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        setDataList(data == null ? new ArrayList<T>() : data);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    private void setDataList(List<T> data) {
        this.mData = data;
        this.y = data;
    }

    public List<T> getData() {
        return mData;
    }

    public List<T> a() {
        return mData;
    }

    public T getItem(int position) {
        // Out-of-range positions give null. Positions here are data indices, without the header
        // row.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        setDataList(data == null ? new ArrayList<T>() : data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // data must not be null. The inserted range starts at the previous size of the list.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(header);
            // Only the first header adds an adapter row. Later headers go into the same layout
            // without a notify.
            notifyItemInserted(0);
        } else {
            headerLayout.addView(header);
        }
    }

    public int getHeaderLayoutCount() {
        // There is at most one header row, however many header views were added.
        return headerLayout == null ? 0 : 1;
    }

    /** Sets the load-more footer shown below the items (hidden until a state is shown). */
    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
        // Setting a footer adds a row at the end, so the whole adapter is refreshed.
        notifyDataSetChanged();
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    private void setFooterStatus(int status) {
        if (loadMoreView == null) {
            // A missing footer is created on demand, so showing any status also adds the footer
            // row.
            loadMoreView = new FooterLoadMoreView();
        }
        loadMoreView.setLoadMoreStatus(status);
        notifyDataSetChanged();
    }

    /** The footer shows that more is loading. */
    public void showLoadMoreFooter() {
        setFooterStatus(2);
    }

    /** The footer shows that loading more failed. */
    public void showLoadMoreFailFooter() {
        setFooterStatus(3);
    }

    /** The footer shows that there is no more; on the first page it stays hidden. */
    public void showNoMoreFooter(boolean firstPage) {
        if (loadMoreView == null) {
            loadMoreView = new FooterLoadMoreView();
        }
        loadMoreView.setLoadMoreEndGone(firstPage);
        // With firstPage the footer is marked end-gone and given status 1; otherwise it gets
        // status 4. How each status renders is up to the LoadMoreView.
        setFooterStatus(firstPage ? 1 : 4);
    }

    public boolean isLoadingMore() {
        // Checks for the same status 2 that showLoadMoreFooter sets; PullRefreshRecycleView loads
        // more only in that state.
        return loadMoreView != null && loadMoreView.getLoadMoreStatus() == 2;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 10 items and a footer give 12 rows. The footer row exists whenever a
        // LoadMoreView is set, whatever its status.
        return getHeaderLayoutCount() + mData.size() + (loadMoreView == null ? 0 : 1);
    }

    @Override
    public final int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        // Every position past the data is the footer row, and getItemCount allows only one such
        // position.
        if (position - headers >= mData.size()) {
            return FOOTER_VIEW;
        }
        return getDefItemViewType(position - headers);
    }

    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    public int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here so that bind code can use mContext or v.
        mContext = parent.getContext();
        v = mContext;
        if (viewType == HEADER_VIEW) {
            // The single header layout is detached from any earlier parent before a new holder
            // wraps it, because a view can have only one parent.
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return createHolder(headerLayout);
        }
        if (viewType == FOOTER_VIEW) {
            // loadMoreView is set here, because the footer type is reported only when one exists.
            return createHolder(LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false));
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Dispatches on the holder's stored type rather than working it out again from the
        // position.
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            // The header's content is its own views, so there is nothing to bind.
            return;
        }
        if (viewType == FOOTER_VIEW) {
            loadMoreView.updateLoadMoreView(holder);
            return;
        }
        // The adapter position minus the header row gives the data index.
        a(holder, mData.get(position - getHeaderLayoutCount()));
    }

    public void a(@NonNull VH holder, T item) {
        convert(holder, item);
    }

    public void convert(@NonNull VH holder, T item) {
        bindItem(holder, item);
    }

    protected void bindItem(@NonNull VH holder, T item) {
    }

    /** Builds the holder class that the subclass names as VH, through its (View) constructor. */
    @SuppressWarnings("unchecked")
    private VH createHolder(View view) {
        // Walks from the concrete class up to BaseQuickAdapter, checking each generic superclass
        // for a type argument that is a BaseViewHolder subclass; the first one found wins.
        // Example: a class declared as extending BaseQuickAdapter<Foo, FooHolder> yields
        // FooHolder.
        Class<?> type = getClass();
        while (type != null && type != BaseQuickAdapter.class) {
            Type sup = type.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) sup).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            Constructor<?> c = ((Class<?>) arg).getDeclaredConstructor(View.class);
                            // setAccessible allows non-public constructors. A holder class found
                            // without a (View) constructor fails with IllegalStateException
                            // instead of falling back.
                            c.setAccessible(true);
                            return (VH) c.newInstance(view);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("no " + arg + "(View) constructor", e);
                        }
                    }
                }
            }
            type = type.getSuperclass();
        }
        // Used when no superclass names a concrete holder class, for example when VH is left as a
        // type variable.
        return (VH) new BaseViewHolder(view);
    }
}
