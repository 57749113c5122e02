/*
 * Handles the reply to the third-party registration request that
 * ThirdLoginFillUserInfoActivity.submitRegist sends. It keeps the third-party identity, avatar and
 * gender so they can be saved and passed on once the server accepts. Every outcome closes the
 * activity's progress dialog. onFail and error codes other than 10004 re-enable the form, while
 * 10004 shows a notice whose button goes through RetryDismissListener. On ret 0 it records the
 * registration, then either logs out the current session first through SaveAndUploadCallback or
 * saves the login directly; both paths open RegistUploadAvatarActivity.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Intent;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;

import app.util.AccountManager;
import app.util.UmengEventTracker;
import app.home.factory.NoticeDialog;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

/**
 * 提交注册表单的回调
 */
public class LoginCallback extends QfCallback<BaseEntity<UserDataEntity>> {
    /**
     * These identity fields are read again by SaveAndUploadCallback after a logout has finished.
     */
    public final String thirdPartyType;
    public final String openId;
    public final String unionId;
    public final String thirdAvatar;
    public final int gender;
    public final ThirdLoginFillUserInfoActivity activity;

    public LoginCallback(ThirdLoginFillUserInfoActivity thirdLoginFillUserInfoActivity, String thirdPartyType, String openId, String unionId, String thirdAvatar, int gender) {
        this.activity = thirdLoginFillUserInfoActivity;
        this.thirdPartyType = thirdPartyType;
        this.openId = openId;
        this.unionId = unionId;
        this.thirdAvatar = thirdAvatar;
        this.gender = gender;
    }

    @Override
    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorType) {
        activity.setViewEnableStatus(true);
        if(ThirdLoginFillUserInfoActivity.getProgressDialog(activity)!=null && ThirdLoginFillUserInfoActivity.getProgressDialog(activity).isShowing()){
            ThirdLoginFillUserInfoActivity.getProgressDialog(activity).dismiss();
        }
    }

    @Override
    public void onOtherRet(BaseEntity<UserDataEntity> result, int ret) {
        ThirdLoginFillUserInfoActivity.getProgressDialog(activity).dismiss();
        // For 10004 the inputs stay disabled, and the notice, which says the verification code has
        // expired, is the only way onward.
        if (ret == 10004) {
            final NoticeDialog dialog = new NoticeDialog(ThirdLoginFillUserInfoActivity.getDialogContext(activity));
            dialog.setup("", "验证码已失效，请返回重新获取", "返回去获取");

            dialog.getConfirmButton().setOnClickListener(new RetryDismissListener(this, dialog));
        } else {
            activity.setViewEnableStatus(true);
        }
    }

    @Override
    public void onSuc(BaseEntity<UserDataEntity> result) {
        int ret = result.getRet();
        ThirdLoginFillUserInfoActivity.getProgressDialog(activity).dismiss();
        // A nonzero ret that reaches onSuc only closes the dialog and does nothing else.
        if (ret == 0) {
            String way = "";
            if ("qq".equals(thirdPartyType)) {
                way = "qq";
            } else if ("wechat".equals(thirdPartyType)) {
                way = "wechat";
            } else if ("sinaweibo".equals(thirdPartyType)) {
                way = "sina";
            }
            UserDataEntity userEntity = result.getData();
            UmengEventTracker.trackRegister(ThirdLoginFillUserInfoActivity.getUserInfoContext(activity), userEntity, way);
            // When a session already exists it is logged out first, and the save and avatar
            // navigation then run from SaveAndUploadCallback instead of here.
            if (UserSession.getInstance().isLoggedIn()) {//先退出再登录
                AccountManager.logoutFully(new SaveAndUploadCallback(this, userEntity));
            } else {
                // 正常流程
                AccountManager.saveThirdPartyLogin(userEntity, thirdPartyType, openId, unionId);
                AccountManager.onLoginSuccess(userEntity);
                Intent intentRegist = new Intent(ThirdLoginFillUserInfoActivity.getRegistContext(activity), RegistUploadAvatarActivity.class);
                intentRegist.putExtra("THIRD_AVATER", thirdAvatar);
                intentRegist.putExtra("regist_key_gender", gender);
                intentRegist.putExtra("type", "third");
                activity.startActivity(intentRegist);
            }
        }
    }

    @Override
    public void onAfter() {
    }
}
