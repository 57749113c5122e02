/*
 * Lets the signed-in user permanently delete their account from a settings page. The delete button
 * opens a confirmation dialog. Confirming shows a spinner and sends the delete request. Only a
 * successful reply leads to clearSession, which fully logs the user out, posts an AnchorItem event
 * on the app bus, hides the spinner and closes the page. Failures and replies the server marks
 * unsuccessful hide the spinner and show a toast, and the user stays on the page.
 */
package net.duohuo.magapp.binyangba.activity.Setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api2.AccountDeleteApi;
import app.event.AnchorItem;
import app.home.factory.LogoutDialog;
import app.util.AccountManager;

import app.network.ApiClient;
import app.util.Logger;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;

import retrofit2.Call;

public class AccountLogoutActivity extends BaseActivity {

    @BindView(R.id.toolbar_logout)
    public Toolbar toolbar;
    @BindView(R.id.applyBtn_logout)
    public TextView btn_logout;
    /**
     * Created in initData and used by the confirm click and the request callbacks, so none of
     * those may run before initData.
     */
    public ProgressDialog progressDialog;

    public void backClick(View view) {
        finish();
    }

    /**
     * 注销成功后退出登录并关闭页面
     */
    public final void clearSession() {
        AccountManager.logoutFully(new AccountManager.LoginCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess() {
                // Posted on the app-wide bus so subscribers elsewhere learn of the logout before
                // this page finishes.
                MyApplication.getBus().post(new AnchorItem());
                progressDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 弹窗 确定注销
     */
    public final void showConfirmDialog() {
        final LogoutDialog dialog_logout = new LogoutDialog(this);
        dialog_logout.showMessage("", "确认注销您的账号？该操作不可逆", "", "");
        dialog_logout.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner goes up before the request is sent and stays until one of the
                // request or logout callbacks dismisses it.
                progressDialog.show();
                requestLogout();

                dialog_logout.dismiss();
            }
        });
        dialog_logout.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_logout.dismiss();
            }
        });
    }

    /**
     * 请求注销 接口
     */
    public final void requestLogout() {
        // Results come back through QfCallback: onSuc for success, onOtherRet for a reply the
        // server marks unsuccessful, and onFail for a failed call.
        ApiClient.create(AccountDeleteApi.class).deleteAccount().enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                progressDialog.dismiss();
                // A failed call has no server text, so a fixed message is shown.
                Toast.makeText(context, "注销账号出错了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> result, int code) {
                progressDialog.dismiss();
                // For an unsuccessful reply the server's own text is shown to the user.
                Toast.makeText(context, result.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<String> result) {
                Logger.log("", result.getText());
                clearSession();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accountlogout);
        setSlideBack();
        ButterKnife.bind(this);

        toolbar.setContentInsetsAbsolute(0, 0);

        // A spinner with an empty message, shown only after the user confirms in the dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }
}
