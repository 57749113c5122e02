/*
 * Runs when the video upload finishes. On success it sets the post's video URL to the uploaded
 * key, publishes through the service with the cover image array, and reports the finish to the
 * listener. On failure it alerts the listener and the service, and queues the same delayed failure
 * and draft-state messages as the cover step, without changing the post's state.
 */
package net.duohuo.magapp.binyangba.service;

import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.util.AppContext;
import app.util.Logger;

import net.duohuo.magapp.binyangba.R;

import org.json.JSONObject;

public class VideoUploadHandler implements UpCompletionHandler {

    /**
     * The one-element cover array built by CoverUploadHandler, passed to publishPai without
     * change.
     */
    public final JSONArray images;
    public final CoverUploadHandler coverHandler;

    public VideoUploadHandler(CoverUploadHandler coverHandler, JSONArray images) {
        this.coverHandler = coverHandler;
        this.images = images;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {

        if (info.isOK()) {
            Logger.log("qiniu video path:" + coverHandler.videoName);
            // The URL is set before publishPai, so the published post points to the remote key and
            // not the local file.
            coverHandler.callback.entity.getPublishVideoEntity().setUrl(coverHandler.videoName);

            // Publish type 3, the same value that CoverUploadHandler uses for an already stored
            // video.
            coverHandler.callback.service.publishPai(coverHandler.callback.entity, coverHandler.callback.localPath, coverHandler.callback.taskId, coverHandler.callback.notifyId, images, 3);
            if (coverHandler.callback.service.compressListener != null) {
                coverHandler.callback.service.compressListener.onVideoUploadFinish(coverHandler.callback.entity.getId());
            }

        } else {
            // Unlike a failed cover upload, this path neither sets state 4 nor saves the entity.
            if (coverHandler.callback.service.compressListener != null) {
                coverHandler.callback.service.compressListener.onPublishFailure();
            }
            coverHandler.callback.service.notifySendFailure();


            // Message 3 with the notification id and a generic request-failed text, delayed by
            // 1000 ms.
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = coverHandler.callback.notifyId;
            String text = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败，" + coverHandler.callback.service.getString(R.string.http_request_failed) + "。";
            msg.obj = text;
            coverHandler.callback.service.handler.sendMessageDelayed(msg, 1000L);

            // Draft-state message 1104 with the boxed task id, on the same one-second delay.
            Message draftStateMsg = new Message();
            draftStateMsg.what = 1104;
            draftStateMsg.obj = (Long) coverHandler.callback.taskId;
            coverHandler.callback.service.handler.sendMessageDelayed(draftStateMsg, 1000L);

        }

    }
}
