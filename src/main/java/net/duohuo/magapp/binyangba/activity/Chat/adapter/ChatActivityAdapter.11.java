package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.LatLng;
import java.util.List;
import app.util.AppUtils;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;

/**
 * Binds chat rows of several kinds, each with its own ViewHolder. The public fields are set from
 * outside and read by the click listeners.
 */
public class ChatActivityAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> imageUrls;
    public Context context;
    public EMConversation conversation;
    public Activity activity;

    /**
     * Plain text row with time, avatar and content. findViewById returns null for any id missing
     * from the inflated layout, so each holder's layout must contain the ids it looks up.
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
	 * Non-static so onClick can reach the enclosing adapter's context and activity; each location
	 * message gets its own listener holding its coordinates and address.
	 */
	public class LocationClickListener implements View.OnClickListener{
		//位置消息的经纬度
		public LatLng latLng;
		//位置消息的地址
		public String address;
		public LocationClickListener(LatLng latLng,String address) {
			this.latLng = latLng;
			this.address = address;
		}
		@Override
		public void onClick(View view) {
			//防止快速重复点击
			if (AppUtils.isRapidClickDefault()) {
				return;
			}
			//启动百度地图，并传入参数-经纬度坐标，地址
			Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), BaiduMapActivity.class);
			// These extra keys must match the names BaiduMapActivity reads; renaming one side
			// alone loses the value.
			intent.putExtra("latitude", latLng.a);
			intent.putExtra("longitude", latLng.b);
			intent.putExtra("address", address);
			// Both flags are always true here: the map opens to show this message's location, not
			// to pick a new one.
			intent.putExtra("close_choose_address",true);
			intent.putExtra("close_search",true);
			// Started from the adapter's activity, not the context above, so the new screen joins
			// that activity's task.
			ChatActivityAdapter.getActivity(ChatActivityAdapter.this).startActivity(intent);
		}
	}
    /**
     * Sent text row. Besides the content it has the send-state views: status icon, read and
     * delivered labels, and a progress bar shown while sending.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView content;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public SentTextViewHolder(View itemView) {
            super(itemView);
            //消息时间
            timeView = itemView.findViewById(R.id.timestamp);
            //用户头像
            avatarView = itemView.findViewById(R.id.iv_userhead);
            //消息内容
            content = itemView.findViewById(R.id.tv_chatcontent);
            //发送和接收成功标识
            status = itemView.findViewById(R.id.msg_status);
            //阅读标识
            ack = itemView.findViewById(R.id.tv_ack);
            //送达标识
            delivered = itemView.findViewById(R.id.tv_delivered);
            //消息前的加载框
            progressBar = itemView.findViewById(R.id.pb_sending);
        }
    }
    /**
     * Received text row, with the sender's name shown above the content.
     */
    public static class ReceiveTextHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView content;


        public ReceiveTextHolder(View itemView) {
            super(itemView);
            //消息时间
            timeView = itemView.findViewById(R.id.timestamp);
            //用户头像
            avatarView = itemView.findViewById(R.id.iv_userhead);
            //名称
            nameView = itemView.findViewById(R.id.tv_receive_name);
            //消息内容
            content = itemView.findViewById(R.id.tv_chatcontent);
             // Looked up into locals only; these views are not kept on the holder.
             RelativeLayout relativeLayout = itemView.findViewById(R.id.row_recv_pic);
            LinearLayout receivedMessageLayout = itemView.findViewById(R.id.ll_received_message);

        }
    }

    /**
     * Sent share row carrying a user avatar and name, looked up by ids that other sent rows also
     * use.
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
     * Received share row: title, content and an image inside the received picture row.
     */
    public static class ReceivedShareViewHolder extends RecyclerView.ViewHolder{
        public TextView timeText;
        public SimpleDraweeView avatarView;
        public TextView nameText;
        public LinearLayout pictureRow;
        public TextView shareTitle;
        public TextView shareContent;
        public SimpleDraweeView image;
        public ReceivedShareViewHolder(View itemView) {
            super(itemView);
            //消息时间
            timeText = itemView.findViewById(R.id.timestamp);
            //用户头像
            avatarView = itemView.findViewById(R.id.iv_userhead);
            //名称
            nameText = itemView.findViewById(R.id.tv_receive_name);
            pictureRow = itemView.findViewById(R.id.row_rec_pic);
            shareTitle = itemView.findViewById(R.id.tv_share_title);
            shareContent = itemView.findViewById(R.id.tv_share_content);
            image = itemView.findViewById(R.id.smv_image);
        }
    }
    /**
     * Sent share row. Unlike SendShareHolder it keeps the read and delivered labels as fields.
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
     * Sent gift card row. Gift name, popularity and value fields share their ids with
     * CardMessageHolder, so one id change affects both layouts.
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
     * Group notice row with only a time and the notice text.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public TextView noticeView;
        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            noticeView = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Uses the same ids as GroupNoticeViewHolder, so both layouts must define timestamp and
     * tv_group_notice.
     */
    public static class SecondGroupNoticeViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public TextView groupNotice;

        public SecondGroupNoticeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            groupNotice = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Sent red packet row. statusText and packetBackground come from cl_bg_packet and tv_status,
     * ids the received red packet row also uses.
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
            // Looked up into locals only; the holder exposes no read or delivered state for red
            // packets.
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
     * Received red packet row. The picture row id is row_rec_pic here, while the sent side uses
     * row_sent_pic.
     */
    public static class ReceivedRedPacketViewHolder extends RecyclerView.ViewHolder{
        public TextView timeText;
        public SimpleDraweeView avatarView;
        public TextView messageText;
        public TextView nameText;
        public TextView statusText;
        public ConstraintLayout packetBackground;
        public LinearLayout pictureRow;
        public ReceivedRedPacketViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            nameText = itemView.findViewById(R.id.tv_receive_name);
            messageText = itemView.findViewById(R.id.tv_msg);
            pictureRow = itemView.findViewById(R.id.row_rec_pic);
            statusText = itemView.findViewById(R.id.tv_status);
            packetBackground = itemView.findViewById(R.id.cl_bg_packet);

        }
    }
    /**
     * Received card row. titleView reads tv_user_name and cardLayout reads row_recv_pic, so the
     * card title shares its id with the user name in SendShareHolder.
     */
    public static class ReceiveCardHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView titleView;
        public TextView contentView;
        public LinearLayout cardLayout;
        public SimpleDraweeView avatar;
        public ReceiveCardHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.smv_avatar);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            titleView = itemView.findViewById(R.id.tv_user_name);
            cardLayout = itemView.findViewById(R.id.row_recv_pic);
            contentView = itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Received gift card row, with detail and buy-gift controls the sent card lacks.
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
            // These three lookups stay local; nothing outside the constructor can reach them.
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
