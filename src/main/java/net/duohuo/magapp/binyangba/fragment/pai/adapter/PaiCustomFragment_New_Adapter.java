/*
 * Shows a fixed list of 30 rows, each labelled with its position followed by "+Fragment", using
 * the new-items row layout.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.R;

public class PaiCustomFragment_New_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Stores the context that onCreateViewHolder uses to build its inflater.
     */
    public PaiCustomFragment_New_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NewFragmentViewHolder) holder).textView.setText(position + "+Fragment");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewFragmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_custom_fragment_new_adapter, parent,
                false));
    }

    @Override
    public int getItemCount() {
        // Always 30 rows, at positions 0 to 29.
        return 30;
    }

    public static class NewFragmentViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public NewFragmentViewHolder(View itemView) {
            super(itemView);

            // The text view is found once here and reused for every bind of this row.
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
