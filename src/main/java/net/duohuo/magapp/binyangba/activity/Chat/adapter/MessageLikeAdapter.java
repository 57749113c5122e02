/*
 * Backs a paged list of like-message rows followed by one footer row whose look tracks a load
 * state. The list passed in is shared with the caller and grown in place by addData, while the
 * footer always sits at index items.size(); getItemCount, getItemViewType and setFooterState all
 * rely on that trailing slot. Footer taps load nothing themselves: they post message codes to the
 * Handler given at construction, and the loading is left to whoever owns that Handler. Row taps
 * open a user's home page, the login screen, or the entry's link target.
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

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.image.ImageLoader;
import app.util.Logger;
import app.util.AppUtils;
import app.util.TextLinkifier;

import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatMessageEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;

public class MessageLikeAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller by reference: addData and clear change this same list object.
     */
    public List<ChatMessageEntity.ChatMessageData> items;
    /**
     * Assigned in the constructor, so it stays null until the first adapter is built.
     */
    public static String TAG;
    /**
     * One of 1103 loading, 1104 load more, 1105 no more, 1106 retry. It starts at 0, which matches
     * no case in bindFooter, so a fresh footer keeps the visibilities from its layout.
     */
    public int footerState;
    public Context context;
    public Handler handler;

    /**
     * Appends a page. If the list was empty, every row is refreshed; otherwise only the new range
     * is announced. For example, 10 existing items plus 5 new gives notifyItemRangeInserted(10,
     * 5), which also moves the footer from index 10 to 15. An empty page instead switches the
     * footer to 1105.
     */
    public void addData(List<ChatMessageEntity.ChatMessageData> items_new) {
        if (items_new.size() > 0) {
            int size = items.size();
            if (size == 0) {
                items.addAll(items_new);
                this.notifyDataSetChanged();
            } else {
                items.addAll(size, items_new);
                this.notifyItemRangeInserted(size, items_new.size());
            }
        } else {
            // no more data
            setFooterState(1105);
        }
    }

    /**
     * getItemCount() - 1 is always the footer position, so only that row is rebound, and
     * bindFooter then reads the new state.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    public MessageLikeAdapter(Context context, List<ChatMessageEntity.ChatMessageData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        TAG = MessageLikeAdapter.class.getName();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1203: footer, 1204: content
        if (position >= (getItemCount() - 1)) {
            return 1203;
        } else {
            return 1204;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class rather than by view type; each holder class is created for
        // exactly one of the two types.
        if (holder instanceof MyViewHolder) {
            bindItem(((MyViewHolder) holder), position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(((FooterViewHolder) holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // The same footer layout is inflated by MyGroupAdapter; its view ids are read in
            // FooterViewHolder.
            case 1203:
                View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(footerView);
            case 1204:
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_like, parent, false);
                return new MyViewHolder(view);
            // getItemViewType returns only 1203 or 1204, so this adapter's own types never reach
            // this branch.
            default:
                Logger.log(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    /**
     * Empties the shared list. The footer stays as the only row and keeps its current state.
     */
    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the MyViewHolder binding
     * class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.message_like_name)
        public TextView name;
        @BindView(R.id.message_like_time)
        public TextView time;
        @BindView(R.id.message_like_from)
        public TextView from;
        @BindView(R.id.message_like_txt)
        public TextView txt;
        @BindView(R.id.message_like_img)
        public SimpleDraweeView img;
        @BindView(R.id.container)
        public RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both click listeners capture position, so a tap reads whatever entry sits at that index in
     * items at the moment of the tap.
     */
    public final void bindItem(MyViewHolder holder, final int position) {
        holder.customAvatar.setAvatarAndIcons(items.get(position).getUser_icon(),items.get(position).getUser_badges());
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A logged-in user goes to the liker's home page, with the id sent as a String
                    // extra "uid". Anyone else is sent to the login screen. Any exception from
                    // building or starting the Intent is printed and swallowed, so the tap then
                    // does nothing.
                    if(UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid",items.get(position).getUser_id()+"");
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // An empty name or time is only logged, and the TextView is not written in that case.
        if (!items.get(position).getUser_name().equals("")) {
            holder.name.setText(items.get(position).getUser_name());
        } else {
            Logger.log(TAG, "没有获取到昵称");
        }

        if (!items.get(position).getCreated_at().equals("")) {
            holder.time.setText(items.get(position).getCreated_at());
        } else {
            Logger.log(TAG, "没有获取到创建时间");
        }

        // Shows one preview. An image URL wins and hides the text. Otherwise non-empty text,
        // passed through TextLinkifier.linkifyTopics, is shown. If both are empty, both views are
        // hidden.
        if (!items.get(position).getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.GONE);
            ImageLoader.loadResizedImageCustom(holder.img, items.get(position).getImg(), 80, 80);
        } else {
            if (!items.get(position).getImg_text().equals("")) {
                holder.img.setVisibility(View.GONE);
                holder.txt.setVisibility(View.VISIBLE);
                holder.txt.setText(TextLinkifier.linkifyTopics(context, holder.txt, items.get(position).getImg_text()));
            }else{
                Logger.log(TAG, "没有获取到图片和文字");
                holder.img.setVisibility(View.GONE);
                holder.txt.setVisibility(View.GONE);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row hands the entry's direct value to AppUtils.openUri.
                AppUtils.openUri(context,items.get(position).getDirect(),false);
            }
        });
    }

    /**
     * Holds the footer's progress bar and three labels. bindFooter shows exactly one of these four
     * for each known state and never touches llFooter.
     */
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

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, replacing any text the layout gives the load-more label.
            tvFooterLoadmore.setText("查看历史信息");
        }

    }

    // 1103: loading, 1104: load more, 1105: no more, 1106: retry
    public final void bindFooter(FooterViewHolder holder) {
        // Unknown values, including the initial 0, leave every visibility untouched.
        switch (footerState) {
            case 1104:
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);

                // Tapping load more posts 1104 to the Handler; the adapter does not change
                // footerState itself.
                holder.tvFooterLoadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1104);
                    }
                });

                break;
            case 1103:
                holder.proFooter.setVisibility(View.VISIBLE);
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1106:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.VISIBLE);

                // Retry posts 1103, the same code that names the loading state.
                holder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });

                break;
            case 1105:
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.VISIBLE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;
        }
    }
}
