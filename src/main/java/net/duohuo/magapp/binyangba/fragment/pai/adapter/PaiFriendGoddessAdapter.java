/*
 * Shows a list of recommended users in a RecyclerView, with one extra footer row always placed
 * after the last user. Rows at positions below the list size are user cards, and the last position
 * is the footer, whose look follows footerState. The list is the caller's own reference, so
 * clear() and any outside edits change what is shown. Work is passed back to the caller through
 * the shared Handler: a greeting tap sends what 0 with the user id, and a footer retry tap sends
 * 1103.
 */
package net.duohuo.magapp.binyangba.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import app.account.UserSession;

import app.util.Logger;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.pai.PaiFriendRecommendEntity;

public class PaiFriendGoddessAdapter extends RecyclerView. Adapter {

    /**
     * Its views are filled by ButterKnife.bind in the constructor, using the generated binding
     * class.
     */
    public class FooterViewHolder extends RecyclerView. ViewHolder {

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

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }



    /**
     * Looks its views up by id once, when the holder is created, so binding only sets their
     * content.
     */
    public class RecommendViewHolder extends RecyclerView. ViewHolder {

        public ImageView playIcon;

        public SimpleDraweeView avatar;
        public TextView nameText;
        public TextView locationText;
        public TextView ageText;
        public TextView heightText;
        public ImageView hiIcon;
        public ImageView voiceIcon;
        public TextView likeNum;
        public View itemView;
        public View divider;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smw_image);
            hiIcon= (ImageView) itemView.findViewById(R.id.smv_hi);
            voiceIcon= (ImageView) itemView.findViewById(R.id.iv_voice);
            TextView rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            likeNum= (TextView) itemView.findViewById(R.id.tv_pai_like_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            divider= itemView.findViewById(R.id.line);
            playIcon = itemView.findViewById(R.id.imv_play);
        }
    }

    public final static String TAG = "PaiFriendGoddessAdapter";
    public Context context;
    public List<PaiFriendRecommendEntity.PaiFriendRecommendData> items;
    public Handler handler;
    public LayoutInflater inflater;
    /**
     * Holds one of 1103 to 1106, which bindFooter maps to one visible footer view; it starts at
     * 1103, which shows the progress bar.
     */
    public int footerState = 1103;


    /**
     * Keeps the caller's list rather than a copy, so changes made outside appear after the next
     * notify call.
     */
    public PaiFriendGoddessAdapter(Context context, List<PaiFriendRecommendEntity.PaiFriendRecommendData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws only the last position, which is always the footer; for example, with 10 items it is
     * position 10.
     */
    public void setFooterState(int state) {
        this. footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still has a count of 1 and shows only the
        // footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 items the count is 4: positions 0 to 2 get type 1 and position 3
        // gets type 3.
        if(position < getItemCount()-1) {
            return 1;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView. ViewHolder holder, int position) {
        if(holder instanceof RecommendViewHolder) {
            RecommendViewHolder hodler = (RecommendViewHolder) holder;
            // Only positions below items.size() get a RecommendViewHolder, so this index is always
            // within the list.
            final PaiFriendRecommendEntity.PaiFriendRecommendData data = items.get(position);
            hodler.avatar.setImageURI(data.getAvatar());
            if(data.getHave_audio() ==1){
                hodler.voiceIcon.setVisibility(View.VISIBLE);
            }else{
                hodler.voiceIcon.setVisibility(View.GONE);
            }
            // The age check below runs later and sets the divider again, so its final visibility
            // follows the age check.
            if(TextUtils.isEmpty(data.getHeight())){
                hodler.divider.setVisibility(View.INVISIBLE);
            }else{
                hodler.divider.setVisibility(View.VISIBLE);
            }
            if (data.getAvatar_type() == 2) {
                hodler.playIcon.setVisibility(View.VISIBLE);
            } else {
                hodler.playIcon.setVisibility(View.GONE);
            }
            hodler.nameText.setText(data.getUser_name());
            hodler.locationText.setText(data.getDistance());
            // An age string of exactly "0岁" hides both the age text and the divider.
            if("0岁".equals(data.getAge())){
                hodler.ageText.setVisibility(View.GONE);
                hodler.divider.setVisibility(View.GONE);
            }else{
                hodler.ageText.setVisibility(View.VISIBLE);
                hodler.divider.setVisibility(View.VISIBLE);
                hodler.ageText.setText(data.getAge());
            }
            hodler.heightText.setText(data.getHeight());
            hodler.likeNum.setText(data.getLike_times_total());
            // Listeners are set again on every bind, so a recycled holder acts on the data of its
            // current row.
            hodler.hiIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping your own card shows a toast and sends nothing to the handler.
                    if(UserSession.getInstance().getUserId() == data.getUser_id()){
                        Toast.makeText(context,"不能向自己打招呼哦",Toast.LENGTH_SHORT).show();
                    }else{
                        // The caller's handler receives what 0, with the target user id in arg1.
                        Message send= new Message();
                        send.arg1 = data.getUser_id();
                        send.what = 0;
                        handler.sendMessage(send);
                    }

                }
            });
            hodler.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens the user's home page, passing the user id as a string in "uid"; any
                    // exception from starting it is caught and printed.
                    try {
                        Intent intent = new Intent(context,PersonHomeActivity.class);
                        intent.putExtra("uid",String.valueOf(data.getUser_id()));
                        intent.putExtra("enter_type","enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView. ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 3 come from getItemViewType; any other type is logged and returns null.
        switch (viewType) {
            case 1:
                View v = inflater.inflate(R.layout.item_pai_friend_recommend, parent, false);
                //创建一个ViewHolder
                return new RecommendViewHolder(v);
            case 3:
                View view = inflater.inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(view);
            default:
                Logger.log(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return null;
    }

    public final void bindFooter(RecyclerView. ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // Each case shows exactly one of the four footer views and hides the other three; an
        // unknown state leaves the views as they already were.
        switch (footerState) {
            case 1103:
                footerHolder. proFooter.setVisibility(View.VISIBLE);
                footerHolder. tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerHolder.proFooter.setVisibility(View.GONE);
                footerHolder.tvFooterNomore.setVisibility(View.GONE);
                footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry tap sends 1103 to the handler, which is the same value as the loading
                // state; the handler decides what happens next.
                footerHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Empties the caller's shared list and redraws everything, which leaves only the footer row.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


}
