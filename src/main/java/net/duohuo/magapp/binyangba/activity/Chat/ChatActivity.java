/*
 * Runs one conversation screen. initData reads the peer or group from the intent, builds the
 * message list and wires the input bar. Every send path (the text button, press-to-speak, picker
 * results in onActivityResult, the location and video screens) hands the message to
 * ChatMessageHelper and then calls refreshToBottom. While resumed, the instance sits in the static
 * current field and is registered as an IM message listener, so SDK callbacks and synMsg post
 * refreshes onto the main-thread handler. onPause undoes both, so only the screen in front is
 * refreshed.
 */
package net.duohuo.magapp.binyangba.activity.Chat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quadalio.DisplayRules;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.api2.ChatGroupApi;
import app.chat.util.ChatMessageHelper;
import app.emoji.adapter.EmojiGridAdapter;
import app.emoji.helper.EmojiInputHelper;
import app.label.CodeLabel;
import app.network.ApiClient;
import app.util.ChatUtils;
import app.util.FileUtils;
import app.util.VideoFileUtils;
import butterknife.ButterKnife;
import retrofit2.Call;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ChatActivityAdapter;
import net.duohuo.magapp.binyangba.activity.Chat.adapter.ExpressionPagerAdapter;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.SendRedPacketActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.GroupDetailEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;
import net.duohuo.magapp.binyangba.wedgit.CircleIndicator;
import net.duohuo.magapp.binyangba.wedgit.KeyBoardChangeRelativeLayout;
import net.duohuo.magapp.binyangba.wedgit.PasteEditText;

