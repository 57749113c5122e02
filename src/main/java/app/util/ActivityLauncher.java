/*
 * Static helpers that build intents and start app screens: camera, photo picker, web pages, chats,
 * contact picker, red packet details, posts and login, plus a WeChat mini-program share through
 * ShareSDK. Camera entry points go through requestCameraPermissionsAndOpen, which checks camera,
 * audio and storage permissions with AndPermission. It then calls startCameraActivity, or shows a
 * go-to-settings dialog naming what is missing. Several screens first check UserSession and send a
 * logged-out user to LoginActivity instead. The class keeps no state and reads shared singletons
 * such as UserSession, AppSettingsManager, ConfigProvider and AppContext.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.qianfanyun.skinlibrary.ConfigProvider;

import java.util.HashMap;
import java.util.List;

import app.account.UserSession;
import app.home.factory.ConfirmDialog;
import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatRecentlyActivity;
import net.duohuo.magapp.binyangba.activity.Forum.Forum_AllActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.SelectContactsActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.activity.photo.PhotoActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraActivity;
import net.duohuo.magapp.binyangba.activity.publish.camera.CameraConfig.CAMERA_USE_MODE;
import net.duohuo.magapp.binyangba.activity.redpacket.RedPacketDetailsActivity;
import net.duohuo.magapp.binyangba.entity.webview.ShareEntity;

public class ActivityLauncher {

    /**
     * Thin alias for showGoSettingsDialog, used by the permission callbacks to say which
     * permission blocks shooting.
     */
    public static void showPermissionHint(Activity activity, String message) {
        showGoSettingsDialog(activity, message);
    }

    /**
     * Passes request code 0, so startCameraActivity takes the plain startActivity branch and no
     * result comes back.
     */
    public static void launchCameraWithMode(Activity activity, Bundle bundle, CAMERA_USE_MODE camera_use_mode) {
        launchCameraForResult(activity, camera_use_mode, bundle, 0);
    }

    /**
     * The value of PublishPermissionHelper.isCameraForbidden for the mode is handed on as the
     * showVideo flag; when it is false the camera intent carries show_video=false.
     */
    public static void launchCameraForResult(Activity activity, CAMERA_USE_MODE camera_use_mode, Bundle bundle, int requestCode) {
        requestCameraPermissionsAndOpen(activity, camera_use_mode, PublishPermissionHelper.isCameraForbidden(camera_use_mode), bundle, requestCode);
    }

    /**
     * Same as launchCameraForResult without a bundle, so the intent carries only from_type and
     * possibly show_video.
     */
    public static void openCameraForResult(Activity activity, CAMERA_USE_MODE camera_use_mode, int requestCode) {
        requestCameraPermissionsAndOpen(activity, camera_use_mode, PublishPermissionHelper.isCameraForbidden(camera_use_mode), null, requestCode);
    }

    /**
     * Prepends the app_name_pinyin string resource; with str "_share" the result is that resource
     * text followed by "_share".
     */
    public static String prefixWithAppPinyin(String str) {
        return AppUtils.getStringResource(R.string.app_name_pinyin) + str;
    }

    // Opens the camera once camera, audio and storage permissions are granted; otherwise offers the settings dialog.
    public static void requestCameraPermissionsAndOpen(final Activity activity, final CAMERA_USE_MODE camera_use_mode, final boolean showVideo, final Bundle bundle, final int requestCode) {
        // On SDK level 23 and above, permissions are checked at runtime through AndPermission; on
        // older levels the else branch opens the camera straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            final String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // All three must already be held to skip the request; holding only some still goes
            // through the runtime request below.
            if (AndPermission.hasPermissions(activity, permissions)) {
                startCameraActivity(bundle, activity, camera_use_mode, showVideo, requestCode);
            } else {
                AndPermission.with(activity).
                        runtime().permission(permissions).
                        onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> list) {
                        // The granted list is compared by size with the requested array, so a
                        // partial grant, such as two of three, falls through to the hint dialog
                        // instead of opening the camera.
                        if (list.size() == permissions.length) {
                            openCameraWithBundle(bundle, activity, camera_use_mode, showVideo, requestCode);
                            return;
                        }
                        // The hint text is picked by re-querying permissions: with showVideo true
                        // it tells apart camera missing, audio missing, both missing, and both
                        // held (storage then being the gap); with showVideo false only the camera
                        // is checked.
                        showPermissionHint(activity, showVideo ? (AndPermission.hasPermissions(activity, "android.permission.CAMERA") || AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) ? AndPermission.hasPermissions(activity, "android.permission.CAMERA") ? AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO") ? "当前状态无法拍摄，请先开启相关权限" : "当前状态无法拍摄，请先开启录音权限" : "当前状态无法拍摄，请先开启相机权限" : "当前状态无法拍摄，请先开启相机和录音权限" : AndPermission.hasPermissions(activity, "android.permission.CAMERA") ? "当前状态无法拍摄，请先开启相关权限" : "当前状态无法拍摄，请先开启相机权限");
                    }
                }).onDenied(new Action<List<String>>() {
                   @Override
                   public void onAction(List<String> list) {
                       // Denial uses the same message choice as a partial grant, so both paths end
                       // in the same settings dialog.
                       showPermissionHint(activity, showVideo ? (AndPermission.hasPermissions(activity, "android.permission.CAMERA") || AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) ? AndPermission.hasPermissions(activity, "android.permission.CAMERA") ? AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO") ? "当前状态无法拍摄，请先开启相关权限" : "当前状态无法拍摄，请先开启录音权限" : "当前状态无法拍摄，请先开启相机权限" : "当前状态无法拍摄，请先开启相机和录音权限" : AndPermission.hasPermissions(activity, "android.permission.CAMERA") ? "当前状态无法拍摄，请先开启相关权限" : "当前状态无法拍摄，请先开启相机权限");
                   }
                }).start();
            }
        } else {
            startCameraActivity(bundle, activity, camera_use_mode, showVideo, requestCode);
        }
    }

    /**
     * The bundle extras are copied after from_type, so a from_type key inside the bundle replaces
     * the mode argument.
     */
    public static void startCameraActivity(Bundle bundle, Activity activity, CAMERA_USE_MODE camera_use_mode, boolean showVideo, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // A freshly built intent has no extras, so getExtras() returns null here and from_type is
        // set from camera_use_mode at this point.
        if (intent.getExtras() == null || !intent.getExtras().containsKey("from_type")) {
            intent.putExtra("from_type", camera_use_mode);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // show_video is written only when false; when showVideo is true the extra is left absent.
        if (!showVideo) {
            intent.putExtra("show_video", false);
        }
        // Zero or a negative code starts the activity without expecting a result; a positive code
        // routes the result back to the activity's onActivityResult.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Slides the camera in from the bottom; it must follow the start call to apply to that
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * With an intent, TaskStackBuilder starts it on top of the parent activities declared for its
     * target, so Back walks up that chain; a null intent falls back to opening MainTabActivity.
     */
    public static void startWithParentStack(Context context, Intent intent) {
        if (intent != null) {
            intent.addFlags(268435456);
            TaskStackBuilder create = TaskStackBuilder.create(context);
            create.addNextIntentWithParentStack(intent);
            create.startActivities();
            return;
        }
        Intent mainIntent = new Intent(context, MainTabActivity.class);
        mainIntent.addFlags(268435456);
        context.startActivity(mainIntent);
    }

    /**
     * Returns null for an empty url, so callers must check before starting; bundle extras are
     * added after url and can replace it.
     */
    public static Intent buildWebIntent(Context context, String str, Bundle bundle) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", str + "");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Logged-out users get LoginActivity; logged-in users whose forbid flag equals 1 get a toast
     * with the forbid reason and no screen; all others open ChatRecentlyActivity with the share
     * entity.
     */
    public static void openChatRecently(Context context, ShareEntity shareEntity) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (AppSettingsManager.getInstance().getIsForbid() == 1) {
                // Concatenating "" shows the text "null" instead of failing when no reason is
                // stored.
                Toast.makeText(context, AppSettingsManager.getInstance().getForbidReason() + "", 0).show();
                return;
            }
            Intent intent = new Intent(context, ChatRecentlyActivity.class);
            intent.putExtra("entity", shareEntity);
            context.startActivity(intent);
            return;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Only a logged-in user for whom AppUtils.checkLoginAndBind returns true reaches the picker;
     * when that check fails the method returns without opening anything.
     */
    public static void openPhotoPicker(Activity activity, Bundle bundle) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (AppUtils.checkLoginAndBind(activity, 2)) {
                if (activity != null) {
                    Intent intent = new Intent(activity, PhotoActivity.class);
                    intent.putExtra("show_take_photo", true);
                    // SHOW_VIDEO comes from isCameraForbidden for the PAI mode, the same flag the
                    // camera paths use.
                    intent.putExtra("SHOW_VIDEO", PublishPermissionHelper.isCameraForbidden(CAMERA_USE_MODE.PAI));
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // from_type is forced to PAI, overriding any value the caller put in the
                    // bundle; a null bundle is first replaced by an empty one.
                    bundle.putSerializable("from_type", CAMERA_USE_MODE.PAI);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Empty strings are ignored; otherwise the intent from parseUriToIntent gets a flag added and
     * is started from the given context.
     */
    public static void openUrlInNewTask(Context context, String str, Bundle bundle) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        Intent intent = AppUtils.parseUriToIntent(context, str, bundle);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public static void openVideoFile(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://" + str), "video/*");
        // resolveActivity returns null when no installed app handles the intent, and starting it
        // anyway would throw ActivityNotFoundException, so the call is skipped silently.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Plain forwarder to startCameraActivity, called from the permission grant callback.
     */
    public static void openCameraWithBundle(Bundle bundle, Activity activity, CAMERA_USE_MODE camera_use_mode, boolean showVideo, int requestCode) {
        startCameraActivity(bundle, activity, camera_use_mode, showVideo, requestCode);
    }

    /**
     * pid travels as an int extra, unlike the string ids used by the chat and post intents.
     */
    public static void openRedPacketDetail(Context context, int pid) {
        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Reads the privacy policy URL from the ConfigProvider config and opens it with
     * webview_from_mianze_notice set; an empty URL opens nothing, since openUrlInNewTask returns
     * early.
     */
    public static void openPrivacyPolicy(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("webview_from_mianze_notice", true);
        openUrlInNewTask(context, ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getPrivacy_policy(), bundle);
    }

    /**
     * uid is sent as a string, so 42 becomes "42".
     */
    public static void openChatActivity(Context context, int uid, String nickname, String headImageName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("uid", uid + "");
        intent.putExtra("nickname", nickname);
        intent.putExtra("headimagename", headImageName);
        context.startActivity(intent);
    }

    /**
     * Always starts for a result, with from_type and SHOW_VIDEO written into the bundle so they
     * replace any caller values.
     */
    public static void openPhotoActivity(Activity activity, CAMERA_USE_MODE camera_use_mode, Bundle bundle, int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("from_type", camera_use_mode);
        bundle.putBoolean("SHOW_VIDEO", PublishPermissionHelper.isCameraForbidden(camera_use_mode));
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Uses the context from AppContext, so it can be called without an activity at hand.
     */
    public static void openLoginNewTask() {
        Intent intent = new Intent(AppContext.getContext(), LoginActivity.class);
        intent.addFlags(268435456);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * DEFAULT mode with the caller's request code; a code of 0 or less starts without a result.
     */
    public static void openCameraDefaultMode(Activity activity, Bundle bundle, int requestCode) {
        launchCameraForResult(activity, CAMERA_USE_MODE.DEFAULT, bundle, requestCode);
    }

    public static void openUrl(Context context, String str) {
        openUrlInNewTask(context, str, null);
    }

    /**
     * Opens a WeChat mini program through ShareSDK's Wechat platform using the given user name and
     * path; a caller's listener receives all callbacks, otherwise a built-in one handles only
     * errors.
     */
    public static void shareToWxMiniProgram(String userName, String path, PlatformActionListener platformActionListener) {
        Logger.info("goWxMiniProgram");
        Logger.debug("wxUsername", userName);
        Logger.debug("path", path);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(12);
        shareParams.setWxUserName(userName);
        shareParams.setWxPath(path);
        if (platformActionListener != null) {
            platform.setPlatformActionListener(platformActionListener);
        } else {
            // Default listener: cancel and completion are ignored, and errors are logged and shown
            // as a toast.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onCancel(cn.sharesdk.framework.Platform platform, int code) {

                }
                @Override
                public void onComplete(Platform platform, int code, HashMap<String, Object> hashMap) {
                }

                @Override
                public void onError(Platform platform, int code, Throwable throwable) {
                    String message;
                    Logger.error("跳转小程序失败,code-->" + code + " msg-->" + throwable.toString());
                    // The error's string form is searched for WechatClientNotExist to give an
                    // install prompt; any other error shows the failure prefix plus the
                    // throwable's cause, which reads "null" when there is none.
                    if (throwable.toString().contains("WechatClientNotExist")) {
                        message = "请先安装微信";
                    } else {
                        message = "跳转失败," + String.valueOf(throwable.getCause());
                    }
                    // The toast is posted to the main thread through the current activity; when no
                    // activity is current the error is only logged.
                    if (AppContext.getCurrentActivity() != null) {
                        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AppContext.getContext(), message, 0).show();
                            }
                        });
                    }
                }
            });
        }
        // Issued after the listener is attached so the result reaches that listener.
        platform.share(shareParams);
    }

    /**
     * Built from the AppContext context, with a flag added before it is returned.
     */
    public static Intent buildForumIntent() {
        Intent intent = new Intent(AppContext.getContext(), Forum_AllActivity.class);
        intent.addFlags(268435456);
        return intent;
    }
    /**
     * Both ids are concatenated with "", so a null tid or reply_id arrives as the string "null".
     */
    public static Intent buildPostIntent(String tid, String reply_id) {
        Intent intent = new Intent(AppContext.getContext(), PostActivity.class);
        intent.putExtra("tid", "" + tid);
        intent.putExtra("reply_id", "" + reply_id);
        intent.addFlags(268435456);
        return intent;
    }
    /**
     * Same pattern as buildPostIntent, with scenario also stored as a string.
     */
    public static Intent buildPaiDetailIntent(String id, String reply_id, String scenario) {
        Intent intent = new Intent(AppContext.getContext(), PaiDetailActivity.class);
        intent.putExtra("id", "" + id);
        intent.putExtra("reply_id", "" + reply_id);
        intent.putExtra("scenario", "" + scenario);
        intent.addFlags(268435456);
        return intent;
    }

    /**
     * parseUriToIntent's result goes to startWithParentStack, so a null intent ends on
     * MainTabActivity.
     */
    public static void openUrlWithStack(Context context, String str, Bundle bundle) {
        Intent intent = AppUtils.parseUriToIntent(context, str, bundle);
        startWithParentStack(context, intent);
    }

    /**
     * Same as openPrivacyPolicy but opens the service provision content from the config.
     */
    public static void  openServiceTerms(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("webview_from_mianze_notice", true);
        openUrlInNewTask(context, ConfigProvider.getInstance(context).getConfig().getOther_setting().getCopywriting().getService_provision_content(), bundle);
    }

    public static void openPhotoPickerDefault(Activity activity) {
        openPhotoPicker(activity, null);
    }

    /**
     * Same login and checkLoginAndBind gate as openPhotoPicker, then opens the camera in PAI mode
     * with no result code.
     */
    public static void openPaiCamera(Activity activity, Bundle bundle) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (AppUtils.checkLoginAndBind(activity, 2)) {
                if (activity != null) {
                    launchCameraWithMode(activity, bundle, CAMERA_USE_MODE.PAI);
                    return;
                }
                return;
            }
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The slide-in animation is applied to AppContext's current activity rather than to context,
     * and is skipped when no activity is current.
     */
    public static void openContactPickerWithIndex(Context context, String str, int cursorIndex) {
        Intent intent = new Intent(context, SelectContactsActivity.class);
        intent.putExtra("tag", str);
        intent.putExtra("cursor_index", cursorIndex);
        context.startActivity(intent);
        if (AppContext.getCurrentActivity() != null) {
            AppContext.getCurrentActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    /**
     * Starts the picker at cursor index 0.
     */
    public static void openContactPicker(Context context, String str) {
        openContactPickerWithIndex(context, str, 0);
    }

    /**
     * Uses the built-in error-toast listener.
     */
    public static void shareToWxMiniProgramDefault(String userName, String path) {
        shareToWxMiniProgram(userName, path, null);
    }

    /**
     * With setCancelable(false) the user has to pick a button: OK opens the app's permission
     * settings through PermissionSettingsOpener and then closes the dialog, and cancel only closes
     * it.
     */
    public static void showGoSettingsDialog(Activity activity, String text) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setCancelable(false);
        confirmDialog.setContent(text, "去设置", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PermissionSettingsOpener(activity).openPermissionSettings();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               confirmDialog.dismiss();
           }
        });
    }
}
