/*
 * Shows a list of participants followed by one footer row whose look depends on footerState.
 * getItemCount adds one for the footer, getItemViewType gives the last position type 1,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder sends each holder to
 * bindItem or bindFooter by its class. Rows arrive in batches through addItems, and a null or
 * empty batch switches the footer to "no more". Tapping a row opens the person's home screen, and
 * the retry text shown in the failure state posts a message on the handler given to the
 * constructor.
 */
package net.duohuo.magapp.binyangba.activity.Pai.adapter;

import android.app.ProgressDialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiParticipateListActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiParticipateActivityEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class PaiParticipateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 底部状态：5 加载中，6 加载更多，7 没有更多，8 加载失败
    public int footerState = 5;
    //context
    public Context context;
    //默认数据源
    public List<PaiParticipateActivityEntity> items;
    /**
     * Receives the retry message from the footer in state 8, so it must be set before that footer
     * can be tapped.
     */
    public Handler handler;
    public ProgressDialog progressDialog;

    /**
     * The list starts empty and footerState starts at 5, so at first only a loading footer is
     * shown.
     */
    public PaiParticipateAdapter(Context cxt,
                                 Handler han, int size) {
        context = cxt;
        handler = han;

        Random random = new Random();
        items = new ArrayList<>();

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.pai_user_following));
    }

    /**
     * The footer is always the last adapter position, so only that row is rebound; with 3 items
     * the count is 4 and position 3 is refreshed.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 items the count is 3: position 2 gives 2+1 == 3, type 1 (footer), and positions 0
        // and 1 give type 0.
        return position + 1 == getItemCount() ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class matches the view type chosen in onCreateViewHolder, so checking the
        // class is enough to pick the binder.
        if (holder instanceof ItemViewHolder) {
            bindItem(holder, position);

        } else {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is a participant row; any other type gets the footer layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pai_participate, parent, false);
            holder = new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new FooterViewHolder(itemView);
        }

        return holder;
    }

    public void addItems(List<PaiParticipateActivityEntity>
                                 post) {
        if (post != null && post.size() > 0) {
            int startIndex = items.size();
            // An empty list gets a full refresh. Otherwise the old size is also the adapter
            // position of the first new row, because the footer sits after all items: with 10
            // items and 5 added, positions 10 to 14 are inserted and the footer moves to 15.
            if (startIndex==0){
                items.addAll(post);
                notifyDataSetChanged();

            }else{
                items.addAll(items.size(), post);
                // 通知数据插入
                notifyItemRangeInserted(startIndex, post.size());
            }

        } else {
            // A null or empty batch leaves the list unchanged and marks the end of the data.
            setFooterState(7);
        }
    }

    // 列表项
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.name_nearby)
        public TextView name;
        @BindView(R.id.sex_nearby)
        public UserLevelLayout userLevelLayout;
        @BindView(R.id.sign_message)
        public TextView number;

        /**
         * Kept so bindItem can make the whole row clickable.
         */
        public View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * No header precedes the items, so the adapter position is the index into items.
     */
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final PaiParticipateActivityEntity entity = items.get(position);

        itemViewHolder.name.setText(entity.getUser_name());
        itemViewHolder.customAvatar.setAvatarAndIcons(entity.getUser_icon(), entity.getUser_badges());
        itemViewHolder.userLevelLayout.setTags(entity.getTags());

        // A null or empty sign message is replaced by a fixed placeholder text.
        if (TextUtils.isEmpty(entity.getUser_sign_message())) {
            itemViewHolder.number.setText("这人很懒，什么都没有留下...");
        } else {
            itemViewHolder.number.setText(entity.getUser_sign_message());
        }

        // A new listener is set on every bind, so a recycled holder never opens the previous
        // entity. The position passed is the one at bind time.
        itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // Concatenating with an empty string turns the user id into a String extra.
                intent.putExtra("uid", "" + entity.getUser_id());
                intent.putExtra("active_position",position);
                intent.putExtra("enter_from_zan_active",true);
                context.startActivity(intent);
            }
        });


    }

    /**
     * footerState is left as it was, so a "no more" footer stays until setFooterState is called
     * again.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    // 底部
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * States 5 to 8 each show exactly one of the four footer views and hide the rest. Any other
     * value leaves the views as the last bind set them.
     */
    public final void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        switch (footerState) {
            case 5:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadMore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // Only state 8 sets this listener. In the other states this text is hidden, so the
                // listener set here cannot be tapped.
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重新加载
                        handler.sendEmptyMessage(PaiParticipateListActivity.FootView_GET_DATA_AGAIN);
                    }
                });
                break;
        }
    }
}