/**
 * The chat with one user (chatType 1) or one group (chatType 2): the conversation's messages through
 * ChatActivityAdapter, and text, voice, image, video, location and file messages sent through the IM SDK.
 * Extras: uid (the peer or group id), nickname, headimagename, chatType.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMMessageListener {

    /**
     * Request codes for startActivityForResult. onActivityResult tells location and video apart by
     * them and treats any other code, REQUEST_PICTURE included, as a pick from the photo picker.
     */
    public static final int REQUEST_PICTURE = 1;
    public static final int REQUEST_VIDEO = 2;
    public static final int REQUEST_LOCATION = 3;

    // the open chat screen, which synMsg refreshes
    public static ChatActivity current;

    public RelativeLayout rl_chat_top;
    public Toolbar tool_bar;
    public TextView tv_name;
    public TextView tv_group_number;
    public ImageView imv_finish;
    public ImageView btn_more_detail;
    public SwipeRefreshLayout swiperefreshlayout;
    public RecyclerView recyclerView;
    public RelativeLayout recordingContainer;
    public ImageView micImage;
    public TextView recordingHint;
    public PasteEditText mEditTextContent;
    public Button buttonSetModeKeyboard;
    public RelativeLayout edittext_layout;
    public Button buttonSetModeVoice;
    public Button buttonSend;
    public LinearLayout buttonPressToSpeak;
    public ViewPager expressionViewpager;
    public CircleIndicator circleIndicator;
    public LinearLayout emojiIconContainer;
    public LinearLayout btnContainer;
    public ImageView locationImgview;
    public ImageView iv_emoticons_normal;
    public ImageView iv_emoticons_checked;
    public Button btnMore;
    public LinearLayout more;
    public ImageView voiceCallBtn;
    public ImageView videoCallBtn;
    public ImageView iv_horn;
    public LinearLayout ll_top;
    public LinearLayout ll_black;
    public TextView tv_no_black;
    public TextView tv_blacked;
    public LinearLayout ll_follow;
    public TextView tv_no_follow;
    public TextView tv_followed;
    public LinearLayout container_voice_call;
    public LinearLayout container_video_call;
    public KeyBoardChangeRelativeLayout ll_keyboard;
    public TextView tv_voice_press;
    public TextView tv_record_text;
    public TextView tv_bak_name;
    public LinearLayout llUnreadMsg;
    public TextView tvUnreadMsg;
    public FrameLayout flCloseUnreadMsg;
    public LinearLayout containerGift;
    public ImageView ivRedCircle;
    public LinearLayout containerRedPacket;
    public FrameLayout flUserGuide;
    public ImageView ivGuideClose;
    public ImageView imvBottomMenu;
    public View menuDivider;
    public ImageView btnTakePicture;
    public ImageView btnPicture;
    public ImageView btnVideo;
    public ImageView btnRedPacket;
    public LinearLayout llChatCall;
    public LinearLayout llBottomChat;
    public ImageView imvKeyboard;
    public ImageView imvMenuOne;
    public TextView tvMenuOne;
    public LinearLayout llMenuOne;
    public ImageView imvMenuTwo;
    public TextView tvMenuTwo;
    public LinearLayout llMenuTwo;
    public ImageView imvMenuThree;
    public TextView tvMenuThree;
    public LinearLayout llMenuThree;
    public LinearLayout llBottomMenu;

    // the voice message playing now (VoicePlayClickListener, ChatActivityAdapter)
    public String playMsgId;

    /**
     * The peer's user id or the group id, from the "uid" extra. It keys the adapter, every
     * outgoing message and isOfThisChat, and sendRedPacket parses it as an integer in a one-to-one
     * chat.
     */
    public String toChatUsername;
    public String nickname;
    public String headImage;
    /**
     * Defaults to 1. Any value other than ChatUtils.CHAT_TYPE_GROUP is sent as a one-to-one chat
     * by emChatType.
     */
    public int chatType = 1;
    public ChatActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Bound to the main looper, so IM callbacks and synMsg can hand adapter and view work to the
     * UI thread by posting here.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Press-to-speak state: startRecording sets these and stopRecording clears recorder. recorder
     * is null whenever nothing is recording or starting failed, and stopRecording checks that
     * first.
     */
    public MediaRecorder recorder;
    public File voiceFile;
    public long recordStart;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle bundle) {
        // The layout must be in place before ButterKnife.bind and before any view field is used
        // below.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        setSlideBack();
        Intent intent = getIntent();
        toChatUsername = intent.getStringExtra("uid");
        nickname = intent.getStringExtra("nickname");
        headImage = intent.getStringExtra("headimagename");
        // An intent without chatType opens a one-to-one chat.
        chatType = intent.getIntExtra("chatType", 1);
        tv_name.setText(nickname == null ? "" : nickname);
        // Voice and video calls are offered only in a one-to-one chat.
        container_voice_call.setVisibility(chatType == ChatUtils.CHAT_TYPE_SINGLE ? View.VISIBLE : View.GONE);
        container_video_call.setVisibility(chatType == ChatUtils.CHAT_TYPE_SINGLE ? View.VISIBLE : View.GONE);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatActivityAdapter(this, toChatUsername, nickname, headImage,
                UserSession.getInstance().getAvatar(), chatType, "" + UserSession.getInstance().getUserId(), handler);
        recyclerView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down asks the adapter to reload and stops the spinner at once, without
                // waiting for the reload to finish.
                adapter.postRefresh();
                swiperefreshlayout.setRefreshing(false);
            }
        });
        // All these views share onClick, which tells them apart by identity. A view left out of
        // this array never reaches onClick.
        View[] clickable = {imv_finish, btn_more_detail, buttonSend, buttonSetModeVoice, buttonSetModeKeyboard, btnMore,
                btnPicture, btnTakePicture, btnVideo, containerRedPacket, locationImgview, voiceCallBtn, videoCallBtn, flCloseUnreadMsg,
                iv_emoticons_normal, iv_emoticons_checked};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }
        buttonPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing starts a recording. Lifting the finger sends it only when released at
                // or below the button's top edge (y >= 0 relative to it), so a release at y = -40
                // after sliding up is discarded. A cancelled gesture never sends.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecording(event.getY() >= 0);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecording(false);
                }
                // Returning true claims the gesture, so the later UP or CANCEL event of the same
                // press comes back to this listener.
                return true;
            }
        });
        setupEmojis();
        // Shows the stored conversation and scrolls to its end as soon as the screen is built.
        refreshToBottom();
    }

    /**
     * The emoji panel: pages of 20 emojis and a delete key; a tapped emoji goes into the input as its
     * code, which the message rows show as its image (SmileUtils).
     */
    public final void setupEmojis() {
        List<View> pages = new ArrayList<>();
        List<CodeLabel> all = DisplayRules.getAllByType(0);
        // Splits the emoji list into pages of up to 20. For example, 45 emojis give pages of 20,
        // 20 and 5, each followed by the delete key, so a page holds at most 21 cells: three rows
        // of seven.
        for (int start = 0; start < all.size(); start += 20) {
            // A copy is taken because the delete key is appended to it; adding to the subList view
            // would change the list it is a view of.
            final List<CodeLabel> emojis = new ArrayList<>(all.subList(start, Math.min(start + 20, all.size())));
            emojis.add(new CodeLabel(R.mipmap.del_on, 1, "delete:"));
            GridView grid = new GridView(this);
            grid.setNumColumns(7);
            grid.setAdapter(new EmojiGridAdapter(this, emojis, getResources().getDisplayMetrics().widthPixels));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The delete key is always the last item. With 5 emojis plus delete (size 6),
                    // positions 0 to 4 insert and position 5 deletes.
                    if (position + 1 < emojis.size()) {
                        EmojiInputHelper.insert(mEditTextContent, emojis.get(position));
                    } else {
                        EmojiInputHelper.delete(mEditTextContent);
                    }
                }
            });
            pages.add(grid);
        }
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(pages));
        circleIndicator.setViewPager(expressionViewpager);
    }

    public LinearLayoutManager getListView() {
        return layoutManager;
    }

    /**
     * Every outgoing message takes its SDK chat type from here.
     */
    public EMMessage.ChatType emChatType() {
        return chatType == ChatUtils.CHAT_TYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    /**
     * A message was sent or stored outside this screen: the open chat shows it.
     */
    public static void synMsg(EMMessage message) {
        // The static is read once into a local, so an onPause that clears current cannot null it
        // between the check and the post. The whole list is reloaded, not just this message.
        final ChatActivity activity = current;
        if (activity != null) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.refreshToBottom();
                }
            });
        }
    }

    /**
     * Every send, receive and resume path goes through here. It asks the adapter to reload and
     * then sends what 1 to the adapter's listHandler.
     */
    public void refreshToBottom() {
        adapter.postRefresh();
        adapter.listHandler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        if (v == imv_finish) {
            finish();
        } else if (v == btn_more_detail) {
            // the group's detail, or the detail of the chat with the user (clear, blacklist)
            Intent intent = new Intent(this, chatType == ChatUtils.CHAT_TYPE_GROUP ? GroupDetailActivity.class : ChatDetailActivity.class);
            // A group detail screen gets the id as "eid", a user's chat detail as "uid". Both get
            // the avatar under "headimg", not the "headimagename" key this screen reads.
            intent.putExtra(chatType == ChatUtils.CHAT_TYPE_GROUP ? "eid" : "uid", toChatUsername);
            intent.putExtra("nickname", nickname);
            intent.putExtra("headimg", headImage);
            startActivity(intent);
        } else if (v == buttonSend) {
            String content = mEditTextContent.getText().toString();
            // Whitespace-only input is ignored. Only the check trims, so the text that is sent
            // keeps its leading and trailing spaces.
            if (content.trim().length() > 0) {
                ChatMessageHelper.sendTextMessage(content, emChatType(), toChatUsername, headImage, nickname, 1, 1, false, null);
                // The input is cleared only after the text has been handed to ChatMessageHelper,
                // and the list is then reloaded to show the new message.
                mEditTextContent.setText("");
                refreshToBottom();
            }
        } else if (v == buttonSetModeVoice || v == buttonSetModeKeyboard) {
            // In voice mode the press-to-speak bar replaces the text field and the keyboard button
            // replaces the voice button; the keyboard button reverses both swaps.
            boolean voice = v == buttonSetModeVoice;
            buttonPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
            edittext_layout.setVisibility(voice ? View.GONE : View.VISIBLE);
            buttonSetModeVoice.setVisibility(voice ? View.GONE : View.VISIBLE);
            buttonSetModeKeyboard.setVisibility(voice ? View.VISIBLE : View.GONE);
        } else if (v == btnMore) {
            // The panel closes only when it and the button grid are both showing. If the emoji
            // pages hold the panel (btnContainer hidden), a tap keeps it open, and
            // showEmojis(false) below swaps the buttons back in.
            more.setVisibility(more.getVisibility() == View.VISIBLE && btnContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            showEmojis(false);
        } else if (v == iv_emoticons_normal || v == iv_emoticons_checked) {
            // the emoji panel takes the buttons' place below the input
            more.setVisibility(v == iv_emoticons_normal ? View.VISIBLE : View.GONE);
            showEmojis(v == iv_emoticons_normal);
        } else if (v == btnPicture || v == btnTakePicture) {
            // The gallery and camera buttons open the same picture picker, and both results arrive
            // under REQUEST_PICTURE.
            pick(false, REQUEST_PICTURE);
        } else if (v == btnVideo) {
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_VIDEO);
        } else if (v == containerRedPacket) {
            sendRedPacket();
        } else if (v == locationImgview) {
            startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_LOCATION);
        } else if (v == voiceCallBtn || v == videoCallBtn) {
            Intent intent = new Intent(this, v == voiceCallBtn ? VoiceCallActivity.class : VideoCallActivity.class);
            intent.putExtra("uid", toChatUsername);
            intent.putExtra("nickname", nickname);
            intent.putExtra("headimagename", headImage);
            // The call screens get the same uid, nickname and headimagename keys this screen
            // reads, with isComingCall set to false.
            intent.putExtra("isComingCall", false);
            startActivity(intent);
        } else if (v == flCloseUnreadMsg) {
            llUnreadMsg.setVisibility(View.GONE);
        }
    }

    /**
     * The emoji pages and the button grid share the area below the input. The emoji icon on show
     * is the one that toggles to the other state: normal while the pages are hidden, checked while
     * they show.
     */
    public final void showEmojis(boolean show) {
        emojiIconContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        btnContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        iv_emoticons_normal.setVisibility(show ? View.GONE : View.VISIBLE);
        iv_emoticons_checked.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The app's photo picker (its camera cell first), pictures or videos; the choice comes back in MyApplication.getmSeletedImg(). */
    public final void pick(boolean video, int requestCode) {
        // The shared selection is emptied before the picker opens, so onActivityResult sends only
        // what was chosen this time.
        MyApplication.getmSeletedImg().clear();
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("SHOW_VIDEO_ONLY", video);
        startActivityForResult(intent, requestCode);
    }

    /** The send screen of a red packet to the peer, or to the group (its gid, asked of the server by the chat's eid); once paid the server sends it here. */
    public final void sendRedPacket() {
        // Any chat other than 2 targets the peer, whose id must parse as an integer. A group needs
        // its gid, which is fetched from the server first, so the send screen opens from the
        // callback.
        if (chatType != 2) {
            openSendRedPacket(new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT,
                    Integer.parseInt(toChatUsername), nickname, headImage));
            return;
        }
        // Only a successful answer opens the send screen. Other return codes and failures do
        // nothing here, so the tap has no visible effect.
        ApiClient.getService(ChatGroupApi.class).getGroupInfo(toChatUsername).enqueue(new QfCallback<BaseEntity<GroupDetailEntity.GroupDetailData>>() {
            @Override
            public void onSuc(BaseEntity<GroupDetailEntity.GroupDetailData> response) {
                SendPacketEntity entity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP, response.getData().getGid());
                // The chat's own id travels as eid next to the gid.
                entity.setEid(toChatUsername);
                openSendRedPacket(entity);
            }

            @Override
            public void onOtherRet(BaseEntity<GroupDetailEntity.GroupDetailData> response, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<GroupDetailEntity.GroupDetailData>> call, Throwable t, int errCode) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public final void openSendRedPacket(SendPacketEntity entity) {
        Intent intent = new Intent(this, SendRedPacketActivity.class);
        intent.putExtra("red_packet_entity", entity);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data send nothing and leave the list as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            // Missing coordinates arrive as 0.0 and a missing address as null; all three go into
            // one location message.
            ChatMessageHelper.sendLocationMessage(emChatType(), toChatUsername, headImage, nickname, 1, 1, false,
                    data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), data.getStringExtra("address"), null);
        } else if (requestCode == REQUEST_VIDEO) {
            // ImageGridActivity's video (its length in ms), sent with its first frame as the thumbnail and its length in seconds
            String path = data.getStringExtra("path");
            // The thumbnail name carries the current time, so repeated sends never overwrite an
            // earlier thumbnail in the cache directory.
            File thumb = new File(getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
            FileUtils.saveBitmap(VideoFileUtils.extractVideoFrame(path), thumb.getPath());
            ChatMessageHelper.sendVideoMessage(emChatType(), toChatUsername, headImage, nickname, 1, 1, false, path, thumb.getPath(),
                    data.getIntExtra("dur", 0) / 1000, null);
        } else {
            // Each selected path becomes its own message, in the list's order.
            for (String path : MyApplication.getmSeletedImg()) {
                if (path.toLowerCase().endsWith(".gif")) {
                    // gifs go as files, so that they play in the conversation (ChatActivityAdapter)
                    ChatMessageHelper.sendFileMessage(emChatType(), toChatUsername, headImage, nickname, 1, 1, false, path, null);
                } else {
                    ChatMessageHelper.sendImageMessage(emChatType(), toChatUsername, headImage, nickname, 1, 1, false, path, null);
                }
            }
            // Emptied after sending, so a later result cannot send the same paths again.
            MyApplication.getmSeletedImg().clear();
        }
        // Runs once after any successful result, not once per message.
        refreshToBottom();
    }

    public final void startRecording() {
        try {
            // A new file per recording, named by the current time in the cache directory.
            // MediaRecorder needs source, output format, encoder and file set in this order before
            // prepare and start.
            voiceFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
            // The start time is taken only after start() succeeds, so the measured length excludes
            // preparation.
            recordStart = System.currentTimeMillis();
            recordingContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // Leaving recorder null makes the matching stopRecording only hide the overlay and
            // send nothing.
            recorder = null;
        }
    }

    public final void stopRecording(boolean send) {
        // The overlay is hidden first, whether or not a recording is running.
        recordingContainer.setVisibility(View.GONE);
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws when no valid audio was captured, as on a very short
            // press. That case sends nothing, but the recorder is still released below.
            recorder.stop();
        } catch (Exception e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        // Whole seconds, rounded down: a 900 ms press gives 0 and is dropped, and 2400 ms is sent
        // as 2.
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (send && seconds > 0 && voiceFile.exists()) {
            // The length goes to ChatMessageHelper as a string.
            ChatMessageHelper.sendVoiceMessage(emChatType(), toChatUsername, headImage, nickname, 1, 1, false, "" + seconds, voiceFile.getPath(), null);
            refreshToBottom();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh here also picks up messages that arrived while the screen was paused and not
        // listening.
        current = this;
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshToBottom();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared only when it still points here, so this never clears another chat screen that
        // has already taken the field.
        if (current == this) {
            current = null;
        }
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    public final boolean isOfThisChat(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // A one-to-one message belongs here when its sender is the peer, a group message when
            // its target is the group id. For example, a batch sent from "7" and from "9" matches
            // a chat with "9". One match is enough for the whole batch.
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (toChatUsername != null && toChatUsername.equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (isOfThisChat(messages)) {
            // The refresh touches the adapter and views, so it is posted to the main-thread
            // handler rather than run in the IM callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshToBottom();
                }
            });
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        // a notice can put a message in this chat (ChatService: the red packet sent here)
        onMessageReceived(messages);
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        // Read receipts, deliveries and recalls are not filtered by chat; each one reloads the
        // list through onMessageChanged.
        onMessageChanged(null, null);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        onMessageChanged(null, null);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        onMessageChanged(null, null);
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        // Only postRefresh runs here, not refreshToBottom, so a status change reloads the rows
        // without sending listHandler its what 1 message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.postRefresh();
            }
        });
    }
}
