package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.push.ChatService;
import app.core.module.base.chat.voice.player.VoicePlayListener;
import app.chat.util.BitmapCache;
import app.chat.util.ChatMessageHelper;
import app.core.module.base.im.task.ThumbnailTask;
import app.util.DateTimeUtil;
import app.util.ImageUtils;
import app.home.factory.ConfirmDialog;
import app.account.UserSession;
import app.util.FileSizeUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a chat thread: each row is one EMMessage from messages, and getItemViewType picks
 * the row layout from the message type, its direction and its ext attributes.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public String avatarUrl, avatarUrl2;
    public LayoutInflater inflater;
    public String userId;

    // 数据源
    public EMMessage[] messages;

    public int firstVisible;
    public int lastVisible;

    public boolean isSending;

    /**
     * Keyed by message id. Only the first holder bound for an id is stored, so a recycled holder
     * that later shows the same message does not replace the entry.
     */
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders;
    public List<String> imageUrls;
    public ConfirmDialog actionHelper;
    public EMConversation conversation;
    public Context context;


    public static class SentVoiceViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public RelativeLayout voiceLayout;
        public ImageView voiceIcon;
        public TextView lengthText;
        public ImageView statusIcon;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar progressBar;
        public TextView timestamp;

        public SentVoiceViewHolder(View view) {
            super(view);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
            voiceLayout = (RelativeLayout) view.findViewById(R.id.ll_voice);
            voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            lengthText = (TextView) view.findViewById(R.id.tv_length);
            statusIcon = (ImageView) view.findViewById(R.id.msg_status);
            ackText = (TextView) view.findViewById(R.id.tv_ack);
            deliveredText = (TextView) view.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
        }
    }

    public static class ReceivedTextViewHolder2 extends RecyclerView.ViewHolder {

        public TextView content;
        public TextView timestamp;
        public SimpleDraweeView userHead;

        public ReceivedTextViewHolder2(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            userHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }
    }
    public static class SentTextAckViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView timestamp;
        public SimpleDraweeView avatar;

        public SentTextAckViewHolder(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            ImageView statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            TextView ackText = (TextView) itemView.findViewById(R.id.tv_ack);
        }
    }

    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView nameView;
        public SimpleDraweeView avatar;
        public RelativeLayout voiceLayout;
        public ImageView voiceIcon;
        public TextView lengthText;
        public ImageView unreadView;
        public ProgressBar progressBar;

        public ItemVoice_ReceivedViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            nameView = (TextView) itemView.findViewById(R.id.tv_receive_name);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            voiceLayout = (RelativeLayout) itemView.findViewById(R.id.ll_voice);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
            lengthText = (TextView) itemView.findViewById(R.id.tv_length);
            unreadView = (ImageView) itemView.findViewById(R.id.iv_unread_voice);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Binds a received voice row: length label, bubble width, play and long-press handlers,
     * playing animation, unread dot and download state.
     */
    public final void bindReceivedVoice(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final ItemVoice_ReceivedViewHolder h_received = (ItemVoice_ReceivedViewHolder) holder;

        if (!voiceHolders.containsKey(message.getMsgId()))
            voiceHolders.put(message.getMsgId(), h_received);

        // 时间戳
        setTimestamp(h_received.timeView, position, message.getMsgTime());

        // 显示发送名字和头像
        setAvatar(message, h_received.avatar);
        setNickname(message, h_received.nameView);

        // 设置语音消息
        final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        // A length of 0 or less hides the label and leaves the bubble width unchanged, so the
        // recycled view keeps the width it had before.
        final int length = voiceBody.getLength();
        if (length > 0) {
            h_received.lengthText.setText(voiceBody.getLength() + "\"");
            h_received.lengthText.setVisibility(View.VISIBLE);

            setVoiceWidth(length, h_received.voiceLayout);
        } else {
            h_received.lengthText.setVisibility(View.INVISIBLE);
        }

        // The last argument is true while the message is still unheard, so playing it can clear
        // the unread marker passed in as unreadView.
        h_received.voiceLayout.setOnClickListener(new VoicePlayListener(message, h_received.voiceIcon, h_received.unreadView, this, activity, userId, !message.isListened()));
        h_received.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h_received.voiceLayout, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        // The animation runs only when this message is the activity's current playMsgId and the
        // service still reports playback. Otherwise a recycled row would keep animating after its
        // audio stopped. This cast needs activity to be a ChatActivity.
        if (((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId()) && ChatService.getInstance().voicePlaying) {
            h_received.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_from_icon));
            // The voice_from_icon drawable has to be an AnimationDrawable, or this cast throws.
            AnimationDrawable voiceAnimation = (AnimationDrawable) h_received.voiceIcon
                    .getDrawable();
            voiceAnimation.start();
        } else {
            h_received.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }

        if (message.isListened()) {
            // 隐藏语音未听的标志
            h_received.unreadView.setVisibility(View.INVISIBLE);
        } else {
            h_received.unreadView.setVisibility(View.VISIBLE);
        }

        // A body that is PENDING or FAILED is downloaded again each time the row is bound, so
        // scrolling a failed voice message back into view tries again.
        switch (voiceBody.downloadStatus()) {
            case PENDING:
            case FAILED:
                h_received.progressBar.setVisibility(View.GONE);
                // 语音没被下载或之前下载过程中断了, 则重新下载
                retryDownload(message, position);
                break;
            case DOWNLOADING:
                h_received.progressBar.setVisibility(View.VISIBLE);
                break;
            case SUCCESSED:
                h_received.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a sent text row. The avatar comes from avatarUrl2, and tapping it opens the signed-in
     * user's own profile.
     */
    public final void bindSentTextAck(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentTextAckViewHolder h = (SentTextAckViewHolder) holder;
        // 设置时间戳
        setTimestamp(h.timestamp, position, message.getMsgTime());
        // Concatenating with "" turns a null avatarUrl2 into the text "null" rather than passing
        // null to Uri.parse.
        ImageUtils.loadUri(h.avatar, Uri.parse("" + avatarUrl2));
        h.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });
        // 文字
        final EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
        // Concatenating with "" makes a null message body show as the text "null" instead of
        // throwing.
        h.content.setText("" + textBody.getMessage());
        h.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h.content, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

    }

    public final void bindReceivedText(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final ReceivedTextViewHolder2 h_received = (ReceivedTextViewHolder2) holder;

        // 设置时间戳
        setTimestamp(h_received.timestamp, position, message.getMsgTime());

        // 显示头像
        setAvatar(message, h_received.userHead);

        // 文字
        final EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
        h_received.content.setText("" + textBody.getMessage());
        h_received.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h_received.content, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });
    }

    /**
     * Binds a sent voice row. Unlike the received version, the bubble width is set even when the
     * length is 0 or less.
     */
    public final void bindSentVoice(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentVoiceViewHolder h_send = (SentVoiceViewHolder) holder;

        // 显示送达回执和发送状态
        showAckStatus(h_send.ackText, h_send.deliveredText, message);
        setTimestamp(h_send.timestamp, position, message.getMsgTime());

        ImageUtils.loadUri(h_send.avatar, Uri.parse("" + avatarUrl2));

        h_send.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });
        // 设置语音消息
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        final int length = voiceBody.getLength();
        if (length > 0) {
            h_send.lengthText.setText(voiceBody.getLength() + "\"");
            h_send.lengthText.setVisibility(View.VISIBLE);

        } else {
            h_send.lengthText.setVisibility(View.INVISIBLE);
        }

        setVoiceWidth(length, h_send.voiceLayout);

        // The status icon is passed in where the received version passes the unread dot. false
        // means there is no unheard state to clear.
        h_send.voiceLayout.setOnClickListener(new VoicePlayListener(message, h_send.voiceIcon, h_send.statusIcon, this, activity, userId, false));
        h_send.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h_send.voiceLayout, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        if (((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId()) && ChatService.getInstance().voicePlaying) {
            h_send.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_to_icon));
            AnimationDrawable voiceAnimation = (AnimationDrawable) h_send.voiceIcon
                    .getDrawable();
            voiceAnimation.start();
        } else {
            h_send.voiceIcon.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }

        // 显示发送状态
        switch (message.status()) {
            case SUCCESS:
                h_send.progressBar.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                h_send.progressBar.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.VISIBLE);
                // Each FAIL bind sets a new click listener that captures the current message and
                // position, which keeps retries tied to what this recycled view now shows.
                h_send.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            case INPROGRESS:
            case CREATE:
            default:
                // 发送中状态
                h_send.statusIcon.setVisibility(View.GONE);
                h_send.progressBar.setVisibility(View.VISIBLE);
                registerSendCallback(message);
                break;
        }
    }

    /**
     * Binds a sent video row on SentImageViewHolder: thumbnail, duration, local file size and send
     * progress.
     */
    public final void bindSentVideo(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentImageViewHolder h_send = (SentImageViewHolder) holder;
        // 显示送达回执和发送状态
        showAckStatus(h_send.ackText, h_send.deliveredText, message);
        // 时间戳
        setTimestamp(h_send.timestamp, position, message.getMsgTime());

        // 显示头像
        ImageUtils.loadUri(h_send.avatar, Uri.parse("" + avatarUrl2));

        h_send.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });


        final EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();

        final String localThumb = videoBody.getLocalThumb();

        // 调整长按监听的位置
        h_send.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h_send.image, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        // 预览图已缓存则直接显示，否则交给后台任务加载
        if (localThumb != null) {
            Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(localThumb);
            if (bitmap != null) {
                h_send.image.setImageBitmap(bitmap);
                h_send.image.setClickable(true);
                h_send.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMFileMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                        Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                        intent.putExtra("video_path", videoBody.getLocalUrl());
                        intent.putExtra("show_long_click_dialog", false);
                        intent.putExtra("cover_url", localThumb);
                        // The cached bitmap's size is sent to the player as the video width and
                        // height.
                        intent.putExtra("width", bitmap.getWidth());
                        intent.putExtra("height", bitmap.getHeight());
                        intent.putExtra("no_loop", false);

                        // A read ack is sent only for one-to-one messages that were received and
                        // not yet acked. Group chats and chat rooms are skipped. Since this row is
                        // bound for sent messages, direct() RECEIVE is normally false here.
                        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()
                                && message.getChatType() != EMMessage.ChatType.GroupChat
                                && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                            try {
                                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        getActivity(ChatActivityAdapter.this).startActivity(intent);
                    }
                });
            } else {
                // Adding "" turns a null thumbnail URL into the text "null".
                new ThumbnailTask().execute(localThumb, videoBody.getThumbnailUrl() + "", h_send.image, activity, message, this);
            }
        }

        // 显示视频时长
        if (videoBody.getDuration() > 0) {
            String time = DateTimeUtil.formatSecondsAsClock(videoBody.getDuration());
            h_send.time.setText(time);
        }

        h_send.download.setImageResource(R.drawable.video_download_btn_nor);
        //显示要发送的视频文件的大小
        if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
            String fileSizeText = FileSizeUtil.formatSize(new File(videoBody.getLocalUrl()).length());
            h_send.size.setText(fileSizeText);
        }

        // 显示发送状态
        switch (message.status()) {
            case SUCCESS:
                // 设置为发送成功状态
                h_send.progressBar.setVisibility(View.GONE);
                h_send.progressText.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                //显示发送失败重发按钮
                h_send.progressBar.setVisibility(View.GONE);
                h_send.progressText.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.VISIBLE);

                h_send.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            case INPROGRESS:
            default:
                // Progress text starts at "0%" and is updated from callback threads through
                // runOnUiThread, because EMCallBack methods are not called on the UI thread.
                try {
                    message.getTo();
                    h_send.statusIcon.setVisibility(View.GONE);
                    h_send.progressBar.setVisibility(View.VISIBLE);
                    h_send.progressText.setVisibility(View.VISIBLE);
                    h_send.progressText.setText("0%");

                    // This replaces any earlier status callback on the message. The callback holds
                    // h_send, so if the row is recycled while sending, progress can be drawn on
                    // another message's view.
                    message.setMessageStatusCallback(new EMCallBack() {

                        @Override
                        public void onError(int code, String error) {
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.progressBar.setVisibility(View.GONE);
                                    h_send.progressText.setVisibility(View.GONE);
                                    h_send.statusIcon.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int progress, String status) {
                            // The sending flag is raised on every progress event and cleared only
                            // in onSuccess. On onError it stays set.
                            setSending(ChatActivityAdapter.this, true);
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.progressText.setText(progress + "%");
                                }
                            });

                        }

                        @Override
                        public void onSuccess() {
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.progressBar.setVisibility(View.GONE);
                                    h_send.progressText.setVisibility(View.GONE);
                                }
                            });

                            // When a scroll is pending, the finished message is handed to
                            // ChatActivity.synMsg. This happens off the UI thread, right after the
                            // UI update is posted.
                            if (isPendingScroll(ChatActivityAdapter.this)) {
                                ChatActivity.synMsg(message);
                            }
                            setSending(ChatActivityAdapter.this, false);
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    public EMMessage getItem(int position) {
        // A position at or past the end, or a null array, gives null, and getItemViewType then
        // returns -1.
        return messages != null && position < messages.length ? messages[position] : null;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.length;
    }

    /**
     * Maps a message to a view type code. Received and sent pairs share a number pair, and checks
     * run in a fixed order, so a message with several ext keys gets the first match. For example,
     * a voice-call text that also has "card" is type 13 or 12.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message == null) {
            return -1;
        }
        EMMessage.Type type = message.getType();
        EMMessage.Direct direct = message.direct();

        // 受限的接收消息按普通接收文本显示
        if (ChatMessageHelper.isVersionLimited(message) && direct.RECEIVE == direct) {
            return 0;
        }

        switch (type) {
            // 图片消息
            case IMAGE:
                return direct == EMMessage.Direct.RECEIVE ? 3 : 2;
            // 文本消息
            case TXT:
                // A missing key or a read error leaves these null, and the message falls through
                // to the later checks.
                JSONObject roomJSON = null, sayHiJSON = null;
                try {
                    if (message.ext().containsKey("encounter")) {
                        roomJSON = message.getJSONObjectAttribute("encounter");
                    }
                } catch (HyphenateException e) {
                }

                try {
                    if (message.ext().containsKey("sayHi")) {
                        sayHiJSON = message.getJSONObjectAttribute("sayHi");
                    }
                } catch (HyphenateException e) {
                }
                // 群聊中没有 fromid 的消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        && TextUtils.isEmpty(message.getStringAttribute("fromid", ""))) {
                    return 22;
                }

                // 语音通话和视频通话消息的显示
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    return direct == EMMessage.Direct.RECEIVE ? 13 : 12;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return direct == EMMessage.Direct.RECEIVE ? 15 : 14;
                }
                // An empty "encounter" or "sayHi" object does not count; only one with at least
                // one field picks its type.
                if (roomJSON != null && roomJSON.length() > 0) {
                    return direct == EMMessage.Direct.RECEIVE ? 18 : 19;
                }
                if (sayHiJSON != null && sayHiJSON.length() > 0) {
                    return direct == EMMessage.Direct.RECEIVE ? 20 : 21;
                }
                // 发送名片消息和接收名片消息
                if (message.ext().containsKey("card")) {
                    return direct == EMMessage.Direct.RECEIVE ? 23 : 24;
                }

                // 发送红包消息和接收红包消息
                if (message.ext().containsKey("red_packet")) {
                    return direct == EMMessage.Direct.RECEIVE ? 25 : 26;
                }

                if (message.ext().containsKey("classify_temp")) {
                    return 34;
                }

                if (message.ext().containsKey("classify_info")) {
                    return direct == EMMessage.Direct.RECEIVE ? 33 : 32;
                }
                if (message.ext().containsKey("shareInfo")) {
                    // If shareInfo cannot be read, or has no int shareType, it is treated as an
                    // ordinary share (28/29). Only shareType 5 gives 30/31.
                    boolean isShareActive = false;
                    try {
                        int shareType = message.getJSONObjectAttribute("shareInfo").getInt("shareType");
                        if (shareType == 5) {
                            isShareActive = true;
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isShareActive) {
                        return direct == EMMessage.Direct.RECEIVE ? 30 : 31;
                    }
                    return direct == EMMessage.Direct.RECEIVE ? 28 : 29;
                }

                // 系统消息
                if (message.ext().containsKey("sys_msg")) {
                    return 27;
                }

                // A showType of 100, 101, 200 or 201 gives a type that does not depend on
                // direction. Any other value, including a missing int (-1), is drawn with the
                // image types 3/2.
                if (message.ext().containsKey("showType")) {
                    int showType = message.getIntAttribute("showType", -1);
                    switch (showType) {
                        case 100:
                            return 35;
                        case 101:
                            return 37;
                        case 200:
                            return 36;
                        case 201:
                            return 38;
                    }
                    // 其他 showType 使用图片消息的类型
                    return direct == EMMessage.Direct.RECEIVE ? 3 : 2;
                }

                // Plain text: 0 for received, 1 for sent.
                return direct == EMMessage.Direct.RECEIVE ? 0 : 1;
            // 语音消息
            case VOICE:
                return direct == EMMessage.Direct.RECEIVE ? 7 : 6;
            // 视频消息
            case VIDEO:
                return direct == EMMessage.Direct.RECEIVE ? 9 : 8;
            // 文件消息
            case FILE:
                return direct == EMMessage.Direct.RECEIVE ? 11 : 10;
            // 位置信息
            case LOCATION:
                return direct == EMMessage.Direct.RECEIVE ? 5 : 4;
            // 未知消息
            default:
                // -1 also covers a null item, so onCreateViewHolder has to handle -1.
                return -1;
        }
    }
}
