/*
 * Adapter whose item count is the list size plus one, reporting type 1 for the last position and 0
 * for the others. Every position, whatever its type, gets a holder built from the footer layout,
 * and binding does nothing. dataList and inflater are public fields with no constructor setting
 * them, so both must be assigned before the list asks for its count or creates views.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.collection.CollectionEntity;

public class CollectionAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CollectionEntity.DataEntity> dataList;
    public LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries the count is 4, so position 3 is type 1.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_footer, parent, false);
        return new CollectionFooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public static class CollectionFooterViewHolder extends RecyclerView.ViewHolder {

        public CollectionFooterViewHolder(View itemView) {
            super(itemView);
            TextView tvFooterNomore = itemView.findViewById(R.id.tv_footer_nomore);
            TextView tvFooterAgain = itemView.findViewById(R.id.tv_footer_again);
            ProgressBar proFooter = itemView.findViewById(R.id.pro_footer);

        }
    }
}
