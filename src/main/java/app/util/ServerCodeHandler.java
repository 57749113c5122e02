/*
 * Maps numeric codes from server replies to app reactions. Codes 401 and 2007 run logoutAndClear,
 * with and without opening the login screen; 2005 ends the user session and opens login; 2006 asks
 * the user to bind a phone number or mail address through a dialog. logoutAndClear goes through
 * the chat service's callback before it clears the local session, settings and forum list and
 * posts an end marker on the event bus. Any other code is ignored.
 */
package app.util;

import app.push.ChatService;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.hyphenate.EMCallBack;

import app.account.UserSession;
import app.event.EndMarkerItem;
import app.home.factory.BindPhoneDialog;
import app.database.DaoManager;
import app.util.AppContext;
import app.util.Logger;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;

public class ServerCodeHandler {

    /**
     * Shared across calls; the 2006 branch shows it, and switches its window type to a system
     * alert when no activity is in front.
     */
    public static AlertDialog dialog;

    /**
     * 处理返回码
     */

    public static void handleErrorCode(int code) {
        Logger.debug("dealwith_ret", "收到dealwith_ret==》" + code);

        switch (code) {

            // Unauthorized: full logout, then the login screen.
            case 401:
                logoutAndClear(true);
                break;
            // Logs the session out only if one is active, without the chat logout or data clearing
            // that logoutAndClear performs, then opens login.
            case 2005:
                if (UserSession.getInstance().isLoggedIn()) {
                    UserSession.getInstance().logout();
                }
                ActivityLauncher.openLoginNewTask();
                break;
            case 2006:
                try {
                    if (dialog == null) {
                        showBindPhoneDialog();
                    }
                    // With an activity in front the dialog is shown normally. Without one it needs
                    // a system alert window, which from Android M requires the overlay permission
                    // to be granted at run time, while earlier versions grant it at install.
                    if (AppContext.getCurrentActivity() != null) {
                        dialog.show();
                    } else {
                        //弹出框权限的控制
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(AppContext.getContext())) {
                                //有悬浮窗权限，以系统弹窗显示
                                dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                //没有悬浮窗权限,去开启悬浮窗权限
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                                    AppContext.getCurrentActivity().startActivityForResult(intent, 0xFFFF);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            //默认有悬浮窗权限
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same cleanup as 401, but the login screen is not opened.
            case 2007:
                logoutAndClear(false);
                break;
            default:
                break;
        }

    }


    public static void showBindPhoneDialog() {
        try {
            // The current activity is the dialog context; when there is none, nothing is shown.
            Context context = AppContext.getCurrentActivity();
            if (context != null) {
                final BindPhoneDialog bindDialog = new BindPhoneDialog(context);
                // Mode 0 uses the phone texts unchanged; any other mode replaces the phone wording
                // with mail wording inside the title and the message.
                if (PublishPermissionHelper.getUserVerifyMode() == 0) {
                    bindDialog.setContent(context.getString(R.string.bind_phone_num),
                            context.getString(R.string.bing_phone_msg),
                            context.getString(R.string.go_bing_phone_msg),
                            context.getString(R.string.no_bind));
                } else {
                    bindDialog.setContent(AppContext.getContext().getString(R.string.bind_phone_num).replace(AppContext.getContext().getString(R.string.verify_phone), AppContext.getContext().getString(R.string.verify_mail)),
                            AppContext.getContext().getString(R.string.bing_phone_msg).replace(AppContext.getContext().getString(R.string.verify_phone), AppContext.getContext().getString(R.string.verify_mail)),
                            AppContext.getContext().getString(R.string.go_bing_phone_msg),
                            AppContext.getContext().getString(R.string.no_bind));
                }
                bindDialog.show();
                // Listeners are attached after show: confirming opens the bind page and closes the
                // dialog, while cancelling only closes it.
                bindDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneVerifyNavigator.startBindPhone(context);//跳转绑定页面
                        bindDialog.dismiss();
                    }
                });
                bindDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logoutAndClear(boolean openLogin) {
        // The chat logout (unbinding the device token) is made first; local session data is cleared
        // in its callback, on success and on error alike.
        ChatService.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // Local data is cleared only when the DAO holds at least one record, but the
                    // login screen still opens whenever openLogin is set.
                    if (DaoManager.getInstance().getAll().size() > 0) {
                        UserSession.getInstance().logout();
                        AppSettingsManager.getInstance().logout();
                        MyApplication.getParentForumsList().clear();
                        MyApplication.getBus().post(new EndMarkerItem());
                    }
                    if (openLogin) {
                        ActivityLauncher.openLoginNewTask();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                onSuccess();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
