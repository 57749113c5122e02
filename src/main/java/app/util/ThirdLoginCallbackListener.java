/*
 * Completes a third-party login once the old session's logout reports back. It saves the
 * third-party binding, marks login success and closes the helper's activity, taking the identity
 * fields from the ThirdLoginCallback that created it.
 */
package app.util;

import com.wangjing.dbhelper.model.UserDataEntity;

public class ThirdLoginCallbackListener implements AccountManager.LoginCallback {

    public final UserDataEntity userData;
    public final ThirdLoginCallback callback;

    public ThirdLoginCallbackListener(ThirdLoginCallback callback,UserDataEntity userData) {
        this.callback = callback;
        this.userData = userData;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        AccountManager.saveThirdPartyLogin(userData, callback.thirdType, callback.openId, callback.unionId);
        AccountManager.onLoginSuccess(userData);
        ThirdLoginHelper.getActivity(callback.helper).finish();
    }

    /**
     * A logout error takes the same path as success, so it never blocks the new login.
     */
    @Override
    public void onError(String error) {
        AccountManager.saveThirdPartyLogin(userData, callback.thirdType, callback.openId, callback.unionId);
        AccountManager.onLoginSuccess(userData);
        ThirdLoginHelper.getActivity(callback.helper).finish();
    }
}
