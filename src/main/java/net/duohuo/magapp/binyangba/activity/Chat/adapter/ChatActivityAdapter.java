/*
 * Shows one Hyphenate chat conversation in a RecyclerView, one row per message. A reload on
 * listHandler copies the conversation's messages into the messages array and rebuilds imageUrls,
 * the list the photo viewer pages through. getItemViewType turns each message's body type,
 * direction and ext attributes into a number, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder picks a bind method by holder class. The bind methods share helpers for time
 * labels, avatars, sender names, ack marks, picture sizing and the long-press menu; sent rows show
 * send progress and a resend button, while received rows send read acks.
 */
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
import app.image.task.VideoThumbnailTask;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushImageEntity;
import net.duohuo.magapp.binyangba.util.SmileUtils;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import app.push.ChatService;
import app.chat.ui.VoicePlayClickListener;
import app.chat.util.ChatMessageHelper;
import app.util.DateTimeUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.util.LatLng;
import app.image.ImageLoader;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushMixedEntity;
import android.graphics.drawable.Drawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.util.TextLinkifier;
import net.duohuo.magapp.binyangba.entity.chat.ChatAdminDirectEntity;
import org.json.JSONArray;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushTemplateEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushTextEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import java.io.Serializable;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.widget.Toast;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hyphenate.chat.EMNormalFileMessageBody;
import app.util.StringUtils;
import app.util.FileOpener;
import app.contacts.ContactsEmpty;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.activity.Chat.ShowNormalFileActivity;
import android.widget.FrameLayout;
import app.network.AppConstants;
import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;
import app.util.FileUtils;
import app.ui.dialog.CustomDialog;
import app.util.AppContext;
import okhttp3.Call;
import android.content.ClipData;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.widget.PopupWindow;
import androidx.annotation.Nullable;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import app.util.AppSettingsManager;
import app.util.RedPacketHelper;
import net.duohuo.magapp.binyangba.activity.Chat.ServiceDetailActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import androidx.annotation.NonNull;
import net.duohuo.magapp.binyangba.wedgit.FullyLinearLayoutManager;





