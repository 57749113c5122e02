package net.duohuo.magapp.binyangba.activity.Chat.adapter;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import java.util.List;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.wedgit.FullyLinearLayoutManager;

/**
 * Adapter for the chat screen's message list. Each message kind has its own ViewHolder below,
 * split into sent and received forms, and each holder looks up its child views once at creation so
 * binding does not repeat findViewById.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds a float width and height pair for an image.
     */
    public class ImageSize {
        public float height;
        public float width;
    }

    /**
     * Callback for actions in a row, given an id and a type string.
     */
    public interface ClickListener {
        void onAction(String id, String type);
    }

    public List<String> imageUrls;
    public Context context;


    /**
     * Holder for a mixed message: a top image with inner and outer titles, then a nested vertical
     * list of items. It is an inner class because it needs the enclosing adapter to get a Context.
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
            // The nested list and its adapter are created once per holder, not per bind, so a
            // recycled holder keeps the same inner adapter and binding code must refill it through
            // getMixedAdapter rather than build a new one.
            LinearLayoutManager manager = new LinearLayoutManager(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.setLayoutManager(manager);

            mixedAdapter = new MixedItemAdapter(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            // The divider decoration is added only here, once per holder, so rebinding a recycled
            // holder never stacks a second divider.
            recyclerView.addItemDecoration(new MixedItemAdapter.ItemDivider(ChatActivityAdapter.getContext(ChatActivityAdapter.this)));
            // Nested scrolling is switched off so the inner list does not take scroll gestures
            // from the outer chat list; the outer list scrolls and the inner one just lays out its
            // rows.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mixedAdapter);
        }

        /**
         * Gives binding code the inner adapter this holder created, so it can set that message's
         * items.
         */
        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }

    /**
     * Holder for a push template message: a title, a date, a nested item list, body text and a
     * detail area, with a divider between them.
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
            // This holder uses FullyLinearLayoutManager where the mixed holder uses a plain
            // LinearLayoutManager; swapping one for the other changes how the inner list measures
            // inside a chat row.
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(ChatActivityAdapter.getContext(ChatActivityAdapter.this)));
            recyclerView.setNestedScrollingEnabled(false);

            // As with the mixed holder, one TemplateItemAdapter lives for the holder's whole life;
            // data for each message has to go through getTemplateAdapter.
            templateAdapter = new TemplateItemAdapter(ChatActivityAdapter.getContext(ChatActivityAdapter.this));
            recyclerView.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for a classify message with text content and a send button. It is static, so it holds
     * no reference to the adapter.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder{
        public TextView timeText;
        public SimpleDraweeView avatar;
        public TextView content;
        public Button sendButton;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.timestamp);
            // The status, ack, delivered and progress views are looked up here but kept only as
            // locals, so binding code cannot reach them through this holder.
            ImageView statusIcon = itemView.findViewById(R.id.msg_status);
            TextView ackText = itemView.findViewById(R.id.tv_ack);
            TextView deliveredText = itemView.findViewById(R.id.tv_delivered);
            ProgressBar progressBar = itemView.findViewById(R.id.pb_sending);
            avatar = itemView.findViewById(R.id.simpleDraweeView);
            content = itemView.findViewById(R.id.tv_content);
            sendButton = itemView.findViewById(R.id.btn_send);
        }
    }

    /**
     * Holder for a received classify message. It has no status or progress views, because those
     * belong only to sent rows.
     */
    public static class ReceiveClassifyHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView timestamp;
        public SimpleDraweeView classifyImage;
        public TextView content;
        public LinearLayout classifyRow;

        public ReceiveClassifyHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            classifyImage = view.findViewById(R.id.sdv_classify);
            content = view.findViewById(R.id.tv_content);
            classifyRow = view.findViewById(R.id.row_recv_classify);
        }
    }

    /**
     * Holder for a sent classify message. On top of the received fields it keeps status icon, ack,
     * delivered and progress views, which show the state of the outgoing message.
     */
    public static class SendClassifyHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView classifyImage;
        public TextView content;
        public LinearLayout classifyRow;
        public ImageView statusIcon;
        public TextView ackText, deliveredText;
        public ProgressBar progressBar;

        public SendClassifyHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            // The row id here is row_sent_classify, while the received holder uses
            // row_recv_classify, so each holder must be built from its own layout.
            classifyRow = itemView.findViewById(R.id.row_sent_classify);
            classifyImage = itemView.findViewById(R.id.sdv_classify);
            content = itemView.findViewById(R.id.tv_content);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);

        }
    }

    /**
     * Holder for a sent profile card: both users' headers, a cover, age, height and distance, plus
     * a status icon and progress bar for the outgoing message.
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
            // The ack and delivered views are looked up but kept as locals, so only statusIcon and
            // progressBar can be set from outside.
            TextView ackText = view.findViewById(R.id.tv_ack);
            TextView deliveredText = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            divider = view.findViewById(R.id.line1);
        }
    }

    /**
     * Holder for a received profile card. It has the same card fields as the sent one, without any
     * send-state views.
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
     * Holder for a sent "say hi" card with a picture and text, and a divider above and below.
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
            // The progress bar and percentage text found here stay local, so this holder shows
            // send state only through statusIcon, ackText and deliveredText.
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
     * Holder for a received card with a picture. It has only a bottom divider and keeps a progress
     * bar for image loading.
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
            // The percentage view is looked up but not kept, so only progressBar is reachable.
            TextView tv = view.findViewById(R.id.percentage);

            bottomDivider = view.findViewById(R.id.line2);

        }
    }

    /**
     * Holder for a sent file message. It also holds a GIF layout and image, so the same row can
     * show either a file box or a GIF.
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
            // The file state text is kept only as a local here, while ReceiveFileHolder keeps it
            // as fileState.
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
     * Holder for a received file. It keeps the sender's name and a file state text, and its GIF
     * image sits beside the file box.
     */
    public static class ReceiveFileHolder extends RecyclerView.ViewHolder{
        public TextView timestamp, receiveName;
        public SimpleDraweeView avatar;
        public TextView fileName;
        public TextView fileSize;
        public TextView fileState;
        public LinearLayout fileContainer;
        public SimpleDraweeView gifImage;

        public ReceiveFileHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            receiveName = view.findViewById(R.id.tv_receive_name);
            avatar = view.findViewById(R.id.iv_userhead);
            fileContainer = view.findViewById(R.id.ll_file_container);
            fileName = view.findViewById(R.id.tv_file_name);
            fileSize = view.findViewById(R.id.tv_file_size);
            fileState = view.findViewById(R.id.tv_file_state);
            ProgressBar progressBar = view.findViewById(R.id.pb_sending);
            gifImage = view.findViewById(R.id.sdv_gif);
        }
    }

    /**
     * Holder for a sent image in the chatting_* layout: content image, size and length texts, a
     * status button, and upload progress with a percentage.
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
     * Holder for a received image in the chatting_* layout. It shows the sender's name and has no
     * progress or ack views.
     */
    public static class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public SimpleDraweeView avatar;
        public ImageView contentImage,statusButton;
        public TextView sizeText;
        public TextView lengthText;

        public ReceivedImageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            contentImage = itemView.findViewById(R.id.chatting_content_iv);
            sizeText = itemView.findViewById(R.id.chatting_size_iv);
            lengthText = itemView.findViewById(R.id.chatting_length_iv);
            statusButton = itemView.findViewById(R.id.chatting_status_btn);
        }
    }

    /**
     * Holder for a sent voice message: the voice bubble, its icon and length, and the send-state
     * views.
     */
    public static class SentVoiceViewHolder extends RecyclerView.ViewHolder{
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public RelativeLayout voiceLayout;
        public ImageView voiceIcon;
        public TextView lengthText;

        public ImageView statusIcon;
        public TextView ackText, deliveredText;
        public ProgressBar progressBar;

        public SentVoiceViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            voiceLayout = itemView.findViewById(R.id.ll_voice);
            voiceIcon = itemView.findViewById(R.id.iv_voice);
            lengthText = itemView.findViewById(R.id.tv_length);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Holder for a received voice message. unreadView marks a voice clip that has not been played
     * yet.
     */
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
            timeView = itemView.findViewById(R.id.timestamp);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            avatar = itemView.findViewById(R.id.iv_userhead);
            voiceLayout = itemView.findViewById(R.id.ll_voice);
            voiceIcon = itemView.findViewById(R.id.iv_voice);
            lengthText = itemView.findViewById(R.id.tv_length);
            unreadView = itemView.findViewById(R.id.iv_unread_voice);
            progressBar = itemView.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Holder for a sent location message, with the send-state views next to the location text.
     */
    public static class SentLocationViewHolder extends RecyclerView.ViewHolder{
        public TextView timeView;
        public SimpleDraweeView avatar;
        public TextView locationText;

        public ImageView statusIcon;
        public TextView ackText, deliveredText;
        public ProgressBar progressBar;
        public RelativeLayout locationLayout;

        public SentLocationViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            locationText = itemView.findViewById(R.id.tv_location);

            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
            locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }

    /**
     * Holder for a received location message, showing the sender's name.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView nameText;
        public SimpleDraweeView avatar;
        public TextView locationText;
        public RelativeLayout locationLayout;

        public LocationViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_receive_name);
            timeText = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            locationText = itemView.findViewById(R.id.tv_location);
            locationLayout = itemView.findViewById(R.id.rel_location);
        }
    }

    /**
     * Holder for a sent picture using the iv_sendPicture layout. Its avatar id is
     * sdv_picture_head, not iv_userhead as in the other holders.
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
            // The body frame is only looked up, not stored.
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
     * Holder for a received picture using iv_receive_Picture, with a progress bar while it loads;
     * its percentage view is not stored.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView nameView;
        public SimpleDraweeView avatar;
        public SimpleDraweeView picture;
        public ProgressBar progressBar;

        public ImageHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            nameView = itemView.findViewById(R.id.tv_receive_name);
            avatar = itemView.findViewById(R.id.iv_userhead);
            picture = itemView.findViewById(R.id.iv_receive_Picture);
            progressBar = itemView.findViewById(R.id.progressBar);
            TextView percentage = itemView.findViewById(R.id.percentage);

        }
    }

    /**
     * Holder for plain sent text. Its status and ack views stay local, so it shows no send state.
     */
    public static class SentSimpleTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public SimpleDraweeView avatar;
        public TextView content;

        public SentSimpleTextViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            content = itemView.findViewById(R.id.tv_chatcontent);
            ImageView statusIcon = itemView.findViewById(R.id.msg_status);
            TextView ackText = itemView.findViewById(R.id.tv_ack);
        }
    }

    // 收到的文字
    public static class ReceivedTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public SimpleDraweeView avatarView;
        public TextView chatContent;

        public ReceivedTextViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.timestamp);
            avatarView = itemView.findViewById(R.id.iv_userhead);
            chatContent = itemView.findViewById(R.id.tv_chatcontent);
        }
    }

    // 发出的文字
    public static class SentTextAckViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public TextView content;

        /**
         * Same fields as SentSimpleTextViewHolder; the status and ack views are looked up but not
         * kept.
         */
        public SentTextAckViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            content = itemView.findViewById(R.id.tv_chatcontent);
            ImageView statusIcon = itemView.findViewById(R.id.msg_status);
            TextView ackText = itemView.findViewById(R.id.tv_ack);
        }
    }

}
