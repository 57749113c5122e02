/*
 * Shows a single "no data" row inside a vlayout module list. bindData copies the text of the held
 * NoDataEntity into the row's message view. ButterKnife fills that view when the holder is
 * created.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.my.NoDataEntity;

/**
 * 列表没有数据时候显示 暂无数据
 */
public class NoDataAdapter extends QfModuleAdapter<NoDataEntity, NoDataAdapter.ViewHolder> {

    public Context context;

    public NoDataEntity data;
    /**
     * Keeps the entity given here; bindData reads its text on each bind, and when the entity is
     * null the message view keeps the text from its layout.
     */
    public NoDataAdapter(Context context, NoDataEntity data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder, int position, int type) {
        if(data != null){
            holder.tv_message.setText(data.getText());
        }
    }

    @Override
    public NoDataEntity getData() {
        return data;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.item_no_data, parent, false));
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        // SingleLayoutHelper lays out this module as one single item.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row, even when data is null.
        return 1;

    }

    @Override
    public int getItemViewType(int position) {

        // All rows of this adapter share one fixed view type.
        return 139;
    }




    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_message)
        public TextView tv_message;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind assigns tv_message from the row view before bindData runs.
            ButterKnife.bind(this,itemView);
        }
    }

}
