/*
 * Shows a list of area entries, one name per row, and reports the tapped entry to an
 * AddressSelectListener. The host fills the list with setData, which replaces the contents and
 * redraws every row. onCreateViewHolder inflates item_address_province, and onBindViewHolder sets
 * the name and a click handler that passes that row's entry to the listener.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.wallet.AddressAreaEntity;

public class AddressProvinceAdapter extends RecyclerView.Adapter {
    /**
     * May stay null, in which case taps are ignored. It is read when the tap happens, so a
     * listener set after rows are bound still receives later taps.
     */
    public AddressSelectListener listener;

    public List<AddressAreaEntity.AddressAreaData> addressList = new ArrayList<>();

    public LayoutInflater inflater;


    public AddressProvinceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            // Captured as final so the click handler reports the entry this row was bound to.
            final AddressAreaEntity.AddressAreaData data = addressList.get(position);
            addressViewHolder.nameText.setText(data.getName());
            addressViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onAddressSelected(data);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address_province, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Replaces the whole list rather than appending: it clears, copies the new entries, then
     * redraws all rows. The argument must be non-null, since ArrayList.addAll rejects null.
     */
    public void setData(List<AddressAreaEntity.AddressAreaData> data) {
        addressList.clear();
        addressList.addAll(data);
        notifyDataSetChanged();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(AddressAreaEntity.AddressAreaData data);
    }
}
