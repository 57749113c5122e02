/*
 * Shows each ColumnEditEntity in columns as one row whose text is the column's name, inflated from
 * item_home_pw. Both columns and context have no default, so they must be assigned before the
 * RecyclerView asks for a count or a view.
 */
package net.duohuo.magapp.binyangba.wedgit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

public class HomePWAdapter extends RecyclerView.Adapter {
    public List<ColumnEditEntity> columns;
    public Context context;
    @Override
    public int getItemCount() {
        // A null columns throws here. The count is read from the list at each call, so after
        // changing the list the caller must notify the adapter.
        return columns.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes HomePWViewHolder.
        HomePWViewHolder homePWViewHolder = (HomePWViewHolder) holder;
        ColumnEditEntity channel = columns.get(position);
        homePWViewHolder.getNameView().setText(channel.getCol_name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_pw, parent, false);
        return new HomePWViewHolder(view);
    }


    public static class HomePWViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public HomePWViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder, so each bind reuses the reference instead of
            // searching the view tree again.
            nameView = itemView.findViewById(R.id.tv_name);
            ImageView delete_Iv = itemView.findViewById(R.id.iv_delete);
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
