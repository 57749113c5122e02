package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import app.network.AppConstants;
import app.net.download.DownloadCallback;
import app.net.download.DownloadClient;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.ui.dialog.CustomDialog;
import app.account.UserSession;
import app.util.FileOpener;
import app.util.FileSizeUtil;
import app.image.ImageLoader;
import app.util.AppContext;
import app.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ShowNormalFileActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CustomDialog customDialog;
    public ProgressDialog progressDialog;
    public EMMessage[] messages;
    public List<String> imageUrls;
    public int selectedPosition;
    public boolean sending;
    public Handler handler2;
    public LayoutInflater inflater;
    public Context context;
    public Activity activity;
    public String userId;
    public String userName;
    public String avatarUrl2;
    public EMConversation conversation;
    public int maxWidth;
    public int maxHeight;

    public class ImageSize {
        public float width;
        public float height;
    }

    public static class ReceiveClassifyHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public SimpleDraweeView avatar;
        public SimpleDraweeView classifyImage;
        public TextView content;
        public LinearLayout classifyRow;

        public ReceiveClassifyHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            classifyImage = itemView.findViewById(R.id.sdv_classify);
            content = itemView.findViewById(R.id.tv_content);
            classifyRow = itemView.findViewById(R.id.row_recv_classify);
        }
    }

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
            timestamp = itemView.findViewById(R.id.timestamp);
            avatar = itemView.findViewById(R.id.iv_userhead);
            classifyRow = itemView.findViewById(R.id.row_sent_classify);
            classifyImage = itemView.findViewById(R.id.sdv_classify);
            content = itemView.findViewById(R.id.tv_content);
            statusIcon = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
            progressBar = itemView.findViewById(R.id.pb_sending);
        }
    }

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

    public static boolean setSending(ChatActivityAdapter adapter, boolean sending) {
        adapter.sending = sending;
        return sending;
    }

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
        adapter.showMenu(view, conversation, msgId, uri, msgType, position);
    }

    public void sendPositionMessage(int position) {
        handler2.sendMessage(handler2.obtainMessage(0));

        Message msg = handler2.obtainMessage(2);
        msg.arg1 = position;
        handler2.sendMessage(msg);
    }

    public static void updateAckStatus(ChatActivityAdapter adapter, TextView ackText, TextView deliveredText,
            EMMessage message) {
        adapter.showAckStatus(ackText, deliveredText, message);
    }

    /**
     * 滚动到指定消息
     */

    public void scrollToMessage(String id) {
        for (int i = 0; i < messages.length; i++) {
            if (messages[i].getMsgId().equals(id)) {
                sendPositionMessage(i);
                break;
            }
        }
    }

    public final void bindReceiveFileHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        ReceiveFileHolder fileHolder = (ReceiveFileHolder) holder;
        setTimestamp(fileHolder.timestamp, position, message.getMsgTime());
        setAvatar(message, fileHolder.avatar);
        setNickname(message, fileHolder.receiveName);

        //接收文件
        final EMNormalFileMessageBody body = (EMNormalFileMessageBody) message.getBody();

        final String localUrl = body.getLocalUrl();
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

            applyImageSize(imageSize);
            //调整分辨率
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
            fileHolder.gifImage.setLayoutParams(layoutParams);

            Uri url;
            if (new File(localUrl).exists()) {
                url = Uri.parse("file://" + ImageUtils.escapeHash(localUrl));
            } else {
                url = Uri.parse("" + body.getRemoteUrl());
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(url);
            builder.a(false);
            ImageRequest requst = builder.build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.b(requst);
            controllerBuilder.a(true);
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
                    showLongClickMenu(adapter, fileHolder.gifImage, getConversation3(adapter), message.getMsgId(), finalUrl, 3, position);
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
            fileHolder.fileSize.setText("" + FileSizeUtil.format(body.getFileSize()));
            fileHolder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = new File(localUrl);
                    if (file.exists()) {
                        FileOpener.open(file, (Activity) getContext(ChatActivityAdapter.this));
                    } else {
                        getContext(ChatActivityAdapter.this).startActivity(new Intent(getContext(ChatActivityAdapter.this), ShowNormalFileActivity.class).putExtra("msgbody", body));
                    }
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
        String str_download = this.context.getResources().getString(R.string.Have_downloaded);
        String str_receive = this.context.getResources().getString(R.string.Did_not_download);
        if (new File(localUrl).exists()) {
            fileHolder.fileState.setText(str_download);
        } else {
            fileHolder.fileState.setText(str_receive);
        }
    }

    public int getItemCount2() {
        if (conversation != null) {
            return conversation.getAllMessages().size();
        }
        return 0;
    }

    public final void bindReceivedClassifyHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            ReceiveClassifyHolder classifyHolder = (ReceiveClassifyHolder) holder;
            setTimestamp(classifyHolder.timestamp, position, message.getMsgTime());
            setAvatar(message, classifyHolder.avatar);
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
            //消息长按
            classifyHolder.classifyRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatActivityAdapter adapter = ChatActivityAdapter.this;
                    showLongClickMenu(adapter, classifyHolder.classifyRow, getConversation3(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindSentClassifyHolder(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            SendClassifyHolder classifyHolder = (SendClassifyHolder) holder;
            setTimestamp(classifyHolder.timestamp, position, message.getMsgTime());
            ImageLoader.loadResizedImageCustom(classifyHolder.avatar, avatarUrl2, 200, 200);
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
                    showLongClickMenu(adapter, classifyHolder.classifyRow, getConversation3(adapter), message.getMsgId(), null, 2, position);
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

    public final void ackMessageRead2(EMMessage message) {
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
        if (null != message) {
            EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
            final String videoUrl = videoMessageBody.getRemoteUrl();
            final String saveDir = AppConstants.saveDirectory + videoMessageBody.getFileName() + ".mp4";
            if ((new File(saveDir)).exists()) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressDialog.setMessage("正在下载中" + 0 + "%");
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
                                getProgressDialog(ChatActivityAdapter.this).show();
                            }
                        });
                    }

                    @Override
                    public void updateProgress(final long current, final long total, boolean done) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getProgressDialog(ChatActivityAdapter.this).setMessage("正在下载中" + (int) (current * 1.0F / total * 100.0F) + "%");
                            }
                        });
                    }

                });
            }
        }
    }
}
