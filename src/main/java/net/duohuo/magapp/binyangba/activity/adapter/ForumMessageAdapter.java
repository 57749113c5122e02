/*
 * Lists forum message entries followed by one footer row that shows the load state. Each message
 * row shows the friend's avatar, name and time, an optional title and replier, and either a like
 * icon or the linkified content, chosen by belong_type. Tapping the avatar opens the friend's home
 * page, and tapping the row opens the post named by belong_id. Tapping the footer's retry text
 * sends message 1 to the handler given at construction, so the owner can load again. The owner
 * drives the footer through setFooterState and the data through appendMessages and clearMessages,
 * each of which redraws the whole list.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;
import app.util.TextLinkifier;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.my.TipMessageEntity;

public class ForumMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Handler handler;
    public LayoutInflater inflater;
    public List<TipMessageEntity> messages;
    /**
     * Read by onBindViewHolder for the footer. The starting value -1 matches no case of the
     * switch, so the footer stays hidden until a state is set.
     */
    public int footerState = -1;

    public ForumMessageAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<>();
    }

    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which is present even when there are no messages.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. Example: with 3 messages the count is 4, so
        // positions 0 to 2 are type 0 and position 3 is type 1.
        if (position + 1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ForumMessageViewHolder) {
            ForumMessageViewHolder messageViewHolder = (ForumMessageViewHolder) holder;
            final TipMessageEntity message = messages.get(position);
            ImageUtils.loadImage(context, messageViewHolder.avatarView, message.getFriend_icon());
            messageViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The uid extra is passed as a string, built by joining the friend id with an
                    // empty string.
                    intent.putExtra("uid", "" + message.getFriend_id());
                    context.startActivity(intent);
                }
            });

            String title = message.getTitle();
            // The title and replier views are hidden or shown on every bind, so recycled rows
            // never keep another message's values.
            if (StringUtils.isEmpty(title)) {
                messageViewHolder.titleView.setVisibility(View.GONE);
            } else {
                messageViewHolder.titleView.setVisibility(View.VISIBLE);
                messageViewHolder.titleView.setText(title);
            }

            messageViewHolder.authorView.setText(message.getFriend_name() + "");

            String replyer = message.getReply_username();
            if (StringUtils.isEmpty(replyer)) {
                messageViewHolder.replyLabelView.setVisibility(View.GONE);
                messageViewHolder.replyerView.setVisibility(View.GONE);
            } else {
                messageViewHolder.replyerView.setText(replyer);
                messageViewHolder.replyerView.setVisibility(View.VISIBLE);
                messageViewHolder.replyLabelView.setVisibility(View.VISIBLE);
            }

            messageViewHolder.replyTimeView.setText(message.getTime() + "");
            // A belong_type of "0" or "2" shows only the like icon. Any other value, including
            // null, shows the content text with URLs and @ mentions linkified.
            if ("0".equals(message.getBelong_type()) || "2".equals(message.getBelong_type())) {
                messageViewHolder.likeView.setVisibility(View.VISIBLE);
                messageViewHolder.replyContentView.setVisibility(View.GONE);
            } else {
                messageViewHolder.likeView.setVisibility(View.GONE);
                messageViewHolder.replyContentView.setVisibility(View.VISIBLE);
                messageViewHolder.replyContentView.setText(TextLinkifier.linkifyUrlsAndAt(context, messageViewHolder.replyContentView, message.getContent() + ""));
            }

            messageViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostActivity.class);
                    intent.putExtra("tid", message.getBelong_id());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Made visible first so that a footer hidden earlier by the default case reappears
            // once a real state is set.
            footerViewHolder.rootView.setVisibility(View.VISIBLE);
            // 1: loading, 2: no more data, 3: tap to load again; anything else hides the footer
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.GONE);
                    footerViewHolder.noMoreView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againView.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreView.setVisibility(View.GONE);
                    break;
                default:
                    footerViewHolder.rootView.setVisibility(View.GONE);
                    break;
            }

            // The retry listener is attached in every state, but the retry text is visible only in
            // state 3.
            footerViewHolder.againView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types match getItemViewType: 0 for a message row and 1 for the footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_forum_message_detail, parent, false);
            return new ForumMessageViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    public static class ForumMessageViewHolder  extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView avatarView;
        public TextView authorView;
        public TextView replyLabelView;
        public TextView replyerView;
        public TextView replyContentView;
        public TextView replyTimeView;
        public ImageView likeView;
        public TextView titleView;

        public ForumMessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.friend_head);
            authorView = itemView.findViewById(R.id.tv_reply_author);
            replyLabelView = itemView.findViewById(R.id.tv_reply);
            replyerView = itemView.findViewById(R.id.tv_replyer);
            replyContentView = itemView.findViewById(R.id.tv_reply_content);
            replyTimeView = itemView.findViewById(R.id.tv_reply_time);
            titleView = itemView.findViewById(R.id.tv_forum_title);
            likeView = itemView.findViewById(R.id.img__like);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ProgressBar progressBar;
        public TextView noMoreView;
        public TextView againView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            progressBar = itemView.findViewById(R.id.pro_footer);
            noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
            againView = itemView.findViewById(R.id.tv_footer_again);
        }
    }

    public void appendMessages(List<TipMessageEntity> list) {
        // New messages go after the existing ones, so the footer stays last.
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public TipMessageEntity getFirstMessage() {
        // Expects at least one message; on an empty list get(0) throws IndexOutOfBoundsException.
        return messages.get(0);
    }


    public void clearMessages() {
        // Leaves only the footer row, so the item count drops to 1.
        messages.clear();
        notifyDataSetChanged();
    }


}
