/*
 * RecyclerView holder that caches child views by id, so each id is looked up with findViewById at
 * most once per holder when found. bindText shows text in a TextView, or hides the view when the
 * text is null.
 */
package m.a.a.a.c.e.a.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views = new SparseArray<>(8);

    public CommonViewHolder(View itemView, Context context) {
        super(itemView);
    }

    public static CommonViewHolder create(View view, Context context) {
        return new CommonViewHolder(view, context);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A lookup that finds nothing stores null, so it is retried on every call.
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder bindText(int viewId, String text) {
        TextView view = findView(viewId);
        // Only null hides the view; an empty string still shows it as visible and blank.
        if (null == text) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
        return this;
    }
}
