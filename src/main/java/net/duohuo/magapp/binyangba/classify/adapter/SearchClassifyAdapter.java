/*
 * Binds search category results, showing each category's name and its item total, formatted with
 * digit grouping, inside the classify_num string resource.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.classify.entity.SearchCategoriesEntity;

public class SearchClassifyAdapter extends BaseQuickAdapter<SearchCategoriesEntity> {
    public SearchClassifyAdapter(int layoutResId, @Nullable List<SearchCategoriesEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchCategoriesEntity item) {
        helper.setText2(R.id.tv_content, (CharSequence) item.getName());
        int total = item.getTotal();
        // The pattern groups digits in threes using the default locale's separator, e.g. a total
        // of 1234567 becomes 1,234,567 where that separator is a comma; a new formatter is built
        // for each row.
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        String total_string = decimalFormat.format(total);
        helper.setText2(R.id.tv_total, (CharSequence) mContext.getResources().getString(R.string.classify_num, total_string));
    }
}
