/*
 * Load-more footer built on the new_item_footer layout: the progress view marks loading, the retry
 * view marks failure and the no-more view marks the end.
 */
package recycler.loadmore;

import com.qianfanyun.qfui.recycleview.R;

public final class FooterLoadMoreView extends LoadMoreView
{
    @Override
    public int getLayoutId()
    {
        return R.layout.new_item_footer;
    }

    @Override
    public int getLoadingViewId()
    {
        return R.id.pro_footer;
    }

    @Override
    public int getLoadFailViewId()
    {
        return R.id.tv_footer_again;
    }

    @Override
    public int getLoadEndViewId()
    {
        return R.id.tv_footer_nomore;
    }
}
