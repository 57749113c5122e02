/*
 * Plays the voice clip of one chat message when its bubble is tapped. onClick first stops whatever
 * clip ChatService records as playing, and returns if that is this same message, so a second tap
 * stops it. Otherwise it plays the local file, or calls downloadVoice, whose task plays the file
 * once the download ends. play routes the audio, records itself in ChatService (pendingFlag,
 * cache) and in the activity's playMsgId, starts the icon animation and acks received messages. On
 * completion, stopPlayVoice clears that shared state, and with autoPlayNext set the listener
 * retargets itself to the following message and repeats the click steps.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.push.ChatService;
import app.util.Logger;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatActivityAdapter;

/**
 * 语音播放的点击事件
 */
public class VoicePlayClickListener implements View.OnClickListener {

    public EMMessage message;
    public EMVoiceMessageBody voiceBody;
    public ImageView unreadIndicator;
    public ImageView voiceIcon;
    public AnimationDrawable animation = null;
    public MediaPlayer mediaPlayer = null;
    public Activity activity;

    public EMMessage.ChatType chatType;
    /**
     * When true, the end of a clip moves this same listener on to the next message and plays it.
     * The flag is cleared before each step and set again only when a next message exists.
     */
    public boolean autoPlayNext = false;
    public ChatActivityAdapter adapter;
    /**
     * This is a list view of the adapter's messages, taken when a clip completes and used to find
     * the position of the message just played.
     */
    public List<EMMessage> messages;


    /**
     * username is accepted but not stored. v becomes the animated voice icon and iv the unread
     * marker. The body is cast to a voice body, so the message must carry one.
     */
    public VoicePlayClickListener(EMMessage message, ImageView v, ImageView iv, ChatActivityAdapter adpt,
                                  Activity context, String username, boolean autoPlay) {
        this.message = message;
        voiceBody = (EMVoiceMessageBody) message.getBody();
        this.unreadIndicator = iv;
        this.adapter = adpt;
        voiceIcon = v;
        activity = context;
        this.chatType = message.getChatType();
        autoPlayNext = autoPlay;
    }

    /**
     * Undoes play: it stops the icon animation and resets the icon to the still image for the
     * message's direction, releases the player, and returns audio to normal mode. It also clears
     * the shared playing flag and playMsgId, then refreshes the list so the bubbles redraw.
     * animation must already be set by showAnimation.
     */
    public void stopPlayVoice() {
        animation.stop();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        } else {
            voiceIcon.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }
        // stop play voice
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        // With pendingFlag cleared, the next onClick finds nothing playing and does not call
        // cache.stopPlayVoice.
        ChatService.getInstance().pendingFlag = false;

        ((ChatActivity)activity).playMsgId = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // This is the "try later" text, shown while the clip is still being fetched.
        String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
        // If a clip is playing, it is stopped through the listener stored in ChatService.cache.
        // When the playing message is this one, the tap only stops it.
        if(ChatService.getInstance().pendingFlag){
            if(((ChatActivity)activity).playMsgId != null &&
                    ((ChatActivity)activity).playMsgId.equals(message.getMsgId())){
                ChatService.getInstance().cache.stopPlayVoice();
                return;
            }

            ChatService.getInstance().cache.stopPlayVoice();
        }

