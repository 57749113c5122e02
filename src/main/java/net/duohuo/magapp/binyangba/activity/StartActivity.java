/*
 * Runs the app's splash screen and decides where the user goes next. initData first settles
 * privacy consent. It then requests runtime permissions, and once they are granted or denied it
 * calls fetchStartConfig. That fetch loads the start-ad list, waits for the base settings, and may
 * download a new skin. showGuideOrAd then either opens the guide or calls showStartAd, which shows
 * a video, image or external ad with countdown timers. Every exit (timer end, skip button, ad
 * callbacks, ad click) goes through jumpToMainIfReady or finishLaunch. The shared canJump,
 * againOpenAd, accountRemoved and scene fields decide whether MainTabActivity starts, whether a
 * deep-link scene or VIEW uri is opened, and when the activity finishes.
 */
package net.duohuo.magapp.binyangba.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.resource.ResourcesHelper;
import com.qianfanyun.skinlibrary.resource.SkinApkManager;
import com.umeng.analytics.MobclickAgent;

import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.network.ApiClient;
import app.image.ImageLoader;
import ad.platform.AdViewListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.api2.HomeApi;
import app.network.AppConstants;
import app.base.ChatConnectionManager;
import app.util.StatusListener;
import app.util.ActivityLauncher;
import app.util.AdBannerHelper;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.FileUtils;
import app.util.MessageTracker;
import app.util.UmengEventTracker;
import app.pay.JsonUtil;
import app.home.factory.HandlerCountDownTimer;
import app.ui.dialog.PrivacyPolicyDialog;

import me.jessyan.autosize.internal.CancelAdapt;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.JoinGroupConfirmActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPlateActivity;
import net.duohuo.magapp.binyangba.activity.Forum.ForumPublishActivity;
import net.duohuo.magapp.binyangba.activity.Forum.Forum_AllActivity;
import net.duohuo.magapp.binyangba.activity.Forum.HomeHotActivity;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.My.RedPacketListActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiFriendMeetActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiPublishActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.GdtAdEntity;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.ResultCallback;
import net.duohuo.magapp.binyangba.entity.home.Dispatch;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * Implementing SceneRestorable lets onReturnSceneData hand in a link scene, which finishLaunch and
 * the ad click later route. CancelAdapt opts this screen out of autosize adaptation, matching
 * setUseAutoSize(false) in initViews.
 */
public class StartActivity extends BaseActivity implements SceneRestorable, CancelAdapt {

    /**
     * 跳过按钮倒计时
     */
    public SplashTimer skipTimer;
    // 从背后返回
    public boolean wasStopped = false;
    /**
     * Shows the remaining seconds; it is made visible or hidden per ad type, and its click
     * listener is set in startSkipCountdown.
     */
    public Button skipButton;
    /**
     * Visible only for video ads; checking it sets the video volume to full, and unchecking it
     * mutes the video again.
     */
    public CheckBox voiceCheckBox;
    /**
     * Set while the privacy dialog is open so onResume does not start the permission request on
     * top of it; cleared in the dialog's dismiss listener.
     */
    public boolean policyDialogShowing = false;
    public ImageView logoImage;
    public SimpleDraweeView startImage;
    public ImageView adImage;
    /**
     * Plays the start ad when the first attachment is a video; onStart, onPause and onStop resume,
     * pause or stop it with the activity.
     */
    public PLVideoTextureView videoView;
    public FrameLayout adContainer;
    /**
     * Fallback timer of time_skip milliseconds: if no video frame or final image arrives in time,
     * VideoTimer.onFinish goes straight to MainTabActivity. It is cancelled by the first frame, a
     * final image or an image failure.
     */
    public VideoTimer videoSkipTimer;

    // 默认的splash时长
    public int skipDuration = 1000;
    /**
     * The one self-served ad chosen at random in showStartAd; the ad click listener reads its
     * direct link, ids and name.
     */
    public QfAdEntity qfAd;
    /**
     * Holds the last type-501 item parsed in showStartAd; it is used only when no valid qfAd
     * exists and the open_gdt resource flag is set.
     */
    public GdtAdEntity gdtAd;
    /**
     * Target built by routeSceneToTarget; it stays null when the scene path or its params do not
     * yield a page, and then nothing extra is started.
     */
    public Intent jumpIntent;
    /**
     * Two-step gate for leaving the splash: jumpToMainIfReady jumps only when this is already true
     * and otherwise just sets it. onStop clears it, so an ad that ends while the app is in the
     * background defers the jump until the next onResume.
     */
    public boolean canJump = false;
    /**
     * Read from the again_open_ad extra; when true, every exit path skips starting MainTabActivity
     * and only finishes, returning to whatever screen is already below.
     */
    public boolean againOpenAd = false;
    // 是否已经踢出这个账号
    public boolean accountRemoved;

    /**
     * Params and path of the returned scene. A non-null scenePath makes finishLaunch and the ad
     * click call routeSceneToTarget, unless the account was removed.
     */
    public HashMap<String, Object> sceneParams;
    public String scenePath;

    /**
     * Countdown for the skip button, started by startSkipCountdown with skipDuration ms and a 1000
     * ms tick; finishing sends message 1 to launchHandler, which leaves the splash.
     */
    public class SplashTimer extends HandlerCountDownTimer {

        public SplashTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Rounds up to whole seconds so the label never shows 0 while time remains, e.g.
                // 2500 ms becomes 2.5 and then "跳过 3s", and 1000 ms becomes "跳过 1s".
                int currentSec = (int) Math.ceil(Float.valueOf(String.valueOf(millisUntilFinished)) / 1000);
                skipButton.setText("跳过 " + currentSec + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            skipButton.setText("跳过");
            // Routes the exit through launchHandler.dispatchMessage, the same path the skip button
            // uses inline.
            launchHandler.sendEmptyMessage(1);

        }

    }

