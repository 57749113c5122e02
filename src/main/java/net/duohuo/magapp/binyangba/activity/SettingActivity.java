/*
 * Runs the app's settings screen: initData inflates the layout and binds the views, then initView
 * and initListener attach click handlers that either open another settings screen or act in place.
 * Rows that need an account check UserSession first and send the user to LoginActivity when nobody
 * is logged in. In-place actions are clearing chat history, toggling night mode, checking for a
 * new version over the network, clearing caches on a background thread and logging out through
 * AccountManager. The cache job reports back through the handler so its spinner is dismissed on
 * the UI thread, and the activity stays registered on the application bus until onDestroy so a
 * logout event can close it.
 */
package net.duohuo.magapp.binyangba.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.wangjing.androidwebview.CustomWebview;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.Map;

import app.account.UserSession;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;

import app.api2.SiteToolApi;
import app.network.AppConstants;
import app.event.ActionItem;
import app.event.AnchorItem;
import app.util.AccountManager;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.FileUtils;
import app.main.common.core.util.SignatureUtils;
import app.util.UmengEventTracker;
import app.ui.dialog.CommonDialog;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.My.SetPrivateInfoActivity;
import net.duohuo.magapp.binyangba.activity.Setting.ManagerAccountActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingAccountActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingAppFontSizeActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingEMChatActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingNotificationActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingRewardActivity;
import net.duohuo.magapp.binyangba.activity.Setting.SettingVideoActivity;
import net.duohuo.magapp.binyangba.activity.Setting.help.HelpActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.CheckVersionEntity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

import retrofit2.Call;

