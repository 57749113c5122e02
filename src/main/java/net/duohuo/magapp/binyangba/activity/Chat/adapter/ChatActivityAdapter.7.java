package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.LatLng;

import app.account.UserSession;
import app.image.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;
import app.util.FileOpener;
import app.util.FileSizeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import app.home.factory.ConfirmDialog;
import app.contacts.ContactsEmpty;
import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.BaiduMapActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ShowNormalFileActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a chat conversation. It binds image, GIF or file, location and classify
 * messages into their own holder types, and coalesces refresh requests through handler2.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    public EMMessage[] messages;
    public EMConversation conversation;
    public Context context;
    public Activity activity;
    public String userId;
    public ConfirmDialog actionHelper;
    public List<String> imageUrls;
    public String avatarUrl;
    public String avatarUrl2;
    public int firstVisible;
    public int lastVisible;
    public Handler handler2;

    /**
     * Holder for a classify message: timestamp, picture, text and a send button.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder{

        public TextView timeText;
        public SimpleDraweeView avatar;
        public TextView content;
        public Button sendButton;

        public ClassifyViewHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.timestamp);
            ImageView statusIcon = (ImageView) view.findViewById(R.id.msg_status);
            TextView ackText = (TextView) view.findViewById(R.id.tv_ack);
            TextView deliveredText = (TextView) view.findViewById(R.id.tv_delivered);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_sending);
            this.avatar = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
            this.content = (TextView) view.findViewById(R.id.tv_content);
            this.sendButton = (Button) view.findViewById(R.id.btn_send);
        }
    }

    /**
     * Holder for a location message. The whole rel_location block is the tap target for opening
     * the map.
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
     * Display size for a picture. It uses floats so scaling keeps fractions until the cast to int
     * for LayoutParams.
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    /**
     * Binds an image message. A local file that exists wins over the remote URL. Any exception
     * during binding is caught and printed, so one bad message leaves its row partly bound instead
     * of crashing the list.
     */
    public final void bindImageMessage2(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        try {
            final ImageViewHolder viewHolder = (ImageViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position, message.getMsgTime());

            ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + avatarUrl2));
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

            // localUrl can be set while the file is gone, for example after cleanup, so existence
            // is checked too before taking the local path.
            if (localUrl != null && new File(localUrl).exists()) {//本地文件存在时直接显示本地图片
                Logger.log("图片", "文件存在");
                // 只读取图片尺寸，不解码像素
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight. These
                // stay non-positive if the file can't be decoded, which the next check catches.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localUrl, options);

                ImageSize imageSize = new ImageSize();
                imageSize.width = options.outWidth;
                imageSize.height = options.outHeight;
                Logger.log("bitmap", "bitmapWidth==>" + imageSize.width);
                Logger.log("bitmap", "bitmapWidth==>" + imageSize.height);
                // An unreadable or zero-sized file falls back to a fixed 200 x 200 box instead of
                // scaling a zero size.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    scaleImageSize(imageSize);//由于图片尺寸一般都很大，没有必要展示太大。这里做缩放
                } else {
                    imageSize.width = 200.0F;
                    imageSize.height = 200.0F;
                }
                viewHolder.pictureLayout.setGravity(Gravity.RIGHT);

                // The float size is truncated to int here. For example, 199.7 becomes 199 pixels.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height); //创建一个LinearLayout.LayoutParams，并设置宽高
                viewHolder.picture.setLayoutParams(linearParams);

                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + ImageUtils.escapeHash(localUrl)));
                // Decoding is capped near 400 x 400 whatever the view size, to keep large photos
                // from using full-resolution memory.
                imageRequestBuilder.setResizeOptions(new ResizeOptions(400, 400));
                final ImageRequest request = imageRequestBuilder.build();
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets Fresco reuse it when this recycled view is bound
                // again.
                controllerBuilder.setOldController(viewHolder.picture.getController());
                controllerBuilder.b(request);
                controllerBuilder.a(true);
                PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.build();
                viewHolder.picture.setController(controller);

                viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer only opens when this exact URL is in imageUrls. The index
                        // passed as "position" comes from that same list, so it is never -1 here.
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
                // The remote path starts in a 200 x 200 box and is resized only after the image
                // arrives.
                final String remoteUrl = body.getRemoteUrl();
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(200, 200);
                viewHolder.picture.setLayoutParams(linearParams);

                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(remoteUrl));
                imageRequestBuilder.setResizeOptions(new ResizeOptions(400, 400));
                final ImageRequest request = imageRequestBuilder.build();
                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setOldController(viewHolder.picture.getController());
                controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // When no ImageInfo arrives, the view keeps the 200 x 200 box and the ack
                        // status is not refreshed.
                        if (imageInfo == null) {
                            return;
                        }
                        if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                            ImageSize imageSize = new ImageSize();
                            imageSize.width = imageInfo.getWidth();
                            imageSize.height = imageInfo.getHeight();
                            // The loaded image sets the view to its raw pixel size, with no
                            // scaling. The ImageSize built just above does not affect it.
                            LinearLayout.LayoutParams loadedParams = new LinearLayout.LayoutParams(imageInfo.getWidth(),
                                    imageInfo.getHeight());
                            viewHolder.picture.setLayoutParams(loadedParams);
                        }
                        // On the remote path, the ack status is shown only once the image is set,
                        // whereas the local path shows it right away.
                        ChatActivityAdapter.showAckStatusFor(ChatActivityAdapter.this, viewHolder.ackText, viewHolder.deliveredText, message);
                    }
                });
                controllerBuilder.b(request);
                PipelineDraweeController controller = (PipelineDraweeController) controllerBuilder.build();
                viewHolder.picture.setController(controller);

                viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as the local path, but it matches on the remote URL, so
                        // imageUrls has to hold the same string for the tap to open anything.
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
                    // The long-press menu gets the message id and the adapter position, so the
                    // menu acts on this message.
                    ChatActivityAdapter.showLongClickMenu(adapter, viewHolder.picture, ChatActivityAdapter.getConversation(adapter), message.getMsgId(), null, 2, position);
                    return true;
                }
            });

            // SUCCESS and FAIL settle the indicators. Any other status is treated as still sending
            // and shows progress from 0%.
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
                            // Resend gets the adapter position captured at bind time.
                            ChatActivityAdapter.resendMessage(ChatActivityAdapter.this, message, position);
                        }
                    });
                    break;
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
                                // The SDK callbacks run outside the UI thread, so every view
                                // change is posted with runOnUiThread.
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
                                        // Progress is shown as a whole number followed by %. For
                                        // example, 37 shows as "37%".
                                        viewHolder.percentage.setText(progress + "%");
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                // The message is synced before the UI is updated. This runs on the
                                // callback thread.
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
     * Opens the map screen for a location message. Choosing and searching for an address are
     * turned off because the map only displays the location.
     */
    public class LocationClickListener implements View.OnClickListener {

        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            // Repeated fast taps are dropped so the map screen opens only once.
            if (AppUtils.isFastClick()) {
                return;
            }

            Intent intent = new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this), BaiduMapActivity.class);
            intent.putExtra("latitude", latLng.a);
            intent.putExtra("longitude", latLng.b);
            intent.putExtra("address", address);
            intent.putExtra("close_choose_address", true);
            intent.putExtra("close_search", true);

            ChatActivityAdapter.getActivity(ChatActivityAdapter.this).startActivity(intent);
        }
    }

    /**
     * Binds a classify message from its "classify_temp" JSON. When the key or object is missing,
     * only the timestamp is bound and the other views keep whatever they showed before.
     */
    public final void bindClassifyMessage(RecyclerView.ViewHolder holder, final int position, EMMessage message) {
        final ClassifyViewHolder viewHolder = (ClassifyViewHolder) holder;
        this.bindTimestamp(viewHolder.timeText, position, message.getMsgTime());


        try {
            if (message.ext().containsKey("classify_temp")) {
                JSONObject jsonObj = message.getJSONObjectAttribute("classify_temp");
                if (jsonObj != null) {
                    // Missing fields stay empty strings, so setText and the image loader still get
                    // a value.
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

                    // The send button only posts a ContactsEmpty event on the app bus. Fast
                    // repeated taps are ignored.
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
     * Binds a location message. Tapping opens the map and a long press opens the message menu.
     */
    public final void bindLocationMessage(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final LocationViewHolder viewHolder = (LocationViewHolder) holder;
        bindTimestamp(viewHolder.timeText, position, message.getMsgTime());
        bindAvatar(message, viewHolder.avatar);
        bindName(message, viewHolder.nameText);
        EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
        viewHolder.locationText.setText(locationBody.getAddress());
        // The LatLng is built from the body's latitude and longitude, in that order.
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
     * Static forwarder so inner classes and callers outside can trigger refreshMessage.
     */
    public static void refreshMessageFor(ChatActivityAdapter adapter, EMMessage message) {
        adapter.refreshMessage(message);
    }

    /**
     * Coalesces refresh requests. While a what=0 message is already queued, further calls add
     * nothing.
     */
    public void postRefresh() {
        if (handler2.hasMessages(0)) {
            return;
        }

        Message msg = handler2.obtainMessage(0);
        handler2.sendMessage(msg);

    }

    /**
     * Clears any pending what=0 and what=1 messages and schedules both again 50 ms later. A burst
     * of calls therefore produces one delayed pair.
     */
    public void restartRefresh() {
        handler2.removeMessages(0);
        handler2.removeMessages(1);
        handler2.sendEmptyMessageDelayed(0, 50L);
        handler2.sendEmptyMessageDelayed(1, 50L);
    }

    /**
     * Binds a file message. Files named with the ".GIF" suffix are shown as animated images and
     * everything else as a file card.
     */
    public final void bindFileMessage(RecyclerView.ViewHolder holder, final int position, final EMMessage message) {
        final FileViewHolder viewHolder = (FileViewHolder) holder;
        bindTimestamp(viewHolder.timestamp, position, message.getMsgTime());

        ImageUtils.loadUri(viewHolder.avatar, Uri.parse("" + avatarUrl2));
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

        // The suffix check is case-sensitive, so only an upper-case ".GIF" takes the image path.
        if (body.getFileName().endsWith(".GIF")) {//如果是gif文件，走以下路径

            viewHolder.fileContainer.setVisibility(View.GONE);
            viewHolder.gifLayout.setVisibility(View.VISIBLE);

            // 文件名形如 {宽,高}.GIF
            String str = body.getFileName().replace("{", "").replace("}.GIF", "");

            ImageSize imageSize = new ImageSize();
            // The size stays 0 on a number parse failure. If only the height fails, the width
            // keeps its parsed value.
            imageSize.height = 0;
            imageSize.width = 0;
            try {
                imageSize.width = Integer.parseInt(str.split(",")[0]);
                // Spaces are stripped only from the height part. For example, " 480" becomes 480.
                imageSize.height = Integer.parseInt(str.split(",")[1].replace(" ", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Logger.log("adapter", "width==>" + imageSize.width + "==>height==>" + imageSize.height);
            scaleImageSize(imageSize);//由于图片尺寸一般都很大，没有必要展示太大。这里做缩放


            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height); //创建一个LinearLayout.LayoutParams，并设置宽高
            viewHolder.gifImage.setLayoutParams(linearParams);

            ImageRequestBuilder imageRequestBuilder = null;
            // A non-empty local path is preferred. Otherwise the remote URL is used, and the ""
            // prefix keeps a null from reaching Uri.parse.
            if (!StringUtils.isEmpty(localUrl)) {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + ImageUtils.escapeHash(localUrl)));
            } else {
                imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + body.getRemoteUrl()));
            }

            imageRequestBuilder.a(false);
            imageRequestBuilder.c(true);
            final ImageRequest request = imageRequestBuilder.build();
            AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.b(request);
            controllerBuilder.a(true);
            // The old controller is set on the builder before build(), so the recycled view reuses
            // it.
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
                    // The tap only proceeds if localUrl is in imageUrls, so the remote branch for
                    // "position" only matters when localUrl is both empty and listed.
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
            viewHolder.fileSize.setText(FileSizeUtil.formatSize(body.getFileSize()));

            viewHolder.fileContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A file already on the device opens directly. Otherwise the message body is
                    // handed to ShowNormalFileActivity.
                    File file = new File(localUrl);
                    if (file.exists()) {
                        FileOpener.openFile(file, (Activity) ChatActivityAdapter.getContext(ChatActivityAdapter.this));
                    } else {
                        ChatActivityAdapter.getContext(ChatActivityAdapter.this)
                                .startActivity(new Intent(ChatActivityAdapter.getContext(ChatActivityAdapter.this),
                                ShowNormalFileActivity.class).putExtra("msgbody", body));
                    }

                    // This long-press listener is attached only after the first tap on the card.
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

        // For files, SUCCESS and FAIL hide the percentage with INVISIBLE, which keeps its space in
        // the layout. Any other status shows only the progress bar, with no percentage text and no
        // callback.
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
            default:
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * Static forwarder to refreshMessageAt for the given message and position.
     */
    public static void refreshMessageAtFor(ChatActivityAdapter adapter, EMMessage message, int position) {
        adapter.refreshMessageAt(message, position);
    }

    /**
     * Static forwarder to loadAvatar.
     */
    public static void loadAvatarFor(ChatActivityAdapter adapter, Uri uri) {
        adapter.loadAvatar(uri);
    }

}
