/*
 * Feeds a RecyclerView a list of at-mention messages followed by one footer row that reports
 * history loading. addMessages and clearMessages change the list passed in, in place. Every
 * position below the last maps to a message, and the last maps to the footer. footerState picks
 * which footer view shows; setFooterState and an empty addMessages batch change it and rebind only
 * the footer row. The retry view sends 1103 through the caller's Handler, and the adapter itself
 * loads nothing.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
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

public class MessageAtAdapter extends RecyclerView.Adapter {

    /**
     * Static, so each constructor call overwrites it with this class's name; it serves as the log
     * tag.
     */
    public static String TAG;
    public Context context;
    /**
     * This is the caller's list, not a copy: the adapter adds to and clears this same object, so
     * the caller sees those changes.
     */
    public List<ChatMessageEntity.ChatMessageData> messages;
    public Handler handler;

    public MessageAtAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
        TAG = MessageAtAdapter.class.getName();
    }

    //上啦加载历史消息 footer提示
    public int footerState = 1103;//1103,正在加载 1104：查看历史 1105： 没有更多 1106：重试

    /**
     * Appends a batch after the current messages. Into an empty list the whole view is refreshed;
     * otherwise only the new range is announced. For example, 20 held plus 10 new inserts
     * positions 20 to 29, and the footer moves from 20 to 30. An empty batch adds nothing and
     * switches the footer to 1105.
     */
    public void addMessages(List<ChatMessageEntity.ChatMessageData> messages) {
        if (messages.size() > 0) {
            int locationIndex = this.messages.size();
            if (locationIndex == 0) {
                this.messages.addAll(messages);
                notifyDataSetChanged();
            } else {
                this.messages.addAll(locationIndex, messages);
                notifyItemRangeInserted(locationIndex, messages.size());
            }

        } else {
            setFooterState(1105);

        }

    }


    /**
     * footerState starts at 1103, so the spinner shows until this is called. The footer is always
     * the last position, getItemCount() - 1, which is 0 when there are no messages, so only that
     * row is rebound.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }


    @Override
    public int getItemCount() {
        return messages.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 messages the count is 4: positions 0 to 2 get 1204 and position 3 gets 1203.
        if (position < getItemCount() - 1) {
            return 1204;//item
        } else {
            return 1203;//footer
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindMessage((MyViewHolder) holder, position);

        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1203://footer
                View viewfoot = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(viewfoot);

            case 1204://消息item
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_at, parent, false);
                return new MyViewHolder(view);

            default:
                Logger.log(TAG, "onCreateViewHolder,no such type");
                return null;
        }

    }

    /**
     * 清空消息数据
     */
    public void clearMessages() {
        // This also empties the caller's list; the footer row stays, since the count never drops
        // below one.
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills one row from messages.get(position); recycled holders arrive still showing whatever
     * the previous message set.
     */
    public final void bindMessage(MyViewHolder holder, final int position) {
        holder.customAvatar.setAvatarAndIcons(messages.get(position).getUser_icon(), messages.get(position).getUser_badges());
        // position is captured when the row binds, and the listener looks the message up again at
        // click time, so it reads whatever sits at that index then.
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Logged-in users open the sender's home page, with the id passed as a string
                    // under "uid"; others are sent to login. Any exception from starting the
                    // activity is caught and printed.
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", messages.get(position).getUser_id() + "");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //用户名
        if (!messages.get(position).getUser_name().equals("")) {
            holder.name.setText(messages.get(position).getUser_name());
        } else {
            Logger.log(TAG, "没有获取到昵称");
        }
        //创建时间
        if (!messages.get(position).getCreated_at().equals("")) {
            holder.time.setText(
                    messages.get(position).getCreated_at());
        } else {
            Logger.log(TAG, "没有获取到创建时间");
        }
        //回复内容
        if (!messages.get(position).getContent().equals("")) {
            SpannableStringBuilder spannable = TextLinkifier.linkifyReply(context, holder.replay, messages.get(position).getContent(), messages.get(position).getContent() + "", false, null, 0, 0, false);
            // 将拼装好的字符串填充给 textView
            holder.replay.setText(spannable);

        } else {
            holder.replay.setText("回复内容为空");
            Logger.log(TAG, "没有获取到回复内容");
        }
        // Image wins over image text: with both set only the image shows, and with neither both
        // views hide. Each branch sets both visibilities so a reused row drops the previous
        // message's state.
        if (!messages.get(position).getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.GONE);
            ImageLoader.loadResizedImageCustom(holder.img, messages.get(position).getImg() + "", 100, 100);
        } else if (!messages.get(position).getImg_text().equals("")) {
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(messages.get(position).getImg_text());
        } else {
            Logger.log(TAG, "没有获取到图片和文字");
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        }
        //Item点击事件
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context,messages.get(position).getDirect(),false);
            }
        });
    }

    /**
     * Each case sets all four footer views because the holder is reused; a state outside 1103 to
     * 1106 leaves the views as the last bind left them.
     */
    public final void bindFooter(FooterViewHolder holder) {

        switch (footerState) {
            case 1103://正在加载
                holder.proFooter.setVisibility(View.VISIBLE);
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 1104://上拉显示
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 1105://没有更多
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.VISIBLE);
                holder.tvFooterAgain.setVisibility(View.GONE);
                break;

            case 1106://加载出错
                holder.tvFooterLoadmore.setVisibility(View.GONE);
                holder.proFooter.setVisibility(View.GONE);
                holder.tvFooterNomore.setVisibility(View.GONE);
                holder.tvFooterAgain.setVisibility(View.VISIBLE);
                // The listener is set again on every bind in this state, replacing the previous
                // one; a tap sends 1103 to the Handler.
                holder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }


    /**
     * ButterKnife.bind fills the annotated fields from the row view through the generated binding
     * class, so these ids must exist in item_chat_message_at.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.message_at_name)
        public TextView name;
        @BindView(R.id.message_at_replay)
        public TextView replay;
        @BindView(R.id.message_like_time)
        public TextView time;
        @BindView(R.id.message_like_txt)
        public TextView txt;
        @BindView(R.id.message_like_img)
        public SimpleDraweeView img;
        @BindView(R.id.container)
        public RelativeLayout container;

        public MyViewHolder(View view) {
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

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


}
