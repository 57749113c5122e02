/*
 * Shared base for the app's screens: it builds the window in a fixed order, stacks overlays over
 * each layout, and runs checks that fire when the app comes back to the foreground. onCreate
 * installs the skin view factory, calls the subclass's initViews, applies status bar flags, then
 * calls initData; setContentView adds a loading view, a debug panel and a night mask on top of the
 * content. onStop and onResume share appActive and resumedFromBackground, which decide whether
 * checkClipboard sends a share word to the server. onResume can also start a popup ad, at most
 * once per calendar day, using a global running flag and a stored date. Night and day switching
 * animate overlay images and the mask that setContentView created.
 */
package net.duohuo.magapp.binyangba.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qianfanyun.skinlibrary.SkinFactory;
import com.umeng.message.PushAgent;

import app.network.ApiClient;
import app.util.AppContext;
import lib.core.utils.ClipboardHelper;
import app.util.Logger;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.util.DebugFunction;
import lib.statusbar.util.StatusBarUtil;

import java.util.List;

import app.api2.HomeApi;
import app.api2.SiteToolApi;
import app.common.base.core.session.manager.AppSession;
import app.util.AdBannerHelper;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.DateTimeUtil;
import app.util.MessageTracker;
import app.common.base.core.util.ResourceHelper;
import app.util.ServerCodeHandler;
import app.util.UmengEventTracker;
import app.pay.JsonUtil;
import app.home.factory.AdDialog;
import app.home.factory.DebugFlags;
import app.home.factory.ShareWordDialog;
import app.home.animation.ActivityExitAnimator;

import me.jessyan.autosize.AutoSize;

import net.duohuo.magapp.binyangba.MainTabActivity;
import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.GuideActivity;
import net.duohuo.magapp.binyangba.activity.StartActivity;
import net.duohuo.magapp.binyangba.activity.WebviewActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.CheckShareWordEntity;
import net.duohuo.magapp.binyangba.entity.GdtAdEntity;
import net.duohuo.magapp.binyangba.entity.QfAdEntity;
import net.duohuo.magapp.binyangba.entity.common.CommonAttachEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleDataEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.base.ModuleItemEntity;
import net.duohuo.magapp.binyangba.wedgit.LoadingView;
import net.duohuo.magapp.binyangba.wedgit.slideback.SwipePanel;

