/*
 * Decodes a video's cover image off the UI thread, shows it in a list item and makes the image
 * open the video player when tapped. doInBackground copies its six parameters into fields that
 * onPostExecute and the click listener read later, so the parameter order is fixed. When no image
 * could be decoded, a thumbnail download is started for failed or received messages, and the
 * adapter is refreshed afterwards so the rows bind again.
 */
package app.image.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import app.util.ImageUtils;

import java.io.File;

import app.chat.util.BitmapCache;
import app.chat.util.ChatMessageHelper;

import net.duohuo.magapp.binyangba.activity.Pai.VideoPlayActivity;

public class VideoThumbnailTask extends AsyncTask<Object, Void, Bitmap> {
    public ImageView imageView = null;
    public EMMessage message;
    public Activity activity;
    public String videoPath = null;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The decoded bitmap is cached under the same path it was read from, and that path is
            // also set as the view tag.
            BitmapCache.getInstance().cacheBitmap(videoPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(videoPath);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPath != null) {
                        EMFileMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        // Sent videos play from the local file and received ones from the remote
                        // URL.
                        if (message.direct() == EMMessage.Direct.SEND) {
                            intent.putExtra("video_path", videoBody.getLocalUrl());
                        } else {
                            intent.putExtra("video_path", videoBody.getRemoteUrl());
                        }
                        intent.putExtra("show_long_click_dialog", false);
                        intent.putExtra("no_loop", false);
                        intent.putExtra("cover_url", videoPath);
                        intent.putExtra("width",bitmap.getWidth());
                        intent.putExtra("height",bitmap.getHeight());

                        // Opening a received video counts as reading it, so the message is marked
                        // acked once and a read ack is sent. A failed ack is only logged, so
                        // playback still starts.
                        EMMessage message = VideoThumbnailTask.this.message;
                        if (message!=null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
                            message.setAcked(true);
                            try {
                                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // The retry applies only to messages that failed or came from another user, and only
            // while the network is available; otherwise the view is left unchanged.
            if ((message.status() == EMMessage.Status.FAIL || message.direct() == EMMessage.Direct.RECEIVE)
                    && ChatMessageHelper.isNetworkAvailable(activity)) {
                AsyncTask asyncTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... snd) {
                        EMClient.getInstance().chatManager().downloadThumbnail(message);
                        return null;
                    }
                    @Override
                    public void onPostExecute(Void aVoid) {
                        // Once the thumbnail download has finished, refreshing the whole list
                        // makes the rows bind again.
                        adapter.notifyDataSetChanged();
                    }
                };
                asyncTask.execute(new Void[0]);
            }
        }
    }

    // params: video path, thumbnail path, image view, activity, message, adapter
    @Override
    public Bitmap doInBackground(Object... params) {
        videoPath = (String) params[0];
        String videoThumb = (String) params[1];
        imageView = (ImageView) params[2];
        activity = (Activity) params[3];
        message = (EMMessage) params[4];
        adapter = (RecyclerView.Adapter) params[5];
        // A missing file returns null, which sends onPostExecute into the thumbnail download
        // branch. Otherwise the image is decoded through ImageUtils with a 120 by 120 target size.
        if(new File(videoPath).exists()){
            return ImageUtils.decodeSampledBitmap(videoPath, 120, 120);
        }

        return null;
    }
}
