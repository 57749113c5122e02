/*
 * Shows a fixed list of 21 rows, each labelled with its position followed by "+RecyclerView".
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.R;

public class PaiCustomFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * No constructor sets this field, so it must be assigned before the first onCreateViewHolder
     * call, because the inflater is built from it.
     */
    public Context context;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CustomFragmentViewHolder) holder).textView.setText(position + "+RecyclerView");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomFragmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_custom_fragment_adapter, parent,
                false));
    }

    @Override
    public int getItemCount() {
        // Always 21 rows, at positions 0 to 20.
        return 21;
    }

    public static class CustomFragmentViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public CustomFragmentViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