/**
 * Serves as the shared click listener for most rows; onClick tells them apart by view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * These fields are filled by ButterKnife.bind in initData and are null before that, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rl_finish;

    @BindView(R.id.rl_setting_login_or_logout)
    public RelativeLayout rl_setting_login_or_logout;

    @BindView(R.id.setting_clear_chat)
    public RelativeLayout setting_clear_chat;
    @BindView(R.id.setting_font)
    public RelativeLayout setting_font;
    @BindView(R.id.setting_update)
    public RelativeLayout setting_update;
    @BindView(R.id.tv_setting_login_or_logout)
    public TextView tv_setting_login_or_logout;
    @BindView(R.id.tb_night)
    public ToggleButton tb_night;

    /**
     * Spinner for the cache clear: created in initData, shown by showClearCacheDialog and
     * dismissed by handler message 1, so the clear action relies on initData having run.
     */
    public ProgressDialog deleteProgressDialog;
    //清理缓存
    public Thread cacheThread;

    @BindView(R.id.setting_clear_cache)
    public RelativeLayout setting_clear_cache;
    /**
     * Hidden by initView; only handler message 0 writes text into it.
     */
    @BindView(R.id.setting_cache_num)
    public TextView setting_cache_num;
    @BindView(R.id.setting_feed_back)
    public RelativeLayout setting_feed_back;
    @BindView(R.id.setting_read_history)
    public RelativeLayout setting_read_history;
    @BindView(R.id.setting_notification)
    public RelativeLayout setting_notification;
    @BindView(R.id.setting_message)
    public RelativeLayout setting_message;
    @BindView(R.id.setting_app_info)
    public RelativeLayout setting_app_info;
    @BindView(R.id.rl_setting_reward) public RelativeLayout rl_setting_reward;
    @BindView(R.id.rl_setting_video) public RelativeLayout rl_setting_video;

    @BindView(R.id.rl_setting_private) public RelativeLayout rl_setting_private;
    @BindView(R.id.rl_setting_account) public RelativeLayout rl_setting_account;
    @BindView(R.id.rl_manage_account) public RelativeLayout rl_manager_account;
    @BindView(R.id.rl_setting_help) public RelativeLayout rlSettingHelp;
    @BindView(R.id.tv_setting)
    public TextView tv_setting;

    /**
     * Created in initData and again in checkUpdate if it is null; every network callback checks it
     * before dismissing it.
     */
    public ProgressDialog checkUpdateDialog;


    /**
     * Framework dialog builder, while dialogBuilder below is the AppCompat one; both are rebuilt
     * on each use.
     */
    public android.app.AlertDialog.Builder updateDialogBuilder;

    public AlertDialog.Builder dialogBuilder;


    /**
     * Created as the activity is constructed on the main thread, so its messages are handled
     * there; the cache worker uses it to get back to the UI. Message 0 expects a bundle with a
     * "size" string to show as the cache size, message 1 closes the delete spinner.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String size = msg.getData().getString("size");
                    setting_cache_num.setText(size);
                    break;
                case 1:
                    // The isShowing check keeps a late or repeated message from dismissing a
                    // dialog that is already closed.
                    if (deleteProgressDialog.isShowing()) {
                        deleteProgressDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    };


    /***
     * 监听
     */
    public final void initListener() {
        // Closes the screen without starting anything else.
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        setting_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this.context, SettingAppFontSizeActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        setting_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });

        setting_clear_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a logged-in user gets the confirmation; anyone else is sent to login and
                // this screen closes.
                if (UserSession.getInstance().isLoggedIn()) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingActivity.this);
                    builder.setMessage("将清空所有聊天记录");
                    builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Every conversation known to the chat SDK is deleted one by one by
                            // its id; the true flag asks the SDK to remove the stored messages as
                            // well.
                            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                            for (EMConversation emConversation : conversations.values()) {
                                EMClient.getInstance().chatManager().deleteConversation(emConversation.conversationId(), true);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    // Not cancelable, so the user has to choose clear or cancel.
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    goToLogin();

                }
            }
        });



        // These rows share this activity's onClick, which switches on the view id; the
        // login/logout row is registered separately in initView.
        setting_app_info.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_feed_back.setOnClickListener(this);
        setting_read_history.setOnClickListener(this);
        setting_notification.setOnClickListener(this);
        setting_message.setOnClickListener(this);
        rl_setting_reward.setOnClickListener(this);
        rl_setting_video.setOnClickListener(this);
        rl_setting_private.setOnClickListener(this);
        rl_setting_account.setOnClickListener(this);
        rl_manager_account.setOnClickListener(this);
        rlSettingHelp.setOnClickListener(this);

        tb_night.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isNight) {
                // The choice is saved under the same "isShowNight" key that initView reads back,
                // then the theme is switched and an ActionItem is posted on the bus so other
                // listeners can react.
                PreferenceStore.getInstance().putBoolean("isShowNight",isNight);
                if(isNight){
                    switchToNight();
                }else{
                    switchToDay();
                }
                MyApplication.getBus().post(new ActionItem());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.setting_message:
                // Message, reward, account and privacy settings need a session; without one
                // LoginActivity is started but this screen stays open, unlike goToLogin.
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, SettingEMChatActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.setting_read_history:
                startActivity(new Intent(this, ViewHistoryActivity.class));
                break;
            case R.id.rl_setting_reward:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(SettingActivity.this.context, SettingRewardActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this.context, LoginActivity.class));
                }
                break;

            case R.id.rl_manage_account:
                startActivity(new Intent(SettingActivity.this.context, ManagerAccountActivity.class));
                break;

            case R.id.setting_notification:
                Intent intent = new Intent(this, SettingNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting_video:
                Intent videoIntent = new Intent(SettingActivity.this.context, SettingVideoActivity.class);
                startActivity(videoIntent);
                break;
            case R.id.rl_setting_help:
                Intent helpIntent = new Intent(SettingActivity.this.context, HelpActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.rl_setting_account:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(SettingActivity.this.context, SettingAccountActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this.context, LoginActivity.class));
                }
                break;
            // Logout goes through a confirm dialog; OK runs logout and closes the dialog, and the
            // outcome arrives later through the AccountManager callback.
            case R.id.rl_setting_login_or_logout:
                if (UserSession.getInstance().isLoggedIn()) {
                    final CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setContent("确定要退出登录吗？", "确定", "取消");
                    commonDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SettingActivity.this.logout();
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.dismiss();
                        }
                    });
                } else {
                    goToLogin();
                }
                break;
            case R.id.rl_setting_private:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(SettingActivity.this.context, SetPrivateInfoActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this.context, LoginActivity.class));
                }
                break;
            case R.id.setting_app_info:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.setting_feed_back:
                // Feedback is sent as a forum post: the user must be logged in, then the session
                // must be valid and a default forum id and name present, which reach
                // ForumPublishActivity as "fid" and "fname". If any check fails a failure toast is
                // shown instead.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent loginIntent = new Intent(SettingActivity.this.context, LoginActivity.class);
                    SettingActivity.this.context.startActivity(loginIntent);
                    return;
                }
                if (AppSettingsManager.getInstance().isSessionValid() && !StringUtils.isBlank(AppSettingsManager.getInstance().getDefaultFid() + "")
                        && !StringUtils.isBlank(AppSettingsManager.getInstance().getDefaultFname())) {
                    // An exception while starting the publish screen is only printed, so the tap
                    // then has no visible effect.
                    try {
                        Intent publishIntent = new Intent(SettingActivity.this.context, ForumPublishActivity.class);
                        // The fid is turned into text with + "" both for the blank check above and
                        // for this extra, so the publish screen receives it as a string.
                        publishIntent.putExtra("fid", AppSettingsManager.getInstance().getDefaultFid() + "");
                        publishIntent.putExtra("fname", AppSettingsManager.getInstance().getDefaultFname() + "");
                        SettingActivity.this.context.startActivity(publishIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SettingActivity.this, "意见反馈失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to a
        // destroyed activity and go on delivering events to it.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Delivered by the bus while registered; an AnchorItem, logged as a finished logout, closes
     * this screen.
     */
    public void onEvent(AnchorItem event) {
        Logger.info("===注销成功", "关闭SettingActivity");
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /***
     * debug包下显示公钥信息
     */
    public final void initDebugKeyView() {
        Logger.info("setQfAdapters", "setData了了了了了了");
        Logger.info("setData", "setData了了了了了了");
        // A tap on the toolbar title shows the public key info only when
        // MyApplication.isWebViewDebug() is true and SignatureUtils returns a non-empty string;
        // otherwise the tap does nothing.
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isWebViewDebug()) {
                    final String keyInfo = SignatureUtils.getPublicKeyInfo(SettingActivity.this.context);
                    if (!TextUtils.isEmpty(keyInfo)) {
                        dialogBuilder = new AlertDialog.Builder(SettingActivity.this.context);
                        dialogBuilder.setTitle("公钥信息");
                        dialogBuilder.setMessage("" + keyInfo);
                        dialogBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Copy puts the key text on the system clipboard under the
                                    // label "SignLabel"; a failure there is only printed, and the
                                    // dialog still closes.
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("SignLabel", "" + keyInfo);
                                    clipboardManager.setPrimaryClip(clipData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.create().show();
                    }


                }
            }
        });
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks the ids up in
        // the inflated layout, and both must come before initView, which uses the bound fields.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setSlideBack();
        getIntent().getIntExtra("IS_JOIN_MEET", 0);
        // Registered here and unregistered in onDestroy; this is what lets onEvent close the
        // screen.
        MyApplication.getBus().register(this);
        initView();

        initDebugKeyView();

        // Both progress dialogs are prepared once here; checkUpdate still recreates its own if it
        // is null.
        deleteProgressDialog = new ProgressDialog(this);
        deleteProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        deleteProgressDialog.setMessage("正在删除...");

        checkUpdateDialog = new ProgressDialog(this);
        checkUpdateDialog.setMessage(getString(R.string.check_update));

        // The reward row shows only when the setting is exactly 1; any other value, 0 included,
        // hides it.
        if (AppSettingsManager.getInstance().getOpenReward() == 1) {
            rl_setting_reward.setVisibility(View.VISIBLE);
        } else {
            rl_setting_reward.setVisibility(View.GONE);
        }
        // The manage-account row appears only for a logged-in user, judged once when the screen is
        // created.
        if (UserSession.getInstance().isLoggedIn()) {
            rl_manager_account.setVisibility(View.VISIBLE);
        } else {
            rl_manager_account.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * 检查更新
     */
    public final void checkUpdate() {
        // Shows the spinner, sends the version name from R.string.versionName to the remote check,
        // and lets whichever callback runs dismiss the spinner.
        if (checkUpdateDialog == null) {
            checkUpdateDialog = new ProgressDialog(this);
            checkUpdateDialog.setMessage(context.getString(R.string.check_update));
        }
        checkUpdateDialog.show();

        final String versionName = AppUtils.getStringResource(R.string.versionName);

        ApiClient.create(SiteToolApi.class).checkRemoteVersion(versionName)
                .enqueue(new QfCallback<BaseEntity<CheckVersionEntity.VersionInfoEntity>>() {
                    @Override
                    public void onAfter() {
                        // Each callback dismisses the spinner on its own behind a null and
                        // isShowing check, so a second dismissal does no harm.
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuc(BaseEntity<CheckVersionEntity.VersionInfoEntity> ret) {
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                        // Concatenating with an empty string turns a null url or content into the
                        // text "null" instead of null.
                        final String url = "" + ret.getData().getUrl();
                        String content = "" + ret.getData().getContent();
                        // The update dialog appears only when the reminder or the content is not
                        // empty (a null content counts as "null", see above).
                        if (!TextUtils.isEmpty(ret.getData().getForce_upgrade_reminder()) || !TextUtils.isEmpty(content)) {
                            updateDialogBuilder = new android.app.AlertDialog.Builder(SettingActivity.this);
                            updateDialogBuilder.setTitle("发现新版本");
                            updateDialogBuilder.setMessage("" + ret.getData().getContent());
                            updateDialogBuilder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The link opens in whatever app handles ACTION_VIEW for
                                        // it; if none resolves nothing starts, a parse or start
                                        // exception is only printed, and the dialog closes in
                                        // every case.
                                        Uri uri = Uri.parse("" + url);
                                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                        if (i.resolveActivity(getPackageManager()) != null) {
                                            startActivity(i);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            updateDialogBuilder.setNegativeButton("取消", null);
                            // Not cancelable, so the user must choose update or cancel.
                            updateDialogBuilder.setCancelable(false);
                            updateDialogBuilder.create().show();
                        } else {
                            // With both fields empty no update is offered; only a debug log is
                            // written.
                            Logger.debug(TAG, "无需升级的版本");
                        }
                    }


                    @Override
                    public void onFail(Call<BaseEntity<CheckVersionEntity.VersionInfoEntity>> call, Throwable t, int code) {
                        // A network or parse failure only closes the spinner; no message is shown.
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CheckVersionEntity.VersionInfoEntity> ret, int code) {
                        // Return code 10001 shows the server's text as a toast; for any other code
                        // the spinner is dismissed here.
                        if (ret.getRet() == 10001) {
                            Toast.makeText(SettingActivity.this.context, ret.getText() + "", Toast.LENGTH_SHORT).show();
                        } else {
                            if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                                checkUpdateDialog.dismiss();
                            }
                        }
                    }
                });
    }


    /**
     * Asks for confirmation; on OK the WebView cache is cleared at once on the UI thread and the
     * rest of the work runs on a new thread.
     */
    public final void showClearCacheDialog() {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("确定要清除缓存？", "确定", "取消");
        commonDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                deleteProgressDialog.show();

                // A throwaway CustomWebview is made only to call clearCache(true); this happens
                // before the thread starts because WebView objects must be created and used on the
                // UI thread.
                new CustomWebview(SettingActivity.this.context).clearCache(true);
                cacheThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppSettingsManager.getInstance().logout();

                        // Fresco's memory and disk caches are emptied before any files are removed
                        // from storage.
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.clearMemoryCaches();
                        imagePipeline.clearDiskCaches();
                        imagePipeline.clearCaches();

                        // The folder is <external storage>/<package name>/imagepipeline_cache; its
                        // contents are removed by deleteRecursively.
                        File file = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName(), "imagepipeline_cache");
                        deleteRecursively(file);
                        FileUtils.clearData(SettingActivity.this.context);
                        FileUtils.deleteFile(new File(AppConstants.CACHE_PATH));
                        FileUtils.deleteFile(new File(AppConstants.DOWNLOAD_PATH));
                        // The 1000 ms delay keeps the spinner up for another second after the
                        // deletions; message 1 is handled on the main thread, where the dialog may
                        // be dismissed.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
                cacheThread.start();
                // The confirmation closes right after the thread starts, without waiting for it.
                commonDialog.dismiss();
            }
        });
        commonDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Walks the tree depth first, calling delete on each entry that is not a directory and
     * descending into each one that is; directories, f included, stay in place. listFiles returns
     * null for a missing path or a non-directory, and then nothing happens. Each delete result is
     * only logged.
     */
    public final void deleteRecursively(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursively(files[i]);
                } else {
                    boolean delete = files[i].delete();
                    Logger.debug("isSuccess", "isSuccess:" + delete);
                }
            }
        }
    }

    /**
     * Must run after binding, since every field it touches is bound; the login/logout label
     * reflects the login state only as of this call.
     */
    public final void initView() {
        rl_setting_login_or_logout.setOnClickListener(this);
        setSupportActionBar(toolbar);
        // Zero insets let the toolbar content reach the very edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setting_cache_num.setVisibility(View.GONE);
        if (UserSession.getInstance().isLoggedIn()) {
            tv_setting_login_or_logout.setText("退出当前帐号");
        } else {
            tv_setting_login_or_logout.setText("登录");
        }

        // Defaults to day mode when the key has never been saved; the toggle listener in
        // initListener writes it.
        boolean isNight = PreferenceStore.getInstance().getBoolean("isShowNight", false);
        tb_night.setChecked(isNight,false);

        initListener();
    }

    /**
     * Unlike the rows that start LoginActivity directly, this also finishes the settings screen,
     * so returning from login does not land back here.
     */
    public final void goToLogin() {
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
    }

    public final void logout() {
        // The logout is tracked with the currently loaded user before AccountManager clears the
        // session.
        UmengEventTracker.trackLogout(context, UserSession.getInstance().loadUser());

        AccountManager.logoutFully(new AccountManager.LoginCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // On success the screen simply closes; onEvent can also close it when an
                // AnchorItem arrives.
                finish();
            }

            @Override
            public void onError(final String message) {
                // Posted through runOnUiThread so the toast is shown on the UI thread whichever
                // thread reports the error.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty message gives the plain failure text; otherwise it follows a
                        // comma, e.g. message "timeout" gives "退出登录失败,timeout".
                        String msg = TextUtils.isEmpty(message) ? "退出登录失败..." : "退出登录失败," + message;
                        Toast.makeText(SettingActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }



}
