/*
 * Shows cash detail records, an amount and a time per row, followed by one footer row for loading
 * status. setData replaces the records, appendData adds a page, and setFooterState changes the
 * footer, which onBindViewHolder draws from footerState. Item rows bind their views through
 * ButterKnife, while the footer holder looks up its views by id itself.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.gift.GiftCashDetailEntity;

public class CashDetailAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<GiftCashDetailEntity.DataEntity.CashDetailData> dataList;
    /**
     * Starts at 1, so the footer shows a progress bar until the host sets another state.
     */
    public int footerState = 1;

    public CashDetailAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null list is ignored and the old rows stay. Any non-null list, even an empty one, replaces
     * all rows.
     */
    public void setData(List<GiftCashDetailEntity.DataEntity.CashDetailData> list){
        if (list!=null){
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends, then redraws every row rather than only the new range. A null list is ignored.
     */
    public void appendData(List<GiftCashDetailEntity.DataEntity.CashDetailData> list){
        if (list!=null){
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新底部加载状态
     */
    public void setFooterState(int state) {
        this.footerState = state;
        // The footer is always the last position, dataList.size(), so only it is redrawn.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 records give 4 rows, with the footer at position 3.
        return dataList.size()+1;
    }

    // the last position is the footer (type 1), all others are items (type 0)
    @Override
    public int getItemViewType(int position) {
        if (position+1 == getItemCount()){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CashDetailFooterViewHolder){
            CashDetailFooterViewHolder footerViewHolder = (CashDetailFooterViewHolder) holder;
            // footer states: 1 progress, 2 no more, 3 retry, 4 load more
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.nomoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 4:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.nomoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.nomoreText.setVisibility(View.VISIBLE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.nomoreText.setVisibility(View.GONE);
                    footerViewHolder.loadMoreText.setVisibility(View.GONE);
                    break;
            }
        }else {
            // Any holder that is not the footer is the item ViewHolder. Here position is below
            // dataList.size(), because the footer takes the last slot.
            ViewHolder viewHolder = (ViewHolder) holder;
            GiftCashDetailEntity.DataEntity.CashDetailData data = dataList.get(position);
            viewHolder.tv_num.setText(data.getNum());
            viewHolder.tv_time.setText(data.getTime());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType is the footer; every other type inflates item_cash_detail.
        if (viewType == 1){
            View view = inflater.inflate(R.layout.item_footer,parent,false);
            return new CashDetailFooterViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_cash_detail,parent,false);
            return new ViewHolder(view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_num)
        public TextView tv_num;

        @BindView(R.id.tv_time)
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Declared static, and binds its item_footer views by hand with findViewById instead of
     * ButterKnife.
     */
    public static class CashDetailFooterViewHolder extends RecyclerView.ViewHolder{
        public TextView nomoreText;
        public TextView againText;
        public TextView loadMoreText;
        public ProgressBar progressBar;
        public CashDetailFooterViewHolder(View view) {
            super(view);
            nomoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            progressBar = view.findViewById(R.id.pro_footer);
            LinearLayout linearLayout = view.findViewById(R.id.ll_footer);
        }
    }
}
