/*
 * Shows the POSITION argument as text after hiding the loading view; with no arguments the text
 * stays as the layout sets it.
 */
package net.duohuo.magapp.binyangba.fragment.forum;

import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseFragment;

public class FilterTypeFragment extends BaseFragment {
    @BindView(R.id.tv_text)
    public TextView tv_text;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_filter_type;
    }

    @Override
    public void initViews() {
        loadingView.hideAll();
        if (getArguments() != null){
            int position = getArguments().getInt("POSITION");
            // Bundle.getInt returns 0 for a missing key, so a bundle without POSITION shows "0",
            // while position 3 shows "3".
            tv_text.setText(position+"");
        }


    }
}