import retrofit2.Call;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set again to this in onCreate; used as the Context for dialogs, toasts and intents built by
     * this class.
     */
    public Context context = this;
    /**
     * Read once in onCreate, after initViews, so a subclass must call setStatusBarIconDark from
     * initViews for it to take effect; true asks for dark icons.
     */
    public boolean statusBarDark = true;// 状态栏颜色模式
    /**
     * Read in onCreate right after initViews; when false, neither status bar call is made.
     */
    public boolean transparencyEnabled = true;//状态栏是否透明
    /**
     * Read by setContentView, so it must be changed before the layout is set.
     */
    public boolean showLoadingView = true;
    /**
     * Read when the swipe finishes, not when the panel is attached, so later changes still apply.
     */
    public boolean canBackGoMain = false;
    /**
     * Checked on every view inflation in onCreateView.
     */
    public boolean useAutoSize = true;
    public View maskView;//夜间模式
    /**
     * Cleared in onStop when the process is no longer foreground and set again in onResume; it
     * tracks this instance only.
     */
    public boolean appActive = true;
    /**
     * True only between an onResume that followed a background stop and the next onPause;
     * checkClipboard runs its check only in that window.
     */
    public boolean resumedFromBackground = false;
    public FrameLayout dayLayout;
    public FrameLayout nightLayout;
    public InputMethodManager inputMethodManager = null;
    /**
     * Created in setContentView only when debug flags are enabled, and never for StartActivity;
     * otherwise it stays null.
     */
    public DebugFlags debugPanel;

    public LoadingView loadingView;

    /**
     * Does nothing when no debug panel exists, so calls made before setContentView or in release
     * setups are dropped.
     */
    public void addDebugFunction(DebugFunction function) {
        if (debugPanel != null) {
            debugPanel.getDebugTool().add(function);
        }
    }

    /**
     * Called from onCreate before super.onCreate, which makes it the place to set the status bar
     * and loading flags that onCreate and setContentView read later.
     */
    public abstract void initViews();

    /** Sets the screen up after super.onCreate; a few screens name this hook init(Bundle). */
    public void initData(Bundle bundle) {
        init(bundle);
    }

    public void init(Bundle bundle) {
    }

    /**
     * 设置进入activity竖屏侧滑动画
     * 可以重写设置
     */
    public void setEnterSwichLayout() {
    }

    /**
     * 设置退出activity竖屏侧滑动画
     */
    public void setExitSwichLayout() {
        // Exceptions from the exit animator are printed and swallowed, so a failed animation never
        // stops the caller.
        try {
            ActivityExitAnimator.start(this, true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a panel with a 10 dp grab edge on both sides of the content root; a full swipe in
     * either direction closes the panel and runs onBackPressed.
     */
    public void setSlideBack() {
        SwipePanel swipePanel = new SwipePanel(this);
        swipePanel.setLeftEdgeSize(AppUtils.dpToPx(this, 10));
        swipePanel.setLeftDrawable(R.drawable.base_back);
        swipePanel.setRightEdgeSize(AppUtils.dpToPx(this, 10));
        swipePanel.setRightDrawable(R.drawable.base_back);
        swipePanel.attachTo((ViewGroup) findViewById(android.R.id.content));
        swipePanel.setOnFullSwipeListener(new SwipePanel.SlideBackListener() {

            @Override
            public void onFullSwipe(SwipePanel panel, int direction) {
                panel.close(true);
                onBackPressed();
            }
        });
    }

    /**
     * 自定义全局右滑返回
     */
    public void setSlideBack(SwipePanel.SlideBackListener slideBackListener) {
        SwipePanel swipePanel = new SwipePanel(this);
        swipePanel.setLeftEdgeSize(AppUtils.dpToPx(this, 10));
        swipePanel.setLeftDrawable(R.drawable.base_back);
        swipePanel.setRightEdgeSize(AppUtils.dpToPx(this, 10));
        swipePanel.setRightDrawable(R.drawable.base_back);
        // Needs the content view to exist, so call this after setContentView.
        swipePanel.attachTo((ViewGroup) findViewById(android.R.id.content));
        swipePanel.setOnFullSwipeListener(slideBackListener);
    }

    /**
     * Stores the flag in canBackGoMain; the listener reads that field at swipe time and either
     * goes to the main tab or runs onBackPressed.
     */
    public void setSlidrCanBackIsGoMain(boolean canBack, final int i) {
        this.canBackGoMain = canBack;
        setSlideBack(new SwipePanel.SlideBackListener() {

            @Override
            public void onFullSwipe(SwipePanel panel, int direction) {
                panel.close(true);
                if (canBackGoMain) {
                    goToMainTab();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Fetches the box ad feed and shows at most one ad: a popup ad is chosen over a splash ad of
     * type 501. Within each type, a later valid item replaces an earlier one.
     */
    public final synchronized void loadAdConfig() {
        ApiClient.create(HomeApi.class).getBoxAd().enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                try {
                    QfAdEntity qfAdEntity = null;
                    GdtAdEntity qfGdtAdEntity = null;
                    // A null or empty feed shows nothing, but onAfter still resets the flag and
                    // saves the date.
                    if (entity.getData() != null && entity.getData().getFeed() != null && entity.getData().getFeed().size() > 0) {
                        for (ModuleItemEntity adConfEntity : entity.getData().getFeed()) {
                            if (adConfEntity != null) {
                                switch (adConfEntity.getType()) {
                                    case 500:
                                        QfAdEntity qfAd = JsonUtil.toBean(adConfEntity.getData(), QfAdEntity.class);
                                        // A type 500 item counts only if its first attachment
                                        // exists and the current time lies between its start and
                                        // expiry times.
                                        if (qfAd != null && qfAd.getAttach() != null && qfAd.getAttach().size() > 0 && qfAd.getAttach().get(0) != null
                                                && DateTimeUtil.isNowBetween(qfAd.getStart_at(), qfAd.getExpire_at())) {
                                            qfAdEntity = qfAd;
                                        }
                                        break;
                                    case 501:
                                        GdtAdEntity gdtAd = JsonUtil.toBean(adConfEntity.getData(), GdtAdEntity.class);
                                        // A type 501 item needs both its Android ad id and media
                                        // id to be non-empty.
                                        if (gdtAd != null && !TextUtils.isEmpty(gdtAd.getAndroid_ad_id()) && !TextUtils.isEmpty(gdtAd.getAndroid_media_id())) {
                                            qfGdtAdEntity = gdtAd;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // The popup wins whenever a valid type 500 item was found, even when its
                        // image URL turns out to be empty, in which case nothing is shown.
                        if (qfAdEntity != null && qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0) {
                            if (!StringUtils.isEmpty((qfAdEntity.getAttach().get(0)).getUrl())) {
                                showPopupAd(qfAdEntity);
                            }
                        } else if (qfGdtAdEntity != null) {
                            AdBannerHelper.showGdtSplash(BaseActivity.this, qfGdtAdEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int rawResponse) {

            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {

            }

            @Override
            public void onAfter() {
                // Clearing the global flag lets a later onResume request ads again. Saving today's
                // date makes shouldShowAd return false for the rest of the day.
                MyApplication.setmGlobalAdRunning(false);
                saveFirstOpenDate();
            }
        });
    }

    /**
     * Requires maskView, which setContentView creates everywhere except StartActivity and
     * GuideActivity; it reads the stored night setting each time.
     */
    public void updateNightMask() {
        if (PreferenceStore.getInstance().get("isShowNight", false)) {
            maskView.setBackgroundColor(ContextCompat.getColor(this, R.color.black20));
        } else {
            maskView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * Returns true only when the current date string sorts after the stored one and the top
     * activity is none of the four excluded screens. Both strings are zero-padded year-month-day,
     * so a string comparison orders them by day, and the same day gives false.
     */
    public final boolean shouldShowAd() {
        String firstOpenDate = PreferenceStore.getInstance().get("firstOpenDate", "");//上次打开的时间
        // System.currentTimeMillis currently has 13 digits, so the first 10 are whole seconds;
        // this is the form the formatter takes.
        String curDate = DateTimeUtil.formatSecondsString(String.valueOf(System.currentTimeMillis()).substring(0, 10), "yyyy-MM-dd");//当前的时间
        Logger.debug("上次打开的时间：" + firstOpenDate + " 当前时间：" + curDate);
        boolean isFirstDayOpen = curDate.compareTo(firstOpenDate) > 0;
        // The top activity comes from AppContext, not from this instance, so the exclusion depends
        // on which screen is in front.
        if (AppContext.getTopActivity() instanceof StartActivity
                || AppContext.getTopActivity() instanceof PostActivity
                || AppContext.getTopActivity() instanceof WebviewActivity
                || AppContext.getTopActivity() instanceof GuideActivity) {
            isFirstDayOpen = false;
        }
        if (isFirstDayOpen) {
            return true;
        }
        return false;
    }

    /**
     * 保存第一次打开的日期
     */
    public final void saveFirstOpenDate() {
        // Uses the same first-10-digit seconds value as shouldShowAd, so the two methods compare
        // dates taken from the same clock.
        String secondTime = String.valueOf(System.currentTimeMillis());
        secondTime = secondTime.substring(0, 10);
        String dateTime = DateTimeUtil.formatSecondsStringAsDate(secondTime);
        PreferenceStore.getInstance().put("firstOpenDate", dateTime);
    }

    /**
     * 切换到白天
     */
    public void switchToDay() {
        // The day image is created and added to the content root once, then reused on later
        // switches.
        if (dayLayout == null) {
            dayLayout = new FrameLayout(this);
            dayLayout.setBackgroundResource(R.mipmap.bg_style_day);
            FrameLayout root = findViewById(android.R.id.content);
            root.addView(dayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dayLayout.setVisibility(View.VISIBLE);

        // For the first second, the day image fades in while the mask, set to the dim colour,
        // fades from 1 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(dayLayout, "alpha", 0, 1);
        animator.setDuration(1000);
        animator.start();

        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        maskAnim.setDuration(1000);
        maskAnim.start();
        maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.black20));

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // For the next second, the day image fades out; afterwards it is hidden and the
                // mask is made transparent, so its alpha of 0 leaves nothing visible.
                ObjectAnimator animator = ObjectAnimator.ofFloat(dayLayout, "alpha", 1, 0);
                animator.setDuration(1000);
                animator.start();

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            dayLayout.setVisibility(View.GONE);
                            maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 切换到夜晚
     */
    public void switchToNight() {
        // The night image is created once and reused, like the day image.
        if (nightLayout == null) {
            nightLayout = new FrameLayout(this);
            nightLayout.setBackgroundResource(R.mipmap.bg_style_night);
            FrameLayout root = findViewById(android.R.id.content);
            root.addView(nightLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        nightLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(nightLayout, "alpha", 0, 1);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // After the one-second fade-in, the night image fades out over one second
                    // while the mask fades from 0 to 1 with the dim colour. The screen ends up
                    // dimmed about two seconds after the call.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(nightLayout, "alpha", 1, 0);
                    animator.setDuration(1000);
                    animator.start();

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            nightLayout.setVisibility(View.GONE);
                        }
                    });

                    //夜间模式
                    ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
                    maskAnim.setDuration(1000);
                    maskAnim.start();
                    maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.black20));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Gets the input manager lazily, and focuses the view before asking for the keyboard with
     * flags 0.
     */
    public void showSoftInput(View view) {
        try {
            if (inputMethodManager == null) {
                // 显示或者隐藏输入法
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                view.requestFocus();
                inputMethodManager.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSoftInput() {
        try {
            if (inputMethodManager == null) {
                // 显示或者隐藏输入法
                inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Does nothing when no view has focus, because the window token comes from the focused
            // view.
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loadRootFragment 载入根Fragment
     *
     * @param containerId 容器id
     * @param fragment    根Fragment
     */
    public void loadRootFragment(@IdRes int containerId, BaseFragment fragment) {
        // The container id goes into the fragment's arguments before the transaction is built, so
        // the fragment can read it once attached.
        putContainerId(containerId, fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commit();
    }

    public final void putContainerId(int containerId, BaseFragment fragment) {
        // A fragment without arguments gets a new Bundle, so the id is never lost; any existing
        // arguments keep their other keys.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        bundle.putInt("fragmentation_arg_container", containerId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 65535 is handled here. On API levels below 23 the toast is always
        // shown, because the overlay check needs API 23.
        if (requestCode == 65535) {
            Logger.debug("BaseActivity", "requestCode===>" + requestCode);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                ServerCodeHandler.handleErrorCode(2006);
            } else {
                Toast.makeText(this, "悬浮框权限未开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the default back handling does not run; subclasses
        // override this to change what back does.
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LayoutInflater accepts a factory only once, so the skin factory must be set before any
        // layout is inflated.
        LayoutInflater.from(this).setFactory2(new SkinFactory(this));
        // Runs before super.onCreate, so saved fragment state and the action bar are not restored
        // yet inside initViews.
        initViews();
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so it acts on the resources the activity will inflate with.
        ResourceHelper.updateResources(getResources());
        if (transparencyEnabled) {
            //使状态栏颜色透明
            StatusBarUtil.transparencyBar(this);
            if (statusBarDark) {
                //设置状态栏icon为暗色
                StatusBarUtil.StatusBarLightMode(this);
            } else {
                //设置状态栏icon为亮色
                StatusBarUtil.StatusBarDarkMode(this);
            }
        }

        MyApplication applicationContext = (MyApplication) getApplicationContext();
        context = this;
        // Runs after the status bar is set up, so subclass setup already sees the final window
        // flags.
        initData(savedInstanceState);
        //友盟推送注册设备
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Density is adjusted on each inflated view rather than once; this keeps sizes right if
        // another screen changed the global density.
        if (useAutoSize) {
            AutoSize.autoConvertDensityOfGlobal(this);//如果没有自定义需求用这个方法
        }
        ResourceHelper.updateResources(context.getResources());
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        ActivityExitAnimator.clearActivity();
        super.onDestroy();
        // Clears animations only on overlays that are still visible.
        if (dayLayout != null && dayLayout.getVisibility() == View.VISIBLE) {
            dayLayout.clearAnimation();
        }
        if (nightLayout != null && nightLayout.getVisibility() == View.VISIBLE) {
            nightLayout.clearAnimation();
        }
        // Both input method helpers use the application context, so they work after the activity
        // is destroyed.
        AppUtils.fixInputMethodLeak(AppContext.getApplication());
        AppUtils.clearInputMethodLastView((Context) AppContext.getApplication());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset on each pause so the clipboard check runs only on the first resume after a return
        // from the background.
        resumedFromBackground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the unread counter and rebuilds the message session before anything
        // else.
        MessageTracker.unreadCount = 0;
        MessageTracker.initSession(context, AppSession.getSession());
        // appActive false here means onStop saw the process leave the foreground, so this resume
        // is a return from the background.
        if (!appActive) {
            this.appActive = true;
            this.resumedFromBackground = true;
            Logger.info("BaseActivity", "程序从后台唤醒,处于前台了");
        }
        //检测剪贴板
        checkClipboard();

        //开屏广告
        if (shouldShowAd() && !MyApplication.isGlobalAdRunning()) {
            MyApplication.setmGlobalAdRunning(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAdConfig();
                }
            }, 1500);


        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked in onStop because moving to another screen of the app still leaves the process
        // in the foreground, and only a real move to the background should clear appActive.
        if (!isAppOnForeground()) {
            this.appActive = false;
            Logger.info("BaseActivity", "程序进入后台");
        }
    }


    /**
     * 判断是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on process name equal to the package name, so only the app's main process
        // counts.
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * Applies AppTheme only when the stored theme key is 0; like any setTheme call, it matters
     * only before views are inflated.
     */
    public void setActivityTheme() {
        int nowtheme = PreferenceStore.getInstance().get("shared_key_nowtheme", 0);
        if (nowtheme == 0) {
            setTheme(R.style.AppTheme);
            ContextCompat.getColor(this, R.color.color_traneeeeee);
        }
    }


    /**
     * 在布局上叠加加载页、调试面板和夜间遮罩
     */
    @Override
    public void setContentView(int layoutResID) {
        // Overlays are added after the layout, and a FrameLayout draws later children on top. The
        // order is loading view, then debug panel, then mask, so the mask covers everything.
        FrameLayout root = findViewById(android.R.id.content);
        if (showLoadingView) {
            if (loadingView == null) {
                loadingView = new LoadingView(context);
            }
            super.setContentView(layoutResID);
            root.addView(loadingView);
        } else {
            super.setContentView(layoutResID);
        }
        if (DebugFlags.isDebugEnabled() && debugPanel == null && !(this instanceof StartActivity)) {
            debugPanel = new DebugFlags(this);
            root.addView(debugPanel);
        }
        // Start and guide screens get no night mask, so maskView stays null there.
        if (!(this instanceof StartActivity) && !(this instanceof GuideActivity)) {
            if (maskView == null) {
                maskView = new View(this);
            }
            // The mask colour is set from the stored setting before it is shown, so night mode
            // applies from the first frame.
            updateNightMask();
            root.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 设置状态栏icon暗色和亮色
     * true   设置icon暗色
     * false  设置icon亮色
     */
    public void setStatusBarIconDark(boolean dark) {
        statusBarDark = dark;
    }

    /**
     * 设置状态栏透明
     * true   透明
     * false  非透明
     */
    public void setTransparencyBar(boolean enabled) {
        transparencyEnabled = enabled;
    }

    /**
     * 默认显示加载页面
     * true 显示   false 不显示
     */
    public void setIsShowLoadingView(boolean isShowLoadingView) {
        showLoadingView = isShowLoadingView;
    }

    /**
     * 默认使用autosize
     * true 使用   false 不使用
     */
    public void setUseAutoSize(boolean useAutoSize) {
        this.useAutoSize = useAutoSize;
    }

    public void showToast(final String des) {
        Toast.makeText(context, des, Toast.LENGTH_SHORT).show();
    }

    public void goToMainTab() {
        // MainTabActivity is started only when the login state equals 1; the current screen
        // finishes either way.
        if (AppContext.getLoginState() == 1) {
            Intent i = new Intent(context,
                    MainTabActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        finish();
    }

    /**
     * 检测剪贴板中的分享口令
     */
    public final void checkClipboard() {

        // Skipped on start and guide screens, and on any resume that did not follow a background
        // stop.
        if (!(this instanceof StartActivity)
                && !(this instanceof GuideActivity) && resumedFromBackground) {
            final String copyWord = ClipboardHelper.getText();
            if (!TextUtils.isEmpty(copyWord)) {
                // A non-empty share word from the server settings is used first. Otherwise the
                // local clip_verify text, formatted with the app name, is the marker. Either one
                // only has to appear somewhere in the copied text.
                if (!TextUtils.isEmpty(AppSettingsManager.getInstance().getShareWord())) {
                    if (copyWord.contains(AppSettingsManager.getInstance().getShareWord())) {
                        checkShareCode(copyWord);
                    } else {
                        Logger.debug("checkClip", "口令和BaseSettingUtils中的不匹配\n复制的口令=》" + copyWord + "\nBase中的验证口令=》" + AppSettingsManager.getInstance().getShareWord());
                    }
                } else {
                    Logger.debug("checkClip", "BaseSettingUtils中的口令为空，使用本地口令验证");
                    if (copyWord.contains(String.format(getString(R.string.clip_verify), getResources().getString(R.string.app_name)))) {
                        checkShareCode(copyWord);
                    } else {
                        Logger.debug("checkClip", "口令和本地口令不匹配\n复制的口令=》" + copyWord + "\n本地的验证口令=》" + String.format(getString(R.string.clip_verify), getResources().getString(R.string.app_name)));
                    }
                }
            } else {
                Logger.debug("checkClip", "口令为空");
            }
        }
    }

    public final void checkShareCode(final String copyWord) {
        // The clipboard is cleared before the request, so the same text is not sent again on the
        // next return from the background, whatever the server answers.
        ClipboardHelper.setText(null, "");
        //验证 是否是我们后台上传的口令
        ApiClient.create(SiteToolApi.class).checkShareWord(copyWord).enqueue(new QfCallback<BaseEntity<CheckShareWordEntity.DataBean>>() {
            @Override
            public void onSuc(BaseEntity<CheckShareWordEntity.DataBean> entity) {

                // A dialog is built only when the response carries data; failures and other return
                // codes are ignored.
                if (entity.getData() != null) {
                    ShareWordDialog shareWordDialog = new ShareWordDialog(context);
                    shareWordDialog.setData(entity);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<CheckShareWordEntity.DataBean>> call, Throwable t, int rawResponse) {

            }

            @Override
            public void onOtherRet(BaseEntity<CheckShareWordEntity.DataBean> entity, int ret) {
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Requires a non-empty attachment list; loadAdConfig checks this before calling. The first
     * attachment's width and height size the dialog.
     */
    public final void showPopupAd(final QfAdEntity qfAdEntity) {
        final CommonAttachEntity commonAttachEntity = qfAdEntity.getAttach().get(0);
        final AdDialog dialog = new AdDialog(context, commonAttachEntity.getWidth(), commonAttachEntity.getHeight());
        dialog.showAd(commonAttachEntity.getUrl(), qfAdEntity.getShow_ad());
        dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getAdImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad's target with flag 0. Tracking runs only for a non-zero ad id, and
                // the dialog closes whether or not tracking ran.
                AppUtils.openUriWithFlag(context, qfAdEntity.getDirect(), 0);
                if (qfAdEntity.getAd_id() != 0) {
                    UmengEventTracker.trackAdvertCount(context, qfAdEntity.getAd_type(), "2", String.valueOf(qfAdEntity.getAd_id()));
                    UmengEventTracker.trackAdClick(qfAdEntity.getAd_id(), "2", qfAdEntity.getName());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置标题Toolbar
     */
    public void setToolbarTitle(Toolbar toolbar, String title) {
        // Content insets are set to zero so the custom title layout fills the toolbar; the title
        // view and the back area are each optional, found by id.
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
        View rl_finish = toolbar.findViewById(R.id.rl_finish);
        if (rl_finish != null) {
            rl_finish.setVisibility(View.VISIBLE);
            rl_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the keyboard first keeps it from staying open over the previous
                    // screen.
                    hideSoftInput();
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 通过当前activity是否有根页面，判断返回事件
     */
    public void setToolbarTitleWithBack(Toolbar toolbar, String title, final boolean hasBase) {
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
        View rl_finish = toolbar.findViewById(R.id.rl_finish);
        if (rl_finish != null) {
            rl_finish.setVisibility(View.VISIBLE);
            rl_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When hasBase is true, goToMainTab runs; otherwise the screen finishes
                    // directly. Neither branch calls onBackPressed, so a subclass override of it
                    // is skipped here.
                    if (hasBase) {
                        goToMainTab();
                    } else {
                        finish();
                    }
                }
            });
        }
    }
}
