/*
 * Supplies one header row holding a two-tab TabLayout whose titles come from the titles list
 * filled in the constructor. The tabs and the caller's selection listener are attached once, when
 * the holder is created. Binding does nothing, so later changes to titles do not reach an existing
 * row. getModuleData hands back the live titles list.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.provider.AdDataProvider;
import app.provider.impl.TabStyle;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;

public class PaiTabAdapter extends QfModuleAdapter<List<String>, RecyclerView.ViewHolder> {
    /**
     * Must hold at least two entries before any holder is created, because the holder reads
     * indexes 0 and 1.
     */
    public List<String> titles = new ArrayList<>();
    public TabLayout.OnTabSelectedListener tabListener;
    public Context context;
    public LayoutInflater inflater;

    public PaiTabAdapter(Context context, TabLayout.OnTabSelectedListener tabListener) {
        this.context = context;
        this.tabListener = tabListener;
        this.inflater = LayoutInflater.from(context);

        titles.add("\u6700\u65b0\u52a8\u6001");
        titles.add("\u597d\u53cb\u52a8\u6001");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(inflater.inflate(R.layout.item_info_flow_pai_tab, parent, false));
    }

    /**
     * There is nothing to bind here, because tabs and listener are set up in the holder
     * constructor. Rebinding a row therefore never adds duplicate tabs or listeners.
     */
    @Override
    public void bindModuleData(@NonNull RecyclerView.ViewHolder holder, int viewType, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return 1013;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TabLayout tabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);

            tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
            // The listener is added, not set, so each newly created holder registers it on its own
            // TabLayout.
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    @Override
    public AdDataProvider createAdDataProvider() {
        // Uses the tab style provider, not the default provider used by the placeholder adapters.
        return new TabStyle();
    }

    @Override
    public List<String> getModuleData() {
        return titles;
    }
}
