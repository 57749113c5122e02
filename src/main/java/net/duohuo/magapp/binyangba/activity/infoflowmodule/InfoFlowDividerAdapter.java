/*
 * Supplies one divider row to a module list. The public viewType field chooses which divider
 * layout is inflated, because getItemViewType hands it back to onCreateViewHolder as its viewType
 * argument. Nothing is bound, so the row stays as inflated.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.provider.AdDataProvider;
import app.provider.impl.DefaultAdDataProvider;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;

public class InfoFlowDividerAdapter extends QfModuleAdapter<Object, BaseViewHolder> {

    /**
     * Must be set before the first onCreateViewHolder call, since every branch inflates its layout
     * through this context.
     */
    public Context context;
    /**
     * Values 1 to 4 each pick their own layout; any other value, including the default 0, falls
     * back to the layout used for 1.
     */
    public int viewType;

    @Override
    public AdDataProvider createLayoutHelper() {
        return new DefaultAdDataProvider();

    }
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public Object getItems() {
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=null;
        switch (viewType){
            case 1:
                v= LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread,parent,false);
                break;
            case 2:
                v= LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread,parent,false);
                break;
            case 3:
                v= LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thick,parent,false);
                break;
            case 4:
                v= LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread_left,parent,false);
                break;
            // Example: a viewType of 7 matches no case and lands here, giving the same view as
            // case 1.
            default:
                v= LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread,parent,false);
        }
        return new BaseViewHolder(v);
    }

    @Override
    public void bindViewHolder(@NonNull BaseViewHolder holder, int position, int useType) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
