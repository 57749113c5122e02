/*
 * Handles the reply to an upload-token request for a group avatar when a group is being created.
 * On success it names the remote file from the date, the current user id and the current time,
 * then uploads the local file through the service's upload manager with an AvatarUploadHandler
 * that completes the group creation. A server-side rejection, or an exception while starting the
 * upload, deletes the local file and posts a failed ContactStatus for the group on the bus.
 * Network failures and the after-hook are ignored.
 */
package net.duohuo.magapp.binyangba.service;

import app.account.UserSession;
import app.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.contacts.ContactStatus;
import app.util.ImageScaler;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.js.UploadTokenEntity;

import retrofit2.Call;

public class AvatarUploadCallback extends QfCallback<BaseEntity<UploadTokenEntity.Data>> {

    public final UpLoadService service;
    public final String localPath;
    /**
     * Zero or a real id; AvatarUploadHandler uses it to choose between creating a new group and
     * creating it again.
     */
    public final int groupId;
    public final String name;
    public final String extra;

    public AvatarUploadCallback(UpLoadService avatarUploadService, String localAvatarPath, int groupId, String name, String extra) {
        this.service = avatarUploadService;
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
    public void onOtherRet(BaseEntity<UploadTokenEntity.Data> result, int requestCode) {
        try {
            // Deleting first means a retry must pick a new local file; exceptions here are only
            // printed.
            service.deleteLocalFile(localPath);
            MyApplication.getBus().post(new ContactStatus(false, "上传群头像失败", groupId));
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
            // Key format is yyyyMMdd_<userId>_<millis><ext>, with the date in the device's default
            // time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String date = df.format(new Date());

            String remoteAvatar;
            // GIF files keep .gif explicitly; other files take the extension ImageScaler reads
            // from the path.
            if (localPath.endsWith(".gif")) {
                remoteAvatar = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".gif";
            } else {
                remoteAvatar = date + "_" + UserSession.getInstance().getUserId() + "_" + System.currentTimeMillis() + ImageScaler.getExtension(localPath);
            }
            Logger.debug("remoteAvatar", "remoteAvatar==>" + remoteAvatar);
            File file;
            try {
                file = new File(localPath);
                // The upload is asynchronous; its completion, with this key, is delivered to
                // AvatarUploadHandler.
                service.uploadManager.put(file, remoteAvatar, token, new AvatarUploadHandler(AvatarUploadCallback.this), null);
            } catch (Exception e) {

                // Covers only errors while starting the upload; the failure is posted before the
                // local file is deleted.
                MyApplication.getBus().post(new ContactStatus(false, "上传群头像失败", groupId));
                service.deleteLocalFile(localPath);
                e.printStackTrace();
            }
        }
    }
}
