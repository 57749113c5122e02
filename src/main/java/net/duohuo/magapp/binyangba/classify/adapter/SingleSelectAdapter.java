/*
 * Shows a plain list of strings, setting each row's content text to the string itself with no
 * formatting and binding nothing else.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import androidx.annotation.Nullable;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;

public class SingleSelectAdapter extends BaseQuickAdapter<String> {
    public SingleSelectAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText2(R.id.tv_content, (CharSequence) item);

    }
}
