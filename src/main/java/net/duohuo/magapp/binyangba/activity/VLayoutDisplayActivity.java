/*
 * Shows a RecyclerView laid out by vlayout's VirtualLayoutManager and filled by an
 * InfoFlowDelegateAdapter, with ModuleDivider decorations between modules. All wiring happens in
 * initData.
 */
package net.duohuo.magapp.binyangba.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.delegateadapter.InfoFlowDelegateAdapter;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.module.ModuleDivider;

public class VLayoutDisplayActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public VirtualLayoutManager layoutManager;
    public InfoFlowDelegateAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vlayout_display);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        layoutManager = new VirtualLayoutManager(this);
        // The adapter gets the RecyclerView's recycled view pool and the same layout manager
        // attached below, so views are shared across its sub-adapters.
        adapter = new InfoFlowDelegateAdapter(this, recyclerView.getRecycledViewPool(), layoutManager);
        // The divider receives the adapter's sub-adapter list as it is at this moment.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews() {

    }
}
