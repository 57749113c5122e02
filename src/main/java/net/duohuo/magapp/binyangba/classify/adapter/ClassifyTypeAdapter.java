/*
 * Renders category chips, showing each CategoryEntity's name and switching its background between
 * a selected and a normal style.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.widget.TextView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.classify.entity.CategoryEntity;

public class ClassifyTypeAdapter extends BaseQuickAdapter<CategoryEntity> {

    public ClassifyTypeAdapter(int layoutResId, List<CategoryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CategoryEntity categoryEntity) {
        TextView tv_type = ((TextView) holder.getView(R.id.tv_type));
        // Only a select value of exactly 1 counts as selected; any other value gets the normal
        // background.
        if (categoryEntity.getSelect() == 1) {
            tv_type.setBackgroundResource(R.drawable.bg_classify_type_select);
        } else {
            tv_type.setBackgroundResource(R.drawable.bg_classify_type_normal);
        }
        holder.setText2(R.id.tv_type, (CharSequence) categoryEntity.getName());
    }
}
