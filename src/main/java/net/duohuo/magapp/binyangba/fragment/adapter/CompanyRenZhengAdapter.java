/*
 * Shows one certification block in the module list: a name line above a nested vertical list of
 * the entity's detail entries. The block is always a single item placed by a SingleLayoutHelper.
 * Each bind builds a fresh detail adapter and layout manager for the nested list.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.my.RenZhengItemEntity;

public class CompanyRenZhengAdapter extends  QfModuleAdapter<RenZhengItemEntity, CompanyRenZhengAdapter.ViewHolder> {

    public Context context;
    public RenZhengItemEntity entity;
    public CompanyRenZhengAdapter( Context context,RenZhengItemEntity entity){
        this.context = context;
        this.entity = entity;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position reports 139, the same code BlendDelegateAdapter uses to create this
        // adapter.
        return 139;
    }

    @Override
    public void bindViewHolder(@NonNull ViewHolder holder, int position, int type) {
        // With a null entity the holder keeps whatever it showed before, including any nested list
        // from an earlier bind.
        if (entity != null) {
            holder.tv_name.setText(entity.getName());
            // A new RenZhengDetailAdapter and LinearLayoutManager replace the nested list's
            // previous ones on each bind.
            RenZhengDetailAdapter adapter = new RenZhengDetailAdapter(context,entity.getList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.rv_content.setLayoutManager(layoutManager);
            holder.rv_content.setAdapter(adapter);
        }
    }

    @Override
    public RenZhengItemEntity getEntity() {
        return entity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_company_authentication
                , parent, false));
    }


    @Override
    public LayoutHelper createLayoutHelper() {
        return new SingleLayoutHelper();
    }
    @Override
    public int getItemCount() {
        // Exactly one row, matching the single-item layout helper above.
        return 1;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.rv_content)
        public RecyclerView rv_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tv_name and rv_content through the generated binding, which throws if either
            // id is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