/**
 * 会话界面的聊天数据显示 adapter
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Set through setListener. bindAvatar calls it when a group-chat avatar is long-pressed,
     * passing the message's sender id and its "from" attribute; while it is null that long press
     * does nothing beyond consuming the touch.
     */
    public ClickListener listener;

    /**
     * Created by the first saveVideo call that needs a download and kept for later saves. The
     * download callbacks show it on start, rewrite its percentage text as bytes arrive and dismiss
     * it on success or error.
     */
    public ProgressDialog progressDialog;



    /**
     * Rebuilt in message order by loadMessages and handed whole to the photo viewer, which opens
     * at indexOf of the tapped picture's address. A tap only finds its picture when the bind
     * method uses the same string loadMessages stored: the thumbnail URL for received pictures,
     * the local path or remote URL for sent ones, the icon for pushed pictures.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Filled by loadMessages with received voice messages not yet listened to. Each load assigns a
     * new list rather than clearing the old one, so a caller holding the old list keeps the old
     * contents.
     */
    public List<EMMessage> unreadVoiceMessages;// 存放未读语音的list
    /**
     * Starts at -1 and changes only through setMode; other classes read it through
     * getFirstPosition.
     */
    public int firstPosition = -1;
    /**
     * Taken from the context in the constructor. The copy action of the long-press menu writes the
     * message text here and skips the copy when this is null.
     */
    public ClipboardManager clipboardManager;


    /**
     * context and activity hold the same object. The constructor casts the given context to
     * Activity, so building the adapter with any other kind of Context throws ClassCastException
     * before any field is usable.
     */
    public Context context;

    public Activity activity;


    /**
     * Peer's display name; handleRedPacket sends it as the sender name of a packet received in a
     * single chat.
     */
    public String nickname;
    /**
     * Peer's avatar address. bindAvatar shows it on received single-chat rows, and the received
     * encounter and card rows show it as well.
     */
    public String avatarUrl;
    /**
     * Signed-in user's avatar address, shown on every sent row. loadAvatar replaces it and rebinds
     * all rows so the new picture appears at once.
     */
    public String myAvatarUrl;
    /**
     * Passed to each red packet as its eid in handleRedPacket.
     */
    public String currentUid;
    /**
     * Handler owned by the caller and separate from listHandler. The adapter sends it what 4 on
     * every red packet tap and what 2 from sendRefreshMessage; what those mean is up to its owner.
     */
    public Handler handler;
    /**
     * Snapshot of the conversation taken by loadMessages or set through setMessages. While it is
     * null the list shows no rows, because getItemCount returns 0 and getItem returns null.
     */
    public EMMessage[] messages = null;

    public LayoutInflater inflater;
    /**
     * Fetched once in the constructor from conversationId and the chat type. Reloads, deletes, the
     * copy action and getConversationMessageCount all go through it.
     */
    public EMConversation conversation;

    /**
     * Confirm dialog made lazily by showResendDialog and reused by later calls.
     */
    public ConfirmDialog actionHelper;

    /**
     * Read through isPlaying(adapter); this class does not assign it after the initializer.
     */
    public boolean isPlaying = false;

    /**
     * Maps a message id to the holder first bound for it. A later bind of the same message to a
     * different recycled holder does not replace the entry, because the put only runs when the id
     * is absent.
     */
    public Map<String, ItemVoice_ReceivedViewHolder> voiceViewHolders = new HashMap<>();

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter; that has to be the main thread, because its cases call
     * notifyDataSetChanged and scroll the list. what 0 reloads the data, 1 scrolls to the last
     * row, and 2 scrolls to the row given in arg1.
     */
    public Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadMessages();
                    break;
                case 1:
                    try {

                        // Scrolling needs ChatActivity's layout manager; under any other host
                        // activity this case does nothing.
                        if (activity instanceof ChatActivity) {
                            LinearLayoutManager listView = ((ChatActivity) activity).getListView();
                            // A null array throws here and the catch below only logs it, so a
                            // scroll-to-end handled before the first load is simply lost.
                            if (messages.length > 0) {
                                // Offset 0 lines the last row's top up with the top of the list,
                                // or scrolls as far as the list allows, which for the last row
                                // means the bottom of the conversation.
                                listView.scrollToPositionWithOffset(
                                        messages.length - 1, 0);
                            }
                        }

                    } catch (Exception e) {
                        // A failed scroll is only logged; the list stays where it was and the next
                        // reload or scroll request is handled normally.
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // arg1 carries the target adapter position, set by sendPositionMessage or
                        // by the delete action of the long-press menu.
                        int lastPosition = msg.arg1;
                        if (activity instanceof ChatActivity) {

                            LinearLayoutManager listView = ((ChatActivity) activity).getListView();

                            // Unlike case 1 this does not compare the position with
                            // messages.length; the sender of the message chooses the row.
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

        // Copies the conversation's current message list into a new array, so rows read a fixed
        // snapshot while the conversation keeps changing. New or removed messages reach
        // getItemCount and getItem only at the next load.
        public final void loadMessages() {
            try {
                List<EMMessage> loadMoreMsgFromDB = conversation
                        .getAllMessages();
                messages = loadMoreMsgFromDB.toArray(new EMMessage[loadMoreMsgFromDB.size()]);
                imageUrls.clear();
                // Each reload marks the whole conversation as read, so every refresh while the
                // chat is open also clears its unread state.
                conversation.markAllMessagesAsRead();

                // The refresh is requested before the loop below fills imageUrls and unreadVoiceMessages.
                // Anything that reads those lists during binding may see them empty or half filled
                // until the loop ends.
                notifyDataSetChanged();

                unreadVoiceMessages = new ArrayList<EMMessage>();
                // 存入所有的图片地址
                for (int i = 0; i < messages.length; i++) {
                    EMMessage msg = messages[i];

                    EMMessage.Type type = msg.getType();
                    EMMessage.Direct direct = msg.direct();
                    // The branches below must store the same address string that each row's bind
                    // method later looks up with indexOf; otherwise tapping that picture opens the
                    // viewer at the wrong place or not at all.
                    if (type == EMMessage.Type.IMAGE) {
                        EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg
                                .getBody();
                        if (direct == EMMessage.Direct.RECEIVE) {
                            // Received pictures are listed by thumbnail URL because
                            // bindImageMessage loads and looks up the thumbnail for view type 3.
                            imageUrls.add(imageMessageBody.getThumbnailUrl());
                            Logger.log("remote image====>" + imageMessageBody.getThumbnailUrl());
                        } else {
                            // Matches bindSentImageMessage: the local path while that file exists
                            // on disk, otherwise the remote URL.
                            if (imageMessageBody.getLocalUrl() != null && new File(imageMessageBody.getLocalUrl()).exists()) {
                                imageUrls.add(imageMessageBody.getLocalUrl());
                            } else {
                                imageUrls.add(imageMessageBody.getRemoteUrl());
                            }
                        }
                    } else if (type == EMMessage.Type.FILE) {
                        EMFileMessageBody fileBody = (EMFileMessageBody) msg.getBody();
                        // Only file messages whose name ends in upper-case ".GIF" count as
                        // pictures, the same test the two file bind methods use to show a picture
                        // instead of a file card.
                        if (fileBody.getFileName().endsWith(".GIF")) {
                            if (new File(fileBody.getLocalUrl()).exists()) {
                                imageUrls.add(fileBody.getLocalUrl());
                            } else {
                                imageUrls.add(fileBody.getRemoteUrl());
                            }
                        }
                    } else if (type == EMMessage.Type.TXT) {
                        // showType 200 is the pushed picture (view type 36). Its "showData" JSON
                        // is parsed the same way bindImageMessage does it, and the icon address
                        // stored here is the one that row looks up on tap.
                        int msgType = msg.getIntAttribute("showType", -1);
                        if (msgType == 200) {
                            String showData = (String) msg.ext().get("showData");
                            ServicePushImageEntity entity = JSON.parseObject(showData, ServicePushImageEntity.class);


                            imageUrls.add(entity.getIcon());
                        }

                    } else if (type == EMMessage.Type.VOICE) {
                        // 收到的语音消息
                        if (direct == EMMessage.Direct.RECEIVE) {
                            // Only received voice messages that have not been listened to go into
                            // unreadVoiceMessages. Sent voice messages never do.
                            if (!msg.isListened()) {
                                // 这是一条未听的语音消息
                                unreadVoiceMessages.add(msg);
                            }
                        }
                    }

                }



            } catch (Exception e) {
                // Any exception while walking the messages ends the loop here, so imageUrls and
                // unreadVoiceMessages keep only what was added before the message that failed.
                e.printStackTrace();
            }
        }


    };
    /**
     * Id of the conversation shown. In single chats it also serves as the peer's user id: avatar
     * taps put it in the "uid" extra and handleRedPacket parses it as an int.
     */
    public String conversationId;


    /**
     * type is the chat type in the app's own numbering; ChatUtils.toConversationType turns it into
     * the SDK's conversation type for the lookup. The constructor loads no messages: rows appear
     * after postRefresh, restartRefresh or sendPositionMessage.
     */
    public ChatActivityAdapter(final Context context, String conversationId, String nickname, String avatarUrl, String myAvatarUrl,
                               int type, String currentUid,
                               Handler handler) {
        new Hashtable<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = (Activity) context;
        this.conversationId = conversationId;
        this.avatarUrl = avatarUrl;
        this.myAvatarUrl = myAvatarUrl;
        this.handler = handler;
        this.nickname = nickname;
        this.currentUid = currentUid;
        this.conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId, ChatUtils.toConversationType(type));

        clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // A picture is shown at most 40% of the screen wide and 40% of it high (scaleImageSize),
        // both truncated to int. For example, a 1080×1920 screen gives 432 and 768.
        maxImageWidth = (int) (AppUtils.getScreenWidth(context) * 0.4);
        maxImageHeight = (int) (AppUtils.getScreenHeight(context) * 0.4);

    }

    /**
     * The static accessors and delegates below let anonymous listeners and other classes reach
     * adapter state by passing the adapter in; each one returns, sets or forwards to the named
     * member unchanged.
     */
    public static EMConversation getConversation(ChatActivityAdapter adapter) {
        return adapter.conversation;
    }

    /**
     * Returns the array itself, so a caller that writes into it changes what the rows bind to.
     */
    public static EMMessage[] getMessages(ChatActivityAdapter adapter) {
        return adapter.messages;
    }

    /**
     * Goes through postRefresh, so a reload already waiting on listHandler is not queued a second
     * time.
     */
    public static void triggerRefresh(ChatActivityAdapter adapter) {
        adapter.postRefresh();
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

    /**
     * Returns the live list the adapter rebuilds on each load, not a copy; the anonymous listeners
     * read it at tap time, so they see the latest reload.
     */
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

    // the service account this chat belongs to; -1 for a chat with a user
    public int serviceId = -1;

    /**
     * -1 unless a caller sets serviceId. bindAvatar opens the service page instead of a profile
     * when it is 0 or more.
     */
    public static int getServiceId(ChatActivityAdapter adapter) {
        return adapter.serviceId;
    }

    // a message finished sending while its progress was shown: the screen gets it once more
    public static boolean isPendingScroll(ChatActivityAdapter adapter) {
        return adapter.sending;
    }

    /**
     * Looks the message up by id in the current snapshot and rebinds only that row. When the id is
     * missing, for example a message newer than the last load, or when nothing has been loaded
     * yet, it falls back to a full reload through postRefresh.
     */
    public void refreshMessage(EMMessage message) {
        for (int i = 0; messages != null && i < messages.length; i++) {
            if (messages[i].getMsgId().equals(message.getMsgId())) {
                notifyItemChanged(i);
                return;
            }
        }
        postRefresh();
    }

    public void refreshMessageAt(EMMessage message, int position) {
        // The slot is compared by object identity. When a reload has moved the message or replaced
        // the object, the id search in refreshMessage finds the row it now occupies.
        if (messages != null && position < messages.length && messages[position] == message) {
            notifyItemChanged(position);
        } else {
            refreshMessage(message);
        }
    }

    // the user's own avatar changed: every sent row shows the new one
    public void loadAvatar(Uri uri) {
        // String.valueOf turns a null Uri into the text "null", which the sent rows then parse as
        // their avatar address.
        myAvatarUrl = String.valueOf(uri);
        notifyDataSetChanged();
    }

    /**
     * onAction receives the sender id and the "from" attribute of a group message whose avatar was
     * long-pressed.
     */
    public interface ClickListener {
        void onAction(String cid, String cmd);
    }


    /**
     * Holder for sent text rows (view type 1). timeStampView and timeView hold the same view, as
     * do img and avatarView; bindSentText reads timeStampView and img.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public TextView timeView;
        public SimpleDraweeView avatarView;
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

            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
        }


    }

    /**
     * Holder for received video-call notes (view type 15), bound by bindReceivedText. Several
     * fields name one view: timeStampView, timestamp and timeView; img, avatar and avatarView;
     * chatContent and content.
     */
    public static class ReceivedTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public TextView content;
        public SimpleDraweeView img;
        public TextView chatContent;

        public ReceivedTextViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            chatContent = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
        }


    }

    /**
     * Holder for sent video-call notes (view type 14). The layout's status and ack views are
     * looked up into locals and not kept, so bindSentSimpleText shows no send status.
     */
    public static class SentSimpleTextViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public TextView timeView;
        public SimpleDraweeView avatar;
        public SimpleDraweeView img;
        public TextView content;

        public SentSimpleTextViewHolder(View itemView) {
            super(itemView);
            timeStampView = (TextView) itemView.findViewById(R.id.timestamp);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            ImageView msg_status = (ImageView) itemView.findViewById(R.id.msg_status);
            TextView tv_ack = (TextView) itemView.findViewById(R.id.tv_ack);

            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
        }


    }

    /**
     * Holder for received voice rows (view type 7). Each view is stored under two names;
     * bindReceivedVoice uses the second set (timeView, nameView, avatar, voiceLayout and so on),
     * and voiceViewHolders keeps these holders by message id.
     */
    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {

        public TextView timeStampView;
        public TextView timeView;
        public TextView nameView;
        public SimpleDraweeView avatar;
        public RelativeLayout voiceLayout;
        public ImageView voiceIcon;
        public TextView lengthText;
        public ImageView unreadView;
        public ProgressBar progressBar;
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
     * Despite its name this holder backs received video rows (view type 9) and is bound by
     * bindVideo. The pairs nickView/nameView, img/avatar, sizeTextView/sizeText,
     * tvLenth/lengthText and playButton/statusButton each point to one view.
     */
    public static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timeStampView;
        public TextView nameView;
        public TextView timeView;
        public SimpleDraweeView avatar;
        public ImageView statusButton;
        public TextView sizeText;
        public TextView lengthText;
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
            nameView = itemView.findViewById(R.id.tv_receive_name);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            sizeText = itemView.findViewById(R.id.chatting_size_iv);
            lengthText = itemView.findViewById(R.id.chatting_length_iv);
            statusButton = itemView.findViewById(R.id.chatting_status_btn);
        }

    }


    /**
     * Binds a sent text row. A message that matches one of the five placeholder strings for file,
     * map, picture, voice and video is shown with that placeholder swapped for the
     * replace_chat_error text; anything else goes through SmileUtils with the TextView and a link
     * colour. The whole bind sits in a try, so a bad message leaves the row partly bound instead
     * of breaking the list.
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
            showTimestamp(timestampView, position, message.getMsgTime());
            // The empty-string prefix turns a null myAvatarUrl into the text "null" rather than
            // passing null to Uri.parse.
            ImageUtils.loadUri(iv_userhead, Uri.parse("" + myAvatarUrl));

            iv_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());

                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            SpannableStringBuilder span;


            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            // String.matches treats the resource text as a regular expression and needs the whole
            // message to match it; replace then swaps literal occurrences. So a message exactly
            // equal to the chat_file text shows as the replace_chat_error text, while a longer
            // message that merely contains it falls through to the later branches.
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

                // Only this branch passes the TextView and color_b0edff to SmileUtils; the
                // placeholder branches get plain smiley text.
                span = SmileUtils.getSmiledText(context,
                        (txtBody).getMessage(), tv_chatcontent, R.color.color_b0edff);

            }
            // SPANNABLE keeps the smiley and colour spans built above when the text is set.
            tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);

            // 设置长按事件监听
            tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // contentType 1 gives the menu a copy action for this message's text. position
                    // is the adapter position the row had when it was bound.
                    showLongClickMenu(ChatActivityAdapter.this, tv_chatcontent, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 1, position);

                    return true;
                }
            });

            // 设置消息发送状态
            showAckStatus(tv_ack, tv_delivered, message);

            // Holder type 1 is only created for sent messages, so this test is a guard around the
            // status display.
            if (message.direct() == EMMessage.Direct.SEND) {
                EMMessage.Status status = message.status();
                switch (status) {
                    case SUCCESS:
                        // message sent successfully
                        pb_sending.setVisibility(View.GONE);
                        msg_status.setVisibility(View.GONE);
                        break;
                    // Only the FAIL case installs a click listener on the status icon; it resends
                    // the message and scrolls to its bind-time position.
                    case FAIL:
                        // message sent fail
                        pb_sending.setVisibility(View.GONE);
                        msg_status.setVisibility(View.VISIBLE);
                        msg_status.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                resendMessage(ChatActivityAdapter.this, message, position);

                            }
                        });

                        break;
                    case INPROGRESS:
                        // message sending, show status loading
                        pb_sending.setVisibility(View.VISIBLE);
                        msg_status.setVisibility(View.GONE);
                        break;
                    // Any other status, CREATE included, shows the spinner just as INPROGRESS
                    // does.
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
     * Binds a received video-call note (view type 15). bindAvatar sets the avatar image and a
     * click listener, and the listener set right after it replaces that click, so this row opens
     * the peer's profile from conversationId even in a service chat.
     */
    public final void bindReceivedText(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {

        final ReceivedTextViewHolder receivedTextViewHolder = (ReceivedTextViewHolder) holder;


        TextView timestampView = receivedTextViewHolder.timeStampView;
        SimpleDraweeView iv_userhead = receivedTextViewHolder.img;
        TextView tv_chatcontent = receivedTextViewHolder.chatContent;

        // 显示时间
        showTimestamp(timestampView, position, message.getMsgTime());
        bindAvatar(message, iv_userhead);


        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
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

                // contentType 2 gives the menu no copy: its first button only closes the popup,
                // leaving delete as the one real action.
                showLongClickMenu(ChatActivityAdapter.this, tv_chatcontent, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);

                return true;
            }
        });

    }


    /**
     * Binds a sent video-call note (view type 14): time label, the user's own avatar that opens
     * their profile, the note text and a long-press menu. Unlike bindSentText it shows no send
     * status and swaps no placeholder texts.
     */
    public final void bindSentSimpleText(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentSimpleTextViewHolder sentSimpleTextViewHolder = (SentSimpleTextViewHolder) holder;


        TextView timestampView = sentSimpleTextViewHolder.timeStampView;
        SimpleDraweeView iv_userhead = sentSimpleTextViewHolder.img;
        TextView tv_chatcontent = sentSimpleTextViewHolder.content;

        // 显示时间
        showTimestamp(timestampView, position, message.getMsgTime());
        ImageUtils.loadUri(iv_userhead, Uri.parse("" + myAvatarUrl));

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
     * Binds a received video row (view type 9): time, avatar, sender name, duration, size and
     * thumbnail. The thumbnail comes from BitmapCache when cached, is handed to VideoThumbnailTask
     * when not, or stays a placeholder with a status callback that rebinds the row while the SDK
     * is still fetching it.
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
        showTimestamp(timestampView, position, message.getMsgTime());

        bindAvatar(message, iv_userhead);
        showSenderName(message, tvNick);

        final EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();

        // 设置长按事件监听
        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // contentType 4 makes the menu's first button save the video, which downloads
                // messages[position] through saveVideo.
                showLongClickMenu(ChatActivityAdapter.this, contentImage, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 4, position);

                return true;
            }
        });

        // 显示视频缩略图

        String localThumb = videoBody.getLocalThumb();

        // Only a positive duration is formatted by DateTimeUtil.formatSecondsAsClock and shown;
        // zero or less leaves the label as it was.
        if (videoBody.getDuration() > 0) {
            String time = DateTimeUtil.formatSecondsAsClock(videoBody.getDuration());
            tvLenth.setText("" + time);
        }

        // The play button is given the download icon on every bind of this row, whatever the
        // download state.
        playButton.setImageResource(R.drawable.video_download_btn_nor);


        // Same rule for the size: only a positive file length is formatted by FileSizeUtil and
        // shown.
        if (videoBody.getVideoFileLength() > 0) {
            String size = FileSizeUtil.formatFileSize(videoBody.getVideoFileLength());
            sizeTextView.setText(size);
        }
        // While the SDK reports the thumbnail as pending or downloading, the row shows the
        // placeholder and waits. The status callback below replaces any callback the message had
        // and rebinds this position once the download succeeds; errors and progress are ignored.
        if (videoBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                || videoBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
            contentImage.setImageResource(R.mipmap.preview_default);


            // 缩略图下载完成后刷新该条目
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    // notifyItemChanged must run on the UI thread, and the SDK chooses the thread
                    // its callback runs on, so the rebind is posted through the activity.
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
            // With no local thumbnail path the row keeps the placeholder and gets no click
            // listener from this bind.
            if (localThumb != null) {
                // A cached bitmap is shown directly and makes the picture tappable; a miss hands
                // the path, remote thumbnail URL, view, activity, message and adapter to
                // VideoThumbnailTask instead.
                final Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(localThumb);
                if (bitmap != null) {
                    contentImage.setImageBitmap(bitmap);
                    // The click set below is the only way this bind opens the player, so it exists
                    // only for rows whose thumbnail came from the cache.
                    contentImage.setClickable(true);

                    contentImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                            Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                            // The player gets the remote video URL, the thumbnail URL as cover and
                            // the cached bitmap's pixel size as the width and height extras.
                            intent.putExtra("video_path", videoBody.getRemoteUrl());
                            intent.putExtra("show_long_click_dialog", false);
                            intent.putExtra("cover_url", videoBody.getThumbnailUrl());
                            intent.putExtra("width", bitmap.getWidth());
                            intent.putExtra("height", bitmap.getHeight());
                            intent.putExtra("no_loop", false);
                            getActivity(ChatActivityAdapter.this).startActivity(intent);


                            // Opening a received single-chat video that has not been acked sends a
                            // read ack; group and chat-room messages are skipped, and an SDK
                            // failure is only logged.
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
                    // The task is given this adapter as well as the view, so it has what it needs
                    // to update the row once the thumbnail is loaded.
                    new VideoThumbnailTask().execute(localThumb, videoBody.getThumbnailUrl(), contentImage, activity, message, this);
                }

            }

        }

    }




    /**
     * Passed to each VoicePlayClickListener; this class only reads it.
     */
    public String userId;

    public boolean isSending;



    /**
     * Holder for sent voice rows (view type 6).
     */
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

    /**
     * Holder for received voice-call notes (view type 13).
     */
    public static class ReceivedVoiceCallViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public TextView timestamp;
        public SimpleDraweeView userHead;

        public ReceivedVoiceCallViewHolder(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            userHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }
    }
    /**
     * Holder for sent voice-call notes (view type 12). Like SentSimpleTextViewHolder it keeps no
     * status or ack views.
     */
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

    /**
     * Binds a received voice row (view type 7): time, avatar, sender name, length and bubble
     * width, play and long-press listeners, the playing animation, the unread dot and the download
     * state. A voice body that is pending or failed starts its download from here.
     */
    public final void bindReceivedVoice(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final ItemVoice_ReceivedViewHolder h_received = (ItemVoice_ReceivedViewHolder) holder;

        // Keeps the first holder seen for this message id; later binds of the same message to
        // another holder leave the entry as it was.
        if (!voiceViewHolders.containsKey(message.getMsgId()))
            voiceViewHolders.put(message.getMsgId(), h_received);

        // 时间戳
        showTimestamp(h_received.timeView, position, message.getMsgTime());

        // 显示发送名字和头像
        bindAvatar(message, h_received.avatar);
        // In a single chat the name label is hidden; in other chats it shows the "from" attribute.
        showSenderName(message, h_received.nameView);

        // 设置语音消息
        final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        final int length = voiceBody.getLength();
        if (length > 0) {
            // The length is shown followed by a double quote mark, so a length of 5 reads 5".
            h_received.lengthText.setText(voiceBody.getLength() + "\"");
            h_received.lengthText.setVisibility(View.VISIBLE);

            // The bubble width is set only when the length is known; see setBubbleWidth for the
            // scale.
            setBubbleWidth(length, h_received.voiceLayout);
        } else {
            h_received.lengthText.setVisibility(View.INVISIBLE);
        }

        // The listener gets the message, the icon and unread dot it may change, and the message's
        // not-yet-listened state as it stands at bind time.
        h_received.voiceLayout.setOnClickListener(new VoicePlayClickListener(message, h_received.voiceIcon, h_received.unreadView, this, activity, userId, !message.isListened()));
        h_received.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h_received.voiceLayout, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        // The icon animates only when ChatActivity's playMsgId is this message and ChatService
        // reports playback. The cast means voice rows need ChatActivity as the host, or binding
        // throws ClassCastException.
        if (((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId()) && ChatService.getInstance().voicePlaying) {
            h_received.voiceIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.voice_from_icon));
            AnimationDrawable voiceAnimation = (AnimationDrawable) h_received.voiceIcon
                    .getDrawable();
            voiceAnimation.start();
        } else {
            h_received.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }

        // The unread dot follows the message's listened flag on every bind, so it clears on the
        // first rebind after playback marks the message listened.
        if (message.isListened()) {
            // 隐藏语音未听的标志
            h_received.unreadView.setVisibility(View.INVISIBLE);
        } else {
            h_received.unreadView.setVisibility(View.VISIBLE);
        }

        // PENDING and FAILED both start downloadAttachment. When that call returns, the row is
        // rebound and lands in whichever branch matches the body's new status.
        switch (voiceBody.downloadStatus()) {
            case PENDING:
            case FAILED:
                h_received.progressBar.setVisibility(View.GONE);
                // 语音没被下载或之前下载过程中断了, 则重新下载
                downloadAttachment(message, position);
                break;
            case DOWNLOADING:
                // While the SDK is downloading, the spinner shows and no new download is started.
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
     * Binds a sent text row. The avatar comes from myAvatarUrl, and tapping it opens the signed-in
     * user's own profile.
     */
    public final void bindSentTextAck(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentTextAckViewHolder h = (SentTextAckViewHolder) holder;
        // 设置时间戳
        showTimestamp(h.timestamp, position, message.getMsgTime());
        // Concatenating with "" turns a null myAvatarUrl into the text "null" rather than passing
        // null to Uri.parse.
        ImageUtils.loadUri(h.avatar, Uri.parse("" + myAvatarUrl));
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
        // Used for view type 12, sent voice-call notes: the body text is shown as it is, with no
        // placeholder swap, send status or ack marks.
        h.content.setText("" + textBody.getMessage());
        h.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickMenu(ChatActivityAdapter.this, h.content, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

    }

    /**
     * Binds a received voice-call note (view type 13). bindAvatar supplies the avatar click, so in
     * a service chat the avatar opens the service page instead of a profile.
     */
    public final void bindReceivedVoiceCall(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final ReceivedVoiceCallViewHolder h_received = (ReceivedVoiceCallViewHolder) holder;

        // 设置时间戳
        showTimestamp(h_received.timestamp, position, message.getMsgTime());

        // 显示头像
        bindAvatar(message, h_received.userHead);

        // 文字
        final EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
        // Concatenating with "" shows a null message as the word "null" instead of an empty label.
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
     * Binds a sent voice row (view type 6): ack marks, time, own avatar, length label, bubble
     * width, play and long-press listeners, the playing animation and the send status.
     */
    public final void bindSentVoice(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentVoiceViewHolder h_send = (SentVoiceViewHolder) holder;

        // 显示送达回执和发送状态
        showAckStatus(h_send.ackText, h_send.deliveredText, message);
        // The time label is decided by showTimestamp from this message and the one before it in
        // the snapshot.
        showTimestamp(h_send.timestamp, position, message.getMsgTime());

        // The user's own avatar is parsed from myAvatarUrl on every bind, so a loadAvatar call
        // shows up on all sent rows at the next bind.
        ImageUtils.loadUri(h_send.avatar, Uri.parse("" + myAvatarUrl));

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

        // Unlike the received side, the width is set even for an unknown length, so a zero-length
        // clip gets the 60 dp base bubble.
        setBubbleWidth(length, h_send.voiceLayout);

        // The status icon is passed where the received row passes its unread dot, and the unread
        // flag is passed as false.
        h_send.voiceLayout.setOnClickListener(new VoicePlayClickListener(message, h_send.voiceIcon, h_send.statusIcon, this, activity, userId, false));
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
            // A finished send hides both the spinner and the resend icon.
            case SUCCESS:
                h_send.progressBar.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                h_send.progressBar.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.VISIBLE);
                h_send.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            // Every status other than SUCCESS and FAIL counts as sending: the spinner shows and
            // registerSendCallback takes over the message's status callback to track the shared
            // sending flag.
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
     * Binds a sent video row (view type 8) into a SentImageViewHolder: ack marks, time, own
     * avatar, thumbnail, duration, local file size and send status. While sending, a status
     * callback writes the upload percentage into the row and hides the progress views on success
     * or error.
     */
    public final void bindSentVideo(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final SentImageViewHolder h_send = (SentImageViewHolder) holder;
        // 显示送达回执和发送状态
        showAckStatus(h_send.ackText, h_send.deliveredText, message);
        // 时间戳
        showTimestamp(h_send.timestamp, position, message.getMsgTime());

        // 显示头像
        ImageUtils.loadUri(h_send.avatar, Uri.parse("" + myAvatarUrl));

        h_send.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });


        final EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();

        // The local thumbnail path is used both for the cache lookup and as the player's cover.
        final String localThumb = videoBody.getLocalThumb();

        // 调整长按监听的位置
        h_send.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // contentType 2 leaves sent videos with delete only, while received videos
                // (contentType 4) can also be saved.
                showLongClickMenu(ChatActivityAdapter.this, h_send.contentImage, getConversation(ChatActivityAdapter.this), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        // 预览图已缓存则直接显示，否则交给后台任务加载
        if (localThumb != null) {
            // A thumbnail is shown only when a local path exists; a cache hit also makes the
            // picture open the player, and a miss hands the work to VideoThumbnailTask.
            Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(localThumb);
            if (bitmap != null) {
                h_send.contentImage.setImageBitmap(bitmap);
                h_send.contentImage.setClickable(true);
                h_send.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EMFileMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                        Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                        // The player gets the local video path and the local thumbnail as cover,
                        // unlike the received row, which passes remote addresses.
                        intent.putExtra("video_path", videoBody.getLocalUrl());
                        intent.putExtra("show_long_click_dialog", false);
                        intent.putExtra("cover_url", localThumb);
                        intent.putExtra("width", bitmap.getWidth());
                        intent.putExtra("height", bitmap.getHeight());
                        intent.putExtra("no_loop", false);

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
                // Appending "" turns a missing thumbnail URL into the text "null" before it
                // reaches the task.
                new VideoThumbnailTask().execute(localThumb, videoBody.getThumbnailUrl() + "", h_send.contentImage, activity, message, this);
            }
        }

        // 显示视频时长
        if (videoBody.getDuration() > 0) {
            String time = DateTimeUtil.formatSecondsAsClock(videoBody.getDuration());
            h_send.lengthText.setText(time);
        }

        // The status button shows the download icon on every bind.
        h_send.statusButton.setImageResource(R.drawable.video_download_btn_nor);
        //显示要发送的视频文件的大小
        if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
            // The size shown is the local file's length on disk, read only while that file exists.
            String fileSizeText = FileSizeUtil.formatFileSize(new File(videoBody.getLocalUrl()).length());
            h_send.sizeText.setText(fileSizeText);
        }

        // 显示发送状态
        switch (message.status()) {
            case SUCCESS:
                // 设置为发送成功状态
                h_send.progressBar.setVisibility(View.GONE);
                h_send.percentage.setVisibility(View.GONE);
                h_send.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                //显示发送失败重发按钮
                h_send.progressBar.setVisibility(View.GONE);
                h_send.percentage.setVisibility(View.GONE);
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
                try {
                    message.getTo();
                    h_send.statusIcon.setVisibility(View.GONE);
                    h_send.progressBar.setVisibility(View.VISIBLE);
                    h_send.percentage.setVisibility(View.VISIBLE);
                    h_send.percentage.setText("0%");

                    // This callback replaces any earlier one on the message. Each progress event
                    // sets the adapter's sending flag and writes a label such as "42%"; success
                    // hides the progress views and passes the message to ChatActivity.synMsg only
                    // if a progress event was seen first.
                    message.setMessageStatusCallback(new EMCallBack() {

                        @Override
                        public void onError(int code, String error) {
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.progressBar.setVisibility(View.GONE);
                                    h_send.percentage.setVisibility(View.GONE);
                                    h_send.statusIcon.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int progress, String status) {
                            // The flag is set on the callback's own thread before the UI update is
                            // posted, so onSuccess on that side can test it without waiting for
                            // the UI thread.
                            setSending(ChatActivityAdapter.this, true);
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.percentage.setText(progress + "%");
                                }
                            });

                        }

                        @Override
                        public void onSuccess() {
                            getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    h_send.progressBar.setVisibility(View.GONE);
                                    h_send.percentage.setVisibility(View.GONE);
                                }
                            });

                            // A send that succeeds without any progress event is not passed to
                            // synMsg here.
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

    /**
     * Returns null both before the first load and for a position past the end. showTimestamp only
     * asks for position - 1 when position is above 0, so it never passes a negative index.
     */
    public EMMessage getItem(int position) {
        return messages != null && position < messages.length ? messages[position] : null;
    }

    /**
     * Counts the snapshot, not the live conversation, so new messages appear only after a reload.
     */
    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.length;
    }

    /**
     * The first matching rule decides. Version-limited received messages become plain received
     * text before the body type is looked at, and inside TXT a group message without "fromid"
     * becomes a notice before any ext key is checked. For example, a received text carrying both
     * "card" and "red_packet" is shown as a card, type 23.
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
                // Image bodies map by direction only: 3 received, 2 sent.
                return direct == EMMessage.Direct.RECEIVE ? 3 : 2;
            // 文本消息
            case TXT:
                // Both attributes are read only when present; a read that throws leaves the
                // variable null and the checks below skip it.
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
                    // The default "" makes a missing "fromid" count as empty instead of throwing,
                    // so every such group text becomes the notice row.
                    return 22;
                }

                // 语音通话和视频通话消息的显示
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // Call flags win over every later ext key: voice calls give 13 received or 12
                    // sent, video calls 15 or 14.
                    return direct == EMMessage.Direct.RECEIVE ? 13 : 12;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return direct == EMMessage.Direct.RECEIVE ? 15 : 14;
                }
                // An empty JSON object does not count; it needs at least one key to make an
                // encounter row.
                if (roomJSON != null && roomJSON.length() > 0) {
                    return direct == EMMessage.Direct.RECEIVE ? 18 : 19;
                }
                if (sayHiJSON != null && sayHiJSON.length() > 0) {
                    return direct == EMMessage.Direct.RECEIVE ? 20 : 21;
                }
                // 发送名片消息和接收名片消息
                if (message.ext().containsKey("card")) {
                    // "card" gives 23 received or 24 sent, ahead of red packets, classify data and
                    // shares.
                    return direct == EMMessage.Direct.RECEIVE ? 23 : 24;
                }

                // 发送红包消息和接收红包消息
                if (message.ext().containsKey("red_packet")) {
                    // "red_packet" gives 25 received or 26 sent.
                    return direct == EMMessage.Direct.RECEIVE ? 25 : 26;
                }

                if (message.ext().containsKey("classify_temp")) {
                    // "classify_temp" gives 34 whatever the direction.
                    return 34;
                }

                if (message.ext().containsKey("classify_info")) {
                    // "classify_info" gives 33 received or 32 sent.
                    return direct == EMMessage.Direct.RECEIVE ? 33 : 32;
                }
                if (message.ext().containsKey("shareInfo")) {
                    boolean isShareActive = false;
                    try {
                        // shareType 5 marks a shared user card, types 30 or 31; any other value,
                        // or a read or parse failure, gives the ordinary share rows 28 or 29.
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
                    // "sys_msg" gives 27 whatever the direction.
                    return 27;
                }

                if (message.ext().containsKey("showType")) {
                    int showType = message.getIntAttribute("showType", -1);
                    // 100 is a pushed text (35, received text layout), 101 a template (37), 200 a
                    // pushed picture (36, received picture layout) and 201 a mixed push (38);
                    // these four ignore direction.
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

                // A TXT message matching none of the rules is ordinary text: 0 received, 1 sent.
                return direct == EMMessage.Direct.RECEIVE ? 0 : 1;
            // 语音消息
            case VOICE:
                // Other bodies map by direction only: voice 7 or 6, video 9 or 8, file 11 or 10,
                // location 5 or 4, received first.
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
                // Types the switch does not list, and a null item, give -1, which
                // onCreateViewHolder turns into an unbound plain text row.
                return -1;
        }
    }
    public OnChatItemListener itemListener;
    public boolean voicePlaying;
    public Handler uiHandler;

    /**
     * Holder for the local classify prompt (view type 34), which has a send button instead of
     * status views.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public SimpleDraweeView avatar;
        public TextView content;
        public Button sendButton;
        public ClassifyViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.timestamp);

            //send view
            ImageView statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            TextView ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            TextView deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            content = (TextView) itemView.findViewById(R.id.tv_content);

            sendButton = (Button) itemView.findViewById(R.id.btn_send);

        }
    }

    /**
     * Holder for received classify rows (view type 33).
     */
    public static class ReceiveClassifyHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public LinearLayout classifyRow;
        public SimpleDraweeView classifyImage;
        public TextView content;

        public ReceiveClassifyHolder(View itemView) {
            super(itemView);

            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            classifyImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_classify);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            classifyRow = (LinearLayout) itemView.findViewById(R.id.row_recv_classify);



        }
    }

    /**
     * Holder for sent classify rows (view type 32), keeping the status, ack and progress views the
     * send status needs.
     */
    public static class SendClassifyHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public LinearLayout classifyRow;
        public SimpleDraweeView classifyImage;
        public TextView content;
        public ImageView statusIcon;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar progressBar;

        public SendClassifyHolder(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            classifyRow = (LinearLayout) itemView.findViewById(R.id.row_sent_classify);
            classifyImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_classify);
            content = (TextView) itemView.findViewById(R.id.tv_content);

            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);

        }
    }

    /**
     * Holder for sent location rows (view type 4).
     */
    public static class SentLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public SimpleDraweeView avatar;
        public TextView locationText;
        public ImageView statusIcon;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar progressBar;
        public RelativeLayout locationLayout;

        public SentLocationViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            statusIcon = (ImageView) itemView.findViewById(R.id.msg_status);
            ackText = (TextView) itemView.findViewById(R.id.tv_ack);
            deliveredText = (TextView) itemView.findViewById(R.id.tv_delivered);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
            locationLayout = (RelativeLayout) itemView.findViewById(R.id.rel_location);
        }
    }

    /**
     * Opens the map screen for a location row with its coordinates and address, with address
     * choosing and search turned off. Repeat taps in quick succession are dropped by
     * AppUtils.isRapidClickDefault, so one burst of taps opens one screen.
     */
    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            super();
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            if (AppUtils.isRapidClickDefault()){
                return;
            }
            Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), BaiduMapActivity.class);
            // latLng.a is sent as "latitude" and latLng.b as "longitude"; the bind methods build
            // the LatLng with the body's latitude first and longitude second.
            intent.putExtra("latitude", latLng.a);
            intent.putExtra("longitude", latLng.b);
            intent.putExtra("address", address);
            intent.putExtra("close_choose_address", true);
            intent.putExtra("close_search", true);
            ChatActivityAdapter.getActivity(ChatActivityAdapter.this).startActivity(intent);
        }
    }

    /**
     * Binds a sent location row: ack marks, time, own avatar, address, a tap that opens the map
     * and a long press whose menu is anchored on the address text. The send status follows the
     * same three cases as the other sent rows.
     */
    public final void bindSentLocation(RecyclerView.ViewHolder holder, final int position, final EMMessage message){

        final SentLocationViewHolder viewHolder = (SentLocationViewHolder) holder;

        showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);

        showTimestamp(viewHolder.timeView, position, message.getMsgTime());

        // The sender's avatar comes from myAvatarUrl. The empty-string concatenation turns a null
        // field into the text "null" rather than passing null to Uri.parse.
        ImageUtils.loadUri(viewHolder.avatar, Uri.parse(""+myAvatarUrl));

        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", ""+UserSession.getInstance().getUserId());
                ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });



        EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
        viewHolder.locationText.setText(locationBody.getAddress());
        LatLng loc = new LatLng(locationBody.getLatitude(), locationBody.getLongitude());
        viewHolder.locationLayout.setOnClickListener(new LocationClickListener(loc, locationBody.getAddress()));
        viewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatActivityAdapter adapter = ChatActivityAdapter.this;
                ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.locationText, ChatActivityAdapter.getConversation(adapter), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        EMMessage.Status status = message.status();
        switch (status) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.GONE);

                break;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            // Every status other than SUCCESS and FAIL, CREATE included, shows the spinner.
            default:
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Binds a mixed push (view type 38) from the "showData" JSON array. The first entry fills the
     * top picture and title; with one entry its title sits under the picture and the nested list
     * hides, and with more the title sits on the picture and the nested list shows the rest. For
     * example, three entries put entry 0 on top and entries 1 and 2 in the list.
     */
    public final void bindPushMixed(RecyclerView.ViewHolder holder, final int position, final EMMessage message){
        MixedViewHolder mixedViewHolder = (MixedViewHolder) holder;

        String data = (String) message.ext().get("showData");

        List<ServicePushMixedEntity> beanList = JSON.parseArray(data, ServicePushMixedEntity.class);

        showTimestamp(mixedViewHolder.timestamp, position, message.getMsgTime());

        // With an empty array only the time label is bound.
        if (beanList.size() > 0) {
            final ServicePushMixedEntity bean = beanList.get(0);
            ImageLoader.loadImage(mixedViewHolder.topImage, bean.getIcon());

            mixedViewHolder.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(ChatActivityAdapter.getContext(ChatActivityAdapter.this), bean.getDirect(), false);
                }
            });

            // Both the top picture and, in the one-entry layout, the outer title open the first
            // entry's link.
            if (beanList.size() == 1) {

                mixedViewHolder.topInnerTitle.setVisibility(View.GONE);
                mixedViewHolder.topOuterTitle.setVisibility(View.VISIBLE);
                mixedViewHolder.topOuterTitle.setText(bean.getTitle());
                mixedViewHolder.topOuterTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openUri(ChatActivityAdapter.getContext(ChatActivityAdapter.this), bean.getDirect(), false);
                    }
                });

                mixedViewHolder.recyclerView.setVisibility(View.GONE);
            } else if (beanList.size() > 1) {

                mixedViewHolder.topOuterTitle.setVisibility(View.GONE);
                mixedViewHolder.topInnerTitle.setVisibility(View.VISIBLE);
                mixedViewHolder.topInnerTitle.setText(bean.getTitle());

                mixedViewHolder.recyclerView.setVisibility(View.VISIBLE);

                // extract the items not at the top position of the whole
                // sublist
                List<ServicePushMixedEntity> subList = beanList.subList(1,beanList.size());
                mixedViewHolder.getMixedAdapter().setItems(subList);

            }
        }
    }

    /**
     * Chooses the bind method by holder class. Every holder class here extends
     * RecyclerView.ViewHolder directly, so at most one branch matches; a SimpleTextViewHolder
     * matches none and stays unbound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The bind methods expect a non-null message, which holds while position lies inside the
        // messages snapshot.
        final EMMessage message = getItem(position);
        // Only branches for incoming rows call ackMessageRead after binding. Outgoing rows,
        // notices and push rows bind without any read ack.
        if (holder instanceof ImageHolder) {
            // ImageHolder covers view types 3 and 36; bindImageMessage tells them apart by asking
            // getItemViewType again.
            bindImageMessage(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof ImageViewHolder) {
            bindSentImageMessage(holder, position, message);
        } else if (holder instanceof ReceiveTextHolder) {
            // ReceiveTextHolder covers types 0 and 35, and bindReceiveText also asks
            // getItemViewType which source to read.
            bindReceiveText(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentTextViewHolder) {
            bindSentText(holder, position, message);
        } else if (holder instanceof ReceivedVoiceCallViewHolder) {
            bindReceivedVoiceCall(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentTextAckViewHolder) {
            bindSentTextAck(holder, position, message);
        }

        else if (holder instanceof ReceivedTextViewHolder) {
            bindReceivedText(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentSimpleTextViewHolder) {
            bindSentSimpleText(holder, position, message);
        }
        else if (holder instanceof LocationViewHolder) {
            bindLocationMessage(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentLocationViewHolder) {
            bindSentLocation(holder, position, message);
        }
        else if (holder instanceof ItemVoice_ReceivedViewHolder) {
            bindReceivedVoice(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentVoiceViewHolder) {
            bindSentVoice(holder, position, message);
        }

        else if (holder instanceof ReceivedImageViewHolder) {
            // ReceivedImageViewHolder is the received video holder, hence bindVideo.
            bindVideo(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentImageViewHolder) {
            bindSentVideo(holder, position, message);
        } else if (holder instanceof ReceiveFileHolder) {
            bindReceiveFileHolder(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof FileViewHolder) {
            bindFileMessage(holder, position, message);
        }

        //say hi
        else if (holder instanceof ReceivedCardPictureViewHolder) {
            bindSayHiReceive(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SayHiSendHolder) {
            bindSayHiSend(holder, position, message);
        }else if (holder instanceof CardViewHolder) {
            bindEncounter(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentCardViewHolder) {
            bindSentEncounter(holder, position, message);
        }
        //group notice
        else if (holder instanceof SecondGroupNoticeViewHolder) {
            // SecondGroupNoticeViewHolder is the type 22 group notice, shown as the plain body
            // text.
            bindTextMessage(holder, position, message);
        }
        //red packet hint
        else if (holder instanceof GroupNoticeViewHolder) {
            // GroupNoticeViewHolder is the type 27 system message, whose text can come from the
            // "sys_msg" attribute.
            bindGroupNotice(holder, position, message);
        }
        else if (holder instanceof CardMessageHolder) {
            // CardMessageHolder and CardHolder carry the received and sent "card" rows, types 23
            // and 24.
            bindCardMessage(holder, position, message);
        }
        else if (holder instanceof CardHolder) {
            bindSentCardMessage(holder, position, message);
        }
        else if (holder instanceof ReceivedRedPacketViewHolder) {
            // if it is receive red packet
            bindRedPacketReceived(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentRedPacketViewHolder) {
            bindRedPacketSent(holder, position, message);
        } else if (holder instanceof ReceivedShareViewHolder) {
            bindShareReceived(holder, position, message);
            ackMessageRead(message);
        } else if (holder instanceof SentShareViewHolder) {
            bindShareSent(holder, position, message);
        }
        else if (holder instanceof ReceiveCardHolder){
            bindReceiveCard(holder, position, message);
            ackMessageRead(message);
        }else if (holder instanceof SendShareHolder){
            bindSendShare(holder, position, message);
        } else if (holder instanceof ClassifyViewHolder){
            bindClassifyMessage(holder, position, message);
        }
        else if (holder instanceof ReceiveClassifyHolder){

            bindReceivedClassifyHolder(holder, position, message);
            ackMessageRead(message);
        }else if (holder instanceof SendClassifyHolder){
            bindSentClassifyHolder(holder, position, message);
        }else if (holder instanceof PushTemplateHolder){
            bindPushTemplate(holder, position, message);
        }else if (holder instanceof MixedViewHolder){
            bindPushMixed(holder, position, message);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder, except that 0 and 35 share the received
        // text layout and 3 and 36 the received picture layout.
        switch (viewType) {
            //received text
            case 0:
            case 35: {
                return new ReceiveTextHolder(inflater.inflate(R.layout.row_received_message, parent, false));

            }
            case 1: {
                return new SentTextViewHolder(inflater.inflate(R.layout.row_sent_message, parent, false));
            }
            case 2: {
                return new ImageViewHolder(inflater.inflate(R.layout.row_sent_picture, parent, false));
            }
            //received image
            case 3:
            case 36: {
                return new ImageHolder(inflater.inflate(R.layout.row_received_picture, parent, false));
            }
            case 4: {
                return new SentLocationViewHolder(inflater.inflate(R.layout.row_sent_location, parent, false));
            }

            case 5: {
                return new LocationViewHolder(inflater.inflate(R.layout.row_received_location, parent, false));
            }
            case 6: {
                return new SentVoiceViewHolder(inflater.inflate(R.layout.row_sent_voice, parent, false));
            }
            case 7: {
                return new ItemVoice_ReceivedViewHolder(inflater.inflate(R.layout.row_received_voice, parent, false));
            }
            //sent video
            case 8: {
                // Sent videos reuse SentImageViewHolder and received ones ReceivedImageViewHolder;
                // these holder names do not follow the video layouts they hold.
                return new SentImageViewHolder(inflater.inflate(R.layout.row_sent_video, parent, false));
            }

            case 9: {
                return new ReceivedImageViewHolder(inflater.inflate(R.layout.row_received_video, parent, false));
            }
            case 10: {
                return new FileViewHolder(inflater.inflate(R.layout.row_sent_file, parent, false));
            }
            case 11: {
                return new ReceiveFileHolder(inflater.inflate(R.layout.row_received_file, parent, false));
            }

            case 12: {
                // 12 and 14 are the sent voice and video call notes, held by text holders without
                // status views.
                return new SentTextAckViewHolder(inflater.inflate(R.layout.row_sent_voice_call, parent, false));
            }
            case 13: {
                return new ReceivedVoiceCallViewHolder(inflater.inflate(R.layout.row_received_voice_call, parent, false));
            }

            case 14: {
                return new SentSimpleTextViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
            }
            case 15: {
                // 15, the received video call, uses ReceivedTextViewHolder and is bound by
                // bindReceivedText.
                return new ReceivedTextViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));

            }
            case 18: {
                // 18 and 19 are the "encounter" rows.
                return new CardViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, parent, false));
            }
            case 19: {
                return new SentCardViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, parent, false));
            }
            //received sayhi
            case 20: {
                // 20 and 21 are the "sayHi" rows.
                return new ReceivedCardPictureViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, parent, false));
            }
            case 21: {
                return new SayHiSendHolder(inflater.inflate(R.layout.row_sent_cmd_greet, parent, false));
            }
            //group notice
            case 22: {
                return new SecondGroupNoticeViewHolder(inflater.inflate(R.layout.row_group_hint, parent, false));
            }
            case 23: {
                // 23 and 24 are the "card" rows, built from the gift layouts.
                return new CardMessageHolder(inflater.inflate(R.layout.row_received_gift, parent, false));
            }
            case 24: {
                return new CardHolder(inflater.inflate(R.layout.row_sent_gift, parent, false));
            }

            case 25: {
                return new ReceivedRedPacketViewHolder(inflater.inflate(R.layout.row_received_packet, parent, false));
            }
            case 26: {
                return new SentRedPacketViewHolder(inflater.inflate(R.layout.row_sent_packet, parent, false));
            }
            case 27: {
                // 27 is the system message row, laid out with the red packet hint layout.
                return new GroupNoticeViewHolder(inflater.inflate(R.layout.row_hint_red_packet, parent, false));
            }

            case 28: {
                return new ReceivedShareViewHolder(inflater.inflate(R.layout.row_received_chat_share, parent, false));
            }
            case 29: {
                return new SentShareViewHolder(inflater.inflate(R.layout.row_sent_chat_share, parent, false));
            }

            case 30: {
                return new ReceiveCardHolder(inflater.inflate(R.layout.row_received_chat_share_user, parent, false));
            }
            case 31:{
                return new SendShareHolder(inflater.inflate(R.layout.row_sent_chat_share_user, parent, false));
            }

            case 32:{
                //send classify
                return new SendClassifyHolder(inflater.inflate(R.layout.row_send_classify_item, parent, false));
            }

            case 33:{
                return new ReceiveClassifyHolder(inflater.inflate(R.layout.row_recv_classify_item, parent, false));
            }

            case 34:{
                return new ClassifyViewHolder(inflater.inflate(R.layout.raw_local_classify_info, parent, false));
            }

            case 37:{
                //push template
                return new PushTemplateHolder(inflater.inflate(R.layout.row_push_template, parent, false));
            }
            case 38:{
                //push mixed
                return new MixedViewHolder(inflater.inflate(R.layout.row_mixed_push, parent, false));
            }
        }
        // An unlisted view type, such as -1, falls through to a plain text row so RecyclerView
        // always gets a holder; that row is left unbound.
        return new SimpleTextViewHolder(inflater.inflate(R.layout.row_received_message, parent, false));
    }


    /**
     * Binds a received encounter row (view type 18) from the "encounter" JSON attribute and the
     * "theadimg" string attribute. org.json's getString throws when a key is missing, and the
     * outer catch then stops the bind with the row partly filled. The read ack at the end skips
     * voice calls, groups and chat rooms.
     */
    public final void bindEncounter(final RecyclerView.ViewHolder holder , int position , EMMessage message){
        try {
            final CardViewHolder viewHolder = (CardViewHolder)  holder;

            showTimestamp(viewHolder.timestamp, position, message.getMsgTime());

            JSONObject encounter = null;
            try {
                encounter = message.getJSONObjectAttribute("encounter");
            } catch (HyphenateException e) {
                // no encounter data on this message
            }
            String age = "";
            String where = "";
            String height = "";
            if(encounter != null){
                // All three keys must be present for the row to fill; the first missing one throws
                // and skips everything after it.
                age = encounter.getString("age");
                where = encounter.getString("distance");
                height = encounter.getString("height");
                if (age == null) {
                    age = "";
                }
                if (where == null) {
                    where = "";
                }
                if (height == null) {
                    height = "";
                }
            }


            String theadimg = "";//photo
            try {
                theadimg = message.getStringAttribute("theadimg");
            } catch (HyphenateException e) {
                // no photo attribute on this message
            }

            // Both the row avatar and myHeader show the peer's avatarUrl, and heHeader shows
            // "theadimg" from the message.
            ImageUtils.loadUri(viewHolder.myHeader, Uri.parse("" + avatarUrl));
            ImageUtils.loadUri(viewHolder.heHeader, Uri.parse("" + theadimg));
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + avatarUrl));

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", ""+ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            // The cover opens the peer's profile with enter_type set to "enter_jiayou", while the
            // avatar opens it without that extra.
            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = null;
                        intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent.putExtra("uid", ""+ ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
                        intent.putExtra("enter_type", "enter_jiayou");
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // An age of "0岁" hides the age and its divider; any other text, empty included, is
            // shown with the divider.
            if("0岁".equals(age)){
                viewHolder.age.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.age.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.age.setText(age);
            }

            viewHolder.distance.setText(where);
            viewHolder.height.setText(height);

            // send a read ack for unacked single chat text or location messages
            if((message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) && !message.isAcked() && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom){

                // Voice-call notes return before the ack call, so this method does not ack them.
                if(message.getBooleanAttribute("is_voice_call",false))
                    return;
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Holder for received share rows (view type 28).
     */
    public static class ReceivedShareViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public LinearLayout pictureRow;
        public TextView shareTitle;
        public TextView shareContent;
        public SimpleDraweeView image;

        public ReceivedShareViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.timestamp);
            avatarView = view.findViewById(R.id.iv_userhead);
            nameText = view.findViewById(R.id.tv_receive_name);
            pictureRow = view.findViewById(R.id.row_rec_pic);
            shareTitle = view.findViewById(R.id.tv_share_title);
            shareContent = view.findViewById(R.id.tv_share_content);
            image = view.findViewById(R.id.smv_image);
        }
    }

    /**
     * Holder for received red packet rows (view type 25).
     */
    public static class ReceivedRedPacketViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public TextView messageText;
        public LinearLayout pictureRow;
        public TextView statusText;
        public ConstraintLayout packetBackground;

        public ReceivedRedPacketViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.timestamp);
            avatarView = view.findViewById(R.id.iv_userhead);
            nameText = view.findViewById(R.id.tv_receive_name);
            messageText = view.findViewById(R.id.tv_msg);
            pictureRow = view.findViewById(R.id.row_rec_pic);
            statusText = view.findViewById(R.id.tv_status);
            packetBackground = view.findViewById(R.id.cl_bg_packet);
        }
    }

    /**
     * Holder for system messages (view type 27). noticeView and groupNotice name the same view,
     * the latter found through the inherited itemView field that super has already set.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView groupNotice;
        public TextView noticeView;

        public GroupNoticeViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.timestamp);
            noticeView = view.findViewById(R.id.tv_group_notice);
            groupNotice=itemView.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Binds a sent encounter row (view type 19): the row avatar and myHeader show the user's own
     * avatar and heHeader the "theadimg" attribute. The avatar opens the user's own profile and
     * the cover opens the peer's with enter_type set; the send status follows the usual three
     * cases.
     */
    public final void bindSentEncounter(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        SentCardViewHolder sentEncounterViewHolder;
        try {
            sentEncounterViewHolder = ((SentCardViewHolder) holder);
            showTimestamp(sentEncounterViewHolder.timestamp, position, message.getMsgTime());
            JSONObject cardJsonObject = null;
            String age = "";
            String height = "";
            String distance = "";
            String heaeUrl = "";
            try {
                cardJsonObject = message.getJSONObjectAttribute("encounter");
            } catch (HyphenateException e) {
            }
            if (cardJsonObject != null) {
                age = cardJsonObject.getString("age");
                distance = cardJsonObject.getString("distance");
                height = cardJsonObject.getString("height");
                if (age == null) {
                    age = "";
                }
                if (distance == null) {
                    distance = "";
                }
                if (height == null) {
                    height = "";
                }
            }
            try {
                heaeUrl = message.getStringAttribute("theadimg");
            } catch (HyphenateException e) {
            }
            ImageUtils.loadUri(sentEncounterViewHolder.avatar, Uri.parse("" + this.myAvatarUrl));
            ImageUtils.loadUri(sentEncounterViewHolder.myHeader, Uri.parse("" + this.myAvatarUrl));
            ImageUtils.loadUri(sentEncounterViewHolder.heHeader, Uri.parse("" + heaeUrl));

            sentEncounterViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            sentEncounterViewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(getConversationId(ChatActivityAdapter.this)));
                        intent.putExtra("enter_type", "enter_jiayou");
                        getContext(ChatActivityAdapter.this).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same zero-age rule as bindEncounter.
            if ("0岁".equals(age)) {
                sentEncounterViewHolder.age.setVisibility(View.GONE);
                sentEncounterViewHolder.divider.setVisibility(View.GONE);
            } else {
                sentEncounterViewHolder.age.setVisibility(View.VISIBLE);
                sentEncounterViewHolder.divider.setVisibility(View.VISIBLE);
                sentEncounterViewHolder.age.setText(age);
            }
            sentEncounterViewHolder.distance.setText(distance);
            sentEncounterViewHolder.height.setText(height);

            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        sentEncounterViewHolder.progressBar.setVisibility(View.GONE);
                        sentEncounterViewHolder.statusIcon.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        sentEncounterViewHolder.progressBar.setVisibility(View.GONE);
                        sentEncounterViewHolder.statusIcon.setVisibility(View.VISIBLE);
                        //设置重发点击事件
                        sentEncounterViewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        sentEncounterViewHolder.statusIcon.setVisibility(View.GONE);
                        sentEncounterViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a system message (view type 27). The text comes from the body unless a "sys_msg"
     * attribute supplies a type and text; type 0 clears the side icon and type 1 puts the red
     * packet icon left of the text. Names in the "redirct" array are then turned into links, and
     * any failure is swallowed silently.
     */
    public final void bindGroupNotice(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            GroupNoticeViewHolder groupNoticeViewHolder = (GroupNoticeViewHolder) holder;
            showTimestamp(groupNoticeViewHolder.timeView, position, message.getMsgTime());
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            String msgshow = txtBody.getMessage();
            int type = 0;
            try {
                if (message.ext().containsKey("sys_msg")) {
                    JSONObject jb = message.getJSONObjectAttribute("sys_msg");
                    type = jb.getInt("type");
                    msgshow = jb.getString("text");
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == 0) {
                groupNoticeViewHolder.noticeView.setCompoundDrawables(null, null, null, null);
            } else if (type == 1) {   //群红包
                Drawable Drawable = context.getResources().getDrawable(R.mipmap.icon_chat_red_packet);
                // setCompoundDrawables draws with the drawable's bounds as they are, so they are
                // set to its minimum size first; a drawable with empty bounds would draw nothing.
                Drawable.setBounds(0, 0, Drawable.getMinimumWidth(), Drawable.getMinimumHeight());
                groupNoticeViewHolder.noticeView.setCompoundDrawables(Drawable, null, null, null);
                // The padding of 14 is in pixels, not dp.
                groupNoticeViewHolder.noticeView.setCompoundDrawablePadding(14);
            }
            // The span is built once with the link colour, then each redirect name below is linked
            // inside this same span.
            SpannableStringBuilder span = SmileUtils.getSmiledText(context, msgshow, groupNoticeViewHolder.noticeView, R.color.color_15bfff);
            if (message.ext().containsKey("redirct")) {
                JSONArray jsonArray = message.getJSONArrayAttribute("redirct");
                if (jsonArray != null) {
                    String jsonStr = jsonArray.toString();
                    List<ChatAdminDirectEntity> list = JSON.parseArray(jsonStr, ChatAdminDirectEntity.class);
                    // Every entry is linked in the same span, so several names can point to
                    // different addresses before the span is set on the view.
                    for (ChatAdminDirectEntity chatAdminDirectEntity : list) {
                        TextLinkifier.linkifyPattern(context, groupNoticeViewHolder.noticeView, span, chatAdminDirectEntity.getRedirect_name(), chatAdminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            }
            // The text is set only after all links are added, so the view shows the final span.
            groupNoticeViewHolder.noticeView.setText(span);
        } catch (Exception e) {
        }
    }

    /**
     * Binds a received red packet row (view type 25) from the "red_packet" attribute: its message
     * text and status. Statuses 2, 3 and 4 show their label on the faded colour; anything else,
     * including a missing status read as 0, shows "查看红包" on the full colour. A tap goes to
     * handleRedPacket and a long press opens a menu with delete only.
     */
    public final void bindRedPacketReceived(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            String num = "";
            int red_packet_status = 0;
            final ReceivedRedPacketViewHolder sentRedPacketViewHolder = ((ReceivedRedPacketViewHolder) holder);
            showTimestamp(sentRedPacketViewHolder.timeText, position, message.getMsgTime());
            bindAvatar(message, sentRedPacketViewHolder.avatarView);
            showSenderName(message, sentRedPacketViewHolder.nameText);
            try {
                if (message.ext().containsKey("red_packet")) {
                    JSONObject jsonObj = message.getJSONObjectAttribute("red_packet");
                    if (jsonObj.has("red_packet_msg")) {
                        num = jsonObj.getString("red_packet_msg");
                    }
                    if (jsonObj.has("red_packet_status")) {
                        red_packet_status = jsonObj.getInt("red_packet_status");
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing "red_packet_msg" leaves the text empty.
            sentRedPacketViewHolder.messageText.setText(num);
            switch (red_packet_status) {
                case 2:
                    sentRedPacketViewHolder.statusText.setText("已领取");
                    sentRedPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                case 3:
                    sentRedPacketViewHolder.statusText.setText("红包已领完");
                    sentRedPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                case 4:
                    sentRedPacketViewHolder.statusText.setText("红包已失效");
                    sentRedPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                default:
                    sentRedPacketViewHolder.statusText.setText("查看红包");
                    sentRedPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f));
                    break;
            }

            sentRedPacketViewHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRedPacket(message);
                }
            });

            sentRedPacketViewHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter chatActivityAdapter = ChatActivityAdapter.this;
                    // contentType 5 hides the first button and its divider, so red packets can
                    // only be deleted from the menu.
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentRedPacketViewHolder.pictureRow, getConversation(chatActivityAdapter), message.getMsgId(), null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent red packet row (view type 26) like the received one, with the user's own
     * avatar, a tap to their profile and the usual send status. Failures are swallowed without a
     * log.
     */
    public final void bindRedPacketSent(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            String num = "";
            int red_packet_status = 0;
            final SentRedPacketViewHolder sentPacketViewHolder = (SentRedPacketViewHolder) holder;
            showTimestamp(sentPacketViewHolder.timestamp, position, message.getMsgTime());
            ImageUtils.loadUri(sentPacketViewHolder.userHead, Uri.parse("" + this.myAvatarUrl));
            try {
                if (message.ext().containsKey("red_packet")) {
                    JSONObject jsonObj = message.getJSONObjectAttribute("red_packet");
                    if (jsonObj.has("red_packet_msg")) {
                        num = jsonObj.getString("red_packet_msg");
                    }
                    if (jsonObj.has("red_packet_status")) {
                        red_packet_status = jsonObj.getInt("red_packet_status");
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sentPacketViewHolder.msgText.setText(num);
            switch (red_packet_status) {
                case 2:
                    sentPacketViewHolder.statusText.setText("已领取");
                    sentPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                case 3:
                    sentPacketViewHolder.statusText.setText("红包已领完");
                    sentPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                case 4:
                    sentPacketViewHolder.statusText.setText("红包已失效");
                    sentPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f_40));
                    break;
                default:
                    sentPacketViewHolder.statusText.setText("查看红包");
                    sentPacketViewHolder.packetBackground.setBackgroundColor(context.getResources().getColor(R.color.color_cf3a3f));
                    break;
            }

            sentPacketViewHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRedPacket(message);
                }
            });
            sentPacketViewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            sentPacketViewHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter chatActivityAdapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentPacketViewHolder.pictureRow, getConversation(chatActivityAdapter), message.getMsgId(), null, 5, position);
                    return true;
                }
            });

            // Only sent messages reach this holder type, so this test guards the status display.
            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        sentPacketViewHolder.sending.setVisibility(View.GONE);
                        sentPacketViewHolder.status.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        sentPacketViewHolder.sending.setVisibility(View.GONE);
                        sentPacketViewHolder.status.setVisibility(View.VISIBLE);
                        sentPacketViewHolder.status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        sentPacketViewHolder.status.setVisibility(View.GONE);
                        sentPacketViewHolder.sending.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds a received share row (view type 28) from the "shareInfo" attribute. An empty content
     * shows a fixed prompt, an empty image shows a bundled picture, and a tap opens shareDirect
     * when it is set, else shareURL. The tap is only set when the attribute parses, but the long
     * press always is.
     */
    public final void bindShareReceived(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ReceivedShareViewHolder receivedShareViewHolder = (ReceivedShareViewHolder) holder;
            showTimestamp(receivedShareViewHolder.timeText, position, message.getMsgTime());
            bindAvatar(message, receivedShareViewHolder.avatarView);
            showSenderName(message, receivedShareViewHolder.nameText);
            try {
                if (message.ext().containsKey("shareInfo")) {
                    JSONObject jsonObj = message.getJSONObjectAttribute("shareInfo");
                    if (jsonObj != null) {
                        String shareTitle = "";
                        String shareContent = "";
                        String shareImageURL = "";
                        String shareDirect = "";
                        String shareURL = "";
                        if (jsonObj.has("shareTitle")) {
                            shareTitle = jsonObj.getString("shareTitle");
                        }
                        if (jsonObj.has("shareContent")) {
                            shareContent = jsonObj.getString("shareContent");
                        }
                        if (jsonObj.has("shareImageURL")) {
                            shareImageURL = jsonObj.getString("shareImageURL");
                        }
                        if (jsonObj.has("shareDirect")) {
                            shareDirect = jsonObj.getString("shareDirect");
                        }
                        if (jsonObj.has("shareURL")) {
                            shareURL = jsonObj.getString("shareURL");
                        }
                        final String finalShareDirect = shareDirect;
                        final String finalShareURL = shareURL;
                        // The fixed prompt replaces both a missing and an empty shareContent.
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "点击查看详情";
                        }
                        receivedShareViewHolder.shareTitle.setText(shareTitle);
                        receivedShareViewHolder.shareContent.setText(shareContent);
                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.loadResizedImageCustom(receivedShareViewHolder.image, shareImageURL, 200, 200);
                        } else {
                            ImageLoader.loadResizedImageCustom(receivedShareViewHolder.image, "res://" + context.getPackageName() + "/2131558697", 200, 200);
                        }
                        receivedShareViewHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both addresses are captured when the row is bound, so a tap uses
                                // the share data of that bind.
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), !TextUtils.isEmpty(finalShareDirect) ? finalShareDirect : finalShareURL, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            receivedShareViewHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter chatActivityAdapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, receivedShareViewHolder.pictureRow, getConversation(chatActivityAdapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent share row (view type 29); the share fields follow bindShareReceived, and the
     * avatar, ack marks and send status follow the other sent rows.
     */
    public final void bindShareSent(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final SentShareViewHolder sentPictureViewHolder = (SentShareViewHolder) holder;
            showTimestamp(sentPictureViewHolder.timestamp, position, message.getMsgTime());
            ImageUtils.loadUri(sentPictureViewHolder.userHead, Uri.parse("" + this.myAvatarUrl));
            try {
                if (message.ext().containsKey("shareInfo")) {

                    JSONObject jsonObj = message.getJSONObjectAttribute("shareInfo");

                    if (jsonObj != null) {
                        String shareTitle = "";
                        String shareContent = "";
                        String shareImageURL = "";
                        String shareDirect = "";
                        String shareURL = "";
                        if (jsonObj.has("shareTitle")) {
                            shareTitle = jsonObj.getString("shareTitle");
                        }
                        if (jsonObj.has("shareContent")) {
                            shareContent = jsonObj.getString("shareContent");
                        }
                        if (jsonObj.has("shareImageURL")) {
                            shareImageURL = jsonObj.getString("shareImageURL");
                        }
                        if (jsonObj.has("shareDirect")) {
                            shareDirect = jsonObj.getString("shareDirect");
                        }
                        if (jsonObj.has("shareURL")) {
                            shareURL = jsonObj.getString("shareURL");
                        }
                        final String finalShareDirect = shareDirect;
                        final String finalShareURL = shareURL;
                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "点击查看详情";
                        }
                        sentPictureViewHolder.shareTitle.setText(shareTitle);
                        sentPictureViewHolder.shareContent.setText(shareContent);
                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.loadResizedImageCustom(sentPictureViewHolder.image, shareImageURL, 200, 200);
                        } else {
                            ImageLoader.loadResizedImageCustom(sentPictureViewHolder.image, "res://" + context.getPackageName() + "/2131558697", 200, 200);
                        }
                        sentPictureViewHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), !TextUtils.isEmpty(finalShareDirect) ? finalShareDirect : finalShareURL, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sentPictureViewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            sentPictureViewHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter chatActivityAdapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentPictureViewHolder.pictureRow, getConversation(chatActivityAdapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });
            // Ack marks are set after the share fields, so a parse failure above still leaves them
            // right.
            showAckStatus(sentPictureViewHolder.ack, sentPictureViewHolder.delivered, message);

            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        sentPictureViewHolder.sending.setVisibility(View.GONE);
                        sentPictureViewHolder.status.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        sentPictureViewHolder.sending.setVisibility(View.GONE);
                        sentPictureViewHolder.status.setVisibility(View.VISIBLE);
                        sentPictureViewHolder.status.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        sentPictureViewHolder.status.setVisibility(View.GONE);
                        sentPictureViewHolder.sending.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores mode in firstPosition; within this class only getFirstPosition reads it back.
     */
    public void setMode(int mode) {
        this.firstPosition = mode;
    }

    /**
     * Holder for a received user card share (view type 30).
     */
    public static class ReceiveCardHolder extends RecyclerView.ViewHolder {
        //时间
        public TextView timeView;
        //头像
        public SimpleDraweeView avatarView;
        //名称
        public TextView nameView;
        //分享内容
        public LinearLayout cardLayout;
        //分享头像
        public SimpleDraweeView avatar;
        //分享提示
        public TextView contentView;
        //分享名称
        public TextView titleView;


        public ReceiveCardHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
            timeView = (TextView) view.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) view.findViewById(R.id.smv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_receive_name);
            titleView = (TextView) view.findViewById(R.id.tv_user_name);
            cardLayout = (LinearLayout) view.findViewById(R.id.row_recv_pic);
            contentView = (TextView) view.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Binds a received user card (view type 30) from "shareInfo": title, picture or bundled
     * fallback, and a label chosen by is_user, where 1 or a missing key gives "个人名片" and any other
     * value "企业名片". A tap opens shareDirect, or an empty address when that key is missing.
     */
    public final void bindReceiveCard(RecyclerView.ViewHolder holder, int position, EMMessage message) {
        try {
            final ReceiveCardHolder receiveHolder = (ReceiveCardHolder) holder;
            showTimestamp(receiveHolder.timeView, position, message.getMsgTime());
            bindAvatar(message, receiveHolder.avatarView);
            showSenderName(message, receiveHolder.nameView);
            try {
                if (message.ext().containsKey("shareInfo")) {
                    JSONObject jsonObject = message.getJSONObjectAttribute("shareInfo");
                    if (jsonObject != null) {
                        final String shareTitle = jsonObject.has("shareTitle") ? jsonObject.getString("shareTitle") : "";
                        final String shareImageURL = jsonObject.has("shareImageURL") ? jsonObject.getString("shareImageURL") : "";
                        //is_user 为1 是个人 其它的是企业
                        final int is_user = jsonObject.has("is_user") ? jsonObject.getInt("is_user") : 1;
                        if (is_user == 1) {
                            receiveHolder.contentView.setText("个人名片");
                        } else {
                            receiveHolder.contentView.setText("企业名片");
                        }
                        final String directUrl = jsonObject.has("shareDirect") ? jsonObject.getString("shareDirect") : "";
                        receiveHolder.titleView.setText(shareTitle);
                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.loadResizedImageCustom(receiveHolder.avatar, shareImageURL, 200, 200);
                        } else {
                            ImageLoader.loadResizedImageCustom(receiveHolder.avatar, "res://" + context.getPackageName() + "/2131558697", 200, 200);
                        }
                        receiveHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), directUrl, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The long press is set outside the parsing try, so it works even when "shareInfo" is
            // absent or broken.
            receiveHolder.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, receiveHolder.cardLayout, getConversation(ChatActivityAdapter.this), message.getMsgId(), null,  2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent user card (view type 31) the same way, with the user's own avatar loaded
     * through ImageLoader at 200 by 200 instead of ImageUtils.loadUri.
     */
    public final void bindSendShare(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final SendShareHolder sendShareHolder = (SendShareHolder) holder;
            showTimestamp(sendShareHolder.timestamp, position, message.getMsgTime());
            // myAvatarUrl goes to ImageLoader without the "" prefix the other sent rows use.
            ImageLoader.loadResizedImageCustom(sendShareHolder.userHead, myAvatarUrl, 200, 200);
            try {
                if (message.ext().containsKey("shareInfo")) {
                    JSONObject jsonObject = message.getJSONObjectAttribute("shareInfo");
                    if (jsonObject != null) {
                        final String shareTitle = jsonObject.has("shareTitle") ? jsonObject.getString("shareTitle") : "";
                        final String shareImageURL = jsonObject.has("shareImageURL") ? jsonObject.getString("shareImageURL") : "";
                        //is_user 为1 是个人 其它的是企业
                        final int is_user = jsonObject.has("is_user") ? jsonObject.getInt("is_user") : 1;
                        if (is_user == 1) {
                            sendShareHolder.msgText.setText("个人名片");
                        } else {
                            sendShareHolder.msgText.setText("企业名片");
                        }
                        final String directUrl = jsonObject.has("shareDirect") ? jsonObject.getString("shareDirect") : "";
                        sendShareHolder.userName.setText(shareTitle);
                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.loadResizedImageCustom(sendShareHolder.avatar, shareImageURL, 200, 200);
                        } else {
                            ImageLoader.loadResizedImageCustom(sendShareHolder.avatar, "res://" + context.getPackageName() + "/2131558697", 200, 200);
                        }
                        sendShareHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), directUrl, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //用户头像
            sendShareHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            //卡片长按
            sendShareHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, sendShareHolder.pictureRow, getConversation(ChatActivityAdapter.this), message.getMsgId(), null,  2, position);
                    return true;
                }
            });

            //状态
            if (message.direct() == EMMessage.Direct.SEND) {
                EMMessage.Status sendStatus = message.status();
                switch (sendStatus) {
                    case SUCCESS:
                        sendShareHolder.sending.setVisibility(View.GONE);
                        sendShareHolder.status.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        sendShareHolder.sending.setVisibility(View.GONE);
                        sendShareHolder.status.setVisibility(View.VISIBLE);
                        sendShareHolder.status.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        sendShareHolder.status.setVisibility(View.GONE);
                        sendShareHolder.sending.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a template push (view type 37) from the "showData" JSON: title, date, an optional
     * nested list of setting items, optional content and an optional detail link. There is no try
     * here, so a parse failure reaches the RecyclerView.
     */
    public final void bindPushTemplate(RecyclerView.ViewHolder holder, int position, EMMessage message) {

        PushTemplateHolder pushTemplateHolder = (PushTemplateHolder) holder;

        showTimestamp(pushTemplateHolder.timestamp, position, message.getMsgTime());

        String showData = (String) message.ext().get("showData");
        final ServicePushTemplateEntity servicePushTemplateEntity = JSON.parseObject(showData, ServicePushTemplateEntity.class);

        pushTemplateHolder.title.setText(servicePushTemplateEntity.getTitle());
        pushTemplateHolder.date.setText(servicePushTemplateEntity.getDate());

        // A null or empty setting list hides the nested list; otherwise its adapter is refilled
        // with the new items.
        if (servicePushTemplateEntity.getSetting() != null && servicePushTemplateEntity.getSetting().size() > 0) {
            pushTemplateHolder.recyclerView.setVisibility(View.VISIBLE);
            pushTemplateHolder.getTemplateAdapter().setItems(servicePushTemplateEntity.getSetting());
        } else {
            pushTemplateHolder.recyclerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(servicePushTemplateEntity.getContent())) {
            pushTemplateHolder.content.setVisibility(View.VISIBLE);
            pushTemplateHolder.content.setText(servicePushTemplateEntity.getContent());

            // The content's top margin is 0 when the list is hidden and
            // template_content_margin_top otherwise, so the gap only appears between the list and
            // the content. The cast needs the content to sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pushTemplateHolder.content.getLayoutParams();
            if (pushTemplateHolder.recyclerView.getVisibility() == View.GONE) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = AppUtils.dpToPx(context, AppUtils.getDimensionResource(R.dimen.template_content_margin_top));
            }
        } else {
            pushTemplateHolder.content.setVisibility(View.GONE);
        }

        // With a URL the whole row opens it and the detail line and divider show; without one they
        // hide.
        if (!TextUtils.isEmpty(servicePushTemplateEntity.getUrl())) {
            pushTemplateHolder.detailLayout.setVisibility(View.VISIBLE);
            pushTemplateHolder.divider.setVisibility(View.VISIBLE);
            pushTemplateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(getContext(ChatActivityAdapter.this), servicePushTemplateEntity.getUrl(), false);
                }
            });
        } else {
            pushTemplateHolder.detailLayout.setVisibility(View.GONE);
            pushTemplateHolder.divider.setVisibility(View.GONE);
        }

    }

    /**
     * Binds received text for view types 0 and 35: type 0 reads the text body, type 35 the content
     * of the pushed text in "showData". Placeholder texts are swapped as in bindSentText,
     * version-limited messages show their "limitedStr" instead, and names listed in "redirct"
     * become links.
     */
    public final void bindReceiveText(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ReceiveTextHolder receiveHolder = (ReceiveTextHolder) holder;
            showTimestamp(receiveHolder.timeView, position, message.getMsgTime());
            bindAvatar(message, receiveHolder.avatarView);
            showSenderName(message, receiveHolder.nameView);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String ecounter_message = "";
            // The view type is computed again here because one holder class serves both types.
            if (getItemViewType(position) == 0) {
                ecounter_message = ((EMTextMessageBody) message.getBody()).getMessage()
                        .toString();
            } else {
                String showData = (String) message.ext().get("showData");
                ServicePushTextEntity servicePushTextEntity = JSON.parseObject(showData, ServicePushTextEntity.class);
                ecounter_message = servicePushTextEntity.getContent();
            }
            Logger.debug("chat", "message:from" + message.getFrom() + "message:" + message);
            String file = context.getResources().getString(R.string.chat_file);
            String map = context.getResources().getString(R.string.chat_map);
            String picture = context.getResources().getString(R.string.chat_picture);
            String voice = context.getResources().getString(R.string.chat_voice);
            String video = context.getResources().getString(R.string.chat_video);
            String replace_error = context.getResources().getString(R.string.replace_chat_error);
            if (ecounter_message.matches(file)) {
                String replace = ecounter_message.replace(file, replace_error);
                stringBuilder = SmileUtils.getSmiledText(context, replace);
            } else if (ecounter_message.matches(map)) {
                String replace = ecounter_message.replace(map, replace_error);
                stringBuilder = SmileUtils.getSmiledText(context, replace);
            } else if (ecounter_message.matches(picture)) {
                String replace = ecounter_message.replace(picture, replace_error);
                stringBuilder = SmileUtils.getSmiledText(context, replace);
            } else if (ecounter_message.matches(voice)) {
                String replace = ecounter_message.replace(voice, replace_error);
                stringBuilder = SmileUtils.getSmiledText(context, replace);
            } else if (ecounter_message.matches(video)) {
                String replace = ecounter_message.replace(video, replace_error);
                stringBuilder = SmileUtils.getSmiledText(context, replace);
            }else if (ChatMessageHelper.isVersionLimited(message)){
                String limitedmessage = message.getStringAttribute("limitedStr", "");
                stringBuilder = SmileUtils.getSmiledText(context, limitedmessage);
            } else {
                stringBuilder = SmileUtils.getSmiledText(context, ecounter_message, receiveHolder.content, R.color.color_15bfff);
            }
            try {
                // A message without "redirct" throws HyphenateException here, which is caught, so
                // it simply gets no links.
                JSONArray jsonArray = message.getJSONArrayAttribute("redirct");
                if (jsonArray != null) {
                    List<ChatAdminDirectEntity> chatAdminDirectEntities = JSON.parseArray(jsonArray.toString(), ChatAdminDirectEntity.class);
                    for (ChatAdminDirectEntity chatAdminDirectEntity : chatAdminDirectEntities) {
                        TextLinkifier.linkifyPattern(context, receiveHolder.content, stringBuilder, chatAdminDirectEntity.getRedirect_name(), chatAdminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // SPANNABLE keeps the smiley and link spans on the view.
            receiveHolder.content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // 给聊天内容添加长按监听.
            receiveHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                        // contentType 1 adds copy, which reads the text body again from the
                        // conversation by message id.
                        showLongClickMenu(ChatActivityAdapter.this, receiveHolder.content, getConversation(ChatActivityAdapter.this), message.getMsgId(), null,  1, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the snapshot without notifying the list; the caller has to trigger the refresh
     * itself.
     */
    public static EMMessage[] setMessages(ChatActivityAdapter chatActivityAdapter, EMMessage[] emMessages) {
        chatActivityAdapter.messages = emMessages;
        return emMessages;
    }

    public static void saveVideo(ChatActivityAdapter chatActivityAdapter, EMMessage message, int position) {
        chatActivityAdapter.saveVideo(message, position);
    }

    public static void resendMessage(ChatActivityAdapter chatActivityAdapter, EMMessage message, int position) {
        chatActivityAdapter.resendMessage(message, position);
    }

    /**
     * Holder for received text, view types 0 and 35.
     */
    public static class ReceiveTextHolder extends RecyclerView.ViewHolder {
        public ReceiveTextHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.timestamp);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
            nameView = (TextView) view.findViewById(R.id.tv_receive_name);
            content = (TextView) view.findViewById(R.id.tv_chatcontent);
            RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.row_recv_pic);
            LinearLayout layoutParent = (LinearLayout) view.findViewById(R.id.ll_received_message);
        }

        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView content;
    }

    /**
     * Binds a received "card" row (view type 23): the peer's avatar and the card's icon, title,
     * desc, right and bottom texts, with bottom and its line shown only when present. type 1 shows
     * a button whose tap only posts a list reload. A read ack follows for unacked single-chat text
     * or location messages that are not voice calls.
     */
    public final void bindCardMessage(RecyclerView.ViewHolder holder, int position, EMMessage message) {
        try {
            final CardMessageHolder cardMessageHolder = (CardMessageHolder) holder;
            showTimestamp(cardMessageHolder.timestamp, position, message.getMsgTime());
            ImageUtils.loadUri(cardMessageHolder.userHead, Uri.parse("" + avatarUrl));
            String iconUrl = "";
            String title = "";
            String desc = "";
            String right = "";
            String bottom = "";
            String jumpUrl = "";
            int type = 0;
            // 解析失败时保留已读出的字段
            try {
                JSONObject jsonObject = message.getJSONObjectAttribute("card");
                iconUrl = jsonObject.has("icon") ? jsonObject.getString("icon") : "";
                title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                right = jsonObject.has("right") ? jsonObject.getString("right") : "";
                bottom = jsonObject.has("bottom") ? jsonObject.getString("bottom") : "";
                jumpUrl = jsonObject.has("url") ? jsonObject.getString("url") : "";
                type = jsonObject.has("type") ? jsonObject.getInt("type") : 0;
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageLoader.loadResizedImageCustom(cardMessageHolder.picture, iconUrl, 200, 200);
            cardMessageHolder.giftName.setText(title);
            cardMessageHolder.giftHot.setText(desc);
            cardMessageHolder.giftValue.setText(right);
            if (!TextUtils.isEmpty(bottom)) {
                cardMessageHolder.detail.setVisibility(View.VISIBLE);
                cardMessageHolder.detail.setText(bottom);
                cardMessageHolder.detailLine.setVisibility(View.VISIBLE);
            } else {
                cardMessageHolder.detail.setVisibility(View.GONE);
                cardMessageHolder.detailLine.setVisibility(View.GONE);
            }
            String finalJumpUrl = jumpUrl;
            cardMessageHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(getContext(ChatActivityAdapter.this), finalJumpUrl, false);
                }
            });

            cardMessageHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + getConversationId(ChatActivityAdapter.this));
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            // Only type 1 shows the buy button; any other value, including 0 for a missing key,
            // hides it.
            if (type == 1) {
                cardMessageHolder.buyGiftLayout.setVisibility(View.VISIBLE);
                cardMessageHolder.buyGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        triggerRefresh(ChatActivityAdapter.this);
                    }
                });
            } else {
                cardMessageHolder.buyGiftLayout.setVisibility(View.GONE);
            }
            cardMessageHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickMenu(ChatActivityAdapter.this, cardMessageHolder.pictureRow, getConversation(ChatActivityAdapter.this), message.getMsgId(), null,  2, position);
                    return true;
                }
            });

            // onBindViewHolder does not ack this holder type, so the ack happens here instead.
            if (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) {

                if (!message.isAcked() && message.getChatType() != EMMessage.ChatType.GroupChat
                        && message.getChatType() != EMMessage.ChatType.ChatRoom
                        && !message.getBooleanAttribute("is_voice_call", false)) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public int chatType;

    /**
     * Mutable width and height in pixels; scaleImageSize changes the object it is given and
     * returns it.
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    /**
     * Holder for received pictures, both SDK pictures (view type 3) and pushed pictures (36).
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public SimpleDraweeView picture;
        public ProgressBar progressBar;
        public SimpleDraweeView avatar;
        public TextView nameView;
        public ImageHolder(View itemView) {
            super(itemView);
            timeView =  itemView.findViewById(R.id.timestamp);
            nameView =  itemView.findViewById(R.id.tv_receive_name);
            avatar =  itemView.findViewById(R.id.iv_userhead);
            picture =  itemView.findViewById(R.id.iv_receive_Picture);
            progressBar =  itemView.findViewById(R.id.progressBar);
            TextView percentageView =  itemView.findViewById(R.id.percentage);
        }
    }

    /**
     * Holder for group notices without a sender id (view type 22).
     */
    public static class SecondGroupNoticeViewHolder extends RecyclerView.ViewHolder{

        public SecondGroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.timestamp);
            groupNotice=itemView.findViewById(R.id.tv_group_notice);
        }
        public TextView timeView;
        public TextView groupNotice;
    }

    /**
     * Binds a sent "card" row (view type 24) with the same fields as bindCardMessage, the user's
     * own avatar and the usual send status. Failures are swallowed without a log.
     */
    public final void bindSentCardMessage(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final CardHolder cardHolder = (CardHolder)holder;
            showTimestamp(cardHolder.timestamp,position,message.getMsgTime());
            ImageUtils.loadUri(cardHolder.userHead, Uri.parse( "" + myAvatarUrl));
            String icon="";
            String title="";
            String desc="";
            String right="";
            String bottom="";
            String clickUrl="";
            try{
                // Card content comes from the message's "card" attribute; missing keys stay empty
                JSONObject jsonObject = message.getJSONObjectAttribute("card");
                if (jsonObject.has("icon")) {
                    icon = jsonObject.getString("icon");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("desc")) {
                    desc = jsonObject.getString("desc");
                }
                if (jsonObject.has("right")) {
                    right = jsonObject.getString("right");
                }
                if (jsonObject.has("bottom")) {
                    bottom = jsonObject.getString("bottom");
                }
                if (jsonObject.has("url")) {
                    clickUrl=jsonObject.getString("url");
                }
                if(jsonObject.has("type")){
                    jsonObject.getInt("type");
                }
            }
            catch(HyphenateException e2){
                e2.printStackTrace();
            }catch(JSONException e){
                e.printStackTrace();
            }
            ImageLoader.loadResizedImageCustom(cardHolder.picture, icon, 200, 200);
            cardHolder.giftName.setText(title);
            cardHolder.giftHot.setText(desc);
            cardHolder.giftValue.setText(right);
            if (!TextUtils.isEmpty(bottom)){
                cardHolder.sendMore.setVisibility(View.VISIBLE);
                cardHolder.detailLine.setVisibility(View.VISIBLE);
                cardHolder.sendMore.setText(bottom);
            }else{
                cardHolder.sendMore.setVisibility(View.GONE);
                cardHolder.detailLine.setVisibility(View.GONE);
            }
            final String finalClickUrl = clickUrl;
            cardHolder.pictureRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(ChatActivityAdapter.getContext(ChatActivityAdapter.this), finalClickUrl,false);
                }
            });
            cardHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent profileIntent=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    profileIntent.putExtra("uid",""+UserSession.getInstance().getUserId());
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(profileIntent);
                }
            });
            cardHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this,cardHolder.pictureRow,ChatActivityAdapter.getConversation(ChatActivityAdapter.this),message.getMsgId(),null,2,position);
                    return true;
                }
            });
            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        cardHolder.sending.setVisibility( View.GONE);//隐藏加载状态
                        cardHolder.status.setVisibility( View.GONE);//隐藏错误状态
                        break;
                    case FAIL:
                        cardHolder.sending.setVisibility(View.GONE);
                        cardHolder.status.setVisibility(View.VISIBLE);
                        cardHolder.status.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                ChatActivityAdapter.resendMessage(ChatActivityAdapter.this,message,position);
                            }
                        });
                        break;
                    default:
                        cardHolder.status.setVisibility( View.GONE);
                        cardHolder.sending.setVisibility( View.VISIBLE);
                        break;
                }
            }
        }catch(Exception e){

        }
    }

    /**
     * Binds a received "sayHi" row (view type 20): avatar, picture, age, distance, height and
     * message from the "sayHi" attribute. bindAvatar runs first, so the avatar click set later
     * replaces its listener and opens the peer's profile.
     */
    public final void bindSayHiReceive(final RecyclerView.ViewHolder holder,final int position, final EMMessage message){
        ReceivedCardPictureViewHolder viewHolder=(ReceivedCardPictureViewHolder)holder;
        try{
            showTimestamp(viewHolder.timestamp,position,message.getMsgTime());
            JSONObject jsonObject=null;
            try{
                jsonObject = message.getJSONObjectAttribute("sayHi");
            }catch(HyphenateException e2){
            }
            String age="";
            String distance="";
            String height="";
            String image="";
            String content="";
            if(jsonObject!=null){
                age=jsonObject.getString("age");
                distance=jsonObject.getString("distance");
                height=jsonObject.getString("height");
                image=jsonObject.getString("image");
                content=jsonObject.getString("msg");
                age=age==null?"":age;
                distance=distance==null?"":distance;
                height=height==null?"":height;
                image=image==null?"":image;
                content=content==null?"":content;
            }
            // Here bindAvatar supplies only the picture and the long press; its click listener is
            // replaced a few lines below.
            bindAvatar(message,viewHolder.avatar);
            ImageLoader.loadResizedImageCustom(viewHolder.picture, ImageUtils.escapeHash(image), 200, 200);
            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent profileIntent=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        profileIntent.putExtra("uid", String.valueOf(ChatActivityAdapter.getConversationId(ChatActivityAdapter.this)));
                        profileIntent.putExtra("enter_type","enter_jiayou");
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(profileIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent profileIntent=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    profileIntent.putExtra("uid", "" + ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(profileIntent);
                }
            });
            // The progress bar is tagged with the bound position; this class does not read the tag
            // back.
            viewHolder.progressBar.setTag(position);
            viewHolder.age.setText(age);
            viewHolder.distance.setText(distance);
            viewHolder.height.setText(height);
            viewHolder.content.setText(content);
            // The bottom divider shows only when both height and distance are non-empty; otherwise
            // it keeps its space as INVISIBLE.
            if(!TextUtils.isEmpty(height)&&!TextUtils.isEmpty(distance)){
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent "sayHi" row (view type 21) from the same attribute, with the user's own avatar
     * and profile. A "0岁" age hides the age and bottom divider, and the top divider shows only
     * when height and distance are both present.
     */
    public final void bindSayHiSend(final RecyclerView.ViewHolder holder,final int position, final EMMessage message){
        SayHiSendHolder viewHolder=(SayHiSendHolder)holder;
        try {
            showTimestamp(viewHolder.timestamp, position, message.getMsgTime());
            JSONObject jsonObject = null;
            try {
                jsonObject = message.getJSONObjectAttribute("sayHi");
            } catch (HyphenateException e2) {
            }
            String age = "";
            String distance = "";
            String height = "";
            String image = "";
            String content = "";
            if (jsonObject != null) {
                age = jsonObject.getString("age");
                distance = jsonObject.getString("distance");
                height = jsonObject.getString("height");
                image = jsonObject.getString("image");
                content = jsonObject.getString("msg");
                age = age == null ? "" : age;
                distance = distance == null ? "" : distance;
                height = height == null ? "" : height;
                image = image == null ? "" : image;
                content = content == null ? "" : content;
            }
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + myAvatarUrl));
            ImageLoader.loadResizedImageCustom(viewHolder.picture, ImageUtils.escapeHash(image), 200, 200);
            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent profileIntent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        profileIntent.putExtra("uid",String.valueOf(UserSession.getInstance().getUserId()));
                        profileIntent.putExtra("enter_type", "enter_jiayou");
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(profileIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
             viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent profileIntent=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    profileIntent.putExtra("uid",String.valueOf(UserSession.getInstance().getUserId()));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(profileIntent);
                }
            });
            if("0岁".equals(age)){
                viewHolder.age.setVisibility(View.GONE);
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }else{
                viewHolder.age.setVisibility(View.VISIBLE);
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
                viewHolder.age.setText(age);
            }

            viewHolder.distance.setText(distance);

            viewHolder.height.setText(height);

            viewHolder.content.setText(content);

            if(!TextUtils.isEmpty(height)&&!TextUtils.isEmpty(distance)){
                viewHolder.topDivider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.topDivider.setVisibility(View.INVISIBLE);
            }
            // SUCCESS shows the ack marks, FAIL shows the resend icon and hides the delivered
            // mark; other statuses leave the status views as they were.
            switch (message.status()) {
                case SUCCESS:
                    showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);
                    viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                    break;
                case FAIL:
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);
                    viewHolder.deliveredText.setVisibility(View.INVISIBLE);
                    viewHolder.statusIcon.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            ChatActivityAdapter.resendMessage(ChatActivityAdapter.this,message,position);
                        }
                    });
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Binds a group notice without a sender id (view type 22): just the time label and the body
     * text.
     */
    public final void bindTextMessage(final RecyclerView.ViewHolder holder,final int position,final EMMessage message) {
        try {
            SecondGroupNoticeViewHolder viewHolder=(SecondGroupNoticeViewHolder)holder;
            showTimestamp(viewHolder.timeView,position,message.getMsgTime());
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            viewHolder.groupNotice.setText(txtBody.getMessage());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a received picture, from the image body for view type 3 or from the pushed picture in
     * "showData" for 36. The reported size is scaled to the row's limits and set on the view
     * before the image loads, Fresco is asked to resize the decode for 400 by 400 and to play
     * animations, and a tap opens the viewer at this picture's place in imageUrls.
     */
    public final void bindImageMessage(final RecyclerView.ViewHolder holder, final int position,final EMMessage message){
        ImageHolder imgHolder=(ImageHolder) holder;
        try{
            showTimestamp(imgHolder.timeView,position,message.getMsgTime());
            bindAvatar(message,imgHolder.avatar);
            showSenderName(message,imgHolder.nameView);
            imgHolder.progressBar.setTag(position);
            int width=0;
            int height=0;
            String imageUrl="";
            // View type 3 carries an image body; other image types carry their data in the "showData" extra
            if(getItemViewType(position)==3){
                EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
                width =imageBody.getWidth();
                height=imageBody.getHeight();
                imageUrl=imageBody.getThumbnailUrl();
            }else{
                String showData = (String) message.ext().get("showData");
                ServicePushImageEntity servicePushImageEntity = JSON.parseObject(showData, ServicePushImageEntity.class);
                width=servicePushImageEntity.getWidth();
                height=servicePushImageEntity.getHeight();
                imageUrl=servicePushImageEntity.getIcon();
            }
            ImageSize imageSize=new ImageSize();
            imageSize.width=width;
            imageSize.height=height;
            // For example, 1000 by 500 on a 1080 by 1920 screen becomes 432 by 216.
            scaleImageSize(imageSize);
            RelativeLayout.LayoutParams imgeLayout=new RelativeLayout.LayoutParams(
                    (int)imageSize.width,
                    (int)imageSize.height
            );
            // The new params are RelativeLayout ones, so the picture's parent in the layout must
            // be a RelativeLayout.
            imgHolder.picture.setLayoutParams(imgeLayout);
            Uri uri = Uri.parse("" + imageUrl);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setResizeOptions(new ResizeOptions(400, 400));
            ImageRequest request = requestBuilder.build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController controller = builder.setOldController(imgHolder.picture.getController()).setAutoPlayAnimations(true).setImageRequest(request).build();
            imgHolder.picture.setController(controller);
            final String finalImageUrl = imageUrl;
            imgHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                    intent.putExtra("hide_num", true);
                    intent.putExtra("photo_list", (Serializable) ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this));
                    // indexOf gives -1 when the address is not in imageUrls, for example before
                    // the first reload has filled it.
                    intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(finalImageUrl));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            imgHolder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.log("setOnLongClickListener", "iv_receive_Picture");
                    // contentType 3 turns the first menu button into a save action for this
                    // picture's URI.
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this,imgHolder.picture,ChatActivityAdapter.getConversation(ChatActivityAdapter.this),message.getMsgId(),uri, 3, position);
                    return true;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holder for received location rows (view type 5).
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {

        public TextView locationText;
        public TextView timeText;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public RelativeLayout locationLayout;

        public LocationViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_receive_name);
            this.timeText = (TextView) view.findViewById(R.id.timestamp);
            this.avatar = (SimpleDraweeView) view.findViewById(R.id.iv_userhead);
            this.locationText = (TextView) view.findViewById(R.id.tv_location);
            this.locationLayout = (RelativeLayout) view.findViewById(R.id.rel_location);
        }

    }

    /**
     * Binds a sent picture (view type 2). With the local file present its size is read from the
     * file and scaled and the file is shown; otherwise the remote image shows in a 200 by 200 box
     * that is resized once Fresco reports the final size. A tap opens the viewer only when
     * imageUrls holds the same address, and while sending a status callback shows the upload
     * percentage.
     */
    public final void bindSentImageMessage(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            showTimestamp(viewHolder.timestamp, position, message.getMsgTime());

            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + myAvatarUrl));
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });

            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            final String localUrl = body.getLocalUrl();
            Logger.log("LocalUrl", "LocalUrl==>" + localUrl);
            Logger.log("ThumbnailUrl", "ThumbnailUrl==>" + body.getThumbnailUrl());
            Logger.log("getRemoteUrl", "getRemoteUrl==>" + body.getRemoteUrl());

            if (localUrl != null && new File(localUrl).exists()) {//本地文件存在时直接显示本地图片
                Logger.log("图片", "文件存在");
                // 只读取图片尺寸，不解码像素
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds fills only outWidth and outHeight and returns no bitmap, so
                // even a large photo is measured without loading its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localUrl, options);

                ImageSize imageSize = new ImageSize();
                imageSize.width = options.outWidth;
                imageSize.height = options.outHeight;
                Logger.log("bitmap", "bitmapWidth==>" + imageSize.width);
                Logger.log("bitmap", "bitmapWidth==>" + imageSize.height);
                // A file the decoder cannot read reports -1 or 0 and gets a fixed 200 by 200 box.
                // A readable 3000 by 4000 photo on a 1080 by 1920 screen scales to 432 by 576.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    scaleImageSize(imageSize);//由于图片尺寸一般都很大，没有必要展示太大。这里做缩放
                } else {
                    imageSize.width = 200.0F;
                    imageSize.height = 200.0F;
                }
                // Right gravity keeps the picture against the sender's side of the row.
                viewHolder.pictureLayout.setGravity(Gravity.RIGHT);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height); //创建一个LinearLayout.LayoutParams，并设置宽高
                viewHolder.picture.setLayoutParams(linearParams);

                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + ImageUtils.escapeHash(localUrl)));
                imageRequestBuilder.setResizeOptions(new ResizeOptions(400, 400));
                final ImageRequest request = imageRequestBuilder.build();
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(viewHolder.picture.getController());
                controllerBuilder.setImageRequest(request);
                controllerBuilder.setAutoPlayAnimations(true);
                PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.build();
                viewHolder.picture.setController(controller);

                viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer opens only when the local path is in imageUrls, which
                        // loadMessages adds when the file existed at load time.
                        if (ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() > 0
                                && ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).contains(localUrl)) {
                            Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                            intent.putExtra("hide_num", true);
                            intent.putExtra("photo_list", (Serializable) ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this));
                            intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(localUrl));
                            ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                        }
                    }
                });
                showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);
            } else {//本地文件不存在时加载远程图片
                final String remoteUrl = body.getRemoteUrl();
                // The remote branch starts from a square 200 by 200 box until the real size is
                // known.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(200, 200);
                viewHolder.picture.setLayoutParams(linearParams);

                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(remoteUrl));
                imageRequestBuilder.setResizeOptions(new ResizeOptions(400, 400));
                final ImageRequest request = imageRequestBuilder.build();
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(viewHolder.picture.getController());
                // The final-image listener resizes the box to the downloaded picture's scaled size
                // and then updates the ack marks for this row.
                controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        if (imageInfo == null) {
                            return;
                        }
                        if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                            ImageSize imageSize = new ImageSize();
                            imageSize.width = imageInfo.getWidth();
                            imageSize.height = imageInfo.getHeight();
                            // The loaded image size is scaled to fit the chat row before it is
                            // applied to the view.
                            scaleImageSize(imageSize);
                            LinearLayout.LayoutParams loadedParams = new LinearLayout.LayoutParams((int) imageSize.width,
                                    (int) imageSize.height);
                            viewHolder.picture.setLayoutParams(loadedParams);
                        }
                        // In this branch the ack marks are updated only here, after the final
                        // image is set.
                        ChatActivityAdapter.updateAckStatus(ChatActivityAdapter.this, viewHolder.ackText, viewHolder.deliveredText, message);
                    }
                });
                controllerBuilder.setImageRequest(request);
                PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.build();
                viewHolder.picture.setController(controller);

                viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() > 0
                                && ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).contains(remoteUrl)) {
                            Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                            intent.putExtra("hide_num", true);
                            intent.putExtra("photo_list", (Serializable) ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this));
                            intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(remoteUrl));
                            ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                        }
                    }
                });
            }

            viewHolder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    // contentType 2 gives sent pictures delete only, with no save action.
                    ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.picture, ChatActivityAdapter.getConversation(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

            switch (message.status()) {
                case SUCCESS:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.percentage.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.percentage.setVisibility(View.GONE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                        }
                    });
                    break;
                // Any status other than SUCCESS and FAIL installs an upload callback, replacing
                // any earlier one on the message, and starts the label at "0%".
                default:
                    try {
                        viewHolder.statusIcon.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.percentage.setVisibility(View.VISIBLE);
                        viewHolder.percentage.setText("0%");
                        // 设置当前消息的 CallBack
                        message.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onError(int code, String error) {
                                ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                        viewHolder.percentage.setVisibility(View.GONE);
                                        viewHolder.statusIcon.setVisibility(View.VISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final int progress, String status) {
                                ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.percentage.setText(progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                // Unlike the video row, every success passes the message to
                                // ChatActivity.synMsg, whether or not progress was reported,
                                // before the UI update is posted.
                                ChatActivity.synMsg(message);
                                ChatActivityAdapter.getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewHolder.progressBar.setVisibility(View.GONE);
                                        viewHolder.percentage.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the local classify prompt (view type 34) from the "classify_temp" attribute: its text
     * and picture, and a send button that posts a ContactsEmpty event on the app bus.
     * AppUtils.isFastClick drops quick repeat taps, so a burst of taps posts one event.
     */
    public final void bindClassifyMessage(RecyclerView.ViewHolder holder, final int position, EMMessage message) {
        final ClassifyViewHolder viewHolder = (ClassifyViewHolder) holder;
        this.showTimestamp(viewHolder.timeText, position, message.getMsgTime());


        try {
            if (message.ext().containsKey("classify_temp")) {
                JSONObject jsonObj = message.getJSONObjectAttribute("classify_temp");
                if (jsonObj != null) {
                    String content = "";
                    String image = "";
                    if (jsonObj.has("classify_info_content") ) {
                        content = jsonObj.getString("classify_info_content");
                    }
                    if (jsonObj.has("classify_info_image") ) {
                        image = jsonObj.getString("classify_info_image");
                    }
                    if (jsonObj.has("classify_info_direct") ) {
                        jsonObj.getString("classify_info_direct");
                    }

                    viewHolder.content.setText("" + content);
                    ImageLoader.loadResizedImageCustom(viewHolder.avatar, image, 200, 200);

                    viewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AppUtils.isFastClick()) {
                                MyApplication.getBus().post(new ContactsEmpty());
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a received location row (view type 5): time, avatar and sender name through the shared
     * helpers, the address, a tap that opens the map and a long press anchored on the address
     * text.
     */
    public final void bindLocationMessage(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final LocationViewHolder viewHolder = (LocationViewHolder) holder;
        showTimestamp(viewHolder.timeText, position, message.getMsgTime());
        bindAvatar(message, viewHolder.avatar);
        showSenderName(message, viewHolder.nameText);
        EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
        viewHolder.locationText.setText(locationBody.getAddress());
        LatLng loc = new LatLng(locationBody.getLatitude(), locationBody.getLongitude());
        viewHolder.locationLayout.setOnClickListener(new LocationClickListener(loc, locationBody.getAddress()));

        viewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ChatActivityAdapter adapter = ChatActivityAdapter.this;
                ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.locationText, ChatActivityAdapter.getConversation(adapter), message.getMsgId(), null, 2, position);
                return true;
            }
        });
    }

    /**
     * Forwards to refreshMessage: one row when the id is in the snapshot, a full reload otherwise.
     */
    public static void refreshMessageFor(ChatActivityAdapter adapter, EMMessage message) {
        adapter.refreshMessage(message);
    }

    /**
     * Coalesces reloads: when a what-0 message is already waiting it returns, so three calls
     * before the handler runs give one reload. The reload itself happens later on listHandler's
     * thread, not inside this call.
     */
    public void postRefresh() {
        if (listHandler.hasMessages(0)) {
            return;
        }

        Message msg = listHandler.obtainMessage(0);
        listHandler.sendMessage(msg);

    }

    /**
     * Drops any waiting reload and scroll-to-end, then queues both again 50 ms from now. They
     * share one due time and run in the order queued, so the reload fills messages before the
     * scroll reads its length.
     */
    public void restartRefresh() {
        listHandler.removeMessages(0);
        listHandler.removeMessages(1);
        listHandler.sendEmptyMessageDelayed(0, 50L);
        listHandler.sendEmptyMessageDelayed(1, 50L);
    }

    /**
     * Binds a sent file (view type 10). A name ending in ".GIF" shows as a picture sized from the
     * name; any other file shows a card with name and size that opens the file or its detail
     * screen. The send status follows the usual cases.
     */
    public final void bindFileMessage(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final FileViewHolder viewHolder = (FileViewHolder) holder;
        showTimestamp(viewHolder.timestamp, position, message.getMsgTime());

        ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + myAvatarUrl));
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
            }
        });

        showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);

        final EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();
        final String localUrl = body.getLocalUrl();

        if (body.getFileName().endsWith(".GIF")) {//如果是gif文件，走以下路径

            viewHolder.fileContainer.setVisibility(View.GONE);
            viewHolder.gifLayout.setVisibility(View.VISIBLE);

            // 文件名形如 {宽,高}.GIF
            String str = body.getFileName().replace("{", "").replace("}.GIF", "");

            // A name like "{320, 240}.GIF" leaves "320, 240", giving width 320 and height 240 once
            // the space before the second number is removed. If a number does not parse, that side
            // stays 0 and scaleImageSize treats it as 150.
            ImageSize imageSize = new ImageSize();
            imageSize.height = 0;
            imageSize.width = 0;
            try {
                imageSize.width = Integer.parseInt(str.split(",")[0]);
                imageSize.height = Integer.parseInt(str.split(",")[1].replace(" ", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Logger.log("adapter", "width==>" + imageSize.width + "==>height==>" + imageSize.height);
            scaleImageSize(imageSize);//由于图片尺寸一般都很大，没有必要展示太大。这里做缩放


            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height); //创建一个LinearLayout.LayoutParams，并设置宽高
            viewHolder.gifImage.setLayoutParams(linearParams);

            ImageRequestBuilder imageRequestBuilder = null;
            // A non-empty local path is used as a file URI without checking that the file exists;
            // only an empty path falls back to the remote URL.
            if (!StringUtils.isEmpty(localUrl)) {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + ImageUtils.escapeHash(localUrl)));
            } else {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + body.getRemoteUrl()));
            }

            imageRequestBuilder.setProgressiveRenderingEnabled(false);
            imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
            final ImageRequest request = imageRequestBuilder.build();
            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setAutoPlayAnimations(true);
            controllerBuilder.setOldController(viewHolder.gifImage.getController());
            AbstractDraweeController controller = controllerBuilder.build();
            viewHolder.gifImage.setController(controller);

            viewHolder.gifImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.gifImage, ChatActivityAdapter.getConversation(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

            viewHolder.gifImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer opens only when imageUrls contains the local path, which
                    // loadMessages adds only while the file exists.
                    if (ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).size() > 0
                            && ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).contains(localUrl)) {
                        Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                        intent.putExtra("photo_list", (Serializable) ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this));
                        intent.putExtra("hide_num", true);
                        if (!StringUtils.isEmpty(localUrl)) {
                            intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(localUrl));
                        } else {
                            intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(body.getRemoteUrl()));
                        }
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                    }
                }
            });

        } else {//如果是普通文件，走以下路径
            viewHolder.gifLayout.setVisibility(View.GONE);
            viewHolder.fileContainer.setVisibility(View.VISIBLE);
            viewHolder.fileName.setText(body.getFileName());
            viewHolder.fileSize.setText(FileSizeUtil.formatFileSize(body.getFileSize()));

            viewHolder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An existing local file is opened with FileOpener; otherwise the message body
                    // is passed to ShowNormalFileActivity.
                    File file = new File(localUrl);
                    if (file.exists()) {
                        FileOpener.openFile(file, (Activity) ChatActivityAdapter.getContext(ChatActivityAdapter.this));
                    } else {
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this)
                                .startActivity(new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this),
                                ShowNormalFileActivity.class).putExtra("msgbody", body));
                    }

                    viewHolder.fileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            Toast.makeText(ChatActivityAdapter.getContext(ChatActivityAdapter.this), "长按了", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    });

                }
            });
        }

        // SUCCESS and FAIL hide the percentage with INVISIBLE, which keeps its space in the
        // layout.
        switch (message.status()) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentage.setVisibility(View.INVISIBLE);
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentage.setVisibility(View.INVISIBLE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            // Other statuses show the spinner but install no status callback, so this row changes
            // only when it is rebound.
            default:
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                break;

        }

    }

    public static void refreshMessageAtFor(ChatActivityAdapter adapter, EMMessage message, int position) {
        adapter.refreshMessageAt(message, position);
    }

    public static void loadAvatarFor(ChatActivityAdapter adapter, Uri uri) {
        adapter.loadAvatar(uri);
    }


    public CustomDialog customDialog;
    public int selectedPosition;
    /**
     * Set true by a send's progress callback and false when that send succeeds; isPendingScroll
     * reads it to decide whether the message goes to ChatActivity.synMsg. One flag is shared by
     * every message the adapter tracks.
     */
    public boolean sending;
    public String userName;
    public int maxWidth;
    public int maxHeight;

    /**
     * Holder for received files (view type 11); the GIF view sits in the same layout and replaces
     * the file card for ".GIF" names.
     */
    public static class ReceiveFileHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiveName;
        public SimpleDraweeView avatar;
        public LinearLayout fileContainer;
        public TextView fileName;
        public TextView fileSize;
        public TextView fileState;
        public SimpleDraweeView gifImage;

        public ReceiveFileHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            receiveName = itemView.findViewById(R.id.tv_receive_name);
            avatar = itemView.findViewById(R.id.iv_userhead);
            fileContainer = itemView.findViewById(R.id.ll_file_container);
            fileName = itemView.findViewById(R.id.tv_file_name);
            fileSize = itemView.findViewById(R.id.tv_file_size);
            fileState = itemView.findViewById(R.id.tv_file_state);
            ProgressBar progressBar = itemView.findViewById(R.id.pb_sending);
            gifImage = itemView.findViewById( R.id.sdv_gif);

        }
    }

    /**
     * Returns the value it stored so callers can use it in an expression.
     */
    public static boolean setSending(ChatActivityAdapter adapter, boolean sending) {
        adapter.sending = sending;
        return sending;
    }

    /**
     * Replaces the message's status callback so a send in progress toggles the shared sending
     * flag. The error callback does nothing, so a failure shows only when the row is rebound.
     */
    public final void registerSendCallback(final EMMessage message) {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (isPendingScroll(ChatActivityAdapter.this)) {
                    ChatActivity.synMsg(message);
                }
                setSending(ChatActivityAdapter.this, false);

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {
                setSending(ChatActivityAdapter.this, true);
            }
        });

    }

    public static void showLongClickMenu(ChatActivityAdapter adapter, View view, EMConversation conversation,
            String msgId, Uri uri, int msgType, int position) {
        adapter.showLongClickMenu(view, conversation, msgId, uri, msgType, position);
    }

    /**
     * Queues a reload and then a scroll to position on listHandler; the reload runs first because
     * it was queued first. Unlike postRefresh it does not skip when a reload is already waiting.
     */
    public void sendPositionMessage(int position) {
        listHandler.sendMessage(listHandler.obtainMessage(0));

        Message msg = listHandler.obtainMessage(2);
        msg.arg1 = position;
        listHandler.sendMessage(msg);
    }

    public static void updateAckStatus(ChatActivityAdapter adapter, TextView ackText, TextView deliveredText,
            EMMessage message) {
        adapter.showAckStatus(ackText, deliveredText, message);
    }

    /**
     * 滚动到指定消息
     */

    public void scrollToMessage(String id) {
        // Scrolls to the first row whose message id equals id, after a reload; nothing is queued
        // when the id is not in the current snapshot.
        for (int i = 0; i < messages.length; i++) {
            if (messages[i].getMsgId().equals(id)) {
                sendPositionMessage(i);
                break;
            }
        }
    }

    /**
     * Binds a received file (view type 11). A ".GIF" name shows the picture, sized from the name
     * as in bindFileMessage and loaded from the local file when it exists or the remote URL
     * otherwise; any other file shows a card that opens the file or its detail screen and sends a
     * read ack. The state label says downloaded or not from whether the local file exists.
     */
    public final void bindReceiveFileHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        ReceiveFileHolder fileHolder = (ReceiveFileHolder) holder;
        showTimestamp(fileHolder.timestamp, position, message.getMsgTime());
        bindAvatar(message, fileHolder.avatar);
        showSenderName(message, fileHolder.receiveName);

        //接收文件
        final EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();

        final String localUrl = body.getLocalUrl();
        // The picture view is made visible before the name test; the non-GIF branch hides it
        // again.
        fileHolder.gifImage.setVisibility(View.VISIBLE);
        //下面逻辑判断如果是gif格式那么就显示普通图片
        if (body.getFileName().endsWith(".GIF")) {
            fileHolder.fileContainer.setVisibility(View.GONE);
            fileHolder.gifImage.setVisibility(View.VISIBLE);
            //长宽集合
            String result = body.getFileName().replace("{", "").replace("}.GIF","");
            ImageSize imageSize = new ImageSize();
            imageSize.width = 0;
            imageSize.height = 0;

            try {
                imageSize.width = Integer.parseInt(result.split(",")[0]);
                imageSize.height = Integer.parseInt(result.split(",")[1].replace(" ",""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Logger.debug("adapter", "width==>" + imageSize.width + "==>height==>" + imageSize.height);

            scaleImageSize(imageSize);
            //调整分辨率
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
            // FrameLayout params, so the picture's parent in this layout must be a FrameLayout.
            fileHolder.gifImage.setLayoutParams(layoutParams);

            Uri url;
            // The click below repeats this local-or-remote choice at tap time, so the address it
            // looks up matches what loadMessages put in imageUrls.
            if (new File(localUrl).exists()) {
                url = Uri.parse("file://" + ImageUtils.escapeHash(localUrl));
            } else {
                url = Uri.parse("" + body.getRemoteUrl());
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(url);
            builder.setProgressiveRenderingEnabled(false);
            ImageRequest requst = builder.build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(requst);
            controllerBuilder.setAutoPlayAnimations(true);
            //设置旧的控制器
            controllerBuilder.setOldController(fileHolder.gifImage.getController());
            DraweeController controller = controllerBuilder.build();
            //设置控制器
            fileHolder.gifImage.setController(controller);
            final Uri finalUrl = url;
            fileHolder.gifImage.setOnLongClickListener (new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Logger.debug("setOnLongClickListener", "sdv_gif_receive");
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    // contentType 3 with the chosen URI lets the menu save the picture from
                    // Fresco's disk cache.
                    showLongClickMenu(adapter, fileHolder.gifImage, getConversation(adapter), message.getMsgId(), finalUrl, 3, position);
                    return true;
                }
            });
            fileHolder.gifImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url;
                    if (new File(localUrl).exists()) {
                        url = localUrl;
                    } else {
                        url = "" + body.getRemoteUrl();
                    }
                    if (getImageUrls(ChatActivityAdapter.this).size() > 0) {
                        if (getImageUrls(ChatActivityAdapter.this).contains(url)) {
                            Intent intent = new Intent(getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                            intent.putExtra("photo_list", (Serializable) getImageUrls(ChatActivityAdapter.this));
                            intent.putExtra("hide_num", true);
                            intent.putExtra("position", getImageUrls(ChatActivityAdapter.this).indexOf(url));

                            getContext(ChatActivityAdapter.this).startActivity(intent);
                        }
                    }
                }
            });
        } else {

            fileHolder.fileContainer.setVisibility(View.VISIBLE);
            fileHolder.gifImage.setVisibility(View.GONE);
            fileHolder.fileName.setText(body.getFileName() + "");
            fileHolder.fileSize.setText("" + FileSizeUtil.formatFileSize(body.getFileSize()));
            fileHolder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(localUrl);
                    if (file.exists()) {
                        FileOpener.open(file, (Activity) getContext(ChatActivityAdapter.this));
                    } else {
                        getContext(ChatActivityAdapter.this).startActivity(new Intent(getContext(ChatActivityAdapter.this), ShowNormalFileActivity.class).putExtra("msgbody", body));
                    }
                    // Opening a file also acks an unacked single-chat message; onBindViewHolder
                    // already tries the same ack after binding.
                    if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() &&
                            message.getChatType() != EMMessage.ChatType.GroupChat
                            && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                        try {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
        // The label reflects the local file at bind time; a download finished later shows after
        // the next rebind.
        String str_download = this.context.getResources().getString(R.string.Have_downloaded);
        String str_receive = this.context.getResources().getString(R.string.Did_not_download);
        if (new File(localUrl).exists()) {
            fileHolder.fileState.setText(str_download);
        } else {
            fileHolder.fileState.setText(str_receive);
        }
    }

    /**
     * Reads the conversation's list directly, so between reloads it can differ from getItemCount,
     * which counts the snapshot.
     */
    public int getConversationMessageCount() {
        if (conversation != null) {
            return conversation.getAllMessages().size();
        }
        return 0;
    }

    /**
     * Binds a received classify row (view type 33) from "classify_info": content, picture or
     * bundled fallback, and a tap that opens classify_info_direct.
     */
    public final void bindReceivedClassifyHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            ReceiveClassifyHolder classifyHolder = (ReceiveClassifyHolder) holder;
            showTimestamp(classifyHolder.timestamp, position, message.getMsgTime());
            bindAvatar(message, classifyHolder.avatar);
            try {
                if (message.ext().containsKey("classify_info")) {
                    JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("classify_info");
                    if (jsonObjectAttribute != null) {
                        String content = jsonObjectAttribute.has("classify_info_content") ? jsonObjectAttribute.getString("classify_info_content") : "";
                        String image = jsonObjectAttribute.has("classify_info_image") ? jsonObjectAttribute.getString("classify_info_image") : "";
                        String direct = jsonObjectAttribute.has("classify_info_direct") ? jsonObjectAttribute.getString("classify_info_direct") : "";
                        classifyHolder.content.setText(content);
                        //是否有图片信息
                        if (!TextUtils.isEmpty(image)) {
                            ImageLoader.loadResizedImageCustom(classifyHolder.classifyImage, image, 200, 200);
                        } else {
                            // The fallback picture is a bundled resource addressed by package name
                            // and numeric id.
                            ImageLoader.loadResizedImageCustom(classifyHolder.classifyImage, "res://" + this.context.getPackageName() + "/2131558416", 200, 200);
                        }
                        classifyHolder.classifyRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), direct, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //消息长按
            classifyHolder.classifyRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    showLongClickMenu(adapter, classifyHolder.classifyRow, getConversation(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a sent classify row (view type 32) the same way, with the user's own avatar, ack marks
     * and the usual send status.
     */
    public final void bindSentClassifyHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            SendClassifyHolder classifyHolder = (SendClassifyHolder) holder;
            showTimestamp(classifyHolder.timestamp, position, message.getMsgTime());
            ImageLoader.loadResizedImageCustom(classifyHolder.avatar, myAvatarUrl, 200, 200);
            showAckStatus(classifyHolder.ackText, classifyHolder.deliveredText, message);
            try {
                if (message.ext().containsKey("classify_info")) {
                    JSONObject jsonObjectAttribute = message.getJSONObjectAttribute("classify_info");
                    if (jsonObjectAttribute != null) {
                        String content = jsonObjectAttribute.has("classify_info_content") ? jsonObjectAttribute.getString("classify_info_content") : "";
                        String image = jsonObjectAttribute.has("classify_info_image") ? jsonObjectAttribute.getString("classify_info_image") : "";
                        String direct = jsonObjectAttribute.has("classify_info_direct") ? jsonObjectAttribute.getString("classify_info_direct") : "";
                        classifyHolder.content.setText(content);
                        //是否有图片信息
                        if (!TextUtils.isEmpty(image)) {
                            ImageLoader.loadResizedImageCustom(classifyHolder.classifyImage, image, 200, 200);
                        } else {
                            ImageLoader.loadResizedImageCustom(classifyHolder.classifyImage, "res://" + this.context.getPackageName() + "/2131558416", 200, 200);
                        }
                        classifyHolder.classifyRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppUtils.openUri(getContext(ChatActivityAdapter.this), direct, false);
                            }
                        });
                    }
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            classifyHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            //消息长按
            classifyHolder.classifyRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    showLongClickMenu(adapter, classifyHolder.classifyRow, getConversation(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        classifyHolder.progressBar.setVisibility(View.GONE);
                        classifyHolder.statusIcon.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        classifyHolder.progressBar.setVisibility(View.GONE);
                        classifyHolder.statusIcon.setVisibility(View.VISIBLE);
                        //重发数据
                        classifyHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        classifyHolder.statusIcon.setVisibility(View.GONE);
                        classifyHolder.progressBar.setVisibility(View.VISIBLE);
                        break;

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by onBindViewHolder after each received row is bound, so a message on screen is acked
     * when shown. Messages already acked, group and chat-room messages and voice-call notes are
     * skipped, and SDK errors are only logged.
     */
    public final void ackMessageRead(EMMessage message) {
        if (!message.isAcked() &&
                message.getChatType() != EMMessage.ChatType.GroupChat
                && message.getChatType() != EMMessage.ChatType.ChatRoom
                && !message.getBooleanAttribute("is_voice_call", false)) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                Logger.info("标记已读内容" + message.getBody().toString() + "msgId--->" + message.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    // 保存视频
    public final void saveVideo(EMMessage message, final int position) {
        // Saves a received video. A file already at the save directory plus the body's file name
        // and ".mp4" counts as saved; otherwise the remote URL is downloaded with a progress
        // dialog, and the finished file is copied into the save directory under a name from
        // System.currentTimeMillis() and passed to the media scanner.
        if (null != message) {
            EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
            final String videoUrl = videoMessageBody.getRemoteUrl();
            final String saveDir = AppConstants.saveDirectory + videoMessageBody.getFileName() + ".mp4";
            if ((new File(saveDir)).exists()) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is created once and reused; later saves only reset its message to 0%.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage("正在下载中" + 0 + "%");
                // Every callback posts its UI work to the activity's UI thread.
                DownloadClient.getInstance().download(videoUrl, new DownloadCallback() {

                    @Override
                    public void onError(String error) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != getProgressDialog(ChatActivityAdapter.this) && getProgressDialog(ChatActivityAdapter.this).isShowing()) {
                                    getProgressDialog(ChatActivityAdapter.this).dismiss();
                                }
                                Toast.makeText(getContext(ChatActivityAdapter.this), "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onFileSaved(final String path) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The copy runs on the UI thread inside the posted runnable, after
                                // the directory is created if needed.
                                String video = AppConstants.saveDirectory + System.currentTimeMillis() + ".mp4";
                                FileUtils.ensureDirectory(AppConstants.saveDirectory);
                                FileUtils.copyFile(path, video);
                                if (AppContext.getContext() != null)
                                    AppUtils.scanMediaFile(AppContext.getContext(), video);
                                if (null != getProgressDialog(ChatActivityAdapter.this) && getProgressDialog(ChatActivityAdapter.this).isShowing()) {
                                    getProgressDialog(ChatActivityAdapter.this).dismiss();
                                }
                                Toast.makeText(getContext(ChatActivityAdapter.this), "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onStart(Call call) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog only appears once the download has started.
                                getProgressDialog(ChatActivityAdapter.this).show();
                            }
                        });
                    }

                    @Override
                    public void updateProgress(final long current, final long total, boolean done) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The percentage is current over total times 100, cut to an int:
                                // 1.5 MB of 6 MB shows 25%.
                                getProgressDialog(ChatActivityAdapter.this).setMessage("正在下载中" + (int) (current * 1.0F / total * 100.0F) + "%");
                            }
                        });
                    }

                });
            }
        }
    }
	/**
	 * Largest size a chat picture is shown at, set in the constructor to 40% of the screen in each
	 * direction.
	 */
	public int maxImageWidth, maxImageHeight;

	/**
	 * Shows a time label on the first row and on any row whose time DateTimeUtil.isCloseInTime
	 * does not consider close to the previous row's; close rows hide the label. For example, row 5
	 * hides its label when its time is close to row 4's.
	 */
	public final void showTimestamp(TextView paramTextView, int paramInt, long paramLong) {
		if (paramInt == 0) {
			paramTextView.setText(DateTimeUtil.formatRelativeDate(new Date(paramLong)));
			paramTextView.setVisibility(View.VISIBLE);
			return;
		}
		EMMessage localEMMessage = getItem(paramInt - 1);
		if ((localEMMessage != null) && DateTimeUtil.isCloseInTime(paramLong, localEMMessage.getMsgTime())) {
			paramTextView.setVisibility(View.GONE);
			return;
		}
		paramTextView.setText(DateTimeUtil.formatRelativeDate(new Date(paramLong)));
		paramTextView.setVisibility(View.VISIBLE);
	}


	/**
	 * Opens a red packet from its message. The caller's handler gets what 4 before the rapid-click
	 * check, so it hears every tap, even dropped ones. The packet data comes from "red_packet";
	 * the sender is the user for sent packets, the peer in a single chat, or the "fromid", "from"
	 * and "fheadimg" attributes in a group.
	 */
	public final void handleRedPacket(final EMMessage message) {
		handler.sendEmptyMessage(4);

		if (AppUtils.isRapidClickDefault()) {
			return;
		}
		int pid = 0;
		int status = 0;
		String msgString = "";
		String failureMsgString = "";
		try {
			if (message.ext().containsKey("red_packet")) {
				JSONObject jsonObject = message.getJSONObjectAttribute("red_packet");
				if (jsonObject.has("red_packet_id")) {
					pid = jsonObject.getInt("red_packet_id");
				}
				if (jsonObject.has("red_packet_msg")) {
					msgString = jsonObject.getString("red_packet_msg");
				}
				if (jsonObject.has("red_packet_status")) {
					status = jsonObject.getInt("red_packet_status");
				}
				if (jsonObject.has("red_packet_failure_msg")) {
					failureMsgString = jsonObject.getString("red_packet_failure_msg");
				}
				ChatRedPacketEntity redPacketEntity = new ChatRedPacketEntity();

				redPacketEntity.setEmMessageId(message.getMsgId());
				redPacketEntity.setEid(currentUid);
				// ChatType.Chat is the single chat; every other chat type takes the group branch.
				if (message.getChatType() == EMMessage.ChatType.Chat) {     //单聊

					redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);

					if (message.direct() == EMMessage.Direct.SEND) {
						redPacketEntity.setUid(UserSession.getInstance().getUserId());
						redPacketEntity.setUserName(UserSession.getInstance().getUserName());
						redPacketEntity.setUserAvatar(myAvatarUrl);
					}else {
						// the sender is the peer, whose uid is the conversation's id
						redPacketEntity.setUid( Integer.parseInt(conversationId));
						redPacketEntity.setUserName(nickname);
						redPacketEntity.setUserAvatar(avatarUrl);
					}
				}else { //群聊
					redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);

					if (message.direct() == EMMessage.Direct.SEND) {
						redPacketEntity.setUid(UserSession.getInstance().getUserId());
						redPacketEntity.setUserName(UserSession.getInstance().getUserName());
						redPacketEntity.setUserAvatar(myAvatarUrl);
					}else {
						// An empty or non-numeric "fromid" throws NumberFormatException, caught
						// below, so the packet is not opened.
						redPacketEntity.setUid(Integer.parseInt(message.getStringAttribute("fromid", "")));
						redPacketEntity.setUserName( message.getStringAttribute("from", ""));
						redPacketEntity.setUserAvatar( message.getStringAttribute("fheadimg", ""));
					}
				}


				redPacketEntity.setPid(pid);
				redPacketEntity.setStatus(status);
				redPacketEntity.setMsg(msgString);
				redPacketEntity.setFailureMsg(failureMsgString);
				// Reached only when "red_packet" exists and everything above parsed.
				RedPacketHelper.openRedPacket(redPacketEntity);
			}


		} catch (HyphenateException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Shows the long-press popup at the pressed view's screen position, with a first action chosen
	 * by contentType and a delete action. Delete removes the message from the conversation,
	 * reloads and scrolls toward the end.
	 */
	public final void showLongClickMenu(View view, final EMConversation conversation, final String msgId, final Uri uri, int contentType, final int position) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.chat_popwindow_choose, null);
		final TextView copyView = contentView.findViewById(R.id.tv_copy);
		final TextView deleteView = contentView.findViewById(R.id.tv_delete);
		View dividerView = contentView.findViewById(R.id.divier);
		// The popup is focusable and closes on outside touches.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));

		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// contentType picks the first action: 1 copy text, 3 save image, 4 save the message's media, 5 none, otherwise cancel
		switch (contentType) {
			case 5:
				// contentType 5 hides the first button and its divider, leaving delete alone.
				copyView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				break;
			case 1:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this) != null) {
							try {
								// The text is read again from the conversation by id rather than
								// from the bound row.
								EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) conversation.getMessage(msgId, true).getBody();
								ChatActivityAdapter.getClipboardManager(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, "" + eMTextMessageBody.getMessage().toString()));
								Toast.makeText(copyView.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						popupWindow.dismiss();
					}
				});
				break;
			case 3:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("保存");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						saveImage(uri);
						popupWindow.dismiss();
					}
				});
				break;
			case 4:

				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("保存");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.dismiss();
						// The message is taken from the snapshot at the bind-time position.
						ChatActivityAdapter.saveVideo(ChatActivityAdapter.this, ChatActivityAdapter.getMessages(ChatActivityAdapter.this)[position], position);
					}
				});
				break;
			default:
				copyView.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				copyView.setText("取消");
				copyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						popupWindow.dismiss();
					}
				});
				break;
		}
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					conversation.removeMessage(msgId);
					listHandler.sendEmptyMessage(0);
					Message scrollMessage = listHandler.obtainMessage(2);
					// The scroll target is counted before the queued reload runs, so it comes from
					// the snapshot that still holds the deleted message.
					scrollMessage.arg1 = getItemCount() - 1;
					listHandler.sendMessage(scrollMessage);
					popupWindow.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// getHeight returns the value given to the constructor, WRAP_CONTENT (-2), so y is the
		// view's top plus 2 pixels and the popup appears at the top edge of the pressed view.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
	}

	/**
	 * Prepares the shared confirm dialog: OK dismisses it and rebinds the message's row through
	 * refreshMessageAt, Cancel only dismisses it.
	 */
	public final void showResendDialog(final EMMessage message, final int position) {
		if (actionHelper == null) {
			actionHelper = new ConfirmDialog(context);
		}
		actionHelper.setContent("重发该消息？", "重发", "取消");
		actionHelper.getOkButton().setOnClickListener(new View.OnClickListener() {//确定
			@Override
			public void onClick(View view) {
				ChatActivityAdapter.getActionHelper(ChatActivityAdapter.this).dismiss();
				ChatActivityAdapter.refreshMessageAtFor(ChatActivityAdapter.this, message, position);
			}
		});
		actionHelper.getCancelButton().setOnClickListener(new View.OnClickListener() {//取消
			@Override
			public void onClick(View view) {
				ChatActivityAdapter.getActionHelper(ChatActivityAdapter.this).dismiss();
			}
		});
	}

	/**
	 * Loads a received row's avatar: the peer's avatarUrl in a single chat, the message's
	 * "fheadimg" attribute otherwise. A tap opens the service page when serviceId is 0 or more,
	 * else the sender's profile; a long press on a group avatar reports the sender to listener.
	 */
	public final void bindAvatar(final EMMessage message, SimpleDraweeView ivUserhead) {
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			ImageUtils.loadUri(ivUserhead, Uri.parse("" + avatarUrl));
		} else {
			ImageUtils.loadUri(ivUserhead, Uri.parse("" + message.getStringAttribute("fheadimg", "")));
		}

		ivUserhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (ChatActivityAdapter.getServiceId(ChatActivityAdapter.this) < 0) {
						// no service bound: open the sender's home page
						Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
						if (message.getChatType() == EMMessage.ChatType.Chat) {
							intent.putExtra("uid", "" + ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
						}else {
							// getStringAttribute without a default throws when "fromid" is
							// missing, and the catch then drops the tap.
							intent.putExtra("uid", message.getStringAttribute("fromid"));
						}
						ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
					} else {
						Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), ServiceDetailActivity.class);
						intent.putExtra("service_id", ChatActivityAdapter.getServiceId(ChatActivityAdapter.this));
						ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
					}
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		});

		ivUserhead.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (message.getChatType() != EMMessage.ChatType.Chat) {
					try {
						String userName = message.getStringAttribute("from");
						if (ChatActivityAdapter.getListener(ChatActivityAdapter.this) != null) {
							ChatActivityAdapter.getListener(ChatActivityAdapter.this).onAction(message.getFrom(), userName);
						}
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
				// The long press is consumed in every case, so a single-chat avatar does nothing
				// on long press.
				return true;
			}
		});
	}



	/**
	 * Widens a voice bubble with the clip length: 60 dp for 2 or less, 60 dp plus 2 dp per unit up
	 * to 60, and 180 dp above that. For example, 10 gives 80 dp and 60 gives 180 dp, so the cap
	 * meets the slope exactly. The bubble must already carry RelativeLayout params.
	 */
	public final void setBubbleWidth(final int originWidth, RelativeLayout layoutBubbleConatiner) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutBubbleConatiner.getLayoutParams();
		int start_width = AppUtils.dpToPx(context, 60.0F);
		int item_width = AppUtils.dpToPx(context, 2.0F);
		int useWidth = start_width;
		if (originWidth > 2) {
			if (originWidth <= 60) {
				useWidth = start_width + originWidth * item_width;
			} else {
				useWidth = AppUtils.dpToPx(context, 180.0F);
			}
		}
		layoutParams.width = useWidth;
		layoutBubbleConatiner.setLayoutParams(layoutParams);
	}

	/**
	 * Shows either the read mark or the delivered mark, never both, when the app setting is 1 and
	 * the chat is not a group; otherwise both are hidden. Hidden marks use INVISIBLE and keep
	 * their space, and null views are skipped so holders without one still work. Chat rooms are
	 * not excluded here.
	 */
	public final void showAckStatus(@Nullable TextView tvAck, @Nullable TextView tvDelivered, EMMessage message) {
		if (AppSettingsManager.getInstance().getInformationIsShowCall() == 1 && (message.getChatType() != EMMessage.ChatType.GroupChat)) {
			if (message.isAcked()) {
				if (tvDelivered != null) {
					tvDelivered.setVisibility(View.INVISIBLE);
				}
				if (tvAck != null) {
					tvAck.setVisibility(View.VISIBLE);
				}
			} else {
				if (tvAck != null) {
					tvAck.setVisibility(View.INVISIBLE);
				}
				if (tvDelivered != null) {
					tvDelivered.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (tvAck != null) {
				tvAck.setVisibility(View.INVISIBLE);
			}
			if (tvDelivered != null) {
				tvDelivered.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sends what 2 to the caller's handler, not to listHandler.
	 */
	public final void sendRefreshMessage() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Single chats hide the name; other chats show the "from" attribute, or "" when it is missing.
	 */
	public final void showSenderName(EMMessage message, TextView tv_userName) {
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			tv_userName.setVisibility(View.GONE);
			return;
		}
		tv_userName.setVisibility(View.VISIBLE);
		tv_userName.setText(message.getStringAttribute("from", ""));
	}

	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void setListener(ClickListener paramClickListener) {
		this.listener = paramClickListener;
	}

	/**
	 * Resets the status to CREATE before handing the message to sendMessage again, then reloads
	 * and scrolls to position so the row shows its new state.
	 */
	public final void resendMessage(EMMessage message, int position) {
		message.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(message);
		sendPositionMessage(position);
	}

	/**
	 * Runs the SDK's attachment download on an AsyncTask worker and rebinds the row on the main
	 * thread when the call returns, whatever the outcome. synchronized only covers starting the
	 * task, not the download itself.
	 */
	public final synchronized void downloadAttachment(final EMMessage message, final int position) {
		new AsyncTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				EMClient.getInstance().chatManager().downloadAttachment(message);
				return null;
			}

			@Override
			public void onPostExecute(Void result) {
				super.onPostExecute(result);
				notifyItemChanged(position);
			}

		}.execute();
	}


	/**
	 * Saves a picture from Fresco's main disk cache into SAVE_IMAGE_DIR. The cache is looked up by
	 * the encoded cache key for uri, so a picture not in the disk cache is not saved and no toast
	 * appears. The bytes are copied as they are, named by System.currentTimeMillis() with an
	 * extension from the detected format: gif, jpg or png, and png for anything else.
	 */
	public final void saveImage(Uri uri) {
		try {
			File file = new File(AppConstants.SAVE_IMAGE_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}

			ImageRequest imageRequest = ImageRequest.fromUri(uri);
			DefaultCacheKeyFactory cacheKeyFactory = DefaultCacheKeyFactory.getInstance();
			CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(imageRequest, null);
			// The on-disk file is only reachable through the cache; the encoded key must match the
			// one the picture was fetched with.
			if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
				FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
				File cacheFile = resource.getFile();
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(cacheFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}// 图片对象文件输入流
				FileInputStream copyInputStream = null;
				FileOutputStream fileOutputStream = null;// 保存文件输出流


				try {
					// getImageFormat reads the start of fileInputStream, so each branch opens a
					// second stream on the cache file to copy every byte from the beginning.
					String extension = ImageFormatChecker.getImageFormat(fileInputStream).getFileExtension();

					Logger.debug("ImageFormat", "" + extension);
					if (extension.equals("gif")) {

						Logger.info("cacheFile==>","" + cacheFile.toString());
						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".gif");
						fileOutputStream = new FileOutputStream(file);

						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					} else if (extension.equals("jpg")) {

						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".jpg");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);
						copyStream(copyInputStream, fileOutputStream);//复制文件
					} else if (extension.equals("png")) {

						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".png");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					} else {
						file = new File(AppConstants.SAVE_IMAGE_DIR + System.currentTimeMillis() + ".png");
						fileOutputStream = new FileOutputStream(file);
						copyInputStream = new FileInputStream(cacheFile);

						copyStream(copyInputStream, fileOutputStream);
					}


				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (Throwable throwable) {
					// Any other throwable is passed on to the caller after the finally block runs.
					throw throwable;
				} finally {
					if (copyInputStream != null) {
						try {
							copyInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileOutputStream != null) {
						try {
							fileOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The media scanner broadcast and the toast run in finally, after the streams
					// are closed.
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

					Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
				}

			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; the caller owns and closes both streams.
	 */
	public final void copyStream(FileInputStream fileInputStream, FileOutputStream fileOutputStream) throws IOException {
		byte[] bytes = new byte[1024];
		int len = 0;
		while ((len = fileInputStream.read(bytes)) != -1) {
			fileOutputStream.write(bytes, 0, len);
		}
	}


	// Fits the size into maxImageWidth x maxImageHeight, keeping the ratio and a minimum of 150.
	public ImageSize scaleImageSize(ImageSize paramImageSize) {

		float width = paramImageSize.width;
		float height = paramImageSize.height;

		// A zero side is treated as 150, so an unknown size starts as a 150 by 150 square.
		if (width == 0)
			width = 150;
		if (height == 0)
			height = 150;

		// Height is fitted first, then width, both from this ratio. For 1000 by 500 on a 1080 by
		// 1920 screen (limits 432 by 768) the height fits, the width drops to 432 and the height
		// to 216. A very wide 2000 by 100 gives 432 by 21.6, raised to 150, so there the ratio is
		// not kept.
		Float ratio = Float.valueOf(width / height);
		if (height > maxImageHeight) {
			height = maxImageHeight;
			width = ratio * height;
			if (width < 150) {
				width = 150;
			}
		}

		if (width > maxImageWidth) {
			width = maxImageWidth;
			height = width / ratio;
			if (height < 150) {
				height = 150;
			}
		}
		paramImageSize.height = height;
		paramImageSize.width = width;
		return paramImageSize;
	}




    /**
     * Holder for mixed pushes (view type 38). It is an inner class so it can take the adapter's
     * context for its nested list and divider; the nested adapter is built once per holder and
     * refilled on each bind.
     */
    public class MixedViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView topImage;
        public TextView topInnerTitle;
        public TextView topOuterTitle;
        public MixedItemAdapter mixedAdapter;
        public RecyclerView recyclerView;

        public MixedViewHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
            topImage = itemView.findViewById(R.id.sdv_top);
            topInnerTitle = itemView.findViewById(R.id.tv_top_inner_title);
            topOuterTitle = itemView.findViewById(R.id.tv_top_outer_title);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager = new LinearLayoutManager(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.setLayoutManager(manager);

            mixedAdapter = new MixedItemAdapter(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.addItemDecoration(new MixedItemAdapter.ItemDivider(ChatActivityAdapter.getContext(ChatActivityAdapter.this)));
            // Nested scrolling is off so the outer chat list does all the scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mixedAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }

    /**
     * Holder for template pushes (view type 37). The nested list uses FullyLinearLayoutManager
     * with nested scrolling off, and its adapter is built once per holder and refilled on each
     * bind.
     */
    public class PushTemplateHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView title;
        public TextView date;
        public RecyclerView recyclerView;
        public TextView content;
        public RelativeLayout detailLayout;
        public TemplateItemAdapter templateAdapter;
        public View divider;

        public PushTemplateHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            content = itemView.findViewById(R.id.tv_content);
            detailLayout = itemView.findViewById(R.id.rl_detail);
            divider = itemView.findViewById(R.id.divider);
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(ChatActivityAdapter.getContext(ChatActivityAdapter.this)));
            recyclerView.setNestedScrollingEnabled(false);

            templateAdapter = new TemplateItemAdapter(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for sent encounter rows (view type 19); an inner class like the other encounter and
     * sayHi holders.
     */
    public class SentCardViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView myHeader;
        public SimpleDraweeView heHeader;
        public SimpleDraweeView cover;
        public TextView age;
        public TextView height;
        public TextView distance;
        public ImageView statusIcon;
        public ProgressBar progressBar;
        public View divider;

        public SentCardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            myHeader = view.findViewById(R.id.smv_my_header);
            heHeader = view.findViewById(R.id.smv_he_header);
            cover = view.findViewById(R.id.smv_cover);
            age = view.findViewById(R.id.tv_age);
            height = view.findViewById(R.id.tv_height);
            distance = view.findViewById(R.id.tv_distance);
            statusIcon = view.findViewById(R.id.msg_status);
            TextView ackText = view.findViewById(R.id.tv_ack);
            TextView deliveredText = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            divider = view.findViewById(R.id.line1);
        }
    }

    /**
     * Holder for received encounter rows (view type 18).
     */
    public class CardViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView myHeader;
        public SimpleDraweeView heHeader;
        public SimpleDraweeView cover;
        public TextView age;
        public View divider;
        public TextView height;
        public TextView distance;

        public CardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            myHeader = view.findViewById(R.id.smv_my_header);
            heHeader = view.findViewById(R.id.smv_he_header);
            cover = view.findViewById(R.id.smv_cover);
            age = view.findViewById(R.id.tv_age);
            divider = view.findViewById(R.id.line1);
            height = view.findViewById(R.id.tv_height);
            distance = view.findViewById(R.id.tv_distance);
        }
    }

    /**
     * Holder for sent "sayHi" rows (view type 21).
     */
    public class SayHiSendHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView picture;
        public SimpleDraweeView cover;
        public TextView age;
        public TextView height;
        public TextView distance;
        public TextView content;
        public View bottomDivider,topDivider;

        public ImageView statusIcon;
        public TextView ackText, deliveredText;


        public SayHiSendHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            picture = view.findViewById(R.id.iv_send_Picture);
            cover = view.findViewById(R.id.smv_cover);
            age = view.findViewById(R.id.tv_age);
            height = view.findViewById(R.id.tv_height);
            distance = view.findViewById(R.id.tv_distance);
            content = view.findViewById(R.id.tv_content);
            ProgressBar pb = view.findViewById(R.id.progressBar);
            TextView tv = view.findViewById(R.id.percentage);
            statusIcon = view.findViewById(R.id.msg_status);
            ackText = view.findViewById(R.id.tv_ack);
            deliveredText = view.findViewById(R.id.tv_delivered);
            bottomDivider = view.findViewById(R.id.line2);
            topDivider = view.findViewById(R.id.line1);

        }
    }

    /**
     * Holder for received "sayHi" rows (view type 20).
     */
    public class ReceivedCardPictureViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView picture;
        public SimpleDraweeView cover;
        public TextView age;
        public TextView height;
        public TextView distance;
        public TextView content;
        public ProgressBar progressBar;

        public View bottomDivider;


        public ReceivedCardPictureViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            picture = view.findViewById(R.id.iv_receive_Picture);
            cover = view.findViewById(R.id.smv_cover);
            age = view.findViewById(R.id.tv_age);
            height = view.findViewById(R.id.tv_height);
            distance = view.findViewById(R.id.tv_distance);
            content = view.findViewById(R.id.tv_content);
            progressBar = view.findViewById(R.id.progressBar);
            TextView tv = view.findViewById(R.id.percentage);

            bottomDivider = view.findViewById(R.id.line2);

        }
    }

    /**
     * Holder for sent files (view type 10), with the file card and the GIF frame in one layout;
     * bindFileMessage shows one and hides the other.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public TextView fileName;
        public TextView fileSize;
        public ImageView statusIcon;
        public TextView ackText, deliveredText;
        public ProgressBar progressBar;
        public LinearLayout fileContainer;
        public TextView percentage;
        public LinearLayout gifLayout;
        public SimpleDraweeView gifImage;

        public FileViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            fileContainer = view.findViewById(R.id.ll_file_container);
            fileName = view.findViewById(R.id.tv_file_name);
            fileSize = view.findViewById(R.id.tv_file_size);
            TextView fileType = view.findViewById(R.id.tv_file_state);
            statusIcon = view.findViewById(R.id.msg_status);
            ackText = view.findViewById(R.id.tv_ack);
            deliveredText = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            percentage = view.findViewById(R.id.percentage);
            gifLayout = view.findViewById(R.id.fl_gif);
            gifImage = view.findViewById(R.id.sdv_gif);
        }
    }

    /**
     * Holder for sent video rows (view type 8), whatever its name suggests.
     */
    public static class SentImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public ImageView contentImage,statusButton;
        public TextView sizeText, lengthText;
        public ProgressBar progressBar;
        public TextView percentage;

        public ImageView statusIcon;
        public TextView ackText, deliveredText;

        public SentImageViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            contentImage = itemView.findViewById(R.id.chatting_content_iv);
            sizeText = itemView.findViewById(R.id.chatting_size_iv);
            lengthText = itemView.findViewById(R.id.chatting_length_iv);
            statusButton = itemView.findViewById(R.id.chatting_status_btn);
            progressBar = itemView.findViewById(R.id.progressBar);
            percentage = itemView.findViewById(R.id.percentage);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
        }

    }

    /**
     * Holder for sent pictures (view type 2); its avatar is the sdv_picture_head view.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public LinearLayout pictureLayout;
        public SimpleDraweeView picture;
        public ProgressBar progressBar;
        public TextView percentage;

        public ImageView statusIcon;
        public TextView ackText, deliveredText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            LinearLayout bodyFrame = itemView.findViewById(R.id.ll_sent_message);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.sdv_picture_head);
            pictureLayout = itemView.findViewById(R.id.rl_picture);
            picture = itemView.findViewById(R.id.iv_sendPicture);
            progressBar = itemView.findViewById(R.id.progressBar);
            percentage = itemView.findViewById(R.id.percentage);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
        }
    }


    /**
     * Fallback holder for view types onCreateViewHolder does not list; no bind method fills it.
     */
    public static class SimpleTextViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView content;
        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            //消息时间
            timeView = itemView.findViewById(R.id.timestamp);
            //用户头像
            avatarView = itemView.findViewById(R.id.iv_userhead);
            //消息内容
            content = itemView.findViewById(R.id.tv_chatcontent);
        }
    }

    /**
     * Holder for sent user card shares (view type 31).
     */
    public static class SendShareHolder extends RecyclerView.ViewHolder{
        public TextView msgText;
        // time
        public TextView timestamp;
        // avatar
        public SimpleDraweeView userHead;
        // status
        public ImageView status;
        public ProgressBar sending;
        public LinearLayout pictureRow;
        public SimpleDraweeView avatar;
        public TextView userName;
        public SendShareHolder(View itemView) {
            super(itemView);
            msgText = itemView.findViewById(R.id.tv_msg);
            //消息时间
            timestamp = itemView.findViewById(R.id.timestamp);
            //用户头像
            userHead = itemView.findViewById(R.id.iv_userhead);
            //发送和接收成功标识
            status = itemView.findViewById(R.id.msg_status);
            //阅读标识
            TextView ack = itemView.findViewById(R.id.tv_ack);
            //送达标识
            TextView delivered = itemView.findViewById(R.id.tv_delivered);
            //消息图片前的加载框
            sending = itemView.findViewById(R.id.pb_sending);
            pictureRow = itemView.findViewById(R.id.row_sent_pic);
            avatar = itemView.findViewById(R.id.smv_avatar);
            userName = itemView.findViewById(R.id.tv_user_name);

        }
    }
    /**
     * Holder for sent shares (view type 29).
     */
    public static class SentShareViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView userHead;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar sending;
        public LinearLayout pictureRow;
        public TextView shareTitle;
        public TextView shareContent;
        public SimpleDraweeView image;
        public SentShareViewHolder(View itemView) {
            super(itemView);
            //消息时间戳
            timestamp = itemView.findViewById(R.id.timestamp);
            //用户头像
            userHead = itemView.findViewById(R.id.iv_userhead);
            //发送和接收成功标识
            status = itemView.findViewById(R.id.msg_status);
            //阅读标识
            ack = itemView.findViewById(R.id.tv_ack);
            //送达标识
            delivered = itemView.findViewById(R.id.tv_delivered);
            //消息图片前的加载框
            sending = itemView.findViewById(R.id.pb_sending);
            pictureRow = itemView.findViewById(R.id.row_sent_pic);
            shareTitle = itemView.findViewById(R.id.tv_share_title);
            shareContent = itemView.findViewById(R.id.tv_share_content);
            image = itemView.findViewById(R.id.smv_image);
        }
    }
    /**
     * Holder for sent "card" rows (view type 24).
     */
    public static class CardHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView userHead;
        public ImageView status;
        public ProgressBar sending;
        public SimpleDraweeView picture;
        public TextView giftName;
        public TextView giftHot;
        public TextView giftValue;
        public TextView sendMore;
        public LinearLayout pictureRow;
        public View detailLine;
        public CardHolder(View itemView) {
            super(itemView);
            //消息时间
            timestamp = itemView.findViewById(R.id.timestamp);
            //用户头像
            userHead = itemView.findViewById(R.id.iv_userhead);
            //发送和接收成功标识
            status = itemView.findViewById(R.id.msg_status);
            //阅读标识
            TextView ack = itemView.findViewById(R.id.tv_ack);
            //送达标识
            TextView delivered = itemView.findViewById(R.id.tv_delivered);
            //消息图片前的加载框
            sending = itemView.findViewById(R.id.pb_sending);
            picture = itemView.findViewById(R.id.iv_send_Picture);


            giftName = itemView.findViewById(R.id.tv_gift_name);
            giftHot = itemView.findViewById(R.id.tv_gift_hot);
            giftValue = itemView.findViewById(R.id.tv_gift_value);
            sendMore = itemView.findViewById(R.id.tv_send_more);
            detailLine = itemView.findViewById(R.id.detail_line);
            //图片
            pictureRow = itemView.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Holder for sent red packet rows (view type 26).
     */
    public static class SentRedPacketViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView userHead;
        public ImageView status;
        public ProgressBar sending;
        public TextView msgText;
        public TextView statusText;
        public ConstraintLayout packetBackground;
        public LinearLayout pictureRow;
        public SentRedPacketViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            userHead = itemView.findViewById(R.id.iv_userhead);
            status = itemView.findViewById(R.id.msg_status);
            TextView ack = itemView.findViewById(R.id.tv_ack);
            TextView delivered = itemView.findViewById(R.id.tv_delivered);
            sending = itemView.findViewById(R.id.pb_sending);
            msgText = itemView.findViewById(R.id.tv_msg);
            pictureRow = itemView.findViewById(R.id.row_sent_pic);
            statusText = itemView.findViewById(R.id.tv_status);
            packetBackground = itemView.findViewById(R.id.cl_bg_packet);
        }
    }

    /**
     * Holder for received "card" rows (view type 23).
     */
    public static class CardMessageHolder extends RecyclerView.ViewHolder{
        public View detailLine;
        public TextView timestamp;
        public SimpleDraweeView userHead;
        public TextView giftName;
        public TextView giftHot;
        public TextView giftValue;
        public SimpleDraweeView picture;
        public TextView detail;
        public TextView buyGift;
        public FrameLayout buyGiftLayout;
        public LinearLayout pictureRow;
        public CardMessageHolder(View itemView) {
            super(itemView);
            //消息时间
            timestamp = itemView.findViewById(R.id.timestamp);
            //用户头像
            userHead = itemView.findViewById(R.id.iv_userhead);
            TextView receiveName = itemView.findViewById(R.id.tv_receive_name);
            TextView receiveContent = itemView.findViewById(R.id.tv_chatcontent);
            LinearLayout receivedMessageLayout = itemView.findViewById(R.id.ll_received_message);
            //图片
            picture = itemView.findViewById(R.id.iv_receive_Picture);
            pictureRow = itemView.findViewById(R.id.row_recv_pic);
            giftName = itemView.findViewById(R.id.tv_gift_name);
            giftHot = itemView.findViewById(R.id.tv_gift_hot);
            giftValue = itemView.findViewById(R.id.tv_gift_value);
            detail = itemView.findViewById(R.id.tv_detail);
            buyGift = itemView.findViewById(R.id.tv_buy_gift);
            detailLine = itemView.findViewById(R.id.detail_line);
            buyGiftLayout = itemView.findViewById(R.id.fl_buy_gift);

        }
    }
}
