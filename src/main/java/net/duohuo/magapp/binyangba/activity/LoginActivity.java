/*
 * Decides whether a sign-in screen is needed and which login page to show first. initData reads
 * the web callback extras. It finishes at once when check_login is on, the user is signed in and
 * no freeze is being reported. Otherwise it adds the first page, but only on a fresh start, since
 * a recreated screen keeps its restored fragment. createFirstPage prefers the SMS page, then
 * WeChat, then the password page. onDestroy runs on every close and sends the WebviewLoginEvent
 * when a web page asked for it.
 */
package net.duohuo.magapp.binyangba.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Login;

import app.account.UserSession;
import app.event.WebviewLoginEvent;
import app.util.AppUtils;
import app.util.PhoneVerifyNavigator;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.BaseActivity;
import net.duohuo.magapp.binyangba.base.BaseFragment;
import net.duohuo.magapp.binyangba.fragment.LoginFragment;
import net.duohuo.magapp.binyangba.fragment.LoginWxFragment;
import net.duohuo.magapp.binyangba.fragment.OneClickLoginFragment;

/**
 * The sign-in screen. It holds one of the login pages: the password page (LoginFragment, which
 * signs in against the app server), the one-click / SMS page when the site verifies by phone, or
 * the WeChat page when the site offers it. The pages call finishActivity() when they are done.
 *
 * Extras: check_login (default true: an already signed-in user is not asked again), isPwd (open
 * the password page), fill_account / username (passed on to the pages), account_freeze and
 * account_freeze_reason (tell why the account was signed out), isNeedCakkback / functionName /
 * tag (a web page waits for the result: it is told when the screen closes).
 */
public class LoginActivity extends BaseActivity {

    public boolean needCallback;
    public String functionName;
    public String webviewTag;

    /** The login look configured for the site; "1" is the style without a background picture. */
    public static String getLoginStyle(Context context) {
        try {
            Login login = ConfigProvider.getInstance(context).getConfig().getBase_setting().getLogin();
            if (login != null && login.getStyle() != null) {
                return login.getStyle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "2";
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        needCallback = intent.getBooleanExtra("isNeedCakkback", false);
        functionName = intent.getStringExtra("functionName");
        webviewTag = intent.getStringExtra("tag");
        // A freeze notice is shown even to a signed-in user, because account_freeze skips the
        // early finish.
        if (intent.getBooleanExtra("check_login", true) && UserSession.getInstance().isLoggedIn()
                && !intent.getBooleanExtra("account_freeze", false)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            // The page gets a copy of all extras, so fill_account, username and the rest reach it.
            // Using a copy keeps changes such as comeType out of the intent itself.
            Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            loadRootFragment(R.id.fl_container, createFirstPage(args, intent.getBooleanExtra("isPwd", false)));
        }
        if (intent.getBooleanExtra("account_freeze", false)) {
            showFreezeDialog(intent.getStringExtra("account_freeze_reason"));
        }
    }

    public final BaseFragment createFirstPage(Bundle args, boolean passwordPage) {
        // Example: with isPwd false and SMS verification on, the one-click page is chosen. With
        // SMS off but has_weixin true, the WeChat page is chosen. With isPwd true, the password
        // page is always chosen.
        if (!passwordPage && PhoneVerifyNavigator.isSmsVerifyEnabled(this)) {
            args.putString("comeType", "");
            return OneClickLoginFragment.newInstance(args);
        }
        if (!passwordPage && AppUtils.getBooleanResource(R.string.has_weixin)) {
            return LoginWxFragment.newInstance(args);
        }
        return LoginFragment.newInstance(args);
    }

    public final void showFreezeDialog(String reason) {
        // An empty or missing reason falls back to the generic frozen-account text. The button
        // only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(reason == null || reason.isEmpty() ? "账号已被冻结" : reason)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Called by the login pages once they are done (signed in, or gone on to another screen). */
    public void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The early finish for an already signed-in user also reaches here, so a waiting page
        // hears back in that case too.
        if (needCallback) {
            // The waiting page is told the screen closed; it answers its script itself, and only
            // when the user is still not signed in.
            WebviewLoginEvent event = new WebviewLoginEvent();
            // A null tag is sent as an empty string, while functionName is passed as it is,
            // possibly null.
            event.setTag(webviewTag == null ? "" : webviewTag);
            event.setCallbackName(functionName);
            MyApplication.getBus().post(event);
        }
        super.onDestroy();
    }
}
