/*
 * Handles the server's reply to a third-party login. A success code records the login for
 * analytics, then saves the third-party binding and session and closes the login screen. Any
 * current session is logged out first through ThirdLoginCallbackListener. One specific failure
 * code instead opens a phone-binding or profile screen, passing along the third-party identity
 * captured in the constructor.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import retrofit2.Call;
import net.duohuo.magapp.binyangba.activity.login.OneClickVerifyPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginBindPhoneActivity;
import net.duohuo.magapp.binyangba.activity.login.ThirdLoginFillUserInfoActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

/**
 * 第三方登录成功
 */
public class ThirdLoginCallback extends QfCallback<BaseEntity<UserDataEntity>> {
    /**
     * The helper supplies the context and activity and owns the progress dialog; the listener
     * reads helper, thirdType, openId and unionId after a logout.
     */
    public final ThirdLoginHelper helper;
    public final String thirdType;
    public final String openId;
    public final String unionId;
    public final String username;
    public final String nickname;
    public final String gender;
    public final String userIcon;

    public ThirdLoginCallback(ThirdLoginHelper w, String thirdType, String openId, String unionId, String userName,
                              String nickname,String gender,String usericon) {
        this.helper = w;
        this.thirdType = thirdType;
        this.openId = openId;
        this.unionId = unionId;
        this.username = userName;
        this.nickname=nickname;
        this.gender=gender;
        this.userIcon=usericon;
    }


    @Override
    public void onAfter() {
        helper.dismissProgress();
    }

    @Override
    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorType) {
        String msg = "onFail:" + errorType;
    }

    @Override
    public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
        String msg = "" + ret;
        // Only ret 1008 is acted on; other codes leave the user on the current screen.
        if (entity.getRet() == 1008) {
            // The cast requires the helper to be built with an Activity context.
            Activity activity = (Activity) ThirdLoginHelper.getContext(helper);
            Intent intent;
            // Phone registration setting 1 leads to phone binding, through one-click verify when
            // SMS verify is enabled or the plain bind screen otherwise; any other setting opens
            // the profile fill screen.
            if (AppSettingsManager.getInstance().getOpenPhoneReg() == 1) {
                boolean integratedVerifySdk = PhoneVerifyNavigator.isSmsVerifyEnabled(ThirdLoginHelper.getContext(helper));
                if (integratedVerifySdk) {// 一键登录绑定手机号
                    intent = new Intent(ThirdLoginHelper.getContext(helper), OneClickVerifyPhoneActivity.class);
                    intent.putExtra("comeType", "third_bindphone");
                } else {
                    intent = new Intent(ThirdLoginHelper.getContext(helper), ThirdLoginBindPhoneActivity.class);
                }
            } else {
                intent = new Intent(ThirdLoginHelper.getContext(helper), ThirdLoginFillUserInfoActivity.class);
                intent.putExtra("comeType", "phone");
            }

            // All branches get the same identity extras.
            intent.putExtra("third_login_open_id", openId);
            intent.putExtra("third_login_type", thirdType);
            intent.putExtra("third_login_username", username);
            intent.putExtra("third_login_unionId",unionId);
            intent.putExtra("third_login_nickname",nickname);
            intent.putExtra("third_login_gender",gender);
            intent.putExtra("third_login_usericon",userIcon);
            Toast.makeText(ThirdLoginHelper.getContext(helper), entity.getText() + "", Toast.LENGTH_SHORT).show();
            activity.startActivity(intent);
            // Finishing after the start keeps back navigation from returning here.
            activity.finish();
        }
    }

    @Override
    public void onSuc(BaseEntity<UserDataEntity> dataEntity) {
        // Only ret 0 is treated as success; type is the analytics label, so sinaweibo maps to sina
        // and an unknown thirdType gives an empty label.
        if (dataEntity.getRet() == 0) {
            String type = "";
            if ("qq".equals(thirdType)) {
                type = "qq";
            } else if ("wechat".equals(thirdType)) {
                type = "wechat";
            } else if ("sinaweibo".equals(thirdType)) {
                type = "sina";
            }

            UserDataEntity userDataEntity = dataEntity.getData();
            UmengEventTracker.trackLogin(ThirdLoginHelper.getContext(helper), userDataEntity, type);
            // With a session already open, the new login is saved only after logout reports back.
            if (UserSession.getInstance().isLoggedIn()) {
                AccountManager.logoutFully(new ThirdLoginCallbackListener(this,userDataEntity));
            } else {
                AccountManager.saveThirdPartyLogin(userDataEntity, thirdType, openId, unionId);
                AccountManager.onLoginSuccess(userDataEntity);
                ThirdLoginHelper.getActivity(helper).finish();
            }

        }
    }
}
