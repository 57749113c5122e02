/*
 * Runs after the previous session's logout in a third-party account switch: whatever the logout
 * outcome, it saves the new account's third-party record, applies it through onLoginSuccess and
 * reports success to the listener. The second constructor copies AccountManager's nested callback
 * into a UserLoginCallback.
 */
package app.util;

import com.wangjing.dbhelper.model.UserDataEntity;

public class AfterLoginCallback implements AccountManager.LoginCallback {
    public final UserLoginCallback callback;
    public final UserDataEntity entity;

    public AfterLoginCallback(UserLoginCallback callback, UserDataEntity userKey) {
        this.callback = callback;
        this.entity = userKey;
    }

    /** The same, from AccountManager's own callback (the fields of the two name the same values). */
    public AfterLoginCallback(AccountManager.UserLoginCallback callback, UserDataEntity userKey) {
        this(new UserLoginCallback(callback.loginType, callback.openId, callback.unionId, callback.listener, callback.context, callback.currentUser), userKey);
    }


    @Override
    public void onStart() {

    }

    /**
     * A failed logout of the previous account does not stop the switch; this does exactly what
     * onSuccess does.
     */
    @Override
    public void onError(String msg) {
        //保存用户账号信息
        AccountManager.onUserLogin(entity, callback.thirdPartyId, callback.thirdPartyToken, callback.thirdPartyType);
        AccountManager.onLoginSuccess(entity);
        if (callback.listener != null) {
            callback.listener.onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        //保存用户账号信息
        AccountManager.onUserLogin(entity, callback.thirdPartyId, callback.thirdPartyToken, callback.thirdPartyType);
        AccountManager.onLoginSuccess(entity);
        if (callback.listener != null) {
            callback.listener.onSuccess();
        }
    }
}
