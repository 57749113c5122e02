/*
 * Shows the user's shipping addresses in a swipeable RecyclerView and closes the hosting activity
 * when a row is tapped. setAddresses, removeItem and clear change one list the adapter owns and
 * refresh every row, and onBindViewHolder reads from that list. A tap does one of two things,
 * depending on the mode set by setSelectState. In select mode it posts a bus event carrying the
 * address id. Otherwise it returns the whole address as the activity's result.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import app.jsevent.PrefixedCountEvent;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;

public class MyShippingAddressAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor and only cleared or refilled, never replaced, so positions
     * used by getAddress, removeItem and binding all index this one list.
     */
    public List<MyShippingAddressEntity.MyShippingAddressData> addresses;
    public Activity activity;
    public LayoutInflater inflater;

    /**
     * Only the row click handler reads these three fields; callerKey and callerTag stay null until
     * setSelectState has run.
     */
    public boolean selectMode = false;
    public String callerKey;
    public String callerTag;

    /**
     * A single span object is reused for the default label of every default row.
     */
    public ForegroundColorSpan defaultColorSpan = new ForegroundColorSpan(Color.parseColor("#ff8e33"));

    public MyShippingAddressAdapter(Activity activity) {
        this.activity = activity;
        addresses = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Refreshes the whole list rather than only the removed row; a position outside 0..size-1
     * makes List.remove throw.
     */
    public void removeItem(int position) {
        addresses.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            final MyShippingAddressEntity.MyShippingAddressData address = addresses.get(position);
            AddressViewHolder viewHolder = (AddressViewHolder) holder;
            viewHolder.nameView.setText(address.getName());
            viewHolder.phoneView.setText(address.getMobile());

            SpannableString spannableString;
            // Only an is_default value of exactly 1 adds the label; any other value takes the
            // plain branch.
            if (address.getIs_default() == 1) {
                spannableString = new SpannableString("[默认地址]".concat(address.getProvince()).concat(address.getCity()).concat(address.getArea()).concat(address.getDetail()));
                // The prefix "[默认地址]" is six characters long, so the span from 0 to 6 colours just
                // the bracketed label and not the address joined after it.
                spannableString.setSpan(defaultColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
            } else {
                spannableString = new SpannableString(address.getProvince().concat(address.getCity()).concat(address.getArea()).concat(address.getDetail()));
            }

            viewHolder.detailView.setText(spannableString);
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        // The address id travels as the event count, tagged with callerKey and
                        // callerTag so the listener can tell which screen asked for it.
                        PrefixedCountEvent event = new PrefixedCountEvent(callerKey, callerTag);
                        event.setCount(address.getAid());
                        MyApplication.getBus().post(event);
                        activity.finish();
                    } else {
                        // The result data is the activity's own launch intent; the caller must
                        // check for result code 107 and the extra "address_detail".
                        Intent intent = activity.getIntent();
                        intent.putExtra("address_detail", address);
                        activity.setResult(107, intent);
                        activity.finish();
                    }
                }
            });

        }
    }

    /**
     * Overrides from SwipeMenuAdapter: this one inflates the row view, the one below
     * wraps it in a holder.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return inflater.inflate(R.layout.item_my_shipping_address, parent, false);
    }

    public MyShippingAddressEntity.MyShippingAddressData getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new AddressViewHolder(view);
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, so later
     * changes to the argument do not show; a null argument makes addAll throw.
     */
    public void setAddresses(List<MyShippingAddressEntity.MyShippingAddressData> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    public void clear() {
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the row's root view, which takes the click listener, and the three text views that
     * binding fills.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameView;
        public TextView phoneView;
        public TextView detailView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            detailView = itemView.findViewById(R.id.tv_address_detail);
        }
    }

    /**
     * Must run before rows are tapped, because the click handler reads these values at tap time
     * rather than at bind time.
     */
    public void setSelectState(boolean selectMode, String callerKey, String callerTag) {
        this.selectMode = selectMode;
        this.callerKey = callerKey;
        this.callerTag = callerTag;
    }
}
