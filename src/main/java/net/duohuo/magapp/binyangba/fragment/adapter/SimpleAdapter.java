/*
 * Binds a list of TestBean into two row styles chosen by the parity of each bean's address. Even
 * values use item_simpleadapter with a blue divider, and odd values use item_simpleadapter2 with
 * an orange one. The name text goes into the view holder fields for that style.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.forum.adapter.DualViewHolder;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.TestBean;

public class SimpleAdapter extends RecyclerView.Adapter<DualViewHolder> {
    /**
     * context, inflater and items are not set by any constructor here and must be assigned before
     * the adapter is attached, or binding throws.
     */
    public Context context;
    public LayoutInflater inflater;
    public List<TestBean> items;

    @Override
    public void onBindViewHolder(DualViewHolder return_viewholder, final int position) {
        int viewType = this.getItemViewType(position);
        switch (viewType) {
            case TYPE1:
                return_viewholder.textView2.setText(items.get(position).getName());
                return_viewholder.divider2.setBackgroundColor(context.getResources().getColor(R.color.holo_orange_light));
                break;
            case TYPE0:
                return_viewholder.textView.setText(items.get(position).getName());
                return_viewholder.divider.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_bright));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: address 4 gives TYPE0 and 7 gives TYPE1; a negative odd address such as -3
        // leaves remainder -1 and also maps to TYPE1.
        return items.get(position).getAddress() % 2 == 0 ? TYPE0 : TYPE1;
    }

    @Override
    public DualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据不同的viewType来 创建对应的ViewHolder
        View view;
        // Any type other than TYPE0 gets the second layout, matching the TYPE1 branch in
        // onBindViewHolder.
        if (viewType != TYPE0) {
         view = inflater.inflate(R.layout.item_simpleadapter2, parent,false);
            return new DualViewHolder(view,viewType);
        } else {
         view = inflater.inflate(R.layout.item_simpleadapter, parent,false);
        return new DualViewHolder(view,viewType);

    }
    }

    static final int TYPE0 = 0;
    static final int TYPE1 = 1;
}
