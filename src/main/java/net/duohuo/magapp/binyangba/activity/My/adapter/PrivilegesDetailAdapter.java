/*
 * Shows the member-privileges detail as a `RecyclerView` with exactly one row, inflated from
 * `item_rv_vip_rights`. Nothing changes per position. The holder looks up the row's icon and label
 * views, but only in local variables, so no view is kept for later binding.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.magapp.binyangba.R;

/**
 * 会员特权详情
 */

public class PrivilegesDetailAdapter extends
        RecyclerView.Adapter<PrivilegesDetailAdapter.MyViewHolder> {
    /**
     * The inflater is created once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;


    public PrivilegesDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_rv_vip_rights, parent, false);

        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            // These lookups are stored only in local variables and go out of scope when the
            // constructor ends.
            ImageView ivCheckJiaoyouInfo = itemView.findViewById(R.id.iv_check_jiaoyou_info);
            ImageView ivMeetingTimes = itemView.findViewById(R.id.iv_meeting_times);
            ImageView ivDiscountGift = itemView.findViewById(R.id.iv_discount_gift);
            TextView tvCheckJiaoyouInfo = itemView.findViewById(R.id.tv_check_jiaoyou_info);
            TextView tvMeetingTimes = itemView.findViewById(R.id.tv_meeting_times);
            TextView tvDiscountGift = itemView.findViewById(R.id.tv_discount_gift);
            ImageView ivManagerMessage = itemView.findViewById(R.id.iv_manager_message);
            TextView tvManagerMessage = itemView.findViewById(R.id.tv_manager_message);
        }
    }
}