        // A sent message plays its local file directly. play returns silently if that file is
        // missing.
        if (message.direct() == EMMessage.Direct.SEND) {
            // for sent msg, we will try to play the voice file directly
            play(voiceBody.getLocalUrl());
        } else {
            EMVoiceMessageBody body= (EMVoiceMessageBody) message.getBody();
            if (message.status() == EMMessage.Status.SUCCESS) {
                File file = new File(body.getLocalUrl());
                if (file.exists() && file.isFile()) {
                    play(body.getLocalUrl());
                } else{
                    Logger.log("VoicePlayClickListener", "file not exist");
                    // The file is missing. While a download is running, only the wait toast is
                    // shown. FAILED, PENDING and even SUCCESSED start a new download, and its
                    // completion plays the clip.
                    switch (body.downloadStatus()) {
                        case DOWNLOADING:
                            Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
                            break;
                        case FAILED:
                            Toast.makeText(activity,"语音下载失败，正在重新下载",Toast.LENGTH_SHORT).show();
                            downloadVoice();
                            break;
                        case SUCCESSED:
                            downloadVoice();
                            break;
                        case PENDING:
                            Toast.makeText(activity,"语音下载失败，正在重新下载",Toast.LENGTH_SHORT).show();
                            downloadVoice();
                            break;
                        default:
                            break;
                    }
                    return;
                }
            } else if(message.status() == EMMessage.Status.INPROGRESS){
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
            }else if(message.status() == EMMessage.Status.FAIL){
                Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
                if(body.downloadStatus() != EMFileMessageBody.EMDownloadStatus.DOWNLOADING){
                    downloadVoice();
                }
            }

        }
    }

    /**
     * Runs the attachment download off the main thread. Then, on the main thread, it refreshes the
     * list and plays the local path. play checks that the file exists, so a download that produced
     * no file ends without sound. synchronized covers only starting the task, not the download
     * itself.
     */
    public final synchronized void downloadVoice(){
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                EMClient.getInstance().chatManager().downloadAttachment(message);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                adapter.notifyDataSetChanged();
                play(voiceBody.getLocalUrl());
            }
        }.execute();
    }

    // show the voice playing animation
    public final void showAnimation() {
        // start animation
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.voice_from_icon);
        } else {
            voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }
        // The drawables set above must be AnimationDrawable instances, because getDrawable's
        // result is cast to that type.
        animation = (AnimationDrawable) voiceIcon.getDrawable();
        animation.start();
    }

    /**
     * Does nothing if the file is missing. Otherwise it records this message as playMsgId, picks
     * the output route and prepares the player. It registers the completion handler, then
     * publishes this listener in ChatService before starting playback.
     */
    public void play(String filePath) {
        File file = new File(filePath);
        if(!file.exists()){
            return;
        }
        ((ChatActivity)activity).playMsgId = message.getMsgId();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // With the speaker setting on, audio plays as music in normal mode: through a wired
        // headset if one is plugged in, or through the loudspeaker otherwise. With the setting
        // off, call mode and the voice-call stream send the audio to the earpiece.
        if (ChatService.getInstance().getSettings().isSpeakerEnabled()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if(audioManager.isWiredHeadsetOn()){
                audioManager.setSpeakerphoneOn(false);
            }else{
                audioManager.setSpeakerphoneOn(true);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            // Use earpiece to play
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }

        try {

            // prepare runs synchronously on the calling thread. Any exception from here on is
            // caught and ignored by the outer catch, so play just ends.
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice(); // stop animation

                    try {
                        // The message is marked as listened after the clip ends, so sent messages
                        // and repeat plays are covered as well.
                        unreadIndicator.setVisibility(View.INVISIBLE);
                        EMClient.getInstance().chatManager().setVoiceMessageListened(message);

                        // 自动播放下一条
                        if (isAutoPlayNext(VoicePlayClickListener.this)) {
                            setAutoPlayNext(VoicePlayClickListener.this,false );
                            // Arrays.asList wraps the adapter's message array as a fixed-size list
                            // backed by that array.
                            setMessages(VoicePlayClickListener.this,Arrays.asList(getAdapter(VoicePlayClickListener.this).messages));// 重置消息列表
                            // For example, if the played message is at index 4 of 6, index 5
                            // becomes the next target. If it is at index 5, nothing follows, the
                            // flag stays false and the loop breaks.
                            for (int i = 0; i < getMessages(VoicePlayClickListener.this).size(); i++) {
                                if (getMessages(VoicePlayClickListener.this).get(i).getMsgId().equals(message.getMsgId())) { //找到当前播放语音
                                    if ((i + 1) < getMessages(VoicePlayClickListener.this).size()) {
                                        // 继续播放下一条
                                        setAutoPlayNext(VoicePlayClickListener.this, true);
                                        // The listener retargets itself: message, views, chat type
                                        // and body now refer to the next message. Its views come
                                        // from the adapter's voiceViewHolders, keyed by message
                                        // id. If that map has no holder for the id, the access
                                        // throws and the catch below ends the chain.
                                        message = getMessages(VoicePlayClickListener.this).get(i + 1);
                                        ChatActivityAdapter.ItemVoice_ReceivedViewHolder holder = getAdapter(VoicePlayClickListener.this).voiceViewHolders.get(message.getMsgId());
                                        voiceIcon = holder.voiceIcon;
                                        unreadIndicator = holder.unreadView;
                                        chatType = message.getChatType();
                                        voiceBody = (EMVoiceMessageBody) message.getBody();

                                        String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
                                        // This is the same stop-current-clip check as in onClick.
                                        // stopPlayVoice has just cleared pendingFlag, so normally
                                        // nothing is found playing here.
                                        if(ChatService.getInstance().pendingFlag){
                                            if(((ChatActivity)activity).playMsgId != null &&
                                                    ((ChatActivity)activity).playMsgId.equals(message.getMsgId())){
                                                ChatService.getInstance().cache.stopPlayVoice();
                                                return;
                                            }

                                            ChatService.getInstance().cache.stopPlayVoice();
                                        }

                                        // These steps repeat onClick's handling for a received
                                        // message. Each play creates a new player with its own
                                        // completion handler, so the chain continues clip by clip.
                                        EMFileMessageBody body = (EMVoiceMessageBody) message.getBody();
                                        if (message.status() == EMMessage.Status.SUCCESS) {
                                            File file = new File(body.getLocalUrl());
                                            if (file.exists() && file.isFile()) {
                                                play(body.getLocalUrl());
                                            } else {
                                                Logger.log("VoicePlayClickListener", "file not exist");
                                                switch (body.downloadStatus()) {
                                                    case DOWNLOADING:
                                                        Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
                                                        break;
                                                    case FAILED:
                                                        Toast.makeText(activity,"语音下载失败，正在重新下载",Toast.LENGTH_SHORT).show();
                                                        downloadVoice();
                                                        break;
                                                    case SUCCESSED:
                                                        downloadVoice();
                                                        break;
                                                    case PENDING:
                                                        Toast.makeText(activity,"语音下载失败，正在重新下载",Toast.LENGTH_SHORT).show();
                                                        downloadVoice();
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                return;
                                            }
                                        } else if(message.status() == EMMessage.Status.INPROGRESS){
                                            Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
                                        }else if(message.status() == EMMessage.Status.FAIL){
                                            Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
                                            if(body.downloadStatus() != EMFileMessageBody.EMDownloadStatus.DOWNLOADING){
                                                downloadVoice();
                                            }
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

                // Storing this listener as ChatService.cache lets a tap on another bubble stop
                // this clip.
                ChatService.getInstance().pendingFlag = true;
                ChatService.getInstance().cache = this;
            mediaPlayer.start();
            showAnimation();

            // 如果是接收的消息
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                try {
                    if (!message.isAcked()) {
                        message.setAcked(true);
                        if (chatType != EMMessage.ChatType.GroupChat && chatType != EMMessage.ChatType.ChatRoom) {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        }
                    }
                } catch (Exception e) {
                    message.setAcked(false);
                }
                // The unread marker is hidden and the message recorded as listened only while the
                // marker is still visible.
                if (!message.isListened() && unreadIndicator!=null && unreadIndicator.getVisibility() == View.VISIBLE) {
                    // 隐藏自己未播放这条语音消息的标志
                    unreadIndicator.setVisibility(View.INVISIBLE);
                    EMClient.getInstance().chatManager().setVoiceMessageListened(message);
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * These static accessors take the listener as an argument. The completion callback calls them
     * with VoicePlayClickListener.this.
     */
    public static boolean isAutoPlayNext(VoicePlayClickListener voicePlayClickListener) {
        return voicePlayClickListener.autoPlayNext;
    }

    public static boolean setAutoPlayNext(VoicePlayClickListener voicePlayClickListener, boolean autoPlayNext) {
        voicePlayClickListener.autoPlayNext = autoPlayNext;
        return autoPlayNext;
    }

    public static List<EMMessage> setMessages(VoicePlayClickListener voicePlayClickListener, List<EMMessage> messages) {
        voicePlayClickListener.messages = messages;
        return messages;
    }
    public static List<EMMessage> getMessages(VoicePlayClickListener voicePlayClickListener ) {
        return voicePlayClickListener.messages;
    }

    public static ChatActivityAdapter getAdapter(VoicePlayClickListener voicePlayClickListener) {
        return voicePlayClickListener.adapter;
    }
    /**
     * Starts downloadVoice for the given listener, which plays the clip when the download
     * finishes.
     */
    public static void  retryDownload(VoicePlayClickListener voicePlayClickListener) {
        voicePlayClickListener.downloadVoice();
    }

    /**
     * In the shown code, chatType affects only whether play sends a read ack.
     */
    public static EMMessage.ChatType setChatType(VoicePlayClickListener voicePlayClickListener, EMMessage.ChatType chatType) {
        voicePlayClickListener.chatType = chatType;
        return chatType;
    }

}
