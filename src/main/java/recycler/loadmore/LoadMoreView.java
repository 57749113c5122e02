/*
 * Base for load-more footers. Subclasses name a layout and the ids of its loading, failed and end
 * views, and updateLoadMoreView uses the holder to show the view that matches loadMoreStatus. A
 * load-end id of 0 means the layout has no end view.
 */
package recycler.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;

public abstract class LoadMoreView
{
    /**
     * Starts at 1, the all-hidden state.
     */
    public int loadMoreStatus = 1;
    public boolean loadMoreEndGone = false;

    public LoadMoreView()
    {
    }

    public void setLoadMoreStatus(int status)
    {
        this.loadMoreStatus = status;
    }

    public int getLoadMoreStatus()
    {
        return this.loadMoreStatus;
    }

    public final void setLoadFailVisible(BaseViewHolder holder, boolean visible)
    {
        holder.setVisible(this.getLoadFailViewId(), visible);
    }

    public final void setLoadingVisible(BaseViewHolder holder, boolean visible)
    {
        holder.setVisible(this.getLoadingViewId(), visible);
    }

    public final boolean isLoadEndMoreGone()
    {
        // With no end view (id 0) the end state always counts as gone. Otherwise the flag set
        // through setLoadMoreEndGone decides.
        return this.getLoadEndViewId() == 0 ? true : this.loadMoreEndGone;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getLoadFailViewId();

    @IdRes
    public abstract int getLoadEndViewId();

    public void updateLoadMoreView(BaseViewHolder holder)
    {
        // 1: all hidden, 2: loading, 3: load failed, 4: load end
        switch (this.loadMoreStatus)
        {
            case 1:
                this.setLoadingVisible(holder, false);
                this.setLoadFailVisible(holder, false);
                this.setLoadEndVisible(holder, false);
                break;
            case 2:
                this.setLoadingVisible(holder, true);
                this.setLoadFailVisible(holder, false);
                this.setLoadEndVisible(holder, false);
                break;
            case 3:
                this.setLoadingVisible(holder, false);
                this.setLoadFailVisible(holder, true);
                this.setLoadEndVisible(holder, false);
                break;
            case 4:
                this.setLoadingVisible(holder, false);
                this.setLoadFailVisible(holder, false);
                this.setLoadEndVisible(holder, true);
        }

    }

    public final void setLoadEndVisible(BaseViewHolder holder, boolean visible)
    {
        int loadEndViewId = this.getLoadEndViewId();
        // Id 0 means there is no end view, so the visibility call is skipped instead of looking up
        // an id that does not exist.
        if (loadEndViewId != 0)
            holder.setVisible(loadEndViewId, visible);
    }

    public final void setLoadMoreEndGone(boolean gone)
    {
        this.loadMoreEndGone = gone;
    }
}
