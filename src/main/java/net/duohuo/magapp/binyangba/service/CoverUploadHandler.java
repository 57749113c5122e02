/*
 * Runs once the video's cover image has been uploaded, and moves a video post on to the next step.
 * On success it wraps the cover key and the video's height and width in a one-element image array.
 * If the video already has a stored key, the post is published at once. Otherwise the video file
 * is uploaded with the same token, and progress and completion go to VideoProgressHandler and
 * VideoUploadHandler. On failure it tells the listener and the service, marks the post with state
 * 4, saves it, and sends two delayed messages to the service handler.
 */
package net.duohuo.magapp.binyangba.service;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import app.database.DaoManager;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

import java.io.File;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.pai.Pai_Publish_ImagesEntity;

import org.json.JSONObject;

public class CoverUploadHandler implements UpCompletionHandler {

    /**
     * Remote key of the uploaded cover; it becomes the URL of the only image entry.
     */
    public final String coverName;
    public final PublishVideoCallback callback;
    public final File videoFile;
    /**
     * Remote key the video will get if it still has to be uploaded.
     */
    public final String videoName;
    public final String token;

    public CoverUploadHandler(PublishVideoCallback coverUploadCallback, String coverName, File videoFile, String videoName, String qiniuToken) {
        this.callback = coverUploadCallback;
        this.coverName = coverName;
        this.videoFile = videoFile;
        this.videoName = videoName;
        this.token = qiniuToken;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {

        if (info.isOK()) {
            // Exactly one image entry, the cover, sized with the video's own dimensions and not
            // those of the bitmap.
            JSONArray images = new JSONArray();
            Pai_Publish_ImagesEntity imagesEntity = new Pai_Publish_ImagesEntity();
            Logger.log("qiniu cover path:" + coverName);
            imagesEntity.setUrl(coverName);
            imagesEntity.setH(callback.entity.getPublishVideoEntity().getH());
            imagesEntity.setW(callback.entity.getPublishVideoEntity().getW());
            images.add(imagesEntity);

            // a video already stored at qiniu is published directly, otherwise it is uploaded first
            String qiNiukey = callback.entity.getPublishVideoEntity().getQiNiukey();
            if (!StringUtils.isEmpty(qiNiukey)) {
                // The stored key replaces the video URL, so publishPai sends a remote key instead
                // of the local file.
                callback.entity.getPublishVideoEntity().setUrl(qiNiukey);
                callback.service.publishPai(callback.entity, callback.localPath, callback.taskId, callback.notifyId, images, 3);
                // The listener is optional; publishing goes ahead whether or not it is set.
                if (callback.service.compressListener != null) {
                    callback.service.compressListener.onVideoUploadFinish(callback.entity.getId());
                }
            } else {
                // The video upload reuses the cover's token. The options object carries
                // VideoProgressHandler, so the listener gets progress for this entity.
                callback.service.uploadManager.put(videoFile, videoName, token, new VideoUploadHandler(this, images), new UploadOptions(null, null, false, new VideoProgressHandler(this), null));
            }

        } else {
            if (callback.service.compressListener != null) {
                callback.service.compressListener.onPublishFailure();
            }
            callback.service.notifySendFailure();


            // The post is saved with state 4 before the messages are queued.
            callback.entity.setState(4);
            DaoManager.getInstance().save(callback.entity);

            // Message 3 carries the notification id and the failure text. Both messages are
            // delayed by 1000 ms on the service handler.
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = callback.notifyId;
            String text = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败，" + callback.service.getString(R.string.http_request_failed) + "。";
            msg.obj = text;
            callback.service.handler.sendMessageDelayed(msg, 1000L);

            Message draftStateMsg = new Message();
            draftStateMsg.what = 1104;
            // The task id is boxed as a Long, so the handler receives it as an object.
            draftStateMsg.obj = (Long) callback.taskId;
            callback.service.handler.sendMessageDelayed(draftStateMsg, 1000L);

        }

    }
}
