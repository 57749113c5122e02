/*
 * Holds the Application and tracks open activities for code that has no context of its own. init
 * must run once, early, before any getter is relied on. It stores the app and registers callbacks
 * that push each created activity on a stack and move the current pointer on create and resume. On
 * destroy, the callbacks drop the activity and fall back to the stack's top. The many same-result
 * getters and the main-tab checks all read this shared stack and pointer.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The application context and the stack of open activities, kept by the lifecycle callbacks that
 * {@link #init(Application)} registers.
 */
public class AppContext {
    private static Application application;
    /**
     * Static, so it holds each activity until that activity's destroy callback removes it.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static Activity currentActivity;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first keeps an activity from appearing twice if it is created again
                // while still listed.
                activityStack.remove(activity);
                activityStack.push(activity);
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
                if (currentActivity == activity) {
                    // If the destroyed activity was current, the most recently created one still
                    // open takes over, or null when none remain.
                    currentActivity = activityStack.isEmpty() ? null : activityStack.peek();
                }
            }
        });
    }

    /**
     * getContext, getAppContext and getApplication all return the same Application, and all return
     * null before init.
     */
    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /** The activity last created or resumed that is still open. */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * getTopActivity, getActivity and getCurrentContext all return the same value as
     * getCurrentActivity.
     */
    public static Activity getTopActivity() {
        return currentActivity;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static Context getCurrentContext() {
        return currentActivity;
    }

    /** Marks an activity as the current one (called from onResume). */
    public static void onActivityResumed(Activity activity) {
        // The registered resume callback already does this, so calling it from onResume only
        // repeats it. The next three methods forward here.
        currentActivity = activity;
    }

    public static void onActivityResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static void onPageResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static void onResume(Activity activity) {
        onActivityResumed(activity);
    }

    public static int getActivityCount() {
        return activityStack.size();
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public static List<Activity> getActivityList() {
        // A copy, so iterating it is unaffected by later removals from the stack.
        return new ArrayList<>(activityStack);
    }

    public static boolean isActivityRunning(Class<? extends Activity> cls) {
        for (Activity activity : activityStack) {
            // An exact class match, so a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishAll() {
        // Iterates the copy from getActivityList, so destroy callbacks that remove entries cannot
        // disturb the loop.
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    /**
     * True when the screen asking is the only one open that is not finishing, so leaving it must
     * open the main tab screen for the app to stay usable.
     */
    public static boolean canStartMainTab() {
        int open = 0;
        for (Activity activity : activityStack) {
            // Activities that are already finishing stay on the stack until destroyed, so they are
            // not counted.
            if (!activity.isFinishing()) {
                open++;
            }
        }
        // Example: with a main tab and a detail screen open and neither finishing, open is 2, so
        // the result is false. With the main tab finishing, open is 1, so the result is true. An
        // empty stack also gives true.
        return open <= 1;
    }

    /**
     * This and the next three methods return exactly canStartMainTab's value.
     */
    public static boolean needStartMainTab() {
        return canStartMainTab();
    }

    public static boolean shouldOpenMainTab() {
        return canStartMainTab();
    }

    public static boolean isReady() {
        return canStartMainTab();
    }

    public static boolean isAppActive() {
        return canStartMainTab();
    }

    /** 1 when the screen asking is the only one open (see {@link #canStartMainTab()}), else 0. */
    public static int getRunMode() {
        return canStartMainTab() ? 1 : 0;
    }

    /**
     * Returns getRunMode's value; no login data is read here.
     */
    public static int getLoginState() {
        return getRunMode();
    }
}
