/*
 * Shows a ranked list of users in a RecyclerView, with one extra footer row at the end that
 * reflects paging state. Rows come from items, which setItems replaces and appendItems extends;
 * both refresh the whole list. The footer's look comes from footerState, which setFooterState
 * changes and which redraws only the last position. Each row shows rank number, name, amount,
 * level tags, avatar and VIP badge. Tapping a row opens that user's home page when the uid is
 * nonzero; otherwise it shows the username in a toast.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.forum.RankDetailEntity;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class RankAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Backing list for the rows. With zero items the adapter shows no rows at all, not even the
     * footer.
     */
    public List<RankDetailEntity> items = new ArrayList<>();

    /**
     * Footer mode read in onBindViewHolder. 1 shows the progress bar, 2 hides all three footer
     * views and 3 shows the retry view. Any other value leaves the footer as it was last bound.
     */
    public int footerState = 1;

    public RankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Adds to the end and keeps existing rows, so loading the next page leaves earlier ranks in
     * place.
     */
    public void appendItems(List<RankDetailEntity> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // getItemCount() - 1 is the footer position; for example, 20 items give a count of 21 and
        // a footer at position 20.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The footer only appears once at least one item exists; otherwise one extra slot is
        // reserved, so 10 items give 11 rows.
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 0); every other position is an item (type 1).
        // These are the two values onCreateViewHolder branches on.
        if (position + 1 == getItemCount()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no item data and are styled only from footerState.
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            switch (footerState) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.VISIBLE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // The footer takes the last slot, so a non-footer position is always below
            // items.size().
            final RankDetailEntity item = items.get(position);
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // The floor value is joined with an empty string so that it reaches setText as
                // text.
                viewHolder.tv_num.setText(item.getFloor() + "");
                viewHolder.tv_name.setText(item.getUser().getUsername());
                viewHolder.tv_follow.setText(item.getAmount());
                viewHolder.user_level.setTags(item.getTags());
                ImageUtils.setPlaceholderAndLoad(context,viewHolder.sdv_image, item.getUser().getAvatar());

                // The listener is set again on every bind because holders are recycled. The
                // captured final item makes each click use the data this row was last bound with.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A uid of 0 means the row cannot open a profile, so the username is shown
                        // in a long toast. Otherwise the uid is passed as a String extra under the
                        // key "uid".
                        if(item.getUser().getUid()!=0) {
                            Intent intent = new Intent(context, PersonHomeActivity.class);
                            intent.putExtra("uid", item.getUser().getUid() + "");
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,item.getUser().getUsername(),Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Both branches set visibility explicitly, so a recycled holder that showed the
                // VIP badge before does not keep it.
                if (item.getUser().getIs_vip() == 1) {
                    viewHolder.imv_vip.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imv_vip.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Replaces the contents but keeps the same list object, then redraws every row.
     */
    public void setItems(List<RankDetailEntity> items) {
        this.items.clear();
        if(this.items==null){
            this.items=new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 inflates the ranking row and type 0 the footer. Passing the parent with
        // attachToRoot false gives the row the parent's layout params without adding it yet.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_rank, parent, false);
            viewHolder = new ViewHolder(v);
        } else if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_footer, parent, false);
            viewHolder = new FooterHolder(v);
        }
        return viewHolder;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which uses the matching
     * ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        public TextView tv_num;
        @BindView(R.id.sdv_image)
        public SimpleDraweeView sdv_image;
        @BindView(R.id.imv_vip)
        public ImageView imv_vip;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_follow)
        public TextView tv_follow;
        @BindView(R.id.user_level)
        public UserLevelLayout user_level;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the footer's state views directly by id; onBindViewHolder toggles their visibility.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView retryView;
        public ProgressBar progressBar;

        public FooterHolder(View itemView) {
            super(itemView);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.ll_footer);

        }
    }
}
