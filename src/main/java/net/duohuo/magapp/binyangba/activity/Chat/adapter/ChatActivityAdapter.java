package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;

import app.account.UserSession;
import app.util.Logger;
import base.common.util.DateUtils;
import app.util.FileSizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import app.chat.util.BitmapCache;
import app.util.ImageUtils;
import app.util.AppUtils;
import app.util.ChatUtils;
import app.home.factory.ConfirmDialog;
import app.base.core.common.image.task.ThumbnailLoadTask;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushImageEntity;
import net.duohuo.magapp.binyangba.util.SmileUtils;

/**
 * 会话界面的聊天数据显示 adapter
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ClickListener listener;

    public ProgressDialog progressDialog;



    public List<String> imageUrls = new ArrayList<>();
    public List<EMMessage> messages2;// 存放未读语音的list
    public int firstPosition = -1;
    public ClipboardManager clipboardManager;


    public Context context;

    public Activity activity;


    public String nickname;
    public String avatarUrl;
    public String avatarUrl2;
    public String currentUid;
    public Handler handler;
    public EMMessage[] messages = null;

    public LayoutInflater inflater;
    public EMConversation conversation;

    public ConfirmDialog actionHelper;

    public boolean isPlaying = false;

    public Map<String, ItemVoice_ReceivedViewHolder> voiceViewHolders = new HashMap<>();

    public int firstVisible = 0;
    public int lastVisible = 0;

    public Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadMessages();
                    break;
                case 1:
                    try {

                        if (activity instanceof ChatActivity) {
                            LinearLayoutManager listView = ((ChatActivity) activity).getListView();
                            // Type 1 scrolls to the last row, the newest message; with an empty
                            // array there is no row 0, so the scroll is skipped.
                            if (messages.length > 0) {
                                listView.scrollToPositionWithOffset(
                                        messages.length - 1, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // Type 2 takes the target row from arg1, so the sender has to put the
                        // position there before posting.
                        int lastPosition = msg.arg1;
                        if (activity instanceof ChatActivity) {

                            LinearLayoutManager listView = ((ChatActivity) activity).getListView();

                            listView.scrollToPosition(lastPosition);

                        }

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        // Rebuilds the message array from the whole conversation, marks everything as read, and
        // refills imageUrls and the unread voice list. Any exception is only printed, so the
        // adapter keeps whatever state it had reached when it failed.
        public final void loadMessages() {
            try {
                List<EMMessage> loadMoreMsgFromDB = conversation
                        .getAllMessages();
                messages = loadMoreMsgFromDB.toArray(new EMMessage[loadMoreMsgFromDB.size()]);
                // imageUrls is cleared on every reload because it is rebuilt from scratch. Without
                // this, each refresh would append duplicates of every image.
                imageUrls.clear();
                conversation.markAllMessagesAsRead();

                // The refresh is requested before the loop below fills imageUrls and messages2.
                // Anything that reads those lists during binding may see them empty or half filled
                // until the loop ends.
                notifyDataSetChanged();

                messages2 = new ArrayList<EMMessage>();
                // 存入所有的图片地址
                for (int i = 0; i < messages.length; i++) {
                    EMMessage msg = messages[i];

                    EMMessage.Type type = msg.getType();
                    EMMessage.Direct direct = msg.direct();
                    if (type == EMMessage.Type.IMAGE) {
                        EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg
                                .getBody();
                        if (direct == EMMessage.Direct.RECEIVE) {
                            // For received images the thumbnail URL is recorded, not the full
                            // remote URL.
                            imageUrls.add(imageMessageBody.getThumbnailUrl());
                            Logger.log("remote image====>" + imageMessageBody.getThumbnailUrl());
                        } else {
                            // Sent images use the local file only when its path is non-null and
                            // the file still exists. Otherwise they use the remote URL.
                            if (imageMessageBody.getLocalUrl() != null && new File(imageMessageBody.getLocalUrl()).exists()) {
                                imageUrls.add(imageMessageBody.getLocalUrl());
                            } else {
                                imageUrls.add(imageMessageBody.getRemoteUrl());
                            }
                        }
                    } else if (type == EMMessage.Type.FILE) {
                        EMFileMessageBody fileBody = (EMFileMessageBody) msg.getBody();
                        // The match is case-sensitive, so a file named ".gif" in lower case is not
                        // added as an image.
                        if (fileBody.getFileName().endsWith(".GIF")) {
                            // Unlike the image branch, there is no null check on the local path
                            // here. A null path would throw, and the whole reload would stop at
                            // that message.
                            if (new File(fileBody.getLocalUrl()).exists()) {
                                imageUrls.add(fileBody.getLocalUrl());
                            } else {
                                imageUrls.add(fileBody.getRemoteUrl());
                            }
                        }
                    } else if (type == EMMessage.Type.TXT) {
                        // When showType is missing it defaults to -1, so only text messages that
                        // explicitly carry 200 add an icon URL.
                        int msgType = msg.getIntAttribute("showType", -1);
                        if (msgType == 200) {
                            // If showData is missing or cannot be parsed, entity is null. The
                            // getIcon call then throws, and the loop stops at this message.
                            String showData = (String) msg.ext().get("showData");
                            ServicePushImageEntity entity = JSON.parseObject(showData, ServicePushImageEntity.class);


                            imageUrls.add(entity.getIcon());
                        }

                    } else if (type == EMMessage.Type.VOICE) {
                        // 收到的语音消息
                        if (direct == EMMessage.Direct.RECEIVE) {
                            // Only received voice messages that have not been listened to go into
                            // messages2. Sent voice messages never do.
                            if (!msg.isListened()) {
                                // 这是一条未听的语音消息
                                messages2.add(msg);
                            }
                        }
                    }

                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };
    public String conversationId;


    /**
     * The context is cast to Activity, so the adapter must be built with an Activity context or
     * construction throws ClassCastException.
     */
    public ChatActivityAdapter(final Context context, String conversationId, String nickname, String avatarUrl, String avatarUrl2,
                               int type, String currentUid,
                               Handler handler) {
        new Hashtable<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = (Activity) context;
        this.conversationId = conversationId;
        this.avatarUrl = avatarUrl;
        this.avatarUrl2 = avatarUrl2;
        this.handler = handler;
        this.nickname = nickname;
        this.currentUid = currentUid;
        // The conversation is fetched once here and reused by loadMessages and the long-click
        // menu. The type argument is converted to the SDK's conversation type through ChatUtils.
        this.conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId, ChatUtils.toConversationType(type));

        clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // firstVisible is 40% of the screen width and lastVisible is 40% of the screen height,
        // both truncated to int. For example, a 1080×1920 screen gives 432 and 768.
        firstVisible = (int) (AppUtils.getScreenWidth(context) * 0.4);
        lastVisible = (int) (AppUtils.getScreenHeight(context) * 0.4);

    }

    /**
     * Static accessors expose adapter fields to the anonymous listeners and helpers that take the
     * adapter as a parameter.
     */
    public static EMConversation getConversation(ChatActivityAdapter adapter) {
        return adapter.conversation;
    }

    public static EMMessage[] getMessages(ChatActivityAdapter adapter) {
        return adapter.messages;
    }

    /**
     * Calls refreshMessages on the adapter. The call passes no arguments.
     */
    public static void triggerRefresh(ChatActivityAdapter adapter) {
        adapter.refreshMessages();
    }

    public static ConfirmDialog getActionHelper(ChatActivityAdapter adapter) {
        return adapter.actionHelper;
    }

    public static int getFirstPosition(ChatActivityAdapter adapter) {
        return adapter.firstPosition;
    }

    public static ClickListener getListener(ChatActivityAdapter adapter) {
        return adapter.listener;
    }

    public static ClipboardManager getClipboardManager(ChatActivityAdapter adapter) {
        return adapter.clipboardManager;
    }

    public static ProgressDialog getProgressDialog(ChatActivityAdapter adapter) {
        return adapter.progressDialog;
    }

    public static List getImageUrls(ChatActivityAdapter adapter) {
        return adapter.imageUrls;
    }

    public static Activity getActivity(ChatActivityAdapter adapter) {
        return adapter.activity;
    }

    public static boolean isPlaying(ChatActivityAdapter adapter) {
        return adapter.isPlaying;
    }

    public static Context getContext(ChatActivityAdapter adapter) {
        return adapter.context;
    }

    public static String getConversationId(ChatActivityAdapter adapter) {
        return adapter.conversationId;
    }

    /**
     * Receives a conversation id and a command string when an item action is triggered.
     */
    public interface ClickListener {
        void onAction(String cid, String cmd);
    }


    /**
     * Holds the views for a sent text row, including the sending progress, the failure icon and
     * the ack and delivered labels.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public SimpleDraweeView img;
        public TextView content;
        public ProgressBar progressBar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;

        public SentTextViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            status = (ImageView) itemView.findViewById(R.id.msg_status);
            ack = (TextView) itemView.findViewById(R.id.tv_ack);
            delivered = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);

        }


    }

    public static class ReceivedTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public SimpleDraweeView img;
        public TextView chatContent;

        public ReceivedTextViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            chatContent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }


    }

    /**
     * Same sent-row layout, but only the timestamp, avatar and text are kept. The status and ack
     * views are looked up here and then dropped.
     */
    public static class SentSimpleTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public SimpleDraweeView img;
        public TextView content;

        public SentSimpleTextViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            ImageView msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            TextView tv_ack = (TextView) itemView.findViewById(R.id.tv_ack);

        }


    }

    /**
     * Holds the views for a received voice row. The adapter also keeps these holders in
     * voiceViewHolders, keyed by string.
     */
    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public TextView nickView;
        public SimpleDraweeView img;
        public RelativeLayout ll_voice;
        public ImageView iv_voice;
        public TextView tv_length;
        public ImageView iv_unread_voice;
        public ProgressBar pb_sending;

        public ItemVoice_ReceivedViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            nickView = (TextView) itemView.findViewById(R.id.tv_receive_name);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            ll_voice = (RelativeLayout) itemView.findViewById(R.id.ll_voice);
            iv_voice = (ImageView) itemView.findViewById(R.id.iv_voice);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            iv_unread_voice = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
            pb_sending = (ProgressBar) itemView.findViewById(R.id.pb_sending);

        }


    }

    /**
     * Holds the views for a received image or video row. bindVideo uses sizeTextView, tvLenth and
     * playButton for the file size, the duration and the play icon.
     */
    public static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeStampView;
        public TextView nickView;
        public SimpleDraweeView img;
        public ImageView contentImage;
        public TextView sizeTextView;
        public TextView tvLenth;
        public ImageView playButton;

        public ReceivedImageViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            nickView = (TextView) itemView.findViewById(R.id.tv_receive_name);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            contentImage = (ImageView) itemView.findViewById(R.id.chatting_content_iv);

            sizeTextView = (TextView) itemView.findViewById(R.id.chatting_size_iv);
            tvLenth = (TextView) itemView.findViewById(R.id.chatting_length_iv);
            playButton = (ImageView) itemView.findViewById(R.id.chatting_status_btn);
        }

    }


    /**
     * Binds a sent text message. Any exception during binding is only printed, which can leave the
     * row showing data from the view it was recycled from.
     */
    public final void bindSentText(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final SentTextViewHolder sentTextViewHolder = (SentTextViewHolder) holder;


            TextView timestampView = sentTextViewHolder.timeStampView;
            SimpleDraweeView iv_userhead = sentTextViewHolder.img;
            TextView tv_chatcontent = sentTextViewHolder.content;
            ImageView msg_status = sentTextViewHolder.status;
            TextView tv_ack = sentTextViewHolder.ack;
            TextView tv_delivered = sentTextViewHolder.delivered;
            ProgressBar pb_sending = sentTextViewHolder.progressBar;

            // 显示时间
            setTimestamp(timestampView, position, message.getMsgTime());
            // The empty-string prefix turns a null avatarUrl2 into the text "null" rather than
            // passing null to Uri.parse.
            ImageUtils.loadUri(iv_userhead, Uri.parse("" + avatarUrl2));

            iv_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    // The avatar on a sent row opens the profile of the logged-in user, not the
                    // conversation peer.
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());

                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            SpannableStringBuilder span;


            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            // Each of these patterns is tried with String.matches, so the resource strings are
            // used as regular expressions that must match the whole text. The same strings are
            // then removed with a literal replace. When a pattern matches, the text is rendered
            // through the two-argument SmileUtils call, without the view and colour used in the
            // else branch.
            if (txtBody.getMessage().toString().matches(context.getResources().getString(R.string.chat_file))) {
                String content = txtBody.getMessage().toString().replace(context.getResources().getString(R.string.chat_file), context.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(context, content);

            } else if (txtBody.getMessage().toString().matches(context.getResources().getString(R.string.chat_map))) {

                String content = txtBody.getMessage().toString().replace(context.getResources().getString(R.string.chat_map), context.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(context, content);

            } else if (txtBody.getMessage().toString().matches(context.getResources().getString(R.string.chat_picture))) {

                String content = txtBody.getMessage().toString().replace(context.getResources().getString(R.string.chat_picture), context.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(context, content);

            } else if (txtBody.getMessage().toString().matches(context.getResources().getString(R.string.chat_voice))) {

                String content = txtBody.getMessage().toString().replace(context.getResources().getString(R.string.chat_voice), context.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(context, content);

            } else if (txtBody.getMessage().toString().matches(context.getResources().getString(R.string.chat_video))) {

                String content = txtBody.getMessage().toString().replace(context.getResources().getString(R.string.chat_video), context.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(context, content);

            } else {

                span = SmileUtils.getSmiledText(context,
                        (txtBody).getMessage(), tv_chatcontent, R.color.color_b0edff);

            }
            tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);

            // 设置长按事件监听
            tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The value 1 passed to the menu tells it this is a sent text item. Received
                    // text uses 2, and video uses 4.
                    showLongClickMenu(ChatActivityAdapter.this, tv_chatcontent, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 1, position);

                    return true;
                }
            });

            // 设置消息发送状态
            showAckStatus(tv_ack, tv_delivered, message);

            // The status icons are only updated for messages sent from this device. For any other
            // direction they keep the state of the recycled view.
            if (message.direct() == EMMessage.Direct.SEND) {
                EMMessage.Status status = message.status();
                switch (status) {
                    case SUCCESS:
                        // message sent successfully
                        pb_sending.setVisibility(View.GONE);
                        msg_status.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        // message sent fail
                        pb_sending.setVisibility(View.GONE);
                        msg_status.setVisibility(View.VISIBLE);
                        msg_status.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Resending is handed to resendMessage, together with the row
                                // position.
                                resendMessage(ChatActivityAdapter.this, message, position);

                            }
                        });

                        break;
                    case INPROGRESS:
                        // message sending, show status loading
                        pb_sending.setVisibility(View.VISIBLE);
                        msg_status.setVisibility(View.GONE);
                        break;
                    // Any status other than SUCCESS, FAIL or INPROGRESS is shown the same way as
                    // sending: the spinner is visible and the failure icon is hidden.
                    default:

                        pb_sending.setVisibility(View.VISIBLE);
                        msg_status.setVisibility(View.GONE);

                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds a received text message. Unlike bindSentText, this method is not wrapped in try/catch,
     * so a cast failure here reaches RecyclerView.
     */
    public final void bindReceivedText(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {

        final ReceivedTextViewHolder receivedTextViewHolder = (ReceivedTextViewHolder) holder;


        TextView timestampView = receivedTextViewHolder.timeStampView;
        SimpleDraweeView iv_userhead = receivedTextViewHolder.img;
        TextView tv_chatcontent = receivedTextViewHolder.chatContent;

        // 显示时间
        setTimestamp(timestampView, position, message.getMsgTime());
        setAvatar(message, iv_userhead);


        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                // The avatar on a received row opens the profile whose uid is the conversation id.
                intent.putExtra("uid", "" + getConversationId(ChatActivityAdapter.this));

                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });


        final EMTextMessageBody textMessageBody = (EMTextMessageBody) message
                .getBody();
        // 设置内容
        tv_chatcontent.setText("" + textMessageBody.getMessage());
        // 设置长按事件监听
        tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showLongClickMenu(ChatActivityAdapter.this, tv_chatcontent, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);

                return true;
            }
        });

    }


    /**
     * Binds a sent text row without send status or emoji spans. The long-click menu type is 2, the
     * same value used for received text.
     */
    public final void bindSentSimpleText(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentSimpleTextViewHolder sentSimpleTextViewHolder = (SentSimpleTextViewHolder) holder;


        TextView timestampView = sentSimpleTextViewHolder.timeStampView;
        SimpleDraweeView iv_userhead = sentSimpleTextViewHolder.img;
        TextView tv_chatcontent = sentSimpleTextViewHolder.content;

        // 显示时间
        setTimestamp(timestampView, position, message.getMsgTime());
        ImageUtils.loadUri(iv_userhead, Uri.parse("" + avatarUrl2));

        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());

                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });

        final EMTextMessageBody textMessageBody = (EMTextMessageBody) message
                .getBody();
        // 设置内容
        tv_chatcontent.setText("" + textMessageBody.getMessage());
        // 设置长按事件监听
        tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showLongClickMenu(ChatActivityAdapter.this, tv_chatcontent, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);

                return true;
            }
        });
    }

    /**
     * Binds a video message into the image-style holder: timestamp, avatar, name, duration, size
     * and thumbnail. Playback starts only once a cached thumbnail bitmap exists.
     */
    public final void bindVideo(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {

        ReceivedImageViewHolder imageViewHolder = (ReceivedImageViewHolder) holder;
        TextView timestampView = imageViewHolder.timeStampView;
        SimpleDraweeView iv_userhead = imageViewHolder.img;
        final TextView tvNick = imageViewHolder.nickView;
        final ImageView contentImage = imageViewHolder.contentImage;
        final TextView sizeTextView = imageViewHolder.sizeTextView;
        final TextView tvLenth = imageViewHolder.tvLenth;
        final ImageView playButton = imageViewHolder.playButton;

        // 显示时间
        setTimestamp(timestampView, position, message.getMsgTime());

        setAvatar(message, iv_userhead);
        setName(message, tvNick);

        final EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();

        // 设置长按事件监听
        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showLongClickMenu(ChatActivityAdapter.this, contentImage, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 4, position);

                return true;
            }
        });

        // 显示视频缩略图

        String localThumb = videoBody.getLocalThumb();

        // The duration and size labels are only written when the value is positive. Otherwise they
        // keep the text left over from the recycled view.
        if (videoBody.getDuration() > 0) {
            String time = DateUtils.toTime(videoBody.getDuration());
            tvLenth.setText("" + time);
        }

        playButton.setImageResource(R.drawable.video_download_btn_nor);


        if (videoBody.getVideoFileLength() > 0) {
            String size = FileSizeUtil.formatFileSize(videoBody.getVideoFileLength());
            sizeTextView.setText(size);
        }
        // While the thumbnail is pending or downloading, a placeholder is shown. A callback is
        // registered on the message to refresh this row on success. The position is captured at
        // bind time, so the refresh goes to that index even if rows have shifted since.
        if (videoBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                || videoBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            contentImage.setImageResource(R.mipmap.preview_default);


            // 缩略图下载完成后刷新该条目
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The SDK callback may arrive off the main thread, so notifyItemChanged is
                    // posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(position);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } else {
            // 加载缩略图
            contentImage.setImageResource(R.mipmap.preview_default);
            // With no local thumbnail path, only the placeholder stays and no click listener is
            // set.
            if (localThumb != null) {
                final Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(localThumb);
                if (bitmap != null) {
                    contentImage.setImageBitmap(bitmap);
                    contentImage.setClickable(true);

                    contentImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                            Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                            intent.putExtra("video_path", videoBody.getRemoteUrl());
                            intent.putExtra("show_long_click_dialog", false);
                            intent.putExtra("cover_url", videoBody.getThumbnailUrl());
                            // The player is given the cached thumbnail's dimensions as the video's
                            // width and height.
                            intent.putExtra("width", bitmap.getWidth());
                            intent.putExtra("height", bitmap.getHeight());
                            intent.putExtra("no_loop", false);
                            getActivity(ChatActivityAdapter.this).startActivity(intent);


                            // Read acks are sent only for received single-chat messages that have
                            // not already been acked. Group and chat room messages are skipped,
                            // and a failure to ack is only printed.
                            if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                                try {
                                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                } else {
                    // On a cache miss, the thumbnail is loaded asynchronously. The tap-to-play
                    // listener is not set on this pass, so playback only becomes available after a
                    // later bind finds the bitmap in the cache.
                    new ThumbnailLoadTask().execute(localThumb, videoBody.getThumbnailUrl(), contentImage, activity, message, this);
                }

            }

        }

    }




}
