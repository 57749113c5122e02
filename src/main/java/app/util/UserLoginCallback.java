/*
 * Handles the server reply to a third-party login request. On ret 0 it either hands the data to
 * AccountManager.dispatchAfterLogin, when a session already exists, or saves the third-party
 * credentials and completes the login. Other return codes and network failures report onFailure to
 * the optional listener, and code 1008 also shows a dialog leading to LoginActivity. The fields
 * carry the request context into these callbacks and into the AfterLoginCallback.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import app.account.UserSession;
import app.ui.dialog.OneButtonDialog;
import retrofit2.Call;

public final class UserLoginCallback extends QfCallback<BaseEntity<UserDataEntity>> {
    public final Context context;
    public final AccountManager.LoginResultListener listener;
    public final UserLoginEntity loginEntity;
    /**
     * The three third-party values are saved with the user data only on the path where no user is
     * logged in yet.
     */
    public final String thirdPartyId;
    public final String thirdPartyToken;
    public final String thirdPartyType;

    public UserLoginCallback(String thirdPartyId, String thirdPartyToken, String thirdPartyType, AccountManager.LoginResultListener listener, Context context, UserLoginEntity loginEntity) {
        this.thirdPartyId = thirdPartyId;
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyType = thirdPartyType;
        this.listener = listener;
        this.context = context;
        this.loginEntity = loginEntity;
    }

    @Override
    public void onSuc(final BaseEntity<UserDataEntity> redPacketDataEntityBaseEntity) {
        // Only ret 0 is acted on here, and any other value reaching onSuc does nothing.
        if (redPacketDataEntityBaseEntity.getRet() == 0) {
            final UserDataEntity data = redPacketDataEntityBaseEntity.getData();
            if (UserSession.getInstance().isLoggedIn()) {
                // With a session already present, the AfterLoginCallback receives this callback
                // and the data, and the listener is not called here.
                AccountManager.dispatchAfterLogin(new AfterLoginCallback(this, data));
                return;
            } else {
                // Credentials are stored before onLoginSuccess, and the listener, when present, is
                // told last.
                AccountManager.saveThirdPartyLogin(data, this.thirdPartyId, this.thirdPartyToken, this.thirdPartyType);
                AccountManager.onLoginSuccess(data);
                if (this.listener != null) {
                    this.listener.onSuccess();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errno) {
        if (this.listener != null) {
            // Every transport failure reports the same fixed network-error text.
            this.listener.onFailure("网络请求失败");
        }
    }

    @Override
    public void onOtherRet(BaseEntity<UserDataEntity> redPacketDataEntityBaseEntity, int ret) {
        // Codes 4 and 5 fail with an empty message and no toast.
        if (redPacketDataEntityBaseEntity.getRet() == 4) {
            if (this.listener != null) {
                this.listener.onFailure("");
            }
        } else if (redPacketDataEntityBaseEntity.getRet() == 5) {
            if (this.listener != null) {
                this.listener.onFailure("");
            }
        } else if (redPacketDataEntityBaseEntity.getRet() == 1008) {
            // For 1008 the listener is told at once, not on click. The button opens LoginActivity
            // with the login entity's user name and check_login=false, then closes the dialog.
            final OneButtonDialog dialog = OneButtonDialog.create(this.context);
            dialog.setTitleText("安全提示");
            dialog.setContentText("账号信息已失效，请重新登录");
            dialog.setContentColor(ContextCompat.getColor(this.context, R.color.color_account_dialog_content));
            dialog.setOkText("确定");
            dialog.setOkTextColor(ContextCompat.getColor(this.context, R.color.color_account_dialog_confirm));
            dialog.show();
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserLoginCallback.this.context, LoginActivity.class);
                    intent.putExtra("username", UserLoginCallback.this.loginEntity.getUserName());
                    intent.putExtra("check_login", false);
                    UserLoginCallback.this.context.startActivity(intent);
                    dialog.dismiss();
                }
            });
            if (this.listener != null) {
                this.listener.onFailure("");
            }
        } else {
            // Any other code shows the server text as a toast and passes the same text to the
            // listener.
            Toast.makeText(this.context, "" + redPacketDataEntityBaseEntity.getText(), Toast.LENGTH_SHORT).show();
            if (this.listener != null) {
                this.listener.onFailure(redPacketDataEntityBaseEntity.getText());
            }
        }
    }

    @Override
    public void onAfter() {
    }
}
