/*
 * Wraps one list row and caches the child views it finds by id, so each id that resolves costs one
 * findViewById per holder. Every lookup, text and visibility call goes through getView. The one-
 * and two-letter methods only forward to their named twins, and the setters return the holder so
 * calls can be chained.
 */
package com.qianfanyun.qfui.recycleview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the quick adapters: caches the views it looks up by id.
 * a(id) and getView(id) find a view, a(id, text) and setText set a text, b() and getConvertView()
 * return the item view, b(id, visible) and setVisible show or hide a view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. A stored null reads back like a missing key, so an id absent from the row
     * is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /** The item view, under the names the holders use for it. */
    public final View convertView;
    public final View rootView;

    public BaseViewHolder(View view) {
        super(view);
        convertView = view;
        rootView = view;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public <V extends View> V a(int viewId) {
        return getView(viewId);
    }

    public View getConvertView() {
        return itemView;
    }

    public View b() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView inside this row.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder a(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder b(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }
}
