package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.util.AppUtils;
import app.util.ImageUtils;
import app.home.factory.ConfirmDialog;
import app.account.UserSession;
import app.image.ImageLoader;
import app.util.Logger;
import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServicePushImageEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public Context context;
    public LayoutInflater inflater;
    public EMConversation conversation;
    public EMMessage[] messages;
    public String userId;
    public String avatarUrl;
    public int chatType;
    public ConfirmDialog actionHelper;
    public String avatarUrl2;
    public List<String> imageUrls;
    public int firstVisible;

    public interface ClickListener {
        void onAction(String action, String param);
    }

    public class ImageSize {
        public float width;
        public float height;
    }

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

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder{

        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.timestamp);
            groupNotice=itemView.findViewById(R.id.tv_group_notice);
        }
        public TextView timeView;
        public TextView groupNotice;
    }

    public static class SecondGroupNoticeViewHolder extends RecyclerView.ViewHolder{

        public SecondGroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.timestamp);
            groupNotice=itemView.findViewById(R.id.tv_group_notice);
        }
        public TextView timeView;
        public TextView groupNotice;
    }

    public final void bindCardMessage2(final RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final CardHolder cardHolder = (CardHolder)holder;
            showTimestamp(cardHolder.timestamp,position,message.getMsgTime());
            ImageUtils.loadUri(cardHolder.userHead, Uri.parse( "" + avatarUrl2));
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
                    Intent intent1=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent1.putExtra("uid",""+UserSession.getInstance().getUserId());
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent1);
                }
            });
            cardHolder.pictureRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this,cardHolder.pictureRow,ChatActivityAdapter.getConversation3(ChatActivityAdapter.this),message.getMsgId(),null,2,position);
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
            showAvatar(message,viewHolder.avatar);
            ImageLoader.loadResizedImageCustom(viewHolder.picture, ImageUtils.escapeHash(image), 200, 200);
            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        Intent intent1=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent1.putExtra("uid", String.valueOf(ChatActivityAdapter.getConversationId(ChatActivityAdapter.this)));
                        intent1.putExtra("enter_type","enter_jiayou");
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent1.putExtra("uid", "" + ChatActivityAdapter.getConversationId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent1);
                }
            });
            viewHolder.progressBar.setTag(position);
            viewHolder.age.setText(age);
            viewHolder.distance.setText(distance);
            viewHolder.height.setText(height);
            viewHolder.content.setText(content);
            if(!TextUtils.isEmpty(height)&&!TextUtils.isEmpty(distance)){
                viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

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
            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + avatarUrl2));
            ImageLoader.loadResizedImageCustom(viewHolder.picture, ImageUtils.escapeHash(image), 200, 200);
            viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent1 = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                        intent1.putExtra("uid",String.valueOf(UserSession.getInstance().getUserId()));
                        intent1.putExtra("enter_type", "enter_jiayou");
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
             viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1=new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PersonHomeActivity.class);
                    intent1.putExtra("uid",String.valueOf(UserSession.getInstance().getUserId()));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent1);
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

    public final void bindImageMessage(final RecyclerView.ViewHolder holder, final int position,final EMMessage message){
        ImageHolder imgHolder=(ImageHolder) holder;
        try{
            showTimestamp(imgHolder.timeView,position,message.getMsgTime());
            showAvatar(message,imgHolder.avatar);
            showUserName(message,imgHolder.nameView);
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
            adjustImageSize(imageSize);
            RelativeLayout.LayoutParams imgeLayout=new RelativeLayout.LayoutParams(
                    (int)imageSize.width,
                    (int)imageSize.height
            );
            imgHolder.picture.setLayoutParams(imgeLayout);
            Uri uri = Uri.parse("" + imageUrl);
            ImageRequestBuilder uri2 = ImageRequestBuilder.newBuilderWithSource(uri);
            uri2.setResizeOptions(new ResizeOptions(400, 400));
            ImageRequest request = uri2.build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController controller = builder.setOldController(imgHolder.picture.getController()).a(true).b(request).build();
            imgHolder.picture.setController(controller);
            final String finalImageUrl = imageUrl;
            imgHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), PhotoSeeAndSaveChatActivity.class);
                    intent.putExtra("hide_num", true);
                    intent.putExtra("photo_list", (Serializable) ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this));
                    intent.putExtra("position", ChatActivityAdapter.getImageUrls(ChatActivityAdapter.this).indexOf(finalImageUrl));
                    ChatActivityAdapter.getContext(ChatActivityAdapter.this).startActivity(intent);
                }
            });
            imgHolder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Logger.log("setOnLongClickListener", "iv_receive_Picture");
                    ChatActivityAdapter.showLongClickMenu(ChatActivityAdapter.this,imgHolder.picture,ChatActivityAdapter.getConversation3(ChatActivityAdapter.this),message.getMsgId(),uri, 3, position);
                    return true;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
