package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.chat.util.ChatMessageHelper;
import app.util.AppUtils;
import app.util.ImageUtils;
import app.util.TextLinkifier;
import app.home.factory.ConfirmDialog;
import app.account.UserSession;
import app.image.ImageLoader;
import app.util.Logger;
import java.util.List;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.ChatAdminDirectEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushTemplateEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushTextEntity;
import net.duohuo.magapp.binyangba.util.SmileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public EMConversation conversation;

    public int firstPosition;
    public int firstVisible;
    public int lastVisible;
    public LayoutInflater inflater;
    public String avatarUrl;
    public String avatarUrl2;

    public Activity activity;
    public ConfirmDialog actionHelper;
    public ClickListener listener;
    public String userId;
    public List<String> imageUrls;
    public EMMessage[] messages;

    public interface ClickListener {
        void onAction(String key, String params);
    }

    public void setMode(int mode) {
        this.firstPosition = mode;
    }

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

    public final void bindReceiveCard(RecyclerView.ViewHolder holder, int position, EMMessage message) {
        try {
            final ReceiveCardHolder receiveHolder = (ReceiveCardHolder) holder;
            setMessageTime(receiveHolder.timeView, position, message.getMsgTime());
            setAvatar(message, receiveHolder.avatarView);
            setNickname(message, receiveHolder.nameView);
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

    public final void bindSendShare(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final SendShareHolder sendShareHolder = (SendShareHolder) holder;
            setMessageTime(sendShareHolder.timestamp, position, message.getMsgTime());
            ImageLoader.loadResizedImageCustom(sendShareHolder.userHead, avatarUrl2, 200, 200);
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

    public final void bindPushTemplate(RecyclerView.ViewHolder holder, int position, EMMessage message) {

        PushTemplateHolder pushTemplateHolder = (PushTemplateHolder) holder;

        setMessageTime(pushTemplateHolder.timestamp, position, message.getMsgTime());

        String showData = (String) message.ext().get("showData");
        final ServicePushTemplateEntity servicePushTemplateEntity = JSON.parseObject(showData, ServicePushTemplateEntity.class);

        pushTemplateHolder.title.setText(servicePushTemplateEntity.getTitle());
        pushTemplateHolder.date.setText(servicePushTemplateEntity.getDate());

        if (servicePushTemplateEntity.getSetting() != null && servicePushTemplateEntity.getSetting().size() > 0) {
            pushTemplateHolder.recyclerView.setVisibility(View.VISIBLE);
            pushTemplateHolder.getTemplateAdapter().setItems(servicePushTemplateEntity.getSetting());
        } else {
            pushTemplateHolder.recyclerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(servicePushTemplateEntity.getContent())) {
            pushTemplateHolder.content.setVisibility(View.VISIBLE);
            pushTemplateHolder.content.setText(servicePushTemplateEntity.getContent());

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pushTemplateHolder.content.getLayoutParams();
            if (pushTemplateHolder.recyclerView.getVisibility() == View.GONE) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = AppUtils.dpToPx(context, AppUtils.getDimensionResource(R.dimen.template_content_margin_top));
            }
        } else {
            pushTemplateHolder.content.setVisibility(View.GONE);
        }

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

    public final void bindReceiveText(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ReceiveTextHolder receiveHolder = (ReceiveTextHolder) holder;
            setMessageTime(receiveHolder.timeView, position, message.getMsgTime());
            setAvatar(message, receiveHolder.avatarView);
            setNickname(message, receiveHolder.nameView);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String ecounter_message = "";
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
            receiveHolder.content.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // 给聊天内容添加长按监听.
            receiveHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                        showLongClickMenu(ChatActivityAdapter.this, receiveHolder.content, getConversation(ChatActivityAdapter.this), message.getMsgId(), null,  1, position);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    //群公告消息
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView noticeView;

        public GroupNoticeViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.timestamp);
            noticeView = (TextView) view.findViewById(R.id.tv_group_notice);
        }
    }

    public final void bindCardMessage(RecyclerView.ViewHolder holder, int position, EMMessage message) {
        try {
            final CardMessageHolder cardMessageHolder = (CardMessageHolder) holder;
            setMessageTime(cardMessageHolder.timestamp, position, message.getMsgTime());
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
            if (type == 1) {
                cardMessageHolder.buyGiftLayout.setVisibility(View.VISIBLE);
                cardMessageHolder.buyGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh(ChatActivityAdapter.this);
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
}
