/*
 * Handles the reply to an upload-token request when a group avatar is uploaded again for an
 * existing group. On success it builds a remote file name from today's date, the current user id
 * and the current time, then hands the local file to the service's upload manager with an
 * AvatarRetryUploadHandler, which finishes the group update. A server-side failure, or an
 * exception while starting the upload, deletes the local file and posts a failed ContactFlag for
 * the group on the application bus. Network failures and the after-hook do nothing here.
 */
package net.duohuo.magapp.binyangba.service;

import app.account.UserSession;
import app.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.contacts.ContactFlag;
import app.util.ImageScaler;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

import retrofit2.Call;

public class AvatarRetryUploadCallback extends QfCallback<BaseEntity<UploadTokenEntity.Data>> {

    /**
     * Owning service; supplies the upload manager, the log tag and local-file deletion, and is
     * passed on to the group update.
     */
    public final UpLoadService service;
    public final String localPath;
    /**
     * Group being updated; every failure flag carries it, and the completion handler reads it with
     * name and extra.
     */
    public final int groupId;
    public final String name;
    public final String extra;

    public AvatarRetryUploadCallback(UpLoadService avatarRetryUploadService, String localAvatarPath, int groupId, String name, String extra) {
        this.service = avatarRetryUploadService;
        this.localPath = localAvatarPath;
        this.groupId = groupId;
        this.name = name;
        this.extra = extra;
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(Call<BaseEntity<UploadTokenEntity.Data>> call, Throwable t, int errorType) {

    }

    @Override
    public void onOtherRet(BaseEntity<UploadTokenEntity.Data> result, int errorType) {
        try {
            // The local file is removed before the failure flag is posted, so listeners can rely
            // on it being gone; any exception is only printed.
            service.deleteLocalFile(localPath);
            MyApplication.getBus().post(new ContactFlag(false, "上传群头像失败", groupId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuc(BaseEntity<UploadTokenEntity.Data> result) {
        Logger.debug("" + service.TAG, "request qiniu bucket response===>" + result.getText());
        if (result != null) {
            String token = "" + result.getData().getUpload_token();

            Logger.debug("localAvatarPath", "localAvatarPath==>" + localPath);
            // Only the date part of the key comes from this format, in the device's default time
            // zone; for user 42 the key looks like yyyyMMdd_42_<millis>.png.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String date = df.format(new Date());

            String remoteAvatar;
            // A .gif path keeps the .gif suffix explicitly; any other path takes whatever
            // extension ImageScaler derives from it.
            if (localPath.endsWith(".gif")) {
                remoteAvatar = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif";
            } else {
                remoteAvatar = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(localPath);
            }
            Logger.debug("remoteAvatar", "remoteAvatar==>" + remoteAvatar);
            File file;
            try {
                file = new File(localPath);
                // The upload runs asynchronously, and its result reaches AvatarRetryUploadHandler
                // together with the remote key chosen above.
                service.uploadManager.put(file, remoteAvatar, token, new AvatarRetryUploadHandler(AvatarRetryUploadCallback.this), null);
            } catch (Exception e) {
                // Only failures while creating the file or starting the upload land here; later
                // upload errors are reported by the handler.
                MyApplication.getBus().post(new ContactFlag(false, "上传群头像失败", groupId));
                service.deleteLocalFile(localPath);
                e.printStackTrace();
            }
        }
    }
}
