/*
 * Feeds a RecyclerView a list of comment messages followed by one footer row for loading history.
 * addMessages and clearMessages change the caller's list in place, and getMessages hands back that
 * same list. The last position is always the footer, and footerState decides how it looks;
 * setFooterState and an empty batch change that state and rebind only that row. Footer taps send
 * 1104 (load more) or 1103 (retry) through the caller's Handler, and the adapter itself loads
 * nothing.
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

public class MessageCommentAdapter extends RecyclerView.Adapter {

    public static String TAG;
    public Context context;
    /**
     * This is the caller's list, not a copy; additions and clears here change that same object.
     */
    public List<ChatMessageEntity.ChatMessageData> messages;
    public Handler handler;

    public MessageCommentAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        this.context = context;
        this.messages = messages;
        this.handler = handler;
        TAG = MessageCommentAdapter.class.getName();
    }

    //上啦加载历史消息 footer提示
    public int footerState;//1103,正在加载 1104：查看历史 1105： 没有更多 1106：重试

    /**
     * Appends after the current messages. Into an empty list the whole view refreshes; otherwise
     * only the new range is announced. For example, 5 held plus 3 new inserts positions 5 to 7 and
     * pushes the footer to 8. An empty batch marks the end with 1105.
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
     * Returns the live list, so changes made through it bypass the adapter's notify calls.
     */
    public List<ChatMessageEntity.ChatMessageData> getMessages() {
        return messages;
    }

    /**
     * footerState has no initial value, so it starts at 0, which no case in bindFooter handles;
     * the footer keeps its layout defaults until this is called. The footer sits at getItemCount()
     * - 1, that is messages.size(), which is 0 with no messages.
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
        // Every index below the last is a message (1204); with 2 messages, positions 0 and 1 are
        // messages and 2 is the footer (1203).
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
        // getItemViewType produces only 1203 and 1204, so the default branch, which logs and
        // returns null, is not reached from it.
        switch (viewType) {
            case 1203://footer
                View viewfoot = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(viewfoot);

            case 1204://消息item
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_comment, parent, false);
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
        // The footer row remains, since getItemCount never goes below one.
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills one comment row. The message is read once into data, so both click listeners keep this
     * object rather than looking up the position again at click time.
     */
    public final void bindMessage(MyViewHolder holder, final int position) {
        final ChatMessageEntity.ChatMessageData data = messages.get(position);
        holder.customAvatar.setAvatarAndIcons(data.getUser_icon(), data.getUser_badges());
        holder.customAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Guests are sent to login; logged-in users open the sender's home page, with
                    // the id as a string under "uid". Failures while starting the activity are
                    // caught and printed.
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", data.getUser_id() + "");
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //用户名
        if (!data.getUser_name().equals("")) {
            holder.name.setText(data.getUser_name());
        } else {
            Logger.log(TAG, "没有获取到昵称");
        }
        //创建时间
        if (!data.getCreated_at().equals("")) {
            holder.time.setText(
                    data.getCreated_at());
        } else {
            Logger.log(TAG, "没有获取到创建时间");
        }
        //回复内容
        if (!data.getContent().equals("")) {
            holder.replay.setText(TextLinkifier.linkifyAtList(context, holder.replay, data.getContent() + "", false, true));
        } else {
            holder.replay.setText("回复内容为空");
            Logger.log(TAG, "没有获取到回复内容");
        }

        // Image takes precedence over image text. Every branch sets both visibilities because a
        // recycled row may still show the previous message's image or text. Unlike the at-list
        // adapter, image text is linkified here.
        if (!data.getImg().equals("")) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txt.setVisibility(View.GONE);
            ImageLoader.loadResizedImageCustom(holder.img, data.getImg() + "", 100, 100);
        } else if (!data.getImg_text().equals("")) {
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setText(TextLinkifier.linkifyUrlsAndAt(context, holder.txt, data.getImg_text()));
        } else {
            Logger.log(TAG, "没有获取到图片和文字");
            holder.img.setVisibility(View.GONE);
            holder.txt.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context,data.getDirect(),false);
            }
        });
    }

    /**
     * Each state sets all four footer views because the footer holder is reused; any other value,
     * including the initial 0, leaves them unchanged.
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
                // In the 1104 state, a tap on load-more sends 1104 to the Handler; the listener is
                // replaced on each bind.
                holder.tvFooterLoadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1104);
                    }
                });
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
                // A tap on retry sends 1103 to the Handler, the same code as the loading state.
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
     * ButterKnife.bind fills these fields from the item_chat_message_comment row through the
     * generated binding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ca_avatar)
        public LayerIconsAvatar customAvatar;
        @BindView(R.id.message_comment_name)
        public TextView name;
        @BindView(R.id.message_like_time)
        public TextView time;
        @BindView(R.id.message_like_txt)
        public TextView txt;
        @BindView(R.id.message_like_img)
        public SimpleDraweeView img;
        @BindView(R.id.container)
        public RelativeLayout container;
        @BindView(R.id.message_comment_replay)
        public TextView replay;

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
            // Set after bind because the field is null until binding runs; it relabels the
            // load-more view of the shared footer layout for this list.
            tvFooterLoadmore.setText("查看历史信息");
        }
    }


}
