/*
 * Lists Hyphenate conversations, drawing each row from the conversation's last message: a
 * smiley-rendered summary from getMessageSummary, its send time, and the peer's nickname and
 * avatar read from message attributes. Rows are appended with addConversations and emptied with
 * clearConversations. Tapping the avatar opens PersonHomeActivity. Tapping the row opens
 * ChatActivity with uid, nickname and avatar extras, then finishes the hosting activity. A long
 * press asks for confirmation, then deletes the conversation through EMClient and removes the row.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import app.account.UserSession;
import app.util.Logger;
import app.util.TimeRangeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.util.SmileUtils;

public class ChatUnfollowMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Filled only through addConversations and emptied by clearConversations; getItemCount reads
     * its size directly.
     */
    public List<EMConversation> conversations;
    public Context context;
    /**
     * The hosting screen, finished after a row opens a chat, or when the list is found null during
     * binding.
     */
    public Activity activity;

    public ChatUnfollowMsgAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        conversations = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_unfollow_message, parent, false);
        return new UnfollowMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and the row is left as far as it got, instead of
        // crashing the list.
        try {
            UnfollowMsgViewHolder viewHolder = (UnfollowMsgViewHolder) holder;
            // A null list ends the hosting screen instead of binding.
            if (conversations == null) {
                activity.finish();
                return;
            }

            final EMConversation conversation = conversations.get(position);
            final EMMessage lastMessage = conversation.getLastMessage();
            final String userName = lastMessage.getUserName() + "";// 这里是对方的id

            // The summary text is converted into a span with smileys, then set as SPANNABLE so the
            // spans survive.
            SpannableStringBuilder show = SmileUtils
                    .getSmiledText(context,
                            ChatUnfollowMsgAdapter.getMessageSummary(lastMessage, context));

            String nickname;
            String headimagename;
            // If the current user's id, as a string, matches the sender, the peer's name and
            // avatar come from the "to" and "theadimg" attributes; otherwise they come from "from"
            // and "fheadimg". The "" defaults give empty text when an attribute is missing.
            if (lastMessage.getFrom().equals(UserSession.getInstance().getUserId() + "")) {// 你发送的信息
                nickname = null;
                headimagename = null;
                try {
                    nickname = lastMessage.getStringAttribute("to", "") + "";
                    headimagename = lastMessage.getStringAttribute("theadimg", "") + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 对方发送的信息
                nickname = lastMessage.getStringAttribute("from", "") + "";
                headimagename = lastMessage.getStringAttribute("fheadimg", "") + "";
            }
            try {
                ImageUtils.loadImage(context, viewHolder.headerImage, headimagename + "");
                viewHolder.headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", userName + "");
                        context.startActivity(intent);
                    }
                });
                viewHolder.contentView.setText(show, TextView.BufferType.SPANNABLE);
                viewHolder.sendTimeView.setText(TimeRangeUtil.formatTime(new Date(lastMessage.getMsgTime())) + "");
                viewHolder.nameTitleView.setText(nickname + "");
                // Copied into final locals so the click listener can capture them.
                final String chatNickname = nickname;
                final String chatHeadImage = headimagename;
                // The peer id from userName plus the name and avatar chosen above are what
                // ChatActivity receives.
                viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // 进入聊天页面需要的数据1-userid
                        intent.putExtra("uid", userName);// 对方的ID
                        // 进入聊天页面需要的数据2：发送人名字
                        intent.putExtra("nickname", chatNickname);
                        // 进入聊天页面需要的数据3：发送人头像
                        intent.putExtra("headimagename", chatHeadImage);
                        context.startActivity(intent);
                        // The hosting screen closes after the chat opens, so Back does not return
                        // to this list.
                        activity.finish();
                    }
                });
                // Returning true consumes the long press, so no normal click (which would open the
                // chat) follows it.
                viewHolder.rightLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                                .setTitle("提示").setMessage("是否删除？").setPositiveButton("好", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        try {
                                            // The conversation is looked up again through the last
                                            // message at confirm time, not through the userName
                                            // captured at bind.
                                            EMClient.getInstance().chatManager().deleteConversation(conversation.getLastMessage().getUserName(), true);
                                            // 列表可能已变动，按会话查找当前位置
                                            int index = conversations.indexOf(conversation);
                                            // The row may already be gone; a missing index skips
                                            // the removal. notifyItemRemoved then animates just
                                            // that row.
                                            if (index >= 0) {
                                                conversations.remove(index);
                                                notifyItemRemoved(index);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).setNegativeButton("取消", null);
                        // The dialog can only be closed with its two buttons.
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Empties the list and redraws all rows, for a full reload before new conversations are added.
     */
    public void clearConversations(){
        conversations.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the new range is announced: with 5 rows present and 3 added, positions 5 to 7 are
     * inserted and the existing rows are not rebound.
     */
    public void addConversations(List<EMConversation> conversations) {
        int position = this.conversations.size();
        this.conversations.addAll(conversations);
        notifyItemRangeInserted(position, conversations.size());
    }

    public class UnfollowMsgViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView headerImage;
        public TextView nameTitleView;
        public TextView contentView;
        public TextView sendTimeView;
        public RelativeLayout rightLayout;

        /**
         * The reply layout is looked up here but not kept in a field.
         */
        public UnfollowMsgViewHolder(View itemView) {
            super(itemView);
            headerImage = (SimpleDraweeView) itemView.findViewById(R.id.img_header);
            sendTimeView = (TextView) itemView.findViewById(R.id.tv_msg_send_time);
            nameTitleView = (TextView) itemView.findViewById(R.id.tv_unfollower_name_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_unfollow_message_content);
            LinearLayout replyLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply);
            rightLayout = (RelativeLayout)itemView.findViewById(R.id.rel_right);
        }
    }

    /**
     * 获取消息摘要
     */
    public static String getMessageSummary(EMMessage emMessage, Context context) {
        // Maps the message type to display text: fixed strings for image, voice, video and file,
        // the body text for text messages, and a location text that differs by direction.
        String content = "";
        switch (emMessage.getType()) {
            case LOCATION: // 位置消息
                // Received locations format the location_recv string with the sender's id; sent
                // ones use the plain prefix.
                if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                    content = String.format(getString(context, R.string.location_recv),
                            emMessage.getFrom());
                } else {
                    content = getString(context, R.string.location_prefix);
                }
                break;

            case IMAGE: // 图片消息
                content = getString(context, R.string.picture);
                break;

            case VOICE: // 语音消息
                content = getString(context, R.string.voice);
                break;

            case VIDEO: // 视频消息
                content = getString(context, R.string.video);
                break;

            case TXT: // 文本消息
                // Text messages flagged with the is_voice_call attribute get the voice_call string
                // before their body.
                if (emMessage.getBooleanAttribute("is_voice_call", false)) {
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) emMessage.getBody();
                    content = getString(context, R.string.voice_call) + textMessageBody.getMessage();
                } else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
                    content = txtBody.getMessage();
                }
                break;

            case FILE: // 文件消息
                content = getString(context, R.string.file);
                break;

            // Unknown types are logged and return an empty summary, so the row shows no content
            // text.
            default:
                Logger.log("chatUnfollowMsgAdapter", "error, unknow type");
                return "";
        }

        return content;
    }

    /**
     * Reads a string resource through the given context; both getMessageSummary and its callers
     * need that context non-null.
     */
    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
