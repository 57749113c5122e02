/*
 * Handles the upload-token reply for publishing a video post and starts the upload chain. With ret
 * 0 it names the video and the cover from the date, the user id and the time. It picks the stored
 * cover image, or falls back to a frame taken from the video, compresses it to JPEG bytes, and
 * uploads those bytes with a CoverUploadHandler, which then takes care of the video. Every failure
 * path marks the post with state 4, saves it, and sends the service handler message 3, with the
 * notification id and text, and message 1104, with the task id, each delayed by one second. Only
 * the network-failure path also alerts the listener and calls notifySendFailure.
 */
package net.duohuo.magapp.binyangba.service;

import android.graphics.Bitmap;
import android.os.Message;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.database.DaoManager;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.account.UserSession;
import app.util.BitmapFileUtils;
import app.util.VideoFileUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

import retrofit2.Call;

public class PublishVideoCallback extends QfCallback<BaseEntity<UploadTokenEntity.Data>> {

    public final UpLoadService service;
    /**
     * Persisted post record; its state and its video entity are read and changed along the whole
     * chain.
     */
    public final Pai_PublishEntity entity;
    /**
     * Local video path; the chain keeps it and passes it to publishPai.
     */
    public final String localPath;
    /**
     * Sent as the object of message 1104 on every failure path.
     */
    public final long taskId;
    /**
     * Notification id carried in arg1 of message 3.
     */
    public final int notifyId;

    public PublishVideoCallback(UpLoadService service, Pai_PublishEntity pai_publishEntity, String localPath, long taskId, int notifyId) {
        this.service = service;
        this.entity = pai_publishEntity;
        this.localPath = localPath;
        this.taskId = taskId;
        this.notifyId = notifyId;
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {
        if (service.compressListener != null) {
            service.compressListener.onPublishFailure();
        }

        service.notifySendFailure();


        Logger.debug("onError", "publish Service onError");
        Message msg = new Message();
        msg.what = 3;
        msg.arg1 = notifyId;
        String text = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败，" + service.getString(R.string.http_request_failed);
        msg.obj = text;
        service.handler.sendMessageDelayed(msg, 1000L);

        Message draftStateMsg = new Message();
        draftStateMsg.what = 1104;
        draftStateMsg.obj = (Long) taskId;
        service.handler.sendMessageDelayed(draftStateMsg, 1000L);

        entity.setState(4);
        DaoManager.getInstance().save(entity);

    }

    @Override
    public void onOtherRet(BaseEntity<UploadTokenEntity.Data> result, int requestCode) {
        try {
            entity.setState(4);
            DaoManager.getInstance().save(entity);
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = notifyId;
            String text = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败," + result.getText();
            msg.obj = text;
            service.handler.sendMessageDelayed(msg, 1000L);

            Message draftStateMsg = new Message();
            draftStateMsg.what = 1104;
            draftStateMsg.obj = (Long) taskId;
            service.handler.sendMessageDelayed(draftStateMsg, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuc(BaseEntity<UploadTokenEntity.Data> result) {
        try {
            // A non-zero ret is treated like onOtherRet, using the server's text.
            if (result.getRet() == 0) {

                String token = "" + result.getData().getUpload_token();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String date = df.format(new Date());
                // Both names share the date and user id but read the clock separately, so for user
                // 42 they can differ, e.g. ..._42_1000.mp4 and ..._42_1001.jpg.
                String filename = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";
                String coverName = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".jpg";
                Logger.debug("filename", "filename==>" + filename);
                File file = null;
                // The cover path may be empty or point to a missing file; the branch below handles
                // both.
                String coverPath = entity.getPublishVideoEntity().getCover();
                try {
                    file = new File(localPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug("aaa", "德玛西亚");
                }


                // without a usable cover image a frame of the video is taken as cover
                Bitmap myCoverBitmap = null;
                if (StringUtils.isEmpty(coverPath) || !new File(coverPath).exists()) {
                    // If file was left null above, this throws and the outer catch marks the post
                    // as failed.
                    myCoverBitmap = VideoFileUtils.extractVideoFrame(file.getPath());
                } else {
                    myCoverBitmap = BitmapFileUtils.decodeFile(coverPath);
                }

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 gives the largest JPEG. A null bitmap throws here, and the outer
                // catch marks the post as failed.
                myCoverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // The cover goes up as bytes first; CoverUploadHandler receives the video file,
                // the video name and the same token to continue.
                service.uploadManager.put(baos.toByteArray(), coverName, token, new CoverUploadHandler(PublishVideoCallback.this, coverName, file, filename, token), null);

            } else {
                entity.setState(4);
                DaoManager.getInstance().save(entity);
                Message msg = new Message();
                msg.what = 3;
                msg.arg1 = notifyId;
                String text = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败," + result.getText();
                msg.obj = text;
                service.handler.sendMessageDelayed(msg, 1000L);

                Message draftStateMsg = new Message();
                draftStateMsg.what = 1104;
                draftStateMsg.obj = (Long) taskId;
                service.handler.sendMessageDelayed(draftStateMsg, 1000L);
            }

        } catch (Exception e) {
            // Generic failure text with no server reason; unlike onFail, it neither calls the
            // listener nor notifySendFailure.
            e.printStackTrace();
            entity.setState(4);
            DaoManager.getInstance().save(entity);
            Message msg = new Message();
            msg.what = 3;
            msg.arg1 = notifyId;
            msg.obj = "发布" + ConfigHelper.getPaiName(AppContext.getContext()) + "失败";
            service.handler.sendMessageDelayed(msg, 1000L);

            Message draftStateMsg = new Message();
            draftStateMsg.what = 1104;
            draftStateMsg.obj = (Long) taskId;
            service.handler.sendMessageDelayed(draftStateMsg, 1000L);
        }
    }
}
