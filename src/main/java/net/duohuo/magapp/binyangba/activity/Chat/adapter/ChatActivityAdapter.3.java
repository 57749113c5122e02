package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.LatLng;

import app.account.UserSession;
import app.image.ImageLoader;
import app.home.factory.ConfirmDialog;
import app.util.AppUtils;
import app.util.ImageUtils;
import java.util.List;
import java.util.Map;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushMixedEntity;
import org.json.JSONObject;

/**
 * the adapter for chat main.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String avatarUrl2;

    public Activity activity;
    public Context context;
    public String avatarUrl;
    public LayoutInflater inflater;
    public EMConversation conversation;
    public EMMessage[] messages;
    public int firstPosition;
    public String userId;
    public List<EMMessage> messages2;

    public ProgressDialog progressDialog;

    public ConfirmDialog actionHelper;
    public String currentUid;
    public int lastVisible;
    public int firstVisible;
    public List<String> imageUrls;
    public OnChatItemListener itemListener;
    public boolean voicePlaying;
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders;
    public Handler handler;
    public Handler uiHandler;

    /**
     * Holder for the local classify row, view type 34. Several views are looked up into locals
     * here and never kept, so only the time text, avatar, content and send button can be bound.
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
     * Holder for a received classify row, view type 33. It has no send-status views because
     * incoming rows show no delivery state.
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
     * Holder for a sent classify row, view type 32. It adds the status icon, ack text, delivered
     * text and progress bar needed to show send state.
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

    public static class ReceivedTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public TextView content;

        public ReceivedTextViewHolder(View itemView) {
            super(itemView);
            timestamp = (TextView) itemView.findViewById(R.id.timestamp);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_userhead);
            content = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }
    }

    /**
     * Carries the coordinates and address of one message so a tap opens the map centred on that
     * spot.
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
            // Rapid repeat taps are dropped so that one tap opens a single map screen.
            if (AppUtils.isRapidClickDefault()){
                return;
            }
            // Both the context and the activity come from static accessors on the adapter. The
            // activity field must be set before any click reaches startActivity.
            Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), BaiduMapActivity.class);
            // LatLng's fields a and b are passed as latitude and longitude, matching the order
            // used when the LatLng is built from the message body.
            intent.putExtra("latitude", latLng.a);
            intent.putExtra("longitude", latLng.b);
            intent.putExtra("address", address);
            // These flags open the map in view-only mode, with address choosing and search closed,
            // because the point is already fixed by the message.
            intent.putExtra("close_choose_address", true);
            intent.putExtra("close_search", true);
            ChatActivityAdapter.getActivity(ChatActivityAdapter.this).startActivity(intent);
        }
    }

    /**
     * Binds an outgoing location row. The holder must be a SentLocationViewHolder and the message
     * body an EMLocationMessageBody, or the casts throw ClassCastException.
     */
    public final void bindSentLocation(RecyclerView.ViewHolder holder, final int position, final EMMessage message){

        final SentLocationViewHolder viewHolder = (SentLocationViewHolder) holder;

        showAckStatus(viewHolder.ackText, viewHolder.deliveredText, message);

        bindTimestamp(viewHolder.timeView, position, message.getMsgTime());

        // The sender's avatar comes from avatarUrl2. The empty-string concatenation turns a null
        // field into the text "null" rather than passing null to Uri.parse.
        ImageUtils.loadUri(viewHolder.avatar, Uri.parse(""+avatarUrl2));

        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                // Sent rows belong to the logged-in user, so the avatar opens that user's own
                // profile rather than the conversation partner's.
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
                // The constant 2 and the null argument are passed to showLongClickMenu as they
                // stand. The anchor view is the location text, and the position is the one
                // captured at bind time.
                ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.locationText, ChatActivityAdapter.getConversation3(adapter), message.getMsgId(), null, 2, position);
                return true;
            }
        });

        // Every branch sets both progressBar and statusIcon. Holders are recycled, so a row that
        // once showed FAIL must not keep its retry icon after a later bind with another status.
        EMMessage.Status status = message.status();
        switch (status) {
            case SUCCESS:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.GONE);

                break;
            case FAIL:
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                // The retry listener is set only in the FAIL branch. A recycled icon keeps its old
                // listener, but that icon stays hidden in every other status.
                viewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resend uses the message and position captured at bind time. If rows
                        // shift before the click, the position can be stale.
                        ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            default:
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Binds a mixed push message from the JSON array stored in the "showData" extension. The first
     * element fills the top image and title, and any further elements go to the nested list.
     */
    public final void bindPushMixed(RecyclerView.ViewHolder holder, final int position, final EMMessage message){
        MixedViewHolder mixedViewHolder = (MixedViewHolder) holder;

        // If the extension is missing, data is null. The size check below then depends on what
        // JSON.parseArray returns for null.
        String data = (String) message.ext().get("showData");

        List<ServicePushMixedEntity> beanList = JSON.parseArray(data, ServicePushMixedEntity.class);

        bindTimestamp(mixedViewHolder.timestamp, position, message.getMsgTime());

        // With an empty array, nothing but the timestamp is bound, so a recycled holder keeps the
        // views from its previous message.
        if (beanList.size() > 0) {
            final ServicePushMixedEntity bean = beanList.get(0);
            ImageLoader.loadImage(mixedViewHolder.topImage, bean.getIcon());

            mixedViewHolder.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openUri(ChatActivityAdapter.getContext(ChatActivityAdapter.this), bean.getDirect(), false);
                }
            });

            // A single item shows its title under the image (outer title) and hides the nested
            // list. Two or more items show the title over the image (inner title) and list the
            // rest. For example, three items put item 0 on top and items 1 and 2 in the nested
            // list.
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

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The instanceof chain checks holder classes, not view types. A new holder class must get
        // its own branch here, or its rows are created but never bound.
        final EMMessage message = getItem(position);
        // Only branches for incoming rows call ackMessageRead2 after binding. Outgoing rows,
        // notices and push rows bind without any read ack.
        if (holder instanceof ImageHolder) {
            bindImageMessage(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof ImageViewHolder) {
            bindImageMessage2(holder, position, message);
        } else if (holder instanceof ReceiveTextHolder) {
            bindReceiveText(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentTextViewHolder) {
            bindSentText(holder, position, message);
        } else if (holder instanceof ReceivedTextViewHolder2) {
            bindReceivedText2(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentTextAckViewHolder) {
            bindSentTextAck(holder, position, message);
        }

        else if (holder instanceof ReceivedTextViewHolder) {
            bindReceivedText(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentSimpleTextViewHolder) {
            bindSentSimpleText(holder, position, message);
        }
        else if (holder instanceof LocationViewHolder) {
            bindLocationMessage(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentLocationViewHolder) {
            bindSentLocation(holder, position, message);
        }
        else if (holder instanceof ItemVoice_ReceivedViewHolder) {
            bindReceivedVoice(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentVoiceViewHolder) {
            bindSentVoice(holder, position, message);
        }

        else if (holder instanceof ReceivedImageViewHolder) {
            bindVideo(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentImageViewHolder) {
            bindSentImage(holder, position, message);
        } else if (holder instanceof ReceiveFileHolder) {
            bindReceiveFileHolder(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof FileViewHolder) {
            bindFileMessage(holder, position, message);
        }

        //say hi
        else if (holder instanceof ReceivedCardPictureViewHolder) {
            bindSayHiReceive(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SayHiSendHolder) {
            bindSayHiSend(holder, position, message);
        }else if (holder instanceof CardViewHolder) {
            bindEncounter(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentCardViewHolder) {
            bindEncounter2(holder, position, message);
        }
        //group notice
        else if (holder instanceof SecondGroupNoticeViewHolder) {
            bindTextMessage(holder, position, message);
        }
        //red packet hint
        else if (holder instanceof GroupNoticeViewHolder) {
            bindGroupNotice(holder, position, message);
        }
        else if (holder instanceof CardMessageHolder) {
            bindCardMessage(holder, position, message);
        }
        else if (holder instanceof CardHolder) {
            bindCardMessage2(holder, position, message);
        }
        else if (holder instanceof ReceivedRedPacketViewHolder) {
            // if it is receive red packet
            bindRedPacketReceived(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentRedPacketViewHolder) {
            bindRedPacketSent(holder, position, message);
        } else if (holder instanceof ReceivedShareViewHolder) {
            bindShareReceived(holder, position, message);
            ackMessageRead2(message);
        } else if (holder instanceof SentShareViewHolder) {
            bindShareSent(holder, position, message);
        }
        else if (holder instanceof ReceiveCardHolder){
            bindReceiveCard(holder, position, message);
            ackMessageRead2(message);
        }else if (holder instanceof SendShareHolder){
            bindSendShare(holder, position, message);
        } else if (holder instanceof ClassifyViewHolder){
            bindClassifyMessage(holder, position, message);
        }
        else if (holder instanceof ReceiveClassifyHolder){

            bindReceivedClassifyHolder(holder, position, message);
            ackMessageRead2(message);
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
        // Each view type maps to one holder class and layout; getItemViewType must return these
        // same numbers. 0 and 35 share the received-text holder, and 3 and 36 share the
        // received-image holder. Numbers 16 and 17 have no case.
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
                return new SentTextAckViewHolder(inflater.inflate(R.layout.row_sent_voice_call, parent, false));
            }
            case 13: {
                return new ReceivedTextViewHolder2(inflater.inflate(R.layout.row_received_voice_call, parent, false));
            }

            case 14: {
                return new SentSimpleTextViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
            }
            case 15: {
                return new ReceivedTextViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));

            }
            case 18: {
                return new CardViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, parent, false));
            }
            case 19: {
                return new SentCardViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, parent, false));
            }
            //received sayhi
            case 20: {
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
        // An unlisted view type falls through to null. RecyclerView does not accept a null holder,
        // so every type getItemViewType returns needs a case above.
        return null;
    }


    /**
     * Binds a received "encounter" card. The whole body is wrapped in try/catch, so a missing view
     * or bad data only logs a stack trace and leaves the row partly bound.
     */
    public final void bindEncounter(final RecyclerView.ViewHolder holder , int position , EMMessage message){
        try {
            final CardViewHolder viewHolder = (CardViewHolder)  holder;

            bindTimestamp(viewHolder.timestamp, position, message.getMsgTime());

            // A message without an "encounter" attribute leaves all three fields empty instead of
            // failing the bind.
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
                // org.json getString throws when a key is missing. That exception skips the rest
                // of the binding through the outer catch, so the null checks below only guard
                // against null values.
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


            // The partner photo defaults to an empty string when the attribute is missing. It is
            // then parsed as an empty Uri.
            String theadimg = "";//photo
            try {
                theadimg = message.getStringAttribute("theadimg");
            } catch (HyphenateException e) {
                // no photo attribute on this message
            }

            // The viewer's own header and the row avatar both use avatarUrl, while heHeader shows
            // the photo carried by the message.
            ImageUtils.loadUri(viewHolder.myHeader, Uri.parse("" + avatarUrl));
            ImageUtils.loadUri(viewHolder.heHeader, Uri.parse("" + theadimg));
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + avatarUrl));

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    // Both the avatar and the cover open the conversation partner's profile. Only
                    // the cover adds the enter_type extra.
                    intent.putExtra("uid", ""+ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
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


            // An age equal to the literal "0岁" hides the age text and its divider. Any other
            // value, including an empty one, stays visible.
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

                // Voice-call records are skipped, so no read ack is sent for them. The return
                // happens before the ack call.
                if(message.getBooleanAttribute("is_voice_call",false))
                    return;
                try {
                    // A failed ack only logs. Because isAcked stays false, the next bind tries
                    // again.
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
