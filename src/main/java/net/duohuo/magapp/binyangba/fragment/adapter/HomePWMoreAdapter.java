/*
 * Shows a list of column entries as plain text cells and reports taps by adapter position. The
 * caller supplies the list, and setListener supplies the listener. Each bound cell sends a tap on
 * its name view to that listener, along with the position it was bound at.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.AutoResizeTextView;

public class HomePWMoreAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ColumnEditEntity> items;
    public ItemClickListener listener;

    public HomePWMoreAdapter(Context context, List<ColumnEditEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomePWMoreAdapter.TextViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_home_pw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomePWMoreAdapter.TextViewHolder editHolder = (HomePWMoreAdapter.TextViewHolder) holder;
        ColumnEditEntity entity = items.get(position);
        editHolder.nameView.setText(entity.getCol_name());
        editHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound, so it stays correct
                // only while the list is not changed without rebinding the cells.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public AutoResizeTextView nameView;

        public TextViewHolder(View view) {
            super(view);
            // tv_name must exist in item_home_pw, the layout inflated in onCreateViewHolder.
            nameView = view.findViewById(R.id.tv_name);
        }


    }


}
