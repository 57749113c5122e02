/*
 * Receives the upload result for a retried group avatar: on success it asks the service to modify
 * the group with the uploaded key; otherwise it posts a failed ContactFlag for the group.
 */
package net.duohuo.magapp.binyangba.service;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.contacts.ContactFlag;

import net.duohuo.magapp.binyangba.MyApplication;

import org.json.JSONObject;

public class AvatarRetryUploadHandler implements UpCompletionHandler {
    public final AvatarRetryUploadCallback callback;

    public AvatarRetryUploadHandler(AvatarRetryUploadCallback avatarRetryUploadCallback) {
        this.callback = avatarRetryUploadCallback;

    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        if (info.isOK()) {
            // The key given by the upload library becomes the group's new avatar, together with
            // the name and extra captured by the callback.
            UpLoadService.modifyGroup(callback.service, callback.groupId, callback.name, key, callback.extra);
        } else {
            MyApplication.getBus().post(new ContactFlag(false, "上传群头像失败", callback.groupId));
        }

    }
}
