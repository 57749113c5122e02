/*
 * Completes a new-group avatar upload: on success it creates the group, or creates it again, with
 * the uploaded key; otherwise it posts a failed ContactStatus.
 */
package net.duohuo.magapp.binyangba.service;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import app.contacts.ContactStatus;

import net.duohuo.magapp.binyangba.MyApplication;

import org.json.JSONObject;

public class AvatarUploadHandler implements UpCompletionHandler {

    public final AvatarUploadCallback callback;


    public AvatarUploadHandler(AvatarUploadCallback avatarUploadCallback) {
        this.callback = avatarUploadCallback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {

        if (info.isOK()) {
            // group id 0: a new group is created with the avatar, else the group is created again with it
            if (callback.groupId == 0) {
                UpLoadService.createGroup(callback.service, callback.name, key, callback.extra);
            } else {
                UpLoadService.createGroupAgain(callback.service, callback.groupId, callback.name, key, callback.extra);
            }
        } else {
            // The local file is not deleted on this path; the status carries the callback's group
            // id, which may be zero.
            MyApplication.getBus().post(new ContactStatus(false, "上传群头像失败", callback.groupId));
        }
    }
}
