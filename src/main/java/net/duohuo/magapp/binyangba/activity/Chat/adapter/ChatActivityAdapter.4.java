package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.account.UserSession;
import app.home.factory.ConfirmDialog;
import app.image.ImageLoader;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;
import java.util.List;
import java.util.Map;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatAdminDirectEntity;
import net.duohuo.magapp.binyangba.util.SmileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<EMMessage> messages2;
    public Context context;
    public LayoutInflater inflater;
    public String currentUid;
    public String avatarUrl;
    public int lastVisible;
    public int firstVisible;
    public EMConversation conversation;
    public String avatarUrl2;
    public Activity activity;
    public String userId;
    public boolean isPlaying;
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders;
    public int firstPosition;
    public EMMessage[] messages;
    public ConfirmDialog actionHelper;
    public List<String> imageUrls;
    public Handler handler2;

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

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView noticeView;

        public GroupNoticeViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.timestamp);
            noticeView = view.findViewById(R.id.tv_group_notice);
        }
    }

    public final void bindEncounter2(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        SentCardViewHolder sentEncounterViewHolder;
        try {
            sentEncounterViewHolder = ((SentCardViewHolder) holder);
            setTimestamp(sentEncounterViewHolder.timestamp, position, message.getMsgTime());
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
            ImageUtils.loadUri(sentEncounterViewHolder.avatarView, Uri.parse("" + this.avatarUrl));
            ImageUtils.loadUri(sentEncounterViewHolder.selfAvatarView, Uri.parse("" + this.avatarUrl2));
            ImageUtils.loadUri(sentEncounterViewHolder.cardAvatarView, Uri.parse("" + heaeUrl));

            sentEncounterViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserSession.getInstance().getUserId());
                    getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            sentEncounterViewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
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

            if ("0岁".equals(age)) {
                sentEncounterViewHolder.ageText.setVisibility(View.GONE);
                sentEncounterViewHolder.ageIcon.setVisibility(View.GONE);
            } else {
                sentEncounterViewHolder.ageText.setVisibility(View.VISIBLE);
                sentEncounterViewHolder.ageIcon.setVisibility(View.VISIBLE);
                sentEncounterViewHolder.ageText.setText(age);
            }
            sentEncounterViewHolder.distanceText.setText(distance);
            sentEncounterViewHolder.heightText.setText(height);

            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        sentEncounterViewHolder.sendingView.setVisibility(View.GONE);
                        sentEncounterViewHolder.statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        sentEncounterViewHolder.sendingView.setVisibility(View.GONE);
                        sentEncounterViewHolder.statusView.setVisibility(View.VISIBLE);
                        //设置重发点击事件
                        sentEncounterViewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resendMessage(ChatActivityAdapter.this, message, position);
                            }
                        });
                        break;
                    default:
                        sentEncounterViewHolder.statusView.setVisibility(View.GONE);
                        sentEncounterViewHolder.sendingView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindGroupNotice(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            GroupNoticeViewHolder groupNoticeViewHolder = (GroupNoticeViewHolder) holder;
            setTimestamp(groupNoticeViewHolder.timeView, position, message.getMsgTime());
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
                Drawable.setBounds(0, 0, Drawable.getMinimumWidth(), Drawable.getMinimumHeight());
                groupNoticeViewHolder.noticeView.setCompoundDrawables(Drawable, null, null, null);
                groupNoticeViewHolder.noticeView.setCompoundDrawablePadding(14);
            }
            SpannableStringBuilder span = SmileUtils.getSmiledText(context, msgshow, groupNoticeViewHolder.noticeView, R.color.color_15bfff);
            if (message.ext().containsKey("redirct")) {
                JSONArray jsonArray = message.getJSONArrayAttribute("redirct");
                if (jsonArray != null) {
                    String jsonStr = jsonArray.toString();
                    List<ChatAdminDirectEntity> list = JSON.parseArray(jsonStr, ChatAdminDirectEntity.class);
                    for (ChatAdminDirectEntity chatAdminDirectEntity : list) {
                        TextLinkifier.linkifyPattern(context, groupNoticeViewHolder.noticeView, span, chatAdminDirectEntity.getRedirect_name(), chatAdminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            }
            groupNoticeViewHolder.noticeView.setText(span);
        } catch (Exception e) {
        }
    }

    public final void bindRedPacketReceived(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            String num = "";
            int red_packet_status = 0;
            final ReceivedRedPacketViewHolder sentRedPacketViewHolder = ((ReceivedRedPacketViewHolder) holder);
            setTimestamp(sentRedPacketViewHolder.timeText, position, message.getMsgTime());
            loadUserAvatar(message, sentRedPacketViewHolder.avatarView);
            setUserNick(message, sentRedPacketViewHolder.nameText);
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
                    refreshMessage(ChatActivityAdapter.this, message);
                }
            });

            sentRedPacketViewHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatActivityAdapter chatActivityAdapter = ChatActivityAdapter.this;
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentRedPacketViewHolder.pictureRow, getConversation3(chatActivityAdapter), message.getMsgId(), null, 5, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindRedPacketSent(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            String num = "";
            int red_packet_status = 0;
            final SentRedPacketViewHolder sentPacketViewHolder = (SentRedPacketViewHolder) holder;
            setTimestamp(sentPacketViewHolder.timestamp, position, message.getMsgTime());
            ImageUtils.loadUri(sentPacketViewHolder.userHead, Uri.parse("" + this.avatarUrl2));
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
                    refreshMessage(ChatActivityAdapter.this, message);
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
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentPacketViewHolder.pictureRow, getConversation3(chatActivityAdapter), message.getMsgId(), null, 5, position);
                    return true;
                }
            });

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

    public final void bindShareReceived(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ReceivedShareViewHolder receivedShareViewHolder = (ReceivedShareViewHolder) holder;
            setTimestamp(receivedShareViewHolder.timeText, position, message.getMsgTime());
            loadUserAvatar(message, receivedShareViewHolder.avatarView);
            setUserNick(message, receivedShareViewHolder.nameText);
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
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, receivedShareViewHolder.pictureRow, getConversation3(chatActivityAdapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindShareSent(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final SentShareViewHolder sentPictureViewHolder = (SentShareViewHolder) holder;
            setTimestamp(sentPictureViewHolder.timestamp, position, message.getMsgTime());
            ImageUtils.loadUri(sentPictureViewHolder.userHead, Uri.parse("" + this.avatarUrl2));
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
                    ChatActivityAdapter.showLongClickMenu(chatActivityAdapter, sentPictureViewHolder.pictureRow, getConversation3(chatActivityAdapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });
            setAckStatus(sentPictureViewHolder.ack, sentPictureViewHolder.delivered, message);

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
}
