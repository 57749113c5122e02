/*
 * Load-more footer that binds the base class to the load_more layout and its loading, failed and
 * end view ids. Every id here is non-zero, so the end view is always managed.
 */
package recycler.loadmore;

import com.qianfanyun.qfui.recycleview.R;

public final class BrvahLoadMoreView extends LoadMoreView
{
    public BrvahLoadMoreView()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.new_brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId()
    {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId()
    {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId()
    {
        return R.id.load_more_load_end_view;
    }
}
