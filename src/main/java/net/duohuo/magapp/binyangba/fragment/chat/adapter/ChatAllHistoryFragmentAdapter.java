/*
 * A RecyclerView adapter over EMConversation objects kept in its own list. updateConversations and
 * clearConversations replace the list and redraw every row, and onBindViewHolder fills each row
 * from the conversation's last message. The name and avatar come from string attributes on that
 * message, chosen by whether the conversation is a group and whether the current user sent it. A
 * row click gets its target from intentFor, which maps a fixed set of conversation ids to their
 * own screens. Every other id goes to ChatActivity with its id, name, avatar and chat type.
 */
package net.duohuo.magapp.binyangba.fragment.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import app.account.UserSession;
import app.util.ImageUtils;
import app.util.TimeRangeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageAtActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageCommentActivity;
import net.duohuo.magapp.binyangba.activity.Chat.MessageLikeActivity;
import net.duohuo.magapp.binyangba.activity.Chat.WalletDetailActivity;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatUnfollowMsgAdapter;
import net.duohuo.magapp.binyangba.activity.Forum.HomeHotActivity;
import net.duohuo.magapp.binyangba.util.SmileUtils;

/**
 * The conversation list of the chat tab: one row per conversation with the peer's name and
 * avatar, the last message, its time and the unread count. The notice conversations (comment,
 * like, @, wallet, daily topic) open their own screens; the others open the chat.
 */
public class ChatAllHistoryFragmentAdapter extends RecyclerView.Adapter<ChatAllHistoryFragmentAdapter.ConversationViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Owned by the adapter and never reassigned, only cleared and refilled. A reference from
     * getConversations therefore stays valid and sees every later update.
     */
    public final List<EMConversation> conversations = new ArrayList<>();

    public ChatAllHistoryFragmentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy. Changing it from outside skips notifyDataSetChanged, so
     * rows stay stale until the next notify.
     */
    public List<EMConversation> getConversations() {
        return conversations;
    }

    public void updateConversations(List<EMConversation> list) {
        // Clearing first means a null list leaves the adapter empty rather than keeping the old
        // rows. The elements are copied into the adapter's own list, so later changes to the
        // caller's list do not reach it.
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
        // A full refresh, so every visible row is rebound with no per-item animation.
        notifyDataSetChanged();
    }

    public void clearConversations() {
        conversations.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the RecyclerView attach the row itself, while the
        // parent still supplies its layout params.
        return new ConversationViewHolder(inflater.inflate(R.layout.item_chat_all_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        final EMConversation conversation = conversations.get(position);
        // Every field of the row is derived from this last message, so the row only changes when
        // the list is updated with newer conversations.
        final EMMessage lastMessage = conversation.getLastMessage();
        final String name;
        final String avatar;
        // Groups are checked first. For a group the sender test never runs, and the name and
        // avatar come from the group attributes even when the current user sent the last message.
        if (conversation.isGroup()) {
            // When the message has no groupname attribute, the name falls back to the conversation
            // id; a missing groupimage falls back to an empty string.
            name = lastMessage.getStringAttribute("groupname", conversation.conversationId());
            avatar = lastMessage.getStringAttribute("groupimage", "");
        } else if (lastMessage.getFrom().equals(UserSession.getInstance().getUserId() + "")) {
            // Our own last message: the peer's name and avatar are in the "to" attributes.
            name = lastMessage.getStringAttribute("to", "");
            avatar = lastMessage.getStringAttribute("theadimg", "");
        } else {
            // Someone else sent the message, so the peer is the sender and is read from the from
            // and fheadimg attributes. Both default to an empty string.
            name = lastMessage.getStringAttribute("from", "");
            avatar = lastMessage.getStringAttribute("fheadimg", "");
        }
        ImageUtils.loadImage(context, holder.avatar, avatar);
        holder.name.setText(name);
        // The summary from ChatUnfollowMsgAdapter passes through SmileUtils.getSmiledText and is
        // set with BufferType.SPANNABLE, so any spans it adds are kept.
        holder.content.setText(SmileUtils.getSmiledText(context, ChatUnfollowMsgAdapter.getMessageSummary(lastMessage, context)), TextView.BufferType.SPANNABLE);
        // Date reads the long from getMsgTime as milliseconds since the epoch before TimeRangeUtil
        // formats it.
        holder.time.setText(TimeRangeUtil.formatTime(new Date(lastMessage.getMsgTime())));
        int unread = conversation.getUnreadMsgCount();
        // The badge hides at zero and caps its text: 5 shows 5, 99 shows 99, and 100 shows 99+.
        // The text is still set while the badge is hidden.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Each bind sets a new listener that replaces the previous conversation's, so a recycled
        // row never opens an old target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name and avatar are the values resolved above for this row, so the opened screen
                // gets the same title and image the list shows.
                context.startActivity(intentFor(conversation, name, avatar));
            }
        });
    }

    /** The screen a conversation opens: its notice screen, or the chat with the user or group. */
    public Intent intentFor(EMConversation conversation, String name, String avatar) {
        String id = conversation.conversationId();
        // Stays null for any id outside the fixed list below, which sends that conversation to
        // ChatActivity.
        Class<?> notice = null;
        if (id.equals("comment")) {
            notice = MessageCommentActivity.class;
        } else if (id.equals("like")) {
            notice = MessageLikeActivity.class;
        } else if (id.equals("quadalio_at")) {
            notice = MessageAtActivity.class;
        } else if (id.equals("quadalio_wallet_notice") || id.equals("quadalio_gold_pocket")) {
            // Both of these ids open the same WalletDetailActivity.
            notice = WalletDetailActivity.class;
        } else if (id.equals("quadalio_daily_topic")) {
            notice = HomeHotActivity.class;
        }
        if (notice != null) {
            // Notice screens are started with no extras, so they receive neither the id nor the
            // name and avatar.
            return new Intent(context, notice);
        }
        // Every other id is treated as a user or group chat and is passed on as the uid extra.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("uid", id);
        intent.putExtra("nickname", name);
        intent.putExtra("headimagename", avatar);
        // For example, a group conversation with id 123 gets uid 123 and chatType 2, and a
        // one-to-one conversation gets chatType 1.
        intent.putExtra("chatType", conversation.isGroup() ? 2 : 1);
        return intent;
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView avatar;
        public final TextView name;
        public final TextView content;
        public final TextView time;
        public final TextView unread;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_header);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.tv_unread_msg);
        }
    }
}
