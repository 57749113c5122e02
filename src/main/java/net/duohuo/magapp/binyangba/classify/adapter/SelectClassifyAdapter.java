/*
 * Lists categories to choose from, showing each category's name and, when one is set, its logo.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import androidx.annotation.Nullable;

import app.util.StringUtils;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.classify.entity.CategoryDetailEntity;

public class SelectClassifyAdapter extends BaseQuickAdapter<CategoryDetailEntity> {
    public SelectClassifyAdapter(int layoutResId, @Nullable List<CategoryDetailEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryDetailEntity item) {
        helper.setText2(R.id.tv_name, (CharSequence) item.getName());
        // A blank logo skips loading, so a recycled row keeps whatever image it showed before
        // rather than being cleared.
        if (!StringUtils.isEmpty(item.getLogo())) {
            helper.setImageUriString(R.id.sdv_image, item.getLogo());
        }
    }
}
