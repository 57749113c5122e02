/*
 * Shows a paged list of balance records followed by one footer row. setData replaces the records,
 * and appendData adds the next page. The owner calls setFooterState to choose which footer view is
 * visible: a progress bar, a load-more text, a no-more text or a retry text. The retry text sends
 * message 1103 to the Handler passed in by the owner, and the owner decides what to load next.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.wallet.MyAssetBalanceDetailActivity;
import net.duohuo.magapp.binyangba.entity.my.MyAssetBalanceEntity;

import app.util.Logger;

public class MyAssetBalanceAdapter extends RecyclerView.Adapter  {
    public static final String TAG = MyAssetBalanceAdapter.class.getSimpleName();

    public Context context;
    public List<MyAssetBalanceEntity.MyAssetBalanceData> data;
    public LayoutInflater inflater;
    /**
     * Receives the message sent by the footer's retry text.
     */
    public Handler handler;

    /**
     * Starts at 1103, so the footer first shows the progress bar.
     */
    public int footerState = 1103;

    public MyAssetBalanceAdapter(Context context, Handler handler) {
        this.context = context;
        // The adapter keeps its own list, so setData and appendData copy elements and the caller's
        // lists are never shared.
        this.data = new ArrayList<>(); // 防止数据引用
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }
    public void setData(List<MyAssetBalanceEntity.MyAssetBalanceData> newDatas) {
        data.clear();
        data.addAll(newDatas);
        notifyDataSetChanged();
    }
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last row, at index data.size(), so only that row is rebound.
        notifyItemChanged(getItemCount() -1); //更新footer
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, so an empty list still shows the footer.
        return data.size() + 1; //因为多了一个footerView
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records the count is 4: positions 0 to 2 get the record type 1204, and position 3
        // gets the footer type 1203.
        if (position < getItemCount() - 1)
            return 1204;
        else
            return 1203;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyAssetBalanceAdapter.BalanceViewHolder) {
            //item view
            final MyAssetBalanceEntity.MyAssetBalanceData item = data.get(position);
            MyAssetBalanceAdapter.BalanceViewHolder viewHolder = (MyAssetBalanceAdapter.BalanceViewHolder) holder;
            viewHolder.titleText.setText(item.getTitle());
            viewHolder.priceText.setText(item.getAmount());
            viewHolder.dateText.setText(item.getDate());
            viewHolder.balanceText.setText(item.getBalance());
            if (!TextUtils.isEmpty(item.getTips())) {
                viewHolder.tipsText.setVisibility(View.VISIBLE);
                viewHolder.tipsText.setText(item.getTips());
            } else {
                viewHolder.tipsText.setVisibility(View.GONE);
            }

            viewHolder.balanceText.setText(item.getBalance());
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records with an id of 0 or less don't open the detail screen.
                    if (item.getId() > 0) {
                        Intent intent = new Intent(context, MyAssetBalanceDetailActivity.class);
                        intent.putExtra("asset_detail_id", item.getId());
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof MyAssetBalanceAdapter.FooterViewHolder) {
            //footer view
            bindFooter(holder);
        }
    }

    public final void bindFooter(RecyclerView.ViewHolder holder) {
        final MyAssetBalanceAdapter.FooterViewHolder footerHolder = (MyAssetBalanceAdapter.FooterViewHolder) holder;
        // Each state shows exactly one of the four footer views and hides the other three. Unknown
        // states leave the footer unchanged.
        switch (footerState){
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends 1103, the same value as the loading state, so the owner can
                        // restart the failed page load.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1203:
                // View type 1203 inflates the footer layout, and 1204 inflates a balance record.
                return new MyAssetBalanceAdapter.FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
            case 1204:
                return new MyAssetBalanceAdapter.BalanceViewHolder(inflater.inflate(R.layout.item_asset_balance, parent, false));
            default: {
                Logger.log(TAG, "onCreateViewHolder,no such type");
                break;
            }
        }
        return null;
    }

    public void appendData(List<MyAssetBalanceEntity.MyAssetBalanceData> viewerDatas) {
        data.addAll(viewerDatas);
        // Rebinds every row, including the footer, after the new page is added.
        notifyDataSetChanged();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;

        public FooterViewHolder(View footerView) {
            super(footerView);
            progressBar = (ProgressBar) footerView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) footerView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) footerView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) footerView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout root = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Holds one record's views, with rootView as the tap target for opening the detail screen.
     */
    public class BalanceViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public TextView titleText;
        public TextView priceText;
        public TextView dateText;
        public TextView tipsText;
        public TextView balanceText;
        public BalanceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
            dateText = itemView.findViewById(R.id.tv_date);
            tipsText = itemView.findViewById(R.id.tv_tips);
            balanceText = itemView.findViewById(R.id.tv_balance);
            rootView = itemView;

        }
    }
}
