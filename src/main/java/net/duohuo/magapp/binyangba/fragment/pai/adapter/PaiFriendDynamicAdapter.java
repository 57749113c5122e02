/*
 * Shows a fixed list of 40 rows labelled "item " followed by the position.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.R;

/**
 * A raw adapter type, so the holder type is not checked and onBindViewHolder casts it itself.
 */
public class PaiFriendDynamicAdapter extends RecyclerView.Adapter {

    /**
     * No constructor sets this field, so it must be assigned before the first onCreateViewHolder
     * call.
     */
    public Context context;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DynamicViewHolder) holder).textView.setText("item " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_friend_dynamic,
                parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always 40 rows, at positions 0 to 39.
        return 40;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class DynamicViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public DynamicViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }
}
