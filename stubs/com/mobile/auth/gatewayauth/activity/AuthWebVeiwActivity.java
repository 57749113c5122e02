// Stand-in for Aliyun number auth (gatewayauth): its sign-in screen type (never started: one-click sign-in is not available).
package com.mobile.auth.gatewayauth.activity;

import android.app.Activity;

public class AuthWebVeiwActivity extends Activity {
}
