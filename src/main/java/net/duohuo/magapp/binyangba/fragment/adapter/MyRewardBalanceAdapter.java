/*
 * Shows a list of reward balance records followed by one footer row, whose look follows
 * footerState. addData appends records and replaceData swaps them. setFooterState changes the
 * footer and rebinds only the last row. Tapping a record opens a detail screen, a post or a link,
 * chosen by its source type. Tapping retry in the failed footer sends a message to the handler
 * passed in by the caller.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;
import app.util.ActivityLauncher;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.my.MyRewardBalanceEntity;

public class MyRewardBalanceAdapter extends RecyclerView.Adapter {

    public static final String TAG = MyRewardBalanceAdapter.class.getSimpleName();

    public Context context;
    /**
     * Receives message 1103 when the user taps retry in the failed footer; it is supplied by the
     * caller and never created here.
     */
    public Handler handler;
    public LayoutInflater inflater;
    /**
     * Records shown above the footer; adapter position i maps straight to dataList index i.
     */
    public List<MyRewardBalanceEntity.MyRewardBalanceData> dataList;
    // 1103 loading, 1104 load more, 1105 no more, 1106 load failed
    public int footerState = 1103;

    /**
     * Starts with an empty list, so until addData or replaceData runs the adapter shows the footer
     * alone.
     */
    public MyRewardBalanceAdapter(Context context, Handler handler, int type) {
        this.context = context;
        this.dataList = new ArrayList<>();
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Records plus one footer row, so an empty list still gives a count of 1.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position below the last is a record; with 3 records the count is 4, positions 0 to
        // 2 are items and position 3 is the footer.
        if (position < getItemCount()-1) {
            return 1204; // item
        } else {
            return 1203; // footer
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardViewHolder) {
            // Only item positions get a RewardViewHolder, so position here is always below
            // dataList.size().
            final MyRewardBalanceEntity.MyRewardBalanceData data = dataList.get(position);
            RewardViewHolder rewardViewHolder = (RewardViewHolder) holder;
            ImageUtils.loadImage(context, rewardViewHolder.avatar, data.getUser().getAvatar());
            rewardViewHolder.nameView.setText(data.getUser().getUsername());
            rewardViewHolder.timeView.setText(data.getDate());
            rewardViewHolder.contentView.setText(data.getDesc());
            rewardViewHolder.moneyView.setText(data.getAmount());

            //如果是VIP则显示VIP标志
            if (data.getUser().getIs_vip() == 1) {
                rewardViewHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                rewardViewHolder.vipIcon.setVisibility(View.GONE);
            }

            // A fresh listener is set on each bind so that a recycled row opens the record now
            // bound to it, not the one it showed before.
            rewardViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Source type 2 opens PaiDetailActivity with extra "id", 1 opens PostActivity
                    // with extra "tid", and 3 opens the source link through ActivityLauncher; the
                    // ids are passed as strings.
                    switch (data.getSourcetype()) {
                        case 2:
                            Intent intent = new Intent(context, PaiDetailActivity.class);
                            intent.putExtra("id", String.valueOf(data.getSourceid()));
                            context.startActivity(intent);
                            break;
                        case 1:
                            Intent postIntent = new Intent(context, PostActivity.class);
                            postIntent.putExtra("tid", String.valueOf(data.getSourceid()));
                            context.startActivity(postIntent);
                            break;
                        case 3:
                            ActivityLauncher.openUrlInNewTask(context,data.getSourcelink(),null);
                            break;

                        default:
                            // Any other source type shows a short toast with the unknown type
                            // value appended.
                            Toast.makeText(context, "跳转类型错误" + data.getSourcetype(), Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type from getItemViewType picks the layout; rows are inflated with attachToRoot
        // false because RecyclerView attaches them itself.
        switch (viewType) {
            case 1204:
                viewHolder = new RewardViewHolder(inflater.inflate(R.layout.item_reward_balance, parent, false));
                break;
            case 1203:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
                break;
            default:
                app.util.Logger.log(TAG, "onCreateViewHolder,no such type");
                // Any type other than the two above is logged and null is returned;
                // getItemViewType only yields those two.
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * Appends after the existing records and refreshes everything, so the footer stays last.
     */
    public void addData(@NonNull List<MyRewardBalanceEntity.MyRewardBalanceData> newList) {
        dataList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list before adding, so afterwards it holds exactly the entries of newList.
     */
    public void replaceData(@NonNull List<MyRewardBalanceEntity.MyRewardBalanceData> newList) {
        dataList.clear();
        dataList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one record row, looked up once when the row is inflated and reused on
     * every bind.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView avatar;
        public TextView nameView;
        public ImageView vipIcon;
        public TextView timeView;
        public TextView contentView;
        public TextView moneyView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(R.id.sdv_header);
            vipIcon = itemView.findViewById(R.id.imv_vip);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Footer row with four widgets, of which bindFooter shows exactly one for each known state.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView reloadView;
        public TextView loadMoreView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pro_footer);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            reloadView = itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
            LinearLayout footLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * The cast relies on onBindViewHolder calling this only for a FooterViewHolder. A footerState
     * outside 1103 to 1106 matches no case and leaves the views as they were.
     */
    public final void bindFooter(RecyclerView.ViewHolder footerHolder) {
        FooterViewHolder holder = (FooterViewHolder) footerHolder;
        switch (footerState) {
            case 1103: // loading
                holder.progressBar.setVisibility(View.VISIBLE);

                holder.noMoreView.setVisibility(View.GONE);
                holder.reloadView.setVisibility(View.GONE);
                holder.loadMoreView.setVisibility(View.GONE);
                break;
            case 1104: // load more

                holder.loadMoreView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);

                holder.noMoreView.setVisibility(View.GONE);
                holder.reloadView.setVisibility(View.GONE);
                break;

            case 1105: // no more data
                holder.loadMoreView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreView.setVisibility(View.VISIBLE);
                holder.reloadView.setVisibility(View.GONE);
                break;

            case 1106: // load failed, tap to retry
                holder.loadMoreView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreView.setVisibility(View.GONE);
                holder.reloadView.setVisibility(View.VISIBLE);

                // The retry listener is set only in the failed state.
                holder.reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends an empty message with code 1103, the same value as the loading
                        // state, to the handler given in the constructor.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;


        }
    }

    /**
     * Stores the state and rebinds only the last position, which is the footer because
     * getItemCount adds one after the records; with 10 records, position 10 is refreshed.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

}
