/*
 * Continues a successful registration after AccountManager.logoutFully has ended the previous
 * session, using the identity, avatar and gender kept on the LoginCallback. onSuccess and onError
 * both save the third-party login, report the login and open RegistUploadAvatarActivity with the
 * same three extras. A failed logout therefore still signs in the new account, and onStart does
 * nothing.
 */
package net.duohuo.magapp.binyangba.activity.login;

import android.content.Intent;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.util.AccountManager;

/**
 * 已经登录时，先退出，再重新登录
 */
public class SaveAndUploadCallback implements AccountManager.LogoutCallback {
    public final LoginCallback loginCallback;
    public final UserDataEntity userData;

    public SaveAndUploadCallback(LoginCallback loginCallback, UserDataEntity userEntity) {
        this.loginCallback = loginCallback;
        this.userData = userEntity;
    }

    @Override
    public void onError(String error) {
        // The error text is ignored, and the same steps as onSuccess follow.
        AccountManager.saveThirdPartyLogin(userData, loginCallback.thirdPartyType, loginCallback.openId, loginCallback.unionId);
        AccountManager.onLoginSuccess(userData);
        Intent intentRegist = new Intent(ThirdLoginFillUserInfoActivity.getErrorContext(loginCallback.activity), RegistUploadAvatarActivity.class);//进入上传头像页面
        intentRegist.putExtra("THIRD_AVATER", loginCallback.thirdAvatar);//头像
        intentRegist.putExtra("regist_key_gender", loginCallback.gender);
        intentRegist.putExtra("type", "third");
        loginCallback.activity.startActivity(intentRegist);
    }

    @Override
    public void onSuccess() {
        // This uses the same order as LoginCallback.onSuc: save the third-party binding, then
        // report the login.
        AccountManager.saveThirdPartyLogin(userData, loginCallback.thirdPartyType, loginCallback.openId, loginCallback.unionId);
        AccountManager.onLoginSuccess(userData);
        Intent intentRegist = new Intent(ThirdLoginFillUserInfoActivity.getAvatarContext(loginCallback.activity), RegistUploadAvatarActivity.class);//进入上传头像页面
        intentRegist.putExtra("THIRD_AVATER", loginCallback.thirdAvatar);//头像
        intentRegist.putExtra("regist_key_gender", loginCallback.gender);
        intentRegist.putExtra("type", "third");
        loginCallback.activity.startActivity(intentRegist);
    }

    @Override
    public void onStart() {

    }
}
