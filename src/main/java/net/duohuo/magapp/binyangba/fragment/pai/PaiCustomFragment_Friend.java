/*
 * Fragment on the scroll-home base that shows a vertical RecyclerView with
 * PaiCustomFragment_Friend_Adapter; it fetches no data, and lazyLoad does nothing.
 */
package net.duohuo.magapp.binyangba.fragment.pai;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseScrollHomeFragment;
import net.duohuo.magapp.binyangba.fragment.pai.adapter.PaiCustomFragment_Friend_Adapter;

public class PaiCustomFragment_Friend extends BaseScrollHomeFragment {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    
    /**
     * Gives the base class the list as its scrolling view.
     */
    @Override
    public View getScrollView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paicustom_friend;
    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {

    }

    public final void initRecyclerView() {

        // Vertical and not reversed; the adapter receives only the context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PaiCustomFragment_Friend_Adapter adapter = new PaiCustomFragment_Friend_Adapter(context);
        recyclerView.setAdapter(adapter);
    }
}
