package app.util;

import com.wangjing.dbhelper.model.UserDataEntity;

public class AfterLoginCallback implements AccountManager.LoginCallback {
    public final AccountManager.UserLoginCallback callback;
    public final UserDataEntity entity;

    public AfterLoginCallback(AccountManager.UserLoginCallback callback, UserDataEntity userKey) {
        this.callback = callback;
        this.entity = userKey;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onError(String msg) {
        //保存用户账号信息
        AccountManager.onUserLogin(entity, callback.loginType, callback.openId, callback.unionId);
        AccountManager.onLoginSuccess(entity);
        if (callback.listener != null) {
            callback.listener.onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        //保存用户账号信息
        AccountManager.onUserLogin(entity, callback.loginType, callback.openId, callback.unionId);
        AccountManager.onLoginSuccess(entity);
        if (callback.listener != null) {
            callback.listener.onSuccess();
        }
    }
}