    /**
     * Fallback used when an ad's media has not appeared within time_skip ms; only onFinish acts.
     */
    public class VideoTimer extends HandlerCountDownTimer {

        public VideoTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Unlike the other exits this starts MainTabActivity without NEW_TASK, ignores
            // againOpenAd and the scene, and finishes directly instead of calling finishLaunch.
            Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handler：倒计时结束后跳转至主页
     */
    @SuppressLint("HandlerLeak")
    public LaunchHandler launchHandler = new LaunchHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        // Message 1 is handled here, after the default dispatch, so posted Runnables such as the
        // ad-click delay still run through super. Any other message code is ignored.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                Intent mainIntent = new Intent(StartActivity.this, MainTabActivity.class);
                // MainTabActivity is started only for a first launch (not again_open_ad) and when
                // AppContext allows it; finishLaunch runs either way so scenes and VIEW links are
                // still handled.
                if (!againOpenAd && AppContext.canStartMainTab()) {
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("account_removed", accountRemoved);
                    startActivity(mainIntent);
                    overridePendingTransition(0, 0);
                }
                finishLaunch();
            }
        }
    };

    /**
     * Handler subclass holding the activity through a WeakReference; launchHandler overrides its
     * dispatch to perform the timed exit.
     */
    public class LaunchHandler extends Handler {
        private WeakReference<Activity> mActivity;

        public LaunchHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Entry point of the splash flow; every branch ends either in the privacy dialog or in
     * requestPermissionsOrJump.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 不是任务栈根且由启动图标打开时直接结束，避免重复创建实例
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Views must be bound before any ad code runs, since showStartAd and the timers use the
        // fields set here.
        initStartViews();
        if (getIntent() != null) {
            againOpenAd = getIntent().getBooleanExtra("again_open_ad", false);
            accountRemoved = getIntent().getBooleanExtra("account_removed", false);
        }
        // On a normal start, every notification id tracked by MyApplication is cancelled and the
        // list is emptied; a re-opened ad screen leaves them alone.
        if (!againOpenAd) {
            try {
                NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (mManager != null) {
                    List<Integer> list = new ArrayList<>();
                    // The ids are copied in reverse order into a local list while holding this
                    // activity's lock, so cancelling does not iterate the shared list directly.
                    synchronized (this) {
                        for (int i = MyApplication.getNotificationIdList().size() - 1; i >= 0; i--) {
                            list.add(MyApplication.getNotificationIdList().get(i));
                        }
                    }
                    for (Integer integer : list) {
                        String msg = "id=" + integer;
                        mManager.cancel(integer);
                    }
                    // Clearing after cancelling keeps the shared list from repeating ids already
                    // removed from the tray.
                    MyApplication.getNotificationIdList().clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Consent is read from the checkIsAgreePrivacyPolicy preference; when it is missing or
        // false, the dialog must close before the permission request can run.
        if (!PreferenceStore.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false)) {
            privacyDialog = new PrivacyPolicyDialog(context);
            // Whatever way the dialog closes, the stored consent value (default false) is reported
            // and the flow continues. canJump is reset so the next jumpToMainIfReady call only
            // arms the gate.
            privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    policyDialogShowing = false;
                    canJump = false;
                    submitPrivacyResult(PreferenceStore.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false));

                    requestPermissionsOrJump();
                }
            });
            privacyDialog.showContent();
            policyDialogShowing = true;
        } else {
            // Already agreed: the flag is written again as true and consent is reported on every
            // launch before the permission request runs.
            PreferenceStore.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
            submitPrivacyResult(true);
            requestPermissionsOrJump();
        }

    }

    @Override
    public void initViews() {
        // The splash handles its own bar and sizing: transparency is off and auto size is off.
        setTransparencyBar(false);
        setUseAutoSize(false);
    }

    /**
     * 不执行super.onBackPressed()：拦截系统回退键事件
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a video ad that stopped when the activity left the foreground.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the activity as backgrounded so onResume re-runs the permission request. canJump
        // is cleared so ad callbacks fired in the background only arm the jump.
        wasStopped = true;
        canJump = false;
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        // Cancelling the countdown keeps the timer from leaving the splash while the app is not
        // visible.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause", "removeQfAdapterWithDivider runnable");
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the background restarts the flow (permissions, then config and ad)
        // unless the privacy dialog is still on screen.
        if (wasStopped && !policyDialogShowing) {
            requestPermissionsOrJump();
        }
        // If an ad finished while the activity was stopped, canJump was set in jumpToMainIfReady
        // and the jump happens now. Otherwise the flag is only armed for the next call.
        if (canJump) {
            jumpToMainIfReady();
        }
        canJump = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismiss listener is removed before dismissing, so closing the dialog here does not
        // report consent or request permissions for a dying activity.
        if (privacyDialog != null) {
            privacyDialog.setOnDismissListener(null);
            privacyDialog.dismiss();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replacing the intent lets finishLaunch read the new VIEW data and lets the
            // account_removed extra follow the latest launch.
            this.setIntent(intent);
            if (intent != null) {
                accountRemoved = intent.getBooleanExtra("account_removed", false);
            } else {
                // A null intent restarts the skip countdown from skipDuration instead of keeping
                // the old timer.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                skipTimer = new SplashTimer(skipDuration, 1000);
                skipTimer.start();
            }
        } catch (Exception e) {
            // Any failure while handling the new intent ends the splash through the normal exit
            // path.
            finishLaunch();
        }
    }

    // 显示启动广告
    public final void showStartAd(String startAd) {

        // startAd is the JSON array of module items; an empty string gives a null list, and that
        // leads to the plain branch with a 1000 ms countdown.
        List<ModuleItemEntity> moduleItems = TextUtils.isEmpty(startAd) ? null : JSON.parseArray(startAd, ModuleItemEntity.class);//此处是广告的数据
        List<QfAdEntity> allQfAdEntity = new ArrayList<>();
        if (moduleItems != null && !moduleItems.isEmpty()) {
            for (ModuleItemEntity itemEntity : moduleItems) {
                // Type 500 items become QfAdEntity candidates and type 501 items become gdtAd;
                // other types are ignored.
                switch (itemEntity.getType()) {
                    case 500:
                        // A candidate is kept only when now lies between start_at and expire_at
                        // and its first attachment exists with a non-empty url. Only the first
                        // attachment is ever shown.
                        QfAdEntity qfAd = (QfAdEntity) JsonUtil.toBean(itemEntity.getData(), QfAdEntity.class);
                        //验证数据
                        if (qfAd != null && DateTimeUtil.isNowBetween(qfAd.getStart_at(), qfAd.getExpire_at()) && qfAd.getAttach() != null && qfAd.getAttach().size() > 0
                                && qfAd.getAttach().get(0) != null && !TextUtils.isEmpty(qfAd.getAttach().get(0).getUrl())) {
                            allQfAdEntity.add(qfAd);
                        }
                        break;
                    case 501:
                        // Each type-501 item overwrites the previous one, so the last one in the
                        // list wins.
                        gdtAd = (GdtAdEntity) JsonUtil.toBean(itemEntity.getData(), GdtAdEntity.class);
                        break;
                }
            }
        }
        // 随机取一个qfAdView 显示
        Random random = new Random();
        if (allQfAdEntity.size() > 0) {
            // Uniform pick among the valid candidates, e.g. with 3 of them nextInt(3) returns 0, 1
            // or 2.
            qfAd = allQfAdEntity.get(random.nextInt(allQfAdEntity.size()));
        }
        if (qfAd != null) {
            {
                String msgTimeSkip = "qfAdEntity: getTime_skip" + qfAd.getTime_skip();
                String msgType = "qfAdEntity:getShow_pass_type " + qfAd.getShow_pass_type();
                String msgTime = "qfAdEntity:getTime " + qfAd.getTime();
            }
            // A full-screen ad (full_screen == 1) always hides the bottom logo; otherwise the
            // config decides.
            setLogoVisible(qfAd.getFull_screen() == 1); // 设置底部logo显示

            if (qfAd.getShow_ad() == 1) {
                adImage.setVisibility(View.VISIBLE);
            } else {
                adImage.setVisibility(View.GONE);
            }
            // time is taken as milliseconds, with 0 meaning 3000 ms; the value becomes the
            // SplashTimer length in startSkipCountdown.
            skipDuration = (qfAd.getTime() != 0) ? qfAd.getTime() : 3 * 1000;

            // time_skip, also in milliseconds, arms the VideoTimer fallback when positive; 0 or
            // less disables it.
            int timeSkip = qfAd.getTime_skip();
            // 显示跳过显示状态
            if (qfAd.getShow_pass_type() == 0) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }


            // 如果获取的是视频，显示视频
            if (qfAd.getAttach().get(0).getType() == 2) {
                // A type-2 attachment is played as video in place of the start image, with the
                // sound toggle shown.
                startImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                voiceCheckBox.setVisibility(View.VISIBLE);

                // The player is configured only if it is not already playing, so a second call
                // does not reset a running video.
                if (videoView != null && !videoView.isPlaying()) {
                    AVOptions options = new AVOptions();
                    // the unit of timeout is ms
                    options.setInteger("timeout", 3000);
                    // These options set the player up for an on-demand file with a 10 s cache
                    // buffer and frame callbacks enabled; the frame callback is what cancels the
                    // fallback timer.
                    options.setInteger("live-streaming", 0);
                    options.setInteger("cache-buffer-duration", 10 * 1000);
                    options.setInteger("prefer-format", 2);
                    options.setInteger("video-data-callback", 1);

                    videoView.setAVOptions(options);
                    // Playback starts muted; only voiceCheckBox turns the sound on.
                    videoView.setVolume(0, 0);
                    videoView.setOnInfoListener(new PLOnInfoListener() {
                        @Override
                        public void onInfo(int what, int extra) {
                            if (what == 3) { // 确认当前已经开始渲染画面时才进行显示
                                videoView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The first decoded frame proves the video is showing, so the fallback
                    // VideoTimer is dropped and SplashTimer alone ends the splash.
                    videoView.setOnVideoFrameListener(new PLOnVideoFrameListener() {
                        @Override
                        public void onVideoFrameAvailable(byte[] bytes, int i, int i1, int i2, int i3, long l) {
                            if (videoSkipTimer != null) {
                                videoSkipTimer.cancel();
                                videoSkipTimer = null;
                            }
                        }
                    });
                    videoView.setDisplayAspectRatio(2);
                    videoView.setLooping(true);
                    videoView.setVideoPath(qfAd.getAttach().get(0).getUrl() + "");
                    // The fallback timer is replaced, not stacked, before playback starts, so at
                    // most one VideoTimer is ever running.
                    if (timeSkip > 0) {
                        if (videoSkipTimer != null) {
                            videoSkipTimer.cancel();
                            videoSkipTimer = null;
                        }
                        videoSkipTimer = new VideoTimer(timeSkip, 1000);
                        videoSkipTimer.start();
                    }
                    videoView.start();
                    voiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                videoView.setVolume(1.0f, 1.0f);
                            } else {
                                videoView.setVolume(0, 0);
                            }
                        }
                    });
                }
            } else {
                // Any other attachment type is loaded as an image (animations auto-play) through a
                // Fresco controller.
                voiceCheckBox.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                startImage.setVisibility(View.VISIBLE);
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("" + qfAd.getAttach().get(0).getUrl()));
                // Decoding is capped at the screen size from AppConstants to limit memory for
                // large ad images.
                requestBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(AppConstants.screenWidth, AppConstants.screenHeight));
                ImageRequest request = requestBuilder.build();
                AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                // Passing the old controller lets the drawee reuse it instead of building a fresh
                // hierarchy.
                controllerBuilder.setOldController(startImage.getController());
                controllerBuilder.setImageRequest(request);
                controllerBuilder.setAutoPlayAnimations(true);
                // SplashImageListener cancels the fallback timer once the image is set or fails,
                // and shows the skip button on success.
                controllerBuilder.setControllerListener(new SplashImageListener());
                com.facebook.drawee.backends.pipeline.PipelineDraweeController mDraweeController = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) controllerBuilder.build();
                // Same fallback as for video: if the image has not arrived within time_skip ms,
                // VideoTimer leaves for the main tab.
                if (timeSkip > 0) {
                    if (videoSkipTimer != null) {
                        videoSkipTimer.cancel();
                        videoSkipTimer = null;
                    }
                    videoSkipTimer = new VideoTimer(timeSkip, 1000);
                    videoSkipTimer.start();
                }
                startImage.setController(mDraweeController);

            }
            // The whole ad container opens the ad's direct link on click; the skip button gets its
            // own listener in startSkipCountdown.
            setAdClickListener(adContainer);
            // The visible countdown runs for skipDuration regardless of media loading.
            startSkipCountdown();

        } else if (gdtAd != null && AppUtils.getBooleanResource(R.bool.open_gdt)) {//广点通广告

            // External ad branch: its SDK view is placed in adContainer and drives the skip button
            // through the callbacks below.
            setLogoVisible(gdtAd.getFull_screen() == 1);
            // timeout is given in seconds and converted to ms, with 0 meaning 3 s, e.g. 5 becomes
            // 5000.
            int timeOut = (gdtAd.getTimeout() != 0) ? gdtAd.getTimeout() * 1000 : 3 * 1000;
            adImage.setVisibility(View.GONE);
            // Clearing the container avoids stacking a second ad view on a repeated call.
            adContainer.removeAllViews();
            // The skip button is handed to the helper, and no SplashTimer is started in this
            // branch, so the ad's own callbacks decide when to leave.
            AdBannerHelper.showAd(StartActivity.this, adContainer, skipButton, gdtAd.getAndroid_media_id(), gdtAd.getAndroid_ad_id(), new AdViewListener() {
                @Override
                public void onAdClicked() {
                    UmengEventTracker.trackAdvertCount(context, gdtAd.getAd_type(), "1", gdtAd.getAndroid_ad_id());
                    UmengEventTracker.trackAdClick(gdtAd.getAndroid_ad_id(), "1", "");
                }

                @Override
                public void onAdFinished() {
                    // Finishing or dismissing the ad uses the canJump gate, so an ad closed while
                    // the app is in the background waits for onResume.
                    jumpToMainIfReady();
                }

                @Override
                public void onADDismissed() {
                    jumpToMainIfReady();
                }

                @Override
                public void onADPresent() {
                    skipButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // Rounds to the nearest second with a floor of 1: 2600 ms shows 3s, 1400 ms
                    // shows 1s, and 400 ms would round to 0 but shows 1s.
                    int seconds = Math.max(1, Math.round(millisUntilFinished / 1000F));
                    skipButton.setText(String.format("跳过 %ds", seconds));
                }

                public void onClose() {
                }
            }, timeOut);
        } else {
            // No usable ad: logo, ad badge and skip button are hidden and a one-second countdown
            // leads to the main tab.
            logoImage.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            skipDuration = 1000;
            startImage.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.GONE);
            startSkipCountdown();
        }
    }

    /**
     * 控制是否强制显示 工作：底部logo
     *
     * @param forceVisible true :强制隐藏 ；False ：后台控制
     */
    public final void setLogoVisible(boolean forceVisible) {
        // Despite its name, true hides the logo; false shows it only when the app config has a
        // non-empty bottom-logo value for the start ad.
        if (forceVisible) {
            logoImage.setVisibility(View.GONE);
            return;
        }
        if (!StringUtils.isEmpty(ConfigProvider.getInstance(context).getConfig().getBase_setting().getApp_start_ad_logo_bottom())) {
            logoImage.setVisibility(View.VISIBLE);
        } else {
            logoImage.setVisibility(View.GONE);
        }
    }

    public final void initStartViews() {
        // 获取物理屏幕的尺寸
        if (MyApplication.getScreenRealHeight() <= 0) {
            // The real screen height is measured once and cached in MyApplication; later launches
            // reuse the stored value.
            MyApplication.setScreenRealHeight(AppUtils.getRealScreenHeight(getWindowManager()));
        }
        // 不使用外部界面的loadingView
        setIsShowLoadingView(false);

        // All view fields used by the timers and ad code are bound here, so this must run before
        // showStartAd.
        setContentView(R.layout.activity_start);
        skipButton = findViewById(R.id.btn_pass);
        voiceCheckBox = findViewById(R.id.cb_voice);
        logoImage = findViewById(R.id.img_logo);
        startImage = findViewById(R.id.img_start);
        adImage = findViewById(R.id.imv_ad);
        videoView = findViewById(R.id.videoView);
        adContainer = findViewById(R.id.fl_layout);
        // Analytics, push tracking and font scale are set up on every splash start, before the
        // network flow begins.
        initUmengNotificaiton();
        applyFontSize();
    }

    // 从其他界面切换回Start界面，通过Scene获取跳转信息
    @Override
    public void onReturnSceneData(Scene returnScene) {
        // Only stores the scene; it is acted on later by finishLaunch or the ad click, not here.
        try {
            if (returnScene != null) {
                sceneParams = returnScene.params;
                scenePath = returnScene.path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 根据站点类型返回需要申请的权限
    public final String[] getRequiredPermissions() {
        // Overseas builds (site_from_oversea) do not request READ_PHONE_STATE.
        if (AppUtils.getBooleanResource(R.bool.site_from_oversea)) {//海外端
            return overseasPermissions;
        } else {
            return permissions;
        }
    }

    /**
     * Permissions requested on domestic builds; INTERNET is included in the runtime request list
     * as well.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    public String[] overseasPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };

    /**
     * 检测请求权限，无论权限通过与否，都请求配置并加载资源
     */
    public final void requestPermissionsOrJump() {
        // Below API 23 permissions are granted at install, so the config is fetched at once.
        if (Build.VERSION.SDK_INT < 23) {
            fetchStartConfig();
        } else {
            com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(getRequiredPermissions())
                    .rationale(new com.yanzhenjie.permission.Rationale<List<String>>() {
                        @Override
                        public void showRationale(Context context, List<String> data, final com.yanzhenjie.permission.RequestExecutor executor) {
                            // No rationale is shown; the request is cancelled and the flow
                            // continues through the callbacks below.
                            executor.cancel();
                        }
                    })
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Granted and denied both arm canJump and fetch the config, so a
                            // refusal never blocks the splash.
                            canJump = true;
                            fetchStartConfig();
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            canJump = true;
                            fetchStartConfig();
                        }
                    }).start();
        }
    }

    // 获取启动图
    public final void fetchStartConfig() {
        // 设置缓存
        setCacheDuration(3);
        // Requests are cached for only 3 s during this fetch, then set back to 30 s once it
        // resolves. Video files older than 2 days are cleaned up on a background thread after the
        // call is queued.
        ApiClient.create(HomeApi.class)
                .getStartAds().enqueue(new QfCallback<BaseEntity<List<ModuleItemEntity>>>() {
            @Override
            public void onSuc(final BaseEntity<List<ModuleItemEntity>> entity) {
                // The ad list is held until the base settings arrive, because the skin dispatch
                // and the guide check depend on them.
                AppSettingsManager.getInstance().attach(new StatusListener() {
                    @Override
                    public void onBaseSettingReceived(boolean isOK) {
                        // Restores the normal 30-second cache window for later requests.
                        setCacheDuration(30);
                        if (isOK) {
                            List<ModuleItemEntity> list = entity.getData();
                            // 样式 广告以 List<ModuleItemEntity> 的形式保存 startAd
                            cacheAdAssets(entity.getData());
                            // The ad list is passed on as JSON, the same format cacheAdAssets
                            // stores under start_ad.
                            String startAd = JSON.toJSONString(list);
                            Dispatch dispatch = AppSettingsManager.getInstance().getDispatch();
                            if (dispatch != null) {
                                // A dispatch time of "0" removes the downloaded skin and reloads
                                // default resources. Any other value is compared with the locally
                                // stored skin_time.
                                if ("0".equals(dispatch.getTime())) {
                                    SkinApkManager.deleteApk(context);
                                    ResourcesHelper.loadResource(context);
                                } else {
                                    // When a newer skin is downloaded, downloadSkin continues to
                                    // showGuideOrAd itself, hence the early return.
                                    if (needsSkinUpdate(dispatch)) {
                                        downloadSkin(dispatch, startAd);
                                        return;
                                    }
                                }
                            }
                            // Reached when there is no dispatch, when the skin was reset, or when
                            // it is already current.
                            showGuideOrAd(startAd);
                        } else {
                            // Failure to get base settings skips ads and opens the main tab
                            // directly.
                            openMainTab();
                        }
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<List<ModuleItemEntity>> entity, int ret) {
                // Any non-success result or network failure also skips the ad and goes to the main
                // tab.
                openMainTab();
                setCacheDuration(30);
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<List<ModuleItemEntity>>> call, Throwable t, int errorType) {
                openMainTab();
                setCacheDuration(30);
            }

            @Override
            public void onAfter() {
            }
        });
        // 清理过期的视频缓存
        deleteExpiredVideos(2);

    }

    /**
     * The global font scale follows the server flag unless the user has set a font size
     * (isUserEditFont).
     */
    public final void applyFontSize() {
        if (!PreferenceStore.getInstance().getBoolean("isUserEditFont", false)) {
            // Flags 0–3 map to scales 1.0, 1.08, 1.16 and 1.24 (steps of 0.08); any other flag
            // falls back to 1.0.
            switch (ConfigProvider.getInstance(context).getConfig().getOther_setting().getFont_size_flag()) {
                case 0:
                    PreferenceStore.getInstance().putFloat("font", 1.f);
                    break;
                case 1:
                    PreferenceStore.getInstance().putFloat("font", 1.08f);
                    break;
                case 2:
                    PreferenceStore.getInstance().putFloat("font", 1.16f);
                    break;
                case 3:
                    PreferenceStore.getInstance().putFloat("font", 1.24f);
                    break;
                default:
                    PreferenceStore.getInstance().putFloat("font", 1.f);
                    break;
            }
        }
    }

    /**
     * 可跳转时跳转到主页，否则标记为可跳转
     */
    public final void jumpToMainIfReady() {
        // Exits only on the second signal: the first call (e.g. the ad ends while canJump is
        // false) just arms the flag. A later call or onResume then performs the jump.
        if (canJump) {
            Intent mainIntent = new Intent(StartActivity.this, MainTabActivity.class);
            if (!againOpenAd && AppContext.canStartMainTab()) {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("account_removed", accountRemoved);
                startActivity(mainIntent);
            }
            finishLaunch();
        } else {
            // Armed here, the jump is done by onResume or the next ad callback.
            canJump = true;
        }
    }

    /**
     * Enables encrypted analytics with crash capture and turns on push tracking. Sound and
     * vibration settings come from stored preferences, defaulting to off.
     */
    public void initUmengNotificaiton() {
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        MessageTracker.setEnabled(true);
        MessageTracker.setSoundEnabled(PreferenceStore.getInstance().getBoolean("umeng_sound", false));
        MessageTracker.setSockEnabled(PreferenceStore.getInstance().getBoolean("umeng_sock", false));
        MessageTracker.getPushAgent(AppContext.getContext()).setResourcePackageName(AppUtils.getString(R.string.package_name));
    }

    /**
     * 预缓存广告资源，并保存启动广告数据
     */
    public final void cacheAdAssets(List<ModuleItemEntity> adItems) {
        // Checks the fresh ad list, preloads valid image attachments and stores the list under
        // start_ad. An empty or null list, or one with no valid ad, stores an empty string
        // instead.
        if (adItems != null && adItems.size() > 0) {
            boolean hasQfAd = false;
            boolean hasGdtAd = false;
            for (ModuleItemEntity itemEntity : adItems) {
                switch (itemEntity.getType()) {
                    case 500:
                        QfAdEntity qfAd = (QfAdEntity) JsonUtil.toBean(itemEntity.getData(), QfAdEntity.class);
                        //验证数据
                        if (qfAd != null && DateTimeUtil.isNowBetween(qfAd.getStart_at(), qfAd.getExpire_at()) && qfAd.getAttach() != null && qfAd.getAttach().size() > 0
                                && qfAd.getAttach().get(0) != null && !TextUtils.isEmpty(qfAd.getAttach().get(0).getUrl())) {
                            // Attachment types 0 and 1 are preloaded through ImageLoader; other
                            // types such as video are not.
                            switch (qfAd.getAttach().get(0).getType()) {
                                case 0:
                                    //缓存起来
                                    ImageLoader.init(AppContext.getContext(), qfAd.getAttach().get(0).getUrl() + "");
                                    break;
                                case 1:
                                    //缓存起来
                                    ImageLoader.init(AppContext.getContext(), qfAd.getAttach().get(0).getUrl() + "");
                                    break;
                            }
                            // A valid self-served ad needs the same date window and
                            // first-attachment url checks as in showStartAd.
                            hasQfAd = true;
                        }
                        break;
                    case 501:
                        GdtAdEntity gdtAdEntity = (GdtAdEntity) JsonUtil.toBean(itemEntity.getData(), GdtAdEntity.class);
                        //验证数据
                        if (gdtAdEntity != null && !TextUtils.isEmpty(gdtAdEntity.getAndroid_ad_id()) && !TextUtils.isEmpty(gdtAdEntity.getAndroid_media_id())) {
                            // An external ad counts only when both its ad id and media id are
                            // present.
                            hasGdtAd = true;
                        }
                        break;
                }
            }
            // When at least one ad is valid, the whole original list is stored, invalid items
            // included; showStartAd filters them again.
            if (!hasQfAd && !hasGdtAd) {
                PreferenceStore.getInstance().putString("start_ad", "");

            } else {
                String startAd = JSON.toJSONString(adItems);
                PreferenceStore.getInstance().putString("start_ad", startAd);
            }
        } else {
            PreferenceStore.getInstance().putString("start_ad", "");
        }
    }

    //是否需要下载新皮肤
    public final boolean needsSkinUpdate(Dispatch dispatch) {
        // A new skin is needed only when the remote time, parsed as a long, is greater than the
        // stored skin_time (default 0) and a download url exists. E.g. remote 1700 against local
        // 1600 with a url returns true.
        String skinTime = dispatch.getTime();
        if (!TextUtils.isEmpty(skinTime)) {
            long lSkinTime = Long.parseLong(skinTime);
            long hasLocalSkin = PreferenceStore.getInstance().getLong("skin_time", 0L);
            Logger.log("remoteSkinTime--->" + lSkinTime + "  localSkinTime--->" + hasLocalSkin);
            // Equal or older times keep the current skin.
            if (lSkinTime > hasLocalSkin) {//说明有新皮肤需要下载
                String apkUrl = dispatch.getUrl();
                Logger.log("apkUrl--->" + apkUrl);
                if (!TextUtils.isEmpty(apkUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    //下载皮肤包
    public final void downloadSkin(final Dispatch dispatch, final String startAd) {
        // The skin package is written to SkinApkManager's path; success and error both end in
        // showGuideOrAd, so a failed download never blocks the launch.
        String apkUrl = dispatch.getUrl();
        ChatConnectionManager.getInstance().download(apkUrl, SkinApkManager.getApkPath(context), new ResultCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int id) {
                showGuideOrAd(startAd);
            }

            @Override
            public void onSuccess(Object data) {
                // skin_time is stored only after a successful download, so a failed one is retried
                // on the next launch.
                PreferenceStore.getInstance().putLong("skin_time", Long.parseLong(dispatch.getTime()));
                try {
                    ResourcesHelper.loadResource(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A resource reload failure is logged and the splash still proceeds to the guide
                // or the ad.
                showGuideOrAd(startAd);

            }
        });
    }

    /**
     * One value in seconds is applied to cache time, max-age and max-stale of the shared
     * ApiClient.
     */
    public final void setCacheDuration(int cacheSec) {
        ApiClient.getInstance().setCacheTime(cacheSec);
        ApiClient.getInstance().setMaxAge(cacheSec);
        ApiClient.getInstance().setMaxStale(cacheSec);
    }

    public final void finishLaunch() {
        // Shared final step: the scene target is started first when present and the account was
        // not removed, then a VIEW link's path query is opened, then the splash closes.
        if (!accountRemoved && scenePath != null) {//有场景路径时，先跳转到对应页面
            routeSceneToTarget();
        }
        // Deep links opened by ACTION_VIEW carry their in-app target in the "path" query
        // parameter.
        if (getIntent() != null && "android.intent.action.VIEW".equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String path = uri.getQueryParameter("path");
                AppUtils.openUri(context, path, false);
            }
        }
        // The activity closes even when neither a scene nor a link was handled.
        finish();
    }

    /**
     * Plain exit used on config failures: MainTabActivity with no extra flags, and no scene or
     * deep-link handling.
     */
    public final void openMainTab() {
        startActivity(new Intent(StartActivity.this, MainTabActivity.class));
        finish();
    }

    public final void showGuideOrAd(String startAd) {
        // The guide takes priority over ads on first run. The has_show_guide flag is set before
        // GuideActivity starts, so the guide appears only once.
        if (shouldShowGuide()) {//展示引导页
            PreferenceStore.getInstance().putBoolean("has_show_guide", true);
            startActivity(new Intent(StartActivity.this, GuideActivity.class));
            finish();
        } else {
            showStartAd(startAd);
        }

    }

    public final boolean shouldShowGuide() {
        // The guide applies only when the old config lists at least one normal guide image and the
        // has_show_guide flag is still false.
        if (ConfigProvider.getInstance(context).getOldConfig().getBase_setting().getApp_guide_img().getStart_guide_normal().length != 0) {
            boolean hasShown = PreferenceStore.getInstance().getBoolean("has_show_guide", false);
            return !hasShown;
        } else {//没配置引导图时不展示
            return false;
        }
    }

    //跳转到指定页面
    public final void routeSceneToTarget() {
        try {
            int type;
            // The scene path is first mapped to a type code, and the second switch builds
            // jumpIntent from it. Unknown paths (-1) and /quadalio/startapp (15) build nothing.
            switch (scenePath) {
                case "/quadalio/thread":
                    type = 0;
                    break;
                case "/quadalio/threadforum":
                    type = 1;
                    break;
                case "/quadalio/todayhot":
                    type = 2;
                    break;
                case "/quadalio/activity":
                    type = 3;
                    break;
                case "/quadalio/allforum":
                    type = 4;
                    break;
                case "/quadalio/envelopelist":
                    type = 5;
                    break;
                case "/quadalio/forumCompose":
                    type = 6;
                    break;
                case "/quadalio/friendmeet":
                    type = 7;
                    break;
                case "/quadalio/friendrecommend":
                    type = 8;
                    break;
                case "/quadalio/group":
                    type = 9;
                    break;
                case "/quadalio/localCompose":
                    type = 10;
                    break;
                case "/quadalio/locallist":
                    type = 11;
                    break;
                case "/quadalio/paihot":
                    type = 12;
                    break;
                case "/quadalio/side":
                    type = 13;
                    break;
                case "/quadalio/sidetag":
                    type = 14;
                    break;
                case "/quadalio/startapp":
                    type = 15;
                    break;
                case "/quadalio/user":
                    type = 16;
                    break;
                case "/quadalio/webview":
                    type = 17;
                    break;
                case "/quadalio/zhuanti":
                    type = 18;
                    break;
                default:
                    type = -1;
                    break;
            }
            // Cases that need params stop quietly when sceneParams is null, so no page is opened.
            switch (type) {
                case 0:
                    // A thread scene needs a non-empty tid and shows a toast otherwise.
                    if (sceneParams == null) {
                        break;
                    }
                    String tid = (String) sceneParams.get("tid");
                    if (!StringUtils.isEmpty(tid)) {
                        jumpIntent = new Intent(StartActivity.this, PostActivity.class);
                        jumpIntent.putExtra("tid", "" + tid);
                    } else {
                        Toast.makeText(context, "tid不能为空或者null", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    if (sceneParams == null) {
                        break;
                    }
                    String fid = (String) sceneParams.get("fid");
                    String fname = (String) sceneParams.get("fname");
                    if (fname == null) {
                        fname = "";
                    }
                    if (!StringUtils.isEmpty(fid)) {
                        jumpIntent = new Intent(context, ForumPlateActivity.class);
                        jumpIntent.putExtra("fid", fid);
                        jumpIntent.putExtra("FNAME", fname);
                    }
                    break;
                case 2:
                    // 今日热点
                    jumpIntent = new Intent(context, HomeHotActivity.class);
                    break;
                case 3:
                    jumpIntent = new Intent(context, HomeActivityActivity.class);
                    break;
                case 4:
                    jumpIntent = new Intent(context, Forum_AllActivity.class);
                    break;
                case 5:
                    jumpIntent = new Intent(context, RedPacketListActivity.class);
                    break;
                case 6:
                    jumpIntent = new Intent(context, ForumPublishActivity.class);
                    break;

                case 7:
                    jumpIntent = new Intent(context, PaiFriendMeetActivity.class);
                    break;
                case 8:
                    jumpIntent = new Intent(context, PaiFriendActivity.class);
                    break;
                case 9:
                    if (sceneParams == null) {
                        break;
                    }
                    jumpIntent = new Intent(context, JoinGroupConfirmActivity.class);
                    // gid arrives as a String and is parsed to int; a non-numeric value throws and
                    // is caught below, leaving jumpIntent unset.
                    int gid = Integer.valueOf((String) sceneParams.get("gid"));
                    jumpIntent.putExtra("gid", gid);
                    break;
                case 10:
                    jumpIntent = new Intent(context, PaiPublishActivity.class);
                    break;
                case 11:
                    jumpIntent = new Intent(context, MainTabActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("toggle_pai", true);
                    jumpIntent.putExtras(bundle);
                    break;
                case 12:
                    if (sceneParams == null) {
                        break;
                    }
                    // Here and for id in case 18 the param must already be an Integer; any other
                    // type throws and is caught below.
                    int paiHotType = (Integer) sceneParams.get("type");
                    jumpIntent = new Intent(context, Pai_WeekorMonthHotWithChooseActivity.class);
                    jumpIntent.putExtra("type", paiHotType);

                    break;
                case 13:
                    if (sceneParams == null) {
                        break;
                    }
                    String sid = (String) sceneParams.get("sid");
                    if (!StringUtils.isEmpty(sid)) {
                        jumpIntent = new Intent(context, PaiDetailActivity.class);
                        jumpIntent.putExtra("id", "" + sid);
                        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    break;
                case 14:
                    if (sceneParams == null) {
                        break;
                    }
                    String tag_id = (String) sceneParams.get("tid");
                    if (!StringUtils.isEmpty(tag_id)) {
                        jumpIntent = new Intent(context, PaiTagActivity.class);
                        jumpIntent.putExtra("tag_id", tag_id);
                    }
                    break;
                case 16:
                    if (sceneParams == null) {
                        break;
                    }
                    String uid = (String) sceneParams.get("uid");
                    if (!StringUtils.isEmpty(uid)) {
                        jumpIntent = new Intent(context, PersonHomeActivity.class);
                        jumpIntent.putExtra("uid", uid);
                    }
                    break;
                case 17:
                    if (sceneParams == null) {
                        break;
                    }
                    String weburl = (String) sceneParams.get("url");
                    if (!StringUtils.isEmpty(weburl)) {
                        // Web scenes open their url directly instead of through jumpIntent.
                        AppUtils.openUriWithFlag(this, weburl, 0);
                    }
                    break;
                case 18:
                    if (sceneParams == null) {
                        break;
                    }
                    // Only a positive topic id opens the topic page.
                    int specialId = (Integer) sceneParams.get("id");
                    if (specialId > 0) {
                        jumpIntent = new Intent(context, HomeSpecialTopicActivity.class);
                        jumpIntent.putExtra("sid", specialId);
                    }
                    break;
            }
            // isGoToMain is added to every scene target before it starts.
            if (jumpIntent != null) {
                jumpIntent.putExtra("isGoToMain", true);
                startActivity(jumpIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for the start image: it only acts on the final image and on failure, both of which
     * end the fallback timer.
     */
    public class SplashImageListener implements com.facebook.drawee.controller.ControllerListener {

        @Override
        public void onSubmit(String id, Object callerContext) {
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // Once the image is on screen the fallback is no longer needed and the skip button
            // appears.
            if (videoSkipTimer != null) {
                videoSkipTimer.cancel();
                videoSkipTimer = null;
            }
            skipButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // On failure the fallback is dropped but the button stays as it was; SplashTimer still
            // ends the splash.
            if (videoSkipTimer != null) {
                videoSkipTimer.cancel();
                videoSkipTimer = null;
            }
        }

        @Override
        public void onRelease(String id) {
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
        }
    }

    /**
     * Binds the skip button and starts a new SplashTimer of skipDuration ms with 1-second ticks.
     * The click and the timer end both leave the splash the same way.
     */
    public final void startSkipCountdown() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so the exit cannot run twice.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                Intent mainIntent = new Intent(StartActivity.this, MainTabActivity.class);
                if (!againOpenAd && AppContext.canStartMainTab()) {
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("account_removed", accountRemoved);
                    startActivity(mainIntent);
                }
                finishLaunch();
            }
        });

        // Any running countdown is replaced, so calling this again restarts from skipDuration
        // instead of running two timers.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        skipTimer = new SplashTimer(skipDuration, 1000);
        skipTimer.start();
    }

    /**
     * Reports the user's consent choice to MobSDK; success or failure is only logged.
     */
    public final void submitPrivacyResult(boolean isConsent) {
        //隐私协议授权结果提交
        MobSDK.submitPolicyGrantResult(isConsent, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Logger.log("隐私协议授权结果提交：成功");

            }

            @Override
            public void onFailure(Throwable t) {
                Logger.log("隐私协议授权结果提交：失败");
            }
        });
    }

    public PrivacyPolicyDialog privacyDialog;

    /**
     * Click handler for the self-served ad. It cancels the countdown so the timer cannot also
     * exit, records the click, opens the ad's target and then finishes.
     */
    public final void setAdClickListener(final View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored.
                if (AppUtils.isRapidClickDefault() || StringUtils.isEmpty(qfAd.getDirect() + "")) {
                    return;
                }
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }

                UmengEventTracker.trackAdvertCount(context, qfAd.getAd_type(), "1", String.valueOf(qfAd.getAd_id()));
                UmengEventTracker.trackAdClick(Integer.valueOf(qfAd.getAd_id()), "1", qfAd.getName());
                // With an account still present, a pending scene is routed first and the ad link
                // opens 500 ms later on launchHandler. Without a scene, the link opens with the
                // main stack.
                if (!accountRemoved) {
                    if (scenePath != null) {
                        routeSceneToTarget();
                        // The delayed open runs after finish() below has already been called.
                        launchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.openUri(StartActivity.this, qfAd.getDirect(), false);
                            }

                        }, 500);

                    } else {
                        ActivityLauncher.openUrlWithStack(StartActivity.this, qfAd.getDirect(), null);
                    }
                } else {
                    // If the account was removed, the ad link is not opened and the user goes to
                    // the main tab carrying that flag.
                    Intent mainIntent = new Intent(StartActivity.this, MainTabActivity.class);
                    if (AppContext.canStartMainTab()) {
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainIntent.putExtra("account_removed", accountRemoved);
                        startActivity(mainIntent);
                    }

                }
                // Plain finish, not finishLaunch, so a VIEW deep link is not processed after an ad
                // click.
                finish();
            }

        });
    }

    /**
     * 删除过期视频
     */
    public final void deleteExpiredVideos(final float deleteDays) {
        // Runs on its own thread so file scanning never blocks the splash. Age is counted in days
        // from the last-modified time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File videoDir = new File(FileUtils.getVideoCachePath());
                if (videoDir.exists()) {
                    long current = System.currentTimeMillis();
                    File[] files = videoDir.listFiles();
                    for (File videofile : files) {
                        // Only names containing ".mp4" are considered; other cache files are left
                        // alone.
                        if (videofile.getName().contains(".mp4")) {//筛选视频文件删除
                            long duration = current - videofile.lastModified();
                            // Days = elapsed ms / 86,400,000; with deleteDays 2, a file 3 days old
                            // (259,200,000 ms) gives 3.0 and is deleted, while one 1.5 days old is
                            // kept.
                            if (duration * 1.0f / (24 * 60 * 60 * 1000) > deleteDays)
                                videofile.delete();
                        }
                    }
                }
            }
        }).start();
    }
}
