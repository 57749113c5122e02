/*
 * Lists nearby people, followed by one extra footer row whose look follows loadState. Person rows
 * come from peopleList, the footer is always the last position, and setLoadState redraws just that
 * position. Tapping a person opens PersonHomeActivity with that user's id. Tapping retry in the
 * error footer posts message 1204 to the Handler given at construction, so loading more is driven
 * from outside the adapter.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.InfoFlowNearByPeople;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class ChatNearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<InfoFlowNearByPeople> peopleList;
    public Context context;
    // footer state: 5 loading, 6 load more, 7 no more, 8 error
    public int loadState = 5;
    /**
     * Supplied by the caller. The adapter only posts to it from the footer's retry text.
     */
    public Handler handler;

 public ChatNearbyAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        if (peopleList == null) {
            peopleList = new ArrayList<>();
        }
    }

    /**
     * The footer is the last position, so only it is rebound and the person rows are untouched.
     * With 3 people the count is 4, and position 3 is refreshed.
     */
    public void setLoadState(int state) {
        this.loadState = state;

        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer, so even an empty list has one
        // row: the footer at position 0.
        return peopleList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets the footer type 0x01, and every earlier position is a person
        // row of type 0x00. Example: 2 people give a count of 3, so position 2 is the footer.
        if (position + 1 == getItemCount()) {
            return 0x01;
        }
        return 0x00;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding, because onCreateViewHolder makes an
        // ItemViewHolder only for type 0x00.
        if (holder instanceof ItemViewHolder) {
            bindItemView(holder, position);
        } else {
            bindFooterView(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0x00) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.nearby_list_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * The footer stays and loadState is not reset, so the caller sets the state it wants
     * afterwards.
     */
    public void clearPeople() {
        peopleList.clear();
        notifyDataSetChanged();
    }

    public final void bindItemView(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // position is below peopleList.size() here, because the footer takes the final position.
        final InfoFlowNearByPeople people = peopleList.get(position);
        viewHolder.name.setText(people.getUser_name());
        viewHolder.customAvatar.setAvatarAndIcons(people.getUser_icon(), people.getBadges());
        viewHolder.userLevelLayout.setUserTags(people.getTags());
        String gender = people.getUser_gender();

        // A null or empty sign message gets the placeholder, so a recycled row never keeps the
        // previous person's text.
        if (people.getUser_sign_message() == null || people.getUser_sign_message().equals("")) {
            viewHolder.signMessage.setText("这人很懒，什么都没有留下...");
        } else {
            viewHolder.signMessage.setText(people.getUser_sign_message());
        }
        // The listener captures this row's person and is replaced on every bind, so a recycled row
        // opens the right profile. The id is turned into a string before it goes into the intent.
        viewHolder.listItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", people.getUser_id() + "");
                context.startActivity(intent);
            }
        });
        viewHolder.nearbyTime.setText(people.getNear_last_time());
        viewHolder.nearbyDistance.setText(people.getNear_distance());
    }

    public final void bindFooterView(RecyclerView.ViewHolder holder) {
        FooterViewHolder viewHolder = (FooterViewHolder) holder;
        // Each of the four known states shows exactly one footer view and hides the other three.
        // Any other value leaves the footer as it was last drawn.
        switch (loadState) {
            case 5: // loading
                viewHolder.proFooter.setVisibility(View.VISIBLE);
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 6: // load more
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 7: // no more
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                viewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 8: // error, offer a retry
                viewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                viewHolder.proFooter.setVisibility(View.GONE);
                viewHolder.tvFooterNomore.setVisibility(View.GONE);
                viewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry listener is set only in the error state, and it stays attached when
                // the text is later hidden.
                viewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message carries no data, so what 1204 triggers depends on whoever
                        // owns the handler.
                        handler.sendEmptyMessage(1204);
                    }
                });
                break;
            default:
                break;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.la_avatar)
        public LayerIconsAvatar customAvatar;

        @BindView(R.id.name_nearby)
        public TextView name;

        @BindView(R.id.sex_nearby)
        public UserLevelLayout userLevelLayout;

        @BindView(R.id.sign_message)
        public TextView signMessage;

        @BindView(R.id.nearby_time)
        public TextView nearbyTime;

        @BindView(R.id.nearby_distance)
        public TextView nearbyDistance;

        @BindView(R.id.nearby_List_item_container)
        public RelativeLayout listItemContainer;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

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
        public TextView tvFooterLoadmore;

        /**
         * Binds the five footer views the same way, so bindFooterView can use them right after
         * creation.
         */
        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
