/*
 * Shows a privacy-consent prompt inside a FakeActivity. onCreate applies a theme, falling back to
 * a named translucent style, and then installs the AuthorizeLayout view. onResume shows an
 * AuthorizeDialog built from AuthorizeManager's info. Agreeing or disagreeing submits the choice
 * to MobSDK under the manager's policy id, passes true or false to the callback and finishes the
 * activity, while a dialog error finishes it and passes the Throwable on. Every result reaches the
 * callback through dispatchResult, which calls it on a newly started thread.
 */
package com.mob.commons.dialog;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.RHolder;
import com.mob.commons.dialog.layout.AuthorizeLayout;
import com.mob.tools.FakeActivity;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ResHelper;

public class AuthorizeActivity extends FakeActivity {

    /**
     * May be null, in which case dispatchResult delivers nothing.
     */
    public OperationCallback<Boolean> callback;

    public AuthorizeActivity(OperationCallback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        // The theme id comes from RHolder; if setTheme rejects it, the named fallback style is
        // tried before giving up.
        int layoutId = RHolder.getInstance().getActivityThemeId();
        try {
            activity.setTheme(layoutId);
        } catch (Throwable t) {
            MobLog.getInstance().e(t);
            try {
                //如果配置异常，会走到这里
                //将 “mobcommon_TranslucentTheme”作为替代主题布局
                int defaultLayoutId = ResHelper.getStyleRes(activity, "mobcommon_TranslucentTheme");
                activity.setTheme(defaultLayoutId);
            } catch (Throwable t1) {
                MobLog.getInstance().e(t1);
                // When the fallback also fails, the callback receives the first Throwable, t, not
                // the fallback's t1.
                dispatchResult(callback, t);
                activity.finish();
            }
        }
        // Runs after setTheme so the chosen theme is in place before the content view below is
        // created.
        super.onCreate();

        setContentView(new AuthorizeLayout(activity).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so a fresh dialog is built each time the activity comes back to
        // the foreground.
        showDialog();
    }

    /**
     * 显示确认框
     */
    private void showDialog() {
        final AuthorizeInfo info = AuthorizeManager.getInstance().getInfo();
        AuthorizeDialog alert = new AuthorizeDialog(activity, info, new OnDialogListener() {
            @Override
            public void onAgree() {
                //用户同意隐私协议，弹框消失，将信息回调给客户端。
                onAuthAgree();
            }

            @Override
            public void onDisagree() {
                //用户不同意隐私协议，弹框消失，将信息回调给客户端。
                onAuthRefuse();
            }

            @Override
            public void onError(Throwable throwable) {
                //弹框异常，将信息回调给客户端。
                activity.finish();
                // The activity is finished first, and the failure is then handed to the callback
                // on its own thread.
                dispatchResult(callback, throwable);
            }
        });
        alert.show();
    }

    /**
     * Order is report, notify, finish; the report's outcome is only logged and does not affect
     * what the callback receives.
     */
    private void onAuthAgree() {
        //上报用户授权结果
        submitPermissionResult(true);
        //回调给用户授权结果
        dispatchResult(callback, true);
        activity.finish();
    }

    private void onAuthRefuse() {
        //上报用户授权结果
        submitPermissionResult(false);
        //回调给用户授权结果
        dispatchResult(callback, false);
        activity.finish();
    }

    /**
     * Sends the choice with AuthorizeManager's current policy id; success or failure is written to
     * the debug log only.
     */
    private void submitPermissionResult(final boolean isAgree) {
        MobSDK.submitPermissionGrantResult(isAgree, AuthorizeManager.getInstance().getPolicyId(), new OperationCallback<Void>() {
            @Override
            public void onFailure(Throwable t) {
                MobLog.getInstance().d("Submit pp grnt rst: F.");
            }

            @Override
            public void onComplete(Void value) {
                MobLog.getInstance().d("Submit pp grnt rst: S.");
            }
        });
    }

    /**
     * A Throwable goes to onFailure and a Boolean to onComplete; any other type is ignored.
     * Exceptions thrown by the callback are caught and logged on the worker thread, so they never
     * reach the activity.
     */
    private void dispatchResult(final OperationCallback<Boolean> callback, final Object data) {
        if (null != callback) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (data instanceof Throwable) {
                            callback.onFailure((Throwable) data);
                        } else if (data instanceof Boolean) {
                            callback.onComplete((Boolean) data);
                        }
                    } catch (Throwable t) {
                        MobLog.getInstance().e(t);
                    }
                }
            }.start();
        }
    }
}
